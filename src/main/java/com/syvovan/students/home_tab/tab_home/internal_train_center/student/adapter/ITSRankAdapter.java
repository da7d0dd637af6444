/*
 * Binds ranking rows: it sets the row data, shows a "new" badge when is_new is 1, and shows ranks
 * 1 to 3 as medal images and every other rank as plain text. colorType, set through setColorType,
 * chooses between the normal and the black medal sets.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter;

import android.content.Context;
import android.view.View;

import com.syvovan.students.R;
import com.syvovan.students.databinding.FragmentInternalTrainRankSingleChildItemBinding;
import com.syvovan.students.https.entity.ITSRankListOutputBean;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

public class ITSRankAdapter extends YDSRecyclerViewXAdapter<ITSRankListOutputBean.Common, FragmentInternalTrainRankSingleChildItemBinding> {

    /**
     * 0 picks the normal medals and any other value the black ones. A change reaches only rows
     * bound after it.
     */
    private int colorType = 0;

    public ITSRankAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolderX(FragmentInternalTrainRankSingleChildItemBinding binding, int position) {
        final ITSRankListOutputBean.Common data = mList.get(position);
        binding.setData(data);
        // Both rank views are made visible first because rows are recycled. Each branch below
        // hides only one of them, so a reused row would otherwise keep a view hidden from its last
        // rank.
        binding.tvInternalTrainRankSingleItemRank.setVisibility(View.VISIBLE);
        binding.rlInternalTrainRankSingleItemRank.setVisibility(View.VISIBLE);
        if (data.getIs_new() == 1){
            binding.mQMUIRoundButtonNew.setVisibility(View.VISIBLE);
        }else{
            binding.mQMUIRoundButtonNew.setVisibility(View.GONE);
        }
        if (data.getSort() == 1) {
            binding.tvInternalTrainRankSingleItemRank.setVisibility(View.GONE);
            binding.ivInternalTrainRankSingleItemRank.setImageResource(colorType == 0 ? R.mipmap.icon_rank_first : R.mipmap.icon_rank_black_first);
        } else if (data.getSort() == 2) {
            binding.tvInternalTrainRankSingleItemRank.setVisibility(View.GONE);
            binding.ivInternalTrainRankSingleItemRank.setImageResource(colorType == 0 ? R.mipmap.icon_rank_second : R.mipmap.icon_rank_black_second);
        } else if (data.getSort() == 3) {
            binding.tvInternalTrainRankSingleItemRank.setVisibility(View.GONE);
            binding.ivInternalTrainRankSingleItemRank.setImageResource(colorType == 0 ? R.mipmap.icon_rank_third : R.mipmap.icon_rank_black_third);
        } else {
            binding.rlInternalTrainRankSingleItemRank.setVisibility(View.GONE);
            // For example, sort 7 hides the medal box and shows the text "7".
            binding.tvInternalTrainRankSingleItemRank.setText(data.getSort() + "");
        }
    }

    public void setColorType(int type) {
        this.colorType = type;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.fragment_internal_train_rank_single_child_item;
    }
}

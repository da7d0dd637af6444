/*
 * Shows a paged ranking list in a ListView, with the viewer's own rank card above it, plus
 * pull-to-refresh and load-more. requestRankData sends page, limit 10 and type "givecredit". A
 * freshType of 1 restarts at page 1, and each successful 200 response moves page forward by one,
 * so the next load-more asks for the following page. freshData then replaces or appends the rows
 * and refreshes the viewer's card from the same response. The first three rows show medal images;
 * the others show a rank number padded with a zero.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.RankListBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.EmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rank_list)
public class FragmentOne extends BaseFragment {
    @ViewInject(R.id.lv_rank)
    ListView mLvRank;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    @ViewInject(R.id.tv_my_raking)
    TextView mTvMyRaking;
    @ViewInject(R.id.tv_my_credit)
    TextView mTvMyCredit;
    @ViewInject(R.id.mTextViewTruename)
    TextView mTextViewTruename;
    @ViewInject(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;

    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;


    private List<RankListBean.DataBean.AllBean> mList;
    private CommonAdapter<RankListBean.DataBean.AllBean> mAdapter;
    /**
     * The next page to request. It starts at 1, is reset by freshType 1 and goes up by one after
     * each accepted response.
     */
    private int page = 1;

    public static FragmentOne newInstance() {
        return new FragmentOne();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        // First load, treated as a refresh.
        requestRankData(1);
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void click(View view) {
                requestRankData(1);
            }
        });
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestRankData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Any value other than 1 keeps page as it is, so this requests the page after the
                // last one loaded.
                requestRankData(2);
            }
        });
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<RankListBean.DataBean.AllBean>(getActivity(),
                R.layout.item_rank_list,mList) {
            @Override
            protected void convert(ViewHolder holder, RankListBean.DataBean.AllBean allBean, int position) {
                GlideUtils.setJoinPersonImg((ImageView)holder.getView(R.id.iv_avatar),allBean.getHead_img());
                holder.setText(R.id.tv_credit,UIUtils.saveOne(allBean.getPoint())+"分");
                holder.setText(R.id.tv_name,allBean.getTruename());
                // Rows are reused, so every case sets the visibility of both the image and the
                // text rank view.
                switch (position){
                    case 0:
                        holder.setVisible(R.id.iv_ranking,true);
                        holder.setVisible(R.id.tv_ranking,false);
                        holder.setImageResource(R.id.iv_ranking,R.mipmap.no1);
                        break;
                    case 1:
                        holder.setVisible(R.id.tv_ranking,false);
                        holder.setVisible(R.id.iv_ranking,true);
                        holder.setImageResource(R.id.iv_ranking,R.mipmap.no2);
                        break;
                    case 2:
                        holder.setVisible(R.id.iv_ranking,true);
                        holder.setVisible(R.id.tv_ranking,false);
                        holder.setImageResource(R.id.iv_ranking,R.mipmap.no3);
                        break;
                    default:
                        holder.setVisible(R.id.iv_ranking,false);
                        holder.setVisible(R.id.tv_ranking,true);
                        // Ranks below 10 get a leading zero, so 7 shows "07" and 12 shows "12".
                        holder.setText(R.id.tv_ranking,(allBean.getNumber()<10?"0":"")+allBean.getNumber());
                        break;
                }
            }
        };
        mLvRank.setAdapter(mAdapter);
    }


    public void requestRankData(final int freshType) {

        if (freshType == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://school.example/app/MeController/getRankingList");
        params.addParameter("page", page);
        params.addParameter("limit", "10");
        params.addParameter("type", "givecredit");

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String data) {
                RankListBean rankListBean = HttpManager.initJavaBean(data, RankListBean.class);
                // If the response does not parse into a bean, the list and page are left
                // unchanged.
                if (rankListBean == null) {
                    return;
                }
                if (rankListBean.getCode() == 200) {
                    // A null list shows the empty view and returns before page is advanced.
                    if (rankListBean.getData().getAll() == null) {
                        mEmptyView.showEmpty();
                        return;
                    }
                    if (page == 1) {
                        // An empty first page still goes through freshData, which clears the old
                        // rows and updates the viewer's card.
                        if(rankListBean.getData().getAll().size()==0){
                            mEmptyView.showEmpty();
                        }
                        freshData(1,rankListBean.getData());
                    } else {
                        freshData(2,rankListBean.getData());
                    }
                    // Advanced only after a 200 response with a non-null list.
                    page++;
                } else {
                    // Any other code shows the error view and the server message.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(rankListBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both indicators are finished whichever gesture started the request.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();

            }
        });
    }

    public void freshData(int freshType, RankListBean.DataBean bean) {
        // A freshType of 1 replaces the rows; any other value appends them.
        if (freshType == 1){
            mList.clear();
        }
        mList.addAll(bean.getAll());
        mAdapter.notifyDataSetChanged();

        // The viewer's card is rewritten on every load, including load-more, using the most recent
        // response.
        mTvMyRaking.setText(bean.getSelf().getNumber());
        mTvMyCredit.setText(UIUtils.saveOne(bean.getSelf().getPoint())+"分");
        mTextViewTruename.setText(bean.getSelf().getTruename());
        GlideUtils.setJoinPersonImg(mIvAvatar,bean.getSelf().getHead_img());
    }
}

/*
 * Shows the time-spent leaderboard with the same flow as the count board. initData requests
 * top("time"), fills the header with the user's own rank and time, and then appends the top
 * entries to mDataBeanList and redraws CommonEmptyAdapter. Rows and header show the
 * answer_use_time_1 value as received, with no suffix added. Pull-to-refresh resets the page,
 * clears the list and refetches, while load-more is disabled. A failed request finishes the
 * refresh as unsuccessful and leaves the list untouched.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExerciseRankOutputBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.fragment_examin_rank_time)
public class ExaminRankTimeFragment extends BaseFragment {
    @ViewInject(R.id.tv_eaxmin_rank_my_number)
    TextView tv_eaxmin_rank_my_number;
    @ViewInject(R.id.tv_eaxmin_rank_my_all_number)
    TextView tv_eaxmin_rank_my_all_number;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.recyclerView_examin_time)
    RecyclerView mRecyclerView;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * Handed to the adapter built in initRecyclerview; each change here is followed by
     * notifyDataSetChanged.
     */
    private List<ExerciseRankOutputBean.DataBean.TopBean> mDataBeanList = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Compared only in onLoadMore, which would step currentPage from 1 up toward 9999, though
     * initData sends no page number.
     */
    private int totalPage = 9999;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initRecyclerview must come first, because the response callback touches the adapter it
        // creates.
        initRecyclerview();
        initData();
    }

    private void initRecyclerview() {
        // Load-more stays off, so new data arrives only through the first load, pull-to-refresh or
        // the empty-view retry.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (currentPage < totalPage) {
                    currentPage++;
                    initData();
                } else {
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is emptied and the adapter notified before refetching, so the old
                // ranking disappears at once and the new one is not appended onto it.
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                initData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);    //禁止滑动
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_examin_rank_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<ExerciseRankOutputBean.DataBean.TopBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, ExerciseRankOutputBean.DataBean.TopBean dataBean, int position) {
                ImageView iv_examin_rank_logo = holder.getView(R.id.iv_examin_rank_logo);
                TextView tv_examin_rank_num = holder.getView(R.id.tv_examin_rank_num);
                ImageView iv_examin_rank_avatar = holder.getView(R.id.iv_examin_rank_avatar);
                TextView tv_examin_rank_name = holder.getView(R.id.tv_examin_rank_name);
                TextView tv_examin_rank_orgname = holder.getView(R.id.tv_examin_rank_orgname);
                TextView tv_examin_rank_time = holder.getView(R.id.tv_examin_rank_time);
                TextView tv_examin_rank_postname = holder.getView(R.id.tv_examin_rank_postname);

                // Each branch sets both logo and number visibility because holders are reused. The
                // top three get medal images, and position 5, for example, shows "6".
                switch (position) {
                    case 0:
                        iv_examin_rank_logo.setVisibility(View.VISIBLE);
                        tv_examin_rank_num.setVisibility(View.GONE);
                        iv_examin_rank_logo.setImageResource(R.mipmap.no1);
                        break;
                    case 1:
                        iv_examin_rank_logo.setVisibility(View.VISIBLE);
                        tv_examin_rank_num.setVisibility(View.GONE);
                        iv_examin_rank_logo.setImageResource(R.mipmap.no2);
                        break;
                    case 2:
                        iv_examin_rank_logo.setVisibility(View.VISIBLE);
                        tv_examin_rank_num.setVisibility(View.GONE);
                        iv_examin_rank_logo.setImageResource(R.mipmap.no3);
                        break;
                    default:
                        iv_examin_rank_logo.setVisibility(View.GONE);
                        tv_examin_rank_num.setVisibility(View.VISIBLE);
                        tv_examin_rank_num.setText(position + 1 + "");
                        break;
                }

                // The time value goes straight into the TextView, with no formatting applied here.
                tv_examin_rank_time.setText(dataBean.getAnswer_use_time_1());

                ExerciseRankOutputBean.DataBean.TopBean.UserDataBeanX userData = dataBean.getUser_data();
                // Without user data, the row keeps whatever avatar and text the reused holder
                // showed before.
                if (userData == null) {
                    return;
                }
                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(), userData.getAvatar(), iv_examin_rank_avatar, -1, -1);
                tv_examin_rank_name.setText(userData.getTruename());
                tv_examin_rank_orgname.setText(userData.getOrgname());
                tv_examin_rank_postname.setText(userData.getPostname());
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // A retry from the empty view runs initData again and appends its result to the
                // list.
                initData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });

        // Has to precede setAdapter, since a RecyclerView adapter refuses a stable-ids change once
        // it is observed.
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void initData() {
        // "time" selects the duration board.
        Call<ExerciseRankOutputBean> call = RetrofitHelper.getInstance().initService().top("time");
        call.enqueue(new Callback<ExerciseRankOutputBean>() {
            @Override
            public void onResponse(Call<ExerciseRankOutputBean> call, Response<ExerciseRankOutputBean> response) {
                ExerciseRankOutputBean mExerciseRankOutputBean = response.body();
                // The refresh indicator is finished first, so early returns do not leave it running.
                mSmartRefresh.finishRefresh();
                if (mExerciseRankOutputBean == null) {
                    return;
                }

                int code = mExerciseRankOutputBean.getCode();
                // Other codes fall through with nothing changed beyond the stopped spinner.
                if (code == 200) {
                    ExerciseRankOutputBean.DataBean data = mExerciseRankOutputBean.getData();
                    if (data == null) {
                        return;
                    }

                    List<ExerciseRankOutputBean.DataBean.TopBean> top = data.getTop();
                    if (top == null) {
                        return;
                    }

                    try {
                        // The untyped my object is round-tripped through Gson into MyBean. A null
                        // becomes "null" and parses back to null, so the header is skipped.
                        Object my = data.getMy();
                        String json = new Gson().toJson(my);
                        ExerciseRankOutputBean.DataBean.MyBean myBean = new Gson().fromJson(json, ExerciseRankOutputBean.DataBean.MyBean.class);
                        if (myBean != null) {
                            String str = "当前排名" + myBean.getRank_num() + "名，加油！";
                            // For example, rank 7 gives firstEndIndex 1, so span 4 to 5 colors the
                            // single digit after the four-character prefix.
                            int firstEndIndex = String.valueOf(myBean.getRank_num()).length();
                            SpannableStringBuilder sp = new SpannableStringBuilder(str);
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#D7B472")), 4, 4 + firstEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_eaxmin_rank_my_number.setText(sp);
                            tv_eaxmin_rank_my_all_number.setText(myBean.getAnswer_use_time_1());
                        }

                    } catch (Exception e) {
                        // Header errors are logged, and the list update below still runs because
                        // it sits after the try block.
                        Log.i("Dev", "考练排行Exception = " + e.getMessage());
                    }


                    // After a refresh the list is empty here, so it ends up holding exactly this
                    // response's top entries.
                    mDataBeanList.addAll(top);
                    mCommonEmptyAdapter.notifyDataSetChanged();
                    // The refresh was already finished at the top; this call repeats it, and the
                    // next line ends any load-more animation.
                    mSmartRefresh.finishRefresh();
                    mSmartRefresh.finishLoadMore();
                }
            }

            @Override
            public void onFailure(Call<ExerciseRankOutputBean> call, Throwable t) {
                Log.i("Dev", "top onError = " + t.getMessage());
                // Passing false marks the refresh as failed rather than successful; the current
                // list is kept.
                mSmartRefresh.finishRefresh(false);
            }
        });
    }
}

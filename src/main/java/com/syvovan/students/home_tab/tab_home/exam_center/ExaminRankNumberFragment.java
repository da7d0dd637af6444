/*
 * Shows the answer-count leaderboard. initData requests top("num") in the background, appends the
 * returned top entries to mDataBeanList and redraws CommonEmptyAdapter, whose bind callback lays
 * out each row with a medal icon for the first three places. The same response fills the header
 * with the user's own rank and count, read from an untyped "my" object. Pull-to-refresh resets the
 * page, clears the list and calls initData again; load-more is disabled, and the request does not
 * carry currentPage. initRecyclerview must run before initData, since the response callback uses
 * the adapter and refresh layout it configures.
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

@ContentView(R.layout.fragment_examin_rank_number)
public class ExaminRankNumberFragment extends BaseFragment {
    @ViewInject(R.id.tv_eaxmin_rank_my_number)
    TextView tv_eaxmin_rank_my_number;
    @ViewInject(R.id.tv_eaxmin_rank_my_all_number)
    TextView tv_eaxmin_rank_my_all_number;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.recyclerView_examin_number)
    RecyclerView mRecyclerView;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The adapter is built around this list, and every change to it here is followed by
     * notifyDataSetChanged so the RecyclerView redraws.
     */
    private List<ExerciseRankOutputBean.DataBean.TopBean> mDataBeanList = new ArrayList<>();
    private int currentPage = 1;
    /**
     * Only onLoadMore compares the two: starting from currentPage 1 and totalPage 9999, it would
     * keep incrementing and refetching until 9999.
     */
    private int totalPage = 9999;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: the response callback of initData calls mCommonEmptyAdapter, which
        // initRecyclerview creates.
        initRecyclerview();
        initData();
    }

    private void initRecyclerview() {
        // With load-more off, the user cannot trigger onLoadMore, and only pull-to-refresh and the
        // empty-view retry reach initData after the first load.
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
                // Clearing and notifying before the new request removes the old rows at once. The
                // response then appends into an empty list, so a single refresh leaves just the
                // fresh rows.
                currentPage = 1;
                mDataBeanList.clear();
                mCommonEmptyAdapter.notifyDataSetChanged();
                initData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        // Declares that item changes do not resize the RecyclerView itself, which lets it skip
        // relayout of its parent on updates.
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


                // Rows are recycled, so every branch sets both logo and number visibility.
                // Positions 0 to 2 show the no1 to no3 images, and later rows show position + 1,
                // so position 3 reads "4".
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

                // The count is shown followed by a "次" suffix.
                tv_examin_rank_time.setText(dataBean.getAnswer_num() + "次");

                ExerciseRankOutputBean.DataBean.TopBean.UserDataBeanX userData = dataBean.getUser_data();
                // Rows without user data stop here, leaving the avatar, name, organisation and
                // post views as the recycled holder last set them.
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
                // Tapping the empty view retries the request and appends whatever it returns to
                // the current list.
                initData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });

        // Must come before setAdapter below, because a RecyclerView adapter throws on a stable-ids
        // change once it has observers.
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void initData() {
        // "num" asks for the count board; the time fragment sends "time".
        Call<ExerciseRankOutputBean> call = RetrofitHelper.getInstance().initService().top("num");
        call.enqueue(new Callback<ExerciseRankOutputBean>() {
            @Override
            public void onResponse(Call<ExerciseRankOutputBean> call, Response<ExerciseRankOutputBean> response) {
                ExerciseRankOutputBean mExerciseRankOutputBean = response.body();
                mSmartRefresh.finishRefresh();
                // On a null body, bad data, or failure, the refresh spinner is stopped and the
                // list is left as it is.
                if (mExerciseRankOutputBean == null) {
                    return;
                }

                int code = mExerciseRankOutputBean.getCode();
                // Any code other than 200 ends here with only the refresh spinner stopped.
                if (code == 200) {
                    ExerciseRankOutputBean.DataBean data = mExerciseRankOutputBean.getData();
                    if (data == null) {
                        return;
                    }

                    List<ExerciseRankOutputBean.DataBean.TopBean> top = data.getTop();
                    if (top == null) {
                        return;
                    }
                    // New entries are appended; after a pull-to-refresh the list was emptied
                    // first, so it then holds just this response.
                    mDataBeanList.addAll(top);
                    mCommonEmptyAdapter.notifyDataSetChanged();
                    mSmartRefresh.finishRefresh();
                    // Also ends any load-more animation that is running.
                    mSmartRefresh.finishLoadMore();

                    try {
                        // getMy is typed Object, so it is written back to JSON and parsed as
                        // MyBean. A null "my" becomes the JSON literal null, parses to null and
                        // skips the header.
                        Object my = data.getMy();
                        String json = new Gson().toJson(my);
                        ExerciseRankOutputBean.DataBean.MyBean myBean = new Gson().fromJson(json, ExerciseRankOutputBean.DataBean.MyBean.class);
                        if (myBean != null) {
                            String str = "当前排名" + myBean.getRank_num() + "名，加油！";
                            // Worked case: rank 12 gives firstEndIndex 2, and since the fixed
                            // prefix is four characters long, span 4 to 6 colors just "12".
                            int firstEndIndex = String.valueOf(myBean.getRank_num()).length();
                            SpannableStringBuilder sp = new SpannableStringBuilder(str);
                            // With EXCLUSIVE_INCLUSIVE, text later inserted at the span's end also
                            // takes the gold color.
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#D7B472")), 4, 4 + firstEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            tv_eaxmin_rank_my_number.setText(sp);
                            tv_eaxmin_rank_my_all_number.setText(myBean.getAnswer_num() + "次");
                        }
                    } catch (Exception e) {
                        // A failure here is only logged; the list was already updated above, so
                        // only the header is left unset.
                        Log.i("Dev", "考练排行Exception = " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ExerciseRankOutputBean> call, Throwable t) {
                Log.i("Dev", "top onError = " + t.getMessage());
                // A network failure only stops the spinner and keeps the current list.
                mSmartRefresh.finishRefresh();
            }
        });
    }
}

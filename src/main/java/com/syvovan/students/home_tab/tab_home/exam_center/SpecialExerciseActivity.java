/*
 * Loads the list of special-exercise categories from the server and lets the user start either
 * question-by-question practice or a timed test for each one. onCreate builds the RecyclerView and
 * its adapter once. onResume fetches the list on every resume, including the first, so the done
 * counts pick up practice finished in the screens this one opens. The adapter and the network
 * callback share mDataBeanList: the callback swaps its contents and then notifies the adapter.
 * Each row's buttons pass the category id and title on, and the test button also passes the test
 * id and time limit.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.DefaultItemAnimator;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.SpecialExerciseListOutputBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 专项练习：按专项分类列出，每个专项可以逐题练习，也可以做专项测试
 */
@ContentView(R.layout.activity_special_exercise)
public class SpecialExerciseActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.recyclerView_special_exercise)
    RecyclerView mRecyclerView;

    private CommonEmptyAdapter<SpecialExerciseListOutputBean.DataBean> mCommonEmptyAdapter;
    /**
     * Created once and never reassigned. It is the list handed to the adapter in initRecyclerview
     * and is only changed in place, through clear and addAll.
     */
    private List<SpecialExerciseListOutputBean.DataBean> mDataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("专项练习");
        // Runs in onCreate, before onResume's first fetch, so mCommonEmptyAdapter already exists
        // when a response calls notifyDataSetChanged.
        initRecyclerview();
    }

    //练习回来后刷新已做题数
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Event(R.id.iv_common_left)
    private void clickButton(View view) {
        finish();
    }

    private void initRecyclerview() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(this, R.layout.adapter_special_exercise_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<SpecialExerciseListOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, SpecialExerciseListOutputBean.DataBean dataBean, int position) {
                TextView tv_special_title = holder.getView(R.id.tv_special_title);
                TextView tv_special_num = holder.getView(R.id.tv_special_num);
                TextView tv_special_practice = holder.getView(R.id.tv_special_practice);
                TextView tv_special_test = holder.getView(R.id.tv_special_test);
                tv_special_title.setText(dataBean.getTitle());
                // For example, 20 questions with 5 done shows "共20题，已练习5题".
                tv_special_num.setText("共" + dataBean.getQuestion_num() + "题，已练习" + dataBean.getDone_num() + "题");
                // A test_id of 0 hides the test button, so only categories that have a test can
                // open the timed screen.
                tv_special_test.setVisibility(dataBean.getTest_id() == 0 ? View.GONE : View.VISIBLE);

                //逐题练习
                tv_special_practice.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXERCISE_ID", dataBean.getId());
                    bundle.putString("EXERCISE_TITLE", dataBean.getTitle());
                    startActivity(SpecialExerciseActivity.this, SpecialExerciseNormalExamActivity.class, bundle);
                });
                //专项测试，限时交卷
                tv_special_test.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("EXERCISE_ID", dataBean.getId());
                    bundle.putString("EXERCISE_TITLE", dataBean.getTitle());
                    bundle.putInt("EXAM_ID", dataBean.getTest_id());
                    bundle.putInt("EXAM_TIME", dataBean.getTest_time());
                    startActivity(SpecialExerciseActivity.this, SpecialExerciseTestExamActivity.class, bundle);
                });
            }
        });
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void initData() {
        // The request is asynchronous and the list is only touched inside the callback. token is
        // not declared here, so it comes from BaseActivity.
        RetrofitHelper.getInstance().initService().getSpecialList(token).enqueue(new Callback<SpecialExerciseListOutputBean>() {
            @Override
            public void onResponse(Call<SpecialExerciseListOutputBean> call, Response<SpecialExerciseListOutputBean> response) {
                SpecialExerciseListOutputBean body = response.body();
                // A missing body or data returns early, leaving the previous rows on screen
                // instead of clearing them.
                if (body == null || body.getData() == null) {
                    return;
                }
                mDataBeanList.clear();
                mDataBeanList.addAll(body.getData());
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<SpecialExerciseListOutputBean> call, Throwable t) {
                // Failures are only logged, and the list keeps whatever it showed before.
                Log.i("Simon", "getSpecialList onError = " + t.getMessage());
            }
        });
    }
}

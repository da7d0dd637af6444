/*
 * Shows a two-level list of experience stations, each holding a nested list of users, loaded from
 * one POST request. onCreate sets the title and builds the outer RecyclerView and its
 * CommonEmptyAdapter before calling initData, so the adapter exists by the time the response
 * arrives. initData appends the returned stations to mDataBeanList, the same list object the outer
 * adapter was built on, and then notifies the adapter. Each time an outer row binds, it creates a
 * fresh child adapter over that station's user list. Tapping a user row opens FindMyActivity for
 * that user, and the send icon opens a single chat after a login callback.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.FindMyActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.ExperienceOutputBean;
import com.syvovan.students.huanxin.HuanXinHelper;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.XImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的体验中心activity
 */
@ContentView(R.layout.activity_my_experience_center)
public class MyExperienceCenterActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The outer adapter is built on this exact list object, so it must be changed in place, as
     * with addAll below, rather than reassigned. If it were reassigned, the adapter would keep
     * showing the old list.
     */
    private List<ExperienceOutputBean.DataBean> mDataBeanList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("我的体验中心");
        initRecyclerview();
        initData();
    }

    @Event({R.id.iv_common_left})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
        }
    }

    private void initRecyclerview() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter is generic over DataBean but is kept in a raw field. Rows are filled by the
        // ItemDataListener set next, and taps on the empty state go through
        // setOnItemEmptyClickListener further down.
        mCommonEmptyAdapter = new CommonEmptyAdapter<ExperienceOutputBean.DataBean>(this, R.layout.layout_experience_item, mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<ExperienceOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, ExperienceOutputBean.DataBean dataBean) {
                // This runs on every bind of an outer row, so a new LinearLayoutManager and
                // CommonsAdapter are built for the child list each time the row is bound or
                // rebound.
                TextView tv_experience_station = holder.getView(R.id.tv_experience_station);
                RecyclerView recyclerview_child = holder.getView(R.id.recyclerview_child);
                tv_experience_station.setText(dataBean.getName());
                // The child adapter is given this list directly, and the click listener below
                // reads the same list by position. So position n in the child view maps to
                // user_list.get(n).
                List<ExperienceOutputBean.DataBean.UserListBean> user_list = dataBean.getUser_list();
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyExperienceCenterActivity.this);
                recyclerview_child.setLayoutManager(linearLayoutManager);
                recyclerview_child.setHasFixedSize(true);
                recyclerview_child.setItemAnimator(new DefaultItemAnimator());
                // Nested scrolling is disabled for the child list, as it is for the outer one, so
                // the inner RecyclerView does not dispatch nested scroll events to its parent.
                recyclerview_child.setNestedScrollingEnabled(false);
                CommonsAdapter mUserListBeanAdapter = new CommonsAdapter<ExperienceOutputBean.DataBean.UserListBean>(MyExperienceCenterActivity.this,
                        R.layout.layout_experience_item_child, user_list);
                mUserListBeanAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<ExperienceOutputBean.DataBean.UserListBean>() {
                    @Override
                    public void setItemData(CommonViewHolder holder, ExperienceOutputBean.DataBean.UserListBean dataBean) {
                        ImageView iv_experience_child_avatar = holder.getView(R.id.iv_experience_child_avatar);
                        ImageView iv_experience_child_send = holder.getView(R.id.iv_experience_child_send);
                        TextView tv_experience_child_nickname = holder.getView(R.id.tv_experience_child_nickname);
                        TextView tv_experience_child_station = holder.getView(R.id.tv_experience_child_station);
                        TextView tv_experience_child_sale = holder.getView(R.id.tv_experience_child_sale);
                        TextView tv_experience_child_score = holder.getView(R.id.tv_experience_child_score);

                        XImageUtils.loadCircleAvatar(dataBean.getHead_img(), iv_experience_child_avatar);
                        iv_experience_child_send.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The chat screen is opened only from loginSuccess, using the
                                // row's username. This listener handles no other outcome.
                                HuanXinHelper.loginHuanXinUser(MyExperienceCenterActivity.this, new HuanXinHelper.HuanXinLoginListener() {
                                    @Override
                                    public void loginSuccess() {
                                        HuanXinHelper.intentSingleChat(MyExperienceCenterActivity.this, dataBean.getUsername());
                                    }
                                });
                            }
                        });
                        tv_experience_child_nickname.setText(dataBean.getTruename());
                        tv_experience_child_station.setText(dataBean.getPostname());
                        tv_experience_child_sale.setText(dataBean.getOrgname());
                        // Credit is shown after a fixed label, so a givecredit of 5 displays as
                        // 学分：5.
                        tv_experience_child_score.setText("学分：" + dataBean.getGivecredit());

                    }
                });
                mUserListBeanAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
                    @Override
                    public void setOnItemClickListener(View view, int position) {
                        Bundle bundle = new Bundle();
                        // The numeric id becomes a String by concatenation with an empty string.
                        // FindMyActivity receives it under USER_ID, along with an empty type.
                        bundle.putString("USER_ID", "" + user_list.get(position).getId());
                        bundle.putString("type", "");
                        IntentUtils.startActivity(MyExperienceCenterActivity.this, FindMyActivity.class, bundle);
                    }

                    @Override
                    public void setOnItemLongClickListener(View view, int position) {

                    }
                });
                mUserListBeanAdapter.setHasStableIds(true);
                recyclerview_child.setAdapter(mUserListBeanAdapter);
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // Tapping the empty placeholder repeats the load through initData.
                initData();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    private void initData() {
        // This is paired with dismissLoading in onFinish rather than in onSuccess, so the early
        // return there does not skip hiding the indicator.
        showLoading();
        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/my_class");
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ExperienceOutputBean experienceOutputBean = HttpManager.initJavaBean(result, ExperienceOutputBean.class);
                // A parse failure (a null bean) and a missing data array both stop here without
                // touching the list, so the adapter's current content, or its empty view, stays as
                // it is.
                List<ExperienceOutputBean.DataBean> tempList = experienceOutputBean == null ? null : experienceOutputBean.getData();
                if (tempList == null) {
                    return;
                }
                // New stations are appended rather than replacing earlier ones.
                // notifyDataSetChanged then rebinds every outer row, which also rebuilds each
                // child adapter.
                mDataBeanList.addAll(tempList);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

}

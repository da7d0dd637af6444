/*
 * Shows a paged list of the users this account follows, fetched 15 per page. The list supports
 * pull-to-refresh and load-more. currentPage is shared by the refresh and load-more listeners and
 * the cancel callback; each sets the page and then calls initAttentionUserDatas. The success
 * handler of that method replaces the list on page 1 and appends on later pages. Tapping a row
 * opens that user's page, and tapping the row's follow icon sends a cancel request through a
 * separate client and then reloads from page 1.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_find.FindMyActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.AttentionUserOutputBean;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_attention_user)
public class AttentionUserFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @ViewInject(R.id.recyclerViewAttentionUser) RecyclerView recyclerViewAttentionUser;
    @ViewInject(R.id.smartRefreshLayoutAttentionUser) SmartRefreshLayout smartRefreshLayoutAttentionUser;
    private String mParam1;
    private String mParam2;

    /**
     * Starts at 1. Refresh and a successful cancel reset it to 1, load-more adds one, and a failed
     * request on a later page takes one away again.
     */
    private int currentPage = 1;//当前页数
    /**
     * The same list instance is given to the adapter, filled in place by the loader, and indexed
     * by position in the click handler.
     */
    private List<AttentionUserOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter mCommonEmptyAdapter;//适配器

    /**
     * Stores both strings in the arguments bundle, so they survive recreation of the fragment.
     */
    public static AttentionUserFragment newInstance(String param1, String param2) {
        AttentionUserFragment fragment = new AttentionUserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created without newInstance, and then both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The list and adapter must exist before the first load, because the success callback uses
        // mCommonEmptyAdapter and the refresh layout.
        initRecyclerView();//初始化列表
        initAttentionUserDatas();//初始化用户数据
    }

    //初始化列表
    private void initRecyclerView() {
        //刷新监听
        smartRefreshLayoutAttentionUser.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onFail rolls it
                // back, so the same page is requested again next time.
                currentPage++;
                initAttentionUserDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the success handler clear the old rows before adding the new ones.
                currentPage = 1;
                initAttentionUserDatas();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerViewAttentionUser.setLayoutManager(manager);
        recyclerViewAttentionUser.setHasFixedSize(true);
        recyclerViewAttentionUser.setItemAnimator(new DefaultItemAnimator());
        recyclerViewAttentionUser.setNestedScrollingEnabled(false);

        // Binds each DataBean in mDataBeanList to the adapter_attention_user_item row layout.
        mCommonEmptyAdapter = new CommonEmptyAdapter<AttentionUserOutputBean.DataBean>(getActivity(), R.layout.adapter_attention_user_item,mDataBeanList);
        //给适配器添加数据
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<AttentionUserOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, AttentionUserOutputBean.DataBean dataBean, int position) {
                //获取控件
                ImageView ivAttentionUserItemAvatar = (ImageView) holder.getView(R.id.ivAttentionUserItemAvatar);
                TextView tvAttentionUserItemName = (TextView) holder.getView(R.id.tvAttentionUserItemName);
                TextView tvAttentionUserItemPost = (TextView) holder.getView(R.id.tvAttentionUserItemPost);
                TextView tvAttentionUserItemCompany = (TextView) holder.getView(R.id.tvAttentionUserItemCompany);
                ImageView ivAttentionUserItemAttention = (ImageView) holder.getView(R.id.ivAttentionUserItemAttention);
                //设置控件值
                YDSImageLoadHelper.load().displayRoundImage(MyApplication.getApplication(),dataBean.getHead_img(), ivAttentionUserItemAvatar,R.mipmap.default_avatar,R.mipmap.default_avatar);
                tvAttentionUserItemName.setText(dataBean.getTruename());
                tvAttentionUserItemPost.setText(dataBean.getPostname());
                tvAttentionUserItemCompany.setText(dataBean.getOrgname());
                // The lambda captures this row's DataBean, so the click sends the user_id of the
                // row that was bound.
                ivAttentionUserItemAttention.setOnClickListener(v -> initAttentionCancel(dataBean.getUser_id(),position));
            }
        });

        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                //跳转到用户页面
                AttentionUserOutputBean.DataBean dataBean = mDataBeanList.get(position);
                Bundle bun = new Bundle();
                // The int user id becomes a String through concatenation; for example, 42 becomes
                // "42". The "type" extra is sent empty.
                bun.putString("USER_ID",dataBean.getUser_id()+"");
                bun.putString("type","");
                startActivity(getActivity(),FindMyActivity.class,bun);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {

            }
        });

        mCommonEmptyAdapter.setHasStableIds(true);
        recyclerViewAttentionUser.setAdapter(mCommonEmptyAdapter);
    }

    //初始化用户数据
    private void initAttentionUserDatas() {
        // A GET request for the followed-users list; page comes from currentPage at the moment of
        // the call.
        RequestParams mRequestParams = new RequestParams("https://academy.example/ask/app/me/getMyFocus");
        mRequestParams.addParameter("page", currentPage);//page 页码
        // The page size of 15 must match the 15 that the success handler compares against.
        mRequestParams.addParameter("per_page", "15");//per_page 获取每页条数
        HttpManager.request("xutils_restful").httpsGet(mRequestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                AttentionUserOutputBean mOutputBean = HttpManager.initJavaBean(result,AttentionUserOutputBean.class);
                // If parsing fails or data is null, the handler returns early and the shown rows
                // stay.
                if (mOutputBean==null)return;
                List<AttentionUserOutputBean.DataBean> mDataBeanList = mOutputBean.getData();
                if (mDataBeanList == null)return;
                // Old rows are cleared only on page 1, and only once a usable response has
                // arrived.
                if (currentPage==1) AttentionUserFragment.this.mDataBeanList.clear();
                // Fewer than 15 rows means the last page. For example, if page 2 returns 4 rows,
                // load-more is disabled; a full page of 15 keeps it enabled.
                if (mDataBeanList.size() < 15){
                    smartRefreshLayoutAttentionUser.setEnableLoadMore(false);
                }else {
                    smartRefreshLayoutAttentionUser.setEnableLoadMore(true);
                }
                // The qualified this reaches the field, because the local list of the same name
                // shadows it.
                AttentionUserFragment.this.mDataBeanList.addAll(mDataBeanList);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                // Only pages after 1 are rolled back. For example, a load-more from page 1 sets 2;
                // if it fails, the page returns to 1.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onFinish() {
                // Both spinners are finished, because the loader does not know whether a refresh
                // or a load-more started it.
                smartRefreshLayoutAttentionUser.finishRefresh();
                smartRefreshLayoutAttentionUser.finishLoadMore();
            }
        });
    }

    //取消关注
    private void initAttentionCancel(int userId, int position) {
        // Unlike the list request, this uses the "xutils_normal" client and form parameters
        // follow_userid and type=cancel, and the reply is parsed as CommonOutputBean, whose text
        // comes from getMsg.
        RequestParams mRequestParams = new RequestParams("https://academy.example/app/FindController/addFindFans");
        mRequestParams.addParameter("follow_userid",userId);
        mRequestParams.addParameter("type","cancel");
        HttpManager.request("xutils_normal").httpsPost(mRequestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String httpResult) {
                //提示返回信息
                CommonOutputBean mCommonOutputBean = HttpManager.initJavaBean(httpResult,CommonOutputBean.class);
                if (mCommonOutputBean==null)return;
                // After showing the server message, the list reloads from page 1 so it reflects
                // the change.
                YDSToastHelper.getInstance().showLongToast(mCommonOutputBean.getMsg());
                currentPage = 1;
                initAttentionUserDatas();
            }
        });
    }
}

/*
 * Shows a list of users who can be invited to answer a question and sends an invitation for the
 * one tapped. onViewCreated reads type and askId from the arguments, binds each row through the
 * adapter listener and loads the list with initData. The rows share mDataBeanList with the
 * adapter, so every change to that list is followed by a notify call. invite takes one of two
 * paths: with no question id yet it hands the user id to the asking page through an EventBus
 * event, otherwise it posts the invitation to the server and marks the row only after success.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivenor.utils.YDSToastHelper;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommunityInviteOutputBean;
import com.syvovan.students.utils.XImageUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请回答：type 0 我的同事，1 我关注的人；点击"邀请"把问题推给该用户。
 * 提问页面（问题还没有id）只把邀请的人交给提问页面，随问题一起提交
 */
@ContentView(R.layout.fragment_community_invite_answer)
public class CommunityInviteAnswerFragment extends BaseFragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_ASK_ID = "ask_id";

    @ViewInject(R.id.recyclerViewInvite)
    RecyclerView recyclerViewInvite;

    private final List<CommunityInviteOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter<CommunityInviteOutputBean.DataBean> mAdapter;
    private int type;
    private int askId;

    /**
     * type and askId travel in the arguments Bundle, so they survive the fragment being recreated.
     * An askId of 0 or less selects the local invite path.
     */
    public static CommunityInviteAnswerFragment newInstance(int type, int askId) {
        CommunityInviteAnswerFragment fragment = new CommunityInviteAnswerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_ASK_ID, askId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getInt(ARG_TYPE);
        askId = getArguments().getInt(ARG_ASK_ID);
        recyclerViewInvite.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.adapter_community_invite_item, mDataBeanList);
        mAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityInviteOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, CommunityInviteOutputBean.DataBean bean, int position) {
                XImageUtils.loadCircleAvatar(bean.getHead_img(), (ImageView) holder.getView(R.id.ivInviteAvatar));
                holder.setText(R.id.tvInviteName, bean.getTruename());
                TextView tvInvite = holder.getView(R.id.tvInvite);
                // A row that is already invited shows 已邀请 and has its button disabled, so the same
                // user cannot be invited twice from this list.
                tvInvite.setText(bean.isIs_invite() ? "已邀请" : "邀请");
                tvInvite.setEnabled(!bean.isIs_invite());
                // position is captured when the row is bound, and invite uses it to refresh just
                // that row.
                tvInvite.setOnClickListener(v -> invite(bean, position));
            }
        });
        recyclerViewInvite.setAdapter(mAdapter);
        initData();
    }

    private void initData() {
        // askId goes into the path unchanged. For example, when askId is 0 the request is sent to
        // asks/0/invite-users.
        RequestParams params = new RequestParams("https://api.example/ask/app/asks/" + askId + "/invite-users");
        params.addParameter("type", type);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunityInviteOutputBean bean = HttpManager.initJavaBean(result, CommunityInviteOutputBean.class);
                // An unparsable reply or missing data leaves the current list as it is.
                if (bean == null || bean.getData() == null) return;
                mDataBeanList.clear();
                mDataBeanList.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void invite(CommunityInviteOutputBean.DataBean bean, int position) {
        // With no server id yet, the user id is posted as INVITE_ID in an
        // action_community_ask_invite event. The row switches to invited at once, with no network
        // call.
        if (askId <= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("INVITE_ID", bean.getUser_id());
            EventBus.getDefault().post(new MessageEvent("action_community_ask_invite", bundle));
            bean.setIs_invite(true);
            mAdapter.notifyItemChanged(position);
            return;
        }
        RequestParams params = new RequestParams("https://api.example/ask/app/asks/" + askId + "/invite");
        params.addParameter("user_id", bean.getUser_id());
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The row is marked invited only after the POST succeeds, so a failed request
                // leaves the button enabled for another try.
                bean.setIs_invite(true);
                mAdapter.notifyItemChanged(position);
                YDSToastHelper.getInstance().showShortToast("邀请成功");
            }
        });
    }
}

/*
 * Shows the profile of the other party in a one-to-one chat: avatar, name, organisation name, a
 * horizontal list of posts and a do-not-disturb toggle. onCreate sets up the post adapter first.
 * Then, if extras exist, it reads USER_ID and TO_USERNAME and requests the user's info, and
 * freshData fills the views and the toggle state from the reply. Tapping the toggle calls
 * refuseMsg with the opposite state. Only a code-200 reply changes singleNodisturb, the icon and
 * the application's mMapSingleDisturb, whose key is TO_USERNAME rather than the user id.
 */
package com.syvovan.students.huanxin.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.FindMyActivity;
import com.syvovan.students.home_tab.tab_mine.FeedbackActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.ChatSingleBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天详情
 */
@ContentView(R.layout.activity_chan_detail)
public class ChatSingleDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.iv_chat_single_avatar)
    ImageView mIv_chat_single_avatar;
    @ViewInject(R.id.tv_chat_single_nickname)
    TextView mTv_chat_single_nickname;
    @ViewInject(R.id.tv_chat_single_address)
    TextView mTv_chat_single_address;
    @ViewInject(R.id.recycler_view_position)
    RecyclerView mRecycler_view_position;
    @ViewInject(R.id.sb_chat_single_message)
    ImageView mSb_chat_single_message;  // 消息免打扰

    private CommonAdapter<ChatSingleBean.DataBean.PostBean> mAdapter;
    /**
     * The list the adapter draws from; freshData appends each reply's posts to it.
     */
    private List<ChatSingleBean.DataBean.PostBean> mPostBeanList = new ArrayList<>();
    /**
     * user_id goes to both server requests and to the profile screen, while toUsername serves only
     * as the key in mMapSingleDisturb.
     */
    private String user_id, toUsername; // 聊天用户id
    /**
     * Taken from the reply, then changed only by a successful refuseMsg.
     */
    private boolean singleNodisturb;// 单聊免打扰

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("聊天详情");
        // The adapter must exist before requestData is called, because freshData notifies it.
        initAdapter();
        Bundle bundle = getIntent().getExtras();
        // Without extras no request is made: the views stay empty and user_id stays null.
        if (bundle != null) {
            user_id = bundle.getString("USER_ID");
            toUsername = bundle.getString("TO_USERNAME");
            requestData(user_id);
        }
    }

    @Event({R.id.iv_common_left, R.id.iv_chat_single_avatar, R.id.ll_chat_single_feedback, R.id.sb_chat_single_message})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            // The avatar opens FindMyActivity with the same USER_ID this screen was given.
            case R.id.iv_chat_single_avatar:
                Bundle bundle = new Bundle();
                bundle.putString("USER_ID", user_id);
                IntentUtils.startActivity(ChatSingleDetailActivity.this, FindMyActivity.class, bundle);
                break;
            case R.id.ll_chat_single_feedback:
                IntentUtils.startActivity(this, FeedbackActivity.class);
                break;
            // Requests the opposite of the last confirmed state; the icon waits for the reply.
            case R.id.sb_chat_single_message:
                refuseMsg(user_id, !singleNodisturb);
                break;
            default:
                break;
        }
    }

    public void requestData(String userid) {
        // Posts the user id as userid; a code-200 reply is passed to freshData.
        RequestParams params = new RequestParams("https://school.example/app/ImController/getImUserInfo");
        params.addParameter("userid", userid);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ChatSingleBean bean = HttpManager.initJavaBean(result, ChatSingleBean.class);
                // A null bean ends the callback silently, leaving the screen unfilled.
                if (bean == null)
                    return;
                if (bean.code == 200) {
                    freshData(bean.data);
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.msg);
                }

            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void freshData(ChatSingleBean.DataBean data) {
        // data.org is read directly, so the reply must carry an org object for this method to
        // finish.
        GlideUtils.setJoinPersonImg(mIv_chat_single_avatar, data.head_img);
        mTv_chat_single_nickname.setText(data.truename);
        mTv_chat_single_address.setText(data.org.name);
        List<ChatSingleBean.DataBean.PostBean> post = data.post;
        // Posts are appended, and the adapter is notified so the horizontal list redraws.
        mPostBeanList.addAll(post);
        mAdapter.notifyDataSetChanged();

        // Only a value of 1 counts as on; 0 or any other value is off, which is stricter than the
        // group screen's nonzero test.
        singleNodisturb = data.SingleNodisturb == 1;
        mSb_chat_single_message.setImageResource(singleNodisturb ? R.mipmap.icon_btn_on : R.mipmap.icon_btn_off);
    }


    /**
     * 设置单聊免打扰
     */
    public void refuseMsg(String user_id, boolean flag) {
        // Sends user_id and type, which is "open" when flag is true and "close" otherwise.
        RequestParams params = new RequestParams("https://school.example/app/ImController/SingleNodisturb");
        params.addParameter("user_id", user_id);
        params.addParameter("type", flag ? "open" : "close");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = HttpManager.initJavaBean(result, BaseBean.class);
                if (bean == null)
                    return;
                if (bean.getCode() == 200) {
                    singleNodisturb = flag;
                    mSb_chat_single_message.setImageResource(singleNodisturb ? R.mipmap.icon_btn_on : R.mipmap.icon_btn_off);
                    // Keyed by toUsername, while the request itself identified the user by
                    // user_id.
                    MyApplication.getApplication().mMapSingleDisturb.put(toUsername, singleNodisturb);
                }
                // The server's msg is shown whether or not the change was accepted.
                YDSToastHelper.getInstance().showShortToast(bean.getMsg());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        // Posts scroll sideways through manager, the manager set on the list below.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycler_view_position.setLayoutManager(manager);

        mAdapter = new CommonAdapter<ChatSingleBean.DataBean.PostBean>(ChatSingleDetailActivity.this, R.layout.item_person, mPostBeanList) {
            @Override
            protected void convert(ViewHolder holder, ChatSingleBean.DataBean.PostBean bean, int position) {

                // is_rz == 1 shows the iv_rz badge. The post layout is always shown and the medal
                // view always hidden.
                holder.setVisible(R.id.iv_rz, bean.is_rz == 1 ? true : false);
                holder.setVisible(R.id.layout_post, true);
                holder.setVisible(R.id.iv_medal, false);
                TextView textView = holder.getView(R.id.tv_position);
                textView.setText(bean.name);
                // Left padding is 25dp when is_rz is 1 and 10dp otherwise, following the badge
                // visibility set above. The other sides are 2dp top, 10dp right and 2dp bottom.
                textView.setPadding((bean.is_rz==1?  QMUIDisplayHelper.dp2px(ChatSingleDetailActivity.this,25):QMUIDisplayHelper.dp2px(ChatSingleDetailActivity.this,10)), QMUIDisplayHelper.dp2px(ChatSingleDetailActivity.this,2), QMUIDisplayHelper.dp2px(ChatSingleDetailActivity.this,10), QMUIDisplayHelper.dp2px(ChatSingleDetailActivity.this,2));

            }
        };
        mRecycler_view_position.setAdapter(mAdapter);
    }


}

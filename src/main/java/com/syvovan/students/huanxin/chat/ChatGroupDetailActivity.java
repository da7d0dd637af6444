/*
 * Shows a group chat's member grid and its do-not-disturb state. onCreate reads GROUP_ID from the
 * intent extras, starts the member request and binds the grid adapter to mShowUsers. When the
 * reply arrives, refreshGroupChat copies every member into mBaseUsers and fills mShowUsers with
 * either all of them or the first 30, and the more and less rows switch between the two. Both the
 * image toggle and the switch button call setGroupNodisturb. Only a code-200 reply updates
 * isDisturbOpen, the icon and the application-wide group map.
 */
package com.syvovan.students.huanxin.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.FindMyActivity;
import com.syvovan.students.home_tab.tab_mine.FeedbackActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.ImGroupUserInfoBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.MyGridView;
import com.hyphenate.chat.EMGroup;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.suke.widget.SwitchButton;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 群成员详情
 */
@ContentView(R.layout.activity_chat_detail)
public class ChatGroupDetailActivity extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.head_back)
    ImageButton mHeadBack;
    @ViewInject(R.id.gv_users)
    MyGridView mGvUsers;
    @ViewInject(R.id.ll_more)
    LinearLayout ll_more;
    @ViewInject(R.id.ll_less)
    LinearLayout ll_less;
    @ViewInject(R.id.sb_zd)
    SwitchButton mSbZd;
    @ViewInject(R.id.mImageViewDisturb)
    AppCompatImageView mImageViewDisturb;
    @ViewInject(R.id.ll_face_back)
    LinearLayout ll_face_back;
    /**
     * Empty string when the intent carries no GROUP_ID extra, since getString falls back to "".
     */
    private String groupId;
    /**
     * Backs the grid adapter and holds only the members on screen: either the first 30 of
     * mBaseUsers or all of them.
     */
    private List<ImGroupUserInfoBean.DataBean> mShowUsers = new ArrayList<>();
    /**
     * Full member list from the latest reply; the more and less rows rebuild mShowUsers from it.
     */
    private List<ImGroupUserInfoBean.DataBean> mBaseUsers = new ArrayList<>();
    private CommonAdapter<ImGroupUserInfoBean.DataBean> mUsersAdapter;

    private EMGroup group;
    /**
     * Mirrors the server's no-disturb state. It changes only after a successful request, so the
     * image click always asks for the opposite of the last confirmed state.
     */
    private boolean isDisturbOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText("聊天详情");
        groupId = getIntent().getExtras().getString("GROUP_ID", "");

        getGroupChatInfo(groupId);

        mUsersAdapter = new CommonAdapter<ImGroupUserInfoBean.DataBean>(this, R.layout.item_group_user_head, mShowUsers) {
            @Override
            protected void convert(ViewHolder viewHolder, ImGroupUserInfoBean.DataBean bean, int position) {
                QMUIRadiusImageView imgHead = viewHolder.getView(R.id.iv_head);
                YDSImageLoadHelper.load().displayRectImage(ChatGroupDetailActivity.this, bean.head_img, imgHead, 8.0F, -1, -1);
                viewHolder.setText(R.id.tv_name, bean.truename);
            }
        };
        mGvUsers.setAdapter(mUsersAdapter);
        // Position i indexes mShowUsers, the list the grid draws, so the opened profile matches
        // the tapped cell whether the grid is collapsed or expanded.
        mGvUsers.setOnItemClickListener((adapterView, view, i, l) -> {
            Bundle b = new Bundle();
            b.putString("USER_ID", mShowUsers.get(i).id);
            IntentUtils.startActivity(this, FindMyActivity.class, b);
        });

        // The image works as a toggle: it requests the opposite of isDisturbOpen, and its icon
        // changes only when the server accepts.
        mImageViewDisturb.setOnClickListener(v -> {
            setGroupNodisturb(groupId, !isDisturbOpen);
        });

        // The switch requests whatever state it was slid to; isDisturbOpen still changes only on a
        // code-200 reply.
        mSbZd.setOnCheckedChangeListener((view, isChecked) -> {
            setGroupNodisturb(groupId, isChecked);
        });

    }

    @Event({R.id.head_back, R.id.ll_face_back})
    private void onClick(View view) {
        // head_back closes the screen, and the feedback row opens FeedbackActivity without extras.
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.ll_face_back:
                IntentUtils.startActivity(this, FeedbackActivity.class);
                break;
        }
    }

    /**
     * 获取群成员信息
     */
    private void getGroupChatInfo (String id) {
        // Posts the group id as gid. The reply's data list and groupnodisturb flag both feed
        // refreshGroupChat.
        RequestParams params = new RequestParams("https://school.example/app/ImController/getGrroupUserList");
        params.addParameter("gid", id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ImGroupUserInfoBean bean = HttpManager.initJavaBean(result, ImGroupUserInfoBean.class);
                // A null bean ends the callback with no toast and no change to the grid.
                if (bean == null)
                    return;
                if (bean.code == 200) {
                    refreshGroupChat(bean.data, bean.groupnodisturb);
                }else {
                    // Any code other than 200 shows the server's msg and leaves the current grid
                    // as it is.
                    YDSToastHelper.getInstance().showLongToast(bean.msg);
                }

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 页面更新数据
     */
    private void refreshGroupChat(List<ImGroupUserInfoBean.DataBean> list, int groupnodisturb) {
        // Both lists are cleared before refilling, so repeated replies never duplicate members.
        mBaseUsers.clear();
        mBaseUsers.addAll(list);
        mShowUsers.clear();
        int size = mBaseUsers.size();
        // Only lists over 30 collapse. With 45 members the grid first shows indices 0 to 29 plus
        // the more row. With exactly 30, the else branch shows all 30 and hides both rows.
        if (size > 30) {
            for (int i = 0; i < 30; i++) {
                mShowUsers.add(mBaseUsers.get(i));
            }
            ll_more.setVisibility(View.VISIBLE);
            ll_less.setVisibility(View.GONE);
            // These listeners are attached again on each long reply and read mBaseUsers when
            // clicked, so they always work on the latest list.
            ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShowUsers.clear();
                    mShowUsers.addAll(mBaseUsers);
                    mUsersAdapter.notifyDataSetChanged();
                    ll_more.setVisibility(View.GONE);
                    ll_less.setVisibility(View.VISIBLE);
                }
            });
            ll_less.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mShowUsers.clear();
                    // Index 29 exists here because this listener is attached only when the list
                    // has more than 30 members.
                    for (int i = 0; i < 30; i++) {
                        mShowUsers.add(mBaseUsers.get(i));
                    }
                    mUsersAdapter.notifyDataSetChanged();
                    ll_more.setVisibility(View.VISIBLE);
                    ll_less.setVisibility(View.GONE);
                }
            });
        } else {
            mShowUsers.addAll(mBaseUsers);
            ll_more.setVisibility(View.GONE);
            ll_less.setVisibility(View.GONE);
        }
        // One notify serves both branches after mShowUsers is rebuilt.
        mUsersAdapter.notifyDataSetChanged();
        // Any nonzero groupnodisturb counts as on, and 0 as off.
        isDisturbOpen = groupnodisturb == 0 ? false : true;
        mImageViewDisturb.setImageResource(isDisturbOpen ? R.mipmap.icon_btn_on : R.mipmap.icon_btn_off);
    }


    /**
     * 设置群消息免打扰
     */
    private void setGroupNodisturb(String gid, boolean flag) {
        // type is "open" when flag is true and "close" otherwise.
        RequestParams params = new RequestParams("https://school.example/app/ImController/GroupNodisturb");
        params.addParameter("gid", gid);
        params.addParameter("type", flag ? "open" : "close");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = HttpManager.initJavaBean(result, BaseBean.class);
                if (bean == null)
                    return;
                if (bean.getCode() == 200) {
                    // The local flag and the icon follow the request only on code 200.
                    isDisturbOpen = flag;
                    mImageViewDisturb.setImageResource(isDisturbOpen ? R.mipmap.icon_btn_on : R.mipmap.icon_btn_off);

                    // Records the confirmed state in the application's mMapGroupDisturb, keyed by
                    // group id.
                    MyApplication.getApplication().mMapGroupDisturb.put(gid, isDisturbOpen);
                }
                // The server's msg is shown on success and failure alike, but not when the bean is
                // null.
                YDSToastHelper.getInstance().showShortToast(bean.getMsg());
            }

            @Override
            public void onFinish() {
            }
        });
    }
}

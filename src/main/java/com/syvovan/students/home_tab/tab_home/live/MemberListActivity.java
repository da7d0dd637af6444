/*
 * Shows the members of a live session in a five-column grid and answers sign-ins started by the
 * host. onCreate reads LIVE_ID, registers a Hyphenate message listener, builds the grid and
 * fetches the members; onDestroy unregisters the listener. A CMD message of type signin stores its
 * ids in fields and opens a dialog that cannot be cancelled. The dialog's button sends the stored
 * sign-in id to the server and, on success, posts a sign_in_success broadcast.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.BaseOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.MemberInfoOutputBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.XImageUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.norvino.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 成员列表
 */
public class MemberListActivity extends BaseActivity {
    private RecyclerView recyclerview_member;
    private List<MemberInfoOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    private CommonsAdapter mCommonAdapter;
    /**
     * conferenceId, singInId, sign_num and sign_second hold the latest signin message. initSignIn
     * reads singInId when the button is pressed, so a newer message replaces the id an older open
     * dialog would send.
     */
    private String liveId = "0", conferenceId, singInId, sign_num, sign_second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
        recyclerview_member = findViewById(R.id.recyclerview_member);

        findViewById(R.id.iv_member_back_live).setOnClickListener(v -> {
            finish();
        });

        // Without extras no listener is registered and no members load, leaving an empty grid with
        // a working back button.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        liveId = extras.getString("LIVE_ID");
        // Sign-ins are answered only while this activity exists; onDestroy removes this same
        // listener instance.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        initMemberList();
        getMemberList();
    }

    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Each message in the batch is handled on its own, and an exception on one, such as a
            // missing attribute, is logged without stopping the rest.
            for (EMMessage message : messages) {
                try {
                    String type = message.getStringAttribute("type");
                    Log.i("Simon", "收到透传消息type = " + type);
                    // Only signin is acted on; every other type is logged and ignored.
                    switch (type) {
                        case "signin" -> {   //签到
                            conferenceId = message.getStringAttribute("conference_id");
                            singInId = message.getStringAttribute("sid");
                            sign_num = message.getStringAttribute("sign_num");
                            sign_second = message.getStringAttribute("sign_second");

                            // The dialog is built through runOnUiThread so it is created on the
                            // main thread whatever thread delivers the message.
                            runOnUiThread(() -> {
                                TipsDialog singInDialog = new TipsDialog(MemberListActivity.this, 0.75, 0);
                                singInDialog.show();

                                singInDialog.setTipsDialogTitleVisiable(true);
                                singInDialog.setTipsDialogTitle("签到");
                                singInDialog.setTipsDialogTitleSize(18);
                                singInDialog.setTipsDialogTitleColor(R.color.black);

                                singInDialog.setTipsDialogContent("主持人发起签到，请在" + sign_second + "秒内点击【签到】按钮完成签到");
                                singInDialog.setTipsDialogContentSize(16);
                                singInDialog.setTipsDialogContentColor(R.color.color_333333);
                                singInDialog.setTipsDialogContentGravity(Gravity.CENTER);

                                singInDialog.setTipsDialogProgressVisiable(true);
                                // The progress maximum is the sign_second value, for example "30"
                                // gives 30.
                                singInDialog.setTipsDialogProgressMax(Integer.parseInt(sign_second));
                                singInDialog.setTipsDialogProgressBackground(R.drawable.dialog_progress_bg);
                                singInDialog.setTipsDialogProgressSecondsSize(13);
                                singInDialog.setTipsDialogProgressSecondsColor(R.color.color_999999);

                                singInDialog.setTipsDialogFunctionConfirmAndCancelVisiable(false);
                                singInDialog.setTipsDialogFunctionIKnowVisiable(true);
                                singInDialog.setTipsDialogIKnowTxt("签到");
                                singInDialog.setTipsDialogIKnowTxtColor(R.color.blue_2199DF);
                                singInDialog.setTipsDialogIKnowTxtSize(18);
                                // This button is the dialog's only way out, since cancelling by
                                // back press or outside touch is switched off below.
                                singInDialog.setOnIKnowClickListener(new TipsDialog.IKnowClickListener() {
                                    @Override
                                    public void onIKnowClick() {
                                        // The request is sent before the dismiss, and its result
                                        // arrives later as a toast.
                                        initSignIn();
                                        singInDialog.dismiss();
                                    }
                                });
                                singInDialog.setCancelable(false);
                                singInDialog.setCanceledOnTouchOutside(false);
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Simon", "onCmdMessageReceived exception = " + e.getMessage());
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            Log.i("Simon", "收到已读回执");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            Log.i("Simon", "收到已送达回执");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            Log.i("Simon", "消息被撤回");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Log.i("Simon", "消息状态变动");
        }
    };


    private void getMemberList() {
        // The member list is fetched once, for liveId.
        RetrofitHelper.getInstance().initService().ease_live_chatroomslist(liveId).enqueue(new Callback<MemberInfoOutputBean>() {
            @Override
            public void onResponse(Call<MemberInfoOutputBean> call, Response<MemberInfoOutputBean> response) {
                MemberInfoOutputBean body = response.body();
                if (body == null) {
                    return;
                }
                for (int i = 0; i < 12; i++) {
                }
                // The reply is appended to the list, and the grid is redrawn from the shared list.
                mDataBeanList.addAll(body.getData());
                mCommonAdapter.notifyDataSetChanged();
                Log.i("Simon", "成员列表 = " + body.getData().size());
            }

            @Override
            public void onFailure(Call<MemberInfoOutputBean> call, Throwable t) {
            }
        });
    }

    private void initMemberList() {
        // Five members per row.
        GridLayoutManager glm = new GridLayoutManager(this, 5);
        recyclerview_member.setLayoutManager(glm);

        //提高性能
        recyclerview_member.setHasFixedSize(true);
        // 添加动画
        recyclerview_member.setItemAnimator(new DefaultItemAnimator());
        // 禁用嵌套滚动
        recyclerview_member.setNestedScrollingEnabled(false);

        // The adapter is given mDataBeanList itself, so appending to that list and notifying is
        // enough to update the grid.
        mCommonAdapter = new CommonsAdapter<MemberInfoOutputBean.DataBean>(this, R.layout.layout_member_live_item, mDataBeanList);
        mCommonAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<MemberInfoOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, MemberInfoOutputBean.DataBean dataBean) {
                ImageView iv_class_head = holder.getView(R.id.iv_member_name_live);
                TextView tv_classroom = holder.getView(R.id.tv_member_name_live);
                tv_classroom.setText(dataBean.getTruename());
                // Each cell shows the member's real name and a circular avatar loaded from the
                // avatar URL.
                XImageUtils.loadCircleAvatar(dataBean.getAvatar(), iv_class_head);
            }
        });
        mCommonAdapter.setHasStableIds(true);
        recyclerview_member.setAdapter(mCommonAdapter);
    }

    /**
     * 签到
     */
    private void initSignIn() {
        String token = PreferencesUtils.getString("TOKEN");
        // The request sends the live id and the sign-in id from the latest signin message.
        RetrofitHelper.getInstance().initService().ease_live_sign_in(liveId, singInId).enqueue(new Callback<BaseOutputBean>() {
            @Override
            public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                BaseOutputBean body = response.body();
                if (body == null) {
                    return;
                }
                if (body.getCode() == 200) {
                    // On success an empty message is posted under the key sign_in_success before
                    // the toast.
                    BroadCast.getInstance().sendEmptyMsg("sign_in_success");
                    Toast.makeText(MemberListActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                } else {
                    // A non-200 reply shows the server's message, and a null body shows nothing.
                    Toast.makeText(MemberListActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseOutputBean> call, Throwable t) {
                Log.i("Simon", "initSignIn = " + t.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops dialogs from opening for a finished activity and releases the
        // listener's hold on it.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}

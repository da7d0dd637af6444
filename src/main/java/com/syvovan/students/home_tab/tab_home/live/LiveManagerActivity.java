/*
 * Runs the manager screen for one live session, with member, raise-hand and sign-in tabs. onCreate
 * reads the LIVEID and IS_LIVING extras, registers a chat message listener and requests the
 * session's info. The response supplies the chat room id and the raisehand value. Only then are
 * the three fragments built with a shared argument bundle and placed in a ViewPager tied to a
 * TabLayout with custom tab views. The fragments report counts back through the two callback
 * interfaces, which fill the tab badges. Incoming command messages either refresh the raise-hand
 * fragment or call the speaker endpoint, and the listener is removed in onDestroy.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.BaseOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.EaseLiveInfoOutputBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_live_manager)
public class LiveManagerActivity extends BaseActivity implements LiveMemberFragment.MemberNumCallBackValue, LiveRaiseUpFragment.RaiseUpNumCallBackValue{
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;

    private ViewPager vp_live_manager;
    /**
     * The array order sets each tab's title and must match the positions returned by getItem.
     */
    private String[] tabs = {"成员","举手","签到"};
    private TabLayout tablayout_live_namager;

    private LiveMemberFragment liveMemberFragment;
    private LiveRaiseUpFragment liveRaiseUpFragment;
    private LiveSignInFragment liveSignInFragment;

    /**
     * These stay null until the tab views are built after the info response, so count callbacks
     * that arrive earlier are dropped.
     */
    private TextView tv_tab_member_count; //成员统计
    private TextView tv_tab_raiseup_count; //举手统计

    private ImageView iv_live_manage_sign; //点名签到图标
    private ImageView iv_live_manage_hand; //我要举手图标

    private String signtoken = "";
    private String liveId = "42";
    private String chatRoomId;
    private int raisehand;
    private boolean is_living;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("直播管理");

        vp_live_manager = findViewById(R.id.vp_live_manager);
        tablayout_live_namager = findViewById(R.id.tablayout_live_namager);
        Bundle bundle = getIntent().getExtras();
        // With no extras it returns before reading the token, registering the listener or
        // requesting info, so no tabs are built.
        if(bundle == null) return;

        signtoken = PreferencesUtils.getString("TOKEN");

        is_living = bundle.getBoolean("IS_LIVING",false);
        liveId = bundle.getString("LIVEID","");
        Log.i("Simon","liveid = " + liveId);

        // The listener is registered here and removed again in onDestroy.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        initLiveInfo();
    }

    @Event(R.id.iv_common_left)
    private void clickButton(View v) {
        switch (v.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
        }
    }

    private void initLiveInfo() {
        RetrofitHelper.getInstance()
                .initService()
                .ease_live_info(liveId)
                .enqueue(new Callback<EaseLiveInfoOutputBean>() {
                    @Override
                    public void onResponse(Call<EaseLiveInfoOutputBean> call, Response<EaseLiveInfoOutputBean> response) {
                        EaseLiveInfoOutputBean bean = response.body();
                        // A null body stops here, leaving chatRoomId and raisehand unset and the
                        // pager empty.
                        if(bean == null) return;
                        EaseLiveInfoOutputBean.DataBean data = bean.getData();
                        chatRoomId = bean.getData().getConfrid();
                        raisehand = data.getRaisehand();
                        Log.i("Simon","raise_hand = " + raisehand);
                        // The fragments are built only after a successful response. onFailure does
                        // nothing, so a failed request leaves the tabs unbuilt.
                        initDatas();
                    }

                    @Override
                    public void onFailure(Call<EaseLiveInfoOutputBean> call, Throwable t) {

                    }
                });
    }

    private void initDatas() {
        // One bundle is given as the arguments of all three fragments, so they all receive the
        // same ids and flags.
        Bundle bundle = new Bundle();
        bundle.putString("LIVEID",liveId);
        bundle.putString("CHATROOMID",chatRoomId);
        bundle.putInt("RAISE_HAND", raisehand);
        bundle.putBoolean("IS_LIVING", is_living);

        liveMemberFragment = new LiveMemberFragment();
        liveMemberFragment.setArguments(bundle);

        liveRaiseUpFragment = new LiveRaiseUpFragment();
        liveRaiseUpFragment.setArguments(bundle);

        liveSignInFragment = new LiveSignInFragment();
        liveSignInFragment.setArguments(bundle);

        // A limit of 3 covers every other page of a 3-page pager, so all three fragments are kept
        // alive.
        vp_live_manager.setOffscreenPageLimit(3);
        vp_live_manager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return liveMemberFragment; //成员类Fragment
                    case 1:
                        return liveRaiseUpFragment; //举手类Fragment
                    case 2:
                        return liveSignInFragment; //签到类Fragment
                    default:
                        return liveMemberFragment; //成员类Fragment
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });

        // This creates tabs from getPageTitle, and it must come before setDownTabs, which reads
        // those tabs by index.
        tablayout_live_namager.setupWithViewPager(vp_live_manager); //将ViewPager 、TabLayout 进行绑定
        setDownTabs();
    }

    private void setDownTabs() {
        tablayout_live_namager.getTabAt(0).setCustomView(getTabView(0));
        tablayout_live_namager.getTabAt(1).setCustomView(getTabView(1));
        tablayout_live_namager.getTabAt(2).setCustomView(getTabView(2));
    }

    /**
     * Only positions 0 and 1 keep a reference to their count view. The sign-in tab has no badge
     * that is updated.
     */
    public View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_custom_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tab);
        if(position == 0) {
            tv_tab_member_count = (TextView) view.findViewById(R.id.tv_tab_count);
        }
        if(position == 1) {
            tv_tab_raiseup_count = (TextView) view.findViewById(R.id.tv_tab_count);
        }
        tv.setText(tabs[position]);
        return view;
    }

    @Override
    public void MemberNumValue(int memberNum) {
        if(tv_tab_member_count != null) {
            // For example, memberNum 12 shows "(12)" in the member tab.
            tv_tab_member_count.setText("("+memberNum+")");
        }
    }

    @Override
    public void RaiseUpNumValue(int raiseupNum) {
        if(tv_tab_raiseup_count != null) {
            tv_tab_raiseup_count.setText("("+raiseupNum+")");
        }
    }

    /**
     * The given state and member name are sent to the speaker endpoint. A successful reply makes
     * the raise-hand fragment delete its data.
     */
    private void updateTalker(String state,String name) {
        //请求设置用户发言权限
        RetrofitHelper.getInstance()
                .initService()
                .ease_live_speaker(liveId,state,name)
                .enqueue(new Callback<BaseOutputBean>() {
                    @Override
                    public void onResponse(Call<BaseOutputBean> call, Response<BaseOutputBean> response) {
                        // The fragment is touched only when the body exists and its code equals
                        // 200.
                        if(response.body() != null && 200 == response.body().getCode() && liveRaiseUpFragment != null) {
                            liveRaiseUpFragment.deleteData();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseOutputBean> call, Throwable t) {

                    }
                });
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            for (EMMessage message : messages) {
                // Each message has its own try, so one malformed message is logged and the rest
                // are still handled.
                try {
                    String chatmessageType = message.getStringAttribute("type");
                    Log.i("Simon","管理员 收到透传消息type = " + chatmessageType);
                    switch (chatmessageType) {
                        // These three types fall through to the same refresh of the raise-hand
                        // list.
                        case "becomeSpeaker": //成为主讲人
                        case "failToRaiseHand": //举手失败
                        case "sendStream": //发送视频流
                            liveRaiseUpFragment.UpdateData();
                            break;
                        case "becomeAudiance":
                            // When a member reports becoming audience, the speaker endpoint is
                            // called with state "2" and that message's member_id.
                            updateTalker("2",message.getStringAttribute("member_id")); //设置发言权限
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("Simon","onCmdMessageReceived Exception = " + e.getMessage());
                }
            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
            Log.i("Simon","收到已读回执");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
            Log.i("Simon","收到已送达回执");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
            Log.i("Simon","消息被撤回");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
            Log.i("Simon","消息状态变动");
        }
    };

    @Override
    public void onDestroy() {
        // This pairs with the registration in onCreate, so the listener gets no messages after the
        // activity is destroyed.
        super.onDestroy();
        //移除消息监听器
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}

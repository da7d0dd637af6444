/*
 * Shows one user's profile in the discovery section: the user id comes from the launching intent,
 * is posted to getUserInfo, and the parsed PersonBean fills the header views, a horizontal post
 * list and a medal list. Four pages (questions, answers, shares, learning record) each receive the
 * same user id, and the tab bar and ViewPager keep each other in step through two listeners. The
 * follow button calls addFindFans, whose success updates the label and likeType locally. The menu
 * button opens a bottom dialog whose blacklist item calls addBlacklist; on success that broadcasts
 * an event, and this activity's receiver answers it by reloading the profile, which refreshes
 * is_black.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.FragmentAdapter;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.eventyds.MsgCallback;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_mine.FindMinePublishFragment;
import com.syvovan.students.home_tab.tab_mine.MineFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.PersonBean;
import com.syvovan.students.huanxin.HuanXinHelper;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.views.BottomFindDialog;
import com.syvovan.students.views.ShowMedalDialog;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @description: 发现模块的个人界面
 */
@ContentView(R.layout.activity_find_my)
public class FindMyActivity extends BaseActivity {


    /**
     * Tab titles come from list3, and its positions match the order of mFragments in the pager.
     */
    @ViewInject(R.id.common_tab_layout)
    CommonTabLayout mCommonTabLayout;

    @ViewInject(R.id.view_pager)
    ViewPager mViewPager;


    /**
     * Menu button. It is set INVISIBLE when the activity is opened with type "admin", or when the
     * shown userId equals the id stored in preferences.
     */
    @ViewInject(R.id.head_function)
    ImageView mHead_function;

    @ViewInject(R.id.tv_my_fans)
    TextView mTvMyFans;

    //用户的个性签名
    private String sigin;

    @ViewInject(R.id.tv_signature)
    TextView mTvSignature;
    //个人头像
    @ViewInject(R.id.iv_avatar)
    ImageView mIvAvatar;


    @ViewInject(R.id.tv_organization)
    TextView mTvOrganization;

    @ViewInject(R.id.tv_name)
    TextView mTvName;


    @ViewInject(R.id.iv_signature)
    ImageView mIvSignature;

    //用户信用分

    @ViewInject(R.id.tv_my_credit)
    TextView mTvMyCredit;

    //用户谷豆数
    @ViewInject(R.id.tv_my_integral)
    TextView mTvMyIntegral;


    /**
     * Adapter for the four profile pages. It is created from mFragments only after all four pages
     * have been added.
     */
    private FragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragments;

    @ViewInject(R.id.recycler_view_medal)
    RecyclerView mRecyclerViewMedal;
    @ViewInject(R.id.recycler_view_position)
    RecyclerView mRecyclerViewPosition;


    @ViewInject(R.id.layout_content)
    LinearLayout mLayoutContent;

    @ViewInject(R.id.line1)
    View mLine1;

    @ViewInject(R.id.line2)
    View mLine2;

    @ViewInject(R.id.head_back)
    ImageButton mHeadBack;


    @ViewInject(R.id.tv_send_message)
    RoundTextView mTvSendMessage;

    @ViewInject(R.id.tv_follow)
    RoundTextView mTvFollow;


    /**
     * Key for the user id in the intent extras and in the child fragments' arguments. The same key
     * is also used to read the stored user id from preferences.
     */
    public static final String USER_ID = "USER_ID";


    /**
     * Filled from the extras in initView and reused by the follow, chat-refresh and blacklist
     * requests, so it must be set before any of them runs.
     */
    private String userId = "";
    /**
     * Holds the server's is_fans value: "0" not followed, "1" followed, "2" self. It stays ""
     * until the profile loads, and addFindFans(String) overwrites it after each successful follow
     * change.
     */
    private String likeType = "";
    private String nickName = "";

    /**
     * Chat target passed to HuanXinHelper.intentSingleChat. It stays "" until request() fills it.
     */
    private String username = "";
    /**
     * Blacklist flag from the profile. A value of 0 makes the menu read "不看他" and send "add"; any
     * other value reads "看他" and sends "cancel". It defaults to 0 before the profile arrives.
     */
    private int is_black;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before initView issues the first profile request.
        initBroadcast();
        initView();
    }

    /**
     * Only the string-only callback reacts. "add_balck_list_success", sent by addBlacklist on
     * success, triggers requestData(userId) so is_black and the menu text follow the server; other
     * events and the Bundle variant are ignored.
     */
    private void initBroadcast() {
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String event, Bundle bundle) {

            }

            @Override
            public void receiveMsg(String event) {
                switch (event) {
                    case "add_balck_list_success":
                        // 拉黑状态变更后重新获取个人信息
                        requestData(userId);
                        break;
                    default:
                        break;
                }
            }

        });
    }


    @Event({R.id.head_back, R.id.head_function, R.id.tv_follow, R.id.tv_send_message})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.head_function:
                showBottomDialog();
                break;
            case R.id.tv_follow:
                // The request type is derived from likeType: "0" sends "add", and anything else
                // sends "cancel". This includes "" before the profile has loaded.
                addFindFans(userId, "0".equals(likeType) ? "add" : "cancel");
                break;
            case R.id.tv_send_message:
                // The chat screen opens only from the HuanXin login success callback, using the
                // username taken from the profile.
                HuanXinHelper.loginHuanXinUser(this, new HuanXinHelper.HuanXinLoginListener() {
                    @Override
                    public void loginSuccess() {
                        HuanXinHelper.intentSingleChat(FindMyActivity.this, username);
                    }
                });
                break;
            default:
                break;
        }
    }

    private List<CustomTabEntity> list3;
    private FindMinePublishFragment mTranslateFragment;

    private LearnHistoryFragment mMyCourseFragment;

    private String type;

    /**
     * Reads the extras, decides whether the menu button is shown, starts the profile request,
     * builds the four pages and their tabs, links tabs and pager, and finally creates the list
     * adapters through initAdapter.
     */
    protected void initView() {

        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString(USER_ID, "");
        type = bundle.getString("type", "");


        if (type.equals("admin")) {
            mHead_function.setVisibility(View.INVISIBLE);
        } else {
            if (userId.equals(PreferencesUtils.getString(USER_ID))) {
                mHead_function.setVisibility(View.INVISIBLE);
            }
        }


        mFragments = new ArrayList<>();
        list3 = new ArrayList<>();
        // The response handler request() writes into mList and mAdapter, which initAdapter creates
        // at the end of this method.
        requestData(userId);


        // Tab titles in page order. The loop below makes exactly four entries, one per title, and
        // their icons are 0.
        final String[] strings = {"Ta的问题", "Ta的回答", "Ta的分享", "学习记录"};

        //标签栏
        for (int i = 0; i < 4; i++) {
            // The anonymous entry captures a copy of i, because Java lambdas and inner classes
            // need an effectively final variable.
            final int finalI = i;
            list3.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return strings[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }


            });

        }

        if (!mFragments.isEmpty()) {
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mFragmentAdapter);


        }


        // A single arguments bundle carrying the user id is shared by the share page and the
        // learning-record page. The first two pages get the id through newInstance instead.
        Bundle bundle1 = new Bundle();
        bundle1.putString(USER_ID, userId);

        mMyCourseFragment = LearnHistoryFragment.newInstance();
        mTranslateFragment = new FindMinePublishFragment();

        mMyCourseFragment.setArguments(bundle1);
        mTranslateFragment.setArguments(bundle1);


        // With four pages and a limit of 4, every page other than the current one is kept alive
        // and is not recreated on swipe.
        mViewPager.setOffscreenPageLimit(4);

        // The order added here must match the title order in strings, because tab position i
        // selects pager item i.
        mFragments.add(ItQuestionFragment.newInstance(userId, ""));
        mFragments.add(ItAnswersFragment.newInstance(userId, ""));


        mFragments.add(mTranslateFragment);
        mFragments.add(mMyCourseFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);

        // Raw cast, because setTabData expects an ArrayList of CustomTabEntity.
        mCommonTabLayout.setTabData((ArrayList) list3);
        mCommonTabLayout.notifyDataSetChanged();
        // Tab tap → pager page. The page listener below does the reverse, so swipes and taps stay
        // in sync.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Marks the first tab's child view selected so the first tab appears active from the
        // start.
        mCommonTabLayout.getChildAt(0).setSelected(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initAdapter();
    }

    private CommonAdapter<PersonBean.DataBean.PostBean> mAdapter;
    private CommonAdapter<PersonBean.DataBean.MedalListBean> mMedalAdapter;
    private List<PersonBean.DataBean.PostBean> mList;
    private List<PersonBean.DataBean.MedalListBean> mMedalList;

    /**
     * Creates the two lists that the adapters hold. request() clears and refills these same lists,
     * so they must not be replaced with new instances.
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        mMedalList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerViewPosition.setLayoutManager(linearLayoutManager);
        mRecyclerViewMedal.setLayoutManager(linearLayoutManager2);

        mAdapter = new CommonAdapter<PersonBean.DataBean.PostBean>(this, R.layout.adapter_person_post_item, mList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.PostBean s, int position) {
                // The certification badge is shown only when is_rz is exactly "1".
                holder.setVisible(R.id.iv_rz, s.getIs_rz().equals("1") ? true : false);
                TextView textView = holder.getView(R.id.tv_position);

                // Example: name "Teacher" with level "Senior" shows "Teacher-Senior". An empty or
                // null level shows only "Teacher".
                if (!TextUtils.isEmpty(s.getLevelName())) {
                    textView.setText(s.getName() + "-" + s.getLevelName());
                } else {
                    textView.setText(s.getName());
                }

                // The text is measured with UNSPECIFIED, which gives its natural width. That width
                // is then copied to vBg, so the background is exactly as wide as the text, for
                // example 120 px of text gives a 120 px background.
                View vBg = holder.getView(R.id.vBg);
                //获取固定文本框的宽度；
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                //文本框的宽度
                textView.measure(widthSpec, widthSpec);
                int measuredWidth = textView.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParams = vBg.getLayoutParams();
                layoutParams.width = measuredWidth;
                vBg.setLayoutParams(layoutParams);


            }
        };
        mRecyclerViewPosition.setAdapter(mAdapter);


        // The medal rows reuse item_person. The post section is hidden and only the medal image is
        // shown.
        mMedalAdapter = new CommonAdapter<PersonBean.DataBean.MedalListBean>(this, R.layout.item_person, mMedalList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.MedalListBean medalListBean, int position) {
                holder.setVisible(R.id.layout_post, false);
                holder.setVisible(R.id.iv_medal, true);
                GlideUtils.setNormalNoPathImg((ImageView) holder.getView(R.id.iv_medal), medalListBean.getPic());
            }
        };
        mRecyclerViewMedal.setAdapter(mMedalAdapter);

        mMedalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShowMedalDialog showMedalDialog = new ShowMedalDialog(FindMyActivity.this);
                showMedalDialog.setImgPath(mMedalList.get(position).getPic());
                showMedalDialog.setLevel(mMedalList.get(position).getLevel());
                showMedalDialog.setContent(mMedalList.get(position).getContent());
                Window window = showMedalDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = showMedalDialog.getWindow().getAttributes();
                // The dialog window is given the full display width and height and is centred.
                lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
                lp.height = window.getWindowManager().getDefaultDisplay().getHeight() ;
                showMedalDialog.getWindow().setAttributes(lp);
                showMedalDialog.show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    /**
     * Copies profile fields into the views and lists. Everything runs inside one try, so an
     * exception such as a null org stops at that step and leaves every later view and field
     * unchanged.
     */
    public void request(PersonBean.DataBean dataBean) {
        try {
            nickName = dataBean.getTruename();
            username = dataBean.getUsername();
            is_black = dataBean.getIs_black();

            // 设置个人信息
            YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), dataBean.getHead_img(), mIvAvatar, 5.0F, -1, -1);
            mTvOrganization.setText(dataBean.getOrg().getName());
            mTvName.setText(dataBean.getTruename());
            mTvMyCredit.setText(dataBean.getGivecredit());
            mTvMyIntegral.setText(dataBean.getGoog_num());
            mTvMyFans.setText(dataBean.getFans_num());

            // The signature is decoded with MineFragment.utf8ToString, and the decoded text is
            // also kept in sigin.
            mTvSignature.setText(MineFragment.utf8ToString(dataBean.getContent()));
            sigin = MineFragment.utf8ToString(dataBean.getContent());
            // 岗位 + 荣誉勋章
            mList.clear();
            mMedalList.clear();
            mList.addAll(dataBean.getPost());
            mAdapter.notifyDataSetChanged();
            mMedalList.addAll(dataBean.getMedal_list());
            mMedalAdapter.notifyDataSetChanged();
            // For "0" and "1" both buttons are shown and only the label differs. For "2" (self)
            // both are hidden. Any other value leaves the buttons as they were.
            likeType = dataBean.getIs_fans();
            // 是否关注（0：未关注，1：关注，2：本人）
            switch (dataBean.getIs_fans()) {
                case "0":
                    mTvFollow.setVisibility(View.VISIBLE);
                    mTvSendMessage.setVisibility(View.VISIBLE);
                    mTvFollow.setText("+关注");
                    break;
                case "1":
                    mTvFollow.setVisibility(View.VISIBLE);
                    mTvSendMessage.setVisibility(View.VISIBLE);
                    mTvFollow.setText("已关注");
                    break;
                case "2":
                    mTvFollow.setVisibility(View.GONE);
                    mTvSendMessage.setVisibility(View.GONE);

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts the uid to getUserInfo. If the result fails to parse it returns silently; code 200
     * goes to request(), and any other code shows the server message as a toast.
     */
    private void requestData(String userId) {
        RequestParams params = new RequestParams("https://academy.example/app/FindController/getUserInfo");
        params.addParameter("uid", userId);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                PersonBean personBean = HttpManager.initJavaBean(result, PersonBean.class);
                if (personBean == null) {
                    return;
                }
                if (personBean.getCode() == 200) {
                    request(personBean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(personBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * @param follow_userid 要关注的人的id
     * @param like          add关注 cancel取消关注
     */
    public void addFindFans(String follow_userid, final String like) {
        // Posts follow_userid and the add/cancel type. A null parse is ignored, and a non-200 code
        // shows the server message.
        RequestParams params = new RequestParams("https://academy.example/app/FindController/addFindFans");
        params.addParameter("follow_userid", follow_userid);
        params.addParameter("type", like);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = HttpManager.initJavaBean(result, BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                if (baseBean.getCode() == 200) {
                    // Maps the sent type to the new state: "add" becomes "1" (followed) and
                    // "cancel" becomes "0". The label then changes without reloading the profile.
                    addFindFans("add".equals(like) ? "1" : "0");

                } else {
                    YDSToastHelper.getInstance().showLongToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Updates the follow label and likeType together, so the next tap sends the opposite request.
     * Example: "0" shows "+关注", and the next tap sends "add".
     */
    public void addFindFans(String like) {
        mTvFollow.setText("0".equals(like) ? "+关注" : "已关注");
        likeType = like;
    }


    /**
     * Posts black_uid with type "add" or "cancel". On code 200 it broadcasts the event that makes
     * this activity reload the profile.
     */
    public void addBlacklist(String black_uid, final String type) {
        RequestParams params = new RequestParams("https://academy.example/app/FindController/addBlacklist");
        params.addParameter("black_uid", black_uid);
        params.addParameter("type", type);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = HttpManager.initJavaBean(result, BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                if (baseBean.getCode() == 200) {
                    BroadCast.getInstance().sendEmptyMsg("add_balck_list_success");
                }
                // The server message is shown whether or not the code was 200.
                YDSToastHelper.getInstance().showLongToast(baseBean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * The dialog is shown first, and then its collect, feedback, download and delete items are
     * hidden. Only the blacklist item keeps its text set from is_black.
     */
    private void showBottomDialog() {
        BottomFindDialog dialog = new BottomFindDialog(this);
        dialog.show();
        dialog.setCollectVisible(false);
        dialog.setFeedbackVisible(false);
        dialog.setDownloadVisible(false);
        dialog.setTvDeleteVisible(false);

        dialog.setDefriendText(is_black == 0 ? "不看他" : "看他");
        // Only item index 5 triggers the blacklist request. Every index dismisses the dialog.
        dialog.setmItemsOnClick(i -> {
            switch (i) {
                case 5:
                    addBlacklist(userId, is_black == 0 ? "add" : "cancel");
                    dialog.dismiss();
                    break;
                default:
                    dialog.dismiss();
                    break;
            }
        });
    }

}

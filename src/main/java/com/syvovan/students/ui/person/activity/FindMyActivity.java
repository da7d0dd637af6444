/*
 * Displays a user profile identified by the USER_ID intent extra. initView asks FindMyPresenter
 * for that user's data and builds a two-page pager of FindLikeFragment and LearnHistoryFragment,
 * both given the same user id. It also sets up two horizontal lists, one for post items and one
 * for medals. The presenter answers through the PersonContract.PersonView callbacks, chiefly
 * request, which fills the header texts, both lists and the follow and message buttons. The follow
 * button sends add or cancel according to the likeType state, which request sets and addFindFans
 * updates; the message button looks the user up in JMessage before opening ChatActivity.
 */
package com.syvovan.students.ui.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.PersonBean;
import com.syvovan.students.bean.RuleListBean;
import com.syvovan.students.contract.PersonContract;
import com.syvovan.students.presenter.FindMyPresenter;
import com.syvovan.students.ui.person.adapter.FragmentAdapter;
import com.syvovan.students.ui.person.fragment.FindLikeFragment;
import com.syvovan.students.ui.person.fragment.LearnHistoryFragment;
import com.syvovan.students.ui.person.fragment.PersonFragment;
import com.syvovan.students.utils.ActivityUtils;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.ShowMedalDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;

/**
 * The type parameter fixes mPresenter as a FindMyPresenter, which createdPresenter assigns and
 * then attaches to this view.
 */
public class FindMyActivity extends BaseActivity<FindMyPresenter> implements PersonContract.PersonView {
    @BindView(R.id.tv_follow)
    RoundTextView mTvFollow;
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;
    @BindView(R.id.recycler_view_position)
    RecyclerView mRecyclerViewPosition;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_organization)
    TextView mTvOrganization;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_my_credit)
    TextView mTvMyCredit;
    @BindView(R.id.tv_my_integral)
    TextView mTvMyIntegral;
    @BindView(R.id.tv_my_fans)
    TextView mTvMyFans;
    @BindView(R.id.recycler_view_medal)
    RecyclerView mRecyclerViewMedal;
    @BindView(R.id.common_tab_layout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_send_message)
    RoundTextView mTvSendMessage;
    @BindView(R.id.iv_signature)
    ImageView mIvSignature;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.head_back)
    ImageButton mHeadBack;
    /**
     * Backing list for mAdapter. The adapter holds this same instance, so request refills it in
     * place with clear and addAll rather than assigning a new list.
     */
    private List<PersonBean.DataBean.PostBean> mList;
    /**
     * Backing list for mMedalAdapter, refilled in place like mList; medal clicks index into it by
     * adapter position.
     */
    private List<PersonBean.DataBean.MedalListBean> mMedalList;
    private CommonAdapter<PersonBean.DataBean.PostBean> mAdapter;
    private CommonAdapter<PersonBean.DataBean.MedalListBean> mMedalAdapter;
    private LearnHistoryFragment mMyCourseFragment;
    private FindLikeFragment mTranslateFragment;
    private FragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragments;
    /**
     * Key used both for the incoming intent extra and for the argument Bundle handed to the two
     * fragments.
     */
    public static final String USER_ID = "USER_ID";
    /**
     * Holds the first tab's title while initView builds the tabs; request later stores the decoded
     * signature text in it.
     */
    private String sigin;
    /**
     * Empty until initView reads the extra. It is then used for the presenter calls, the fragment
     * arguments and the chat target id.
     */
    private String userId = "";
    /**
     * Follow state as the server string. "0" shows +关注 and a tap sends add, "1" shows 已关注, and "2"
     * hides both buttons; request and addFindFans set it.
     */
    private String likeType = "";
    private List<CustomTabEntity> list3;
    /**
     * Truename from the last request, passed to ChatActivity as the conversation title; it stays
     * empty if request has not filled it.
     */
    private String nickName = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_my;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new FindMyPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The activity must be started with an extras bundle; a missing USER_ID key in it yields
        // an empty id.
        userId = getIntent().getExtras().getString(USER_ID, "");
        mFragments = new ArrayList<>();
        list3 = new ArrayList<>();

        // The answer arrives through request(), which depends on the lists and adapters that
        // initAdapter creates at the end of this method.
        mPresenter.requestData(userId);

        String[] strings;
        // Compares against the logged-in user's id from SpConstans. Opening one's own profile
        // titles the first tab 我的发布; any other user gives Ta的发布.
        sigin = userId.equals(SpConstans.getUerInfo().getUser_id()) ? "我的发布" : "Ta的发布";
        strings = new String[]{sigin,  "学习历史"};


        // Builds one text-only tab entity per title; both icon ids are 0. finalI is copied because
        // the anonymous class may only capture effectively final locals.
        for (int i = 0; i < 2; i++) {
            int finalI = i;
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
            LoggerUtils.e("mFragments", mFragments.size() + "");

            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mFragmentAdapter);
        }


        // Both fragments share this one Bundle carrying the profile's user id.
        Bundle bundle1 = new Bundle();
        bundle1.putString(USER_ID, userId);


        mMyCourseFragment = LearnHistoryFragment.newInstance();
        mTranslateFragment = new FindLikeFragment();
        mMyCourseFragment.setArguments(bundle1);
        mTranslateFragment.setArguments(bundle1);
        // Add order fixes page order. Page 0 is FindLikeFragment under the first title, and page 1
        // is LearnHistoryFragment under 学习历史.
        mFragments.add(mTranslateFragment);
        mFragments.add(mMyCourseFragment);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);

        //  CommonTabLayout index

        mCommonTabLayout.setTabData((ArrayList<CustomTabEntity>) list3);
        mCommonTabLayout.notifyDataSetChanged();
        // Tab taps move the pager, and the page listener below moves the tab back, so the tab bar
        // and pager stay in step whichever one the user drives.
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Marks the first tab's child view as selected at start, matching pager page 0.
        mCommonTabLayout.getChildAt(0).setSelected(true);
        //  ViewPager index
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager updates the highlighted tab; for example, swiping to page 1
                // selects tab 1.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Creates the backing lists and adapters that request fills later.
        initAdapter();


    }

    /**
     * Both lists scroll horizontally and inflate the same item_person layout. Each adapter shows a
     * different part of it: the post row or the medal image.
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        mMedalList = new ArrayList<>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        LinearLayoutManager layoutManagerMedal = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManagerMedal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPosition.setLayoutManager(layoutManager);
        mRecyclerViewMedal.setLayoutManager(layoutManagerMedal);
        //职位适配器
        mAdapter = new CommonAdapter<PersonBean.DataBean.PostBean>(this, R.layout.item_person, mList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.PostBean item, int position) {

                // The iv_rz mark is visible only when is_rz equals "1".
                holder.setVisible(R.id.iv_rz, item.getIs_rz().equals("1"));

                holder.setVisible(R.id.layout_post, true);
                holder.setVisible(R.id.iv_medal, false);

                TextView textView = holder.getView(R.id.tv_position);

                textView.setText(item.getName());
                // Left padding is 25dp when iv_rz is shown and 10dp otherwise; top and bottom are
                // 2dp and right is 10dp, each converted to pixels for the screen density.
                textView.setPadding(item.getIs_rz().equals("1") ? QMUIDisplayHelper.dp2px(FindMyActivity.this, 25) : QMUIDisplayHelper.dp2px(FindMyActivity.this, 10), QMUIDisplayHelper.dp2px(FindMyActivity.this, 2), QMUIDisplayHelper.dp2px(FindMyActivity.this, 10), QMUIDisplayHelper.dp2px(FindMyActivity.this, 2));

            }
        };
        mRecyclerViewPosition.setAdapter(mAdapter);
        //勋章适配器
        mMedalAdapter = new CommonAdapter<PersonBean.DataBean.MedalListBean>(this, R.layout.item_person, mMedalList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.MedalListBean medalListBean, int position) {

                // Hides the post row and shows only the medal image, loaded from the medal's pic
                // path.
                holder.setVisible(R.id.layout_post, false);
                holder.setVisible(R.id.iv_medal, true);
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_medal), medalListBean.getPic());

            }
        };
        mRecyclerViewMedal.setAdapter(mMedalAdapter);
        // position can index mMedalList directly because the adapter was built on that same list.
        mMedalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShowMedalDialog medalDialog = new ShowMedalDialog(FindMyActivity.this);
                medalDialog.setImgPath(mMedalList.get(position).getPic());
                medalDialog.setLevel(mMedalList.get(position).getLevel());
                medalDialog.setContent(mMedalList.get(position).getContent());
                // The dialog is given the medal's picture, level and content, then its window is
                // centred and sized to the full default display width and height before show().
                Window window = medalDialog.getWindow();

                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = medalDialog.getWindow().getAttributes();
                lp.width = window.getWindowManager().getDefaultDisplay().getWidth(); // 宽度
                lp.height = window.getWindowManager().getDefaultDisplay().getHeight();
                medalDialog.getWindow().setAttributes(lp); // 设置生效
                medalDialog.show();

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs after super.onCreate; it fills the @BindView fields and wires the
        // @OnClick handler through FindMyActivity_ViewBinding.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void showLoading() {
        // Shows the loading tip dialog through the shared LoadingUtils instance; hideLoading
        // dismisses it through the same instance.
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Lets the presenter end its Rx streams according to this activity's lifecycle through
        // RxLifecycle.
        return bindToLifecycle();
    }

    @Override
    public void avart(String url) {

    }

    @Override
    public void request(PersonBean.DataBean data) {

        try {
            nickName = data.getTruename();
            GlideUtils.setPersonFilePathImg(mIvAvatar, data.getHead_img());
            mTvOrganization.setText(data.getOrg().getName());
            mTvName.setText(data.getTruename());
            mTvMyCredit.setText(data.getGivecredit());
            mTvMyIntegral.setText(data.getGoog_num());
            mTvMyFans.setText(data.getFans_num());
            // The signature is passed through PersonFragment.utf8ToString before it is displayed,
            // and the same decoded text is kept in sigin.
            mTvSignature.setText(PersonFragment.utf8ToString(data.getContent()));

            sigin = PersonFragment.utf8ToString(data.getContent());


            // Clearing before addAll replaces the contents, so a repeated response does not append
            // duplicates. notifyDataSetChanged then redraws each list.
            mList.clear();
            mMedalList.clear();
            mList.addAll(data.getPost());
            mAdapter.notifyDataSetChanged();
            mMedalList.addAll(data.getMedal_list());
            mMedalAdapter.notifyDataSetChanged();
            likeType = data.getIs_fans();
            // Any value other than "0", "1" or "2" leaves the buttons as they were.
            switch (data.getIs_fans()) {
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

    @OnClick({R.id.tv_follow, R.id.tv_send_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                // Only "0" sends add; "1", "2" or an empty likeType before any response sends
                // cancel. The label changes only once the presenter calls addFindFans.
                mPresenter.addFindFans(userId, "0".equals(likeType) ? "add" : "cancel");
                break;
            case R.id.tv_send_message:
                // Looks up the chat account named by the fixed prefix plus userId under the given
                // app key; the callback then either shows a notice or opens the chat.
                JMessageClient.getUserInfo("hongqi_" + userId, "YOUR_JPUSH_APP_KEY", new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int i, String s, UserInfo userInfo) {
                        // No user info means no chat account, so a dialog is shown whose single
                        // action only dismisses it.
                        if (userInfo == null) {
                            new QMUIDialog.MessageDialogBuilder(FindMyActivity.this)
                                    .setMessage("该用户暂未激活")

                                    .addAction("确定", (dialog, index) -> {
                                        dialog.dismiss();

                                    })
                                    .show();

                        } else {
                            // Closes any ChatActivity and ChatDetailActivity tracked by
                            // ActivityUtils, then starts a fresh ChatActivity with
                            // FLAG_ACTIVITY_CLEAR_TOP.
                            ActivityUtils.removeActivity(ChatActivity.class);
                            ActivityUtils.removeActivity(ChatDetailActivity.class);
                            Intent intent = new Intent();
                            intent.setClass(mContext, ChatActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            // targetId matches the account just looked up, conv_title is nickName,
                            // and targetAppKey repeats the app key used for the lookup.
                            intent.putExtra("targetId", "hongqi_" + userId);
                            MyApplication.getApplication();
                            intent.putExtra("conv_title", nickName);

                            intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                            intent.setClass(FindMyActivity.this, ChatActivity.class);
                            startActivity(intent);

                        }
                    }
                });
                break;
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void sign(boolean isSign, String msg) {

    }

    @Override
    public void callbackPicUrl(String pic) {

    }

    @Override
    public void isSuccess(String pic, String sign) {

    }

    @Override
    public void showNosee(int isShow) {

    }

    @Override
    public void addFindFans(String like) {
        mTvFollow.setText("0".equals(like) ? "+关注" : "已关注");
        likeType = like;
    }

    @Override
    public void getRule(List<RuleListBean.DataBean> list) {

    }
}

/*
 * Shows the signed-in user's profile page: avatar, name, organization, signature, counters, post
 * tags and medals, plus entry points to related screens. Data is loaded through PersonPresenter,
 * and the results come back through the PersonView callbacks (request, getRule, sign, showNosee,
 * callbackPicUrl, isSuccess), which fill the bound views and two horizontal lists. The lists share
 * their backing ArrayLists with their adapters, so callbacks change them in place and then notify.
 * Avatar changes run takeSuccess, then uploadImage, then callbackPicUrl, then editHeadimgCont,
 * then isSuccess. Signatures are URL-encoded before saving and decoded for display.
 */
package com.syvovan.students.ui.person.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseTakePhoneFragement;
import com.syvovan.students.bean.PersonBean;
import com.syvovan.students.bean.RuleListBean;
import com.syvovan.students.contract.PersonContract;
import com.syvovan.students.presenter.PersonPresenter;
import com.syvovan.students.ui.home.activity.TbsActivity;
import com.syvovan.students.ui.person.activity.CertificateActivity;
import com.syvovan.students.ui.person.activity.FansListActivity;
import com.syvovan.students.ui.person.activity.FeedbackActivity;
import com.syvovan.students.ui.person.activity.HelpActivity;
import com.syvovan.students.ui.person.activity.MyCollectionActivity;
import com.syvovan.students.ui.person.activity.MyCreditActivity;
import com.syvovan.students.ui.person.activity.MyIntegralActivity;
import com.syvovan.students.ui.person.activity.MyPublishActivity;
import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import com.syvovan.students.ui.person.activity.RankActivity;
import com.syvovan.students.ui.person.activity.ReceiveLikeActivity;
import com.syvovan.students.ui.person.activity.SettingActivity;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.PermissionSettingHelper;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.view.ShowMedalDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TResult;

/**
 * 我的
 */
public class PersonFragment extends BaseTakePhoneFragement<PersonPresenter> implements PersonContract.PersonView {
    /**
     * Bundle keys used when opening rule-aware screens; the TYPE key carries one of the
     * ReceiveLike, MyIntegral or MyCredit values below.
     */
    public static String TYPE = "TYPE";
    public static String RULE = "RULE";
    public static String TITLE = "TITLE";
    public static String ReceiveLike = "ReceiveLike";
    public static String MyIntegral = "MyIntegral";
    public static String MyCredit = "MyCredit";
    /**
     * Static flag read by sign(): after a clock-in, the profile is reloaded only when this is
     * positive.
     */
    public static int clike = 0;
    @BindView(R.id.layout_medal)
    ImageView mLayoutMedal;
    //头像
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView mIvAvatar;
    //身份认证
    @BindView(R.id.iv_certificate)
    ImageView mIvCertificate;
    //是否记得每天打卡
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    //消息
    @BindView(R.id.iv_read)
    TextView mIvRead;
    //姓名
    @BindView(R.id.tv_name)
    TextView mTvName;
    //头像保底
    @BindView(R.id.view_bg)
    View mViewBg;
    //发布按钮
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    //个人顶部背景
    @BindView(R.id.layout_top)
    ConstraintLayout mLayoutTop;
    //个人背景
    @BindView(R.id.layout_bottom)
    View mLayoutBottom;
    //机构名称
    @BindView(R.id.tv_organization)
    TextView mTvOrganization;
    //个人签名
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    //粉丝量
    @BindView(R.id.tv_fans)
    TextView mTvFans;
    //积分
    @BindView(R.id.tv_my_integral)
    TextView mTvMyIntegral;
    //我的学分
    @BindView(R.id.tv_my_credit)
    TextView mTvMyCredit;
    //我的赞
    @BindView(R.id.tv_my_like)
    TextView mTvMyLike;
    //收藏
    @BindView(R.id.iv_collect)
    ImageView mIvCollect;
    //排行榜
    @BindView(R.id.iv_rank)
    ImageView mIvRank;
    //消息
    @BindView(R.id.iv_comment)
    ImageView mIvComment;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.text1)
    TextView mText1;
    //勋章
    @BindView(R.id.tv_medal)
    TextView mTvMedal;
    //修改签名
    @BindView(R.id.iv_signature)
    ImageView mIvSignature;
    @BindView(R.id.text2)
    TextView mText2;
    //反馈
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;
    //帮助
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.text3)
    TextView mText3;
    //底部设置
    @BindView(R.id.line2)
    View mLine2;
    //页面刷新
    @BindView(R.id.fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.recycler_view_position)
    RecyclerView mRecyclerViewPosition;
    @BindView(R.id.recycler_view_medal)
    RecyclerView mRecyclerViewMedal;
    /**
     * Each adapter is built over the list declared next to it, so request() changes those same
     * list objects and calls notifyDataSetChanged instead of making new adapters.
     */
    private CommonAdapter<PersonBean.DataBean.PostBean> mAdapter;
    private CommonAdapter<PersonBean.DataBean.MedalListBean> mMedalAdapter;
    private List<PersonBean.DataBean.PostBean> mList;
    private List<PersonBean.DataBean.MedalListBean> mMedalList;
    /**
     * Rule entries from getRule, looked up by name when a rule-aware screen is opened; created
     * empty in initView so clicks before the rules arrive find no match.
     */
    private List<RuleListBean.DataBean> mBeanList;
    //签名内容
    private String sign = "";
    //头像图片的路径
    private String picUrl = "";
    //头像路径文件名
    private String filePath = "";
    /**
     * Success tip from the latest clock-in; splashhandler dismisses it later.
     */
    private QMUITipDialog dialog;


    /**
     * Creates the presenter and attaches this fragment as its view so the contract callbacks reach
     * it.
     */
    @Override
    protected void createdPresenter() {
        mPersenter = new PersonPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initAdapter();
        mBeanList = new ArrayList<>();
        // Profile, unread count and rules are requested once here; the pull-to-refresh below
        // repeats only the first two, so rules stay as first loaded.
        mPersenter.requestData();
        mPersenter.showRedPoint();
        mPersenter.getRule();
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            mPersenter.requestData();
            mPersenter.showRedPoint();

        });
        // Only pull-to-refresh is used, and LoadCompleted ends it.
        mSmartFreshLayout.setEnableLoadMore(false);
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mMedalList = new ArrayList<>();
        // Each RecyclerView needs its own layout manager, so two are created even though both are
        // horizontal.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        LinearLayoutManager layoutManagerMedal = new LinearLayoutManager(getActivity());
        //水平排列
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManagerMedal.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPosition.setLayoutManager(layoutManager);
        mRecyclerViewMedal.setLayoutManager(layoutManagerMedal);
        mAdapter = new CommonAdapter<PersonBean.DataBean.PostBean>(getActivity(), R.layout.item_person, mList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.PostBean item, int position) {
                // A tag is treated as certified only when getIs_rz() is exactly "1"; that shows
                // the iv_rz view and widens the left padding to 25dp instead of 10dp.
                holder.setVisible(R.id.iv_rz, item.getIs_rz().equals("1"));
                // item_person is shared with the medal list, so each adapter sets both layout_post
                // and iv_medal visibility to show only its own part.
                holder.setVisible(R.id.layout_post, true);
                holder.setVisible(R.id.iv_medal, false);
                TextView textView = holder.getView(R.id.tv_position);
                textView.setText(item.getName());
                int dp2px = item.getIs_rz().equals("1") ? QMUIDisplayHelper.dp2px(getContext(), 25) : QMUIDisplayHelper.dp2px(getContext(), 10);
                textView.setPadding(dp2px, QMUIDisplayHelper.dp2px(getContext(), 2), QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 2));
            }
        };
        mRecyclerViewPosition.setAdapter(mAdapter);
        mMedalAdapter = new CommonAdapter<PersonBean.DataBean.MedalListBean>(getActivity(), R.layout.item_person, mMedalList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.MedalListBean medalListBean, int position) {
                holder.setVisible(R.id.layout_post, false);
                holder.setVisible(R.id.iv_medal, true);
                GlideUtils.setNormalNoPathImg(holder.getView(R.id.iv_medal), medalListBean.getPic());
            }
        };
        mRecyclerViewMedal.setAdapter(mMedalAdapter);
        mMedalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked position indexes mMedalList directly, which lines up because the
                // adapter was built over that same list.
                ShowMedalDialog medalDialog = new ShowMedalDialog(getActivity());
                medalDialog.setImgPath(mMedalList.get(position).getPic());
                medalDialog.setLevel(mMedalList.get(position).getLevel());
                medalDialog.setContent(mMedalList.get(position).getContent());
                //设置window外观
                Window window = medalDialog.getWindow();
                //设置显示位置
                window.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = medalDialog.getWindow().getAttributes();
                // The dialog window is stretched to the full display width and height and
                // centered.
                lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
                lp.height = window.getWindowManager().getDefaultDisplay().getHeight();
                medalDialog.getWindow().setAttributes(lp);
                medalDialog.show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from it here.
     */
    public static PersonFragment newInstance() {
        Bundle args = new Bundle();
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed image path is kept in filePath, because isSuccess later reads it for the
        // JMessageClient avatar update.
        filePath = result.getImage().getCompressPath();
        mPersenter.uploadImage(filePath);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to the view the base class inflated;
        // onDestroyView releases them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Decoded copy of the signature, set in request().
     */
    private String sigin;

    @OnClick({R.id.iv_avatar, R.id.tv_fans, R.id.tv_my_like, R.id.tv_my_integral,
            R.id.tv_my_credit, R.id.iv_collect, R.id.iv_rank, R.id.iv_send, R.id.iv_comment,
            R.id.iv_certificate, R.id.tv_medal, R.id.iv_signature, R.id.tv_help,
            R.id.tv_setting, R.id.tv_feedback, R.id.tv_sign})
    public void onViewClicked(View view) {
        // A fresh bundle on each click; only the cases that start rule-aware screens put anything
        // in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //头像点击
            case R.id.iv_avatar:
                getUpdateHeadDialog().show();
                break;
            case R.id.iv_certificate:
                IntentUtils.startActivity(getActivity(), CertificateActivity.class);
                break;
            case R.id.iv_collect:
                IntentUtils.startActivity(getActivity(), MyCollectionActivity.class);
                break;
            //排行榜
            case R.id.iv_rank:
                // Scans all rules and keeps the last entry named for the ranking rule; if none
                // match, RankActivity gets a bundle without RULE or TITLE.
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("排行榜规则".equals(mBeanList.get(i).getName())) {
                        bundle.putString(RULE, mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE, mBeanList.get(i).getName());
                    }
                }
                IntentUtils.startActivity(getActivity(), RankActivity.class, bundle);
                break;
            //发布
            case R.id.iv_send:
                IntentUtils.startActivity(getActivity(), MyPublishActivity.class);
                break;
            //消息
            case R.id.iv_comment:
                IntentUtils.startActivity(getActivity(), MessageCenterActivity.class);
                break;
            case R.id.iv_signature:
                //设置个人签名
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
                builder.setInputType(InputType.TYPE_CLASS_TEXT)
                        .setTitle("修改个人签名");
                builder.setPlaceholder("请输入个人签名");
                // Starts the editor from the shown signature, trimmed, which is already the
                // decoded text.
                builder.setDefaultText(mTvSignature.getText().toString().trim());
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                });
                builder.addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        // Empty input is rejected, and 50 chars is the limit, counted as Java
                        // string length: 50 characters pass and 51 are refused.
                        if (TextUtils.isEmpty(text)) {
                            Toast.makeText(getActivity(), "请输入个人签名", Toast.LENGTH_SHORT).show();
                        } else if (text.length() <= 50) {
                            // The avatar and signature are saved in one call, so the current
                            // picUrl is passed to keep the avatar as it is; the text is
                            // URL-encoded with stringToUtf8 to match the stored format.
                            mPersenter.editHeadimgCont(picUrl, stringToUtf8(text.toString()));
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), "签名在50字以内", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.show();
                break;
            //粉丝量
            case R.id.tv_fans:
                IntentUtils.startActivity(getActivity(), FansListActivity.class);
                break;
            case R.id.tv_my_credit:
                // Each counter screen gets TYPE plus the URL and title of its matching rule,
                // chosen by the same last-match scan used for the ranking.
                bundle.putString(TYPE, MyCredit);
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("学分规则".equals(mBeanList.get(i).getName())) {
                        bundle.putString(RULE, mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE, mBeanList.get(i).getName());
                    }
                }
                IntentUtils.startActivity(getContext(), MyCreditActivity.class, bundle);
                break;

            //收到赞跳转
            case R.id.tv_my_like:
                bundle.putString(TYPE, ReceiveLike);
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("集赞规则".equals(mBeanList.get(i).getName())) {
                        bundle.putString(RULE, mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE, mBeanList.get(i).getName());
                    }
                }
                IntentUtils.startActivity(getContext(), ReceiveLikeActivity.class, bundle);
                break;
            case R.id.tv_my_integral:
                bundle.putString(TYPE, MyIntegral);
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("积分规则".equals(mBeanList.get(i).getName())) {
                        bundle.putString(RULE, mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE, mBeanList.get(i).getName());
                    }
                }
                IntentUtils.startActivity(getContext(), MyIntegralActivity.class, bundle);
                break;
            //勋章中心
            case R.id.tv_medal:
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("勋章规则".equals(mBeanList.get(i).getName())) {
                        // The medal page goes to TbsActivity under different keys ("title", "type"
                        // = "zixun", "url") from the rule screens; with no match only an empty
                        // bundle is sent.
                        bundle.putString("title", mBeanList.get(i).getName());
                        bundle.putString("type", "zixun");
                        bundle.putString("url", mBeanList.get(i).getUrlX());
                    }
                }
                IntentUtils.startActivity(getActivity(), TbsActivity.class, bundle);
                break;
            case R.id.tv_setting:
                IntentUtils.startActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.tv_feedback:
                IntentUtils.startActivity(getActivity(), FeedbackActivity.class);
                break;
            case R.id.tv_help:
                IntentUtils.startActivity(getActivity(), HelpActivity.class);
                break;
            case R.id.tv_sign:
                // The outcome comes back through sign(boolean, String).
                mPersenter.sign();
                break;

        }


    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // Ends the refresh animation whatever value finish has.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Returns the rxlifecycle transformer so the presenter can tie its streams to this fragment's
     * lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void avart(String url) {

    }

    /**
     * Fills every profile view from one response and keeps the raw head image URL and encoded
     * content, which later saves send back.
     */
    @Override
    public void request(PersonBean.DataBean data) {
        mTvFans.setText(UIUtils.saveOne(data.getFans_num()));
        GlideUtils.setJoinPersonImg(mIvAvatar, data.getHead_img());
        mTvOrganization.setText(data.getOrg().getName());
        mTvName.setText(data.getTruename());
        mTvMyCredit.setText(UIUtils.saveOne(data.getGivecredit()));
        mTvMyIntegral.setText(UIUtils.saveOne(data.getPoint()));
        mTvMyLike.setText(UIUtils.saveOne(data.getGoog_num()));
        mTvSignature.setText(utf8ToString(data.getContent()));
        // The reminder is hidden only when getIs_clock() is "1"; any other value shows it.
        mTvSign.setText((data.getIs_clock().equals("1") ? "" : "要记得每天打卡哦～"));
        sigin = utf8ToString(data.getContent());
        // The lists are cleared before refilling so repeated refreshes replace entries rather than
        // append them.
        mList.clear();
        mMedalList.clear();
        mList.addAll(data.getPost());
        mAdapter.notifyDataSetChanged();
        mMedalList.addAll(data.getMedal_list());
        mMedalAdapter.notifyDataSetChanged();
        picUrl = data.getHead_img();
        sign = data.getContent();

    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }


    /**
     * isSign true clears the reminder and shows msg in a success tip; false shows the reminder
     * again and no tip.
     */
    @Override
    public void sign(boolean isSign, String msg) {
        mTvSign.setText((isSign ? "" : "要记得每天打卡哦～"));
        if (isSign) {
            dialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(msg)
                    .create();
            dialog.show();
            // The Handler uses the calling thread's looper; after 2000 ms splashhandler closes the
            // tip.
            Handler handler = new Handler();
            handler.postDelayed(new splashhandler(), 2000);
        }
        if (clike > 0) {
            mPersenter.requestData();
        }
    }

    /**
     * Delayed task that closes the clock-in tip; the null check covers runs where no tip was
     * created.
     */
    public class splashhandler implements Runnable {

        @Override
        public void run() {
            if (dialog != null) {
                dialog.dismiss();
            }

        }

    }

    /**
     * Saves the new avatar URL together with the current encoded signature, since both are saved
     * in one call.
     */
    @Override
    public void callbackPicUrl(String pic) {
        picUrl = pic;
        mPersenter.editHeadimgCont(picUrl, sign);
    }

    /**
     * Shows the new avatar only when pic is non-empty, and decodes sign only when it is non-empty.
     * The JMessageClient avatar is set from the local file in filePath, and its result is ignored.
     */
    @Override
    public void isSuccess(String pic, String sign) {
        if (!TextUtils.isEmpty(pic)) {
            GlideUtils.setPersonFilePathImg(mIvAvatar, pic);
        }
        JMessageClient.updateUserAvatar(new File(filePath), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {

            }
        });
        if (!TextUtils.isEmpty(sign)) {
            mTvSignature.setText(utf8ToString(sign));
        }
    }

    /**
     * A badge is shown only for a positive count, capped in text at 99: 5 shows "5", 150 shows
     * "99", and 0 hides it.
     */
    @Override
    public void showNosee(int isShow) {
        mIvRead.setVisibility(isShow > 0 ? View.VISIBLE : View.GONE);
        mIvRead.setText(isShow > 99 ? "99" : "" + isShow);
    }

    @Override
    public void addFindFans(String like) {

    }

    /**
     * Replaces the rule list wholesale, so a later call drops rules from an earlier one.
     */
    @Override
    public void getRule(List<RuleListBean.DataBean> list) {
        mBeanList.clear();
        mBeanList.addAll(list);
    }

    /**
     * Asks for camera and storage permission, then dispatches at once: the switch does not wait
     * for or depend on the empty permission callbacks. Choice 1 is the camera and choice 2 the
     * album; other values do nothing.
     */
    @Override
    public void itemsOnClick(int which) {
        super.itemsOnClick(which);
        PermissionSettingHelper.havePermission(this, "相机权限", Manifest.permission.CAMERA, isGranted -> {

        });
        PermissionSettingHelper.havePermission(this, "读取sd卡权限", Manifest.permission.WRITE_EXTERNAL_STORAGE, isGranted -> {

        });
        switch (which) {
            //拍照
            case 1:
                getCustomHelper().onClick(getTakePhoto(), "3");
                break;
            //相册
            case 2:
                getCustomHelper().onClick(getTakePhoto(), "4");
                break;


        }
    }

    /**
     * URL-encodes str as UTF-8: "a b" becomes "a+b", and non-ASCII letters become %XX byte
     * sequences. UTF-8 is a standard charset in Java, so the catch branch does not run in
     * practice.
     */
    public static String stringToUtf8(String str) {
        String result = null;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null str, e.g. the content of a user without a signature, gives null.
     */
    public static String utf8ToString(String str) {
        String result = null;
        try {
            // Reverses stringToUtf8: "a+b" decodes to "a b".
            if (str != null) result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Public entry for refreshing the unread badge from outside; any exception from the presenter
     * is caught and dropped here.
     */
    public void showRedPoint() {
        try {
            mPersenter.showRedPoint();
        } catch (Exception e) {

        }
    }

}

package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.PersonBean;
import com.syvovan.students.https.entity.RuleListBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SPUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.MyFloatButton;
import com.syvovan.students.views.ShowMedalDialog;
import com.syvovan.students.webview.ShareActivity;
import com.syvovan.students.webview.TbsActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.fragment_mine)
public class MineFragment extends BaseFragment {


    @ViewInject(R.id.tv_setting)
    TextView mTvSetting;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.view_bg)
    View mViewBg;
    @ViewInject(R.id.line1)
    View mLine1;
    @ViewInject(R.id.text1)
    TextView mText1;
    @ViewInject(R.id.iv_comment)
    ImageView mIvComment;
    @ViewInject(R.id.iv_read)
    TextView mIvRead;
    @ViewInject(R.id.iv_avatar)
    ImageView mIvAvatar;
    @ViewInject(R.id.tv_name)
    TextView mTvName;
    @ViewInject(R.id.tv_sign)
    TextView mTvSign;
    @ViewInject(R.id.tv_fans)
    TextView mTvFans;
    @ViewInject(R.id.iv_signature)
    ImageView mIvSignature;
    @ViewInject(R.id.tv_signature)
    TextView mTvSignature;
    @ViewInject(R.id.recycler_view_position)
    RecyclerView mRecyclerViewPosition;
    @ViewInject(R.id.layout_medal)
    ImageView mLayoutMedal;
    @ViewInject(R.id.recycler_view_medal)
    RecyclerView mRecyclerViewMedal;
    @ViewInject(R.id.layout_top)
    ConstraintLayout mLayoutTop;
    @ViewInject(R.id.line2)
    View mLine2;
    @ViewInject(R.id.text2)
    TextView mText2;
    @ViewInject(R.id.tv_my_credit)
    TextView mTvMyCredit;
    @ViewInject(R.id.text3)
    TextView mText3;
    @ViewInject(R.id.layout_bottom)
    View mLayoutBottom;
    @ViewInject(R.id.tv_feedback)
    TextView mTvFeedback;
    @ViewInject(R.id.tv_help)
    TextView mTvHelp;
    @ViewInject(R.id.tv_medal)
    TextView mTvMedal;
    @ViewInject(R.id.mYDSFloatImageView)
    MyFloatButton mYDSFloatImageView;

    private List<PersonBean.DataBean.PostBean> mList;
    private CommonAdapter<PersonBean.DataBean.PostBean> mAdapter;
    private List<PersonBean.DataBean.MedalListBean> mMedalList;
    private CommonAdapter<PersonBean.DataBean.MedalListBean> mMedalAdapter;
    private String sign = "";
    private String picUrl = "";
    private String filePath = "";
    private String sigin;

    public static int clike=0;
    private QMUITipDialog dialog;

    private List<RuleListBean.DataBean> mBeanList;
    public static String TITLE ="TITLE";
    public static String TYPE="TYPE";
    public static String RULE="RULE";
    public static String MyIntegral="MyIntegral";
    public static String MyCredit="MyCredit";
    public static String ReceiveLike="ReceiveLike";
    @ViewInject(R.id.tv_my_like)
    TextView mTvMyLike;
    @ViewInject(R.id.tv_my_integral)
    TextView mTvMyIntegral;
    @ViewInject(R.id.tv_organization)
    TextView mTvOrganization;
    private String archivesUrl;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check prevents a duplicate-registration error when the view is created again while
        // the fragment instance lives on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initAdapter();
        // mBeanList must exist before getRule runs and before any rule click, since both read it.
        mBeanList = new ArrayList<>();
        requestData();
        //显示小红点
        showRedPoint();
        getRule();
        // A pull-to-refresh reloads the profile and the badge, but not the rule list.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            requestData();
            //显示小红点
            showRedPoint();
        });
        mSmartFreshLayout.setEnableLoadMore(false);//是否支持加载更多

    }

    @Override
    public void onResume() {
        super.onResume();
        mYDSFloatImageView.setImageViewResource(MyApplication.getApplication(), MyApplication.getApplication().activityIconUrl,75,75);
        // The button shows only when activityMsgToggle is 1. Otherwise it becomes INVISIBLE, so it
        // still takes up its layout space.
        mYDSFloatImageView.setVisibility(MyApplication.getApplication().activityMsgToggle==1?View.VISIBLE:View.INVISIBLE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageRecieved(MessageEvent messageEvent) {
        Bundle bundle = messageEvent.getBundle();
        String messageFlag = messageEvent.getMessageFlag();
        // A null messageFlag throws, because switch on a String calls hashCode on it.
        switch (messageFlag) {
            // This subscriber is sticky, so an UPDATE_MINE_AVATAR event posted before registration
            // is delivered as soon as register runs in onViewCreated. An empty path shows a
            // failure toast and is not uploaded.
            case "UPDATE_MINE_AVATAR": //修改头像
                String filePath = bundle.getString("UPDATE_MINE_AVATAR");
                if (TextUtils.isEmpty(filePath)) {
                    YDSToastHelper.getInstance().showLongToast("更新头像失败!");
                } else {
                    picUrl = filePath;
                    // The new avatar is sent together with the current encoded signature, so the
                    // signature is not blanked on the server.
                    editHeadimgCont(filePath, sign);
                }
                break;
            default:
                break;
        }
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mMedalList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewPosition.setLayoutManager(manager);
        mRecyclerViewMedal.setLayoutManager(manager1);

        mAdapter = new CommonAdapter<PersonBean.DataBean.PostBean>(getActivity(), R.layout.item_person, mList) {
            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.PostBean item, int position) {
                // A null is_rz throws here. A value of "1" shows the badge, and the wider left
                // padding below keeps the text clear of it.
                holder.setVisible(R.id.iv_rz, item.getIs_rz().equals("1"));
                holder.setVisible(R.id.layout_post, true);
                holder.setVisible(R.id.iv_medal, false);
                TextView view = holder.getView(R.id.tv_position);
                if (TextUtils.isEmpty(item.getLevelName())) {
                    view.setText(item.getName());
                } else {
                    view.setText(item.getName() + "-" + item.getLevelName());
                }

                // The left padding is 25dp when the badge is shown and 10dp otherwise. The other
                // sides are fixed at 2dp, 10dp and 2dp.
                view.setPadding(item.getIs_rz().equals("1") ? QMUIDisplayHelper.dp2px(getContext(), 25) : QMUIDisplayHelper.dp2px(getContext(), 10),
                        QMUIDisplayHelper.dp2px(getContext(), 2), QMUIDisplayHelper.dp2px(getContext(), 10), QMUIDisplayHelper.dp2px(getContext(), 2));
            }
        };
        mRecyclerViewPosition.setAdapter(mAdapter);
        // Both adapters share item_person. Each one toggles layout_post and iv_medal so that only
        // its own part shows.
        mMedalAdapter = new CommonAdapter<PersonBean.DataBean.MedalListBean>(getActivity(), R.layout.item_person, mMedalList) {

            @Override
            protected void convert(ViewHolder holder, PersonBean.DataBean.MedalListBean medalListBean, int position) {
                holder.setVisible(R.id.layout_post, false);
                holder.setVisible(R.id.iv_medal, true);
                GlideUtils.setNormalNoPathImg(((ImageView) holder.getView(R.id.iv_medal)), medalListBean.getPic());
            }
        };
        mRecyclerViewMedal.setAdapter(mMedalAdapter);
        mMedalAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShowMedalDialog dialog = new ShowMedalDialog(getActivity());
                dialog.setImgPath(mMedalList.get(position).getPic());
                dialog.setLevel(mMedalList.get(position).getLevel());
                dialog.setContent(mMedalList.get(position).getContent());
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // The dialog window is sized to the full display width and height.
                params.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
                params.height = dialogWindow.getWindowManager().getDefaultDisplay().getHeight();
                dialog.getWindow().setAttributes(params);
                dialog.show();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * The bundle is empty, and nothing in this fragment reads its arguments.
     */
    public static MineFragment newInstance() {
        Bundle compatReplaceBundle = new Bundle();
        MineFragment compatReplaceFrag = new MineFragment();
        compatReplaceFrag.setArguments(compatReplaceBundle);
        return compatReplaceFrag;
    }


    @Event(value = {R.id.iv_avatar, R.id.iv_signature, R.id.tv_sign, R.id.tv_setting, R.id.iv_comment, R.id.tv_download, R.id.tv_my_credit,
            R.id.tv_fans, R.id.tv_my_integral, R.id.tv_feedback, R.id.tv_help, R.id.tv_medal, R.id.tv_my_like,
             R.id.mImageViewMineTrain, R.id.mImageViewMineExperience, R.id.mImageViewMineRank, R.id.mYDSFloatImageView,R.id.mImageViewMineCertificate,
            R.id.mImageViewMineWrong,R.id.mImageViewMineDocument})
    private void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_avatar://用户头像
                // The plain string event is posted before the picker opens. This fragment's
                // subscriber only takes MessageEvent, so it does not receive it here.
                EventBus.getDefault().post("AVATAR_UPDATE");
                ImageSelector.builder()
                        .useCamera(true)
                        .setCrop(true)
                        .setCropRatio(1f)
                        .setSingle(true)
                        .canPreview(true)
                        .start(getActivity(), 9999);
                break;
            case R.id.iv_signature: //签名
                QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(getActivity());
                builder.setInputType(InputType.TYPE_CLASS_TEXT)
                        .setTitle("修改个人签名");
                builder.setPlaceholder("请输入签名");
                builder.setDefaultText(mTvSignature.getText().toString().trim());
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                CharSequence text = builder.getEditText().getText();
                                if (TextUtils.isEmpty(text)) {
                                    Toast.makeText(getActivity(), "请输入签名", Toast.LENGTH_SHORT).show();
                                } else if (text.length() > 50) {
                                    Toast.makeText(getActivity(), "签名在50字以内", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The signature is submitted with the current picUrl, because
                                    // the endpoint takes both fields in one request. It is
                                    // URL-encoded with stringToUtf8, the stored format. The dialog
                                    // closes only after the input passes both checks.
                                    editHeadimgCont(picUrl, stringToUtf8(text.toString()));
                                    dialog.dismiss();
                                }
                            }
                        })
                        .show();
                break;
            case R.id.tv_sign://签到
                sign();
                break;
            case R.id.tv_setting:
                IntentUtils.startActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.iv_comment: //消息
                IntentUtils.startActivity(getActivity(), MessageCenterActivity.class);
                break;
            case R.id.tv_download://我的下载
                IntentUtils.startActivity(getActivity(), MyDownloadActivity.class);
                break;
            case R.id.tv_my_credit://我的学分
                bundle.putString(TYPE, MyCredit);
                // If several rules share the name, the last match wins. If getRule has not
                // finished yet, or nothing matches, the activity starts without RULE or TITLE.
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("学分规则".equals(mBeanList.get(i).getName())){
                        bundle.putString(RULE, mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE, mBeanList.get(i).getName());
                    }
                }
                IntentUtils.startActivity(getContext(), MyCreditActivity.class,bundle);
                break;
            case R.id.tv_my_integral: //我的积分
                bundle.putString(TYPE, MyIntegral);
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("积分规则".equals(mBeanList.get(i).getName())){
                    bundle.putString(RULE, mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE, mBeanList.get(i).getName());
                }
                }
                IntentUtils.startActivity(getContext(), MyIntegralActivity.class,bundle);
                break;
            case R.id.tv_fans://粉丝数
                IntentUtils.startActivity(getActivity(), FansListActivity.class);
                break;
            case R.id.tv_my_like://获赞数
                bundle.putString(TYPE, ReceiveLike);
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("集赞规则".equals(mBeanList.get(i).getName())){
                        bundle.putString(RULE, mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE, mBeanList.get(i).getName());
                }
                }
                IntentUtils.startActivity(getContext(), ReceiveLikeActivity.class,bundle);
                break;
            case R.id.tv_feedback://意见反馈
                IntentUtils.startActivity(getActivity(), FeedbackActivity.class);
                break;
            case R.id.tv_help://帮助中心
                IntentUtils.startActivity(getActivity(), HelpActivity.class);
                break;
            case R.id.tv_medal://勋章
                // When the rule list has no "勋章规则" entry, TbsActivity is started with no title,
                // type or url.
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("勋章规则".equals(mBeanList.get(i).getName())){
                        bundle.putString("title",mBeanList.get(i).getName());
                        bundle.putString("type", "zixun");
                        bundle.putString("url", mBeanList.get(i).getUrlX());
                    }
                }
                IntentUtils.startActivity(getActivity(), TbsActivity.class, bundle);
                break;
            case R.id.mImageViewMineTrain:
                IntentUtils.startActivity(getActivity(), MyTrainReprotActivity.class);
                break;
            case R.id.mImageViewMineExperience:
                IntentUtils.startActivity(getActivity(), MyExperienceCenterActivity.class);
                break;
            case R.id.mImageViewMineRank:
                for (int i = 0; i < mBeanList.size(); i++) {
                    if ("排行榜规则".equals(mBeanList.get(i).getName())){
                        bundle.putString(RULE, mBeanList.get(i).getUrlX());
                        bundle.putString(TITLE, mBeanList.get(i).getName());
                    }
                }
                IntentUtils.startActivity(getActivity(), RankActivity.class,bundle);
                break;
            case R.id.mYDSFloatImageView:
                bundle.putString("url", MyApplication.getApplication().activityMsgUrl);
                IntentUtils.startActivity(getActivity(), ShareActivity.class, bundle);
                break;
            case R.id.mImageViewMineCertificate://我的证书
                IntentUtils.startActivity(getActivity(), CertificateActivity.class);
                break;
            case R.id.mImageViewMineWrong://我的错题集
                IntentUtils.startActivity(getActivity(), ErrorsQuestionActivity.class);
                break;
            case R.id.mImageViewMineDocument://个人档案
                // Nothing happens until a profile load has set a non-empty archivesUrl.
                if(!TextUtils.isEmpty(archivesUrl)){
                    bundle.putString("TITLE", "我的红旗档案");
                    bundle.putString("WEB_URL",archivesUrl);
                    IntentUtils.startActivity(getActivity(), StudentDocumentsActivity.class,bundle);
                }

                break;

        }
    }

    public void requestData() {
        RequestParams params=new RequestParams("https://api.academy.example/app/MeController/getUserInfo");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                PersonBean personBean = HttpManager.initJavaBean(result, PersonBean.class);
                if (null==personBean){
                    return;
                }
                // Only code 200 updates the stored VOD_TIME and USER_ID and refreshes the views.
                // Other codes only show the server message.
                if (personBean.getCode()==200) {
                    SPUtils.saveInt("VOD_TIME",personBean.getData().getVod_time());
                    SPUtils.saveString("USER_ID", personBean.getData().getId());
                    request(personBean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(personBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // The spinner stops in onFinish whether the request succeeded or failed.
                mSmartFreshLayout.finishRefresh();
            }
        });

    }

    public void sign() {
        RequestParams params = new RequestParams("https://api.academy.example/app/IndexController/punchTheClock");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = HttpManager.initJavaBean(result, BaseBean.class);
                if (null == baseBean) {
                    return;
                }
                if (baseBean.getCode() == 200) {
                    // The order matters: sign(true, ...) runs while clike is still 0, so a first
                    // successful punch does not trigger requestData here. Only calls after that
                    // see clike > 0.
                    sign(true, baseBean.getMsg());
                    clike=1;
                } else {
                    YDSToastHelper.getInstance().showLongToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
    public void getRule() {
        RequestParams params=new RequestParams("https://api.academy.example/app/UpgradeController/get_object_message");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                RuleListBean ruleListBean = HttpManager.initJavaBean(result, RuleListBean.class);
                if (null==ruleListBean){
                    return;
                }
                if (ruleListBean.getCode()==200) {
                    // The list is replaced only on success, so a failed fetch keeps the earlier
                    // rules.
                    mBeanList.clear();
                    mBeanList.addAll(ruleListBean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(ruleListBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * 头像修改提交
     */
    public void editHeadimgCont(String pic, String sign) {
        RequestParams params = new RequestParams("https://api.academy.example/app/MeController/editHeadimgCont");
        params.addParameter("head_img", pic);
        params.addParameter("content", sign);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = HttpManager.initJavaBean(result, BaseBean.class);
                if (null == baseBean) {
                    return;
                }
                if (baseBean.getCode() == 200) {
                    isSuccess(pic, sign);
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
     * 显示小红点
     */
    public void showRedPoint() {
        RequestParams params = new RequestParams("https://api.academy.example/app/MeController/get_all_nosee_num");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Any missing key or malformed JSON is only printed. When that happens the badge
                // keeps its previous state.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                String message = jsonObject.getString("msg");
                if (code == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    int num = data.getInt("num");
                    mIvRead.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    // The count is capped at "99" for display. A count of 0 hides the badge, but
                    // its text is still set.
                    mIvRead.setText(num > 99 ? "99" : num + "");
                } else {
                    YDSToastHelper.getInstance().showLongToast(message);
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 请求成功
     */
    public void request(PersonBean.DataBean data) {
        mTvFans.setText(UIUtils.saveOne(data.getFans_num()));//粉丝数
        YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), data.getHead_img(), mIvAvatar, 5, -1, -1);
        if (null!=data.getOrg()){
            mTvOrganization.setText(data.getOrg().getName());
        }else {
            mTvOrganization.setText("");
        }
        mTvName.setText(data.getTruename());
        mTvMyCredit.setText(UIUtils.saveOne(data.getGivecredit()));//我的学分
        mTvMyIntegral.setText(UIUtils.saveOne(data.getPoint()));//积分
        mTvMyLike.setText(UIUtils.saveOne(data.getGoog_num()));//集赞
        // The signature is stored URL-encoded, so it is decoded for display. For example,
        // "%E4%BD%A0" becomes "你" and "+" becomes a space. A null content (no signature) shows
        // nothing; a malformed escape throws before the assignments below.
        mTvSignature.setText(utf8ToString(data.getContent()));
        // An is_clock value of "1" clears the reminder text. Any other value shows it. A null
        // is_clock throws here, before the lists, picUrl, sign and archivesUrl are updated.
        mTvSign.setText(data.getIs_clock().equals("1") ? "" : "要记得每天打卡哦～");
        sigin = utf8ToString(data.getContent());
        // Both lists are cleared and refilled in place, because each adapter holds a reference to
        // the same list object. Assigning a new list would leave the adapters showing old data.
        mList.clear();
        mMedalList.clear();
        // A null post or medal_list throws on addAll after the lists have already been cleared.
        mList.addAll(data.getPost());
        mAdapter.notifyDataSetChanged();
        mMedalList.addAll(data.getMedal_list());
        mMedalAdapter.notifyDataSetChanged();
        // picUrl must follow the server after each refresh, because editing the signature resends
        // picUrl as head_img. A stale value would overwrite the avatar.
        picUrl = data.getHead_img();
        // The raw encoded content is kept as is, so that a later avatar change sends the signature
        // back unchanged. sigin holds the decoded form.
        sign = data.getContent();
        archivesUrl=data.getArchives_url();
    }

    /**
     * 签到
     *
     * @param isSign false 通知只是刷新数据
     */
    public void sign(boolean isSign, String msg) {
        mTvSign.setText(isSign ? "" : "要记得每天打卡哦～");
        if (isSign) {
            dialog = new QMUITipDialog.Builder(getActivity())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(msg)
                    .create();
            dialog.show();
            Handler handler = new Handler();
            // Hides the success tip after 2000 ms. The handler is built on the calling thread,
            // which is the main thread when sign is called from the request callback, so
            // splashhandler runs there too.
            handler.postDelayed(new splashhandler(), 2000);
        }
        // clike is a static field that is only ever set to 1, after a successful punch. From then
        // on, every call here reloads the profile for every MineFragment instance for the rest of
        // the process.
        if (clike>0){
            requestData();
        }
    }

    /**
     * 提交成功
     */
    public void isSuccess(String pic, String sign) {
        if (!TextUtils.isEmpty(pic)) {
            PreferencesUtils.putString("AVATAR", pic);
            // After a successful save, an empty pic or sign leaves the shown value and the stored
            // avatar unchanged.
            YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), pic, mIvAvatar, 5, -1, -1);
        }
        if (!TextUtils.isEmpty(sign)) {
            // The sign argument is shown decoded here. The signature dialog passes the typed
            // text encoded with stringToUtf8, so it shows as typed.
            mTvSignature.setText(utf8ToString(sign));
        }
    }

    /**
     * 字符串转utf8
     */
    public static String stringToUtf8(String str) {
        String utf = null;
        try {
            utf = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return utf;
    }

    /**
     * utf8转字符串
     */
    public static String utf8ToString(String str) {
        // This returns null for a null str, e.g. the content of a user without a signature.
        String string = null;
        try {
            if (str != null) string = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return string;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens in onDestroy, not onDestroyView. A sticky event arriving between
        // the two would touch views that are no longer attached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public class splashhandler implements Runnable {

        @Override
        public void run() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

/*
 * Shows the pre-enrollment details for one offline training, identified by the offline_id extra,
 * and sends the user on to enrollment, course study, file viewing, dialing or QR scanning.
 * onCreate sets up the list adapter, a finishing broadcast receiver and the retry handler.
 * onResume fetches the training data each time the screen comes back, and freshbeforeData fills
 * the header, phone rows, scope text and course list from that response. The fields isSignup and
 * filePath are written only by freshbeforeData and read by the click handler, so enroll and
 * see-more act on the latest loaded response. Scan results return through onActivityResult and are
 * dispatched on the scanned JSON's type to sign-in, the shift check or a web page.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.BrowserFileActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.CheckTrainInfoBean;
import com.syvovan.students.https.entity.SQBean;
import com.syvovan.students.https.entity.TrainBeforeBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.zxing.android.CaptureActivity;
import com.syvovan.students.utils.zxing.bean.ZxingConfig;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.views.MyListView;
import com.syvovan.students.webview.TbsActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_train_before_enroll)
public class TrainBeforeEnrollActivity extends BaseActivity {

    /**
     * These views are used in onCreate right after super.onCreate, so they must already be
     * injected by that point.
     */
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.iv_pic_bg)
    ImageView mIvPicBg;
    @ViewInject(R.id.tv_time)
    TextView mTvTime;
    @ViewInject(R.id.tv_address)
    TextView mTvAddress;
    @ViewInject(R.id.tv_scope)
    TextView mTvScope;
    @ViewInject(R.id.tv_see_more)
    TextView mTvSeeMore;
    @ViewInject(R.id.tv_course_title)
    TextView mTvCourseTitle;
    @ViewInject(R.id.tv_tip)
    TextView mTvTip;
    @ViewInject(R.id.list_view)
    MyListView mListView;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.ll_tel)
    LinearLayout mLl_tel;

    /**
     * The adapter is built over mList itself, so mList is cleared and refilled in place rather
     * than replaced, and the adapter always sees the current rows.
     */
    private CommonAdapter<TrainBeforeBean.DataBean.CourseListBean> mAdapter;
    private List<TrainBeforeBean.DataBean.CourseListBean> mList;
    /**
     * Stays empty until a response carries at least one upfile, and the see-more handler treats
     * empty as no file. It is not reset between refreshes, so a later response without files keeps
     * the earlier path.
     */
    private String filePath = "";
    private String fileName = "";
    /**
     * Overwritten on every refresh and null before the first response arrives, in which case
     * enrollment is not blocked.
     */
    private String isSignup;//no 表示还有预习课程未完成
    /**
     * Read once from the launching extras and reused by onResume and the enroll button.
     */
    private String offline_id;
    /**
     * Defaults to "0" when the extra is absent, and is forwarded unchanged to the server and to
     * the next screens.
     */
    private String show_area;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText(UIUtils.getString(R.string.train_detail_title));
        // The adapter must exist before the first request completes, because freshbeforeData
        // writes into mList and notifies mAdapter.
        initAdapter();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity instance.
        initBroadcast();

        // getExtras is expected to be non-null; a launch without extras fails at the next line.
        Bundle Extra = getIntent().getExtras();
        offline_id = Extra.getString("offline_id");
        show_area = Extra.getString("SHOW_AREA", "0");

        // Retry reads offline_id from the intent again, which matches the field because the field
        // is only assigned above.
        mEmptyView.setOnEmptyClickListener(view ->
                requestBeforeData(getIntent().getExtras().getString("offline_id"), show_area));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading in onResume instead of only in onCreate reloads course statuses and is_singup
        // after the user returns from a course or the form, so the enroll check sees current
        // values; it also covers the first start.
        requestBeforeData(offline_id, show_area);
    }

    /**
     * The four listed ids are bound through the xUtils Event annotation, which calls this private
     * method reflectively.
     */
    @Event(value = {R.id.head_back, R.id.iv_enroll, R.id.tv_see_more, R.id.iv_sq})
    private void onViewClicked(View view) {
        // One bundle is created per click and filled only by the branches that open another
        // screen.
        Bundle mBundle = new Bundle();
        switch (view.getId()) {
            case R.id.head_back:
                finish();
                break;

            case R.id.iv_enroll://报名
                // Only the exact value "no" blocks enrollment; null or any other value lets the
                // user continue to the form.
                if("no".equals(isSignup)){
                    YDSToastHelper.getInstance().showLongToast("还有预习课程未完成");

                }else{
                    mBundle.putString("offline_id",offline_id);
                    mBundle.putString("SHOW_AREA", show_area);
                    IntentUtils.startActivity(this, InformationSheetActivity.class, mBundle);
                }



                break;

            case R.id.iv_sq://扫一扫
                // The scanner is started for a result, and its payload is handled in
                // onActivityResult under REQUEST_CODE_SCAN.
                Intent intent = new Intent(this, CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(false);//是否震动
                config.setDecodeBarCode(false);//是否扫描条形码
                config.setFullScreenScan(false);//是否全屏扫描
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;

            case R.id.tv_see_more://查看更多详情
                // filePath is empty until a response includes an upfile, so this toast also
                // appears if tapped before the first load finishes.
                if (TextUtils.isEmpty(filePath)) {
                    YDSToastHelper.getInstance().showLongToast("详情文件不存在");
                } else {
                    mBundle.putString("title", "文件详情");
                    mBundle.putString("url", filePath);
                    mBundle.putBoolean("isOpenFile", true);
                    IntentUtils.startActivity(this, BrowserFileActivity.class, mBundle);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each row shows the course title and a status button. Only status "start" gets a go-study
     * action; every other status, including unknown ones, renders as finished.
     */
    private void initAdapter() {
        mList = new ArrayList<>();

        mAdapter = new CommonAdapter<TrainBeforeBean.DataBean.CourseListBean>(this, R.layout.item_train_course, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, TrainBeforeBean.DataBean.CourseListBean item, int position) {
                // Reads from mList by position instead of the item argument; both refer to the
                // same element since the adapter wraps mList.
                viewHolder.setText(R.id.tv_course_title, mList.get(position).getTitle());
                switch (mList.get(position).getStatus()) {
                    case "start":
                        viewHolder.setBackgroundRes(R.id.tv_learn, R.drawable.shape_round_blue_12);
                        viewHolder.setTextColorRes(R.id.tv_learn, R.color.white);
                        viewHolder.setText(R.id.tv_learn, "去学习");
                        viewHolder.setOnClickListener(R.id.tv_learn, view -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("course_id", mList.get(position).getId());
                            IntentUtils.startActivity(TrainBeforeEnrollActivity.this, CourseDetailActivity.class, bundle);
                        });
                        break;

                    default:
                        viewHolder.setBackgroundRes(R.id.tv_learn, R.drawable.shape_round_blue_strocket_12);
                        viewHolder.setTextColorRes(R.id.tv_learn, R.color.theme_red);
                        viewHolder.setText(R.id.tv_learn, "已完成");
                        // The empty listener replaces any listener a recycled row may still carry
                        // from a "start" item, so a finished course's button does nothing.
                        viewHolder.setOnClickListener(R.id.tv_learn, view -> {

                        });
                        break;
                }
            }
        };

        mListView.setAdapter(mAdapter);
        // Row taps open the course detail for any status, including finished courses whose button
        // is inert.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", mList.get(position).getId());
                IntentUtils.startActivity(TrainBeforeEnrollActivity.this, CourseDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 请求培训前数据
     */
    public void requestBeforeData(String offline_id, String show_area) {
        // Posts offline_id and show_area. On code 200 the payload fills the screen, any other code
        // toasts the server message, and a response that cannot be parsed is ignored.
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/getOfflinemessage");
        params.addParameter("offline_id", offline_id);
        params.addParameter("show_area", show_area);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                TrainBeforeBean mTrainBeforeBean = HttpManager.initJavaBean(response, TrainBeforeBean.class);
                if (mTrainBeforeBean == null) {
                    return;
                }
                if (mTrainBeforeBean.getCode() == 200) {
                    freshbeforeData(mTrainBeforeBean.getData());
                } else {
                    YDSToastHelper.getInstance().showLongToast(mTrainBeforeBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 签到
     */
    public void sign(String off_id, String sign_type, String time) {
        // Sends the scanned training id, sign type and time as offid, type and time. The server
        // message is toasted whatever the result code, and a response that fails to parse shows
        // nothing.
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/offline_sign");
        params.addParameter("offid", off_id);
        params.addParameter("type", sign_type);
        params.addParameter("time", time);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseBean mBaseBean = HttpManager.initJavaBean(response, BaseBean.class);
                if (mBaseBean == null) {
                    return;
                }
                YDSToastHelper.getInstance().showLongToast(mBaseBean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 校验用户是否在扫码所得的班次中
     */
    public void isSignUp(String off_id, String shift_id, SQBean sqBean) {
        // Asks whether the current user belongs to the scanned shift and only toasts the server's
        // reply.
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/check_user_in_ihifts");
        params.addParameter("off_id", off_id);
        params.addParameter("shift_id", shift_id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                BaseBean mBaseBean = HttpManager.initJavaBean(response, BaseBean.class);
                if (mBaseBean == null) {
                    return;
                }
                YDSToastHelper.getInstance().showLongToast(mBaseBean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 注销监听
     */
    private void unregisterReceiver() {
        // myBroadcast is set in initBroadcast during onCreate; the null check covers a destroy
        // that happens before it was assigned.
        if (myBroadcast != null)
            unregisterReceiver(myBroadcast);
    }

    /**
     * 初始化广播接收者
     */
    private void initBroadcast() {
        // Any broadcast carrying this action finishes this activity while the receiver is
        // registered.
        IntentFilter mFilter = new IntentFilter();
        myBroadcast = new MyBroadcastReciver();
        mFilter.addAction("com.app.action.broadcast_train_before_finish");
        registerReceiver(myBroadcast, mFilter);
    }

    private MyBroadcastReciver myBroadcast;

    public class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared with the string on the right, so delivery of an intent with
            // no action would throw here; the filter only admits this one action.
            if (intent.getAction().equals("com.app.action.broadcast_train_before_finish")) {
                finish();
            }
        }
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void freshbeforeData(final TrainBeforeBean.DataBean data) {
        // The cover click handler is replaced on every refresh and captures this response's data,
        // so the viewer opens the latest cover.
        GlideUtils.setNormalNoPathImg(mIvPicBg, data.getCover_sb());

        mIvPicBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BigImagePagerActivity receives a one-element array and starts at index 0.
                String[] cover_sb = {data.getCover_sb()};

                Intent intent = new Intent(TrainBeforeEnrollActivity.this, BigImagePagerActivity.class);
                intent.putExtra("image_urls", cover_sb);
                intent.putExtra("image_index",0);
                startActivity(intent);
            }
        });

        // Null dates print as "null" through string concatenation.
        mTvTime.setText(data.getStartdate() + "至" + data.getEnddate());

        String tel = data.getTel();
        // Old phone rows are removed first, because this method runs on every onResume and would
        // otherwise stack duplicates.
        mLl_tel.removeAllViews();
        if (!TextUtils.isEmpty(tel)) {
            // Comma-separated numbers get one dialable row each. For "111,222" split yields two
            // rows that open the dialer with tel:111 and tel:222. Parts are not trimmed, so a
            // space after a comma stays in both the text and the URI.
            if (tel.contains(",")) {
                String[] split = tel.split(",");
                for (final String phoneNum : split) {
                    TextView view = new TextView(this);
                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in raw pixels, not dp, so the spacing varies with screen
                    // density.
                    layoutParams.setMargins(0, 25, 0, 0);
                    view.setLayoutParams(layoutParams);
                    view.setText(phoneNum);
                    view.setTextColor(Color.parseColor("#1271ca"));
                    mLl_tel.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL only prefills the dialer and does not place the call
                            // itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phoneNum);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });

                }
            } else {
                // A number without commas gets the same styling as a single row.
                TextView view = new TextView(this);
                FrameLayout.LayoutParams layoutParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 25, 0, 0);
                view.setLayoutParams(layoutParams);
                view.setText(tel);
                view.setTextColor(Color.parseColor("#1271ca"));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + tel);
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
                mLl_tel.addView(view);
            }

        }
        mTvAddress.setText(data.getAddress());

        // Post names come one per line, then org names follow on a new line. For posts [A, B] and
        // org [X] the scope reads "A\nB\nX". Both lists are dereferenced directly, so the response
        // must include them.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.getPosts().size(); i++) {
            if (i == 0) {
                stringBuilder.append(data.getPosts().get(i).getName());
            } else {
                stringBuilder.append("\n" + data.getPosts().get(i).getName());
            }
        }
        for (int i = 0; i < data.getOrg().size(); i++) {
            if (i == 0) {
                // The separating newline is added only when posts were written, so an org-only
                // scope starts without a blank line.
                if (data.getPosts().size() > 0) {
                    stringBuilder.append("\n");
                }
            }
            stringBuilder.append(data.getOrg().get(i).getName());
        }
        mTvScope.setText(stringBuilder.toString());

        // Cleared before the course check, so an empty course list leaves no stale rows behind.
        mList.clear();
        //带学文件 路径
        if (data.getUpfiles() != null && !data.getUpfiles().isEmpty()) {
            // Only the first uploaded file is used for see-more.
            filePath = data.getUpfiles().get(0).getPath();
            fileName = data.getUpfiles().get(0).getName();
        }

        // Refreshed on every load, so the enroll check follows the latest server state.
        isSignup=data.getIs_singup();

        List<TrainBeforeBean.DataBean.CourseListBean> courseList = data.getCourse_list();
        // With no courses, the title, tip and list are hidden together.
        if (courseList == null || courseList.isEmpty()) {
            mTvCourseTitle.setVisibility(View.GONE);
            mTvTip.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        } else {
            mTvCourseTitle.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);

            mList.addAll(data.getCourse_list());
            // The list is notified only here. In the empty branch the hidden list keeps an adapter
            // over the already cleared mList.
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 检查用户报名情况：未分到班次则填写报名表，否则进入报名后页面
     */
    private void checkTrainInfo(String off_id) {
        // An empty shift opens the enrollment form. A shift id means the user is already placed,
        // so TrainAfterEnrollActivity receives it as shift_id along with offline_id and SHOW_AREA.
        // A null body or null data does nothing.
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/checkUserRain");
        params.addParameter("offid", off_id);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                CheckTrainInfoBean mCheckTrainInfoBean = HttpManager.initJavaBean(response, CheckTrainInfoBean.class);
                if (mCheckTrainInfoBean == null) {
                    return;
                }
                CheckTrainInfoBean.Data mData = mCheckTrainInfoBean.getData();
                if (mData == null) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("offline_id", off_id);
                mBundle.putString("SHOW_AREA", show_area);

                if (TextUtils.isEmpty(mData.getShift())) {
                    IntentUtils.startActivity(TrainBeforeEnrollActivity.this, InformationSheetActivity.class, mBundle);
                } else {
                    mBundle.putString("shift_id", mData.getShift());
                    IntentUtils.startActivity(TrainBeforeEnrollActivity.this, TrainAfterEnrollActivity.class, mBundle);
                }


            }
        });
    }

    private Dialog dlg;

    /**
     * On first use this builds a non-cancelable dialog with a transparent window background and a
     * loading label; later calls reuse it when it is hidden.
     */
    protected void showFileLoadingProgressDialog() {
        if (dlg != null && !dlg.isShowing()) {
            dlg.show();
        } else {
            dlg = new Dialog(this, R.style.progress_dialog);
            dlg.setContentView(R.layout.common_loading);
            dlg.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dlg.setCancelable(false);
            TextView text = (TextView) dlg.findViewById(R.id.loadingmsg);
            text.setText(com.syvovan.students.R.string.loading);
            dlg.show();
        }
    }

    /**
     * Does nothing if no dialog was ever created.
     */
    protected void dismissFileLoadingProgressDialog() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    // 提示框
    private QMUITipDialog dialog;

    /**
     * Requires showFileLoadingProgressDialog to have run first, since it reads the label from dlg.
     */
    private void setProgressDialogFraction(String progressText) {
        TextView text = (TextView) dlg.findViewById(R.id.loadingmsg);
        text.setText(progressText);
    }

    /**
     * Matched in onActivityResult to recognize the scanner's result.
     */
    public static int REQUEST_CODE_SCAN = 200;

    // 扫一扫返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
                // The fallback tip is built before parsing, so both the unknown-type branch and
                // the failure branch can show it.
                dialog = new QMUITipDialog.Builder(this).setTipWord("无法识别该二维码").setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).create();

                if (data != null) {
                    // The scanner returns its text under codedContent. That text is parsed as JSON
                    // into SQBean, whose type field selects sign, test, h5 or the fallback tip.
                    String mCodeStr = data.getStringExtra("codedContent");
                    try {
                        // Text that is not valid JSON throws and is handled by the catch below,
                        // which shows the same tip.
                        SQBean mSQBean = JSON.parseObject(mCodeStr, SQBean.class);
                        if ("sign".equals(mSQBean.getType())) {
                            sign(mSQBean.getOff_id(), mSQBean.getSign_type(), mSQBean.getTime());
                        } else if ("test".equals(mSQBean.getType())) {
                            isSignUp(mSQBean.getOff_id(), mSQBean.getShift_id(), mSQBean);
                        } else if ("h5".equals(mSQBean.getType())) {
                            // h5 codes open the scanned URL in TbsActivity with the fixed type
                            // zixun and the scanned title.
                            Bundle mBundle = new Bundle();
                            mBundle.putString("title", mSQBean.getTitle());
                            mBundle.putString("type", "zixun");
                            mBundle.putString("url", mSQBean.getUrl());
                            IntentUtils.startActivity(TrainBeforeEnrollActivity.this, TbsActivity.class, mBundle);
                        } else {
                            dialog.show();
                            // The tip closes itself after 2000 ms through splashhandler.
                            new Handler().postDelayed(new splashhandler(), 2000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.show();
                        new Handler().postDelayed(new splashhandler(), 2000);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver();
    }

    /**
     * Dismisses whatever tip dialog the field holds when it runs, which is the one created by the
     * most recent scan.
     */
    public class splashhandler implements Runnable {
        @Override
        public void run() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

/*
 * Shows one offline training before the user enrolls, using the offline_id extra to pick the
 * training. Every onResume asks TrainPresenter for the training's data, which comes back through
 * freshbeforeData. That callback fills the cover image, dates, phone numbers, address, scope,
 * course list, the first attached file and the sign-up flag. Taps go through onViewClicked:
 * enrolling is blocked while isSignup is "no", the scan button opens a QR scanner whose result
 * onActivityResult dispatches by type, and see-more downloads the attached file behind a progress
 * dialog before opening it. A broadcast with the finish action closes the screen, and its receiver
 * is unregistered in onDestroy.
 */
package com.syvovan.students.ui.offline.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.RainInfoBean;
import com.syvovan.students.bean.SQBean;
import com.syvovan.students.bean.TrainAfterBean;
import com.syvovan.students.bean.TrainBeforeBean;
import com.syvovan.students.contract.TrainAfterContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.presenter.TrainPresenter;
import com.syvovan.students.ui.course.activity.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_course.PDFActivity;
import com.syvovan.students.ui.photo.BigImagePagerActivity;
import com.syvovan.students.utils.ConstUtils;
import com.syvovan.students.utils.Constants;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.view.EmptyView;
import com.syvovan.students.view.MyListView;
import com.syvovan.students.webview.TbsActivity;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.common.Constant;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名之前的页面，培训的详情
 */

public class TrainBeforeEnrollActivity extends BaseActivity<TrainPresenter> implements TrainAfterContract.TrainAfterView {

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.right_icon_btn)
    ImageButton mRightIconBtn;
    @BindView(R.id.iv_pic_bg)
    QMUIRadiusImageView mIvPicBg;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_scope)
    TextView mTvScope;
    @BindView(R.id.tv_course_title)
    TextView mTvCourseTitle;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.list_view)
    MyListView mListView;
    /**
     * Request code for the QR scanner; onActivityResult acts only on results carrying this code.
     */
    public static int REQUEST_CODE_SCAN = 200;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.tv_see_more)
    TextView mTvSeeMore;
    @BindView(R.id.ll_tel)
    LinearLayout mLl_tel;
    /**
     * Backing list for mAdapter; freshbeforeData clears and refills it in place, so the adapter
     * keeps reading the same list object.
     */
    private List<TrainBeforeBean.DataBean.CourseListBean> mList;
    private CommonAdapter<TrainBeforeBean.DataBean.CourseListBean> mAdapter;

    /**
     * Held so that onDestroy unregisters the same instance that initBroadcast registered.
     */
    private MyBroadcastReciver myBroadcast;
    private String offline_id;
    /**
     * Path and name of the first attached file from the latest data; while filePath is still the
     * empty default, the see-more tap shows a toast instead of downloading.
     */
    private String filePath = "";
    private String fileName = "";
    /**
     * Download progress dialog, created on first use by showFileLoadingProgressDialog and reused
     * after that.
     */
    private Dialog dlg;
    /**
     * Sign-up flag from the latest data; it stays null until the first response arrives.
     */
    private String isSignup;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_before_enroll;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new TrainPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mPresenter.createdTitle();
        initAdapter();
        initBroadcast();
        // The starting intent must carry extras; offline_id is kept here for onResume and for the
        // enroll tap.
        offline_id = getIntent().getExtras().getString("offline_id");
        mRightIconBtn.setImageResource(R.mipmap.icon_scan);

        // Retrying from the empty view reads offline_id from the intent again and sends the same
        // request that onResume sends.
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestBeforeData(getIntent().getExtras().getString("offline_id")));
    }

    /**
     * Builds the course list adapter over mList and binds it to the list view; the rows show
     * whatever freshbeforeData last put into mList.
     */
    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<TrainBeforeBean.DataBean.CourseListBean>(this, R.layout.item_train_course, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, TrainBeforeBean.DataBean.CourseListBean item, int position) {
                viewHolder.setText(R.id.tv_course_title, mList.get(position).getTitle());
                // Status "start" shows a filled blue "去学习" button that opens the course; any other
                // status shows the outlined "已完成" label instead.
                switch (mList.get(position).getStatus()) {
                    case "start":
                        viewHolder.setBackgroundRes(R.id.tv_learn, R.drawable.shape_round_blue_12);
                        viewHolder.setTextColorRes(R.id.tv_learn, R.color.white);
                        viewHolder.setText(R.id.tv_learn, "去学习");
                        viewHolder.setOnClickListener(R.id.tv_learn, v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("course_id", mList.get(position).getId());
                            IntentUtils.startActivity(TrainBeforeEnrollActivity.this, CourseDetailActivity.class, bundle);
                        });
                        break;
                    default:
                        viewHolder.setBackgroundRes(R.id.tv_learn, R.drawable.shape_round_blue_strocket_12);
                        viewHolder.setTextColorRes(R.id.tv_learn, R.color.theme_red);
                        viewHolder.setText(R.id.tv_learn, "已完成");
                        // This empty listener replaces one that a reused row view may still carry
                        // from a "start" item, so tapping a finished label does nothing.
                        viewHolder.setOnClickListener(R.id.tv_learn, v -> {

                        });
                        break;
                }

            }
        };
        mListView.setAdapter(mAdapter);

        // A tap anywhere on a row opens the course detail whatever its status; only the button
        // depends on the status.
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
     * Unregisters only when initBroadcast has created the receiver.
     */
    private void unregisterReceiver() {
        if (myBroadcast != null) {
            unregisterReceiver(myBroadcast);
        }
    }

    /**
     * Registers the receiver for the finish action; initView calls this, and onDestroy undoes it.
     */
    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        myBroadcast = new MyBroadcastReciver();
        intentFilter.addAction("com.app.action.broadcast_train_before_finish");
        registerReceiver(myBroadcast, intentFilter);

    }


    /**
     * Finishes the enclosing activity when any broadcast with the finish action reaches it.
     */
    public class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.app.action.broadcast_train_before_finish")) {
                TrainBeforeEnrollActivity.this.finish();

            }
        }
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void LoadCompleted(boolean hasFinish) {

    }

    @Override
    public void onError(String err, int code) {
        ToastUtils.showShort(err);
    }

    @Override
    public <D> void onSuccess(D data) {
    }

    /**
     * A failed or empty load shows the error state of mEmptyView, and a click on that view retries
     * the request.
     */
    @Override
    public void showEmpty() {
        mEmptyView.showError();
    }

    /**
     * Ties presenter subscriptions to this activity's lifecycle through RxLifecycle, so they end
     * along with the screen.
     */
    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showShort(toast);
    }

    @Override
    public void JumpToTest(SQBean sq) {

    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void freshAfterData(TrainAfterBean.DataBean data) {

    }

    /**
     * Fills the screen from one training's data; it runs again after every onResume request, so
     * each step resets whatever it sets.
     */
    @Override
    public void freshbeforeData(TrainBeforeBean.DataBean data) {

        Log.i("DevLog", "is_singup = " + data.getIs_singup());
        GlideUtils.setNormalNoPathImg(mIvPicBg, data.getCover_sb());
        // Tapping the cover opens a full-screen viewer holding only that image, at index 0.
        mIvPicBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] imgs = {data.getCover_sb()};
                Intent intent = new Intent(mContext, BigImagePagerActivity.class);
                intent.putExtra("image_urls", imgs);
                intent.putExtra("image_index", 0);
                mContext.startActivity(intent);
            }
        });
        // Shown as start followed by "至" and then end.
        mTvTime.setText(data.getStartdate() + "至" + data.getEnddate());
        String tel = data.getTel();
        // The old phone views are removed first because this method runs again on each resume.
        mLl_tel.removeAllViews();
        if (!TextUtils.isEmpty(tel)) {
            // Several numbers arrive separated by commas: "111,222" gives two blue TextViews, each
            // opening the dialer with its own number; ACTION_DIAL only fills in the dialer and
            // places no call.
            if (tel.contains(",")) {
                String[] tels = tel.split(",");
                for (String t : tels) {
                    TextView tv_tel = new TextView(this);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins are in pixels, so each number sits 25 px below the one before it.
                    params.setMargins(0, 25, 0, 0);
                    tv_tel.setLayoutParams(params);
                    tv_tel.setText(t);
                    tv_tel.setTextColor(Color.parseColor("#1271ca"));
                    mLl_tel.addView(tv_tel);

                    tv_tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data2 = Uri.parse("tel:" + t);
                            intent.setData(data2);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                // A single number gets the same styling and the same dialer action.
                TextView tv_tel = new TextView(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 25, 0, 0);
                tv_tel.setLayoutParams(params);
                tv_tel.setText(tel);
                tv_tel.setTextColor(Color.parseColor("#1271ca"));
                tv_tel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data2 = Uri.parse("tel:" + tel);
                        intent.setData(data2);
                        startActivity(intent);
                    }
                });
                mLl_tel.addView(tv_tel);
            }
        }
        mTvAddress.setText(data.getAddress());
        // Post names go one per line, then one line break comes before the org names, which are
        // joined with no separator. For example, posts [A, B] and orgs [C, D] give "A\nB\nCD",
        // while no posts with orgs [C] gives just "C".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.getPosts().size(); i++) {
            if (i == 0) {
                sb.append(data.getPosts().get(i).getName());
            } else {
                sb.append("\n" + data.getPosts().get(i).getName());
            }
        }
        for (int i = 0; i < data.getOrg().size(); i++) {
            if (i == 0 && data.getPosts().size() > 0) {
                sb.append("\n");
            }
            sb.append(data.getOrg().get(i).getName());
        }

        mTvScope.setText(sb.toString());

        // The list is emptied before it is refilled, so repeated loads do not stack duplicate
        // rows.
        mList.clear();
        if (data.getUpfiles() != null && !data.getUpfiles().isEmpty()) {
            // Only the first uploaded file is kept. If the field is null or empty, the previous
            // filePath and fileName stay in place.
            filePath = data.getUpfiles().get(0).getPath();
            fileName = data.getUpfiles().get(0).getName();
        }
        isSignup = data.getIs_singup();
        // A null course list hides the title, tip and list. A non-null list, even an empty one,
        // shows them and refills the adapter.
        if (data.getCourse_list() == null) {
            mTvCourseTitle.setVisibility(View.GONE);
            mTvTip.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
        } else {
            mTvCourseTitle.setVisibility(View.VISIBLE);
            mTvTip.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mList.addAll(data.getCourse_list());
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void freshFinishData(TrainAfterBean.DataBean data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles taps on the enroll image, the scan button and the see-more text.
     */
    @OnClick({R.id.iv_enroll, R.id.right_icon_btn, R.id.tv_see_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_enroll:
                // Only the exact value "no" blocks enrolling. A null flag before the first load,
                // or any other value, opens InformationSheetActivity with offline_id.
                if ("no".equals(isSignup)) {
                    ToastUtils.showShort("还有预习课程未完成");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("offline_id", offline_id);
                    IntentUtils.startActivity(this, InformationSheetActivity.class, bundle);
                }
                break;
            case R.id.right_icon_btn:
                //扫描二维码
                Intent intent = new Intent(this, CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//设置声音
                config.setShake(false);//设置震动
                config.setDecodeBarCode(false);//设置是否扫描条形码
                config.setFullScreenScan(false);//设置全屏扫码
                intent.putExtra("zxingConfig", config);
                // The scan result returns to onActivityResult under REQUEST_CODE_SCAN.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            case R.id.tv_see_more:
                // filePath stays empty until a response carries at least one upfile.
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showLong("详情文件不存在");
                    return;
                }
                copyNetFileToAppFiles(filePath);
                break;
        }

    }

    private void checkTrainInfo(String id) {
        ISubscriber<RainInfoBean> subscriber1 = new ISubscriber<RainInfoBean>() {
            @Override
            public void code200(RainInfoBean result) {
                Bundle bundle = new Bundle();
                bundle.putString("offline_id", id);
                if (TextUtils.isEmpty(result.getData().getShift())) {
                    //进入信息录入页面
                    IntentUtils.startActivity(TrainBeforeEnrollActivity.this, InformationSheetActivity.class, bundle);
                } else {
                    //进入报名二维码页面
                    bundle.putString("shift_id", result.getData().getShift());
                    Log.i("DevLog", "id = "+id+"  "+result.getData().getShift());
                    IntentUtils.startActivity(TrainBeforeEnrollActivity.this, TrainAfterEnrollActivity.class, bundle);
                }
            }


            @Override
            public void code300(RainInfoBean result) {
                Log.e("~~~~", "~~~~");
            }

            @Override
            public void error(String err, int code) {
                Log.e("~~~~", "~~~~");

            }

            @Override
            public void success(RainInfoBean result) {
                Log.e("~~~~", "~~~~");

            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().checkUserRain(id), bindAutoDispose())
                .subscribe(subscriber1);
    }

    /**
     * Downloads the file at netFileUrl into BASE_DOWNLOAD_DIR under a name built from
     * ConstUtils.generateFileUrlMd5 of the URL. Once the download completes, it opens the saved
     * file in PDFActivity with fileName as the title.
     */
    public void copyNetFileToAppFiles(String netFileUrl) {
        if (TextUtils.isEmpty(netFileUrl)) {
        }
        int index = 0;
        for (int i = 0; i < netFileUrl.length(); i++) {
            if ('.' == netFileUrl.charAt(i)) {
                //找到最后一个点的位置 获取后缀
                index = i;
            }
        }
        String suffix = netFileUrl.substring(index);
        String md5 = ConstUtils.generateFileUrlMd5(netFileUrl);
        String newFilePath = Constants.BASE_DOWNLOAD_DIR +
                md5 + "." + suffix;
        // The dialog is shown before the download starts, and the completed, paused, error and
        // warn callbacks each dismiss it.
        showFileLoadingProgressDialog();
        FileDownloader.getImpl().create(netFileUrl)
                .setPath(newFilePath)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes,
                                           int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes,
                                            int totalBytes) {
                        // The progress text is the loading string plus a whole-number percentage;
                        // for example, 512 of 2048 bytes gives "(25%)".
                        setProgressDialogFraction(UIUtils.getString(R.string.loading) + "(" +
                                soFarBytes * 100 / totalBytes + "%)");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Passes the local path as openType, and false for save_stydy_time so that
                        // viewing this file does not count as study time.
                        dismissFileLoadingProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("openType", newFilePath);
                        bundle.putString("title", fileName);
                        bundle.putBoolean("save_stydy_time", false);
                        IntentUtils.startActivity(TrainBeforeEnrollActivity.this, PDFActivity.class, bundle);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes,
                                          int totalBytes) {
                        dismissFileLoadingProgressDialog();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Puts the error message into the dialog's text just before dismissing it.
                        setProgressDialogFraction(e.getMessage());
                        dismissFileLoadingProgressDialog();
                        LoggerUtils.e(e.getMessage());
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        LoggerUtils.e(task.getErrorCause().getMessage());
                        dismissFileLoadingProgressDialog();
                    }
                }).start();
    }

    /**
     * A dialog that exists but is hidden is shown again as it is, so its text keeps the last
     * progress message. In every other case a new non-cancelable, transparent dialog is built with
     * the plain loading text.
     */
    protected void showFileLoadingProgressDialog() {
        if (dlg != null && !dlg.isShowing()) {
            dlg.show();
        } else {
            dlg = new Dialog(this, R.style.progress_dialog);
            dlg.setContentView(R.layout.common_loading);
            dlg.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dlg.setCancelable(false);
            TextView msg = (TextView) dlg.findViewById(R.id.loadingmsg);
            msg.setText(R.string.loading);
            dlg.show();
        }
    }

    protected void dismissFileLoadingProgressDialog() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    /**
     * Expects dlg to exist already; this holds because copyNetFileToAppFiles shows the dialog
     * before it starts the download that calls back here.
     */
    private void setProgressDialogFraction(String fractionContent) {
        TextView msg = (TextView) dlg.findViewById(R.id.loadingmsg);
        msg.setText(fractionContent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful scan from this screen's own request that came back with result
        // data.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
            // The code is an SQBean in JSON, as TrainAfterEnrollActivity reads it.
            try {
                // A parse failure ends in the catch, and a missing or unknown type ends in the
                // final else; both show the same "无法识别该二维码" toast.
                SQBean sqBean = JSON.parseObject(data.getStringExtra(Constant.CODED_CONTENT), SQBean.class);
                if ("sign".equals(sqBean.getType())) {
                    // The type chooses the action: "sign" passes the code's training, sign type
                    // and time to the presenter's sign. "test" passes training, shift and the
                    // whole bean to isSignUp, and "h5" opens the code's URL in TbsActivity.
                    mPresenter.sign(sqBean.getOff_id(), sqBean.getSign_type(), sqBean.getTime());
                } else if ("test".equals(sqBean.getType())) {
                    mPresenter.isSignUp(sqBean.getOff_id(), sqBean.getShift_id(), sqBean);
                } else if ("h5".equals(sqBean.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", sqBean.getTitle());
                    bundle.putString("type", "zixun");
                    bundle.putString("url", sqBean.getUrl());
                    IntentUtils.startActivity(this, TbsActivity.class, bundle);
                } else {
                    ToastUtils.showShort("无法识别该二维码");
                }
            } catch (Exception e) {
                ToastUtils.showShort("无法识别该二维码");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that initView registered, so it does not outlive the activity.
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a course or from the form shows fresh
        // course status and sign-up state.
        mPresenter.requestBeforeData(offline_id);
    }
}

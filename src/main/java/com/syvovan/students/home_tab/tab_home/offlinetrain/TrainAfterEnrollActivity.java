/*
 * Shows the details of one offline training enrollment in one of two modes, chosen by the "finish"
 * extra. When "finish" is empty, it shows the enrolled layout group and asks TrainPresenter for
 * the enrolled data. When "finish" is set, it shows the finished group and asks for the finish
 * data instead. The presenter answers through freshAfterData or freshFinishData, which fill the
 * answer list, phone entries, map and picture. Those callbacks also store gid, filePath, fileName
 * and bean, which the click handlers read later. A scanned QR code is parsed into an SQBean and
 * sent on to sign-in, a test check or a web page. The attached file is downloaded to a local path
 * and opened in PDFActivity while a loading dialog is held in dlg.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.Bean;
import com.syvovan.students.bean.SQBean;
import com.syvovan.students.bean.TrainAfterBean;
import com.syvovan.students.bean.TrainBeforeBean;
import com.syvovan.students.contract.TrainAfterContract;
import com.syvovan.students.huanxin.HuanXinHelper;
import com.syvovan.students.presenter.TrainPresenter;
import com.syvovan.students.home_tab.tab_course.PDFActivity;
import com.syvovan.students.webview.TbsActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.ui.train.activity.CourseWareListActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.utils.ConstUtils;
import com.syvovan.students.utils.Constants;
import com.syvovan.students.utils.DialogUtils;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.JsonUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.MapUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.MyListView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.syvovan.students.utils.zxing.android.CaptureActivity;
import com.syvovan.students.utils.zxing.bean.ZxingConfig;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the TrainAfterContract view for TrainPresenter. LoadCompleted, onError, onSuccess,
 * showEmpty, createdTitle and freshbeforeData have empty bodies, so those presenter callbacks
 * change nothing on this screen.
 */
public class TrainAfterEnrollActivity extends BaseActivity<TrainPresenter> implements TrainAfterContract.TrainAfterView{

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.group)
    Group mGroup;
    @BindView(R.id.group_finish)
    Group mGroupFinish;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.iv_picture)
    QMUIRadiusImageView mIvPicture;
    @BindView(R.id.list_info_view)
    MyListView mListInfoView;
    @BindView(R.id.tv_report_time)
    TextView mTvReportTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_tel)
    LinearLayout mLl_tel;
    @BindView(R.id.iv_map)
    QMUIRadiusImageView mIvMap;
    @BindView(R.id.tv_pic1)
    TextView mTvPic1;
    @BindView(R.id.tv_pic2)
    TextView mTvPic2;
    @BindView(R.id.tv_pic3)
    TextView mTvPic3;
    @BindView(R.id.tv_pic4)
    TextView mTvPic4;
    @BindView(R.id.tv_pic5)
    TextView mTvPic5;
    /**
     * Selects the mode. An empty string means enrolled mode and anything else means finished mode.
     * It starts as "" and is read with a "" default, so a missing extra counts as enrolled mode.
     */
    private String finish = "";

    /**
     * mList is the backing list this adapter was built with. freshAfterData clears and refills it
     * in place, then calls notifyDataSetChanged instead of creating a new adapter.
     */
    private CommonAdapter<TrainAfterBean.DataBean.UserInfoBean> mAdapter;
    private List<TrainAfterBean.DataBean.UserInfoBean> mList;

    /**
     * Comes from the "offline_id" extra. It is passed on under several bundle keys ("offid",
     * "off_id", "offline_id") depending on the target screen.
     */
    private String offid;
    /**
     * gid is set by both fresh callbacks and read by the group chat click. It stays null until one
     * of those callbacks has run.
     */
    private String gid, shiftName;
    private String address;
    private String shift_id;
    /**
     * Loading dialog, created on first use by showFileLoadingProgressDialog and reused later.
     * setProgressDialogFraction reads it without a null check.
     */
    private Dialog dlg;
    /**
     * Taken from the first entry of the response's upfiles list. An empty filePath makes the
     * see-more click show a toast instead of downloading.
     */
    private String filePath, fileName;
    /**
     * Tip dialog rebuilt on every successful scan result. splashhandler dismisses whichever
     * instance this field holds when it runs.
     */
    private QMUITipDialog dialog;
    /**
     * Request code given to startActivityForResult for the scanner and matched in
     * onActivityResult.
     */
    private int REQUEST_CODE_SCAN = 200;

    /**
     * The last payload passed to freshAfterData. It stays null in finished mode and before the
     * first response, and the edit click does nothing while it is null.
     */
    TrainAfterBean.DataBean bean;

    /**
     * attachView registers this activity as the presenter's view, so every fresh* and JumpToTest
     * callback lands here. initView and onNewIntent both call mPresenter, so it must already exist
     * when they run.
     */
    @Override
    protected void createdPresenter() {
        mPresenter = new TrainPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_after_enroll;
    }

    /**
     * Runs when a new intent reaches an existing instance. It repeats the initView setup with the
     * new intent's extras, so the screen is rebuilt for the new offline_id instead of keeping the
     * old one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        offid = intent.getExtras().getString("offline_id");
        finish = intent.getExtras().getString("finish","");
        shift_id = intent.getExtras().getString("shift_id");
        mHeadTitle.setText("培训详情");

        //列表
        intiAdapter();

        // Exactly one of the two groups is visible. For example, finish "" gives mGroup VISIBLE
        // and mGroupFinish GONE, and finish "1" gives the reverse.
        mGroupFinish.setVisibility(TextUtils.isEmpty(finish)?View.GONE:View.VISIBLE);
        mGroup.setVisibility(TextUtils.isEmpty(finish)?View.VISIBLE:View.GONE);

        // The request made here decides which callback fills the screen: requestAfterData leads to
        // freshAfterData, and requestFinishData leads to freshFinishData.
        if (TextUtils.isEmpty(finish)){
            mPresenter.requestAfterData(offid,shift_id);
        }else {
            mPresenter.requestFinishData(offid, shift_id);
        }
    }

    /**
     * First-launch setup, with the same steps as onNewIntent but reading getIntent(). The two
     * methods need to be changed together.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        offid = getIntent().getExtras().getString("offline_id");
        finish = getIntent().getExtras().getString("finish","");
        shift_id = getIntent().getExtras().getString("shift_id");
        mHeadTitle.setText("培训详情");

        //列表
        intiAdapter();

        mGroupFinish.setVisibility(TextUtils.isEmpty(finish)?View.GONE:View.VISIBLE);
        mGroup.setVisibility(TextUtils.isEmpty(finish)?View.VISIBLE:View.GONE);

        if (TextUtils.isEmpty(finish)){
            mPresenter.requestAfterData(offid,shift_id);
        }else {
            mPresenter.requestFinishData(offid, shift_id);
        }

    }

    /**
     * Builds the adapter for the info list. Each UserInfoBean row shows its title, and its answer
     * is drawn according to its type: choice indices become choice labels, "file" becomes an
     * image, and anything else is plain text.
     */
    private void intiAdapter() {

        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<TrainAfterBean.DataBean.UserInfoBean>(this,R.layout.item_train_after, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, TrainAfterBean.DataBean.UserInfoBean item, int position) {

                // Views are recycled, so every bind first resets to text visible and image hidden.
                // The "file" branch then flips both.
                viewHolder.setText(R.id.text_address, item.getTitle());
                viewHolder.getView(R.id.tv_address).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.iv_file).setVisibility(View.GONE);
                // For single_choice, the answer holds a bracketed list of indices into the choices
                // of the parsed content. Entries that are exactly "男" or "女" are skipped rather
                // than looked up.
                if ("single_choice".equals(item.getType())){
                    Bean.ContentBean choices = JsonUtils.json2Class(item.getContent(), Bean.ContentBean.class);
                    item.getAnswer().replaceAll("\\[", "").replaceAll("]", "");
                    // Strips brackets and quotes, then splits on commas. For example, ["0","2"]
                    // becomes "0,2", then {"0","2"}, which gives choices[0] + "," + choices[2] +
                    // ",". The trailing comma is removed below.
                    String[] answer = item.getAnswer().replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "").split(",");
                    String ans = "";
                    if (answer!=null && answer.length>0) {
                        for (int i = 0; i < answer.length; i++) {
                            String type = answer[i];
                            if ("男".equals(type) || "女".equals(type))
                                continue;
                            // A non-numeric entry, an index outside the choices list, or a null
                            // choices bean throws here. The empty catch drops that entry and keeps
                            // the rest.
                            try {
                                ans += choices.getChoices().get(Integer.parseInt(answer[i])) + ",";
                            }catch (Exception e){
                            }
                        }
                    }
                    // Removes the last separator. When no entry resolved, ans stays "" and the
                    // row's answer shows blank.
                    if (ans.length()>0){
                        ans = ans.substring(0,ans.length()-1);
                    }
                    viewHolder.setText(R.id.tv_address, ans);
                } else if ("choice".equals(item.getType())) {
                    Bean.ContentBean choices = JsonUtils.json2Class(item.getContent(), Bean.ContentBean.class);
                    item.getAnswer().replaceAll("\\[", "").replaceAll("]", "");
                    String[] answer = item.getAnswer().replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "").split(",");
                    String ans = "";
                    if (answer!=null && answer.length>0) {
                        for (int i = 0; i < answer.length; i++) {
                            try {
                                ans += choices.getChoices().get(Integer.parseInt(answer[i])) + ",";
                            }catch (Exception e){
                            }
                        }
                    }
                    if (ans.length()>0){
                        ans = ans.substring(0,ans.length()-1);
                    }
                    viewHolder.setText(R.id.tv_address, ans);
                } else if ("file".equals(item.getType())){
                    viewHolder.getView(R.id.tv_address).setVisibility(View.GONE);
                    viewHolder.getView(R.id.iv_file).setVisibility(View.VISIBLE);
                    Glide.with(viewHolder.getConvertView().getContext())
                            .load(item.getAnswer())
                            .into((ImageView) viewHolder.getView(R.id.iv_file));
                }else {
                    // Free-text answers, and the synthetic shift row added in freshAfterData,
                    // which has no type, are shown as they are.
                    viewHolder.setText(R.id.tv_address, item.getAnswer());
                }
            }
        };
        mListInfoView.setAdapter(mAdapter);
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

    /**
     * Returns RxLifecycle's bindToLifecycle transformer, so the presenter's streams that use it
     * end with this activity's lifecycle.
     */
    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        // The only message path used here. onError has an empty body, so failures appear only if
        // the presenter also calls showToast.
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshbeforeData(TrainBeforeBean.DataBean data) {

    }

    /**
     * Finished-mode callback. It fills the class name, gid, first file and picture, but never
     * touches mList, so the info list stays empty in this mode.
     */
    @Override
    public void freshFinishData(TrainAfterBean.DataBean data) {
        mTvClassName.setText(data.getShift_name());
        gid = data.getGid();
        shiftName = data.getShift_name();

        // An upfiles list that is present but empty yields "" for both values, which the see-more
        // click treats as no file.
        if (data.getUpfiles() != null){
            filePath = data.getUpfiles().size()>0?data.getUpfiles().get(0).getPath():"";
            fileName = data.getUpfiles().size()>0?data.getUpfiles().get(0).getName():"";
        }

        GlideUtils.setNormalNoPathImg(mIvPicture, data.getPic());
        // Tapping the picture opens the full-screen pager with a one-element URL array starting at
        // index 0.
        mIvPicture.setOnClickListener(v->{
            String[] imgs = {data.getPic()};
            Intent intent = new Intent(mContext, BigImagePagerActivity.class);
            intent.putExtra("image_urls", imgs);
            intent.putExtra("image_index", 0);
            mContext.startActivity(intent);
        });
    }

    /**
     * Opens TestActivity for the off_id, shift_id and test_id carried by the scanned code's
     * SQBean.
     */
    @Override
    public void JumpToTest(SQBean sqBean) {
        //跳转考试
        Bundle bundle = new Bundle();
        bundle.putString("off_id", sqBean.getOff_id());
        bundle.putString("shift_id",sqBean.getShift_id());
        bundle.putString("test_id",sqBean.getTest_id());
        IntentUtils.startActivity(this, TestActivity.class,bundle);
    }


    /**
     * Enrolled-mode callback. It fills the answer list, file, dates, address, phone numbers and
     * map, and keeps the payload for the edit click.
     */
    @Override
    public void freshAfterData(TrainAfterBean.DataBean data) {

        bean = data;

        gid = data.getGid();
        shiftName = data.getShift_name();
        // Clearing first means a repeated callback replaces the rows instead of appending
        // duplicates.
        mList.clear();

        // A synthetic first row titled "报名班次" carries the shift name. It has no type, so the
        // adapter shows it as plain text above the server's user_info rows.
        TrainAfterBean.DataBean.UserInfoBean bean = new TrainAfterBean.DataBean.UserInfoBean();
        bean.setTitle("报名班次");
        bean.setAnswer(data.getShift_name());

        mList.add(bean);
        mList.addAll(data.getUser_info());
        mAdapter.notifyDataSetChanged();


        // Unlike freshFinishData, a null or empty upfiles list here leaves filePath and fileName
        // at their earlier values.
        if (data.getUpfiles() != null && data.getUpfiles().size()>0){
            filePath = data.getUpfiles().get(0).getPath();
            fileName = data.getUpfiles().get(0).getName();
        }

        mTvReportTime.setText(data.getEnrollmentdate());
        // Joins start and end dates with "至", for example start "A" and end "B" gives "A至B".
        mTvTime.setText(data.getStartdate()+"至"+data.getEnddate());
        address = data.getAddress();
        mTvAddress.setText(address);


        String tel = data.getTel();

        // Clears the phone container so a repeated refresh does not stack old number views.
        mLl_tel.removeAllViews();
        // A comma-separated value gets one view per number, each with a 25 px top margin. For
        // example, "111,222" yields two views. Tapping a view opens the dialer with a "tel:" URI
        // through ACTION_DIAL, which fills in the number but does not place the call.
        if (tel.contains(",")){
            String[] tels = tel.split(",");
            for (String phoneNum : tels){
                TextView tv = new TextView(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 25, 0, 0);
                tv.setLayoutParams(layoutParams);
                tv.setText(phoneNum);
                tv.setTextColor(Color.parseColor("#1271ca"));
                mLl_tel.addView(tv);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phoneNum);
                        intent.setData(data);
                        startActivity(intent);
                    }
                });
            }
        }else{
            // A single number gets one view with no layout params or margin but the same dial
            // behaviour.
            TextView tv = new TextView(this);
            tv.setText(tel);
            tv.setTextColor(Color.parseColor("#1271ca"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tel);
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            mLl_tel.addView(tv);
        }

        // The map image is loaded from getPic, the same field freshFinishData uses for the class
        // picture.
        Glide.with(mContext).load(data.getPic())
                .into(mIvMap);

        mIvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MapUtils.checkMap returns the names of the map apps found. When the list is
                // empty, a toast asks the user to install one; otherwise a bottom dialog lists the
                // names.
                final List<String> mMapList = MapUtils.checkMap(TrainAfterEnrollActivity.this);
                if (mMapList.isEmpty()) {
                    Toast.makeText(TrainAfterEnrollActivity.this, "请下载地图软件", Toast.LENGTH_SHORT).show();
                } else {
                    View view1 = LayoutInflater.from(TrainAfterEnrollActivity.this).inflate(R.layout.dialog_selcet_map, null);
                    RecyclerView mRecyclerView = (RecyclerView) view1.findViewById(R.id.common_recyclerview);
                    LinearLayoutManager llm = new LinearLayoutManager(TrainAfterEnrollActivity.this);
                    mRecyclerView.setLayoutManager(llm);
                    mRecyclerView.setHasFixedSize(true);
                    //设置Item增加、移除动画
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    mRecyclerView.setNestedScrollingEnabled(false);
                    CommonsAdapter mCommonsAdapter = new CommonsAdapter<>(TrainAfterEnrollActivity.this, R.layout.layout_item_map, mMapList);
                    mCommonsAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<String>() {
                        @Override
                        public void setItemData(CommonViewHolder holder, String dataBean) {
                            TextView tv_map_name = (TextView) holder.getView(R.id.tv_map_name);
                            tv_map_name.setText(dataBean);
                        }
                    });
                    mCommonsAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
                        @Override
                        public void setOnItemClickListener(View view, int position) {
                            // Dispatches on the displayed name string. Each branch needs both
                            // latitude and longitude to be non-empty and otherwise shows "暂无地图信息".
                            // The dialog is closed after any tap, including a name that matches no
                            // case.
                            switch (mMapList.get(position)) {
                                case "高德地图":
                                    if (!TextUtils.isEmpty(data.getLatitude())&&!TextUtils.isEmpty(data.getLongitude())){
                                        MapUtils.goNaviByGaoDeMap(TrainAfterEnrollActivity.this,data.getLatitude(),data.getLongitude(),"0","2",address);
                                    }else {
                                        ToastUtils.showShort("暂无地图信息");
                                    }
                                    break;
                                case "腾讯地图":
                                    if (!TextUtils.isEmpty(data.getLatitude())&&!TextUtils.isEmpty(data.getLongitude())){
                                        MapUtils.goToTencentMap(TrainAfterEnrollActivity.this, data.getLatitude(), data.getLongitude(), address);
                                    }else {
                                        ToastUtils.showShort("暂无地图信息");
                                    }
                                    break;
                                case "百度地图":
                                    if (!TextUtils.isEmpty(data.getLatitude())&&!TextUtils.isEmpty(data.getLongitude())){
                                        // The conversion takes longitude first and returns {lon,
                                        // lat}. That is why index 1 is passed as the latitude and
                                        // index 0 as the longitude.
                                        double[] doubles = gaoDeToBaidu(Double.parseDouble(data.getLongitude()), Double.parseDouble(data.getLatitude()));
                                        MapUtils.goToBaiduMap(TrainAfterEnrollActivity.this,String.valueOf(doubles[1]),String.valueOf(doubles[0]),address);
                                    }else {
                                        ToastUtils.showShort("暂无地图信息");
                                    }
                                    break;
                            }
                            DialogUtils.getInstance().exitDialog();
                        }

                        @Override
                        public void setOnItemLongClickListener(View view, int position) {

                        }
                    });
                    mRecyclerView.setAdapter(mCommonsAdapter);

                    view1.findViewById(R.id.tv_select_map_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.getInstance().exitDialog();
                        }
                    });
                    // DialogUtils keeps the dialog it creates here, so exitDialog in the item and
                    // cancel handlers dismisses this same bottom sheet.
                    DialogUtils.getInstance().createDialog(TrainAfterEnrollActivity.this, view1, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }


    //高德坐标转百度坐标
    private double[] gaoDeToBaidu(double gd_lon,double gd_lat){
        // Index 0 receives the converted longitude and index 1 the converted latitude.
        double[] bd_lat_lon=new double[2];
        // A fixed multiplier used only inside the small sine and cosine terms below. It is not the
        // circle constant.
        double PI=52.35987755982988;
        double x=gd_lon,y=gd_lat;
        // Treats (lon, lat) as a point in the plane and nudges its radius and angle by tiny sine
        // and cosine terms before converting back. The output is therefore roughly the input
        // shifted by +0.0065 in longitude and +0.006 in latitude.
        double z=Math.sqrt(x*x+y*y)+0.00002*Math.sin(y*PI);
        double theta=Math.atan2(y,x)+0.000003*Math.cos(x*PI);
        bd_lat_lon[0]=z*Math.cos(theta)+0.0065;//bd_lon
        bd_lat_lon[1]=z*Math.sin(theta)+0.006;//bd_lat
        return bd_lat_lon;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * One handler serves nine view ids. The bundle and intent created at the top are filled only
     * by the branch that runs.
     */
    @OnClick({R.id.tv_pic1, R.id.tv_pic2, R.id.tv_pic3, R.id.tv_pic4, R.id.tv_pic5,R.id.tv_see_more,R.id.iv_edit,R.id.iv_pic,R.id.iv_sq})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        switch (view.getId()) {
            // Opens the first attached file by downloading it and showing it in PDFActivity. An
            // empty filePath shows "暂无文件" instead.
            case R.id.tv_see_more:
                    if (TextUtils.isEmpty(filePath)){
                        ToastUtils.showShort("暂无文件");
                    }else
                        copyNetFileToAppFiles(filePath,fileName);
                break;
            case R.id.tv_pic1:
                // Logs in to the chat service first and opens the group chat for gid only in the
                // login callback. gid is whatever the latest fresh callback stored.
                HuanXinHelper.loginHuanXinUser(this, () -> HuanXinHelper.intentGroupChat(this, gid));
                break;
            case R.id.tv_pic2:
                bundle.putString("offid", offid);
                IntentUtils.startActivity(this, AskForLeaveActivity.class,bundle);
                break;
            case R.id.tv_pic3:
                bundle.putString("off_id", offid);
                // The shift id comes from the static OfflineTrainingActivity.shift_id, not from
                // this activity's shift_id field.
                bundle.putString("shift_id", OfflineTrainingActivity.shift_id);
                IntentUtils.startActivity(this, TestHistoryListActivity.class, bundle);
                break;
            case R.id.tv_pic4:
                bundle.putString("offid", offid);
                IntentUtils.startActivity(this, PeixunPingjiaActivity.class,bundle);
                break;
            case R.id.tv_pic5:
                bundle.putString("offid", offid);
                IntentUtils.startActivity(this, CourseWareListActivity.class,bundle);
                break;
            case R.id.iv_pic:
                bundle.putString("offline_id", offid);
                IntentUtils.startActivity(this, TrainAlbumActivity.class,bundle);
                break;
            // Editing needs the enrolled-mode payload. It sends the user_info rows serialized to
            // JSON along with the "modify" flag, the shift name and is_editshif.
            case R.id.iv_edit:
                /**跳转培训修改页面*/
                if (bean == null)
                    break;
                bundle.putString("modify","modify");
                bundle.putString("offline_id",bean.getId());
                bundle.putString("result", JsonUtils.x2json(bean.getUser_info()));
                bundle.putString("shift_name", bean.getShift_name());
                bundle.putString("is_editshif", bean.getIs_editshif());
                IntentUtils.startActivity(this, InformationSheetActivity.class, bundle);
                break;
            case R.id.iv_sq:
                intent.setClass(this, CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(false);//是否震动
                config.setDecodeBarCode(false);//是否扫描条形码
                config.setFullScreenScan(false);//是否全屏扫描
                intent.putExtra("zxingConfig", config);
                // The scan result comes back to onActivityResult under REQUEST_CODE_SCAN.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
        }
    }
    /**
     * 功能：将网络文件下载到本地后打开
     * 传入一个网络url和一个显示用的标题
     */
    public void copyNetFileToAppFiles(String netFileUrl,String titleName) {

        // Checks the URL again even though the see-more branch already did, so callers that pass
        // an empty URL get the same toast.
        if (TextUtils.isEmpty(netFileUrl)){
            ToastUtils.showShort("暂无文件");
        } else {
            // Finds the last '.' in the URL. For example, ".../a.pdf" gives suffix ".pdf", keeping
            // the dot, and the path becomes BASE_DOWNLOAD_DIR + generateFileUrlMd5(url) + "." +
            // suffix. With no dot at all, index stays 0 and the suffix is the whole URL.
            int index = 0;
            for (int i = 0; i < netFileUrl.length(); i++) {
                if ('.' == netFileUrl.charAt(i)) {
                    index = i;
                }
            }
            String suffix = netFileUrl.substring(index);
            String setLocalFileUrl = Constants.BASE_DOWNLOAD_DIR + ConstUtils.generateFileUrlMd5(netFileUrl)+ "." + suffix;
            // The dialog is shown before the download starts, so dlg already exists when the
            // progress, completed and error callbacks read or dismiss it.
            showFileLoadingProgressDialog();
            FileDownloader.getImpl().create(netFileUrl).setPath(setLocalFileUrl).setListener(new FileDownloadListener() {

                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    // Progress only resets the text to the loading string. Byte counts are not
                    // shown.
                    setProgressDialogFraction(UIUtils.getString(R.string.loading));
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // On completion, the local path is passed to PDFActivity under the key
                    // "openType", study-time saving is turned off, and the given title is used.
                    dismissFileLoadingProgressDialog();

                    Bundle bundle = new Bundle();
                    bundle.putString("openType", setLocalFileUrl);
                    bundle.putBoolean("save_stydy_time", false);
                    bundle.putString("title", titleName);
                    IntentUtils.startActivity(TrainAfterEnrollActivity.this, PDFActivity.class, bundle);

                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    // The error text is written into the dialog, which is dismissed right after,
                    // then the message is logged.
                    setProgressDialogFraction(e.getMessage());
                    dismissFileLoadingProgressDialog();
                    LoggerUtils.e(e.getMessage());
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    // Only logs the task's error cause. The dialog is left as it is.
                    LoggerUtils.e(task.getErrorCause().getMessage());
                }
            }).start();
        }
    }

    /**
     * Reuses dlg when it exists and is hidden. If it does not exist, or is already showing, a new
     * dialog is built and replaces the field.
     */
    protected void showFileLoadingProgressDialog() {
        if (dlg != null && !dlg.isShowing()) {
            dlg.show();
        }else {
            dlg = new Dialog(this, R.style.progress_dialog);
            dlg.setContentView(R.layout.common_loading);
            dlg.getWindow().setBackgroundDrawableResource(R.color.transparent);
            // Not cancelable, so the user cannot close it with back. It closes only through
            // dismissFileLoadingProgressDialog from the completed or error callbacks.
            dlg.setCancelable(false);
            TextView msg = (TextView) dlg.findViewById(R.id.loadingmsg);
            msg.setText(R.string.loading);
            dlg.show();
        }


    }

    /**
     * The null check allows this to be called before any dialog has been created.
     */
    protected void dismissFileLoadingProgressDialog() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }
    /**
     * Expects dlg to exist, which holds when it is called from the download listener because the
     * dialog is shown before the download starts.
     */
    private void setProgressDialogFraction(String msg) {
        TextView msgtv = (TextView) dlg.findViewById(R.id.loadingmsg);
        msgtv.setText(msg);
    }
    /**
     * Handles only scanner results with RESULT_OK. The "codedContent" text is parsed with fastjson
     * into an SQBean and routed by type: "sign" goes to presenter sign, "test" to isSignUp, and
     * "h5" to a TbsActivity page. Any other type shows the unrecognized-code tip.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if ((requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK)){

                // Built on every result but shown only for an unknown type or a failure.
                dialog = new QMUITipDialog.Builder(this)
                        .setTipWord("无法识别该二维码")
                        .setIconType(4)
                        .create();

                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    try {
                        // Any exception thrown while parsing or dispatching lands in the catch
                        // below, which shows the same tip as an unknown type.
                        SQBean sqBean = JSON.parseObject(content,SQBean.class);
                        if ("sign".equals(sqBean.getType())){
                            mPresenter.sign(sqBean.getOff_id(),sqBean.getSign_type(),sqBean.getTime());
                        }else if ("test".equals(sqBean.getType())){
                            mPresenter.isSignUp(sqBean.getOff_id(),sqBean.getShift_id(),sqBean);
                        }else if ("h5".equals(sqBean.getType())){
                            Bundle bundle = new Bundle();
                            bundle.putString("title",sqBean.getTitle());
                            bundle.putString("type","zixun");
                            bundle.putString("url",sqBean.getUrl());
                            IntentUtils.startActivity(this, TbsActivity.class, bundle);
                        }else {
                            dialog.show();
                            Handler handler = new Handler();
                            // The Handler is created on the main thread here, so splashhandler
                            // runs there 2000 ms later and closes the tip.
                            handler.postDelayed(new splashhandler(), 2000);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        dialog.show();
                        Handler handler = new Handler();
                        handler.postDelayed(new splashhandler(), 2000);
                    }
                }
            }
        }

    }
    /**
     * Dismisses whatever tip dialog the field holds when it runs. If another scan rebuilt the
     * field in the meantime, that newer dialog is the one closed.
     */
    public class splashhandler implements Runnable {

        @Override
        public void run() {
            if (dialog != null)
                dialog.dismiss();
        }
    }

}

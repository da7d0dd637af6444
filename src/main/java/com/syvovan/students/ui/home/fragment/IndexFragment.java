/*
 * Builds the home screen: it creates an IndexPresenter bound to itself, asks it for data on every
 * resume and on pull-to-refresh, and fills the banner, notice flipper, live card, task list,
 * recommended course grid and news list through the IndexContract.IndexView callbacks it
 * overrides. Each list section has its own ArrayList under a CommonAdapter, and the callbacks
 * replace that list's contents and switch the section's Group between VISIBLE and GONE. Taps start
 * other activities with Bundle extras, and most of them also append a usage entry through
 * saveHomeOperationNum. A first-run guide overlay stays up until the "first" flag in the "home"
 * SharedPreferences is set, and QR scan results are parsed as JSON into an SQBean and routed by
 * its type.
 */
package com.syvovan.students.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.IndexBean;
import com.syvovan.students.bean.IndexFloatButtonBean;
import com.syvovan.students.https.entity.OperationLogBean;
import com.syvovan.students.bean.SQBean;
import com.syvovan.students.contract.IndexContract;
import com.syvovan.students.presenter.IndexPresenter;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_course.CourseListActivity;
import com.syvovan.students.home_tab.tab_home.InformationListActivity;
import com.syvovan.students.home_tab.tab_home.statistics.LearningStatisticsActivity;
import com.syvovan.students.home_tab.tab_home.SearchActivity;
import com.syvovan.students.webview.TbsActivity;
import com.syvovan.students.webview.VRActivity;
import com.syvovan.students.home_tab.tab_home.onlinetask.OnLineTaskListActivity;
import com.syvovan.students.ui.home.onlinetask.TaskDetailActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.OfflineTrainingActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainAfterEnrollActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainBeforeEnrollActivity;
import com.syvovan.students.webview.IndexFloatButtonActivity;
import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import com.syvovan.students.home_tab.tab_home.NewsDetailsActivity;
import com.syvovan.students.home_tab.tab_home.NewsListActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.utils.GlideImageLoader;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.SPUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.views.MyGridView;
import com.syvovan.students.views.MyListView;
import com.syvovan.students.views.UpView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.youth.banner.Banner;
import com.syvovan.students.utils.zxing.android.CaptureActivity;
import com.syvovan.students.utils.zxing.bean.ZxingConfig;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
    Describer:首页
*/
public class IndexFragment extends BaseFragement<IndexPresenter> implements IndexContract.IndexView {
    @BindView(R.id.gv_recommend_courses)
    MyGridView mGvRecommendCourses;
    @BindView(R.id.lv_task_training)
    MyListView mLvTaskTraining;
    @BindView(R.id.lv_consultation)
    MyListView mLvConsultation;
    @BindView(R.id.group_task)
    Group mGroupTask;
    @BindView(R.id.group_kecheng)
    Group mGroupKecheng;
    @BindView(R.id.group_zixun)
    Group mGroupZixun;
    /**
     * Flipper for notice titles; notice() fills it with one inflated view per notice and sets its
     * click handler.
     */
    @BindView(R.id.vf)
    UpView mVf;
    @BindView(R.id.iv_living)
    QMUIRadiusImageView mIvLiving;
    @BindView(R.id.tv_living_title)
    TextView mTvLivingTitle;
    @BindView(R.id.tv_living_time)
    TextView mTvLivingTime;
    /**
     * Declared as a TextView although named like an image; showNosee sets its text to the capped
     * unread count and toggles it.
     */
    @BindView(R.id.iv_read)
    TextView mIvRead;
    @BindView(R.id.group_live)
    Group mGroupLive;
    @BindView(R.id.group_gonggao)
    Group mGroupGonggao;
    @BindView(R.id.tv_gonggao)
    TextView mTvGonggao;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.layout_banner)
    RoundLinearLayout mLayoutBanner;
    @BindView(R.id.iv_morenews)
    ImageView mIvMorenews;
    @BindView(R.id.iv_more_courses)
    ImageView mIvMoreCourses;
    /**
     * The adapters are built over these same list objects, so the callbacks change them in place
     * with clear and addAll and then notify the adapter, instead of assigning new lists.
     */
    private List<IndexBean.DataBean.TrainTaskListBean.TrainTaskBean> mTaskList;
    private CommonAdapter<IndexBean.DataBean.TrainTaskListBean.TrainTaskBean> mTaskAdapter;
    private List<IndexBean.DataBean.NewsListBean> mNewsList;
    private CommonAdapter<IndexBean.DataBean.NewsListBean> mNewsAdapter;
    private List<IndexBean.DataBean.RecommendCourseListBean> mCourseList;
    private CommonAdapter<IndexBean.DataBean.RecommendCourseListBean> mCoursesAdapter;
    /**
     * Picture URLs given to mBanner; filled in the same order as mBannerListBeans, so a banner
     * position indexes straight back to its bean.
     */
    private List<String> bannerList;
    private List<IndexBean.DataBean.LiveListBean> mLiveList;
    private List<IndexBean.DataBean.NoticeListBean> mNoticeList;
    private List<IndexBean.DataBean.BannerListBean> mBannerListBeans;
    /**
     * Becomes true on the first pull-to-refresh; from then on showLoading and hideLoading skip the
     * tip dialog.
     */
    private boolean isFresh = false;

    /**
     * Id of the first live item, sent as course_id when iv_living is tapped; stays empty until
     * live() receives a non-empty list.
     */
    private String courseId = "";
    /**
     * jumpUrl and webTitle are set only by showButtonImage when a button image is present, and are
     * read by the iv_enter click handler.
     */
    private String jumpUrl = "";
    private String webTitle = "";

    @Override
    protected void createdPresenter() {
        // attachView links the presenter back to this fragment so it can use the view callbacks
        // below.
        mPersenter = new IndexPresenter();
        mPersenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Only pull-to-refresh is used on this page; load-more is switched off.
        mSmartFreshLayout.setEnableLoadMore(false);

        //引导页
        boolean isRead = getActivity().getSharedPreferences("home", Context.MODE_PRIVATE).getBoolean("first", false);
        if (!isRead) {
            mYindaoNews.setVisibility(View.VISIBLE);
            mIvBg.setVisibility(View.VISIBLE);
        }
        initAdapter();
        bannerList = new ArrayList<>();
        mBanner.setImageLoader(new GlideImageLoader());

        // Sets isFresh before issuing the same three presenter requests as onResume, so loading
        // feedback comes from the refresh header instead of the tip dialog.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            isFresh = true;
            mPersenter.requestData();
            mPersenter.showRedPoint();
            mPersenter.indexFloatButton();
        });
    }

    /**
     * Tip for an unreadable QR code; onActivityResult creates it for each OK result, and
     * splashhandler dismisses it 2000 ms after it is shown.
     */
    private QMUITipDialog dialog;

    /**
     * Creates the backing lists and the three adapters, attaches the adapters to their views and
     * wires item clicks; every click handler indexes the same list its adapter draws from.
     */
    private void initAdapter() {
        mTaskList = new ArrayList<>();
        mCourseList = new ArrayList<>();
        mNewsList = new ArrayList<>();
        mNoticeList = new ArrayList<>();
        mLiveList = new ArrayList<>();
        mBannerListBeans = new ArrayList<>();

        mTaskAdapter = new CommonAdapter<IndexBean.DataBean.TrainTaskListBean.TrainTaskBean>(getActivity(), R.layout.item_index_task_new, mTaskList) {
            @Override
            protected void convert(ViewHolder viewHolder, IndexBean.DataBean.TrainTaskListBean.TrainTaskBean item, int position) {
                MyApplication.getApplication().getAssets();
                viewHolder.setText(R.id.tv_task_title, item.getTitle());
                ImageView iv_task_state = viewHolder.getView(R.id.iv_task_state);
                // Task rows of type "renwu" get the task icon and a date text; every other type
                // gets the train icon and its single time string. With start S and end E the text
                // is "S至E"; with an empty end it is "开始时间：" followed by S.
                if (item.getType().equals("renwu")) {
                    iv_task_state.setImageResource(R.mipmap.task_new);
                    String starttime = item.getStartdate();
                    String endtime = item.getEnddate();
                    if (TextUtils.isEmpty(endtime)) {
                        viewHolder.setText(R.id.tv_task_time, "开始时间：" + starttime);
                    } else {
                        viewHolder.setText(R.id.tv_task_time, starttime + "至" + endtime);
                    }
                } else {
                    iv_task_state.setImageResource(R.mipmap.train_new);
                    viewHolder.setText(R.id.tv_task_time, item.getTime());
                }

                QMUIRadiusImageView imageView = viewHolder.getView(R.id.iv_bg);
                GlideUtils.setNormalNoPathImg(imageView, item.getCover());
            }
        };
        mCoursesAdapter = new CommonAdapter<IndexBean.DataBean.RecommendCourseListBean>(getActivity(), R.layout.item_index_coutses, mCourseList) {
            @Override
            protected void convert(ViewHolder viewHolder, IndexBean.DataBean.RecommendCourseListBean item, int position) {
                QMUIRadiusImageView imageView = viewHolder.getView(R.id.iv_bg_course);
                GlideUtils.setNormalNoPathImg(imageView, item.getCover());
                viewHolder.setText(R.id.tv_carouse_title, item.getTitle());
                viewHolder.setText(R.id.tv_carouse_introduce, item.getSummary());
            }
        };

        mNewsAdapter = new CommonAdapter<IndexBean.DataBean.NewsListBean>(getActivity(), R.layout.item_index_notice, mNewsList) {
            @Override
            protected void convert(ViewHolder viewHolder, IndexBean.DataBean.NewsListBean item, int position) {
                viewHolder.setText(R.id.tv_notice_title, item.getTitle());
                viewHolder.setText(R.id.tv_notice_time, item.getCreated());

                QMUIRadiusImageView imageView = viewHolder.getView(R.id.iv_pic);
                GlideUtils.setNormalNoPathImg(imageView, item.getPic());
            }
        };

        mGvRecommendCourses.setAdapter(mCoursesAdapter);
        mLvTaskTraining.setAdapter(mTaskAdapter);
        // Rows of type "peixun" open an offline-training screen chosen by member status; all other
        // types open TaskDetailActivity with taskId.
        mLvTaskTraining.setOnItemClickListener((parent, view, position, id) -> {
            if ("peixun".equals(mTaskList.get(position).getType())) {
                saveHomeOperationNum("teain_list");
                Bundle bundle = new Bundle();
                bundle.putString("offline_id", mTaskList.get(position).getId());
                bundle.putString("shift_id", mTaskList.get(position).getShift());
                String status = mTaskList.get(position).getMember_status();
                // A null or empty status counts as "finish", so it falls to the default branch.
                if (TextUtils.isEmpty(status)) {
                    status = "finish";
                }
                // Example: "noinsert" goes to TrainBeforeEnrollActivity, "insert" goes to
                // TrainAfterEnrollActivity, and any other value, including the substituted
                // "finish", also goes to TrainAfterEnrollActivity but with the extra finish set to
                // "finish".
                switch (status) {
                    case "noinsert":
                        IntentUtils.startActivity(getActivity(), TrainBeforeEnrollActivity.class, bundle);
                        break;
                    case "insert":
                        IntentUtils.startActivity(getActivity(), TrainAfterEnrollActivity.class, bundle);
                        break;
                    default:
                        bundle.putString("finish", "finish");
                        IntentUtils.startActivity(getActivity(), TrainAfterEnrollActivity.class, bundle);
                        break;
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("taskId", mTaskList.get(position).getId());
                IntentUtils.startActivity(getActivity(), TaskDetailActivity.class, bundle);
                saveHomeOperationNum("task_list");
            }
        });
        mLvConsultation.setAdapter(mNewsAdapter);

        mGvRecommendCourses.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // String.valueOf turns whatever getId returns into the course_id string extra that
            // CourseDetailActivity receives.
            bundle.putString("course_id", String.valueOf(mCourseList.get(position).getId()));
            IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
            saveHomeOperationNum("recommend");
        });
        mLvConsultation.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // News items, banners and "h5" QR codes all build the same title / type "zixun" / url
            // bundle for TbsActivity.
            bundle.putString("title", mNewsList.get(position).getTitle());
            bundle.putString("type", "zixun");
            bundle.putString("url", mNewsList.get(position).getUrl());
            IntentUtils.startActivity(getActivity(), TbsActivity.class, bundle);
            saveHomeOperationNum("news");
        });
    }

    @Override
    public void showLoading() {
        //loading交给下拉刷新
        if (!isFresh) {
            LoadingUtils.newInstance().tipDialogShow(getActivity());
        }
    }

    @Override
    public void hideLoading() {
        // Uses the same isFresh test as showLoading, so a dismiss is issued only in the mode where
        // a show was issued.
        if (!isFresh) {
            LoadingUtils.newInstance().tipDialogDismiss();
        }
    }

    @Override
    public void LoadCompleted(boolean done) {

    }

    @Override
    public void onError(String msg, int code) {
        // Builds a new fail tip holding the message on each call and stores it in tipDialog; this
        // method does not dismiss it.
        tipDialog = new QMUITipDialog.Builder(getContext()).setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg)
                .create();
        tipDialog.show();
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    public QMUITipDialog tipDialog;

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // bindToLifecycle is inherited through BaseFragement and gives an RxLifecycle transformer
        // tied to this fragment's lifecycle.
        return this.bindToLifecycle();
    }


    @Override
    public void freshData(int freshType, IndexBean.DataBean data) {
        // Only freshType 1 empties the backing lists; other values leave them as they are. The
        // adapters are not notified here, and each section is redrawn when its own callback runs.
        if (freshType == 1) {
            mTaskList.clear();
            mCourseList.clear();
            mNewsList.clear();
            mLiveList.clear();
            mNoticeList.clear();
            bannerList.clear();
            mBannerListBeans.clear();
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void freshCompleted() {
        // Stops the SmartRefreshLayout header that the pull gesture started.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void banner(List<IndexBean.DataBean.BannerListBean> bannerList) {
        // An empty list leaves the banner layout and its current images unchanged. Example: three
        // beans give three picture URLs, and tapping position 2 reads the third bean.
        if (bannerList.size() > 0) {
            mLayoutBanner.setVisibility(View.VISIBLE);
            mBannerListBeans.clear();
            this.bannerList.clear();
            for (int i = 0; i < bannerList.size(); i++) {
                this.bannerList.add(bannerList.get(i).getPic());
            }
            mBannerListBeans.addAll(bannerList);
            mBanner.setImages(this.bannerList);
            mBanner.setOnBannerListener(position -> {
                // A banner without a URL opens nothing, but the tap is still logged as "banner".
                if (!TextUtils.isEmpty(mBannerListBeans.get(position).getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", mBannerListBeans.get(position).getTitle());
                    bundle.putString("type", "zixun");
                    bundle.putString("url", mBannerListBeans.get(position).getUrl());
                    IntentUtils.startActivity(getActivity(), TbsActivity.class, bundle);
                }
                saveHomeOperationNum("banner");
            });
            // Called after the images and the click listener are set, so the carousel starts with
            // its final data.
            mBanner.start();
        }
    }

    @Override
    public void notice(List<IndexBean.DataBean.NoticeListBean> noticeList) {
        // Each notice gets its own view inflated from index_aa holding only its title.
        List<View> views = new ArrayList<>();
        if (noticeList.size() > 0) {
            mGroupGonggao.setVisibility(View.VISIBLE);
            for (int i = 0; i < noticeList.size(); i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.index_aa, null);
                TextView tv = view.findViewById(R.id.textView);
                tv.setText(noticeList.get(i).getTitle());
                views.add(view);
            }
            mVf.startFlipping();
            mVf.setViews(views);

            // The handler reads the noticeList argument captured by this lambda, not mNoticeList.
            // For type "text" the id extra is noticeid; for any other type it is id.
            mVf.setOnItemClickListener((position, view) -> {
                Bundle bundle = new Bundle();
                if ("text".equals(noticeList.get(position).getType())) {
                    bundle.putString("id", noticeList.get(position).getNoticeid());
                } else {
                    bundle.putString("id", noticeList.get(position).getId());
                }
                bundle.putString("type", noticeList.get(position).getType());
                IntentUtils.startActivity(getActivity(), NewsDetailsActivity.class, bundle);
                saveHomeOperationNum("gonggao");
            });
        } else {
            // An empty list hides the whole notice row, but showNosee can show the row again.
            mGroupGonggao.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowLive(boolean isShow) {
        mGroupLive.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void live(List<IndexBean.DataBean.LiveListBean> liveList) {
        // Only the first live item is displayed; an empty list keeps the previous card and
        // courseId.
        if (liveList.size() > 0) {
            GlideUtils.setNormalNoPathImg(mIvLiving, liveList.get(0).getCover());
            mTvLivingTitle.setText(liveList.get(0).getTitle());
            mTvLivingTime.setText(liveList.get(0).getTime());
            courseId = liveList.get(0).getId();
        }
    }

    @Override
    public void task(List<IndexBean.DataBean.TrainTaskListBean.TrainTaskBean> teainBeans) {
        mTaskList.clear();
        mTaskList.addAll(teainBeans);
        mTaskAdapter.notifyDataSetChanged();
        // The section is hidden when the new list is empty, but the adapter is still notified so
        // stale rows are cleared.
        mGroupTask.setVisibility(teainBeans.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void recommendedCourses(List<IndexBean.DataBean.RecommendCourseListBean> recommendCourseList) {
        mCourseList.clear();
        mCourseList.addAll(recommendCourseList);
        mCoursesAdapter.notifyDataSetChanged();
        // Same pattern as task(): replace the contents in place, notify, then toggle the group by
        // size.
        mGroupKecheng.setVisibility(recommendCourseList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void consultation(List<IndexBean.DataBean.NewsListBean> newsList) {
        mNewsList.clear();
        // The backing list is replaced and the adapter notified on every call; the group is shown
        // only when there are items.
        mNewsList.addAll(newsList);
        mNewsAdapter.notifyDataSetChanged();
        mGroupZixun.setVisibility(newsList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNosee(int count) {
        // This also sets the notice row's visibility, so whichever of notice() and showNosee runs
        // last decides it. Example: count 150 shows "99", count 5 shows "5", and count 0 hides
        // both the badge and the row.
        mIvRead.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mGroupGonggao.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        mIvRead.setText(count > 99 ? "99" : count + "");
    }

    @Override
    public void JumpToTest(SQBean sqBean) {
        // Passes the ids of a scanned test code (off, shift and test) to TestActivity under the
        // keys it reads.
        Bundle bundle = new Bundle();
        bundle.putString("off_id", sqBean.getOff_id());
        bundle.putString("shift_id", sqBean.getShift_id());
        bundle.putString("test_id", sqBean.getTest_id());
        IntentUtils.startActivity(getActivity(), TestActivity.class, bundle);
    }

    @Override
    public void saoyisao(BaseBean bean) {
    }

    @Override
    public void showButtonImage(IndexFloatButtonBean.DataBean dataBean) {
        // The button shows only when is_show is exactly "1". An empty image URL skips loading and
        // keeps the previous jumpUrl and webTitle.
        mIvEnter.setVisibility("1".equals(dataBean.getIs_show()) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(dataBean.getButtonImg())) {
            GlideUtils.setNormalNoPathImg(mIvEnter, dataBean.getButtonImg());
            this.jumpUrl = dataBean.getJumpUrl();
            webTitle = dataBean.getTitle();
        }
    }

    public static IndexFragment newInstance() {
        // The arguments bundle is empty; the fragment reads no arguments in the code shown.
        Bundle args = new Bundle();
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.iv_living, R.id.tv_online, R.id.tv_offline, R.id.tv_vr, R.id.tv_stat, R.id.iv_more_courses, R.id.iv_morenews,
            R.id.layout_msg, R.id.iv_sq, R.id.bt_search, R.id.news_i_know, R.id.banner_i_know, R.id.offline_i_know, R.id.iv_bg_ann, R.id.tv_gonggao, R.id.offline_jump, R.id.news_jump, R.id.banner_jump})
    public void onViewClicked(View view) {
        // Created for every click but filled only by the cases that pass extras.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_online:
                IntentUtils.startActivity(getActivity(), OnLineTaskListActivity.class);
                saveHomeOperationNum("online_Task");
                break;
            case R.id.tv_vr:
                IntentUtils.startActivity(getActivity(), VRActivity.class);//跳转到VR页面
                break;
            case R.id.tv_offline:
                IntentUtils.startActivity(getActivity(), OfflineTrainingActivity.class);
                saveHomeOperationNum("underline_Train");
                break;
            case R.id.tv_stat:
                IntentUtils.startActivity(getActivity(), LearningStatisticsActivity.class);
                saveHomeOperationNum("study_data");
                break;
            case R.id.iv_morenews:
                IntentUtils.startActivity(getActivity(), InformationListActivity.class);
                saveHomeOperationNum("more_New");
                break;
            case R.id.iv_more_courses:
                IntentUtils.startActivity(getActivity(), CourseListActivity.class);//跳转到更多推荐课程
                saveHomeOperationNum("moreRecommend");
                break;
            case R.id.iv_living:
                bundle.putString("course_id", courseId);
                IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
                saveHomeOperationNum("live");
                break;
            case R.id.layout_msg:
                IntentUtils.startActivity(getActivity(), MessageCenterActivity.class);//跳转到消息中心
                saveHomeOperationNum("message_list");
                break;
            // Opens the QR scanner with beep, vibration, barcode decoding and full-screen scanning
            // all off; the result comes back in onActivityResult under REQUEST_CODE_SCAN.
            case R.id.iv_sq:
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);//是否播放扫描声音
                config.setShake(false);//是否震动
                config.setDecodeBarCode(false);//是否解析条形码
                config.setFullScreenScan(false);//是否全屏扫描
                intent.putExtra("zxingConfig", config);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                saveHomeOperationNum("scan");
                break;
            case R.id.bt_search:
                IntentUtils.startActivity(getActivity(), SearchActivity.class);
                saveHomeOperationNum("search");
                break;
            // Guide order is news, then banner, then offline. This step also makes the guide
            // ScrollView visible for the later steps.
            case R.id.news_i_know:
                //引导页再往下滚动
                mYindao.setVisibility(View.VISIBLE);
                mYindaoNews.setVisibility(View.GONE);
                mYindaoBanner.setVisibility(View.VISIBLE);
                break;
            // Second guide step: swap the banner hint for the offline hint.
            case R.id.banner_i_know:
                mYindaoOffline.setVisibility(View.VISIBLE);
                mYindaoBanner.setVisibility(View.GONE);
                break;
            case R.id.offline_i_know:
                //关闭引导页
                getActivity().getSharedPreferences("home", Context.MODE_PRIVATE).edit().putBoolean("first", true).apply();
                mIvBg.setVisibility(View.GONE);
                mYindaoOffline.setVisibility(View.GONE);
                mYindao.setVisibility(View.GONE);
                // The sticky post stays held by EventBus, so a subscriber that registers later
                // still receives the dismiss string.
                EventBus.getDefault().postSticky("DISMISS_HOME_BOTTOM");
                break;
            case R.id.tv_gonggao:
            // The notice title and its background image both open the notice list with the GONGGAO
            // type.
            case R.id.iv_bg_ann:
                bundle.putString(MessageCenterActivity.TYPE, MessageCenterActivity.GONGGAO);//跳转到公告页面
                IntentUtils.startActivity(getActivity(), NewsListActivity.class, bundle);
                break;
            // Each *_jump button skips the rest of the guide from its own step. It sets the same
            // flag, hides the mask, the scroll view and that step's group, and posts the same
            // sticky event as offline_i_know.
            case R.id.offline_jump:
                mIvBg.setVisibility(View.GONE);
                mYindao.setVisibility(View.GONE);
                getActivity().getSharedPreferences("home", Context.MODE_PRIVATE).edit().putBoolean("first", true).apply();
                mYindaoOffline.setVisibility(View.GONE);
                EventBus.getDefault().postSticky("DISMISS_HOME_BOTTOM");
                break;
            case R.id.news_jump:
                mIvBg.setVisibility(View.GONE);
                mYindao.setVisibility(View.GONE);
                getActivity().getSharedPreferences("home", Context.MODE_PRIVATE).edit().putBoolean("first", true).apply();
                mYindaoNews.setVisibility(View.GONE);
                EventBus.getDefault().postSticky("DISMISS_HOME_BOTTOM");
                break;
            case R.id.banner_jump:
                mIvBg.setVisibility(View.GONE);
                mYindao.setVisibility(View.GONE);
                getActivity().getSharedPreferences("home", Context.MODE_PRIVATE).edit().putBoolean("first", true).apply();
                mYindaoBanner.setVisibility(View.GONE);
                EventBus.getDefault().postSticky("DISMISS_HOME_BOTTOM");
                break;
            default:
                break;
        }
    }

    /**
     * Request code passed to startActivityForResult for the scanner; onActivityResult matches
     * results on this value.
     */
    private int REQUEST_CODE_SCAN = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the scanner with a non-null Intent is handled; cancelled scans do
        // nothing.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                // The tip is built before the content is known so that both the unknown-type
                // branch and the catch block can show the same instance.
                dialog = new QMUITipDialog.Builder(getActivity())
                        .setTipWord("无法识别该二维码")
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                        .create();
                if (data != null) {
                    String content = data.getStringExtra("codedContent");
                    try {
                        // The scanned text must be JSON matching SQBean. Any exception while
                        // parsing or routing, for example for plain non-JSON text, falls into the
                        // catch and shows the tip.
                        SQBean sqBean = JSON.parseObject(content, SQBean.class);
                        // A "sign" code passes the off id, sign type and time to the presenter. A
                        // "test" code passes the off and shift ids plus the whole bean to
                        // isSignUp. An "h5" code opens its URL in TbsActivity.
                        if ("sign".equals(sqBean.getType())) {
                            mPersenter.sign(sqBean.getOff_id(), sqBean.getSign_type(), sqBean.getTime());
                        } else if ("test".equals(sqBean.getType())) {
                            mPersenter.isSignUp(sqBean.getOff_id(), sqBean.getShift_id(), sqBean);
                        } else if ("h5".equals(sqBean.getType())) {
                            //跳转到webview
                            Bundle bundle = new Bundle();
                            bundle.putString("title", sqBean.getTitle());
                            bundle.putString("type", "zixun");
                            bundle.putString("url", sqBean.getUrl());
                            IntentUtils.startActivity(getActivity(), TbsActivity.class, bundle);
                        } else {
                            dialog.show();
                            // A no-argument Handler posts to the calling thread's looper, here the
                            // UI thread, and removes the tip after 2000 ms.
                            Handler handler = new Handler();
                            handler.postDelayed(new splashhandler(), 2000);
                        }
                    } catch (Exception e) {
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
     * A non-static inner class, so it reads the fragment's current dialog field when it runs; the
     * null check covers a dialog that was never created.
     */
    public class splashhandler implements Runnable {
        public void run() {
            if (dialog != null)
                dialog.dismiss();
        }

    }

    /**
     * Holds the ButterKnife binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding runs after super.onCreateView has built the root view, so every @BindView field
        // points into that root.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.iv_enter)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putString("title", webTitle);
        bundle.putString("url", jumpUrl);
        IntentUtils.startActivity(getActivity(), IndexFloatButtonActivity.class, bundle);
    }

    //统计首页操作
    private void saveHomeOperationNum(String type) {
        // The application's noOperation flag is cleared on every call, even when no user id is
        // stored and nothing is logged.
        MyApplication.getApplication().noOperation = false;
        if (!TextUtils.isEmpty(SpConstans.getUerInfo().getUser_id())) {
            OperationLogBean log = SPUtils.getUserLog();
            // A log with no list yet gets an empty one, so the add below always has a list to
            // append to.
            if (log.getHomeOperationNum() == null) {
                log.setHomeOperationNum(new ArrayList<OperationLogBean.HomeOperationNumEntity>());
            }
            // Each tap appends a new entity with count 1 and does not increase an existing entry.
            // Example: two banner taps store two "banner" entries, each with num 1.
            OperationLogBean.HomeOperationNumEntity entity = new OperationLogBean.HomeOperationNumEntity();
            entity.setHomeOperation_num(1);
            entity.setType(type);
            entity.setUser_id(SpConstans.getUerInfo().getUser_id());
            log.getHomeOperationNum().add(entity);
            // The whole log object is written back through SPUtils after each append.
            SPUtils.saveUserLog(log);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every section and the red point each time the fragment resumes, for example when
        // returning from a detail screen.
        mPersenter.requestData();
        mPersenter.showRedPoint();
        mPersenter.indexFloatButton();
    }

    /**
     * Public entry point for refreshing the unread count; any exception from the presenter call is
     * ignored.
     */
    public void showRedPoint() {
        try {
            mPersenter.showRedPoint();
        } catch (Exception e) {
        }
    }

    /**
     * The guide overlay: a ScrollView plus one Group per step (news, banner, offline) and a
     * background mask, hidden step by step in onViewClicked.
     */
    @BindView(R.id.yindao)
    ScrollView mYindao;

    @BindView(R.id.yindao_news)
    Group mYindaoNews;

    @BindView(R.id.yindao_banner)
    Group mYindaoBanner;

    @BindView(R.id.yindao_offline)
    Group mYindaoOffline;

    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    @BindView(R.id.iv_bg_ann)
    ImageView mIvBgAnn;

    @BindView(R.id.iv_enter)
    ImageView mIvEnter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, ButterKnife clears the bound view fields, so callbacks that arrive later
        // must not touch them.
        unbinder.unbind();
    }
}

/*
 * Builds the home tab: a service grid, banner carousel, notice ticker, task and training cards,
 * study-map rows, recommended courses, news, live rooms, a message badge and a floating entry
 * image, each filled from its own server request. initView builds every adapter over lists that
 * are later only cleared and refilled in place, then loads the grid. onResume fires all other
 * section requests on every resume. Pull-to-refresh reruns them only once isFresh has been set by
 * the delay that requestBanner posts. Clicks route on server-sent keys or types to other screens,
 * set the APP_OPERATION preference and log tracking points. A QR scan started here returns through
 * onActivityResult.
 */
package com.syvovan.students.home_tab.tab_home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.roundview.RoundLinearLayout;
import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.HomeActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_course.CourseListActivity;
import com.syvovan.students.home_tab.tab_course.TestActivity;
import com.syvovan.students.home_tab.tab_find.CommunityAskActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExaminCenterDetailActivity;
import com.syvovan.students.home_tab.tab_home.exam_center.ExerciseCenterActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.ITSCenterActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTCenterActivity;
import com.syvovan.students.home_tab.tab_home.knowledge.KnowledgeActivity;
import com.syvovan.students.home_tab.tab_home.live.LiveListActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.offlinetrain.OfflineTrainingActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainAfterEnrollActivity;
import com.syvovan.students.home_tab.tab_home.offlinetrain.TrainBeforeEnrollActivity;
import com.syvovan.students.home_tab.tab_home.onlinetask.OnLineTaskListActivity;
import com.syvovan.students.home_tab.tab_home.onlinetask.OnlineTaskDetailActivity;
import com.syvovan.students.home_tab.tab_home.statistics.LearningStatisticsActivity;
import com.syvovan.students.home_tab.tab_home.studymap.StudyMapDetailActivity;
import com.syvovan.students.home_tab.tab_home.studymap.StudyMapListActivity;
import com.syvovan.students.home_tab.tab_mine.ShoppingMallActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BannerOutputBean;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.ExaminOnlineOutputBean;
import com.syvovan.students.bean.IndexFloatButtonBean;
import com.syvovan.students.https.entity.IndexFunctionBean;
import com.syvovan.students.https.entity.IndexLiveOutputBean;
import com.syvovan.students.https.entity.IndexNewsOutputBean;
import com.syvovan.students.https.entity.IndexNoticeOutputBean;
import com.syvovan.students.https.entity.IndexRecommendOutputBean;
import com.syvovan.students.https.entity.IndexStudyMapOutputBean;
import com.syvovan.students.https.entity.IndexTaskOutputBean;
import com.syvovan.students.https.entity.IndexTrainOutputBean;
import com.syvovan.students.https.entity.OperationLogBean;
import com.syvovan.students.https.entity.QrJudgeOutputBean;
import com.syvovan.students.https.entity.SQBean;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.utils.GlideImageLoader;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SPUtils;
import com.syvovan.students.utils.zxing.android.CaptureActivity;
import com.syvovan.students.utils.zxing.bean.ZxingConfig;
import com.syvovan.students.views.MyFloatButton;
import com.syvovan.students.views.MyGridView;
import com.syvovan.students.views.MyListView;
import com.syvovan.students.views.UpView;
import com.syvovan.students.webview.ShareActivity;
import com.syvovan.students.webview.TbsActivity;
import com.syvovan.students.webview.VRActivity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivenor.utils.YDSActivityIntentHelper;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;
import com.youth.banner.Banner;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.fragment_index)
public class HomeFragment extends BaseFragment {

    public QMUITipDialog tipDialog;
    /**
     * Gate for pull-to-refresh. It becomes true 60 seconds after a requestBanner call and is set
     * back to false each time a refresh actually reloads, so refreshes closer together than that
     * only close the spinner.
     */
    private boolean isFresh = false;
    /**
     * Holds the id of the last live item tapped; it is overwritten on every live click.
     */
    private String courseId = "";
    /**
     * Filled from the floating-button response and read by onWelfareClicked together with
     * webTitle.
     */
    private String jumpUrl = "";
    private String webTitle = "";
    /**
     * Passed to startActivityForResult for the scanner and matched again in onActivityResult; any
     * other request code is ignored there.
     */
    private int REQUEST_CODE_SCAN = 200;

    @ViewInject(R.id.mYDSFloatImageView)
    MyFloatButton mYDSFloatImageView;
    @ViewInject(R.id.iv_enter)
    ImageView mIvEnter;
    @ViewInject(R.id.iv_living_gif)
    ImageView mIv_living_gif;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;// 刷新更多控件
    @ViewInject(R.id.banner)
    Banner mBanner;// 轮播
    /**
     * Runs parallel to mBannerListBeans: index i in both lists is the same banner, because the
     * carousel reports a position that is looked up in the bean list.
     */
    private List<String> bannerList;// 轮播图地址
    private List<BannerOutputBean.DataBean.BannerListBean> mBannerListBeans;// 轮播bean
    @ViewInject(R.id.tv_gonggao)
    TextView mTvGonggao;
    @ViewInject(R.id.iv_bg_ann)
    ImageView mIvBgAnn;
    @ViewInject(R.id.vf)
    UpView mVf;// 公告滚动
    @ViewInject(R.id.layout_banner)
    RoundLinearLayout mLayoutBanner;
    @ViewInject(R.id.recyclerViewFunction)
    RecyclerView recyclerViewFunction;
    /**
     * The full grid list as received, kept so the more and less toggles can rebuild the visible
     * list from it without a new request.
     */
    private List<IndexFunctionBean.DataBean> mFunctionList = new ArrayList<>();// 服务列表全部数据
    /**
     * The adapter's backing list. It is only cleared and refilled, never replaced, because the
     * adapter keeps this exact instance.
     */
    private List<IndexFunctionBean.DataBean> mFunctionListTemp = new ArrayList<>();// 显示服务列表数据源
    private CommonsAdapter<IndexFunctionBean.DataBean> mFunctionAdapter;// 网格布局适配器
    @ViewInject(R.id.iv_more_courses)
    ImageView mIvMoreCourses;// 更多课程
    @ViewInject(R.id.gv_recommend_courses)
    MyGridView mGvRecommendCourses;// 推荐课程

    @ViewInject(R.id.group_task)
    Group mGroupTask;

    @ViewInject(R.id.group_kecheng)
    Group mGroupKecheng;// 课程标题, 要课程显示才显示
    @ViewInject(R.id.group_gonggao)
    Group mGroupGonggao;// 公告标题, 要公告显示才显示
    @ViewInject(R.id.group_zixun)
    Group mGroupZixun;// 资讯标题, 要资讯显示才显示
    @ViewInject(R.id.iv_morenews)
    ImageView mIvMorenews;// 更多资讯
    @ViewInject(R.id.lv_consultation)
    MyListView mLvConsultation;// 咨询列表
    @ViewInject(R.id.lv_index_training)
    MyListView mLvIndexTraining;// 培训
    @ViewInject(R.id.lvStudyMap)
    MyListView lvStudyMap;// 学习地图
    /**
     * Like the lists below, this adapter and its data list are created once in initAdapter; the
     * request callbacks mutate the lists in place and then notify the adapter.
     */
    private CommonAdapter<IndexTaskOutputBean.DataBean.TrainTaskListBean.TaskBean> mTaskAdapter;// 在线任务
    private CommonAdapter<IndexTrainOutputBean.DataBean.TrainTaskListBean.TeainBean> mTrainAdapter;// 线下培训
    private List<IndexTaskOutputBean.DataBean.TrainTaskListBean.TaskBean> mTaskList;// 在线任务列表数据
    private List<IndexTrainOutputBean.DataBean.TrainTaskListBean.TeainBean> mTrainList;// 线下培训数据
    @ViewInject(R.id.lv_index_live)
    MyListView mLvIndexLiving;// 直播列表
    @ViewInject(R.id.lv_task_training)
    MyListView mLvTaskTraining;// 学习任务
    private List<IndexRecommendOutputBean.DataBean.RecommendCourseListBean> mCourseList;// 课程列表
    private CommonAdapter<IndexRecommendOutputBean.DataBean.RecommendCourseListBean> mCoursesAdapter;// 二级界面列表课程显示适配器

    private CommonAdapter<IndexStudyMapOutputBean.DataBean> mStudyMapAdapter;// 最新学习任务
    private List<IndexStudyMapOutputBean.DataBean> mStudyMapList;// 最新学习任务显示数据源

    private CommonAdapter<IndexNewsOutputBean.DataBean.NewsListBean> mNewsAdapter;// 资讯列表
    private List<IndexNewsOutputBean.DataBean.NewsListBean> mNewsList;
    private CommonAdapter<IndexLiveOutputBean.DataBean.LiveListBean> mLivingAdapter;// 直播列表
    private List<IndexLiveOutputBean.DataBean.LiveListBean> mLiveList;


    @ViewInject(R.id.iv_read)
    TextView mIvRead;// 未读消息数量
    @ViewInject(R.id.ll_living)
    LinearLayout ll_living;
    @ViewInject(R.id.tvStudyMap)
    TextView tvStudyMap;


    /**
     * Screen width in pixels, read in initView and used to size the task and training cards to a
     * third of it.
     */
    private int widthPixels;
    /**
     * Shared tracker used by initView and the grid clicks; the other click handlers create their
     * own FillingPointUtil.
     */
    private FillingPointUtil fillingPointUtil;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check stops a second registration when the view is created again for the same
        // fragment instance, since EventBus would otherwise reject a duplicate subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
    }

    protected void initView() {
        // APP_OPERATION is set true by the click handlers and reset to false just below, so
        // reading false here means no tracked click happened since the last initView. In that case
        // an app_no_operation point is uploaded.
        boolean isBooleanOperation = PreferencesUtils.getBoolean("APP_OPERATION", false);
        fillingPointUtil = new FillingPointUtil();
        if (!isBooleanOperation) {
            //进入首页
            fillingPointUtil.uploadFillingPoint("app_no_operation", "", "");
        }

        PreferencesUtils.putBoolean("APP_OPERATION", false);
        // Only pull-down refresh is used; paging is turned off.
        mSmartFreshLayout.setEnableLoadMore(false);

        // Both adapters must exist before any request starts, because every response callback
        // calls notifyDataSetChanged on them.
        initRecyclerViewFunction();
        initAdapter();

        bannerList = new ArrayList<>();
        // The banner needs an image loader before setImages and start are called in requestBanner.
        mBanner.setImageLoader(new GlideImageLoader());// ，必须设置图片加载器

        mSmartFreshLayout.setOnRefreshListener(refreshlayout -> {
            // Within the refresh, only requestNavigation leads to finishRefresh, through
            // requestExamNum's onFinish, so the spinner stays until the grid chain ends even
            // though the other requests run in parallel.
            if (isFresh) {
                requestActivityMsg();// 是否显示开屏活动示例
                requestBanner();// 首页轮播图
                requestNavigation();
                requestTrain();//线下培训
                requestStudyMap();// 最新学习任务
                requestTask();// 在线任务
                requestRecommend();// 推荐课程
                requestNews();// 资讯
                requestLive();// 直播
                requestNotice();// 公告
                showRedPoint();
                indexFloatButton();// 浮动按钮
                isFresh = false;
            } else {
                // Without this the spinner would never stop, because no request is issued on this
                // path.
                mSmartFreshLayout.finishRefresh();
            }
        });

        // The width is taken from the default display metrics of the host activity, so getActivity
        // must be non-null here.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        widthPixels = outMetrics.widthPixels;

        // The grid is loaded here and on refresh only; onResume does not reload it.
        requestNavigation();
    }

    /**
     * 初始化服务列表
     */
    private void initRecyclerViewFunction() {

        // Five columns, so the collapsed grid of nine entries plus the more entry fills exactly
        // two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerViewFunction.setLayoutManager(gridLayoutManager);
        recyclerViewFunction.setHasFixedSize(true);
        recyclerViewFunction.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the grid moves with the page instead of taking scroll
        // gestures itself.
        recyclerViewFunction.setNestedScrollingEnabled(false);

        mFunctionAdapter = new CommonsAdapter<IndexFunctionBean.DataBean>(getActivity(), R.layout.adapter_index_function_item, mFunctionListTemp);

        mFunctionAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<IndexFunctionBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, IndexFunctionBean.DataBean dataBean) {
                ImageView ivFunctionIcon = (ImageView) holder.getView(R.id.ivFunctionIcon);
                TextView tvFunctionTitle = (TextView) holder.getView(R.id.tvFunctionTitle);
                TextView tvFunctionExamNum = (TextView) holder.getView(R.id.tvFunctionExamNum);

                // The icon URL is stored as the view tag. A recycled view is reloaded only when
                // its tag is empty or differs from this item's icon, so repeated binds of the same
                // item do not restart loading.
                if (TextUtils.isEmpty((String) ivFunctionIcon.getTag()) || !ivFunctionIcon.getTag().equals(dataBean.getIcon())) {// 视图会被复用，图标地址未变时不重复加载，避免列表滑动时图标闪烁。
                    // 如果返回的图标为 less 或 more 就本地加载固定图标
                    if (dataBean.getIcon().equals("less")) {
                        ivFunctionIcon.setImageResource(R.mipmap.icon_function_less);
                    } else if (dataBean.getIcon().equals("more")) {
                        ivFunctionIcon.setImageResource(R.mipmap.icon_function_more);
                    } else {
                        // Any other icon value is treated as a remote image address and loaded
                        // through YDSImageLoadHelper.
                        YDSImageLoadHelper.load().display(MyApplication.getApplication(), dataBean.getIcon(), ivFunctionIcon, -1, -1);
                    }

                    ivFunctionIcon.setTag(dataBean.getIcon());
                }

                tvFunctionTitle.setText(dataBean.getTitle());

                int examNum = dataBean.getExamNum();
                // The count badge only appears on the exam entry with a non-zero count. It is made
                // INVISIBLE rather than GONE, so every cell keeps the same layout.
                if (dataBean.getKey().equals("exam")) {
                    if (examNum == 0) {
                        tvFunctionExamNum.setVisibility(View.INVISIBLE);
                    } else {
                        tvFunctionExamNum.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvFunctionExamNum.setVisibility(View.INVISIBLE);
                }
                // The count is capped for display: 150 shows as 99, 42 as 42.
                tvFunctionExamNum.setText((examNum > 99 ? 99 : examNum) + "");// 超过99显示99
            }
        });

        mFunctionAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {// 点击事件
            @Override
            public void setOnItemClickListener(View view, int position) {
                // The position refers to the displayed list, which can hold the added more or less
                // entry, so it must not be used to index mFunctionList.
                IndexFunctionBean.DataBean dataBean = mFunctionListTemp.get(position);
                Log.i("Simon", "dataBean.getKey() = " + dataBean.getKey());
                fillingPointUtil.uploadFillingPoint("king_area_button", dataBean.getId() + "", "0");
                String key = dataBean.getKey();
                switch (key) {
                    case "exam":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                // The grid does not open the exam screen directly; initExamOnline
                                // first asks the server whether the module is open.
                                initExamOnline(1);
                            }
                        });
                        break;
                    case "practice":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                initExamOnline(2);
                            }
                        });
                        break;
                    case "knowledge":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                initExamOnline(0);//知识平台
                            }
                        });
                        break;
                    case "learning":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                // Opens learning statistics only after the store-plan flag request
                                // completes.
                                initMenDian();// 学习统计
                            }
                        });
                        break;
                    case "offline":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                IntentUtils.startActivity(getActivity(), OfflineTrainingActivity.class);
                            }
                        });
                        break;
                    case "liveCourse":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                IntentUtils.startActivity(getActivity(), LiveListActivity.class);
                            }
                        });
                        break;
                    case "VR":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                IntentUtils.startActivity(getActivity(), VRActivity.class);
                            }
                        });
                        break;
                    case "less":
                        // Collapse: the visible list goes back to the first nine full entries plus
                        // a synthetic more entry. For a 12-item grid that gives 10 cells.
                        mFunctionListTemp.clear();
                        for (int i = 0; i < mFunctionList.size(); i++) {
                            if (i < 9) {
                                mFunctionListTemp.add(mFunctionList.get(i));
                            }
                        }
                        // The synthetic entry has no id, so its tracking point above is sent with
                        // whatever the default id prints as.
                        IndexFunctionBean.DataBean dataBeanLess = new IndexFunctionBean.DataBean();
                        dataBeanLess.setIcon("more");
                        dataBeanLess.setTitle("更多");
                        dataBeanLess.setKey("more");
                        mFunctionListTemp.add(dataBeanLess);
                        mFunctionAdapter.notifyDataSetChanged();
                        break;
                    case "more":
                        // Expand: every full entry is shown, followed by a synthetic less entry,
                        // for example 12 plus 1 = 13 cells.
                        mFunctionListTemp.clear();
                        mFunctionListTemp.addAll(mFunctionList);
                        IndexFunctionBean.DataBean dataBeanMore = new IndexFunctionBean.DataBean();
                        dataBeanMore.setIcon("less");
                        dataBeanMore.setTitle("收起");
                        dataBeanMore.setKey("less");
                        mFunctionListTemp.add(dataBeanMore);
                        mFunctionAdapter.notifyDataSetChanged();
                        break;
                    case "activity":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                IntentUtils.startActivity(getActivity(), ActivityCenterActivity.class);// 进入活动中心
                            }
                        });
                        break;
                    case "corporateTrain":
                        // This entry calls internalTrainType without the shared wrapper, because
                        // that method does its own repeat-click check keyed on this key's hash.
                        internalTrainType(key);
                        break;
                    case "studymap":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                IntentUtils.startActivity(getActivity(), StudyMapListActivity.class);// 进入学习地图列表
                            }
                        });
                        break;
                    case "plan":
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                IntentUtils.startActivity(getActivity(), OnLineTaskListActivity.class);// 在线任务
                            }
                        });
                        break;
                    case "weburl":
                        Bundle bundle = new Bundle();
                        bundle.putString("title", dataBean.getTitle());
                        String jump_url = dataBean.getJump_url();

                        if (jump_url.startsWith("https:")) {
                            bundle.putString("url", jump_url);
                        } else {
                            bundle.putString("url", "https://" + jump_url);
                        }
                        IntentUtils.startActivity(getActivity(), ShareActivity.class, bundle);
                        break;
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });

        // Stable ids let the RecyclerView match rows across notifyDataSetChanged; the ids
        // themselves come from CommonsAdapter.
        mFunctionAdapter.setHasStableIds(true);
        recyclerViewFunction.setAdapter(mFunctionAdapter);
    }

    /**
     * Asks the server for the user's role and opens the matching training center. "app" opens the
     * student screen; "confpost" and "managepost" open the teacher screen with that role in
     * IDENTITY. Any other role does nothing, and a body that fails to parse is only logged. The
     * key's hash is passed as the repeat-click id, so the banner and grid paths each get their own
     * id.
     */
    private void internalTrainType(String key) {
        // 根据身份进入学员端或管理端内训中心
        YDSRepeatClickRefuseHelper.clickButton(key.hashCode(), new YDSRepeatClickRefuseHelper.OnClickListener() {
            @Override
            public void onClickEnabled() {
                RequestParams request = new RequestParams("https://school.example/internaltraining/app/user/Identity");
                HttpManager.request("xutils_restful").httpsGet(request, new HttpRequestCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Bundle bundle = new Bundle();
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject data = object.getJSONObject("data");
                            String identity = data.getString("identity");
                            switch (identity) {
                                case "app":
                                    IntentUtils.startActivity(getActivity(), ITSCenterActivity.class);

                                    break;
                                case "confpost":
                                    //申请人 审核人
                                    bundle.putString("IDENTITY", "confpost");
                                    IntentUtils.startActivity(getActivity(), ITTCenterActivity.class, bundle);

                                    break;
                                case "managepost":
                                    //管理员
                                    bundle.putString("IDENTITY", "managepost");
                                    IntentUtils.startActivity(getActivity(), ITTCenterActivity.class, bundle);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // These lists are created once and handed to the adapters below; later code must only
        // clear and refill them, or the adapters would keep showing the old instances.
        mTaskList = new ArrayList<>();
        mTrainList = new ArrayList<>();
        mCourseList = new ArrayList<>();
        mStudyMapList = new ArrayList<>();
        mNewsList = new ArrayList<>();
        mLiveList = new ArrayList<>();
        mBannerListBeans = new ArrayList<>();

        // Each study-map row shows the map title, a label for the next item's type and that item's
        // title; only the arrow image opens the map.
        mStudyMapAdapter = new CommonAdapter<IndexStudyMapOutputBean.DataBean>(getActivity(), R.layout.layout_index_study_map_item, mStudyMapList) {
            @Override
            protected void convert(ViewHolder viewHolder, IndexStudyMapOutputBean.DataBean item, int position) {
                TextView tvStudyMapTitle = viewHolder.getView(R.id.tvStudyMapTitle);
                TextView tvStudyMapType = viewHolder.getView(R.id.tvStudyMapType);
                TextView tvStudyMapContent = viewHolder.getView(R.id.tvStudyMapContent);

                ImageView ivStudyMapGo = viewHolder.getView(R.id.ivStudyMapGo);

                tvStudyMapTitle.setText(item.getTitle());

                String finish_type_str = item.getFinish_type_str();
                // Maps the four finish-type codes to their labels; any other code leaves the label
                // text unchanged.
                switch (finish_type_str) {
                    case "course":
                        tvStudyMapType.setText("课程");
                        break;
                    case "exam":
                        tvStudyMapType.setText("考试");
                        break;
                    case "offline":
                        tvStudyMapType.setText("培训");
                        break;
                    case "plan":
                        tvStudyMapType.setText("任务");
                        break;
                }

                tvStudyMapContent.setText(item.getFinish_title());

                ivStudyMapGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
                            @Override
                            public void onClickEnabled() {
                                Bundle bundle = new Bundle();
                                // The detail screen receives the item's own URL under
                                // STUDY_MAP_URL rather than an id.
                                bundle.putString("STUDY_MAP_URL",item.getUrl());
                                IntentUtils.startActivity(getActivity(), StudyMapDetailActivity.class, bundle);// 学习地图
                            }
                        });
                    }
                });
            }
        };
        lvStudyMap.setAdapter(mStudyMapAdapter);

        // Task cards are sized at bind time: with a 1080-pixel-wide screen each card is 1080 / 3 =
        // 360 pixels tall.
        mTaskAdapter = new CommonAdapter<IndexTaskOutputBean.DataBean.TrainTaskListBean.TaskBean>(getActivity(), R.layout.item_index_task_new, mTaskList) {
            @Override
            protected void convert(ViewHolder viewHolder, IndexTaskOutputBean.DataBean.TrainTaskListBean.TaskBean item, int position) {
                LinearLayout ll_task_height = viewHolder.getView(R.id.ll_task_height);
                ViewGroup.LayoutParams layoutParams = ll_task_height.getLayoutParams();
                layoutParams.height = widthPixels / 3;
                ll_task_height.setLayoutParams(layoutParams);


                MyApplication.getApplication().getAssets();
                viewHolder.setText(R.id.tv_task_title, item.getTitle());
                ImageView iv_task_state = viewHolder.getView(R.id.iv_task_state);
                iv_task_state.setImageResource(R.mipmap.task_new);
                String starttime = item.getStarttime();// 开始时间
                String endtime = item.getEndtime();// 结束时间
                // With no end time the card shows only the start; otherwise it shows a start–end
                // range.
                if (TextUtils.isEmpty(endtime)) {
                    viewHolder.setText(R.id.tv_task_time, "开始时间：" + starttime);
                } else {
                    viewHolder.setText(R.id.tv_task_time, "任务时间：" + starttime + " 至 " + endtime);
                }
                ImageView iv_bg = viewHolder.getView(R.id.iv_bg);
                RequestOptions rqo = new RequestOptions().placeholder(R.mipmap.zhanwei);//占位图
                RequestOptions options2 = RequestOptions.bitmapTransform(new RoundedCorners(35));
                // The cover loads through Glide with corners rounded to 35 pixels.
                Glide.with(mContext).load(item.getPlan_pic()).apply(options2).into(iv_bg);
            }
        };
        // Training cards reuse the task card layout and sizing, but read startdate, enddate and
        // cover and show the training badge image.
        mTrainAdapter = new CommonAdapter<IndexTrainOutputBean.DataBean.TrainTaskListBean.TeainBean>(getActivity(), R.layout.item_index_task_new, mTrainList) {
            @Override
            protected void convert(ViewHolder viewHolder, IndexTrainOutputBean.DataBean.TrainTaskListBean.TeainBean item, int position) {
                LinearLayout ll_task_height = viewHolder.getView(R.id.ll_task_height);
                ViewGroup.LayoutParams layoutParams = ll_task_height.getLayoutParams();
                layoutParams.height = widthPixels / 3;
                ll_task_height.setLayoutParams(layoutParams);

                MyApplication.getApplication().getAssets();
                viewHolder.setText(R.id.tv_task_title, item.getTitle());
                ImageView iv_task_state = viewHolder.getView(R.id.iv_task_state);
                iv_task_state.setImageResource(R.mipmap.train_new);
                String starttime = item.getStartdate();// 开始时间
                String endtime = item.getEnddate();// 结束时间
                if (TextUtils.isEmpty(endtime)) {
                    viewHolder.setText(R.id.tv_task_time, "开始时间：" + starttime);
                } else {
                    viewHolder.setText(R.id.tv_task_time, "培训时间：" + starttime + " 至 " + endtime);
                }
                ImageView iv_bg = viewHolder.getView(R.id.iv_bg);
                RequestOptions rqo = new RequestOptions().placeholder(R.mipmap.zhanwei);//占位图
                RequestOptions options2 = RequestOptions.bitmapTransform(new RoundedCorners(35));
                Glide.with(mContext).load(item.getCover()).apply(options2).into(iv_bg);
            }
        };

        // Live rows show the cover with 12-unit rounded corners, the title, the time and three
        // audience figures taken straight from the item.
        mLivingAdapter = new CommonAdapter<IndexLiveOutputBean.DataBean.LiveListBean>(getActivity(), R.layout.layout_index_live_item, mLiveList) {
            @Override
            protected void convert(ViewHolder viewHolder, IndexLiveOutputBean.DataBean.LiveListBean item, int position) {
                ImageView ivLiving = viewHolder.getView(R.id.iv_living);
                TextView tvLivingTitle = viewHolder.getView(R.id.tv_living_title);
                TextView tvLivingTime = viewHolder.getView(R.id.tv_living_time);
                TextView tvLiveOnlineNum = viewHolder.getView(R.id.tvLiveOnlineNum);// 在线人数
                TextView tvLiveAllNum = viewHolder.getView(R.id.tvLiveAllNum);// 累计观看人数
                TextView tvLiveHots = viewHolder.getView(R.id.tvLiveHots);// 热度

                YDSImageLoadHelper.load().displayRectImage(MyApplication.getApplication(), item.getCover(), ivLiving, 12f, -1, -1);
                tvLivingTitle.setText(item.getTitle());
                tvLivingTime.setText(item.getTime());
                // getLive_online_population 是在线人数
                // getLive_number_cumulative 是累计观看人数
                // getLive_heat_score_num 是热度
                tvLiveOnlineNum.setText(item.getLive_online_population());
                tvLiveAllNum.setText(item.getLive_number_cumulative());
                tvLiveHots.setText(item.getLive_heat_score_num());

            }
        };
        // Course cells load the cover through GlideUtils and show title and summary.
        mCoursesAdapter = new CommonAdapter<IndexRecommendOutputBean.DataBean.RecommendCourseListBean>(getActivity(), R.layout.item_index_coutses, mCourseList) {
            @Override
            protected void convert(ViewHolder viewHolder, IndexRecommendOutputBean.DataBean.RecommendCourseListBean item, int position) {
                QMUIRadiusImageView iv_bg_course = viewHolder.getView(R.id.iv_bg_course);
                GlideUtils.setNormalNoPathImg(iv_bg_course, item.getCover());
                viewHolder.setText(R.id.tv_carouse_title, item.getTitle());
                viewHolder.setText(R.id.tv_carouse_introduce, item.getSummary());
            }
        };
        // News rows show title, creation time and picture.
        mNewsAdapter = new CommonAdapter<IndexNewsOutputBean.DataBean.NewsListBean>(getActivity(), R.layout.item_index_notice, mNewsList) {
            @Override
            protected void convert(ViewHolder viewHolder, IndexNewsOutputBean.DataBean.NewsListBean item, int position) {
                viewHolder.setText(R.id.tv_notice_title, item.getTitle());
                viewHolder.setText(R.id.tv_notice_time, item.getCreated());
                QMUIRadiusImageView iv_pic = viewHolder.getView(R.id.iv_pic);
                GlideUtils.setNormalNoPathImg(iv_pic, item.getPic());
            }
        };

        mGvRecommendCourses.setAdapter(mCoursesAdapter);
        mLvTaskTraining.setAdapter(mTaskAdapter);
        // Every list click sets APP_OPERATION true, which stops initView from uploading the
        // no-operation point on the next run.
        mLvTaskTraining.setOnItemClickListener((parent, view, position, id) -> {// 点击 在线任务
            PreferencesUtils.putBoolean("APP_OPERATION", true);
            new FillingPointUtil().uploadFillingPoint("task_tab_button", mTaskList.get(position).getId() + "", "");
            Bundle bundle = new Bundle();
            // The task id is sent as a string under PLAN_ID.
            bundle.putString("PLAN_ID", mTaskList.get(position).getId() + "");
            IntentUtils.startActivity(getActivity(), OnlineTaskDetailActivity.class, bundle);
            saveHomeOperationNum("task_list");
        });
        mLvIndexTraining.setAdapter(mTrainAdapter);
        mLvIndexTraining.setOnItemClickListener((parent, view, position, id) -> {// 点击 线下培训
            PreferencesUtils.putBoolean("APP_OPERATION", true);
            saveHomeOperationNum("teain_list");
            new FillingPointUtil().uploadFillingPoint("train_tab_button", mTrainList.get(position).getId() + "", "");
            Bundle bundle = new Bundle();
            // offid and shift go to the next screen for sign-in use.
            bundle.putString("offline_id", mTrainList.get(position).getId() + "");//线下培训  id   签到用
            bundle.putString("shift_id", mTrainList.get(position).getShift());//线下培训  班次id   签到用
            String memberStatus = mTrainList.get(position).getMember_status();
            // A missing status counts as not enrolled. "insert" opens the enrolled screen,
            // "noinsert" the enrolment screen, and any other value opens the enrolled screen with
            // a finish marker.
            if (TextUtils.isEmpty(memberStatus)) {
                memberStatus = "noinsert";
            }
            switch (memberStatus) {
                case "insert":
                    //有 未签到 已完成双状态    绑定人员信息报名后的 状态
                    IntentUtils.startActivity(getActivity(), TrainAfterEnrollActivity.class, bundle);
                    break;
                case "noinsert":
                    IntentUtils.startActivity(getActivity(), TrainBeforeEnrollActivity.class, bundle);
                    break;
                default:
                    bundle.putString("finish", "finish");
                    IntentUtils.startActivity(getActivity(), TrainAfterEnrollActivity.class, bundle);
                    break;
            }
        });
        mLvIndexLiving.setAdapter(mLivingAdapter);
        mLvIndexLiving.setOnItemClickListener((parent, view, position, id) -> {// 点击 正在直播
            PreferencesUtils.putBoolean("APP_OPERATION", true);
            Bundle bundle = new Bundle();
            // Live items open the course detail screen under their id, the same way recommended
            // courses do.
            courseId = mLiveList.get(position).getId() + "";
            bundle.putString("course_id", courseId);
            IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
            saveHomeOperationNum("live");
            new FillingPointUtil().uploadFillingPoint("live_button", courseId, "");
        });

        mLvConsultation.setAdapter(mNewsAdapter);
        // Recommended courses open the same detail screen under course_id.
        mGvRecommendCourses.setOnItemClickListener((parent, view, position, id) -> {// 点击 二级界面推荐课程
            PreferencesUtils.putBoolean("APP_OPERATION", true);
            Bundle bundle = new Bundle();
            bundle.putString("course_id", mCourseList.get(position).getId() + "");
            IntentUtils.startActivity(getActivity(), CourseDetailActivity.class, bundle);
            saveHomeOperationNum("recommend");
            new FillingPointUtil().uploadFillingPoint("recommend_course_button", mCourseList.get(position).getId() + "", "");
        });

        // News opens the web viewer with type "zixun" and the item's URL as given.
        mLvConsultation.setOnItemClickListener((parent, view, position, id) -> {// 点击 资讯
            PreferencesUtils.putBoolean("APP_OPERATION", true);
            Bundle bundle = new Bundle();
            bundle.putString("title", mNewsList.get(position).getTitle());
            bundle.putString("type", "zixun");
            bundle.putString("url", mNewsList.get(position).getUrl());
            IntentUtils.startActivity(getActivity(), TbsActivity.class, bundle);
            saveHomeOperationNum("news");
            new FillingPointUtil().uploadFillingPoint("news_button", mNewsList.get(position).getId() + "", "");
        });

    }

    /**
     * Reads the current display width through WindowManager; indexFloatButton uses it to size the
     * entry image.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One handler for all header and shortcut clicks. APP_OPERATION is set before the repeat-click
     * helper decides whether to run the action, so even a refused click counts as an operation.
     */
    @Event(value = {R.id.bt_search, R.id.iv_more_courses, R.id.iv_morenews, R.id.iv_sq, R.id.layout_msg, R.id.iv_bg_ann, R.id.tv_gonggao, R.id.mYDSFloatImageView}, type = View.OnClickListener.class)
    private void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        PreferencesUtils.putBoolean("APP_OPERATION", true);
        YDSRepeatClickRefuseHelper.clickButton(new YDSRepeatClickRefuseHelper.OnClickListener() {
            @Override
            public void onClickEnabled() {
                switch (view.getId()) {
                    case R.id.bt_search:
                        IntentUtils.startActivity(getActivity(), SearchActivity.class);// 进入搜索界面
                        saveHomeOperationNum("search");
                        break;
                    case R.id.iv_more_courses:// 二级界面 更多课程
                        IntentUtils.startActivity(getActivity(), CourseListActivity.class);
                        saveHomeOperationNum("moreRecommend");
                        break;
                    case R.id.iv_morenews:// 更多资讯
                        IntentUtils.startActivity(getActivity(), InformationListActivity.class);
                        saveHomeOperationNum("more_New");
                        new FillingPointUtil().uploadFillingPoint("more_news_button", "", "");
                        break;
                    case R.id.iv_sq:// 扫一扫
                        // The scanner runs with beep, vibration, barcode decoding and full-screen
                        // scanning switched off, and its result comes back to onActivityResult
                        // under REQUEST_CODE_SCAN.
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        ZxingConfig config = new ZxingConfig();
                        config.setPlayBeep(false);
                        config.setShake(false);
                        config.setDecodeBarCode(false);
                        config.setFullScreenScan(false);
                        intent.putExtra("zxingConfig", config);
                        startActivityForResult(intent, REQUEST_CODE_SCAN);
                        saveHomeOperationNum("scan");
                        break;
                    case R.id.layout_msg:// 进入消息中心
                        IntentUtils.startActivity(getActivity(), MessageCenterActivity.class);
                        saveHomeOperationNum("message_list");
                        break;
                    // The notice background and the notice text open the same notice list, passing
                    // the notice type constant from MessageCenterActivity.
                    case R.id.iv_bg_ann:
                    case R.id.tv_gonggao:
                        bundle.putString(MessageCenterActivity.TYPE, MessageCenterActivity.GONGGAO);
                        IntentUtils.startActivity(getActivity(), NewsListActivity.class, bundle);
                        break;
                    case R.id.mYDSFloatImageView:
                        // The floating image opens the live list.
                        IntentUtils.startActivity(getActivity(),LiveListActivity.class);
                        break;
                }
            }
        });

    }

    //检查模块是否开放：0 知识平台，1 考试，2 练习
    private void initExamOnline(int examType) {
        // Start time, used only for the elapsed-time log in the exam branch.
        long start = System.currentTimeMillis();

        RequestParams requestParams = new RequestParams("https://school.example/app/Upgrade/online");
        // Nothing happens unless the request succeeds and both the bean and its data parse. On a
        // closed module the server message is shown in a dialog; otherwise the matching screen
        // opens.
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                ExaminOnlineOutputBean exampresentBean = HttpManager.initJavaBean(result, ExaminOnlineOutputBean.class);
                if (exampresentBean == null) {
                    return;
                }
                ExaminOnlineOutputBean.DataBean data = exampresentBean.getData();
                if (data == null) {
                    return;
                }

                switch (examType) {
                    case 0:
                        // 知识平台
                        ExaminOnlineOutputBean.DataBean.KnowledgeBean knowledge = data.getKnowledge();
                        // An is_open of 0 means closed; any other value opens the screen.
                        if (knowledge.getIs_open() == 0) {
                            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());

                            builder.setMessage(exampresentBean.getMsg()).addAction("确定", (dialog, index) -> {
                                dialog.dismiss();
                            }).show();
                        } else {
                            Intent intent = new Intent(getContext(), KnowledgeActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // 考试管理
                        ExaminOnlineOutputBean.DataBean.ExamBean exam = data.getExam();
                        int isOpenExam = exam.getIs_open();
                        Log.i("Simon", "ExaminCenterActivity = " + (System.currentTimeMillis() - start));
                        if (isOpenExam == 0) {
                            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());

                            builder.setMessage(exampresentBean.getMsg()).addAction("确定", (dialog, index) -> {
                                dialog.dismiss();
                            }).show();
                        } else {
                            Intent intent = new Intent(getContext(), ExaminCenterActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        // 练习中心
                        ExaminOnlineOutputBean.DataBean.PracticeBean practice = data.getPractice();
                        if (practice.getIs_open() == 0) {
                            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());

                            builder.setMessage(exampresentBean.getMsg()).addAction("确定", (dialog, index) -> {
                                dialog.dismiss();
                            }).show();
                        } else {
                            Intent intent = new Intent(getContext(), ExerciseCenterActivity.class);
                            startActivity(intent);
                        }


                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描结果回调
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            // The failure tip is built up front so that both the unknown-type branch and the catch
            // block can show it; splashhandler later closes it through the same field.
            dialog = new QMUITipDialog.Builder(getActivity()).setTipWord("无法识别该二维码").setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).create();
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                try {
                    // The scanned text must be JSON of SQBean's shape. Plain text or a URL makes
                    // the parse throw, and the catch below shows the tip.
                    SQBean sqBean = JSON.parseObject(content, SQBean.class);
                    if ("sign".equals(sqBean.getType())) {// 签到
                        // A sign-in code sends the training id, sign type and time straight to
                        // sign.
                        sign(sqBean.getOff_id(), sqBean.getSign_type(), sqBean.getTime());
                    } else if ("test".equals(sqBean.getType())) {// 测试
                        // A test code first calls the enrolment check, which then opens the test.
                        isSignUp(sqBean.getOff_id(), sqBean.getShift_id(), sqBean);
                    } else if ("h5".equals(sqBean.getType())) {// H5 网页
                        Bundle bundle = new Bundle();
                        bundle.putString("title", sqBean.getTitle());
                        bundle.putString("type", "zixun");
                        bundle.putString("url", sqBean.getUrl());
                        IntentUtils.startActivity(getActivity(), TbsActivity.class, bundle);
                    } else if ("scan".equals(sqBean.getType())) {
                        // The exam id from the code is checked with the server. Code 200 opens the
                        // exam detail with EXAMIN_FROM 2; any other code shows the server message;
                        // a network failure is silent.
                        RetrofitHelper.getInstance().initService().qrCodeJudge(sqBean.getExam_id()).enqueue(new Callback<QrJudgeOutputBean>() {
                            @Override
                            public void onResponse(Call<QrJudgeOutputBean> call, Response<QrJudgeOutputBean> response) {
                                QrJudgeOutputBean bean = response.body();
                                if (bean == null) {
                                    return;
                                }
                                if (bean.getCode() == 200) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("EXAMIN_ID", sqBean.getExam_id());
                                    bundle.putString("EXAMIN_TYPE", sqBean.getType());
                                    bundle.putInt("EXAMIN_FROM", 2);
                                    IntentUtils.startActivity(getActivity(), ExaminCenterDetailActivity.class, bundle);
                                } else {
                                    YDSToastHelper.getInstance().showLongToastBottom(bean.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<QrJudgeOutputBean> call, Throwable t) {
                            }
                        });
                    } else {
                        dialog.show();
                        // The tip stays up for 2000 ms, then splashhandler closes it.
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

    /**
     * Closes the shared scan tip dialog; the null check covers the case where it has not been
     * built.
     */
    public class splashhandler implements Runnable {
        @Override
        public void run() {
            if (null != dialog) {
                dialog.dismiss();
            }
        }

    }

    @Event(value = R.id.ll_welfare, type = View.OnClickListener.class)
    private void onWelfareClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", webTitle);
        bundle.putString("type", "activity");
        String activity_url = jumpUrl;

        if (activity_url.startsWith("https:")) {
            bundle.putString("url", activity_url);
        } else {
            bundle.putString("url", "https://" + activity_url);
        }

        IntentUtils.startActivity(getActivity(), ShareActivity.class, bundle);
    }

    /**
     * Records one home interaction of the given type in the stored user log. It skips the record
     * when no USER_ID is saved, but still clears the application's noOperation flag. Each call
     * appends a new entry with count 1 and writes the whole log back, so two searches give two
     * entries rather than one entry with count 2.
     */
    private void saveHomeOperationNum(String s) {
        MyApplication.getApplication().noOperation = false;
        if (TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"))) {
            return;
        }
        OperationLogBean userLog = SPUtils.getUserLog();

        // An older stored log may have no list yet, so one is created before appending.
        if (userLog.getHomeOperationNum() == null) {
            userLog.setHomeOperationNum(new ArrayList<>());
        }

        OperationLogBean.HomeOperationNumEntity homeOperationNumEntity = new OperationLogBean.HomeOperationNumEntity();
        homeOperationNumEntity.setHomeOperation_num(1);
        homeOperationNumEntity.setType(s);
        homeOperationNumEntity.setUser_id(PreferencesUtils.getString("USER_ID"));
        userLog.getHomeOperationNum().add(homeOperationNumEntity);

        SPUtils.saveUserLog(userLog);
    }

    /**
     * Receives MessageEvents on the main thread, including sticky ones posted before this fragment
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageRecieved(MessageEvent event) {
        Bundle bundle = event.getBundle();
        switch (event.getMessageFlag()) {
            case "new_consultation":
                break;
            case "new_course":
                break;
            case "new_live":
                break;
            case "notice_num":
                break;
        }
    }

    /**
     * Every resume re-requests every section except the service grid. Each response replaces its
     * section's data, so returning to the tab refreshes the page without a pull.
     */
    @Override
    public void onResume() {
        super.onResume();
        //活动信息
        requestActivityMsg();// 有无活动
        //轮播图
        requestBanner();
        //线下培训
        requestTrain();
        //最新学习任务
        requestStudyMap();
        //在线培训
        requestTask();
        // 二级界面推荐课程
        requestRecommend();
        //资讯
        requestNews();
        //直播
        requestLive();
        //公告
        requestNotice();
        //消息红点
        showRedPoint();
        //浮动按钮
        indexFloatButton();
    }

    /**
     * Keeps its last value between calls and starts as false, so a failed flag request opens
     * statistics with the previous result.
     */
    boolean isShowMenDian = false;

    private void initMenDian() {
        RequestParams requestParams = new RequestParams("https://school.example/navigation/button/conf");

        // onFinish opens statistics whether or not the flag request succeeded, passing whatever
        // isShowMenDian holds at that moment.
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    int error_code = object.getInt("error_code");
                    String message = object.getString("message");
                    // The flag is read only when error_code is 0; otherwise the old value stays.
                    if (error_code == 0) {
                        JSONObject data = object.getJSONObject("data");
                        isShowMenDian = data.getBoolean("show_store_plan_button");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_SHOW_MENDIAN", isShowMenDian);
                YDSActivityIntentHelper.startActivityWithBundle(getActivity(), LearningStatisticsActivity.class, bundle);// 学习统计


            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 获取是否显示请求
     */
    private void requestActivityMsg() {

        // On code 200 it stores the activity status, page URL and logo in fields on the
        // application object, for code outside this class to read.
        RequestParams request = new RequestParams("https://school.example/hdla/v1/activity/blind/getAcitivtyIng");
        HttpManager.request().httpsGet(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");

                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        MyApplication.getApplication().activityMsgToggle = data.getInt("status");
                        MyApplication.getApplication().activityMsgUrl = data.getString("url");
                        MyApplication.getApplication().activityIconUrl = data.getString("logo");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    /**
     * Loads the unread-message count. A positive count shows the badge, capped at "99", and also
     * shows the notice header; zero hides both. A non-200 code shows the server message as a
     * toast.
     */
    public void showRedPoint() {//消息中心红点
        RequestParams requestParams = new RequestParams("https://school.example/app/MeController/get_all_nosee_num");

        HttpManager.request().httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    String msg = object.getString("msg");
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        int num = data.getInt("num");
                        if (num > 0) {
                            mIvRead.setVisibility(View.VISIBLE);
                        } else {
                            mIvRead.setVisibility(View.GONE);
                        }
                        mIvRead.setText(num > 99 ? "99" : num + "");
                        // 是否显示公告
                        mGroupGonggao.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        YDSToastHelper.getInstance().showLongToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String errMsg) {

            }
        });

    }


    //签到
    public void sign(String off_id, String sign_type, String time) {
        // Submits a scanned sign-in with the training id, sign type and time from the QR code,
        // then shows the server's message whatever the result.
        RequestParams requestParams = new RequestParams("https://school.example/app/OfflineController/offline_sign");
        requestParams.addParameter("offid", off_id);
        requestParams.addParameter("type", sign_type);
        requestParams.addParameter("time", time);

        HttpManager.request().httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                BaseBean baseBean = HttpManager.initJavaBean(result, BaseBean.class);
                if (baseBean == null) {
                    return;
                }

                YDSToastHelper.getInstance().showShortToast(baseBean.getMsg());
            }

            @Override
            public void onFail(String errMsg) {

            }
        });

    }

    //是否报名
    public void isSignUp(String off_id, String shift_id, SQBean sqBean) {
        // Checks enrolment for the scanned training and shift. Once any response parses, it shows
        // the server message and then opens the test with the ids from the QR code, without
        // looking at the result code.
        RequestParams requestParams = new RequestParams("https://school.example/app/OfflineController/check_user_in_ihifts");
        requestParams.addParameter("off_id", off_id);
        requestParams.addParameter("shift_id", shift_id);

        HttpManager.request().httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                BaseBean baseBean = HttpManager.initJavaBean(result, BaseBean.class);
                if (baseBean == null) {
                    return;
                }
                YDSToastHelper.getInstance().showShortToast(baseBean.getMsg());

                Bundle bundle = new Bundle();
                bundle.putString("off_id", sqBean.getOff_id());
                bundle.putString("shift_id", sqBean.getShift_id());
                bundle.putString("test_id", sqBean.getTest_id());
                IntentUtils.startActivity(getActivity(), TestActivity.class, bundle);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });

    }

    /**
     * 首页轮播图
     */
    private void requestBanner() {
        // 60秒后允许刷新
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every call queues its own runnable, so after several resumes several may be
                // pending; each sets isFresh to true 60 000 ms after its own call.
                isFresh = true;
            }
        }, 1000 * 60);

        // The banner list comes from the general index request. A missing bean, data or list
        // returns early and leaves the current carousel as it is.
        RequestParams requestParams = new RequestParams("https://school.example/app/IndexController/index");

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                BannerOutputBean bannerOutputBean = HttpManager.initJavaBean(result, BannerOutputBean.class);
                if (bannerOutputBean == null || bannerOutputBean.getData() == null) {
                    return;
                }
                List<BannerOutputBean.DataBean.BannerListBean> bannerListBeans = bannerOutputBean.getData().getBanner_list();
                if (bannerListBeans == null) {
                    return;
                }

                // Both parallel lists are cleared and rebuilt from the same response, so carousel
                // positions keep pointing at the right bean.
                mLayoutBanner.setVisibility(View.VISIBLE);
                mBannerListBeans.clear();
                bannerList.clear();// 清空
                // 提取 图片 url
                for (BannerOutputBean.DataBean.BannerListBean data : bannerListBeans) {
                    String pic = data.getPic();
                    bannerList.add(pic);
                }
                mBannerListBeans.addAll(bannerListBeans);
                mBanner.setImages(bannerList);// 设置轮播图片
                // The click listener is set again on each response; it reads mBannerListBeans at
                // click time, so it always uses the latest data.
                mBanner.setOnBannerListener(position -> {
                    BannerOutputBean.DataBean.BannerListBean bannerListBean = mBannerListBeans.get(position);
                    int type = bannerListBean.getType();
                    Bundle bundle = new Bundle();
                    // Type 0 uses jump_type to pick a local screen: the shop, the community tab
                    // (position 2 of HomeActivity's bottom bar, which requires that host
                    // activity), the question list or internal training.
                    if (type == 0) {// 本地
                        String jumpType = bannerListBean.getJump_type();


                        switch (jumpType) {
                            case "shop_list":// 跳转商城
                                IntentUtils.startActivity(getActivity(), ShoppingMallActivity.class);
                                break;
                            case "community":
                                ((HomeActivity) getActivity()).setBottomLayout(2);
                                break;
                            case "ask_list":
                                IntentUtils.startActivity(getActivity(), CommunityAskActivity.class);
                                break;
                            case "internal_training":
                                internalTrainType(jumpType);
                                break;
                        }

                    } else if (type == 1) {// WEB
                        if (!TextUtils.isEmpty(bannerListBean.getUrl())) {
                            bundle.putString("title", bannerListBean.getTitle());
                            bundle.putString("type", "zixun");

                            String activity_url = bannerListBean.getUrl();

                            if (activity_url.startsWith("https:")) {
                                bundle.putString("url", activity_url);
                            } else {
                                bundle.putString("url", "https://" + activity_url);
                            }
                            IntentUtils.startActivity(getActivity(), ShareActivity.class, bundle);
                        }
                    } else if (type == 2) {// 小程序
                        // Type 2 launches a mini program through the WXAPI open SDK, with the
                        // banner URL as the page path and miniprogramType 1.
                        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID";    // 小程序原始ID
                        req.path = bannerListBean.getUrl();//拉起小程序页面的可带参路径
                        req.miniprogramType = 1;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                    }

                    // Every banner click, whatever its type, marks an operation, adds a banner log
                    // entry and uploads a tracking point.
                    PreferencesUtils.putBoolean("APP_OPERATION", true);
                    saveHomeOperationNum("banner");
                    new FillingPointUtil().uploadFillingPoint("banner_button", mBannerListBeans.get(position).getId() + "", "");
                });
                // start is called after the images are set so the carousel runs with the new set.
                mBanner.start();
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 加载服务数据以及服务数据角标
     */
    private void requestNavigation() {
        // First step of the grid load. A null data list stops the chain, so the grid keeps its old
        // entries and the refresh spinner is not stopped by this chain.
        RequestParams request = new RequestParams("https://school.example/navigation/app");
        HttpManager.request("xutils_restful").httpsGet(request, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                IndexFunctionBean indexFunctionBean = HttpManager.initJavaBean(result, IndexFunctionBean.class);
                List<IndexFunctionBean.DataBean> dataBeanList = indexFunctionBean.getData();
                if (dataBeanList == null) {
                    return;
                }

                // The grid is built only after the exam count arrives, so the exam badge is
                // already set when the cells first bind.
                requestExamNum(dataBeanList);// 请求考试的数量
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    /**
     * 请求考试角标数量
     *
     * @param dataBeanList
     */
    private void requestExamNum(List<IndexFunctionBean.DataBean> dataBeanList) {
        RequestParams params = new RequestParams("https://school.example/app/exam/examTotal");

        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Defaults to 0, so a failed or non-200 count hides the exam badge instead of
                // blocking the grid.
                int total = 0;
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        total = data.getInt("total");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The grid is rebuilt in finally, so it appears even if the count response
                    // fails to parse.
                    mFunctionList.clear();
                    mFunctionListTemp.clear();
                    mFunctionList.addAll(dataBeanList);
                    // More than ten entries collapse to nine plus a more entry; exactly ten are
                    // all shown. For 12 entries the visible list is entries 0–8 plus more, 10
                    // cells.
                    if (dataBeanList.size() > 10) {// 超过10个只显示前9个并加“更多”
                        for (int i = 0; i < mFunctionList.size(); i++) {
                            IndexFunctionBean.DataBean dataBean2 = mFunctionList.get(i);
                            if (dataBean2.getKey().equals("exam")) {
                                // The count is written to the entry object shared by both lists,
                                // so expanding with more keeps the badge.
                                dataBean2.setExamNum(total);
                            }
                            if (i < 9) {
                                mFunctionListTemp.add(dataBean2);
                            }
                        }
                        IndexFunctionBean.DataBean dataBean = new IndexFunctionBean.DataBean();

                        dataBean.setIcon("more");
                        dataBean.setTitle("更多");
                        dataBean.setKey("more");
                        mFunctionListTemp.add(dataBean);
                    } else {
                        for (int i = 0; i < mFunctionList.size(); i++) {
                            IndexFunctionBean.DataBean dataBean2 = mFunctionList.get(i);
                            if (dataBean2.getKey().equals("exam")) {
                                dataBean2.setExamNum(total);
                            }
                            mFunctionListTemp.add(dataBean2);
                        }
                    }
                    mFunctionAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs whether or not the request succeeded, so this ends the refresh
                // spinner either way.
                mSmartFreshLayout.finishRefresh();
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 线下培训
     */
    private void requestTrain() {
        RequestParams requestParams = new RequestParams("https://school.example/app/IndexController/index_train");

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                IndexTrainOutputBean indexTrainOutputBean = HttpManager.initJavaBean(result, IndexTrainOutputBean.class);
                IndexTrainOutputBean.DataBean.TrainTaskListBean trainTaskListBean = indexTrainOutputBean.getData().getTrain_task_list();
                List<IndexTrainOutputBean.DataBean.TrainTaskListBean.TeainBean> teainBean = trainTaskListBean.getTeain();
                if (teainBean == null) {
                    return;
                }
                mTrainList.addAll(teainBean);
                mTrainList.clear();
                mTrainList.addAll(teainBean);
                mTrainAdapter.notifyDataSetChanged();

                // The task and training sections share one header group, which shows if either
                // list has items. It is checked by both callbacks, so whichever response arrives
                // second sees both lists.
                if (mTaskList.isEmpty() && mTrainList.isEmpty()) {// 如果 任务和培训都为空，就不显示标题
                    mGroupTask.setVisibility(View.GONE);
                } else {
                    mGroupTask.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 学习地图列表
     */
    private void requestStudyMap() {
        // Study-map rows replace the old list on every response. The title and list are hidden
        // together when the result is empty.
        RequestParams request = new RequestParams("https://school.example/studymap/app/main");
        HttpManager.request("xutils_restful").httpsGet(request, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                IndexStudyMapOutputBean studyMapOutputBean = HttpManager.initJavaBean(result, IndexStudyMapOutputBean.class);
                if (studyMapOutputBean == null) {
                    return;
                }
                mStudyMapList.clear();
                List<IndexStudyMapOutputBean.DataBean> data = studyMapOutputBean.getData();

                mStudyMapList.addAll(data);
                mStudyMapAdapter.notifyDataSetChanged();

                if (mStudyMapList.isEmpty()) {
                    tvStudyMap.setVisibility(View.GONE);
                    lvStudyMap.setVisibility(View.GONE);
                } else {
                    tvStudyMap.setVisibility(View.VISIBLE);
                    lvStudyMap.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 在线任务
     */
    private void requestTask() {
        RequestParams requestParams = new RequestParams("https://school.example/app/IndexController/index_task");

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The list is cleared before parsing, so a response with no task list empties the
                // section instead of leaving stale cards.
                mTaskList.clear();

                IndexTaskOutputBean indexTaskOutputBean = HttpManager.initJavaBean(result, IndexTaskOutputBean.class);
                List<IndexTaskOutputBean.DataBean.TrainTaskListBean.TaskBean> taskBeanList = indexTaskOutputBean.getData().getTrain_task_list().getTask();
                if (taskBeanList == null) {
                    mTaskAdapter.notifyDataSetChanged();
                    return;
                }
                mTaskList.addAll(taskBeanList);
                mTaskAdapter.notifyDataSetChanged();

                if (mTaskList.isEmpty() && mTrainList.isEmpty()) {// 如果 任务和培训都为空，就不显示标题
                    mGroupTask.setVisibility(View.GONE);
                } else {
                    mGroupTask.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 二级界面推荐课程
     */
    private void requestRecommend() {
        RequestParams requestParams = new RequestParams("https://school.example/app/IndexController/index_recommend");

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Cleared first, like the task list. The course header is shown only while at
                // least one course is present.
                mCourseList.clear();

                IndexRecommendOutputBean indexRecommendOutputBean = HttpManager.initJavaBean(result, IndexRecommendOutputBean.class);
                List<IndexRecommendOutputBean.DataBean.RecommendCourseListBean> courseListBeans = indexRecommendOutputBean.getData().getRecommend_course_list();
                if (courseListBeans == null) {
                    mCoursesAdapter.notifyDataSetChanged();
                    return;
                }

                mCourseList.addAll(courseListBeans);
                mCoursesAdapter.notifyDataSetChanged();
                mGroupKecheng.setVisibility(mCourseList.size() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 资讯
     */
    private void requestNews() {
        RequestParams requestParams = new RequestParams("https://school.example/app/IndexController/index_news");

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // The news header is only ever made visible here; an empty response clears the
                // rows but leaves the header as it was.
                mNewsList.clear();
                IndexNewsOutputBean indexNewsOutputBean = HttpManager.initJavaBean(result, IndexNewsOutputBean.class);
                List<IndexNewsOutputBean.DataBean.NewsListBean> newsListBeans = indexNewsOutputBean.getData().getNews_list();
                if (newsListBeans == null) {
                    mNewsAdapter.notifyDataSetChanged();
                    return;
                }

                if (!newsListBeans.isEmpty()) {
                    mGroupZixun.setVisibility(View.VISIBLE);
                    mNewsList.addAll(newsListBeans);
                }
                mNewsAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 直播
     */
    private void requestLive() {
        RequestParams requestParams = new RequestParams("https://school.example/app/IndexController/index_live");

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Both live views are hidden first and shown again only when the response has
                // items, so a later empty response removes the section.
                ll_living.setVisibility(View.GONE);
                mLvIndexLiving.setVisibility(View.GONE);
                mLiveList.clear();

                IndexLiveOutputBean indexLiveOutputBean = HttpManager.initJavaBean(result, IndexLiveOutputBean.class);
                List<IndexLiveOutputBean.DataBean.LiveListBean> liveListBeans = indexLiveOutputBean.getData().getLive_list();
                if (liveListBeans == null) {
                    ll_living.setVisibility(View.GONE);
                    return;
                }

                if (!liveListBeans.isEmpty()) {
                    ll_living.setVisibility(View.VISIBLE);
                    mLvIndexLiving.setVisibility(View.VISIBLE);
                    // setIgnoreGif(false) keeps the bundled live icon animated when xUtils binds
                    // it from assets.
                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setIgnoreGif(false)
                            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                            .build();
                    x.image().bind(mIv_living_gif, "assets://live_icon.gif", imageOptions);
                    mLiveList.addAll(liveListBeans);
                    mLivingAdapter.notifyDataSetChanged();
                } else {
                    ll_living.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * 公告
     */
    private void requestNotice() {
        RequestParams requestParams = new RequestParams("https://school.example/app/IndexController/index_notice");

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // Each notice title is put into its own inflated view for the scrolling ticker.
                // The click listener indexes the listBeans of this response, which lines up with
                // the views built from it.
                IndexNoticeOutputBean indexNoticeOutputBean = HttpManager.initJavaBean(result, IndexNoticeOutputBean.class);
                IndexNoticeOutputBean.DataBean dataBean = indexNoticeOutputBean.getData();
                List<IndexNoticeOutputBean.DataBean.NoticeListBean> listBeans = dataBean.getNotice_list();

                if (listBeans == null)
                    return;

                List<View> views = new ArrayList<>();
                if (!listBeans.isEmpty()) {
                    mGroupGonggao.setVisibility(View.VISIBLE);
                    for (IndexNoticeOutputBean.DataBean.NoticeListBean listBean : listBeans) {

                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.index_aa, null);
                        TextView textView = view1.findViewById(R.id.textView);
                        textView.setText(listBean.getTitle());
                        views.add(view1);
                    }
                    mVf.startFlipping();// 启动滚动
                    mVf.setViews(views);

                    mVf.setOnItemClickListener((position, v) -> {
                        Bundle bundle = new Bundle();
                        FillingPointUtil fillingPointUtil = new FillingPointUtil();
                        // Text notices are opened by noticeid, all others by id; the notice type
                        // is passed along so the detail screen can tell them apart.
                        if ("text".equals(listBeans.get(position).getType())) {
                            bundle.putString("id", listBeans.get(position).getNoticeid() + "");
                            fillingPointUtil.uploadFillingPoint("notice_button", listBeans.get(position).getNoticeid() + "", "");
                        } else {
                            bundle.putString("id", listBeans.get(position).getId() + "");
                            fillingPointUtil.uploadFillingPoint("notice_button", listBeans.get(position).getId() + "", "");
                        }
                        bundle.putString("type", listBeans.get(position).getType());
                        IntentUtils.startActivity(getActivity(), NewsDetailsActivity.class, bundle);
                        saveHomeOperationNum("gonggao");
                    });
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    //直播
    private void requestLivePop() {
        // On error_code 0 it shows the floating button and gives it the returned picture through
        // an IndexFloatButtonBean; any other code shows the server message.
        RequestParams requestParams = new RequestParams("https://school.example/course/app/CourseChannel/courseLiveIndex");

        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    int error_code = object.getInt("error_code");
                    String message = object.getString("message");
                    if (error_code == 0) {
                        mYDSFloatImageView.setVisibility(View.VISIBLE);
                        JSONObject data = object.getJSONObject("data");
                        data.getInt("status");
                        String pic = data.getString("pic");
                        IndexFloatButtonBean.DataBean liveBean = new IndexFloatButtonBean.DataBean();
                        liveBean.setButtonImg(pic);
                        mYDSFloatImageView.setData(getActivity(), liveBean);
                    } else {
                        YDSToastHelper.getInstance().showLongToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Shared between onActivityResult, which builds and shows it, and splashhandler, which closes
     * it.
     */
    private QMUITipDialog dialog;

    private void indexFloatButton() {
        RequestParams requestParams = new RequestParams("https://school.example/app/IndexController/indexFloatButton");

        HttpManager.request().httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                IndexFloatButtonBean buttonBean = HttpManager.initJavaBean(result, IndexFloatButtonBean.class);
                if (buttonBean == null) {
                    return;
                }
                IndexFloatButtonBean.DataBean dataBean = buttonBean.getData();
                if (dataBean == null) {
                    return;
                }
                String is_show = dataBean.getIs_show();
                // The entry image is shown only when is_show is exactly "1".
                mIvEnter.setVisibility("1".equals(is_show) ? View.VISIBLE : View.GONE);
                if (TextUtils.isEmpty(dataBean.getButtonImg())) {
                    return;
                }
                // The response can arrive after the fragment has been detached, when getActivity
                // returns null; stopping here avoids giving Glide and the width lookup a null
                // activity.
                if (getActivity() == null) {
                    return;
                }
                Glide.with(getActivity()).asBitmap().load(dataBean.getButtonImg()).into(new
                        SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // 动态计算这图片的宽高,Imageview设置  高度（按图片宽高比，计算视图高度）
                                ViewGroup.LayoutParams lp = mIvEnter.getLayoutParams();
                                // The image gets a quarter of the screen width and keeps its
                                // aspect ratio: a 400×200 bitmap on a 1080-pixel screen gives
                                // width 270 and height 200 / 400 × 1080 / 4 = 135.
                                lp.height = (int) ((float) resource.getHeight() / resource.getWidth() * getScreenWidth(getActivity()) / 4.0F);
                                lp.width = getScreenWidth(getActivity()) / 4;
                                mIvEnter.setLayoutParams(lp);
                                mIvEnter.setImageBitmap(resource);
                            }
                        });

                // The link and title are saved only when a button image was returned; earlier
                // returns keep the previous values for onWelfareClicked.
                jumpUrl = dataBean.getJumpUrl();
                webTitle = dataBean.getTitle();
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onViewCreated, so EventBus holds no reference
        // to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

/*
 * Runs a course quiz whose four sections (single choice, multiple choice, true/false, fill-in) are
 * shown as tabs over a ViewPager, optionally under a countdown. initView reads the intent extras,
 * resets the static answer maps and asks the presenter for either a past attempt or a fresh paper.
 * The offline or course endpoint is picked by whether shift_id, off_id and test_id are all
 * non-empty. The presenter answers through createdData or createdHistoryData, which drop empty
 * sections, hand questions to the fragments and, for a fresh paper, seed the public static maps
 * with placeholder answers. getAnswer turns those maps into JSON for submission, and a successful
 * submit posts a FinishActivityEvent and closes the screen.
 */
package com.syvovan.students.ui.train.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.AnswerBean;
import com.syvovan.students.https.entity.FinishActivityEvent;
import com.syvovan.students.bean.GetTestPaperBean;
import com.syvovan.students.bean.SerializableMap;
import com.syvovan.students.bean.TestPaperBean;
import com.syvovan.students.contract.CoursePaperContract;
import com.syvovan.students.presenter.CoursePaperPresenter;
import com.syvovan.students.adapter.FragmentAdapter;
import com.syvovan.students.ui.train.adapter.CoursePaperSingleAdapter;
import com.syvovan.students.ui.train.frament.FragmentCoursePaperJudge;
import com.syvovan.students.ui.train.frament.FragmentCoursePaperMult;
import com.syvovan.students.ui.train.frament.FragmentCoursePaperSingle;
import com.syvovan.students.ui.train.frament.FragmentCoursePaperTianKong;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.LoggerUtils;
import com.syvovan.students.utils.MyCount;
import com.syvovan.students.views.TestDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程专项答题界面
 */
public class CoursePaperActivity extends BaseActivity<CoursePaperPresenter> implements CoursePaperContract.CoursePaperView {


	public static final String CourseTestId = "courseTestId";


	@BindView(R.id.iv_back)
	ImageView mIvBack;
	@BindView(R.id.ib_his_close)
	ImageButton mIvHisBack;
	@BindView(R.id.iv_answer)
	ImageView mIvAnswer;
	@BindView(R.id.tablayout)
	CommonTabLayout mTablayout;

	@BindView(R.id.layout_content)
	ViewPager mLayoutContent;
	@BindView(R.id.image_view)
	ImageView mImageView;

	@BindView(R.id.time)
	TextView mHeadTitle;

	private FragmentAdapter mFragmentAdapter;
	private List<Fragment> mFragments;

	private FragmentCoursePaperSingle mFragmentOne;
	private FragmentCoursePaperMult mFragmentTow;
	private FragmentCoursePaperJudge mFragmentThree;
	private FragmentCoursePaperTianKong mFragmentFour;


	/**
	 * Public static so other classes reach the answers without holding this activity; initData
	 * replaces them each time the activity starts.
	 */
	public static LinkedHashMap<Integer,LinkedHashMap<String,Integer>> mapSingle=null;
	/**
	 * Question index to chosen option; createdData seeds every index with -1, which is also the
	 * value sent for an unanswered question.
	 */
	public static LinkedHashMap<Integer,Integer> mapBZSingle=null;
	/**
	 * Question index to question id, in the same index order as mapBZSingle so getAnswer can pair
	 * them.
	 */
	public static LinkedHashMap<Integer,String> mapSingleId=null;

	public static LinkedHashMap<Integer,String> mapOneId;
	/**
	 * Question index to a 10-slot map (slots 0 to 9, one per option A to J), each slot seeded with
	 * -1 by createdData.
	 */
	public static LinkedHashMap<Integer, LinkedHashMap<Integer,Integer>> mapOneBZ;//多选提交的标准数组
	public static LinkedHashMap<Integer,LinkedHashMap<Integer,Integer>> mapOne;
	public static LinkedHashMap<Integer,String> custMap;
	public static LinkedHashMap<Integer,String> custBZMap;
	public static LinkedHashMap<Integer,String> mapCustId;

	/**
	 * True/false answers by question index, seeded with -1; mapJudgeId holds the matching question
	 * ids.
	 */
	public static LinkedHashMap<Integer,Integer> mapJudge;
	public static LinkedHashMap<Integer,String> mapJudgeId;
	public static LinkedHashMap<Integer,String> mapBZJudge;
	/**
	 * Fill-in answers by question index, one string per blank, seeded with empty strings;
	 * mapTianKongId holds the matching ids.
	 */
	public static LinkedHashMap<Integer,String[]> mapTianKong;
	public static LinkedHashMap<Integer,String> mapTianKongId;
	public static LinkedHashMap<Integer, String> mapBZTianKong;

	/**
	 * Question id to answer strings, filled by getAnswer; it is not cleared between calls, so a
	 * later call overwrites entries for the same ids.
	 */
	private	 LinkedHashMap<String, List<String>> map = null;

	/**
	 * One AnswerBean per fill-in question, built in the same order as mapTianKong with the same
	 * number of empty blanks.
	 */
	public static List<AnswerBean> listTiankong;
	/**
	 * Static countdown created in initView when a time limit is given, started in createdData, and
	 * replaced with a new instance when the pause dialog resumes.
	 */
	public static MyCount mCount;
	private String course_id,task_id,off_id,shift_id,test_id;
	/**
	 * Time limit in minutes from the extras; 0 means the paper is untimed and no countdown exists.
	 */
	private int getTime;
	private List<CustomTabEntity> tabTitle;
	/**
	 * resultid starts from the extras and is overwritten by createdData; courseTestId is set only
	 * by createdData.
	 */
	private String resultid,courseTestId,is_view = "";
	/**
	 * Milliseconds left at the last countdown tick, used to rebuild the timer after a pause.
	 */
	private long times;
	private boolean is_peixun;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_course_paper;
	}

	public static boolean isFromOffline() {
		return fromOffline;
	}

	/**
	 * Static flag with a public getter and setter; nothing shown in this class reads or sets it.
	 */
	public static boolean fromOffline;
	public static void setFromOffline(boolean fromOffline) {
		CoursePaperActivity.fromOffline = fromOffline;
	}

	@Override
	protected void createdPresenter() {
		mPresenter=new CoursePaperPresenter();
		mPresenter.attachView(this);
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		Bundle bundle = getIntent().getExtras();
		task_id = bundle.getString("task_id","");
		course_id = bundle.getString("course_id","");
		off_id = bundle.getString("off_id","");
		shift_id = bundle.getString("shift_id","");
		test_id = bundle.getString("test_id","");
		getTime = bundle.getInt("time",0);
		resultid = bundle.getString("resultid");
		is_peixun = bundle.getBoolean("is_peixun");
		is_view = bundle.getString("is_view","");
		//是否展示记时器
		if (getTime != 0){
			// Minutes become milliseconds as a long: a limit of 30 gives 30 * 60 * 1000 =
			// 1,800,000 ms, with a tick every 1000 ms. The timer is only built here; createdData
			// starts it.
			mCount =new MyCount(getTime * 60 * 1000L, 1000);
			mImageView.setVisibility(View.VISIBLE);
			mCount.setListener(new MyCount.CountDownTimerStatusListener() {
				@Override
				public void countDownTime(long time) {
					// The tick value is in milliseconds and is shown as whole seconds: 59,999 ms
					// gives 59, which displays as 00:59.
					mHeadTitle.setText(formatLongToTimeStr(time / 1000));
					times = time;
					LoggerUtils.e("倒计时；" + time);
				}

				@Override
				public void finishTime() {
					// When time runs out the current answers are submitted automatically.
					submitAnswer();
				}
			});
		}else{
			mHeadTitle.setVisibility(View.INVISIBLE);//没有计时时间时隐藏掉时间
			mImageView.setVisibility(View.INVISIBLE);
		}
		// The fragments and the tab titles are added in the same order (single, multi, judge,
		// fill-in), so fragment i belongs to tab i until a section is removed.
		mFragments=new ArrayList<>();
		mFragmentOne=FragmentCoursePaperSingle.newInstance(is_view);
		mFragmentTow=FragmentCoursePaperMult.newInstance(is_view);
		mFragmentThree=FragmentCoursePaperJudge.newInstance(is_view);
		mFragmentFour=FragmentCoursePaperTianKong.newInstance(is_view);
		mFragments.add(mFragmentOne);
		mFragments.add(mFragmentTow);
		mFragments.add(mFragmentThree);
		mFragments.add(mFragmentFour);
		tabTitle=new ArrayList<>();
		 final  String[] strings = {"单选","多选","判断","填空"};
		 for (int i=0;i<4;i++){
		 	// A final copy of the loop index is captured so each anonymous tab returns its own
		 	// title.
		 	final int finalI = i;
		 	tabTitle.add(new CustomTabEntity() {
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
		 // The maps must exist before any presenter request is made, because the data callbacks
		 // write into them.
		 initData();

		// Default header for a live attempt; the history branch below overrides these views.
		mIvBack.setVisibility(View.VISIBLE);
		mIvHisBack.setVisibility(View.GONE);
		 	if(CoursePaperSingleAdapter.isIsHistroy()) {//历史试题过来
				// 历史考试记录显示返回按钮
				mIvBack.setVisibility(View.GONE);
				mIvHisBack.setVisibility(View.VISIBLE);
				mHeadTitle.setText("");
				mHeadTitle.setCompoundDrawables(null, null, null, null);
				// 历史考试记录进入无答案图标
				mIvAnswer.setVisibility(View.INVISIBLE);
		 		// A history attempt counts as offline only when all three offline ids are present;
		 		// otherwise resultid picks the training or the regular history request.
		 		if (!TextUtils.isEmpty(shift_id) && !TextUtils.isEmpty(off_id) && !TextUtils.isEmpty(test_id)){//离线历史返回
					mPresenter.requestOfflineHistoryData(off_id, shift_id, test_id);
				}else {
					//请求历史数据
					if (is_peixun) {//是否是培训试卷
						mPresenter.requestPeixunHistoryData(resultid);
					} else {
						mPresenter.requestHistoryData(resultid);
					}
				}
			}else{
				//请求试题数据
				if (!TextUtils.isEmpty(shift_id) && !TextUtils.isEmpty(off_id) && !TextUtils.isEmpty(test_id))//离线考试的试卷
					mPresenter.requestOfflineData(test_id, off_id, shift_id);
				else
					mPresenter.requestCourseData(course_id, task_id);
		}
	}

	/**
	 * Picks the same offline or course route as the initial load; resultid and courseTestId
	 * normally hold the values createdData got from the server.
	 */
	private void submitAnswer() {
		if (!TextUtils.isEmpty(shift_id) &&
				!TextUtils.isEmpty(off_id) &&
				!TextUtils.isEmpty(test_id)) {//提交答案需要区分是否是离线考试
			mPresenter.submitOfflineAnswer(getAnswer(),resultid,test_id);
		}else {
			mPresenter.submitCourseAnswer(getAnswer(), course_id, task_id, resultid,courseTestId);
		}
	}

	/**
	 * Replaces all static maps and the id-to-answers map with new empty ones, so entries left by
	 * an earlier instance of this screen are discarded.
	 */
	private void  initData() {
		mapSingle=new LinkedHashMap<>();
		mapBZSingle=new LinkedHashMap<>();
		mapSingleId=new LinkedHashMap<>();
		mapOneId=new LinkedHashMap<>();
		mapOneBZ=new LinkedHashMap<>();
		mapOne=new LinkedHashMap<>();
		custMap=new LinkedHashMap<>();
		custBZMap = new LinkedHashMap<>();
		mapCustId=new LinkedHashMap<>();
		mapTianKongId=new LinkedHashMap<>();
		mapTianKong=new LinkedHashMap<>();
		mapBZTianKong= new LinkedHashMap<>();
		mapBZJudge=new LinkedHashMap<>();
		mapJudgeId=new LinkedHashMap<>();
		mapJudge=new LinkedHashMap<>();
		listTiankong=new ArrayList<>();
		map = new LinkedHashMap<>();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @BindView fields and the @OnClick handler to this activity's views.
		ButterKnife.bind(this);
	}

	@OnClick({R.id.iv_answer, R.id.ib_his_close, R.id.iv_back})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ib_his_close:
				finish();
				break;
			case R.id.iv_answer:
				// The answer card receives the current answer maps and ids in a bundle; ids such
				// as mapSingleId are not included.
				SerializableMap serializableMap = new SerializableMap();
				serializableMap.setMapSingleBZ(mapBZSingle);
				serializableMap.setMapOneBZ(mapOneBZ);
				serializableMap.setCustMap(custMap);
				serializableMap.setMapJudge(mapJudge);
				serializableMap.setMapTianKong(mapTianKong);
				Bundle bundle=new Bundle();
				bundle.putString("course_id",course_id);
				bundle.putString("task_id",task_id);
				bundle.putString("test_id", test_id);
				bundle.putString("courseTestId", courseTestId);
				bundle.putString("resultid", resultid);
				bundle.putSerializable("single", serializableMap);
				IntentUtils.startActivity(this, AnswerCardActivity.class, bundle);
				break;
			case R.id.iv_back:
				if (mCount != null) {
					// Stops the countdown while the dialog is open; times keeps the remaining
					// milliseconds from the last tick.
					mCount.cancel();
				}
				final TestDialog dialog = new TestDialog(this);
				Window dialogWindow = dialog.getWindow();
				dialogWindow.setGravity(Gravity.CENTER);
				dialog.show();
				WindowManager m = dialogWindow.getWindowManager();
				Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
				android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
				// The dialog window is resized to the full width and height of the default
				// display.
				p.width = d.getWidth();    //宽度设置为屏幕的1
				p.height= d.getHeight();
				dialog.getWindow().setAttributes(p);     //设置生效
				dialog.show();
				dialog.setLisener(new TestDialog.TestDialogLisener() {
					@Override
					public void start() {
						// Resumes only a timed paper that still has time left: with 754,000 ms
						// remaining, the new timer starts from 12:34.
						if (getTime != 0 && times > 0){
							// This timer's tick listener also updates times, so a later pause
							// resumes from the latest remaining time.
							mCount = new MyCount(times, 1000);
							mCount.start();
							mCount.setListener(new MyCount.CountDownTimerStatusListener() {
								@Override
								public void countDownTime(long time) {
									mHeadTitle.setText(formatLongToTimeStr(time / 1000));
									times = time;
									// With under one second left, the answer-card button stops
									// responding to clicks.
									if (time<1000){
										mIvAnswer.setOnClickListener(null);
									}
								}

								@Override
								public void finishTime() {
									submitAnswer();
								}
							});
						}
						dialog.dismiss();
					}

					@Override
					public void cancel() {
						// Leaving stops the countdown and closes the screen without submitting.
						dialog.dismiss();
						if (mCount != null) {
							mCount.cancel();
						}
						finish();
					}
				});
				break;
		}
	}


	/**
	 * The loading, error, success, empty and toast callbacks from the view contract are empty, so
	 * those events change nothing on this screen.
	 */
	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void LoadCompleted(boolean finish) {

	}

	@Override
	public void onError(String msg, int code) {

	}

	@Override
	public <BaseBean> void onSuccess(BaseBean data) {

	}

	@Override
	public void showEmpty() {

	}

	@Override
	public <T> LifecycleTransformer<T> bindAutoDispose() {
		// Returns RxLifecycle's transformer, which ends a presenter stream when this activity's
		// lifecycle ends.
		return bindToLifecycle();
	}

	@Override
	public void createdHistoryData(TestPaperBean.DataBean dataBean) {
		if(CoursePaperSingleAdapter.isIsHistroy()) {
			//不展示无数据的试题模块
			//单选
			if (dataBean.getSingle_choice().size() == 0) {
				//没有单选数据，移除此单选页面
				mFragments.remove(mFragmentOne);
				for (int i = 0; i < tabTitle.size(); i++) {
					if (tabTitle.get(i).getTabTitle().equals("单选") || tabTitle.get(i).getTabTitle().equals("单选题")) {
						tabTitle.remove(i);
					}
				}
			}
			//多选
			if (dataBean.getChoice().size() == 0) {
				mFragments.remove(mFragmentTow);
				for (int i = 0; i < tabTitle.size(); i++) {
					if (tabTitle.get(i).getTabTitle().equals("多选") || tabTitle.get(i).getTabTitle().equals("多选题")) {//俩种命名规则
						tabTitle.remove(i);
					}
				}
			}
			//判断
			if (dataBean.getDetermine().size() == 0) {
				mFragments.remove(mFragmentThree);
				for (int i = 0; i < tabTitle.size(); i++) {
					if (tabTitle.get(i).getTabTitle().equals("判断") || tabTitle.get(i).getTabTitle().equals("判断题")) {
						tabTitle.remove(i);
					}
				}
			}
			//填空
			if (dataBean.getFill().size() == 0) {
				mFragments.remove(mFragmentFour);
				for (int i = 0; i < tabTitle.size(); i++) {
					if (tabTitle.get(i).getTabTitle().equals("填空") || tabTitle.get(i).getTabTitle().equals("填空题")) {
						tabTitle.remove(i);
					}
				}
			}

			List<TestPaperBean.DataBean.SingleChoiceBean> singleChoiceBeans = dataBean.getSingle_choice();
			List<TestPaperBean.DataBean.ChoiceBean> choiceBeans = dataBean.getChoice();
			List<TestPaperBean.DataBean.DetermineBean> determineBeans = dataBean.getDetermine();
			List<TestPaperBean.DataBean.FillBean> fillBeans = dataBean.getFill();

			//设置数据到每个试题模块
			if (singleChoiceBeans.size() > 0) {
				mFragmentOne.setList(singleChoiceBeans);
			}
			if (choiceBeans.size() > 0) {
				mFragmentTow.setList(choiceBeans);
			}
			if (determineBeans.size() > 0) {
				mFragmentThree.setData(determineBeans);
			}
			if (fillBeans.size() > 0) {
				mFragmentFour.setData(fillBeans);

			}
			// The pager and tabs are set up only when at least one section remains.
			if (mFragments.size() > 0) {
				mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
				mLayoutContent.setAdapter(mFragmentAdapter);
				// The cast holds because tabTitle was created as an ArrayList in initView.
				mTablayout.setTabData((ArrayList<CustomTabEntity>) tabTitle);
				// Tabs and pager are kept in step both ways: a tab tap moves the page, and a swipe
				// selects the tab.
				mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
					@Override
					public void onTabSelect(int position) {
						mLayoutContent.setCurrentItem(position);
					}

					@Override
					public void onTabReselect(int position) {

					}
				});
				mLayoutContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						mTablayout.setCurrentTab(position);
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
				// Marks the first tab's view as selected so the first page starts highlighted.
				mTablayout.getChildAt(0).setSelected(true);
			}
		}
	}

	@Override
	public void createdData(GetTestPaperBean.DataBean dataBean) {

		//不展示无数据的试题模块
		//单选
		if (dataBean.getSingle_choice_qu().size() == 0) {
			//没有单选数据，移除此单选页面
			mFragments.remove(mFragmentOne);
			for (int i = 0; i < tabTitle.size(); i++) {
				if (tabTitle.get(i).getTabTitle().equals("单选题") || tabTitle.get(i).getTabTitle().equals("单选")) {
					tabTitle.remove(i);
				}
			}
		}
		//多选
		if (dataBean.getChoice_qu().size() == 0) {
			mFragments.remove(mFragmentTow);
			for (int i = 0; i < tabTitle.size(); i++) {
				if (tabTitle.get(i).getTabTitle().equals("多选题") || tabTitle.get(i).getTabTitle().equals("多选")) {//俩种命名规则
					tabTitle.remove(i);
				}
			}
		}
		//判断
		if (dataBean.getDetermine_qu().size() == 0) {
			mFragments.remove(mFragmentThree);
			for (int i = 0; i < tabTitle.size(); i++) {
				if (tabTitle.get(i).getTabTitle().equals("判断题") || tabTitle.get(i).getTabTitle().equals("判断")) {
					tabTitle.remove(i);
				}
			}
		}
		//填空
		if (dataBean.getFill_qu().size() == 0) {
			mFragments.remove(mFragmentFour);
			for (int i = 0; i < tabTitle.size(); i++) {
				if (tabTitle.get(i).getTabTitle().equals("填空题") || tabTitle.get(i).getTabTitle().equals("填空")) {
					tabTitle.remove(i);
				}
			}
		}
		// Uses the same condition under which initView created mCount, so start is only called on
		// a timer that exists.
		if (getTime != 0){
			//倒计时
			mCount.start();
		}
		LoadingUtils.newInstance().tipDialogShow(this);
		//处理从接口拿过来的数据，转化成界面可用的数据结构
		resultid = dataBean.getResult_id();
		courseTestId = dataBean.getId();

		List<TestPaperBean.DataBean.SingleChoiceBean> singleChoiceBeans = new ArrayList<>();
		//单选
		TestPaperBean.DataBean.SingleChoiceBean singleChoiceBean;
		for (int i = 0; i < dataBean.getSingle_choice_qu().size(); i++) {
			singleChoiceBean = new TestPaperBean.DataBean.SingleChoiceBean();
			singleChoiceBean.setId(dataBean.getSingle_choice_qu().get(i).getId());
			singleChoiceBean.setStem(dataBean.getSingle_choice_qu().get(i).getStem());
			// Every single-choice question gets the section-wide score, and options A to J are
			// copied one by one.
			singleChoiceBean.setScore(dataBean.getSingle_choice_score());
			TestPaperBean.DataBean.SingleChoiceBean.ChoicesBean choicesBean = new TestPaperBean.DataBean.SingleChoiceBean.ChoicesBean();
			choicesBean.setA(dataBean.getSingle_choice_qu().get(i).getChoices().getA());
			choicesBean.setB(dataBean.getSingle_choice_qu().get(i).getChoices().getB());
			choicesBean.setC(dataBean.getSingle_choice_qu().get(i).getChoices().getC());
			choicesBean.setD(dataBean.getSingle_choice_qu().get(i).getChoices().getD());
			choicesBean.setE(dataBean.getSingle_choice_qu().get(i).getChoices().getE());
			choicesBean.setF(dataBean.getSingle_choice_qu().get(i).getChoices().getF());
			choicesBean.setG(dataBean.getSingle_choice_qu().get(i).getChoices().getG());
			choicesBean.setH(dataBean.getSingle_choice_qu().get(i).getChoices().getH());
			choicesBean.setI(dataBean.getSingle_choice_qu().get(i).getChoices().getI());
			choicesBean.setJ(dataBean.getSingle_choice_qu().get(i).getChoices().getJ());
			singleChoiceBean.setChoices(choicesBean);
			singleChoiceBeans.add(singleChoiceBean);
		}
		mFragmentOne.setList(singleChoiceBeans);
		//单选ID数组
		for (int i = 0; i < singleChoiceBeans.size(); i++) {
			// Index i in both maps refers to singleChoiceBeans.get(i); -1 marks no choice yet.
			mapSingleId.put(i, singleChoiceBeans.get(i).getId());
			mapBZSingle.put(i, -1);
		}

		//多选
		List<TestPaperBean.DataBean.ChoiceBean> choiceBeans = new ArrayList<>();
		TestPaperBean.DataBean.ChoiceBean choiceBean;
		for (int i = 0; i < dataBean.getChoice_qu().size(); i++) {
			choiceBean = new TestPaperBean.DataBean.ChoiceBean();
			choiceBean.setId(dataBean.getChoice_qu().get(i).getId());
			choiceBean.setStem(dataBean.getChoice_qu().get(i).getStem());
			choiceBean.setScore(dataBean.getChoice_score());
			TestPaperBean.DataBean.ChoiceBean.ChoicesBeanX choicesBean = new TestPaperBean.DataBean.ChoiceBean.ChoicesBeanX();
			choicesBean.setA(dataBean.getChoice_qu().get(i).getChoices().getA());
			choicesBean.setB(dataBean.getChoice_qu().get(i).getChoices().getB());
			choicesBean.setC(dataBean.getChoice_qu().get(i).getChoices().getC());
			choicesBean.setD(dataBean.getChoice_qu().get(i).getChoices().getD());
			choicesBean.setE(dataBean.getChoice_qu().get(i).getChoices().getE());
			choicesBean.setF(dataBean.getChoice_qu().get(i).getChoices().getF());
			choicesBean.setG(dataBean.getChoice_qu().get(i).getChoices().getG());
			choicesBean.setH(dataBean.getChoice_qu().get(i).getChoices().getH());
			choicesBean.setI(dataBean.getChoice_qu().get(i).getChoices().getI());
			choicesBean.setJ(dataBean.getChoice_qu().get(i).getChoices().getJ());
			choiceBean.setChoices(choicesBean);
			choiceBeans.add(choiceBean);
		}
		mFragmentTow.setList(choiceBeans);
		//多选ID数组和其答案数组
		for (int i = 0; i < choiceBeans.size(); i++) {
			mapOneId.put(i, choiceBeans.get(i).getId());
			LinkedHashMap<Integer, Integer> mapBz = new LinkedHashMap<>();
			// Ten slots, one per option A to J, all starting at -1.
			for (int j = 0; j < 10; j++) {
				mapBz.put(j, -1);
			}
			mapOneBZ.put(i, mapBz);
		}

		//判断
		List<TestPaperBean.DataBean.DetermineBean> determineBeans = new ArrayList<>();
		TestPaperBean.DataBean.DetermineBean determineBean;
		for (int i = 0; i < dataBean.getDetermine_qu().size(); i++) {
			determineBean = new TestPaperBean.DataBean.DetermineBean();
			determineBean.setId(dataBean.getDetermine_qu().get(i).getId());
			determineBean.setStem(dataBean.getDetermine_qu().get(i).getStem());
			determineBean.setScore(dataBean.getDetermine_score());
			determineBean.setChoices(dataBean.getDetermine_qu().get(i).getChoices());
			determineBeans.add(determineBean);
		}
		mFragmentThree.setData(determineBeans);
		//判断ID数组和其答案数组
		for (int i = 0; i < determineBeans.size(); i++) {
			mapJudgeId.put(i, determineBeans.get(i).getId());
			// -1 means no true/false answer yet.
			mapJudge.put(i, -1);
		}

		//填空
		List<TestPaperBean.DataBean.FillBean> fillBeans = new ArrayList<>();
		TestPaperBean.DataBean.FillBean fillBean;
		for (int i = 0; i < dataBean.getFill_qu().size(); i++) {
			fillBean = new TestPaperBean.DataBean.FillBean();
			fillBean.setId(dataBean.getFill_qu().get(i).getId());
			fillBean.setStem(dataBean.getFill_qu().get(i).getStem());
			fillBean.setChoices(dataBean.getFill_qu().get(i).getChoices());
			fillBean.setScore(dataBean.getFill_score());
			fillBeans.add(fillBean);
		}

		//填空ID数组和其答案数组
		for (int i = 0; i < fillBeans.size(); i++) {
			mapTianKongId.put(i, fillBeans.get(i).getId());
			// One empty string per blank: a question with 3 choices starts as ["", "", ""].
			String[] crr = new String[fillBeans.get(i).getChoices().size()];
			for (int j = 0; j < fillBeans.get(i).getChoices().size(); j++) {
				crr[j] = "";
			}
			mapTianKong.put(i, crr);
		}
		//填空
		for (int i = 0; i < fillBeans.size(); i++) {
			AnswerBean bean = new AnswerBean();
			bean.setId(fillBeans.get(i).getId());
			String[] crr = new String[fillBeans.get(i).getChoices().size()];
			for (int j = 0; j < fillBeans.get(i).getChoices().size(); j++) {
				crr[j] = "";
			}
			bean.setAnsner(crr);
			listTiankong.add(bean);
		}
		mFragmentFour.setData(fillBeans);

		// Same pager and tab setup as for a history attempt, using the fragments and titles that
		// are left.
		if (mFragments.size() > 0) {
			mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
			mLayoutContent.setAdapter(mFragmentAdapter);
			mTablayout.setTabData((ArrayList<CustomTabEntity>) tabTitle);
			mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
				@Override
				public void onTabSelect(int position) {
					mLayoutContent.setCurrentItem(position);
				}

				@Override
				public void onTabReselect(int position) {

				}
			});
			mLayoutContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageSelected(int position) {
					mTablayout.setCurrentTab(position);
				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});
			mTablayout.getChildAt(0).setSelected(true);
		}
		LoadingUtils.newInstance().tipDialogDismiss();
	}

	@Override
	public void createdTabTitle(List<Boolean> data) {
		// 从后往前移除，避免下标错位
		for (int i=data.size()-1;i>=0;i--){
			if (!data.get(i)){
				mFragments.remove(i);
				tabTitle.remove(i);
			}
		}
	}

	@Override
	public void showToast(String s) {

	}

	@Override
	public void submited() {
		// This activity also receives its own type-2 event, but onFinishActivityEvent ignores that
		// type.
		EventBus.getDefault().post(new FinishActivityEvent(2));

		finish();
	}

	@Subscribe
	public void onFinishActivityEvent(FinishActivityEvent event) {
		switch (event.eventType) {
			case 1:
				finish();
				break;
		}
	}

	/**
	 * 防止内存泄漏
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering after super.onDestroy keeps EventBus from holding this instance once it is
		// gone.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (mCount != null) {
			mCount.cancel();
			mCount = null;
		}
		// Only some static maps are cleared here; mapJudge, mapTianKong, their id maps and
		// listTiankong stay until the next initData replaces them.
		custMap = null;
		mapSingleId = null;
		mapBZSingle = null;
		mapOne = null;
		mapOneId = null;
		mapCustId = null;
		mapSingle = null;
		custBZMap = null;
		mapOneBZ = null;
	}

	/**
	 * 接收到本页面的广播后 销毁该页面
	 */
	public class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.app.action.broadcast_coursepaper_finish")) {
				finish();
			}
		}
	}

	/**
	 * Builds the submission JSON keyed by question id, in the order single, true/false, multi,
	 * fill-in; a later section with the same id overwrites an earlier one. An unanswered single
	 * choice sends ["-1"], a multi choice sends ten strings such as ["-1","1",...], and a fill-in
	 * sends one string per blank.
	 */
	private String getAnswer() {
		//单选
		for (int i = 0; i < mapBZSingle.size(); i++) {
			List<String> list= new ArrayList<>();
			list.add(""+mapBZSingle.get(i));
			// Indexes 0 to size-1 follow the seeding order in createdData, so mapSingleId.get(i)
			// is the id for answer i.
			map.put(mapSingleId.get(i), list);
			}

		//判断
		for (int i = 0; i < mapJudge.size(); i++) {
			List<String> list=new ArrayList<>();
			list.add(""+mapJudge.get(i));
			map.put(mapJudgeId.get(i), list);
		}

		//多选
		for (int i = 0; i < mapOneBZ.size(); i++) {
			List<String> list=new ArrayList<>();
			// The same list is put again on each inner pass, so the id ends up with the complete
			// list; a fill-in question with no blanks gets no entry.
			for (int j=0;j<mapOneBZ.get(i).size();j++){
				list.add(""+mapOneBZ.get(i).get(j));
				map.put(mapOneId.get(i), list);
			}
		}
		//填空
		for (int i = 0; i < mapTianKong.size(); i++) {
			List<String> list=new ArrayList<>();
			for (int j = 0; j <mapTianKong.get(i).length ; j++) {
				if (!TextUtils.isEmpty(mapTianKong.get(i)[j])) {
					list.add(""+mapTianKong.get(i)[j]);
				}else {
					list.add("");
				}
				map.put(mapTianKongId.get(i), list);
			}
		}
		// With complex key serialization on, the string keys still come out as plain JSON object
		// keys.
		Gson gson=new GsonBuilder().enableComplexMapKeySerialization().create();
		String json = gson.toJson(map);
		LoggerUtils.e("提交的答案====",json);
		return json;
	}

	/**
	 * 将秒数格式化为 分:秒
	 *
	 * @return 格式化后的时间
	 */
	public String formatLongToTimeStr(Long secs) {
		long minute = 0, second = 0;
		minute = secs / 60;
		second = secs % 60;
		return String.format("%02d:%02d", minute, second);
	}
}

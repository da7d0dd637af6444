/*
 * Shows an answer sheet with grids for single-choice, multiple-choice, true/false and fill-in
 * questions, built from the SerializableMap in the intent. On submit, getAnswer turns the answers
 * held in CoursePaperActivity's static collections into JSON keyed by question id, sent through
 * submitCourseAnswer when course_id and task_id are both set and through submitOfflineAnswer
 * otherwise. The presenter answers through showToast, canClick and go, where go stops
 * CoursePaperActivity's timer, posts two FinishActivityEvents and closes this screen. The activity
 * also closes itself on an event of type 2.
 */
package com.syvovan.students.ui.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.FinishActivityEvent;
import com.syvovan.students.bean.SerializableMap;
import com.syvovan.students.contract.AnswerCardContract;
import com.syvovan.students.presenter.AnswerCardPresenter;
import com.syvovan.students.ui.train.adapter.AnswerCardJugeAdapter;
import com.syvovan.students.ui.train.adapter.AnswerCardMulAdapter;
import com.syvovan.students.ui.train.adapter.AnswerCardSiagnAdapter;
import com.syvovan.students.ui.train.adapter.AnswerCardTianKongAdapter;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.views.MyGridView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AnswerCardActivity extends BaseActivity<AnswerCardPresenter> implements AnswerCardContract.AnswerCardView {
    /**
     * Set true once the sheet is set up and false only when the continue button closes it; the
     * other ways of closing leave it true.
     */
    public static boolean isEnter = false;
    private AnswerCardSiagnAdapter mAnswerCardSiagnAdapter;//答题卡单选
    private AnswerCardMulAdapter mAnswerCardMulAdapter;//多选答题卡
    private AnswerCardJugeAdapter mAnswerCardJugeAdapter;
    private AnswerCardTianKongAdapter mAnswerCardTianKongAdapter;
    private String shift_id, off_id;
    private String courseTestId;
    private String resultid;
    /**
     * Set by getAnswer: singleOver and judgeOver turn false at a -1 answer, while multOver and
     * tiankongOver follow the counting checks traced there.
     */
    private boolean singleOver = true;
    private boolean multOver = true;
    private boolean judgeOver = true;
    private boolean tiankongOver = true;
    private String test_id;
    private SerializableMap serializableMap;
    private boolean end = false;
    private String courseId = "";
    private String task_id;
    private String course_id;//课程id
    /**
     * Answers keyed by question id; created in initView and reused by every getAnswer call, so a
     * later submit overwrites entries with the same id but keeps their first insertion order,
     * which is also the JSON key order.
     */
    private LinkedHashMap<String, List<String>> map = null;

    @BindView(R.id.single_gv)
    MyGridView mSingleGv;
    @BindView(R.id.multi_gv)
    MyGridView mMultiGv;
    @BindView(R.id.judge_gv)
    MyGridView mJudgeGv;
    @BindView(R.id.tankong_gv)
    MyGridView mTankongGv;
    @BindView(R.id.iv_submit)
    ImageView mIvSubmit;
    @BindView(R.id.iv_continue)
    ImageView mIvContinue;
    @BindView(R.id.danxuanti_tv)
    TextView mDanxuantiTv;
    @BindView(R.id.duoxuanti_tv)
    TextView mDuoxuantiTv;
    @BindView(R.id.tv_judge)
    TextView mTvJudge;
    @BindView(R.id.tv_tiankong)
    TextView mTvTiankong;


    /**
     * Static reference to the current instance, set in initView.
     */
    public static Activity sActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.study_activity_answer_card;
    }


    @Override
    protected void createdPresenter() {
        mPresenter = new AnswerCardPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        isEnter = true;
        sActivity = this;
        Intent intent = getIntent();
        // The extras must hold a SerializableMap under "single"; the id strings may be absent, and
        // that decides the submission path on submit.
        Bundle b1 = intent.getExtras();
        map = new LinkedHashMap<>();
        serializableMap = (SerializableMap) b1.get("single");
        task_id = b1.getString("task_id");
        course_id = b1.getString("course_id");
        test_id = b1.getString("test_id");
        resultid = b1.getString("resultid");
        courseTestId = b1.getString("courseTestId");

        // Each section's title and grid are set up only when its map has entries, so an empty
        // section gets no adapter.
        if (serializableMap.getMapSingleBZ().size() > 0) {
            mDanxuantiTv.setVisibility(View.VISIBLE);
            mAnswerCardSiagnAdapter = new AnswerCardSiagnAdapter(this, serializableMap.getMapSingleBZ());
            mSingleGv.setAdapter(mAnswerCardSiagnAdapter);
        }

        if (serializableMap.getMapOneBZ().size() > 0) {
            mDuoxuantiTv.setVisibility(View.VISIBLE);
            mAnswerCardMulAdapter = new AnswerCardMulAdapter(this, serializableMap.getMapOneBZ());
            mMultiGv.setAdapter(mAnswerCardMulAdapter);
        }

        if (serializableMap.getMapJudge().size() > 0) {
            mTvJudge.setVisibility(View.VISIBLE);
            mAnswerCardJugeAdapter = new AnswerCardJugeAdapter(this, serializableMap.getMapJudge());
            mJudgeGv.setAdapter(mAnswerCardJugeAdapter);
        }

        if (serializableMap.getMapTianKong().size() > 0) {
            mTvTiankong.setVisibility(View.VISIBLE);
            mAnswerCardTianKongAdapter = new AnswerCardTianKongAdapter(this, serializableMap.getMapTianKong());
            mTankongGv.setAdapter(mAnswerCardTianKongAdapter);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views after the
        // base onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_submit, R.id.iv_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Continue closes the sheet without submitting and clears isEnter.
            case R.id.iv_continue:
                isEnter = false;
                finish();
                break;
            case R.id.iv_submit:
                // The course path needs both course_id and task_id non-empty; if either is null or
                // empty, the offline path sends resultid and test_id instead.
                if (!TextUtils.isEmpty(course_id) && !TextUtils.isEmpty(task_id)) {
                    mPresenter.submitCourseAnswer(getAnswer()
                            , course_id, task_id, resultid, courseTestId);
                } else {
                    mPresenter.submitOfflineAnswer(getAnswer(), resultid, test_id);
                }
                break;
            default:
                break;
        }
    }

    private String getAnswer() {
        // Single-choice and true/false answers are stored as a one-item list holding the chosen
        // value as text, so an unanswered -1 is sent as "-1".
        for (int i = 0; i < CoursePaperActivity.mapBZSingle.size(); i++) {
            List<String> list = new ArrayList<>();
            list.add(CoursePaperActivity.mapBZSingle.get(i) + "");
            map.put(CoursePaperActivity.mapSingleId.get(i), list);
        }
        // singleOver turns false at the first -1 and is never set back to true here, so it stays
        // false on later submits.
        for (int i = 0; i < CoursePaperActivity.mapBZSingle.size(); i++) {
            if (CoursePaperActivity.mapBZSingle.get(i) == -1) {
                singleOver = false;
                break;
            }
        }

        for (int i = 0; i < CoursePaperActivity.mapJudge.size(); i++) {
            List<String> list = new ArrayList<>();
            list.add(CoursePaperActivity.mapJudge.get(i) + "");
            map.put(CoursePaperActivity.mapJudgeId.get(i), list);
        }
        for (int i = 0; i < CoursePaperActivity.mapJudge.size(); i++) {
            if (CoursePaperActivity.mapJudge.get(i) == -1) {
                judgeOver = false;
                break;
            }
        }

        // Each multi-choice entry becomes a list of strings; temp turns false when a value equals
        // its own position, as in [0,-1,2] with 0 at index 0, and only then are the "-1" entries
        // removed, giving ["0","2"]; [-1,-1,-1] has no such match and is sent unchanged.
        for (int i = 0; i < CoursePaperActivity.mapOneBZ.size(); i++) {
            List<String> list = new ArrayList<>();
            for (int j = 0; j < CoursePaperActivity.mapOneBZ.get(i).size(); j++) {
                list.add(CoursePaperActivity.mapOneBZ.get(i).get(j) + "");
            }
            boolean temp = true;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).equals(j + "")) {
                    temp = false;
                }
            }
            if (temp == false) {
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals("-1")) {
                        iterator.remove();
                    }
                }
            }
            map.put(CoursePaperActivity.mapOneId.get(i), list);
        }
        // a holds the -1 count of the previous entry and is compared with the current entry's size
        // before being reset; for [[-1,-1],[0,-1]], i=0 compares 0 with 2 and recounts a to 2,
        // then i=1 finds 2 equal to size 2, sets multOver false and stops; an empty first entry
        // gives false at once.
        int a = 0;
        for (int i = 0; i < CoursePaperActivity.mapOneBZ.size(); i++) {
            if (a == CoursePaperActivity.mapOneBZ.get(i).size()) {
                multOver = false;
                break;
            } else {
                a = 0;
                multOver = true;
            }
            for (int j = 0; j < CoursePaperActivity.mapOneBZ.get(i).size(); j++) {
                if (CoursePaperActivity.mapOneBZ.get(i).get(j) == -1) {
                    a = a + 1;
                }
            }
        }
        // Each fill-in array becomes a list of the same length, with null or empty blanks sent as
        // ""; the put repeats once per blank with the same list, so an array of length 0 adds no
        // entry for its id.
        for (int i = 0; i < CoursePaperActivity.mapTianKong.size(); i++) {
            List<String> list = new ArrayList<>();
            for (int j = 0; j < CoursePaperActivity.mapTianKong.get(i).length; j++) {
                if (!TextUtils.isEmpty(CoursePaperActivity.mapTianKong.get(i)[j])) {
                    list.add(CoursePaperActivity.mapTianKong.get(i)[j] + "");
                } else {
                    list.add("");
                }
                map.put(CoursePaperActivity.mapTianKongId.get(i), list);
            }
        }
        // The same pattern as the multi-choice check, with b counting the filled blanks of the
        // previous entry and comparing that count with the current array's length.
        int b = 0;
        for (int i = 0; i < CoursePaperActivity.mapTianKong.size(); i++) {
            if (b == CoursePaperActivity.mapTianKong.get(i).length) {
                tiankongOver = false;
                break;
            } else {
                b = 0;
                tiankongOver = true;
            }
            for (int j = 0; j < CoursePaperActivity.mapTianKong.get(i).length; j++) {
                if (!TextUtils.isEmpty(CoursePaperActivity.mapTianKong.get(i)[j]))
                    b = b + 1;
            }
        }
        GsonBuilder builder = new GsonBuilder();
        // Map的key为复杂对象时,需要开启该方法
        builder.enableComplexMapKeySerialization();
        Gson gson = builder.create();
        // The serialized map is the answer string passed to the presenter.
        return gson.toJson(map);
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
    public void LoadCompleted(boolean state) {

    }

    @Override
    public void onError(String string, int flag) {
        ToastUtils.showShort(string);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String string) {
        ToastUtils.showShort(string);
    }

    @Override
    public void canClick(boolean is) {
        // Only the submit button's clickability changes; the continue button stays active.
        mIvSubmit.setClickable(is);
    }

    @Override
    public void go(String score) {
        ToastUtils.showShort("交卷成功");
        // The countdown is cancelled only when one exists; the type 3 event carries the score, and
        // this activity receives both posts but reacts only to type 2.
        if (CoursePaperActivity.mCount != null) {
            CoursePaperActivity.mCount.cancel();
        }
        EventBus.getDefault().post(new FinishActivityEvent(1));
        EventBus.getDefault().post(new FinishActivityEvent(3, score));
        finish();

    }

    /**
     * Runs on the posting thread, since no thread mode is given; only type 2 closes the sheet.
     */
    @Subscribe
    public void onFinishActivityEvent(FinishActivityEvent event) {
        if (event.eventType == 2) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded so destroying the activity does not unregister an object that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}

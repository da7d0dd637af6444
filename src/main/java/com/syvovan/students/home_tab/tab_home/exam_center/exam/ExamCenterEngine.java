/*
 * Loads an exam paper from the server, either as a fresh attempt or rebuilt from a past attempt,
 * into a new ExamOptions memo, and seeds the unanswered marker "-1" for each question or each
 * blank. startExam picks the request by exam type and keeps the listener. The async responses
 * later call that listener once for each question category present and then once at the end.
 * initAnswer reads the memo through ExamOptionsManager and rebuilds the shared mExchangeMap field.
 * submitAnswer serializes that same field, so the map must be rebuilt right before each
 * submission.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.google.gson.GsonBuilder;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptions;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptionsManager;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminCenterAnswerCardOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.ExaminHistoryOutputBean;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean;
import com.syvovan.students.https.entity.FinishActivityEvent;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.views.LoadingDialog;
import com.norvino.dialog.TipsDialog;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The IExamFunctionListener methods are the entry points; answer conversion for non-fill questions
 * uses the inherited exchangeValue.
 */
public class ExamCenterEngine extends ExamKeyValueUtil implements IExamFunctionListener {

    /**
     * Set on each startExam call and read only inside the network callbacks, so a second startExam
     * before the first response arrives makes that first response notify the newer listener.
     */
    private IRestructureExamTestPaperCallBack mIRestructureExamTestPaperCallBack;

    @Override
    public void startExam(int examType, int examId, IRestructureExamTestPaperCallBack listener) {
        // A null listener is rejected with a toast and no request is sent, since both response
        // handlers call the listener without checking it.
        if (listener == null) {
            YDSToastHelper.getInstance().showLongToast("IRestructureExamTestPaperListener can not be null");
            return;
        }
        mIRestructureExamTestPaperCallBack = listener;
        // Type 0 fetches a new paper via join and type 1 rebuilds a past attempt; any other type
        // keeps the listener but sends no request and never calls it.
        if (examType == 0) {
            requestTestPaper(examId);
        } else if (examType == 1) {
            requestTestPaperHistory(examId);
        }
    }

    @Override
    public void browserExamHistory(int examType, String resultHistoryId, String offlineId, String shiftId, String testId, IRestructureExamTestPaperCallBack listener) {

    }

    @Override
    public void initAnswer(Context mContext, IInitAnswerCallBack listener) {
        // Builds the answer map synchronously from the current memo without submitting and passes
        // it straight to the listener; the boolean passed has no effect on the result.
        listener.initResult(initAnswer(mContext, false));
    }

    @Override
    public void examNoCompleteTips(Context mContext, long startExamTime, String resultId, String examinId) {
        // Only asks the user; submission happens in the dialog's confirm handler.
        showTipsDialog(mContext, startExamTime, resultId, examinId);
    }

    @Override
    public void stopExam(Context mContext, long startExamTime, String resultId, String examinId) {
        // Submits without asking: the map is rebuilt and then sent within the same call.
        initAnswer(mContext, startExamTime, resultId, examinId, true);
    }

    //请求试卷详情
    private void requestTestPaper(int examId) {
        // Runs asynchronously; a null body, or a code other than 200 or 300, ends silently without
        // notifying the listener.
        RetrofitHelper.getInstance().initService().join(examId).enqueue(new Callback<JoinExaminOutputBean>() {
            @Override
            public void onResponse(Call<JoinExaminOutputBean> call, Response<JoinExaminOutputBean> response) {
                JoinExaminOutputBean mObj = response.body();
                if (mObj == null) return;
                int mCode = mObj.getCode();
                if (mCode == 200) {
                    JoinExaminOutputBean.DataBean mDataBean = mObj.getData();
                    if (mDataBean == null) return;
                    ExamOptions mExamOptions = new ExamOptions();
                    // The memo is handed to the manager before it is filled; the lists and answers
                    // below are added to this local object afterwards.
                    ExamOptionsManager.getInstance().updateExamMemo(mExamOptions);
                    //重组单选数据结构
                    List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> mSingleChoiceQuBeanList = mDataBean.getSingle_choice_qu();
                    if (mSingleChoiceQuBeanList != null && !mSingleChoiceQuBeanList.isEmpty()) {
                        // Each category callback fires only when that category has at least one
                        // question, and before that category's answers are seeded.
                        mIRestructureExamTestPaperCallBack.restructureResultSingleChoice(true);

                        mExamOptions.setSingleChoiceQuBeanList(mSingleChoiceQuBeanList);
                        for (JoinExaminOutputBean.DataBean.SingleChoiceQuBean mSingleChoiceQuBean : mSingleChoiceQuBeanList) {
                            // Single-choice answers start as the unanswered marker "-1", keyed by
                            // question id.
                            mExamOptions.getmExaminCenterAnswerMap().put(mSingleChoiceQuBean.getId(), "-1");
                        }

                    }
                    //重组多选数据结构
                    List<JoinExaminOutputBean.DataBean.ChoiceQuBean> mChoiceQuBeanList = mDataBean.getChoice_qu();
                    if (mChoiceQuBeanList != null && !mChoiceQuBeanList.isEmpty()) {
                        mIRestructureExamTestPaperCallBack.restructureResultChoices(true);
                        mExamOptions.setChoiceQuBeanList(mChoiceQuBeanList);
                        for (JoinExaminOutputBean.DataBean.ChoiceQuBean mChoiceQuBean : mChoiceQuBeanList) {
                            List<String> mUserMetaList = mChoiceQuBean.getUser_meta();
                            // One "-1" slot is written for each entry of user_meta, each followed
                            // by the "@!!@" separator.
                            StringBuffer mAnswerBuffer = new StringBuffer();
                            for (String str : mUserMetaList) {
                                mAnswerBuffer.append("-1@!!@");
                            }
                            String mNewAnswer = mAnswerBuffer.toString();
                            if (!TextUtils.isEmpty(mNewAnswer)) {
                                // Cuts the trailing four-character separator; for example, three
                                // user_meta entries give "-1@!!@-1@!!@-1@!!@", which becomes
                                // "-1@!!@-1@!!@-1". An empty user_meta yields an empty string, so
                                // no answer is stored for that question.
                                mExamOptions.getmExaminCenterAnswerMap().put(mChoiceQuBean.getId(), mNewAnswer.substring(0, (mNewAnswer.length() - 4)));

                            }
                        }
                    }
                    //重组判断数据结构
                    List<JoinExaminOutputBean.DataBean.DetermineQuBean> mDetermineQuBean = mDataBean.getDetermine_qu();
                    if (mDetermineQuBean != null && !mDetermineQuBean.isEmpty()) {
                        mIRestructureExamTestPaperCallBack.restructureResultJudge(true);
                        mExamOptions.setDetermineQuBeanList(mDetermineQuBean);
                        for (JoinExaminOutputBean.DataBean.DetermineQuBean mDetermineQuBeans : mDetermineQuBean) {
                            // Judge questions take a single "-1", like single choice.
                            mExamOptions.getmExaminCenterAnswerMap().put(mDetermineQuBeans.getId(), "-1");
                        }
                    }
                    //重组填空的数据结构
                    List<JoinExaminOutputBean.DataBean.FillQuBean> mFillQuBean = mDataBean.getFill_qu();
                    if (mFillQuBean != null && !mFillQuBean.isEmpty()) {
                        mIRestructureExamTestPaperCallBack.restructureResultFill(true);
                        mExamOptions.setFillQuBeanList(mFillQuBean);
                        for (JoinExaminOutputBean.DataBean.FillQuBean mFillQuBeans : mFillQuBean) {
                            // Fill questions get one slot per entry in choices rather than
                            // user_meta.
                            List<String> mChoicesList = mFillQuBeans.getChoices();
                            StringBuffer mAnswerBuffer = new StringBuffer();
                            for (String str : mChoicesList) {
                                mAnswerBuffer.append("-1@!!@");
                            }
                            String mNewAnswer = mAnswerBuffer.toString();
                            if (!TextUtils.isEmpty(mNewAnswer)) {
                                mExamOptions.getmExaminCenterAnswerMap().put(mFillQuBeans.getId(), mNewAnswer.substring(0, (mNewAnswer.length() - 4)));
                                // Recording the id here makes initAnswer keep this question's
                                // typed text instead of passing it through exchangeValue; a fill
                                // question with no choices is not recorded.
                                mExamOptions.getmExaminFillAnswerList().add(mFillQuBeans.getId());
                            }
                        }
                    }
                    // Fires after all categories are seeded and passes the result id returned by
                    // join.
                    mIRestructureExamTestPaperCallBack.restructureResultFinish(mDataBean.getResult_id());
                } else if (mCode == 300) {
                    // Code 300 shows the server message and does not notify the listener.
                    YDSToastHelper.getInstance().showLongToastBottom(mObj.getMsg());
                }
            }

            @Override
            public void onFailure(Call<JoinExaminOutputBean> call, Throwable t) {
                // On a network or parsing failure the error is logged and toasted, and the
                // listener is not called.
                Log.i("Simon", "请求试卷详情 onError = " + t.getMessage());
                YDSToastHelper.getInstance().showLongToastBottom("试卷加载失败!");
            }
        });
    }

    //试卷历史
    private void requestTestPaperHistory(int examId) {
        // Same flow as requestTestPaper, but the questions come from a past attempt's
        // user_answer_arr and are converted into the join bean types, so the memo holds the same
        // list types in both modes.
        RetrofitHelper.getInstance().initService().userExamLogInfo(examId).enqueue(new Callback<ExaminHistoryOutputBean>() {
            @Override
            public void onResponse(Call<ExaminHistoryOutputBean> call, Response<ExaminHistoryOutputBean> response) {
                ExaminHistoryOutputBean mObj = response.body();
                if (mObj == null) return;
                int mCode = mObj.getCode();
                if (mCode == 200) {
                    ExaminHistoryOutputBean.DataBean mDataBean = mObj.getData();
                    if (mDataBean == null) return;
                    ExamOptions mExamOptions = new ExamOptions();
                    ExamOptionsManager.getInstance().updateExamMemo(mExamOptions);

                    ExaminHistoryOutputBean.DataBean.UserAnswerArrBean mUserAnswerArrBean = mDataBean.getUser_answer_arr();
                    // A missing user_answer_arr ends the call after the empty memo has already
                    // been registered, and no listener method is called.
                    if (mUserAnswerArrBean == null) return;
                    List<ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.SingleChoiceBean> mSingleChoiceBeanList = mUserAnswerArrBean.getSingle_choice();
                    //重组单选数据结构
                    if (mSingleChoiceBeanList != null && !mSingleChoiceBeanList.isEmpty()) {
                        mIRestructureExamTestPaperCallBack.restructureResultSingleChoice(true);

                        List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> mDataMultipleChoiceBean = new ArrayList<>();
                        for (ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.SingleChoiceBean mSingleChoiceBean : mSingleChoiceBeanList) {
                            ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.SingleChoiceBean.QuestionDataBean mQuestionDataBean = mSingleChoiceBean.getQuestion_data();

                            // Status and answer_arr come from the outer history bean; every other
                            // field comes from its question_data.
                            JoinExaminOutputBean.DataBean.SingleChoiceQuBean mChoiceQuBean = new JoinExaminOutputBean.DataBean.SingleChoiceQuBean();
                            mChoiceQuBean.setId(mQuestionDataBean.getId());
                            mChoiceQuBean.setStatus(mSingleChoiceBean.getStatus());
                            mChoiceQuBean.setScore(mQuestionDataBean.getScore());
                            mChoiceQuBean.setStem_title(mQuestionDataBean.getStem_title());
                            mChoiceQuBean.setType(mQuestionDataBean.getType());
                            mChoiceQuBean.setType_title(mQuestionDataBean.getType_title());
                            mChoiceQuBean.setChoices(mQuestionDataBean.getChoices());
                            mChoiceQuBean.setUser_meta(mQuestionDataBean.getUser_meta());
                            mChoiceQuBean.setAnswer_arr(mSingleChoiceBean.getAnswer_arr());
                            mChoiceQuBean.setUser_answer(mQuestionDataBean.getUser_answer());
                            mDataMultipleChoiceBean.add(mChoiceQuBean);

                            // The seeded answer is "-1", not the past user_answer, which is kept
                            // on the bean instead.
                            mExamOptions.getmExaminCenterAnswerMap().put(mQuestionDataBean.getId(), "-1");
                        }
                        mExamOptions.setSingleChoiceQuBeanList(mDataMultipleChoiceBean);
                    }
                    List<ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.ChoiceBean> mChoiceBeanList = mUserAnswerArrBean.getChoice();
                    if (mChoiceBeanList != null && !mChoiceBeanList.isEmpty()) {
                        mIRestructureExamTestPaperCallBack.restructureResultChoices(true);

                        List<JoinExaminOutputBean.DataBean.ChoiceQuBean> mDataMultipleChoiceBean = new ArrayList<>();
                        for (ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.ChoiceBean mChoiceBean : mChoiceBeanList) {
                            ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.ChoiceBean.QuestionDataBeanX mQuestionDataBeanX = mChoiceBean.getQuestion_data();

                            JoinExaminOutputBean.DataBean.ChoiceQuBean mChoiceQuBean = new JoinExaminOutputBean.DataBean.ChoiceQuBean();
                            mChoiceQuBean.setId(mQuestionDataBeanX.getId());
                            mChoiceQuBean.setStatus(mChoiceBean.getStatus());
                            mChoiceQuBean.setScore(mQuestionDataBeanX.getScore());
                            mChoiceQuBean.setStem_title(mQuestionDataBeanX.getStem_title());
                            mChoiceQuBean.setType(mQuestionDataBeanX.getType());
                            mChoiceQuBean.setType_title(mQuestionDataBeanX.getType_title());
                            mChoiceQuBean.setChoices(mQuestionDataBeanX.getChoices());
                            mChoiceQuBean.setUser_meta(mQuestionDataBeanX.getUser_meta());
                            mChoiceQuBean.setAnswer_arr(mChoiceBean.getAnswer_arr());
                            mChoiceQuBean.setUser_answer(mQuestionDataBeanX.getUser_answer());
                            mDataMultipleChoiceBean.add(mChoiceQuBean);

                            // Slots are counted from user_meta and joined with the trailing
                            // separator cut, as for a fresh paper.
                            List<String> mUserMetaList = mQuestionDataBeanX.getUser_meta();
                            StringBuffer mAnswerBuffer = new StringBuffer();
                            for (String str : mUserMetaList) {
                                mAnswerBuffer.append("-1@!!@");
                            }
                            String mNewAnswer = mAnswerBuffer.toString();
                            if (!TextUtils.isEmpty(mNewAnswer)) {
                                mExamOptions.getmExaminCenterAnswerMap().put(mQuestionDataBeanX.getId(), mNewAnswer.substring(0, (mNewAnswer.length() - 4)));
                            }
                        }
                        mExamOptions.setChoiceQuBeanList(mDataMultipleChoiceBean);
                    }
                    List<ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.DetermineBean> mDetermineList = mUserAnswerArrBean.getDetermine();

                    if (mDetermineList != null && !mDetermineList.isEmpty()) {
                        mIRestructureExamTestPaperCallBack.restructureResultJudge(true);

                        List<JoinExaminOutputBean.DataBean.DetermineQuBean> mDataMultipleChoiceBean = new ArrayList<>();
                        for (ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.DetermineBean mDetermineBean : mDetermineList) {
                            ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.DetermineBean.QuestionDataBeanXX mQuestionDataBeanX = mDetermineBean.getQuestion_data();

                            JoinExaminOutputBean.DataBean.DetermineQuBean mChoiceQuBean = new JoinExaminOutputBean.DataBean.DetermineQuBean();
                            mChoiceQuBean.setId(mQuestionDataBeanX.getId());
                            mChoiceQuBean.setStatus(mDetermineBean.getStatus());
                            mChoiceQuBean.setScore(mQuestionDataBeanX.getScore());
                            mChoiceQuBean.setStem_title(mQuestionDataBeanX.getStem_title());
                            mChoiceQuBean.setType(mQuestionDataBeanX.getType());
                            mChoiceQuBean.setType_title(mQuestionDataBeanX.getType_title());
                            mChoiceQuBean.setChoices(mQuestionDataBeanX.getChoices());
                            mChoiceQuBean.setUser_meta(mQuestionDataBeanX.getUser_meta());
                            mChoiceQuBean.setAnswer_arr(mDetermineBean.getAnswer_arr());
                            mChoiceQuBean.setUser_answer(mQuestionDataBeanX.getUser_answer());
                            mDataMultipleChoiceBean.add(mChoiceQuBean);

                            mExamOptions.getmExaminCenterAnswerMap().put(mQuestionDataBeanX.getId(), "-1");
                        }
                        mExamOptions.setDetermineQuBeanList(mDataMultipleChoiceBean);
                    }
                    List<ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.FillBean> mFillBeanList = mUserAnswerArrBean.getFill();
                    if (mFillBeanList != null && !mFillBeanList.isEmpty()) {
                        mIRestructureExamTestPaperCallBack.restructureResultFill(true);

                        List<JoinExaminOutputBean.DataBean.FillQuBean> mDataMultipleChoiceBean = new ArrayList<>();
                        for (ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.FillBean mFillBean : mFillBeanList) {
                            ExaminHistoryOutputBean.DataBean.UserAnswerArrBean.FillBean.QuestionDataBeanXXX mQuestionDataBeanX = mFillBean.getQuestion_data();

                            JoinExaminOutputBean.DataBean.FillQuBean mChoiceQuBean = new JoinExaminOutputBean.DataBean.FillQuBean();
                            mChoiceQuBean.setId(mQuestionDataBeanX.getId());
                            mChoiceQuBean.setStatus(mFillBean.getStatus());
                            mChoiceQuBean.setScore(mQuestionDataBeanX.getScore());
                            mChoiceQuBean.setStem_title(mQuestionDataBeanX.getStem_title());
                            mChoiceQuBean.setType(mQuestionDataBeanX.getType());
                            mChoiceQuBean.setType_title(mQuestionDataBeanX.getType_title());
                            mChoiceQuBean.setChoices(mQuestionDataBeanX.getChoices());
                            mChoiceQuBean.setUser_meta(mQuestionDataBeanX.getUser_meta());
                            mChoiceQuBean.setAnswer_arr(mFillBean.getAnswer_arr());
                            // Of the four categories, only fill questions copy the wrong field.
                            mChoiceQuBean.setWrong(mFillBean.getWrong());
                            mChoiceQuBean.setUser_answer(mQuestionDataBeanX.getUser_answer());
                            mDataMultipleChoiceBean.add(mChoiceQuBean);

                            List<String> mChoicesList = mQuestionDataBeanX.getChoices();
                            StringBuffer mAnswerBuffer = new StringBuffer();
                            for (String str : mChoicesList) {
                                mAnswerBuffer.append("-1@!!@");
                            }
                            String mNewAnswer = mAnswerBuffer.toString();
                            if (!TextUtils.isEmpty(mNewAnswer)) {
                                mExamOptions.getmExaminCenterAnswerMap().put(mQuestionDataBeanX.getId(), mNewAnswer.substring(0, (mNewAnswer.length() - 4)));
                                // As for a fresh paper, this id marks the question as fill, so its
                                // text skips exchangeValue.
                                mExamOptions.getmExaminFillAnswerList().add(mQuestionDataBeanX.getId());
                            }
                        }
                        mExamOptions.setFillQuBeanList(mDataMultipleChoiceBean);
                    }
                    // Unlike the fresh-paper path, no result id is passed here.
                    mIRestructureExamTestPaperCallBack.restructureResultFinish();
                } else if (mCode == 300) {
                    YDSToastHelper.getInstance().showLongToastBottom(mObj.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ExaminHistoryOutputBean> call, Throwable t) {
                Log.i("Simon", "请求试卷详情-历史 onError = " + t.getMessage());
                YDSToastHelper.getInstance().showLongToastBottom("试卷加载失败!");
            }
        });
    }

    /**
     * Rebuilt on every initAnswer call and read by submitAnswer; keys are question ids as strings,
     * and values are the per-slot answers.
     */
    private LinkedHashMap<String, List<String>> mExchangeMap;

    //初始化答案
    private LinkedHashMap<String, List<String>> initAnswer(Context mContext, boolean hint) {
        // The hint flag is ignored; this only builds the map, with submission off and blank ids.
        return initAnswer(mContext, 0, "", "", false);
    }

    //初始化答案
    private LinkedHashMap<String, List<String>> initAnswer(Context mContext, long startExamTime, String resultId, String examinId, boolean isSubmit) {
        // A fresh map on each call, so answers from an earlier call never carry over; entry order
        // follows the memo map's iteration order.
        mExchangeMap = new LinkedHashMap<>();
        for (Map.Entry<Integer, String> entry : ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            //如果答案中包含@!!@,则需要特殊处理
            if (value.contains("@!!@")) {
                StringBuffer mAnswerBuffer = new StringBuffer();
                // Multi-slot answers are split, each slot is converted, and the slots are
                // rejoined; for a non-fill question, "-1@!!@-1" becomes exchangeValue("-1") plus
                // the separator twice, then the trailing separator is cut.
                String[] mSingleOrGypeAnswerArr = value.split("@!!@");
                for (String str : mSingleOrGypeAnswerArr) {
                    //如果是填空题，要特殊处理
                    if (ExamOptionsManager.getInstance().queryExamMemo().getmExaminFillAnswerList().indexOf(key) == -1) {
                        mAnswerBuffer.append(exchangeValue(str) + "@!!@");
                    } else {
                        mAnswerBuffer.append(str + "@!!@");
                    }
                }
                String mNewAnswer = mAnswerBuffer.toString();
                value = mNewAnswer.substring(0, (mNewAnswer.length() - 4));
            } else {
                //如果是填空题，要特殊处理
                if (ExamOptionsManager.getInstance().queryExamMemo().getmExaminFillAnswerList().indexOf(key) == -1) {
                    // A single-slot non-fill answer is converted once; a single-slot fill answer
                    // stays as is.
                    value = exchangeValue(value);
                }
            }
            // Split again so every value becomes a list, with a single answer giving a one-element
            // list; String.split drops trailing empty strings, so empty final slots are left out.
            String[] mSingleOrGypeAnswer = value.split("@!!@");
            mExchangeMap.put(String.valueOf(key), Arrays.asList(mSingleOrGypeAnswer));

        }
        //*交卷
        if (isSubmit) submitAnswer(mContext, startExamTime, resultId, examinId);
        // The returned map is the same object that submitAnswer serialized when isSubmit was true.
        return mExchangeMap;
    }

    private void showTipsDialog(final Context mContext, long startExamTime, String resultId, String examinId) {
        final TipsDialog mTipsDialog = new TipsDialog(mContext, 0.75d, 0d);
        // The dialog is shown first; the setters below then change the visible dialog.
        mTipsDialog.show();
        mTipsDialog.setTipsDialogTitleVisiable(false);
        mTipsDialog.setTipsDialogContent("还有题目未作答，是否交卷");
        mTipsDialog.setTipsDialogContentSize(16f);
        mTipsDialog.setTipsDialogContentColor(R.color.gray_333333);
        mTipsDialog.setTipsDialogContentGravity(Gravity.CENTER);
        mTipsDialog.setTipsDialogFunctionConfirmAndCancelVisiable(true);
        mTipsDialog.setOnConfirmAndCancelClickListener(new TipsDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                // Cancel only closes the dialog and leaves the exam as it is.
                mTipsDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                //*交卷
                initAnswer(mContext, startExamTime, resultId, examinId, true);
                // Dismissal comes after submission has started; submission runs asynchronously
                // with its own loading dialog.
                mTipsDialog.dismiss();
            }
        });
        // Back presses and outside taps are disabled, so the dialog closes only through cancel or
        // confirm.
        mTipsDialog.setCancelable(false);
        mTipsDialog.setCanceledOnTouchOutside(false);
    }

    private void submitAnswer(Context mContext, long startExamTime, String resultId, String examinId) {
        // Closed in every response path: null body, any code, or failure.
        final LoadingDialog mLoadingDialog = new LoadingDialog(mContext, "正在加载...", R.mipmap.ic_dialog_loading);
        mLoadingDialog.show();
        //计时 = 当前系统时间 - 开始考试时间
        final long examTime = (System.currentTimeMillis() / 1000) - startExamTime;
        // Serializes the map that was filled just before this call; with string keys Gson writes a
        // JSON object, such as {"12":["a","b"]} for question 12 with two slots.
        String jsonStr = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(mExchangeMap);
        Log.i("Simon", "自动提交答案jsonStr：" + jsonStr);
        // Answers are sent to over with resultId; examinId is used only for the duration event
        // after success.
        RetrofitHelper.getInstance().initService().over(resultId, jsonStr).enqueue(new Callback<ExaminCenterAnswerCardOutputBean>() {
            @Override
            public void onResponse(Call<ExaminCenterAnswerCardOutputBean> call, Response<ExaminCenterAnswerCardOutputBean> response) {
                ExaminCenterAnswerCardOutputBean mObj = response.body();
                // A null body only closes the loading dialog: no toast and no events.
                if (mObj == null) {
                    // Any exception thrown while dismissing is swallowed, so the callback still
                    // returns normally.
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {

                    }
                    return;
                }
                if (mObj.getCode() == 200) {
                    // Only on code 200 is the duration uploaded and two FinishActivityEvents
                    // posted on the default EventBus.
                    new FillingPointUtil().uploadFillingPoint("testpaper_stay_exam", "" + examinId, "" + examTime);
                    EventBus.getDefault().post(new FinishActivityEvent(3));
                    EventBus.getDefault().post(new FinishActivityEvent(4));
                }
                // The server message is shown for every non-null body, whether or not the code is
                // 200.
                YDSToastHelper.getInstance().showLongToastBottom(mObj.getMsg());
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ExaminCenterAnswerCardOutputBean> call, Throwable t) {
                // On failure the dialog is closed and the error logged, but the user sees no
                // toast.
                try {
                    mLoadingDialog.dismiss();
                } catch (Exception e) {

                }
                Log.i("Simon", "考试中心提交答案 onError = " + t.getMessage());
            }
        });
    }

}

/*
 * Drives one exam session for course, training and ITS papers: the start and browse methods fetch
 * a paper or a past result over HTTP and hand the parsed bean to RestructureExamTestPaperHelper
 * along with the callback kept in mIRestructureExamTestPaperCallBack. The stop, tips and
 * initAnswer entry points read the answers held by ExamOptionsManager, convert choice letters to
 * server digits and rebuild mExchangeMap. When submitting, one of three submit methods serialises
 * that map with Gson and sends it through RetrofitHelper, and a successful submit sends a
 * broadcast and three FinishActivityEvent posts on EventBus. Both fields are per instance and
 * overwritten on each call, so a later call replaces what an earlier one left there.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.google.gson.GsonBuilder;
import com.syvovan.students.R;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptionsManager;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.ExaminCourseHistoryOutputBean;
import com.syvovan.students.https.entity.ExaminCourseOutputBean;
import com.syvovan.students.https.entity.FinishActivityEvent;
import com.syvovan.students.https.entity.ITSSubmitAnswerOutputBean;
import com.syvovan.students.views.LoadingDialog;
import com.norvino.dialog.TipsDialog;
import com.brivenor.utils.YDSToastHelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程提交入口
 */
public class ExamCourseEngine extends ExamKeyValueUtil implements IExamFunctionListener {

    /**
     * Question id, as a string, mapped to its list of converted answers; rebuilt from scratch on
     * every initAnswer run and then read by whichever submit method that run calls.
     */
    private LinkedHashMap<String, List<String>> mExchangeMap;
    /**
     * Receiver for the next fetched paper or history; every start and browse method overwrites it,
     * and the network callbacks read the field only when the response arrives, so a pending
     * response goes to whichever callback was stored last.
     */
    private IRestructureExamTestPaperCallBack mIRestructureExamTestPaperCallBack;

    /**
     * examinType 0 fetches a course paper with courseId and taskId; any other value fetches a
     * training paper with offlineId, shiftId and testId, and the ids of the branch not taken are
     * ignored.
     */
    @Override
    public void startExam(int examinType, String courseId, String taskId, String offlineId, String shiftId, String testId, IRestructureExamTestPaperCallBack restructureExamTestPaperCallBack) {
        // A null callback stops here with a toast before any request is sent, and the previously
        // stored callback stays in place.
        if (restructureExamTestPaperCallBack == null) {
            YDSToastHelper.getInstance().showLongToast("IRestructureExamTestPaperListener can not be null");
            return;
        }
        mIRestructureExamTestPaperCallBack = restructureExamTestPaperCallBack;
        if (examinType == 0) {
            requestCourseTestPaper(courseId, taskId);
        } else {
            requestTrainTestPaper(offlineId, shiftId, testId);
        }
    }

    /**
     * Same null check and callback storage as startExam, then always the ITS paper request, with
     * no exam type involved.
     */
    @Override
    public void startITSExam(String detail_id, String task_id, String training_id, IRestructureExamTestPaperCallBack restructureExamTestPaperCallBack) {
        if (restructureExamTestPaperCallBack == null) {
            YDSToastHelper.getInstance().showLongToast("IRestructureExamTestPaperListener can not be null");
            return;
        }
        mIRestructureExamTestPaperCallBack = restructureExamTestPaperCallBack;
        requestITSTestPaper(detail_id, task_id, training_id);
    }

    /**
     * Collects and converts the current answers without submitting and hands them to the callback;
     * with a null callback the map is still built and kept in mExchangeMap, and only the toast
     * follows.
     */
    @Override
    public void initAnswer(Context context, IInitAnswerCallBack initAnswerCallBack) {
        LinkedHashMap<String, List<String>> initAnswerMap = initAnswer(context, false);
        if (initAnswerCallBack == null) {
            YDSToastHelper.getInstance().showLongToast("IRestructureExamTestPaperListener can not be null");
            return;
        }
        initAnswerCallBack.initResult(initAnswerMap);
    }

    /**
     * Submits with isAutoSubmit true and isIts false, so examinType picks submitCourseAnswer (0)
     * or submitTrainAnswer (any other value); courseId becomes the submit's product id and
     * coursTestId its paper id.
     */
    @Override
    public void stopExam(Context context, int examinType, long startTime, String resultId, String testId, String courseId, String taskId, String coursTestId) {
        initAnswer(context, examinType, true, startTime, resultId, testId, courseId, taskId, coursTestId, "", "", false);
    }

    /**
     * Same as stopExam but with isIts true, so examinType is ignored and the answers always go
     * through submitITSAnswer together with detail_id and training_id.
     */
    @Override
    public void stopITSExam(Context context, int examinType, long startTime, String resultId, String testId, String courseId, String taskId, String coursTestId, String detail_id, String training_id) {
        initAnswer(context, examinType, true, startTime, resultId, testId, courseId, taskId, coursTestId, detail_id,training_id,true);
    }

    /**
     * Asks the user before submitting an unfinished paper; nothing is sent unless the dialog's
     * confirm button is pressed.
     */
    @Override
    public void examNoCompleteTips(Context context, int examinType, long startTime, String courseId, String taskId, String coursTestId, String resultId, String paperId) {
        examNoCompleteTipsDialog(context, examinType, startTime, courseId, taskId, coursTestId, resultId, paperId);
    }

    /**
     * ITS counterpart of the unfinished-paper dialog; confirming submits through submitITSAnswer.
     */
    @Override
    public void examNoCompleteITSTips(Context context, int examinType, long startTime, String courseId, String taskId, String coursTestId, String resultId, String paperId, String detail_id, String training_id) {
        examNoCompleteITSTipsDialog(context, examinType, startTime, courseId, taskId, coursTestId, resultId, paperId, detail_id, training_id);
    }

    /**
     * Fetches a finished paper for review: type 0 looks it up by paperHistoryId alone, other types
     * go through the training lookup, which may use trainId, shift_id and testId instead.
     */
    @Override
    public void browserExamHistory(int examinType, String paperHistoryId, String trainId, String shift_id, String testId, IRestructureExamTestPaperCallBack historyRecordExamTestPaperCallBack) {
        mIRestructureExamTestPaperCallBack = historyRecordExamTestPaperCallBack;
        if (examinType == 0) {
            requestCourseTestPaperHistory(paperHistoryId);
        } else {
            requestTrainTestPaperHistory(paperHistoryId, trainId, shift_id, testId);
        }
    }

    /**
     * Review of an ITS result, always routed to the ITS history request with the result id and the
     * ITS ids.
     */
    @Override
    public void browserITSExamHistory(int examinType, String paperHistoryId, String task_id, String shift_id, String testId, String detail_id, String training_id, IRestructureExamTestPaperCallBack historyRecordExamTestPaperCallBack) {
        mIRestructureExamTestPaperCallBack = historyRecordExamTestPaperCallBack;
        requestITSTestPaperHistory(paperHistoryId, detail_id, task_id, training_id);
    }

    /**
     * 课程试卷
     *
     * @param courseId 课程ID
     * @param taskId   任务ID
     */
    private void requestCourseTestPaper(String courseId, String taskId) {
        final RequestParams requestParams = new RequestParams("https://learning.example/app/TestpaperController/getTestpaper");
        requestParams.addParameter("course_id", courseId);
        requestParams.addParameter("task_id", taskId);
        // Sent as a POST with course_id and task_id; if parsing the reply gives null the handler
        // just returns, so neither a toast nor the stored callback follows.
        HttpManager.request("xutils_normal").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                ExaminCourseOutputBean examinCourseOutputBean = HttpManager.initJavaBean(s, ExaminCourseOutputBean.class);
                if (examinCourseOutputBean == null) {
                    return;
                }
                RestructureExamTestPaperHelper.getInstance().restructureTestPaper(examinCourseOutputBean, mIRestructureExamTestPaperCallBack);
            }
            @Override
            public void onFail(String responseError) {
                // A failed request only shows the error text; the stored callback receives
                // nothing.
                YDSToastHelper.getInstance().showLongToastBottom(responseError);
            }
        });
    }

    /**
     * ITS试卷
     *
     * @param detail_id
     * @param task_id
     * @param training_id
     */
    private void requestITSTestPaper(String detail_id, String task_id, String training_id) {
        final RequestParams requestParams = new RequestParams("https://learning.example/internaltraining/app/course/testpaper/show");
        requestParams.addParameter("detail_id", detail_id);
        requestParams.addParameter("task_id", task_id);
        requestParams.addParameter("training_id", training_id);
        // ITS papers use a GET through the restful client; the reply text goes through a string
        // replacement before it is parsed into the same bean type the course paper uses and
        // restructured the same way.
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                s = s.replace("\"error_code\":0", "\"code\" = 200");
                ExaminCourseOutputBean examinCourseOutputBean = HttpManager.initJavaBean(s, ExaminCourseOutputBean.class);
                if (examinCourseOutputBean == null) {
                    return;
                }
                RestructureExamTestPaperHelper.getInstance().restructureTestPaper(examinCourseOutputBean, mIRestructureExamTestPaperCallBack);
            }
            @Override
            public void onFail(String responseError) {
                YDSToastHelper.getInstance().showLongToastBottom(responseError);
            }
        });
    }

    /**
     * 培训试卷
     *
     * @param trainId  培训ID
     * @param shift_id 班次ID
     * @param testId   测试ID
     */
    private void requestTrainTestPaper(String trainId, String shift_id, String testId) {
        // Training paper request: trainId is sent under the offlid parameter name with the shift
        // and test ids, and the reply is handled exactly as on the course paper path.
        final RequestParams requestParams = new RequestParams("https://learning.example/app/OfflineController/getOfflineTestpaper");
        requestParams.addParameter("offlid", trainId);
        requestParams.addParameter("shift_id", shift_id);
        requestParams.addParameter("test_id", testId);
        HttpManager.request("xutils_normal").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                ExaminCourseOutputBean examinCourseOutputBean = HttpManager.initJavaBean(s, ExaminCourseOutputBean.class);
                if (examinCourseOutputBean == null) {
                    return;
                }
                RestructureExamTestPaperHelper.getInstance().restructureTestPaper(examinCourseOutputBean, mIRestructureExamTestPaperCallBack);
            }
            @Override
            public void onFail(String responseError) {
                YDSToastHelper.getInstance().showLongToastBottom(responseError);
            }
        });
    }

    /**
     * 课程试卷回顾
     *
     * @param resultId 试卷回顾ID
     */
    private void requestCourseTestPaperHistory(String resultId) {
        final RequestParams requestParams = new RequestParams("https://learning.example/app/TestpaperController/get_testpaper_message");
        requestParams.addParameter("resultid", resultId);
        HttpManager.request("xutils_normal").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                // Review replies are parsed as ExaminCourseHistoryOutputBean and go to
                // restructureTestPaperHistory rather than restructureTestPaper.
                ExaminCourseHistoryOutputBean examinCourseOutputBean = HttpManager.initJavaBean(s, ExaminCourseHistoryOutputBean.class);
                if (examinCourseOutputBean == null) {
                    return;
                }
                RestructureExamTestPaperHelper.getInstance().restructureTestPaperHistory(examinCourseOutputBean, mIRestructureExamTestPaperCallBack);
            }
            @Override
            public void onFail(String responseError) {
                YDSToastHelper.getInstance().showLongToastBottom(responseError);
            }
        });
    }

    /**
     * ITS review request, a GET carrying the result id and the three ITS ids; the reply gets the
     * same string replacement as the ITS paper before it is parsed as a history bean.
     */
    private void requestITSTestPaperHistory(String resultId, String detail_id, String task_id, String training_id) {
        final RequestParams requestParams = new RequestParams("https://learning.example/internaltraining/app/course/testpaper/getPaperDetail");
        requestParams.addParameter("result_id", resultId);
        requestParams.addParameter("detail_id", detail_id);
        requestParams.addParameter("task_id", task_id);
        requestParams.addParameter("training_id", training_id);
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {
                s = s.replace("\"error_code\":0", "\"code\" = 200");
                ExaminCourseHistoryOutputBean examinCourseOutputBean = HttpManager.initJavaBean(s, ExaminCourseHistoryOutputBean.class);
                if (examinCourseOutputBean == null) {
                    return;
                }
                RestructureExamTestPaperHelper.getInstance().restructureTestPaperHistory(examinCourseOutputBean, mIRestructureExamTestPaperCallBack);
            }
            @Override
            public void onFail(String responseError) {
                YDSToastHelper.getInstance().showLongToastBottom(responseError);
            }
        });
    }


    /**
     * 培训试卷回顾
     *
     * @param resultId 试卷回顾ID
     */
    private void requestTrainTestPaperHistory(String resultId, String trainId, String shift_id, String testId) {
        // TextUtils.isEmpty treats null and "" alike, and one missing id out of the three is
        // enough to take this branch; for example trainId "7", shift_id null and testId "3" still
        // queries by result id.
        if (TextUtils.isEmpty(shift_id) || TextUtils.isEmpty(trainId) || TextUtils.isEmpty(testId)) {
            // 缺少培训参数时按结果ID查询
            final RequestParams requestParams = new RequestParams("https://learning.example/app/OfflineController/getOfflineTestMEssage");
            requestParams.addParameter("resultid", resultId);
            HttpManager.request("xutils_normal").httpsPost(requestParams, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String s) {
                    ExaminCourseHistoryOutputBean examinCourseOutputBean = HttpManager.initJavaBean(s, ExaminCourseHistoryOutputBean.class);
                    if (examinCourseOutputBean == null) {
                        return;
                    }
                    RestructureExamTestPaperHelper.getInstance().restructureTestPaperHistory(examinCourseOutputBean, mIRestructureExamTestPaperCallBack);
                }
                @Override
                public void onFail(String responseError) {
                    YDSToastHelper.getInstance().showLongToastBottom(responseError);
                }
            });
        } else {
            // All three training ids are present here, so the result is looked up by off_id,
            // shift_id and test_id, and resultId is not sent on this branch.
            final RequestParams requestParams = new RequestParams("https://learning.example/app/OfflineController/getoffTestListOne");
            requestParams.addParameter("off_id", trainId);
            requestParams.addParameter("shift_id", shift_id);
            requestParams.addParameter("test_id", testId);
            HttpManager.request("xutils_normal").httpsPost(requestParams, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String s) {
                    ExaminCourseHistoryOutputBean examinCourseOutputBean = HttpManager.initJavaBean(s, ExaminCourseHistoryOutputBean.class);
                    if (examinCourseOutputBean == null) {
                        return;
                    }
                    RestructureExamTestPaperHelper.getInstance().restructureTestPaperHistory(examinCourseOutputBean, mIRestructureExamTestPaperCallBack);
                }
                @Override
                public void onFail(String responseError) {
                    YDSToastHelper.getInstance().showLongToastBottom(responseError);
                }
            });
        }
    }

    /**
     * Called with isAutoSubmit false by the public initAnswer, in which case the zero start time
     * and empty ids are never read.
     */
    private LinkedHashMap<String, List<String>> initAnswer(Context context, boolean isAutoSubmit) {
        return initAnswer(context, 0, isAutoSubmit, 0L, "", "", "", "", "", "", "", false);
    }

    /**
     * 整理已作答的答案，需要时提交到服务端
     *
     * @param context      上下文
     * @param examinType   考试类型
     * @param isAutoSubmit 是否提交到服务端 true=是  false=否
     * @param startTime    考试开始时间戳（秒）
     * @param resultId     考试结果ID
     * @param testId       试卷ID
     * @param productId    课程ID
     * @param taskId       任务ID
     * @param coursTestId  课程试卷ID
     */
    private LinkedHashMap<String, List<String>> initAnswer(Context context, int examinType, boolean isAutoSubmit, long startTime, String resultId, String testId, String productId, String taskId, String coursTestId,String detail_id,String training_id,boolean isIts) {

        // A new map each run, so answers dropped from the memo since the last run do not linger;
        // entries follow the memo map's iteration order.
        mExchangeMap = new LinkedHashMap<>();
        // Keys are question ids as Integer and values are the raw answers stored by
        // ExamOptionsManager, possibly several joined with the @!!@ separator.
        Set<Map.Entry<Integer, String>> entrySet = ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().entrySet();
        Log.i("Robin","getmExaminCenterAnswerMap = "+ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().size());
        for (Map.Entry<Integer, String> entry : entrySet) {
            Integer k = entry.getKey();
            String v = entry.getValue();
            String[] split;
            // 多个答案以@!!@分隔
            if (v.contains("@!!@")) {
                StringBuffer multiEnterTextSent = new StringBuffer();
                split = v.split("@!!@");
                for (String detail : split) {
                    if (ExamOptionsManager.getInstance().queryExamMemo().getmExaminFillAnswerList().indexOf(k) == -1) {
                        multiEnterTextSent.append(exchangeValue(detail) + "@!!@");
                    } else {
                        multiEnterTextSent.append(detail + "@!!@");
                    }
                }
                String multiText = multiEnterTextSent.toString();
                // The separator is four characters long, so cutting the last four removes the
                // trailing one the loop appended: "0@!!@2@!!@" becomes "0@!!@2".
                v = multiText.substring(0, multiText.length() - 4);
            } else if (ExamOptionsManager.getInstance().queryExamMemo().getmExaminFillAnswerList().indexOf(k) == -1) {
                // A single answer is converted only for questions not in the fill-in list, so "B"
                // and "正确" both become "1", while fill-in text stays as typed.
                v = exchangeValue(v);
            }
            // Splitting again turns the joined string into the stored list, e.g. "0@!!@2" gives
            // ["0", "2"]; a value without the separator, even an empty one, gives a one-element
            // list, and String.split drops trailing empty parts.
            split = v.split("@!!@");
            // The key is stored as its decimal string, so question 5 goes under "5" and serialises
            // as a JSON object key.
            mExchangeMap.put(String.valueOf(k), Arrays.asList(split));
        }
        // 提交到服务端
        if (isAutoSubmit) {
            // The ITS flag takes precedence over examinType; each submit method reads
            // mExchangeMap, so it has to run after the loop above has filled it.
            if (isIts){
                submitITSAnswer(context,startTime,productId,taskId,resultId,coursTestId,detail_id,training_id);
            }else {
                if (examinType == 0) {
                    submitCourseAnswer(context, startTime, productId, taskId, resultId, coursTestId);
                } else {
                    submitTrainAnswer(context, startTime, resultId, coursTestId);
                }
            }

        }
        // The returned map is the same instance the submit methods read, so a caller's changes to
        // it show in mExchangeMap until the next run.
        return mExchangeMap;
    }

    private void examNoCompleteTipsDialog(Context context, int examinType, long startTime, String productId, String taskId, String coursTestId, String resultId, String paperId) {
        // The dialog is shown first and configured afterwards, with the title hidden and both
        // confirm and cancel buttons visible.
        final TipsDialog tipsDialog = new TipsDialog(context, 0.75, 0.0);
        tipsDialog.show();
        tipsDialog.setTipsDialogTitleVisiable(false);
        tipsDialog.setTipsDialogContent("还有题目未作答，是否交卷");
        tipsDialog.setTipsDialogContentSize(16.0f);
        tipsDialog.setTipsDialogContentColor(R.color.gray_333333);
        tipsDialog.setTipsDialogContentGravity(Gravity.CENTER);
        tipsDialog.setTipsDialogFunctionConfirmAndCancelVisiable(true);
        tipsDialog.setOnConfirmAndCancelClickListener(new TipsDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                // Confirm submits at once with isIts false, so examinType picks the course or
                // training submit; paperId fills initAnswer's testId slot and coursTestId becomes
                // the submit's paper id.
                initAnswer(context, examinType, true, startTime, resultId, paperId, productId, taskId, coursTestId,"","",false);
                tipsDialog.dismiss();
            }
        });
        // Back presses and outside touches cannot close the dialog, so only its two buttons end
        // it.
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * @param context
     * @param startTime
     * @param productId 课程ID
     * @param taskId    任务ID
     * @param resultId  结果ID
     * @param paperId
     */
    private void submitCourseAnswer(Context context, long startTime, String productId, String taskId, String resultId, String paperId) {
        // A new loading dialog for each submit; every response path dismisses it before showing a
        // toast.
        LoadingDialog mLoadingDialog = new LoadingDialog(context,"正在加载...", R.mipmap.ic_dialog_loading);
        mLoadingDialog.show();
        // startTime is in seconds, so the result is whole elapsed seconds: a start of 1000 and a
        // current time of 1600 gives 600.
        int consumeTime = (int) (System.currentTimeMillis() / 1000 - startTime);
        // Serialises mExchangeMap as initAnswer left it, e.g. {"5":["0","2"],"6":["1"]}; since the
        // keys are strings, complex-key mode still gives a plain JSON object.
        String answer = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(mExchangeMap);
        Log.i("Robin","提交答案-课程："+answer);
        RetrofitHelper
                .getInstance()
                .initService()
                .setUserTestpaper(
                        answer,
                        productId,
                        taskId,
                        resultId,
                        paperId,
                        consumeTime
                )
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, final Response<BaseBean> response) {
                        final BaseBean baseBean = response.body();
                        // With no parsed body the HTTP status message is shown and no finish
                        // events are sent.
                        if (baseBean == null) {
                            try {
                                mLoadingDialog.dismiss();
                            } catch (Exception e) {

                            }
                            YDSToastHelper.getInstance().showLongToastBottom(response.message());
                            return;
                        }
                        // Only code 200 sends the upload broadcast and the three
                        // FinishActivityEvent posts built with 1, 2 and 3, the last also carrying
                        // the score; any other code just shows the server's message.
                        if (baseBean.getCode() == 200) {
                            // 关闭activity
                            BroadCast.getInstance().sendEmptyMsg("study_upload_success");
                            EventBus.getDefault().post(new FinishActivityEvent(1));
                            EventBus.getDefault().post(new FinishActivityEvent(2));
                            EventBus.getDefault().post(new FinishActivityEvent(3, baseBean.getScore()));
                        }
                        // Any exception from dismiss is swallowed so the toast below still
                        // appears.
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                        YDSToastHelper.getInstance().showLongToastBottom(baseBean.getMsg());
                    }

                    // Network or processing failures land here; no finish events are sent, and the
                    // error text is shown and logged.
                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                        YDSToastHelper.getInstance().showLongToastBottom(t.getMessage());
                        Log.i("Robin", "提交答案-课程 onError = " + t.getMessage());
                    }
                });
    }

    /**
     * @param context
     * @param startTime
     * @param productId 课程ID
     * @param taskId    任务ID
     * @param resultId  结果ID
     * @param paperId
     * @param detail_id
     * @param training_id
     */
    private void submitITSAnswer(Context context, long startTime, String productId, String taskId, String resultId, String paperId,String detail_id,String training_id) {
        // Same loading dialog, timing and JSON encoding as the course submit, but the answers go
        // to setUserISTTestpaper with the ids in a different order and the elapsed seconds passed
        // as a string.
        LoadingDialog mLoadingDialog = new LoadingDialog(context,"正在加载...", R.mipmap.ic_dialog_loading);
        mLoadingDialog.show();
        int consumeTime = (int) (System.currentTimeMillis() / 1000 - startTime);
        String answer = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(mExchangeMap);
        Log.i("Robin","提交答案-课程："+answer);
        RetrofitHelper
                .getInstance()
                .initService()
                .setUserISTTestpaper(
                        training_id,
                        taskId,
                        answer,
                        resultId,
                        consumeTime+"",
                        detail_id,
                        "0"
                )
                .enqueue(new Callback<ITSSubmitAnswerOutputBean>() {
                    @Override
                    public void onResponse(Call<ITSSubmitAnswerOutputBean> call, final Response<ITSSubmitAnswerOutputBean> response) {
                        // Unlike the course and training submits, no result code is checked here;
                        // unless the body or its data is missing, the screens are closed and the
                        // score is read from the data field.
                        final ITSSubmitAnswerOutputBean baseBean = response.body();
                        if (baseBean == null || baseBean.getData() == null) {
                            try {
                                mLoadingDialog.dismiss();
                            } catch (Exception e) {

                            }
                            // A missing body shows the HTTP status message, while a body without
                            // data shows the server's own message.
                            YDSToastHelper.getInstance().showLongToastBottom(baseBean == null ? response.message() : baseBean.getMessage());
                            return;
                        }
                        // 关闭activity
                        BroadCast.getInstance().sendEmptyMsg("study_upload_success");
                        EventBus.getDefault().post(new FinishActivityEvent(1));
                        EventBus.getDefault().post(new FinishActivityEvent(2));
                        // The score comes from the nested data object, whose presence the check
                        // above guarantees.
                        EventBus.getDefault().post(new FinishActivityEvent(3, baseBean.getData().getScore()));
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                        // This bean exposes its text through getMessage rather than the getMsg
                        // used by BaseBean.
                        YDSToastHelper.getInstance().showLongToastBottom(baseBean.getMessage());
                    }

                    @Override
                    public void onFailure(Call<ITSSubmitAnswerOutputBean> call, Throwable t) {
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                        YDSToastHelper.getInstance().showLongToastBottom(t.getMessage());
                        Log.i("Robin", "提交答案-课程 onError = " + t.getMessage());
                    }
                });
    }

    /**
     * Same dialog setup as the course and training version; only the confirm action differs.
     */
    private void examNoCompleteITSTipsDialog(Context context, int examinType, long startTime, String productId, String taskId, String coursTestId, String resultId, String paperId,String detail_id,String training_id) {
        final TipsDialog tipsDialog = new TipsDialog(context, 0.75, 0.0);
        tipsDialog.show();
        tipsDialog.setTipsDialogTitleVisiable(false);
        tipsDialog.setTipsDialogContent("还有题目未作答，是否交卷");
        tipsDialog.setTipsDialogContentSize(16.0f);
        tipsDialog.setTipsDialogContentColor(R.color.gray_333333);
        tipsDialog.setTipsDialogContentGravity(Gravity.CENTER);
        tipsDialog.setTipsDialogFunctionConfirmAndCancelVisiable(true);
        tipsDialog.setOnConfirmAndCancelClickListener(new TipsDialog.ConfirmAndCancelClickListener() {
            @Override
            public void onCancelClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                // Confirm submits with isIts true, so the ITS submit is used whatever examinType
                // holds, with detail_id and training_id passed through.
                initAnswer(context, examinType, true, startTime, resultId, paperId, productId, taskId, coursTestId,detail_id,training_id,true);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * @param context
     * @param startTime
     * @param resultId  结果ID
     * @param paperId   试卷ID
     */
    private void submitTrainAnswer(Context context, long startTime, String resultId, String paperId) {
        // Same loading dialog, timing and encoding as the course submit; only the answers, result
        // id, paper id and elapsed seconds are sent.
        LoadingDialog mLoadingDialog = new LoadingDialog(context,"正在加载...", R.mipmap.ic_dialog_loading);
        mLoadingDialog.show();
        int consumeTime = (int) (System.currentTimeMillis() / 1000 - startTime);
        String answer = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(mExchangeMap);
        Log.i("Robin","提交答案-培训："+answer);
        RetrofitHelper
                .getInstance()
                .initService()
                .setOfflineUserTestpaper(
                        answer,
                        resultId,//结果ID
                        paperId,//试卷ID
                        consumeTime
                )
                .enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Call<BaseBean> call, final Response<BaseBean> response) {
                        final BaseBean baseBean = response.body();
                        if (baseBean == null) {
                            try {
                                mLoadingDialog.dismiss();
                            } catch (Exception e) {

                            }
                            YDSToastHelper.getInstance().showLongToastBottom(response.message());
                            return;
                        }
                        // As with courses, only code 200 sends the broadcast and the three finish
                        // events; otherwise the message is shown and nothing else happens.
                        if (baseBean.getCode() == 200) {
                            // 关闭activity
                            BroadCast.getInstance().sendEmptyMsg("study_upload_success");
                            EventBus.getDefault().post(new FinishActivityEvent(1));
                            EventBus.getDefault().post(new FinishActivityEvent(2));
                            EventBus.getDefault().post(new FinishActivityEvent(3, baseBean.getScore()));
                        }
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                        YDSToastHelper.getInstance().showLongToastBottom(baseBean.getMsg());
                    }

                    // A failed request leaves everything as it was and shows and logs the error
                    // text.
                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        try {
                            mLoadingDialog.dismiss();
                        } catch (Exception e) {

                        }
                        YDSToastHelper.getInstance().showLongToastBottom(t.getMessage());
                        Log.i("Robin", "提交答案-培训 onError = " + t.getMessage());
                    }
                });
    }
}

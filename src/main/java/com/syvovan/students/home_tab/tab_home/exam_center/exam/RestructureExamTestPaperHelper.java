/*
 * Converts a fetched exam paper, or a past attempt at one, into the question beans the exam
 * screens use, and records them in a newly built exam memo handed to ExamOptionsManager. Both
 * public methods act only on code 200 with non-null data, and they walk four sections in a fixed
 * order: single choice, multiple choice, judgment, fill-in. Each non-empty section is copied into
 * JoinExaminOutputBean types and stored on the memo. Except for judgment questions in history,
 * each section is also seeded with placeholder answers keyed by question id. The callback is then
 * told with true, and a finish callback follows the last section. Code 300 only shows the server
 * message.
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptions;
import com.syvovan.students.home_tab.tab_home.exam_center.exam.memo.ExamOptionsManager;
import com.syvovan.students.home_tab.tab_home.live.https.entity.JoinExaminOutputBean;
import com.syvovan.students.https.entity.ExaminCourseHistoryOutputBean;
import com.syvovan.students.https.entity.ExaminCourseOutputBean;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RestructureExamTestPaperHelper {
    /**
     * Private, so getInstance is the only way to reach a helper; with no fields, the shared
     * instance carries nothing from one call to the next.
     */
    private RestructureExamTestPaperHelper(){

    }

    /**
     * One entry per option of a multi-choice question's choices, key and text joined, e.g.
     * {"A":"x","B":"y"} gives [Ax, By]. Null choices give a JSON null, which gives null rather
     * than throwing.
     */
    private static ArrayList<String> optionEntries(JsonElement itemTree) {
        // Callers rely on this null: the placeholder loop skips a null user_meta, so a question
        // whose choices do not serialize to a JSON object gets no answer-map entry later.
        if (!itemTree.isJsonObject()) return null;
        ArrayList<String> user_meta = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : itemTree.getAsJsonObject().entrySet()){
            // getAsString suits primitive option texts; a value that is itself a JSON object
            // throws, and the caller's catch then swaps in four empty entries for the whole
            // question.
            String item = entry.getKey() + entry.getValue().getAsString();
            // Quote, colon and slash characters are stripped from key and text together, so key
            // "B" with text "1/2: x" yields "B12 x".
            user_meta.add(item.replace("\"", "").replace(":", "").replace("/", ""));
        }
        return user_meta;
    }

    public static RestructureExamTestPaperHelper getInstance() {
        // Every call returns the same helper; the first call loads the holder class, which builds
        // it.
        return RestructureExamTestPaperHelper.SafeMode.helper;
    }

    /**
     * Lazy holder: the JVM initializes this nested class, and so creates the helper exactly once,
     * only when getInstance first reads the field.
     */
    private static class SafeMode{
        private static final RestructureExamTestPaperHelper helper = new RestructureExamTestPaperHelper();
    }

    /**
     * 重构考试卷
     */
    public void restructureTestPaper(ExaminCourseOutputBean outputBean, IRestructureExamTestPaperCallBack listener){
        // Only 200 builds a paper and only 300 shows a toast; any other code falls through with no
        // toast and no callback, so the caller hears nothing.
        int code = outputBean.getCode();
        if (code == 200){
            ExaminCourseOutputBean.DataBean data = outputBean.getData();
            // A 200 without data stops here, before a memo is made, so the listener gets neither
            // section calls nor restructureResultFinish.
            if (data == null){
                return;
            }

            ExamOptions examMemo = new ExamOptions();
            // The memo is registered before any section is filled. Question lists are set on this
            // local object, but the placeholder answers below are written through queryExamMemo(),
            // so those writes rely on this registration having happened first.
            ExamOptionsManager.getInstance().updateExamMemo(examMemo);

            //单选
            List<ExaminCourseOutputBean.DataBean.SingleChoiceQuBean> single_choice_qu = data.getSingle_choice_qu();
            // An absent or empty section is skipped entirely: no list on the memo, no placeholders
            // and no restructureResultSingleChoice call. The other sections follow the same rule.
            if (single_choice_qu != null && !single_choice_qu.isEmpty()){
                JoinExaminOutputBean joinExaminOutputBean = new JoinExaminOutputBean();
                JoinExaminOutputBean.DataBean joinExaminOutputBeanData = new JoinExaminOutputBean.DataBean();

                List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> singleChoiceQuBeanNew = new ArrayList<>();
                if (single_choice_qu != null){
                    for (ExaminCourseOutputBean.DataBean.SingleChoiceQuBean singleChoiceQuBean : single_choice_qu){
                        JoinExaminOutputBean.DataBean.SingleChoiceQuBean singleChoiceQuBeanInner = new JoinExaminOutputBean.DataBean.SingleChoiceQuBean();
                        singleChoiceQuBeanInner.setId(singleChoiceQuBean.getId());
                        // Score is the paper-wide single_choice_score, so every single-choice
                        // question carries the same value rather than a per-question one.
                        singleChoiceQuBeanInner.setScore(data.getSingle_choice_score());
                        singleChoiceQuBeanInner.setType(singleChoiceQuBean.getType());
                        singleChoiceQuBeanInner.setStem_title(singleChoiceQuBean.getStem());

                        ExaminCourseOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean choices = singleChoiceQuBean.getChoices();
                        if (choices != null){
                            String data1 = new Gson().toJson(choices);
                            // The two ChoicesBean classes are unrelated, so choices are copied by
                            // writing JSON and parsing it into the target type. Fields match by
                            // JSON name: names the target lacks are dropped, and names the source
                            // lacks keep the target's defaults. Null choices leave the target's
                            // choices unset.
                            JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean choicesBean = new Gson().fromJson(data1, JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean.class);
                            singleChoiceQuBeanInner.setChoices(choicesBean);
                        }
                        singleChoiceQuBeanNew.add(singleChoiceQuBeanInner);
                    }
                }
                joinExaminOutputBeanData.setSingle_choice_qu(singleChoiceQuBeanNew);
                joinExaminOutputBean.setData(joinExaminOutputBeanData);
                examMemo.setSingleChoiceQuBeanList(singleChoiceQuBeanNew);

                //存储对象并进行答案初始化
                for (JoinExaminOutputBean.DataBean.SingleChoiceQuBean singleChoiceQu : singleChoiceQuBeanNew){
                    // Every single-choice id starts with the answer "-1"; ids serve as map keys as
                    // given, so two questions sharing an id share one entry.
                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(singleChoiceQu.getId(), "-1");
                }

                // Called only after this section's list and placeholders are in place, always with
                // true.
                listener.restructureResultSingleChoice(true);
            }

            //多选
            List<ExaminCourseOutputBean.DataBean.ChoiceQuBean> choice_qu = data.getChoice_qu();
            if (choice_qu != null && !choice_qu.isEmpty()){
                String itemIdList;
                JoinExaminOutputBean joinExaminOutputBean = new JoinExaminOutputBean();
                JoinExaminOutputBean.DataBean joinExaminOutputBeanData = new JoinExaminOutputBean.DataBean();

                List<JoinExaminOutputBean.DataBean.ChoiceQuBean> choiceQuBeanNew = new ArrayList<>();
                for (ExaminCourseOutputBean.DataBean.ChoiceQuBean choiceQuBean : choice_qu){
                    JoinExaminOutputBean.DataBean.ChoiceQuBean choiceQuBeanInner = new JoinExaminOutputBean.DataBean.ChoiceQuBean();

                    choiceQuBeanInner.setId(choiceQuBean.getId());
                    // Paper-wide choice_score, the same for every multiple-choice question.
                    choiceQuBeanInner.setScore(data.getChoice_score());
                    choiceQuBeanInner.setType(choiceQuBean.getType());
                    choiceQuBeanInner.setStem_title(choiceQuBean.getStem());

                    ExaminCourseOutputBean.DataBean.ChoiceQuBean.ChoicesBean choices = choiceQuBean.getChoices();
                    if (choices != null){
                        String data1 = new Gson().toJson(choices);
                        JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX choicesBean = new Gson().fromJson(data1, JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX.class);
                        choiceQuBeanInner.setChoices(choicesBean);
                    }
                    // Reset per question and then filled from the tree before flattening, so the
                    // catch logs the JSON of the question that failed, or an empty string if
                    // building the tree itself threw.
                    itemIdList = "";
                    try {
                        // Flattens the choices JSON into a list, e.g. {"A":"x","B":"y"} becomes
                        // [Ax,By]; each option becomes exactly one entry.
                        JsonElement itemTree = new Gson().toJsonTree(choices);
                        itemIdList = itemTree.toString();
                        // optionEntries gives null for a non-object tree, including the JsonNull
                        // produced from null choices; such a question is later left out of the
                        // answer map.
                        choiceQuBeanInner.setUser_meta(optionEntries(itemTree));
                    }catch (Exception e){
                        Log.i("Simon", "多选重构user_meta = " + itemIdList + "\n" + e.getMessage());
                        List<String> user_meta = new ArrayList<>();
                        // Any exception while flattening falls back to four empty entries, which
                        // later become four placeholders: "-1@!!@-1@!!@-1@!!@-1". The count of
                        // four is fixed and is not taken from the choices.
                        for (int i = 0;i < 4;i ++){
                            user_meta.add("");
                        }
                        choiceQuBeanInner.setUser_meta(user_meta);
                    }
                    choiceQuBeanNew.add(choiceQuBeanInner);
                }
                joinExaminOutputBeanData.setChoice_qu(choiceQuBeanNew);
                joinExaminOutputBean.setData(joinExaminOutputBeanData);
                examMemo.setChoiceQuBeanList(choiceQuBeanNew);

                //存储对象并进行答案初始化
                for (JoinExaminOutputBean.DataBean.ChoiceQuBean choiceQu : choiceQuBeanNew){
                    List<String> user_meta = choiceQu.getUser_meta();
                    // A null user_meta means the choices were not a JSON object; the question then
                    // gets no answer-map entry at all.
                    if (user_meta != null){
                        StringBuffer choiceItemIdList = new StringBuffer();
                        String choiceItemIdListReal = "";
                        for (String s : user_meta){
                            choiceItemIdList.append("-1@!!@");
                        }
                        // An empty user_meta (a choices object with no fields) leaves the buffer
                        // empty; the guard then skips the put instead of calling substring with a
                        // negative end.
                        if (!TextUtils.isEmpty(choiceItemIdList.toString())){
                            // One "-1@!!@" is appended per option, then the last four characters,
                            // the trailing "@!!@", are cut off, leaving "-1" per option joined by
                            // "@!!@". Three options: "-1@!!@-1@!!@-1@!!@" has 18 characters and is
                            // trimmed to the 14 of "-1@!!@-1@!!@-1".
                            choiceItemIdListReal = choiceItemIdList.toString().substring(0, (choiceItemIdList.toString().length() - 4));
                            ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(choiceQu.getId(), choiceItemIdListReal);
                        }
                    }
                }

                listener.restructureResultChoices(true);
            }

            //判断
            List<ExaminCourseOutputBean.DataBean.DetermineQuBean> determine_qu = data.getDetermine_qu();
            if (determine_qu != null && !determine_qu.isEmpty()){
                JoinExaminOutputBean joinExaminOutputBean = new JoinExaminOutputBean();
                JoinExaminOutputBean.DataBean joinExaminOutputBeanData = new JoinExaminOutputBean.DataBean();

                List<JoinExaminOutputBean.DataBean.DetermineQuBean> determineQuBeanNew = new ArrayList<>();
                for (ExaminCourseOutputBean.DataBean.DetermineQuBean determineQuBean : determine_qu){
                    JoinExaminOutputBean.DataBean.DetermineQuBean determineQuBeanInner = new JoinExaminOutputBean.DataBean.DetermineQuBean();

                    determineQuBeanInner.setId(determineQuBean.getId());
                    determineQuBeanInner.setScore(data.getDetermine_score());
                    determineQuBeanInner.setType(determineQuBean.getType());
                    determineQuBeanInner.setStem_title(determineQuBean.getStem());

                    List<String> choices = determineQuBean.getChoices();
                    if (choices != null){
                        JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX choicesBeanXX = new JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX();
                        // Judgment choices arrive as a list and only the first two become A and B.
                        // A list with fewer than two entries throws IndexOutOfBoundsException,
                        // which leaves this method before any later section or the finish
                        // callback.
                        choicesBeanXX.setA(choices.get(0));
                        choicesBeanXX.setB(choices.get(1));
                        determineQuBeanInner.setChoices(choicesBeanXX);
                    }
                    determineQuBeanNew.add(determineQuBeanInner);
                }
                joinExaminOutputBeanData.setDetermine_qu(determineQuBeanNew);
                joinExaminOutputBean.setData(joinExaminOutputBeanData);
                examMemo.setDetermineQuBeanList(determineQuBeanNew);

                //存储对象并进行答案初始化
                for (JoinExaminOutputBean.DataBean.DetermineQuBean determineQu : determineQuBeanNew){
                    // A single "-1" per judgment question, as for single choice.
                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(determineQu.getId(), "-1");
                }

                listener.restructureResultJudge(true);
            }

            //填空题
            List<ExaminCourseOutputBean.DataBean.FillQuBean> fill_qu = data.getFill_qu();
            if (fill_qu != null && !fill_qu.isEmpty()){
                JoinExaminOutputBean joinExaminOutputBean = new JoinExaminOutputBean();
                JoinExaminOutputBean.DataBean joinExaminOutputBeanData = new JoinExaminOutputBean.DataBean();

                List<JoinExaminOutputBean.DataBean.FillQuBean> fillQuBeanNew = new ArrayList<>();
                for (ExaminCourseOutputBean.DataBean.FillQuBean fillQuBean : fill_qu){
                    JoinExaminOutputBean.DataBean.FillQuBean fillQuBeanInner = new JoinExaminOutputBean.DataBean.FillQuBean();

                    fillQuBeanInner.setId(fillQuBean.getId());
                    fillQuBeanInner.setScore(data.getFill_score());
                    fillQuBeanInner.setType(fillQuBean.getType());
                    fillQuBeanInner.setStem_title(fillQuBean.getStem());

                    List<String> choices = fillQuBean.getChoices();
                    if (choices != null){
                        fillQuBeanInner.setChoices(choices);
                    }
                    fillQuBeanNew.add(fillQuBeanInner);
                }
                joinExaminOutputBeanData.setFill_qu(fillQuBeanNew);
                joinExaminOutputBean.setData(joinExaminOutputBeanData);
                examMemo.setFillQuBeanList(fillQuBeanNew);

                //存储对象并进行答案初始化
                for (JoinExaminOutputBean.DataBean.FillQuBean fillQu : fillQuBeanNew){
                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(fillQu.getId(), "-1");
                    // Fill ids are also appended to the fill answer list, in question order. Here
                    // every fill question gets one "-1" whatever its choices hold, unlike the
                    // history method, which seeds one per choice.
                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminFillAnswerList().add(fillQu.getId());
                }

                listener.restructureResultFill(true);
            }

            // Reached once every present section is done. The paper id is turned into text by
            // concatenating it with an empty string, then sent along with the result id from the
            // response.
            listener.restructureResultFinish(data.getId() + "", data.getResult_id());
        }else if (code == 300){
            // Code 300 carries a message for the user; it is shown as a long toast and no callback
            // fires.
            YDSToastHelper.getInstance().showLongToastBottom(outputBean.getMsg());
        }
    }

    /**
     * 重构考试历史卷
     */
    public void restructureTestPaperHistory(ExaminCourseHistoryOutputBean outputBean, IRestructureExamTestPaperCallBack listener){
        int code = outputBean.getCode();
        // Same gate as the live paper: only 200 with data builds anything, 300 shows a toast, and
        // anything else is ignored.
        if (code == 200){
            ExaminCourseHistoryOutputBean.DataBean data = outputBean.getData();
            if (data == null){
                return;
            }

            ExamOptions examMemo = new ExamOptions();
            // A new memo object is handed to the manager here too, and the placeholder writes
            // below again go through queryExamMemo().
            ExamOptionsManager.getInstance().updateExamMemo(examMemo);

            //单选
            List<ExaminCourseHistoryOutputBean.DataBean.SingleChoiceBean> single_choice = data.getSingle_choice();
            if (single_choice != null && !single_choice.isEmpty()){
                List<JoinExaminOutputBean.DataBean.SingleChoiceQuBean> singleChoiceQuBeanNew = new ArrayList<>();
                for (ExaminCourseHistoryOutputBean.DataBean.SingleChoiceBean singleChoiceBean : single_choice){
                    JoinExaminOutputBean.DataBean.SingleChoiceQuBean singleChoiceQuBeanInner = new JoinExaminOutputBean.DataBean.SingleChoiceQuBean();
                    singleChoiceQuBeanInner.setId(singleChoiceBean.getId());
                    singleChoiceQuBeanInner.setStatus(singleChoiceBean.getStatus());
                    // History questions get score 0 and an empty type_title; the per-question
                    // status from the past attempt is copied instead.
                    singleChoiceQuBeanInner.setScore(0);
                    singleChoiceQuBeanInner.setStem_title(singleChoiceBean.getStem());
                    singleChoiceQuBeanInner.setType(singleChoiceBean.getType());
                    singleChoiceQuBeanInner.setType_title("");

                    ExaminCourseHistoryOutputBean.DataBean.SingleChoiceBean.ChoicesBean choices = singleChoiceBean.getChoices();
                    if (choices != null){
                        String data1 = new Gson().toJson(choices);
                        JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean choicesBean = new Gson().fromJson(data1, JoinExaminOutputBean.DataBean.SingleChoiceQuBean.ChoicesBean.class);
                        singleChoiceQuBeanInner.setChoices(choicesBean);
                    }
                    // The source fields are crossed: getUser_answer() feeds answer_arr and
                    // getAnswer() feeds user_answer. The other three history sections use the same
                    // crossing, so change them together.
                    singleChoiceQuBeanInner.setAnswer_arr(singleChoiceBean.getUser_answer());
                    singleChoiceQuBeanInner.setUser_answer(singleChoiceBean.getAnswer());
                    singleChoiceQuBeanNew.add(singleChoiceQuBeanInner);
                }

                //存储对象并进行答案初始化
                for (JoinExaminOutputBean.DataBean.SingleChoiceQuBean singleChoiceQu : singleChoiceQuBeanNew){
                    // Here placeholders are written before the list is set on the memo, the
                    // reverse of the live method; both finish before the section callback fires.
                    ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(singleChoiceQu.getId(), "-1");
                }

                // Set on the local memo object registered above.
                examMemo.setSingleChoiceQuBeanList(singleChoiceQuBeanNew);
                listener.restructureResultSingleChoice(true);
            }

            //多选
            List<ExaminCourseHistoryOutputBean.DataBean.ChoiceBean> choice = data.getChoice();
            if (choice != null && !choice.isEmpty()){
                String itemIdList;
                List<JoinExaminOutputBean.DataBean.ChoiceQuBean> choiceQuBeanNew = new ArrayList<>();
                for (ExaminCourseHistoryOutputBean.DataBean.ChoiceBean choiceBean : choice){
                    JoinExaminOutputBean.DataBean.ChoiceQuBean choiceQuBeanInner = new JoinExaminOutputBean.DataBean.ChoiceQuBean();
                    choiceQuBeanInner.setId(choiceBean.getId());
                    choiceQuBeanInner.setStatus(choiceBean.getStatus());
                    choiceQuBeanInner.setScore(0);
                    choiceQuBeanInner.setStem_title(choiceBean.getStem());
                    choiceQuBeanInner.setType(choiceBean.getType());
                    choiceQuBeanInner.setType_title("");

                    ExaminCourseHistoryOutputBean.DataBean.ChoiceBean.ChoicesBean choices = choiceBean.getChoices();
                    if (choices != null){
                        String data1 = new Gson().toJson(choices);
                        JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX choicesBean = new Gson().fromJson(data1, JoinExaminOutputBean.DataBean.ChoiceQuBean.ChoicesBeanX.class);
                        choiceQuBeanInner.setChoices(choicesBean);
                    }
                    itemIdList = "";
                    try {
                        JsonElement itemTree = new Gson().toJsonTree(choices);
                        itemIdList = itemTree.toString();
                        // Same flattening as the live paper: one entry per option, or null for a
                        // non-object tree, which skips the answer-map entry later.
                        choiceQuBeanInner.setUser_meta(optionEntries(itemTree));
                    }catch (Exception e){
                        Log.i("Simon", "多选重构user_meta = " + itemIdList + "\n" + e.getMessage());
                        List<String> user_meta = new ArrayList<>();
                        // Same fixed fallback of four empty entries, giving four "-1"
                        // placeholders.
                        for (int i = 0;i < 4;i ++){
                            user_meta.add("");
                        }
                        choiceQuBeanInner.setUser_meta(user_meta);
                    }

                    choiceQuBeanInner.setAnswer_arr(choiceBean.getUser_answer());
                    choiceQuBeanInner.setUser_answer(choiceBean.getAnswer());

                    choiceQuBeanNew.add(choiceQuBeanInner);
                }

                //存储对象并进行答案初始化
                for (JoinExaminOutputBean.DataBean.ChoiceQuBean choiceQu : choiceQuBeanNew){
                    List<String> user_meta = choiceQu.getUser_meta();
                    if (user_meta != null){
                        StringBuffer choiceItemIdList = new StringBuffer();
                        String choiceItemIdListReal = "";
                        for (String s : user_meta){
                            choiceItemIdList.append("-1@!!@");
                        }
                        if (!TextUtils.isEmpty(choiceItemIdList.toString())){
                            // Same trim as the live paper: two options give "-1@!!@-1@!!@", which
                            // is cut by four characters to "-1@!!@-1".
                            choiceItemIdListReal = choiceItemIdList.toString().substring(0, (choiceItemIdList.toString().length() - 4));
                            ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(choiceQu.getId(), choiceItemIdListReal);
                        }
                    }
                }

                examMemo.setChoiceQuBeanList(choiceQuBeanNew);
                listener.restructureResultChoices(true);
            }

            //判断
            List<ExaminCourseHistoryOutputBean.DataBean.DetermineBean> determine = data.getDetermine();
            // Unlike the live paper, judgment questions in history get no answer-map entries; only
            // the list goes on the memo.
            if (determine != null && !determine.isEmpty()){
                List<JoinExaminOutputBean.DataBean.DetermineQuBean> determineQuBeanNew = new ArrayList<>();
                for (ExaminCourseHistoryOutputBean.DataBean.DetermineBean determineBean : determine){
                    JoinExaminOutputBean.DataBean.DetermineQuBean determineQuBeanInner = new JoinExaminOutputBean.DataBean.DetermineQuBean();
                    determineQuBeanInner.setId(determineBean.getId());
                    determineQuBeanInner.setStatus(determineBean.getStatus());
                    determineQuBeanInner.setScore(0);
                    determineQuBeanInner.setStem_title(determineBean.getStem());
                    determineQuBeanInner.setType(determineBean.getType());
                    determineQuBeanInner.setType_title("");

                    List<String> choices = determineBean.getChoices();
                    if (choices != null){
                        JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX choicesBeanXX = new JoinExaminOutputBean.DataBean.DetermineQuBean.ChoicesBeanXX();
                        // Same two-entry precondition as the live paper: fewer than two choices
                        // throws and stops the whole rebuild.
                        choicesBeanXX.setA(choices.get(0));
                        choicesBeanXX.setB(choices.get(1));
                        determineQuBeanInner.setChoices(choicesBeanXX);
                    }

                    determineQuBeanInner.setAnswer_arr(determineBean.getUser_answer());
                    determineQuBeanInner.setUser_answer(determineBean.getAnswer());

                    determineQuBeanNew.add(determineQuBeanInner);
                }

                examMemo.setDetermineQuBeanList(determineQuBeanNew);
                listener.restructureResultJudge(true);
            }

            //填空
            List<ExaminCourseHistoryOutputBean.DataBean.FillBean> fill = data.getFill();
            if (fill != null && !fill.isEmpty()){
                List<JoinExaminOutputBean.DataBean.FillQuBean> fillQuBeanNew = new ArrayList<>();
                for (ExaminCourseHistoryOutputBean.DataBean.FillBean fillBean : fill){
                    JoinExaminOutputBean.DataBean.FillQuBean fillQuBeanInner = new JoinExaminOutputBean.DataBean.FillQuBean();
                    fillQuBeanInner.setId(fillBean.getId());
                    fillQuBeanInner.setStatus(fillBean.getStatus());
                    fillQuBeanInner.setScore(0);
                    fillQuBeanInner.setStem_title(fillBean.getStem());
                    fillQuBeanInner.setType(fillBean.getType());
                    fillQuBeanInner.setType_title("");

                    // Fill choices are passed through without a null check; a null list here makes
                    // the placeholder loop skip this question.
                    fillQuBeanInner.setChoices(fillBean.getChoices());
                    fillQuBeanInner.setAnswer_arr(fillBean.getUser_answer());
                    fillQuBeanInner.setUser_answer(fillBean.getAnswer());
                    // Only fill questions carry the wrong field across from the past attempt.
                    fillQuBeanInner.setWrong(fillBean.getWrong());

                    fillQuBeanNew.add(fillQuBeanInner);
                }

                //存储对象并进行答案初始化
                for (JoinExaminOutputBean.DataBean.FillQuBean fillQu : fillQuBeanNew){
                    // Here the placeholder count comes from the fill choices, one per blank; a
                    // null choices list is treated as no blanks.
                    List<String> user_meta = fillQu.getChoices();
                    if (user_meta == null){
                        continue;
                    }
                    StringBuffer choiceItemIdList = new StringBuffer();
                    String choiceItemIdListReal = "";
                    for (String s : user_meta){
                        choiceItemIdList.append("-1@!!@");
                    }
                    if (!TextUtils.isEmpty(choiceItemIdList.toString())){
                        // One "-1" per fill choice: three choices give "-1@!!@-1@!!@-1". An empty
                        // list adds nothing to either the map or the fill list.
                        choiceItemIdListReal = choiceItemIdList.toString().substring(0, (choiceItemIdList.toString().length() - 4));
                        ExamOptionsManager.getInstance().queryExamMemo().getmExaminCenterAnswerMap().put(fillQu.getId(), choiceItemIdListReal);

                        // Only fill questions with at least one choice join the fill answer list,
                        // whereas the live paper adds every fill id.
                        ExamOptionsManager.getInstance().queryExamMemo().getmExaminFillAnswerList().add(fillQu.getId());
                    }
                }

                examMemo.setFillQuBeanList(fillQuBeanNew);
                listener.restructureResultFill(true);
            }

            // History finishes with the argument-less restructureResultHistoryFinish rather than a
            // restructureResultFinish overload. Since it defaults to doing nothing, a listener
            // must override it to learn the history load is done.
            listener.restructureResultHistoryFinish();
        }else if (code == 300){
            // As in the live method, a 300 shows the message and sends no callback.
            YDSToastHelper.getInstance().showLongToastBottom(outputBean.getMsg());
        }
    }
}

// Backend stand-in (not the real backend): exam centre (exam lists, papers, marking, records) and practice centre
// (random practice, special practice and special tests, practice history, rank), seeded from data-exam.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class ExamApi {

    /** One question of an exam, the random bank or a special; answer holds option letters, or per blank the accepted texts. */
    static final class Question {
        int id;
        String type;
        String stem;
        JsonObject choices;
        JsonArray answer;
        int score;
    }

    static final class Exam {
        int id;
        String title;
        String exam_type;
        String start;
        String end;
        int duration;
        int pass_score;
        int times;
        int is_view;
        List<Question> questions;
    }

    static final class Special {
        int id;
        String title;
        int test_id;
        int test_time;
        List<Question> questions;
    }

    /** One sitting of an exam; the answers are as the app sent them (option indexes "0".."9", -1 = none, or blank texts). */
    public static final class ExamResult {
        public int id;
        public int examId;
        public int userId;
        public boolean done;
        public int score;
        public String createtime;
        final Map<Integer, List<String>> answers = new LinkedHashMap<>();
    }

    /** One practice: type 1 special practice, 2 random practice, 3 special test. */
    public static final class PracticeResult {
        public int id;
        public int userId;
        public int type;
        public String title;
        public int specialId;
        public int rightNum;
        public int allNum;
        public int useTime;
        public int score;
        public boolean done;
        public String ctime;
        final Map<Integer, List<String>> answers = new LinkedHashMap<>();
        final Map<Integer, Question> asked = new LinkedHashMap<>();
    }

    /** A question the user answered wrong, kept in the errors book with the latest wrong answer. */
    static final class Mistake {
        int id;
        int userId;
        Question question;
        List<String> answer;
        String from;
        String area;
    }

    private static final String[] TYPES = {"single_choice", "choice", "determine", "fill"};
    private static final Random random = new Random();
    private static JsonObject seed;
    private static final List<Exam> exams = new ArrayList<>();
    private static final List<Special> specials = new ArrayList<>();
    private static final List<Question> bank = new ArrayList<>();
    static final List<ExamResult> examResults = new ArrayList<>();
    static final List<PracticeResult> practiceResults = new ArrayList<>();
    static final List<Mistake> mistakes = new ArrayList<>();
    private static int nextMistake = 50001;
    private static int nextExamResult = 30001;
    private static int nextPracticeResult = 40001;

    private ExamApi() {
    }

    public static void register() {
        seed = Store.seed("exam");
        exams.clear();
        specials.clear();
        bank.clear();
        examResults.clear();
        practiceResults.clear();
        mistakes.clear();
        for (JsonElement e : seed.getAsJsonArray("exams")) exams.add(Reply.GSON.fromJson(e, Exam.class));
        for (JsonElement e : seed.getAsJsonArray("specials")) specials.add(Reply.GSON.fromJson(e, Special.class));
        for (JsonElement e : seed.getAsJsonObject("random").getAsJsonArray("questions")) bank.add(Reply.GSON.fromJson(e, Question.class));
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            String phone = o.get("phone").getAsString();
            if (Store.byPhone(phone) == null) {
                Store.addUser(phone, o.get("password").getAsString()).truename = o.get("truename").getAsString();
            }
        }
        for (JsonElement e : seed.getAsJsonArray("exam_results")) {
            JsonObject o = e.getAsJsonObject();
            ExamResult r = new ExamResult();
            r.id = nextExamResult++;
            r.examId = o.get("exam_id").getAsInt();
            r.userId = Store.byPhone(o.get("phone").getAsString()).user_id;
            r.createtime = o.get("createtime").getAsString();
            r.answers.putAll(answers(o.get("answer").toString()));
            for (Question q : exam(r.examId).questions) {
                if (right(q, r.answers.get(q.id))) r.score += q.score;
                else mistake(r.userId, q, r.answers.get(q.id), exam(r.examId).title, "考试中心");
            }
            r.done = true;
            examResults.add(r);
        }
        for (JsonElement e : seed.getAsJsonArray("practice_history")) {
            JsonObject o = e.getAsJsonObject();
            PracticeResult r = newPractice(Store.byPhone(o.get("phone").getAsString()).user_id, o.get("type").getAsInt(), o.get("title").getAsString());
            r.rightNum = o.get("right_num").getAsInt();
            r.allNum = o.get("all_num").getAsInt();
            r.useTime = o.get("use_time").getAsInt();
            r.ctime = o.get("ctime").getAsString();
            r.done = true;
        }

        StubServer.route("/app/exam", ExamApi::current);
        StubServer.route("/app/exam/examLog", ExamApi::examLog);
        StubServer.route("/app/exam/show", ExamApi::show);
        StubServer.route("/app/Exam/qrCodeJudge", ExamApi::qrCodeJudge);
        StubServer.route("/app/exam/join", ExamApi::join);
        StubServer.route("/app/exam/over", ExamApi::over);
        StubServer.route("/app/exam/userExamLog", ExamApi::userExamLog);
        StubServer.route("/app/exam/userExamLogInfo", ExamApi::userExamLogInfo);

        StubServer.route("/app/Practicerandom/getIndex", ExamApi::randomIndex);
        StubServer.route("/app/Practicerandom/start", ExamApi::randomStart);
        StubServer.route("/app/Practicerandom/getRandomQuestion", ExamApi::randomQuestions);
        StubServer.route("/app/Practicerandom/setPracticeAnswer", ExamApi::randomAnswer);
        StubServer.route("/app/Practicerandom/calcRandomAnswerResult", req -> randomResult(req, true));
        StubServer.route("/app/Practicerandom/detail", req -> randomResult(req, false));
        StubServer.route("/app/Practicerandom/shareimg", ExamApi::randomShare);

        StubServer.route("/app/PracticeSpecial/getSpecialList", ExamApi::specialList);
        StubServer.route("/app/PracticeSpecial/getSpecialQuestionList", ExamApi::specialQuestions);
        StubServer.route("/app/PracticeSpecial/setSpecialAnswer", ExamApi::specialAnswer);
        StubServer.route("/app/PracticeSpecial/detail", ExamApi::practiceDetail);
        StubServer.route("/app/PracticeSpecialTest/start_test", ExamApi::testStart);
        StubServer.route("/app/PracticeSpecialTest/getResult", ExamApi::testSubmit);
        StubServer.route("/app/PracticeSpecialTest/detail", ExamApi::practiceDetail);
        StubServer.route("/app/PracticeSpecialTest/shareImg", ExamApi::testShare);

        StubServer.route("/app/Practice/history", ExamApi::history);
        StubServer.route("/app/Practice/getPracticeHistoryStatus", ExamApi::historyStatus);
        StubServer.route("/app/Practice/delHistory", ExamApi::deleteHistory);
        StubServer.route("/app/Practice/top", ExamApi::top);
        StubServer.route("/app/TestpaperController/getErroeQuestion", ExamApi::errorBook);
        StubServer.route("/app/TestpaperController/delErrorQuestion", ExamApi::deleteErrors);
    }

    // ---------------------------------------------------------------- exam centre

    /** Exams not yet ended: not started or running. */
    private static Reply current(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Exam e : exams) {
            if (time(e.end) <= now) continue;
            Map<String, Object> m = examItem(e);
            boolean started = time(e.start) <= now;
            m.put("exam_status", started ? 1 : 0);
            m.put("status_txt", started ? "进行中" : "未开始");
            m.put("status_color", started ? "54C22C" : "999999");
            list.add(m);
        }
        return Reply.ok("成功", list);
    }

    /** Exams the user has sat, the latest sitting first, with the best score. */
    private static Reply examLog(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<Exam> taken = new ArrayList<>();
        for (int i = examResults.size() - 1; i >= 0; i--) {
            ExamResult r = examResults.get(i);
            Exam e = exam(r.examId);
            if (r.userId == u.user_id && r.done && !taken.contains(e)) taken.add(e);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Exam e : page(taken, req)) {
            int best = best(e, u.user_id);
            boolean pass = best >= e.pass_score;
            Map<String, Object> m = examItem(e);
            m.put("exam_status", 1);
            m.put("score", String.valueOf(best));
            m.put("score_txt", best + "分");
            m.put("score_color", pass ? "54C22C" : "FF5A52");
            m.put("status_txt", pass ? "已及格" : "未及格");
            m.put("status_color", pass ? "54C22C" : "FF5A52");
            list.add(m);
        }
        return Reply.ok("成功", list);
    }

    private static Reply show(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Exam e = exam(num(req.param("id")));
        if (e == null) return Reply.code(300, "考试不存在", null);
        int used = sittings(e, u.user_id);
        int best = best(e, u.user_id);
        String refuse = refuse(e, u.user_id);
        int total = 0;
        for (Question q : e.questions) total += q.score;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("title", e.title);
        m.put("exam_type", e.exam_type);
        m.put("exam_time_txt", e.start + " 至 " + e.end);
        m.put("exam_duration", e.duration);
        m.put("total_score", total);
        m.put("pass_score", e.pass_score);
        m.put("question_num", e.questions.size());
        m.put("times", e.times);
        m.put("used_times", used);
        m.put("best_score", best < 0 ? "" : String.valueOf(best));
        m.put("is_view", e.is_view);
        m.put("can_join", refuse == null ? 1 : 0);
        m.put("join_msg", refuse == null ? "" : refuse);
        return Reply.ok("成功", m);
    }

    /** A scanned exam code opens the exam's detail only for a scan exam that is still open. */
    private static Reply qrCodeJudge(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Exam e = exam(num(req.param("exam_id")));
        if (e == null) return Reply.code(300, "考试不存在", null);
        if (!"scan".equals(e.exam_type)) return Reply.code(300, "该二维码不是扫码考试", null);
        if (time(e.end) <= System.currentTimeMillis()) return Reply.code(300, "考试已结束", null);
        return Reply.ok("成功", null);
    }

    /** Starts a sitting: the paper without its answers, grouped by type. */
    private static Reply join(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Exam e = exam(num(req.param("id")));
        if (e == null) return Reply.code(300, "考试不存在", null);
        String refuse = refuse(e, u.user_id);
        if (refuse != null) return Reply.code(300, refuse, null);
        ExamResult r = new ExamResult();
        r.id = nextExamResult++;
        r.examId = e.id;
        r.userId = u.user_id;
        examResults.add(r);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_id", String.valueOf(r.id));
        for (String type : TYPES) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Question q : e.questions) {
                if (!q.type.equals(type)) continue;
                Map<String, Object> m = paperItem(q);
                m.put("score", q.score);
                list.add(m);
            }
            data.put(type + "_qu", list);
        }
        return Reply.ok("成功", data);
    }

    /** Hands in a sitting: each question is marked against the stored answer and the score is kept. */
    private static Reply over(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        ExamResult r = examResult(num(req.param("result_id")));
        if (r == null || r.userId != u.user_id) return Reply.code(300, "考试记录不存在", null);
        if (r.done) return Reply.code(300, "试卷已提交，请勿重复交卷", null);
        Map<Integer, List<String>> given = answers(req.param("answer"));
        Exam e = exam(r.examId);
        int score = 0;
        for (Question q : e.questions) {
            List<String> a = given.getOrDefault(q.id, Collections.singletonList("-1"));
            r.answers.put(q.id, a);
            if (right(q, a)) score += q.score;
            else mistake(u.user_id, q, a, e.title, "考试中心");
        }
        r.score = score;
        r.done = true;
        r.createtime = format(new Date(), "yyyy-MM-dd HH:mm");
        return Reply.ok("交卷成功，本次得分" + score + "分", null);
    }

    private static Reply userExamLog(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        int examId = num(req.param("exam_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = examResults.size() - 1; i >= 0; i--) {
            ExamResult r = examResults.get(i);
            if (r.examId != examId || r.userId != u.user_id || !r.done) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("createtime", r.createtime);
            m.put("score", String.valueOf(r.score));
            list.add(m);
        }
        return Reply.ok("成功", list);
    }

    /** A handed-in sitting question by question: my answer (as sent), the right answer (letters, a true/false one by its text) and right/wrong. */
    private static Reply userExamLogInfo(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        ExamResult r = examResult(num(req.param("result_id")));
        if (r == null || r.userId != u.user_id || !r.done) return Reply.code(300, "考试记录不存在", null);
        Map<String, Object> arr = new LinkedHashMap<>();
        for (String type : TYPES) arr.put(type, new ArrayList<Map<String, Object>>());
        for (Question q : exam(r.examId).questions) {
            List<String> a = r.answers.get(q.id);
            Map<String, Object> data = paperItem(q);
            data.put("score", q.score);
            data.put("user_answer", "fill".equals(q.type) ? q.answer : rightAnswer(q));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", right(q, a) ? "right" : "wrong");
            m.put("answer_arr", a);
            if ("fill".equals(q.type)) m.put("wrong", fillMarks(q, a));
            m.put("question_data", data);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) arr.get(q.type);
            list.add(m);
        }
        return Reply.ok("成功", Collections.singletonMap("user_answer_arr", arr));
    }

    // ---------------------------------------------------------------- random practice

    private static Reply randomIndex(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonObject random = seed.getAsJsonObject("random");
        PracticeResult mine = null;
        PracticeResult plat = null;
        for (PracticeResult r : practiceResults) {
            if (r.type != 2 || !r.done) continue;
            if (r.userId == u.user_id && better(r, mine)) mine = r;
            if (better(r, plat)) plat = r;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("my_result", bestResult(mine));
        Map<String, Object> p = bestResult(plat);
        p.put("user_data", Collections.singletonMap("truename", plat == null ? "" : user(plat.userId).truename));
        data.put("plat_best_result", p);
        data.put("practice_intro", random.get("intro"));
        return Reply.ok("成功", data);
    }

    private static Reply randomStart(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        PracticeResult r = newPractice(u.user_id, 2, "随机练习");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_id", String.valueOf(r.id));
        data.put("per_question_time", seed.getAsJsonObject("random").get("per_question_time").getAsInt());
        return Reply.ok("成功", data);
    }

    /** A batch of questions drawn at random from the bank, each with its right answer (letters). */
    private static Reply randomQuestions(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<Question> drawn = new ArrayList<>(bank);
        Collections.shuffle(drawn, random);
        int batch = seed.getAsJsonObject("random").get("batch").getAsInt();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Question q : drawn.subList(0, Math.min(batch, drawn.size()))) {
            Map<String, Object> m = paperItem(q);
            m.put("user_answer", rightAnswer(q));
            list.add(m);
        }
        return Reply.ok("成功", Collections.singletonMap("data", list));
    }

    /** One answer of a random practice; a wrong answer ends the practice. */
    private static Reply randomAnswer(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        PracticeResult r = practice(num(req.param("result_id")), u, 2);
        if (r == null) return Reply.code(300, "练习不存在", null);
        if (r.done) return Reply.code(300, "本次练习已结束", null);
        for (Map.Entry<Integer, List<String>> en : answers(req.param("answer")).entrySet()) {
            Question q = question(bank, en.getKey());
            if (q == null) continue;
            r.asked.put(q.id, q);
            r.answers.put(q.id, en.getValue());
            r.allNum++;
            if (right(q, en.getValue())) {
                r.rightNum++;
            } else {
                r.done = true;
                mistake(u.user_id, q, en.getValue(), r.title, "练习中心");
            }
        }
        r.useTime += num(req.param("use_time"));
        return Reply.ok("提交成功", null);
    }

    /** This practice's right answers and the user's best; calc also closes the practice. */
    private static Reply randomResult(Request req, boolean calc) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        PracticeResult r = practice(num(req.param("result_id")), u, 2);
        if (r == null) return Reply.code(300, "练习不存在", null);
        if (calc) r.done = true;
        int best = 0;
        for (PracticeResult o : practiceResults) {
            if (o.type == 2 && o.userId == u.user_id && o.done) best = Math.max(best, o.rightNum);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_result", Collections.singletonMap("right_num", r.rightNum));
        data.put("best_result", Collections.singletonMap("right_num", best));
        return Reply.ok("成功", data);
    }

    private static Reply randomShare(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        PracticeResult r = practice(num(req.param("result_id")), u, 2);
        if (r == null) return Reply.code(300, "练习不存在", null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_data", userData(u));
        data.put("current_result", Collections.singletonMap("right_num", r.rightNum));
        data.put("other", Collections.singletonMap("qr_url", seed.get("share_qr_url").getAsString()));
        return Reply.ok("成功", data);
    }

    // ---------------------------------------------------------------- special practice and tests

    private static Reply specialList(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Special s : specials) {
            PracticeResult last = null;
            for (PracticeResult r : practiceResults) {
                if (r.type == 1 && r.userId == u.user_id && r.specialId == s.id) last = r;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", s.id);
            m.put("title", s.title);
            m.put("question_num", s.questions.size());
            m.put("done_num", last == null ? 0 : last.answers.size());
            m.put("test_id", s.test_id);
            m.put("test_time", s.test_time);
            list.add(m);
        }
        return Reply.ok("成功", list);
    }

    /** The special's questions (with answers, as index strings) and the open practice; a finished one starts anew. */
    private static Reply specialQuestions(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Special s = special(num(req.param("special_id")));
        if (s == null) return Reply.code(300, "专项不存在", null);
        PracticeResult open = null;
        for (PracticeResult r : practiceResults) {
            if (r.type == 1 && r.userId == u.user_id && r.specialId == s.id && !r.done) open = r;
        }
        if (open == null) {
            open = newPractice(u.user_id, 1, s.title);
            open.specialId = s.id;
            for (Question q : s.questions) open.asked.put(q.id, q);
        }
        List<Map<String, Object>> done = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> en : open.answers.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("questionid", en.getKey());
            m.put("answer_arr", en.getValue());
            m.put("status", right(open.asked.get(en.getKey()), en.getValue()) ? "right" : "wrong");
            done.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_id", String.valueOf(open.id));
        data.put("question_arr", specialItems(s.questions));
        data.put("user_answer_arr", done);
        return Reply.ok("成功", data);
    }

    /** One answer of a special practice; the practice ends when every question is answered. */
    private static Reply specialAnswer(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        PracticeResult r = practice(num(req.param("result_id")), u, 1);
        if (r == null || r.done) return Reply.code(300, "练习已结束", null);
        for (Map.Entry<Integer, List<String>> en : answers(req.param("answer")).entrySet()) {
            Question q = r.asked.get(en.getKey());
            if (q == null || r.answers.containsKey(q.id)) continue;
            r.answers.put(q.id, en.getValue());
            if (right(q, en.getValue())) r.rightNum++;
            else mistake(u.user_id, q, en.getValue(), r.title, "练习中心");
        }
        r.allNum = r.asked.size();
        r.useTime += num(req.param("use_time"));
        r.done = r.answers.size() == r.asked.size();
        return Reply.ok("提交成功", null);
    }

    private static Reply testStart(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Special s = special(num(req.param("id")));
        if (s == null || s.test_id == 0 || s.test_id != num(req.param("test_id"))) return Reply.code(300, "测试不存在", null);
        PracticeResult r = newPractice(u.user_id, 3, s.title);
        r.specialId = s.id;
        for (Question q : s.questions) r.asked.put(q.id, q);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("other", Collections.singletonMap("result_id", String.valueOf(r.id)));
        data.put("question_arr", specialItems(s.questions));
        return Reply.ok("成功", data);
    }

    /** Hands in a special test: every question is marked and the right ones' scores are added up. */
    private static Reply testSubmit(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        PracticeResult r = practice(num(req.param("result_id")), u, 3);
        if (r == null) return Reply.code(300, "测试不存在", null);
        if (r.done) return Reply.code(300, "试卷已提交，请勿重复交卷", null);
        Map<Integer, List<String>> given = answers(req.param("answer"));
        for (Question q : r.asked.values()) {
            List<String> a = given.getOrDefault(q.id, Collections.singletonList("-1"));
            r.answers.put(q.id, a);
            if (right(q, a)) {
                r.rightNum++;
                r.score += q.score;
            } else {
                mistake(u.user_id, q, a, r.title + " 测试", "练习中心");
            }
        }
        r.allNum = r.asked.size();
        r.useTime = num(req.param("use_time"));
        r.done = true;
        return Reply.ok("交卷成功", null);
    }

    /** Detail of a special practice or test: every question with my answer and right/wrong. */
    private static Reply practiceDetail(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        PracticeResult r = practice(num(req.param("result_id")), u, 0);
        if (r == null || r.type == 2) return Reply.code(300, "练习不存在", null);
        List<Map<String, Object>> arr = new ArrayList<>();
        for (Question q : r.asked.values()) {
            List<String> a = r.answers.get(q.id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", a == null ? "undo" : right(q, a) ? "right" : "wrong");
            m.put("answer_arr", a == null ? Collections.singletonList("-1") : a);
            m.put("question_data", specialItems(Collections.singletonList(q)).get(0));
            arr.add(m);
        }
        Map<String, Object> cur = new LinkedHashMap<>();
        cur.put("right_num", r.rightNum);
        cur.put("all_num", r.allNum);
        cur.put("special_testpaper_score", r.score);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("current_result", cur);
        data.put("user_answer_arr", arr);
        return Reply.ok("成功", data);
    }

    private static Reply testShare(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        PracticeResult r = practice(num(req.param("result_id")), u, 3);
        if (r == null || !r.done) return Reply.code(300, "测试不存在", null);
        int percent = r.allNum == 0 ? 0 : r.rightNum * 100 / r.allNum;
        Map<String, Object> cur = new LinkedHashMap<>();
        cur.put("right_num", r.rightNum);
        cur.put("all_num", r.allNum);
        cur.put("special_testpaper_score", String.valueOf(r.score));
        cur.put("right_percentage_txt", percent >= 80 ? "正确率" + percent + "%，成绩优秀，继续保持" : percent >= 60 ? "正确率" + percent + "%，答对过半，继续加油" : "正确率" + percent + "%，还需努力，多做练习");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_data", userData(u));
        data.put("special_data", Collections.singletonMap("title", special(r.specialId).title));
        data.put("current_result", cur);
        data.put("other", Collections.singletonMap("qr_url", seed.get("share_qr_url").getAsString()));
        return Reply.ok("成功", data);
    }

    // ---------------------------------------------------------------- history and rank

    /** The user's practices with at least one answer, the latest first. */
    private static Reply history(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<PracticeResult> mine = new ArrayList<>();
        for (int i = practiceResults.size() - 1; i >= 0; i--) {
            PracticeResult r = practiceResults.get(i);
            if (r.userId == u.user_id && (r.done || !r.answers.isEmpty())) mine.add(r);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (PracticeResult r : page(mine, req)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", r.id);
            m.put("type", r.type);
            m.put("practice_title", r.type == 3 ? r.title + " 测试" : r.title);
            m.put("ctime_1", r.ctime);
            m.put("right_num", r.rightNum);
            m.put("all_num", r.allNum);
            m.put("use_time", r.useTime);
            m.put("special_testpaper_score", String.valueOf(r.score));
            list.add(m);
        }
        return Reply.ok("成功", Collections.singletonMap("user_history", list));
    }

    /** A record can be opened once the practice is finished. */
    private static Reply historyStatus(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        PracticeResult r = practice(num(req.param("history_id")), u, 0);
        if (r == null) return Reply.code(300, "记录不存在", null);
        return Reply.ok("成功", Collections.singletonMap("can_in", r.done ? 1 : 0));
    }

    private static Reply deleteHistory(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Set<Integer> ids = new HashSet<>();
        for (String id : req.param("ids").split(",")) ids.add(num(id));
        int removed = 0;
        for (PracticeResult r : new ArrayList<>(practiceResults)) {
            if (r.userId == u.user_id && ids.contains(r.id)) {
                practiceResults.remove(r);
                removed++;
            }
        }
        if (removed == 0) return Reply.code(300, "记录不存在", null);
        return Reply.ok("删除成功", Collections.singletonMap("num", removed));
    }

    /** Practice masters: users by finished practices (order=num) or by time spent practising (order=time). */
    private static Reply top(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        boolean byTime = "time".equals(req.param("order"));
        Map<Integer, int[]> sums = new LinkedHashMap<>();
        for (PracticeResult r : practiceResults) {
            if (!r.done) continue;
            int[] s = sums.computeIfAbsent(r.userId, id -> new int[2]);
            s[0]++;
            s[1] += r.useTime;
        }
        List<Integer> order = new ArrayList<>(sums.keySet());
        order.sort((a, b) -> byTime ? sums.get(b)[1] - sums.get(a)[1] : sums.get(b)[0] - sums.get(a)[0]);
        List<Map<String, Object>> topList = new ArrayList<>();
        for (int id : order) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("answer_num", sums.get(id)[0]);
            m.put("answer_use_time_1", duration(sums.get(id)[1]));
            m.put("user_data", userData(user(id)));
            topList.add(m);
        }
        Object my = new ArrayList<>();
        if (sums.containsKey(u.user_id)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rank_num", order.indexOf(u.user_id) + 1);
            m.put("answer_num", sums.get(u.user_id)[0]);
            m.put("answer_use_time_1", duration(sums.get(u.user_id)[1]));
            my = m;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("top", topList);
        data.put("my", my);
        return Reply.ok("成功", data);
    }

    // ---------------------------------------------------------------- errors book

    /** The user's wrong answers, the latest first: the right answer and mine as option indexes ("0" = A), or per blank. */
    private static Reply errorBook(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<Mistake> mine = new ArrayList<>();
        for (int i = mistakes.size() - 1; i >= 0; i--) if (mistakes.get(i).userId == u.user_id) mine.add(mistakes.get(i));
        int page = Math.max(1, num(req.param("page")));
        int size = num(req.param("limit")) <= 0 ? 10 : num(req.param("limit"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Mistake m : mine.subList(Math.min(mine.size(), (page - 1) * size), Math.min(mine.size(), page * size))) {
            Question q = m.question;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", m.id);
            o.put("type", q.type);
            o.put("stem", q.stem);
            o.put("course_id", 0);
            o.put("course_title", m.from);
            o.put("course_summary", m.area);
            o.put("cover", "");
            o.put("is_view", 2);
            o.put("user_answer", m.answer);
            if ("fill".equals(q.type)) {
                o.put("wrong", fillMarks(q, m.answer));
                o.put("answer", q.answer);
                o.put("choices", blanks(q));
            } else {
                List<String> idx = new ArrayList<>();
                for (JsonElement a : q.answer) idx.add(String.valueOf(a.getAsString().charAt(0) - 'A'));
                o.put("answer", idx);
                o.put("choices", "determine".equals(q.type) ? Arrays.asList("错", "对") : q.choices);
            }
            list.add(o);
        }
        return Reply.ok("成功", list);
    }

    private static Reply deleteErrors(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Set<Integer> ids = new HashSet<>();
        for (String id : req.param("id").split(",")) ids.add(num(id));
        if (!mistakes.removeIf(m -> m.userId == u.user_id && ids.contains(m.id))) return Reply.code(300, "错题不存在", null);
        return Reply.ok("删除成功", null);
    }

    /** Keeps a wrong answer in the errors book; a question answered wrong again moves to the top with the new answer. */
    private static void mistake(int userId, Question q, List<String> answer, String from, String area) {
        mistakes.removeIf(m -> m.userId == userId && m.question.id == q.id);
        Mistake m = new Mistake();
        m.id = nextMistake++;
        m.userId = userId;
        m.question = q;
        m.answer = answer == null ? Collections.singletonList("-1") : answer;
        m.from = from;
        m.area = area;
        mistakes.add(m);
    }

    // ---------------------------------------------------------------- marking

    /**
     * Marks one answer. Choice types: the sent option indexes ("0" = A, "-1" = none) must be exactly the right
     * letters. Fill: every blank must be one of its accepted texts.
     */
    static boolean right(Question q, List<String> given) {
        if (given == null) return false;
        if ("fill".equals(q.type)) {
            for (int mark : fillMarks(q, given)) if (mark != 2) return false;
            return true;
        }
        Set<String> letters = new HashSet<>();
        for (String g : given) {
            if (g.matches("\\d")) letters.add(String.valueOf((char) ('A' + Integer.parseInt(g))));
        }
        Set<String> want = new HashSet<>();
        for (JsonElement a : q.answer) want.add(a.getAsString());
        return letters.equals(want);
    }

    /** Per blank: 2 right, 1 wrong (the app's "wrong" list). */
    static List<Integer> fillMarks(Question q, List<String> given) {
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < q.answer.size(); i++) {
            String text = given != null && i < given.size() ? given.get(i).trim() : "";
            boolean ok = false;
            for (JsonElement a : q.answer.get(i).getAsJsonArray()) ok |= a.getAsString().equals(text);
            marks.add(ok ? 2 : 1);
        }
        return marks;
    }

    /** The app's answer sheet {"questionId":["0","2"], ...}. */
    private static Map<Integer, List<String>> answers(String json) {
        Map<Integer, List<String>> map = new LinkedHashMap<>();
        if (json.isEmpty()) return map;
        for (Map.Entry<String, JsonElement> en : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            List<String> values = new ArrayList<>();
            for (JsonElement v : en.getValue().getAsJsonArray()) values.add(v.getAsString());
            map.put(num(en.getKey()), values);
        }
        return map;
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> examItem(Exam e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", e.id);
        m.put("title", e.title);
        m.put("exam_start_time", (int) (time(e.start) / 1000));
        m.put("exam_start_time_txt", e.start);
        m.put("exam_time_txt", e.start + " 至 " + e.end);
        m.put("score", "");
        m.put("score_txt", "");
        m.put("score_color", "333333");
        m.put("type_txt", "scan".equals(e.exam_type) ? "扫码考试" : "在线考试");
        m.put("exam_type", e.exam_type);
        return m;
    }

    /** A question as the exam paper and the random practice show it (no answer). */
    private static Map<String, Object> paperItem(Question q) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", q.id);
        m.put("type", q.type);
        m.put("type_title", typeTitle(q.type));
        m.put("stem_title", q.stem);
        m.put("choices", "fill".equals(q.type) ? blanks(q) : choices(q));
        m.put("user_meta", "fill".equals(q.type) ? blanks(q) : new ArrayList<>(choices(q).keySet()));
        return m;
    }

    /** Special practice items: as the paper, plus the answer in the app's index form ("1" = B) or per blank. */
    private static List<Map<String, Object>> specialItems(List<Question> questions) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Question q : questions) {
            Map<String, Object> m = paperItem(q);
            if ("fill".equals(q.type)) {
                m.put("answer", q.answer);
            } else {
                List<String> idx = new ArrayList<>();
                for (JsonElement a : q.answer) idx.add(String.valueOf(a.getAsString().charAt(0) - 'A'));
                m.put("answer", idx);
            }
            list.add(m);
        }
        return list;
    }

    /** A choice question's right answer as the app reads it: a true/false one by its text ("正确"), the others by letter. */
    private static List<String> rightAnswer(Question q) {
        List<String> right = new ArrayList<>();
        for (JsonElement a : q.answer) right.add("determine".equals(q.type) ? choices(q).get(a.getAsString()).getAsString() : a.getAsString());
        return right;
    }

    private static JsonObject choices(Question q) {
        return "determine".equals(q.type) ? seed.getAsJsonObject("determine_choices") : q.choices;
    }

    private static List<String> blanks(Question q) {
        List<String> hints = new ArrayList<>();
        for (int i = 1; i <= q.answer.size(); i++) hints.add("请输入第" + i + "空答案");
        return hints;
    }

    private static String typeTitle(String type) {
        switch (type) {
            case "single_choice":
                return "单选";
            case "choice":
                return "多选";
            case "determine":
                return "判断";
            default:
                return "填空";
        }
    }

    /** Why the user may not start the exam now, or null. */
    private static String refuse(Exam e, int userId) {
        long now = System.currentTimeMillis();
        if (time(e.start) > now) return "考试未开始";
        if (time(e.end) <= now) return "考试已结束";
        if (sittings(e, userId) >= e.times) return "考试次数已用完";
        return null;
    }

    private static int sittings(Exam e, int userId) {
        int n = 0;
        for (ExamResult r : examResults) if (r.examId == e.id && r.userId == userId && r.done) n++;
        return n;
    }

    /** Best handed-in score, -1 when none. */
    private static int best(Exam e, int userId) {
        int best = -1;
        for (ExamResult r : examResults) if (r.examId == e.id && r.userId == userId && r.done) best = Math.max(best, r.score);
        return best;
    }

    /** An exam set in a training: is_pass 1 once a sitting reached the pass score; status_txt as the history list words it. */
    static JsonObject passState(int examId, int userId) {
        Exam e = exam(examId);
        int best = e == null ? -1 : best(e, userId);
        JsonObject o = new JsonObject();
        o.addProperty("is_pass", best >= 0 && best >= e.pass_score ? 1 : 0);
        o.addProperty("status_txt", best < 0 ? "未参加" : best >= e.pass_score ? "已及格" : "未及格");
        return o;
    }

    private static boolean better(PracticeResult r, PracticeResult than) {
        return than == null || r.rightNum > than.rightNum || (r.rightNum == than.rightNum && r.useTime < than.useTime);
    }

    private static Map<String, Object> bestResult(PracticeResult r) {
        int t = r == null ? 0 : r.useTime;
        Map<String, Object> time = new LinkedHashMap<>();
        time.put("hour", t / 3600);
        time.put("minute", t / 60 % 60);
        time.put("second", t % 60);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("right_num_once", r == null ? 0 : r.rightNum);
        m.put("use_time_2", time);
        return m;
    }

    private static PracticeResult newPractice(int userId, int type, String title) {
        PracticeResult r = new PracticeResult();
        r.id = nextPracticeResult++;
        r.userId = userId;
        r.type = type;
        r.title = title;
        r.ctime = format(new Date(), "yyyy-MM-dd HH:mm:ss");
        practiceResults.add(r);
        return r;
    }

    /** The user's practice by id (type 0 = any type). */
    private static PracticeResult practice(int id, Store.User u, int type) {
        for (PracticeResult r : practiceResults) {
            if (r.id == id && r.userId == u.user_id && (type == 0 || r.type == type)) return r;
        }
        return null;
    }

    private static Map<String, Object> userData(Store.User u) {
        JsonObject p = seed.getAsJsonObject("profiles").getAsJsonObject(u.phone);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("avatar", "");
        m.put("truename", u.truename);
        m.put("postname", p == null ? "" : p.get("postname").getAsString());
        m.put("orgname", p == null ? "" : p.get("orgname").getAsString());
        return m;
    }

    private static Store.User user(int id) {
        for (Store.User u : Store.users) if (u.user_id == id) return u;
        return null;
    }

    private static Exam exam(int id) {
        for (Exam e : exams) if (e.id == id) return e;
        return null;
    }

    private static ExamResult examResult(int id) {
        for (ExamResult r : examResults) if (r.id == id) return r;
        return null;
    }

    private static Special special(int id) {
        for (Special s : specials) if (s.id == id) return s;
        return null;
    }

    private static Question question(List<Question> list, int id) {
        for (Question q : list) if (q.id == id) return q;
        return null;
    }

    private static <T> List<T> page(List<T> all, Request req) {
        int page = Math.max(1, num(req.param("page")));
        int size = num(req.param("page_size"));
        if (size <= 0) size = 20;
        return Store.slice(all, page, size);
    }

    private static String duration(int seconds) {
        return seconds / 3600 + "小时" + seconds / 60 % 60 + "分" + seconds % 60 + "秒";
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- for tests

    /** The user's handed-in sittings of an exam, oldest first. */
    public static List<ExamResult> examResultsOf(int userId, int examId) {
        synchronized (Store.class) {
            List<ExamResult> list = new ArrayList<>();
            for (ExamResult r : examResults) if (r.userId == userId && r.examId == examId && r.done) list.add(r);
            return list;
        }
    }

    /** The user's practices of a type, oldest first. */
    public static List<PracticeResult> practicesOf(int userId, int type) {
        synchronized (Store.class) {
            List<PracticeResult> list = new ArrayList<>();
            for (PracticeResult r : practiceResults) if (r.userId == userId && r.type == type) list.add(r);
            return list;
        }
    }

    /** The stems of the questions in the user's errors book, latest first. */
    public static List<String> mistakesOf(int userId) {
        synchronized (Store.class) {
            List<String> list = new ArrayList<>();
            for (int i = mistakes.size() - 1; i >= 0; i--) if (mistakes.get(i).userId == userId) list.add(mistakes.get(i).question.stem);
            return list;
        }
    }

    /** The right option letters of the random-bank question with this stem. */
    public static List<String> randomAnswerOf(String stem) {
        List<String> list = new ArrayList<>();
        for (Question q : bank) {
            if (q.stem.equals(stem)) for (JsonElement a : q.answer) list.add(a.getAsString());
        }
        return list;
    }
}

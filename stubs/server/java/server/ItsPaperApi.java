// Backend stand-in (not the real backend): the test papers of internal training (ItsApi's testpaper tasks) - a
// paper's overview, a sitting's questions, its marking (CourseApi's), the records and their review. The papers are
// seeded from stubs/server/data-its.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ItsPaperApi {

    /** Test papers by id, in CourseApi's paper form. */
    private static final Map<String, JsonObject> papers = new HashMap<>();
    /** Sittings by result id: user, task, paper; once handed in also score, answer, use_time, created_at. */
    private static final Map<String, Map<String, Object>> sittings = new LinkedHashMap<>();
    private static int nextId = 9500;

    private ItsPaperApi() {
    }

    public static void register() {
        for (JsonElement e : Store.seed("its").getAsJsonArray("papers")) papers.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        String c = "/internaltraining/app/course/testpaper/";
        StubServer.route(c + "getTestPaperBase", ItsPaperApi::base);
        StubServer.route(c + "show", ItsPaperApi::show);
        StubServer.route(c + "commit", ItsPaperApi::commit);
        StubServer.route(c + "getPaperRecordList", ItsPaperApi::records);
        StubServer.route(c + "getPaperDetail", ItsPaperApi::detail);
    }

    /** The testpaper task named by task_id, or null. */
    private static JsonObject task(Request req) {
        try {
            JsonObject t = ItsApi.task(Integer.parseInt(req.param("task_id")));
            return t != null && t.has("paper") ? t : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A user's handed-in sittings of a task, oldest first. */
    private static List<Map.Entry<String, Map<String, Object>>> handedIn(int userId, JsonObject task) {
        List<Map.Entry<String, Map<String, Object>>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : sittings.entrySet()) {
            Map<String, Object> r = e.getValue();
            if (r.get("user").equals(userId) && r.get("task").equals(task.get("id").getAsInt()) && r.containsKey("score")) out.add(e);
        }
        return out;
    }

    /** The overview: finish_num counts the users who handed the paper in; is_test 0 once the user's sittings reach test_num. */
    private static Reply base(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonObject t = task(req);
        if (t == null) return Reply.rest(404, "试卷不存在", null);
        JsonObject p = papers.get(t.get("paper").getAsString());
        Set<Object> sat = new HashSet<>();
        for (Map<String, Object> r : sittings.values()) if (r.get("task").equals(t.get("id").getAsInt()) && r.containsKey("score")) sat.add(r.get("user"));
        Map<String, Object> d = CourseApi.paperInfo(p);
        d.put("finish_num", sat.size());
        int limit = p.get("test_num").getAsInt();
        List<Map.Entry<String, Map<String, Object>>> mine = handedIn(u.user_id, t);
        d.put("is_test", limit == 0 || mine.size() < limit ? 1 : 0);
        d.put("max_score", mine.stream().mapToInt(e -> (Integer) e.getValue().get("score")).max().orElse(0));
        return Reply.rest(0, "ok", d);
    }

    /** Starts a sitting: the questions without their answers, and the result id the answers come back with. */
    private static Reply show(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonObject t = task(req);
        if (t == null) return Reply.rest(404, "试卷不存在", null);
        JsonObject p = papers.get(t.get("paper").getAsString());
        int limit = p.get("test_num").getAsInt();
        if (limit != 0 && handedIn(u.user_id, t).size() >= limit) return Reply.rest(300, "考试次数已经达到上限", null);
        String resultId = String.valueOf(++nextId);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user", u.user_id);
        r.put("task", t.get("id").getAsInt());
        r.put("paper", t.get("paper").getAsString());
        sittings.put(resultId, r);
        return Reply.rest(0, "ok", CourseApi.paper(p, resultId));
    }

    /** Marks answer ({question id: [values]}) as the course test is marked; a pass finishes the task. */
    private static Reply commit(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        Map<String, Object> r = sittings.get(req.param("result_id"));
        if (r == null || !r.get("user").equals(u.user_id)) return Reply.rest(404, "考试记录不存在", null);
        if (r.containsKey("score")) return Reply.rest(400, "试卷已提交", null);
        JsonObject p = papers.get((String) r.get("paper"));
        JsonObject answer = req.param("answer").isEmpty() ? new JsonObject() : JsonParser.parseString(req.param("answer")).getAsJsonObject();
        int score = CourseApi.mark(p, answer);
        r.put("score", score);
        r.put("answer", answer);
        r.put("use_time", req.param("use_time"));
        r.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (score >= p.get("end").getAsInt()) ItsApi.finish(u.user_id, (Integer) r.get("task"));
        JsonObject d = new JsonObject();
        d.addProperty("score", String.valueOf(score));
        return Reply.rest(0, "交卷成功", d);
    }

    /** The user's handed-in sittings of the task, newest first. */
    private static Reply records(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonObject t = task(req);
        if (t == null) return Reply.rest(404, "试卷不存在", null);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : handedIn(u.user_id, t)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.getKey());
            m.put("created_at_str", e.getValue().get("created_at"));
            m.put("time", e.getValue().get("use_time"));
            m.put("score", String.valueOf(e.getValue().get("score")));
            m.put("is_view", papers.get(t.get("paper").getAsString()).get("is_view").getAsString());
            rows.add(0, m);
        }
        return Reply.rest(0, "ok", rows);
    }

    /** One handed-in sitting: each question with the user's answer, the right answer and right/wrong. */
    private static Reply detail(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        Map<String, Object> r = sittings.get(req.param("result_id"));
        if (r == null || !r.get("user").equals(u.user_id) || !r.containsKey("score")) return Reply.rest(404, "考试记录不存在", null);
        return Reply.rest(0, "ok", CourseApi.review(papers.get((String) r.get("paper")), (JsonObject) r.get("answer")));
    }
}

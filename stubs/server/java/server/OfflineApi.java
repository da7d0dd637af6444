// Backend stand-in (not the real backend): offline training - list, detail, enrolment sheet, after-enrolment hub
// (sign-in, shift check, leave, rating, tests marked as CourseApi marks a course test, album, courseware). Trainings and
// their test papers come from data-offline.json; the preview courses' states from the user's study in CourseApi.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OfflineApi {

    /** Trainings by id, in seed order. */
    private static final Map<String, JsonObject> trainings = new LinkedHashMap<>();
    /** Test papers by id, in CourseApi's paper form. */
    private static final Map<String, JsonObject> papers = new HashMap<>();
    /** Enrolments by user_id + ":" + offid: shift, answers (info id -> list), enrollmentdate. */
    private static final Map<String, JsonObject> enrolments = new HashMap<>();
    /** Sign-ins, leave requests and test results, each a record with user_id and offid; a result gets its answer and score when handed in. */
    private static final List<JsonObject> signs = new ArrayList<>();
    private static final List<JsonObject> leaves = new ArrayList<>();
    private static final List<JsonObject> results = new ArrayList<>();
    private static int nextLeaveId = 1;

    private OfflineApi() {
    }

    public static void register() {
        JsonObject seed = Store.seed("offline");
        synchronized (Store.class) {
            for (JsonElement e : seed.getAsJsonArray("trainings")) {
                trainings.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
            }
            for (JsonElement e : seed.getAsJsonArray("enrolments")) {
                JsonObject o = e.getAsJsonObject();
                enrolments.put(o.get("user_id").getAsInt() + ":" + o.get("offid").getAsString(), o);
            }
            for (JsonElement e : seed.getAsJsonArray("papers")) papers.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("test_results")) {
                JsonObject r = e.getAsJsonObject();
                r.addProperty("score", String.valueOf(CourseApi.mark(paperOf(str(r, "offid"), str(r, "testid")), r.getAsJsonObject("answer"))));
                results.add(r);
            }
        }
        String c = "/app/OfflineController/";
        StubServer.route(c + "getOfflineList", OfflineApi::list);
        StubServer.route(c + "checkUserRain", OfflineApi::checkUserRain);
        StubServer.route(c + "get_offline_status", OfflineApi::offlineStatus);
        StubServer.route(c + "getOfflinemessage", OfflineApi::before);
        StubServer.route(c + "offline_sign", OfflineApi::sign);
        StubServer.route(c + "check_user_in_ihifts", OfflineApi::inShift);
        StubServer.route(c + "offlineMember", OfflineApi::sheet);
        StubServer.route(c + "add_offlint_shift_info", OfflineApi::enrol);
        StubServer.route(c + "getOfflinemessageIn", OfflineApi::after);
        StubServer.route(c + "getOfflineFinish", OfflineApi::after);
        StubServer.route(c + "addOfflineEave", OfflineApi::addLeave);
        StubServer.route(c + "getUserEveaList", OfflineApi::leaveList);
        StubServer.route(c + "updateeave", OfflineApi::cancelLeave);
        StubServer.route(c + "offlineAppraise", r -> seedList(r, "appraise"));
        StubServer.route(c + "getOfflineAlbum", r -> seedList(r, "album"));
        StubServer.route(c + "get_rain_task_list", r -> seedList(r, "coursewares"));
        StubServer.route(c + "getOfflineTestList", OfflineApi::testList);
        StubServer.route(c + "getoffTestListOne", OfflineApi::testRecords);
        StubServer.route(c + "get_offline_test", OfflineApi::testInfo);
        StubServer.route(c + "getOfflineTestpaper", OfflineApi::startTest);
        StubServer.route(c + "setOfflineUserTestpaper", OfflineApi::submitTest);
        StubServer.route(c + "getOfflineTestMEssage", OfflineApi::review);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The page of a list the request asks for (page from 1, limit rows). */
    private static <T> List<T> page(Request req, List<T> all) {
        int page = req.param("page").isEmpty() ? 1 : Integer.parseInt(req.param("page"));
        int limit = req.param("limit").isEmpty() ? 10 : Integer.parseInt(req.param("limit"));
        return Store.slice(all, page, limit);
    }

    private static JsonObject enrolment(Store.User u, String offid) {
        return enrolments.get(u.user_id + ":" + offid);
    }

    /** noinsert: not enrolled; insert: enrolled, training not over; finish: enrolled and over. */
    private static String memberStatus(Store.User u, JsonObject t) {
        if (enrolment(u, str(t, "id")) == null) return "noinsert";
        return LocalDate.parse(str(t, "enddate")).isBefore(LocalDate.now()) ? "finish" : "insert";
    }

    private static JsonObject shift(JsonObject t, String shiftId) {
        for (JsonElement e : t.getAsJsonArray("shifts")) {
            if (str(e.getAsJsonObject(), "id").equals(shiftId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int enrolled(String offid, String shiftId) {
        int n = 0;
        for (Map.Entry<String, JsonObject> e : enrolments.entrySet()) {
            if (e.getKey().endsWith(":" + offid) && str(e.getValue(), "shift").equals(shiftId)) n++;
        }
        return n;
    }

    private static Reply list(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (JsonObject t : trainings.values()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("id", str(t, "id"));
                row.put("title", str(t, "title"));
                row.put("cover", str(t, "cover"));
                row.put("address", str(t, "address"));
                row.put("data", str(t, "startdate") + "至" + str(t, "enddate"));
                JsonObject en = enrolment(u, str(t, "id"));
                row.put("shift", en == null ? "" : str(en, "shift"));
                row.put("member_status", memberStatus(u, t));
                rows.add(row);
            }
            return Reply.ok("获取成功", page(req, rows));
        }
    }

    /** The user's status in a training (noinsert, insert, finish) and his shift ("" when not enrolled); null when there is no such training. */
    static Map<String, String> membership(Store.User u, String offid) {
        synchronized (Store.class) {
            JsonObject t = trainings.get(offid);
            if (t == null) return null;
            JsonObject en = enrolment(u, offid);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("status", memberStatus(u, t));
            data.put("shift", en == null ? "" : str(en, "shift"));
            return data;
        }
    }

    private static Reply checkUserRain(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Map<String, String> data = membership(u, req.param("offid"));
        if (data == null) return Reply.code(300, "培训不存在", null);
        return Reply.ok("获取成功", data);
    }

    /** status "allow" when the training exists and is not over, or the user joined it. */
    private static Reply offlineStatus(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject t = trainings.get(req.param("offid"));
            if (t == null || "noinsert".equals(memberStatus(u, t)) && LocalDate.parse(str(t, "enddate")).isBefore(LocalDate.now())) {
                return Reply.status(200, "{\"code\":200,\"msg\":\"培训不存在或已结束\",\"status\":\"refuse\"}");
            }
            return Reply.status(200, "{\"code\":200,\"msg\":\"成功\",\"status\":\"allow\"}");
        }
    }

    private static List<Map<String, String>> names(JsonObject t, String key) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray(key)) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", e.getAsString());
            list.add(m);
        }
        return list;
    }

    /** Detail before enrolment; is_singup is "no" while the user has a preview course still to learn. */
    private static Reply before(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject t = trainings.get(req.param("offline_id"));
            if (t == null) return Reply.code(300, "培训不存在", null);
            JsonObject d = new JsonObject();
            for (String k : new String[]{"address", "tel", "startdate", "enddate"}) d.addProperty(k, str(t, k));
            d.addProperty("cover_sb", str(t, "cover"));
            boolean open = true;
            List<Map<String, String>> courses = new ArrayList<>();
            for (JsonElement c : t.getAsJsonArray("courses")) {
                courses.add(CourseApi.preview(req.user(), c.getAsString()));
                open &= "finish".equals(courses.get(courses.size() - 1).get("status"));
            }
            d.addProperty("is_singup", open ? "yes" : "no");
            d.add("org", Reply.GSON.toJsonTree(names(t, "org")));
            d.add("posts", Reply.GSON.toJsonTree(names(t, "posts")));
            d.add("upfiles", t.get("upfiles"));
            d.add("course_list", Reply.GSON.toJsonTree(courses));
            return Reply.ok("获取成功", d);
        }
    }

    private static Reply sign(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            String offid = req.param("offid");
            if (enrolment(u, offid) == null) return Reply.code(300, "您未报名该培训", null);
            for (JsonObject s : signs) {
                if (s.get("user_id").getAsInt() == u.user_id && str(s, "offid").equals(offid)
                        && str(s, "type").equals(req.param("type")) && str(s, "time").equals(req.param("time"))) {
                    return Reply.code(300, "您已签到", null);
                }
            }
            JsonObject s = new JsonObject();
            s.addProperty("user_id", u.user_id);
            s.addProperty("offid", offid);
            s.addProperty("type", req.param("type"));
            s.addProperty("time", req.param("time"));
            s.addProperty("signed_at", now());
            signs.add(s);
            return Reply.ok("签到成功", null);
        }
    }

    private static Reply inShift(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject en = enrolment(u, req.param("off_id"));
            if (en == null || !str(en, "shift").equals(req.param("shift_id"))) {
                return Reply.code(300, "您不在该班次中，无法参加考试", null);
            }
            return Reply.ok("验证成功", null);
        }
    }

    /** The enrolment sheet: the questions and the shifts with their places left. */
    private static Reply sheet(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject t = trainings.get(req.param("offline_id"));
            if (t == null) return Reply.code(300, "培训不存在", null);
            JsonArray shifts = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("shifts")) {
                JsonObject s = e.getAsJsonObject();
                int left = s.get("capacity").getAsInt() - enrolled(str(t, "id"), str(s, "id"));
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "reporting", "activity_start_time", "activity_end_time"}) {
                    o.addProperty(k, str(s, k));
                }
                o.addProperty("surplus_num", String.valueOf(left));
                o.addProperty("is_chooice", left > 0 ? "1" : "0");
                shifts.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("info", t.get("info"));
            d.add("shift", shifts);
            return Reply.ok("获取成功", d);
        }
    }

    /** answer: {"info id":["..."],...}; every question needs a non-empty answer, the shift a place. */
    private static Reply enrol(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject t = trainings.get(req.param("offid"));
            if (t == null) return Reply.code(300, "培训不存在", null);
            String shiftId = req.param("shift_id");
            if (shift(t, shiftId) == null) return Reply.code(300, "请选择班次", null);
            JsonObject answer;
            try {
                answer = req.param("answer").isEmpty() ? new JsonObject() : JsonParser.parseString(req.param("answer")).getAsJsonObject();
            } catch (RuntimeException e) {
                return Reply.code(300, "信息不完整", null);
            }
            for (JsonElement e : t.getAsJsonArray("info")) {
                JsonElement a = answer.get(str(e.getAsJsonObject(), "id"));
                if (a == null || !a.isJsonArray() || a.getAsJsonArray().size() == 0
                        || a.getAsJsonArray().get(0).getAsString().trim().isEmpty()) {
                    return Reply.code(300, "信息不完整", null);
                }
            }
            JsonObject en = enrolment(u, str(t, "id"));
            boolean sameShift = en != null && str(en, "shift").equals(shiftId);
            if (en != null && !sameShift && "2".equals(str(t, "is_editshif"))) return Reply.code(300, "不可更换班次", null);
            if (!sameShift && enrolled(str(t, "id"), shiftId) >= shift(t, shiftId).get("capacity").getAsInt()) {
                return Reply.code(300, "该班次名额已满", null);
            }
            if (en == null) {
                en = new JsonObject();
                en.addProperty("user_id", u.user_id);
                en.addProperty("offid", str(t, "id"));
                en.addProperty("enrollmentdate", now());
                enrolments.put(u.user_id + ":" + str(t, "id"), en);
            }
            en.addProperty("shift", shiftId);
            en.add("answers", answer);
            return Reply.ok("报名成功", null);
        }
    }

    /** After enrolment (and after the end): the user's shift, the training's place and his answers. */
    private static Reply after(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject t = trainings.get(req.param("offline_id"));
            JsonObject en = t == null ? null : enrolment(u, str(t, "id"));
            if (en == null) return Reply.code(300, "您未报名该培训", null);
            JsonObject s = shift(t, str(en, "shift"));
            JsonObject d = new JsonObject();
            d.addProperty("id", str(t, "id"));
            d.addProperty("gid", str(s, "gid"));
            d.addProperty("shift_name", str(s, "name"));
            for (String k : new String[]{"pic", "address", "tel", "startdate", "enddate", "latitude", "longitude", "is_editshif"}) {
                d.addProperty(k, str(t, k));
            }
            d.addProperty("enrollmentdate", str(en, "enrollmentdate"));
            d.add("upfiles", t.get("upfiles"));
            JsonArray info = new JsonArray();
            JsonObject answers = en.getAsJsonObject("answers");
            for (JsonElement e : t.getAsJsonArray("info")) {
                JsonObject q = e.getAsJsonObject();
                JsonArray a = answers.has(str(q, "id")) ? answers.getAsJsonArray(str(q, "id")) : new JsonArray();
                JsonObject o = new JsonObject();
                o.addProperty("info_id", str(q, "id"));
                o.addProperty("title", str(q, "title"));
                o.addProperty("type", str(q, "type"));
                o.addProperty("content", str(q, "content"));
                // choices are answered by their indexes, kept as the JSON list; the others by one text
                boolean choice = str(q, "type").endsWith("choice");
                o.addProperty("answer", choice ? a.toString() : (a.size() > 0 ? a.get(0).getAsString() : ""));
                info.add(o);
            }
            d.add("user_info", info);
            return Reply.ok("获取成功", d);
        }
    }

    private static Reply addLeave(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject en = enrolment(u, req.param("offid"));
            if (en == null) return Reply.code(300, "您未报名该培训", null);
            if (req.param("content").trim().isEmpty()) return Reply.code(300, "请输入请假原因", null);
            if (req.param("startdata").isEmpty() || req.param("enddate").isEmpty()) return Reply.code(300, "请设置请假时间", null);
            JsonObject l = new JsonObject();
            l.addProperty("id", String.valueOf(nextLeaveId++));
            l.addProperty("user_id", u.user_id);
            l.addProperty("offid", req.param("offid"));
            l.addProperty("shift_id", str(en, "shift"));
            l.addProperty("content", req.param("content").trim());
            l.addProperty("starttime", req.param("startdata"));
            l.addProperty("endtime", req.param("enddate"));
            l.addProperty("createtime", now());
            l.addProperty("status", "doing");
            leaves.add(l);
            return Reply.ok("提交成功", null);
        }
    }

    private static Reply leaveList(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            List<JsonObject> mine = new ArrayList<>();
            for (int i = leaves.size() - 1; i >= 0; i--) {
                JsonObject l = leaves.get(i);
                if (l.get("user_id").getAsInt() == u.user_id && str(l, "offid").equals(req.param("offid"))) mine.add(l);
            }
            return Reply.ok("获取成功", page(req, mine));
        }
    }

    /** Only a request still under review ("doing") can be withdrawn; it then reads "del". */
    private static Reply cancelLeave(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            for (JsonObject l : leaves) {
                if (str(l, "id").equals(req.param("eave_id")) && l.get("user_id").getAsInt() == u.user_id) {
                    if (!"doing".equals(str(l, "status"))) break;
                    l.addProperty("status", "del");
                    return Reply.ok("撤销成功", null);
                }
            }
            return Reply.code(300, "该请假不可撤销", null);
        }
    }

    /** A training's own list from the seed (rating forms, album, courseware), paged. */
    private static Reply seedList(Request req, String key) {
        if (req.user() == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject t = trainings.get(req.param("offid"));
            if (t == null) return Reply.code(300, "培训不存在", null);
            List<JsonElement> all = new ArrayList<>();
            t.getAsJsonArray(key).forEach(all::add);
            return Reply.ok("获取成功", page(req, all));
        }
    }

    private static List<JsonObject> resultsOf(Store.User u, String offid, String testid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : results) {
            if (r.get("user_id").getAsInt() == u.user_id && str(r, "offid").equals(offid) && r.has("score")
                    && (testid == null || str(r, "testid").equals(testid))) list.add(r);
        }
        list.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return list;
    }

    /** One row a test of the training: the user's last time and best score. */
    private static Reply testList(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject t = trainings.get(req.param("offid"));
            if (t == null) return Reply.code(300, "培训不存在", null);
            List<Map<String, String>> rows = new ArrayList<>();
            for (JsonElement e : t.getAsJsonArray("tests")) {
                JsonObject test = e.getAsJsonObject();
                List<JsonObject> done = resultsOf(u, str(t, "id"), str(test, "id"));
                if (done.isEmpty()) continue;
                double best = 0;
                for (JsonObject r : done) best = Math.max(best, Double.parseDouble(str(r, "score")));
                Map<String, String> row = new LinkedHashMap<>();
                row.put("testid", str(test, "id"));
                row.put("name", str(test, "name"));
                row.put("lasttime", str(done.get(0), "time"));
                row.put("max_score", best == Math.floor(best) ? String.valueOf((long) best) : String.valueOf(best));
                rows.add(row);
            }
            return Reply.ok("获取成功", page(req, rows));
        }
    }

    private static Reply testRecords(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (JsonObject r : resultsOf(u, req.param("offid"), req.param("testid"))) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("id", str(r, "id"));
                row.put("courseid", str(r, "courseid"));
                row.put("coursetaskid", str(r, "coursetaskid"));
                row.put("createtime", str(r, "time"));
                row.put("created_at_str", str(r, "time"));
                row.put("time", str(r, "time"));
                row.put("score", str(r, "score"));
                row.put("is_view", str(paperOf(str(r, "offid"), str(r, "testid")), "is_view"));
                row.put("rsult_list_id", str(r, "id"));
                rows.add(row);
            }
            return Reply.ok("获取成功", page(req, rows));
        }
    }

    /** The paper of a training's test, or null. */
    private static JsonObject paperOf(String offid, String testid) {
        JsonObject t = trainings.get(offid);
        if (t != null) {
            for (JsonElement e : t.getAsJsonArray("tests")) {
                if (str(e.getAsJsonObject(), "id").equals(testid)) return papers.get(str(e.getAsJsonObject(), "paper"));
            }
        }
        return null;
    }

    private static JsonObject result(String id) {
        for (JsonObject r : results) if (str(r, "id").equals(id)) return r;
        return null;
    }

    /** A test's overview for a member of the shift: the paper, how many passed it, whether the user may sit it again. */
    private static Reply testInfo(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            String offid = req.param("off_id"), testid = req.param("test_id");
            JsonObject en = enrolment(u, offid), p = paperOf(offid, testid);
            if (en == null || !str(en, "shift").equals(req.param("shift_id"))) return Reply.code(300, "您不在该班次中，无法参加考试", null);
            if (p == null) return Reply.code(300, "试卷不存在", null);
            Set<Integer> passed = new HashSet<>();
            for (JsonObject r : results) {
                if (str(r, "offid").equals(offid) && str(r, "testid").equals(testid) && r.has("score")
                        && Integer.parseInt(str(r, "score")) >= p.get("end").getAsInt()) passed.add(r.get("user_id").getAsInt());
            }
            int limit = p.get("test_num").getAsInt();
            Map<String, Object> d = CourseApi.paperInfo(p);
            d.put("finish_num", passed.size());
            List<JsonObject> mine = resultsOf(u, offid, testid);
            d.put("is_test", limit == 0 || mine.size() < limit ? 1 : 0);
            d.put("max_score", mine.stream().mapToInt(r -> Integer.parseInt(str(r, "score"))).max().orElse(0));
            return Reply.ok("获取成功", d);
        }
    }

    /** Starts an attempt: the paper without its answers and the result id the answers come back with. */
    private static Reply startTest(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            String offid = req.param("offlid"), testid = req.param("test_id");
            JsonObject en = enrolment(u, offid), p = paperOf(offid, testid);
            if (en == null || !str(en, "shift").equals(req.param("shift_id")) || p == null) return Reply.code(300, "试卷不存在", null);
            int limit = p.get("test_num").getAsInt();
            if (limit != 0 && resultsOf(u, offid, testid).size() >= limit) return Reply.code(300, "考试次数已经达到上限", null);
            JsonObject r = new JsonObject();
            r.addProperty("id", "r" + (results.size() + 1));
            r.addProperty("user_id", u.user_id);
            r.addProperty("offid", offid);
            r.addProperty("testid", testid);
            results.add(r);
            return Reply.ok("获取成功", CourseApi.paper(p, str(r, "id")));
        }
    }

    /** Hands in an attempt: answer ({question id: [values]}) is marked against the paper and kept with the score. */
    private static Reply submitTest(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject r = result(req.param("result_id"));
            if (r == null || r.get("user_id").getAsInt() != u.user_id) return Reply.code(300, "考试记录不存在", null);
            if (r.has("score")) return Reply.code(300, "试卷已提交", null);
            JsonObject answer = req.param("answer").isEmpty() ? new JsonObject() : JsonParser.parseString(req.param("answer")).getAsJsonObject();
            r.add("answer", answer);
            r.addProperty("score", String.valueOf(CourseApi.mark(paperOf(str(r, "offid"), str(r, "testid")), answer)));
            r.addProperty("time", now());
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("msg", "交卷成功");
            o.addProperty("score", str(r, "score"));
            return Reply.status(200, o.toString());
        }
    }

    /** A handed-in attempt: each question with the user's answer, the right one and right/wrong. */
    private static Reply review(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            JsonObject r = result(req.param("resultid"));
            if (r == null || r.get("user_id").getAsInt() != u.user_id || !r.has("score")) return Reply.code(300, "考试记录不存在", null);
            return Reply.ok("获取成功", CourseApi.review(paperOf(str(r, "offid"), str(r, "testid")), r.getAsJsonObject("answer")));
        }
    }

    /** The trainings the user enrolled in, in seed order: id, title, cover, status join (not over) or finish. */
    static JsonArray enrolledTrainings(Store.User u) {
        synchronized (Store.class) {
            JsonArray out = new JsonArray();
            for (JsonObject t : trainings.values()) {
                if (enrolment(u, str(t, "id")) == null) continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", Integer.parseInt(str(t, "id")));
                for (String k : new String[]{"title", "cover"}) r.addProperty(k, str(t, k));
                r.addProperty("status", "finish".equals(memberStatus(u, t)) ? "finish" : "join");
                out.add(r);
            }
            return out;
        }
    }

    /** For tests: a user's enrolment in a training (shift, answers) as JSON, or null. */
    public static String enrolmentOf(int userId, String offid) {
        synchronized (Store.class) {
            JsonObject en = enrolments.get(userId + ":" + offid);
            return en == null ? null : en.toString();
        }
    }

    /** For tests: a user's leave requests for a training, oldest first, as a JSON list. */
    public static String leavesOf(int userId, String offid) {
        synchronized (Store.class) {
            JsonArray a = new JsonArray();
            for (JsonObject l : leaves) {
                if (l.get("user_id").getAsInt() == userId && str(l, "offid").equals(offid)) a.add(l);
            }
            return a.toString();
        }
    }

    /** For tests: a user's sign-ins for a training, oldest first, as a JSON list. */
    public static String signsOf(int userId, String offid) {
        synchronized (Store.class) {
            JsonArray a = new JsonArray();
            for (JsonObject s : signs) {
                if (s.get("user_id").getAsInt() == userId && str(s, "offid").equals(offid)) a.add(s);
            }
            return a.toString();
        }
    }
}

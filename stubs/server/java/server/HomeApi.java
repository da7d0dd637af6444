// Backend stand-in (not the real backend): home tab - index blocks, search with history, notices, news, study map,
// activity centre, module switches and event tracking; seeded from data-home.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HomeApi {

    private static JsonObject seed;
    /** Notices each user has read, by notice id. */
    private static final Map<Integer, Set<Integer>> read = new HashMap<>();
    /** Course searches of each user, newest first, each once. */
    private static final Map<Integer, List<String>> searches = new HashMap<>();
    /** Knowledge searches of each user, newest first. */
    private static final Map<Integer, List<String>> knowledgeSearches = new HashMap<>();
    /** Tracked events (event, action_id, duration_time) of each user. */
    private static final Map<Integer, List<Map<String, String>>> events = new HashMap<>();

    private HomeApi() {
    }

    public static void register() {
        seed = Store.seed("home");
        StubServer.route("/app/IndexController/index", req -> Reply.ok("成功", obj("banner_list", seed.get("banners"))));
        StubServer.route("/navigation/app", req -> Reply.rest(0, "ok", seed.get("navigation")));
        StubServer.route("/app/exam/examTotal", HomeApi::examTotal);
        StubServer.route("/app/IndexController/index_train", req -> Reply.ok("成功", obj("train_task_list", obj("teain", seed.get("trains")))));
        StubServer.route("/app/IndexController/index_task", req -> Reply.ok("成功", obj("train_task_list", obj("task", seed.get("tasks")))));
        StubServer.route("/app/IndexController/index_recommend", HomeApi::recommend);
        StubServer.route("/app/IndexController/index_news", req -> Reply.ok("成功", obj("news_list", page(seed.getAsJsonArray("news"), 1, seed.get("index_news_count").getAsInt()))));
        StubServer.route("/app/IndexController/index_live", req -> Reply.ok("成功", obj("live_list", seed.get("lives"))));
        StubServer.route("/app/IndexController/index_notice", HomeApi::indexNotice);
        StubServer.route("/app/IndexController/indexFloatButton", req -> Reply.ok("成功", seed.get("float_button")));
        StubServer.route("/hdla/v1/activity/blind/getAcitivtyIng", req -> Reply.ok("成功", seed.get("activity")));
        StubServer.route("/app/MeController/get_all_nosee_num", HomeApi::unreadNum);
        StubServer.route("/app/MeController/get_type_notice_num", HomeApi::typeNoticeNum);
        StubServer.route("/app/MeController/get_notice_list", HomeApi::noticeList);
        StubServer.route("/app/MeController/editAllMessageStatus", HomeApi::allRead);
        StubServer.route("/app/MeController/get_notice_message", HomeApi::noticeMessage);
        StubServer.route("/app/EventTracking/index", HomeApi::track);
        StubServer.route("/app/Upgrade/online", HomeApi::online);
        StubServer.route("/navigation/button/conf", HomeApi::buttonConf);
        StubServer.route("/app/IndexController/indexCourseSearch", HomeApi::search);
        StubServer.route("/app/IndexController/getSearchHistoryList", HomeApi::searchHistory);
        StubServer.route("/app/IndexController/delSearchHistory", HomeApi::deleteSearchHistory);
        StubServer.route("/app/NewsController/getNewsList", req -> Reply.ok("成功", page(seed.getAsJsonArray("news"), num(req, "page", 1), num(req, "limit", 10))));
        StubServer.route("/app/TasksController/get_task_status", HomeApi::taskStatus);
        StubServer.route("/app/CourseController/get_course_status", HomeApi::courseStatus);
        StubServer.route("/studymap/app/main", HomeApi::currentLevels);
        StubServer.route("/studymap/app/jobs", req -> Reply.rest(0, "ok", seed.get("jobs")));
        StubServer.route("/studymap/app", HomeApi::studyMaps);
        StubServer.route("/app/ActivityCenter/getActivityCenerList", req -> Reply.ok("成功", page(seed.getAsJsonArray("activities"), num(req, "page", 1), num(req, "per_page", 10))));
        StubServer.route("/app/ActivityCenter/incrReviewNum", HomeApi::incrReviewNum);
        StubServer.route("/app/TasksController/getTasksList", HomeApi::taskList);
        StubServer.route("/app/TasksController/getTasksfind", HomeApi::taskDetail);
        StubServer.route("/app/TasksController/get_plan_course_tasklist", HomeApi::courseTasks);
        StubServer.route("/app/TasksController/tasksCount", HomeApi::tasksCount);
        StubServer.route("/app/CourseController/get_user_course", HomeApi::userCourses);
        StubServer.route("/offline/app/statistics/training", HomeApi::trainingStats);
        StubServer.route("/app/TasksController/get_plan_list_byorg", HomeApi::orgPlans);
        StubServer.route("/app/TasksController/orgTasksCount", HomeApi::orgTasksCount);
        StubServer.route("/app/ImController/getImOrgLIst", req -> Reply.ok("成功", orgList()));
        StubServer.route("/app/ImController/getOrgImUserList", HomeApi::orgMembers);
        StubServer.route("/app/ImController/searchUserLIst", HomeApi::searchMembers);
        StubServer.route("/app/ImController/getMeImGroup", HomeApi::myGroups);
        StubServer.route("/knowledge/app/folders", req -> Reply.status(200, obj("data", seed.get("knowledge_folders")).toString()));
        StubServer.route("/knowledge/app/labels", req -> Reply.status(200, obj("data", seed.get("knowledge_labels")).toString()));
        StubServer.route("/knowledge/app/files", HomeApi::knowledgeFiles);
        StubServer.route("/knowledge/app/files/search", HomeApi::knowledgeSearch);
        StubServer.route("/knowledge/app/files/search/history", HomeApi::knowledgeSearchHistory);
        StubServer.route("/knowledge/app/files/", HomeApi::knowledgeFile);
        StubServer.route("/knowledge/app/download", HomeApi::knowledgeDownload);
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static int num(Request req, String name, int dflt) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static JsonArray page(JsonArray all, int page, int limit) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) out.add(all.get(i));
        return out;
    }

    private static JsonArray filter(JsonArray all, java.util.function.Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    private static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) if (e.getAsInt() == id) return true;
        return false;
    }

    /** Exams the user has not finished yet. */
    private static Reply examTotal(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        int total = filter(seed.getAsJsonArray("exams"), e -> !contains(e.getAsJsonArray("finished_by"), u.user_id)).size();
        return Reply.ok("成功", Map.of("total", total));
    }

    /** The courses of the course area's store (data-course.json). */
    private static JsonArray courses() {
        return Store.seed("course").getAsJsonArray("courses");
    }

    private static Reply recommend(Request req) {
        return Reply.ok("成功", obj("recommend_course_list", courses()));
    }

    /** status "allow" when the course exists. */
    private static Reply courseStatus(Request req) {
        boolean found = filter(courses(), c -> c.get("id").getAsString().equals(req.param("courseid"))).size() > 0;
        return Reply.status(200, found ? "{\"code\":200,\"msg\":\"成功\",\"status\":\"allow\"}"
                : "{\"code\":200,\"msg\":\"该课程已下架\",\"status\":\"refuse\"}");
    }

    private static Reply indexNotice(Request req) {
        return Reply.ok("成功", obj("notice_list", filter(seed.getAsJsonArray("notices"), n -> "notice".equals(n.get("category").getAsString()))));
    }

    private static boolean isRead(Store.User u, JsonObject notice) {
        return read.getOrDefault(u.user_id, Set.of()).contains(notice.get("id").getAsInt());
    }

    private static Reply unreadNum(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        int num = filter(seed.getAsJsonArray("notices"), n -> !isRead(u, n)).size();
        return Reply.ok("成功", Map.of("num", num, "is_show", num > 0 ? 1 : 0));
    }

    /** is_show 1 where the category has an unread notice; "text" is the notice category. */
    private static Reply typeNoticeNum(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Map<String, Object> data = new LinkedHashMap<>();
        for (String[] kc : new String[][]{{"text", "notice"}, {"rain", "rain"}, {"task", "task"}, {"course", "course"}}) {
            boolean unread = filter(seed.getAsJsonArray("notices"), n -> kc[1].equals(n.get("category").getAsString()) && !isRead(u, n)).size() > 0;
            data.put(kc[0], Map.of("is_show", unread ? 1 : 0));
        }
        return Reply.ok("成功", data);
    }

    /** One notice as the list and the detail read it; tatus "1" once read, is_del "1" once the question or answer it names is gone; a training's is_sing (and shift) the user's own. */
    private static JsonObject notice(Store.User u, JsonObject n) {
        JsonObject o = n.deepCopy();
        o.addProperty("tatus", isRead(u, n) ? "1" : "0");
        if (n.has("return_type")) o.addProperty("is_del", FindApi.removed(n.get("return_type").getAsString(), n.get("ask_id").getAsInt(), n.get("answer_id").getAsInt()) ? "1" : "0");
        Map<String, String> m = n.has("off_id") ? OfflineApi.membership(u, n.get("off_id").getAsString()) : null;
        if (m != null) {
            o.addProperty("is_sing", m.get("status"));
            if (!m.get("shift").isEmpty()) o.addProperty("shift", m.get("shift"));
        }
        return o;
    }

    private static Reply noticeList(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        String type = req.param("type");
        JsonArray out = new JsonArray();
        for (JsonElement e : filter(seed.getAsJsonArray("notices"), n -> type.equals(n.get("category").getAsString()))) {
            out.add(notice(u, e.getAsJsonObject()));
        }
        return Reply.ok("成功", page(out, num(req, "page", 1), num(req, "limit", 20)));
    }

    private static Reply allRead(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        String type = req.param("type");
        for (JsonElement e : filter(seed.getAsJsonArray("notices"), n -> type.equals(n.get("category").getAsString()))) {
            read.computeIfAbsent(u.user_id, id -> new HashSet<>()).add(e.getAsJsonObject().get("id").getAsInt());
        }
        return Reply.ok("操作成功", null);
    }

    /** A text notice is asked for by its noticeid, the others by id; opening it marks it read. */
    private static Reply noticeMessage(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        String key = "text".equals(req.param("type")) ? "noticeid" : "id";
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get(key).getAsString().equals(req.param("id"))) {
                read.computeIfAbsent(u.user_id, id -> new HashSet<>()).add(n.get("id").getAsInt());
                return Reply.ok("成功", notice(u, n));
            }
        }
        return Reply.fail("通知不存在");
    }

    private static Reply track(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        if (req.param("event").isEmpty()) return Reply.fail("缺少事件");
        Map<String, String> event = new LinkedHashMap<>();
        for (String k : new String[]{"event", "action_id", "duration_time"}) event.put(k, req.param(k));
        events.computeIfAbsent(u.user_id, id -> new ArrayList<>()).add(event);
        return Reply.ok("成功", null);
    }

    private static Reply online(Request req) {
        JsonObject open = seed.getAsJsonObject("modules_open");
        Map<String, Object> data = new LinkedHashMap<>();
        boolean allOpen = true;
        for (String k : new String[]{"knowledge", "exam", "practice"}) {
            data.put(k, Map.of("is_open", open.get(k).getAsInt()));
            allOpen &= open.get(k).getAsInt() == 1;
        }
        return Reply.ok(allOpen ? "成功" : seed.get("modules_closed_msg").getAsString(), data);
    }

    /** For tests: opens or closes a module of the home grid ("knowledge", "exam", "practice"). */
    public static synchronized void setModuleOpen(String module, boolean open) {
        seed.getAsJsonObject("modules_open").addProperty(module, open ? 1 : 0);
    }

    /** The store plan tab of learning statistics shows for store managers. */
    private static Reply buttonConf(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        boolean manager = seed.has("store_managers") && contains(seed.getAsJsonArray("store_managers"), u.user_id);
        return Reply.rest(0, "ok", Map.of("show_store_plan_button", manager));
    }

    /** Courses whose title holds the keyword; the keyword joins the user's history. */
    private static Reply search(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        String kw = req.param("search").trim();
        if (!kw.isEmpty()) {
            List<String> history = searches.computeIfAbsent(u.user_id, id -> new ArrayList<>());
            history.remove(kw);
            history.add(0, kw);
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : filter(courses(), c -> c.get("title").getAsString().contains(kw))) {
            // SearchBean reads giveCredit as a whole number
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("giveCredit", (int) c.get("giveCredit").getAsDouble());
            found.add(c);
        }
        return Reply.ok("成功", page(found, num(req, "page", 1), num(req, "limit", 10)));
    }

    private static Reply searchHistory(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<Map<String, String>> data = new ArrayList<>();
        for (String s : searches.getOrDefault(u.user_id, List.of())) data.add(Map.of("search", s));
        int page = num(req, "page", 1), limit = num(req, "limit", 10);
        return Reply.ok("成功", data.subList(Math.min(data.size(), (page - 1) * limit), Math.min(data.size(), page * limit)));
    }

    private static Reply deleteSearchHistory(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        searches.remove(u.user_id);
        return Reply.ok("删除成功", null);
    }

    /** status "allow" when the task exists. */
    private static Reply taskStatus(Request req) {
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(req.param("plan_id"))) {
                return Reply.status(200, "{\"code\":200,\"msg\":\"成功\",\"status\":\"allow\"}");
            }
        }
        return Reply.status(200, "{\"code\":200,\"msg\":\"任务不存在或已结束\",\"status\":\"refuse\"}");
    }

    /** The user's study map: a level is done (2) once the user finished its item, open (1) once the one before is done, else locked (0); its page address names the user. */
    private static JsonArray levels(Store.User u) {
        JsonArray out = new JsonArray();
        boolean open = true;
        for (JsonElement e : seed.getAsJsonArray("study_maps")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            boolean done = levelDone(u, m);
            m.addProperty("status", done ? 2 : open ? 1 : 0);
            m.addProperty("url", m.get("url").getAsString() + "?user_id=" + u.user_id);
            out.add(m);
            open = done;
        }
        return out;
    }

    /** The course, exam or offline training (in its area's seed) whose title the level names as its finish item, or null. */
    static JsonObject finishItem(JsonObject level) {
        String type = level.get("finish_type_str").getAsString();
        String list = "course".equals(type) ? "courses" : "exam".equals(type) ? "exams" : "offline".equals(type) ? "trainings" : null;
        if (list == null) return null;
        for (JsonElement e : Store.seed(type).getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("title").equals(level.get("finish_title"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's record on the level's item: the course studied to the end, a passed sitting of the exam, the training completed. */
    private static boolean levelDone(Store.User u, JsonObject level) {
        JsonObject item = finishItem(level);
        if (item == null) return false;
        String id = item.get("id").getAsString();
        switch (level.get("finish_type_str").getAsString()) {
            case "course":
                return CourseApi.courseFinished(u, id);
            case "exam":
                return ExamApi.passState(Integer.parseInt(id), u.user_id).get("is_pass").getAsInt() == 1;
            default:
                return "finish".equals(OfflineApi.membership(u, id).get("status"));
        }
    }

    /** The levels open to the user now, for the home screen. */
    private static Reply currentLevels(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        return Reply.rest(0, "ok", filter(levels(u), m -> m.get("status").getAsInt() == 1));
    }

    /** Study map levels, of one post when post_ids is given; meta tells whether posts can be chosen. */
    private static Reply studyMaps(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonArray maps = levels(u);
        if (!req.param("post_ids").isEmpty()) {
            int post = Integer.parseInt(req.param("post_ids"));
            maps = filter(maps, m -> contains(m.getAsJsonArray("post_ids"), post));
        }
        JsonObject o = new JsonObject();
        o.addProperty("error_code", 0);
        o.addProperty("message", "ok");
        o.add("data", maps);
        o.add("meta", obj("is_show_search", seed.get("study_map_search")));
        return Reply.status(200, o.toString());
    }

    private static Reply incrReviewNum(Request req) {
        for (JsonElement e : seed.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsString().equals(req.param("id"))) {
                a.addProperty("reviewNum", a.get("reviewNum").getAsInt() + 1);
                return Reply.ok("成功", null);
            }
        }
        return Reply.fail("活动不存在");
    }

    private static JsonObject task(String id) {
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Finished when seeded so, or when the user's study record of it (CourseApi's, one store) reaches its need. */
    private static boolean finished(Store.User u, JsonObject course, JsonObject ware) {
        JsonObject all = seed.getAsJsonObject("finished_coursewares");
        int id = ware.get("id").getAsInt();
        return all.has(String.valueOf(u.user_id)) && contains(all.getAsJsonArray(String.valueOf(u.user_id)), id)
                || CourseApi.studied(u.user_id, course.get("id").getAsString(), String.valueOf(id)) >= ware.get("need").getAsInt();
    }

    /** A course of a task is finished when all its coursewares are. */
    private static boolean courseFinished(Store.User u, JsonObject course) {
        for (JsonElement w : course.getAsJsonArray("coursewares")) {
            if (!finished(u, course, w.getAsJsonObject())) return false;
        }
        return true;
    }

    /** True when a course of this id in the online tasks is finished (CourseApi asks it as a study record grows). */
    static boolean finishedInTasks(Store.User u, String courseId) {
        for (JsonElement t : seed.getAsJsonArray("tasks")) {
            for (JsonElement c : t.getAsJsonObject().getAsJsonArray("courses")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(courseId) && courseFinished(u, c.getAsJsonObject())) return true;
            }
        }
        return false;
    }

    /** The percent of a course's coursewares the user finished in the online tasks (the most of the tasks holding it). */
    static double progressInTasks(Store.User u, String courseId) {
        double most = 0;
        for (JsonElement t : seed.getAsJsonArray("tasks")) {
            for (JsonElement ce : t.getAsJsonObject().getAsJsonArray("courses")) {
                JsonObject c = ce.getAsJsonObject();
                if (!c.get("id").getAsString().equals(courseId)) continue;
                int done = 0;
                for (JsonElement w : c.getAsJsonArray("coursewares")) if (finished(u, c, w.getAsJsonObject())) done++;
                most = Math.max(most, done * 100.0 / c.getAsJsonArray("coursewares").size());
            }
        }
        return most;
    }

    /** One task as the lists read it: user_sum = credits of the finished courses, course_sum = all credits. */
    private static JsonObject taskSummary(Store.User u, JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "plan_pic", "starttime", "endtime", "status", "createdTime"}) o.add(k, t.get(k));
        int all = 0, got = 0;
        for (JsonElement c : t.getAsJsonArray("courses")) {
            int credit = c.getAsJsonObject().get("giveCredit").getAsInt();
            all += credit;
            if (courseFinished(u, c.getAsJsonObject())) got += credit;
        }
        o.addProperty("course_sum", String.valueOf(all));
        o.addProperty("user_sum", got);
        return o;
    }

    private static Reply taskList(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tasks")) out.add(taskSummary(u, e.getAsJsonObject()));
        return Reply.ok("成功", page(out, num(req, "page", 1), num(req, "limit", 20)));
    }

    private static Reply taskDetail(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonObject t = task(req.param("plan_id"));
        if (t == null) return Reply.fail("任务不存在");
        JsonObject o = taskSummary(u, t);
        JsonArray courses = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject(), r = new JsonObject();
            int done = 0, count = c.getAsJsonArray("coursewares").size();
            for (JsonElement w : c.getAsJsonArray("coursewares")) if (finished(u, c, w.getAsJsonObject())) done++;
            r.add("id", c.get("id"));
            r.add("title", c.get("title"));
            r.add("giveCredit", c.get("giveCredit"));
            r.addProperty("course_status", done == count ? "finish" : "start");
            r.addProperty("status_zh", done == count ? "已完成" : "学习中");
            r.addProperty("finish_num", done);
            r.addProperty("task_num", count);
            r.addProperty("is_watermark", 0);
            courses.add(r);
        }
        o.add("cours_list", courses);
        return Reply.ok("成功", o);
    }

    /** The coursewares of a course; each may be studied, finished ones say so. */
    private static Reply courseTasks(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        for (JsonElement te : seed.getAsJsonArray("tasks")) {
            for (JsonElement ce : te.getAsJsonObject().getAsJsonArray("courses")) {
                if (!ce.getAsJsonObject().get("id").getAsString().equals(req.param("course_id"))) continue;
                JsonArray out = new JsonArray();
                for (JsonElement we : ce.getAsJsonObject().getAsJsonArray("coursewares")) {
                    JsonObject w = we.getAsJsonObject(), r = new JsonObject(), contents = new JsonObject();
                    r.add("id", w.get("id"));
                    r.add("title", w.get("title"));
                    r.add("type", w.get("type"));
                    r.addProperty("status", finished(u, ce.getAsJsonObject(), w) ? "finish" : "start");
                    r.addProperty("is_study", 1);
                    r.add("start", w.get("start"));
                    contents.add("id", w.get("id"));
                    contents.add("name", w.get("title"));
                    contents.add("file", w.get("file"));
                    contents.addProperty("status", 1);
                    r.add("contents", contents);
                    out.add(r);
                }
                return Reply.ok("成功", out);
            }
        }
        return Reply.fail("课程不存在");
    }

    private static Reply tasksCount(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonArray list = new JsonArray();
        int finish = 0;
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject s = taskSummary(u, e.getAsJsonObject());
            if (s.get("user_sum").getAsInt() == Integer.parseInt(s.get("course_sum").getAsString())) finish++;
            list.add(s);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("finish_num", String.valueOf(finish));
        data.put("start_num", String.valueOf(list.size() - finish));
        data.put("list", page(list, num(req, "page", 1), num(req, "limit", 10)));
        return Reply.ok("成功", data);
    }

    /** The courses the user studied (CourseApi's records), their credits once finished, the hours of every study record. */
    private static Reply userCourses(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonArray list = CourseApi.studiedCourses(u);
        int finish = 0;
        double credit = 0;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("percentage").getAsDouble() < 100) continue;
            finish++;
            credit += e.getAsJsonObject().get("giveCredit").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_course_start", String.valueOf(list.size() - finish));
        data.addProperty("user_course_finish", String.valueOf(finish));
        data.addProperty("user_course_time", BigDecimal.valueOf(CourseApi.hours(u.user_id)).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        data.addProperty("user_course_gicecredit", String.valueOf(credit));
        data.add("use_course_list", page(list, num(req, "page", 1), num(req, "limit", 20)));
        return Reply.ok("成功", data);
    }

    /** The offline trainings the user signed up for: join while running, finish once over. */
    private static Reply trainingStats(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        JsonArray all = OfflineApi.enrolledTrainings(req.user());
        int finish = filter(all, t -> "finish".equals(t.get("status").getAsString())).size();
        JsonObject count = new JsonObject();
        count.addProperty("finishCount", finish);
        count.addProperty("joinCount", all.size() - finish);
        JsonObject o = new JsonObject();
        o.addProperty("error_code", 0);
        o.addProperty("message", "ok");
        o.add("data", page(all, num(req, "page", 1), num(req, "per_page", 10)));
        o.add("meta", obj("count", count));
        return Reply.status(200, o.toString());
    }

    /** Store plans: the tasks, for store managers only. */
    private static Reply orgPlans(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        if (!contains(seed.getAsJsonArray("store_managers"), u.user_id)) return Reply.fail("暂无门店任务");
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tasks")) out.add(taskSummary(u, e.getAsJsonObject()));
        return Reply.ok("成功", out);
    }

    /** A store plan's progress per store (org) and member: credits got of the plan's credits; the stores a page at a time, the totals plan-wide. */
    private static Reply orgTasksCount(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonObject t = task(req.param("plane_id"));
        if (t == null) return Reply.fail("任务不存在");
        int planCredit = Integer.parseInt(taskSummary(u, t).get("course_sum").getAsString());
        JsonArray orgs = new JsonArray();
        int students = 0, got = 0;
        for (JsonElement oe : seed.getAsJsonArray("orgs")) {
            JsonObject org = oe.getAsJsonObject(), r = new JsonObject();
            JsonArray members = new JsonArray();
            int orgGot = 0;
            for (JsonElement me : org.getAsJsonArray("members")) {
                JsonObject m = me.getAsJsonObject();
                Store.User mu = new Store.User();
                mu.user_id = m.get("id").getAsInt();
                int mGot = taskSummary(mu, t).get("user_sum").getAsInt();
                JsonObject mr = new JsonObject();
                mr.add("id", m.get("id"));
                mr.add("truename", m.get("truename"));
                mr.add("head_img", m.get("head_img"));
                mr.addProperty("user_give", String.valueOf(mGot));
                mr.addProperty("sum_give", String.valueOf(planCredit));
                members.add(mr);
                orgGot += mGot;
            }
            students += members.size();
            got += orgGot;
            r.add("name", org.get("name"));
            r.addProperty("user_give", orgGot);
            r.addProperty("studen_give", planCredit * members.size());
            r.add("user_list", members);
            orgs.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("id", t.get("id"));
        data.add("starttime", t.get("starttime"));
        data.add("endtime", t.get("endtime"));
        data.addProperty("student_num", String.valueOf(students));
        data.addProperty("user_giveCredit", got);
        data.addProperty("studen_giveCredit", planCredit * students);
        data.add("user_list", page(orgs, num(req, "page", 1), num(req, "limit", 100)));
        return Reply.ok("成功", data);
    }

    private static JsonArray orgList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("orgs")) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"orgid", "name", "first_orgname"}) o.add(k, e.getAsJsonObject().get(k));
            out.add(o);
        }
        return out;
    }

    private static Reply orgMembers(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        for (JsonElement e : seed.getAsJsonArray("orgs")) {
            if (e.getAsJsonObject().get("orgid").getAsString().equals(req.param("orgid"))) {
                return Reply.rest(0, "ok", e.getAsJsonObject().get("members"));
            }
        }
        return Reply.rest(404, "组织不存在", null);
    }

    private static Reply searchMembers(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        String name = req.param("truename").trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("orgs")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("members")) {
                if (!name.isEmpty() && m.getAsJsonObject().get("truename").getAsString().contains(name)) out.add(m);
            }
        }
        return Reply.rest(0, "ok", out);
    }

    private static Reply myGroups(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        return Reply.ok("成功", page(filter(seed.getAsJsonArray("groups"), g -> contains(g.getAsJsonArray("members"), u.user_id)),
                num(req, "page", 1), num(req, "limit", 10)));
    }

    /** A knowledge file as the lists read it. */
    private static JsonObject knowledgeItem(JsonObject f) {
        JsonObject o = f.deepCopy();
        o.addProperty("module_id", f.get("id").getAsInt());
        o.addProperty("knowledge_updated_at", f.get("updated_at").getAsInt());
        return o;
    }

    /** Files (and sub-folders) of a folder ("0" = all), with the chosen labels and file types, sorted. */
    private static Reply knowledgeFiles(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        String folder = req.param("folder_id").isEmpty() ? "0" : req.param("folder_id");
        Set<String> labels = new HashSet<>();
        if (!req.param("labels").isEmpty()) {
            // the app sends the chosen labels of each label group: {"31":["312"]}
            for (Map.Entry<String, JsonElement> group : com.google.gson.JsonParser.parseString(req.param("labels")).getAsJsonObject().entrySet()) {
                group.getValue().getAsJsonArray().forEach(l -> labels.add(l.getAsString()));
            }
        }
        Set<String> types = new HashSet<>(List.of(req.param("filetype").split(",")));
        types.remove("");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("knowledge_files")) {
            JsonObject f = e.getAsJsonObject();
            if (!"0".equals(folder) && !folder.equals(f.get("folder_id").getAsString())) continue;
            if ("0".equals(folder) && f.get("type").getAsInt() == 1) continue;
            if (!types.isEmpty() && !types.contains(f.get("file_type").getAsString())) continue;
            boolean labelOk = labels.isEmpty();
            for (JsonElement l : f.getAsJsonArray("labels")) labelOk |= labels.contains(l.getAsString());
            if (labelOk) found.add(f);
        }
        String key = num(req, "sortord", 1) == 2 ? "updated_at" : num(req, "sortord", 1) == 3 ? "study" : "recommend";
        found.sort((a, b) -> Integer.compare(b.get(key).getAsInt(), a.get(key).getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject f : found) out.add(knowledgeItem(f));
        return Reply.status(200, obj("data", page(out, num(req, "page", 1), num(req, "per_page", 15))).toString());
    }

    private static Reply knowledgeSearch(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        String kw = req.param("keyword").trim();
        List<String> history = knowledgeSearches.computeIfAbsent(u.user_id, id -> new ArrayList<>());
        history.remove(kw);
        history.add(0, kw);
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("knowledge_files")) {
            if (e.getAsJsonObject().get("title").getAsString().contains(kw)) out.add(knowledgeItem(e.getAsJsonObject()));
        }
        return Reply.status(200, obj("data", page(out, num(req, "page", 1), num(req, "per_page", 15))).toString());
    }

    private static Reply knowledgeSearchHistory(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonArray out = new JsonArray();
        for (String s : knowledgeSearches.getOrDefault(u.user_id, List.of())) out.add(obj("search", new com.google.gson.JsonPrimitive(s)));
        return Reply.status(200, obj("data", out).toString());
    }

    private static JsonObject knowledgeFileById(String id) {
        for (JsonElement e : seed.getAsJsonArray("knowledge_files")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** /knowledge/app/files/{id}/preview and /share. */
    private static Reply knowledgeFile(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        String[] parts = req.tail.split("/");
        JsonObject f = parts.length == 2 ? knowledgeFileById(parts[0]) : null;
        if (f == null) return Reply.status(404, "{\"message\":\"文件不存在\"}");
        if ("preview".equals(parts[1])) return Reply.status(200, obj("data", obj("file_url", f.get("file_url"))).toString());
        JsonObject o = new JsonObject();
        o.addProperty("status", f.get("share").getAsInt() == 1 ? 1 : 4);
        o.add("file_url", f.get("file_url"));
        return Reply.status(200, o.toString());
    }

    /** Download links of the asked files: status 1 may be downloaded, 4 may not. */
    private static Reply knowledgeDownload(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        JsonArray out = new JsonArray();
        for (String id : req.param("ids").split(",")) {
            JsonObject f = knowledgeFileById(id.trim());
            if (f == null) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "title", "file_type", "updated_at", "is_watermark", "file_url"}) o.add(k, f.get(k));
            o.addProperty("status", f.get("is_download").getAsInt() == 1 ? 1 : 4);
            out.add(o);
        }
        return Reply.status(200, obj("data", out).toString());
    }

    /** For tests: the events a user's app tracked, oldest first. */
    public static List<Map<String, String>> eventsOf(int userId) {
        synchronized (Store.class) {
            return new ArrayList<>(events.getOrDefault(userId, List.of()));
        }
    }

    /** For tests: the course searches a user made, newest first. */
    public static List<String> searchesOf(int userId) {
        synchronized (Store.class) {
            return new ArrayList<>(searches.getOrDefault(userId, List.of()));
        }
    }
}

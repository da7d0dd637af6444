// Backend stand-in (not the real backend): course tab - course list, detail, comments, likes, collections, study time
// and the course test (paper, marking, records). Seeded from stubs/server/data-course.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CourseApi {

    private static JsonObject seed;
    private static final List<JsonObject> courses = new ArrayList<>();
    private static final Map<String, JsonObject> papers = new HashMap<>();
    /** Comments of every course, oldest first; parent "0" = a comment on the course, else the comment it answers. */
    private static final List<Map<String, Object>> comments = new ArrayList<>();
    private static final Map<String, Set<Integer>> commentLikes = new HashMap<>();
    private static final Map<String, Set<Integer>> courseLikes = new HashMap<>();
    private static final Map<String, Set<Integer>> collections = new HashMap<>();
    /** Ratings after a finished course: user:course -> {type, content}. */
    private static final Map<String, Map<String, String>> appraisals = new HashMap<>();
    /** Seconds studied, by user:course:task. */
    private static final Map<String, Integer> studySeconds = new HashMap<>();
    /** When a user last studied a course (user:course), kept once the course is finished: its finish time. */
    private static final Map<String, String> studiedAt = new HashMap<>();
    /** Heartbeats received, oldest first (for tests). */
    private static final List<Map<String, Object>> heartbeats = new ArrayList<>();
    /** Questionnaire views, as user:course. */
    private static final Set<String> questionnaireViews = new HashSet<>();
    /** Test results by result id: user, course, task, paper, score, answers, submitted. */
    private static final Map<String, Map<String, Object>> results = new LinkedHashMap<>();
    private static int nextId = 900;

    private CourseApi() {
    }

    public static void register() {
        seed = Store.seed("course");
        for (JsonElement c : seed.getAsJsonArray("courses")) courses.add(c.getAsJsonObject());
        for (JsonElement p : seed.getAsJsonArray("papers")) papers.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("collections").entrySet()) {
            for (JsonElement u : e.getValue().getAsJsonArray()) likes(collections, e.getKey()).add(u.getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> c = new LinkedHashMap<>();
            for (String k : new String[]{"id", "course_id", "truename", "content", "createdtime", "parent"}) c.put(k, o.get(k).getAsString());
            c.put("user_id", o.get("user_id").getAsInt());
            comments.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("results")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> r = new LinkedHashMap<>();
            for (String k : new String[]{"course", "task", "paper", "use_time", "createtime"}) r.put(k, o.get(k).getAsString());
            r.put("user", o.get("user").getAsInt());
            r.put("score", o.get("score").getAsInt());
            r.put("answer", o.get("answer").toString());
            results.put(o.get("id").getAsString(), r);
        }
        // seconds already studied, by user:course:task
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("studied").entrySet()) studySeconds.put(e.getKey(), e.getValue().getAsInt());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("studied_at").entrySet()) studiedAt.put(e.getKey(), e.getValue().getAsString());
        StubServer.route("/app/CourseController/getCourseTags", req -> Reply.ok("成功", seed.get("tags")));
        StubServer.route("/app/CourseController/getOrderData", req -> Reply.ok("成功", seed.get("orders")));
        StubServer.route("/app/CourseController/courseList", CourseApi::courseList);
        StubServer.route("/app/CourseController/recommendCourseList", CourseApi::courseList);
        StubServer.route("/app/CourseController/getCourseMessage", CourseApi::courseMessage);
        StubServer.route("/app/CourseController/addCourseLike", CourseApi::courseLike);
        StubServer.route("/app/CourseController/courseCollection", CourseApi::collection);
        StubServer.route("/app/CourseController/courseAppraise", CourseApi::appraise);
        StubServer.route("/app/ReviewController/getReviewList", CourseApi::reviewList);
        StubServer.route("/app/ReviewController/addReview", CourseApi::addReview);
        StubServer.route("/app/ReviewController/likeReview", CourseApi::likeReview);
        StubServer.route("/app/ReviewController/delReview", req -> "find".equals(req.param("type")) ? FindApi.delReview(req) : delReview(req));
        StubServer.route("/app/MeController/getSearchimg", req -> {
            Map<String, String> img = new LinkedHashMap<>();
            img.put("img", seed.get("share_img").getAsString());
            // the old screens (Retrofit on training.example) read a list of images, the main screens one image
            return Reply.ok("成功", req.header("Host").startsWith("training.example") ? Arrays.asList(img) : img);
        });
        StubServer.route("/app/MeController/heartbeat_timer", CourseApi::heartbeat);
        StubServer.route("/app/CourseController/courseTaskDoing", CourseApi::taskDoing);
        StubServer.route("/course/app/interaction/questionnaire/", CourseApi::questionnaire);
        StubServer.route("/app/TestpaperController/testpaperInfo", CourseApi::testpaperInfo);
        StubServer.route("/app/TestpaperController/getTestpaper", CourseApi::getTestpaper);
        StubServer.route("/app/TestpaperController/setUserTestpaper", CourseApi::submit);
        StubServer.route("/app/TestpaperController/get_testpaper_user_list", CourseApi::records);
        StubServer.route("/app/TestpaperController/get_testpaper_message", CourseApi::recordDetail);
    }

    // ---------------------------------------------------------------- courses

    private static JsonObject course(String id) {
        for (JsonObject c : courses) if (c.get("id").getAsString().equals(id)) return c;
        return null;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    private static int reviewCount(String courseId) {
        int n = 0;
        for (Map<String, Object> c : comments) if (c.get("course_id").equals(courseId)) n++;
        return n;
    }

    /** search in the title, tags = comma-joined tag ids (a course must carry each), order new/hot, then the page. */
    private static Reply courseList(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        String search = req.param("search").trim();
        List<String> tags = new ArrayList<>();
        for (String t : req.param("tags").split(",")) if (!t.trim().isEmpty()) tags.add(t.trim());
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : courses) {
            if (!search.isEmpty() && !str(c, "title").contains(search)) continue;
            Set<String> own = new HashSet<>();
            for (JsonElement t : c.getAsJsonArray("tags")) own.add(t.getAsString());
            if (!own.containsAll(tags)) continue;
            hits.add(c);
        }
        if ("hot".equals(req.param("order"))) {
            hits.sort(Comparator.comparingInt((JsonObject c) -> c.get("finish_num").getAsInt()).reversed());
        } else {
            hits.sort(Comparator.comparing((JsonObject c) -> str(c, "createdTime")).reversed());
        }
        int page = intParam(req, "page", 1), limit = intParam(req, "limit", 10);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(hits.size(), page * limit); i++) {
            JsonObject c = hits.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"id", "title", "cover", "summary", "giveCredit", "createdTime"}) m.put(k, str(c, k));
            m.put("finish_num", str(c, "finish_num"));
            m.put("good_num", String.valueOf(c.get("good_num").getAsInt() + likes(courseLikes, str(c, "id")).size()));
            m.put("review_num", String.valueOf(reviewCount(str(c, "id"))));
            m.put("task_num", c.getAsJsonArray("tasks").size());
            int done = 0;
            for (JsonElement t : c.getAsJsonArray("tasks")) if (taskFinished(req.user(), c, t.getAsJsonObject())) done++;
            m.put("user_finish_num", done);
            data.add(m);
        }
        return Reply.ok("成功", data);
    }

    private static Set<Integer> likes(Map<String, Set<Integer>> map, String key) {
        return map.computeIfAbsent(key, k -> new HashSet<>());
    }

    private static boolean taskFinished(Store.User u, JsonObject course, JsonObject task) {
        if ("testpaper".equals(str(task, "type"))) {
            JsonObject paper = papers.get(str(task, "paper"));
            for (Map<String, Object> r : results.values()) {
                if (r.get("user").equals(u.user_id) && r.get("task").equals(str(task, "id")) && r.containsKey("score")
                        && (int) r.get("score") >= paper.get("end").getAsInt()) return true;
            }
            return false;
        }
        Integer s = studySeconds.get(u.user_id + ":" + str(course, "id") + ":" + str(task, "id"));
        return s != null && s >= task.get("need").getAsInt();
    }

    private static boolean taskStarted(Store.User u, JsonObject course, JsonObject task) {
        if ("testpaper".equals(str(task, "type"))) {
            for (Map<String, Object> r : results.values()) {
                if (r.get("user").equals(u.user_id) && r.get("task").equals(str(task, "id"))) return true;
            }
            return false;
        }
        return studySeconds.containsKey(u.user_id + ":" + str(course, "id") + ":" + str(task, "id"));
    }

    /** A course to learn before an offline training: status "finish" once the user finished every task, else "start". */
    static Map<String, String> preview(Store.User u, String courseId) {
        JsonObject c = course(courseId);
        boolean all = true;
        for (JsonElement t : c.getAsJsonArray("tasks")) all &= taskFinished(u, c, t.getAsJsonObject());
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", courseId);
        m.put("title", str(c, "title"));
        m.put("status", all ? "finish" : "start");
        return m;
    }

    /** Tasks open in order: a task can be studied once every task before it is finished. */
    private static Reply courseMessage(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonObject c = course(req.param("courseid"));
        if (c == null) return Reply.fail("课程不存在");
        String id = str(c, "id");
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"title", "summary", "cover", "giveCredit"}) d.put(k, str(c, k));
        d.put("finish_num", str(c, "finish_num"));
        d.put("good_num", String.valueOf(c.get("good_num").getAsInt() + likes(courseLikes, id).size()));
        d.put("review_num", String.valueOf(reviewCount(id)));
        d.put("is_like", likes(courseLikes, id).contains(u.user_id) ? 1 : 0);
        d.put("is_collection", likes(collections, id).contains(u.user_id) ? 1 : 0);
        d.put("is_watermark", c.get("is_watermark").getAsInt());
        List<Map<String, Object>> tasks = new ArrayList<>();
        boolean open = true, all = true;
        for (JsonElement e : c.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            boolean finished = taskFinished(u, c, t);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", str(t, "id"));
            m.put("title", str(t, "title"));
            m.put("type", str(t, "type"));
            m.put("status", finished ? "finish" : taskStarted(u, c, t) ? "start" : "nostart");
            m.put("is_study", open ? 1 : 0);
            int studied = studySeconds.getOrDefault(u.user_id + ":" + id + ":" + str(t, "id"), 0);
            m.put("start", t.has("need") ? Math.max(0, t.get("need").getAsInt() - studied) : 0);
            Map<String, Object> contents = new LinkedHashMap<>();
            // a live task (broadcast1) answers its live: the row shows it as 0 not started, 1 on air, 2 over
            String live = str(t, "live");
            int liveStatus = live.isEmpty() ? 0 : LiveApi.status(live);
            contents.put("id", live.isEmpty() ? str(t, "id") : live);
            contents.put("name", t.has("name") ? str(t, "name") : str(t, "title"));
            contents.put("file", str(t, "file"));
            contents.put("status", liveStatus == 1 ? 1 : liveStatus == 3 ? 2 : 0);
            m.put("contents", contents);
            tasks.add(m);
            open = open && finished;
            all = all && finished;
        }
        d.put("task_list", tasks);
        d.put("status", all ? "finish" : "start");
        d.put("is_appraise", appraisals.containsKey(u.user_id + ":" + id) ? 1 : 2);
        return Reply.ok("成功", d);
    }

    private static Reply courseLike(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        if (course(req.param("course_id")) == null) return Reply.fail("课程不存在");
        Set<Integer> s = likes(courseLikes, req.param("course_id"));
        if ("like".equals(req.param("type"))) s.add(u.user_id);
        else s.remove(u.user_id);
        return Reply.ok("like".equals(req.param("type")) ? "点赞成功" : "已取消点赞", null);
    }

    private static Reply collection(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        if (course(req.param("course_id")) == null) return Reply.fail("课程不存在");
        Set<Integer> s = likes(collections, req.param("course_id"));
        if ("add".equals(req.param("type"))) {
            s.add(u.user_id);
            return Reply.ok("收藏成功", null);
        }
        s.remove(u.user_id);
        return Reply.ok("已取消收藏", null);
    }

    private static Reply appraise(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        String type = req.param("type");
        if (!"like".equals(type) && !"notlike".equals(type)) return Reply.fail("请选择是否喜欢这门课");
        if ("notlike".equals(type) && req.param("content").trim().isEmpty()) return Reply.fail("请输入您对课程的评价");
        Map<String, String> a = new LinkedHashMap<>();
        a.put("type", type);
        a.put("content", req.param("content"));
        appraisals.put(u.user_id + ":" + req.param("course_id"), a);
        return Reply.ok("评价成功", null);
    }

    // ---------------------------------------------------------------- comments

    private static Map<String, Object> comment(String id) {
        for (Map<String, Object> c : comments) if (c.get("id").equals(id)) return c;
        return null;
    }

    private static Map<String, Object> view(Map<String, Object> c, Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.get("id"));
        m.put("user_id", String.valueOf(c.get("user_id")));
        m.put("truename", c.get("truename"));
        m.put("head_img", "");
        m.put("content", c.get("content"));
        m.put("createdtime", c.get("createdtime"));
        Set<Integer> l = likes(commentLikes, (String) c.get("id"));
        m.put("is_like", l.contains(u.user_id) ? "1" : "2");
        m.put("rating", l.size());
        return m;
    }

    /** Newest comments first, each with its replies (oldest first) in son. */
    private static Reply reviewList(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        String courseId = req.param("courseid");
        List<Map<String, Object>> top = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Map<String, Object> c = comments.get(i);
            if (c.get("course_id").equals(courseId) && "0".equals(c.get("parent"))) top.add(c);
        }
        int page = intParam(req, "page", 1), limit = intParam(req, "limit", 10);
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(top.size(), page * limit); i++) {
            Map<String, Object> m = view(top.get(i), u);
            List<Map<String, Object>> son = new ArrayList<>();
            for (Map<String, Object> r : comments) if (r.get("parent").equals(top.get(i).get("id"))) son.add(view(r, u));
            m.put("son", son);
            data.add(m);
        }
        return Reply.ok("成功", data);
    }

    /** review_id "0" comments on the course; another id answers that comment (a reply to a reply joins its thread). */
    private static Reply addReview(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        if (course(req.param("course_id")) == null) return Reply.fail("课程不存在");
        String content = req.param("content").trim();
        if (content.isEmpty()) return Reply.fail("请输入评论内容");
        String parent = req.param("review_id").isEmpty() ? "0" : req.param("review_id");
        if (!"0".equals(parent)) {
            Map<String, Object> p = comment(parent);
            if (p == null) return Reply.fail("评论不存在");
            if (!"0".equals(p.get("parent"))) parent = (String) p.get("parent");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", String.valueOf(++nextId));
        c.put("course_id", req.param("course_id"));
        c.put("truename", u.truename);
        c.put("content", content);
        c.put("createdtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.put("parent", parent);
        c.put("user_id", u.user_id);
        comments.add(c);
        return Reply.ok("评论成功", null);
    }

    private static Reply likeReview(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        if (comment(req.param("review_id")) == null) return Reply.fail("评论不存在");
        Set<Integer> s = likes(commentLikes, req.param("review_id"));
        if ("like".equals(req.param("type"))) s.add(u.user_id);
        else s.remove(u.user_id);
        return Reply.ok("成功", null);
    }

    /** Only the author deletes; a comment goes with its replies. */
    private static Reply delReview(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Map<String, Object> c = comment(req.param("review_id"));
        if (c == null) return Reply.fail("评论不存在");
        if (!c.get("user_id").equals(u.user_id)) return Reply.fail("只能删除自己的评论");
        comments.removeIf(r -> r == c || r.get("parent").equals(c.get("id")));
        return Reply.ok("删除成功", null);
    }

    // ---------------------------------------------------------------- study time

    /** JSON body {event, scene, client_time, properties{course_id, task_id, userid, play_time, is_live}}: play_time adds up. */
    private static Reply heartbeat(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonObject p = JsonParser.parseString(req.param("properties")).getAsJsonObject();
        int seconds = p.get("play_time").getAsInt();
        String key = u.user_id + ":" + p.get("course_id").getAsString() + ":" + p.get("task_id").getAsString();
        study(u, p.get("course_id").getAsString(), () -> studySeconds.merge(key, seconds, Integer::sum));
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("user", u.user_id);
        h.put("event", req.param("event"));
        h.put("course_id", p.get("course_id").getAsString());
        h.put("task_id", p.get("task_id").getAsString());
        h.put("play_time", seconds);
        heartbeats.add(h);
        return Reply.ok("成功", null);
    }

    /** Form course_id, task_id, time (seconds) from the viewers the home screen reports: added to the same record. */
    private static Reply taskDoing(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        study(u, req.param("course_id"), () -> studySeconds.merge(u.user_id + ":" + req.param("course_id") + ":" + req.param("task_id"), Integer.parseInt(req.param("time")), Integer::sum));
        return Reply.ok("成功", null);
    }

    /** Finished on the course tab (every task) or in the online tasks (every courseware, HomeApi). */
    static boolean courseFinished(Store.User u, String courseId) {
        JsonObject c = course(courseId);
        boolean all = c != null;
        if (c != null) for (JsonElement t : c.getAsJsonArray("tasks")) all &= taskFinished(u, c, t.getAsJsonObject());
        return all || HomeApi.finishedInTasks(u, courseId);
    }

    /** A record of the course grows: if that finishes the course, its credit goes to the user once (MineApi keeps it). */
    private static void study(Store.User u, String courseId, Runnable record) {
        boolean before = courseFinished(u, courseId);
        record.run();
        String key = u.user_id + ":" + courseId;
        if (!before || !studiedAt.containsKey(key)) studiedAt.put(key, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JsonObject c = course(courseId);
        if (!before && c != null && courseFinished(u, courseId)) {
            MineApi.addCredit(u, "完成课程《" + str(c, "title") + "》", c.get("giveCredit").getAsDouble());
        }
    }

    private static Reply questionnaire(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        questionnaireViews.add(u.user_id + ":" + req.tail);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "成功");
        return Reply.status(200, o.toString());
    }

    // ---------------------------------------------------------------- course test

    private static JsonObject task(String courseId, String taskId) {
        JsonObject c = course(courseId);
        if (c == null) return null;
        for (JsonElement t : c.getAsJsonArray("tasks")) if (str(t.getAsJsonObject(), "id").equals(taskId)) return t.getAsJsonObject();
        return null;
    }

    private static int attempts(Store.User u, String taskId) {
        int n = 0;
        for (Map<String, Object> r : results.values()) if (r.get("user").equals(u.user_id) && r.get("task").equals(taskId) && r.containsKey("score")) n++;
        return n;
    }

    private static int questionCount(JsonObject paper) {
        int n = 0;
        for (String k : new String[]{"single", "multi", "judge", "fill"}) n += paper.getAsJsonArray(k).size();
        return n;
    }

    private static Reply testpaperInfo(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonObject t = task(req.param("course_id"), req.param("task_id"));
        if (t == null || !t.has("paper")) return Reply.fail("试卷不存在");
        JsonObject p = papers.get(str(t, "paper"));
        Set<Integer> passed = new HashSet<>();
        for (Map<String, Object> r : results.values()) {
            if (r.get("task").equals(str(t, "id")) && r.containsKey("score") && (int) r.get("score") >= p.get("end").getAsInt()) passed.add((Integer) r.get("user"));
        }
        Map<String, Object> d = paperInfo(p);
        d.put("finish_num", passed.size());
        int limit = p.get("test_num").getAsInt();
        List<Integer> mine = scores(u.user_id, str(t, "id"));
        d.put("is_test", limit == 0 || mine.size() < limit ? 1 : 0);
        d.put("max_score", mine.stream().max(Integer::compare).orElse(0));
        return Reply.ok("成功", d);
    }

    /** A paper's overview as the test screen shows it (the course test's and the offline training's). */
    static Map<String, Object> paperInfo(JsonObject p) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("testpapper_id", p.get("id").getAsInt());
        d.put("testpapei_name", str(p, "name"));
        d.put("content", str(p, "content"));
        d.put("description", str(p, "description"));
        d.put("rule", str(p, "rule"));
        d.put("time", p.get("time").getAsInt());
        d.put("end", p.get("end").getAsInt());
        d.put("test_num", p.get("test_num").getAsInt());
        d.put("page_num", questionCount(p));
        d.put("is_view", p.get("is_view").getAsInt());
        return d;
    }

    /** Starts an attempt: the questions without their answers, and the result id the answers come back with. */
    private static Reply getTestpaper(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        JsonObject t = task(req.param("course_id"), req.param("task_id"));
        if (t == null || !t.has("paper")) return Reply.fail("试卷不存在");
        JsonObject p = papers.get(str(t, "paper"));
        int limit = p.get("test_num").getAsInt();
        if (limit != 0 && attempts(u, str(t, "id")) >= limit) return Reply.code(300, "考试次数已经达到上限", null);
        String resultId = String.valueOf(++nextId);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user", u.user_id);
        r.put("course", req.param("course_id"));
        r.put("task", str(t, "id"));
        r.put("paper", str(p, "id"));
        results.put(resultId, r);
        return Reply.ok("成功", paper(p, resultId));
    }

    /** A paper's questions without their answers, and the result id the answers come back with. */
    static Map<String, Object> paper(JsonObject p, String resultId) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", p.get("id").getAsInt());
        d.put("result_id", resultId);
        d.put("single_choice_score", p.get("single_choice_score").getAsInt());
        d.put("choice_score", p.get("choice_score").getAsInt());
        d.put("determine_score", p.get("determine_score").getAsInt());
        d.put("fill_score", p.get("fill_score").getAsInt());
        String[][] parts = {{"single", "single_choice_qu", "single"}, {"multi", "choice_qu", "choice"}, {"judge", "determine_qu", "determine"}, {"fill", "fill_qu", "fill"}};
        for (String[] part : parts) {
            List<Map<String, Object>> qs = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray(part[0])) {
                JsonObject q = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", q.get("id").getAsInt());
                m.put("type", part[2]);
                m.put("stem", str(q, "stem"));
                m.put("choices", q.get("choices"));
                qs.add(m);
            }
            d.put(part[1], qs);
        }
        return d;
    }

    /** The user's answer to one question as sent: option numbers ("-1" or "" = not chosen), or the text of each blank. */
    private static List<String> given(JsonObject answer, JsonObject q) {
        List<String> out = new ArrayList<>();
        JsonElement a = answer.get(q.get("id").getAsString());
        if (a == null || !a.isJsonArray()) return out;
        for (JsonElement e : a.getAsJsonArray()) {
            String s = e.getAsString().trim();
            if (!s.isEmpty() && !s.equals("-1")) out.add(s);
        }
        return out;
    }

    private static boolean right(String part, JsonObject q, List<String> given) {
        JsonArray answer = q.getAsJsonArray("answer");
        if (part.equals("fill")) {
            if (given.size() != answer.size()) return false;
            for (int i = 0; i < answer.size(); i++) {
                boolean ok = false;
                for (JsonElement alt : answer.get(i).getAsJsonArray()) ok |= alt.getAsString().equals(given.get(i));
                if (!ok) return false;
            }
            return true;
        }
        Set<String> want = new HashSet<>();
        for (JsonElement e : answer) want.add(e.getAsString());
        return want.equals(new HashSet<>(given));
    }

    /** Marks answer ({question id: [values]}) against the paper; the score is the sum of the right questions' scores. */
    private static Reply submit(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Map<String, Object> r = results.get(req.param("result_id"));
        if (r == null || !r.get("user").equals(u.user_id)) return Reply.fail("考试记录不存在");
        if (r.containsKey("score")) return Reply.fail("试卷已提交");
        JsonObject p = papers.get((String) r.get("paper"));
        JsonObject answer = req.param("answer").isEmpty() ? new JsonObject() : JsonParser.parseString(req.param("answer")).getAsJsonObject();
        int score = mark(p, answer);
        study(u, (String) r.get("course"), () -> r.put("score", score));
        r.put("answer", answer.toString());
        r.put("use_time", req.param("use_time"));
        r.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "交卷成功");
        o.addProperty("score", String.valueOf(score));
        return Reply.status(200, o.toString());
    }

    /** Marks answer ({question id: [values]}) against the paper: the sum of the right questions' scores. */
    static int mark(JsonObject p, JsonObject answer) {
        int score = 0;
        String[][] parts = {{"single", "single_choice_score"}, {"multi", "choice_score"}, {"judge", "determine_score"}, {"fill", "fill_score"}};
        for (String[] part : parts) {
            for (JsonElement e : p.getAsJsonArray(part[0])) {
                if (right(part[0], e.getAsJsonObject(), given(answer, e.getAsJsonObject()))) score += p.get(part[1]).getAsInt();
            }
        }
        return score;
    }

    /** The user's handed-in attempts at a course test, newest first. */
    private static Reply records(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : results.entrySet()) {
            Map<String, Object> r = e.getValue();
            if (!r.get("user").equals(u.user_id) || !r.containsKey("score")) continue;
            if (!r.get("course").equals(req.param("course_id")) || !r.get("task").equals(req.param("task_id"))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.getKey());
            m.put("courseid", r.get("course"));
            m.put("coursetaskid", r.get("task"));
            m.put("createtime", r.get("createtime"));
            m.put("time", r.get("use_time"));
            m.put("score", String.valueOf(r.get("score")));
            m.put("is_view", papers.get((String) r.get("paper")).get("is_view").getAsString());
            all.add(0, m);
        }
        int page = intParam(req, "page", 1), limit = intParam(req, "limit", 10);
        return Reply.ok("成功", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit))));
    }

    /** One handed-in attempt: each question with the user's answer, the right answer and right/wrong. */
    private static Reply recordDetail(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Map<String, Object> r = results.get(req.param("resultid"));
        if (r == null || !r.get("user").equals(u.user_id) || !r.containsKey("score")) return Reply.fail("考试记录不存在");
        JsonObject p = papers.get((String) r.get("paper"));
        return Reply.ok("成功", review(p, JsonParser.parseString((String) r.get("answer")).getAsJsonObject()));
    }

    /** A handed-in paper: each question with the user's answer, the right answer and right/wrong. */
    static Map<String, Object> review(JsonObject p, JsonObject answer) {
        Map<String, Object> d = new LinkedHashMap<>();
        String[][] parts = {{"single", "single_choice"}, {"multi", "choice"}, {"judge", "determine"}, {"fill", "fill"}};
        for (String[] part : parts) {
            List<Map<String, Object>> qs = new ArrayList<>();
            for (JsonElement e : p.getAsJsonArray(part[0])) {
                JsonObject q = e.getAsJsonObject();
                List<String> given = given(answer, q);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", q.get("id").getAsInt());
                m.put("status", right(part[0], q, given) ? "right" : "wrong");
                m.put("type", part[1]);
                m.put("stem", str(q, "stem"));
                m.put("choices", q.get("choices"));
                m.put("user_answer", given);
                m.put("answer", q.get("answer"));
                if (part[0].equals("fill")) {
                    List<Integer> wrong = new ArrayList<>();
                    JsonArray want = q.getAsJsonArray("answer");
                    for (int i = 0; i < want.size(); i++) {
                        boolean ok = false;
                        if (i < given.size()) for (JsonElement alt : want.get(i).getAsJsonArray()) ok |= alt.getAsString().equals(given.get(i));
                        if (!ok) wrong.add(i);
                    }
                    m.put("wrong", wrong);
                }
                qs.add(m);
            }
            d.put(part[1], qs);
        }
        return d;
    }

    private static int intParam(Request req, String name, int dflt) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    // ---------------------------------------------------------------- for tests

    /** Comments on a course as "truename:content", oldest first. */
    public static List<String> commentsOf(String courseId) {
        synchronized (Store.class) {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> c : comments) if (c.get("course_id").equals(courseId)) out.add(c.get("truename") + ":" + c.get("content"));
            return out;
        }
    }

    /** A comment and its replies as "truename:content", joined with "|". */
    public static String threadOf(String commentId) {
        synchronized (Store.class) {
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> c : comments) {
                if (c.get("id").equals(commentId) || c.get("parent").equals(commentId)) {
                    b.append(b.length() == 0 ? "" : "|").append(c.get("truename")).append(':').append(c.get("content"));
                }
            }
            return b.toString();
        }
    }

    public static boolean collected(int userId, String courseId) {
        synchronized (Store.class) {
            return likes(collections, courseId).contains(userId);
        }
    }

    /** The courses a user collected, as the mine tab's collection list shows them (MineApi answers it from here). */
    static List<Map<String, Object>> collectionsOf(int userId) {
        synchronized (Store.class) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject c : courses) {
                String id = str(c, "id");
                if (!likes(collections, id).contains(userId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"id", "title", "summary", "cover", "createdTime", "finish_num"}) m.put(k, str(c, k));
                m.put("good_num", c.get("good_num").getAsInt() + likes(courseLikes, id).size());
                m.put("review_num", reviewCount(id));
                out.add(m);
            }
            return out;
        }
    }

    /** Seconds a user studied a task, summed from the heartbeats and the viewers' uploads. */
    public static int studied(int userId, String courseId, String taskId) {
        synchronized (Store.class) {
            return studySeconds.getOrDefault(userId + ":" + courseId + ":" + taskId, 0);
        }
    }

    /** Hours a user studied, from every study record (the study-time ranking reads it). */
    static double hours(int userId) {
        int seconds = 0;
        for (Map.Entry<String, Integer> e : studySeconds.entrySet()) if (e.getKey().startsWith(userId + ":")) seconds += e.getValue();
        return seconds / 3600.0;
    }

    /** The courses a user studied (on the course tab or in the online tasks): progress by the finished parts, last study. */
    static JsonArray studiedCourses(Store.User u) {
        JsonArray out = new JsonArray();
        for (JsonObject c : courses) {
            String id = str(c, "id"), at = studiedAt.get(u.user_id + ":" + id);
            if (at == null) continue;
            int done = 0, count = c.getAsJsonArray("tasks").size();
            for (JsonElement t : c.getAsJsonArray("tasks")) if (taskFinished(u, c, t.getAsJsonObject())) done++;
            double percentage = courseFinished(u, id) ? 100 : Math.max(done * 100.0 / count, HomeApi.progressInTasks(u, id));
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "title", "cover", "summary", "giveCredit"}) r.addProperty(k, str(c, k));
            r.addProperty("percentage", Math.round(percentage * 10) / 10.0);
            r.addProperty("updatetime", at);
            r.addProperty("c_status", "normal");
            out.add(r);
        }
        return out;
    }

    /** Scores of the handed-in attempts of a user at a task, oldest first. */
    public static List<Integer> scores(int userId, String taskId) {
        synchronized (Store.class) {
            List<Integer> out = new ArrayList<>();
            for (Map<String, Object> r : results.values()) {
                if (r.get("user").equals(userId) && r.get("task").equals(taskId) && r.containsKey("score")) out.add((Integer) r.get("score"));
            }
            return out;
        }
    }
}

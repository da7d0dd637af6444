// Backend stand-in (not the real backend): internal training centre - identity, student and teacher centres, study
// time, records, cloud disk, rank, sign-in location. Seeded from stubs/server/data-its.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ItsApi {

    private static JsonObject seed;
    /** Teacher accounts: user id -> {identity, org_id}. Every other user is a student of student_org. */
    private static final Map<Integer, JsonObject> teachers = new HashMap<>();
    /** Seconds watched per user and task ("user:task"), and the tasks finished. */
    private static final Map<String, Integer> watched = new HashMap<>();
    private static final Set<String> finished = new HashSet<>();
    /** Signed sessions: "user:detail". */
    private static final Set<String> signs = new HashSet<>();
    /** Calibrated sign-in position of each shop: org id -> {lat, lng}. */
    private static final Map<Integer, double[]> orgPosition = new HashMap<>();
    private static final Set<Integer> surveyJoined = new HashSet<>();
    /** What a shop has handed in for a training: "org:training" -> state (budget, score, feedback, approval, files, forms). */
    private static final Map<String, JsonObject> shopState = new HashMap<>();
    /** Cloud disk files (copied from the seed; publishing and deleting change them), members allowed to upload. */
    private static final List<JsonObject> cloud = new ArrayList<>();
    private static final Set<Integer> uploaders = new HashSet<>();
    private static final List<String> downloads = new ArrayList<>();
    private static int nextId = 9000;

    private ItsApi() {
    }

    public static void register() {
        seed = Store.seed("its");
        for (JsonElement e : seed.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            Store.User u = Store.byPhone(t.get("phone").getAsString());
            if (u == null) u = Store.addUser(t.get("phone").getAsString(), t.get("password").getAsString());
            u.truename = t.get("truename").getAsString();
            teachers.put(u.user_id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("orgs")) {
            JsonObject o = e.getAsJsonObject();
            orgPosition.put(o.get("id").getAsInt(), new double[]{o.get("lat").getAsDouble(), o.get("lng").getAsDouble()});
        }
        for (JsonElement e : seed.getAsJsonArray("cloud")) cloud.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("finished")) finished.add(e.getAsJsonObject().get("user_id").getAsInt() + ":" + e.getAsJsonObject().get("task_id").getAsInt());

        StubServer.route("/internaltraining/app/user/Identity", ItsApi::identity);
        StubServer.route("/public/conf/training", req -> {
            JsonObject d = new JsonObject();
            d.add("training_type", seed.get("training_types"));
            d.add("show_the_budget", seed.get("show_the_budget"));
            return Reply.rest(0, "ok", d);
        });
        StubServer.route("/public/conf/toprule", req -> {
            JsonObject d = new JsonObject();
            d.add("internaltraining_top", seed.get("top_rule"));
            return Reply.rest(0, "ok", d);
        });
        StubServer.route("/public/conf/upload", ItsApi::upload);
        // student centre
        StubServer.route("/internaltraining/app/research", ItsApi::survey);
        StubServer.route("/internaltraining/app/research/", ItsApi::surveyJoin);
        StubServer.route("/internaltraining/app/info/baselist", req -> studentList(req, "doing"));
        StubServer.route("/internaltraining/app/user/historyList", req -> studentList(req, "history"));
        StubServer.route("/internaltraining/app/course/detailListGroup/", ItsApi::studentDetail);
        StubServer.route("/internaltraining/app/user/historyDetail/", ItsApi::studentDetail);
        StubServer.route("/internaltraining/app/course/task/", ItsApi::task);
        StubServer.route("/internaltraining/app/heartbeat/start", ItsApi::heartbeat);
        StubServer.route("/broadcast/app/timeheart/start", ItsApi::liveBeat);
        // sign-in location
        StubServer.route("/internaltraining/app/offline/getLatLng", ItsApi::signState);
        StubServer.route("/internaltraining/managepost/offline/getLatLngToManager", ItsApi::signState);
        StubServer.route("/internaltraining/app/offline/stuSign/", ItsApi::sign);
        StubServer.route("/internaltraining/managepost/offline/managerSign", ItsApi::sign);
        StubServer.route("/internaltraining/confpost/offline/adjustSign", ItsApi::adjustSign);
        // teacher centre
        for (String who : new String[]{"confpost", "managepost"}) {
            StubServer.route("/internaltraining/" + who + "/info/baselist", req -> teacherList(req, "doing", "training_type", "training_title"));
            StubServer.route("/internaltraining/" + who + "/course/detailListGroup/", ItsApi::teacherDetail);
            StubServer.route("/internaltraining/" + who + "/info/getConfigFile/", ItsApi::configFile);
            StubServer.route("/internaltraining/" + who + "/Student/TrainingStatistics", ItsApi::statistics);
            StubServer.route("/internaltraining/" + who + "/cloud/authCould", ItsApi::members);
        }
        StubServer.route("/internaltraining/confpost/info/allbaselist", req -> teacherList(req, "history", "training_type", "training_title"));
        StubServer.route("/internaltraining/managepost/info/historylist", req -> teacherList(req, "history", "training_type", "training_title"));
        StubServer.route("/internaltraining/confpost/form/upFormDetail", ItsApi::form);
        StubServer.route("/internaltraining/managepost/form/detail", ItsApi::form);
        StubServer.route("/internaltraining/confpost/form/save", ItsApi::formSave);
        StubServer.route("/internaltraining/confpost/offline/siteFile", ItsApi::siteFile);
        StubServer.route("/internaltraining/confpost/info/removeFile", ItsApi::removeFile);
        StubServer.route("/internaltraining/confpost/info/addbudget/", req -> shopValue(req, "budget_yuan", "budget_yuan", "预算已提交"));
        StubServer.route("/internaltraining/confpost/info/scoreSubjective/", req -> shopValue(req, "score", "subjective_score", "评分成功"));
        StubServer.route("/internaltraining/confpost/info/addTrainingFeedback/", req -> shopValue(req, "training_feedback", "training_feedback", "反馈已提交"));
        StubServer.route("/internaltraining/managepost/info/approved/", ItsApi::approve);
        // cloud disk
        StubServer.route("/internaltraining/app/cloud/shopCould", req -> cloudList(req, false));
        StubServer.route("/internaltraining/app/cloud/publicCould", req -> cloudList(req, true));
        StubServer.route("/internaltraining/app/cloud/downloadlog", req -> {
            if (req.user() == null) return Reply.unauthorized();
            downloads.add(req.user().user_id + ":" + req.param("cloud_id"));
            return Reply.rest(0, "ok", null);
        });
        StubServer.route("/internaltraining/confpost/cloud/publiced/", req -> cloudChange(req, false));
        StubServer.route("/internaltraining/confpost/cloud/delete/", req -> cloudChange(req, true));
        // rank
        StubServer.route("/internaltraining/app/top/topDays", ItsApi::topDays);
        StubServer.route("/internaltraining/app/top", ItsApi::top);
    }

    // ---------------------------------------------------------------- who is asking

    static String identityOf(Store.User u) {
        JsonObject t = teachers.get(u.user_id);
        return t == null ? "app" : t.get("identity").getAsString();
    }

    private static int orgOf(Store.User u) {
        JsonObject t = teachers.get(u.user_id);
        return t == null ? seed.get("student_org").getAsInt() : t.get("org_id").getAsInt();
    }

    private static JsonObject org(int id) {
        for (JsonElement e : seed.getAsJsonArray("orgs")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** A teacher path (/internaltraining/confpost/.. or /managepost/..) needs that identity. */
    private static boolean allowed(Request req, Store.User u) {
        String id = identityOf(u);
        if (req.path.startsWith("/internaltraining/confpost/")) return id.equals("confpost");
        if (req.path.startsWith("/internaltraining/managepost/")) return id.equals("managepost");
        return true;
    }

    private static Reply identity(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonObject d = new JsonObject();
        d.addProperty("identity", identityOf(u));
        return Reply.rest(0, "ok", d);
    }

    private static JsonObject training(int id) {
        for (JsonElement e : seed.getAsJsonArray("trainings")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static int intParam(Request req, String name, int def) {
        try {
            return req.param(name).isEmpty() ? def : (int) Double.parseDouble(req.param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** One page of a list: page (from 1) and per_page (default 15). */
    private static <T> List<T> page(Request req, List<T> all) {
        int page = Math.max(1, intParam(req, "page", 1));
        int per = Math.max(1, intParam(req, "per_page", 15));
        return Store.slice(all, page, per);
    }

    // ---------------------------------------------------------------- lists and details

    /** Trainings of a status, filtered by type (typeKey), title keyword (titleKey) and a day inside the period. */
    private static List<JsonObject> trainings(Request req, String status, String typeKey, String titleKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("trainings")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("status").getAsString().equals(status)) continue;
            String type = req.param(typeKey);
            if (!type.isEmpty() && !type.equals(t.get("training_type").getAsString())) continue;
            if (!req.param(titleKey).isEmpty() && !t.get("title").getAsString().contains(req.param(titleKey))) continue;
            String day = req.param("day");
            if (!day.isEmpty() && (day.compareTo(t.get("starttime").getAsString()) < 0 || day.compareTo(t.get("endtime").getAsString()) > 0)) continue;
            out.add(t);
        }
        return out;
    }

    private static JsonObject row(JsonObject t) {
        JsonObject r = new JsonObject();
        r.add("id", t.get("id"));
        r.add("title", t.get("title"));
        int type = t.get("training_type").getAsInt();
        r.add("type_title", seed.getAsJsonArray("training_types").get(type - 1).getAsJsonObject().get("title"));
        r.add("starttime_2", t.get("starttime"));
        r.add("endtime_2", t.get("endtime"));
        return r;
    }

    /** Current trainings, or the past ones the user took part in (finished a task, signed a session, sat the exam). */
    private static Reply studentList(Request req, String status) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        // the student record query names its parameters tranining_type / tranining_title
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : trainings(req, status, "tranining_type", "tranining_title")) if (status.equals("doing") || tookPart(u, t)) mine.add(t);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : page(req, mine)) rows.add(row(t));
        return Reply.rest(0, "ok", rows);
    }

    private static boolean tookPart(Store.User u, JsonObject t) {
        for (JsonElement c : t.getAsJsonArray("online_course")) {
            for (JsonElement task : c.getAsJsonObject().getAsJsonArray("online_task_list")) {
                if (finished.contains(u.user_id + ":" + task.getAsJsonObject().get("id").getAsInt())) return true;
            }
        }
        for (String kind : new String[]{"offline_training", "offline_exam"}) {
            for (JsonElement e : t.getAsJsonArray(kind)) if (signs.contains(u.user_id + ":" + e.getAsJsonObject().get("id").getAsInt())) return true;
        }
        for (JsonElement e : t.getAsJsonArray("online_exam")) {
            if (!ExamApi.examResultsOf(u.user_id, e.getAsJsonObject().getAsJsonObject("exam").get("id").getAsInt()).isEmpty()) return true;
        }
        return false;
    }

    private static Reply teacherList(Request req, String status, String typeKey, String titleKey) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : page(req, trainings(req, status, typeKey, titleKey))) {
            JsonObject r = row(t);
            JsonArray posts = new JsonArray();
            for (JsonElement p : t.getAsJsonArray("posts")) {
                JsonObject post = p.getAsJsonObject().deepCopy();
                post.add("training_id", t.get("id"));
                posts.add(post);
            }
            r.add("training_post_arr", posts);
            rows.add(r);
        }
        return Reply.rest(0, "ok", rows);
    }

    /** The detail of one training: courses with their tasks, exams, offline sessions (with this user's state). */
    private static JsonObject detail(JsonObject t, Store.User u) {
        int tid = t.get("id").getAsInt();
        JsonObject d = new JsonObject();
        JsonArray courses = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("online_course")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.addProperty("training_id", tid);
            o.add("detail_title", c.get("detail_title"));
            JsonArray tasks = new JsonArray();
            boolean all = true;
            for (JsonElement te : c.getAsJsonArray("online_task_list")) {
                JsonObject task = te.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.add("id", task.get("id"));
                x.addProperty("training_id", tid);
                x.addProperty("detail_id", c.get("id").getAsString());
                x.add("resource_id", task.has("resource_id") ? task.get("resource_id") : task.get("id"));
                x.add("title", task.get("title"));
                x.add("type", task.get("type"));
                x.add("resource_url", task.get("resource_url"));
                boolean done = finished.contains(u.user_id + ":" + task.get("id").getAsInt());
                all &= done;
                x.addProperty("finish_status", done ? 2 : 1);
                tasks.add(x);
            }
            o.addProperty("finish_status", all ? 2 : 1);
            o.add("online_task_list", tasks);
            courses.add(o);
        }
        d.add("online_course", courses);
        JsonArray exams = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("online_exam")) {
            JsonObject x = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", x.get("id"));
            o.addProperty("training_id", tid);
            o.add("detail_title", x.get("detail_title"));
            JsonObject data = x.getAsJsonObject("exam").deepCopy();
            data.addProperty("training_id", tid);
            for (Map.Entry<String, JsonElement> p : ExamApi.passState(data.get("id").getAsInt(), u.user_id).entrySet()) data.add(p.getKey(), p.getValue());
            o.add("online_exam_data", data);
            exams.add(o);
        }
        d.add("online_exam", exams);
        String site = org(orgOf(u)).get("name").getAsString();
        for (String kind : new String[]{"offline_training", "offline_exam"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : t.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("training_id", tid);
                o.addProperty("detail_site", site);
                o.addProperty("sign_finish_status", signs.contains(u.user_id + ":" + o.get("id").getAsInt()) ? 2 : 1);
                list.add(o);
            }
            d.add(kind, list);
        }
        return d;
    }

    private static int tailId(Request req) {
        try {
            return Integer.parseInt(req.tail);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Reply studentDetail(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonObject t = training(tailId(req));
        if (t == null) return Reply.rest(404, "培训不存在", null);
        return Reply.rest(0, "ok", detail(t, u));
    }

    /** The teacher sees the detail of one post: the post must belong to the training. */
    private static Reply teacherDetail(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        JsonObject t = training(tailId(req));
        if (t == null) return Reply.rest(404, "培训不存在", null);
        boolean known = false;
        for (JsonElement p : t.getAsJsonArray("posts")) known |= p.getAsJsonObject().get("post_id").getAsString().equals(req.param("post_id"));
        if (!known) return Reply.rest(404, "岗位不存在", null);
        return Reply.rest(0, "ok", detail(t, u));
    }

    // ---------------------------------------------------------------- survey and study time

    private static Reply survey(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonObject s = seed.getAsJsonObject("survey").deepCopy();
        // a joined survey no longer shows
        if (surveyJoined.contains(u.user_id)) s.addProperty("is_show", 0);
        return Reply.rest(0, "ok", s);
    }

    private static Reply surveyJoin(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (tailId(req) != seed.getAsJsonObject("survey").get("id").getAsInt()) return Reply.rest(404, "调研不存在", null);
        surveyJoined.add(u.user_id);
        return Reply.rest(0, "参与成功", null);
    }

    static JsonObject task(int id) {
        for (JsonElement e : seed.getAsJsonArray("trainings")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("online_course")) {
                for (JsonElement t : c.getAsJsonObject().getAsJsonArray("online_task_list")) {
                    if (t.getAsJsonObject().get("id").getAsInt() == id) return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static Reply task(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonObject task = task(tailId(req));
        if (task == null) return Reply.rest(404, "任务不存在", null);
        String key = u.user_id + ":" + task.get("id").getAsInt();
        JsonObject d = new JsonObject();
        d.add("id", task.get("id"));
        d.add("title", task.get("title"));
        d.add("resource_url", task.get("resource_url"));
        JsonObject w = new JsonObject();
        w.addProperty("status", finished.contains(key) ? "finish" : "start");
        w.add("fintime", task.get("fintime"));
        w.addProperty("watch_time", watched.getOrDefault(key, 0));
        d.add("user_watch", w);
        return Reply.rest(0, "ok", d);
    }

    /** The study-time beat: "task" adds the 30 s since the last beat; a task is finished once fintime is reached. */
    private static Reply heartbeat(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonObject task = task(intParam(req, "training_task_id", -1));
        if (task == null) return Reply.rest(404, "任务不存在", null);
        String key = u.user_id + ":" + task.get("id").getAsInt();
        String event = req.param("event");
        if (event.equals("task")) {
            int seconds = watched.getOrDefault(key, 0) + 30;
            watched.put(key, seconds);
            if (seconds >= task.get("fintime").getAsInt()) finished.add(key);
        } else if (!event.equals("task_start") && !event.equals("task_out")) {
            return Reply.rest(400, "参数错误", null);
        }
        return Reply.rest(0, "ok", null);
    }

    /** The beat of an internal-training live (type internaltraining, type_id = the task): counts as study time. */
    private static Reply liveBeat(Request req) {
        if (!req.param("type").equals("internaltraining")) return Reply.rest(400, "参数错误", null);
        req.params.put("training_task_id", req.param("type_id"));
        return heartbeat(req);
    }

    /** A task the user has done (a test paper passed). */
    static void finish(int userId, int taskId) {
        finished.add(userId + ":" + taskId);
    }

    /** For tests: seconds a user has studied a task. */
    public static int watchedSeconds(int userId, int taskId) {
        synchronized (Store.class) {
            return watched.getOrDefault(userId + ":" + taskId, 0);
        }
    }

    // ---------------------------------------------------------------- sign-in location

    private static JsonObject offlineSession(int trainingId, int detailId) {
        JsonObject t = training(trainingId);
        if (t == null) return null;
        for (String kind : new String[]{"offline_training", "offline_exam"}) {
            for (JsonElement e : t.getAsJsonArray(kind)) if (e.getAsJsonObject().get("id").getAsInt() == detailId) return e.getAsJsonObject();
        }
        return null;
    }

    private static Reply signState(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        if (offlineSession(intParam(req, "training_id", -1), intParam(req, "detail_id", -1)) == null) return Reply.rest(404, "培训不存在", null);
        double[] pos = orgPosition.get(orgOf(u));
        JsonObject d = new JsonObject();
        d.addProperty("is_sign", signs.contains(u.user_id + ":" + intParam(req, "detail_id", -1)) ? 1 : 0);
        d.addProperty("lat", String.valueOf(pos[0]));
        d.addProperty("lng", String.valueOf(pos[1]));
        JsonArray info = new JsonArray();
        JsonObject me = new JsonObject();
        me.addProperty("avatar", "");
        me.addProperty("postname", u.truename);
        info.add(me);
        d.add("user_info", info);
        return Reply.rest(0, "ok", d);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Signs the user in when the posted position is within sign_radius metres of the shop. */
    private static Reply sign(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        int trainingId = req.path.startsWith("/internaltraining/app/") ? tailId(req) : intParam(req, "training_id", -1);
        int detailId = intParam(req, "detail_id", -1);
        if (offlineSession(trainingId, detailId) == null) return Reply.rest(404, "培训不存在", null);
        if (signs.contains(u.user_id + ":" + detailId)) return Reply.rest(1, "已打卡", null);
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(req.param("lat"));
            lng = Double.parseDouble(req.param("lng"));
        } catch (NumberFormatException e) {
            return Reply.rest(400, "定位失败", null);
        }
        double[] pos = orgPosition.get(orgOf(u));
        if (distance(lat, lng, pos[0], pos[1]) > seed.get("sign_radius").getAsDouble()) return Reply.rest(1, "不在打卡范围内", null);
        signs.add(u.user_id + ":" + detailId);
        return Reply.rest(0, "打卡成功", null);
    }

    /** The shop manager sets the shop's sign-in position to where he stands. */
    private static Reply adjustSign(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        try {
            orgPosition.put(orgOf(u), new double[]{Double.parseDouble(req.param("lat")), Double.parseDouble(req.param("lng"))});
        } catch (NumberFormatException e) {
            return Reply.rest(400, "定位失败", null);
        }
        return Reply.rest(0, "定位校准成功", null);
    }

    /** For tests: whether a user has signed in to an offline session. */
    public static boolean signed(int userId, int detailId) {
        synchronized (Store.class) {
            return signs.contains(userId + ":" + detailId);
        }
    }

    /** For tests: the sign-in position of a shop. */
    public static double[] orgPosition(int orgId) {
        synchronized (Store.class) {
            return orgPosition.get(orgId).clone();
        }
    }

    // ---------------------------------------------------------------- teacher: hand-ins of a shop

    private static JsonObject shop(int org, int training) {
        return shopState.computeIfAbsent(org + ":" + training, k -> {
            JsonObject s = new JsonObject();
            s.addProperty("budget_yuan", "");
            s.addProperty("subjective_score", 0);
            s.addProperty("training_feedback", "");
            s.addProperty("approval", 0);
            s.add("files", new JsonObject());
            s.add("forms", new JsonObject());
            return s;
        });
    }

    private static JsonObject configItem(JsonObject t, int upfileId) {
        for (JsonElement e : t.getAsJsonArray("config_files")) if (e.getAsJsonObject().get("id").getAsInt() == upfileId) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray files(JsonObject shop, int upfileId) {
        JsonObject all = shop.getAsJsonObject("files");
        if (!all.has(String.valueOf(upfileId))) all.add(String.valueOf(upfileId), new JsonArray());
        return all.getAsJsonArray(String.valueOf(upfileId));
    }

    private static boolean handedIn(JsonObject shop, JsonObject item) {
        int id = item.get("id").getAsInt();
        return item.get("type").getAsInt() == 3 ? shop.getAsJsonObject("forms").has(String.valueOf(id)) : files(shop, id).size() > 0;
    }

    /** The shop of the user: its hand-ins per config item, the training's settings and materials. */
    private static Reply configFile(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        JsonObject t = training(tailId(req));
        if (t == null) return Reply.rest(404, "培训不存在", null);
        JsonObject shop = shop(orgOf(u), t.get("id").getAsInt());
        JsonArray data = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("config_files")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "type", "title", "detail", "num"}) o.add(k, c.get(k));
            o.add("training_id", t.get("id"));
            o.addProperty("is_upload", handedIn(shop, c) ? 1 : 0);
            o.addProperty("is_out_upfile_time", 0);
            o.addProperty("org_upfile_log_id", 0);
            JsonArray example = new JsonArray();
            for (JsonElement x : c.getAsJsonArray("example")) {
                JsonObject ex = x.getAsJsonObject().deepCopy();
                ex.addProperty("is_example", 1);
                example.add(ex);
            }
            o.add("example_resource_info", example);
            o.add("org_upfile_resource_info", files(shop, c.get("id").getAsInt()).deepCopy());
            data.add(o);
        }
        JsonObject trainingData = new JsonObject();
        trainingData.add("is_subjective", t.get("is_subjective"));
        trainingData.add("subjective_score", shop.get("subjective_score"));
        trainingData.add("training_feedback", shop.get("training_feedback"));
        trainingData.add("budget_yuan", shop.get("budget_yuan"));
        JsonObject orgData = new JsonObject();
        // 1: hand-ins complete, waiting for the manager; 2: decided (can be revoked); 0: nothing to decide yet
        int approval = shop.get("approval").getAsInt();
        boolean complete = true;
        for (JsonElement e : t.getAsJsonArray("config_files")) complete &= handedIn(shop, e.getAsJsonObject());
        orgData.addProperty("show_manager_btn", approval != 0 ? 2 : (complete ? 1 : 0));
        trainingData.add("org_training_data", orgData);
        JsonObject meta = new JsonObject();
        meta.add("training_data", trainingData);
        meta.add("material_data", t.get("materials"));
        JsonObject o = new JsonObject();
        o.addProperty("error_code", 0);
        o.addProperty("message", "ok");
        o.add("data", data);
        o.add("meta", meta);
        return Reply.status(200, o.toString());
    }

    private static Reply shopValue(Request req, String param, String key, String message) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        JsonObject t = training(tailId(req));
        if (t == null) return Reply.rest(404, "培训不存在", null);
        String value = req.param(param).trim();
        if (value.isEmpty()) return Reply.rest(400, "请填写内容", null);
        JsonObject shop = shop(orgOf(u), t.get("id").getAsInt());
        if (key.equals("subjective_score")) {
            int score = (int) Double.parseDouble(value);
            if (score < 1 || score > 5) return Reply.rest(400, "评分为1到5分", null);
            shop.addProperty(key, score);
        } else if (key.equals("budget_yuan")) {
            try {
                if (Double.parseDouble(value) < 0) return Reply.rest(400, "预算不能为负", null);
            } catch (NumberFormatException e) {
                return Reply.rest(400, "请输入金额", null);
            }
            shop.addProperty(key, value);
        } else {
            shop.addProperty(key, value);
        }
        return Reply.rest(0, message, null);
    }

    /** The manager passes (1) or refuses/revokes (0) the hand-ins of his shop. */
    private static Reply approve(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        JsonObject t = training(tailId(req));
        if (t == null) return Reply.rest(404, "培训不存在", null);
        JsonObject shop = shop(orgOf(u), t.get("id").getAsInt());
        boolean pass = req.param("is_pass").equals("1");
        if (shop.get("approval").getAsInt() != 0) {
            shop.addProperty("approval", 0);
            return Reply.rest(0, "已撤销", null);
        }
        shop.addProperty("approval", pass ? 1 : 2);
        return Reply.rest(0, pass ? "审核通过" : "已驳回", null);
    }

    private static Reply form(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        JsonObject t = training(intParam(req, "training_id", -1));
        JsonObject item = t == null ? null : configItem(t, intParam(req, "upfile_id", -1));
        if (item == null || item.get("type").getAsInt() != 3) return Reply.rest(404, "表单不存在", null);
        JsonObject saved = shop(orgOf(u), t.get("id").getAsInt()).getAsJsonObject("forms").getAsJsonObject(item.get("id").getAsString());
        JsonArray content = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("value", saved != null && saved.has(f.get("id").getAsString()) ? saved.get(f.get("id").getAsString()).getAsString() : "");
            content.add(f);
        }
        JsonObject d = new JsonObject();
        d.add("title", item.get("title"));
        d.add("content", content);
        return Reply.rest(0, "ok", d);
    }

    /** form_content: [{id, type, field, value}, ...]; every field of the form needs a value. */
    private static Reply formSave(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        JsonObject t = training(intParam(req, "training_id", -1));
        JsonObject item = t == null ? null : configItem(t, intParam(req, "upfile_id", -1));
        if (item == null || item.get("type").getAsInt() != 3) return Reply.rest(404, "表单不存在", null);
        JsonObject values = new JsonObject();
        try {
            for (JsonElement e : JsonParser.parseString(req.param("form_content")).getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                values.addProperty(f.get("id").getAsString(), f.get("value").getAsString());
            }
        } catch (RuntimeException e) {
            return Reply.rest(400, "表单格式错误", null);
        }
        for (JsonElement e : item.getAsJsonArray("fields")) {
            JsonObject f = e.getAsJsonObject();
            String id = f.get("id").getAsString();
            if (!values.has(id) || values.get(id).getAsString().trim().isEmpty()) return Reply.rest(400, "请填写" + f.get("field").getAsString(), null);
        }
        shop(orgOf(u), t.get("id").getAsInt()).getAsJsonObject("forms").add(item.get("id").getAsString(), values);
        return Reply.rest(0, "提交成功", null);
    }

    /** A public upload (multipart "file"): kept and answered with its address. */
    private static Reply upload(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        byte[] bytes = null;
        String name = "";
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            bytes = f.getValue();
            name = req.param(f.getKey());
        }
        if (bytes == null) return Reply.rest(400, "请选择文件", null);
        String path = Store.keepFile("/its/uploads/", name, bytes);
        JsonObject d = new JsonObject();
        d.addProperty("url", "https://file.learning.example" + path);
        return Reply.rest(0, "上传成功", d);
    }

    /** Adds an uploaded picture to a picture item of the shop, up to the item's num. */
    private static Reply siteFile(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        JsonObject t = training(intParam(req, "training_id", -1));
        JsonObject item = t == null ? null : configItem(t, intParam(req, "upfile_id", -1));
        if (item == null) return Reply.rest(404, "配置不存在", null);
        if (req.param("file").isEmpty()) return Reply.rest(400, "请上传文件", null);
        JsonArray list = files(shop(orgOf(u), t.get("id").getAsInt()), item.get("id").getAsInt());
        if (list.size() >= item.get("num").getAsInt()) return Reply.rest(400, "已达上传数量", null);
        JsonObject f = new JsonObject();
        f.addProperty("id", ++nextId);
        f.addProperty("type", 5);
        f.addProperty("url", req.param("file"));
        f.addProperty("is_example", 0);
        list.add(f);
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(nextId));
        return Reply.rest(0, "上传成功", d);
    }

    private static Reply removeFile(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        JsonObject t = training(intParam(req, "training_id", -1));
        if (t == null) return Reply.rest(404, "培训不存在", null);
        String id = req.param("upfile_log_id");
        for (Map.Entry<String, JsonElement> e : shop(orgOf(u), t.get("id").getAsInt()).getAsJsonObject("files").entrySet()) {
            JsonArray list = e.getValue().getAsJsonArray();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                    list.remove(i);
                    return Reply.rest(0, "删除成功", null);
                }
            }
        }
        return Reply.rest(404, "文件不存在", null);
    }

    /** For tests: what a shop has handed in for a training. */
    public static JsonObject shopState(int org, int training) {
        synchronized (Store.class) {
            return shop(org, training).deepCopy();
        }
    }

    /** Per student of the shop: whether every online task of the training is finished. */
    private static Reply statistics(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        JsonObject t = training(intParam(req, "training_id", -1));
        if (t == null) return Reply.rest(404, "培训不存在", null);
        List<JsonArray> rows = new ArrayList<>();
        for (Store.User s : Store.users) {
            if (teachers.containsKey(s.user_id) || !s.activated) continue;
            int done = 0;
            int all = 0;
            for (JsonElement c : t.getAsJsonArray("online_course")) {
                for (JsonElement task : c.getAsJsonObject().getAsJsonArray("online_task_list")) {
                    all++;
                    if (finished.contains(s.user_id + ":" + task.getAsJsonObject().get("id").getAsInt())) done++;
                }
            }
            JsonArray r = new JsonArray();
            r.add(s.truename);
            r.add(done + "/" + all);
            r.add(done == all ? "已完成!-!#52C41A" : "未完成!-!#F7B500");
            rows.add(r);
        }
        JsonObject d = new JsonObject();
        d.add("title", t.get("title"));
        d.addProperty("date", t.get("starttime").getAsString() + " 至 " + t.get("endtime").getAsString());
        JsonArray columns = new JsonArray();
        columns.add("姓名");
        columns.add("学习进度");
        columns.add("完成情况");
        d.add("columns", columns);
        JsonArray list = new JsonArray();
        for (JsonArray r : page(req, rows)) list.add(r);
        d.add("list", list);
        return Reply.rest(0, "ok", d);
    }

    // ---------------------------------------------------------------- cloud disk

    private static JsonObject cloudRow(JsonObject f) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "title", "resource_url", "resource_type", "truename"}) r.add(k, f.get(k));
        r.add("created_at_1", f.get("created_at"));
        r.addProperty("public_at_2", f.has("public_at") ? f.get("public_at").getAsString() : "");
        r.add("org_name", org(f.get("org_id").getAsInt()).get("name"));
        return r;
    }

    /** Files of the user's shop, or the files every shop has made public; title filters by keyword. */
    private static Reply cloudList(Request req, boolean isPublic) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : cloud) {
            if (isPublic ? f.get("is_public").getAsInt() != 1 : f.get("org_id").getAsInt() != orgOf(u)) continue;
            if (!req.param("title").isEmpty() && !f.get("title").getAsString().contains(req.param("title"))) continue;
            rows.add(cloudRow(f));
        }
        return Reply.rest(0, "ok", page(req, rows));
    }

    private static Reply cloudChange(Request req, boolean delete) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        for (JsonObject f : cloud) {
            if (f.get("id").getAsInt() != tailId(req)) continue;
            if (f.get("org_id").getAsInt() != orgOf(u)) return Reply.rest(403, "没有权限", null);
            if (delete) {
                cloud.remove(f);
                return Reply.rest(0, "删除成功", null);
            }
            f.addProperty("is_public", 1);
            f.addProperty("public_at", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            return Reply.rest(0, "公开成功", null);
        }
        return Reply.rest(404, "文件不存在", null);
    }

    /** GET: the shop's students and whether each may upload; POST created_user_id (shop manager only): toggles it. */
    private static Reply members(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!allowed(req, u)) return Reply.rest(403, "没有权限", null);
        if (req.method.equals("POST")) {
            int id = intParam(req, "created_user_id", -1);
            Store.User m = null;
            for (Store.User s : Store.users) if (s.user_id == id && !teachers.containsKey(id)) m = s;
            if (m == null) return Reply.rest(404, "成员不存在", null);
            if (!uploaders.remove(id)) {
                uploaders.add(id);
                return Reply.rest(0, "已开启上传权限", null);
            }
            return Reply.rest(0, "已关闭上传权限", null);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.User s : Store.users) {
            if (teachers.containsKey(s.user_id) || !s.activated) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", s.user_id);
            r.put("truename", s.truename);
            r.put("is_upload", uploaders.contains(s.user_id) ? 1 : 0);
            rows.add(r);
        }
        return Reply.rest(0, "ok", rows);
    }

    /** For tests: whether a member may upload to the shop's cloud disk. */
    public static boolean mayUpload(int userId) {
        synchronized (Store.class) {
            return uploaders.contains(userId);
        }
    }

    // ---------------------------------------------------------------- rank

    private static JsonArray periods(String dayType) {
        JsonObject rank = seed.getAsJsonObject("rank");
        return rank.has(dayType) ? rank.getAsJsonArray(dayType) : null;
    }

    private static Reply topDays(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        JsonArray periods = periods(req.param("day_type"));
        if (periods == null) return Reply.rest(400, "参数错误", null);
        JsonArray out = new JsonArray();
        for (JsonElement e : periods) {
            JsonObject p = new JsonObject();
            for (String k : new String[]{"day", "year", "month", "quarter"}) p.add(k, e.getAsJsonObject().get(k));
            out.add(p);
        }
        return Reply.rest(0, "ok", out);
    }

    /** Shops of one period sorted by score: all=1 the whole list, else the top 3 (red) and the bottom 3 (black). */
    private static Reply top(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        JsonArray periods = periods(req.param("day_type"));
        if (periods == null) return Reply.rest(400, "参数错误", null);
        JsonObject period = null;
        for (JsonElement e : periods) if (e.getAsJsonObject().get("day").getAsString().equals(req.param("day"))) period = e.getAsJsonObject();
        if (period == null) return Reply.rest(404, "暂无榜单", null);
        List<JsonObject> rows = new ArrayList<>();
        Set<Integer> isNew = new HashSet<>();
        for (JsonElement n : period.getAsJsonArray("new")) isNew.add(n.getAsInt());
        for (Map.Entry<String, JsonElement> s : period.getAsJsonObject("scores").entrySet()) {
            JsonObject o = org(Integer.parseInt(s.getKey()));
            JsonObject r = new JsonObject();
            r.add("day", period.get("day"));
            r.addProperty("day_type", req.param("day_type"));
            r.addProperty("is_new", isNew.contains(o.get("id").getAsInt()) ? 1 : 0);
            r.add("org_id", o.get("id"));
            r.add("org_name", o.get("name"));
            r.add("regional_org_name", o.get("regional"));
            r.addProperty("score", String.valueOf(s.getValue().getAsDouble()));
            r.add("truename", o.get("manager"));
            rows.add(r);
        }
        rows.sort((a, b) -> Double.compare(Double.parseDouble(b.get("score").getAsString()), Double.parseDouble(a.get("score").getAsString())));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("sort", i + 1);
        JsonObject d = new JsonObject();
        for (JsonObject r : rows) if (r.get("org_id").getAsInt() == orgOf(u)) d.add("my", r);
        JsonArray all = new JsonArray();
        JsonArray red = new JsonArray();
        JsonArray black = new JsonArray();
        if (req.param("all").equals("1")) {
            for (JsonObject r : rows) all.add(r);
        } else {
            for (int i = 0; i < Math.min(3, rows.size()); i++) red.add(rows.get(i));
            for (int i = rows.size() - 1; i >= Math.max(0, rows.size() - 3); i--) black.add(rows.get(i));
        }
        d.add("all", all);
        d.add("red", red);
        d.add("black", black);
        return Reply.rest(0, "ok", d);
    }
}

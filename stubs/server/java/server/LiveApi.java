// Backend stand-in (not the real backend): live classes (list, room, chat, questions, sign-in, raise hand, gifts)
// and the one-to-one / group chat profiles, and the IM accounts that the Hyphenate stand-in (stubs/java) signs in with.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LiveApi {

    /** One live room: its seed and what happened in it. */
    static final class Live {
        JsonObject seed;
        int raisehand;
        boolean allForbidden;
        final Set<String> viewers = new LinkedHashSet<>();
        final Set<String> everViewers = new LinkedHashSet<>();
        final Set<String> forbidden = new LinkedHashSet<>();
        final Set<String> hands = new LinkedHashSet<>();
        final Set<String> speakers = new LinkedHashSet<>();
        final List<JsonObject> talks = new ArrayList<>();
        final List<JsonObject> questions = new ArrayList<>();
        final List<SignIn> signIns = new ArrayList<>();
        final List<JsonObject> links = new ArrayList<>();
        /** Watch-time heartbeats: phone, event. */
        final List<String> heartbeats = new ArrayList<>();
    }

    static final class SignIn {
        int id;
        String title;
        int length;
        long start;
        int all;
        final Set<String> signed = new LinkedHashSet<>();
    }

    private static JsonObject seed;
    private static final Map<String, Live> lives = new LinkedHashMap<>();
    /** Free gifts used and points spent, by phone. */
    private static final Map<String, Map<Integer, Integer>> giftsUsed = new HashMap<>();
    private static final Map<String, Integer> points = new HashMap<>();
    /** Do-not-disturb settings, by phone: other user ids and group ids. */
    private static final Map<String, Set<String>> singleNodisturb = new HashMap<>();
    private static final Map<String, Set<String>> groupNodisturb = new HashMap<>();
    /** IM accounts: user name -> password. */
    private static final Map<String, String> imAccounts = new HashMap<>();
    private static int nextId = 1;

    private LiveApi() {
    }

    public static void register() {
        seed = Store.seed("live");
        synchronized (Store.class) {
            lives.clear();
            for (JsonElement e : seed.getAsJsonArray("lives")) {
                Live l = new Live();
                l.seed = e.getAsJsonObject();
                l.raisehand = l.seed.get("raisehand").getAsInt();
                for (JsonElement t : l.seed.getAsJsonArray("talks")) l.talks.add(t.getAsJsonObject().deepCopy());
                for (JsonElement q : l.seed.getAsJsonArray("questions")) {
                    JsonObject o = q.getAsJsonObject().deepCopy();
                    o.addProperty("id", nextId++);
                    l.questions.add(o);
                }
                lives.put(l.seed.get("id").getAsString(), l);
            }
        }
        StubServer.route("/course/app/CourseChannel/getCourseLiveList", LiveApi::liveList);
        StubServer.route("/broadcast/index/live_status", LiveApi::liveStatus);
        StubServer.route("/broadcast/index/ease_live_info", LiveApi::liveInfo);
        StubServer.route("/broadcast/index/ease_live_user", LiveApi::imUser);
        StubServer.route("/im/login", LiveApi::imLogin);
        StubServer.route("/broadcast/index/ease_notice", req -> withLive(req, "id", (u, l) -> Reply.ok("成功", l.seed.get("notice").getAsString())));
        StubServer.route("/broadcast/index/ease_live_myforbidden", LiveApi::myForbidden);
        StubServer.route("/broadcast/index/ease_live_checkmsg", LiveApi::checkMsg);
        StubServer.route("/broadcast/index/ease_live_talk", LiveApi::talk);
        StubServer.route("/broadcast/index/ease_live_gettalk", req -> withLive(req, "id", (u, l) -> Reply.ok("成功", l.talks)));
        StubServer.route("/broadcast/index/ease_question_list", LiveApi::questionList);
        StubServer.route("/broadcast/index/ease_question", LiveApi::ask);
        StubServer.route("/broadcast/index/ease_live_getuser", LiveApi::getUser);
        StubServer.route("/broadcast/index/ease_live_link", req -> withLive(req, "id", (u, l) -> {
            l.links.add(params(req, "start", "end", "tel", "teacher", "uniqueness"));
            return Reply.ok("记录成功", null);
        }));
        StubServer.route("/broadcast/LiveHeartbeat/heartbeat", req -> withLive(req, "live_id", (u, l) -> {
            l.heartbeats.add(u.phone + " " + req.param("event"));
            return Reply.ok("成功", null);
        }));
        StubServer.route("/broadcast/playback/live_info", LiveApi::playbackInfo);
        StubServer.route("/broadcast/index/ease_live_chatroomslist", LiveApi::members);
        StubServer.route("/broadcast/index/ease_live_useforbidden", LiveApi::forbidOne);
        StubServer.route("/broadcast/index/ease_live_forbidden", LiveApi::forbidAll);
        StubServer.route("/broadcast/index/ease_live_goraisehand", LiveApi::hands);
        StubServer.route("/broadcast/index/ease_live_raisehand", LiveApi::allowHands);
        StubServer.route("/broadcast/index/ease_live_speaker", LiveApi::speaker);
        StubServer.route("/broadcast/index/ease_live_sign", LiveApi::startSignIn);
        StubServer.route("/broadcast/index/ease_live_signlist", LiveApi::signInList);
        StubServer.route("/broadcast/index/ease_live_sign_in", LiveApi::signIn);
        StubServer.route("/broadcast/app/LiveGift/getgiftList", LiveApi::giftList);
        StubServer.route("/broadcast/app/LiveGift/giveliveGift", LiveApi::giveGift);
        StubServer.route("/auth/app/search", LiveApi::chatUser);
        StubServer.route("/app/ImController/registerEasemobUser", LiveApi::registerImUser);
        StubServer.route("/app/ImController/getImUserInfo", LiveApi::chatUserDetail);
        StubServer.route("/app/ImController/SingleNodisturb", req -> nodisturb(req, singleNodisturb, "user_id"));
        StubServer.route("/app/ImController/getGrroupUserList", LiveApi::groupMembers);
        StubServer.route("/app/ImController/GroupNodisturb", req -> nodisturb(req, groupNodisturb, "gid"));
    }

    interface LiveCall {
        Reply run(Store.User u, Live l);
    }

    /** Signed-in user and the live named by the parameter, under the store lock. */
    private static Reply withLive(Request req, String param, LiveCall call) {
        Store.User u = req.user();
        if (u == null) return Reply.code(401, "登录已失效，请重新登录", null);
        synchronized (Store.class) {
            Live l = lives.get(req.param(param));
            if (l == null) return Reply.fail("直播不存在");
            return call.run(u, l);
        }
    }

    private static JsonObject params(Request req, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) o.addProperty(n, req.param(n));
        return o;
    }

    private static JsonObject course(String id) {
        for (JsonElement e : Store.seed("course").getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static boolean isTeacher(Store.User u, Live l) {
        return u.phone.equals(l.seed.get("teacher").getAsString());
    }

    /** Courses holding a live, filtered by course_title, page / per_page. */
    private static Reply liveList(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        String key = req.param("course_title").trim();
        List<JsonObject> all = new ArrayList<>();
        synchronized (Store.class) {
            for (Live l : lives.values()) {
                JsonObject c = course(l.seed.get("course_id").getAsString());
                if (c == null || !c.get("title").getAsString().contains(key)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", c.get("id").getAsInt());
                o.addProperty("title", c.get("title").getAsString());
                o.addProperty("time", c.has("createdTime") ? c.get("createdTime").getAsString() : "");
                o.addProperty("cover", c.get("cover").getAsString());
                o.addProperty("finish_num", c.has("finish_num") ? c.get("finish_num").getAsInt() : 0);
                o.addProperty("good_num", c.has("good_num") ? c.get("good_num").getAsInt() : 0);
                o.addProperty("review_num", 0);
                o.addProperty("giveCredit", c.has("giveCredit") ? (int) c.get("giveCredit").getAsDouble() : 0);
                o.addProperty("is_live", l.seed.get("status").getAsInt() == 1 ? 1 : 0);
                all.add(o);
            }
        }
        int size = Math.max(1, num(req.param("per_page"), 15));
        int from = (Math.max(1, num(req.param("page"), 1)) - 1) * size;
        return Reply.rest(0, "ok", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    /** A live's status as live_status answers it (1 on air, 2 not started, 3 over), or 0 when there is no such live. */
    static int status(String liveId) {
        Live l = lives.get(liveId);
        return l == null ? 0 : l.seed.get("status").getAsInt();
    }

    private static Reply liveStatus(Request req) {
        return withLive(req, "live_id", (u, l) -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", l.seed.get("status").getAsInt());
            JsonObject data = new JsonObject();
            data.add("live_status", status);
            return Reply.ok("成功", data);
        });
    }

    /** The room of a live on air; the asking user becomes one of its viewers. */
    private static Reply liveInfo(Request req) {
        return withLive(req, "id", (u, l) -> {
            JsonObject d = new JsonObject();
            if (l.seed.get("status").getAsInt() != 1) {
                d.addProperty("status", 400);
                d.addProperty("msg", "直播未在进行中");
                return Reply.code(400, "直播未在进行中", d);
            }
            if (!isTeacher(u, l)) {
                l.viewers.add(u.phone);
                l.everViewers.add(u.phone);
            }
            JsonObject user = new JsonObject();
            user.addProperty("username", u.phone);
            user.addProperty("truename", u.truename);
            d.addProperty("status", 200);
            d.addProperty("msg", "成功");
            d.add("user_data", user);
            d.addProperty("confrid", "room" + l.seed.get("id").getAsString());
            d.addProperty("pid", l.seed.get("id").getAsString());
            d.addProperty("flow", "live" + l.seed.get("id").getAsString());
            d.addProperty("raisehand", l.raisehand);
            d.addProperty("pushurl", l.seed.get("pushurl").getAsString());
            d.addProperty("playurl", l.seed.get("playurl").getAsString());
            d.addProperty("tel", l.seed.get("teacher").getAsString());
            d.addProperty("endtime", l.seed.get("endtime").getAsLong());
            d.addProperty("brand", l.seed.get("brand").getAsInt());
            d.addProperty("live_online_population", l.viewers.size());
            d.addProperty("live_number_cumulative", String.valueOf(l.everViewers.size()));
            d.addProperty("live_heat_score_num", l.seed.get("heat").getAsString());
            d.addProperty("plugflow", l.seed.get("plugflow").getAsInt());
            d.addProperty("is_camera", l.seed.get("is_camera").getAsInt());
            d.addProperty("tobespeaker", l.speakers.contains(u.phone) ? 1 : 0);
            return Reply.ok("成功", d);
        });
    }

    /** Makes the IM account of the token's user (user name and password: the phone number). */
    private static Reply imUser(Request req) {
        Store.User u = Store.byToken(req.param("ease_live_user_token"));
        if (u == null || u.phone.isEmpty()) return Reply.fail("用户不存在");
        synchronized (Store.class) {
            imAccounts.putIfAbsent(u.phone, u.phone);
        }
        return Reply.ok("成功", null);
    }

    /** Makes the IM account of the signed-in user (restful engine). */
    private static Reply registerImUser(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        synchronized (Store.class) {
            imAccounts.putIfAbsent(u.phone, u.phone);
        }
        return Reply.rest(0, "ok", null);
    }

    /** The IM service's sign-in: code 200, 204 (no such account) or 202 (wrong password). */
    private static Reply imLogin(Request req) {
        synchronized (Store.class) {
            String pwd = imAccounts.get(req.param("username"));
            if (pwd == null) return Reply.code(204, "User not found", null);
            if (!pwd.equals(req.param("password"))) return Reply.code(202, "Username or password is wrong", null);
        }
        return Reply.ok("ok", null);
    }

    private static Reply myForbidden(Request req) {
        return withLive(req, "id", (u, l) -> {
            JsonObject d = new JsonObject();
            boolean muted = !isTeacher(u, l) && (l.allForbidden || l.forbidden.contains(req.param("tel")));
            d.addProperty("forbidden", muted ? "1" : "0");
            return Reply.ok("成功", d);
        });
    }

    private static Reply checkMsg(Request req) {
        if (req.user() == null) return Reply.code(401, "登录已失效，请重新登录", null);
        for (JsonElement w : seed.getAsJsonArray("sensitive_words")) {
            if (req.param("content").contains(w.getAsString())) return Reply.fail("发送内容包含敏感词");
        }
        return Reply.ok("成功", null);
    }

    /** Keeps a chat message sent in the room (the token names the sender). */
    private static Reply talk(Request req) {
        Store.User sender = Store.byToken(req.param("token"));
        return withLive(req, "id", (u, l) -> {
            if (sender == null) return Reply.fail("用户不存在");
            JsonObject t = new JsonObject();
            t.addProperty("username", sender.phone);
            t.addProperty("truename", sender.truename);
            t.addProperty("content", req.param("content"));
            t.addProperty("people_type", isTeacher(sender, l) ? 1 : 3);
            l.talks.add(t);
            return Reply.ok("成功", null);
        });
    }

    private static JsonObject questionOut(JsonObject q, Store.User u) {
        JsonObject o = new JsonObject();
        JsonArray askers = q.getAsJsonArray("askers");
        o.addProperty("id", q.get("id").getAsInt());
        o.addProperty("question", q.get("question").getAsString());
        o.addProperty("answer", q.get("answer").getAsString());
        o.addProperty("question_num", askers.size());
        o.addProperty("status", askers.toString().contains("\"" + u.phone + "\"") ? 1 : 0);
        return o;
    }

    /** Questions of the room whose text holds the keyword, newest first. */
    private static Reply questionList(Request req) {
        return withLive(req, "id", (u, l) -> {
            List<JsonObject> out = new ArrayList<>();
            for (int i = l.questions.size() - 1; i >= 0; i--) {
                JsonObject q = l.questions.get(i);
                if (q.get("question").getAsString().contains(req.param("keyword"))) out.add(questionOut(q, u));
            }
            return Reply.ok("成功", out);
        });
    }

    /** A new question (content), or the user asks an existing one too (qid). */
    private static Reply ask(Request req) {
        return withLive(req, "id", (u, l) -> {
            JsonObject q = null;
            if (!req.param("qid").isEmpty()) {
                for (JsonObject o : l.questions) if (o.get("id").getAsString().equals(req.param("qid"))) q = o;
                if (q == null) return Reply.fail("问题不存在");
            } else {
                if (req.param("content").trim().isEmpty()) return Reply.fail("请输入问题");
                q = new JsonObject();
                q.addProperty("id", nextId++);
                q.addProperty("question", req.param("content").trim());
                q.addProperty("answer", "");
                q.add("askers", new JsonArray());
                l.questions.add(q);
            }
            if (!q.getAsJsonArray("askers").toString().contains("\"" + u.phone + "\"")) q.getAsJsonArray("askers").add(u.phone);
            JsonObject d = new JsonObject();
            d.addProperty("id", q.get("id").getAsInt());
            return Reply.ok("提问成功", d);
        });
    }

    private static Reply getUser(Request req) {
        if (req.user() == null) return Reply.code(401, "登录已失效，请重新登录", null);
        Store.User t = Store.byPhone(req.param("tel"));
        if (t == null) return Reply.fail("用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("truename", t.truename);
        d.addProperty("avatar", "");
        return Reply.ok("成功", d);
    }

    /** A finished live: counts and the recordings to play back. */
    private static Reply playbackInfo(Request req) {
        return withLive(req, "id", (u, l) -> {
            if (l.seed.get("status").getAsInt() != 3) return Reply.fail("暂无回放");
            JsonObject d = new JsonObject();
            d.addProperty("live_number_cumulative", String.valueOf(l.everViewers.size()));
            d.addProperty("live_heat_score_num", l.seed.get("heat").getAsString());
            d.addProperty("brand", l.seed.get("brand").getAsInt());
            d.add("oss_url_arr", l.seed.get("oss_url_arr"));
            return Reply.ok("成功", d);
        });
    }

    /** Viewers of the room (id or ease_live_chatroomslist_id), with their mute state. */
    private static Reply members(Request req) {
        String param = req.param("id").isEmpty() ? "ease_live_chatroomslist_id" : "id";
        return withLive(req, param, (u, l) -> {
            List<JsonObject> out = new ArrayList<>();
            for (String phone : l.viewers) {
                Store.User m = Store.byPhone(phone);
                JsonObject o = new JsonObject();
                o.addProperty("member", phone);
                o.addProperty("truename", m == null ? phone : m.truename);
                o.addProperty("avatar", "");
                o.addProperty("forbidden", l.allForbidden || l.forbidden.contains(phone) ? 1 : 0);
                out.add(o);
            }
            return Reply.ok("成功", out);
        });
    }

    /** The teacher mutes (type 1) or unmutes (0) one viewer. */
    private static Reply forbidOne(Request req) {
        return withLive(req, "ease_live_useforbidden_id", (u, l) -> {
            if (!isTeacher(u, l)) return Reply.fail("只有主讲人可以设置禁言");
            String tel = req.param("ease_live_useforbidden_tel");
            if ("1".equals(req.param("ease_live_useforbidden_type"))) l.forbidden.add(tel);
            else l.forbidden.remove(tel);
            return Reply.ok("设置成功", null);
        });
    }

    /** The teacher mutes (type 1) or unmutes (0) every viewer. */
    private static Reply forbidAll(Request req) {
        return withLive(req, "ease_live_forbidden_id", (u, l) -> {
            if (!isTeacher(u, l)) return Reply.fail("只有主讲人可以设置禁言");
            l.allForbidden = "1".equals(req.param("ease_live_forbidden_type"));
            if (!l.allForbidden) l.forbidden.clear();
            return Reply.ok("设置成功", null);
        });
    }

    /** Raised hands: type 1 raise (tel), 2 lower one (tel), 3 list, 4 clear all. */
    private static Reply hands(Request req) {
        return withLive(req, "id", (u, l) -> {
            String tel = req.param("tel");
            switch (req.param("type")) {
                case "1":
                    if (l.raisehand == 0) return Reply.fail("当前禁止举手");
                    l.hands.add(tel);
                    break;
                case "2":
                    l.hands.remove(tel);
                    l.speakers.remove(tel);
                    break;
                case "4":
                    l.hands.clear();
                    l.speakers.clear();
                    break;
                default:
                    break;
            }
            List<JsonObject> out = new ArrayList<>();
            for (String phone : l.hands) {
                Store.User m = Store.byPhone(phone);
                JsonObject o = new JsonObject();
                o.addProperty("username", phone);
                o.addProperty("truename", m == null ? phone : m.truename);
                o.addProperty("avatar", "");
                o.addProperty("speaking", l.speakers.contains(phone) ? 1 : 0);
                out.add(o);
            }
            return Reply.ok("成功", out);
        });
    }

    private static Reply allowHands(Request req) {
        return withLive(req, "ease_live_raisehand_id", (u, l) -> {
            if (!isTeacher(u, l)) return Reply.fail("只有主讲人可以设置举手");
            l.raisehand = "1".equals(req.param("ease_live_raisehand_status")) ? 1 : 0;
            if (l.raisehand == 0) l.hands.clear();
            return Reply.ok(l.raisehand == 1 ? "已开启举手" : "已关闭举手", null);
        });
    }

    /** The teacher lets a raised hand speak (type 1) or stops it (other types). */
    private static Reply speaker(Request req) {
        return withLive(req, "ease_live_speaker_id", (u, l) -> {
            if (!isTeacher(u, l)) return Reply.fail("只有主讲人可以设置连麦");
            String user = req.param("ease_live_speaker_user");
            if ("1".equals(req.param("ease_live_speaker_type"))) {
                l.speakers.add(user);
            } else {
                l.speakers.remove(user);
                l.hands.remove(user);
            }
            return Reply.ok("设置成功", null);
        });
    }

    /** The teacher starts a sign-in of ease_live_sign_length seconds for the viewers now in the room. */
    private static Reply startSignIn(Request req) {
        return withLive(req, "ease_live_sign_id", (u, l) -> {
            if (!isTeacher(u, l)) return Reply.fail("只有主讲人可以发起签到");
            SignIn s = new SignIn();
            s.id = nextId++;
            s.title = req.param("ease_live_sign_title");
            s.length = Math.max(1, num(req.param("ease_live_sign_length"), 30));
            s.start = System.currentTimeMillis();
            s.all = l.viewers.size();
            l.signIns.add(s);
            JsonObject d = new JsonObject();
            d.addProperty("id", String.valueOf(s.id));
            d.addProperty("count", String.valueOf(s.all));
            d.addProperty("length", String.valueOf(s.length));
            return Reply.ok("发起签到成功", d);
        });
    }

    private static Reply signInList(Request req) {
        return withLive(req, "ease_live_signlist_id", (u, l) -> {
            List<JsonObject> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (int i = l.signIns.size() - 1; i >= 0; i--) {
                SignIn s = l.signIns.get(i);
                long left = (s.start + s.length * 1000L - now) / 1000;
                JsonObject o = new JsonObject();
                o.addProperty("times_", new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date(s.start)));
                o.addProperty("already", s.signed.size());
                o.addProperty("all", s.all);
                o.addProperty("is_end", left > 0 ? 0 : 1);
                o.addProperty("surplus", (int) Math.max(0, left));
                out.add(o);
            }
            return Reply.ok("成功", out);
        });
    }

    /** A viewer answers sign-in sid while it runs. */
    private static Reply signIn(Request req) {
        return withLive(req, "id", (u, l) -> {
            for (SignIn s : l.signIns) {
                if (!String.valueOf(s.id).equals(req.param("sid"))) continue;
                if (System.currentTimeMillis() > s.start + s.length * 1000L) return Reply.fail("签到已结束");
                if (!s.signed.add(u.phone)) return Reply.fail("您已签到");
                return Reply.ok("签到成功", null);
            }
            return Reply.fail("签到不存在");
        });
    }

    private static int pointsOf(String phone) {
        return points.computeIfAbsent(phone, p -> seed.get("points").getAsInt());
    }

    /** Gifts with the free gifts the user has left, the user's points and the rules. */
    private static Reply giftList(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        synchronized (Store.class) {
            if (!lives.containsKey(req.param("live_id"))) return Reply.rest(1, "直播不存在", null);
            JsonObject o = new JsonObject();
            o.addProperty("error_code", 0);
            o.addProperty("message", "ok");
            JsonObject meta = new JsonObject();
            meta.addProperty("manage_profile", pointsOf(u.phone));
            JsonArray rules = new JsonArray();
            for (JsonElement r : seed.getAsJsonArray("gift_rules")) {
                JsonObject c = new JsonObject();
                c.addProperty("content", r.getAsString());
                rules.add(c);
            }
            meta.add("give_gift_content", rules);
            o.add("meta", meta);
            JsonArray data = new JsonArray();
            Map<Integer, Integer> used = giftsUsed.getOrDefault(u.phone, new HashMap<>());
            for (JsonElement e : seed.getAsJsonArray("gifts")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                int id = g.get("id").getAsInt();
                g.addProperty("num", Math.max(0, g.remove("free").getAsInt() - used.getOrDefault(id, 0)));
                data.add(g);
            }
            o.add("data", data);
            return Reply.status(200, o.toString());
        }
    }

    /** Gives a gift: a free one while some are left, else its price in points. */
    private static Reply giveGift(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        synchronized (Store.class) {
            if (!lives.containsKey(req.param("live_id"))) return Reply.rest(1, "直播不存在", null);
            JsonObject gift = null;
            for (JsonElement e : seed.getAsJsonArray("gifts")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(req.param("gift_id"))) gift = e.getAsJsonObject();
            }
            if (gift == null) return Reply.rest(1, "礼物不存在", null);
            int id = gift.get("id").getAsInt();
            Map<Integer, Integer> used = giftsUsed.computeIfAbsent(u.phone, p -> new HashMap<>());
            int free = gift.get("free").getAsInt() - used.getOrDefault(id, 0);
            if (free > 0) {
                used.merge(id, 1, Integer::sum);
                free--;
            } else {
                int left = pointsOf(u.phone) - gift.get("price").getAsInt();
                if (left < 0) return Reply.rest(1, "积分不足", null);
                points.put(u.phone, left);
            }
            JsonObject d = new JsonObject();
            d.addProperty("free_frequency_num", Math.max(0, free));
            d.addProperty("point", String.valueOf(pointsOf(u.phone)));
            return Reply.rest(0, "赠送成功", d);
        }
    }

    /** Profile of a chat user by IM user name (the phone number). */
    private static Reply chatUser(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        Store.User t = Store.byPhone(req.param("username"));
        if (t == null || t.phone.isEmpty()) return Reply.rest(1, "用户不存在", null);
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(t.user_id));
        d.addProperty("truename", t.truename);
        d.addProperty("mobile", t.phone);
        d.addProperty("head_img", "");
        d.addProperty("GlobalNodisturb", 0);
        return Reply.rest(0, "ok", d);
    }

    private static Store.User byId(String id) {
        synchronized (Store.class) {
            for (Store.User u : Store.users) if (String.valueOf(u.user_id).equals(id)) return u;
        }
        return null;
    }

    /** Chat detail of a user by id, with the do-not-disturb setting of the asking user. */
    private static Reply chatUserDetail(Request req) {
        Store.User me = req.user();
        if (me == null) return OldApi.loginExpired();
        Store.User t = byId(req.param("userid"));
        if (t == null) return Reply.fail("用户不存在");
        JsonObject d = new JsonObject();
        d.addProperty("id", String.valueOf(t.user_id));
        d.addProperty("truename", t.truename);
        d.addProperty("head_img", "");
        JsonObject org = new JsonObject();
        org.addProperty("name", "培训中心");
        d.add("org", org);
        d.add("post", new JsonArray());
        synchronized (Store.class) {
            d.addProperty("SingleNodisturb", singleNodisturb.getOrDefault(me.phone, new LinkedHashSet<>()).contains(req.param("userid")) ? 1 : 0);
        }
        return Reply.ok("成功", d);
    }

    private static Reply nodisturb(Request req, Map<String, Set<String>> settings, String param) {
        Store.User me = req.user();
        if (me == null) return OldApi.loginExpired();
        synchronized (Store.class) {
            Set<String> mine = settings.computeIfAbsent(me.phone, p -> new LinkedHashSet<>());
            if ("open".equals(req.param("type"))) mine.add(req.param(param));
            else mine.remove(req.param(param));
        }
        return Reply.ok("设置成功", null);
    }

    /** Members of a chat group (the groups of the home seed). */
    private static Reply groupMembers(Request req) {
        Store.User me = req.user();
        if (me == null) return OldApi.loginExpired();
        for (JsonElement e : Store.seed("home").getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("gid").getAsString().equals(req.param("gid"))) continue;
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement m : g.getAsJsonArray("members")) {
                Store.User u = byId(m.getAsString());
                if (u == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(u.user_id));
                o.addProperty("truename", u.truename);
                o.addProperty("head_img", "");
                o.addProperty("im_user_name", u.phone);
                out.add(o);
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("msg", "成功");
            synchronized (Store.class) {
                body.addProperty("groupnodisturb", groupNodisturb.getOrDefault(me.phone, new LinkedHashSet<>()).contains(req.param("gid")) ? 1 : 0);
            }
            body.add("data", Reply.GSON.toJsonTree(out));
            return Reply.status(200, body.toString());
        }
        return Reply.fail("群组不存在");
    }

    /** For tests: the chat messages kept for a live, as "user name: content". */
    public static List<String> talksOf(String liveId) {
        synchronized (Store.class) {
            List<String> out = new ArrayList<>();
            for (JsonObject t : lives.get(liveId).talks) out.add(t.get("username").getAsString() + ": " + t.get("content").getAsString());
            return out;
        }
    }

    /** For tests: how many sign-ins a live has had. */
    public static int signInCount(String liveId) {
        synchronized (Store.class) {
            return lives.get(liveId).signIns.size();
        }
    }
}

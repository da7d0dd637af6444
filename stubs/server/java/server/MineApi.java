// Backend stand-in (not the real backend): mine tab - profile, check-in, points, credits, likes, fans, rankings,
// certificates, reports, class, collections, publications and the points mall (seed data-mine.json). Likes, fans,
// follows, collections and publications are read from the records of FindApi and CourseApi, where the app writes them;
// a course finished there adds its credit here, and the study-time ranking reads CourseApi's study records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MineApi {

    private static JsonObject seed;
    /** Each user's mine-tab state by phone, copied from the seed on first use. */
    private static final Map<String, JsonObject> profiles = new HashMap<>();
    private static JsonObject mall;
    /** Exchange orders by phone. */
    private static final Map<String, JsonArray> bills = new HashMap<>();

    private MineApi() {
    }

    public static void register() {
        seed = Store.seed("mine");
        mall = seed.getAsJsonObject("mall").deepCopy();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            if (Store.byPhone(o.get("phone").getAsString()) == null) {
                Store.addUser(o.get("phone").getAsString(), o.get("password").getAsString()).truename = o.get("truename").getAsString();
            }
        }
        StubServer.route("/app/MeController/getUserInfo", req -> withUser(req, MineApi::userInfo));
        StubServer.route("/app/IndexController/punchTheClock", req -> withUser(req, MineApi::punch));
        StubServer.route("/app/MeController/editHeadimgCont", req -> withUser(req, MineApi::editHead));
        StubServer.route("/app/UpgradeController/get_object_message", req -> Reply.ok("成功", rules()));
        StubServer.route("/app/MeController/pointList", MineApi::pointList);
        StubServer.route("/app/MeController/getGiveList", req -> withUser(req, (r, u, p) -> log(req, p, "givecredit", "credits_log")));
        StubServer.route("/app/MeController/ratingAllList", req -> withUser(req, (r, u, p) -> {
            JsonArray likes = Reply.GSON.toJsonTree(FindApi.likesOf(u.user_id)).getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("rating", String.valueOf(likes.size()));
            o.add("list", page(req, likes));
            return Reply.ok("成功", o);
        }));
        StubServer.route("/app/MeController/getRankingList", req -> withUser(req, MineApi::ranking));
        StubServer.route("/app/MeController/get_user_certificate", req -> withUser(req, (r, u, p) -> Reply.ok("成功", page(req, list(p, "certificates")))));
        StubServer.route("/app/MeController/getUserOfflineReport", req -> {
            Store.User u = req.user();
            if (u == null) return Reply.unauthorized();
            synchronized (MineApi.class) {
                return Reply.rest(0, "ok", page(req, list(profile(u), "reports"), "per_page"));
            }
        });
        StubServer.route("/app/MeController/my_class", req -> withUser(req, MineApi::myClass));
        StubServer.route("/app/FindController/getFansList", req -> withUser(req, MineApi::fans));
        StubServer.route("/ask/app/me/getMyFocus", req -> {
            Store.User u = req.user();
            if (u == null) return Reply.unauthorized();
            JsonArray out = new JsonArray();
            synchronized (MineApi.class) {
                for (Store.User f : FindApi.follows(u.user_id, false)) out.add(userItem(f));
            }
            return Reply.rest(0, "ok", page(req, out, "per_page"));
        });
        StubServer.route("/app/MeController/CollectionList", req -> withUser(req, MineApi::courseCollections));
        StubServer.route("/app/FindController/getCollectionFind", req -> withUser(req, (r, u, p) ->
                pages(req, FindApi.postItems(u.user_id, post -> post.collectors.contains(u.user_id)))));
        StubServer.route("/app/FindController/myFind", req -> withUser(req, (r, u, p) ->
                pages(req, FindApi.postItems(u.user_id, post -> post.uid == u.user_id))));
        StubServer.route("/app/MeController/clickJudgeMessage", req -> withUser(req, (r, u, p) -> {
            JsonObject o = new JsonObject();
            o.add("shop_onoff", mall.get("shop_onoff"));
            o.add("shop_content", mall.get("shop_content"));
            return Reply.ok("成功", o);
        }));
        StubServer.route("/app/ShoppingController/getBanner", req -> Reply.ok("成功", mall.get("banners")));
        StubServer.route("/app/ShoppingController/getShopList", req -> withUser(req, (r, u, p) -> Reply.ok("成功", page(req, goods()))));
        StubServer.route("/app/ShoppingController/getShopMessage", req -> withUser(req, MineApi::shopMessage));
        StubServer.route("/app/ShoppingController/shopBill", req -> withUser(req, MineApi::shopBill));
        StubServer.route("/app/ShoppingController/shopBillList", req -> withUser(req, (r, u, p) -> Reply.ok("成功",
                page(req, bills.computeIfAbsent(u.phone, k -> new JsonArray())))));
    }

    interface UserApi {
        Reply handle(Request req, Store.User u, JsonObject profile) throws Exception;
    }

    private static Reply withUser(Request req, UserApi api) throws Exception {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        synchronized (MineApi.class) {
            return api.handle(req, u, profile(u));
        }
    }

    /** A user's state; users without a seed profile start with nothing but their documents page. */
    static synchronized JsonObject profile(Store.User u) {
        return profiles.computeIfAbsent(u.phone, k -> {
            JsonObject all = seed.getAsJsonObject("profiles");
            JsonObject p = all.has(k) ? all.getAsJsonObject(k).deepCopy() : new JsonObject();
            p.addProperty("archives_url", seed.get("archives_url").getAsString() + "?user_id=" + u.user_id);
            return p;
        });
    }

    /** The user's points balance (the mall and the points list read it). */
    public static synchronized int points(Store.User u) {
        return num(profile(u), "point");
    }

    private static Reply userInfo(Request req, Store.User u, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(u.user_id));
        o.addProperty("username", u.phone);
        o.addProperty("truename", u.truename);
        o.addProperty("head_img", str(p, "head_img"));
        o.addProperty("content", str(p, "content"));
        o.addProperty("fans_num", String.valueOf(FindApi.follows(u.user_id, true).size()));
        o.addProperty("goog_num", String.valueOf(FindApi.likesOf(u.user_id).size()));
        o.addProperty("point", String.valueOf(num(p, "point")));
        o.addProperty("givecredit", p.has("givecredit") ? p.get("givecredit").getAsString() : "0");
        o.addProperty("is_clock", today().equals(str(p, "clock_day")) ? "1" : "0");
        o.addProperty("is_fans", "2");
        o.addProperty("is_black", 0);
        o.addProperty("vod_time", u.vod_time);
        o.addProperty("archives_url", str(p, "archives_url"));
        JsonObject org = new JsonObject();
        org.addProperty("name", str(p, "org"));
        o.add("org", org);
        o.add("post", list(p, "post"));
        o.add("medal_list", list(p, "medal_list"));
        return Reply.ok("成功", o);
    }

    /** Daily check-in: once a day, adds the seed's clock_point to the balance and the points log. */
    private static Reply punch(Request req, Store.User u, JsonObject p) {
        if (today().equals(str(p, "clock_day"))) return Reply.code(300, "今天已经打过卡了", null);
        int add = seed.get("clock_point").getAsInt();
        p.addProperty("clock_day", today());
        addPoints(p, add, "每日打卡");
        return Reply.ok("打卡成功，积分+" + add, null);
    }

    private static Reply editHead(Request req, Store.User u, JsonObject p) {
        String head = req.param("head_img");
        String content = req.param("content");
        if (head.isEmpty() && content.isEmpty()) return Reply.fail("请选择头像或填写签名");
        if (!head.isEmpty()) p.addProperty("head_img", head);
        if (!content.isEmpty()) p.addProperty("content", content);
        return Reply.ok("修改成功", null);
    }

    private static JsonArray rules() {
        JsonArray out = seed.getAsJsonArray("rules").deepCopy();
        // the exam part's rule pages (练习达人榜规则) are answered by the same endpoint
        out.addAll(Store.seed("exam").getAsJsonArray("rules"));
        return out;
    }

    /** POST (mine): the points log, newest first, with the balance; GET (restful, community): the balance. */
    private static Reply pointList(Request req) throws Exception {
        if ("GET".equals(req.method)) {
            Store.User u = req.user();
            if (u == null) return Reply.unauthorized();
            JsonObject o = new JsonObject();
            o.addProperty("point", points(u));
            return Reply.rest(0, "ok", o);
        }
        return withUser(req, (r, u, p) -> log(req, p, "point", "points_log"));
    }

    private static Reply log(Request req, JsonObject p, String totalKey, String listKey) {
        JsonArray rows = list(p, listKey);
        JsonArray newest = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) newest.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.addProperty(totalKey, p.has(totalKey) ? p.get(totalKey).getAsString() : "0");
        o.add("list", page(req, newest));
        return Reply.ok("成功", o);
    }

    /** type givecredit / rating / time: every known profile by that value, highest first; self = the caller's place. */
    private static Reply ranking(Request req, Store.User u, JsonObject p) {
        String type = req.param("type");
        String key = "rating".equals(type) ? "goog_num" : "time".equals(type) ? "hours" : "givecredit";
        List<Store.User> users = new ArrayList<>(Store.users);
        users.removeIf(o -> o.phone.isEmpty());
        users.sort((a, b) -> Double.compare(score(b, key), score(a, key)));
        JsonArray all = new JsonArray();
        JsonObject self = new JsonObject();
        for (int i = 0; i < users.size(); i++) {
            Store.User o = users.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("number", i + 1);
            row.addProperty("truename", o.truename);
            row.addProperty("head_img", str(profile(o), "head_img"));
            row.addProperty("point", String.valueOf(score(o, key)));
            all.add(row);
            if (o == u) {
                self = row.deepCopy();
                self.addProperty("number", String.valueOf(i + 1));
            }
        }
        JsonObject o = new JsonObject();
        o.add("self", self);
        o.add("all", page(req, all));
        return Reply.ok("成功", o);
    }

    private static Reply myClass(Request req, Store.User u, JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(p, "classes")) {
            JsonObject c = new JsonObject();
            c.add("name", e.getAsJsonObject().get("name"));
            JsonArray users = new JsonArray();
            for (JsonElement phone : e.getAsJsonObject().getAsJsonArray("user_list")) {
                JsonObject m = userItem(Store.byPhone(phone.getAsString()));
                m.add("id", m.get("user_id"));
                m.addProperty("username", phone.getAsString());
                m.addProperty("givecredit", profile(Store.byPhone(phone.getAsString())).has("givecredit")
                        ? profile(Store.byPhone(phone.getAsString())).get("givecredit").getAsString() : "0");
                users.add(m);
            }
            c.add("user_list", users);
            out.add(c);
        }
        return Reply.ok("成功", out);
    }

    /** Fans of the caller; is_fans "1" when the caller follows them back. */
    private static Reply fans(Request req, Store.User u, JsonObject p) {
        JsonArray out = new JsonArray();
        List<Store.User> focus = FindApi.follows(u.user_id, false);
        for (Store.User f : FindApi.follows(u.user_id, true)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(f.user_id));
            o.addProperty("truename", f.truename);
            o.addProperty("head_img", str(profile(f), "head_img"));
            o.addProperty("is_fans", focus.contains(f) ? "1" : "0");
            out.add(o);
        }
        return Reply.ok("成功", page(req, out));
    }

    /** Collected courses whose title contains the search text. */
    private static Reply courseCollections(Request req, Store.User u, JsonObject p) {
        String search = req.param("search").trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : Reply.GSON.toJsonTree(CourseApi.collectionsOf(u.user_id)).getAsJsonArray()) {
            if (e.getAsJsonObject().get("title").getAsString().contains(search)) out.add(e);
        }
        return Reply.ok("成功", page(req, out));
    }

    /** The commodity; is_bill 1 when the mall is open, it is in stock and the balance covers it. */
    private static Reply shopMessage(Request req, Store.User u, JsonObject p) {
        JsonObject g = good(req.param("shop_id"));
        if (g == null) return Reply.fail("商品不存在");
        JsonObject o = g.deepCopy();
        o.addProperty("is_bill", canBuy(g, p) == null ? 1 : 0);
        return Reply.ok("成功", o);
    }

    /** Exchange: checked again here (mall open, stock, balance), then points, stock and the order are updated. */
    private static Reply shopBill(Request req, Store.User u, JsonObject p) {
        JsonObject g = good(req.param("shop_id"));
        if (g == null) return Reply.fail("商品不存在");
        String refused = canBuy(g, p);
        if (refused != null) return Reply.code(300, refused, null);
        int price = g.get("integral").getAsInt();
        g.addProperty("stock", g.get("stock").getAsInt() - 1);
        g.addProperty("buy_num", g.get("buy_num").getAsInt() + 1);
        addPoints(p, -price, "兑换商品：" + g.get("title").getAsString());
        JsonArray mine = bills.computeIfAbsent(u.phone, k -> new JsonArray());
        JsonObject bill = new JsonObject();
        bill.add("title", g.get("title"));
        bill.add("pic", g.get("pic"));
        bill.addProperty("numbers", "1");
        bill.addProperty("times", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        bill.addProperty("bill_order", String.format("%d%04d", u.user_id, mine.size() + 1));
        bill.addProperty("status", "unpublished");
        mine.add(bill);
        return Reply.ok("兑换成功", null);
    }

    private static String canBuy(JsonObject g, JsonObject p) {
        if (mall.get("shop_onoff").getAsInt() != 1) return "积分商城暂未开放";
        if (g.get("stock").getAsInt() <= 0) return "商品已兑完";
        if (num(p, "point") < g.get("integral").getAsInt()) return "积分不足";
        return null;
    }

    private static JsonObject good(String id) {
        for (JsonElement e : goods()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A course the user finished (CourseApi): its credit joins the total, and the credits log says so. */
    static synchronized void addCredit(Store.User u, String content, double credit) {
        JsonObject p = profile(u);
        p.addProperty("givecredit", BigDecimal.valueOf(value(p, "givecredit") + credit).stripTrailingZeros().toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("content", content);
        row.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        list(p, "credits_log").add(row);
    }

    /** For tests: opens or closes the points mall. */
    public static synchronized void setMallOpen(boolean open) {
        mall.addProperty("shop_onoff", open ? 1 : 0);
    }

    /** For tests: a profile value of a user's mine-tab state, "" when unset. */
    public static synchronized String value(String phone, String key) {
        return str(profile(Store.byPhone(phone)), key);
    }

    // ---- helpers

    private static JsonArray goods() {
        return mall.getAsJsonArray("goods");
    }

    private static void addPoints(JsonObject p, int add, String content) {
        p.addProperty("point", num(p, "point") + add);
        JsonObject row = new JsonObject();
        row.addProperty("content", content);
        row.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        row.addProperty("integral", (add >= 0 ? "+" : "") + add);
        list(p, "points_log").add(row);
    }

    /** A ranking value: likes received (goog_num) from the community's records, hours from the study records, else the profile's value. */
    private static double score(Store.User o, String key) {
        return "goog_num".equals(key) ? FindApi.likesOf(o.user_id).size() : "hours".equals(key) ? CourseApi.hours(o.user_id) : value(profile(o), key);
    }

    private static double value(JsonObject p, String key) {
        return p.has(key) ? p.get(key).getAsDouble() : 0;
    }

    private static JsonObject userItem(Store.User f) {
        JsonObject pr = profile(f);
        JsonObject o = new JsonObject();
        o.addProperty("user_id", f.user_id);
        o.addProperty("truename", f.truename);
        o.addProperty("head_img", str(pr, "head_img"));
        o.addProperty("postname", list(pr, "post").size() > 0 ? list(pr, "post").get(0).getAsJsonObject().get("name").getAsString() : "");
        o.addProperty("orgname", str(pr, "org"));
        return o;
    }

    static JsonArray list(JsonObject p, String key) {
        if (!p.has(key)) p.add(key, new JsonArray());
        return p.getAsJsonArray(key);
    }

    private static String str(JsonObject p, String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : "";
    }

    private static int num(JsonObject p, String key) {
        return p.has(key) ? p.get(key).getAsInt() : 0;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static int param(Request req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static JsonArray page(Request req, JsonArray all) {
        return page(req, all, "limit");
    }

    /** One page (page from 1, size from the size parameter, default 10). */
    static JsonArray page(Request req, JsonArray all, String sizeParam) {
        int page = Math.max(1, param(req, "page", 1));
        int size = Math.max(1, param(req, sizeParam, 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) out.add(all.get(i));
        return out;
    }

    /** {"code":200,"page":total pages,"data":[one page]} (the find lists' shape). */
    private static Reply pages(Request req, List<Map<String, Object>> rows) {
        JsonArray all = Reply.GSON.toJsonTree(rows).getAsJsonArray();
        int size = Math.max(1, param(req, "limit", 10));
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "成功");
        o.addProperty("page", (all.size() + size - 1) / size);
        o.add("data", page(req, all));
        return Reply.status(200, o.toString());
    }
}

// Backend stand-in (not the real backend): the community tab - posts (image, video, file) with likes, comments,
// collections, follows and blacklists; questions, answers, comments, topics and labels; notices; search history;
// the video upload that stands in for Tencent VOD. Seeded from data-find.json; what users add is stored and listed.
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
import java.util.function.Predicate;

public final class FindApi {

    /** A post of the find list: find_type video, image or pdf; group "user" (students) or "admin" (official). */
    static final class Post {
        int id, uid, is_essence, is_top, is_hd, is_down = 1, look_num;
        String title = "", content = "", find_type = "image", cover = "", group = "user", group_name = "", label = "";
        String status = "published", createtime = "";
        List<String> url = new ArrayList<>();
        List<Integer> topics = new ArrayList<>();
        Set<Integer> likers = new HashSet<>(), collectors = new HashSet<>();
        /** When each liker liked the post (seed likes without a time fall back to the post's time). */
        Map<Integer, String> liked_at = new HashMap<>();
    }

    /** A comment on a post; review_id is the comment it answers (0 = top level). */
    static final class Review {
        int id, find_id, userid, review_id, to_userid;
        String content = "", createtime = "";
        Set<Integer> likers = new HashSet<>();
    }

    static final class Ask {
        int id, created_user_id, topic_id, score, look_num, is_top;
        String title = "", content = "", created_at = "";
        List<Integer> label_ids = new ArrayList<>();
        Set<Integer> praisers = new HashSet<>(), followers = new HashSet<>(), invited = new HashSet<>();
    }

    /** type 0 text, 1 images (other_json = image URLs), 2 video (other_json = the video URL). */
    static final class Answer {
        int id, ask_id, created_user_id, type, look_num;
        String content = "", content_text = "", cover_url = "", created_at = "";
        List<String> other_json = new ArrayList<>();
        Set<Integer> approvers = new HashSet<>(), opposers = new HashSet<>();
        long accepted_at;
    }

    /** A comment on an answer; pid is the comment it replies to (0 = top level). */
    static final class Comment {
        int id, ask_id, answer_id, pid, created_user_id;
        String content = "", created_at = "";
        Set<Integer> praisers = new HashSet<>();
    }

    /** type 1 system (admin) notice, 2 interaction; notice_type ask, answer or find. */
    static final class Notice {
        int id, user_id, type, send_user_id, ask_id, find_id;
        String notice_type = "", action = "", content = "", time = "";
        boolean read;
    }

    static final List<Post> posts = new ArrayList<>();
    static final List<Review> reviews = new ArrayList<>();
    static final List<Ask> asks = new ArrayList<>();
    static final List<Answer> answers = new ArrayList<>();
    static final List<Comment> comments = new ArrayList<>();
    static final List<Notice> notices = new ArrayList<>();
    static final Map<Integer, Set<Integer>> following = new HashMap<>();
    static final Map<Integer, Set<Integer>> blacklist = new HashMap<>();
    static final Map<Integer, List<String>> searchHistory = new HashMap<>();
    static final List<Map<String, Object>> informs = new ArrayList<>();
    private static JsonObject seed;
    private static int nextId = 1;

    private FindApi() {
    }

    public static void register() {
        load();
        // a student of the community's own records (tests use it so that its blocks and follows touch no one else)
        if (Store.byPhone("13800000010") == null) Store.addUser("13800000010", "find123").truename = "赵六";
        // posts (normal engine: {"code":200,..})
        StubServer.route("/app/FindController/getFindList", FindApi::findList);
        StubServer.route("/app/FindController/getFindMessage", FindApi::findMessage);
        StubServer.route("/app/FindController/getFindNextMessageList", FindApi::findNextList);
        StubServer.route("/app/FindController/FindLike", FindApi::findLike);
        StubServer.route("/app/FindController/addCollection", FindApi::addCollection);
        StubServer.route("/app/FindController/addFindFans", FindApi::addFans);
        StubServer.route("/app/FindController/addBlacklist", FindApi::addBlacklist);
        StubServer.route("/app/FindController/addFind", FindApi::addFind);
        StubServer.route("/app/FindController/delFind", FindApi::delFind);
        StubServer.route("/app/FindController/addFindeReview", FindApi::addReview);
        StubServer.route("/app/FindController/findReviewLike", FindApi::reviewLike);
        StubServer.route("/app/FindController/get_find_review_id", FindApi::videoReviews);
        StubServer.route("/app/FindController/getTopicType", FindApi::topicTypes);
        StubServer.route("/app/FindController/get_tpoic", FindApi::topics);
        StubServer.route("/app/FindController/getMyStudyHistory", FindApi::studyHistory);
        StubServer.route("/app/FindController/getMyFind", FindApi::myFind);
        StubServer.route("/app/FindController/getUserInfo", FindApi::userInfo);
        StubServer.route("/qydyj/appshare", FindApi::sharePoster);
        StubServer.route("/app/tencentVod/signature", FindApi::vodSignature);
        StubServer.route("/vod/upload", FindApi::vodUpload);
        StubServer.route("/app/tencentVod/get", FindApi::vodGet);
        StubServer.route("/ask/app/find/getFindReviewList", FindApi::reviewList);
        StubServer.route("/ask/app/find/replyList", FindApi::replyList);
        StubServer.route("/ask/app/find/getNotice", FindApi::notices);
        // questions and answers (restful engine: {"error_code":0,..})
        StubServer.route("/ask/app/communities", FindApi::communities);
        StubServer.route("/ask/app/asks", FindApi::askList);
        StubServer.route("/ask/app/asks/", FindApi::ask);
        StubServer.route("/ask/app/answer/list/", FindApi::answerList);
        StubServer.route("/ask/app/answer/add", FindApi::answerAdd);
        StubServer.route("/ask/app/answer/searchAnswer", FindApi::answerSearch);
        StubServer.route("/ask/app/answer/userAnswer", FindApi::userAnswers);
        StubServer.route("/ask/app/answer/", FindApi::answer);
        StubServer.route("/ask/app/comments/index", FindApi::commentIndex);
        StubServer.route("/ask/app/comments/answertop", FindApi::commentTop);
        StubServer.route("/ask/app/comments/replyindex", FindApi::commentReplies);
        StubServer.route("/ask/app/comments/save", FindApi::commentSave);
        StubServer.route("/ask/app/comments/delete", FindApi::commentDelete);
        StubServer.route("/ask/app/comments/", FindApi::commentPraise);
        StubServer.route("/ask/app/config/getTopic", r -> rest(seed.get("ask_topics")));
        StubServer.route("/ask/app/Label/getAskLabel", r -> rest(seed.get("labels")));
        StubServer.route("/commonno/select/informtype", r -> rest(seed.get("report")));
        StubServer.route("/ask/app/informs", FindApi::inform);
        StubServer.route("/ask/app/public/look", FindApi::look);
        StubServer.route("/ask/app/public/search-history", FindApi::history);
        StubServer.route("/ask/app/public/clear-search-history", FindApi::clearHistory);
        StubServer.route("/ask/app/asks/config/search", r -> rest(seed.get("hot_search")));
    }

    private static synchronized void load() {
        seed = Store.seed("find");
        posts.clear();
        reviews.clear();
        asks.clear();
        answers.clear();
        comments.clear();
        notices.clear();
        for (Post p : Reply.GSON.fromJson(seed.get("posts"), Post[].class)) posts.add(p);
        for (Review r : Reply.GSON.fromJson(seed.get("reviews"), Review[].class)) reviews.add(r);
        for (Ask a : Reply.GSON.fromJson(seed.get("asks"), Ask[].class)) asks.add(a);
        for (Answer a : Reply.GSON.fromJson(seed.get("answers"), Answer[].class)) answers.add(a);
        for (Comment c : Reply.GSON.fromJson(seed.get("comments"), Comment[].class)) comments.add(c);
        for (Notice n : Reply.GSON.fromJson(seed.get("notices"), Notice[].class)) notices.add(n);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("following").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) of(following, Integer.parseInt(e.getKey())).add(id.getAsInt());
        }
        nextId = 10000;
    }

    // ---------- helpers ----------

    private static synchronized int newId() {
        return nextId++;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String name(int uid) {
        synchronized (Store.class) {
            for (Store.User u : Store.users) if (u.user_id == uid) return u.truename;
        }
        return "";
    }

    private static String avatar(int uid) {
        return "https://academy.example/avatar/" + uid + ".png";
    }

    private static int intParam(Request req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static <T> List<T> filter(List<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        synchronized (FindApi.class) {
            for (T t : all) if (keep.test(t)) out.add(t);
        }
        return out;
    }

    private static Reply ok(Object data) {
        return Reply.ok("成功", data);
    }

    private static Reply rest(Object data) {
        return Reply.rest(0, "成功", data);
    }

    private static Reply restFail(String message) {
        return Reply.rest(1, message, null);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Set<Integer> of(Map<Integer, Set<Integer>> m, int uid) {
        return m.computeIfAbsent(uid, k -> new HashSet<>());
    }

    private static Post post(int id) {
        for (Post p : filter(posts, p -> p.id == id)) return p;
        return null;
    }

    private static Ask askById(int id) {
        for (Ask a : filter(asks, a -> a.id == id)) return a;
        return null;
    }

    private static Answer answerById(int id) {
        for (Answer a : filter(answers, a -> a.id == id)) return a;
        return null;
    }

    /** Whether the question (return_type ask) or the answer a message-centre notice names is no longer held. */
    static synchronized boolean removed(String returnType, int askId, int answerId) {
        return "answer".equals(returnType) ? answerById(answerId) == null : askById(askId) == null;
    }

    private static String digest(String s) {
        return s.length() > 60 ? s.substring(0, 60) : s;
    }

    private static List<Map<String, Object>> postArr(int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(map("levelName", "", "name", "学员"));
        return out;
    }

    // ---------- posts ----------

    private static Map<String, Object> listItem(Post p, int me) {
        return map("id", p.id, "uid", p.uid, "title", p.title, "truename", name(p.uid), "head_img", avatar(p.uid),
                "cover", p.cover, "find_type", p.find_type, "good_num", p.likers.size(),
                "is_rating", p.likers.contains(me) ? 1 : 0, "is_essence", p.is_essence, "is_top", p.is_top, "is_hd", p.is_hd);
    }

    private static List<Post> findPosts(Request req, int me) {
        String type = req.param("type");
        String search = req.param("search");
        String findType = req.param("find_type");
        String label = req.param("label");
        boolean essence = "1".equals(req.param("is_essence"));
        Set<Integer> blocked = new HashSet<>(of(blacklist, me));
        Set<Integer> followed = new HashSet<>(of(following, me));
        List<Post> list = filter(posts, p -> "published".equals(p.status)
                && ("admin".equals(type) ? "admin".equals(p.group) : "user".equals(p.group))
                && (!"fans".equals(type) || followed.contains(p.uid))
                && !blocked.contains(p.uid)
                && (!essence || p.is_essence == 1)
                && (search.isEmpty() || p.title.contains(search) || p.content.contains(search))
                && (findType.isEmpty() || findType.equals(p.find_type))
                && (label.isEmpty() || label.equals(p.label)));
        list.sort((a, b) -> a.is_top != b.is_top ? b.is_top - a.is_top : b.id - a.id);
        return list;
    }

    /** type user (students, is_essence=1 the essence list), fans (people I follow), admin (official, grouped). */
    private static Reply findList(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<Post> list = findPosts(req, u.user_id);
        if ("admin".equals(req.param("type"))) {
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            for (Post p : list) {
                groups.computeIfAbsent(p.group_name, k -> new ArrayList<>())
                        .add(map("id", p.id, "title", p.title, "cover", p.cover, "find_type", p.find_type));
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
                data.add(map("name", e.getKey(), "group_list", e.getValue()));
            }
            return ok(data);
        }
        int limit = intParam(req, "limit", 20);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Post p : Store.slice(list, intParam(req, "page", 1), limit)) data.add(listItem(p, u.user_id));
        JsonObject o = JsonParser.parseString(ok(data).body).getAsJsonObject();
        o.addProperty("page_num", Math.max(1, (list.size() + limit - 1) / limit));
        return Reply.status(200, o.toString());
    }

    private static Map<String, Object> detail(Post p, int me, boolean urlObjects) {
        List<Map<String, Object>> topics = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("find_topics")) {
            JsonObject t = e.getAsJsonObject();
            if (p.topics.contains(t.get("id").getAsInt())) topics.add(map("title", t.get("title").getAsString()));
        }
        Object url = p.url;
        if (urlObjects) {
            List<Map<String, Object>> paths = new ArrayList<>();
            for (String s : p.url) paths.add(map("path", s));
            url = paths;
        }
        int reviewNum = filter(reviews, r -> r.find_id == p.id).size();
        return map("id", p.id, "uid", p.uid, "truename", name(p.uid), "head_img", avatar(p.uid), "title", p.title,
                "content", p.content, "cover", p.cover, "createtime", p.createtime, "status", p.status,
                "good_num", p.likers.size(), "is_rating", p.likers.contains(me) ? 1 : 0,
                "is_collection", p.collectors.contains(me) ? 1 : 0, "collection_num", p.collectors.size(),
                "is_fans", of(following, me).contains(p.uid) ? 1 : 0, "is_black", of(blacklist, me).contains(p.uid) ? 1 : 0,
                "is_down", p.is_down, "is_hd", p.is_hd, "review_num", reviewNum, "topic_list", topics, "url", url);
    }

    /** Detail of an image or file post (files answer url as [{"path":..}]). */
    private static Reply findMessage(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Post p = post(intParam(req, "find_id", 0));
        if (p == null || !"published".equals(p.status)) return Reply.fail("内容不存在或已删除");
        synchronized (FindApi.class) {
            p.look_num++;
        }
        return ok(detail(p, u.user_id, "pdf".equals(p.find_type)));
    }

    /** Video detail: the first video, then the next videos of the same list. */
    private static Reply findNextList(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Post first = post(intParam(req, "first_find_id", 0));
        if (first == null) return Reply.fail("内容不存在或已删除");
        List<Map<String, Object>> data = new ArrayList<>();
        if (intParam(req, "vediopage", 1) == 1) data.add(detail(first, u.user_id, false));
        List<Post> rest = filter(posts, p -> p.id != first.id && "video".equals(p.find_type) && "published".equals(p.status)
                && p.group.equals(first.group));
        for (Post p : Store.slice(rest, intParam(req, "vediopage", 1), intParam(req, "vediolimit", 10))) data.add(detail(p, u.user_id, false));
        return ok(data);
    }

    /** type like (or anything but cancel) adds the user's like, cancel removes it. */
    private static Reply findLike(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Post p = post(intParam(req, "find_id", 0));
        if (p == null) return Reply.fail("内容不存在或已删除");
        synchronized (FindApi.class) {
            if ("cancel".equals(req.param("type"))) {
                p.likers.remove(u.user_id);
                p.liked_at.remove(u.user_id);
            } else if (p.likers.add(u.user_id)) {
                p.liked_at.put(u.user_id, now());
            }
        }
        return Reply.ok("cancel".equals(req.param("type")) ? "取消点赞" : "点赞成功", null);
    }

    /** type add collects the post; del (what every caller sends to undo it) removes it. */
    private static Reply addCollection(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Post p = post(intParam(req, "find_id", 0));
        if (p == null) return Reply.fail("内容不存在或已删除");
        synchronized (FindApi.class) {
            if ("del".equals(req.param("type"))) p.collectors.remove(u.user_id);
            else p.collectors.add(u.user_id);
        }
        return Reply.ok("del".equals(req.param("type")) ? "已取消关注" : "关注成功", null);
    }

    private static Reply addFans(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        int other = intParam(req, "follow_userid", 0);
        if (other == u.user_id) return Reply.fail("不能关注自己");
        synchronized (FindApi.class) {
            if ("cancel".equals(req.param("type"))) of(following, u.user_id).remove(other);
            else of(following, u.user_id).add(other);
        }
        return Reply.ok("cancel".equals(req.param("type")) ? "已取消关注" : "关注成功", null);
    }

    private static Reply addBlacklist(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        int other = intParam(req, "black_uid", 0);
        synchronized (FindApi.class) {
            if ("cancel".equals(req.param("type"))) of(blacklist, u.user_id).remove(other);
            else of(blacklist, u.user_id).add(other);
        }
        return Reply.ok("操作成功", null);
    }

    /** path is a JSON list of uploaded URLs; topic a comma list of topic ids. Answers the new id. */
    private static Reply addFind(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        if (req.param("title").trim().isEmpty()) return Reply.fail("请输入标题");
        Post p = new Post();
        p.id = newId();
        p.uid = u.user_id;
        p.title = req.param("title").trim();
        p.content = req.param("content");
        p.find_type = req.param("find_type").isEmpty() ? "image" : req.param("find_type");
        p.cover = req.param("cover");
        p.createtime = now();
        try {
            for (JsonElement e : JsonParser.parseString(req.param("path")).getAsJsonArray()) p.url.add(e.getAsString());
        } catch (RuntimeException e) {
            return Reply.fail("文件地址有误");
        }
        if (p.url.isEmpty()) return Reply.fail("请添加图片或视频");
        for (String t : req.param("topic").split(",")) {
            if (!t.trim().isEmpty()) p.topics.add(Integer.parseInt(t.trim()));
        }
        synchronized (FindApi.class) {
            posts.add(p);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "发布成功");
        o.addProperty("id", p.id);
        return Reply.status(200, o.toString());
    }

    private static Reply delFind(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Post p = post(intParam(req, "find_id", 0));
        if (p == null) return Reply.fail("内容不存在或已删除");
        if (p.uid != u.user_id) return Reply.fail("只能删除自己发布的内容");
        synchronized (FindApi.class) {
            posts.remove(p);
        }
        return Reply.ok("删除成功", null);
    }

    /** review_id empty or 0: a comment on the post; else a reply to that comment. */
    private static Reply addReview(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Post p = post(intParam(req, "find_id", 0));
        if (p == null) return Reply.fail("内容不存在或已删除");
        String content = req.param("content").trim();
        if (content.isEmpty()) return Reply.fail("请输入评论内容");
        Review r = new Review();
        r.id = newId();
        r.find_id = p.id;
        r.userid = u.user_id;
        r.review_id = intParam(req, "review_id", 0);
        r.content = content;
        r.createtime = now();
        synchronized (FindApi.class) {
            for (Review parent : reviews) if (parent.id == r.review_id) r.to_userid = parent.userid;
            reviews.add(r);
        }
        notify(r.review_id == 0 ? p.uid : r.to_userid, u.user_id, "find", "评论了你", content, 0, p.id);
        return Reply.ok("评论成功", null);
    }

    private static void notify(int to, int from, String noticeType, String action, String content, int askId, int findId) {
        if (to == 0 || to == from) return;
        Notice n = new Notice();
        n.id = newId();
        n.user_id = to;
        n.type = 2;
        n.send_user_id = from;
        n.notice_type = noticeType;
        n.action = action;
        n.content = content;
        n.ask_id = askId;
        n.find_id = findId;
        n.time = now();
        synchronized (FindApi.class) {
            notices.add(n);
        }
    }

    private static Review review(int id) {
        for (Review r : filter(reviews, r -> r.id == id)) return r;
        return null;
    }

    private static Reply reviewLike(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Review r = review(intParam(req, "review_id", 0));
        if (r == null) return Reply.fail("评论不存在");
        synchronized (FindApi.class) {
            if ("cancel".equals(req.param("type"))) r.likers.remove(u.user_id);
            else r.likers.add(u.user_id);
        }
        return Reply.ok("操作成功", null);
    }

    /**
     * Deletes one's own comment and its replies. /app/ReviewController/delReview is shared with the course comments
     * (CourseApi registers the path): requests with type=find come here.
     */
    public static Reply delReview(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        Review r = review(intParam(req, "review_id", 0));
        if (r == null) return Reply.fail("评论不存在");
        if (r.userid != u.user_id) return Reply.fail("只能删除自己的评论");
        synchronized (FindApi.class) {
            reviews.removeIf(x -> x.id == r.id || x.review_id == r.id);
        }
        return Reply.ok("删除成功", null);
    }

    private static List<Review> topReviews(int findId) {
        List<Review> list = filter(reviews, r -> r.find_id == findId && r.review_id == 0);
        list.sort((a, b) -> b.id - a.id);
        return list;
    }

    private static List<Map<String, Object>> sons(Review top) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Review s : filter(reviews, r -> r.review_id == top.id)) {
            out.add(map("id", s.id, "user_id", s.userid, "userid", s.userid, "truename", name(s.userid),
                    "to_truename", name(s.to_userid), "content", s.content));
        }
        return out;
    }

    /** Comments of an image or file post (restful), newest first, with their replies and the count in meta. */
    private static Reply reviewList(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        int findId = intParam(req, "find_id", 0);
        List<Review> all = topReviews(findId);
        List<Map<String, Object>> data = new ArrayList<>();
        int floor = all.size();
        for (Review r : all) {
            data.add(map("id", r.id, "userid", r.userid, "truename", name(r.userid), "head_img", avatar(r.userid),
                    "content", r.content, "createtim_str", r.createtime, "floor", floor--, "rating", r.likers.size(),
                    "is_like", r.likers.contains(u.user_id) ? 1 : 0, "review_num", sons(r).size(), "son", sons(r)));
        }
        JsonObject o = JsonParser.parseString(rest(Store.slice(data, intParam(req, "page", 1), intParam(req, "per_page", 15))).body).getAsJsonObject();
        o.add("meta", Reply.GSON.toJsonTree(map("comment_num", filter(reviews, r -> r.find_id == findId).size())));
        return Reply.status(200, o.toString());
    }

    private static Reply replyList(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        Review top = review(intParam(req, "review_id", 0));
        if (top == null) return restFail("评论不存在");
        return rest(Store.slice(sons(top), intParam(req, "page", 1), intParam(req, "per_page", 15)));
    }

    /** Comments of a video post (normal engine). */
    private static Reply videoReviews(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        List<Review> all = topReviews(intParam(req, "find_id", 0));
        List<Map<String, Object>> data = new ArrayList<>();
        int floor = all.size();
        for (Review r : Store.slice(all, intParam(req, "page", 1), intParam(req, "limit", 10))) {
            data.add(map("id", r.id, "user_id", String.valueOf(r.userid), "truename", name(r.userid), "head_img", avatar(r.userid),
                    "content", r.content, "createtim", r.createtime, "floor", String.valueOf(floor--), "rating", r.likers.size(),
                    "is_like", r.likers.contains(u.user_id) ? 1 : 0, "son", sons(r)));
        }
        return ok(data);
    }

    private static Reply topicTypes(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        return ok(seed.get("find_topic_types"));
    }

    /** Topics to join, filtered by type (a topic type id) and search. */
    private static Reply topics(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        String type = req.param("type");
        String search = req.param("search");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("find_topics")) {
            JsonObject t = e.getAsJsonObject();
            if ((type.isEmpty() || type.equals(t.get("type").getAsString())) && t.get("title").getAsString().contains(search)) list.add(t);
        }
        int limit = intParam(req, "limit", 20);
        JsonObject o = JsonParser.parseString(ok(Store.slice(list, intParam(req, "page", 1), limit)).body).getAsJsonObject();
        o.addProperty("page", String.valueOf(Math.max(1, (list.size() + limit - 1) / limit)));
        return Reply.status(200, o.toString());
    }

    /** A user's page: name, signature, counts and whether I follow (is_fans 0/1, 2 = myself) or block the user. */
    private static Reply userInfo(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        int uid = intParam(req, "uid", 0);
        String truename = name(uid);
        if (truename.isEmpty()) return Reply.fail("用户不存在");
        int fans = 0;
        synchronized (FindApi.class) {
            for (Set<Integer> s : following.values()) if (s.contains(uid)) fans++;
        }
        int likes = 0;
        for (Post p : filter(posts, p -> p.uid == uid)) likes += p.likers.size();
        String isFans = uid == u.user_id ? "2" : of(following, u.user_id).contains(uid) ? "1" : "0";
        List<Map<String, Object>> post = new ArrayList<>();
        post.add(map("name", "学员", "levelName", "", "is_rz", "0"));
        return ok(map("truename", truename, "username", truename, "head_img", avatar(uid), "content", "",
                "fans_num", String.valueOf(fans), "goog_num", String.valueOf(likes), "givecredit", "0", "is_clock", "0",
                "is_fans", isFans, "is_black", of(blacklist, u.user_id).contains(uid) ? 1 : 0,
                "org", map("name", ""), "post", post, "medal_list", new ArrayList<>()));
    }

    /** A user's own posts (the publications tab of the user's page), newest first. */
    private static Reply myFind(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        int uid = intParam(req, "uid", u.user_id);
        List<Post> list = filter(posts, p -> p.uid == uid && "published".equals(p.status));
        list.sort((a, b) -> b.id - a.id);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Post p : Store.slice(list, intParam(req, "page", 1), intParam(req, "limit", 10))) data.add(listItem(p, u.user_id));
        return ok(data);
    }

    /** Posts a user has looked at (learning history on the user's page). */
    private static Reply studyHistory(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        int uid = intParam(req, "uid", 0);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Post p : filter(posts, p -> p.uid == uid && "published".equals(p.status))) {
            data.add(map("id", p.id, "title", p.title, "cover", p.cover, "status", "已完成", "finishtime", p.createtime, "updatetime", p.createtime));
        }
        return ok(Store.slice(data, intParam(req, "page", 1), intParam(req, "limit", 10)));
    }

    /** /app/MeController/getSearchimg with type=find (CourseApi registers the path): data is one object {img}. */
    public static Reply shareImage(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        return Reply.ok("成功", map("img", "https://academy.example/share/" + req.param("type") + ".png"));
    }

    private static Reply sharePoster(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        Post p = post(intParam(req, "id", 0));
        if (p == null) return Reply.fail("内容不存在或已删除");
        return ok(map("title", p.title, "desc", digest(p.content), "img", p.cover, "url", "https://academy.example/find/" + p.id));
    }

    // ---------- video upload (stands in for Tencent VOD) ----------

    private static Reply vodSignature(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        return ok(map("signature", "sig-" + u.user_id + "-" + req.param("source")));
    }

    /** The TXUGCPublish stand-in posts the file here with the signature; answers {"code":0,"video_id":..}. */
    private static Reply vodUpload(Request req) {
        byte[] bytes = req.files.get("file");
        // Any signature that starts with "sig-" is accepted here, and vodSignature builds it from
        // only the user id and the source, unlike Tencent VOD, whose upload signature is a hash
        // keyed with the account's secret key and carries an expiry time that the service checks.
        if (!req.param("signature").startsWith("sig-")) return Reply.status(200, "{\"code\":403,\"message\":\"签名无效\"}");
        if (bytes == null || bytes.length == 0) return Reply.status(200, "{\"code\":400,\"message\":\"没有文件\"}");
        String id = "v" + newId();
        Store.putFile("/vod/" + id + ".mp4", bytes);
        return Reply.status(200, "{\"code\":0,\"message\":\"上传成功\",\"video_id\":\"" + id + "\"}");
    }

    private static Reply vodGet(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        String id = req.param("video_id");
        if (Store.file("/vod/" + id + ".mp4") == null) return Reply.fail("视频不存在");
        return ok(map("media_trans_url", "https://media.learning.example/vod/" + id + ".mp4",
                "cover_url", "https://media.learning.example/vod/" + id + ".jpg"));
    }

    // ---------- notices ----------

    /** type 1 system notices, 2 interactions; isRead 0 only unread (and marks them read), 1 all. */
    private static Reply notices(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        int type = intParam(req, "type", 2);
        boolean unreadOnly = intParam(req, "isRead", 1) == 0;
        List<Notice> list = filter(notices, n -> n.type == type && (n.user_id == u.user_id || (type == 1 && n.user_id == 0))
                && (!unreadOnly || !n.read));
        list.sort((a, b) -> b.id - a.id);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Notice n : Store.slice(list, intParam(req, "page", 1), intParam(req, "per_page", 15))) {
            data.add(map("id", n.id, "send_user_id", n.send_user_id, "truename", n.send_user_id == 0 ? "系统通知" : name(n.send_user_id),
                    "head_img", n.send_user_id == 0 ? "" : avatar(n.send_user_id), "notice_type", n.notice_type, "action", n.action,
                    "content", n.content, "time", n.time, "ask_id", n.ask_id, "find_id", n.find_id,
                    "find_type", n.find_id == 0 || post(n.find_id) == null ? "" : post(n.find_id).find_type,
                    "is_follow", of(following, u.user_id).contains(n.send_user_id) ? "1" : "0", "is_del", 0, "other_id", 0,
                    "icon", "", "pic", "", "show_gold_img", 0));
            if (unreadOnly && n.user_id != 0) n.read = true;
        }
        return rest(data);
    }

    // ---------- questions ----------

    private static List<Map<String, Object>> goodAnswers(Ask a) {
        List<Answer> list = filter(answers, x -> x.ask_id == a.id);
        // the accepted answer first, else the most approved
        list.sort((x, y) -> (x.accepted_at > 0) != (y.accepted_at > 0) ? (x.accepted_at > 0 ? -1 : 1)
                : y.approvers.size() - x.approvers.size());
        List<Map<String, Object>> out = new ArrayList<>();
        if (!list.isEmpty()) {
            Answer b = list.get(0);
            out.add(map("user_id", String.valueOf(b.created_user_id), "truename", name(b.created_user_id), "head_img", avatar(b.created_user_id),
                    "digest", digest(b.content_text), "is_accepted", b.accepted_at > 0, "is_gold", 0, "post_arr", postArr(b.created_user_id)));
        }
        return out;
    }

    private static Map<String, Object> askItem(Ask a, int me) {
        return map("id", a.id, "title", a.title, "digest", digest(a.content), "is_top", a.is_top == 1, "score", a.score,
                "answer_num", filter(answers, x -> x.ask_id == a.id).size(), "follow_num", a.followers.size(),
                "is_follow", a.followers.contains(me), "look_num", a.look_num, "good_num", a.praisers.size(),
                "is_good", a.praisers.contains(me), "created_at_date_txt", a.created_at, "good_answers_arr", goodAnswers(a));
    }

    /** The community home list: questions (type 1) and posts (type 2) mixed, newest first; type filters. */
    private static Reply communities(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        int type = intParam(req, "type", 0);
        List<Map<String, Object>> all = new ArrayList<>();
        if (type != 2) {
            for (Ask a : filter(asks, a -> true)) {
                Map<String, Object> m = askItem(a, u.user_id);
                all.add(map("type", 1, "relation_id", a.id, "title", a.title, "digest", m.get("digest"), "is_top", a.is_top == 1,
                        "answer_num", m.get("answer_num"), "comment_num", 0, "follow_num", m.get("follow_num"),
                        "is_follow", m.get("is_follow"), "look_num", a.look_num, "good_num", m.get("good_num"),
                        "is_good", m.get("is_good"), "is_score", a.score > 0, "score", a.score, "content_type", 0,
                        "content_cover", "", "product_group", "", "good_answers_arr", m.get("good_answers_arr"), "_id", a.id));
            }
        }
        if (type != 1) {
            for (Post p : filter(posts, p -> "published".equals(p.status) && !of(blacklist, u.user_id).contains(p.uid))) {
                int contentType = "video".equals(p.find_type) ? 2 : "pdf".equals(p.find_type) ? 3 : 1;
                all.add(map("type", 2, "relation_id", p.id, "title", p.title, "digest", digest(p.content), "is_top", p.is_top == 1,
                        "answer_num", 0, "comment_num", filter(reviews, r -> r.find_id == p.id).size(),
                        "follow_num", p.collectors.size(), "is_follow", p.collectors.contains(u.user_id), "look_num", p.look_num,
                        "good_num", p.likers.size(), "is_good", p.likers.contains(u.user_id), "is_score", false, "score", 0,
                        "content_type", contentType, "content_cover", p.cover, "product_group", p.group, "_id", p.id));
            }
        }
        // pinned first, then newest first
        all.sort((a, b) -> a.get("is_top").equals(b.get("is_top")) ? (Integer) b.get("_id") - (Integer) a.get("_id")
                : Boolean.TRUE.equals(a.get("is_top")) ? -1 : 1);
        List<Map<String, Object>> data = Store.slice(all, intParam(req, "page", 1), intParam(req, "per_page", 15));
        for (Map<String, Object> m : data) m.remove("_id");
        return rest(data);
    }

    private static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(Integer.parseInt(s.trim()));
        return out;
    }

    /** GET: questions by topic, labels, keyword, author or followed; POST: asks a new question. */
    private static Reply askList(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if ("POST".equals(req.method)) return saveAsk(req, u, null);
        int topic = intParam(req, "topic_id", 0);
        List<Integer> labels = ids(req.param("label_ids"));
        String keyword = req.param("keyword");
        addHistory(u.user_id, keyword);
        int userId = intParam(req, "user_id", 0);
        boolean followed = "1".equals(req.param("is_follow"));
        List<Ask> list = filter(asks, a -> (topic == 0 || a.topic_id == topic)
                && (labels.isEmpty() || labels.stream().anyMatch(a.label_ids::contains))
                && (keyword.isEmpty() || a.title.contains(keyword) || a.content.contains(keyword))
                && (userId == 0 || a.created_user_id == userId)
                && (!followed || a.followers.contains(u.user_id)));
        if ("hot".equals(req.param("order"))) list.sort((a, b) -> b.look_num - a.look_num);
        else list.sort((a, b) -> a.is_top != b.is_top ? b.is_top - a.is_top : b.id - a.id);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Ask a : Store.slice(list, intParam(req, "page", 1), intParam(req, "per_page", 15))) data.add(askItem(a, u.user_id));
        return rest(data);
    }

    /** New question (ask == null) or an edit of one's own; title required, score not above the user's points (MineApi's /app/MeController/pointList). */
    private static Reply saveAsk(Request req, Store.User u, Ask ask) {
        String title = req.param("title").trim();
        if (title.isEmpty()) return restFail("请输入问题标题");
        int score = intParam(req, "score", 0);
        if (score < 0 || score > MineApi.points(u)) return restFail("积分不足");
        if (ask != null && ask.created_user_id != u.user_id) return restFail("只能编辑自己的问题");
        Ask a = ask == null ? new Ask() : ask;
        synchronized (FindApi.class) {
            if (ask == null) {
                a.id = newId();
                a.created_user_id = u.user_id;
                a.created_at = now();
                asks.add(a);
            }
            a.title = title;
            a.content = req.param("content");
            a.score = score;
            a.topic_id = intParam(req, "topic_id", a.topic_id);
            a.label_ids = ids(req.param("label_ids"));
        }
        for (int invited : ids(req.param("invite_user_ids"))) {
            a.invited.add(invited);
            notify(invited, u.user_id, "ask", "邀请你回答", title, a.id, 0);
        }
        return Reply.rest(0, ask == null ? "提问成功" : "修改成功", map("id", a.id));
    }

    /** /ask/app/asks/{id}[/praise|/attention|/share|/invite|/invite-users]: GET detail, POST edit, DELETE. */
    private static Reply ask(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (req.tail.isEmpty()) return "POST".equals(req.method) ? saveAsk(req, u, null) : askList(req);
        String[] parts = req.tail.split("/");
        Ask a;
        try {
            a = askById(Integer.parseInt(parts[0]));
        } catch (NumberFormatException e) {
            a = null;
        }
        String action = parts.length > 1 ? parts[1] : "";
        if ("invite-users".equals(action)) return inviteUsers(req, u, a);
        if (a == null) return restFail("问题不存在或已删除");
        final Ask ask = a;
        switch (action) {
            case "praise":
                synchronized (FindApi.class) {
                    if (!ask.praisers.remove(u.user_id)) ask.praisers.add(u.user_id);
                }
                return Reply.rest(0, "操作成功", null);
            case "attention":
                synchronized (FindApi.class) {
                    if (!ask.followers.remove(u.user_id)) ask.followers.add(u.user_id);
                }
                return Reply.rest(0, ask.followers.contains(u.user_id) ? "关注成功" : "已取消关注", null);
            case "share":
                return rest(map("title", ask.title, "digest", digest(ask.content), "image", "", "url", "https://academy.example/ask/" + ask.id));
            case "invite":
                int invited = intParam(req, "user_id", 0);
                if (invited == 0) return restFail("请选择邀请的人");
                ask.invited.add(invited);
                notify(invited, u.user_id, "ask", "邀请你回答", ask.title, ask.id, 0);
                return Reply.rest(0, "邀请成功", null);
            default:
                break;
        }
        if ("DELETE".equals(req.method)) {
            if (ask.created_user_id != u.user_id) return restFail("只能删除自己的问题");
            synchronized (FindApi.class) {
                asks.remove(ask);
                answers.removeIf(x -> x.ask_id == ask.id);
            }
            return Reply.rest(0, "删除成功", null);
        }
        if ("POST".equals(req.method)) return saveAsk(req, u, ask);
        List<Answer> mine = filter(answers, x -> x.ask_id == ask.id && x.created_user_id == u.user_id);
        List<Map<String, Object>> labels = new ArrayList<>();
        for (JsonElement g : seed.getAsJsonArray("labels")) {
            for (JsonElement l : g.getAsJsonObject().getAsJsonArray("labels")) {
                int id = l.getAsJsonObject().get("id").getAsInt();
                if (ask.label_ids.contains(id)) labels.add(map("label_id", id, "label_title", l.getAsJsonObject().get("title").getAsString()));
            }
        }
        List<Integer> topics = new ArrayList<>();
        topics.add(ask.topic_id);
        boolean accepted = !filter(answers, x -> x.ask_id == ask.id && x.accepted_at > 0).isEmpty();
        return rest(map("id", ask.id, "title", ask.title, "content", ask.content, "score", ask.score, "created_user_id", ask.created_user_id,
                "user_info", map("truename", name(ask.created_user_id), "head_img", avatar(ask.created_user_id), "orgname", "",
                        "is_gold", 0, "post_arr", postArr(ask.created_user_id)),
                "answer_num", filter(answers, x -> x.ask_id == ask.id).size(), "follow_num", ask.followers.size(),
                "is_follow", ask.followers.contains(u.user_id), "look_num", ask.look_num, "good_num", ask.praisers.size(),
                "is_good", ask.praisers.contains(u.user_id), "is_author", ask.created_user_id == u.user_id,
                "access_accepted", ask.created_user_id == u.user_id && !accepted, "is_answer", !mine.isEmpty(),
                "is_answer_id", mine.isEmpty() ? 0 : mine.get(0).id, "review_status", 1, "labels_arr", labels, "topics_ids", topics));
    }

    /** type 0 colleagues (all other users), 1 people I follow; is_invite tells who was invited to this question. */
    private static Reply inviteUsers(Request req, Store.User u, Ask ask) {
        List<Map<String, Object>> data = new ArrayList<>();
        boolean followed = intParam(req, "type", 0) == 1;
        synchronized (Store.class) {
            for (Store.User o : Store.users) {
                if (o.user_id == u.user_id || (followed && !of(following, u.user_id).contains(o.user_id))) continue;
                data.add(map("user_id", o.user_id, "truename", o.truename, "head_img", avatar(o.user_id),
                        "is_invite", ask != null && ask.invited.contains(o.user_id)));
            }
        }
        return rest(data);
    }

    private static Map<String, Object> answerItem(Answer b) {
        return map("id", b.id, "type", b.type, "created_user_id", b.created_user_id, "truename", name(b.created_user_id),
                "head_img", avatar(b.created_user_id), "orgname", "", "is_gold", 0, "post_arr", postArr(b.created_user_id),
                "digest", digest(b.content_text), "cover_url", b.cover_url, "good_num", b.approvers.size(),
                "comment_num", filter(comments, c -> c.answer_id == b.id).size(), "created_at_2", b.created_at,
                "accepted_at", b.accepted_at > 0 ? 1 : 0, "top_at", 0);
    }

    /** Answers of a question: accepted first, then by sort (hot = most approved, else newest). */
    private static Reply answerList(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        int askId = tailId(req);
        List<Answer> list = filter(answers, b -> b.ask_id == askId);
        boolean hot = "hot".equals(req.param("sort"));
        list.sort((x, y) -> x.accepted_at > 0 != y.accepted_at > 0 ? (x.accepted_at > 0 ? -1 : 1)
                : hot ? y.approvers.size() - x.approvers.size() : y.id - x.id);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Answer b : Store.slice(list, intParam(req, "page", 1), intParam(req, "per_page", 15))) data.add(answerItem(b));
        return rest(data);
    }

    /** The id at the start of the path tail (/prefix/{id}/...), or 0. */
    private static int tailId(Request req) {
        try {
            return Integer.parseInt(req.tail.split("/")[0]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** type 0 text, 1 images, 2 video; other_json is a JSON list of URLs; one answer per user and question. */
    private static Reply answerAdd(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        Ask ask = askById(intParam(req, "ask_id", 0));
        if (ask == null) return restFail("问题不存在或已删除");
        String content = req.param("content").trim();
        int type = intParam(req, "type", 0);
        List<String> files = new ArrayList<>();
        if (!req.param("other_json").trim().isEmpty()) {
            try {
                for (JsonElement e : JsonParser.parseString(req.param("other_json")).getAsJsonArray()) files.add(e.getAsString());
            } catch (RuntimeException e) {
                return restFail("文件地址有误");
            }
        }
        if (content.isEmpty() && files.isEmpty()) return restFail("请输入回答内容");
        if (type == 2 && files.isEmpty()) return restFail("请上传视频");
        if (!filter(answers, b -> b.ask_id == ask.id && b.created_user_id == u.user_id).isEmpty()) return restFail("你已经回答过这个问题");
        Answer b = new Answer();
        b.id = newId();
        b.ask_id = ask.id;
        b.created_user_id = u.user_id;
        b.type = type;
        b.content = content;
        b.content_text = content;
        b.other_json = files;
        b.cover_url = type == 2 ? req.param("cover_url") : files.isEmpty() ? "" : files.get(0);
        b.created_at = now();
        synchronized (FindApi.class) {
            answers.add(b);
        }
        notify(ask.created_user_id, u.user_id, "answer", "回答了你的问题", ask.title, ask.id, 0);
        return Reply.rest(0, "回答成功", map("id", b.id));
    }

    /** /ask/app/answer/{id}[/accepted|/approval|/oppose] */
    private static Reply answer(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        String[] parts = req.tail.split("/");
        Answer b;
        try {
            b = answerById(Integer.parseInt(parts[0]));
        } catch (NumberFormatException e) {
            b = null;
        }
        if (b == null) return restFail("回答不存在或已删除");
        final Answer ans = b;
        Ask ask = askById(ans.ask_id);
        String action = parts.length > 1 ? parts[1] : "";
        switch (action) {
            case "accepted":
                if (ask == null || ask.created_user_id != u.user_id) return restFail("只有提问者可以采纳");
                if (!filter(answers, x -> x.ask_id == ans.ask_id && x.accepted_at > 0).isEmpty()) return restFail("已采纳过回答");
                ans.accepted_at = System.currentTimeMillis() / 1000;
                return Reply.rest(0, "采纳成功", null);
            case "approval":
            case "oppose":
                synchronized (FindApi.class) {
                    Set<Integer> set = "approval".equals(action) ? ans.approvers : ans.opposers;
                    Set<Integer> other = "approval".equals(action) ? ans.opposers : ans.approvers;
                    other.remove(u.user_id);
                    if (!set.remove(u.user_id)) set.add(u.user_id);
                }
                return Reply.rest(0, "操作成功", null);
            default:
                break;
        }
        if ("POST".equals(req.method)) return editAnswer(req, u, ans);
        List<Answer> siblings = filter(answers, x -> x.ask_id == ans.ask_id);
        siblings.sort((x, y) -> y.id - x.id);
        int i = siblings.indexOf(ans);
        Map<String, Object> m = answerItem(ans);
        m.put("content", ans.content);
        m.put("content_text", ans.content_text);
        m.put("other_json", ans.other_json);
        m.put("approval_or_oppose", ans.approvers.contains(u.user_id) ? 1 : ans.opposers.contains(u.user_id) ? 2 : 0);
        m.put("is_fins", of(following, u.user_id).contains(ans.created_user_id) ? 1 : 0);
        m.put("last_answer_id", i > 0 ? siblings.get(i - 1).id : 0);
        m.put("next_answer_id", i + 1 < siblings.size() ? siblings.get(i + 1).id : 0);
        return rest(m);
    }

    /** An author changes the text (and files) of an answer. */
    private static Reply editAnswer(Request req, Store.User u, Answer b) {
        if (b.created_user_id != u.user_id) return restFail("只能修改自己的回答");
        String content = req.param("content").trim();
        if (content.isEmpty()) return restFail("请输入回答内容");
        List<String> files = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(req.param("other_json").isEmpty() ? "[]" : req.param("other_json")).getAsJsonArray()) {
                files.add(e.getAsString());
            }
        } catch (RuntimeException e) {
            return restFail("文件地址有误");
        }
        synchronized (FindApi.class) {
            b.content = content;
            b.content_text = content;
            b.other_json = files;
            b.type = intParam(req, "type", b.type);
        }
        return Reply.rest(0, "修改成功", map("id", b.id));
    }

    private static Reply answerSearch(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        String search = req.param("search");
        addHistory(req.user().user_id, search);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Answer b : filter(answers, b -> !search.isEmpty() && b.content_text.contains(search))) {
            Ask a = askById(b.ask_id);
            data.add(map("id", b.id, "ask_id", b.ask_id, "title", a == null ? "" : a.title, "digest", digest(b.content_text)));
        }
        return rest(Store.slice(data, intParam(req, "page", 1), intParam(req, "per_page", 15)));
    }

    private static Reply userAnswers(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        int uid = intParam(req, "userid", 0);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Answer b : filter(answers, b -> b.created_user_id == uid)) {
            Ask a = askById(b.ask_id);
            data.add(map("id", b.id, "ask_id", b.ask_id, "title", a == null ? "" : a.title, "digest", digest(b.content_text),
                    "good_num", b.approvers.size(), "comment_num", filter(comments, c -> c.answer_id == b.id).size(),
                    "look_num", b.look_num, "created_at_2", b.created_at));
        }
        return rest(Store.slice(data, intParam(req, "page", 1), intParam(req, "per_page", 15)));
    }

    // ---------- answer comments ----------

    private static Map<String, Object> commentItem(Comment c, int me) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Comment r : filter(comments, r -> r.pid == c.id)) replies.add(replyItem(r));
        return map("comment_id", c.id, "content", c.content, "created_at_2", c.created_at, "good_num", c.praisers.size(),
                "is_praise", c.praisers.contains(me) ? 1 : 0, "reply_num", replies.size(), "reply_data", replies,
                "created_user_data", map("id", c.created_user_id, "truename", name(c.created_user_id), "head_img", avatar(c.created_user_id)));
    }

    private static Map<String, Object> replyItem(Comment r) {
        Comment parent = null;
        for (Comment p : filter(comments, p -> p.id == r.pid)) parent = p;
        return map("comment_id", r.id, "content", r.content,
                "created_user_data", map("id", r.created_user_id, "truename", name(r.created_user_id)),
                "user_data", map("truename", parent == null ? "" : name(parent.created_user_id)));
    }

    private static Reply commentIndex(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        int answerId = intParam(req, "answer_id", 0);
        List<Comment> list = filter(comments, c -> c.answer_id == answerId && c.pid == 0);
        list.sort((a, b) -> b.id - a.id);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Comment c : Store.slice(list, intParam(req, "page", 1), intParam(req, "per_page", 15))) data.add(commentItem(c, u.user_id));
        JsonObject o = JsonParser.parseString(rest(data).body).getAsJsonObject();
        o.add("meta", Reply.GSON.toJsonTree(map("answer", map("comment_num", filter(comments, c -> c.answer_id == answerId).size()))));
        return Reply.status(200, o.toString());
    }

    /** The answer page shows the three most praised comments. */
    private static Reply commentTop(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        int answerId = intParam(req, "answer_id", 0);
        List<Comment> list = filter(comments, c -> c.answer_id == answerId && c.pid == 0);
        list.sort((a, b) -> b.praisers.size() != a.praisers.size() ? b.praisers.size() - a.praisers.size() : b.id - a.id);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Comment c : Store.slice(list, 1, 3)) data.add(commentItem(c, u.user_id));
        return rest(data);
    }

    private static Reply commentReplies(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        int id = intParam(req, "comment_id", 0);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Comment r : Store.slice(filter(comments, r -> r.pid == id), intParam(req, "page", 1), intParam(req, "per_page", 15))) data.add(replyItem(r));
        return rest(data);
    }

    private static Reply commentSave(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        String content = req.param("content").trim();
        if (content.isEmpty()) return restFail("请输入评论内容");
        Answer b = answerById(intParam(req, "ask_answer_id", 0));
        if (b == null) return restFail("回答不存在或已删除");
        Comment c = new Comment();
        c.id = newId();
        c.ask_id = b.ask_id;
        c.answer_id = b.id;
        c.pid = intParam(req, "pid", 0);
        c.created_user_id = u.user_id;
        c.content = content;
        c.created_at = now();
        synchronized (FindApi.class) {
            comments.add(c);
        }
        notify(b.created_user_id, u.user_id, "answer", "评论了你的回答", content, b.ask_id, 0);
        return Reply.rest(0, "评论成功", map("comment_id", c.id));
    }

    private static Reply commentDelete(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        int id = intParam(req, "comment_id", 0);
        List<Comment> list = filter(comments, c -> c.id == id);
        if (list.isEmpty()) return restFail("评论不存在");
        if (list.get(0).created_user_id != u.user_id) return restFail("只能删除自己的评论");
        synchronized (FindApi.class) {
            comments.removeIf(c -> c.id == id || c.pid == id);
        }
        return Reply.rest(0, "删除成功", null);
    }

    /** /ask/app/comments/{id}/praise toggles the user's praise. */
    private static Reply commentPraise(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        List<Comment> list = filter(comments, c -> req.tail.startsWith(c.id + "/"));
        if (list.isEmpty()) return restFail("评论不存在");
        Comment c = list.get(0);
        synchronized (FindApi.class) {
            if (!c.praisers.remove(u.user_id)) c.praisers.add(u.user_id);
        }
        return Reply.rest(0, "操作成功", null);
    }

    // ---------- reports, looks, search history ----------

    private static Reply inform(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (req.param("report_type").isEmpty()) return restFail("请选择举报类型");
        synchronized (FindApi.class) {
            informs.add(map("user_id", u.user_id, "big_type", req.param("big_type"), "relation_id", req.param("relation_id"),
                    "report_type", req.param("report_type"), "content", req.param("content")));
        }
        return Reply.rest(0, "举报成功", map("content", "感谢你的举报，我们会尽快处理"));
    }

    /** type ask / answer / find: counts a look. */
    private static Reply look(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        int id = intParam(req, "relation_id", 0);
        synchronized (FindApi.class) {
            String type = req.param("type");
            if (type.contains("answer")) {
                Answer b = answerById(id);
                if (b != null) b.look_num++;
            } else if (type.contains("ask")) {
                Ask a = askById(id);
                if (a != null) a.look_num++;
            } else {
                Post p = post(id);
                if (p != null) p.look_num++;
            }
        }
        return Reply.rest(0, "成功", null);
    }

    static void addHistory(int uid, String search) {
        if (search == null || search.trim().isEmpty()) return;
        synchronized (FindApi.class) {
            List<String> list = searchHistory.computeIfAbsent(uid, k -> new ArrayList<>());
            list.remove(search.trim());
            list.add(0, search.trim());
        }
    }

    private static Reply history(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        List<Map<String, Object>> data = new ArrayList<>();
        synchronized (FindApi.class) {
            for (String s : searchHistory.getOrDefault(u.user_id, new ArrayList<>())) data.add(map("search", s));
        }
        return rest(data);
    }

    private static Reply clearHistory(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        synchronized (FindApi.class) {
            searchHistory.remove(u.user_id);
        }
        return Reply.rest(0, "已清空", null);
    }

    // ---------- the mine tab's lists (MineApi answers them from these records) ----------

    /** The published posts the filter keeps, newest first, as the find lists show them to me. */
    static List<Map<String, Object>> postItems(int me, Predicate<Post> keep) {
        List<Post> list = filter(posts, p -> "published".equals(p.status) && keep.test(p));
        list.sort((a, b) -> b.id - a.id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Post p : list) out.add(listItem(p, me));
        return out;
    }

    /** The likes others gave to uid's posts, newest first (cate_id 1: a post, opened by its find_type). */
    static List<Map<String, Object>> likesOf(int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (FindApi.class) {
            for (Post p : posts) {
                if (p.uid != uid) continue;
                for (int liker : p.likers) {
                    if (liker == uid) continue;
                    out.add(map("truename", name(liker), "head_img", avatar(liker), "msg", "赞了你的分享", "title", p.title,
                            "createtime", p.liked_at.getOrDefault(liker, p.createtime), "cate_id", 1, "course_id", "0",
                            "find_id", String.valueOf(p.id), "find_type", p.find_type));
                }
            }
        }
        out.sort((a, b) -> ((String) b.get("createtime")).compareTo((String) a.get("createtime")));
        return out;
    }

    /** The users uid follows, or (fans) the users who follow uid. */
    static List<Store.User> follows(int uid, boolean fans) {
        List<Store.User> out = new ArrayList<>();
        synchronized (FindApi.class) {
            synchronized (Store.class) {
                for (Store.User o : Store.users) {
                    if (fans ? of(following, o.user_id).contains(uid) : of(following, uid).contains(o.user_id)) out.add(o);
                }
            }
        }
        return out;
    }

    // ---------- for tests ----------

    /** The posts a user published as "title [topic ids]", newest last. */
    public static List<String> postTitlesOf(int uid) {
        List<String> out = new ArrayList<>();
        for (Post p : filter(posts, p -> p.uid == uid)) out.add(p.title + " " + p.topics);
        return out;
    }

    /** The answers of a question as "type:content". */
    public static List<String> answersOf(int askId) {
        List<String> out = new ArrayList<>();
        for (Answer b : filter(answers, b -> b.ask_id == askId)) out.add(b.type + ":" + b.content_text);
        return out;
    }

    /** Questions a user asked, as titles. */
    public static List<String> askTitlesOf(int uid) {
        List<String> out = new ArrayList<>();
        for (Ask a : filter(asks, a -> a.created_user_id == uid)) out.add(a.title + " " + a.label_ids);
        return out;
    }

    /** Comments of a post as "userid:content". */
    public static List<String> reviewsOf(int findId) {
        List<String> out = new ArrayList<>();
        for (Review r : filter(reviews, r -> r.find_id == findId)) out.add(r.userid + ":" + r.content);
        return out;
    }

    /** Notices sent to a user as "action:content". */
    public static List<String> noticesOf(int uid) {
        List<String> out = new ArrayList<>();
        for (Notice n : filter(notices, n -> n.user_id == uid)) out.add(n.action + ":" + n.content);
        return out;
    }

    public static boolean follows(int uid, int other) {
        synchronized (FindApi.class) {
            return of(following, uid).contains(other);
        }
    }

    public static boolean likes(int uid, int findId) {
        Post p = post(findId);
        return p != null && p.likers.contains(uid);
    }

    public static int reportCount() {
        synchronized (FindApi.class) {
            return informs.size();
        }
    }
}

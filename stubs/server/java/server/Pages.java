// Backend stand-in (not the real backend): the web pages the app opens from addresses the seed hands it.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every address a seed file names whose path ends in .html or has no extension is a page: its title and a line of text
 * ("text", else "content") from the seed entry naming it. A page the app hosts in a bridge web view carries a link
 * "yy://handler/data" for each action the hosting screen's handler reads, as the built bridge takes them.
 */
final class Pages {

    private static final Pattern ADDRESS = Pattern.compile("(?:https?://)?[\\w.-]+\\.example(/(?:[^?#]*/)?(?:[^/?#.]+|[^/?#]+\\.html))(?:[?#].*)?");
    /** The seed entry naming each page, by path. */
    private static final Map<String, JsonObject> PAGES = new HashMap<>();

    private Pages() {
    }

    static void register() {
        for (File f : StubServer.dir().listFiles((d, n) -> n.matches("data(-\\w+)?\\.json"))) {
            String n = f.getName();
            walk(n.equals("data.json") ? Store.seed() : Store.seed(n.substring(5, n.length() - 5)), null);
        }
        for (String path : PAGES.keySet()) StubServer.route(path, Pages::page);
    }

    private static void walk(JsonElement e, JsonObject owner) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) walk(m.getValue(), e.getAsJsonObject());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) walk(x, owner);
        } else if (e.isJsonPrimitive() && owner != null) {
            String path = path(e.getAsString());
            if (path != null) PAGES.put(path, owner);
        }
    }

    /** The path of a page address, or null when it is no page address. */
    private static String path(String address) {
        Matcher m = ADDRESS.matcher(address);
        return m.matches() ? m.group(1) : null;
    }

    private static Reply page(Request req) {
        JsonObject entry = PAGES.get(req.path);
        String title = str(entry, "title", "name");
        String text = str(entry, "text", "content").isEmpty() ? "本页内容由学习平台提供。" : str(entry, "text", "content");
        String links = "";
        JsonObject home = Store.seed("home");
        Store.User u = null;
        for (Store.User o : Store.users) if (String.valueOf(o.user_id).equals(req.param("user_id"))) u = o;
        if (req.path.equals(path(Store.seed("mine").get("archives_url").getAsString()))) {
            // the documents page of the user the address names (StudentDocumentsActivity's "submitFromWeb")
            if (u == null) return Reply.status(404, "{\"code\":404,\"msg\":\"学员不存在\"}");
            title = u.truename + "的学员档案";
            text = "学习记录、考试、收藏与发布";
            links = documents(ItsApi.identityOf(u));
        } else if (req.path.equals(path(str(home.getAsJsonObject("float_button"), "jumpUrl")))) {
            // IndexFloatButtonActivity's "reApp"
            links = link("去学习", "reApp", "toCourse") + link("返回", "reApp", "reApp");
        } else if (entry.has("finish_type_str")) {
            // a study map level of the user the address names (StudyMapDetailActivity's "submitFromWeb")
            if (u == null) return Reply.status(404, "{\"code\":404,\"msg\":\"学员不存在\"}");
            links = level(entry, home, u);
        }
        return Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p>" + links + "</body></html>");
    }

    private static String documents(String identity) {
        String[][] actions = {
                {"内训记录", "{\"action\":\"InternalTrainRecord\",\"identity\":\"" + identity + "\"}"},
                {"当前考试", "{\"action\":\"ExamCenter\",\"type\":\"current\"}"},
                {"历史考试", "{\"action\":\"ExamCenter\",\"type\":\"history\"}"},
                {"课程统计", "{\"action\":\"LearningStatistics\",\"type\":\"course\"}"},
                {"任务统计", "{\"action\":\"LearningStatistics\",\"type\":\"task\"}"},
                {"内训统计", "{\"action\":\"LearningStatistics\",\"type\":\"train\"}"},
                {"收藏的课程", "{\"action\":\"MyAttention\",\"type\":\"course\"}"},
                {"收藏的分享", "{\"action\":\"MyAttention\",\"type\":\"share\"}"},
                {"关注的问答", "{\"action\":\"MyAttention\",\"type\":\"question\"}"},
                {"关注的用户", "{\"action\":\"MyAttention\",\"type\":\"user\"}"},
                {"我的提问", "{\"action\":\"MyPublish\",\"type\":\"question\"}"},
                {"我的回答", "{\"action\":\"MyPublish\",\"type\":\"answer\"}"},
                {"我的分享", "{\"action\":\"MyPublish\",\"type\":\"share\"}"},
                {"我的证书", "{\"action\":\"Certificate\"}"},
                {"我的积分", "{\"action\":\"Integral\"}"},
                {"返回", "reApp"}};
        StringBuilder out = new StringBuilder();
        for (String[] a : actions) out.append(link(a[0], "submitFromWeb", a[1]));
        return out.toString();
    }

    /** The level's item (finish_title): its course and the tasks holding it, its exam, its training as the user stands in it, or the task it names; its report; back. */
    private static String level(JsonObject level, JsonObject home, Store.User u) {
        String finish = str(level, "finish_title"), type = str(level, "finish_type_str");
        JsonObject item = HomeApi.finishItem(level);
        String id = item == null ? null : str(item, "id"), course = "course".equals(type) ? id : null;
        StringBuilder out = new StringBuilder();
        if (course != null) {
            out.append(link("课程：" + finish, "submitFromWeb", "{\"type\":\"course\",\"id\":\"" + course + "\",\"show_area\":\"0\"}"));
        }
        if (id != null && "exam".equals(type)) {
            out.append(link("考试：" + finish, "submitFromWeb", "{\"type\":\"exam\",\"id\":\"" + id + "\",\"exam_type\":\"" + str(item, "exam_type") + "\",\"show_area\":\"0\"}"));
        }
        if (id != null && "offline".equals(type)) {
            // the map names an enrolment not yet over "enter" (the one status it reads the shift with)
            Map<String, String> en = OfflineApi.membership(u, id);
            String status = "insert".equals(en.get("status")) ? "enter" : en.get("status");
            out.append(link("培训：" + finish, "submitFromWeb", "{\"type\":\"offline\",\"id\":\"" + id + "\",\"status\":\"" + status
                    + "\",\"shift_id\":\"" + en.get("shift") + "\",\"show_area\":\"0\"}"));
        }
        for (JsonElement e : home.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            boolean holds = finish.equals(str(t, "title")) && "plan".equals(str(level, "finish_type_str"));
            for (JsonElement c : t.getAsJsonArray("courses")) holds |= str(c.getAsJsonObject(), "id").equals(course);
            if (holds) out.append(link("任务：" + str(t, "title"), "submitFromWeb", "{\"type\":\"task\",\"id\":\"" + str(t, "id") + "\",\"show_area\":\"0\"}"));
        }
        if (!str(level, "report_url").isEmpty()) {
            out.append(link("学习报告", "submitFromWeb", "{\"type\":\"report\",\"report_url\":\"" + str(level, "report_url") + "\"}"));
        }
        return out.append(link("返回", "submitFromWeb", "reApp")).toString();
    }

    private static String link(String text, String handler, String data) {
        return "<p><a href=\"yy://" + handler + "/" + URLEncoder.encode(data, StandardCharsets.UTF_8).replace("+", "%20") + "\">" + text + "</a></p>";
    }

    /** The first of the keys the entry has, as text; "" when none. */
    private static String str(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && o.get(k).isJsonPrimitive()) return o.get(k).getAsString();
        return "";
    }
}

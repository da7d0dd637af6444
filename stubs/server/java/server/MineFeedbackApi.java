// Backend stand-in (not the real backend): mine tab - feedback and the picture upload it uses.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MineFeedbackApi {

    /** Feedback sent by each user: content and the picture URLs. */
    private static final Map<Integer, List<Map<String, Object>>> feedback = new HashMap<>();

    private MineFeedbackApi() {
    }

    public static void register() {
        StubServer.route("/Admin/Overt/upload_pic.html", MineFeedbackApi::uploadPic);
        StubServer.route("/app/MeController/getFeedback", MineFeedbackApi::submit);
    }

    /** Keeps the "file" part and answers its URL under the host the app asked: {"code":200,"msg":..,"url":..}. */
    private static Reply uploadPic(Request req) {
        byte[] bytes = req.files.get("file");
        if (bytes == null) return Reply.fail("请选择图片");
        String name = req.param("file");
        String path = Store.keepFile("/uploads/", name, bytes);
        String host = req.header("Host").isEmpty() ? "academy.example" : req.header("Host");
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "上传成功");
        o.addProperty("url", "https://" + host + path);
        return Reply.status(200, o.toString());
    }

    /** content is required; file is a JSON list of uploaded picture URLs. */
    private static Reply submit(Request req) {
        Store.User u = req.user();
        if (u == null) return OldApi.loginExpired();
        String content = req.param("content").trim();
        if (content.isEmpty()) return Reply.fail("请输入反馈内容");
        List<String> files = new ArrayList<>();
        if (!req.param("file").isEmpty()) {
            JsonParser.parseString(req.param("file")).getAsJsonArray().forEach(e -> files.add(e.getAsString()));
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("content", content);
        item.put("file", files);
        feedback.computeIfAbsent(u.user_id, id -> new ArrayList<>()).add(item);
        return Reply.ok("提交成功", null);
    }

    /** For tests: the feedback a user sent, oldest first. */
    public static List<Map<String, Object>> feedbackOf(int userId) {
        synchronized (Store.class) {
            return new ArrayList<>(feedback.getOrDefault(userId, new ArrayList<>()));
        }
    }

    /** For tests: the bytes stored under an uploaded URL's path, or null. */
    public static byte[] upload(String path) {
        return Store.file(path);
    }
}

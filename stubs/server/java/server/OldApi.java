// Backend stand-in (not the real backend): the user-action log (get_user_action) the old screens, the home screen and the downloads send.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OldApi {

    /** Usage logs uploaded by each user (home clicks, opening times, idle counts, app time; shares and downloads). */
    static final Map<Integer, List<Map<String, String>>> userLogs = new HashMap<>();

    private OldApi() {
    }

    static void register() {
        StubServer.route("/app/MeController/get_user_action", OldApi::userAction);
    }

    /** Code 500 is how the normal engine answers an unknown token: the app logs out. */
    static Reply loginExpired() {
        return Reply.code(500, "登录已失效，请重新登录", null);
    }

    private static Reply userAction(Request req) {
        Store.User u = req.user();
        if (u == null) return loginExpired();
        Map<String, String> log = new LinkedHashMap<>();
        for (String k : new String[]{"homeOperationNum", "openClocks", "openNum", "noOperationNum", "appTime", "type", "course_find_log"}) {
            log.put(k, req.param(k));
        }
        userLogs.computeIfAbsent(u.user_id, id -> new ArrayList<>()).add(log);
        return Reply.ok("上传成功", null);
    }

    /** A user's uploaded logs, oldest first (for tests). */
    public static List<Map<String, String>> userLogs(int userId) {
        synchronized (Store.class) {
            return new ArrayList<>(userLogs.getOrDefault(userId, new ArrayList<>()));
        }
    }
}

// Backend stand-in (not the real backend): paths only the old screens (httpTools/RetrofitService) call.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldApi {

    /** Usage logs uploaded by each user (home clicks, opening times, idle counts, app time). */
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
        for (String k : new String[]{"homeOperationNum", "openClocks", "openNum", "noOperationNum", "appTime", "type"}) {
            log.put(k, req.param(k));
        }
        userLogs.computeIfAbsent(u.user_id, id -> new ArrayList<>()).add(log);
        return Reply.ok("上传成功", null);
    }
}

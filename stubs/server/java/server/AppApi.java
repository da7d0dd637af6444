// Backend stand-in (not the real backend): app-wide endpoints - upgrade check, public configuration, help line, protocol.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class AppApi {

    private static final String PROTOCOL_PAGE = "/app/UpgradeController/user_protocol.html";

    private AppApi() {
    }

    static void register() {
        StubServer.route("/app/UpgradeController/android", req -> Reply.ok("成功", Store.seed().get("upgrade")));
        StubServer.route("/public/conf/noauth", req -> Reply.rest(0, "ok", Store.seed().get("public_configuration")));
        StubServer.route("/manage/app/getPublicConfiguration", AppApi::userConfiguration);
        StubServer.route("/app/UpgradeController/get_user_help", req -> Reply.ok("成功", Store.seed().get("help")));
        StubServer.route("/app/UpgradeController/get_user_protocol", AppApi::protocol);
        StubServer.route(PROTOCOL_PAGE, req -> Reply.html(Store.seed().getAsJsonObject("protocol").get("html").getAsString()));
    }

    /** The seed's values; the watermark names the signed-in user when the token is known. */
    private static Reply userConfiguration(Request req) {
        JsonObject data = Store.seed().getAsJsonObject("user_configuration").deepCopy();
        Store.User u = req.user();
        if (u != null) {
            String mark = u.truename + " " + u.phone;
            data.addProperty("watermark_encrypt_str", Base64.getEncoder().encodeToString(mark.getBytes(StandardCharsets.UTF_8)));
        }
        return Reply.rest(0, "ok", data);
    }

    /** The protocol page is served here, under the host the app asked. */
    private static Reply protocol(Request req) {
        String host = req.header("Host").isEmpty() ? "academy.example" : req.header("Host");
        return Reply.ok("成功", Map.of("url", "https://" + host + PROTOCOL_PAGE));
    }
}

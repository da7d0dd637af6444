// Backend stand-in (not the real backend): paths of the shared screens (webview/VRActivity).
package server;

final class CommonApi {

    private CommonApi() {
    }

    static void register() {
        StubServer.route("/app/MeController/getVr", CommonApi::vrList);
    }

    /** The VR scenes of data-common.json "vr" (id, name, url); the screen opens the first. */
    private static Reply vrList(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        return Reply.ok("获取成功", Store.seed("common").getAsJsonArray("vr"));
    }
}

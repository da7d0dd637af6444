// Backend stand-in (not the real backend): the old version's contacts list (ui/contacts ContactsFragment) and its
// home page (ui/home/fragment/IndexFragment).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OldHomeApi {

    private static JsonArray orgs;
    private static JsonObject index;

    private OldHomeApi() {
    }

    static void register() {
        orgs = Store.seed("oldhome").getAsJsonArray("im_orgs");
        index = Store.seed("oldhome").getAsJsonObject("index");
        StubServer.route("/app/ImController/getImUserLIst", OldHomeApi::imUsers);
        // after HomeApi.register(): the old home page reads all its blocks from this one path, the main version only
        // its banners (banner_list, the home area's), so the old blocks are added to them
        StubServer.route("/app/IndexController/index", OldHomeApi::index);
        // the contacts search of both versions: the main one reads error_code, the old one code (and each member's org name)
        StubServer.route("/app/ImController/searchUserLIst", OldHomeApi::searchUsers);
    }

    /** The organisations with their IM users, paged (page, limit). */
    private static Reply imUsers(Request req) {
        if (req.user() == null) return OldApi.loginExpired();
        int page = Integer.parseInt(req.param("page")), limit = Integer.parseInt(req.param("limit"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(orgs.size(), page * limit); i++) out.add(orgs.get(i));
        return Reply.ok("成功", out);
    }

    private static Reply index(Request req) {
        JsonObject data = index.deepCopy();
        data.add("banner_list", Store.seed("home").get("banners"));
        return Reply.ok("成功", data);
    }

    /** Members of the home area's organisations whose name holds truename, in both versions' envelopes. */
    private static Reply searchUsers(Request req) {
        if (req.user() == null) return Reply.unauthorized();
        String name = req.param("truename").trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.seed("home").getAsJsonArray("orgs")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("members")) {
                if (!name.isEmpty() && m.getAsJsonObject().get("truename").getAsString().contains(name)) {
                    JsonObject member = m.getAsJsonObject().deepCopy();
                    member.add("name", e.getAsJsonObject().get("name"));
                    out.add(member);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        reply.addProperty("message", "ok");
        reply.addProperty("code", 200);
        reply.addProperty("msg", "成功");
        reply.add("data", out);
        return Reply.status(200, reply.toString());
    }
}

// Backend stand-in (not the real backend): reply bodies in the two shapes the app reads.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public final class Reply {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final int status;
    public final String body;
    public final String contentType;
    /** The bytes of a served file, else null (the body is the text). */
    final byte[] data;

    private Reply(int status, String body, String contentType, byte[] data) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
        this.data = data;
    }

    public static Reply status(int status, String json) {
        return new Reply(status, json, "application/json;charset=utf-8", null);
    }

    /** Normal engine (HttpManager.request()): {"code":..,"msg":..,"data":..}; 200 = success. */
    public static Reply code(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return status(200, o.toString());
    }

    public static Reply ok(String msg, Object data) {
        return code(200, msg, data);
    }

    public static Reply fail(String msg) {
        return code(400, msg, null);
    }

    /** Restful engine (request("xutils_restful")): {"error_code":..,"message":..,"data":..}; 0 = success. */
    public static Reply rest(int errorCode, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", errorCode);
        o.addProperty("message", message);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return status(200, o.toString());
    }

    /** Restful engine: HTTP 401 sends the app back to the login screen. */
    public static Reply unauthorized() {
        return status(401, "{\"error_code\":401,\"message\":\"登录已失效，请重新登录\"}");
    }

    public static Reply html(String html) {
        return new Reply(200, html, "text/html;charset=utf-8", null);
    }

    /** A file: its bytes as they are. */
    public static Reply file(byte[] data, String contentType) {
        return new Reply(200, "(" + data.length + " bytes)", contentType, data);
    }
}

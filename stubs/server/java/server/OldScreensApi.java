// Backend stand-in (not the real backend): records of the old version's screens; their paths are served by the
// areas that own them (the video list by FindApi).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OldScreensApi {

    private OldScreensApi() {
    }

    /** Adds this area's student, and its videos and comments to the community's store (FindApi). */
    static void register() {
        JsonObject student = Store.seed("old").getAsJsonObject("student");
        if (Store.byPhone(student.get("phone").getAsString()) == null) {
            Store.addUser(student.get("phone").getAsString(), student.get("password").getAsString()).truename =
                    student.get("truename").getAsString();
        }
        addFindRecords();
    }

    /**
     * The videos and comments, each once; FindApi.register() reloads its store from its own seed, so whatever starts
     * after it (tests) calls this again.
     */
    public static void addFindRecords() {
        JsonObject seed = Store.seed("old");
        synchronized (FindApi.class) {
            for (FindApi.Post p : Reply.GSON.fromJson(seed.get("posts"), FindApi.Post[].class)) {
                if (FindApi.posts.stream().noneMatch(o -> o.id == p.id)) FindApi.posts.add(p);
            }
            for (FindApi.Review r : Reply.GSON.fromJson(seed.get("reviews"), FindApi.Review[].class)) {
                if (FindApi.reviews.stream().noneMatch(o -> o.id == r.id)) FindApi.reviews.add(r);
            }
        }
    }

    /** For tests: the user's posts (title, find_type, url, cover), oldest first. */
    public static List<Map<String, Object>> postsOf(int uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (FindApi.class) {
            for (FindApi.Post p : FindApi.posts) {
                if (p.uid != uid) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", p.title);
                m.put("find_type", p.find_type);
                m.put("url", new ArrayList<>(p.url));
                m.put("cover", p.cover);
                list.add(m);
            }
        }
        return list;
    }
}

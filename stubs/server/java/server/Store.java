// Backend stand-in (not the real backend): the in-memory store, seeded from stubs/server/data.json.
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Store {

    /** One account; the field names are those of data.json. */
    public static final class User {
        public int user_id;
        public String phone = "";
        public String password = "";
        public String truename = "";
        public String token = "";
        public String idcard = "";
        /** false: known by ID card only, not yet activated with a phone and password. */
        public boolean activated;
        public int vod_time;
    }

    private static JsonObject seed = new JsonObject();
    public static final List<User> users = new ArrayList<>();
    /** Codes sent by SMS, by purpose + ":" + phone. */
    private static final Map<String, String> sms = new HashMap<>();
    /** Last code sent to each phone (what the user reads on the phone). */
    private static final Map<String, String> lastSms = new HashMap<>();
    /** Uploaded files by the path of the address they were given; StubServer serves them. */
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Random random = new Random();

    private Store() {
    }

    static synchronized void load(File file) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        users.clear();
        for (User u : Reply.GSON.fromJson(seed.get("users"), User[].class)) users.add(u);
    }

    /** The whole seed file; areas read their own section. */
    public static JsonObject seed() {
        return seed;
    }

    /** An area's own seed file, stubs/server/data-AREA.json. */
    public static JsonObject seed(String area) {
        try {
            File file = new File(StubServer.dir(), "data-" + area + ".json");
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Page `page` (from 1) of a list, `size` rows a page; past the end, an empty page. */
    public static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static synchronized User byPhone(String phone) {
        for (User u : users) if (!phone.isEmpty() && phone.equals(u.phone)) return u;
        return null;
    }

    public static synchronized User byToken(String token) {
        for (User u : users) if (!token.isEmpty() && token.equals(u.token)) return u;
        return null;
    }

    public static synchronized User byIdcard(String idcard) {
        for (User u : users) if (!idcard.isEmpty() && idcard.equalsIgnoreCase(u.idcard)) return u;
        return null;
    }

    public static synchronized User addUser(String phone, String password) {
        User u = new User();
        for (User o : users) u.user_id = Math.max(u.user_id, o.user_id);
        u.user_id++;
        u.phone = phone;
        u.password = password;
        u.truename = phone;
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.activated = true;
        u.vod_time = seed.getAsJsonObject("defaults").get("vod_time").getAsInt();
        users.add(u);
        return u;
    }

    /** Keeps an uploaded file under dir ("/uploads/") at the next number, with its name's extension; answers the path. */
    public static synchronized String keepFile(String dir, String name, byte[] bytes) {
        String path = dir + (files.size() + 1) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        files.put(path, bytes);
        return path;
    }

    public static synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** The bytes kept at an address's path, or null. */
    public static synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** "Sends" a new 6-digit code to the phone for the purpose; the stand-in prints it. */
    public static synchronized String sendSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(purpose + ":" + phone, code);
        lastSms.put(phone, code);
        System.out.println("[server] SMS to " + phone + " (" + purpose + "): " + code);
        return code;
    }

    /** True when the code is the one sent for that purpose; a right code is used up. */
    public static synchronized boolean checkSms(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (code.isEmpty() || !code.equals(sms.get(key))) return false;
        sms.remove(key);
        return true;
    }

    /** The last code sent to this phone, or null (for tests: what the user would read). */
    public static synchronized String smsCode(String phone) {
        return lastSms.get(phone);
    }
}

package cn.jmessage.support.google.gson;

/** Stand-in for the Gson copy the JMessage SDK carries (not the real library): delegates to Gson. */
public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) { return gson.fromJson(json, classOfT); }
}

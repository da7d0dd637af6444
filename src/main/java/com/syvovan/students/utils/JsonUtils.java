/*
 * Converts between JSON text and objects through one shared Gson instance.
 */
package com.syvovan.students.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * json 与对象互转
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T json2Class(String json, Class<T> clz) {
        return gson.fromJson(json, clz);
    }

    public static String x2json(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> List<T> json2List(String json, Class<T> clz) {
        // The parameterized type tells Gson the element class; a plain List.class would leave the
        // elements as generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clz).getType());
    }
}

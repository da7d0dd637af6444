/*
 * Wraps one app-private SharedPreferences file named by SP_KEY behind static typed getters and
 * setters, fetching it through the application context on every call. Writes go through apply(),
 * so they return before the data reaches disk, while clear and clearAll first commit
 * synchronously. Whole objects are stored as Base64 text of their Java serialization. A per-user
 * operation log is kept as JSON under a key built from the USER_ID value in PreferencesUtils, so
 * log reads and writes only reach the same entry while that id stays the same.
 */
package com.syvovan.students.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.syvovan.students.MyApplication;
import com.syvovan.students.https.entity.OperationLogBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences工具类,简单sp存储
 */

public class SPUtils {
    /** 保存在手机里面的文件名 */
    public static final String SP_KEY = "besten_project";

    private SPUtils() {
    }

    /**
     * Fetched again on each call rather than cached, so MyApplication must already hold its
     * application instance before any method here runs.
     */
    private static SharedPreferences getSharedPreferences() {
        Context context = MyApplication.getApplication();
        SharedPreferences sp = context.getSharedPreferences(SP_KEY,
                Context.MODE_PRIVATE);
        return sp;
    }

    public static void saveBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void saveInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }
    /**
     * Chooses the setter by runtime type. Any other type, and null, matches no branch and is
     * dropped without notice: an Integer 5 goes to saveInt, but a Double 1.5 stores nothing.
     */
    public static void saveObject(String key,Object value){
        if(value instanceof Integer){
            saveInt(key, (Integer) value);
        }else if(value instanceof String){
            saveString(key, (String) value);
        }else if(value instanceof Boolean){
            saveBoolean(key, (Boolean) value);
        }else if(value instanceof Long){
            saveLong(key,(Long)value);
        }
    }

    /**
     * t must be Serializable; otherwise writeObject throws an IOException, which is printed, and
     * nothing is stored. Read it back with getBeanFromSp and the same key.
     */
    public static  <T>void saveBean2Sp(T t,String keyName){
        ObjectOutputStream oos =null;
        try {
            //创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建对象输出流
            oos = new ObjectOutputStream(baos);
            //写出对象
            oos.writeObject(t);
            //通过字节数组输出流获取对象字节数组
            byte[] bytes = baos.toByteArray();
            //对象字节数组转成String字符串
            String beanBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            //保存数据对象字符串
            getSharedPreferences().edit().putString(keyName, beanBase64).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(oos!=null){
                try {
                    oos.flush();//清空流
                    oos.close();//关闭流
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * When the key is missing, the empty default decodes to no bytes, so opening the object stream
     * fails with an IOException and null is returned. The same happens for stored text that is not
     * a serialized object.
     */
    public static <T> T getBeanFromSp(String keyNme) {
        String beanBase64 = getSharedPreferences().getString(keyNme, "");
        T t=null;
        byte[] decode = Base64.decode(beanBase64, Base64.DEFAULT);
        ObjectInputStream ois=null;
        try {
            //创建字节数组输入流
            ByteArrayInputStream bais = new ByteArrayInputStream(decode);
            //创建对象输入流
            ois = new ObjectInputStream(bais);
            //读取对象
            t = (T) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }finally {
            if(ois!=null){
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }
    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public static void saveLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, Long defValue) {
        return getSharedPreferences().getLong(key, defValue);
    }

    public static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }
    /**
     * 删除指定的字段
     *
     * @param key
     */
    public static void clear(String key) {
        // commit removes the key synchronously; the finally block then queues the same removal
        // with apply, so the removal is still attempted if commit threw.
        try {
            getSharedPreferences().edit().remove(key).commit();
        } catch (Exception e) {
        } finally {
            getSharedPreferences().edit().remove(key).apply();
        }
    }

    /**
     * 清空
     */
    public static void clearAll() {
        // Empties every key in this file, including stored beans and every user's log, not just
        // one entry.
        try {
            getSharedPreferences().edit().clear().commit();
        } catch (Exception e) {
        } finally {
            getSharedPreferences().edit().clear().apply();
        }
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    /**
     * A missing or empty entry, or JSON that fails to parse, yields a new empty OperationLogBean
     * instead of an exception.
     */
    public static OperationLogBean getUserLog(){
        String key="LOG"+ PreferencesUtils.getString("USER_ID");
        String operationLogBeanString = getString(key, "");
        if(TextUtils.isEmpty(operationLogBeanString)){
            return new OperationLogBean();
        }else {
            try {
                return JsonUtils.json2Class(operationLogBeanString,OperationLogBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return new OperationLogBean();
            }
        }
    }

    /**
     * Replaces the whole stored log with the bean's JSON, so changes made to a bean from
     * getUserLog only persist once it is passed back here.
     */
    public static void saveUserLog(OperationLogBean operationLogBean){
        String logString = JsonUtils.x2json(operationLogBean);
        String key="LOG"+PreferencesUtils.getString("USER_ID");
        saveString(key,logString);
    }
    /**
     * Stores an empty string instead of removing the key, which getUserLog treats the same as
     * having no log.
     */
    public static void clearUserLog(){
        String key="LOG"+PreferencesUtils.getString("USER_ID");
        saveString(key,"");
    }

}

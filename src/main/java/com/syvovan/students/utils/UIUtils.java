package com.syvovan.students.utils;

import com.syvovan.students.MyApplication;

/**
 * 资源读取
 */
public class UIUtils {

    public static String getString(int resId) {
        return MyApplication.getApplication().getString(resId);
    }
}

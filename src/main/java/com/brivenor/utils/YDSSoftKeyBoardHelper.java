package com.brivenor.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

// 软键盘辅助工具类
public class YDSSoftKeyBoardHelper {

    // 隐藏软键盘
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

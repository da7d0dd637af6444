/*
 * Shows or hides the soft keyboard through the InputMethodManager from the view's context.
 */
package com.brivenor.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

// 软键盘辅助工具类
public class YDSSoftKeyBoardHelper {

    // 隐藏软键盘
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the view's window token, so the view has to be attached to the window
        // whose keyboard should close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 输入框获取焦点并弹出软键盘
    public static void showKeyboard(EditText editText) {
        // The field is made focusable first so that requestFocus can succeed before the keyboard
        // is asked for.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
}

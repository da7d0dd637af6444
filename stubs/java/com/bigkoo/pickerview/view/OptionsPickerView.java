// Stand-in for Android-PickerView (not the real library): a one-level option picker shown as a single-choice
// dialog; "确定" reports the checked option to the builder's listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> options;
    private int checked;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        this.checked = builder.selectOption;
    }

    public void setPicker(List<T> optionsItems) {
        this.options = optionsItems;
    }

    public void show() {
        CharSequence[] items = new CharSequence[options == null ? 0 : options.size()];
        for (int i = 0; i < items.length; i++) items[i] = String.valueOf(options.get(i));
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.titleText)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    checked = which;
                    if (builder.changeListener != null) builder.changeListener.onOptionsSelectChanged(which, 0, 0);
                })
                .setPositiveButton(builder.submitText, (dialog, which) -> {
                    if (builder.listener != null && checked >= 0 && checked < items.length) {
                        // The view is always null in this stub; the library passes the view that
                        // was clicked.
                        builder.listener.onOptionsSelect(checked, 0, 0, null);
                    }
                })
                .setNegativeButton(builder.cancelText, null)
                .setCancelable(builder.outSideCancelable)
                .show();
    }
}

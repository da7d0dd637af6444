/*
 * Shows a two-button dialog on a transparent window background and forwards Cancel and Start taps
 * to a TestDialogLisener.
 */
package com.syvovan.students.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvovan.students.R;

public class TestDialog extends Dialog {

    private TextView tv_cancel;
    private TextView tv_start;
    public TestDialogLisener mLisener;
    public TestDialogLisener getLisener() {
        return mLisener;
    }

    public void setLisener(TestDialogLisener lisener) {
        mLisener = lisener;
    }

    public TestDialog(Context context) {
        this(context, R.style.test_dialog_style);

    }

    public TestDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);

    }

    private void initDialog(Context context){

        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_test, null);
        tv_cancel = v.findViewById(R.id.tv_cancel);
        tv_start = v.findViewById(R.id.tv_start);
        // Colour 0 is fully transparent, so only the inflated layout is drawn, without the theme's
        // window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setContentView(v);

        // Neither button dismisses the dialog, so closing it is left to the listener. With no
        // listener set, a tap does nothing.
        tv_cancel.setOnClickListener(view -> {
           if (mLisener != null){
               mLisener.cancel();
           }
        });
        tv_start.setOnClickListener(view -> {
            if (mLisener != null){
                mLisener.start();
            }
        });
    }
    public interface TestDialogLisener{
        void cancel();
        void start();
    }
}

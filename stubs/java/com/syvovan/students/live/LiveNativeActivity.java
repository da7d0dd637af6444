package com.syvovan.students.live;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the zalrerex live SDK's 直播 screen (not the real SDK: an RTC cloud service, its ~90 classes are not
 * in the tree): it shows which 直播 it was opened for (extras "id" and "token"); no stream is played.
 */
public class LiveNativeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("直播 " + getIntent().getExtras().get("id"));
        setContentView(text);
    }
}

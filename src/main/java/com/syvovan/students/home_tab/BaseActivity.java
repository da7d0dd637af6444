/*
 * Base activity that, in onCreate, injects views, sets a light status bar, sets shared
 * pull-to-refresh texts, reads the saved token and builds a loading dialog, and can render the
 * whole window in grayscale. On start it registers itself with an activity stack helper and on
 * destroy hands itself back and clears pending handler work. Resume and pause are reported to
 * analytics. Subclasses call showLoading and dismissLoading around slow work, and use
 * exchangeValue and unExchangeValue to turn answer labels into stored digits and back.
 */
package com.syvovan.students.home_tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.views.LoadingDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.brivenor.utils.YDSActivityStackHelper;

import org.xutils.x;

public class BaseActivity extends AppCompatActivity {

    private static final int PERMISSION_REQ_CODE = 100;

    /**
     * Filled only in onCreate, so a token saved later in preferences reaches this field only when
     * a new activity is created.
     */
    public String token = "";
    /**
     * Built when the activity object is created, so it uses that thread's Looper; onDestroy
     * empties its queue.
     */
    public Handler mHandler = new Handler();
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // These are static fields, so the texts apply to every header and footer in the process
        // and are set again each time an activity is created.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即刷新";
        ClassicsHeader.REFRESH_HEADER_PULLING = "下拉可以刷新";
        ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";

        // Stored for subclasses, which read it when they need the saved token.
        token = PreferencesUtils.getString("TOKEN");
        // Null until this runs, which is why showLoading and dismissLoading check for null first.
        mLoadingDialog = new LoadingDialog(this, "正在加载...", R.mipmap.ic_dialog_loading);

        //灰色滤镜
        if (MyApplication.getApplication().isShowBlack.equals("1")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns every color gray, and the hardware layer applies this paint's
            // filter to the whole decor view.
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first; the matching finishActivity call is in
        // onDestroy.
        YDSActivityStackHelper.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so analytics sees each foreground interval.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showLoading() {
        if (mLoadingDialog != null) {
            // Any exception is swallowed, so a failed show or dismiss neither crashes nor reports
            // anything.
            try {
                mLoadingDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void startActivity(Activity context, Class mclass) {
        Intent intent = new Intent();
        intent.setClass(context, mclass);
        context.startActivity(intent);
    }

    public void startActivity(Activity context, Class mclass, Bundle bundle) {
        Intent intent = new Intent();
        // Unlike the two-argument overload, this copies the bundle's extras into the intent.
        intent.putExtras(bundle);
        intent.setClass(context, mclass);
        context.startActivity(intent);
    }

    /**
     * 判断题存储处理转换
     * true --> 1
     * false --> 0
     */
    public String exchangeValue(String param) {
        // param must be non-null because trim is called. For example, " 对 " trims to "对" and gives
        // "1", and "C" gives "2". An unmatched value such as "K" falls through and comes back as
        // passed, untrimmed.
        switch (param.trim()) {
            case "正确":
            case "对":
            case "B":
                param = "1";
                break;
            case "错误":
            case "错":
            case "A":
                param = "0";
                break;
            case "C":
                param = "2";
                break;
            case "D":
                param = "3";
                break;
            case "E":
                param = "4";
                break;
            case "F":
                param = "5";
                break;
            case "G":
                param = "6";
                break;
            case "H":
                param = "7";
                break;
            case "I":
                param = "8";
                break;
            case "J":
                param = "9";
                break;
        }
        return param;
    }

    /**
     * 判断题存储处理显示
     * 1 --> true
     * 0 --> false
     */
    public String unExchangeValue(String param) {
        // Reverses only the letter labels: "1" maps to "B", so a value first stored from "对" also
        // shows as "B". Unmatched input comes back as passed.
        switch (param.trim()) {
            case "1":
                param = "B";
                break;
            case "0":
                param = "A";
                break;
            case "2":
                param = "C";
                break;
            case "3":
                param = "D";
                break;
            case "4":
                param = "E";
                break;
            case "5":
                param = "F";
                break;
            case "6":
                param = "G";
                break;
            case "7":
                param = "H";
                break;
            case "8":
                param = "I";
                break;
            case "9":
                param = "J";
                break;
        }
        return param;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onStart.
        YDSActivityStackHelper.getInstance().finishActivity(this);
        // A null token removes every pending callback and message, so delayed posts do not run
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}

/*
 * Builds a configurable tip dialog with an optional icon, title and content text, a countdown
 * progress bar and three button groups: cancel/confirm, a single acknowledge button, and a more
 * button. onCreate runs on the first show. It inflates the layout, wires all four buttons to
 * onClick and sizes the window from the width and height ratios. Nearly every appearance setter
 * acts only while the dialog is showing; before that it shows a toast and changes nothing, so
 * callers show first and configure afterwards. Setting a progress maximum starts a handler
 * countdown, one tick per second, that moves the bar, updates the seconds label and finally
 * dismisses the dialog.
 */
package com.norvino.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvino.dialog.view.RectImageView;

public class TipsDialog extends Dialog implements View.OnClickListener {

    /*Root*/
    private LinearLayout ll_dialog_tips_container;
    /*Icon*/
    private RectImageView riv_dialog_tips_icon;
    /*Progress*/
    private LinearLayout ll_dialog_tips_progress;
    private ProgressBar pb_dialog_tips_progress;
    /*Title*/
    private TextView tv_dialog_tips_title;
    /*Content*/
    private TextView tv_dialog_tips_content;
    /*Seconds*/
    private TextView tv_dialog_tips_seconds;
    /*Functions Buttons*/
    private TextView tv_dialog_tips_cancel;
    private TextView tv_dialog_tips_confirm;
    private TextView tv_dialog_tips_i_know;
    private TextView tv_dialog_tips_more;
    private LinearLayout ll_dialog_tips_cancel_confirm;
    private LinearLayout ll_dialog_tips_i_know;
    private LinearLayout ll_dialog_tips_more;

    /**
     * Each listener serves one button group; onClick picks the listener by view id.
     */
    private ConfirmAndCancelClickListener mConfirmAndCancelClickListener;
    private IKnowClickListener mIKnowClickListener;
    private MoreClickListener mMoreClickListener;

    /**
     * These are fractions of the display size: 0 means wrap content, 1.0 means match parent, and
     * any other value is that share of the pixel size. Width defaults to three quarters, height to
     * wrap content.
     */
    private double mScaleWidthRatio = 0.75d;
    private double mScaleHeightRatio = 0d;
    /**
     * Countdown state in seconds. currentProgress counts up from 0 and is never reset, so setting
     * the maximum again continues from the current count.
     */
    private int maxProgress = 0;
    private int currentProgress = 0;
    /**
     * Kept so initView can reapply it, because setTipsDialogBackCancelable may run before
     * onCreate.
     */
    private boolean mBackCancelable = false;

    /**
     * Bound to the looper of the thread that creates the dialog; message 0 is one countdown tick.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                currentProgress++;
                // Dropping other pending ticks keeps a single chain running, even if the maximum
                // was set more than once.
                removeMessages(0);
                if (currentProgress <= maxProgress) {
                    pb_dialog_tips_progress.setProgress(currentProgress);
                    // With a maximum of 5, the first tick sets the bar to 1 and shows "4s". The
                    // fifth shows "0s", and the sixth makes the count 6, which dismisses.
                    tv_dialog_tips_seconds.setText(maxProgress - currentProgress + "s");
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    // dismiss also clears this handler, which ends the chain.
                    dismiss();
                }
            }
        }
    };

    public TipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TipsDialog(Context context) {
        // Default theme, with three-quarter width and wrap-content height.
        this(context, R.style.dialogFullscreen);
    }

    /**
     * initView reads the ratios, so they fix the size at the first show.
     */
    public TipsDialog(Context context, double scaleWidthRatio, double scaleHeightRatio) {
        this(context, R.style.dialogFullscreen);
        mScaleWidthRatio = scaleWidthRatio;
        mScaleHeightRatio = scaleHeightRatio;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_layout_tips);
        ll_dialog_tips_container = findViewById(R.id.ll_dialog_tips_container);

        riv_dialog_tips_icon = findViewById(R.id.riv_dialog_tips_icon);

        pb_dialog_tips_progress = findViewById(R.id.pb_dialog_tips_progress);

        tv_dialog_tips_title = findViewById(R.id.tv_dialog_tips_title);

        tv_dialog_tips_content = findViewById(R.id.tv_dialog_tips_content);

        tv_dialog_tips_seconds = findViewById(R.id.tv_dialog_tips_seconds);

        tv_dialog_tips_cancel = findViewById(R.id.tv_dialog_tips_cancel);
        tv_dialog_tips_confirm = findViewById(R.id.tv_dialog_tips_confirm);
        tv_dialog_tips_i_know = findViewById(R.id.tv_dialog_tips_i_know);
        tv_dialog_tips_more = findViewById(R.id.tv_dialog_tips_more);

        ll_dialog_tips_progress = findViewById(R.id.ll_dialog_tips_progress);
        ll_dialog_tips_cancel_confirm = findViewById(R.id.ll_dialog_tips_cancel_confirm);
        ll_dialog_tips_i_know = findViewById(R.id.ll_dialog_tips_i_know);
        ll_dialog_tips_more = findViewById(R.id.ll_dialog_tips_more);

        //Listener
        tv_dialog_tips_cancel.setOnClickListener(this);
        tv_dialog_tips_confirm.setOnClickListener(this);
        tv_dialog_tips_i_know.setOnClickListener(this);
        tv_dialog_tips_more.setOnClickListener(this);

        //设置大小
        WindowManager wm = getWindow().getWindowManager();
        // Display size in pixels, e.g. a 1080 wide display with the default 0.75 ratio gives an
        // 810 pixel wide window.
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigning flags replaces every existing window flag with dimming alone; the content
        // behind is then dimmed by half.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        //0.0说明没有比例，1.0说明全屏
        if (mScaleWidthRatio == 0)
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        else if (mScaleWidthRatio == 1.0)
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        else
            params.width = (int) (width * mScaleWidthRatio);

        if (mScaleHeightRatio == 0)
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        else if (mScaleHeightRatio == 1.0)
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        else
            params.height = (int) (height * mScaleHeightRatio);

        window.setGravity(Gravity.CENTER);
        //添加/修改配置要一起执行
        window.setAttributes(params);

        //点击外部不可取消
        setCancelable(mBackCancelable);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by id. Each one calls its group's listener, and none dismisses
        // the dialog itself.
        if (v.getId() == R.id.tv_dialog_tips_cancel) {
            mConfirmAndCancelClickListener.onCancelClick();
        } else if (v.getId() == R.id.tv_dialog_tips_confirm) {
            mConfirmAndCancelClickListener.onConfirmClick();
        } else if (v.getId() == R.id.tv_dialog_tips_i_know) {
            mIKnowClickListener.onIKnowClick();
        } else if (v.getId() == R.id.tv_dialog_tips_more) {
            mMoreClickListener.onMoreClick();
        }
    }

    public void setTipsDialogBackground(int backgroundResource) {
        if (checkIsShow()) {
            // The views are built in onCreate, which runs on the first show, hence the isShowing
            // check here and in the other setters.
            ll_dialog_tips_container.setBackground(getContext().getResources().getDrawable(backgroundResource, null));
        }
    }

    public void setTipsDialogIcon(Bitmap bitmap) {
        if (checkIsShow()) {
            riv_dialog_tips_icon.setImageBitmap(bitmap);
        }
    }

    public void setTipsDialogIconCorner(int corner) {
        if (checkIsShow()) {
            riv_dialog_tips_icon.setRoundRectCorner(corner);
        }
    }

    /**
     * Sizes are given in dp and converted with dpToPx, e.g. 40 dp at density 2.0 becomes 80 px.
     */
    public void setTipsDialogIconSize(int widthDpValue, int heightDpValue) {
        if (checkIsShow()) {
            ViewGroup.LayoutParams params = riv_dialog_tips_icon.getLayoutParams();
            params.width = dpToPx(getContext(), widthDpValue);
            params.height = dpToPx(getContext(), heightDpValue);
            riv_dialog_tips_icon.setLayoutParams(params);
        }
    }

    public void setTipsDialogTitle(String title) {
        if (checkIsShow()) {
            tv_dialog_tips_title.setText(title);
        }
    }

    public void setTipsDialogTitleColor(int color) {
        if (checkIsShow()) {
            // color is a color resource id looked up through the resources, as in every color
            // setter here.
            tv_dialog_tips_title.setTextColor(getContext().getResources().getColor(color, null));
        }
    }

    public void setTipsDialogTitleSize(float size) {
        if (checkIsShow()) {
            tv_dialog_tips_title.setTextSize(size);
        }
    }

    public void setTipsDialogContent(String content) {
        if (checkIsShow()) {
            tv_dialog_tips_content.setText(content);
        }
    }

    public void setTipsDialogContentColor(int color) {
        if (checkIsShow()) {
            tv_dialog_tips_content.setTextColor(getContext().getResources().getColor(color, null));
        }
    }

    public void setTipsDialogContentSize(float size) {
        if (checkIsShow())
            tv_dialog_tips_content.setTextSize(size);
    }

    public void setTipsDialogContentGravity(int gravity) {
        if (checkIsShow())
            tv_dialog_tips_content.setGravity(gravity);
    }

    /**
     * false uses GONE, so the hidden section takes no space; the other visibility setters do the
     * same.
     */
    public void setTipsDialogProgressVisiable(boolean visiable) {
        if (checkIsShow()) {
            ll_dialog_tips_progress.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Setting the maximum also starts the countdown, and the first tick fires one second later. It
     * does not show the progress section, which has its own setter.
     */
    public void setTipsDialogProgressMax(int max) {
        if (checkIsShow()) {
            maxProgress = max;
            pb_dialog_tips_progress.setMax(max);
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    public void setTipsDialogProgressBackground(int progressBackgroundResource) {
        if (checkIsShow()) {
            pb_dialog_tips_progress.setProgressDrawable(getContext().getResources().
                    getDrawable(progressBackgroundResource, null));
        }
    }

    public void setTipsDialogProgressSecondsSize(float size) {
        if (checkIsShow())
            tv_dialog_tips_seconds.setTextSize(size);
    }

    public void setTipsDialogProgressSecondsColor(int color) {
        if (checkIsShow())
            tv_dialog_tips_seconds.setTextColor(getContext().getResources().getColor(color, null));
    }

    public void setTipsDialogCancelTxt(String cancelTxt) {
        if (checkIsShow())
            tv_dialog_tips_cancel.setText(cancelTxt);
    }

    public void setTipsDialogCancelTxtColor(int color) {
        if (checkIsShow())
            tv_dialog_tips_cancel.setTextColor(getContext().getResources().getColor(color, null));
    }

    public void setTipsDialogCancelTxtSize(float size) {
        if (checkIsShow())
            tv_dialog_tips_cancel.setTextSize(size);
    }

    public void setTipsDialogConfirmTxt(String confirmTxt) {
        if (checkIsShow())
            tv_dialog_tips_confirm.setText(confirmTxt);
    }

    public void setTipsDialogConfirmTxtColor(int color) {
        if (checkIsShow())
            tv_dialog_tips_confirm.setTextColor(getContext().getResources().getColor(color, null));
    }

    public void setTipsDialogConfirmTxtSize(float size) {
        if (checkIsShow())
            tv_dialog_tips_confirm.setTextSize(size);
    }

    public void setTipsDialogIKnowTxt(String iKnowTxt) {
        if (checkIsShow())
            tv_dialog_tips_i_know.setText(iKnowTxt);
    }

    public void setTipsDialogIKnowTxtColor(int color) {
        if (checkIsShow())
            tv_dialog_tips_i_know.setTextColor(getContext().getResources().getColor(color, null));
    }

    public void setTipsDialogIKnowTxtSize(float size) {
        if (checkIsShow())
            tv_dialog_tips_i_know.setTextSize(size);
    }

    public void setTipsDialogMoreTxt(String moreTxt) {
        if (checkIsShow())
            tv_dialog_tips_more.setText(moreTxt);
    }

    public void setTipsDialogMoreTxtColor(int color) {
        if (checkIsShow())
            tv_dialog_tips_more.setTextColor(getContext().getResources().getColor(color, null));
    }

    public void setTipsDialogMoreTxtSize(float size) {
        if (checkIsShow())
            tv_dialog_tips_more.setTextSize(size);
    }

    /**
     * Unlike the other setters this works before show: it stores the flag for initView and applies
     * it at once. Only the back key is affected, because touches outside never cancel.
     */
    public void setTipsDialogBackCancelable(boolean canceable) {
        mBackCancelable = canceable;
        setCancelable(canceable);
    }

    public void setTipsDialogIconVisiable(boolean visiable) {
        if (checkIsShow())
            riv_dialog_tips_icon.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setTipsDialogTitleVisiable(boolean visiable) {
        if (checkIsShow())
            tv_dialog_tips_title.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setTipsDialogFunctionConfirmAndCancelVisiable(boolean visiable) {
        if (checkIsShow())
            ll_dialog_tips_cancel_confirm.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setTipsDialogFunctionIKnowVisiable(boolean visiable) {
        if (checkIsShow())
            ll_dialog_tips_i_know.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setTipsDialogFunctionMoreVisiable(boolean visiable) {
        if (checkIsShow())
            ll_dialog_tips_more.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setTipsDialogFunctionConfirmBackground(int resId) {
        if (checkIsShow()) {
            tv_dialog_tips_confirm.setBackgroundResource(resId);
        }
    }

    public void setTipsDialogFunctionCancelBackground(int resId) {
        if (checkIsShow()) {
            tv_dialog_tips_cancel.setBackgroundResource(resId);
        }
    }

    public void setTipsDialogFunctionIKnowBackground(int resId) {
        if (checkIsShow()) {
            tv_dialog_tips_i_know.setBackgroundResource(resId);
            // The cast needs the button's parent to be a LinearLayout. Margins are raw pixels, not
            // dp: 15 px left, right and bottom.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_dialog_tips_i_know.getLayoutParams();
            params.setMargins(15, 0, 15, 15);
            tv_dialog_tips_i_know.setLayoutParams(params);
        }
    }

    public void setTipsDialogFunctionMoreBackground(int resId) {
        if (checkIsShow()) {
            tv_dialog_tips_more.setBackgroundResource(resId);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_dialog_tips_more.getLayoutParams();
            params.setMargins(15, 0, 15, 15);
            tv_dialog_tips_more.setLayoutParams(params);
        }
    }

    /**
     * Returns false after a long toast when the dialog is not showing, and callers then skip their
     * change.
     */
    private boolean checkIsShow() {
        if (!isShowing()) {
            Toast.makeText(getContext(), "AlertDialog Error: Please put the attribute setting after SHOW",
                    Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public void setOnConfirmAndCancelClickListener(ConfirmAndCancelClickListener mListener) {
        mConfirmAndCancelClickListener = mListener;
    }

    public void setOnIKnowClickListener(IKnowClickListener mListener) {
        mIKnowClickListener = mListener;
    }

    public void setOnMoreClickListener(MoreClickListener mListener) {
        mMoreClickListener = mListener;
    }

    /**
     * Adds 0.5 before truncating to round to nearest: 10.3 dp at density 2.0 gives 20.6 + 0.5 =
     * 21.1, so 21 px.
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding in the other direction: 21 px at density 2.0 gives 10.5 + 0.5 = 11.0, so 11
     * dp.
     */
    public int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing every pending tick keeps the countdown from firing again on a closed dialog.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Both methods serve the cancel/confirm pair, and each is called on its own button's click.
     */
    public interface ConfirmAndCancelClickListener {

        void onCancelClick();

        void onConfirmClick();
    }

    public interface IKnowClickListener {
        void onIKnowClick();
    }

    public interface MoreClickListener {
        void onMoreClick();
    }
}

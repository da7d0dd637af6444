/*
 * Provides a clickable dropdown header that opens a DrogPopupWindow under itself and reports the
 * single DrogBean the user picks. A click while enabled switches icons, text and background to the
 * active look and shows the popup; every dismissal, by the user or after a pick, restores the idle
 * look through normalImag. Text colour follows one rule: res, set by setTextColor, overrides the
 * default gray when it is not -1. Only the AttributeSet constructor builds the popup and inflates
 * the layout; the one-argument constructor does neither.
 */
package com.syvovan.students.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.https.entity.DrogBean;
import com.syvovan.students.utils.UIUtils;
import com.brivenor.utils.YDSToastHelper;

import java.util.List;

public class DrogSelectedView extends LinearLayout {

    boolean isSelected = false;

    //是否设置监听
    private DrogSelectedListener mSelectedListener;
    //显示文字
    private TextView showText;
    //图标
    private ImageView mImageView, mLeftImageView;
    /**
     * Length in milliseconds of the upward arrow rotation; the downward one runs in zero time.
     */
    private final int ROTATE_ANIM_DURATION = 180;
    private Animation mRotateUpAnim;//向上箭头
    private Animation mRotateDownAnim;//向下箭头

    //存储id，和文字
    private String normalId, normalName;
    private boolean canChecked = true;
    /**
     * Colour resource ids, not colour values; each is resolved through getColor whenever it is
     * applied.
     */
    public static final int NORMAL_TEXT_COLOR = R.color.gray_999999;
    public static final int SELECTED_TEXT_COLOR = R.color.red_E50211;
    /**
     * Optional text colour resource chosen by setTextColor; -1 means none, so the default gray is
     * used.
     */
    int res = -1;
    Context mContext;
    boolean isShow = false;

    public DrogSelectedView(Context context) {
        super(context);
    }

    public DrogSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrogPopupWindow = new DrogPopupWindow(context);
        mDrogPopupWindow.setBackgroundDrawable(null);

        init(context);
        // The click and dismiss listeners read mContext only when they fire, after this
        // assignment, so setting it after init is enough.
        mContext = context;
    }


    private DrogPopupWindow mDrogPopupWindow;

    private void init(final Context context) {
        View convertView = inflate(context, R.layout.drog_layout, this);
        showText = (TextView) convertView.findViewById(R.id.drog_show_text_tv);
        mImageView = (ImageView) convertView.findViewById(R.id.drog_img);
        mLeftImageView = (ImageView) convertView.findViewById(R.id.drog_paixu_img);

        //向上箭头
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Both rotations turn about the view's centre, and fill-after keeps the arrow at its end
        // angle once the animation finishes.
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        //向下箭头
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Zero duration makes the return to 0 degrees instant when normalImag starts it.
        mRotateDownAnim.setDuration(0);
        mRotateDownAnim.setFillAfter(true);

        this.setOnClickListener((v) -> {//点击事件
            // A disabled view shows a toast and never opens the popup.
            if (!canChecked) {
                YDSToastHelper.getInstance().showLongToast(UIUtils.getString(R.string.clicked_show_text));
                return;
            }
            // Opens only when closed, so a tap while it is showing does nothing here; the popup
            // spans the parent's width and drops directly below this view.
            if (!mDrogPopupWindow.isShowing()) {
                mDrogPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
                mImageView.setImageResource(R.mipmap.btn_course_down_blue);
                mLeftImageView.setImageResource(R.mipmap.btn_course_rank_blue);
                showText.setTextColor(context.getResources().getColor(R.color.red_E50211));
                setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_blue_13));
                mDrogPopupWindow.showAsDropDown(v, 0, 0);
                mDrogPopupWindow.showAsDropDown(v, 0, 0);

            }
        });

        //消失监听
        mDrogPopupWindow.setOnDismissListener(() -> {
            // Runs on every dismissal, including the one after a pick, so the view returns to its
            // gray idle state each time.
            normalImag();
        });

        //DrogPopupWindow选中事件
        mDrogPopupWindow.setOnDrogSeletedListener(drogBean -> {
            // With no DrogSelectedListener registered the pick is ignored and the popup stays
            // open.
            if (mSelectedListener != null) {
                mSelectedListener.drogSelected(this, drogBean);
                mDrogPopupWindow.dismiss();
                normalImag();
            }
        });
    }

    public void syncData(List<DrogBean> mlist) {
        // Logs the count at error level, then forwards the list only if the popup exists.
        Log.e("size", "" + mlist.size());
        if (mDrogPopupWindow != null) mDrogPopupWindow.syncData(mlist);
    }

    /**
     * 还原状态
     */
    public void clearStatus() {
        // Resets the popup's selections, then repaints the text with res if one is set, else gray;
        // the label text itself is kept.
        if (mDrogPopupWindow != null) mDrogPopupWindow.clearListStatus();

        if (res != -1) {
            showText.setTextColor(getContext().getResources().getColor(res));
        } else {
            showText.setTextColor(getContext().getResources().getColor(NORMAL_TEXT_COLOR));

        }
    }

    /**
     * 设置默认文字,id
     *
     * @param normalId
     * @param normalName
     */
    public void setNormalText(String normalId, String normalName) {
        this.normalId = normalId;
        this.normalName = normalName;
        // Always gray here, even if setTextColor chose another colour.
        showText.setTextColor(getContext().getResources().getColor(NORMAL_TEXT_COLOR));
        showText.setText(normalName);
    }

    public void setLoadImg(int res) {
        mImageView.setImageResource(res);
    }

    public void setLeftImg(int res) {
        mLeftImageView.setVisibility(VISIBLE);
        mLeftImageView.setImageResource(res);
    }

    public void setTextColor(int res) {
        // Storing -1 removes the override but leaves the current colour on screen until
        // clearStatus or another setter repaints it.
        this.res = res;
        if (res != -1) {
            showText.setTextColor(getContext().getResources().getColor(res));
        }
    }

    public void setPopupWindowColor(int primaryColor, int dividerColor, int textColor) {
        mDrogPopupWindow.setBackGroundColor(primaryColor);
        mDrogPopupWindow.setDividerColor(dividerColor);
        mDrogPopupWindow.setTextViewColor(textColor);
    }

    public void isShowText(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * 设置默认文字,id
     *
     * @param normalId
     * @param normalName
     * @param isSet      为true时按选中状态显示，并通知弹窗列表
     */
    public void setNormalText(String normalId, String normalName, boolean isSet) {
        this.normalId = normalId;
        this.normalName = normalName;
        showText.setText(normalName);
        // With isSet true the label ends in SELECTED_TEXT_COLOR even when res is set; with isSet
        // false it takes res or gray, the same rule clearStatus uses.
        if (isSet) {
            if (res != -1) {
                showText.setTextColor(getContext().getResources().getColor(res));
            } else {
                showText.setTextColor(getContext().getResources().getColor(SELECTED_TEXT_COLOR));
            }
            showText.setTextColor(getContext().getResources().getColor(SELECTED_TEXT_COLOR));
            mDrogPopupWindow.normalIsHaveInList(normalId, normalName);
        } else {
            if (res != -1) {
                showText.setTextColor(getContext().getResources().getColor(res));
            } else {
                showText.setTextColor(getContext().getResources().getColor(NORMAL_TEXT_COLOR));

            }
        }
    }


    public void setCanChecked(boolean canChecked) {
        // Affects later clicks only; a popup that is already open stays open.
        this.canChecked = canChecked;

    }

    public void setSelectedListener(DrogSelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    public interface DrogSelectedListener {
        public void drogSelected(View view, DrogBean drogBean);
    }

    private void normalImag() {
        // Uses NORMAL_TEXT_COLOR rather than res, and also puts back the gray rounded background.
        mLeftImageView.setImageResource(R.mipmap.btn_course_rank_gray);
        mImageView.setImageResource(R.mipmap.btn_course_down);
        showText.setTextColor(mContext.getResources().getColor(NORMAL_TEXT_COLOR));
        setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_gray_13));
        mImageView.startAnimation(mRotateDownAnim);
    }
}

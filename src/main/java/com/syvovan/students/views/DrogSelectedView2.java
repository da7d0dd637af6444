/*
 * Offers a dropdown header that opens a DrogPopupWindow2 grid below itself for choosing several
 * items and passes the chosen list to a DrogSelectedListener. A click while enabled switches to
 * the active look, shows the popup, calls toshow and, 300 ms later, asks the popup to refresh. The
 * popup's confirm forwards the list and dismisses, its clear button forwards clearStatus, and
 * every dismissal resets the background, calls todismiss and restores icons and text. syncData
 * hands grouped CustomerBean data straight to the popup. Only the AttributeSet constructor creates
 * the popup and inflates the layout.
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
import com.syvovan.students.https.entity.CustomerBean;
import com.syvovan.students.https.entity.DrogBean;
import com.syvovan.students.utils.UIUtils;
import com.brivenor.utils.YDSToastHelper;

import java.util.List;

public class DrogSelectedView2 extends LinearLayout {

    boolean isSelected = false;

    //是否设置监听
    private DrogSelectedListener mSelectedListener;
    //显示文字
    private TextView showText;
    //图标
    private ImageView mImageView, mLeftImageView;
    private final int ROTATE_ANIM_DURATION = 180;
    private Animation mRotateUpAnim;//向上箭头
    private Animation mRotateDownAnim;//向下箭头

    //存储id，和文字
    private String normalId, normalName;
    private boolean canChecked = true;
    /**
     * Colour resource ids, resolved with getColor each time they are applied.
     */
    public static final int NORMAL_TEXT_COLOR = R.color.gray_999999;
    public static final int SELECTED_TEXT_COLOR = R.color.red_E50211;
    Context mContext;

    public DrogSelectedView2(Context context) {
        super(context);
    }

    public DrogSelectedView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrogPopupWindow = new DrogPopupWindow2(context);
        mDrogPopupWindow.setBackgroundDrawable(null);

        init(context);
        mContext = context;
    }


    /**
     * Declared after the constructors but assigned in the AttributeSet constructor before init,
     * which registers its listeners on it.
     */
    DrogPopupWindow2 mDrogPopupWindow;

    private void init(final Context context) {
        View convertView = inflate(context, R.layout.drog_layout2, this);
        showText = (TextView) convertView.findViewById(R.id.drog_show_text_tv);
        mImageView = (ImageView) convertView.findViewById(R.id.drog_img);
        mLeftImageView = (ImageView) convertView.findViewById(R.id.drog_shanxuan_img);

        //向上箭头
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        //向下箭头
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(0);
        mRotateDownAnim.setFillAfter(true);

        this.setOnClickListener((v) -> {//点击事件
            // A disabled view shows a toast instead of opening the popup.
            if (!canChecked) {
                YDSToastHelper.getInstance().showLongToast(UIUtils.getString(R.string.clicked_show_text));
                return;
            }
            if (!mDrogPopupWindow.isShowing()) {
                mDrogPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
                mImageView.setImageResource(R.mipmap.btn_course_down_blue);
                mLeftImageView.setImageResource(R.mipmap.btn_course_filter_blue);
                showText.setTextColor(context.getResources().getColor(R.color.red_E50211));
                setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_blue_13));
                mDrogPopupWindow.showAsDropDown(v, 0, 0);
                // toshow runs right after the popup is shown, and only when the popup was closed
                // before the click.
                if (mSelectedListener != null) {
                    mSelectedListener.toshow();
                }
                // Posted on the text view's message queue, so notifyData runs on the UI thread 300
                // ms after the popup appears.
                showText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrogPopupWindow.notifyData();
                    }
                }, 300);
            }
        });

        //消失监听
        mDrogPopupWindow.setOnDismissListener(() -> {
            // normalImag in this class does not touch the background, so the gray background is
            // restored here first; todismiss fires for outside taps as well as for the dismissal
            // after a confirm.
            setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_gray_13));
            if (mSelectedListener != null) {
                mSelectedListener.todismiss();
            }
            normalImag();
        });

        //DrogPopupWindow选中事件
        mDrogPopupWindow.setOnDrogSeletedListener(new DrogPopupWindow2.OnDrogSeletedListener() {
            @Override
            public void selected(List<DrogBean> drogBeans) {
                if (mSelectedListener != null) {
                    // The whole list is passed, which is empty while the popup's isClear flag is
                    // set; the popup closes only when a listener exists.
                    mSelectedListener.drogSelected(DrogSelectedView2.this, drogBeans);
                    mDrogPopupWindow.dismiss();
                }
            }

            @Override
            public void clearStatus() {
                // The clear button leaves the popup open; only the listener is told.
                if (mSelectedListener != null) {
                    mSelectedListener.clearStatus();
                }
            }
        });
    }

    public void syncData(List<CustomerBean.DataBean> mlist) {
        Log.e("size", "" + mlist.size());
        if (mDrogPopupWindow != null) mDrogPopupWindow.syncData(mlist);
    }

    /**
     * 还原状态
     */
    public void clearStatus() {
        // Only the text colour goes back to gray; the label text and the popup's selections are
        // unchanged.
        showText.setTextColor(getContext().getResources().getColor(NORMAL_TEXT_COLOR));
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
        showText.setTextColor(getContext().getResources().getColor(NORMAL_TEXT_COLOR));
        showText.setText(normalName);
    }

    /**
     * 设置默认文字,id
     *
     * @param normalId
     * @param normalName
     * @param isSet      为true时按选中状态显示
     */
    public void setNormalText(String normalId, String normalName, boolean isSet) {
        this.normalId = normalId;
        this.normalName = normalName;
        showText.setText(normalName);
        // With isSet false the text colour is left as it was.
        if (isSet) {
            showText.setTextColor(getContext().getResources().getColor(SELECTED_TEXT_COLOR));
            showText.setTextColor(getContext().getResources().getColor(SELECTED_TEXT_COLOR));
        }
    }


    public void setCanChecked(boolean canChecked) {
        this.canChecked = canChecked;

    }

    public void setSelectedListener(DrogSelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    public interface DrogSelectedListener {

        public void drogSelected(View view, List<DrogBean> drogBean);

        public void clearStatus();

        public void todismiss();

        public void toshow();
    }

    private void normalImag() {
        // Restores gray icons and gray text, but starts no arrow animation and leaves the
        // background to the dismiss listener.
        mLeftImageView.setImageResource(R.mipmap.btn_course_filter_gray);
        mImageView.setImageResource(R.mipmap.btn_course_down);
        showText.setTextColor(mContext.getResources().getColor(NORMAL_TEXT_COLOR));
    }
}

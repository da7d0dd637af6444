/*
 * A clickable LinearLayout that shows the current choice as text and opens a DrogPopupWindow below
 * itself to pick one DrogBean. A click switches the arrow, the left icon, the text color and the
 * background to the open style, then shows the popup. Dismissing the popup restores the closed
 * style through normalImag. A pick is forwarded to DrogSelectedListener along with this view. Only
 * the constructor that takes attributes inflates the layout and creates the popup, and the other
 * methods expect that constructor to have run, as it does during layout inflation.
 */
package com.syvovan.students.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.bean.DrogBean;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;

import java.util.List;

public class DrogSelectedView extends LinearLayout{
    boolean isSelected = false ;
    private TextView showText;
    private Animation mRotateUpAnim,mRotateDownAnim;
    /**
     * Duration in milliseconds for mRotateUpAnim.
     */
    private final int ROTATE_ANIM_DURATION = 180;
    private ImageView mImageView,mLeftImageView;
    private DrogSelectedListener mSelectedListener;
    /**
     * When false, a click shows a toast and the popup stays closed.
     */
    private boolean canChecked = true ;
    public static final int NORMAL_TEXT_COLOR = R.color.gray_999999;
    /**
     * These are color resource ids, not resolved colors.
     */
    public static final int SELECTED_TEXT_COLOR = R.color.red_E50211;
    public DrogSelectedView(Context context) {
        super(context);
    }

    private String normalId;
    private String normalName;
    private DrogPopupWindow mDrogPopupWindow ;

    public DrogSelectedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDrogPopupWindow = new DrogPopupWindow(context);
        // Clears the popup window's background drawable; the list's own background is set through
        // setPopupWindowColor.
        mDrogPopupWindow.setBackgroundDrawable(null);
        init(context);
        // mContext is assigned after init, but init reads it only inside listeners that run later,
        // on a click or a dismissal.
        mContext = context ;
    }
   Context mContext ;
    private void init(Context context) {
        View  view = inflate(context, R.layout.drog_layout, this);
        showText = (TextView) view.findViewById(R.id.drog_show_text_tv);
        mImageView = (ImageView) view.findViewById(R.id.drog_img);
        mLeftImageView = (ImageView) view.findViewById(R.id.drog_paixu_img);
        // Both rotations turn the icon about its own center, halfway across its width and height.
        mRotateUpAnim = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // With zero duration and fillAfter set, starting this rotation snaps the arrow back to 0
        // degrees at once.
        mRotateDownAnim.setDuration(0L);
        mRotateDownAnim.setFillAfter(true);

        setOnClickListener(v->{
            if(!canChecked){
                ToastUtils.showShort(UIUtils.getString(R.string.clicked_show_text)) ;
                return;
            }
            // A click while the popup is open does nothing.
            if(mDrogPopupWindow.isShowing())
                return ;

            // The width is set on every click, before the popup is shown.
            mDrogPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mImageView.setImageResource(R.mipmap.btn_course_down_blue);
            mLeftImageView.setImageResource(R.mipmap.btn_course_rank_blue);
            showText.setTextColor(context.getResources().getColor(R.color.red_E50211)) ;
            setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_blue_13));
            mDrogPopupWindow.showAsDropDown(v ,0, 0 );
            mDrogPopupWindow.showAsDropDown(v ,0, 0 );

        });
        // Every dismissal restores the closed look.
        mDrogPopupWindow.setOnDismissListener(()->{

            normalImag();

        });

        // The pick goes to the host with this view as the source. The popup is dismissed and the
        // closed style restored only when a listener is set.
        mDrogPopupWindow.setOnDrogSeletedListener(drogBean -> {
            if(mSelectedListener != null ){
                mSelectedListener.drogSelected(this, drogBean);
                mDrogPopupWindow.dismiss();
                normalImag();
            }
        });



    }
    public void syncData(List<DrogBean> mlist){
        // Logs the incoming size at error level. The items are appended to the popup's list, not
        // swapped in, because DrogPopupWindow.syncData uses addAll.
        Log.e("size",""+mlist.size());
      if(mDrogPopupWindow != null){
          mDrogPopupWindow.syncData(mlist);
      }
    }

    /**
     * Clears every selection flag in the popup, then sets the text color to res, or to gray when
     * res is still -1.
     */
    public void clearStatus(){
        if(mDrogPopupWindow != null ) {
            mDrogPopupWindow.clearListStatus();
        }
        if(res != -1) {
            showText.setTextColor(getContext().getResources().getColor(res));
        }else{
            showText.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
        }
    }

    /**
     * Records the id and name and shows the text in gray without touching the popup's selection.
     */
    public void setNormalText(String id ,String text){
        this.normalId = id ;
        this.normalName = text ;
        showText.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
        showText.setText(text);
    }
    public void setLoadImg(int res){
        mImageView.setImageResource(res);
    }

    public void setLeftImg(int res){
        mLeftImageView.setVisibility(VISIBLE);
        mLeftImageView.setImageResource(res);
    }

    /**
     * A color resource id set through setTextColor; -1 means none has been given.
     */
    int res = -1 ;
    public void setTextColor(int res){
        this.res = res ;
        // With -1 the current text color is kept.
        if(res != -1) {
            showText.setTextColor(getContext().getResources().getColor(res));
        }
    }

    /**
     * 设置弹窗的背景颜色、分割线颜色和条目文字颜色
     */
    public void setPopupWindowColor( int res , int divider , int textColor  ){
        // All three arguments are color resource ids and are passed to the popup unchanged.
        mDrogPopupWindow.setBackGroundColor(res);
        mDrogPopupWindow.setDividerColor(divider);
        mDrogPopupWindow.setTextViewColor(textColor);
    }
    boolean isShow = false ;
    public void isShowText(boolean isShow){
        this.isShow = isShow ;

    }

    /**
     * With isSelected true the text ends up red, and the popup marks the item whose id and text
     * both match. With false the text takes res, or gray when res is -1, and the popup's selection
     * is left alone.
     */
    public void setNormalText(String id ,String text ,boolean isSelected ){
        this.normalId = id ;
        this.normalName = text ;
        showText.setText(text);
        if(isSelected){
            if(res != -1) {
                showText.setTextColor(getContext().getResources().getColor(res));
            }else{
                showText.setTextColor(getContext().getResources().getColor(R.color.red_E50211));
            }
            showText.setTextColor(getContext().getResources().getColor(R.color.red_E50211));
            mDrogPopupWindow.normalIsHaveInList(id , text);
        }else{
            if(res != -1) {
                showText.setTextColor(getContext().getResources().getColor(res));
            }else{
                showText.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
            }
        }
    }


    public void setCanChecked(boolean canChecked){
        this.canChecked = canChecked ;
    }
    /*设置选择条目监听*/
    public void setSelectedListener(DrogSelectedListener selectedListener){
        mSelectedListener = selectedListener;
    }


    /**
     * Restores the closed look: gray icons, gray text, a gray rounded background, and the arrow
     * snapped back by the zero-length rotation.
     */
    private void normalImag(){
        mLeftImageView.setImageResource(R.mipmap.btn_course_rank_gray);
        mImageView.setImageResource(R.mipmap.btn_course_down);
        showText.setTextColor(mContext.getResources().getColor(R.color.gray_999999)) ;
        setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_gray_13));
        mImageView.startAnimation(mRotateDownAnim);
    }
    /**
     * drogSelected receives this view and the single bean picked in the popup.
     */
    public interface DrogSelectedListener{
        void drogSelected(View view, DrogBean drogBean);
    }

}

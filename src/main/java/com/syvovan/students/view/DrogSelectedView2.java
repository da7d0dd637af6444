/*
 * A clickable LinearLayout that opens a DrogPopupWindow2 below itself, where the user picks
 * several items from a sectioned grid and confirms them. Beyond forwarding the confirmed list, it
 * tells its listener when the popup is shown, dismissed or cleared. A click switches to the open
 * style, shows the popup, and about 300 ms later calls the popup's notifyData. Dismissal restores
 * the gray background, icons and text. Grid data arrives through syncData as CustomerBean.DataBean
 * groups.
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
import com.syvovan.students.bean.CustomerBean;
import com.syvovan.students.bean.DrogBean;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.utils.UIUtils;

import java.util.List;

public class DrogSelectedView2 extends LinearLayout{
    boolean isSelected = false ;
    private TextView showText;
    private Animation mRotateUpAnim,mRotateDownAnim;
    private final int ROTATE_ANIM_DURATION = 180;
    private ImageView mImageView,mLeftImageView;
    private DrogSelectedListener mSelectedListener;
    /**
     * When false, a click shows a toast and the popup stays closed.
     */
    private boolean canChecked = true ;
    public static final int NORMAL_TEXT_COLOR = R.color.gray_999999;
    public static final int SELECTED_TEXT_COLOR = R.color.red_E50211;
    public DrogSelectedView2(Context context) {
        super(context);
    }

    private String normalId;
    private String normalName;
    private DrogPopupWindow2 mDrogPopupWindow ;

    public DrogSelectedView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mDrogPopupWindow = new DrogPopupWindow2(context);
        // Clears the popup window's background drawable before the layout is inflated.
        mDrogPopupWindow.setBackgroundDrawable(null);
        init(context);
        // mContext is assigned after init, but init reads it only inside listeners that run later,
        // on a click or a dismissal.
        mContext = context ;
    }
    Context mContext ;
    private void init(Context context) {
        View  view = inflate(context, R.layout.drog_layout2, this);
        showText = (TextView) view.findViewById(R.id.drog_show_text_tv);
        mImageView = (ImageView) view.findViewById(R.id.drog_img);
        mLeftImageView = (ImageView) view.findViewById(R.id.drog_shanxuan_img);
        mRotateUpAnim = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // With zero duration and fillAfter set, this rotation resets the arrow at once whenever it
        // is started.
        mRotateDownAnim.setDuration(0L);
        mRotateDownAnim.setFillAfter(true);

        setOnClickListener(v->{
            if(!canChecked){
                ToastUtils.showShort(UIUtils.getString(R.string.clicked_show_text)) ;
                return;
            }
            // A click while the popup is open does nothing, so toshow fires at most once per
            // opening.
            if(mDrogPopupWindow.isShowing())
                return ;

            mDrogPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mImageView.setImageResource(R.mipmap.btn_course_down_blue);
            mLeftImageView.setImageResource(R.mipmap.btn_course_filter_blue);
            showText.setTextColor(context.getResources().getColor(R.color.red_E50211)) ;
            setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_blue_13));
            mDrogPopupWindow.showAsDropDown(v ,0, 0 );
            // toshow fires after showAsDropDown, so the popup is already showing when the host
            // hears of it.
            if(mSelectedListener != null){
                mSelectedListener.toshow();
            }
            // The delayed call is posted through showText, so it runs on the UI thread about 300
            // ms after the click.
            showText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDrogPopupWindow.notifyData();
                }
            },300);

        });
        // The background is reset here because this class's normalImag, unlike DrogSelectedView's,
        // leaves the background alone. The listener hears todismiss before the icons and text turn
        // gray.
        mDrogPopupWindow.setOnDismissListener(()->{
            setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_gray_13));
            if(mSelectedListener != null){
                mSelectedListener.todismiss();
            }
            normalImag();

        });

        mDrogPopupWindow.setOnDrogSeletedListener(new DrogPopupWindow2.OnDrogSeletedListener() {
            @Override
            public void selected(List<DrogBean>  drogBean) {
                // The popup is dismissed only when a listener is set; that dismissal then also
                // fires todismiss through the dismiss listener.
                if(mSelectedListener != null ){
                    mSelectedListener.drogSelected(DrogSelectedView2.this, drogBean);
                    mDrogPopupWindow.dismiss();
                }
            }

            @Override
            public void clearStatus() {
                if(mSelectedListener != null ){
                    mSelectedListener.clearStatus();
                }

            }
        });



    }
    /**
     * Logs the size, then hands the groups to the popup, which replaces all its sections.
     */
    public void syncData(List<CustomerBean.DataBean> mlist){
        Log.e("size",""+mlist.size());
        if(mDrogPopupWindow != null){
            mDrogPopupWindow.syncData(mlist);
        }
    }

    /**
     * Only the text color changes; the popup's selection is not touched.
     */
    public void clearStatus(){
        showText.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
    }

    public void setNormalText(String id ,String text){
        this.normalId = id ;
        this.normalName = text ;
        showText.setTextColor(getContext().getResources().getColor(R.color.gray_999999));
        showText.setText(text);
    }

    /**
     * With isSelected false the text changes but its color stays as it was.
     */
    public void setNormalText(String id ,String text ,boolean isSelected ){
        this.normalId = id ;
        this.normalName = text ;
        showText.setText(text);
        if(isSelected){
            showText.setTextColor(getContext().getResources().getColor(R.color.red_E50211));
            showText.setTextColor(getContext().getResources().getColor(R.color.red_E50211));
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
     * Resets the icons and text color but not the background and not the arrow's rotation.
     */
    private void normalImag(){
        mLeftImageView.setImageResource(R.mipmap.btn_course_filter_gray);
        mImageView.setImageResource(R.mipmap.btn_course_down);
        showText.setTextColor(mContext.getResources().getColor(R.color.gray_999999)) ;
    }
    /**
     * drogSelected receives this view and the confirmed list; toshow, todismiss and clearStatus
     * mark the popup opening, closing and the clear button.
     */
    public interface DrogSelectedListener{
        void drogSelected(View view, List<DrogBean>  drogBean);
        void toshow();
        void todismiss();
        void clearStatus();
    }

}

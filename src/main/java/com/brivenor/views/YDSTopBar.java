/*
 * A title bar inflated from its layout, with a back image on the left and a "more" image on the
 * right. The title comes from the topBarTitle XML attribute or is set later. Both images forward
 * clicks to one OnTopBarClickListener, and clicks do nothing while none is set.
 */
package com.brivenor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 顶部标题栏：左侧返回按钮 + 居中标题
public class YDSTopBar extends RelativeLayout {

    private OnTopBarClickListener mOnTopBarClickListener;
    private final TextView tvTopBarTitle;
    private final ImageView ivTopBarRightMore;

    public YDSTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, this RelativeLayout becomes the parent, so the findViewById
        // calls below find the inflated views.
        LayoutInflater.from(context).inflate(R.layout.layout_yds_top_bar, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.YDSTopBar);
        tvTopBarTitle = findViewById(R.id.tvTopBarTitle);
        tvTopBarTitle.setText(ta.getString(R.styleable.YDSTopBar_topBarTitle));
        // The TypedArray is recycled once the title has been read and is not used after this.
        ta.recycle();
        ImageView ivTopBarLeftBack = findViewById(R.id.ivTopBarLeftBack);
        // The listener field is read on each click, so setOnTopBarClickListener can be called at
        // any time.
        ivTopBarLeftBack.setOnClickListener(v -> {
            if (mOnTopBarClickListener != null)
                mOnTopBarClickListener.onImageViewLeftBackClick();
        });
        ivTopBarRightMore = findViewById(R.id.ivTopBarRightMore);
        ivTopBarRightMore.setOnClickListener(v -> {
            if (mOnTopBarClickListener != null)
                mOnTopBarClickListener.onImageViewRightMoreClick();
        });
    }

    public void setTvTopBarTitle(String title) {
        tvTopBarTitle.setText(title);
    }

    // 右侧更多按钮是否显示
    public void setIvTopBarRightMoreVisible(boolean visible) {
        ivTopBarRightMore.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnTopBarClickListener(OnTopBarClickListener listener) {
        mOnTopBarClickListener = listener;
    }

    /**
     * Both methods have empty defaults, so a caller implements only the click it needs.
     */
    public interface OnTopBarClickListener {
        // 左侧返回按钮点击
        default void onImageViewLeftBackClick() {
        }

        // 右侧更多按钮点击
        default void onImageViewRightMoreClick() {
        }
    }
}

package com.syvovan.students.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮：子类给出布局(getLayoutId)并在renderView中找到其中的控件；
 * 手指移动超过触摸阈值时跟随拖动(不超出父布局)，否则按点击处理
 */
public abstract class AbastractDragFloatActionButton extends FrameLayout {

    private float downX, downY;
    private boolean isDrag;
    private final int touchSlop;

    public AbastractDragFloatActionButton(Context context) {
        this(context, null);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbastractDragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        renderView(view);
    }

    public abstract int getLayoutId();

    public abstract void renderView(View view);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拖动由本控件处理，子控件只显示
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                isDrag = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!isDrag && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                isDrag = true;
                setTranslationX(clamp(getTranslationX() + dx, -getLeft(), parentWidth() - getRight()));
                setTranslationY(clamp(getTranslationY() + dy, -getTop(), parentHeight() - getBottom()));
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!isDrag) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int parentWidth() {
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getWidth() : getRight();
    }

    private int parentHeight() {
        return getParent() instanceof ViewGroup ? ((ViewGroup) getParent()).getHeight() : getBottom();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}

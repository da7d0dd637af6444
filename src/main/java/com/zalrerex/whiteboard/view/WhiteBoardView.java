/*
 * Builds a layered drawing surface and hands almost all behaviour to a WhiteboardPresenter created
 * at the end of the constructor. A ScrollLayout wraps an inner FrameLayout whose children are
 * stacked bottom to top: the background ImageView, the image canvas, the watch canvas and the
 * drawing canvas, so strokes render above page images. The ScrollLayout reports touches and scroll
 * stops back to this view, which passes them to presenter together with size changes. The isDraw
 * flag gates the pen setters, undo/redo and touch dispatch. release() drops presenter, after which
 * the null-checked methods become no-ops.
 */
package com.zalrerex.whiteboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrerex.whiteboard.drawable.CDrawable;
import com.zalrerex.whiteboard.listener.OnRedoableEditListener;
import com.zalrerex.whiteboard.listener.OnUndoableEditListener;
import com.zalrerex.whiteboard.listener.OnWhiteboardOperateListener;
import com.zalrerex.whiteboard.listener.OnWhiteboardPageFrameListener;
import com.zalrerex.whiteboard.presenter.WhiteboardPresenter;

/**
 * 页面显示和绘画能力的自定义Viewgroup
 */
public class WhiteBoardView extends FrameLayout implements ScrollLayout.OnInterceptTouchListener, ScrollLayout.OnScrollStopListener{
    private ScrollLayout scrollLayout;
    private FrameLayout frameLayout;
    /**
     * 文本输入框/编辑框
     */
    private EditText editText;
    /**
     * 观看端slide画布
     */
    private FabricView watchFabricView;
    /**
     * 画笔
     */
    private DrawFabricView drawFabricView;
    /**
     * 数据解析后slide画布
     */
    private FabricView imageFabricView;
    /**
     * 用来显示背景的view
     */
    private ImageView imageView;
    /**
     * Used only while drawing is on; whenever isDraw is false, getPaintColor reports
     * Color.TRANSPARENT instead.
     */
    private int paintColor = 0xff0000;
    private boolean isDraw = false;
    /**
     * Opaque white by default. The setBackgroundColor override keeps this field in step with the
     * real background so gtBackgroundColor can return it.
     */
    private int backgroundColor = 0xffffffff;
    /**
     * 处理其他业务逻辑
     */
    protected WhiteboardPresenter presenter;

    public WhiteBoardView(Context context) {
        this(context, null);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhiteBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Goes straight to the superclass. The field already holds the default, so the override
        // would only store the same value again.
        super.setBackgroundColor(backgroundColor);

        scrollLayout = new ScrollLayout(getContext());
        frameLayout = new FrameLayout(getContext());
        // The EditText is only created and padded here; it is not added to this layout, and
        // callers reach it through getEditText().
        editText = new EditText(getContext());

        watchFabricView = new FabricView(getContext());
        drawFabricView = new DrawFabricView(getContext());
        imageFabricView = new FabricView(getContext());

        imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);

        editText.setPadding(0, 0, 0, 0);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

        // All four layers share one MATCH_PARENT params object. FrameLayout draws later children
        // on top, so the add order below fixes the stacking.
        LayoutParams childParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.addView(imageView, childParams);
        frameLayout.addView(imageFabricView, childParams);
        frameLayout.addView(watchFabricView, childParams);
        frameLayout.addView(drawFabricView, childParams);
        scrollLayout.addView(frameLayout, childParams);
        // A fresh params object is created for the ScrollLayout, so setting gravity does not alter
        // the params object already given to the inner children.
        childParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        childParams.gravity = Gravity.CENTER;
        addView(scrollLayout, childParams);

        // Registers this view for the two ScrollLayout callbacks implemented below,
        // onInterceptTouch and onScrollStop.
        scrollLayout.setOnInterceptTouchEventListener(this);
        scrollLayout.setOnScrollStopListener(this);

        //监听 slide画布 撤销重做开关
        if (drawFabricView != null) {
            // Both the undo and redo callbacks are empty, so events from the drawing canvas have
            // no effect through this listener.
            drawFabricView.setOnEventListener(new DrawFabricView.OnEventListener() {
                @Override
                public void undoEvent(int type) {
                }

                @Override
                public void redoEvent(int type) {
                }
            });
        }

        // Created only after every child exists and is attached, and handed this view. The cloud
        // subclass relies on presenter being non-null once this constructor returns.
        presenter = new WhiteboardPresenter(false, this);
    }

    /**
     * 上移
     */
    public void scrollUp() {
        if (presenter != null) {
            presenter.scrollUp();
        }
    }

    /**
     * 下移
     */
    public void scrollDown() {
        if (presenter != null) {
            presenter.scrollDown();
        }
    }

    /**
     * 触摸事件分发
     */
    @Override
    public boolean onInterceptTouch(MotionEvent ev, boolean isScroll) {
        // Returns true without asking presenter when drawing is off, when the layout reports a
        // scroll, or when presenter is gone. Only while drawing and not scrolling does
        // presenter.dispatchTouch decide the result.
        return !isDraw || isScroll || presenter == null || presenter.dispatchTouch(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // No dimensions are passed, so presenter gets only the notice that the size changed.
        if (presenter != null) {
            presenter.onSizeChanged();
        }
    }

    @Override
    public void onScrollStop() {
        if (presenter != null) {
            // Presenter receives the vertical scroll offset of the ScrollLayout, or 0 if the
            // layout is missing.
            int y = scrollLayout == null ? 0 : scrollLayout.getScrollY();
            presenter.onScrollStop(y);
        }
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        if (presenter != null) {
            presenter.clearAll();
        }
    }

    /**
     * 清除当前页数据
     */
    public void clearPage() {
        if (presenter != null) {
            // Passes true for the flag that the presenter's clearPage takes; this view offers no
            // way to pass false.
            presenter.clearPage(true);
        }
    }

    /**
     * 清除当前页绘画数据
     */
    public void clearPageDraw() {
        if (presenter != null) {
            presenter.clearPageDraw();
        }
    }

    /**
     * 清除指定页绘画数据
     */
    public void clearPageDraw(int page) {
        if (presenter != null) {
            presenter.clearPageDraw(page);
        }
    }

    /**
     * @return 返回当前的背景色
     */
    public int gtBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        // Stores the colour first, then applies it, so gtBackgroundColor always matches the colour
        // last set through this method.
        super.setBackgroundColor(backgroundColor);
    }

    /**
     * 设置绘画模式下滑动画布
     */
    public void setScroll(boolean scroll) {
        if (scrollLayout != null) {
            scrollLayout.setIsScroll(scroll);
        }
    }

    /**
     * 设置画笔颜色
     * @param color 颜色值
     */
    public void setPaintColor(int color) {
        // Ignored while drawing is off: the colour is neither stored nor sent to the canvas, so it
        // must be set again after setIsDraw(true).
        if (isDraw) {
            paintColor = color;
            drawFabricView.setColor(paintColor);
        }
    }

    /**
     * 设置画笔大小
     * @param size 画笔或文本大小
     */
    public void setStrokeWidth(int size) {
        if (isDraw) {
            drawFabricView.setStrokeWidth(size);
        }
    }

    /**
     * 获取画笔大小
     */
    public float getStrokeWidth() {
        // Unlike the setters, the getters read drawFabricView regardless of isDraw, so they report
        // the canvas's current value even when drawing is off.
        return drawFabricView.getStrokeWidth();
    }

    /**
     * 获取文字大小
     */
    public float getTextSize() {
        return drawFabricView.getTextSize();
    }

    /**
     * 设置文字大小
     * @param size 文字大小
     */
    public void setTextSize(int size) {
        if (isDraw) {
            drawFabricView.setTextSize(size);
        }
    }

    /**
     * 设置画笔
     * @param type 画笔类型
     */
    public void setDrawType(int type) {
        if (isDraw) {
            drawFabricView.setDrawType(type);
        }
    }

    /**
     * 获取画笔
     */
    public int getDrawType() {
        return drawFabricView.getDrawType();
    }

    /**
     * 获取画笔画布
     */
    public DrawFabricView getDrawFabricView() {
        return drawFabricView;
    }

    /**
     * 获取是否画线
     */
    public boolean getIsDraw() {
        return isDraw;
    }

    /**
     * 获取slide画布
     */
    public FabricView getWatchFabricView() {
        return watchFabricView;
    }

    /**
     * 获取图片的Slide画布
     */
    public FabricView getImageFabricView() {
        return imageFabricView;
    }

    /**
     * @return 返回白板View
     */
    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    /**
     * 获取画笔颜色
     * @return 颜色值
     */
    public int getPaintColor() {
        return isDraw ? paintColor : Color.TRANSPARENT;
    }

    /**
     * @return 获取页面背景图片的ImageView
     */
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * @return 获取编辑框
     */
    public EditText getEditText() {
        return editText;
    }

    /**
     * 设置图片
     * @param color 颜色
     */
    public void setImageDrawable(int color) {
        if (imageView != null) {
            // The int is a colour: it is wrapped in a ColorDrawable and shown as a flat fill.
            imageView.setImageDrawable(new ColorDrawable(color));
        }
    }

    /**
     * 设置图片
     * @param resId 图片id
     */
    public void setImageResource(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * 为白板设置加载图片错误时的图片
     * @param errorDrawable : 错误时的图片
     */
    public void setPPTLoadFailDrawable(Drawable errorDrawable) {
        if (presenter != null) {
            presenter.setPPTLoadFailDrawable(errorDrawable);
        }
    }

    /**
     * 是否画线
     */
    public void setIsDraw(boolean draw) {
        // Order matters here. isDraw is set before setDrawType(0), so turning drawing on resets
        // the pen type to 0. Turning it off leaves the type alone, because setDrawType ignores
        // calls when isDraw is false.
        isDraw = draw;
        //是否拦截点击事件
        setClickable(draw);
        if (!draw) {
            // presenter is used without a null check, so turning drawing off needs a live
            // presenter. release() therefore calls this method before clearing presenter.
            presenter.clearDrawState();
        }
        setDrawType(0);
    }

    /**
     * 撤销画图
     */
    public void undoDrawable() {
        // Both undo and redo are dropped while drawing is off or after release().
        if (isDraw && presenter != null) {
            presenter.undoDrawable();
        }
    }

    /**
     * 还原画图
     */
    public void redoDrawable() {
        if (isDraw && presenter != null) {
            presenter.redoDrawable();
        }
    }

    /**
     * 设置可撤销回调接口
     */
    public void setOnUndoableEditListener(OnUndoableEditListener listener) {
        // No null check, so this must be called before release(), like setWhiteboardMode and the
        // start/stop operate-listener methods.
        presenter.setOnUndoableEditListener(listener);
    }

    /**
     * 设置可重做回调接口
     */
    public void setOnRedoableEditListener(OnRedoableEditListener listener) {
        presenter.setOnRedoableEditListener(listener);
    }

    /**
     * 重置
     */
    public void reset() {
        // Leaves presenter in place, unlike release(), so the null-checked methods keep forwarding
        // after a reset.
        setIsDraw(false);
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        if (presenter != null) {
            presenter.reset();
        }
    }

    /**
     * 释放数据
     */
    public void release() {
        setIsDraw(false);
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        if (presenter != null) {
            // presenter.release() runs before the field is cleared; from here on every
            // null-checked method is a no-op.
            presenter.release();
            presenter = null;
        }
    }

    /**
     * 添加画图数据
     *
     * @param pageNo    哪页
     * @param cDrawable 绘画数据
     */
    public void addDrawData(int pageNo, CDrawable cDrawable) {
        if (presenter != null) {
            presenter.addDrawData(pageNo, cDrawable);
        }
    }

    /**
     * 添加图片数据
     */
    public void addImage(int pageNo, CDrawable cDrawable) {
        if (presenter != null) {
            presenter.addImage(pageNo, cDrawable);
        }
    }

    /**
     * 设置白板模式
     */
    public void setWhiteboardMode(boolean whiteboardMode) {
        presenter.setWhiteboardMode(whiteboardMode);
    }

    /**
     * 使画布滑动到指定地方
     *
     * @param x 需要滑动到的x坐标
     * @param y 需要滑动到的y坐标
     */
    public void doScrollTo(float x, float y) {
        if (presenter != null) {
            presenter.doScrollTo(x, y);
        }
    }

    /**
     * 设置页面更改监听器
     *
     * @param listener 监听器
     */
    public void setOnPageFrameListener(OnWhiteboardPageFrameListener listener) {
        if (presenter != null) {
            presenter.setOnPageFrameListener(listener);
        }
    }

    /**
     * 设置白板操作状态监听器
     *
     * @param pageFrameListener 监听器
     */
    public void setOnOperateListener(OnWhiteboardOperateListener pageFrameListener) {
        if (presenter != null) {
            presenter.setOnOperateListener(pageFrameListener);
        }
    }

    /**
     * 开始接收来自presenter的回调
     */
    public void startCallOperateListener() {
        presenter.startCallOperateListener();
    }

    /**
     * @see com.zalrerex.whiteboard.presenter.WhiteboardPresenter#startCallOperateListener(boolean)
     */
    public void startCallOperateListener(boolean isAnnouncement) {
        presenter.startCallOperateListener(isAnnouncement);
    }

    /**
     * 停止接收来自presenter的回调
     */
    public void stopCallOperateListener() {
        presenter.stopCallOperateListener();
    }

    /**
     * 跳转到指定页
     *
     * @param page 页码
     * @param url  图片地址
     */
    public void gotoPage(int page, String url, int position, float positionOffset, OnGotoPageListener listener) {
        if (presenter != null) {
            // The listener is handed to presenter, which decides which OnGotoPageListener callback
            // fires; nothing is called if presenter is gone.
            presenter.gotoPage(page, url, position, positionOffset, listener);
        }
    }

    /**
     * 是否有页面图片数据
     */
    public boolean hasPageImages() {
        return presenter != null && presenter.hasPageImages();
    }

    /**
     * 是否有页面图片数据
     */
    public boolean hasPageImages(int page) {
        // Delegates to hasPageImageData, a differently named presenter method from the one the
        // no-argument form uses.
        return presenter != null && presenter.hasPageImageData(page);
    }

    /**
     * 是否有绘画数据
     */
    public boolean hasPageDrawData() {
        return presenter != null && presenter.hasPageDrawData();
    }

    /**
     * 是否有指定页的绘画数据
     *
     * @param page 指定页
     */
    public boolean hasPageDrawData(int page) {
        return presenter != null && presenter.hasPageDrawData(page);
    }

    /**
     * 预加载页面
     */
    public void preloadPage(final String url) {
        if (!TextUtils.isEmpty(url) && getContext() != null && presenter != null) {
            Context context = getContext();
        }
    }

    /**
     * Result callbacks for gotoPage(page, url, position, positionOffset, listener); this view only
     * passes the object on to presenter.
     */
    public interface OnGotoPageListener {
        /**
         * 跳转页面成功
         */
        void success(Object... objs);

        /**
         * 跳转页面失败
         */
        void failure(String desc, String msg);

        /**
         * 页面数据加载失败
         * @param url 加载的页面数据的地址
         */
        void onLoadItemFail(String url, String msg);
    }
}

/*
 * A thin layer over the whiteboard presenter inherited from WhiteBoardView. Every page-navigation,
 * page-data and listener call is forwarded to presenter when it exists. Each constructor chains to
 * the three-argument one, which switches the presenter into whiteboard mode right after the
 * superclass has built it. Once release() has set presenter to null, the void methods do nothing,
 * boolean queries return false, int queries return -1 and object queries return null.
 */
package com.zalrerex.whiteboard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrerex.whiteboard.UrlTransformation;
import com.zalrerex.whiteboard.listener.OnLoadImageErrorListener;
import com.zalrerex.whiteboard.listener.OnPageChangeListener;
import com.zalrerex.whiteboard.model.PageBean;
import com.zalrerex.whiteboard.presenter.watch.ImageLoader;

import java.util.List;

/**
 * 云课堂使用的白板View
 */
public class CloudWhiteBoardView extends WhiteBoardView{

    public CloudWhiteBoardView(Context context) {
        this(context, null);
    }

    public CloudWhiteBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudWhiteBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super(...) has created presenter. setWhiteboardMode dereferences
        // presenter without a check, so this call must stay after the super call.
        setWhiteboardMode(true);
    }

    public void setUrlTransformation(UrlTransformation urlTransformation) {
        // A static call on ImageLoader, so it does not depend on presenter and works even after
        // release().
        ImageLoader.setUrlTransformation(urlTransformation);
    }

    /**
     * 设置页面更改监听器
     *
     * @param pageChangeListener 监听器
     */
    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        if (presenter != null) {
            presenter.setOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * 设置加载图片错误监听
     *
     * @param listener: 加载图片错误监听
     */
    public void setOnLoadImageErrorListener(OnLoadImageErrorListener listener) {
        if (presenter != null) {
            presenter.setOnLoadImageErrorListener(listener);
        }
    }

    /**
     * 跳转到指定页
     *
     * @param position 页码
     * @return 返回是否跳转成功
     */
    public boolean gotoPage(final int position) {
        // Short-circuits to false when presenter is null, so a false result does not tell a
        // missing presenter apart from a refused jump.
        return presenter != null && presenter.gotoPage(position);
    }

    /**
     * 跳转到指定页
     *
     * @return 返回是否跳转成功
     */
    public boolean gotoPage(final int position, int nextPosition, float positionOffft) {
        // The same null rule as the single-argument form applies. The target index, the
        // neighbouring index and the offset are passed through unchanged for the presenter to
        // interpret.
        return presenter != null && presenter.gotoPage(position, nextPosition, positionOffft);
    }

    /**
     * 上一页
     *
     * @return 是否有上一页
     */
    public boolean prePage() {
        return presenter != null && presenter.prePage();
    }

    /**
     * 下一页
     *
     * @return 是否有下一页
     */
    public boolean nextPage() {
        return presenter != null && presenter.nextPage();
    }

    /**
     * 获取当前页数
     *
     * @return 页数，未初始化时为-1
     */
    public int getCurrentPage() {
        // -1 means the presenter is gone; getTotalPage uses the same value.
        return presenter == null ? -1 : presenter.getCurrentPage();
    }

    /**
     * 获取当前页数据
     *
     * @return 当前页数据
     */
    public PageBean getCurrentPageInfo() {
        return presenter == null ? null : presenter.getCurrentPageInfo();
    }

    /**
     * 获取指定页数的数据
     *
     * @param page 页数
     * @return 页数据
     */
    public PageBean getPageInfo(int page) {
        return presenter == null ? null : presenter.getPageInfo(page);
    }


    /**
     * 获取总页数
     *
     * @return 页数
     */
    public int getTotalPage() {
        return presenter == null ? -1 : presenter.getTotalPage();
    }

    /**
     * 获取页数据列表
     *
     * @return 所有页的页数据
     */
    public List<PageBean> getPageInfoList() {
        return presenter == null ? null : presenter.getPageInfoList();
    }

    /**
     * 添加页数据
     *
     * @param pageInfoList 添加的页数据
     */
    public void addPageDatas(List<PageBean> pageInfoList, boolean notifyCount) {
        // Defaults isReset to true, so this form always passes a reset flag of true to the
        // presenter.
        addPageDatas(pageInfoList, notifyCount, true);
    }

    /**
     * 添加页数据
     *
     * @param pageInfoList 添加的页数据
     */
    public void addPageDatas(List<PageBean> pageInfoList, boolean notifyCount, boolean isReset) {
        if (presenter != null) {
            presenter.addPageDatas(pageInfoList, notifyCount, isReset);
        }
    }

    /**
     * 在指定位置添加白板
     *
     * @param pageNo 页码
     */
    public void addWhiteBoard(int pageNo) {
        if (presenter != null) {
            presenter.addWhiteBoard(pageNo);
        }
    }

    /**
     * 在指定位置添加白板
     *
     * @param pageNo 页码
     * @param isWb   是否是白板
     */
    public void addWhiteBoard(int pageNo, boolean isWb) {
        if (presenter != null) {
            presenter.addWhiteBoard(pageNo, isWb);
        }
    }

    /**
     * 添加图片到当前页
     *
     * @param imgUrl 图片路径
     */
    public void addImageToCurrentPage(String imgUrl, boolean isRoll) {
        if (presenter != null) {
            presenter.addImageToCurrentPage(imgUrl, isRoll);
        }
    }


    public void recoverPageData(Object... obj){
        if(presenter != null) {
            presenter.recoverPageData(obj);
        }
    }
}

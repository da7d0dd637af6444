package com.syvovan.students.ui.home.videolist;

import android.view.View;

/**
 * Callbacks for a paged vertical list. Each one receives the page's view.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完后回调
     */
    void onInitComplete(View view);

    /**
     * 释放监听
     * @param isNext 是否是下一页
     * @param position 位置
     */
    void onPageRelease(boolean isNext, int position, View view);

    /**
     * 选中监听
     * @param position 位置
     * @param isBottom 是否滑动到底部
     */
    void onPageSelected(int position, boolean isBottom, View view);


}

/*
 * Shares its name with the library animator it extends. It only turns off change animations, so
 * notifyItemChanged updates rows in place.
 */
package com.syvovan.students.adapter;

/**
 * 列表条目动画: 关闭条目刷新时的闪烁(change动画)
 */
public class DefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {

    public DefaultItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}

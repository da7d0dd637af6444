/*
 * Hooks that set up a message view's pager, tabs and events, and clear it.
 */
package com.syvovan.students.live;

public interface BaseMessageView {
    void init();
    void initViewPager();
    void initTabLayout();
    void initEvent();
    void clear();
}

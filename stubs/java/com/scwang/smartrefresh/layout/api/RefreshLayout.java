package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x (not the real library): the 1.x names over the served 2.x library
 * (com.scwang.smart.refresh.layout), whose layout does the work.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}

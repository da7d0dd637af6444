package com.scwang.smartrefresh.layout.listener;

/** Stand-in for SmartRefreshLayout 1.x (not the real library). */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener,
        com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}

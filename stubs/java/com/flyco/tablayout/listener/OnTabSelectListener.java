// Stand-in for FlycoTabLayout (not the real library): a tap on a tab.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

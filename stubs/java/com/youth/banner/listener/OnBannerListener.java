package com.youth.banner.listener;

/**
 * Stand-in for com.youth.banner 1.4.x (not the real library): click on a banner page.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}

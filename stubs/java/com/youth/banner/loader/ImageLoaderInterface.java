package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for com.youth.banner 1.4.x (not the real library): makes and fills the view of one page.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

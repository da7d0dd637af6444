/*
 * Pages through a list of local files. Each page is a plain ImageView filled by Glide, and a tap
 * on it is reported to the supplied callback with true.
 */
package com.syvovan.students.home_tab.tab_find.publish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.syvovan.students.R;

import java.io.File;
import java.util.List;

/**
 * 预览所选文件（图片、视频首帧）的大图翻页，点击图片关闭预览
 */
public class PreviewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<File> mFileList;
    private final CommonCallBack<Boolean> mCallBack;

    public PreviewPagerAdapter(Context context, List<File> fileList, CommonCallBack<Boolean> callBack) {
        this.mContext = context;
        this.mFileList = fileList;
        this.mCallBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, which gives zero pages.
        return mFileList == null ? 0 : mFileList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        File file = mFileList.get(position);
        imageView.setTag(file.getPath());
        Glide.with(mContext).load(file).error(R.mipmap.default_or_error).into(imageView);
        // Every page sends the same value, true, so the callback cannot tell which page was
        // tapped.
        imageView.setOnClickListener(v -> mCallBack.receiveMsg(true));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, which is the same object it returned as the
        // key.
        container.removeView((View) object);
    }
}

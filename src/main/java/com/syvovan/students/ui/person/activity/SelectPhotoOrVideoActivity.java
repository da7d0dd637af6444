/*
 * Hosts a photo tab and a video tab that share one fragment container. Tapping a tab label
 * replaces the container's content and recolours both labels. Launch extras fill the public type
 * and pathList fields before the first page is shown, so the fragments can read them once they are
 * attached.
 */
package com.syvovan.students.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.fragment.SelectPhotoFragment;
import com.syvovan.students.fragment.SelectVideoFragment;

import java.util.ArrayList;

/**
 * 选择照片或视频: 照片(最多9张)和视频两页; type为"find"时选好后去发布, 否则把选择结果带回上一页
 */
public class SelectPhotoOrVideoActivity extends BaseActivity<BasePresenter> {

    /** 从哪里打开: "find" 发现页发布, 其他为发布页里继续添加 */
    public String type = "";
    /** 已选的图片路径(两个页面共用) */
    public ArrayList<String> pathList = new ArrayList<>();

    private TextView mTvPhoto;
    private TextView mTvVideo;
    /**
     * Both pages are built once with the activity, so switching tabs back and forth reuses the
     * same two instances instead of creating new ones.
     */
    private final SelectPhotoFragment mPhotoFragment = new SelectPhotoFragment();
    private final SelectVideoFragment mVideoFragment = new SelectVideoFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_photo_video;
    }

    @Override
    protected void createdPresenter() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A missing extra keeps the defaults: type stays empty and pathList stays empty, so no
        // earlier choice is carried in.
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().getStringArrayListExtra("pathList") != null) {
            pathList.addAll(getIntent().getStringArrayListExtra("pathList"));
        }
        mTvPhoto = findViewById(R.id.tv_select_photo);
        mTvVideo = findViewById(R.id.tv_select_video);
        mTvPhoto.setOnClickListener(v -> showPage(mPhotoFragment, mTvPhoto, mTvVideo));
        mTvVideo.setOnClickListener(v -> showPage(mVideoFragment, mTvVideo, mTvPhoto));
        showPage(mPhotoFragment, mTvPhoto, mTvVideo);
    }

    /**
     * replace() removes whatever fragment is in the container before adding the page, and commit()
     * runs the change asynchronously.
     */
    private void showPage(Fragment page, TextView selected, TextView other) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_select_content, page).commit();
        selected.setTextColor(getResources().getColor(R.color.theme_red));
        other.setTextColor(getResources().getColor(R.color.gray_333333));
    }
}

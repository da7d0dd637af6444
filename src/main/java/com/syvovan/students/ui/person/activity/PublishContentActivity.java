/*
 * Collects a title, body text and either picked images or one video, then posts them. The picker
 * result first arrives through the launching intent and later through onActivityResult. Both go
 * through show, which fills the grid's list or the video fields. publish uploads each file in
 * order, gathers the returned urls and only then sends a single addFind request, with a loading
 * dialog covering the whole chain.
 */
package com.syvovan.students.ui.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.base.BasePresenter;
import com.syvovan.students.bean.BaseBean;
import com.syvovan.students.bean.UpHeadRespBean;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.ui.person.adapter.PublishContentGridViewAdapter;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * 发布内容: 标题、正文和选好的图片(最多9张)或一个视频; 先逐个上传文件, 再发布到发现
 */
public class PublishContentActivity extends BaseActivity<BasePresenter> {

    private static final int REQUEST_ADD = 1;
    /**
     * Upper bound on grid entries; the add placeholder is appended only while fewer images than
     * this are picked.
     */
    private static final int MAX_IMAGES = 9;

    private EditText mEtTitle;
    private EditText mEtContent;
    /** 选好的图片, 未满9张时最后是添加格("") */
    private final List<String> mImages = new ArrayList<>();
    private PublishContentGridViewAdapter mAdapter;
    /**
     * The value "video" selects the video branch everywhere, and any other value, including null,
     * is treated as images.
     */
    private String mType;
    /**
     * Set only by a video result; the cover image path may be empty.
     */
    private String mVideoPath;
    private String mVideoImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_content;
    }

    @Override
    protected void createdPresenter() {
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mEtTitle = findViewById(R.id.et_publish_title);
        mEtContent = findViewById(R.id.et_publish_content);
        GridView grid = findViewById(R.id.gv_publish_content);
        // The adapter shares mImages, so show changes that list in place and then calls
        // notifyDataSetChanged.
        mAdapter = new PublishContentGridViewAdapter(this, mImages);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // Only the placeholder entry opens the picker; tapping a picked image does nothing
            // here.
            if ("".equals(mImages.get(position))) {
                Intent intent = new Intent(this, SelectPhotoOrVideoActivity.class);
                intent.putExtra("type", "publish");
                // The picker receives the current picks without the placeholder, so it can start
                // from them.
                intent.putStringArrayListExtra("pathList", selectedImages());
                startActivityForResult(intent, REQUEST_ADD);
            }
        });
        findViewById(R.id.tv_publish_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_publish).setOnClickListener(v -> publish());
        // The first selection comes from the intent that opened this screen.
        show(getIntent());
    }

    /** 显示选择结果: 图片列表(imagelist)或一个视频(video) */
    private void show(Intent data) {
        mType = data.getStringExtra("type");
        ImageView cover = findViewById(R.id.iv_publish_video);
        // Every result replaces the previous selection, and a video result leaves the grid empty.
        mImages.clear();
        if ("video".equals(mType)) {
            mVideoPath = data.getStringExtra("VideoPath");
            mVideoImage = data.getStringExtra("VideoImage");
            cover.setVisibility(View.VISIBLE);
            // Without a cover image, the video path itself is loaded as the preview.
            Glide.with(this).load(TextUtils.isEmpty(mVideoImage) ? mVideoPath : mVideoImage).into(cover);
        } else {
            cover.setVisibility(View.GONE);
            if (data.getStringArrayListExtra("pathList") != null) {
                mImages.addAll(data.getStringArrayListExtra("pathList"));
            }
            // For example, 3 paths give [p1, p2, p3, ""], and 9 paths give no placeholder.
            if (mImages.size() < MAX_IMAGES) {
                mImages.add("");
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private ArrayList<String> selectedImages() {
        ArrayList<String> paths = new ArrayList<>();
        for (String path : mImages) {
            if (!"".equals(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick keeps the current selection.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && data != null) {
            show(data);
        }
    }

    private void publish() {
        // The title is trimmed, so a title of only whitespace is rejected; the body is sent as
        // typed.
        String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        List<String> files = new ArrayList<>();
        if ("video".equals(mType)) {
            // The video comes first and the cover second, and the flatMap relies on that order.
            files.add(mVideoPath);
            if (!TextUtils.isEmpty(mVideoImage)) {
                files.add(mVideoImage);
            }
        } else {
            files.addAll(selectedImages());
        }
        // Reached in images mode when only the placeholder is in the list.
        if (files.isEmpty()) {
            ToastUtils.showShort("请添加图片或视频");
            return;
        }
        LoadingUtils.newInstance().tipDialogShow(this);
        // 按顺序上传, 全部上传完后发布(视频的封面是第二个文件)
        Observable<BaseBean> request = Observable.fromIterable(files)
                .concatMap(path -> RetrofitHelper.resetRetrofit().upload_picCallback(RetrofitHelper.getMultiPart("file", new File(path))))
                .map(UpHeadRespBean::getUrl)
                .toList()
                .toObservable()
                .flatMap(urls -> {
                    // For images [a, b, c], the paths sent are ["a","b","c"] with cover a. For a
                    // video without a cover, urls has one entry and the cover is "". A failing
                    // upload ends the chain before addFind is called.
                    boolean video = "video".equals(mType);
                    List<String> paths = video ? urls.subList(0, 1) : urls;
                    String cover = video ? (urls.size() > 1 ? urls.get(1) : "") : urls.get(0);
                    // The body text is read here, after the last upload has finished, not at the
                    // tap.
                    return RetrofitHelper.resetRetrofit().addFind(title, mEtContent.getText().toString(),
                            new Gson().toJson(paths), "", video ? "video" : "image", cover);
                });
        ObservableHelper.getObservable(request, bindToLifecycle()).subscribe(new ISubscriber<BaseBean>() {
            @Override
            public void success(BaseBean t) {
                LoadingUtils.newInstance().tipDialogDismiss();
            }

            @Override
            public void code200(BaseBean t) {
                ToastUtils.showShort(t.getMsg());
                // The screen closes after a success message, while code300 only shows the message
                // and keeps the screen open.
                finish();
            }

            @Override
            public void code300(BaseBean t) {
                ToastUtils.showShort(t.getMsg());
            }

            @Override
            public void error(String msg, int code) {
                // Failures also hide the loading dialog before the message is shown.
                LoadingUtils.newInstance().tipDialogDismiss();
                ToastUtils.showShort(msg);
            }
        });
    }
}

/*
 * Lists every file stored below the external storage folder named after the app's package, and
 * opens a tapped file in another app. onCreate fills mFiles through a recursive walk, then builds
 * a name list in the same order for a plain ArrayAdapter. A tap uses its position to index mFiles.
 * When nothing is found, or storage is not mounted, the empty view is shown instead.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivenor.utils.YDSToastHelper;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.views.EmptyView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 我的下载：列出已下载到本机的文件（知识库等下载到 SD卡/包名/ 下），点击用本机应用打开
 */
@ContentView(R.layout.activity_my_download)
public class MyDownloadActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTvTitle;
    @ViewInject(R.id.lv_download)
    ListView mLvDownload;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * This list is filled once, in onCreate. Its order matches the adapter's names, so a click
     * position maps to the right file.
     */
    private final List<File> mFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText("我的下载");
        // When storage is not mounted, no scan runs and mFiles stays empty, which leads to the
        // empty view below.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            collect(new File(Environment.getExternalStorageDirectory(), getPackageName()));
        }
        List<String> names = new ArrayList<>();
        for (File file : mFiles) {
            names.add(file.getName());
        }
        mLvDownload.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mLvDownload.setOnItemClickListener((parent, view, position, id) -> open(mFiles.get(position)));
        if (mFiles.isEmpty()) {
            mEmptyView.showEmpty();
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the tree depth first. listFiles returns null for a missing or unreadable folder, and
     * that branch is skipped.
     */
    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting uses File's path order, with folders and files mixed together. For example, the
        // entries "b.pdf" and folder "a" (holding "x.doc") add x.doc first and then b.pdf.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file);
            } else {
                mFiles.add(file);
            }
        }
    }

    private void open(File file) {
        String name = file.getName();
        // Takes the text after the last dot and lower-cases it. For example, "Report.PDF" gives
        // "pdf". A name with no dot has lastIndexOf of -1, so the whole name is used as the
        // extension.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            YDSToastHelper.getInstance().showLongToast("没有可以打开此文件的应用");
        }
    }

    /**
     * xUtils binds this handler to the back icon, and it simply closes the screen.
     */
    @Event({R.id.iv_common_left})
    private void onViewClicked(View view) {
        finish();
    }
}

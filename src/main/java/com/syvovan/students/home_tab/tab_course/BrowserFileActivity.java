/*
 * Displays a course file in an embedded reader view, downloading it into the public Downloads
 * folder first when needed. onCreate reads the URL, title and isOpenFile extras, shows an alert
 * for any URL not starting with "http", and builds a local path from the URL's last segment. It
 * then either opens the existing file or downloads it; the download success callback takes the
 * same open path. The reader view is added to the root layout, and openFile is called, only when
 * isOpenFile is true, so otherwise the file is only stored locally.
 */
package com.syvovan.students.home_tab.tab_course;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;
import com.brivenor.utils.https.YDSXutilsFileHelper;

import java.io.File;

public class BrowserFileActivity extends BaseActivity {

    private RelativeLayout rlRoot;
    private TextView tv_common_title;

    private String mFileUrl;//文件url
    private String mFilePath;//本地文件保存路径
    /**
     * The reader's action callback does nothing, so reader events have no effect on this screen.
     */
    private TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };
    private TbsReaderView tbsReaderView;

    private ImageView iv_common_left;
    private String title;

    /**
     * Defaults to false; in that case the file is found or downloaded but never shown.
     */
    private boolean isOpenFile;
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_file);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("课件加载中...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);//设置最大值
        mProgressDialog.incrementProgressBy(0);//设置每次增加的量
        mProgressDialog.setIndeterminate(false);//是否使用不准确
        mProgressDialog.setCancelable(false);//是否可用回退键取消
        Drawable drawable = getResources().getDrawable(R.drawable.progressbar_color, null);
        mProgressDialog.setProgressDrawable(drawable);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        tv_common_title = (TextView) findViewById(R.id.tv_common_title);
        iv_common_left = (ImageView) findViewById(R.id.iv_common_left);
        iv_common_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tbsReaderView = new TbsReaderView(this, readerCallback);
        Bundle bundle = getIntent().getExtras();
        mFileUrl = bundle.getString("url");
        title = bundle.getString("title");
        isOpenFile = bundle.getBoolean("isOpenFile", false);
        tv_common_title.setText(title);
        if (!(mFileUrl.startsWith("http") || mFileUrl.startsWith("https"))) {
            new AlertDialog.Builder(this).setTitle("温馨提示:").setMessage("文件地址不合法，无法进行下载!").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).create().show();
            return;
        }

        String fileName = parseName(mFileUrl);
        // The local path is the URL's last segment inside Downloads; e.g. a URL ending in
        // "/docs/a.docx" maps to Downloads/a.docx.
        mFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + fileName;
        File file = new File(mFilePath);
        if (file.exists()) {
            // When isOpenFile is false, onCreate stops here and the screen shows only the title
            // bar.
            if (TextUtils.isEmpty(mFilePath) || !isOpenFile) {
                return;
            }
            rlRoot.addView(tbsReaderView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            openFile();
        } else {
            startDownload();
        }
    }

    private void startDownload() {
        mProgressDialog.setMessage("课件下载中...");
        mProgressDialog.show();
        YDSXutilsFileHelper.getInstance().downloadFile(mFileUrl, mFilePath,
                new YDSXutilsFileHelper.CommonFileCallBack<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // The path reported by the download helper replaces the one computed in
                        // onCreate before the file is opened.
                        mFilePath = result;
                        if (TextUtils.isEmpty(mFilePath) || !isOpenFile) {
                            return;
                        }
                        rlRoot.addView(tbsReaderView,  new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        openFile();
                    }

                    @Override
                    public void onLoading(int progress) {
                        //更新dialog进度条
                        mProgressDialog.setProgress(progress);
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(BrowserFileActivity.this, "课件下载失败!", Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onFinished() {
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Passes the file path and the external storage root as the temp path to the reader. The
     * extension is checked with preOpen first, and the file is opened only if preOpen returns
     * true.
     */
    private void openFile() {
        File file = new File(mFilePath);
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", mFilePath);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        boolean bool = tbsReaderView.preOpen(parseFormat(parseName(mFilePath)), false);
        if (bool) {
            tbsReaderView.openFile(bundle);
        }
    }

    /**
     * Text after the last dot, e.g. "a.docx" gives "docx"; a name with no dot is returned whole,
     * because lastIndexOf gives -1.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Text after the last "/", e.g. ".../b.pdf" gives "b.pdf". A URL ending in "/" yields an empty
     * name, which is replaced by the current time in milliseconds.
     */
    private String parseName(String url) {
        String fileName = "";
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tbsReaderView.onStop();
        mProgressDialog.dismiss();
    }
}

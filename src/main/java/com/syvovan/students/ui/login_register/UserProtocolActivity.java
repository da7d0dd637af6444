/*
 * Shows the user agreement by downloading its HTML into the app's external files folder
 * "UserProtocol" and loading the local copy into a WebView. initView asks the presenter for the
 * title and the agreement URL, and the presenter answers through createdTitle and
 * getUserProtocolSuccess. downloadHtml clears the folder, queues a hidden DownloadManager request
 * and stores its id in mTaskId. It also registers a completion receiver once. On each completion
 * broadcast, checkDownloadStatus looks up that id and loads the file on success, and onDestroy
 * unregisters the receiver if it was registered.
 */
package com.syvovan.students.ui.login_register;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.contract.UserProtocolContract;
import com.syvovan.students.presenter.UserProtocolPresenter;
import com.syvovan.students.utils.SDCardUtils;
import com.syvovan.students.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.umeng.commonsdk.statistics.common.MLog;

import java.io.File;

/**
 * @Desc: 用户协议
 */
public class UserProtocolActivity extends BaseActivity<UserProtocolPresenter> implements UserProtocolContract.UserProtocolView {

    @BindView(R.id.head_back)
    ImageButton mHeadBack;
    @BindView(R.id.head_title)
    TextView mHeadTitle;

    @BindView(R.id.webView)
    WebView mWebView;

    /**
     * The same name is used as the download target and as the file the WebView loads, so both
     * places stay in step through this field.
     */
    private String htmlName="userxi.html";//下载的html文件名称
    private DownloadManager mDownloadManager;
    private long mTaskId;
    /**
     * Tracks whether receiver is registered, so it is registered at most once and onDestroy
     * unregisters it only when it is.
     */
    private boolean mReceiverRegistered;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new UserProtocolPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Both requests are answered through the view callbacks createdTitle and
        // getUserProtocolSuccess, not by return values.
        mPresenter.createdTitle();
        mPresenter.getUserProtocol();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that was never registered throws, which is why the flag is
        // checked first.
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(receiver);
            mReceiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void getUserProtocolSuccess(String url) {
        downloadHtml(url);
    }

    private  void downloadHtml(String url){
        //每次进入页面，先删除原来下载的文件，再进行下载
        File file = mContext.getExternalFilesDir("UserProtocol");
        // getExternalFilesDir returns null when external storage is unavailable. Clearing is then
        // skipped, but the download is still queued.
        if (file != null) {
            deleteHtmlFiles(file);
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(true);
        // 获取此次下载的MimeType
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The type comes from the URL's extension, for example "html" gives "text/html". An
        // unknown or missing extension gives null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(mimeString);
        //不在通知栏中显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        //不在系统下载界面中显示
        request.setVisibleInDownloadsUi(false);
        //应用专属外部存储目录下的UserProtocol文件夹
        request.setDestinationInExternalFilesDir(mContext, "UserProtocol", htmlName);
        // mTaskId is the id later used to filter the completion query. A second call overwrites it;
        // the receiver is registered only once.
        mDownloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
        // 将下载请求加入下载队列
        mTaskId = mDownloadManager.enqueue(request);
        // 注册广播接收者，监听下载状态
        if (!mReceiverRegistered) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for finished downloads in general, so the
            // handler filters by mTaskId. mDownloadManager is assigned before this line, so the
            // receiver never runs with it still null.
            mContext.registerReceiver(receiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            mReceiverRegistered = true;
        }

    }

    /**
     * Any completion broadcast, for this download or another, triggers a status check of the
     * current mTaskId.
     */
    private BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadStatus();
        }
    };



    /**
     * 查看下载状态
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(mTaskId);
        Cursor c = mDownloadManager.query(query);
        // If the query finds no row for the id, nothing is done.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                //下载暂停
                case DownloadManager.STATUS_PAUSED:
                    MLog.i(">>>下载暂停");
                case DownloadManager.STATUS_PENDING:
                    MLog.i(">>>下载延迟");
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    MLog.i(">>>正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成，加载下载好的协议页面
                    MLog.i(">>>下载完成");
                    File htmlDir = mContext.getExternalFilesDir("UserProtocol");
                    if (htmlDir != null) {
                        String sdUrl = Uri.fromFile(new File(htmlDir, htmlName)).toString();
                        mWebView.loadUrl(sdUrl);
                    }

                    break;
                case DownloadManager.STATUS_FAILED:
                    MLog.i(">>>下载失败");
                    break;
            }
        }
    }

    /**
     * 删除已下载的文件
     * @param file 网站文件夹路径
     */
    private void deleteHtmlFiles(File file){
        // listFiles returns null for a path that is not a directory or cannot be read, so the loop
        // is skipped in that case.
        File[] files = file.listFiles();
        if(files!=null){
            for(File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteHtmlFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        // For a plain file this recursive call finds no listing and returns at
                        // once, so only the delete below takes effect. Exceptions from either
                        // delete are swallowed.
                        deleteHtmlFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

}

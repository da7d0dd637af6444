/*
 * Downloads, previews and shares knowledge-base files, and keeps a stored list of files the server
 * is still preparing. A batch download asks the server for URLs and queues the ready items (status
 * 1 or 3) in parallel, with this object as their listener. Items in status 2 are merged into a
 * JSON list in SharedPreferences, and a 10-second polling loop re-requests their URLs until each
 * becomes downloadable or refused. Previews download into the external cache directory under their
 * own listener and open when done unless their id was registered through addCancelPreviewId. Every
 * path builds local paths with getDownloadFileName and task ids with getFileDownloadTaskId, so
 * status lookups match, and UI changes are signalled by posting DownloadEvent on EventBus.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.syvovan.students.home_tab.tab_course.FileDisplayActivity;
import com.syvovan.students.home_tab.tab_course.PDFActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.home_tab.tab_home.PlayVideoActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.SharedPreferencesUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.brivenor.utils.YDSToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 知识库下载工具类
 * 下载、预览知识库文件，并轮询等待中的下载项
 */
public class KnowledgeDownloadUtil extends FileDownloadListener {

    /**
     * Handle of the running polling subscription, set from doOnSubscribe. checkDownloadStatus
     * starts a new loop only while this is null or disposed, so a call during active polling does
     * not add a second interval.
     */
    private Disposable mDisposable;
    /**
     * SharedPreferences key holding the JSON array of FileListItemBean entries still waiting for
     * the server. The array is read, changed and written back whole by downloadKnowledgeFile, the
     * polling loop and removePollingItem.
     */
    public static final String localListDataKey = "knowledgeWaitDownloadList";//被轮询的下载项数据，需要本地存储
    private static KnowledgeDownloadUtil instance;
    //预览取消下载的文件id
    private List<String> cancelPreviewIds = new ArrayList<>();
    /**
     * Log tag built from the runtime class name.
     */
    private String TAG = getClass().getName();

    /**
     * Creates the shared instance lazily on the first call and returns that same object
     * afterwards, so polling state and cancelled preview ids are kept across callers.
     */
    public static KnowledgeDownloadUtil getInstance() {
        if (instance == null)
            instance = new KnowledgeDownloadUtil();
        return instance;
    }

    /**
     * Disposing the interval ends polling; when nothing is running, or it is already disposed, the
     * call does nothing.
     */
    public void cancelPolling() {//停止轮询
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    // fileType类型：1=word 2=excel 3=pdf 4=ppt 5=图片 6=mp4 7=mp3
    public void showShareDialog(Context context, int fileId, String fileName, int fileType) {
        // Asks the server for share info for one file; status 2 means a watermark is still being
        // added, status 4 means sharing is refused, and any other status opens the share dialog
        // with the returned file_url.
        RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class).getShareInfo(String.valueOf(fileId))
                .enqueue(new Callback<FileShareBean>() {
                    @Override
                    public void onResponse(Call<FileShareBean> call, Response<FileShareBean> response) {
                        // A missing response or body is reported as not shareable, the same as
                        // status 4.
                        if (response != null && response.body() != null) {
                            FileShareBean shareBean = response.body();
                            if (shareBean.status == 2) {
                                YDSToastHelper.getInstance().showLongToast("文件正在添加水印");
                            } else if (shareBean.status == 4) {
                                YDSToastHelper.getInstance().showLongToast("此文件不可分享");
                            } else {
                                //分享链接
                                KnowledgeShareDialog dialog = new KnowledgeShareDialog(context, fileName, shareBean.file_url, fileType);
                                dialog.show();
                            }
                        } else {
                            YDSToastHelper.getInstance().showLongToast("此文件不可分享");
                        }

                    }

                    // Network failures are ignored, so no dialog or toast appears.
                    @Override
                    public void onFailure(Call<FileShareBean> call, Throwable t) {

                    }
                });
    }

    //通过list去重
    public static void removeDuplicate(List<String> list) {
        // Deduplicates in place, keeping the first occurrence and the original order; for example
        // ["3","5","3"] becomes ["3","5"]. An empty list stays empty.
        LinkedHashSet<String> set = new LinkedHashSet<String>(list.size());
        set.addAll(list);
        list.clear();
        list.addAll(set);
    }

    /**
     * 检测下载轮询状态
     */
    public void checkDownloadStatus(final Context context) {
        // Null means external storage is not mounted; with nowhere to save files, any running
        // polling is stopped and none is started.
        final String baseFilePath = getKnowledgeDownloadBasePath(context);
        if (baseFilePath == null) {//SD卡异常
            cancelPolling();
            return;
        }
        // Starts a loop only if none is active. The interval first fires 10 seconds after
        // subscription, not immediately, and each tick is handled on the io scheduler.
        if (mDisposable == null || mDisposable.isDisposed()) {//轮询
            Observable.interval(10L, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .doOnSubscribe(new Consumer<Disposable>() {//保存订阅，用于停止轮询
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            // Capturing the disposable here lets cancelPolling end the loop from
                            // inside the chain or from outside.
                            mDisposable = disposable;
                        }
                    })
                    .flatMap(new Function<Long, ObservableSource<KnowledgeDownloadUrlBean>>() {
                        @Override
                        public ObservableSource<KnowledgeDownloadUrlBean> apply(Long aLong) throws Exception {
                            // The list is re-read every tick because downloadKnowledgeFile and
                            // removePollingItem may have changed the stored copy since the last
                            // one.
                            final List<FileListBean.FileListItemBean> waitDownloadList = getWaitDownloadList(context);

                            // Disposing here ends the interval, so no further ticks follow once
                            // the stored list is empty.
                            if (waitDownloadList.size() == 0) {//如果已经没有任务，则停止轮询
                                cancelPolling();
                            }

                            // Builds a comma-joined id string: stored ids 7, 9, 7 give fileIds
                            // ["7","9"] after dedup, then ",7,9", and removing the first comma
                            // leaves "7,9". An empty list yields "".
                            StringBuilder ids = new StringBuilder();

                            List<String> fileIds = new ArrayList<>();

                            for (int i = 0; i < waitDownloadList.size(); i++) {
                                fileIds.add(String.valueOf(waitDownloadList.get(i).id));
                            }
                            //移除掉重复的item
                            removeDuplicate(fileIds);

                            for (int i = 0; i < fileIds.size(); i++) {
                                ids.append(",");
                                ids.append(fileIds.get(i));
                            }

                            String idsString = ids.toString().replaceFirst(",", "");
                            if (TextUtils.isEmpty(idsString)) {
                                cancelPolling();
                            }
                            //发送事件，通知界面更新正在下载数量
                            EventBus.getDefault().post(new DownloadEvent());
                            // The URL request replaces the tick in the stream; its result reaches
                            // onNext below.
                            return RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class).rxGetDownloadUrl(idsString);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<KnowledgeDownloadUrlBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(KnowledgeDownloadUrlBean data) {
                            // Passing this object as the queue listener routes every batch task to
                            // the pending, completed and error overrides of this class.
                            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(KnowledgeDownloadUtil.this);

                            List<BaseDownloadTask> tasks = new ArrayList<>();
                            // A fresh copy of the stored list is taken so that removals below
                            // apply to the current state before it is saved again.
                            List<FileListBean.FileListItemBean> waitDownloadList = getWaitDownloadList(context);
                            for (int i = 0; i < data.data.size(); i++) {
                                KnowledgeDownloadUrlBean.KnowledgeDownloadUrlItemBean itemBean = data.data.get(i);
                                // Uses the same name formula as downloadKnowledgeFile, so a file
                                // started from either path maps to the same local path and task
                                // id.
                                String itemSavePath = baseFilePath + getDownloadFileName(itemBean.file_type, String.valueOf(itemBean.id),
                                        itemBean.title, itemBean.is_watermark, String.valueOf(itemBean.updated_at));
                                // Task id derived from the save path; getStatus below looks the
                                // task up by this id and path.
                                int downloadTaskId = getFileDownloadTaskId(itemSavePath);
                                //检查本地是否已经有这个任务  不存在才进行下载
                                if (0 == FileDownloader.getImpl().getStatus(downloadTaskId, itemSavePath)) {
                                    //添加到任务列表
                                    //可下载的状态：1、3
                                    if (itemBean.status == 1 || itemBean.status == 3) {
                                        // Each task is tagged with the server file id.
                                        tasks.add(FileDownloader.getImpl().create(itemBean.file_url)
                                                .setPath(itemSavePath)
                                                .setTag(itemBean.id));
                                    }
                                    //如果服务器已经不在等待状态，则需要在列表等待数组中删除
                                    //可下载==1||3，不可下载==4
                                    if (itemBean.status == 1 || itemBean.status == 3 || itemBean.status == 4) {
                                        // Reached only when the downloader reports status 0 for
                                        // this path. Every stored entry with this id is removed,
                                        // duplicates included, once the server says the file is
                                        // ready (1, 3) or refused (4); status 2 keeps it waiting.
                                        ListIterator<FileListBean.FileListItemBean> iterator = waitDownloadList.listIterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next().id == itemBean.id) {
                                                iterator.remove();
                                            }
                                        }
                                    }

                                }
                            }
                            // Nothing left to wait for, so no further ticks follow; the queue
                            // below can still start.
                            if (waitDownloadList.size() == 0) {//已没有等待中的任务
                                cancelPolling();
                            }
                            //最后再更新本地存储
                            SharedPreferencesUtil.saveString(context, localListDataKey, JSON.toJSONString(waitDownloadList));
                            // The queue starts only when at least one task was added. Progress
                            // callbacks are turned off, each task gets one automatic retry, and
                            // all tasks run in parallel.
                            if (tasks.size() > 0) {
                                queueSet.disableCallbackProgressTimes();
                                queueSet.setAutoRetryTimes(1);
                                queueSet.downloadTogether(tasks);
                                queueSet.start();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On any stream error the loop is disposed and then restarted, so the
                            // next attempt comes one full interval later and the storage check
                            // runs again.
                            cancelPolling();
                            checkDownloadStatus(context);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 下载知识库文件
     *
     * @param context          Activity上下文
     * @param downloadItemList 选中的FileListItemBeen list
     */
    public void downloadKnowledgeFile(final Activity context, final List<FileListBean.FileListItemBean> downloadItemList) {
        // Same storage rule as polling, but here the user sees a toast instead.
        final String baseFilePath = getKnowledgeDownloadBasePath(context);
        if (baseFilePath == null) {//SD卡异常
            YDSToastHelper.getInstance().showLongToast("下载失败，无SD卡");
            return;
        }
        // Joins the chosen ids with commas and drops the leading one, as in the polling loop; an
        // empty selection returns without any request.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < downloadItemList.size(); i++) {
            FileListBean.FileListItemBean bean = downloadItemList.get(i);
            ids.append(",");
            ids.append(bean.id);
        }
        String idsString = ids.toString().replaceFirst(",", "");
        if (TextUtils.isEmpty(idsString)) {
            return;
        }
        //最大并行下载数
        FileDownloader.getImpl().setMaxNetworkThreadCount(5);

        // One request covers all chosen ids; with Retrofit on Android the callback runs on the
        // main thread, so toasts can be shown from it directly.
        RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class).getDownloadUrl(idsString).
                enqueue(new Callback<KnowledgeDownloadUrlBean>() {
                    @Override
                    public void onResponse(Call<KnowledgeDownloadUrlBean> call, Response<KnowledgeDownloadUrlBean> response) {
                        // A missing response, body or data list ends the call silently, with no
                        // toast or event.
                        if (response == null || response.body() == null || response.body().data == null) {
                            return;
                        }
                        //还不能下载、需要加入轮询的文件列表
                        List<FileListBean.FileListItemBean> waitingItems = new ArrayList<>();
                        // Batch tasks report to this object's listener overrides, like the polling
                        // path.
                        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(KnowledgeDownloadUtil.this);

                        List<BaseDownloadTask> tasks = new ArrayList<>();
                        for (int i = 0; i < response.body().data.size(); i++) {
                            KnowledgeDownloadUrlBean.KnowledgeDownloadUrlItemBean itemBean = response.body().data.get(i);
                            // The save path includes updated_at, so a file changed on the server
                            // gets a new name and is downloaded again instead of being taken as
                            // present.
                            String itemSavePath = baseFilePath + getDownloadFileName(itemBean.file_type, String.valueOf(itemBean.id),
                                    itemBean.title, itemBean.is_watermark, String.valueOf(itemBean.updated_at));

                            //检查本地是否已经有这个文件  不存在才进行下载
                            if (!new File(itemSavePath).exists()) {
                                //添加到任务列表
                                //可下载的状态：1、3
                                if (itemBean.status == 1 || itemBean.status == 3) {
                                    // Ready files (status 1 or 3) go straight into the parallel
                                    // queue, tagged with their server id.
                                    tasks.add(FileDownloader.getImpl().create(itemBean.file_url)
                                            .setPath(itemSavePath)
                                            .setTag(itemBean.id));
                                } else if (itemBean.status == 2) {
                                    //文件还在处理中，加入等待轮询列表
                                    FileListBean.FileListItemBean item = new FileListBean.FileListItemBean();
                                    // Only id, file_type and updated_at are copied; the polling
                                    // loop builds the save path from the title in its own server
                                    // response.
                                    item.id = itemBean.id;
                                    item.file_type = itemBean.file_type;
                                    item.updated_at = itemBean.updated_at;
                                    waitingItems.add(item);
                                } else if (itemBean.status == 4) {
                                    // Status 4 means the server refuses this file; it is neither
                                    // queued nor stored for polling.
                                    YDSToastHelper.getInstance().showLongToast("此文件不可下载");
                                }
                            } else {//本地已经存在，单个下载时提示
                                // The "already downloaded" toast appears only when exactly one
                                // file was chosen, to avoid repeated toasts in a batch.
                                if (downloadItemList.size() == 1) {
                                    YDSToastHelper.getInstance().showLongToast("该文件已下载");
                                }

                            }
                        }
                        //需要过滤掉重复的
                        if (waitingItems.size() > 0) {
                            // Drops waiting items whose id is already stored, then appends the
                            // rest and saves; for example stored [5] with waiting [5, 8] adds only
                            // 8. Polling is started afterwards, and does nothing if it is already
                            // running.
                            List<FileListBean.FileListItemBean> waitDownloadList = getWaitDownloadList(context);
                            ListIterator<FileListBean.FileListItemBean> iterator = waitingItems.listIterator();
                            while (iterator.hasNext()) {
                                FileListBean.FileListItemBean item = iterator.next();
                                for (int i = 0; i < waitDownloadList.size(); i++) {
                                    if (item.id == waitDownloadList.get(i).id) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            waitDownloadList.addAll(waitingItems);
                            //再更新到本地存储
                            SharedPreferencesUtil.saveString(context, localListDataKey, JSON.toJSONString(waitDownloadList));

                            //启动轮询
                            checkDownloadStatus(context);
                        }

                        // Same queue settings as the polling path: no progress callbacks, one
                        // retry, all tasks in parallel.
                        queueSet.disableCallbackProgressTimes();
                        queueSet.setAutoRetryTimes(1);
                        queueSet.downloadTogether(tasks);
                        queueSet.start();

                        //需要刷新下载按钮状态
                        EventBus.getDefault().post(new DownloadEvent(DownloadEvent.REFRESH_CURRENT_LIST));
                    }

                    // Network failures are ignored, so no toast or event is posted.
                    @Override
                    public void onFailure(Call<KnowledgeDownloadUrlBean> call, Throwable t) {

                    }
                });
    }

    /**
     * 获取待下载数组
     *
     * @param context 上下文，存取本地数据
     */
    public List<FileListBean.FileListItemBean> getWaitDownloadList(Context context) {
        // Missing or empty stored text, or a null parse result, gives a new empty ArrayList, so
        // callers can call size() and iterators without a null check.
        final String listDataString = SharedPreferencesUtil.getString(context, localListDataKey);
        List<FileListBean.FileListItemBean> localDownloadList = null;
        if (!TextUtils.isEmpty(listDataString)) {
            localDownloadList = JSON.parseArray(listDataString, FileListBean.FileListItemBean.class);
        }
        return localDownloadList == null ? new ArrayList<FileListBean.FileListItemBean>() : localDownloadList;
    }

    /**
     * 预览知识库文件
     * 预览的文件默认存放在外部私有存储cache目录
     * 如果已经预览过相同的文件，就直接打开
     *
     * @param context   Activity上下文
     * @param fileId    fileId
     * @param title     文件名
     * @param update_at 文件更新时间
     */
    public void previewKnowledgeFile(final Activity context, final int fileId, final int fileType, final String title, final String update_at) {
        // Preview flow: reuse a finished cached preview, skip if a cache task already exists,
        // otherwise ask the server for a preview URL, prefer an existing full download, and only
        // then download into the cache.
        Log.d(TAG, "==previewKnowledgeFile: ");
        // Watermark 0 is passed so the suffix comes from fileType alone; the same name is used
        // under both the download folder and the cache folder.
        final String fileName = getDownloadFileName(fileType, String.valueOf(fileId), title, 0, update_at);
        final String downloadFilePath = getKnowledgeDownloadBasePath(context) + fileName;
        final String cacheFilePath = getCacheBasePath(context) + fileName;

        // The task id comes from the cache path, so this status describes the cached preview, not
        // a full download.
        int downLoadForWaitId = getFileDownloadTaskId(cacheFilePath);
        byte status = FileDownloader.getImpl().getStatus(downLoadForWaitId, cacheFilePath);
        // A completed cached copy opens at once, and the loading dialog is told to close.
        if (status == FileDownloadStatus.completed) {
            Log.d(TAG, "==previewKnowledgeFile: 预览过  直接打开");
            openFile(context, fileType, cacheFilePath);
            //隐藏加载中弹窗
            EventBus.getDefault().post(new DownloadEvent(DownloadEvent.DISMISS_LOADING,fileId));
            return;
        } else {
            if (status == FileDownloadStatus.error) {// 报错之后，需要先 clear，才能进行这个 id 和 path 的重复任务。
                // Clearing the errored task frees this id and path, so the code below can create a
                // new download for them.
                FileDownloader.getImpl().clear(downLoadForWaitId, cacheFilePath);
            } else if (status != FileDownloadStatus.INVALID_STATUS) {
                //除了没开始，或者报错，执行到这里说明已有该任务，不进行下载操作
                Log.d(TAG, "==previewKnowledgeFile: 有该任务 不进行下载操作");
                //隐藏加载中弹窗
                EventBus.getDefault().post(new DownloadEvent(DownloadEvent.DISMISS_LOADING,fileId));
                return;
            }
        }
        //显示加载弹窗
        EventBus.getDefault().post(new DownloadEvent(DownloadEvent.SHOW_LOADING,fileId));

        // Every exit of this callback that does not go on to download posts DISMISS_LOADING, so
        // the loading dialog shown just above is always closed or replaced.
        RetrofitHelper.getInstance().retrofitService(KnowledgeApiService.class).getFilePreview(String.valueOf(fileId))
                .enqueue(new Callback<FilePreviewBean>() {
                    @Override
                    public void onFailure(Call<FilePreviewBean> call, Throwable t) {
                        EventBus.getDefault().post(new DownloadEvent(DownloadEvent.DISMISS_LOADING,fileId));
                    }

                    @Override
                    public void onResponse(Call<FilePreviewBean> call, Response<FilePreviewBean> response) {
                        // No response or body: close the loading dialog and stop.
                        if (response == null || response.body() == null) {
                           EventBus.getDefault().post(new DownloadEvent(DownloadEvent.DISMISS_LOADING,fileId));
                            return;
                        }
                        // A body without data is handled the same way as a missing body.
                        if (response.body().data == null) {
                            EventBus.getDefault().post(new DownloadEvent(DownloadEvent.DISMISS_LOADING,fileId));
                            return;
                        }

                        //检查本地是否已经有下载的文件
                        if (FileDownloader.getImpl().getStatus(getFileDownloadTaskId(downloadFilePath), downloadFilePath) == FileDownloadStatus.completed) {
                            //有下载文件，直接打开文件
                            Log.d(TAG, "==previewKnowledgeFile: 下载过  直接打开");
                            // A completed full download, found by the download-folder path, opens
                            // instead of a new preview copy.
                            openFile(context, fileType, downloadFilePath);
                            EventBus.getDefault().post(new DownloadEvent(DownloadEvent.DISMISS_LOADING,fileId));
                            return;
                        }
                        //需要刷新知识库列表状态
                        EventBus.getDefault().post(new DownloadEvent(DownloadEvent.REFRESH_CURRENT_LIST));
                        // Preview data holds the URL that is downloaded into the cache path.
                        FilePreviewBean.FilePreviewData data = response.body().data;
                        Log.d(TAG, "==previewKnowledgeFile: 正常返回，下载链接:" + data.file_url);
                        // This task has its own listener instead of this object, so preview
                        // downloads do not post the plain count-refresh DownloadEvent of the batch
                        // listener.
                        FileDownloader.getImpl().create(data.file_url)
                                .setPath(cacheFilePath)
                                .setListener(new FileDownloadListener() {
                                    @Override
                                    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
                                        Log.d(TAG, "==预览文件开始下载");

                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void completed(BaseDownloadTask baseDownloadTask) {
                                        Log.d(TAG, "==预览文件下载完成");
                                        //从数组中判断是否包含文件id，包含则不打开文件，并移除
                                        //否则直接打开文件
                                        if (cancelPreviewIds.contains(String.valueOf(fileId))) {
                                            // Removing one matching string means each
                                            // addCancelPreviewId call suppresses a single later
                                            // completion; the file stays cached, so the next
                                            // preview of it opens at once.
                                            cancelPreviewIds.remove(String.valueOf(fileId));
                                        } else {
                                            //隐藏加载中弹窗
                                            EventBus.getDefault().post(new DownloadEvent(DownloadEvent.DISMISS_LOADING,fileId));
                                            openFile(context, fileType, cacheFilePath);
                                        }
                                    }

                                    @Override
                                    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

                                    }

                                    @Override
                                    protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
                                        //隐藏加载中弹窗
                                        EventBus.getDefault().post(new DownloadEvent(DownloadEvent.DISMISS_LOADING,fileId));
                                        // The toast uses the Activity passed into
                                        // previewKnowledgeFile.
                                        Toast.makeText(context, "下载出错", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    protected void warn(BaseDownloadTask baseDownloadTask) {

                                    }
                                }).start();
                    }
                });
    }

    /**
     * 获取预览文件的缓存目录
     */
    private String getCacheBasePath(Context context) {
        // Preview files live in the app's external cache directory, apart from the zsk download
        // folder.
        return context.getExternalCacheDir() + File.separator;
    }

    /**
     * 获取本地下载文件的根目录
     */
    public String getKnowledgeDownloadBasePath(Context context) {
        // External storage must be mounted; otherwise null is returned, and the download and
        // polling paths treat that as "no SD card".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The result is the external storage root, then the package name, then zsk, with a
            // trailing separator so a file name can be appended directly.
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName() + File.separator + "zsk" + File.separator;
        } else {
            return null;
        }
    }

    /**
     * 获取本地下载文件名称：文件名_id_updated_at.后缀
     */
    public String getDownloadFileName(int file_type, String fileId, String fileName, int is_watermark, String update_at) {
        // Builds title_id_updatedAt plus a suffix. For type 3, id "12", title "a/b", watermark 0
        // and update_at "99" the result is "a_b_12_99.pdf". Watermark 1 always gives ".pdf", an
        // unknown type gives no suffix, and a null title appends the text "null".
        String fileSuffix;
        //没有水印文件直接下载带后缀的名称
        if (is_watermark != 1) {
            // Type codes as in the fileType comment above showShareDialog: 1 word, 2 excel, 3 pdf,
            // 4 ppt, 5 image, 6 mp4, 7 mp3.
            switch (file_type) {
                case 1:
                    fileSuffix = ".doc";
                    break;
                case 2:
                    fileSuffix = ".xlsx";
                    break;
                case 3:
                    fileSuffix = ".pdf";
                    break;
                case 4:
                    fileSuffix = ".pptx";
                    break;
                case 5:
                    fileSuffix = ".png";
                    break;
                case 6:
                    fileSuffix = ".mp4";
                    break;
                case 7:
                    fileSuffix = ".mp3";
                    break;
                default:
                    fileSuffix = "";
                    break;
            }
        } else {//带水印的文件为pdf
            fileSuffix = ".pdf";
        }
        StringBuilder sb = new StringBuilder();
        //拼接文件名xxx_xxx_拼接，文件名中的路径分隔符替换为下划线
        sb.append(fileName == null ? null : fileName.replace('/', '_').replace('\\', '_'));
        sb.append("_");
        sb.append(fileId);
        sb.append("_");
        //添加updated_at标记
        sb.append(update_at);

        sb.append(fileSuffix);

        return sb.toString();
    }

    /**
     * Fires for each batch task as it queues; the bare event tells the UI to refresh its count of
     * running downloads.
     */
    @Override
    protected void pending(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {
        EventBus.getDefault().post(new DownloadEvent());
        Log.d(TAG, "==pending:开始下载 " + baseDownloadTask.getId());
    }

    @Override
    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void paused(BaseDownloadTask baseDownloadTask, int soFarBytes, int totalBytes) {

    }

    /**
     * A finished batch download posts the same bare event, so the count drops.
     */
    @Override
    protected void completed(BaseDownloadTask baseDownloadTask) {
        Log.d(TAG, "==completed下载完成: " + baseDownloadTask.getId());
        EventBus.getDefault().post(new DownloadEvent());
    }

    /**
     * Batch download errors are only logged; no event is posted, so the UI is not told about the
     * failure.
     */
    @Override
    protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {
        Log.d(TAG, "==completed出错: " + baseDownloadTask.getId());
        Log.d(TAG, "==error: " + baseDownloadTask.getId());
        Log.d(TAG, "==error: " + e.getMessage());
    }

    @Override
    protected void warn(BaseDownloadTask baseDownloadTask) {

    }

    /**
     * Type 8 returns without opening anything. Types 1, 2, 4 and any unlisted code go to
     * FileDisplayActivity, 3 goes to PDFActivity, 5 to the image pager with the path as its single
     * entry, and 6 and 7 to PlayVideoActivity. In every case the path is passed as an extra.
     */
    public static void openFile(final Context mContext, int fileType, String filePath) {
        if (fileType == 8)
            return;
        Intent open_file_intent;

        Log.d("KnowledgeDownloadUtil", "==openFile:" + filePath);

        Bundle args = new Bundle();
        switch (fileType) {//1=word 2=excel 3=pdf 4=ppt 5=图片 6=mp4 7=mp3
            case 1:
            case 2:
            case 4:
            default:
                // The path goes under the "openType" extra, and startActivity exceptions are
                // swallowed, so a failed launch shows nothing.
                args.putString("openType", filePath);
                Intent intent1 = new Intent();
                intent1.setClass(mContext, FileDisplayActivity.class);
                intent1.putExtras(args);
                try {
                    mContext.startActivity(intent1);
                } catch (Exception e) {
                }
                break;
            case 3:
                // PDFs use the same "openType" extra and the same swallowed launch failure, but
                // open in PDFActivity.
                args.putString("openType", filePath);
                Intent intentPDF = new Intent();
                intentPDF.setClass(mContext, PDFActivity.class);
                intentPDF.putExtras(args);
                try {
                    mContext.startActivity(intentPDF);
                } catch (Exception e) {
                }
                break;
            case 5:
            case 6:
            case 7:
                open_file_intent = new Intent();
                open_file_intent.setAction(android.content.Intent.ACTION_VIEW);
                int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                open_file_intent.addFlags(flag);
                open_file_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Types 6 and 7 both open in PlayVideoActivity, inside or outside the public
                // Downloads directory.
                if (filePath.contains(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())) {
                    // Here the image pager gets a one-element array and index 0; unlike cases 1 to
                    // 4, this startActivity is not wrapped in a try.
                    if (fileType == 5) {
                        String[] urls = {filePath};
                        Intent intent = new Intent(mContext, BigImagePagerActivity.class);
                        intent.putExtra("image_urls", urls); // 需要查看的图像
                        intent.putExtra("image_index", 0);//当前位置
                        mContext.startActivity(intent);
                    } else if (fileType == 6 || fileType == 7) {//视频
                        args.putString("VIDEO_URL", filePath);
                        IntentUtils.startActivity(mContext, PlayVideoActivity.class, args);
                    }
                } else {
                    if (fileType == 5) {
                        String[] urls = {filePath};
                        Intent intent = new Intent(mContext, BigImagePagerActivity.class);
                        intent.putExtra("image_urls", urls); // 需要查看的图像
                        intent.putExtra("image_index", 0);//当前位置
                        mContext.startActivity(intent);
                    } else if (fileType == 6 || fileType == 7) {//视频
                        args.putString("VIDEO_URL", filePath);
                        IntentUtils.startActivity(mContext, PlayVideoActivity.class, args);
                    }
                }
                break;
        }
    }

    /**
     * Stored as a string to match the contains check in the preview completed callback; adding the
     * same id twice suppresses two completions.
     */
    public void addCancelPreviewId(int id) {
        cancelPreviewIds.add(String.valueOf(id));
    }


    /**
     * 生成文件下载task的唯一id
     */
    public static int getFileDownloadTaskId(String filePath) {
        // The same path always yields the same id, which getStatus, clear and the batch paths rely
        // on to find an existing task; the MD5 of the path is reduced to an int through
        // String.hashCode.
        return FileDownloadUtils.md5(filePath).hashCode();
    }

    /**
     * 删除轮询中的item
     *
     * @param context Activity上下文
     * @param fileId  文件id
     */
    public void removePollingItem(Context context, int fileId) {
        // Removes every stored entry with this id and saves the list; if the list is already empty
        // it returns without writing. Polling is not stopped here, but the next tick stops it when
        // nothing remains.
        final List<FileListBean.FileListItemBean> waitDownloadList = getWaitDownloadList(context);

        if (waitDownloadList.size() == 0) {
            return;
        }

        ListIterator<FileListBean.FileListItemBean> iterator = waitDownloadList.listIterator();
        while (iterator.hasNext()) {
            if (iterator.next().id == fileId) {
                iterator.remove();
            }
        }
        SharedPreferencesUtil.saveString(context, KnowledgeDownloadUtil.localListDataKey, JSON.toJSONString(waitDownloadList));
    }


    /**
     * Event posted on EventBus for the UI. The no-argument form leaves type and fileId at 0 and is
     * used as a plain refresh of the download count; SHOW_LOADING and DISMISS_LOADING carry the
     * previewed file id, and REFRESH_CURRENT_LIST asks the list to redraw its buttons.
     */
    public static class DownloadEvent {
        public static final int REFRESH_CURRENT_LIST = 40;
        public static final int DOWNLOAD_ADD = 50;//已经加入下载
        public static final int PREVIEW_ADD = 51;//已经加入预览
        public int type;
        public static final int SHOW_LOADING = 100;
        public static final int DISMISS_LOADING = 101;
        public int fileId;

        public DownloadEvent() {
        }

        public DownloadEvent(int type) {
            this.type = type;
        }

        public DownloadEvent(int type, int fileId) {
            this.type = type;
            this.fileId = fileId;
        }
    }
}

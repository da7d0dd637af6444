/*
 * Binds search-result rows for cloud-disk files with a type icon and share and download buttons.
 * It uses the same id+title keys in PreferencesNeverClear and the same downloadingKeys set as
 * ITSCloudDiskAdapter, so a file's download state agrees across both lists. A download is logged
 * on the server, marked as downloading, announced by start and finish events on the
 * "ITSCloudDiskSearch" LiveDataBus channel and saved to the public Downloads folder. This adapter
 * never calls notifyDataSetChanged itself, so rows show a new state only when something else
 * rebinds them.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.syvovan.students.R;
import com.syvovan.students.databinding.AdapterInternalTrainCloudDiskSearchItemBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.tab_home.knowledge.KnowledgeShareDialog;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.XutilsFileHelper;
import com.syvovan.students.https.entity.ITSCloudDiskOutputBean;
import com.syvovan.students.utils.PreferencesNeverClear;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.livedatabus.LiveDataBus;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

import org.xutils.http.RequestParams;

public class ITSCloudDiskSearchAdapter extends YDSRecyclerViewXAdapter<ITSCloudDiskOutputBean.Data, AdapterInternalTrainCloudDiskSearchItemBinding> {

    private boolean isTeacher = false;

    private boolean isPublic = false;

    private String identity;

    public ITSCloudDiskSearchAdapter(Context context,boolean isTeacher,boolean isPublic,String identity) {
        super(context);
    }

    @Override
    public void onBindViewHolderX(AdapterInternalTrainCloudDiskSearchItemBinding binding, int position) {
        // Binding sets no time line or button visibility; every row shows share and download.
        ITSCloudDiskOutputBean.Data data = mList.get(position);
        binding.setData(data);
        // Resource types 1 to 8 map to the same icons as the main list; any other type leaves the
        // id at 0.
        int imgId = 0;
        switch (data.getResource_type()){
            case 1:
                imgId = R.mipmap.ic_knowledge_file_doc;
                break;
            case 2:
                imgId = R.mipmap.ic_knowledge_file_xsl;
                break;
            case 3:
                imgId = R.mipmap.ic_knowledge_file_pdf;
                break;
            case 4:
                imgId = R.mipmap.ic_knowledge_file_ppt;
                break;
            case 5:
                imgId = R.mipmap.ic_knowledge_file_image;
                break;
            case 6:
                imgId = R.mipmap.ic_knowledge_file_video;
                break;
            case 7:
                imgId = R.mipmap.ic_knowledge_file_audio;
                break;
            case 8:
                imgId = R.mipmap.ic_knowledge_file_unknown;
                break;
        }
        binding.ivITSCloudDiskSearchItemType.setImageResource(imgId);

        // Reads the state under the key the main list also writes, so a download started there
        // shows here too.
        final String downloadStatus = PreferencesNeverClear.getString(data.getId()+data.getTitle(),"start");
        switch (downloadStatus){
            case "start":
                Glide.with(mContext).load(R.mipmap.ico_download1).into(binding.ivITSCloudDiskSearchItemDownload);
                break;
            case "downloading":
                Glide.with(mContext).asGif().load(R.mipmap.ic_knowledge_loading).into(binding.ivITSCloudDiskSearchItemDownload);
                break;
            case "finish":
                Glide.with(mContext).load(R.mipmap.icon_it_downloaded).into(binding.ivITSCloudDiskSearchItemDownload);
                break;
        }
        binding.ivITSCloudDiskSearchItemShare.setOnClickListener(v -> {
            new KnowledgeShareDialog(mContext,data.getTitle(),data.getResource_url(),data.getResource_type()).show();
        });
        // The tap decision uses the state captured at bind time. A "downloading" with no live key
        // in the shared set falls through and starts the download again.
        binding.ivITSCloudDiskSearchItemDownload.setOnClickListener(v -> {
            if (downloadStatus.equals("downloading") && ITSCloudDiskAdapter.downloadingKeys.contains(data.getId()+data.getTitle())){
                YDSToastHelper.getInstance().showLongToast("课件下载中");
            }else if (downloadStatus.equals("finish")){
                YDSToastHelper.getInstance().showLongToast("课件已下载");
            }else {
                downloadFileToSdCard(data.getId(),data.getResource_url(),data.getTitle(),position);
            }
        });
    }

    /**
     * Unlike the main list, no toast is shown when the download starts.
     */
    private void downloadFileToSdCard(int downloadID,String url,String title,int position){
        //记录下载
        addDownloadRecord(downloadID,url);
        //存储下载状态
        PreferencesNeverClear.putString(downloadID+title,"start");
        PreferencesNeverClear.putString(downloadID+title,"downloading");
        // Adding to the main list's set lets both lists see that this download is still running in
        // this process.
        ITSCloudDiskAdapter.downloadingKeys.add(downloadID+title);
        // The bundle holds the row position under the start action; the finish callbacks add the
        // finish key to this same bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("action_its_download_start",position);
        LiveDataBus.get().with("ITSCloudDiskSearch").postValue(new MessageEvent("action_its_download_start",bundle));
        //链接接口，下载文件
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The path matches the main list's naming, so a file downloaded from either list lands at
        // the same place.
        filePath = filePath+"/"+downloadID+"-"+XutilsFileHelper.getInstance().parseFileName(url);
        XutilsFileHelper.getInstance().downloadFile(url, filePath, new XutilsFileHelper.CommonFileCallBack<String>() {
            @Override
            public void requestSuccess(String uploadFileResult) {
                // Success stores "finish" and frees the key, with no toast, then posts the finish
                // event.
                PreferencesNeverClear.putString(downloadID+title,"finish");
                ITSCloudDiskAdapter.downloadingKeys.remove(downloadID+title);
                bundle.putInt("action_its_download_finish",position);
                LiveDataBus.get().with("ITSCloudDiskSearch").postValue(new MessageEvent("action_its_download_finish",bundle));
            }

            // Errors put the state back to "start" so the file can be downloaded again.
            @Override
            public void requestError(String error) {
                PreferencesNeverClear.putString(downloadID+title,"start");
                ITSCloudDiskAdapter.downloadingKeys.remove(downloadID+title);
                YDSToastHelper.getInstance().showLongToast("课件下载失败");
                // Failure also posts the finish action, so the event alone cannot tell a failed
                // download from a finished one; only the stored state, now "start", differs.
                bundle.putInt("action_its_download_finish",position);
                LiveDataBus.get().with("ITSCloudDiskSearch").postValue(new MessageEvent("action_its_download_finish",bundle));
            }

            @Override
            public void requestProgress(int currentProgress) {

            }

            @Override
            public void requestFinished() {

            }
        },false);
    }

    /**
     * Posts the url and file id to the download log; the reply is ignored.
     */
    private void addDownloadRecord(int id,String url) {
        RequestParams params = new RequestParams("https://academy.example/internaltraining/app/cloud/downloadlog");
        params.addParameter("url",url);
        params.addParameter("cloud_id",id);
        HttpManager.request("xutils_restful").httpsPost(params, result -> {
        });
    }

    /**
     * Builds a grid bottom sheet with three share targets tagged 0, 1 and 2, plus a cancel button.
     * A tap closes the sheet and shows a toast for the chosen target.
     */
    private void showShareBottomSheetGrid() {
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(mContext);
        builder.setAddCancelBtn(true);
        builder.setCancelText("取消");
        builder.addItem(R.mipmap.icon_clouddisk_wechat, "微信", 0, 0)
                .addItem(R.mipmap.icon_clouddisk_group, "朋友圈", 1, 0)
                .addItem(R.mipmap.icon_clouddisk_dingding, "钉钉", 2, 0)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The cast expects the view's tag to be the Integer given to addItem; any
                        // other tag type would throw here.
                        int tag = (int) itemView.getTag();
                        switch (tag) {
                            case 0:
                                Toast.makeText(mContext, "分享到微信", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Toast.makeText(mContext, "分享到朋友圈", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(mContext, "分享到钉钉", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Every search row uses the same layout.
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_internal_train_cloud_disk_search_item;
    }
}

/*
 * Binds cloud-disk file rows with a date and owner line, a file-type icon, and share, download and
 * more buttons whose visibility depends on identity, the teacher flag and the public flag. Each
 * file's download state is stored in PreferencesNeverClear under the key id+title as "start",
 * "downloading" or "finish". Binding reads that state to pick the download icon and to decide what
 * a tap does. downloadFileToSdCard logs the download on the server, marks the file as downloading,
 * posts start and finish events on the "ITSCloudDisk" LiveDataBus channel and writes the file to
 * the public Downloads folder. The more menu offers download, share, publish and delete, with the
 * last two behind a confirm dialog.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.bumptech.glide.Glide;
import com.syvovan.students.R;
import com.syvovan.students.databinding.AdapterInternalTrainCloudDiskItemBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.tab_home.knowledge.KnowledgeShareDialog;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.XutilsFileHelper;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.ITSCloudDiskOutputBean;
import com.syvovan.students.utils.PreferencesNeverClear;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.livedatabus.LiveDataBus;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

import java.util.HashSet;

import org.xutils.http.RequestParams;

public class ITSCloudDiskAdapter extends YDSRecyclerViewXAdapter<ITSCloudDiskOutputBean.Data, AdapterInternalTrainCloudDiskItemBinding> {

    /**
     * Together with isPublic, decides whether a row shows the more menu (a teacher on a non-public
     * list) or the download and share buttons.
     */
    private boolean isTeacher = false;

    /**
     * Chooses the format of the time line and, with isTeacher, which buttons show.
     */
    private boolean isPublic = false;

    /**
     * When it equals "managepost", the buttons ignore isTeacher and isPublic. It must not be null,
     * because binding calls equals on it.
     */
    private String identity;

    /**
     * Keys of the downloads running in this process. A stored "downloading" without its key here
     * was left by a killed app, so the file may be downloaded again. The search list shares it.
     */
    static final HashSet<String> downloadingKeys = new HashSet<>();

    public ITSCloudDiskAdapter(Context context,boolean isTeacher,boolean isPublic,String identity) {
        super(context);
        this.isTeacher = isTeacher;
        this.isPublic = isPublic;
        this.identity = identity;
    }

    /**
     * Does not refresh any rows itself, so shown rows change only after the caller notifies the
     * adapter and they are rebound.
     */
    public void setFileIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    @Override
    public void onBindViewHolderX(AdapterInternalTrainCloudDiskItemBinding binding, int position) {
        ITSCloudDiskOutputBean.Data data = mList.get(position);
        binding.setData(data);
        if (isPublic){
            // Public list: the public date, the owner's name and the organisation, separated by
            // two spaces.
            binding.tvITSCloudDiskItemTime.setText(data.getPublic_at_2() + "  " + data.getTruename() + "  " + data.getOrg_name());
        }else{
            // Non-public list: the creation date and the owner's name only.
            binding.tvITSCloudDiskItemTime.setText(data.getCreated_at_1() + "  " + data.getTruename());
        }
        // Stays 0 for a resource type outside 1 to 8, so no type icon resource is given for such a
        // file.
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
        binding.ivITSCloudDiskItemType.setImageResource(imgId);

        if (identity.equals("managepost")){
            binding.ivITSCloudDiskItemMore.setVisibility(View.GONE);
            binding.ivITSCloudDiskItemDownload.setVisibility(View.VISIBLE);
            binding.ivITSCloudDiskItemShare.setVisibility(View.VISIBLE);
        }else{
            // For example, a teacher on a private list gets only the more button, while a teacher
            // on a public list, or any non-teacher, gets download and share.
            binding.ivITSCloudDiskItemMore.setVisibility(isTeacher&&!isPublic ? View.VISIBLE : View.GONE);
            binding.ivITSCloudDiskItemDownload.setVisibility(isTeacher&&!isPublic ? View.GONE : View.VISIBLE);
            binding.ivITSCloudDiskItemShare.setVisibility(isTeacher&&!isPublic ? View.GONE : View.VISIBLE);
        }

        // The key is the id followed directly by the title, so id 12 with title "a.pdf" gives
        // "12a.pdf". A file never downloaded reads as "start". Any other stored value sets no
        // icon, and the recycled view keeps its old image.
        final String downloadStatus = PreferencesNeverClear.getString(data.getId()+data.getTitle(),"start");
        switch (downloadStatus){
            case "start":
                Glide.with(mContext).load(R.mipmap.ico_download1).into(binding.ivITSCloudDiskItemDownload);
                break;
            case "downloading":
                Glide.with(mContext).asGif().load(R.mipmap.ic_knowledge_loading).into(binding.ivITSCloudDiskItemDownload);
                break;
            case "finish":
                Glide.with(mContext).load(R.mipmap.icon_it_downloaded).into(binding.ivITSCloudDiskItemDownload);
                break;
        }
        binding.ivITSCloudDiskItemShare.setOnClickListener(v -> {
            new KnowledgeShareDialog(mContext,data.getTitle(),data.getResource_url(),data.getResource_type()).show();
        });
        // The tap uses the state read when the row was bound, not the current stored value. Only
        // "downloading" backed by a live key and "finish" are refused; every other case starts a
        // download.
        binding.ivITSCloudDiskItemDownload.setOnClickListener(v -> {
            if (downloadStatus.equals("downloading") && downloadingKeys.contains(data.getId()+data.getTitle())){
                YDSToastHelper.getInstance().showLongToast("课件下载中");
            }else if (downloadStatus.equals("finish")){
                YDSToastHelper.getInstance().showLongToast("课件已下载");
            }else {
                downloadFileToSdCard(data.getId(),data.getResource_url(),data.getTitle(),position);
            }
        });
        binding.ivITSCloudDiskItemMore.setOnClickListener(v -> {
            popupMore(binding,position);
        });
    }

    /**
     * The state and key are set before the transfer begins, so a rebind or a second tap during the
     * download sees "downloading" and is refused.
     */
    private void downloadFileToSdCard(int downloadID,String url,String title,int position){
        YDSToastHelper.getInstance().showLongToast("文件下载中");
        //记录下载
        addDownloadRecord(downloadID,url);
        //存储下载状态
        PreferencesNeverClear.putString(downloadID+title,"start");
        PreferencesNeverClear.putString(downloadID+title,"downloading");
        downloadingKeys.add(downloadID+title);
        Bundle bundle = new Bundle();
        // The same bundle later also gets the finish key, so the finish event carries both the
        // start and finish positions.
        bundle.putInt("action_its_download_start",position);
        LiveDataBus.get().with("ITSCloudDisk").postValue(new MessageEvent("action_its_download_start",bundle));
        //链接接口，下载文件
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The file is saved as Downloads/<id>-<name parseFileName takes from the url>. The id
        // prefix keeps files with the same name but different ids from overwriting each other.
        filePath = filePath+"/"+downloadID+"-"+XutilsFileHelper.getInstance().parseFileName(url);
        XutilsFileHelper.getInstance().downloadFile(url, filePath, new XutilsFileHelper.CommonFileCallBack<String>() {
            @Override
            public void requestSuccess(String uploadFileResult) {
                // Marking "finish" and dropping the key makes later taps report the file as
                // already downloaded.
                PreferencesNeverClear.putString(downloadID+title,"finish");
                downloadingKeys.remove(downloadID+title);
                YDSToastHelper.getInstance().showLongToast("文件下载完成");
                bundle.putInt("action_its_download_finish",position);
                LiveDataBus.get().with("ITSCloudDisk").postValue(new MessageEvent("action_its_download_finish",bundle));
            }

            // On error the stored state goes back to "start", so the file can be downloaded again.
            @Override
            public void requestError(String error) {
                PreferencesNeverClear.putString(downloadID+title,"start");
                downloadingKeys.remove(downloadID+title);
                YDSToastHelper.getInstance().showLongToast("文件下载失败");
                // Rebinding every row reads the restored "start", so the loading GIF changes back
                // to the download icon. No event is posted on failure.
                notifyDataSetChanged();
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
     * Posts the url and file id to the download log and ignores the reply, so the download goes
     * ahead whatever the server returns.
     */
    private void addDownloadRecord(int id,String url) {
        RequestParams params = new RequestParams("https://academy.example/internaltraining/app/cloud/downloadlog");
        params.addParameter("url",url);
        params.addParameter("cloud_id",id);
        HttpManager.request("xutils_restful").httpsPost(params, result -> {
        });
    }

    /**
     * The menu indices follow the items array: 0 download, 1 share, 2 publish, 3 delete.
     * Reordering the array means reordering the switch as well.
     */
    private void popupMore(AdapterInternalTrainCloudDiskItemBinding binding,int position) {
        ITSCloudDiskOutputBean.Data data = mList.get(position);
        //弹出操作菜单
        final String[] items = new String[]{"下载", "分享","公开","删除" };
        QMUIDialog.MenuDialogBuilder menuDialogBuilder = new QMUIDialog.MenuDialogBuilder(mContext);
        menuDialogBuilder.addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Unlike the row button, this reads the stored state at click time, so it
                        // sees changes made since the row was bound.
                        final String downloadStatus = PreferencesNeverClear.getString(data.getId()+data.getTitle(),"start");
                        if (downloadStatus.equals("downloading") && downloadingKeys.contains(data.getId()+data.getTitle())){
                            YDSToastHelper.getInstance().showLongToast("课件下载中");
                        }else if (downloadStatus.equals("finish")){
                            YDSToastHelper.getInstance().showLongToast("课件已下载");
                        }else {
                            downloadFileToSdCard(data.getId(),data.getResource_url(),data.getTitle(),position);
                        }
                        break;
                    case 1:
                        new KnowledgeShareDialog(mContext,data.getTitle(),data.getResource_url(),data.getResource_type()).show();
                        break;
                    case 2:
                        new QMUIDialog.MessageDialogBuilder(mContext)
                                .setTitle("标题")
                                .setMessage("是否公开当前文件？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        publishFile(data.getId());
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                        break;
                    case 3:
                        new QMUIDialog.MessageDialogBuilder(mContext)
                                .setTitle("标题")
                                .setMessage("是否删除当前文件？")
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        deleteFile(data.getId());
                                        dialog.dismiss();
                                    }
                                })
                                .create(R.style.QMUI_Dialog).show();
                        break;
                }
                // The menu closes after any choice, while the publish and delete confirm dialogs
                // stay open on their own.
                dialog.dismiss();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Asks the server to make the file public and shows the server's message. The list is not
     * changed, so the row keeps its current buttons until the adapter is rebuilt or its flags are
     * changed.
     */
    private void publishFile(int id){
        RequestParams params = new RequestParams("https://academy.example/internaltraining/confpost/cloud/publiced/"+id);
        HttpManager.request("xutils_restful").httpsPost(params, result -> {
            CommonRestfulOutputBean bean = HttpManager.initJavaBean(result,CommonRestfulOutputBean.class);
            // A reply that does not parse into the bean shows nothing.
            if (bean == null) return;
            YDSToastHelper.getInstance().showLongToast(bean.getMessage());
        });
    }

    /**
     * Sends a DELETE for the file, shows the server's message and, on success, drops the matching
     * rows from the list.
     */
    private void deleteFile(int id){
        RequestParams params = new RequestParams("https://academy.example/internaltraining/confpost/cloud/delete/"+id);
        HttpManager.request("xutils_restful").httpsDelete(params, result -> {
            CommonRestfulOutputBean bean = HttpManager.initJavaBean(result,CommonRestfulOutputBean.class);
            if (bean == null) return;
            YDSToastHelper.getInstance().showLongToast(bean.getMessage());
            // Only a delete the server accepted removes a row, and it is found by the file id, as
            // the list may have changed since the menu opened.
            if (bean.getError_code() != 0) return;
            // Walks backwards so that removing an entry does not skip the one after it; every
            // entry with that id is removed.
            for (int i = mList.size() - 1; i >= 0; i--) {
                if (mList.get(i).getId() == id) mList.remove(i);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * Every row uses the same layout whatever the view type.
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_internal_train_cloud_disk_item;
    }
}

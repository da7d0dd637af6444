/*
 * Binds each row of downloaded files: an icon for the file type, the title, the download time, a
 * status text and which action buttons show. The status comes from three sources: a copy in the
 * public Downloads folder or a stored "finish" preference; the FileDownloader status for the path
 * that KnowledgeDownloadUtil builds; and that utility's wait list. The resulting state shows
 * either the download button or the share button, and taps on download, share and delete are
 * passed to the adapter's child-click listener.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.graphics.Color;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvovan.students.R;
import com.syvovan.students.https.XutilsFileHelper;
import com.syvovan.students.utils.PreferencesNeverClear;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

public class MyDownloadAdapter extends BaseQuickAdapter<FileListBean.FileListItemBean, BaseViewHolder> {

    public MyDownloadAdapter(List<FileListBean.FileListItemBean> data) {
        super(R.layout.item_my_download, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileListBean.FileListItemBean item) {


        // The same 1 to 8 type-to-icon table as the thumbnail in KnowledgeShareDialog.
        int iconRes;
        switch (item.file_type) {
            case 1:
                iconRes = R.mipmap.ic_knowledge_file_doc;
                break;
            case 2:
                iconRes = R.mipmap.ic_knowledge_file_xsl;
                break;
            case 3:
                iconRes = R.mipmap.ic_knowledge_file_pdf;
                break;
            case 4:
                iconRes = R.mipmap.ic_knowledge_file_ppt;
                break;
            case 5:
                iconRes = R.mipmap.ic_knowledge_file_image;
                break;
            case 6:
                iconRes = R.mipmap.ic_knowledge_file_video;
                break;
            case 7:
                iconRes = R.mipmap.ic_knowledge_file_audio;
                break;
            case 8:
                iconRes = R.mipmap.ic_knowledge_file_unknown;
                break;
            default:
                iconRes = 0;
                break;
        }
        helper.setImageResource(R.id.ic_myDownloadItem_fieType, iconRes);

        helper.setText(R.id.tv_myDownloadItem_title, item.title);
        helper.setText(R.id.tv_myDownloadItem_date, item.download_time);

        // The status colour is reset to grey on each bind because a recycled holder may still
        // carry the red "deleted" colour.
        helper.setTextColor(R.id.tv_myDownloadItem_fileStatus, ContextCompat.getColor(mContext, R.color.gray_999999));

        /**
         * 刷新状态
         * 0 已经下载
         * 1 正在下载
         * 3 文件删除了
         * **/
        int brushState = 2;


        // Path where the downloader writes this item: a base directory plus a name built from the
        // type, module id, title, watermark flag and update time, so a change in any of these
        // points to a different file and task id.
        String absolutePath = KnowledgeDownloadUtil.getInstance().getKnowledgeDownloadBasePath(mContext);
        String fileName = KnowledgeDownloadUtil.getInstance().getDownloadFileName(item.file_type, String.valueOf(item.module_id), item.title, item.is_watermark, String.valueOf(item.knowledge_updated_at));
        String downloadPath = absolutePath + fileName;
        File localFile = new File(downloadPath);

        int downloadStatus = FileDownloader.getImpl().getStatus(KnowledgeDownloadUtil.getFileDownloadTaskId(downloadPath), downloadPath);

        //文件已完成的信息
        String downloadState = PreferencesNeverClear.getString(item.module_id + item.title, "start");
        // The copy expected in the public Downloads folder is named module_id, a hyphen and the
        // file name parsed from file_url; for example, 12-report.pdf.
        String downloadedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + item.module_id + "-" +  XutilsFileHelper.getInstance().parseFileName(item.file_url);
        // Either signal enters this branch. When only the preference says finished and the copy is
        // gone, the row shows the red "deleted" text so the user can download again.
        if (new File(downloadedPath).exists() || downloadState.equals("finish")) {
            if (!new File(downloadedPath).exists()) {//存了下载文件信息 但文件被删除了
                brushState = 3;
                //  提示重新下载
                helper.setTextColor(R.id.tv_myDownloadItem_fileStatus, Color.parseColor("#F28088"));
                helper.setText(R.id.tv_myDownloadItem_fileStatus, "文件已删除");
            } else {//分享
                brushState = 0;
                helper.setText(R.id.tv_myDownloadItem_fileStatus, "已下载");
            }
        } else if (!localFile.exists() && downloadStatus != -3) {//未下载完成
            // With status 0 and no file, the wait list decides: a wait-list entry whose id equals
            // this item's module_id shows "adding watermark", and no match shows the row as
            // deleted.
            if (downloadStatus == 0) {
                //这里可能是 加水印中

                //要等加水印的下载队列才会判断是否存在
                boolean isInWaitDownloadList = false;
                List<FileListBean.FileListItemBean> waitDownloadList = KnowledgeDownloadUtil.getInstance().getWaitDownloadList(mContext);
                for (int i = 0; i < waitDownloadList.size(); i++) {
                    FileListBean.FileListItemBean itemBean = waitDownloadList.get(i);
                    if (item.module_id == itemBean.id) {
                        isInWaitDownloadList = true;
                        break;
                    }
                }

                if (!isInWaitDownloadList) {
                    brushState = 3;
                    //  提示重新下载
                    helper.setTextColor(R.id.tv_myDownloadItem_fileStatus, Color.parseColor("#F28088"));
                    helper.setText(R.id.tv_myDownloadItem_fileStatus, "文件已删除");
                } else {
                    brushState = 1;
                    helper.setText(R.id.tv_myDownloadItem_fileStatus, "正在添加水印");
                }
            } else {
                brushState = 1;
                helper.setText(R.id.tv_myDownloadItem_fileStatus, "下载中");
            }
        } else {//已下载
            brushState = 0;
            helper.setText(R.id.tv_myDownloadItem_fileStatus, "已下载");
        }

        // While downloading, the share button is shown disabled with ico_share0. A finished file
        // enables it with ico_share1. A deleted row shows the download button instead.
        if (brushState == 0 || brushState == 1) {//已下载 或者下载中
            helper.setVisible(R.id.ib_myDownloadItem_download, false);
            helper.setVisible(R.id.ib_myDownloadItem_share, true);
            int icoShareRes = brushState == 0 ? R.mipmap.ico_share1 : R.mipmap.ico_share0;
            helper.setEnabled(R.id.ib_myDownloadItem_share, brushState == 0);
            helper.setImageResource(R.id.ib_myDownloadItem_share, icoShareRes);

        } else {
            helper.setVisible(R.id.ib_myDownloadItem_download, true);
            helper.setVisible(R.id.ib_myDownloadItem_share, false);
        }


        // These child clicks go to the item-child click listener that the owning screen sets;
        // delete is wired in every state.
        helper.addOnClickListener(R.id.ib_myDownloadItem_download)
                .addOnClickListener(R.id.ib_myDownloadItem_share)
                .addOnClickListener(R.id.ib_myDownloadItem_del);

    }
}

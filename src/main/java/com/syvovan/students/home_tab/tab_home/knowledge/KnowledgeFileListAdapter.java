/*
 * Binds the knowledge-base list rows, which come in two view types: folders (type 1) and files
 * (type 2). Both types color the current search text inside the title. File rows go through
 * renderFileView, which fills in the owner, counts, date and type icon and chooses the download
 * button state. That state comes from FileDownloader's status for the file's local path or, when
 * FileDownloader has no task, from the wait-for-watermark list kept by KnowledgeDownloadUtil.
 * Share and download taps are posted on the default EventBus as KnowledgeActivity.KnowledgeEvent
 * with code 1 or 2 and the tapped item.
 */
package com.syvovan.students.home_tab.tab_home.knowledge;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dc.spannablehelper.ChangeItem;
import com.dc.spannablehelper.SpannableHelper;
import com.syvovan.students.R;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class KnowledgeFileListAdapter extends BaseMultiItemQuickAdapter<FileListBean.FileListItemBean, KnowledgeFileListAdapter.KnowledgeFileBaseHolder> {
    /**
     * Read only while rows are bound, so a change shows only after the list is bound again. In
     * select mode the check mark replaces the share and download buttons.
     */
    public boolean isSelectMode = false;
    /**
     * Text colored in every title. It starts empty.
     */
    public String searchContent = "";

    /**
     * Maps the item type 1 to the folder layout and type 2 to the file layout, so each item's
     * reported type picks its row layout.
     */
    public KnowledgeFileListAdapter(List<FileListBean.FileListItemBean> data) {
        super(data);
        addItemType(1, R.layout.item_knowledge_folder);
        addItemType(2, R.layout.item_knowledge_list);
    }

    @Override
    protected void convert(KnowledgeFileBaseHolder helper, FileListBean.FileListItemBean item) {
        TextView itemView;
        // Folder rows only get their title. File rows get the full file rendering. Either way the
        // title TextView for that type is kept so the search coloring below applies to both.
        if (helper.getItemViewType() == 1) {
            itemView = helper.itemView.findViewById(R.id.tv_knowledgeItem_folderName);
            helper.setText(R.id.tv_knowledgeItem_folderName, item.title);
        } else {
            itemView = helper.itemView.findViewById(R.id.tv_knowledgeItem_name);
            renderFileView(helper.itemView, item);
        }


        // Sets the title again through SpannableHelper with every occurrence of searchContent
        // colored, replacing the plain text set above.
        SpannableHelper.INSTANCE.with(itemView, item.title)
                .addChangeItem(new ChangeItem(searchContent, ChangeItem.Type.COLOR, Color.parseColor("#EC4852"), false,true))
                .build();

    }

    /**
     * 渲染文件 View
     */
    private void renderFileView(View helper, FileListBean.FileListItemBean item) {
        ImageView iv_knowledgeItem_check = helper.findViewById(R.id.iv_knowledgeItem_check);
        ImageView iv_knowledgeItem_type = helper.findViewById(R.id.iv_knowledgeItem_type);
        TextView tv_knowledgeItem_date = helper.findViewById(R.id.tv_knowledgeItem_date);
        TextView tv_knowledgeItem_lookNum = helper.findViewById(R.id.tv_knowledgeItem_lookNum);
        TextView tv_knowledgeItem_downloadNum = helper.findViewById(R.id.tv_knowledgeItem_downloadNum);
        TextView tv_knowledgeItem_owner = helper.findViewById(R.id.tv_knowledgeItem_owner);
        ImageView btn_knowledgeItem_share = helper.findViewById(R.id.btn_knowledgeItem_share);
        ImageView btn_knowledgeItem_download = helper.findViewById(R.id.btn_knowledgeItem_download);
        tv_knowledgeItem_owner.setText(item.created_user);
        tv_knowledgeItem_lookNum.setText(item.pv);
        tv_knowledgeItem_downloadNum.setText(item.download_count);
        iv_knowledgeItem_check.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        btn_knowledgeItem_share.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        btn_knowledgeItem_download.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        iv_knowledgeItem_check.setSelected(item.isChoose);
        // Only items with is_download equal to 1 get the selectable check drawable. All others
        // show the disabled-select icon, whatever their chosen state.
        if (item.is_download == 1) {
            iv_knowledgeItem_check.setImageResource(R.drawable.selector_check_knowledge);
        } else {
            iv_knowledgeItem_check.setImageResource(R.mipmap.ic_knowledge_disable_select);
        }
        // updated_at holds seconds and Date needs milliseconds. The cast to long comes before the
        // multiply because, for example, 1,700,000,000 × 1000 overflows an int but fits in a long.
        Date mydate = new Date(((long) item.updated_at) * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        tv_knowledgeItem_date.setText(sdf.format(mydate));
        //当前文件在本地的路径
        String localPath = KnowledgeDownloadUtil.getInstance().getKnowledgeDownloadBasePath(mContext) +
                KnowledgeDownloadUtil.getInstance().getDownloadFileName(item.file_type, String.valueOf(item.id), item.title, item.is_watermark, String.valueOf(item.updated_at));
        //获取当前文件的下载状态
        byte status = FileDownloader.getImpl().getStatus(KnowledgeDownloadUtil.getFileDownloadTaskId(localPath), localPath);
        // The status was looked up with a task id derived from the local path, so only a download
        // started for this exact path is found.
        Log.d(TAG, "==文件列表  名称： " + item.title + "     状态:" + status);
        // A completed download shows the downloaded icon and its button is disabled.
        if (status == FileDownloadStatus.completed) {
            btn_knowledgeItem_download.setEnabled(false);
            btn_knowledgeItem_download.setImageResource(R.mipmap.icon_it_downloaded);
        } else {
            //判断是否处于等待加水印的列表
            if (status == FileDownloadStatus.INVALID_STATUS) {
                List<FileListBean.FileListItemBean> waitDownloadList = KnowledgeDownloadUtil.getInstance().getWaitDownloadList(mContext);
                boolean isWaitWaterLabel = false;
                // Linear scan by id, run on every bind of a file row whose status is invalid.
                for (int i = 0; i < waitDownloadList.size(); i++) {
                    FileListBean.FileListItemBean localItem = waitDownloadList.get(i);
                    if (item.id == localItem.id) {
                        isWaitWaterLabel = true;
                        break;
                    }
                }
                Log.d(TAG, "==是否等待加水印:" + isWaitWaterLabel);
                // A queued item shows the loading animation. Otherwise the button is re-enabled
                // with the download icon, which undoes a disabled state left by a recycled
                // completed row.
                if (isWaitWaterLabel) {
                    Glide.with(mContext)
                            .asGif()
                            .load(R.mipmap.ic_knowledge_loading)
                            .into(btn_knowledgeItem_download);
                } else {
                    btn_knowledgeItem_download.setEnabled(true);
                    btn_knowledgeItem_download.setImageResource(R.mipmap.ico_download1);
                }
            } else {
                //下载中
                Glide.with(mContext)
                        .asGif()
                        .load(R.mipmap.ic_knowledge_loading)
                        .into(btn_knowledgeItem_download);
            }
        }
        // file_type values 1 to 8 each pick an icon. Any other value leaves imgRes at 0.
        int file_type = item.file_type;
        int imgRes = 0;
        switch (file_type) {
            case 1:
                imgRes = R.mipmap.ic_knowledge_file_doc;
                break;
            case 2:
                imgRes = R.mipmap.ic_knowledge_file_xsl;
                break;
            case 3:
                imgRes = R.mipmap.ic_knowledge_file_pdf;
                break;
            case 4:
                imgRes = R.mipmap.ic_knowledge_file_ppt;
                break;
            case 5:
                imgRes = R.mipmap.ic_knowledge_file_image;
                break;
            case 6:
                imgRes = R.mipmap.ic_knowledge_file_video;
                break;
            case 7:
                imgRes = R.mipmap.ic_knowledge_file_audio;
                break;
            case 8:
                imgRes = R.mipmap.ic_knowledge_file_unknown;
                break;
        }
        iv_knowledgeItem_type.setImageResource(imgRes);

        // A new listener is built on every bind and captures this item, so a recycled row always
        // sends the item it currently shows. The view id decides which action runs.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_knowledgeItem_share:
                        EventBus.getDefault().post(new KnowledgeActivity.KnowledgeEvent(1, item));
                        break;
                    case R.id.btn_knowledgeItem_download:
                        // The loading animation shows at once on tap, before event 2 is posted.
                        // The real state is shown again the next time the row is bound.
                        Glide.with(mContext)
                                .asGif()
                                .load(R.mipmap.ic_knowledge_loading)
                                .into(btn_knowledgeItem_download);
                        EventBus.getDefault().post(new KnowledgeActivity.KnowledgeEvent(2, item));
                        break;
                }
            }
        };
        btn_knowledgeItem_share.setOnClickListener(listener);
        btn_knowledgeItem_download.setOnClickListener(listener);

    }

    /**
     * Adds nothing to BaseViewHolder. It exists so the adapter's holder type can be named.
     */
    public static class KnowledgeFileBaseHolder extends BaseViewHolder {

        public KnowledgeFileBaseHolder(View view) {
            super(view);

        }
    }
}

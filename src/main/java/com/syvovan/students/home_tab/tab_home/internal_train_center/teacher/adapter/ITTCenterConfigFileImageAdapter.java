/*
 * Shows a grid of uploaded and sample images for one required training file, plus an "add_image"
 * placeholder row that opens an image picker, and keeps that grid in step with the server. Tapping
 * the placeholder stores upfile_id in preferences and starts the picker. The picked paths come
 * back through the "config_file_image" LiveDataBus channel, and an adapter uploads them only if
 * its upfile_id matches the stored one. Uploads run one path at a time: each file goes to the
 * public upload endpoint, its returned URL is then registered for the training, and the rows are
 * rebuilt before the next path in images is sent. Deletion asks for confirmation, calls the remove
 * endpoint and then restores the placeholder.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.syvovan.students.R;
import com.syvovan.students.databinding.AdapterIttConfigFileImageItemBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.ITRecordActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.ITRecordSearchActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.teacher.ITTCenterActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.XutilsFileHelper;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.ITTCenterConfigFileOutputBean;
import com.syvovan.students.https.entity.UploadPublicFileOutputBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;
import com.brivenor.utils.livedatabus.LiveDataBus;
import com.brivenor.views.adapterx.YDSRecyclerViewXAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ITTCenterConfigFileImageAdapter extends YDSRecyclerViewXAdapter<ITTCenterConfigFileOutputBean.Example_resource_info, AdapterIttConfigFileImageItemBinding> {

    /**
     * num is the most rows the grid may hold, counting sample and uploaded images; upfile_id
     * identifies this file slot both in preferences and in every request, and training_id scopes
     * every request.
     */
    private int training_id, isOutUpfileTime, upfile_id, num;
    private boolean isFromRecord, isFromRecordSearch;
    private String identity;
    /**
     * Queue of local paths still to upload, filled by the observer and drained by the upload
     * callbacks, which always take and remove the head.
     */
    private ArrayList<String> images;

    public ITTCenterConfigFileImageAdapter(Context context, int isOutUpfileTime, int training_id, int upfile_id, int num, boolean isFromRecord, boolean isFromRecordSearch, String identity) {
        super(context);
        this.training_id = training_id;
        this.isOutUpfileTime = isOutUpfileTime;
        this.upfile_id = upfile_id;
        this.num = num;
        this.isFromRecord = isFromRecord;
        this.isFromRecordSearch = isFromRecordSearch;
        this.identity = identity;

        //监听选择图片数据传递
        LiveDataBus.get().with("config_file_image", MessageEvent.class).observe((BaseActivity) mContext, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent messageEvent) {
                // The observe call above casts mContext to BaseActivity, which ties this observer
                // to that activity's lifecycle; every adapter instance listening on the channel
                // receives each message.
                Bundle bundle = messageEvent.getBundle();
                String messageFlag = messageEvent.getMessageFlag();
                switch (messageFlag) {
                    case "action_config_file_image":
                        // Messages with a null bundle stop here, including the one that onFinish
                        // in uploadConfigImage posts.
                        if (bundle == null) return;
                        images = (ArrayList<String>) bundle.getSerializable("action_config_file_image");
                        if (images == null) return;
                        // Finds the last placeholder row and removes it so uploaded rows can be
                        // appended; it is added back after each registered upload or failed
                        // upload.
                        int index = -1;
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getUrl().equals("add_image"))
                                index = i;
                        }
                        if (index != -1)
                            ITTCenterConfigFileImageAdapter.this.remove(index);
                        // selectImage stored this upfile_id just before opening the picker, so
                        // only the adapter that opened it uploads; -1 means nothing was stored.
                        if (PreferencesUtils.getInt("upfile_id", -1) == upfile_id) {
                            uploadPublicFiles();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBindViewHolderX(AdapterIttConfigFileImageItemBinding binding, int position) {
        ITTCenterConfigFileOutputBean.Example_resource_info example_image = mList.get(position);
        // A url of "add_image" marks the placeholder row: no delete icon, the add-photo picture,
        // and a click that warns first when isOutUpfileTime is 1 and otherwise opens the picker.
        if (example_image.getUrl().equals("add_image")) {
            binding.mImageViewDelete.setVisibility(View.INVISIBLE);
            binding.mImageViewIcon.setImageResource(R.mipmap.add_photo);
            binding.mImageViewIcon.setOnClickListener((v) -> {
                if (isOutUpfileTime == 1) {  //判断超出上传时间
                    showTipsDialog();
                } else {
                    selectImage();
                }
            });
        } else {
            // The example check below runs after this one and wins, so sample images never show
            // the delete icon whatever the identity.
            binding.mImageViewDelete.setVisibility(identity.equals("managepost") ? View.GONE : View.VISIBLE); //管理中心不能删除
            if (example_image.getIs_example() == 1) {
                binding.mImageViewDelete.setVisibility(View.INVISIBLE); //范本资源不可删除
            }
            YDSImageLoadHelper.load().display(mContext, example_image.getUrl(), binding.mImageViewIcon, R.mipmap.default_or_error, R.mipmap.default_or_error);
            binding.mImageViewIcon.setOnClickListener((v) -> {
                // The viewer gets a one-element URL array with index 0, so it shows only this
                // image, not the rest of the grid.
                String[] urls = new String[1];
                urls[0] = example_image.getUrl();
                int index = 0;
                Intent intent = new Intent(mContext, BigImagePagerActivity.class);
                intent.putExtra("image_urls", urls); // 图片url集合
                intent.putExtra("image_index", index); // 当前点击图片下标
                mContext.startActivity(intent);
            });
        }

        // Confirming sends the row's server id to deleteConfigImage; the cancel action only
        // dismisses the dialog.
        binding.mImageViewDelete.setOnClickListener((v) -> {
            new QMUIDialog.MessageDialogBuilder(mContext)
                    .setMessage("\u786e\u5b9a\u8981\u5220\u9664\u5417\uff1f")
                    .addAction("\u53d6\u6d88", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, "\u5220\u9664", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // The row to remove is looked up by its id when the server replies,
                            // so rows shifting in the meantime do not matter.
                            deleteConfigImage(example_image.getId(), position);
                            dialog.dismiss();
                        }
                    })
                    .create(R.style.QMUI_Dialog).show();
        });
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_itt_config_file_image_item;
    }


    /**
     * Shown instead of the picker when isOutUpfileTime is 1; the positive action goes on to
     * selectImage and the other only dismisses.
     */
    private void showTipsDialog() {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setMessage("\u5f53\u524d\u5df2\u8d85\u8fc7\u63d0\u4ea4\u89c4\u5b9a\u65f6\u95f4\uff0c\u5c06\u89c6\u4e3a\u903e\u671f\u63d0\u4ea4")
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addAction("\u53d6\u6d88", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, "\u786e\u5b9a", QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                selectImage();
                dialog.dismiss();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    private void selectImage() {
        // Must be stored before the picker opens, because the LiveDataBus observer compares it to
        // decide which adapter uploads the picked images.
        PreferencesUtils.putInt("upfile_id", upfile_id);
        // The picker limit is num minus the image rows, the minus one discounting the placeholder:
        // num 9 with three images plus the placeholder gives 9 - (4 - 1) = 6. The context cast
        // must match the host activity chosen by the two flags or a ClassCastException is thrown;
        // all three branches use the same request code.
        if (isFromRecord) {
            if (isFromRecordSearch){
                ImageSelector.builder().useCamera(true).setSingle(false).setMaxSelectCount(num - (mList.size() - 1)).canPreview(true).start((ITRecordSearchActivity) mContext, 20210928);
            } else {
                ImageSelector.builder().useCamera(true).setSingle(false).setMaxSelectCount(num - (mList.size() - 1)).canPreview(true).start((ITRecordActivity) mContext, 20210928);
            }
        } else {
            ImageSelector.builder().useCamera(true).setSingle(false).setMaxSelectCount(num - (mList.size() - 1)).canPreview(true).start((ITTCenterActivity) mContext, 20210928);
        }
    }

    //上传文件
    private void uploadPublicFiles() {
        // Sends only the head of images; success and failure paths both remove that head and call
        // back here, so the queue drains one file at a time until it is empty.
        if (!images.isEmpty()) {
            uploadPublicFile(images.get(0));
        }
    }

    //上传文件
    private void uploadPublicFile(String path) {
        // One file per request under source internal_training; the URL the server returns, not the
        // local path, is what uploadConfigImage registers.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        RequestParams requestParams = new RequestParams("https://academy.example/public/conf/upload");
        requestParams.addParameter("source", "internal_training");

        XutilsFileHelper.getInstance().uploadFile(requestParams, paths, null, new XutilsFileHelper.CommonFileCallBack<String>() {
            @Override
            public void requestSuccess(String result) {
                UploadPublicFileOutputBean uploadPublicFileOutputBean = HttpManager.initJavaBean(result, UploadPublicFileOutputBean.class);
                // A null bean or null data returns without removing the head of images, and no
                // further paths are sent from here.
                if (uploadPublicFileOutputBean == null) return;
                UploadPublicFileOutputBean.DataBean data = uploadPublicFileOutputBean.getData();
                if (data == null) return;
                uploadConfigImage(data.getUrl());
            }

            @Override
            public void requestError(String ex) {
                // The observer removed the placeholder before uploading, so it is restored here,
                // and the failed path is dropped so the next one can go.
                if (!TextUtils.isEmpty(ex)) YDSToastHelper.getInstance().showLongToast(ex);
                addImagePlaceholderIfMissing();
                images.remove(0);
                uploadPublicFiles();
            }

            @Override
            public void requestFinished() {
            }
        });
    }

    //上传配置文件
    private void uploadConfigImage(String filePath) {
        // An empty URL returns before any request is made or any row is changed.
        if (TextUtils.isEmpty(filePath)) return;
        RequestParams requestParams = new RequestParams("https://academy.example/internaltraining/confpost/offline/siteFile");
        requestParams.addParameter("training_id", training_id);
        requestParams.addParameter("file", filePath);
        requestParams.addParameter("upfile_id", upfile_id);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String id = dataObject.getString("id");
                    // Only the last row with is_example 1 is removed, so a sample image gives way
                    // once a real file is registered.
                    int index = -1;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getIs_example() == 1)
                            index = i;
                    }
                    if (index != -1)
                        ITTCenterConfigFileImageAdapter.this.remove(index);
                    // Walks backwards so that removals do not shift rows still to be checked; this
                    // clears every placeholder before the new row is appended.
                    for (int i = mList.size() - 1; i >= 0; i--) {
                        if ("add_image".equals(mList.get(i).getUrl()))
                            ITTCenterConfigFileImageAdapter.this.remove(i);
                    }

                    // The new row keeps the server id from data.id, which deleteConfigImage later
                    // sends as upfile_log_id and uses to find the row again.
                    ITTCenterConfigFileOutputBean.Example_resource_info example_resource_info = new ITTCenterConfigFileOutputBean.Example_resource_info();
                    example_resource_info.setUrl(filePath);
                    example_resource_info.setIs_example(0);
                    example_resource_info.setId(Integer.parseInt(id));
                    addListBeanAtEnd(example_resource_info);
                    // A placeholder is appended unless the grid is now full: with num 3, appending
                    // the third image makes size 3 and leaves no add row.
                    if (mList.size() != num) {
                        ITTCenterConfigFileOutputBean.Example_resource_info config_file = new ITTCenterConfigFileOutputBean.Example_resource_info();
                        config_file.setUrl("add_image");
                        addListBeanAtEnd(config_file);
                    }

                    //实时删除已上传的图片
                    images.remove(0);
                    //继续递归上传
                    uploadPublicFiles();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                // The posted message carries a null bundle, so the observer returns on it and no
                // new upload round starts from it.
                LiveDataBus.get().with("config_file_image").postValue(new MessageEvent("action_config_file_image", null));
            }
        });
    }

    //删除配置文件
    final void deleteConfigImage(int upfile_log_id, int index) {
        // Rows change only after the server reply parses into a bean; a null bean leaves the grid
        // as it was.
        RequestParams requestParams = new RequestParams("https://academy.example/internaltraining/confpost/info/removeFile");
        requestParams.addParameter("training_id", training_id);
        requestParams.addParameter("upfile_log_id", upfile_log_id);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonRestfulOutputBean commonRestfulOutputBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                if (commonRestfulOutputBean == null) return;
                // Placeholders are skipped while matching, and the last row with this id is
                // removed; if nothing matches, the rows stay as they are.
                int pos = -1;
                for (int i = 0; i < mList.size(); i++) {
                    if (!"add_image".equals(mList.get(i).getUrl()) && Integer.valueOf(upfile_log_id).equals(mList.get(i).getId()))
                        pos = i;
                }
                if (pos != -1)
                    ITTCenterConfigFileImageAdapter.this.remove(pos);

                // A deletion frees a slot, so a placeholder is appended whenever none is left,
                // even if the grid had been full.
                boolean hasAddImage = false;
                for (ITTCenterConfigFileOutputBean.Example_resource_info bean : mList) {
                    if (bean.getUrl().equals("add_image")) hasAddImage = true;
                }
                if (!hasAddImage) {
                    ITTCenterConfigFileOutputBean.Example_resource_info img = new ITTCenterConfigFileOutputBean.Example_resource_info();
                    img.setUrl("add_image");
                    addListBeanAtEnd(img);
                }
                YDSToastHelper.getInstance().showLongToast(commonRestfulOutputBean.getMessage());
            }
        });
    }

    public void setFromSearch() {
    }

    /**
     * Adds a placeholder only when none exists and the grid holds fewer than num rows, so a failed
     * upload never pushes the row count past num.
     */
    private void addImagePlaceholderIfMissing() {
        for (ITTCenterConfigFileOutputBean.Example_resource_info bean : mList) {
            if ("add_image".equals(bean.getUrl())) return;
        }
        if (mList.size() < num) {
            ITTCenterConfigFileOutputBean.Example_resource_info img = new ITTCenterConfigFileOutputBean.Example_resource_info();
            img.setUrl("add_image");
            addListBeanAtEnd(img);
        }
    }
}

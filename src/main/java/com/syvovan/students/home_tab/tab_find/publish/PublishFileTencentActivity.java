/*
 * Lets the user finish and publish a post made of up to nine local images or one local video, with
 * a title, content text and an optional topic. onCreate reads the selection and draft text from
 * the launching Intent, and a grid or a video preview shows them. The publish button checks the
 * text, then either uploads each image to the server, or gets a Tencent VOD signature, uploads the
 * video with TXUGCPublish and polls for its transcoded address. Both paths end in publish, which
 * posts the collected URLs to addFind. A progress dialog, whose views are kept in fields, reports
 * progress and offers check, retry and cancel actions.
 */
package com.syvovan.students.home_tab.tab_find.publish;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.FindImageDetailActivity;
import com.syvovan.students.home_tab.tab_find.FindVideoDetailActivity;
import com.syvovan.students.home_tab.tab_find.publish.videoupload.TXUGCPublish;
import com.syvovan.students.home_tab.tab_find.publish.videoupload.TXUGCPublishTypeDef;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.XutilsFileHelper;
import com.syvovan.students.https.entity.CommonOutputBean;
import com.syvovan.students.https.entity.NetUrlInputBean;
import com.syvovan.students.https.entity.TencentVodGetBean;
import com.syvovan.students.https.entity.TencentVodSignatureBean;
import com.syvovan.students.https.entity.UploadImageOutputBean;
import com.syvovan.students.utils.DialogUtil;
import com.syvovan.students.utils.DownloadUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SystemUtil;
import com.syvovan.students.utils.VersionUtils;
import com.syvovan.students.views.CircleProgress;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布帖子
 */
@ContentView(R.layout.activity_publish_file)
public class PublishFileTencentActivity extends BaseActivity {

    @ViewInject(R.id.et_publish_file_title)
    EditText mEt_publish_file_title;
    @ViewInject(R.id.et_publish_file_content)
    EditText mEt_publish_file_content;
    @ViewInject(R.id.tv_publish_file_join_topics)
    TextView mTv_publish_file_join_topics;
    @ViewInject(R.id.tv_publish_file_content_num)
    TextView mTv_publish_file_content_num;
    @ViewInject(R.id.recyclerview_image)
    RecyclerView mRecyclerview_image;
    @ViewInject(R.id.rl_publish_file_video)
    RelativeLayout mRl_publish_file_video;
    @ViewInject(R.id.iv_publish_file_video)
    ImageView mIv_publish_file_video;
    @ViewInject(R.id.iv_publish_file_video_play)
    ImageView mIv_publish_file_video_play;
    @ViewInject(R.id.vv_publish_file)
    VideoView mVv_publish_file;

    //传入数据
    private String file_type;
    /**
     * Local paths of the chosen files. For images it may end with the "add_pic" marker that draws
     * the add tile. For video only element 0 is read, for the thumbnail, playback and upload.
     */
    private List<String> file_list;
    //话题
    private String topics_id;
    /**
     * Shown on the topic label. topics_id is what gets sent; it is added to the request only when
     * non-empty.
     */
    private String topics_content;
    //标题、内容
    private String title;
    private String content;
    //上传进度
    CircleProgress cp_publish_file;
    /**
     * These progress views belong to the dialog built by uploadProgressDialog and are reassigned
     * each time it is built. Upload callbacks write to them, so each upload path builds the dialog
     * before it starts any request.
     */
    TextView tv_publish_file_percent;
    TextView tv_publish_file_state;
    TextView tv_publish_file_check;
    TextView tv_publish_file_again;
    TextView tv_publish_file_cancle;
    /**
     * Stays from 0 to 99 while uploading. Only a successful publish sets 100, and the check button
     * tests for exactly 100. showUploadFailed resets it to 0.
     */
    private int uploadProgress = 0;//上传进度
    /**
     * The new post's id returned by addFind. The check button passes it to the detail screen.
     */
    private int findId; //发布帖子id
    //适配器
    private CommonsAdapter mCommonsAdapter;
    /**
     * Matched in onActivityResult to pick up the topic chosen in JoinTopicsActivity.
     */
    private final int REQUEST_CODE_RESULT = 10;//请求码

    /**
     * Cover image URL from the VOD "get" response. publish uses it as the cover of a video post,
     * while image posts use their first uploaded URL.
     */
    private String coverURL;

    /**
     * Without extras it returns before any view is filled or the grid is set up. The bundle keys
     * read here are the same ones the add tile writes when it hands the draft to ScanFileActivity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        /*
         * 类型（image，video）、文件路径、话题、标题、内容
         */
        file_type = bundle.getString("FILE_TYPE");
        file_list = (List<String>) bundle.getSerializable("FILE_LIST");
        topics_id = bundle.getString("TOPIC_ID");
        topics_content = bundle.getString("TOPIC_CONTENT");
        title = bundle.getString("TITLE");
        content = bundle.getString("CONTENT");
        if (!TextUtils.isEmpty(topics_content))
            mTv_publish_file_join_topics.setText(topics_content);
        if (!TextUtils.isEmpty(title))
            mEt_publish_file_title.setText(title);
        if (!TextUtils.isEmpty(content))
            mEt_publish_file_content.setText(content);
        // Any type other than "image" shows the video panel, but only "video" loads a thumbnail
        // into it.
        mRecyclerview_image.setVisibility(file_type.equals("image") ? View.VISIBLE : View.GONE);
        mRl_publish_file_video.setVisibility(file_type.equals("image") ? View.GONE : View.VISIBLE);
        if (file_type.equals("video")) {
            //显示缩略图
            Uri fileUri = Uri.fromFile(new File(file_list.get(0)));
            Glide.with(this).load(fileUri).into(mIv_publish_file_video);
        } else
            //往图片列表后添加一项----添加按钮
            if (file_list.size() < 9) file_list.add("add_pic");
        initEditText();
        initRecyclerview();
    }

    /**
     * 初始化编辑框
     */
    private void initEditText() {
        //监听输入事件
        mEt_publish_file_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live count, for example "37/100". The toast fires only when the length
                // is exactly 100; this watcher does not block further input.
                mTv_publish_file_content_num.setText(s.length() + "/100");
                if (s.length() == 100) YDSToastHelper.getInstance().showLongToast("最多输入100字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRecyclerview() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerview_image.setLayoutManager(gridLayoutManager);
        mRecyclerview_image.setHasFixedSize(true);
        mRecyclerview_image.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview_image.setNestedScrollingEnabled(false);
        // The adapter is given file_list itself, so removing from file_list and calling
        // notifyDataSetChanged is how the grid changes.
        mCommonsAdapter = new CommonsAdapter<String>(this, R.layout.layout_publish_file_pic_item, file_list);
        mCommonsAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<String>() {
            @Override
            public void setItemDatas(CommonViewHolder viewHolder, final String iamge_path, final int position) {
                ImageView iv_publish_file_pic_item = (ImageView) viewHolder.getView(R.id.iv_publish_file_pic_item);//图片
                ImageView iv_publish_file_pic_item_del = (ImageView) viewHolder.getView(R.id.iv_publish_file_pic_item_del);//删除图片
                // The marker tile shows the add icon and hides its delete icon; every other path
                // is loaded from disk as a thumbnail.
                if (iamge_path.equals("add_pic")) {
                    iv_publish_file_pic_item.setImageResource(R.mipmap.add_photo);
                    iv_publish_file_pic_item_del.setVisibility(View.INVISIBLE);
                } else {
                    //显示缩略图
                    Uri fileUri = Uri.fromFile(new File(iamge_path));
                    Glide.with(PublishFileTencentActivity.this).load(fileUri).into(iv_publish_file_pic_item);
                }
                //删除文件
                iv_publish_file_pic_item_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the one captured at bind time. notifyDataSetChanged rebinds
                        // every item, so each delete listener gets the new index after a removal.
                        file_list.remove(position);
                        mCommonsAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mCommonsAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                if (file_list.get(position).equals("add_pic")) {
                    // The marker is removed first so the next screen gets only real paths. The
                    // current title and content are read from the edit boxes rather than the
                    // fields, so unsaved edits carry over. This screen then finishes.
                    file_list.remove(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FILE_LIST", (Serializable) file_list);
                    bundle.putString("TOPIC_ID", topics_id);
                    bundle.putString("TOPIC_CONTENT", topics_content);
                    bundle.putString("TITLE", mEt_publish_file_title.getText().toString());
                    bundle.putString("CONTENT", mEt_publish_file_content.getText().toString());
                    startActivity(PublishFileTencentActivity.this, ScanFileActivity.class, bundle);
                    finish();
                } else {
                    // Since the marker is always the last item, a real image's grid position is
                    // the same as its index in the preview list built by bigImageDialog.
                    bigImageDialog(position);
                }
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {
            }
        });
        mCommonsAdapter.setHasStableIds(true);
        mRecyclerview_image.setAdapter(mCommonsAdapter);
    }

    /**
     * xUtils binds this one method to the four clickable views listed here and switches on the
     * view id.
     */
    @Event(value = {R.id.iv_publish_file_video_play, R.id.tv_publish_file_join_topics, R.id.tv_publish_file_publish, R.id.tv_publish_file_back},
            type = View.OnClickListener.class)
    private void clickButton(View v) {
        Intent i;
        Bundle b;
        switch (v.getId()) {
            case R.id.iv_publish_file_video_play://播放视频
                playFindVideo(file_list.get(0));
                break;
            case R.id.tv_publish_file_back://返回
                finish();
                break;
            case R.id.tv_publish_file_join_topics://参与话题
                i = new Intent(this, JoinTopicsActivity.class);
                b = new Bundle();
                i.putExtras(b);
                // The empty bundle is attached only so the Intent carries extras; the chosen topic
                // comes back through onActivityResult.
                startActivityForResult(i, REQUEST_CODE_RESULT);
                break;
            case R.id.tv_publish_file_publish://发表、发布
                // Title and content are saved to fields here because publish reads the fields, not
                // the edit boxes. Either one empty stops with a toast before any upload starts.
                title = mEt_publish_file_title.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    YDSToastHelper.getInstance().showLongToast("请输入标题");
                    return;
                }
                content = mEt_publish_file_content.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    YDSToastHelper.getInstance().showLongToast("请输入内容");
                    return;
                }
                // Removing the marker now means the emptiness check and the count that uploadPic
                // compares against cover only real files. For example, 2 images plus the marker
                // become a list of 2.
                if (file_list.contains("add_pic")) //删除添加按钮
                    file_list.remove(file_list.indexOf("add_pic"));
                if (!file_list.isEmpty()) {
                    if (file_type.equals("video")) {//上传视频
                        requestVodSignature();
                    } else {//上传图片
                        uploadPic();
                    }
                } else
                    YDSToastHelper.getInstance().showLongToast("请添加图片或视频");
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadPic() {
        YDSSoftKeyBoardHelper.hideKeyboard(mEt_publish_file_content);
        // Builds the progress dialog before any request so the callbacks find its views ready.
        uploadProgressDialog();
        final List<String> mList = new ArrayList<>();
        // Sends one upload request per image, each with a one-item list. mList collects the
        // returned URLs in the order the requests complete.
        for (final String file_path : file_list) {
            if (file_path.equals("add_pic")) continue;
            List<String> mImage_list = new ArrayList<>();
            mImage_list.add(file_path);
            // A response only counts if its code is 200. A failed response or a request error
            // shows the failure state, and its URL is never added.
            XutilsFileHelper.getInstance().uploadFile("/Admin/Overt/upload_pic.html", mImage_list, null, new XutilsFileHelper.CommonFileCallBack<String>() {

                @Override
                public void requestSuccess(String json) {
                    UploadImageOutputBean uploadImageOutputBean = new Gson().fromJson(json, UploadImageOutputBean.class);
                    if (uploadImageOutputBean.getCode() == 200)
                        mList.add(uploadImageOutputBean.getUrl());
                    else
                        showUploadFailed();
                }

                @Override
                public void requestError(String msg) {
                    showUploadFailed();
                }

                @Override
                public void requestFinished() {
                    // Adds 10 points per finished request, success or failure. For three images
                    // the bar reaches 30 before publish sets it to 100.
                    uploadProgress += 10;
                    cp_publish_file.setProgress(uploadProgress);
                    tv_publish_file_percent.setText(uploadProgress + "");
                    // Publishes once the number of returned URLs equals the number of files. With
                    // 3 images, the third success makes mList hold 3 entries and triggers publish.
                    if (mList.size() == file_list.size()) //当所有图片上传完成
                        publish(mList);
                }
            });
        }


    }

    /**
     * 获取腾讯云视频上传签名参数
     */
    private void requestVodSignature() {
        YDSSoftKeyBoardHelper.hideKeyboard(mEt_publish_file_content);
        uploadProgressDialog();
        // GET request with the stored token and the app version, brand and OS version headers. The
        // "source" parameter is sent as "find".
        RequestParams params = new RequestParams("https://api.example/app/tencentVod/signature");
        params.addHeader("X-Auth-Token", PreferencesUtils.getString("TOKEN", ""));
        params.addHeader("currentVersion", VersionUtils.getVersionName());
        params.addHeader("brand", "android");
        params.addHeader("systemVersion", SystemUtil.getSystemVersion());
        params.addParameter("source", "find");
        Log.i("Simon", "params = " + params.toString());
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("Simon", "111onSuccess = " + result);
                TencentVodSignatureBean bean = new Gson().fromJson(result, TencentVodSignatureBean.class);
                // A null parse result returns without changing the dialog. A code other than 200
                // shows the failure state.
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    TXUGCPublish txugcPublish = new TXUGCPublish(PublishFileTencentActivity.this, "independence_android"); // 初始化视频上传对象
                    txugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() { // 设置视频上传回调
                        @Override
                        public void onPublishProgress(long uploadBytes, long totalBytes) {
                            // 上传进度回调，uploadBytes为已上传字节数，totalBytes为视频总字节数
                            uploadProgress = (int) (uploadBytes * 100 / totalBytes);
                            // The percentage is truncated integer math, for example 5,000,000 of
                            // 20,000,000 bytes gives 25. It is capped at 99 so that 100 marks only
                            // a finished publish, not just a finished upload.
                            if (uploadProgress > 99)
                                uploadProgress = 99;
                            // The dialog views are updated inside runOnUiThread rather than
                            // directly in this upload callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i("Simon", "uploadProgress = " + uploadProgress);
                                    cp_publish_file.setProgress(uploadProgress);
                                    tv_publish_file_percent.setText(uploadProgress + "");
                                }
                            });
                        }

                        @Override
                        public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
                            // 上传完成回调
                            String video_id = txPublishResult.videoId;
                            // Only retCode 0 moves on to fetching the transcoded address. Any
                            // other code shows the failure state.
                            if (txPublishResult.retCode == 0) {
                                loadVideoAddressNum = 0;
                                loadVideoAddressInBackground(video_id);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showUploadFailed();
                                    }
                                });
                            }
                        }
                    });
                    // The server-issued signature authorizes the upload of the first selected
                    // path.
                    TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                    param.signature = bean.getData().getSignature();
                    param.videoPath = file_list.get(0);
                    txugcPublish.publishVideo(param);     // 上传视频
                } else {
                    showUploadFailed();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showUploadFailed();
                YDSToastHelper.getInstance().showLongToast(ex.getMessage());
                Log.i("Simon", "222onError = " + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // 请求取消回调
            }

            @Override
            public void onFinished() {
                // 请求完成回调
            }
        });


    }

    /**
     * Counts attempts to fetch the video address across recursive retries. It is reset when a
     * video upload completes.
     */
    private int loadVideoAddressNum = 0;

    /**
     * Sends the polling work to xUtils' task executor, so the five-second wait inside
     * loadVideoAddress does not hold the caller's thread. Each retry comes back through here.
     */
    private void loadVideoAddressInBackground(final String video_id) {
        x.task().run(new Runnable() {
            @Override
            public void run() {
                loadVideoAddress(video_id);
            }
        });
    }

    /**
     * Puts the dialog into its failed state: red "上传失败" text, the check button hidden, and retry
     * and cancel shown. It resets uploadProgress so the check button stays inactive.
     */
    private void showUploadFailed() {
        uploadProgress = 0;
        tv_publish_file_state.setText("上传失败");
        tv_publish_file_state.setTextColor(getResources().getColor(R.color.red_E9303C));
        tv_publish_file_check.setVisibility(View.GONE);
        tv_publish_file_again.setVisibility(View.VISIBLE);
        tv_publish_file_cancle.setVisibility(View.VISIBLE);
    }

    /**
     * 获取视频转码地址，失败时等待后重试
     */
    private void loadVideoAddress(final String video_id) {
        try {
            // This blocks the calling thread, so callers run it on a background thread.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Asks the server for the uploaded video's transcoded URL and cover, using the videoId
        // that TXUGCPublish returned.
        RequestParams params = new RequestParams("https://api.example/app/tencentVod/get");
        params.addHeader("X-Auth-Token", PreferencesUtils.getString("TOKEN", ""));
        params.addHeader("currentVersion", VersionUtils.getVersionName());
        params.addHeader("brand", "android");
        params.addHeader("systemVersion", SystemUtil.getSystemVersion());
        params.addParameter("video_id", video_id);
        Log.i("Simon", "videoId = " + video_id);
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("Simon", "333onSuccess = " + result);
                TencentVodGetBean bean = new Gson().fromJson(result, TencentVodGetBean.class);
                if (bean == null) return;
                // Code 200 means the address is ready. The cover is stored for publish, and the
                // one transcoded URL becomes the path list.
                if (bean.getCode() == 200) {
                    List<String> mList = new ArrayList<>();
                    coverURL = bean.getData().getCover_url();
                    mList.add(bean.getData().getMedia_trans_url());
                    publish(mList);
                } else {
                    // A non-200 reply, meaning the address is not ready yet, counts as one
                    // attempt. After the tenth attempt it gives up, so counting the 5 s wait
                    // before each one, polling lasts about 50 seconds or more before failing.
                    loadVideoAddressNum++;
                    if (loadVideoAddressNum >= 10) {
                        showUploadFailed();
                    } else {
                        loadVideoAddressInBackground(video_id);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors retry as well, sharing the same attempt limit.
                loadVideoAddressNum++;
                if (loadVideoAddressNum >= 10)
                    showUploadFailed();
                else
                    loadVideoAddressInBackground(video_id);
                Log.i("Simon", "444 onError = " + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // 请求取消回调
            }

            @Override
            public void onFinished() {
                // 请求完成回调
            }
        });
    }

    /**
     * 发布
     *
     * @param path_list 路径
     */
    private void publish(List<String> path_list) {
        // Builds the "path" value as a JSON array of URL strings, one entry per uploaded file.
        StringBuffer path_buffer = new StringBuffer();
        for (int i = 0; i < path_list.size(); i++) {
            NetUrlInputBean netUrlInputBean = new NetUrlInputBean();
            netUrlInputBean.setPath(path_list.get(i));
            String path_str = new Gson().toJson(netUrlInputBean);
            // Cuts the first 8 characters and the last one from the serialized bean. When Gson
            // writes only the path field, {"path":"a.jpg"} becomes "a.jpg", which is then followed
            // by a comma.
            path_buffer.append(path_str.substring(8, path_str.length() - 1) + ",");
        }
        String path_data = path_buffer.toString();
        // Drops the trailing comma and wraps the entries in brackets. Two URLs give
        // ["a.jpg","b.jpg"]. An empty list would make substring fail, but both callers pass at
        // least one URL.
        path_data = "[" + path_data.substring(0, path_data.length() - 1) + "]";
        RequestParams params = new RequestParams("https://api.example/app/FindController/addFind");
        params.addParameter("title", title);
        params.addParameter("content", content);
        params.addParameter("path", path_data);
        if (!TextUtils.isEmpty(topics_id))
            params.addParameter("topic", topics_id);
        params.addParameter("find_type", file_type);
        // A video post uses the cover returned by the VOD lookup, and an image post uses its first
        // uploaded URL as the cover.
        if (file_type.equals("video"))
            params.addParameter("cover", coverURL);
        else
            params.addParameter("cover", path_list.get(0));
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                CommonOutputBean commonOutputBean = HttpManager.initJavaBean(json, CommonOutputBean.class);
                // Success records the post id and sets progress to 100, which enables the check
                // button. It then swaps the dialog to the green success state.
                if (commonOutputBean.getCode() == 200) {
                    findId = commonOutputBean.getId();
                    uploadProgress = 100;
                    cp_publish_file.setProgress(uploadProgress);
                    tv_publish_file_percent.setText(uploadProgress + "");
                    tv_publish_file_check.setBackgroundResource(R.drawable.common_red_light_radius20);
                    tv_publish_file_state.setText("上传成功");
                    tv_publish_file_state.setTextColor(getResources().getColor(R.color.green_8EB827));
                    tv_publish_file_check.setVisibility(View.VISIBLE);
                    tv_publish_file_again.setVisibility(View.GONE);
                    tv_publish_file_cancle.setVisibility(View.GONE);
                    // Broadcasts "add_find_item" so listeners can refresh the find list.
                    BroadCast.getInstance().sendEmptyMsg("add_find_item");//刷新发现界面数据
                } else {
                    showUploadFailed();
                }
            }

            @Override
            public void onFail(String message) {
                YDSToastHelper.getInstance().showLongToast(message);
                showUploadFailed();
            }
        });
    }


    /**
     * 显示上传进度
     */
    private void uploadProgressDialog() {
        // Inflates a fresh dialog layout on every call, including retries, and stores its views in
        // the fields that the upload callbacks update.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_publish_file_state, null);
        TextView tv_common_title = (TextView) v.findViewById(R.id.tv_common_title);
        tv_common_title.setText("上传");
        v.findViewById(R.id.iv_common_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().exitDialog();
            }
        });
        cp_publish_file = (CircleProgress) v.findViewById(R.id.cp_publish_file);
        tv_publish_file_percent = (TextView) v.findViewById(R.id.tv_publish_file_percent);
        tv_publish_file_state = (TextView) v.findViewById(R.id.tv_publish_file_state);
        tv_publish_file_check = (TextView) v.findViewById(R.id.tv_publish_file_check);
        tv_publish_file_again = (TextView) v.findViewById(R.id.tv_publish_file_again);
        tv_publish_file_cancle = (TextView) v.findViewById(R.id.tv_publish_file_cancle);
        tv_publish_file_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Acts only after a successful publish. Image posts open FindImageDetailActivity
                // with the keys task_id and type, and video posts open FindVideoDetailActivity
                // with upper-case keys. Both close the dialog and this screen.
                if (uploadProgress == 100) {
                    if (file_type.equals("image")) {
                        bundle.putInt("task_id", findId);
                        bundle.putString("type", "user");
                        startActivity(PublishFileTencentActivity.this, FindImageDetailActivity.class, bundle);
                    } else {
                        bundle.putString("TYPE", "user");
                        bundle.putInt("FIND_ID", findId);
                        bundle.putInt("IS_HD", 0);
                        bundle.putString("FIRST_COVER_IMG", "");
                        startActivity(PublishFileTencentActivity.this, FindVideoDetailActivity.class, bundle);
                    }
                    DialogUtil.getInstance().exitDialog();
                    finish();
                }
            }
        });
        // Retry starts the whole path again: the image path re-uploads every file, and the video
        // path fetches a new signature and uploads again.
        tv_publish_file_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying goes through the upload path that matches the post type.
                if (file_type.equals("video"))
                    requestVodSignature();
                else
                    uploadPic();
            }
        });
        tv_publish_file_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.getInstance().exitDialog();
            }
        });
        // Shows the view centered with both size factors at 1.0. The close icon and the cancel
        // button both dismiss it through DialogUtil.exitDialog.
        DialogUtil.getInstance().createDialog(this, v, Gravity.CENTER, 1.0, 1.0);
    }

    /**
     * Path of the image on the current preview page; the download icon reads it. It is set when
     * the preview opens and updated on each page change.
     */
    private String downloadImagePath = "";

    /**
     * 点击图片全屏预览
     */
    private void bigImageDialog(final int position) {
        // Builds the pager list from real paths only, leaving out the "add_pic" marker. With 3
        // images and the marker, it holds 3 files.
        final List<File> mSelectFileList = new ArrayList<>();
        for (String path : file_list) {
            if (!path.equals("add_pic")) {//非添加图片按钮
                File file = new File(path);
                mSelectFileList.add(file);
            }
        }
        // position comes from the grid; the marker sits last, so every real image's position is
        // valid in this list.
        downloadImagePath = mSelectFileList.get(position).getPath();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_big_image, null);
        //放大图片
        ViewPager vp_preview_iamge = (ViewPager) view.findViewById(R.id.vp_preview_iamge);
        final TextView mTv_preview_position = (TextView) view.findViewById(R.id.tv_preview_position);// 图片位置
        view.findViewById(R.id.iv_preview_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the current page's local path to DownloadUtils with the type "image" and
                // both numeric arguments set to 1.
                DownloadUtils.downloadFile("", downloadImagePath, "image", 1, 1);
            }
        });
        //分页
        PreviewPagerAdapter previewPagerAdapter = new PreviewPagerAdapter(this, mSelectFileList, new CommonCallBack<Boolean>() {
            @Override
            public void receiveMsg(Boolean aBoolean) {
                if (aBoolean)
                    DialogUtil.getInstance().exitDialog();
            }
        });
        vp_preview_iamge.setAdapter(previewPagerAdapter);
        // Positions are shown 1-based, so index 0 of 3 shows "1/3".
        mTv_preview_position.setText(position + 1 + "/" + mSelectFileList.size());
        //设置当前页
        vp_preview_iamge.setCurrentItem(position, false);
        //图片切换更改位置
        vp_preview_iamge.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the download path and the counter in step with the page the user swiped
                // to.
                downloadImagePath = mSelectFileList.get(position).getPath();
                mTv_preview_position.setText(position + 1 + "/" + mSelectFileList.size());
            }
        });
        DialogUtil.getInstance().createDialog(this, view, Gravity.CENTER, 1.0, 1.0);
    }

    /**
     * 播放帖子视频
     */
    private void playFindVideo(String video_url) {
        // Plays the chosen local file inside the screen's own VideoView, with a MediaController
        // for play, pause and seek.
        MediaController mediaController = new MediaController(this);
        VideoView vv_video_player = mVv_publish_file;
        //播放时 消除预览图
        vv_video_player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // The thumbnail and play icon stay until the first frame renders, so the preview
                // does not flash blank while the player prepares.
                if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVv_publish_file.setBackgroundColor(Color.TRANSPARENT);
                    mIv_publish_file_video.setVisibility(View.GONE);
                    mIv_publish_file_video_play.setVisibility(View.GONE);
                }
                return true;
            }
        });
        vv_video_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                //播放前准备
            }
        });
        // When playback ends the thumbnail and play icon come back, and the play icon can start
        // playback again.
        vv_video_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //播放结束
                mIv_publish_file_video.setVisibility(View.VISIBLE);
                mIv_publish_file_video_play.setVisibility(View.VISIBLE);
            }
        });
        // Returning false tells the platform the error was not handled here, so VideoView applies
        // its own default error handling.
        vv_video_player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                //播放出错
                return false;
            }
        });
        vv_video_player.setVideoPath(video_url);
        vv_video_player.setMediaController(mediaController);
        vv_video_player.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the topic only for this request code and only when data is present; a press of
        // back with no data keeps the current topic.
        if (requestCode == REQUEST_CODE_RESULT) {
            if (data == null) return;
            // JoinTopicsActivity sends the keys TOPICS_ID and TOPICS_NAME, which differ from the
            // TOPIC_ID and TOPIC_CONTENT keys read in onCreate.
            topics_id = data.getStringExtra("TOPICS_ID");
            topics_content = data.getStringExtra("TOPICS_NAME");
            mTv_publish_file_join_topics.setText(topics_content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key is consumed and does nothing. Leaving goes through the
            // on-screen back button, which calls finish.
            case KeyEvent.KEYCODE_BACK:// 拦截返回按钮
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Returning true marks the back key as handled, so the default handling that would close
        // the screen does not run.
        return true;
    }

}

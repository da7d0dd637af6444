/*
 * Lets the user attach one video and a text description as an answer to a question, then publishes
 * it as a new answer or as an edit of an existing one. The host CommunityAnswerPublishActivity
 * supplies the chosen video path on every resume, and this fragment shows it in the player. The
 * public loadVideoAuth starts publishing. A web address is published directly. A local file first
 * gets an upload signature, is uploaded with TXUGCPublish, and the transcoded address is polled
 * through loadVideoAddress before publishVideoAnswer posts the answer. The loading dialog opened
 * in loadVideoAuth is meant to close only after the upload fails or the publish request succeeds.
 */
package com.syvovan.students.home_tab.tab_find;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.syvovan.students.R;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_find.publish.videoupload.TXUGCPublish;
import com.syvovan.students.home_tab.tab_find.publish.videoupload.TXUGCPublishTypeDef;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.TencentVodGetBean;
import com.syvovan.students.https.entity.TencentVodSignatureBean;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.SystemUtil;
import com.syvovan.students.utils.VersionUtils;
import com.syvovan.students.views.videoplayer.BasisVideoController;
import com.syvovan.students.views.videoplayer.CustomTitleView;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * desc   : 问答发布-视频（暂时只支持一段视频）
 */
@ContentView(R.layout.fragment_community_answer_questions_video)
public class CommunityAnswerPublishVideoFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    /**
     * Id of the question being answered, sent as ask_id when publishing.
     */
    private int askId;
    /**
     * Zero means a new answer. A non-zero id together with answerType 1 switches both the initial
     * text and the publish address to edit mode.
     */
    private int answerId = 0;
    /**
     * Stays -1 when no arguments are set. The value 1 marks an existing video answer being edited.
     */
    private int answerType = -1;
    private String title;
    private String content;

    @ViewInject(R.id.vvCommunityAnswerVideo)
    VideoPlayer vvCommunityAnswerVideo;
    @ViewInject(R.id.tvCommunityAnswerVideoTitle)
    TextView tvCommunityAnswerVideoTitle;
    @ViewInject(R.id.ivCommunityAnswerVideoAdd)
    ImageView ivCommunityAnswerVideoAdd;
    @ViewInject(R.id.ivCommunityAnswerVideoDel)
    ImageView ivCommunityAnswerVideoDel;
    @ViewInject(R.id.etCommunityAnswerVideoDescribe)
    EditText etCommunityAnswerVideoDescribe;

    /*视频播放顶部标题栏*/
    CustomTitleView titleView;

    /**
     * Empty means no video is chosen, and loadVideoAuth refuses to publish. A value starting with
     * "http" is published as is, and any other value is treated as a local file to upload.
     */
    private String videoPath = "";

    /**
     * Sent as cover_url. It is filled either from the second part of a combined path in onResume
     * or from the transcoding result.
     */
    private String videoCoverUrl = "";

    /**
     * Wrapped into the JSON array sent as other_json. It is filled from the path in onResume or
     * replaced by the transcoded address.
     */
    private String videoPlayUrl = "";

    /**
     * Factory that packs the five values into arguments, so they survive fragment re-creation and
     * are read back in onCreate.
     */
    public static CommunityAnswerPublishVideoFragment newInstance(int askId, int answerId, int answerType, String title, String content) {
        CommunityAnswerPublishVideoFragment fragment = new CommunityAnswerPublishVideoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, askId);
        args.putInt(ARG_PARAM2, answerId);
        // Key param4 holds answerType and param3 holds title. The mapping is not in numeric order,
        // but onCreate reads it back with the same keys.
        args.putInt(ARG_PARAM4, answerType);
        args.putString(ARG_PARAM3, title);
        args.putString(ARG_PARAM5, content);
        fragment.setArguments(args);
        return fragment;
    }

    public CommunityAnswerPublishVideoFragment() {
        // required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep answerId 0 and answerType -1, so the fragment behaves
        // as a new answer.
        if (getArguments() != null) {
            askId = getArguments().getInt(ARG_PARAM1);
            answerId = getArguments().getInt(ARG_PARAM2);
            answerType = getArguments().getInt(ARG_PARAM4);
            title = getArguments().getString(ARG_PARAM3);
            content = getArguments().getString(ARG_PARAM5);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same fragment when its view is rebuilt. EventBus
        // throws if an already registered subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        /*添加对文字输入框的监听 并进行对应的处理*/
        etCommunityAnswerVideoDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The host tints its publish text only while the description is non-empty, which
                // matches the check loadVideoAuth makes before publishing. The cast requires the
                // host to be CommunityAnswerPublishActivity.
                if (TextUtils.isEmpty(s.toString())) {
                    //0 不显示颜色 1 textview 显示颜色
                    ((CommunityAnswerPublishActivity) getActivity()).setPublishTxtColor(0);
                } else {
                    ((CommunityAnswerPublishActivity) getActivity()).setPublishTxtColor(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Edit mode restores both the title and the previous answer text. A new answer (-1) only
        // shows the title. Any other combination leaves both views untouched.
        if (answerId != 0 && answerType == 1) {
            /*编辑时 视频问答初始*/
            tvCommunityAnswerVideoTitle.setText(title);
            etCommunityAnswerVideoDescribe.setText(content);
        } else if (answerType == -1) {
            tvCommunityAnswerVideoTitle.setText(title);
        }
    }

    /**
     * 以粘性事件来处理 EventBus
     *
     * @param messageEvent 参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageRecieved(MessageEvent messageEvent) {
        // Because the subscription is sticky, the most recent MessageEvent posted before register
        // is also delivered, on the main thread.
        Bundle bundle = messageEvent.getBundle();
        switch (messageEvent.getMessageFlag()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a 500 ms delay, each resume re-reads the path from the activity, so a path the
        // activity stored while the fragment was paused is shown when it comes back.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                videoPath = ((CommunityAnswerPublishActivity) getActivity()).queryVideoPath();
                if (!TextUtils.isEmpty(videoPath)) {
                    /*默认加载第一段视频*/
                    if (videoPath.contains("@!_!@")) {
                        String[] strings = videoPath.split("@!_!@");
                        if (strings.length > 0) {
                            videoPlayUrl = strings[0];
                            // Assumes the path holds a play URL and a cover URL joined by "@!_!@".
                            // A value such as "url@!_!@" splits to one element and leaves the cover empty.
                            videoCoverUrl = strings.length > 1 ? strings[1] : "";
                            initVideoView(videoPlayUrl, "");
                        }
                    } else {
                        // A path without a cover is itself the play address; the upload of a
                        // local file sets its own address later.
                        videoPlayUrl = videoPath;
                        initVideoView(videoPath, "");
                    }
                    // With a video present only the delete icon shows, which enforces the
                    // single-video limit. With no video only the add icon shows.
                    ivCommunityAnswerVideoAdd.setVisibility(View.GONE);
                    ivCommunityAnswerVideoDel.setVisibility(View.VISIBLE);
                } else {
                    ivCommunityAnswerVideoAdd.setVisibility(View.VISIBLE);
                    ivCommunityAnswerVideoDel.setVisibility(View.GONE);
                }
            }
        }, 500);
    }

    /**
     * xUtils binds both icons to this method through the annotation.
     */
    @Event(value = {R.id.ivCommunityAnswerVideoAdd, R.id.ivCommunityAnswerVideoDel})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.ivCommunityAnswerVideoAdd:
                ((CommunityAnswerPublishActivity) getActivity()).scanVideos();
                break;
            case R.id.ivCommunityAnswerVideoDel:
                // Clearing the path is what makes loadVideoAuth stop with "请上传视频" until another
                // video is chosen. The player is reset with an empty address.
                videoPath = "";
                initVideoView("", "");
                ivCommunityAnswerVideoAdd.setVisibility(View.VISIBLE);
                ivCommunityAnswerVideoDel.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 初始化播放器
     *
     * @param videoUrl 视频地址
     * @param imageUrl 封面地址
     */
    private void initVideoView(String videoUrl, String imageUrl) {
        //开始准备播放前，必须先释放播放器
        if (vvCommunityAnswerVideo.isPlaying()) {
            vvCommunityAnswerVideo.pause();
        }
        vvCommunityAnswerVideo.release();
        // Each call builds a fresh controller, so titleView always refers to the newest one.
        // onConfigurationChanged depends on it being set by at least one earlier call.
        BasisVideoController controller = new BasisVideoController(getActivity());
        controller.setEnableOrientation(false);
        vvCommunityAnswerVideo.setController(controller);
        titleView = controller.getTitleView();
        titleView.setBackVisible(false);
        titleView.setOnvideoBackListener(new CustomTitleView.OnvideoBackListener() {
            @Override
            public void onBackClick() {

            }
        });
        vvCommunityAnswerVideo.setUrl(videoUrl); //设置视频地址
        // Playback starts 200 ms after the address is set rather than immediately.
        vvCommunityAnswerVideo.postDelayed(new Runnable() {
            @Override
            public void run() {
                vvCommunityAnswerVideo.start();
            }
        }, 200);
        // Every call in this class passes an empty cover, so as the code stands no thumbnail is
        // loaded through Glide.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this)
                    .load(imageUrl)
                    .into(controller.getThumb());
        }
        vvCommunityAnswerVideo.setOnStateChangeListener(new OnVideoStateListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
            }

            @Override
            public void onPlayStateChanged(int playState) {
            }
        });
    }

    /**
     * 加载鉴权信息
     */
    public void loadVideoAuth() {
        YDSSoftKeyBoardHelper.hideKeyboard(etCommunityAnswerVideoDescribe);
        // Both checks return before showLoading, so a rejected attempt never opens the loading
        // dialog.
        if (TextUtils.isEmpty(videoPath)) {
            YDSToastHelper.getInstance().showLongToast("请上传视频");
            return;
        }
        if (TextUtils.isEmpty(etCommunityAnswerVideoDescribe.getText().toString())) {
            YDSToastHelper.getInstance().showLongToast("请输入回答内容");
            return;
        }
        showLoading();
        // A local path such as "/storage/emulated/0/DCIM/a.mp4" takes the upload branch. A path
        // starting with "http" or "https" skips the upload and reuses the videoPlayUrl and
        // videoCoverUrl set in onResume.
        if (videoPath.startsWith("http")) {
            /*在网上 已经完成腾讯的转码工作*/
            publishVideoAnswer();
        } else {
            String fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
            String newFileName = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());
            // Asks the server for an upload signature, with the auth token and device headers. The
            // parameter source=find marks the request for this feature.
            RequestParams requestParams = new RequestParams("https://academy.example/app/tencentVod/signature");
            requestParams.addHeader("X-Auth-Token", PreferencesUtils.getString("TOKEN", ""));
            requestParams.addHeader("currentVersion", VersionUtils.getVersionName());
            requestParams.addHeader("brand", "android");
            requestParams.addHeader("systemVersion", SystemUtil.getSystemVersion());
            requestParams.addParameter("source", "find");
            x.http().request(HttpMethod.GET, requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    final TencentVodSignatureBean signatureBean = gson.fromJson(result, TencentVodSignatureBean.class);
                    if (signatureBean == null) return;
                    // Only code 200 leads to an upload. Any other code shows the failure message
                    // and closes the loading dialog.
                    if (signatureBean.getCode() == 200) {
                        // The listener is set before publishVideo so the completion callback is in
                        // place when the upload finishes.
                        final TXUGCPublish publish = new TXUGCPublish(getActivity(), "independence_android");
                        publish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                            @Override
                            public void onPublishProgress(long uploadBytes, long totalBytes) {
                                /*暂时无任何处理操作*/
                            }

                            @Override
                            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                                /*上传完成后，根据 videoId 查询转码后的地址*/
                                String videoId = result.videoId;
                                // Only retCode 0 moves on to fetching the transcoded address. On
                                // any other code a message is shown and the loading dialog is
                                // dismissed.
                                if (result.retCode == 0) {
                                    loadVideoAddress(videoId);
                                } else {
                                    YDSToastHelper.getInstance().showLongToast("上传失败");
                                    dismissLoading();
                                }
                            }
                        }); //监听上传状态
                        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                        // The server signature authorises the upload of the local file at
                        // videoPath.
                        param.signature = signatureBean.getData().getSignature();
                        param.videoPath = videoPath;
                        publish.publishVideo(param);
                    } else {
                        YDSToastHelper.getInstance().showLongToast("上传失败");
                        dismissLoading();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    YDSToastHelper.getInstance().showLongToast("上传失败");
                    dismissLoading();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


    /**
     * 加载 视频已经转码后的地址
     */
    private void loadVideoAddress(String videoId) {
        // Each attempt waits 5 seconds before querying, which gives the freshly uploaded video
        // time to be transcoded.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestParams requestParams = new RequestParams("https://academy.example/app/tencentVod/get");
                requestParams.addHeader("X-Auth-Token", PreferencesUtils.getString("TOKEN", ""));
                requestParams.addHeader("currentVersion", VersionUtils.getVersionName());
                requestParams.addHeader("brand", "android");
                requestParams.addHeader("systemVersion", SystemUtil.getSystemVersion());
                requestParams.addParameter("video_id", videoId);
                x.http().request(HttpMethod.GET, requestParams, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        TencentVodGetBean tencentVodGetBean = HttpManager.initJavaBean(result, TencentVodGetBean.class);
                        // Any code other than 200, and any network error, schedules another
                        // attempt 5 seconds later with the same videoId. This repeats until code
                        // 200 arrives, with the loading dialog still showing.
                        if (tencentVodGetBean.getCode() == 200) {
                            ArrayList<String> videoArr = new ArrayList<>();
                            // The transcoded cover and play address replace whatever onResume set,
                            // so the answer links to the processed video rather than the local
                            // file.
                            videoCoverUrl = tencentVodGetBean.getData().getCover_url();
                            videoPlayUrl = tencentVodGetBean.getData().getMedia_trans_url();
                            publishVideoAnswer();
                        } else {
                            /*递归加载*/
                            loadVideoAddress(videoId);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        /*递归加载*/
                        loadVideoAddress(videoId);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }, 5000);
    }

    /**
     * 视频问答 发布
     */
    private void publishVideoAnswer() {
        /*拼接 视频新闻链接地址*/
        String videoUrl = "[";
        videoUrl += "\"";
        videoUrl += videoPlayUrl;
        videoUrl += "\"";
        videoUrl += "]";

        RequestParams requestParams;
        // Uses the same edit condition as onViewCreated: editing posts to the answer's own
        // address, otherwise a new answer is added.
        if (answerId != 0 && answerType == 1) {
            /*修改*/
            requestParams = new RequestParams("https://academy.example/ask/app/answer/" + answerId);
        } else {
            requestParams = new RequestParams("https://academy.example/ask/app/answer/add");
        }
        requestParams.addParameter("ask_id", askId);
        requestParams.addParameter("content", etCommunityAnswerVideoDescribe.getText().toString());
        requestParams.addParameter("other_json", videoUrl);
        // Type 2 is sent for every answer published from this fragment.
        requestParams.addParameter("type", 2);
        requestParams.addParameter("cover_url", videoCoverUrl);
        HttpManager.request("xutils_restful").httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommonRestfulOutputBean commonRestfulOutputBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                // The server's message is shown as is. Closing the dialog here keeps it visible
                // through the whole upload, poll and publish chain.
                YDSToastHelper.getInstance().showLongToast(commonRestfulOutputBean.getMessage());
                //图片/视频上传完毕才真正应该隐藏掉上传loading框
                dismissLoading();
                //发送刷新列表的消息
                EventBus.getDefault().post(new MessageEvent("action_community_answer_question"));
                //上传成功之后，关闭本Activity
                ((CommunityAnswerPublishActivity) getActivity()).finishAnswerActivity();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the fragment leaves the foreground, so the video does not keep
        // playing in the background.
        if (vvCommunityAnswerVideo != null) {
            vvCommunityAnswerVideo.pause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The back button in the player title shows only in landscape. titleView must already
        // exist from initVideoView at this point.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //由竖屏变为横屏
            titleView.setBackVisible(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //由横屏变为竖屏
            titleView.setBackVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*注销注册的EventBus*/
        if (EventBus.getDefault().isRegistered(this)) {
            // Matches the registration in onViewCreated so the fragment stops receiving events
            // once destroyed.
            EventBus.getDefault().unregister(this);
        }
        // Releases the player's resources together with the fragment.
        if (vvCommunityAnswerVideo != null) {
            vvCommunityAnswerVideo.release();
        }
    }
}

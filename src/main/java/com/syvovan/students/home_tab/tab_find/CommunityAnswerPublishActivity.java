/*
 * Hosts a two-page pager for writing an answer to a question: page 0 for an image-and-text answer
 * and page 1 for a video answer. onCreate reads the question id, answer id, type and title from
 * the extras. When an existing answer is being edited, its detail is fetched first and fills the
 * description, the image lists and the video path, and only then is the pager built. The activity
 * owns the image lists and the video path, which the page fragments read and change through public
 * methods. Picker and scanner results come back through onActivityResult, and the publish button
 * hands off to the fragment of the page that vpIndex records.
 */
package com.syvovan.students.home_tab.tab_find;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.publish.ScanVideosActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.IHttpsMethodListener;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommunityAnswerDetailOutputBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_community_answer_questions)
public class CommunityAnswerPublishActivity extends BaseActivity {
    @ViewInject(R.id.etCommunityAnswerImageDescribe)
    EditText etCommunityAnswerImageDescribe;
    @ViewInject(R.id.vpCommunityAnswerQuestion)
    ViewPager vpCommunityAnswerQuestion;
    @ViewInject(R.id.tabCommunityAnswerQuestion)
    TabLayout tabCommunityAnswerQuestion;
    @ViewInject(R.id.tvCommunityAnswerQuestionPublish)
    TextView tvCommunityAnswerQuestionPublish;

    /**
     * The order of these titles makes position 0 the image page and position 1 the video page, and
     * vpIndex, answerType and the adapter all rely on that.
     */
    private String[] tabs = {"图文回答", "视频回答"};
    private int vpIndex = 0;

    //图片回答
    private CommunityAnswerPublishImageFragment imageFragment;

    //视频回答
    private CommunityAnswerPublishVideoFragment videoFragment;

    private int askId = 0;//问题ID
    private int answerId = 0;//回答ID,二次编辑时必传
    private int answerType = -1;//是图片、或者视频
    private String title;//问题内容
    private String content;//回答描述

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // With no extras, the pager never gets an adapter and both fragment fields stay null.
        if (bundle == null) return;
        askId = bundle.getInt("ASK_ID");
        answerId = bundle.getInt("ANSWER_ID", 0);
        answerType = bundle.getInt("ANSWER_TYPE", -1);
        title = bundle.getString("TITLE");
        // A nonzero answer id means editing an existing answer, so the tabs wait until its detail
        // request ends, having filled content and the media lists when it loaded.
        if (answerId != 0) {
            initAnswerDetail();
        } else {
            initTabAndVp();
        }
    }

    @Event(value = {R.id.tvCommunityAnswerQuestionCancel, R.id.tvCommunityAnswerQuestionPublish})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.tvCommunityAnswerQuestionCancel:
                finish();
                break;
            case R.id.tvCommunityAnswerQuestionPublish:
                if (vpIndex == 0) { //上传图片
                    imageFragment.uploadImage();
                } else if (vpIndex == 1) { //上传视频
                    videoFragment.loadVideoAuth();
                }
                break;
        }
    }

    private void initTabAndVp() {
        vpCommunityAnswerQuestion.setOffscreenPageLimit(1);//预加载个数
        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
        // position yet, so each fragment receives askId, answerId, answerType, title and content
        // once, when it is created.
        vpCommunityAnswerQuestion.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 1) {//视频回答
                    videoFragment = CommunityAnswerPublishVideoFragment.newInstance(askId, answerId, answerType, title, content);
                    return videoFragment;
                } else {//图文回答
                    imageFragment = CommunityAnswerPublishImageFragment.newInstance(askId, answerId, answerType, title, content);
                    return imageFragment;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 1) {
                    videoFragment = (CommunityAnswerPublishVideoFragment) fragment;
                } else {
                    imageFragment = (CommunityAnswerPublishImageFragment) fragment;
                }
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        vpCommunityAnswerQuestion.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                vpIndex = position;
                answerType = position;
                if (position == 0) {//图片回答
                    if (TextUtils.isEmpty(imageFragment.etCommunityAnswerImageDescribe.getText().toString())) {
                        setPublishTxtColor(0);
                    } else {
                        setPublishTxtColor(1);
                    }
                } else if (position == 1) {//视频回答
                    if (TextUtils.isEmpty(videoFragment.etCommunityAnswerVideoDescribe.getText().toString())) {
                        setPublishTxtColor(0);
                    } else {
                        setPublishTxtColor(1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabCommunityAnswerQuestion.setupWithViewPager(vpCommunityAnswerQuestion);
        // Each tab gets its custom view only after setupWithViewPager has created the tabs from
        // the adapter's page titles.
        vpCommunityAnswerQuestion.setCurrentItem(0);
        for (int i = 0; i < tabs.length; i++) {
            tabCommunityAnswerQuestion.getTabAt(i).setCustomView(getTabView(i));
        }
        // An answerType from the extras other than the default -1 opens the pager on that page;
        // with -1 it stays on page 0.
        if (answerType != -1) {
            vpIndex = answerType;
            vpCommunityAnswerQuestion.setCurrentItem(answerType);
        }
    }

    /**
     * 设置tab视图
     *
     * @param position
     * @return
     */
    public View getTabView(int position) {
        // Inflating with a null parent leaves the tab's custom view unattached until the tab
        // places it.
        View item = LayoutInflater.from(this).inflate(R.layout.layout_tab_community_ask_tab, null);
        TextView tab = item.findViewById(R.id.tv_tab);
        tab.setText(tabs[position]);
        return item;
    }

    /**
     * 设置发布Text颜色
     */
    public void setPublishTxtColor(int isColor) {
        // Zero gives the same red with a low alpha byte; any other value gives it fully opaque.
        if (isColor == 0) {
            tvCommunityAnswerQuestionPublish.setTextColor(Color.parseColor("#4DE50211"));
        } else {
            tvCommunityAnswerQuestionPublish.setTextColor(Color.parseColor("#E50211"));
        }
    }

    //图片相关
    private String videoPath = "";//视频文件地址
    /**
     * mImageList holds every image in display order. mImageNetList holds the images that came from
     * the loaded answer, and onActivityResult keeps those at the front of mImageList.
     */
    private List<String> mImageList = new ArrayList<>();
    private List<String> mImageNetList = new ArrayList<>();
    private int maxSelected = 9;//图片最大选择数：9

    //浏览图片
    public void scanImages() {
        // The picker starts with the current list preselected and caps the count at 9 minus the
        // loaded images, so 3 loaded images leave 6 to pick. Its result returns under request code
        // 628.
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(false)
                .setSelected((ArrayList<String>) mImageList)
                .setMaxSelectCount(maxSelected - mImageNetList.size())
                .canPreview(true)
                .start(this, 628); // 打开相册
    }

    public List<String> queryImagesList() {
        return mImageList;
    }

    public void removeImage(int position) {
        // Positions below the loaded count fall in the shared prefix, so they are removed from
        // both lists. With 2 loaded and 3 total, removing position 1 removes it from both lists,
        // while removing position 2 touches only mImageList.
        if (position < mImageNetList.size()) {
            mImageNetList.remove(position);
        }
        mImageList.remove(position);
    }

    public void swapImage(int fromPosition, int toPosition) {
        // Moves rather than swaps: the item is removed and then inserted, so the items between
        // shift by one. For example, [a,b,c] moving from 0 to 2 gives [b,c,a]. mImageNetList is
        // not reordered.
        String temp = mImageList.get(fromPosition);
        mImageList.remove(fromPosition);
        mImageList.add(toPosition, temp);
    }

    //浏览视频
    public void scanVideos() {
        // The path is cleared before the scanner opens, and the new path returns in
        // onActivityResult under request code 629.
        videoPath = "";
        Intent intent = new Intent(CommunityAnswerPublishActivity.this, ScanVideosActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("VIDEO_PATH", videoPath);
        intent.putExtras(bundle);
        startActivityForResult(intent, 629);
    }

    public String queryVideoPath() {
        return videoPath;
    }

    /**
     * 回答详情
     */
    private void initAnswerDetail() {
        // Fetches the existing answer by its id with a GET through the xutils_restful manager.
        RequestParams params = new RequestParams("https://learning.example/ask/app/answer/" + answerId);
        IHttpsMethodListener httpMgr = HttpManager.request("xutils_restful");
        httpMgr.httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CommunityAnswerDetailOutputBean answerBean = HttpManager.initJavaBean(result, CommunityAnswerDetailOutputBean.class);
                if (answerBean == null) return;
                CommunityAnswerDetailOutputBean.DataBean bean = answerBean.getData();
                if (bean == null) return;
                content = bean.getContent_text();
                // For type 1 answers, the returned URLs become both the loaded list and the
                // display list.
                if (bean.getType() == 1) {
                    mImageList.clear();
                    mImageNetList.addAll(bean.getOther_json());
                    mImageList.addAll(bean.getOther_json());
                }
                // For type 2 answers, videoPath becomes the first URL and the cover URL joined by
                // a marker. It stays unchanged if the list is null or empty.
                if (bean.getType() == 2) {
                    List<String> jsonList = bean.getOther_json();
                    String imageCover = bean.getCover_url();

                    if (jsonList != null && !jsonList.isEmpty()) {
                        videoPath = jsonList.get(0) + "@!_!@" + imageCover;
                    }
                }
            }

            // The tabs are built once the request ends (after its success or failure), so the
            // fragments receive the loaded content and type, or none when no detail came.
            @Override
            public void onFinish() {
                initTabAndVp();
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 如果有结果集返回
        // The picker result only needs non-null data, and the list is rebuilt as the loaded images
        // followed by the picker's selection.
        if (requestCode == 628 && data != null) {
            ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
            if (selectList != null) {
                mImageList.clear();
                mImageList.addAll(mImageNetList);
                mImageList.addAll(selectList);
            }
        } else if (requestCode == 629 && data != null && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            videoPath = bundle.getString("VIDEO_PATH");
        }
        // super is called last, so the fragments see results only after the lists and videoPath
        // are updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //得到本地视频的时长
    public static int getLocalVideoDuration(String videoPath) {
        // Returns the duration metadata, in milliseconds. Any failure, such as a bad path, missing
        // metadata or an unparsable value, is printed and returns 0.
        int duration = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            String s = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(s);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return duration;
    }

    /**
     * Lets the page fragments close the host activity.
     */
    public void finishAnswerActivity() {
        finish();
    }
}

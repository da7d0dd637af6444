/*
 * Collects feedback text and up to five images, then submits them. paths holds the chosen image
 * paths. pathCopy is what the grid shows: a copy of paths plus an empty-string placeholder while
 * there is room, drawn as the add tile. Picked images come back through onActivityResult and are
 * appended to paths, and deleting a tile removes from paths. shouldDrawAdd rebuilds pathCopy after
 * each change. On submit, each image is uploaded on its own, and only when every upload has
 * returned a URL does submitFeedBack post the text and URL list. With no images it posts straight
 * away. One loading dialog covers both stages.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.Gson;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.XutilsFileHelper;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.https.entity.UploadImageOutputBean;
import com.syvovan.students.utils.GridSpacingItemDecoration;
import com.syvovan.students.utils.JsonUtils;
import com.syvovan.students.utils.UIUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.feedback_activity)
public class FeedbackActivity extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.head_back)
    ImageButton mHeadBack;
    @ViewInject(R.id.iv_submit)
    TextView mTvSubmit;
    @ViewInject(R.id.et_evaluate_desc)
    EditText mEtEvaluateDesc;
    @ViewInject(R.id.pic_container)
    RecyclerView mPicContainer;
    @ViewInject(R.id.iv_feedback_add_pic)
    ImageView mIv_feedback_add_pic;

    /**
     * Marks the image selector's result so onActivityResult can recognise it.
     */
    private static final int REQUEST_CODE = 99;
    /**
     * The real selection. Remaining picks, the upload loop and the success count are all computed
     * from this list.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * The list instance owned by SelectAdapter. It is rebuilt in place so the adapter never loses
     * its reference.
     */
    private ArrayList<String> pathCopy = new ArrayList<>();
    /**
     * The selector is opened with maxChoose - paths.size(), so with 2 images picked up to 3 more
     * can be chosen.
     */
    private int maxChoose = 5;
    private SelectAdapter selectAdpter;
    /**
     * Created anew on each submit. It is dismissed by an upload failure or by the submit reply.
     */
    private QMUITipDialog tipDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHeadTitle.setText("意见反馈");

        selectAdpter = new SelectAdapter(R.layout.list_item_image, pathCopy);
        selectAdpter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete:
                        // Positions in pathCopy match positions in paths because the placeholder
                        // is always last and has no delete button.
                        paths.remove(position);
                        shouldDrawAdd();
                        break;
                    default:
                        break;
                }
            }
        });
        selectAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the placeholder tile opens the selector; taps on image tiles do nothing.
                if (pathCopy.get(position).equals("")) {
                    ImageSelector.builder()
                            .useCamera(true)
                            .setSingle(false)
                            .setMaxSelectCount(maxChoose - paths.size())
                            .canPreview(true)
                            .start(FeedbackActivity.this, REQUEST_CODE);
                }
            }
        });

        mPicContainer.setLayoutManager(new GridLayoutManager(this, 3));
        mPicContainer.addItemDecoration(new GridSpacingItemDecoration(3, 3, true));
        mPicContainer.setAdapter(selectAdpter);
        mPicContainer.setHasFixedSize(true);
        // With no images yet, this yields pathCopy [""], so the grid starts with one add tile.
        shouldDrawAdd();
    }

    private void shouldDrawAdd() {
        // With 3 paths the grid shows 4 tiles including the placeholder; with 5 it shows just the
        // 5 images.
        if (paths.size() < maxChoose) {
            pathCopy.clear();
            pathCopy.addAll(paths);
            pathCopy.add("");
        } else {
            pathCopy.clear();
            pathCopy.addAll(paths);
        }
        // Both branches leave pathCopy non-empty, since maxChoose is 5, so the separate add button
        // is hidden from the first call in onCreate onward.
        if (!pathCopy.isEmpty()) {
            mIv_feedback_add_pic.setVisibility(View.GONE);
        }
        selectAdpter.notifyDataSetChanged();
    }

    public void close() {
        finish();
    }


    @Event(value = {R.id.head_back, R.id.iv_feedback_add_pic, R.id.iv_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.iv_feedback_add_pic:
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(false)
                        .setMaxSelectCount(maxChoose - paths.size())
                        .canPreview(true)
                        .start(FeedbackActivity.this, REQUEST_CODE);
                break;
            case R.id.iv_submit:
                uploadFile();
                break;
        }
    }

    public void uploadFile() {

        // The text is trimmed, so input of only spaces counts as empty and blocks submission.
        final String content = mEtEvaluateDesc.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            YDSToastHelper.getInstance().showShortToast(UIUtils.getString(R.string.please_input_feedback_content));
            return;
        }

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("文件上传中...")
                .create();
        tipDialog.show();
        // Filled by upload callbacks in the order they report back.
        final ArrayList<String> urls = new ArrayList<>();

        //图片：逐张上传，全部成功后提交反馈
        if (!paths.isEmpty()) {
            for (String path : paths) {
                List<String> singlePath = new ArrayList<>();
                singlePath.add(path);
                // One request per image, so each reply carries a single URL to collect.
                XutilsFileHelper.getInstance().uploadFile("/Admin/Overt/upload_pic.html", singlePath, null, new XutilsFileHelper.CommonFileCallBack<String>() {
                    @Override
                    public void requestSuccess(String result) {
                        UploadImageOutputBean bean = new Gson().fromJson(result, UploadImageOutputBean.class);
                        if (bean.getCode() == 200) {
                            urls.add(bean.getUrl());
                            // Submits once every image has reported success. If any upload fails
                            // or returns a non-200 code, the count is never reached and the
                            // loading dialog is closed with a message.
                            if (paths.size() == urls.size()) {
                                submitFeedBack(content, urls);
                            }
                        } else {
                            if (tipDialog != null) {
                                tipDialog.dismiss();
                            }
                            YDSToastHelper.getInstance().showShortToast("图片上传失败");
                        }
                    }

                    @Override
                    public void requestError(String errorMsg) {
                        if (tipDialog != null) {
                            tipDialog.dismiss();
                        }
                        // Uses the error text when there is one, otherwise a generic image-upload
                        // failure message.
                        YDSToastHelper.getInstance().showShortToast(TextUtils.isEmpty(errorMsg) ? "图片上传失败" : errorMsg);
                    }

                    @Override
                    public void requestFinished() {

                    }
                });
            }
        } else {
            // With no images, feedback is posted at once with an empty URL list.
            submitFeedBack(content, urls);
        }

    }

    public void submitFeedBack(String content, List<String> imgs) {

        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/getFeedback");
        requestParams.addParameter("content", content);
        // The whole URL list is sent as one JSON string in the file parameter.
        requestParams.addParameter("file", JsonUtils.x2json(imgs));

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {

            @Override
            public void onSuccess(String result) {
                BaseBean bean = HttpManager.initJavaBean(result, BaseBean.class);
                // The loading dialog is dismissed whenever a response arrives.
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                if (bean == null) {
                    return;
                }
                if (bean.getCode() == 200) {
                    // Only success closes the screen. Other codes keep the text and images so the
                    // user can try again.
                    finish();
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries data is accepted without checking resultCode.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            // The selector was capped at the remaining count, so paths stays within maxChoose.
            paths.addAll(stringArrayListExtra);
            shouldDrawAdd();
        }
    }

    /**
     * Renders each pathCopy entry, treating an empty string as the add placeholder, so paths must
     * never hold "".
     */
    public class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelectAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The delete listener is registered on every row, but the placeholder's delete button
            // is hidden.
            helper.addOnClickListener(R.id.delete);
            if (item.equals("")) {
                Glide.with(FeedbackActivity.this)
                        .load(R.mipmap.icon_add)
                        .into((ImageView) helper.getView(R.id.iv_img));
                helper.setVisible(R.id.delete, false);
            } else {
                helper.setVisible(R.id.delete, true);
                Glide.with(FeedbackActivity.this)
                        .load(item)
                        .into((ImageView) helper.getView(R.id.iv_img));
            }

        }
    }
}

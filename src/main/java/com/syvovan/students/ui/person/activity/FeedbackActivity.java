/*
 * Collects written feedback with up to five attached images and submits both through the
 * presenter. The image grid is driven by two lists: path holds the attached image paths, and
 * pathCopy is path plus an empty-string placeholder for the add tile while fewer than maxChoose
 * images are attached. Tapping the add tile requests permissions and opens a multi-image picker
 * under request code 200. The picked paths go to the presenter for upload, and refreshImage
 * appends images to path and redraws the grid. Submit trims the text and submits only if the
 * presenter's canSubmitFeedBack check passes.
 */
package com.syvovan.students.ui.person.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.goyourfly.multi_picture.ImageLoader;
import com.goyourfly.multi_picture.MultiPictureView;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.contract.FeedbackContract;
import com.syvovan.students.presenter.FeedbackPresenter;
import com.syvovan.students.utils.GridSpacingItemDecoration;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.jetbrains.annotations.NotNull;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.FeedbackView {
    @BindView(R.id.pic_container)
    RecyclerView mPicContainer;
    @BindView(R.id.multiple_image)
    MultiPictureView mMultipleImage;
    @BindView(R.id.et_evaluate_desc)
    EditText mEtEvaluateDesc;
    @BindView(R.id.iv_submit)
    TextView mTvSubmit;
    @BindView(R.id.iv_head_back)
    ImageButton mHeadBack;
    @BindView(R.id.iv_head_title)
    TextView mHeadTitle;

    /**
     * Attached image paths in display order; their index matches the adapter position of the tile
     * that shows them.
     */
    private ArrayList<String> path = new ArrayList<>();
    /**
     * Backing list of selectAdapter, rebuilt from path by shouldDrawAdd; an empty string in it
     * marks the add tile.
     */
    private ArrayList<String> pathCopy = new ArrayList<>();
    /**
     * Upper limit on attached images, used both to hide the add tile and to size each picker
     * request.
     */
    private int maxChoose = 5;
    private SelectAdapter selectAdpter;


    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new FeedbackPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        MultiPictureView.setImageLoader(new ImageLoader() {
            @Override
            public void loadImage(@NotNull ImageView image, @NotNull Uri uri) {
                // Drops the first character of the Uri path and loads the remaining string with
                // Glide.
                String path = uri.getPath().substring(1);
                Glide.with(FeedbackActivity.this).load(path).into(image);
            }
        });
        mPresenter.createdTitle();
        selectAdpter = new SelectAdapter(R.layout.list_item_image, pathCopy);
        selectAdpter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    // Removing by position from path works because the add tile, which has no
                    // delete button, is always last, so every other position lines up with path.
                    path.remove(position);
                    shouldDrawAdd();
                }
            }
        });
        selectAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the empty-string placeholder, the add tile, opens the picker; tapping an
                // image tile does nothing.
                if (pathCopy.get(position).equals("")) {
                    new RxPermissions(FeedbackActivity.this)
                            .requestEachCombined(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_NETWORK_STATE,
                            Manifest.permission.CAMERA, Manifest.permission.REQUEST_INSTALL_PACKAGES,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(allRequested->{
                                // Runs when the combined permission request emits, and limits the
                                // picker to the remaining slots. For example, with 2 images
                                // attached, up to 5 - 2 = 3 more can be chosen. Request code 200
                                // is the value onActivityResult checks.
                                MultiImageSelector.create().showCamera(true).multi().count(maxChoose - path.size()).start(FeedbackActivity.this, 200);
                            });
                }
            }
        });
        // Three columns with spacing taken from the m3 dimension.
        mPicContainer.setLayoutManager(new GridLayoutManager(this, 3));//网格布局
        mPicContainer.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.m3), true));//网格间距
        mPicContainer.setAdapter(selectAdpter);
        mPicContainer.setHasFixedSize(true);
        // Called once at setup so an empty path still shows the add tile.
        shouldDrawAdd();


        mMultipleImage.setAddClickCallback(new MultiPictureView.AddClickCallback() {//根据条件实现图片上传的选择
            @Override
            public void onAddClick(View view) {
                new RxPermissions(FeedbackActivity.this)
                        .requestEachCombined(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CAMERA, Manifest.permission.REQUEST_INSTALL_PACKAGES,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(allRequested->{
                            MultiImageSelector.create().showCamera(true).multi().count(maxChoose - path.size()).start(FeedbackActivity.this, 200);
                        });
                // This delete callback is registered only when the add button is clicked, and it
                // removes the image at the given index from path.
                mMultipleImage.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
                    @Override
                    public void onDeleted(@NotNull View view, int index) {
                        path.remove(index);
                    }
                });
            }
        });

    }

    /**
     * Rebuilds pathCopy from path and appends the placeholder only while there is room. For
     * example, 3 images give 4 tiles with the last one being add, and 5 images give 5 tiles with
     * no add tile. The adapter is then notified because it reads pathCopy directly.
     */
    private void shouldDrawAdd() {
        if (path.size() < maxChoose) {
            pathCopy.clear();
            pathCopy.addAll(path);
            pathCopy.add("");
        } else {
            pathCopy.clear();
            pathCopy.addAll(path);
        }
        selectAdpter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void LoadCompleted(boolean isLastPage) {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void close() {
        this.finish();
    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void createdTitle(String title) {
        // Ignores the title argument and always shows the fixed feedback title.
        mHeadTitle.setText("意见反馈");
    }

    @Override
    public void FeedbackTagList(List<String> mFeedbackTag) {

    }


    @Override
    public void refreshImage(List<String> images) {
        // Appends rather than replaces, so images from several picker rounds add up until
        // maxChoose is reached.
        path.addAll(images);
        shouldDrawAdd();
    }

    @OnClick({R.id.iv_head_back, R.id.iv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_back:
                this.finish();
                break;
            case R.id.iv_submit:
                submitFaceback();
                break;
            default:
                break;
        }
    }

    private void submitFaceback() {
        // The description is trimmed twice with the same result: once for the presenter's check
        // and again for the submission.
        if (mPresenter.canSubmitFeedBack(mEtEvaluateDesc.getText().toString().trim(), path))
            mPresenter.submitFeedBack(mEtEvaluateDesc.getText().toString().trim(), path);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the picker launched with code 200. The selected
        // paths are read from the select_result extra and handed to the presenter for upload.
        if (resultCode == RESULT_OK && requestCode == 200) {
            // Get the result list of select image paths
            ArrayList<String> path = data.getStringArrayListExtra("select_result");
            mPresenter.uploadFile(path);
        }
    }


    /**
     * Grid adapter over pathCopy that draws either an image tile or the add tile.
     */
    public class SelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelectAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Registers the delete button for child clicks, which are routed to the
            // onItemChildClick handler set in initView.
            helper.addOnClickListener(R.id.delete);
            // The empty-string placeholder shows the add icon with its delete button hidden, and
            // any other item is loaded as an image path with delete shown.
            if (item.equals("")) {
                Glide.with(FeedbackActivity.this).load(R.mipmap.icon_add).into((ImageView) helper.getView(R.id.iv_img));
                helper.setVisible(R.id.delete, false);
            } else {
                helper.setVisible(R.id.delete, true);
                Glide.with(FeedbackActivity.this).load(item).into((ImageView) helper.getView(R.id.iv_img));
            }

        }
    }


}

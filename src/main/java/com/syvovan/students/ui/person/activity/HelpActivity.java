/*
 * Help screen that shows a phone number and a WeChat contact, both loaded by a presenter that
 * calls getData. getData fills the two text views and hands the contact picture to a save-picture
 * dialog. Tapping the contact row shows that dialog, and tapping the phone row dials the shown
 * number. Both actions are skipped while the shown text equals the "not yet open" placeholder.
 * Saving the picture asks for storage permission first.
 */
package com.syvovan.students.ui.person.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.HelpBean;
import com.syvovan.students.contract.HelpContract;
import com.syvovan.students.presenter.HelpPresenter;
import com.syvovan.students.utils.GlideSavePicUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.PermissionSettingHelper;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.SavePicDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class HelpActivity extends BaseActivity<HelpPresenter> implements HelpContract.HelpView {

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_password)
    LinearLayout mTvPassword;
    @BindView(R.id.tv_kefu_tel)
    TextView mTvKefuTel;
    @BindView(R.id.tv_kefu)
    LinearLayout mTvKefu;
    /**
     * Created once in initView and reused. getData sets its image before the contact row can
     * usefully show it.
     */
    private SavePicDialog salePicDialog;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new HelpPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        salePicDialog = new SavePicDialog(this);
        mPresenter.requestData();
        mHeadTitle.setText("帮助");

        // The dialog reports the image address to save. Saving runs only if both storage
        // permissions are granted, and a refusal leaves the callback doing nothing.
        salePicDialog.setPicSaveCallback((imgUrl) -> {
            PermissionSettingHelper.havePermission(this,
                    "文件读取与写入",
                    granted -> {
                        if (granted) {
                            GlideSavePicUtils.saveImgToGallery(this, imgUrl, false);
                        }
                    }, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
            );
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Only the message is shown; the code is ignored.
     */
    @Override
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showLoading() {
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return bindToLifecycle();
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showShort(s);
    }

    @Override
    public void LoadCompleted(boolean finish) {

    }

    /**
     * The phone view gets the tel value and the contact view gets the wechat value. The contact
     * click reads the contact view's text back to decide whether the dialog may open.
     */
    @Override
    public void getData(HelpBean.DataBean data) {
        mTvTel.setText(data.getTel());
        mTvKefuTel.setText(data.getWechat());
        salePicDialog.setAddPath(false);
        salePicDialog.setImgPath(data.getPic());
    }

    @OnClick({R.id.tv_kefu, R.id.tv_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_kefu:
                // The check uses the displayed, trimmed text rather than the bean, so a server
                // value of "暂未开放" (not yet open) blocks the dialog.
                if (!"暂未开放".equals(mTvKefuTel.getText().toString().trim())) {
                    salePicDialog.show();
                }
                break;
            case R.id.tv_password:
                // Dials whatever number is displayed, trimmed of surrounding spaces.
                if (!"暂未开放".equals(mTvTel.getText().toString().trim())) {
                    IntentUtils.callPhone(this, mTvTel.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }
}

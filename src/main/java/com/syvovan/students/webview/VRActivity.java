/*
 * Presenter-driven VR screen: createdPresenter builds a VrPresenter and attaches this view, then
 * initView wires the back button and calls showVr. The view callbacks setTitle and jumpVr fill the
 * header and load a URL in the web view, and onError shows the message as a short toast. The
 * loading, completion, success and empty callbacks do nothing.
 */
package com.syvovan.students.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.contract.VrContract;
import com.syvovan.students.presenter.VrPresenter;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.views.X5WebView;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * VR体验: 取VR列表, 标题显示第一个的名称, 网页打开它的地址
 */
public class VRActivity extends BaseActivity<VrPresenter> implements VrContract.VrView {

    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.wv_vr)
    X5WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vr;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new VrPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.head_back).setOnClickListener(v -> finish());
        mPresenter.showVr();
    }

    @Override
    public void jumpVr(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void setTitle(String t) {
        mHeadTitle.setText(t);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void LoadCompleted(boolean finish) {
    }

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
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Ties Rx streams using this transformer to the activity's lifecycle through RxLifecycle's
        // bindToLifecycle.
        return bindToLifecycle();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first; only on the first page does the activity
        // close.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}

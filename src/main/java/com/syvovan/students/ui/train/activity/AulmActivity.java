/*
 * Shows a paged grid of album images for the id passed in the launching intent under "offline_id".
 * The presenter is asked for pages by a fresh type: 1 reloads from the start and 2 appends the
 * next page. It reports back through freshData, LoadCompleted, freshCompleted and the empty or
 * error views. mList backs the grid adapter and is also read when an image is tapped, which opens
 * a full-screen pager over every loaded image starting at the tapped one.
 */
package com.syvovan.students.ui.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.Aulm;
import com.syvovan.students.contract.AulmContract;
import com.syvovan.students.presenter.AulmPresenter;
import com.syvovan.students.ui.photo.BigImagePagerActivity;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AulmActivity extends BaseActivity<AulmPresenter> implements AulmContract.AulmView {
    @BindView(R.id.head_title)
    TextView mHeadTitle;

    /**
     * Album id read once from the intent; every page request sends it.
     */
    private String type;
    @BindView(R.id.gv_image_list)
    GridView mGvImageList;
    @BindView(R.id.smart_layout)
    SmartRefreshLayout mSmartFreshLayout;
    private CommonAdapter<Aulm.DataBean> mAdapter;
    /**
     * Shared with the adapter, so changing this list and notifying the adapter is how the grid
     * updates.
     */
    private ArrayList<Aulm.DataBean> mList = new ArrayList<>();
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aulm;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new AulmPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("相册");

        // The launching intent must carry extras; if it has none, getExtras returns null and this
        // line throws.
        type = getIntent().getExtras().getString("offline_id");
        initAdapter();
        // Initial load always starts with fresh type 1, which clears the list.
        mPresenter.requestImageListData(1, type);

        // Tapping the empty or error view retries from the first page.
        mEmptyView.setOnEmptyClickListener(v -> {
            mPresenter.requestImageListData(1, type);
        });

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
                mPresenter.requestImageListData(1, type);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Type 2 makes freshData append rather than replace.
                mPresenter.requestImageListData(2, type);
            }
        });
    }

    private void initAdapter() {
        mAdapter = new CommonAdapter<Aulm.DataBean>(this, R.layout.item_image, mList) {
            @Override
            protected void convert(ViewHolder holder, Aulm.DataBean item, final int position) {
                ImageView imageView = holder.getView(R.id.iv_pic);
                GlideUtils.setNormalNoPathImg(imageView, item.getAlbum_image());
            }
        };
        mGvImageList.setAdapter(mAdapter);
        // Lets the footer sit right after the last item once setNoMoreData marks the end, instead
        // of being pinned to the bottom.
        mSmartFreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        mGvImageList.setOnItemClickListener((parent, view, position, id) -> {
            // The URL array is rebuilt from all loaded items on each tap, so the pager can swipe
            // through everything loaded. The tapped position is a valid index because the grid
            // shows mList in order.
            String[] imgs = new String[mList.size()];
            for (int i = 0; i < mList.size(); i++) {
                imgs[i] = mList.get(i).getAlbum_image();
            }
            Intent intent = new Intent(mContext, BigImagePagerActivity.class);
            intent.putExtra("image_urls", imgs);
            intent.putExtra("image_index", position);
            mContext.startActivity(intent);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the window, so it only works once the layout has been set
        // during super.onCreate.
        ButterKnife.bind(this);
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
    public void onError(String msg, int code) {
        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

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
    public void freshData(int freshType, List<Aulm.DataBean> data) {
        // Type 1 replaces the contents and any other type appends. For example, with 30 items
        // loaded, a refresh returning 10 leaves 10, and a following load-more of 10 makes 20.
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // When the presenter reports the last page, the layout is marked as having no more data
        // instead of just ending the load-more animation. Any later refresh would need to reset
        // that state.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        // Ends only the pull-to-refresh animation; the data itself arrives through freshData.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {
        // The message is not shown; only the error state of the empty view is displayed.
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }
}

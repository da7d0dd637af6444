/*
 * Lists offline trainings in a pull-to-refresh, load-more list and routes a tapped training to an
 * enroll screen chosen by the user's member_status. OfflineTrainingPresenter fetches pages with
 * type 1 for reload or 2 for append and returns them through freshData, LoadCompleted and
 * freshCompleted. onResume reloads page 1 each time the screen comes to the front, which also
 * covers the first display because initView starts no request. For trainings already joined,
 * checkTrainInfo asks the server for the user's shift before opening the after-enroll screen.
 */
package com.syvovan.students.ui.offline.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.OfflineTrainingBean;
import com.syvovan.students.bean.RainInfoBean;
import com.syvovan.students.contract.OfflineTrainingContract;
import com.syvovan.students.httpTools.ISubscriber;
import com.syvovan.students.httpTools.ObservableHelper;
import com.syvovan.students.httpTools.RetrofitHelper;
import com.syvovan.students.presenter.OfflineTrainingPresenter;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class OfflineTrainingActivity extends BaseActivity<OfflineTrainingPresenter>
        implements OfflineTrainingContract.OfflineTrainingView {
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private CommonAdapter<OfflineTrainingBean.DataBean> mAdapter;
    private List<OfflineTrainingBean.DataBean> mList;
    /**
     * Static and public, and set to the tapped training's shift on every tap before any
     * navigation, so the next screen can read it.
     */
    public static String shift_id = "";
    public static LinkedHashMap<Integer, String[]> informatin;
    public static LinkedHashMap<Integer, String> informatinId;

    @Override
    protected int getLayoutId() {
        return R.layout.actviity_offline_training;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new OfflineTrainingPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mHeadTitle.setText("线下培训");
        // mList is created before initAdapter because the adapter is built over it.
        mList = new ArrayList<>();
        initAdapter();
        // The refresh listener asks for page type 1 and the load-more listener for type 2;
        // freshData then replaces or appends rows to match.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestData(1);
        });
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPresenter.requestData(2);
        });
        // Tapping the empty view retries page 1.
        mEmptyView.setOnEmptyClickListener(v -> mPresenter.requestData(1));
    }

    private void initAdapter() {
        mAdapter = new CommonAdapter<OfflineTrainingBean.DataBean>(this, R.layout.item_offline_training, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, OfflineTrainingBean.DataBean item, int position) {
                // The cover image is loaded with rounded corners of radius 35 pixels into the
                // row's background view.
                Glide.with(OfflineTrainingActivity.this).load(item.getCover())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(35)))
                        .into((ImageView) viewHolder.getView(R.id.iv_pic_bg));
                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_time, item.getDataX());
                viewHolder.setText(R.id.tv_address, item.getAddress());
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("offline_id", mList.get(position).getId());
            shift_id = mList.get(position).getShift();
            // noinsert opens TrainBeforeEnrollActivity with offline_id; insert first checks with
            // the server; any other status, including an empty one, opens TrainAfterEnrollActivity
            // with finish set to "finish". A null status makes the string switch throw a
            // NullPointerException.
            switch (mList.get(position).getMember_status()) {
                case "noinsert":
                    IntentUtils.startActivity(this, TrainBeforeEnrollActivity.class, bundle);
                    break;
                case "insert":
                    checkTrainInfo(mList.get(position).getId());
                    break;
                default:
                    bundle.putString("finish", "finish");
                    IntentUtils.startActivity(this, TrainAfterEnrollActivity.class, bundle);
                    break;
            }
        });
    }

    /**
     * Calls checkUserRain for the training id, with the request bound to this activity's
     * lifecycle. Only a code200 reply navigates, opening TrainAfterEnrollActivity with the
     * training id and with the shift taken from the reply rather than from the list row. code300,
     * error and success only write a log line, so in those cases the tap shows nothing.
     */
    private void checkTrainInfo(String id) {
        ISubscriber<RainInfoBean> subscriber = new ISubscriber<RainInfoBean>() {
            @Override
            public void code200(RainInfoBean t) {
                Bundle bundle = new Bundle();
                bundle.putString("offline_id", id);
                bundle.putString("shift_id", t.getData().getShift());
                IntentUtils.startActivity(OfflineTrainingActivity.this, TrainAfterEnrollActivity.class, bundle);
            }

            @Override
            public void code300(RainInfoBean t) {
                Log.e("~~~~", "~~~~");

            }

            @Override
            public void error(String msg,int code) {
                Log.e("~~~~", "~~~~");
            }

            @Override
            public void success(RainInfoBean t) {
                Log.e("~~~~", "~~~~");
            }
        };
        ObservableHelper.getObservable(RetrofitHelper.resetRetrofit().checkUserRain(id), bindAutoDispose()
        ).subscribe(subscriber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void freshData(int freshType, List<OfflineTrainingBean.DataBean> data) {
        // Type 1 replaces the rows and other types append, so 8 rows plus a load-more page of 8
        // gives 16.
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void LoadCompleted(boolean finish) {
        // true marks the list as having no more data; false just ends the current load-more.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();
        }
    }

    @Override
    public void freshCompleted() {
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String s) {

    }

    @Override
    public void showEmptyLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the activity returns to the front, so the list and each
        // member_status are read again when the user comes back; the check skips the call if no
        // presenter exists.
        if (mPresenter != null) {
            mPresenter.requestData(1);
        }
    }
}

/*
 * Shows one category of messages in a pull-to-refresh list, with the category read from the
 * launching intent and sent with every request. Pull refresh, taps on the empty view and each
 * resume ask the presenter for mode 1, and load-more asks for mode 2. The presenter answers
 * through freshData, freshCompleted and LoadCompleted, which rebuild or extend mList and stop the
 * refresh layout's animations. The adapter reads mList and the shared type field to draw each row
 * with a category icon and an unread marker, and tapping a row opens NewsDetailsActivity. The
 * right title button asks the presenter to mark everything read, and allReadMsg then updates the
 * rows locally.
 */
package com.syvovan.students.ui.person.activity;

import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.NewsBean;
import com.syvovan.students.contract.NewsListContract;
import com.syvovan.students.presenter.NewsListPresenter;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表页面
 */
public class NewsListActivity extends BaseActivity<NewsListPresenter> implements NewsListContract.NewsListView {

    @BindView(R.id.lv_news_list)
    ListView mLvNewsList;
    @BindView(R.id.sfl_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.tv_common_title)
    TextView mTv_common_title;

    @BindView(R.id.tv_common_right)
    TextView mTv_common_right;
    /**
     * The adapter and mList are one pairing: mList is handed to the adapter, so every change to
     * mList must be followed by notifyDataSetChanged before the rows reflect it.
     */
    private CommonAdapter<NewsBean.DataBean> mAdapter;
    private List<NewsBean.DataBean> mList;
    /**
     * Message category from the intent extras; it picks the row icon in convert and is passed with
     * each data and mark-all-read request.
     */
    private String type = "";
    /**
     * Set by the presenter through isShow; while false, showLoading shows no dialog, so a request
     * can run without the blocking tip dialog.
     */
    private boolean isShow;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_list;
    }

    @Override
    protected void createdPresenter() {

        mPresenter = new NewsListPresenter();
        mPresenter.attachView(this);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Relies on mPresenter from createdPresenter and on the bound views already existing; the
        // extras bundle must be present or getString fails.
        Bundle mBundle = getIntent().getExtras();
        type = mBundle.getString(MessageCenterActivity.TYPE);
        mPresenter.createdTitle(type);
        initAdapter();

        // With a short list, load-more stays off, so a partly filled first page never triggers a
        // page-2 request.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {

            // Mode 1 makes freshData replace the list; mode 2 in the load-more listener makes it
            // append.
            mPresenter.isLoading(true);
            mPresenter.requestData(1, type);

        });
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {

            mPresenter.isLoading(true);
            mPresenter.requestData(2, type);

        });

        // Retry from the empty or error state reloads the first page, the same request as a pull
        // refresh.
        mEmptyView.setOnEmptyClickListener(view -> {

            mPresenter.isLoading(true);
            mPresenter.requestData(1, type);

        });
    }

    @OnClick({R.id.iv_common_left,R.id.tv_common_right})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.tv_common_right:
                // Only sends the request; rows change later in allReadMsg, once the response
                // carries code 200.
                mPresenter.allRead(type);
                break;

        }
    }

    private void initAdapter() {

        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<NewsBean.DataBean>(NewsListActivity.this, R.layout.item_news_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean.DataBean item, int position) {

                viewHolder.setText(R.id.tv_title, item.getTitle());
                viewHolder.setText(R.id.tv_time, item.getCreatetime());
                viewHolder.setText(R.id.tv_content, item.getContent());

                // The icon depends on the page's category, not on the item, so all rows in one
                // list share it; a category outside these four sets no icon here.
                if(type.equals(MessageCenterActivity.PEIXUN)){
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.pxtz);
                }else if(type.equals(MessageCenterActivity.KECHENG)){
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.kctz);
                }else if(type.equals(MessageCenterActivity.RENWU)){
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.rwtz);
                }else if(type.equals(MessageCenterActivity.GONGGAO)){
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_gonggao);
                }
                // The unread marker shows only while the status is "0"; allReadMsg sets "1" to
                // hide it.
                viewHolder.setVisible(R.id.iv_read,"0".equals(item.getTatus()));


            }
        };
        mLvNewsList.setAdapter(mAdapter);
        mLvNewsList.setOnItemClickListener((parent, view, position, id) -> {

            Bundle mBundle = new Bundle();
            // Items of type "text" are opened by their notice id, all other types by their own id;
            // the item type is passed along with it under "type".
            if("text".equals(mList.get(position).getType())){
                mBundle.putString("id",mList.get(position).getNoticeid());
            }else {
                mBundle.putString("id",mList.get(position).getId());
            }
            mBundle.putString("type",mList.get(position).getType());
            IntentUtils.startActivity(NewsListActivity.this,NewsDetailsActivity.class,mBundle);

        });
    }

    @Override
    public void showLoading() {

        // Shows the dialog only when the presenter last called isShow(true); hideLoading dismisses
        // regardless of the flag.
        if(isShow){
            LoadingUtils.newInstance().tipDialogShow(this);
        }

    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String msg, int Code) {

        ToastUtils.showShort(msg);
    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {
        mEmptyView.showEmpty();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String e) {
        mEmptyView.showError();
    }

    @Override
    public void showEmptyLoading() {

    }


    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {

        // Presenter streams use this transformer, so they are disposed along with the activity's
        // lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void showToast(String string) {

        ToastUtils.showShort(string);
    }

    @Override
    public void createdTitle(String title) {
        mTv_common_title.setText(title);
    }

    @Override
    public void freshData(int freshType, List<NewsBean.DataBean> data) {
        // Mode 1 is a refresh and clears first; any other mode appends. Example: 10 rows shown, a
        // load-more returning 10 gives 20 rows, while a refresh returning 10 gives 10.
        if (freshType == 1) {

            mList.clear();
        }
        mList.addAll(data);

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void freshCompleted() {

        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void LoadCompleted(boolean finish) {


        // True means the server has no further pages, so the layout is marked as having no more
        // data; false only ends the current load-more animation.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();

        }

    }

    @Override
    public void isShow(boolean visible) {

        isShow = visible;
    }

    @Override
    public void allReadMsg(int code, String message) {

        // Any code other than 200 leaves the rows untouched; on success statuses are changed
        // locally instead of reloading the list.
        if (code == 200) {

          for(NewsBean.DataBean bean : mList){
              bean.setTatus("1");

          }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and clickButton to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page 1 is fetched on first display and again each time the activity returns to the
        // front, for example after NewsDetailsActivity closes.
        mPresenter.isLoading(true);
        mPresenter.requestData(1, type);
    }
}

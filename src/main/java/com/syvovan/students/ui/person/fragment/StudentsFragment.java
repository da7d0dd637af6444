/*
 * Shows a two-column staggered grid of posts that StudentsPresenter fetches page by page. Results
 * come back through refreshData, which replaces the list, and loadMoreData, which appends to it.
 * Pull-to-refresh, load-more, refresh and loadFilter all call requestData with the current page,
 * search text and type filter, so those fields are set before each request. Tapping a card stores
 * its index in positionState and opens a detail screen chosen by the item's type. A sticky
 * StudentLikeEvent later updates the like state at that index, while the fragment is registered
 * with EventBus between onResume and onDetach.
 */
package com.syvovan.students.ui.person.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.bumptech.glide.Glide;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.PuBuListBean;
import com.syvovan.students.contract.StudentsContract;
import com.syvovan.students.event.StudentLikeEvent;
import com.syvovan.students.presenter.StudentsPresenter;
import com.syvovan.students.ui.home.videolist.VideoListActivity;
import com.syvovan.students.ui.person.activity.FindFileDetailActivity;
import com.syvovan.students.ui.person.activity.FindImageDetailActivity;
import com.syvovan.students.utils.FindGridSpacingItemDecoration;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentsFragment extends BaseFragement<StudentsPresenter> implements StudentsContract.StudentsView {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartFreshLayout)
    SmartRefreshLayout mSmartFreshLayout;
    private StudentsPresenter mPresenter;
    private CommonsAdapter mCommonAdapter;
    /**
     * The list handed to the adapter; each change to it below is followed by a notify call so the
     * grid matches it.
     */
    private List<PuBuListBean.PuBuBean> mStudentList = new ArrayList<>();
    /**
     * Index of the last tapped item, read back when a like event arrives; it is -1 until an
     * item has been tapped and again after the list is cleared or refilled.
     */
    private int positionState=-1;
    /**
     * Page sent with each request: 1 at start and after any refresh or filter, and incremented
     * before each load-more request.
     */
    private int page = 1;

    @Override
    protected void createdPresenter() {
        mPresenter = new StudentsPresenter();
        mPresenter.attachView(this);
    }
    /**
     * Query text and type filter passed to requestData; both are null until refresh or loadFilter
     * sets them, and refresh sets them to empty strings.
     */
    private String search;
    private String find_type;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initRecyclerview();
        // The first request uses page 1 and whatever search and find_type hold at this point.
        mPresenter.requestData(page,search,find_type);
    }
    private void initRecyclerview() {
        // Two vertical columns; with GAP_HANDLING_NONE the layout manager leaves column gaps
        // alone, and the scroll listener below calls invalidateSpanAssignments so spans are
        // assigned afresh.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mCommonAdapter = new CommonsAdapter<>(getContext(), R.layout.item_follow, mStudentList);
        // Binds one card: title, name, like count and heart icon, where an is_rating of 0 shows
        // the unselected heart and any other value shows the selected one.
        mCommonAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<PuBuListBean.PuBuBean>() {
            @Override
            public void setItemData(final CommonViewHolder viewHolder, PuBuListBean.PuBuBean dataBean) {
                viewHolder.setText(R.id.mTvTitle,dataBean.getTitle());
                viewHolder.setText(R.id.mTvName,dataBean.getTruename());
                viewHolder.setText(R.id.mTvLikeNum,dataBean.getGood_num()+"");
                if (dataBean.getIs_rating()==0){
                    viewHolder.setSrc(R.id.mIvLike,R.mipmap.xin_nor);
                }else {
                    viewHolder.setSrc(R.id.mIvLike,R.mipmap.xin_sel);
                }
                // The like tap hands this bean and the row's heart and count views to the
                // presenter; the listener is set again on each bind, so it always refers to the
                // bean now shown in this row.
                viewHolder.getView(R.id.mIvLike).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.likeOrNot(dataBean,(ImageView)viewHolder.getView(R.id.mIvLike),(TextView) viewHolder.getView(R.id.mTvLikeNum));
                    }
                });
                GlideUtils.setJoinPersonImg((ImageView) viewHolder.getView(R.id.mIvHead),dataBean.getHead_img());
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.mIvImg),dataBean.getCover());
                // The play badge is shown only for find_type "video" and hidden for every other
                // value.
                if (dataBean.getFind_type().equals("video")){
                    viewHolder.getView(R.id.mIvVideo).setVisibility(View.VISIBLE);
                }else {
                    viewHolder.getView(R.id.mIvVideo).setVisibility(View.GONE);
                }
            }
        });
        mCommonAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {
                // Remembered so changeLikeState can update this row when a like change is posted
                // for it.
                positionState = position;
                PuBuListBean.PuBuBean puBuBean = mStudentList.get(position);
                String find_type = puBuBean.getFind_type();
                Bundle b1= new Bundle();
                // "pdf" and "image" open their detail screens with the id under task_id; every
                // other type, "video" included, opens VideoListActivity with the id under findId;
                // all three pass type "user".
                if (find_type.equals("pdf")){
                    b1.putInt("task_id", puBuBean.getId());
                    b1.putString("type","user");
                    IntentUtils.startActivity(getContext(), FindFileDetailActivity.class,b1);
                }else if (find_type.equals("image")){
                    b1.putInt("task_id", puBuBean.getId());
                    b1.putString("type","user");
                    IntentUtils.startActivity(getContext(), FindImageDetailActivity.class,b1);
                }else {
                    b1.putString("type","user");
                    b1.putInt("findId", puBuBean.getId());
                    IntentUtils.startActivity(getContext(), VideoListActivity.class,b1);
                }

            }
            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        // Pull-to-refresh restarts at page 1 with the current search and filter.
        mSmartFreshLayout.setOnRefreshListener((refreshLayout) -> {
            page = 1;
            mPresenter.requestData(page,search,find_type);
        });
        // The page is incremented before the request, so after page 1 the next load-more asks for
        // page 2, then 3, and so on.
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.requestData(++page,search,find_type));
        // The same 9dp value is passed for both spacing arguments of the decoration.
        FindGridSpacingItemDecoration decoration = new FindGridSpacingItemDecoration(UIUtils.dp2px(9),UIUtils.dp2px(9));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mCommonAdapter);
        mRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide requests are paused while a fling settles and resumed once the list is
                // idle or being dragged, so image loads wait until a fling ends.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(JMRTCInternalUse.getApplicationContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(JMRTCInternalUse.getApplicationContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(JMRTCInternalUse.getApplicationContext()).pauseRequests();
                        break;
                }
                // Runs on every scroll state change so the layout manager reassigns spans, which
                // goes with the GAP_HANDLING_NONE setting above.
                layoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // EventBus throws when an object registers twice, and onResume runs on every return to the
        // fragment while unregistering happens only in onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 刷新
     */
    public void refresh(){
        this.search="";
        this.find_type="";
        // The old rows are removed at once, before the request, so they disappear while the first
        // page loads.
        mStudentList.clear();
        mCommonAdapter.notifyDataSetChanged();
        positionState = -1;
        page = 1;
        // Turns load-more back on, because finishLoadMoreWithNoMoreData may have stopped it for
        // the previous query.
        mSmartFreshLayout.setEnableLoadMore(true);
        mPresenter.requestData(page,search,find_type);
    }
    /**
     * 加载新列表
     */
    public void loadFilter(String search,String find_type){
        // The same reset sequence as refresh, but with the given search text and type filter kept
        // for later pages.
        this.search=search;
        this.find_type=find_type;
        mStudentList.clear();
        mCommonAdapter.notifyDataSetChanged();
        positionState = -1;
        page = 1;
        mSmartFreshLayout.setEnableLoadMore(true);
        mPresenter.requestData(page,search,find_type);
    }
    @Override
    public void refreshData(List<PuBuListBean.PuBuBean> list) {
        // Replaces every row with the new page and ends the pull-to-refresh animation.
        mStudentList.clear();
        mStudentList.addAll(list);
        positionState = -1;
        mCommonAdapter.notifyDataSetChanged();
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreData(List<PuBuListBean.PuBuBean> list) {
        // A page of fewer than 20 items counts as the last: 12 items ends loading in the
        // no-more-data state, while exactly 20 leaves load-more available; the rows are appended
        // either way.
        if (list.size()<20){
            mSmartFreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            mSmartFreshLayout.finishLoadMore();
        }
        mStudentList.addAll(list);
        mCommonAdapter.notifyDataSetChanged();
    }

    /**
     * This handler is sticky, so the last StudentLikeEvent is delivered again at registration. If
     * positionState does not point at a current item at that moment, the event is ignored.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void changeLikeState(StudentLikeEvent event){
        if (positionState < 0 || positionState >= mStudentList.size()) {
            return;
        }
        // Copies the like flag and count from the event into the bean and redraws only that row,
        // whose binder then picks the heart icon and count again.
        PuBuListBean.PuBuBean puBuBean =mStudentList.get(positionState);
        puBuBean.setIs_rating(event.getLikeType());
        puBuBean.setGood_num(event.getLikeNum());
        mCommonAdapter.notifyItemChanged(positionState);
    }
    /**
     * This and the following view callbacks have empty bodies, so title, loading, completion,
     * error, success and empty-state reports leave the screen unchanged.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void LoadCompleted(boolean state) {

    }

    @Override
    public void onError(String string, int flag) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        // Hands the presenter the base class's lifecycle transformer, so its Rx streams end with
        // this fragment's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the registration made in onResume.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Lists the likes the user has received in a pull-to-refresh list, showing sender name, time, text
 * and avatar, plus a rating in a header text. It drives MyIntegralPresenter: requestLikesData(1)
 * loads the first page and requestLikesData(2) the next, and rows arrive through
 * freshIntegralData, which clears or extends mList. Tapping a row opens the liked item: a course
 * detail for category 2, or a video, image or file page chosen by find_type for categories 3 and
 * 4. The first page loads once in initView and again on a pull refresh or an empty-view tap. A
 * click handler opens the rule page in TbsActivity with the title and URL from the intent.
 */
package com.syvovan.students.ui.person.activity;

import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.bean.NewsBean;
import com.syvovan.students.bean.PointListBean;
import com.syvovan.students.bean.ReceiveLikeBean;
import com.syvovan.students.bean.ShoppingOpenBean;
import com.syvovan.students.contract.MyIntegralContract;
import com.syvovan.students.presenter.MyIntegralPresenter;
import com.syvovan.students.ui.course.activity.CourseDetailActivity;
import com.syvovan.students.ui.home.activity.TbsActivity;
import com.syvovan.students.ui.home.videolist.VideoListActivity;
import com.syvovan.students.ui.person.fragment.PersonFragment;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.LoadingUtils;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.EmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我收到的点赞
 */
public class ReceiveLikeActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.MyIntegralView {

    @BindView(R.id.head_title)
    TextView mHeadTitle;

    @BindView(R.id.tv_my_integral)
    TextView mTvMyIntegral;
    @BindView(R.id.lv_like)
    ListView mLvLike;
    @BindView(R.id.sfl_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    private CommonAdapter<PointListBean.DataBean.ListBean> mAdapter;
    /**
     * Backing list handed to mAdapter; every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<PointListBean.DataBean.ListBean> mList;
    private QMUITipDialog mDialog;
    /**
     * title and url are read without defaults, so they are null when the extras lack them, and
     * onViewClicked forwards them as they are.
     */
    private String title = "";
    private String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_like;
    }

    @Override
    protected void createdPresenter() {

        mPresenter = new MyIntegralPresenter();
        mPresenter.attachView(this);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        Bundle mBundle = getIntent().getExtras();
        // type is used only to ask the presenter for the page title, which comes back through
        // createdTitle.
        String type = mBundle.getString(MessageCenterActivity.TYPE);
        title = mBundle.getString(PersonFragment.TITLE);
        url = mBundle.getString(PersonFragment.RULE);
        mPresenter.createdTitle(type);

        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<PointListBean.DataBean.ListBean> (ReceiveLikeActivity.this, R.layout.item_my_like, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, PointListBean.DataBean.ListBean item, int position) {

                viewHolder.setText(R.id.tv_name, item.getTruename());
                viewHolder.setText(R.id.tv_time, item.getCreatetime());
                viewHolder.setText(R.id.tv_content, item.getContent());
                // Loads the avatar from the item's head_img path into the row's image view through
                // GlideUtils.
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_avatar), item.getHead_img());

            }
        };
        mLvLike.setAdapter(mAdapter);
        mLvLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mList directly; this matches the adapter because both use the
                // same list.
                PointListBean.DataBean.ListBean listBean = mList.get(position);
                int cate_id = listBean.getCate_id();
                Bundle mBundle = new Bundle();
                // cate_id picks the target: 2 is a course, 3 and 4 route the same way by
                // find_type, and any other value opens nothing.
                switch (cate_id){
                    case 2:
                        // CourseDetailActivity receives the item's course_id under the key
                        // "course_id".
                        mBundle.putString("course_id",listBean.getCourse_id());
                        IntentUtils.startActivity(ReceiveLikeActivity.this,CourseDetailActivity.class,mBundle);
                        break;
                    case 3:
                        // "video" opens VideoListActivity with the find id under "findId"; "image"
                        // and "pdf" open the image or file detail with it under "task_id"; each
                        // also sends type "user". Any other find_type opens nothing.
                        switch (listBean.getFind_type()) {

                            case "video":
                                mBundle.putString("findId" , listBean.getFind_id());
                                mBundle.putString("type", "user");
                                IntentUtils.startActivity(ReceiveLikeActivity.this, VideoListActivity.class, mBundle);

                                break;
                            case "image":
                                mBundle.putString("task_id" , listBean.getFind_id());
                                mBundle.putString("type", "user");
                                IntentUtils.startActivity(ReceiveLikeActivity.this, FindImageDetailActivity.class, mBundle);
                                break;
                            case "pdf":
                                mBundle.putString("task_id" , listBean.getFind_id());
                                mBundle.putString("type", "user");
                                IntentUtils.startActivity(ReceiveLikeActivity.this, FindFileDetailActivity.class, mBundle);
                                break;
                            default:
                                break;

                        }

                        break;
                    case 4:
                        // Same routing by find_type as category 3, with the same keys and targets.
                        switch (listBean.getFind_type()) {

                            case "video":
                                mBundle.putString("findId" , listBean.getFind_id());
                                mBundle.putString("type", "user");
                                IntentUtils.startActivity(ReceiveLikeActivity.this, VideoListActivity.class, mBundle);

                                break;
                            case "image":
                                mBundle.putString("task_id" , listBean.getFind_id());
                                mBundle.putString("type", "user");
                                IntentUtils.startActivity(ReceiveLikeActivity.this, FindImageDetailActivity.class, mBundle);
                                break;
                            case "pdf":
                                mBundle.putString("task_id" , listBean.getFind_id());
                                mBundle.putString("type", "user");
                                IntentUtils.startActivity(ReceiveLikeActivity.this, FindFileDetailActivity.class, mBundle);
                                break;
                            default:
                                break;

                        }

                        break;
                }
            }
        });
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.requestLikesData(1));
        // A short first page cannot trigger load-more, so page 2 is only requested once the list
        // fills the screen.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.requestLikesData(2));

        // The first load happens here rather than in onResume, so returning from a detail page
        // does not refetch the list.
        mPresenter.requestLikesData(1);
        mEmptyView.setOnEmptyClickListener(view -> mPresenter.requestLikesData(1));
    }

    @Override
    public void showLoading() {
        // Shows the shared tip dialog on every request, with no flag to suppress it; hideLoading
        // dismisses it.
        LoadingUtils.newInstance().tipDialogShow(this);
    }

    @Override
    public void hideLoading() {
        LoadingUtils.newInstance().tipDialogDismiss();
    }

    @Override
    public void onError(String msg, int Code) {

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
    public void freshCompleted() {

        mSmartFreshLayout.finishRefresh();

    }

    @Override
    public void LoadCompleted(boolean finish) {

        // True means the last page was reached and the layout is marked as having no more data;
        // false only ends the current load-more animation.
        if (finish) {
            mSmartFreshLayout.setNoMoreData(true);
        } else {
            mSmartFreshLayout.finishLoadMore();

        }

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
    public void isOpenShopping(List<ShoppingOpenBean.DataBean> beanList) {

    }

    @Override
    public void createdTitle(String title) {
        mHeadTitle.setText(title);
    }

    @Override
    public void freshIntegralData(int freshType, PointListBean.DataBean data) {

        // The header rating is replaced on every response, load-more pages included.
        mTvMyIntegral.setText(data.getRating());

        // Mode 1 replaces and any other mode appends. Example: 20 rows shown, a refresh returning
        // 10 gives 10 rows, and a load-more returning 10 gives 30.
        if (freshType == 1) {

            mList.clear();
        }
        mList.addAll(data.getList());

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Left empty; this page's rows are filled only through freshIntegralData.
     */
    @Override
    public void freshILikeData(int freshType, ReceiveLikeBean.DataBean data) {

    }

    @Override
    public void refreshViewData(NewsBean.DataBean bean) {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and onViewClicked to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Opens the rule page in TbsActivity with the title and URL from the intent and the fixed type
     * "zixun".
     */
    @OnClick(2131297008)
    public void onViewClicked() {

        Bundle mBundle = new Bundle();
        mBundle.putString("title",title);
        mBundle.putString("type","zixun");
        mBundle.putString("url",url);
        IntentUtils.startActivity(ReceiveLikeActivity.this,TbsActivity.class,mBundle);
    }
}

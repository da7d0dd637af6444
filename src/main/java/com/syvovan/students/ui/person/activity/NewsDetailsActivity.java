/*
 * Shows the detail of one notice: the presenter fetches it by the id and type extras and hands it
 * to refreshViewData, which fills title, time and content. It reuses the points presenter and its
 * view contract; refreshViewData is the only callback that does work, and the others are left
 * empty. A detail button, inside a group hidden for text notices and for find notices without a
 * url, opens a screen chosen by the type carried in the fetched notice. Taps before the notice
 * arrives are ignored.
 */
package com.syvovan.students.ui.person.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import android.text.TextUtils;
import android.view.View;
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
import com.syvovan.students.ui.home.onlinetask.TaskDetailActivity;
import com.syvovan.students.ui.offline.activity.TrainAfterEnrollActivity;
import com.syvovan.students.ui.offline.activity.TrainBeforeEnrollActivity;
import com.syvovan.students.utils.IntentUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public class NewsDetailsActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.MyIntegralView {

    /**
     * Both come from the extras, with an empty string when a key is missing; type decides whether
     * the detail group is shown.
     */
    private String id;
    private String type;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.group)
    Group mGroup;
    private NewsBean.DataBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void createdPresenter() {
        mPresenter = new MyIntegralPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Extras are required here; only id and type fall back to defaults.
        assert bundle != null;
        id = bundle.getString("id", "");
        type = bundle.getString("type", "");
        mHeadTitle.setText("通知详情");
        // The answer arrives asynchronously in refreshViewData.
        mPresenter.getNewsDetail(id, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {
        return this.bindToLifecycle();
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void isOpenShopping(List<ShoppingOpenBean.DataBean> beanList) {

    }

    @Override
    public void createdTitle(String title) {

    }

    @Override
    public void freshIntegralData(int freshType, PointListBean.DataBean data) {

    }

    @Override
    public void freshILikeData(int freshType, ReceiveLikeBean.DataBean data) {

    }

    @Override
    public void LoadCompleted(boolean isFinish) {

    }

    @Override
    public void freshCompleted() {

    }

    @Override
    public void refreshViewData(NewsBean.DataBean bean) {
        // Any exception here, such as from a null field, is printed and the remaining view updates
        // are skipped.
        try {
            // Kept for the detail button; until this runs, bean is null and a tap on the button
            // does nothing.
            this.bean = bean;
            mTvTitle.setText(bean.getTitle());
            mTvTime.setText(bean.getCreatetime());
            mTvContent.setText(bean.getContent());

            // contains matches substrings; for example type "text" hides the group, "find" with an
            // empty url hides it, "find" with a url shows it, and "course" shows it.
            mGroup.setVisibility((type.contains("text") || (type.contains("find") && TextUtils.isEmpty(bean.getUrl()))) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    @OnClick(R.id.btn_detail)
    public void onViewClicked() {
        if (bean == null) {
            return;
        }
        // i maps is_sing to a target: "noinsert" gives 0, "insert" gives 1, and anything else,
        // null included, gives -1.
        int i = 0;
        Bundle bundle = new Bundle();
        // Routes on the type from the server, not on the type extra. A null type or is_sing is
        // treated as empty.
        switch (bean.getType() == null ? "" : bean.getType()) {
            // Training notices pass the shift and offline ids on to whichever enroll screen is
            // chosen below.
            case "rain":
                bundle.putString("shift_id",bean.getShift());
                bundle.putString("offline_id",bean.getOff_id());

                String is_sing = bean.getIs_sing();
                switch(is_sing == null ? "" : is_sing) {
                    case "noinsert":
                        i = 0;
                        break;
                    case "insert":
                        i = 1;
                        break;
                    default:
                        i = -1;
                }

                switch (i) {
                    case 0 : {
                        // 0 opens the before-enroll screen.
                        IntentUtils.startActivity(NewsDetailsActivity.this, TrainBeforeEnrollActivity.class,bundle);
                        break;
                    }
                    case 1 : {
                        // 1 opens the after-enroll screen.
                        IntentUtils.startActivity(NewsDetailsActivity.this, TrainAfterEnrollActivity.class,bundle);
                        break;
                    }
                    default : {
                        // -1 also opens the after-enroll screen, but with a finish flag added.
                        bundle.putString("finish","finish");
                        IntentUtils.startActivity(NewsDetailsActivity.this, TrainAfterEnrollActivity.class,bundle);
                    }
                }
                break;
            case "course":
                bundle.putString("course_id",bean.getCourser_id());
                IntentUtils.startActivity(NewsDetailsActivity.this, CourseDetailActivity.class,bundle);
                break;
            case "task":
                // Task notices use a plain Intent with a taskId extra rather than the shared
                // bundle.
                Intent intent = new Intent(this, TaskDetailActivity.class);
                intent.putExtra("taskId", bean.getTask_id());
                startActivity(intent);
                break;
            // Any other type, including the empty fallback, opens TbsActivity with the notice's
            // title and url.
            default: {
                bundle.putString("title",bean.getTitle());
                bundle.putString("type","zixun");
                bundle.putString("url",bean.getUrl());
                IntentUtils.startActivity(NewsDetailsActivity.this, TbsActivity.class,bundle);
            }
        }
    }
}

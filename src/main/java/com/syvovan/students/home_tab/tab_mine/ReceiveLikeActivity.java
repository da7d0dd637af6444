/*
 * Lists the likes the current user has received, 10 per request, and shows the user's rating value
 * above the list. requestLikesData(1) restarts from page 1, while requestLikesData(2) continues
 * from the stored page. The page advances only after a successful response, and freshIntegralData
 * then replaces or appends rows depending on whether page 1 was loaded. Tapping a row opens course
 * detail when cate_id is 2, and otherwise a detail screen chosen by find type.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.home_tab.tab_find.FindFilesDetailActivity;
import com.syvovan.students.home_tab.tab_find.FindImageDetailActivity;
import com.syvovan.students.home_tab.tab_find.FindVideoDetailActivity;
import com.syvovan.students.home_tab.tab_home.MessageCenterActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.PointListBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.utils.XImageUtils;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.webview.TbsActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_like)
public class ReceiveLikeActivity extends BaseActivity {


    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.tv_my_integral)
    TextView mTvMyIntegral;
    @ViewInject(R.id.lv_like)
    ListView mLvLike;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    private CommonAdapter<PointListBean.DataBean.ListBean> mAdapter;
    private List<PointListBean.DataBean.ListBean> mList;
    /**
     * Next page to request; starts at 1, set back to 1 by a refresh, and raised after each
     * successful response.
     */
    private int page = 1;
    private QMUITipDialog mDialog;
    private String title = "";
    private String url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText(UIUtils.getString(R.string.my_like_title));
        Bundle extras = getIntent().getExtras();
        extras.getString(MessageCenterActivity.TYPE);
        // No default is given here, so a missing key leaves these null; they are only forwarded to
        // the rule web page.
        title = extras.getString(MineFragment.TITLE);
        url = extras.getString(MineFragment.RULE);

        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<PointListBean.DataBean.ListBean>(this, R.layout.item_my_like, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, PointListBean.DataBean.ListBean item, int position) {
                XImageUtils.loadCircleAvatar(item.getHead_img(), (ImageView) viewHolder.getView(R.id.iv_avatar));
                viewHolder.setText(R.id.tv_name, item.getTruename());
                viewHolder.setText(R.id.tv_like_type, item.getMsg());
                viewHolder.setText(R.id.tv_time, item.getCreatetime());
                viewHolder.setText(R.id.tv_content, item.getTitle());
            }
        };
        mLvLike.setAdapter(mAdapter);

        mLvLike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly, valid because the adapter wraps that same
                // list.
                PointListBean.DataBean.ListBean listBean = mList.get(position);
                int cateId = listBean.getCate_id();
                Bundle bundle = new Bundle();
                // A cate_id of 2 routes to course detail by course_id; every other value is routed
                // by find type, and an unrecognised type does nothing.
                if (cateId != 2) {
                    switch (listBean.getFind_type()) {
                        case "pdf":
                            bundle.putString("task_id", listBean.getFind_id());
                            bundle.putString("type", "user");
                            IntentUtils.startActivity(ReceiveLikeActivity.this, FindFilesDetailActivity.class, bundle);
                            break;
                        case "image":
                            // The image and video branches parse find_id as an int, so here it
                            // must be numeric text or Integer.parseInt throws
                            // NumberFormatException.
                            bundle.putInt("task_id", Integer.parseInt(listBean.getFind_id()));
                            bundle.putString("type", "user");
                            IntentUtils.startActivity(ReceiveLikeActivity.this, FindImageDetailActivity.class, bundle);
                            break;
                        case "video":
                            bundle.putInt("FIND_ID", Integer.parseInt(listBean.getFind_id()));
                            bundle.putString("TYPE", "user");
                            IntentUtils.startActivity(ReceiveLikeActivity.this, FindVideoDetailActivity.class, bundle);
                            break;
                        default:
                            break;
                    }
                } else {
                    bundle.putString("course_id", listBean.getCourse_id());
                    IntentUtils.startActivity(ReceiveLikeActivity.this, CourseDetailActivity.class, bundle);
                }
            }
        });

        // Refresh passes 1 to restart at page 1; load-more passes 2 to keep the stored page.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> requestLikesData(1));
        // Load-more stays off while the rows do not fill the screen, so a short first page never
        // triggers it.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> requestLikesData(2));

        requestLikesData(1);
        // Retrying from the empty view always restarts at page 1.
        mEmptyView.setOnEmptyClickListener(view -> {
            requestLikesData(1);
        });
    }

    @Event({R.id.iv_rule, R.id.head_back})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rule:
                Bundle bundle = new Bundle();
                bundle.putString("title",title);
                bundle.putString("type","zixun");
                bundle.putString("url",url);
                IntentUtils.startActivity(this, TbsActivity.class, bundle);
                break;
            case R.id.head_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void requestLikesData(int freshType) {
        if (freshType == 1) {
            page = 1;
        }
        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/ratingAllList");
        requestParams.addParameter("page", page);
        // Each request asks for 10 rows.
        requestParams.addParameter("limit", 10);

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                PointListBean bean = HttpManager.initJavaBean(json, PointListBean.class);
                // A response that fails to parse leaves the page number and the list untouched.
                if (bean == null) return;

                if (bean.getCode() == 200) {
                    if (page == 1) {
                        // An empty first page shows the empty view; freshIntegralData below still
                        // runs, clearing any old rows.
                        if (bean.getData().getList().size() == 0) {
                            mEmptyView.showEmpty();
                        }
                    }

                    // The mode comes from the page just loaded, not from the caller's freshType,
                    // e.g. refresh loads page 1 and replaces, then load-more loads page 2 and
                    // appends.
                    if (page == 1) {
                        freshIntegralData(1, bean.getData());
                    } else {
                        freshIntegralData(2, bean.getData());
                    }
                    // Raised only on success, so a failed load-more asks for the same page again.
                    page++;
                } else {
                    // A non-200 code shows the error state and the server's message as a long
                    // toast.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }

            }

            @Override
            public void onFinish() {
                // Both are finished because this one request serves both refresh and load-more.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    public void freshIntegralData(int freshType, PointListBean.DataBean data) {
        // The rating label is updated on every successful response, including appended pages.
        mTvMyIntegral.setText(data.getRating());
        // Mode 1 replaces the rows and mode 2 appends them to what is already shown.
        if (freshType == 1)
            mList.clear();
        mList.addAll(data.getList());
        mAdapter.notifyDataSetChanged();
    }
}

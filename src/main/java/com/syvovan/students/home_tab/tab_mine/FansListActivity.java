/*
 * Shows a paged list of the user's fans, each with a follow or unfollow toggle. requestData posts
 * a page number with a limit of 20. freshData then replaces mList for page 1 or appends to it for
 * later pages, and the page counter advances. Pull-to-refresh resets the counter, and load-more
 * continues from it. A row's attention icon calls addFindFans, which on success flips that item's
 * is_fans in mList and redraws. Tapping a row opens the fan's profile. mList is the one list
 * shared by the adapter, freshData and both click handlers.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.FindMyActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.FansListBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 粉丝列表
 */
@ContentView(R.layout.activity_news_list)
public class FansListActivity extends BaseActivity {
    @ViewInject(R.id.tv_common_title)
    TextView mHeadTitle;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.lv_news_list)
    ListView mLvNewsList;
    @ViewInject(R.id.tv_common_right)
    TextView mTv_common_right;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    /**
     * Holds the id of the most recently tapped row and is overwritten on every tap.
     */
    private String userId = "";
    private String likeType = "";
    /**
     * The next page to request. It starts at 1, rises after each successful reply and is reset to
     * 1 by a refresh.
     */
    private int page = 1;
    private CommonAdapter<FansListBean.DataBean> mAdapter;
    /**
     * The list instance given to the adapter in initAdapter. It is changed only in place, so the
     * adapter keeps seeing it.
     */
    private List<FansListBean.DataBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText("粉丝");
        mTv_common_right.setVisibility(View.INVISIBLE);
        // Must run before requestData, since the request's callback writes into mList and
        // mAdapter.
        initAdapter();

        // 1 = 刷新，2 = 加载更多
        requestData(1);

        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestData(2);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestData(1);
            }
        });
    }

    @Event(value = {R.id.iv_common_left})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            default:
                break;
        }
    }


    public void requestData(int freshType) {
        // Only a refresh resets the counter; load-more requests whatever page is current.
        if (freshType == 1) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://academy.example/app/FindController/getFansList");
        // After the first successful load, page is 2, so the next load-more asks for page 2 with
        // 20 rows.
        params.addParameter("page", page);
        params.addParameter("limit", 20);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FansListBean mFansListBean = HttpManager.initJavaBean(result, FansListBean.class);
                if (mFansListBean == null) {
                    return;
                }
                if (mFansListBean.getCode() == 200) {
                    // The choice between replace and append uses page as it stands when the reply
                    // arrives, not the freshType passed in.
                    if (page == 1) {
                        freshData(1, mFansListBean.getData());
                    } else {
                        freshData(2, mFansListBean.getData());
                    }

                    // The empty view shows only when the first page has no rows. In every other
                    // case it is hidden, whatever the page size.
                    if (page == 1 && mFansListBean.getData().size() == 0) {
                        mEmptyView.showEmpty();
                    } else if (mFansListBean.getData().size() <= 20) {
                        mEmptyView.hide();
                    } else {
                        mEmptyView.hide();
                    }
                    // Also advances on an empty page. If page 3 returns 0 rows, the next load-more
                    // asks for page 4.
                    page++;
                } else {
                    // A non-200 reply switches to the error view even if rows from earlier pages
                    // are already listed.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(mFansListBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both are stopped because the callback does not know whether a refresh or a
                // load-more started the request.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * 加关注/取消关注
     *
     * @param follow_userid 被关注用户id
     * @param like          操作类型add:关注cancel:取消
     * @param position      列表中的位置
     */
    public void addFindFans(String follow_userid, String like, int position) {
        RequestParams params = new RequestParams("https://academy.example/app/FindController/addFindFans");
        params.addParameter("follow_userid", follow_userid);
        params.addParameter("type", like);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                FansListBean mFansListBean = HttpManager.initJavaBean(result, FansListBean.class);
                if (mFansListBean == null) {
                    return;
                }
                if (mFansListBean.getCode() == 200) {
                    // position is the row index captured when the row was bound. "add" sets "1"
                    // and anything else sets "0", changing only the local item without reloading
                    // the list.
                    mList.get(position).setIs_fans("add".equals(like) ? "1" : "0");
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A failed follow change also puts the whole list's empty view into its error
                    // state.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(mFansListBean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    private void initAdapter() {
        mList = new ArrayList<>();

        mAdapter = new CommonAdapter<FansListBean.DataBean>(FansListActivity.this, R.layout.item_fans_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, FansListBean.DataBean item, int position) {

                GlideUtils.setJoinPersonImg(viewHolder.getView(R.id.iv_avatar), item.getHead_img());
                viewHolder.setText(R.id.tv_name, item.getTruename());

                // 是否关注：1=是，0=否
                viewHolder.setImageResource(R.id.iv_pay_attention, "1".equals(item.getIs_fans()) ? R.mipmap.non : R.mipmap.add);

                viewHolder.setOnClickListener(R.id.iv_pay_attention, v -> {
                    // 是否关注：1=是，0=否
                    addFindFans(item.getIdX(), "0".equals(item.getIs_fans()) ? "add" : "cancel", position);
                });
            }
        };
        mLvNewsList.setAdapter(mAdapter);

        // Passes the fan's id under USER_ID with an empty type to FindMyActivity.
        mLvNewsList.setOnItemClickListener((parent, view, position, id) -> {
            userId = mList.get(position).getIdX();
            Bundle bundle = new Bundle();
            bundle.putString("USER_ID", userId);
            bundle.putString("type", "");
            IntentUtils.startActivity(FansListActivity.this, FindMyActivity.class, bundle);
        });
    }


    /**
     * freshType 1 replaces the contents, and any other value appends; the adapter is refreshed
     * either way.
     */
    public void freshData(int freshType, List<FansListBean.DataBean> data) {
        if (freshType == 1) {
            mList.clear();
            mList.addAll(data);
        } else {
            mList.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }
}

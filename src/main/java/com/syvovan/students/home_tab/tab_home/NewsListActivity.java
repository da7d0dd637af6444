/*
 * Shows a paged list of notices for one category, taken from the MessageCenterActivity.TYPE extra.
 * The header title and each row's icon come from comparing that type with MessageCenterActivity's
 * constants. requestData posts type, page and a limit of 20. A first-page response replaces the
 * list through freshData, and later pages append to it. The shared page counter advances only
 * after a successful response. Pull-to-refresh, tapping the empty view and every onResume reload
 * page 1, while load-more asks for the current page. Tapping a row opens NewsDetailsActivity. The
 * right-hand button marks every notice of the type as read on the server and then clears the
 * unread dots locally.
 */
package com.syvovan.students.home_tab.tab_home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.bean.NewsBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.EmptyView;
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

/**
 * 通告列表
 */
@ContentView(R.layout.activity_news_list)
public class NewsListActivity extends BaseActivity {

    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.tv_common_right)
    TextView mTv_common_right;
    @ViewInject(R.id.lv_news_list)
    ListView mLvNewsList;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Adapter over mList; freshData and allRead change the list and then notify this adapter.
     */
    private CommonAdapter<NewsBean.DataBean> mAdapter;
    /**
     * Backing list shared by the adapter, the row click handler, freshData and allRead.
     */
    private List<NewsBean.DataBean> mList;

    /**
     * Category key from the extras, used for the title, row rendering, and the list and mark-read
     * requests.
     */
    private String type = "";
    /**
     * Next page to request. It is reset to 1 by a refresh and set to the sent page plus one after
     * each successful response.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全部已读
        mTv_common_right.setText("全部已读");

        Bundle bundle = getIntent().getExtras();
        // getExtras is used without a null check; the type drives everything else on the screen.
        type = bundle.getString(MessageCenterActivity.TYPE);

        //创建标题
        createdTitle(type);

        initAdapter();

        // Load-more stays off while the rows do not fill the screen.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> {

            requestData(1, type);
        });
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // freshType 2 keeps page as it is, so this asks for the page after the last successful
            // one.
            requestData(2, type);
        });

        mEmptyView.setOnEmptyClickListener(view -> requestData(1, type));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate on the first launch and again each time the screen returns. For
        // example, after a detail screen closes, the first page is re-fetched with the server's
        // current read flags.
        requestData(1, type);
    }

    @Event({R.id.iv_common_left, R.id.tv_common_right})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.tv_common_right:
                allRead(type);
                break;
        }
    }

    /**
     * Maps the type to a title string. An empty type leaves the title untouched, and an unknown
     * type sets an empty title.
     */
    public void createdTitle(String type) {

        if (TextUtils.isEmpty(type)) {
            return;
        }

        String title = "";

        if (type.equals(MessageCenterActivity.PEIXUN)) {
            title = UIUtils.getString(R.string.peixun_tongzhi);
        } else if (type.equals(MessageCenterActivity.KECHENG)) {
            title = UIUtils.getString(R.string.kecheng_tongzhi);
        } else if (type.equals(MessageCenterActivity.GONGGAO)) {
            title = UIUtils.getString(R.string.gonggao_tongzhi);
        } else if (type.equals(MessageCenterActivity.RENWU)) {
            title = UIUtils.getString(R.string.renwu_tongzhi);
        } else if (type.equals(MessageCenterActivity.KAOSHI)) {
            title = UIUtils.getString(R.string.kaoshi_tongzhi);
        } else if (type.equals(MessageCenterActivity.COMMUNITY)) {
            title = UIUtils.getString(R.string.community_tongzhi);
        } else if (type.equals(MessageCenterActivity.NEIXUN)) {
            title = UIUtils.getString(R.string.it_tongzhi);
        }

        mTv_common_title.setText(title);
    }

    private void initAdapter() {
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<NewsBean.DataBean>(this, R.layout.item_news_list, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, NewsBean.DataBean item, int position) {

                viewHolder.setText(R.id.tv_title, item.getTitle());
                // Exam notices show push_time; all other types show createtime.
                if (type.equals(MessageCenterActivity.KAOSHI)) {
                    viewHolder.setText(R.id.tv_time, item.getPush_time());
                } else {
                    viewHolder.setText(R.id.tv_time, item.getCreatetime());
                }
                viewHolder.setText(R.id.tv_content, item.getContent());

                if (type.equals(MessageCenterActivity.PEIXUN)) {
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.pxtz);
                } else if (type.equals(MessageCenterActivity.KECHENG)) {
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.kctz);
                } else if (type.equals(MessageCenterActivity.RENWU)) {
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.rwtz);
                } else if (type.equals(MessageCenterActivity.KAOSHI)) {
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_examin_list);
                } else if (type.equals(MessageCenterActivity.GONGGAO)) {
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_gonggao);
                }else if (type.equals(MessageCenterActivity.COMMUNITY)) {
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_tab_community);
                }else if (type.equals(MessageCenterActivity.NEIXUN)) {
                    viewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_tab_it);
                }
                // The unread marker is shown only when tatus is exactly "0".
                viewHolder.setVisible(R.id.iv_read, "0".equals(item.getTatus()));
            }
        };
        mLvNewsList.setAdapter(mAdapter);
        mLvNewsList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            Bundle bundle = new Bundle();
            // "text" notices open by noticeid and all others by id. The row's type goes along and
            // becomes the detail request's type.
            if ("text".equals(mList.get(position).getType())) {
                bundle.putString("id", mList.get(position).getNoticeid());
            } else {
                bundle.putString("id", mList.get(position).getId());
            }
            bundle.putString("type", mList.get(position).getType());
            IntentUtils.startActivity(NewsListActivity.this, NewsDetailsActivity.class, bundle);
        });
    }

    /**
     * freshType 1 resets page to 1, and any other value keeps it. requestPage freezes the value
     * this request sends, so the callback decides replace or append by what was sent, not by
     * page's value when the response arrives.
     */
    public void requestData(int freshType, String type) {

        if (freshType == 1) {
            page = 1;
        }

        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/get_notice_list");
        requestParams.addParameter("type", type);
        final int requestPage = page;
        requestParams.addParameter("page", requestPage);
        // Each request asks for 20 notices.
        requestParams.addParameter("limit", 20);

        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                NewsBean bean = HttpManager.initJavaBean(s, NewsBean.class);

                if (bean == null) {
                    return;
                } else if (bean.getCode() == 200) {
                    // requestPage holds the number this request sent. For example, the first load
                    // sends page 1 and replaces the list, then page becomes 2 for the next load-more.
                    if (requestPage == 1) {
                        freshData(1, bean.getData());
                    } else {
                        freshData(2, bean.getData());
                    }

                    // Only an empty first page shows the empty state. An empty later page appends
                    // nothing, yet page still advances, e.g. an empty page 3 leaves page at 4.
                    if (requestPage == 1 && bean.getData().size() == 0) {
                        mEmptyView.showEmpty();
                    }

                    page = requestPage + 1;
                } else {
                    // Any non-200 code shows the error view and the server's message; page does
                    // not change.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }

            }

            @Override
            public void onFinish() {

                // Both indicators are stopped whichever gesture started the request.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Posts the type. On code 200 it sets tatus to "1" on every loaded row and redraws, which
     * hides all unread markers without reloading.
     */
    public void allRead(String type) {

        RequestParams requestParams = new RequestParams("https://academy.example/app/MeController/editAllMessageStatus");
        requestParams.addParameter("type", type);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String s) {

                BaseBean bean = HttpManager.initJavaBean(s, BaseBean.class);
                if (bean == null) {
                    return;
                } else if (bean.getCode() == 200) {
                    for (NewsBean.DataBean item : mList) {
                        item.setTatus("1");
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * freshType 1 clears the list before adding; any other value appends to it.
     */
    public void freshData(int freshType, List<NewsBean.DataBean> data) {

        if (freshType == 1) {
            mList.clear();
        }

        mList.addAll(data);
        mAdapter.notifyDataSetChanged();

    }
}

/*
 * Lets the user pick a topic and hands it back to the calling screen. On create, it fetches topic
 * categories into a horizontal strip, takes the first category's id as type_id and loads that
 * category's topics into a vertical, pull-to-refresh list, ten per page. Tapping a category,
 * pressing Enter with a query, tapping the clear icon or pulling to refresh sets currentPage to 1,
 * empties mDataBeanItemList and refetches, while load-more increments currentPage and appends.
 * Every topic request reads the shared type_id, search and currentPage fields, so these must be
 * set before initTopicsItemData is called. Tapping a topic finishes with RESULT_OK and the
 * TOPICS_ID and TOPICS_NAME extras.
 */
package com.syvovan.students.home_tab.tab_find.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.JoinTopicsItemOutputBean;
import com.syvovan.students.https.entity.JoinTopicsOutputBean;
import com.syvovan.students.utils.XImageUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_join_topics)
public class JoinTopicsActivity extends BaseActivity {

    @ViewInject(R.id.recyclerview_topics)
    RecyclerView mRecyclerView_topics;
    /**
     * Adapter for the horizontal category strip, bound to mDataBeanList, so categories appear by
     * adding to that list and then notifying.
     */
    private CommonsAdapter mCommonsAdapter;
    /**
     * Categories from the getTopicType request; element 0 supplies the initial type_id.
     */
    private List<JoinTopicsOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    @ViewInject(R.id.recyclerview_topics_item)
    RecyclerView mRecyclerView_topics_item;
    /**
     * Adapter for the vertical topic list over mDataBeanItemList; it also reports taps on its
     * empty view.
     */
    private CommonEmptyAdapter mItemCommonEmptyAdapter;
    /**
     * Topics for the current category and search; appended to by every response, so a fresh first
     * page requires clearing it beforehand.
     */
    private List<JoinTopicsItemOutputBean.DataBean> mDataBeanItemList = new ArrayList<>();
    /**
     * One-based page number sent with each topic request.
     */
    private int currentPage = 1;
    /**
     * Large placeholder so load-more keeps requesting until a response supplies a parsable page
     * count.
     */
    private int totalPage = 9999;
    /**
     * Category id sent as the type parameter; set from the first category on load and from each
     * category tap.
     */
    private int type_id;
    /**
     * Index of the highlighted category; starts at 0 to match the first category, whose id becomes
     * the initial type_id.
     */
    private int selectTopicsPosition = 0;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.et_join_topics_search)
    EditText mEt_join_topics_search;
    @ViewInject(R.id.iv_join_topics_clear)
    ImageView mIv_join_topics_clear;
    /**
     * Query sent with every topic request; it is only filled from the box when Enter is pressed
     * with non-empty text.
     */
    private String search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEdittext();

        initTopicsRecyclerview();

        initTopicsItemRecyclerview();


        // Runs after both lists have adapters, because its response notifies mCommonsAdapter and
        // chains into initTopicsItemData, which notifies mItemCommonEmptyAdapter.
        initTopicsData();
    }


    /**
     * The cancel text closes without setting a result; the clear icon wipes the query and reloads
     * the first page of the current category.
     */
    @Event(value = {R.id.tv_join_topics_cancel, R.id.iv_join_topics_clear})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.tv_join_topics_cancel:
                finish();
                break;
            case R.id.iv_join_topics_clear:
                // The field is reset as well as the box, because requests read search rather than
                // the EditText.
                search = "";
                mEt_join_topics_search.setText("");
                mEt_join_topics_search.setHint("搜索更多话题");
                mIv_join_topics_clear.setVisibility(View.INVISIBLE);

                // Clearing first makes the next response replace the list instead of appending to
                // stale results. currentPage is reset so the request starts from the first page.
                currentPage = 1;
                mDataBeanItemList.clear();
                initTopicsItemData();
                break;
        }
    }

    private void initEdittext() {
        // Typing only toggles the clear icon; no request is sent until Enter is pressed.
        mEt_join_topics_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIv_join_topics_clear.setVisibility(View.VISIBLE);
                } else {
                    // An emptied box drops the stored query, so the next request from any trigger
                    // goes out without it, though nothing is reloaded here.
                    search = "";
                    mIv_join_topics_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_join_topics_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only ACTION_DOWN makes each Enter press trigger one search, not two.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    YDSSoftKeyBoardHelper.hideKeyboard(mEt_join_topics_search);
                    search = mEt_join_topics_search.getText().toString();
                    // An empty submission only shows a toast and leaves the current list as it is.
                    if (TextUtils.isEmpty(search)) {
                        YDSToastHelper.getInstance().showLongToast("请输入搜索内容!");
                        return false;
                    }

                    //请求
                    currentPage = 1;
                    // Same reset as the clear icon, so the search results replace the old list
                    // instead of being appended.
                    mDataBeanItemList.clear();
                    initTopicsItemData();
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });
    }

    private void initTopicsRecyclerview() {
        //LinearLayoutManager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView_topics.setLayoutManager(mLinearLayoutManager);

        mRecyclerView_topics.setHasFixedSize(true);
        mRecyclerView_topics.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView_topics.setNestedScrollingEnabled(false);

        //CommonsAdapter
        mCommonsAdapter = new CommonsAdapter(this, R.layout.layout_join_topic, mDataBeanList);
        mCommonsAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<JoinTopicsOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder mViewHolder, JoinTopicsOutputBean.DataBean bean, int position) {
                LinearLayout ll_join_topics = (LinearLayout) mViewHolder.getView(R.id.ll_join_topics);
                ImageView iv_join_topics = (ImageView) mViewHolder.getView(R.id.iv_join_topics);
                TextView tv_join_topics = (TextView) mViewHolder.getView(R.id.tv_join_topics);

                XImageUtils.loadRectImage(bean.getPic(), iv_join_topics, 2);
                tv_join_topics.setText(bean.getTitle());

                // The selected row gets the grey background and every other row white; because
                // this is evaluated on each bind, a tap notifies both the old and new positions.
                if (selectTopicsPosition == position) {
                    ll_join_topics.setBackgroundResource(R.drawable.rect_solid_lightgray_border_lightgray_5);
                } else {
                    ll_join_topics.setBackgroundResource(R.drawable.rect_border_white_solid_white_corner_8);
                }
            }
        });
        mCommonsAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View itemView, int position) {
                // The tapped category's id must be stored before the request so the type parameter
                // carries it.
                type_id = mDataBeanList.get(position).getId();
                //请求
                currentPage = 1;
                mDataBeanItemList.clear();
                initTopicsItemData();

                // redraw the previously selected and the newly selected topic
                int tmp = selectTopicsPosition;
                selectTopicsPosition = position;

                mCommonsAdapter.notifyItemChanged(tmp);
                mCommonsAdapter.notifyItemChanged(position);
            }

            @Override
            public void setOnItemLongClickListener(View mView, int position) {

            }
        });
        mCommonsAdapter.setHasStableIds(true);
        mRecyclerView_topics.setAdapter(mCommonsAdapter);
    }

    /**
     * Fetches the categories once; a null or empty list returns early, so in that case no topic
     * request is ever made from here.
     */
    private void initTopicsData() {
        RequestParams mParams = new RequestParams("https://learning.sample-host.example/app/FindController/getTopicType");
        // currentPage is still 1 here since this runs only from onCreate; with a limit of 100 and
        // no further page requested, at most 100 categories are shown.
        mParams.addParameter("page", currentPage + "");
        mParams.addParameter("limit", "100");

        HttpManager.request().httpsPost(mParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String date) {
                JoinTopicsOutputBean mDataBean = HttpManager.initJavaBean(date, JoinTopicsOutputBean.class);
                List<JoinTopicsOutputBean.DataBean> datas = mDataBean.getData();
                if (datas == null || datas.isEmpty()) {
                    return;
                }

                mDataBeanList.addAll(datas);

                // Matches selectTopicsPosition's initial 0, so the highlighted category and the
                // loaded topics agree.
                type_id = mDataBeanList.get(0).getId();

                initTopicsItemData();

                mCommonsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }
        });
    }

    private void initTopicsItemRecyclerview() {
        // Pull-to-refresh restarts from page 1; load-more requests the next page while currentPage
        // is below totalPage, e.g. with totalPage 3, two load-mores fetch pages 2 and 3 and the
        // third shows the no-more-data footer.
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (currentPage < totalPage) {
                    currentPage++;
                    initTopicsItemData();
                } else {
                    // No request is made on this branch, so the load-more indicator is ended here
                    // rather than in onFinish.
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                mDataBeanItemList.clear();
                initTopicsItemData();
            }
        });


        //LinearLayoutManager
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView_topics_item.setLayoutManager(mLinearLayoutManager);

        mRecyclerView_topics_item.setHasFixedSize(true);
        mRecyclerView_topics_item.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView_topics_item.setNestedScrollingEnabled(false);

        //CommonEmptyAdapter
        mItemCommonEmptyAdapter = new CommonEmptyAdapter<JoinTopicsItemOutputBean.DataBean>(this, R.layout.layout_join_topic_item, mDataBeanItemList);
        mItemCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<JoinTopicsItemOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder mViewHolder, JoinTopicsItemOutputBean.DataBean mListBean) {
                TextView tv_join_topics_item = (TextView) mViewHolder.getView(R.id.tv_join_topics_item);

                tv_join_topics_item.setText(mListBean.getTitle());
            }
        });
        // An empty-view tap retries with the current page, category and search as they stand,
        // appending to whatever the list holds.
        mItemCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                initTopicsItemData();
            }

            @Override
            public void setOnItemClickListener(View itemView, int position) {
                Intent mIntent = new Intent();
                // The id is returned as a string built by concatenation, alongside the title, for
                // the caller to read in onActivityResult.
                mIntent.putExtra("TOPICS_ID", mDataBeanItemList.get(position).getId() + "");
                mIntent.putExtra("TOPICS_NAME", mDataBeanItemList.get(position).getTitle());

                setResult(RESULT_OK, mIntent);
                finish();
            }

            @Override
            public void setOnItemLongClickListener(View mView, int position) {

            }
        });
        mItemCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView_topics_item.setAdapter(mItemCommonEmptyAdapter);
    }

    /**
     * Fetches one page of ten topics for type_id filtered by search and appends it; clearing the
     * list beforehand is left to the caller.
     */
    private void initTopicsItemData() {
        RequestParams mParams = new RequestParams("https://learning.sample-host.example/app/FindController/get_tpoic");
        mParams.addParameter("page", currentPage + "");
        mParams.addParameter("limit", "10");

        mParams.addParameter("type", type_id + "");
        mParams.addParameter("search", search);

        HttpManager.request().httpsPost(mParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String date) {
                JoinTopicsItemOutputBean mDataBean = HttpManager.initJavaBean(date, JoinTopicsItemOutputBean.class);
                List<JoinTopicsItemOutputBean.DataBean> datas = mDataBean.getData();
                // A null data list leaves both the list and totalPage unchanged.
                if (datas == null) {
                    return;
                }
                // If the page field is missing or not numeric, the previous totalPage is kept, so
                // load-more goes by the last known count or the 9999 placeholder.
                try {
                    totalPage = Integer.parseInt(mDataBean.getPage());
                } catch (Exception e) {
                }

                // Appending relies on callers having cleared the list for page 1; load-more pages
                // accumulate, e.g. pages 1 and 2 give up to 20 rows.
                mDataBeanItemList.addAll(datas);
                mItemCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
                YDSToastHelper.getInstance().showLongToast(errMsg);
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because refresh, load-more and the other triggers
                // all share this request method.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }
}

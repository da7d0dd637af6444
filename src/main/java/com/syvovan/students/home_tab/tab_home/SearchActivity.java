/*
 * Runs a course search screen that shows the user's search history as tappable tags and the
 * matching courses as a paged list. onCreate wires the tag and editor listeners in initSearch,
 * fetches the history, then binds refresh, empty-view and list-adapter handling. Submitting a
 * keyword or tapping a tag stores it in kw and calls requestData(1, kw); the response goes through
 * freshData, which fills mList and swaps the history panel for the result area. page, kw, mList
 * and list are shared by all these callbacks, and initSearch must run before requestHistoryData
 * because historyData notifies the tag adapter it creates.
 */
package com.syvovan.students.home_tab.tab_home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.BaseBean;
import com.syvovan.students.bean.SearchBean;
import com.syvovan.students.bean.SearchHistroyBean;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity {

    @ViewInject(R.id.et_search)
    EditText mEtSearch;
    @ViewInject(R.id.iv_clear)
    ImageView mIvClear;
    @ViewInject(R.id.tv_cancel)
    TextView mTvCancel;
    @ViewInject(R.id.lv_search)
    ListView mLvSearch;
    @ViewInject(R.id.iv_delete)
    ImageView mIvDelete;
    @ViewInject(R.id.tag_layout)
    TagFlowLayout mTagLayout;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.layout_history)
    ConstraintLayout mLayoutHistory;
    @ViewInject(R.id.tv_history)
    TextView mTvHistory;

    /**
     * Backs mAdapter; item clicks read course ids from it by position, so it must stay in step
     * with what the list shows.
     */
    private CommonAdapter<SearchBean.DataBean> mAdapter;
    private List<SearchBean.DataBean> mList;

    /**
     * list is the tag adapter's own backing list; it is cleared and refilled in place so the
     * adapter keeps seeing current data.
     */
    TagAdapter<String> adapter;
    List<String> list = new ArrayList<>();
    List<SearchHistroyBean.DataBean> mSeaarchList = new ArrayList<>();
    private LayoutInflater mInflater;

    /**
     * Next page to request: reset to 1 on refresh and set to reqPage + 1 after a 200 response, so
     * after page 1 loads a load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Last submitted keyword, reused by refresh, load-more and the empty-view retry; it stays null
     * until a search is submitted.
     */
    private String kw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new FillingPointUtil().uploadFillingPoint("search_button","","");
        mInflater = LayoutInflater.from(this);
        initSearch();
        requestHistoryData();
        // Load-more passes 2 so requestData keeps the current page, while refresh passes 1 to
        // restart from page 1.
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                requestData(2,kw);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData(1,kw);
            }
        });

        // Retry re-runs the first page with whatever keyword is current.
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void click(View view) {
                requestData(1,kw);
            }
        });

        initAdapter();
    }

    @Event({2131298250, 2131296963, 2131297183, 2131296948})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the text also fires the text watcher, which shows the history panel
                // again.
                mEtSearch.setText("");
                mIvClear.setVisibility(View.GONE);
                break;
            case R.id.iv_delete:
                clearHistoryData();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    /**
     * freshType 1 resets paging to page 1; any other value requests the page already stored. Each
     * request asks for 10 items.
     */
    public void requestData(int freshType,String search) {
        if (freshType == 1){
            page = 1;
        }
        // Captured at send time so the callback updates the right page even if page changes before
        // the response arrives.
        final int reqPage = page;
        RequestParams params = new RequestParams("https://academy.example/app/IndexController/indexCourseSearch");
        params.addParameter("page",reqPage);
        params.addParameter("limit",10);
        params.addParameter("search",search);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                SearchBean bean = HttpManager.initJavaBean(result, SearchBean.class);

                if (bean == null){
                    return;
                }

                if (bean.getCode() == 200) {
                    // An empty first page shows the empty state, and a page shorter than 10 hides
                    // the empty view; for example 7 results on page 1 hide it, while a full page
                    // of 10 takes neither branch.
                    if (reqPage == 1 && bean.getData().size() == 0){
                        mEmptyView.showEmpty();
                    } else if (bean.getData().size() < 10){
                        mEmptyView.hide();
                    }

                    // reqPage holds the page this response answers, captured when the request was
                    // sent. Page 1 replaces the list and later pages append.
                    if (reqPage == 1){
                        freshData(1,bean.getData());
                    } else {
                        freshData(2,bean.getData());
                    }
                    // Advances only on a 200 response, so after a failure a load-more asks for the
                    // same page again.
                    page = reqPage + 1;
                } else {
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Stops both the refresh and load-more indicators whichever one started the
                // request, and whether it succeeded or not.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Deletes the history on the server; the local tags are cleared only when the server answers
     * with code 200, otherwise its message is shown.
     */
    public void clearHistoryData() {
        RequestParams params = new RequestParams("https://academy.example/app/IndexController/delSearchHistory");
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = HttpManager.initJavaBean(result, BaseBean.class);

                if (bean == null){
                    return;
                }

                if (bean.getCode() == 200) {
                    list.clear();
                    adapter.notifyDataChanged();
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
     * Fetches the history in one request, page 1 with a limit of 1000, rather than paging through
     * it.
     */
    public void requestHistoryData() {
        RequestParams params = new RequestParams("https://academy.example/app/IndexController/getSearchHistoryList");
        params.addParameter("page",1);
        params.addParameter("limit",1000);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                SearchHistroyBean bean = HttpManager.initJavaBean(result, SearchHistroyBean.class);

                if (bean == null){
                    return;
                }

                if (bean.getCode() == 200) {
                    // This local list shadows the field; historyData copies its entries into the
                    // field so the tag adapter's reference stays valid.
                    List<String> list = new ArrayList<>();
                    for (SearchHistroyBean.DataBean dataBean : bean.getData()) {
                        list.add(dataBean.getSearch());
                    }
                    historyData(list);
                } else {
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initAdapter(){
        mList = new ArrayList<>();
        // Counts are turned into strings with "" + value before binding, and the cover image is
        // loaded into iv_course for each row.
        mAdapter = new CommonAdapter<SearchBean.DataBean>(this,R.layout.item_course,mList) {
            @Override
            protected void convert(ViewHolder viewHolder, SearchBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_title,item.getTitle());
                viewHolder.setText(R.id.tv_time,item.getCreatedTime());
                viewHolder.setText(R.id.tv_read,""+item.getFinish_num());
                viewHolder.setText(R.id.tv_like,""+item.getGood_num());
                viewHolder.setText(R.id.tv_comment,""+item.getReview_num());
                viewHolder.setText(R.id.tv_credit,""+item.getGiveCredit());
                GlideUtils.setNormalNoPathImg(viewHolder.getView(R.id.iv_course),item.getCover());
            }
        };

        mLvSearch.setAdapter(mAdapter);
        // Passes the course id as a string under "course_id" to CourseDetailActivity, read from
        // mList at the clicked position.
        mLvSearch.setOnItemClickListener(((adapterView, view, i, l) -> {
            Bundle bundle = new Bundle();
            bundle.putString("course_id",""+mList.get(i).getId());
            IntentUtils.startActivity(this, CourseDetailActivity.class,bundle);
        }));
    }

    private void initSearch(){
        // Each tag is a TextView inflated from item_search_histroy with mTagLayout as parent but
        // not attached, so the flow layout adds it itself.
        adapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_histroy,
                        mTagLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        mTagLayout.setAdapter(adapter);

        // Setting the text fires the watcher, which clears old results and hides the history,
        // before the tapped keyword is searched; returning true consumes the click.
        mTagLayout.setOnTagClickListener(((view, position, parent) -> {
            mEtSearch.setText(list.get(position));
            mEtSearch.clearFocus();
            kw = mEtSearch.getText().toString().trim();
            YDSSoftKeyBoardHelper.hideKeyboard(mEtSearch);
            requestData(1,kw);
            return true;
        }));

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a search. A blank trimmed keyword shows a
                // toast and still consumes the action, and other actions return false to keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    kw =  mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(kw)){
                        YDSToastHelper.getInstance().showLongToast("请输入您想要搜索的课程");
                        return true;
                    }
                    YDSSoftKeyBoardHelper.hideKeyboard(mEtSearch);
                    requestData(1,kw);
                    return true;
                }
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the history and hides results and the clear icon. Any other
                // text clears the current results at once, so results for an earlier keyword are
                // not shown while a new one is typed.
                if (TextUtils.isEmpty(s.toString())){
                    mLayoutHistory.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.hide();
                    mEmptyView.setVisibility(View.VISIBLE);
                    mLayoutHistory.setVisibility(View.GONE);
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the result area in place of the history panel; freshType 1 replaces the rows, any
     * other value appends them for load-more.
     */
    public void freshData(int freshType,List<SearchBean.DataBean> data) {
        mLayoutHistory.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        if (freshType == 1){
            mList.clear();
        }
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reverses freshData's visibility swap and replaces the tag contents in place, then tells the
     * tag adapter to redraw.
     */
    public void historyData(List<String> pStrings) {
        mLayoutHistory.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        list.clear();
        list.addAll(pStrings);
        adapter.notifyDataChanged();
    }
}

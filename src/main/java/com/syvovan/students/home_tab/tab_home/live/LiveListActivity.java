/*
 * Shows a searchable, paged list of live courses and opens a course's detail screen when an item
 * is tapped. onCreate reads stored preferences and the launch extras, sets up the search box and
 * the list, then asks for the first page. Pull-to-refresh, load-more, the clear button and the
 * keyboard search action all set currentPage and then call requestLiveList. requestLiveList sends
 * the page number, a page size of 15 and the current search term. Its response either replaces or
 * extends mDataBeanList, the list the adapter draws from.
 */
package com.syvovan.students.home_tab.tab_home.live;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.MyApplication;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_course.CourseDetailActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.LiveListOutputBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.PreferencesUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.MyFloatButton;
import com.syvovan.students.webview.ShareActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_live_list)
public class LiveListActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @ViewInject(R.id.recyclerview_live_list)
    RecyclerView mRecyclerView;
    @ViewInject(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefresh;
    @ViewInject(R.id.tv_common_title)
    TextView mTv_common_title;
    @ViewInject(R.id.mYDSFloatImageView)
    MyFloatButton mYDSFloatImageView;

    private CommonEmptyAdapter mCommonEmptyAdapter;
    /**
     * The same list object is handed to the adapter at construction; the code only clears it and
     * appends to it, then calls notifyDataSetChanged, so the adapter keeps drawing from this
     * instance.
     */
    private List<LiveListOutputBean.Data> mDataBeanList = new ArrayList<>();
    /**
     * Pages start at 1. Refresh, search and clear reset it to 1, and load-more increments it
     * before requesting. A page-1 response is the only one that empties the list first.
     */
    private int currentPage = 1; //列表当前页Id
    private String token;
    private String member_id;

    @ViewInject(R.id.et_search)
    EditText mEtSearch;
    @ViewInject(R.id.iv_clear)
    ImageView mIvClear;

    /**
     * Read from the IS_FROM_WEBVIEW extra and false when absent. It decides whether the floating
     * button closes this screen or opens ShareActivity.
     */
    private boolean isFromWebview; //true为webview进入

    /**
     * Sent as course_title on every request. It changes only when a search is submitted or
     * cleared, not while typing, so load-more pages use the last submitted term.
     */
    private String search = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected view fields are used only after this call, so it stays first.
        super.onCreate(savedInstanceState);
        mTv_common_title.setText("直播列表");
        token = PreferencesUtils.getString("TOKEN","");
        member_id = PreferencesUtils.getString("USERNAME");

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            isFromWebview = extras.getBoolean("IS_FROM_WEBVIEW",false);
        }

        mYDSFloatImageView.setImageViewResource(MyApplication.getApplication(), MyApplication.getApplication().activityIconUrl,75,75);
        // The button is shown only when activityMsgToggle equals 1. INVISIBLE rather than GONE
        // keeps its layout space.
        mYDSFloatImageView.setVisibility(MyApplication.getApplication().activityMsgToggle == 1?View.VISIBLE:View.INVISIBLE);

        // The adapter exists before the first request, because the response handler notifies it.
        initEdittext();
        initRecyclerview();
        requestLiveList();
    }

    private void initEdittext() {
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the clear icon's visibility follows the text here; typing never triggers a
                // request.
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A single handler receives clicks from all three ids, and the switch picks the action.
     */
    @Event({R.id.iv_common_left,R.id.iv_clear,R.id.mYDSFloatImageView})
    private void clickButton(View v) {
        switch (v.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing resets the box, the term and the page together, then reloads the
                // unfiltered first page.
                mEtSearch.setText("");
                search = "";
                mIvClear.setVisibility(View.GONE);
                currentPage = 1;
                requestLiveList();
                break;
            case R.id.mYDSFloatImageView:
                // When opened from a webview, finishing returns to that page instead of opening
                // another ShareActivity.
                if(isFromWebview) {
                    finish();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", MyApplication.getApplication().activityMsgUrl);
                    IntentUtils.startActivity(this, ShareActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerview() {
        // Load-more stays off until a response returns a full page of 15.
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 加载更多监听
             */
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so that the next page is fetched and
                // appended.
                currentPage++;
                requestLiveList();
            }

            /**
             * 下拉刷新监听
             */
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                requestLiveList();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);

        // Rows use the item_course layout and are bound from mDataBeanList through the listener
        // below.
        mCommonEmptyAdapter = new CommonEmptyAdapter<LiveListOutputBean.Data>(this,R.layout.item_course,mDataBeanList);
        mCommonEmptyAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<LiveListOutputBean.Data>() {
            @Override
            public void setItemData(CommonViewHolder viewHolder, LiveListOutputBean.Data dataBean) {
                TextView tv_credit = (TextView) viewHolder.getView(R.id.tv_credit);
                ImageView mImageViewLivingState = (ImageView) viewHolder.getView(R.id.mImageViewLivingState);

                viewHolder.setText(R.id.tv_title,dataBean.getTitle());
                viewHolder.setText(R.id.tv_time, UIUtils.saveOne(dataBean.getTime()));
                // The numeric counts are turned into strings with +"" before being passed to
                // saveOne.
                viewHolder.setText(R.id.tv_read, UIUtils.saveOne(dataBean.getFinish_num()+""));
                viewHolder.setText(R.id.tv_like, UIUtils.saveOne(dataBean.getGood_num()+""));
                viewHolder.setText(R.id.tv_comment, UIUtils.saveOne(dataBean.getReview_num()+""));

                viewHolder.setText(R.id.tv_credit, UIUtils.saveOne(dataBean.getGiveCredit()+""));
                // A credit of exactly 0 hides the credit label, and any other value shows it.
                tv_credit.setVisibility(dataBean.getGiveCredit() == 0 ? View.GONE:View.VISIBLE);
                //获取封面照
                GlideUtils.setNormalNoPathImg((ImageView) viewHolder.getView(R.id.iv_course), dataBean.getCover());

                //控制显示正在直播图标
                mImageViewLivingState.setVisibility(dataBean.getIs_live() == 1 ? View.VISIBLE:View.INVISIBLE);
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnEmptyClickListener() {
                // A tap on the empty view repeats the request with the current page and search
                // term unchanged.
                requestLiveList();
            }

            @Override
            public void setOnItemClickListener(View view, int position) {

                // The position indexes mDataBeanList directly. The id goes to CourseDetailActivity
                // as a string under "course_id".
                LiveListOutputBean.Data dataBean = mDataBeanList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("course_id", dataBean.getId() + "");
                IntentUtils.startActivity(LiveListActivity.this,CourseDetailActivity.class,bundle);
            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mCommonEmptyAdapter);
    }

    /**
     * 获取直播列表信息
     */
    private void requestLiveList() {
        RequestParams requestParams = new RequestParams("https://learning.example/course/app/CourseChannel/getCourseLiveList");
        requestParams.addParameter("page",currentPage);
        // This page size must agree with the 15 used below to decide whether another page may
        // exist.
        requestParams.addParameter("per_page","15");
        requestParams.addParameter("course_title",search);
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                LiveListOutputBean liveListOutputBean = HttpManager.initJavaBean(result,LiveListOutputBean.class);
                // A null parsed bean or a null data list leaves the current list untouched.
                if(liveListOutputBean == null) return;
                List<LiveListOutputBean.Data> dataList = liveListOutputBean.getData();
                if(dataList == null) return;
                /**
                 * 当前页id为1时，清空列表数据
                 */
                if(currentPage == 1) {
                    mDataBeanList.clear();
                }

                /**
                 * 满一页时开启上拉加载
                 */
                mSmartRefresh.setEnableLoadMore(dataList.size() < 15? false:true);
                mDataBeanList.addAll(dataList);
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Both indicators are stopped because either gesture may have started this
                // request.
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers Enter from a hardware keyboard as well as the soft-keyboard search key.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            // The trimmed text becomes the new term, and the page resets so that results start
            // from the first page.
            search = mEtSearch.getText().toString().trim();
            YDSSoftKeyBoardHelper.hideKeyboard(mEtSearch);//隐藏键盘
            currentPage = 1;
            requestLiveList();
            return true;
        }
        return false;
    }
}

/*
 * Shows a paged list of news items fetched over HTTP inside a pull-to-refresh layout, and opens a
 * tapped item in TbsActivity with its title and url. requestData(1) starts again at page 1 and
 * replaces the list, while requestData(2) asks for the next page and appends it. The shared page
 * counter moves forward only after a response with code 200. freshData writes into mList, the list
 * the adapter reads from.
 */
package com.syvovan.students.home_tab.tab_home;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.bean.InformationBean;
import com.syvovan.students.utils.GlideUtils;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.UIUtils;
import com.syvovan.students.views.EmptyView;
import com.syvovan.students.webview.TbsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_information_list)
public class InformationListActivity extends BaseActivity{
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.lv_information_list)
    ListView mLvInformationList;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    /**
     * Backing list for mAdapter; the item click handler indexes it by row position, so it must
     * stay in step with the adapter.
     */
    private List<InformationBean.DataBean> mList;
    private CommonAdapter<InformationBean.DataBean> mAdapter;
    /**
     * Next page to request. After the first successful load it is 2, so a load-more request asks
     * for page 2.
     */
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText(UIUtils.getString(R.string.information_title));
        head_back.setOnClickListener(v -> {
                    finish();
                }
        );
        mList = new ArrayList<>();
        mAdapter = new CommonAdapter<InformationBean.DataBean>(this,R.layout.item_information_list,mList) {
            @Override
            protected void convert(ViewHolder viewHolder, InformationBean.DataBean item, int i) {
                viewHolder.setText(R.id.tv_notice_title,item.getTitle());
                viewHolder.setText(R.id.tv_content,item.getCreated());
                ImageView view = viewHolder.getView(R.id.iv_pic);
                GlideUtils.setNormalNoPathImg(view,item.getPic());
            }
        };
        mLvInformationList.setAdapter(mAdapter);
        // Position i indexes mList directly; the "zixun" type is passed to TbsActivity along with
        // the item's title and url.
        mLvInformationList.setOnItemClickListener((adapterView, view, i, l) -> {
            Bundle bundle = new Bundle();
            bundle.putString("title",mList.get(i).getTitle());
            bundle.putString("type","zixun");
            bundle.putString("url",mList.get(i).getUrlX());
            IntentUtils.startActivity(this, TbsActivity.class, bundle);
        });
        requestData(1);
        // Load-more stays off while the rows do not fill the screen.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> requestData(1));
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(2));
        // Tapping the empty or error view reloads from the first page.
        mEmptyView.setOnEmptyClickListener(view -> requestData(1));
    }
    public void requestData(int freshType){
        // Only freshType 1 resets the counter; any other value keeps the current page.
        if(freshType==1){
            page=1;
        }
        RequestParams requestParams = new RequestParams("https://academy.example/app/NewsController/getNewsList");
        requestParams.addParameter("page",page);
        requestParams.addParameter("limit",10);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String success) {
                InformationBean informationBean = HttpManager.initJavaBean(success, InformationBean.class);
                // An unparsable response is dropped, and the list and page are left unchanged.
                if(informationBean==null){
                    return;
                }
                if(informationBean.getCode()==200){
                    // The choice between replacing and appending follows page as it is when the
                    // response arrives, not the freshType that was requested.
                    if(page==1){
                        freshData(1,informationBean.getData());
                    }else{
                        freshData(2,informationBean.getData());
                    }
                    // The empty state appears only when the first page has no items; an empty
                    // later page appends nothing but still advances page.
                    if(page==1&&informationBean.getData().size()==0){
                        mEmptyView.showEmpty();
                    }
                    page++;
                }else {
                    // page is not advanced, so a retry asks for the same page again.
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(informationBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // The same callback serves both refresh and load-more, so both indicators are
                // stopped.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }
    public void freshData(int type,List<InformationBean.DataBean> outList){
        // Type 1 clears the list before adding rows; any other type appends.
        if(type==1){
            mList.clear();
        }
        mList.addAll(outList);
        mAdapter.notifyDataSetChanged();
    }
}

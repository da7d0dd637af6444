/*
 * Shows the user's certificates in a ListView, fetched by POST 10 per page, with load-more only
 * and an empty or error view. page holds the next page to request. requestData(1) resets it to 1,
 * and each successful response increments it. freshData then replaces the list when that response
 * was for page 1 and appends otherwise. Tapping a row's view icon opens the certificate picture in
 * BigImagePagerActivity.
 */
package com.syvovan.students.home_tab.tab_mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_find.BigImagePagerActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CertificateBean;
import com.syvovan.students.views.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_certificate_list)
public class CertificateActivity extends BaseActivity {

    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.lv_certificate)
    ListView mLvCertificate;
    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    private CommonAdapter<CertificateBean.DataBean> mAdapter;
    private List<CertificateBean.DataBean> mList;
    /**
     * This is the next page to fetch. It advances only after a response with code 200, so a failed
     * load-more retries the same page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeadTitle.setText("荣誉证书");
        head_back.setOnClickListener(view -> finish());
        mList = new ArrayList<>();
        // The adapter keeps mList, which freshData clears and fills before it calls
        // notifyDataSetChanged.
        mAdapter = new CommonAdapter<CertificateBean.DataBean>(this, R.layout.item_my_certificate, mList) {
            @Override
            protected void convert(ViewHolder viewHolder, CertificateBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_name, item.getCertificate_name());
                viewHolder.setText(R.id.tv_time, item.getCreatetime());
                viewHolder.getView(R.id.iv_see).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer takes an array of URLs and a start index, so the single
                        // picture becomes a one-element array opened at index 0.
                        String[] arr = {item.getPic()};
                        Intent picIntent = new Intent(CertificateActivity.this, BigImagePagerActivity.class);
                        picIntent.putExtra("image_urls", arr);
                        picIntent.putExtra("image_index", 0);
                        mContext.startActivity(picIntent);
                    }
                });
            }
        };
        mLvCertificate.setAdapter(mAdapter);
        // The pull-down refresh is disabled. The first page is loaded on create and again from the
        // empty view's click.
        mSmartFreshLayout.setEnableRefresh(false);
        // Load-more does not fire while the rows do not fill the screen.
        mSmartFreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Type 2 keeps the current page counter, so the next page is appended.
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(2));
        requestData(1);
        // Retrying from the empty or error view starts again from page 1.
        mEmptyView.setOnEmptyClickListener(view -> requestData(1));
    }

    /**
     * 加载数据
     */
    public void requestData(int freshType) {
        //1为刷新
        if (freshType == 1) {
            page = 1;
        }
        RequestParams postParams = new RequestParams("https://academy.example/app/MeController/get_user_certificate");
        postParams.addParameter("page", page);
        // 10 rows are requested per page.
        postParams.addParameter("limit", 10);

        HttpManager.request().httpsPost(postParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {

                CertificateBean certificateBean = HttpManager.initJavaBean(result, CertificateBean.class);
                if (certificateBean == null) {
                    return;
                }
                // Any code other than 200 shows the error state and a toast with the server's
                // message, and leaves page unchanged.
                if (certificateBean.getCode() == 200) {
                    //空界面
                    if (page == 1 && certificateBean.getData().size() == 0) {
                        mEmptyView.showEmpty();
                    }
                    // The choice depends on page, not freshType. For example, the first call uses
                    // page 1, replaces the list and moves to 2; a load-more then sends 2, appends,
                    // and moves to 3.
                    if (page == 1) {
                        freshData(1, certificateBean.getData());
                    } else {
                        freshData(2, certificateBean.getData());
                    }
                    page++;
                } else {
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(certificateBean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Both are finished after every request, whichever gesture started it.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    public void freshData(int freshType, List<CertificateBean.DataBean> dataBeans) {
        // Type 1 clears the list first; any other value only appends.
        if (freshType == 1) {
            mList.clear();
        }
        mList.addAll(dataBeans);
        mAdapter.notifyDataSetChanged();
    }
}

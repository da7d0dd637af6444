/*
 * Shows a paged, pull-to-refresh list of offline training sessions and routes a tapped session to
 * the screen that fits the user's enrollment state. Data flows from requestData through the HTTP
 * callback into freshData, which edits the list the adapter reads and then tells the adapter to
 * redraw. The page counter is shared between refresh and load-more, and only advances after a
 * successful response. Loading starts in onResume rather than onCreate, so the list is re-fetched
 * each time the screen comes back to the foreground.
 */
package com.syvovan.students.home_tab.tab_home.offlinetrain;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CheckTrainInfoBean;
import com.syvovan.students.https.entity.OfflineTrainingBean;
import com.syvovan.students.utils.FillingPointUtil;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.views.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivenor.utils.YDSToastHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actviity_offline_training)
public class OfflineTrainingActivity extends BaseActivity {
    @ViewInject(R.id.head_back)
    ImageButton head_back;
    @ViewInject(R.id.head_title)
    TextView mHeadTitle;

    @ViewInject(R.id.empty_view)
    EmptyView mEmptyView;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;

    private CommonAdapter<OfflineTrainingBean.DataBean> mAdapter;
    /**
     * Backing list handed to the adapter by reference; freshData mutates this same instance, so it
     * must never be reassigned after initAdapter.
     */
    private List<OfflineTrainingBean.DataBean> mList;
    /**
     * Next page to request; 1 means the first page.
     */
    private int page = 1;
    /**
     * Screen width in pixels, read once in onCreate and used to size each cover image.
     */
    private int widthPixels;
    /**
     * Static so the tapped session's shift survives past this activity; overwritten on every item
     * click.
     */
    public static String shift_id = "";

    // 参训信息
    public static LinkedHashMap<Integer,String[]> informatin;
    public static LinkedHashMap<Integer,String> informatinId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new FillingPointUtil().uploadFillingPoint("underline_train_button", "", "");

        mHeadTitle.setText("线下培训");
        head_back.setOnClickListener(v -> finish());

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        widthPixels = dm.widthPixels;

        mList = new ArrayList<>();
        initAdapter();

        // A refresh (1) restarts from the first page; load-more (2) continues from the current
        // page counter.
        mSmartFreshLayout.setOnRefreshListener(refreshLayout -> requestData(1));
        mSmartFreshLayout.setOnLoadMoreListener(refreshLayout -> requestData(2));

        mEmptyView.setOnEmptyClickListener(v -> requestData(1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData(1);
    }

    private void initAdapter() {
        mAdapter = new CommonAdapter<OfflineTrainingBean.DataBean>(this, R.layout.item_offline_training, mList) {
            @Override
            protected void convert(ViewHolder holder, OfflineTrainingBean.DataBean bean, int position) {
                ImageView imageView = holder.getView(R.id.iv_pic_bg);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Cover height is one third of screen width, e.g. 1080 px wide gives 360 px tall.
                layoutParams.height = widthPixels / 3;
                imageView.setLayoutParams(layoutParams);
                Glide.with(OfflineTrainingActivity.this).load(bean.getCover()).apply(RequestOptions.bitmapTransform(new RoundedCorners(35))).into(imageView);

                holder.setText(R.id.tv_title,bean.getTitle());
                holder.setText(R.id.tv_time,bean.getDataX());
                holder.setText(R.id.tv_address,bean.getAddress());
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            new FillingPointUtil().uploadFillingPoint("train_tab_button", mList.get(position).getId(), "");
            Bundle bundle = new Bundle();
            bundle.putString("offline_id", mList.get(position).getId());
            shift_id = mList.get(position).getShift();
            // "noinsert" goes to the pre-enrollment screen, "insert" first asks the server for the
            // shift before opening the post-enrollment screen, and any other status opens that
            // screen directly with an extra "finish" flag.
            switch (mList.get(position).getMember_status()) {
                case "noinsert":
                    IntentUtils.startActivity(this, TrainBeforeEnrollActivity.class, bundle);
                    break;
                case "insert":
                    checkTrainInfo( mList.get(position).getId());
                    break;
                default:
                    bundle.putString("finish", "finish");
                    IntentUtils.startActivity(this, TrainAfterEnrollActivity.class, bundle);
                    break;
            }
        });
    }

    public void requestData(int orRefresh) {
        if (orRefresh == 1)
            page = 1;
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/getOfflineList");
        // Captured so the callback knows which page this response belongs to, even if page changes
        // before the reply arrives.
        final int requestPage = page;
        params.addParameter("page", requestPage);
        params.addParameter("limit", 10);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                OfflineTrainingBean bean = HttpManager.initJavaBean(result, OfflineTrainingBean.class);
                // An unparseable response is dropped without touching the list or showing an
                // error.
                if (bean == null) return;
                if (bean.getCode() == 200) {
                    if (requestPage == 1) {
                        freshData(1, bean.getData());
                    } else {
                        freshData(2, bean.getData());
                    }
                    // Advancing only here means a failed load-more leaves page unchanged, so the
                    // next load-more retries the same page. Example: refresh sends 1 and sets page
                    // to 2; load-more then sends 2 and sets page to 3.
                    page = requestPage + 1;
                } else {
                    mEmptyView.showError();
                    YDSToastHelper.getInstance().showLongToast(bean.getMsg());
                }
            }

            // Both indicators are stopped because one callback serves both refresh and load-more.
            @Override
            public void onFinish() {
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Looks up the user's shift for the given session and opens the post-enrollment screen with
     * both ids.
     */
    private void checkTrainInfo(String offid) {
        RequestParams params = new RequestParams("https://academy.example/app/OfflineController/checkUserRain");
        params.addParameter("offid", offid);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                CheckTrainInfoBean bean = HttpManager.initJavaBean(result, CheckTrainInfoBean.class);
                // If either the bean or its data is missing, nothing happens and the user stays on
                // the list.
                if (bean == null) return;
                CheckTrainInfoBean.Data data = bean.getData();
                if (data == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("offline_id", offid);
                bundle.putString("shift_id", data.getShift());
                IntentUtils.startActivity(OfflineTrainingActivity.this, TrainAfterEnrollActivity.class, bundle);
            }
        });
    }


    /**
     * Mode 1 replaces the list contents; any other value appends, so load-more results land after
     * the existing items.
     */
    public void freshData(int orRefresh, List<OfflineTrainingBean.DataBean> dataBeans) {
        if (orRefresh == 1)
            mList.clear();
        mList.addAll(dataBeans);
        mAdapter.notifyDataSetChanged();
    }

}

/*
 * Lets the user tick up to five question labels from a two-level list, where each group row shows
 * its title and a three-column grid of that group's labels. Groups and each label's selected flag
 * are read from the object returned by CommunityLabelsManager.getInstance().queryExamMemo(). The
 * same object is filled from the label endpoint when its list is null or empty. The list is built
 * only once that data is present. Clear unsets every label's flag and rebinds the list, and both
 * confirm and back simply finish the activity.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommunityLabelsOutputBean;
import com.brivenor.utils.YDSToastHelper;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_labels_choose)
public class LabelsChooseActivity extends BaseActivity {

    @ViewInject(R.id.recyclerViewLabels)
    RecyclerView recyclerViewLabels;
    //标签列表
    private CommonEmptyAdapter mCommonLabelsAdapter;

    @ViewInject(R.id.tv_common_title)
    TextView tv_common_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_common_title.setText("标签列表");
        //加载标签列表
        initLabelsData();
    }

    /**
     * xUtils binds clicks on these three view ids to this method.
     */
    @Event(value = {R.id.ivLabelsChooseClear,R.id.ivLabelsChooseConfirm,R.id.iv_common_left})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.ivLabelsChooseClear:
                // Flags are cleared on the same beans the adapters display, so the rebind below
                // shows every label unselected.
                List<CommunityLabelsOutputBean.DataBean> dataBeans = CommunityLabelsManager.getInstance().queryExamMemo().getData();
                if (dataBeans!=null&&!dataBeans.isEmpty()){
                    for (CommunityLabelsOutputBean.DataBean dataBean : dataBeans) {
                        List<CommunityLabelsOutputBean.DataBean.LabelsBean> labels = dataBean.getLabels();
                        if (labels!=null){
                            for (CommunityLabelsOutputBean.DataBean.LabelsBean labelsBean : labels) {
                                labelsBean.setSelect(false);
                            }
                        }
                    }
                }
                // The adapter is still null when the label request has not completed or returned
                // no data, because the list is built only after data is stored.
                if (mCommonLabelsAdapter != null) {
                    mCommonLabelsAdapter.notifyDataSetChanged();
                }

                break;
            // Confirm sets no result; the chosen labels remain as flags on the label beans.
            case R.id.ivLabelsChooseConfirm:
                finish();
                break;
            case R.id.iv_common_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化标签列表
     */
    private void initRecyclerViewLabels() {
        //设置RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(LabelsChooseActivity.this);

        recyclerViewLabels.setLayoutManager(manager);
        recyclerViewLabels.setHasFixedSize(true);
        //设置动画
        recyclerViewLabels.setItemAnimator(new DefaultItemAnimator());
        recyclerViewLabels.setNestedScrollingEnabled(false);
        // Group rows are bound straight from the data list held by queryExamMemo(), so later flag
        // changes on those beans show up on rebind.
        mCommonLabelsAdapter = new CommonEmptyAdapter<CommunityLabelsOutputBean.DataBean>(LabelsChooseActivity.this, R.layout.layout_find_filter_level_1, CommunityLabelsManager.getInstance().queryExamMemo().getData());
        mCommonLabelsAdapter.setItemDataListener(new CommonEmptyAdapter.ItemDataListener<CommunityLabelsOutputBean.DataBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, CommunityLabelsOutputBean.DataBean dataBean) {
                TextView tvFilterType = holder.getView(R.id.tv_find_filter_type);
                RecyclerView recyclerViewLevel2 = holder.getView(R.id.recyclerview_level_2);
                tvFilterType.setText(dataBean.getTitle());
                List<CommunityLabelsOutputBean.DataBean.LabelsBean> labels = dataBean.getLabels();
                if (labels!=null){
                    //设置RecyclerView
                    recyclerViewLevel2.setLayoutManager(new GridLayoutManager(LabelsChooseActivity.this, 3));
                    recyclerViewLevel2.setHasFixedSize(true);
                    //设置动画
                    recyclerViewLevel2.setItemAnimator(new DefaultItemAnimator());
                    recyclerViewLevel2.setNestedScrollingEnabled(false);
                    CommonEmptyAdapter mCommonItemAdapter = new CommonEmptyAdapter<CommunityLabelsOutputBean.DataBean.LabelsBean>(LabelsChooseActivity.this, R.layout.layout_find_filter_level_2, labels);
                    mCommonItemAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<CommunityLabelsOutputBean.DataBean.LabelsBean>() {
                        @Override
                        public void setItemDatas(CommonViewHolder holder, CommunityLabelsOutputBean.DataBean.LabelsBean dataBean, int position) {
                            TextView tv_find_filter_type_item = holder.getView(R.id.tv_find_filter_type_item);
                            tv_find_filter_type_item.setText(dataBean.getTitle());
                            // The selected state of the text view reflects the bean's flag, so a
                            // rebind after Clear or a toggle redraws it.
                            tv_find_filter_type_item.setSelected(dataBean.isSelect());
                            // The listener is replaced on every bind and captures the label bean
                            // shown in this cell.
                            tv_find_filter_type_item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Selections are counted across all groups, so the limit of
                                    // five applies to the whole list and not per group.
                                    int selectSize = 0;
                                    List<CommunityLabelsOutputBean.DataBean> dataBeans = CommunityLabelsManager.getInstance().queryExamMemo().getData();
                                    for (CommunityLabelsOutputBean.DataBean dataBean : dataBeans) {
                                        List<CommunityLabelsOutputBean.DataBean.LabelsBean> labels = dataBean.getLabels();
                                        if (labels!=null){
                                            for (CommunityLabelsOutputBean.DataBean.LabelsBean labelsBean : labels) {
                                                if (labelsBean.isSelect()){
                                                    selectSize++;
                                                }
                                            }
                                        }
                                    }

                                    // Here dataBean is the clicked label again, since the loop
                                    // variable of the same name went out of scope after the loop.
                                    boolean select = !dataBean.isSelect();
                                    if (select) {
                                        // With 4 labels already selected a fifth is accepted, but
                                        // with 5 selected a sixth shows the toast and nothing
                                        // changes; deselecting is always allowed.
                                        if (selectSize >= 5) {
                                            YDSToastHelper.getInstance().showLongToast("问题关联标签最多五个");
                                        } else {
                                            dataBean.setSelect(select);
                                            tv_find_filter_type_item.setSelected(select);
                                        }
                                    } else {
                                        dataBean.setSelect(select);
                                        tv_find_filter_type_item.setSelected(select);
                                    }
                                    //刷新标签列表
                                    mCommonItemAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    mCommonItemAdapter.setHasStableIds(true);
                    recyclerViewLevel2.setAdapter(mCommonItemAdapter);
                }
            }
        });
        mCommonLabelsAdapter.setHasStableIds(true);
        recyclerViewLabels.setAdapter(mCommonLabelsAdapter);
    }

    /**
     * 请求标签列表接口
     */
    private void initLabelsData() {
        //优先从本地缓存取数据,再决定是否请求接口
        List<CommunityLabelsOutputBean.DataBean> dataBeans = CommunityLabelsManager.getInstance().queryExamMemo().getData();
        if (dataBeans == null || dataBeans.isEmpty()) {
            // The cached list is used when it has entries; otherwise the labels are fetched once
            // from the network.
            RequestParams requestParams = new RequestParams("https://learning.example/ask/app/Label/getAskLabel");
            HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String response) {
                    CommunityLabelsOutputBean communityLabelsOutputBean = HttpManager.initJavaBean(response, CommunityLabelsOutputBean.class);
                    if (communityLabelsOutputBean == null) {
                        return;
                    }
                    List<CommunityLabelsOutputBean.DataBean> dataBeans = communityLabelsOutputBean.getData();
                    //数据请求成功
                    if (dataBeans != null) {
                        //存储一份
                        CommunityLabelsManager.getInstance().queryExamMemo().setData(dataBeans);
                        // The list is built only after the data is stored, because
                        // initRecyclerViewLabels reads it back from queryExamMemo(); on a null
                        // response the list is not built.
                        initRecyclerViewLabels();
                    }
                }
            });
        } else {
            // Cached data lets the list be built immediately without a request.
            initRecyclerViewLabels();
        }
    }
}

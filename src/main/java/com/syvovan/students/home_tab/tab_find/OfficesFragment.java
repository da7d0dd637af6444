/*
 * Shows admin-type find entries in two panes: categories on the left, and the group items of the
 * selected category on the right. onViewCreated registers a message receiver, builds both adapters
 * over two lists this fragment owns, then sends the first POST. The response fills the left list
 * and seeds the right list from the first category. A left click swaps the right list's contents,
 * a right click opens a detail screen chosen by the item's type, and a "find_search_or_filter"
 * message stores new query terms, empties both lists and reloads.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.adapter.CommonsAdapter;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.eventyds.MsgCallback;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.FindOfficeLeftOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.utils.XImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_official)
public class OfficesFragment extends BaseFragment {
    @ViewInject(R.id.recyclerview_left)
    RecyclerView mRecyclerView_left;
    @ViewInject(R.id.recyclerview_right)
    RecyclerView mRecyclerView_right;

    private CommonsAdapter mCommonsLeftAdapter;
    private CommonsAdapter mCommonsRightAdapter;
    /**
     * Backs the left adapter by reference, so it is changed in place, never reassigned, and every
     * change must be followed by notifyDataSetChanged.
     */
    private List<FindOfficeLeftOutputBean.DataBean> mDataBeanLeftList = new ArrayList<>();
    /**
     * Holds a copy of the selected category's group_list for the right adapter; it is cleared and
     * refilled rather than replaced so the adapter keeps seeing the same list.
     */
    private List<FindOfficeLeftOutputBean.DataBean.GroupListBean> mGroupListBeanList = new ArrayList<>();
    /**
     * Query terms sent with every request; they stay empty strings until a filter message arrives.
     */
    private String search = "";
    private String find_type = "";
    private String find_label = "";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both adapters must exist before loadOfficesLeftData runs, because its success callback
        // notifies them.
        initBroadcast();
        initRecyclerviewLeft();
        initRecyclerviewRight();

        loadOfficesLeftData();
    }

    /**
     * 接收消息：find_search_or_filter
     */
    private void initBroadcast() {
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String message) {
                switch (message){
                }
            }

            @Override
            public void receiveMsg(String message, Bundle bundle) {
                switch (message){
                    case "find_search_or_filter":
                        // Each key defaults to "", so a bundle missing a key clears that filter
                        // instead of keeping the old value.
                        search = bundle.getString("FIND_SEARCH", "");
                        find_type = bundle.getString("FIND_TYPE", "");
                        find_label = bundle.getString("FIND_LABLE", "");

                        // Selection goes back to row 0 because the reload seeds the right pane
                        // from the first category.
                        currentSelectedPos = 0;
                        // Clearing is required before reloading because onSuccess appends with
                        // addAll; without it, the new results would be added after the old ones
                        // and the highlight would point at a stale row.
                        mDataBeanLeftList.clear();
                        mGroupListBeanList.clear();
                        mCommonsLeftAdapter.notifyDataSetChanged();
                        mCommonsRightAdapter.notifyDataSetChanged();
                        loadOfficesLeftData();
                        break;
                }
            }
        });
    }

    /**
     * Index of the highlighted left row; it always matches the category whose groups are shown on
     * the right, set to 0 on reload and to the clicked row on click.
     */
    private int currentSelectedPos = 0;

    /**
     * 初始化RecyclerviewLeft
     */
    private void initRecyclerviewLeft() {
        LinearLayoutManager layoutManager_daka = new LinearLayoutManager(getContext());
        mRecyclerView_left.setLayoutManager(layoutManager_daka);
        mRecyclerView_left.setHasFixedSize(true);
        mRecyclerView_left.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView_left.setNestedScrollingEnabled(false);

        mCommonsLeftAdapter = new CommonsAdapter(getContext(), R.layout.layout_find_office_left_item, mDataBeanLeftList);
        mCommonsLeftAdapter.setItemDatasListener(new CommonsAdapter.ItemDatasListener<FindOfficeLeftOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, FindOfficeLeftOutputBean.DataBean mDataBean, int position) {
                TextView tv_find_office_left = (TextView) holder.getView(R.id.tv_find_office_left);

                // The selected row is drawn white with dark text and every other row gray, so a
                // full rebind is needed whenever currentSelectedPos changes.
                if(currentSelectedPos == position){
                    tv_find_office_left.setBackgroundColor(getResources().getColor(R.color.white));
                    tv_find_office_left.setTextColor(getResources().getColor(R.color.gray_333333));
                }else{
                    tv_find_office_left.setBackgroundColor(getResources().getColor(R.color.gray_F4F4F7));
                    tv_find_office_left.setTextColor(getResources().getColor(R.color.gray_999999));
                }

                tv_find_office_left.setText(mDataBean.getName());
            }
        });
        mCommonsLeftAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View itemView, int position) {
                // For example, clicking row 2 sets the index to 2, loads row 2's groups into the
                // right pane, and the full notify on the left redraws both the old and the new
                // highlighted rows.
                currentSelectedPos = position;

                mGroupListBeanList.clear();
                List<FindOfficeLeftOutputBean.DataBean.GroupListBean> group_list = mDataBeanLeftList.get(position).getGroup_list();
                mGroupListBeanList.addAll(group_list);
                mCommonsLeftAdapter.notifyDataSetChanged();
                mCommonsRightAdapter.notifyDataSetChanged();
            }

            @Override
            public void setOnItemLongClickListener(View itemView, int position) {

            }
        });
        mCommonsLeftAdapter.setHasStableIds(true);
        mRecyclerView_left.setAdapter(mCommonsLeftAdapter);
    }

    /**
     * 初始化RecyclerviewRight
     */
    private void initRecyclerviewRight() {
        LinearLayoutManager layoutManager_daka = new LinearLayoutManager(getContext());
        mRecyclerView_right.setLayoutManager(layoutManager_daka);
        mRecyclerView_right.setHasFixedSize(true);
        mRecyclerView_right.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView_right.setNestedScrollingEnabled(false);

        mCommonsRightAdapter = new CommonsAdapter(getContext(), R.layout.layout_find_office_right_item, mGroupListBeanList);
        mCommonsRightAdapter.setItemDataListener(new CommonsAdapter.ItemDataListener<FindOfficeLeftOutputBean.DataBean.GroupListBean>() {
            @Override
            public void setItemData(CommonViewHolder holder, FindOfficeLeftOutputBean.DataBean.GroupListBean mDataBean) {
                ImageView iv_find_office_right_cover = (ImageView) holder.getView(R.id.iv_find_office_right_cover);
                TextView tv_find_office_right_title = (TextView) holder.getView(R.id.tv_find_office_right_title);

                XImageUtils.loadRectImage(mDataBean.getCover(), iv_find_office_right_cover, 5);
                tv_find_office_right_title.setText(mDataBean.getTitle());
            }
        });
        mCommonsRightAdapter.setOnItemClickListener(new CommonsAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClickListener(View itemView, int position) {
                // The click position indexes mGroupListBeanList directly, which holds only the
                // current category's groups.
                FindOfficeLeftOutputBean.DataBean.GroupListBean mGroupListBean = mGroupListBeanList.get(position);
                String find_type = mGroupListBean.getFind_type();
                Bundle bundle = new Bundle();
                // "pdf" and "image" open their detail screens with task_id and type. Any other
                // value, including a null find_type (equals on the literal tolerates null), opens
                // the video screen, which expects the different keys TYPE and FIND_ID plus the
                // cover URL.
                if ("pdf".equals(find_type)) {
                    bundle.putInt("task_id", mGroupListBean.getId());
                    bundle.putString("type", "admin");
                    IntentUtils.startActivity(getContext(), FindFilesDetailActivity.class, bundle);
                } else if ("image".equals(find_type)) {
                    bundle.putInt("task_id", mGroupListBean.getId());
                    bundle.putString("type", "admin");
                    IntentUtils.startActivity(getContext(), FindImageDetailActivity.class, bundle);
                } else {
                    bundle.putString("TYPE", "admin");
                    bundle.putInt("FIND_ID", mGroupListBean.getId());
                    bundle.putString("FIRST_COVER_IMG", mGroupListBean.getCover());
                    IntentUtils.startActivity(getContext(), FindVideoDetailActivity.class, bundle);
                }
            }

            @Override
            public void setOnItemLongClickListener(View itemView, int position) {

            }
        });
        mCommonsRightAdapter.setHasStableIds(true);
        mRecyclerView_right.setAdapter(mCommonsRightAdapter);
    }

    /**
     * 加载数据
     */
    private void loadOfficesLeftData() {
        RequestParams requestParams = new RequestParams("https://academy.example/app/FindController/getFindList");
        // Only page 1 with a limit of 200 is ever requested, so categories beyond the first 200
        // returned are not shown.
        requestParams.addParameter("page", "1"); //页数
        requestParams.addParameter("limit", "200");
        requestParams.addParameter("type", "admin"); //type为admin时，请求管理员类型
        requestParams.addParameter("search", search);
        requestParams.addParameter("find_type", find_type);
        requestParams.addParameter("label", find_label);
        HttpManager.request().httpsPost(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null data field ends the callback with both lists unchanged, which after a
                // filter reset leaves both panes empty.
                FindOfficeLeftOutputBean mFindOfficeLeftOutputBean = HttpManager.initJavaBean(result, FindOfficeLeftOutputBean.class);
                List<FindOfficeLeftOutputBean.DataBean> dataBeans = mFindOfficeLeftOutputBean.getData();
                if (dataBeans == null) return;
                mDataBeanLeftList.addAll(dataBeans);

                mCommonsLeftAdapter.notifyDataSetChanged();

                // The right pane is seeded from dataBeans.get(0), the first category of this
                // response, which matches currentSelectedPos 0 because the left list was empty
                // before this call on the first load and after each filter reset.
                if (!mDataBeanLeftList.isEmpty()) {
                    List<FindOfficeLeftOutputBean.DataBean.GroupListBean> group_list = dataBeans.get(0).getGroup_list();
                    mGroupListBeanList.addAll(group_list);
                    mCommonsRightAdapter.notifyDataSetChanged();
                }
            }

            // A failed request changes nothing, so the panes keep their previous contents, or stay
            // empty after a filter reset.
            @Override
            public void onFail(String errMsg) {

            }
        });
    }

}

/*
 * Shows an organisation contact directory and a person search over it, using two RecyclerViews
 * that share one refresh layout. initOrgContacts fetches every organisation in one request and
 * appends them to mDataBeanList, leaving a group label only on the first row of each run. Tapping
 * a row opens or closes it through flagMap, and each opening fetches that organisation's members
 * into the row's own container. A keyboard search sets orgListFlag to 1 and swaps in the search
 * list, cancel restores the directory and reloads it, and pull-to-refresh reloads whichever list
 * orgListFlag names. Tapping any person logs into the chat service first and opens a one-to-one
 * chat only once the login succeeds.
 */
package com.syvovan.students.home_tab.tab_home.contacts;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.adapter.CommonEmptyAdapter;
import com.syvovan.students.adapter.CommonViewHolder;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.OrgContactsDetailOutputBean;
import com.syvovan.students.https.entity.OrgContactsOutputBean;
import com.syvovan.students.https.entity.SearchContacksOutputBean;
import com.syvovan.students.huanxin.HuanXinHelper;
import com.syvovan.students.views.SideBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_org_contacts)
public class OrgContactsFragment extends BaseFragment implements TextView.OnEditorActionListener {


    @ViewInject(R.id.et_search)
    EditText mEtSearch;
    @ViewInject(R.id.iv_search_del)
    ImageView mIv_search_del;
    @ViewInject(R.id.recyclerview_contacts)
    RecyclerView mRecyclerview_contacts;
    @ViewInject(R.id.recyclerview_contacts_search)
    RecyclerView mRecyclerview_contacts_search;
    @ViewInject(R.id.smart_fresh_layout)
    SmartRefreshLayout mSmartFreshLayout;
    @ViewInject(R.id.tv_search_cancle)
    TextView mTv_search_cancle;
    @ViewInject(R.id.sidrbar)
    SideBar sidrbar;

    //组织机构
    private List<OrgContactsOutputBean.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Binds mDataBeanList and draws each organisation row. Its empty-state click retries the load.
     */
    private CommonEmptyAdapter<OrgContactsOutputBean.DataBean> mCommonEmptyAdapter;
    /**
     * Holds the people returned by the latest search. searchOrgContactsDetail clears it before
     * every request.
     */
    private List<SearchContacksOutputBean.DataBean> mSearchDataBeanList = new ArrayList<>();
    private CommonEmptyAdapter<SearchContacksOutputBean.DataBean> mSearchCommonEmptyAdapter;
    private int currentPage = 1;
    private int totalPage = 10000;
    /**
     * Holds the label of the previous group while initOrgContacts removes repeated labels. It is
     * kept between calls and starts at "0".
     */
    private String orgFlag = "0";

    /**
     * Maps orgid to expanded state. A missing entry or false means the row is closed, and true
     * means it is open. Rebinding a row removes its entry.
     */
    private Map<Integer, Boolean> flagMap = new HashMap<>();

    /**
     * Row chosen by the last side-bar letter. When a letter matches no row, the value stays
     * unchanged and the scroll returns to the previous row.
     */
    private int index = 0;
    private String search = "";  //搜索
    private String letter = "";
    /**
     * Picks what pull-to-refresh reloads: 0 reloads the organisation list, 1 repeats the current
     * search.
     */
    private int orgListFlag = 0; //组织列表标志 //0、全部数据 1、搜索结果数据

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: both adapters must exist before initOrgContacts' callback notifies
        // mCommonEmptyAdapter and before cancel notifies mSearchCommonEmptyAdapter.
        super.onActivityCreated(savedInstanceState);
        initView();
        initRecyclerview();
        initSearchRecyclerview();
        initOrgContacts();
        initSlideBar();
    }

    @Event({R.id.iv_search_del, R.id.tv_search_cancle})
    private void onClick(View view) {
        switch (view.getId()) {
            // Clearing the text keeps the search mode: orgListFlag and the visible lists stay as
            // they are.
            case R.id.iv_search_del:
                //清空数据
                search = "";
                // setText fires beforeTextChanged, which shows the delete and cancel buttons
                // again. That is why the visibility calls come after this line and not before it.
                mEtSearch.setText("");
                mEtSearch.setHint("搜索");
                mIv_search_del.setVisibility(View.INVISIBLE);
                break;
            // Returns to the directory: resets the mode, swaps the visible list, empties the
            // search results and reloads the full list.
            case R.id.tv_search_cancle:
                //取消操作
                search = "";
                mEtSearch.setText("");
                mEtSearch.setHint("搜索");
                orgListFlag = 0;
                mRecyclerview_contacts.setVisibility(View.VISIBLE);
                sidrbar.setVisibility(View.VISIBLE);
                mRecyclerview_contacts_search.setVisibility(View.GONE);
                mIv_search_del.setVisibility(View.INVISIBLE);
                mTv_search_cancle.setVisibility(View.GONE);
                mSearchDataBeanList.clear();
                mSearchCommonEmptyAdapter.notifyDataSetChanged();
                // initOrgContacts only appends, so the list is cleared first to avoid duplicate
                // rows.
                mDataBeanList.clear();
                initOrgContacts();
                break;
        }
    }

    private void initView() {
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs on every change, including setText(""), so any edit reveals the delete and
                // cancel buttons.
                mIv_search_del.setVisibility(View.VISIBLE);
                mTv_search_cancle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Load-more is turned off, and onLoadMore only marks that there is no more data. All data
        // arrives in a single page.
        mSmartFreshLayout.setEnableLoadMore(false);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //没有更多数据
                mSmartFreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only reset here. Neither request reads it, since both always ask for page 1.
                currentPage = 1;
                if (orgListFlag == 0) {
                    mDataBeanList.clear();
                    mCommonEmptyAdapter.notifyDataSetChanged();
                    initOrgContacts();
                } else {
                    mSearchDataBeanList.clear();
                    // searchOrgContactsDetail clears the list again and notifies the adapter, so
                    // no notify is needed here.
                    searchOrgContactsDetail(search);
                }
            }
        });
    }

    private void initRecyclerview() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerview_contacts.setLayoutManager(manager);
        mRecyclerview_contacts.setHasFixedSize(true);
        mRecyclerview_contacts.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview_contacts.setNestedScrollingEnabled(false);
        mCommonEmptyAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.layout_item_adapter_contacts, mDataBeanList);
        mCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<OrgContactsOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, OrgContactsOutputBean.DataBean dataBean, int position) {
                LinearLayout view = holder.getView(R.id.ll_org_contacts);
                TextView tv_contacts_letter = holder.getView(R.id.tv_contacts_letter);
                TextView tv_contacts_city = holder.getView(R.id.tv_contacts_city);
                ImageView iv_contacts_arrow = holder.getView(R.id.iv_contacts_arrow);
                LinearLayout ll_contacts_person = holder.getView(R.id.ll_contacts_person);
                // initOrgContacts leaves first_orgname non-empty only on the first row of each
                // run, so only that row shows the letter header.
                tv_contacts_letter.setVisibility(!TextUtils.isEmpty(dataBean.getFirst_orgname()) ? View.VISIBLE : View.GONE);
                tv_contacts_letter.setText(dataBean.getFirst_orgname());
                tv_contacts_city.setText(dataBean.getName());
                // Holders are recycled, so every bind resets the row to closed: the flagMap entry
                // is dropped, the member views are removed, the container is hidden and the arrow
                // points left. A row scrolled out of view and back therefore comes back collapsed,
                // and its next tap counts as a first opening.
                flagMap.remove(dataBean.getOrgid());
                ll_contacts_person.removeAllViews();
                ll_contacts_person.setVisibility(View.GONE);
                iv_contacts_arrow.setImageResource(R.mipmap.icon_mendian_left);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes this holder's own container and arrow, so the members and the
                        // arrow change appear in the row that was tapped.
                        initOrgContactsDetail(dataBean.getOrgid(), ll_contacts_person, iv_contacts_arrow);
                    }
                });
            }
        });
        mCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {
                // Retries the load from the empty view. The list is empty at that point, so
                // appending does not create duplicates.
                initOrgContacts();
            }
        });
        mCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerview_contacts.setAdapter(mCommonEmptyAdapter);
    }

    private void initSearchRecyclerview() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerview_contacts_search.setLayoutManager(manager);
        mRecyclerview_contacts_search.setHasFixedSize(true);
        mRecyclerview_contacts_search.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview_contacts_search.setNestedScrollingEnabled(false);
        mSearchCommonEmptyAdapter = new CommonEmptyAdapter<>(getActivity(), R.layout.layout_item_adapter_contacts_person, mSearchDataBeanList);
        mSearchCommonEmptyAdapter.setItemDatasListener(new CommonEmptyAdapter.ItemDatasListener<SearchContacksOutputBean.DataBean>() {
            @Override
            public void setItemDatas(CommonViewHolder holder, SearchContacksOutputBean.DataBean dataBean, int position) {
                TextView tv_contacts_name = holder.getView(R.id.tv_contacts_name);
                TextView tv_contacts_content = holder.getView(R.id.tv_contacts_content);
                ImageView iv_contacts_avatar = holder.getView(R.id.iv_contacts_avatar);
                LinearLayout ll_contacts_person_detail = holder.getView(R.id.ll_contacts_person_detail);
                // When there is no head_img URL, Glide is not called, and the view keeps whatever
                // image it already shows.
                if (!TextUtils.isEmpty(dataBean.getHead_img())) {
                    Glide.with(getActivity()).load(dataBean.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_contacts_avatar);
                }
                tv_contacts_name.setText(dataBean.getTruename());
                ll_contacts_person_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chat opens only inside loginSuccess. No other outcome of the login
                        // triggers any action here.
                        HuanXinHelper.loginHuanXinUser(getActivity(), new HuanXinHelper.HuanXinLoginListener() {
                            @Override
                            public void loginSuccess() {
                                HuanXinHelper.intentSingleChat(getActivity(), dataBean.getUsername());
                            }
                        });
                    }
                });
            }
        });
        mSearchCommonEmptyAdapter.setOnItemEmptyClickListener(new CommonEmptyAdapter.OnItemEmptyClickListener() {
            @Override
            public void setOnItemClickListener(View view, int position) {

            }

            @Override
            public void setOnItemLongClickListener(View view, int position) {

            }

            @Override
            public void setOnEmptyClickListener() {
                // Retries the search with the last submitted term.
                searchOrgContactsDetail(search);
            }
        });
        mSearchCommonEmptyAdapter.setHasStableIds(true);
        mRecyclerview_contacts_search.setAdapter(mSearchCommonEmptyAdapter);
    }

    /**
     * 获取组织机构数据
     */
    private void initOrgContacts() {
        RequestParams params = new RequestParams("https://academy.example/app/ImController/getImOrgLIst");
        // Page 1 with a limit of 10000 fetches the whole directory in one request, which is why
        // load-more is disabled.
        params.addParameter("page", 1);
        params.addParameter("limit", 10000);
        HttpManager.request().httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                OrgContactsOutputBean orgContactsOutputBean = HttpManager.initJavaBean(result, OrgContactsOutputBean.class);
                if (orgContactsOutputBean == null) {
                    //判空参数
                    return;
                }
                List<OrgContactsOutputBean.DataBean> data = orgContactsOutputBean.getData();
                if (data == null) {
                    return;
                }
                // Blanks repeated labels in consecutive rows. For example, labels A, A, B become
                // A, "", B. orgFlag becomes A at the first row, the second row matches it and is
                // cleared, then B differs and is kept.
                for (OrgContactsOutputBean.DataBean dataBean : data) {
                    if (!TextUtils.isEmpty(dataBean.getFirst_orgname())) {
                        if (!dataBean.getFirst_orgname().equals(orgFlag)) {
                            orgFlag = dataBean.getFirst_orgname();
                        } else {
                            dataBean.setFirst_orgname("");
                        }
                    }
                    // Every row is appended, with or without a label. Callers clear mDataBeanList
                    // first when they want a fresh list.
                    mDataBeanList.add(dataBean);
                }
                mCommonEmptyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errMsg) {
            }

            @Override
            public void onFinish() {
                // onFinish stops the refresh and load-more indicators whatever the outcome,
                // including when the response cannot be parsed.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 获取组织机构下的人员数据
     *
     * @param orgid 当前点击的组织id
     */
    private void initOrgContactsDetail(int orgid, LinearLayout view, ImageView iv_contacts_arrow) {
        // Toggles the row. No entry (never tapped since the last bind) opens it, true closes it
        // and returns without any request, and false opens it again. For example, tap 1 opens and
        // fetches, tap 2 closes, and tap 3 fetches again.
        if (flagMap.get(orgid) == null) {
            flagMap.put(orgid, true);
            iv_contacts_arrow.setImageResource(R.mipmap.icon_mendian_down);
            view.setVisibility(View.VISIBLE);
        } else {
            if (flagMap.get(orgid)) {
                flagMap.put(orgid, false);
                iv_contacts_arrow.setImageResource(R.mipmap.icon_mendian_left);
                view.setVisibility(View.GONE);
                return;
            } else {
                flagMap.put(orgid, true);
                iv_contacts_arrow.setImageResource(R.mipmap.icon_mendian_down);
                view.setVisibility(View.VISIBLE);
            }
        }
        RequestParams params = new RequestParams("https://academy.example/app/ImController/getOrgImUserList");
        params.addParameter("orgid", orgid);
        // The members are requested on every opening and never cached. The container is shown
        // before the answer arrives, so it can be visible but empty while the request is pending.
        HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                OrgContactsDetailOutputBean detailOutputBean =
                        HttpManager.initJavaBean(result, OrgContactsDetailOutputBean.class);
                if (detailOutputBean == null) {
                    //判空参数
                    return;
                }
                List<OrgContactsDetailOutputBean.DataBean> data = detailOutputBean.getData();
                if (data == null) {
                    return;
                }
                // Skips the response if the fragment has no activity by then, because the inflater
                // and Glide below both need it.
                if (getActivity() == null) {
                    return;
                }
                // Removes old child views first, so repeated openings of the same row replace the
                // member list instead of adding to it.
                view.removeAllViews();
                for (OrgContactsDetailOutputBean.DataBean dataBean : data) {
                    View inflater =
                            LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_adapter_contacts_person,
                                    null, false);
                    TextView tv_contacts_name = inflater.findViewById(R.id.tv_contacts_name);
                    TextView tv_contacts_content = inflater.findViewById(R.id.tv_contacts_content);
                    ImageView iv_contacts_avatar = inflater.findViewById(R.id.iv_contacts_avatar);
                    LinearLayout ll_contacts_person_detail = inflater.findViewById(R.id.ll_contacts_person_detail);
                    if (!TextUtils.isEmpty(dataBean.getHead_img())) {
                        Glide.with(getActivity()).load(dataBean.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_contacts_avatar);
                    }
                    tv_contacts_name.setText(dataBean.getTruename());
                    tv_contacts_content.setText(dataBean.getPost());
                    ll_contacts_person_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //进入想要开始的聊天页面
                            HuanXinHelper.loginHuanXinUser(getActivity(), new HuanXinHelper.HuanXinLoginListener() {
                                @Override
                                public void loginSuccess() {
                                    HuanXinHelper.intentSingleChat(getActivity(), dataBean.getUsername());
                                }
                            });
                        }
                    });
                    view.addView(inflater);
                }
            }

            @Override
            public void onFail(String errMsg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The side bar sends a letter. Its listener scans the whole directory, keeps the last row
     * whose label equals that letter and scrolls that row to the top.
     */
    private void initSlideBar() {
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                for (int i = 0; i < mDataBeanList.size(); i++) {
                    if (s.equals(mDataBeanList.get(i).getFirst_orgname())) {
                        index = i;
                    }
                }
                // Posting defers the scroll until after any pending layout pass of the
                // RecyclerView.
                mRecyclerview_contacts.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerview_contacts.scrollToPosition(index);
                        LinearLayoutManager mLayoutManager =
                                (LinearLayoutManager) mRecyclerview_contacts.getLayoutManager();
                        // scrollToPosition alone only brings the row into view. The offset of 0
                        // then pins it to the top edge, so the letter header sits first.
                        mLayoutManager.scrollToPositionWithOffset(index, 0);
                    }
                });
            }
        });
    }

    /**
     * 搜索组织机构下的人员数据
     */
    private void searchOrgContactsDetail(String search) {
        // Empties the old results and notifies the adapter at once, so stale rows are not shown
        // while the new request is pending.
        mSearchDataBeanList.clear();
        mSearchCommonEmptyAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://academy.example/app/ImController/searchUserLIst");
        params.addParameter("truename", search);
        params.addParameter("page", 1);
        // Asks for up to 1000 matches in a single page, so results are never paged.
        params.addParameter("size", 1000);
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                SearchContacksOutputBean detailOutputBean =
                        HttpManager.initJavaBean(result, SearchContacksOutputBean.class);
                if (detailOutputBean == null) {
                    //判空参数
                    return;
                }
                List<SearchContacksOutputBean.DataBean> data = detailOutputBean.getData();
                if (data == null) {
                    return;
                }
                mSearchDataBeanList.addAll(data);
                mSearchCommonEmptyAdapter.notifyDataSetChanged();
                // Also called again in onFinish. Stopping the indicators twice is harmless, since
                // both calls only end a running animation.
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(String errMsg) {
            }

            @Override
            public void onFinish() {
                mSmartFreshLayout.finishRefresh();
                mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_NULL is sent for a plain Enter key, so both the keyboard search button and Enter
        // submit the search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            search = mEtSearch.getText().toString().trim();
            // Set before the empty-text check, so an empty submission still switches refresh to
            // search mode while the directory stays on screen.
            orgListFlag = 1;
            YDSSoftKeyBoardHelper.hideKeyboard(mEtSearch);
            if (!TextUtils.isEmpty(search)) {
                //进入搜索人员显示的布局界面
                mRecyclerview_contacts_search.setVisibility(View.VISIBLE);
                mRecyclerview_contacts.setVisibility(View.GONE);
                sidrbar.setVisibility(View.GONE);
                searchOrgContactsDetail(search);
            }
            // The event is consumed for both actions whether or not a search ran. Other actions
            // fall through to the default handling.
            return true;
        }
        return false;
    }
}

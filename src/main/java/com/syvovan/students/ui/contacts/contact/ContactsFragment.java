/*
 * Loads the organisation contact list and keeps entries with a first organisation name. It turns
 * them into SortModel rows tagged with the upper-case first letter of the name's pinyin, sorts
 * them, and shows them through a SortAdapter with a letter side bar for jumping. Submitting a
 * search swaps in a plain adapter over mDataBeanList and hides the side bar; cancel reloads the
 * full list. Row taps depend on which adapter is attached: the sorted list expands or collapses a
 * row, while search results open a chat with that person. Pull-to-refresh repeats whichever query
 * the current text implies.
 */
package com.syvovan.students.ui.contacts.contact;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseFragement;
import com.syvovan.students.bean.ContactsBean;
import com.syvovan.students.bean.SearchContactsBean;
import com.syvovan.students.huanxin.HuanXinHelper;
import com.syvovan.students.ui.contacts.letter.CharacterParser;
import com.syvovan.students.ui.contacts.letter.PinyinComparator;
import com.syvovan.students.ui.contacts.letter.SortAdapter;
import com.syvovan.students.home_tab.tab_home.contacts.letter.SortModel;
import com.syvovan.students.views.SideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsFragment extends BaseFragement<ContactsPresenter> implements ContactsContract.ContactsView, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    @BindView(R.id.lv_contacts)
    ListView mLv_contacts;
    @BindView(R.id.iv_search_del)
    ImageView mIv_search_del;
    @BindView(R.id.tv_search_cancle)
    TextView mTv_search_cancle;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.srl_search)
    SmartRefreshLayout mSmartFreshLayout;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    private List<ContactsBean.DataBean> mList = new ArrayList<>();
    private SortAdapter mAdapter;
    private ContactsPresenter mPresenter;
    /**
     * Holds the last submitted query; empty means the full list is shown. Only onRefresh and
     * onEditorAction write it.
     */
    private String search = "";
    private String letter = ""; //字母
    /**
     * -2 never matches a row index or the -1 passed to updatePos for collapsing, so the first tap
     * on any row always expands it.
     */
    private int lastPos = -2;

    @Override
    protected void createdPresenter() {
        mPresenter = new ContactsPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Fires on every edit, including setText(""), so the delete and cancel buttons
                // reappear whenever the text changes.
                mIv_search_del.setVisibility(View.VISIBLE);
                mTv_search_cancle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
        // Page 1 with a size of 10000 fetches the whole list at once, which is why load-more below
        // ends immediately.
        mPresenter.requestData(1, 10000);
        mSmartFreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Uses the untrimmed text, so a query of only spaces is sent as a search here.
                // onEditorAction trims it instead and loads the full list.
                search = TextUtils.isEmpty(mEtSearch.getText().toString()) ? "" : mEtSearch.getText().toString();
                if (TextUtils.isEmpty(search)) {
                    mPresenter.requestData(1, 10000);
                } else {
                    mPresenter.requestSearchData(search, 1, 100);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
             // No paging is done; the load-more footer is closed right away.
             mSmartFreshLayout.finishLoadMore();
            }
        });
    }

    @OnClick({R.id.iv_search_del, R.id.tv_search_cancle})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_search_del:
                // Only clears the text; the current list and the buttons stay until cancel or a
                // new search.
                mEtSearch.setText("");
                break;
            case R.id.tv_search_cancle:
                mEtSearch.setText("");
                mEtSearch.setHint("搜索");
                hideKeyBoard(mEtSearch);
                // The buttons are hidden after setText(""), because that call runs
                // beforeTextChanged and would make both visible again.
                mIv_search_del.setVisibility(View.GONE);
                mTv_search_cancle.setVisibility(View.GONE);
                mPresenter.requestData(1, 10000);
                break;
        }
    }

    private void initContactsData(List<ContactsBean.DataBean> dataBeanList) {
        // The list is rebuilt from scratch on each load, dropping entries whose first organisation
        // name is null or empty.
        mList.clear();
        for (ContactsBean.DataBean dataBean:dataBeanList
             ) {
            if(!TextUtils.isEmpty(dataBean.getFirst_orgname())) {
                mList.add(dataBean);
            }
        }
        characterParser = CharacterParser.getInstance();//实例化汉字转拼音类
        pinyinComparator = new PinyinComparator();//根据拼音来排列ListView里面的数据类

        // The listener is set again on each load. It reads the field mAdapter, so it always
        // targets the latest sorted adapter.
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no row has that letter, and then the list
                // does not move.
                if (position != -1) {
                    mLv_contacts.setSelection(position);
                }
            }
        });
        ContactsBean.DataBean[] ContactNames = mList.toArray(new ContactsBean.DataBean[mList.size()]);
        /**
         * 将数据转化为拼音
         */
        SourceDateList = filledData(ContactNames);
        /**
         * 根据拼音进行排序
         */
        Collections.sort(SourceDateList, pinyinComparator);
        // A new adapter replaces whatever was attached, including search results. It is stored in
        // the field that onItemClick compares against.
        mAdapter = new SortAdapter(getContext(), SourceDateList);
        mLv_contacts.setAdapter(mAdapter);
        mLv_contacts.setOnItemClickListener(this);

    }

    @Override
    public void setDatas(List<ContactsBean.DataBean> dataBeanList) {
        // Search results hide the side bar, so the full list shows it again; freshData does not.
        sidrbar.setVisibility(View.VISIBLE);
        initContactsData(dataBeanList);
    }

    @Override
    public void freshData(int fresh, List<ContactsBean.DataBean> list) {
        initContactsData(list);
    }

    private List<SortModel> SourceDateList;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(ContactsBean.DataBean[] date) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i].getName());
            sortModel.setFirst_orgname(date[i].getFirst_orgname());
            sortModel.setOrgid(date[i].getOrgid());
            sortModel.setUserlist(date[i].getUserlist());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i].getName());
            // Example: a name whose pinyin starts with "zhang" gets "Z". A leading digit or symbol
            // fails the [A-Z] match and is grouped under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandler = false;
        // IME_NULL covers the Enter key, so both the keyboard's search action and Enter submit the
        // query. Returning true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            isHandler = true;
            search = mEtSearch.getText().toString().trim();
            hideKeyBoard(mEtSearch);
            if(TextUtils.isEmpty(search)) {
                mPresenter.requestData(1,10000);
            }else {
                mPresenter.requestSearchData(search, 1, 100);
            }
        }
        return isHandler;
    }

    @Override
    public void showToast(String s) {

    }

    @Override
    public void setSearchDatas(List<SearchContactsBean.DataBean> dataBeanList) {
        // Cleared and refilled in place because this list backs the search adapter, and
        // onItemClick reads usernames from it by position.
        mDataBeanList.clear();
        sidrbar.setVisibility(View.GONE);
        mDataBeanList.addAll(dataBeanList);
        // This local adapter shadows the field mAdapter, which keeps pointing at the sorted
        // adapter. onItemClick relies on that to tell the two lists apart.
        CommonAdapter<SearchContactsBean.DataBean> mAdapter = new CommonAdapter<SearchContactsBean.DataBean>(getContext(), R.layout.layout_item_adapter_contacts_person, mDataBeanList) {
            @Override
            protected void convert(ViewHolder viewHolder, SearchContactsBean.DataBean item, int position) {
                viewHolder.setText(R.id.tv_contacts_name, item.getTruename());
                viewHolder.setText(R.id.tv_contacts_content, item.getName());
                // The avatar is loaded, circle-cropped, only when a URL is present.
                if (!TextUtils.isEmpty(item.getHead_img())) {
                    Glide.with(mContext).load(item.getHead_img()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) viewHolder.getView(R.id.iv_contacts_avatar));
                }
            }
        };
        mLv_contacts.setAdapter(mAdapter);
        mLv_contacts.setOnItemClickListener(this);
    }

    @Override
    public void freshSearchData(int fresh, List<SearchContactsBean.DataBean> list) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void LoadCompleted(boolean finish) {
        // Ends the pull-to-refresh animation when LoadCompleted is called.
        mSmartFreshLayout.finishRefresh();
    }

    @Override
    public void onError(String msg, int code) {

    }

    @Override
    public <D> void onSuccess(D data) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindAutoDispose() {

        // Streams composed with this transformer complete when the fragment reaches the matching
        // end of its lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the sorted adapter is showing, taps expand rows; otherwise positions index mDataBeanList.
        if (mAdapter != null && parent.getAdapter() == mAdapter) {
            // Tapping the expanded row again collapses it. Example: tapping row 3 sets lastPos to
            // 3; a second tap on 3 calls updatePos(-1) and resets lastPos to -2.
            if (lastPos == position){
                mAdapter.updatePos(-1);
                lastPos = -2;
            }else {
                mAdapter.updatePos(position);
                lastPos = position;
            }
        }else {
            // Logs into chat first, and opens the single chat with the tapped result's username
            // only in the callback passed to that login.
            HuanXinHelper.loginHuanXinUser(getActivity(),
                    () -> HuanXinHelper.intentSingleChat(getActivity(), mDataBeanList.get(position).getUsername()));
        }
    }

    /**
     * Backing list for search results. Its order must match the adapter's, because onItemClick
     * looks entries up by index.
     */
    private List<SearchContactsBean.DataBean> mDataBeanList = new ArrayList<>();
}

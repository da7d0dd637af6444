/*
 * Shows one ranking list for the period type given as the first argument, and filters the loaded
 * rows locally by store name or region name. initData creates the view model and observes two
 * LiveData objects. The dates reply gives its first day, which is stored in selectedDay and used
 * to request page 1 of the list. The list reply replaces mAllList and the adapter contents. A
 * "RANK_ALL" event on the LiveDataBus with a matching type and a non-empty day also requests the
 * list, and a visible fragment posts its chosen year, quarter and month on that bus. Searching,
 * and pull-to-refresh while text is typed, only re-filter mAllList.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.FragmentInternalTrainRankSingleChildBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.adapter.ITSRankAdapter;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel.ITSRankViewModel;
import com.syvovan.students.https.entity.ITSRankDateOutputBean;
import com.syvovan.students.https.entity.ITSRankListOutputBean;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivenor.utils.YDSSoftKeyBoardHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.livedatabus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

public class ITSRankChildYearFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Replaced in onCreate by the "param1" argument. It picks the ranking period for every dates
     * and list request and is compared with the type carried by incoming "RANK_ALL" events.
     */
    private String mTabType = "month";
    private FragmentInternalTrainRankSingleChildBinding binding;
    private ITSRankAdapter mITSRankAdapter;
    /**
     * Holds the rows of the last list reply. searchLocalData filters from this copy, so searching
     * never sends a request.
     */
    private List<ITSRankListOutputBean.Common> mAllList = new ArrayList<>();
    //0: 按店名搜索  1: 按大区搜索
    private int searchType = 0;
    /**
     * Set by setUserVisibleHint. The dates observer posts its "RANK_ALL" event only while this is
     * true.
     */
    private boolean isVisibleToUser = false;
    private ITSRankViewModel viewModel;
    /**
     * Starts as null. It is set by the first date in the dates response or by a "RANK_ALL" event
     * of this tab's type, and a pull-to-refresh sends whatever value it holds.
     */
    private String selectedDay;
    private MutableLiveData<ITSRankDateOutputBean> queryRankDateLiveData;
    private MutableLiveData<ITSRankListOutputBean> queryRankListLiveData;

    /**
     * Stores param1 in the arguments, which onCreate reads back into mTabType, so the type is kept
     * when the system recreates the fragment.
     */
    public static ITSRankChildYearFragment newInstance(String param1) {
        ITSRankChildYearFragment fragment = new ITSRankChildYearFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks again for the available days of the current type, and the dates observer then reloads
     * the list. viewModel is assigned in initData, so this must not be called before
     * onViewCreated.
     */
    public void changeTabType() {
        viewModel.requestTopDays(queryRankDateLiveData, mTabType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTabType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_internal_train_rank_single_child, container, false);
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        Log.i("Simon", "setUserVisibleHint");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(this);
        // initData comes last because its observers fill mITSRankAdapter and end the refresh on
        // smartRefreshLayout, which initRecyclerview sets up.
        initListener();
        initRecyclerview();
        initData();
    }

    private void initListener() {
        binding.tvITSCloudDiskSearch.setOnClickListener(view -> {
            //点击切换搜索的类型 按大区/按店名
            binding.tvITSCloudDiskSearch.setText(searchType == 0 ? "按大区" : "按店名");
            searchType = (searchType == 0 ? 1 : 0);

            //切换搜索模式后，手动触发搜索
            searchLocalData(binding.etITSRankSearch.getText().toString());
        });

        binding.etITSRankSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入即搜索
                searchLocalData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etITSRankSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled, so the matching key-up does not run the
                // search a second time. Every branch returns false, which leaves the key event
                // unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    YDSSoftKeyBoardHelper.hideKeyboard(binding.etITSRankSearch);

                    // An empty box shows a toast and skips the search. The list already shows
                    // every row in that case, because the text watcher restored it when the text
                    // was cleared.
                    if (TextUtils.isEmpty(binding.etITSRankSearch.getText().toString())) {
                        YDSToastHelper.getInstance().showLongToast("请输入搜索内容!");
                        return false;
                    }
                    //执行搜索
                    searchLocalData(binding.etITSRankSearch.getText().toString());
                    return false;
                }
                return false;
            }
        });
    }

    private void initRecyclerview() {
        // Stays visible until the first list reply decides whether there are rows.
        binding.emptyContentLayout.setEmptyContentViewVisible(true);
        // Only pull-to-refresh is used, because the list is always fetched whole as page 1.
        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //禁止加载更多

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //手动刷新   如果当前正在搜索 则只重新搜索本地数据
                String etContent = binding.etITSRankSearch.getText().toString();
                // With an empty box the list is requested again for selectedDay, which is still
                // null if no dates reply has arrived yet, and the list observer ends the refresh.
                // With text in the box the rows are only filtered again, so the refresh is ended
                // here right away.
                if (TextUtils.isEmpty(etContent)) {
                    viewModel.requestRankList(queryRankListLiveData, mTabType, selectedDay, 1);
                } else {
                    searchLocalData(etContent);
                    binding.smartRefreshLayout.finishRefresh();
                }
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        mITSRankAdapter = new ITSRankAdapter(getActivity());
        // Must come before setAdapter, because RecyclerView rejects a stable-id change once the
        // adapter has observers.
        mITSRankAdapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(mITSRankAdapter);
    }

    private void initData() {
        // Observed with the view's lifecycle owner, so this observer is removed together with the
        // view.
        LiveDataBus.get().with("RANK_ALL", MessageEvent.class).observe(getViewLifecycleOwner(), new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent messageEvent) {
                Bundle bundle = messageEvent.getBundle();
                String messageFlag = messageEvent.getMessageFlag();
                switch (messageFlag) {
                    case "action_its_rank_all":
                        // The empty defaults matter for this fragment's own post. That post
                        // carries no day key, so if the bus delivers it back here, day is "" and
                        // no second list request is made.
                        String day = bundle.getString("action_its_rank_all_day", "");
                        String type = bundle.getString("action_its_rank_all_type", "");
                        // The day is stored and a list request is sent only when the types match
                        // and the day is not empty.
                        if (type.equals(mTabType)) {
                            //如果选择的Tab和当前位置一致，则刷新列表
                            if (!TextUtils.isEmpty(day)) {
                                selectedDay = day;
                                viewModel.requestRankList(queryRankListLiveData, mTabType, day, 1);
                            }
                        }
                        break;
                }
            }
        });
        // Scoped to this fragment, so the view model and its two LiveData objects outlive a view
        // recreation, and the observers below attach to them again.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(ITSRankViewModel.class);
        queryRankDateLiveData = viewModel.queryRankDate();
        queryRankListLiveData = viewModel.queryRankList();
        queryRankDateLiveData.observe(getViewLifecycleOwner(), new Observer<ITSRankDateOutputBean>() {
            @Override
            public void onChanged(ITSRankDateOutputBean outputData) {
                // The first entry of the dates reply is taken as the current period. A null reply
                // or an empty list leaves selectedDay and the shown list as they were.
                if (outputData == null) {
                    return;
                }
                //获取第一个
                ArrayList<ITSRankDateOutputBean.Data> dataList = outputData.getData();
                if (dataList == null || dataList.isEmpty()) {
                    return;
                }
                ITSRankDateOutputBean.Data myDate = dataList.get(0);
                //获取到时间后,请求排行榜列表数据
                selectedDay = myDate.getDay();
                // Page 1 is the only page ever requested.
                viewModel.requestRankList(queryRankListLiveData, mTabType, selectedDay, 1);

                //可见时通过LiveDataBus通知当前的日期
                Bundle bundle = new Bundle();
                bundle.putString("action_its_rank_all_year", myDate.getYear());
                bundle.putInt("action_its_rank_all_quarter", myDate.getQuarter());
                bundle.putString("action_its_rank_all_month", myDate.getMonth());
                bundle.putString("action_its_rank_all_type", mTabType);
                // Hidden fragments that finish loading in the background post nothing.
                if (isVisibleToUser) {
                    LiveDataBus.get().with("RANK_ALL").postValue(new MessageEvent("action_its_rank_all", bundle));
                }
            }
        });
        queryRankListLiveData.observe(getViewLifecycleOwner(), new Observer<ITSRankListOutputBean>() {
            @Override
            public void onChanged(ITSRankListOutputBean outputData) {
                if (outputData == null) {
                    return;
                }
                ITSRankListOutputBean.Data data = outputData.getData();
                if (data == null) {
                    return;
                }
                ITSRankListOutputBean.My myBean = data.getMy();
                data.getRed();
                data.getBlack();
                ArrayList<ITSRankListOutputBean.All> all = data.getAll();
                // When there is no self entry, the previous self-rank text stays in place.
                if (myBean != null) {
                    binding.tvITSRankSelf.setText(generateSp(myBean.getSort(), myBean.getScore()));
                }
                // The adapter and mAllList are cleared and refilled from the same list, so a later
                // local search filters exactly what this reply held.
                mITSRankAdapter.removeAll();
                mAllList.clear();
                List<ITSRankListOutputBean.Common> mList = new ArrayList<>();
                initAllData(all, mList);
                binding.emptyContentLayout.setEmptyContentViewVisible(mList.isEmpty());
                mAllList.addAll(mList);
                mITSRankAdapter.addList(mList);
                // Ends the pull-to-refresh started in onRefresh.
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();
            }
        });
        viewModel.requestTopDays(queryRankDateLiveData, mTabType);
    }

    /**
     * Copies each All entry field by field into a new Common and appends it to mList in reply
     * order. A null list adds nothing, so the caller then shows the empty view.
     */
    private void initAllData(ArrayList<ITSRankListOutputBean.All> allArrayList, List<ITSRankListOutputBean.Common> mList) {
        if (allArrayList == null) {
            return;
        }
        for (ITSRankListOutputBean.All all : allArrayList) {
            ITSRankListOutputBean.Common common = new ITSRankListOutputBean.Common();
            common.setDay(all.getDay());
            common.setDay_type(all.getDay_type());
            common.setIs_new(all.getIs_new());
            common.setOrg_id(all.getOrg_id());
            common.setOrg_name(all.getOrg_name());
            common.setRegional_org_name(all.getRegional_org_name());
            common.setScore(all.getScore());
            common.setSort(all.getSort());
            common.setTruename(all.getTruename());
            mList.add(common);
        }
    }

    /**
     * 生成Sp
     *
     * @param sort  排名
     * @param score 积分
     * @return 返回设置好点击事件的SpannableString
     */
    private SpannableString generateSp(int sort, String score) {
        // Builds the self-rank sentence and marks each occurrence of the rank and of the score as
        // a touchable span. The normal and pressed colors are equal, so the marked text stays red
        // when pressed.
        String content = "您所在体验中心 当前排名 " + sort + " 名 总评分为 " + score + " 分";

        int normalTextColor = ContextCompat.getColor(getContext(), R.color.red_E50211);
        int focusTextColor = ContextCompat.getColor(getContext(), R.color.red_E50211);
        int normalTextBgColor = QMUIResHelper.getAttrColor(getContext(), R.color.white);
        int focusTextBgColor = QMUIResHelper.getAttrColor(getContext(), R.color.white);

        String click1 = sort + "";
        SpannableString ss = new SpannableString(content);
        int start = 0;

        // indexOf resumes at the end of each match, so matches never overlap. Digits in content
        // come only from sort and score, so with sort 8 and score "85" the rank search also marks
        // the 8 inside 85. The text of sort is never empty, so this loop always ends.
        int key1StartIndex = content.indexOf(click1, start);
        while (key1StartIndex > -1) {
            int key1EndIndex = key1StartIndex + click1.length();

            ss.setSpan(new QMUITouchableSpan(normalTextColor, focusTextColor, normalTextBgColor, focusTextBgColor) {
                @Override
                public void onSpanClick(View widget) {
                    Toast.makeText(getContext(), "元素添加", Toast.LENGTH_SHORT).show();
                }
            }, key1StartIndex, key1EndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            key1StartIndex = content.indexOf(click1, key1EndIndex);
        }

        // A null or empty score stops here. An empty needle would make indexOf return key2EndIndex
        // again, and the loop below would never end.
        if (TextUtils.isEmpty(score)) {
            return ss;
        }
        int key2StartIndex = content.indexOf(score, start);
        while (key2StartIndex > -1) {
            int key2EndIndex = key2StartIndex + score.length();

            ss.setSpan(new QMUITouchableSpan(normalTextColor, focusTextColor, normalTextBgColor, focusTextBgColor) {
                @Override
                public void onSpanClick(View widget) {
                    Toast.makeText(getContext(), "click #qmui#", Toast.LENGTH_SHORT).show();
                }
            }, key2StartIndex, key2EndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            key2StartIndex = content.indexOf(score, key2EndIndex);
        }
        return ss;
    }


    private void searchLocalData(String etContent) {
        // The adapter contents are replaced by either the full mAllList (empty text) or the rows
        // whose store name (searchType 0) or region name (searchType 1) contains the text,
        // compared case-sensitively. The empty view follows the result.
        mITSRankAdapter.removeAll();
        //判断一下是否为空为空则重新赋值
        if (TextUtils.isEmpty(etContent)) {
            binding.emptyContentLayout.setEmptyContentViewVisible(mAllList.isEmpty());
            mITSRankAdapter.addList(mAllList);
        } else {
            List<ITSRankListOutputBean.Common> list = new ArrayList<>();
            // compare is reassigned for every row, because searchType only ever holds 0 or 1.
            String compare = "";
            Log.i("Simon", "searchType = " + searchType);
            for (ITSRankListOutputBean.Common bean : mAllList) {
                if (searchType == 0) {
                    compare = bean.getOrg_name();
                } else if (searchType == 1) {
                    compare = bean.getRegional_org_name();
                }
                if (compare.contains(etContent)) {
                    list.add(bean);
                }
            }
            binding.emptyContentLayout.setEmptyContentViewVisible(list.isEmpty());
            mITSRankAdapter.addList(list);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view. The LiveData observers are removed with it;
        // other callbacks that run after this would hit a null binding.
        binding = null;
    }
}

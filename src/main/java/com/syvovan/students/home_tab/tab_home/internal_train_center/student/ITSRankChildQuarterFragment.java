/*
 * Shows a ranking list for one period type and lets the user filter it locally. The type comes
 * from the fragment arguments and defaults to "month". When the view is created, the fragment asks
 * the ViewModel for the available days. The date observer takes the first day, requests that day's
 * list and, while visible, posts the date parts on the "RANK_ALL" LiveDataBus channel. Bus events
 * carrying a day for this same type switch `selectedDay` and request again. The list observer
 * copies entries into `mAllList`, and the search box and mode toggle filter that copy without a
 * new request.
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

//季度排行榜
public class ITSRankChildQuarterFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the type string; onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Type sent with every days and list request and compared against the type in bus events.
     * onCreate replaces the default only when arguments exist.
     */
    private String mTabType = "month";
    private FragmentInternalTrainRankSingleChildBinding binding;
    private MutableLiveData<ITSRankListOutputBean> queryRankListLiveData;
    private MutableLiveData<ITSRankDateOutputBean> queryRankDateLiveData;
    private ITSRankViewModel viewModel;
    private ITSRankAdapter mITSRankAdapter;
    /**
     * Unfiltered entries from the last list response. searchLocalData filters from this copy, so
     * filtering never needs the network, and it is replaced only when a list response arrives.
     */
    private List<ITSRankListOutputBean.Common> mAllList = new ArrayList<>();
    private int searchType = 0;//0:按店名,1:按大区名
    /**
     * Day whose list is shown. It is set from the first entry of the days response or from a bus
     * event of this type, and pull-to-refresh requests it again.
     */
    private String selectedDay;
    /**
     * Mirrors the visible hint so that only the tab the user sees broadcasts its date details on
     * the bus.
     */
    private boolean isVisibleToUser = false;

    public ITSRankChildQuarterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ITSRankChildQuarterFragment.
     */
    public static ITSRankChildQuarterFragment newInstance(String param1) {
        // Puts the type in the arguments bundle rather than a field, so onCreate reads it back
        // through getArguments.
        ITSRankChildQuarterFragment fragment = new ITSRankChildQuarterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-runs the days request; the date observer then picks the first day and requests its list.
     * `viewModel` is assigned in initData, so this needs onViewCreated to have run first.
     */
    public void changeTabType() {
        viewModel.requestTopDays(queryRankDateLiveData, mTabType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString yields null if the bundle has no such key, which then replaces the "month"
            // default.
            mTabType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_internal_train_rank_single_child, container, false);
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only stored here; the date observer reads it later, when a days response arrives.
        this.isVisibleToUser = isVisibleToUser;
        Log.i("Simon", "setUserVisibleHint");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets data-binding expressions in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        // Order matters: listeners and the adapter must exist before initData registers observers
        // that write to them and fire the first request. The listeners touch `viewModel` only when
        // they are triggered.
        initListener();
        initRecyclerview();
        initData();
    }

    private void initListener() {
        binding.tvITSCloudDiskSearch.setOnClickListener(v -> {
            // The label takes the name of the mode being switched to. From 0 (store name), the
            // label becomes "按大区" and the mode becomes 1. The current text is then filtered again,
            // so the list changes at once.
            binding.tvITSCloudDiskSearch.setText(searchType == 0 ? "按大区" : "按店名");
            searchType = (searchType == 0) ? 1 : 0;//0:按店名,1:按大区名
            searchLocalData(binding.etITSRankSearch.getText().toString());
        });
        binding.etITSRankSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every keystroke. Deleting all text passes an empty string, which
                // restores the full `mAllList`.
                searchLocalData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.etITSRankSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the ENTER key-down, so one press does not search twice. Returning
                // false leaves the event to the EditText's own handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    YDSSoftKeyBoardHelper.hideKeyboard(binding.etITSRankSearch);
                    if (TextUtils.isEmpty(binding.etITSRankSearch.getText().toString())) {
                        YDSToastHelper.getInstance().showLongToast("请输入搜索内容!");
                    } else {
                        searchLocalData(binding.etITSRankSearch.getText().toString());
                    }
                }
                return false;
            }
        });

    }

    private void initRecyclerview() {
        // The empty view stays visible until the first list response reports entries.
        binding.emptyContentLayout.setEmptyContentViewVisible(true);
        // Paging is off because each response is stored as a complete list. onLoadMore is
        // therefore never used.
        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With an empty box, refresh requests page 1 of `selectedDay`, and the list
                // observer ends the spinner. With a keyword, nothing is requested, so the local
                // filter runs again and the spinner must be finished here.
                String keyWord = binding.etITSRankSearch.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    viewModel.requestRankList(queryRankListLiveData, mTabType, selectedDay, 1);
                } else {
                    searchLocalData(keyWord);
                    binding.smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // Nested scrolling is switched off so the RecyclerView does not take scroll gestures from
        // the enclosing refresh layout.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        mITSRankAdapter = new ITSRankAdapter(getActivity());
        mITSRankAdapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(mITSRankAdapter);
    }

    /**
     * Registers the bus and LiveData observers, then fires the first days request. `viewModel` is
     * assigned after the bus observer is registered but before any request, and both LiveData
     * objects must be fetched before they are observed.
     */
    private void initData() {
        // The bus observer is tied to the view's lifecycle. If the view is recreated, the old
        // observers are removed and onViewCreated registers new ones.
        LiveDataBus.get().with("RANK_ALL", MessageEvent.class).observe(getViewLifecycleOwner(), new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent messageEvent) {
                // The bundle is read only in the "action_its_rank_all" branch; other flags fall
                // through the switch and do nothing.
                Bundle bundle = messageEvent.getBundle();
                switch (messageEvent.getMessageFlag()) {

                    case "action_its_rank_all":
                        //存的day 可能是 年 月 季度
                        String mDay = bundle.getString("action_its_rank_all_day", "");

                        // selectedDay is updated only when the event belongs to this tab type.
                        if (!TextUtils.isEmpty(mDay) && bundle.getString("action_its_rank_all_type", "").equals(mTabType)) {
                            selectedDay = mDay;
                        }
                        // Events for another type are ignored. For example, an event typed
                        // "quarter" reaching a fragment whose `mTabType` is "month" changes
                        // nothing, so sibling tabs sharing the channel do not reload each other.
                        String mType = bundle.getString("action_its_rank_all_type", "");
                        if (mType.equals(mTabType)) {
                            if (!TextUtils.isEmpty(mDay)) {
                                //必须是当前tabtype才执行下面的操作
                                viewModel.requestRankList(queryRankListLiveData, mTabType, mDay, 1);
                            }
                        }
                        break;
                }
            }
        });

        // The ViewModel is scoped to this fragment, not the activity, so each tab instance gets
        // its own LiveData and its responses stay separate.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(ITSRankViewModel.class);
        queryRankDateLiveData = viewModel.queryRankDate();
        queryRankListLiveData = viewModel.queryRankList();
        queryRankDateLiveData.observe(getViewLifecycleOwner(), new Observer<ITSRankDateOutputBean>() {
            @Override
            public void onChanged(ITSRankDateOutputBean bean) {
                if (bean == null) {
                    return;
                }
                // A null or empty day list leaves `selectedDay` and the shown list unchanged and
                // sends no request.
                ArrayList<ITSRankDateOutputBean.Data> list = bean.getData();
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The first day returned is the default selection.
                ITSRankDateOutputBean.Data data = list.get(0);
                selectedDay = data.getDay();
                //请求day对应的lsit
                viewModel.requestRankList(queryRankListLiveData, mTabType, selectedDay, 1);
                // The bundle carries year, quarter, month and type but no
                // "action_its_rank_all_day". This fragment's own bus observer therefore reads an
                // empty day and neither sets `selectedDay` nor requests again, so no loop forms.
                Bundle b = new Bundle();
                b.putString("action_its_rank_all_year", data.getYear());
                b.putInt("action_its_rank_all_quarter", data.getQuarter());
                b.putString("action_its_rank_all_month", data.getMonth());
                b.putString("action_its_rank_all_type", mTabType);
                if (isVisibleToUser) {
                    LiveDataBus.get().with("RANK_ALL").postValue(new MessageEvent("action_its_rank_all", b));
                }
            }
        });
        queryRankListLiveData.observe(getViewLifecycleOwner(), new Observer<ITSRankListOutputBean>() {
            @Override
            public void onChanged(ITSRankListOutputBean bean) {
                if (bean == null) {
                    return;
                }
                ITSRankListOutputBean.Data data = bean.getData();
                if (data == null) {
                    return;
                }
                ITSRankListOutputBean.My my = data.getMy();
                ArrayList<ITSRankListOutputBean.Red> redArrayList = data.getRed();
                ArrayList<ITSRankListOutputBean.Black> blackArrayList = data.getBlack();
                ArrayList<ITSRankListOutputBean.All> allArrayList = data.getAll();
                // With no personal entry, the self-rank line keeps whatever text it showed before.
                if (my != null) {
                    binding.tvITSRankSelf.setText(generateSp(my.getSort(), my.getScore()));
                }
                // Adapter and cache are emptied first, so each response replaces the list instead
                // of appending to it.
                mITSRankAdapter.removeAll();
                mAllList.clear();
                List<ITSRankListOutputBean.Common> mList = new ArrayList<>();
                initAllData(allArrayList, mList);
                // The response is shown in full; a keyword already in the box is applied again
                // only on the next edit, mode toggle or refresh.
                binding.emptyContentLayout.setEmptyContentViewVisible(mList.isEmpty());
                mAllList.addAll(mList);
                mITSRankAdapter.addList(mList);
                // Both spinners are ended because the response can follow either a refresh or the
                // initial request.
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();
            }
        });
        viewModel.requestTopDays(queryRankDateLiveData, mTabType);
    }

    /**
     * Copies each `All` entry into a `Common` object for the adapter. A null list adds nothing,
     * which leaves the empty view visible.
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
     * Builds the self-rank sentence and makes every occurrence of the rank text, then of the score
     * text, a touchable span. For example, with sort 3 and score "93", the text "3" is found both
     * in "3 名" and inside "93", and both places receive a rank span.
     */
    private SpannableString generateSp(int sort, String score) {
        String rank = "您所在体验中心 当前排名 " + sort + " 名 总评分为 " + score + " 分";
        int normalTextColor = ContextCompat.getColor(getContext(), R.color.red_E50211);
        int pressedTextColor = ContextCompat.getColor(getContext(), R.color.red_E50211);
        int normalBgColor = QMUIResHelper.getAttrColor(getContext(), R.color.white);
        int pressedBgColor = QMUIResHelper.getAttrColor(getContext(), R.color.white);
        String key = "" + sort;
        SpannableString sp = new SpannableString(rank);

        // Each search starts at the end of the previous match, so matches are not counted twice
        // and the loop ends once indexOf returns -1.
        int fromIndex = 0;
        int endIndex;
        int sortPosition;
        while ((sortPosition = rank.indexOf(key, fromIndex)) > -1) {
            //设置可点击文字
            endIndex = sortPosition + key.length();
            sp.setSpan(new QMUITouchableSpan(normalTextColor, pressedTextColor, normalBgColor, pressedBgColor) {
                @Override
                public void onSpanClick(View widget) {
                    Toast.makeText(getContext(), "元素添加", Toast.LENGTH_SHORT).show();
                }
            }, sortPosition, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fromIndex = endIndex;
        }

        // The score search is restarted from the beginning of the sentence, because the rank
        // search moved `fromIndex` to the end.
        fromIndex = 0;
        endIndex = 0;
        int scorePosition;
        // an empty score would match at the same index forever
        while (!score.isEmpty() && (scorePosition = rank.indexOf(score, fromIndex)) > -1) {
            //设置可点击文字
            endIndex = scorePosition + score.length();
            sp.setSpan(new QMUITouchableSpan(normalTextColor, pressedTextColor, normalBgColor, pressedBgColor) {
                @Override
                public void onSpanClick(View widget) {
                    Toast.makeText(getContext(), "click #qmui#", Toast.LENGTH_SHORT).show();
                }
            }, scorePosition, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fromIndex = endIndex;
        }
        return sp;
    }

    /**
     * Always clears the adapter first, then fills it either with the matches from `mAllList` or,
     * for an empty keyword, with all of `mAllList`. The empty view follows whichever list is
     * shown.
     */
    private void searchLocalData(String searchKeyWord) {
        mITSRankAdapter.removeAll();
        List<ITSRankListOutputBean.Common> temp;
        if (!TextUtils.isEmpty(searchKeyWord)) {
            temp = new ArrayList<>();
            Log.i("Simon", "searchType = " + searchType);
            for (ITSRankListOutputBean.Common common : mAllList) {
                String searchText = "";
                // Only 0 and 1 are ever set, by the toggle. Any other value would leave
                // `searchText` empty, and no non-empty keyword would match.
                switch (searchType) {
                    case 0:
                        searchText = common.getOrg_name();//按店名查询
                        break;
                    case 1:
                        searchText = common.getRegional_org_name();//按大区名查询
                        break;
                }
                // Plain case-sensitive substring match. For example, the keyword "北" matches any
                // store name that contains that character anywhere.
                if (searchText.contains(searchKeyWord)) {
                    temp.add(common);
                }
            }
            binding.emptyContentLayout.setEmptyContentViewVisible(temp.isEmpty());
            mITSRankAdapter.addList(temp);
        } else {
            binding.emptyContentLayout.setEmptyContentViewVisible(mAllList.isEmpty());
            mITSRankAdapter.addList(mAllList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view is not held. The observers were registered with
        // the view lifecycle owner, so they stop receiving updates as well.
        binding = null;
    }
}

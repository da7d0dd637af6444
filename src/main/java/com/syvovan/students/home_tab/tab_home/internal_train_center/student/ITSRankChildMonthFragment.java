/*
 * Shows one ranking tab (month by default, or the type passed to newInstance) as a list, with the
 * viewer's own rank and score above it. On view creation it asks the view model for the ranking
 * dates, takes the first date, and requests page 1 of the ranking for that day. The returned rows
 * are stored in mAllList and then filtered on the device by the search box and search mode. A
 * shared RANK_ALL bus carries date choices between tabs: it posts the chosen period when visible,
 * and reloads when a message names its own type and a day.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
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

public class ITSRankChildMonthFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";

    /**
     * Tab type sent with every view-model request and compared with the type in bus messages; it
     * stays "month" unless newInstance supplied an argument.
     */
    private String mTabType = "month";

    private FragmentInternalTrainRankSingleChildBinding binding;

    private ITSRankViewModel viewModel;

    private MutableLiveData<ITSRankDateOutputBean> queryRankDateLiveData;
    private MutableLiveData<ITSRankListOutputBean> queryRankListLiveData;
    private ITSRankAdapter mITSRankAdapter;

    /**
     * Day whose ranking is shown. It is null until the first date response or a matching bus
     * message sets it, and pull-to-refresh reuses it.
     */
    private String selectedDay;

    /**
     * Last full list from the server. searchLocalData filters from it and never changes it; only
     * the list observer refills it.
     */
    private List<ITSRankListOutputBean.Common> mAllList = new ArrayList<>();

    private int searchType = 0; //0：按店名， 1：按大区

    /**
     * Last value given to setUserVisibleHint; it decides whether the date observer posts the
     * period on the shared bus.
     */
    private boolean isVisibleToUser = false;

    public ITSRankChildMonthFragment() {
        // Required empty public constructor
    }

    /**
     * The type is stored in the arguments bundle so that onCreate can read it into mTabType.
     */
    public static ITSRankChildMonthFragment newInstance(String type) {
        ITSRankChildMonthFragment fragment = new ITSRankChildMonthFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches the ranking dates again for mTabType, which in turn reloads the list. It uses
     * viewModel and queryRankDateLiveData, so it only works after initData has run in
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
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
        // The order matters: initRecyclerview creates the adapter that searchLocalData and the
        // list observer write to, and initData comes last because it starts the first request
        // whose result fills that adapter.
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(this);
        Log.i("Simon", "onViewCreated");
        initListener();
        initRecyclerview();
        initData();
    }

    private void initListener() {
        // Each tap flips between mode 0 and mode 1 and sets the label to the name of the new mode.
        // It then filters the current text again, so the list updates at once.
        binding.tvITSCloudDiskSearch.setOnClickListener(view -> {
            binding.tvITSCloudDiskSearch.setText(searchType == 0 ? "按大区" : "按店名");
            searchType = searchType == 0 ? 1 : 0;
            searchLocalData(binding.etITSRankSearch.getText().toString());
        });

        // The list is filtered on every keystroke, so pressing Enter only hides the keyboard or
        // warns about empty input.
        binding.etITSRankSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchLocalData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.etITSRankSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false below lets the EditText still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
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
        binding.emptyContentLayout.setEmptyContentViewVisible(true);
        // The list always arrives as a single page 1, so load-more stays off and onLoadMore is
        // empty.
        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With an empty search box the server list is fetched again, and the list observer
                // ends the refresh animation. With text present only the local filter runs, so the
                // animation must be ended here.
                if (TextUtils.isEmpty(binding.etITSRankSearch.getText().toString())) {
                    viewModel.requestRankList(queryRankListLiveData, mTabType, selectedDay, 1);
                } else {
                    searchLocalData(binding.etITSRankSearch.getText().toString());
                    binding.smartRefreshLayout.finishRefresh();
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is cleared and refilled on every search, and stable ids are turned on before
        // the adapter is attached.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        mITSRankAdapter = new ITSRankAdapter(getActivity());
        mITSRankAdapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(mITSRankAdapter);
    }

    private void initData() {
        // A message is acted on only when its flag is "action_its_rank_all", its type equals
        // mTabType and its day is not empty. If this fragment's own broadcast reaches this
        // observer, that bundle holds no day key, so day becomes "" and no second request is made.
        LiveDataBus.get().with("RANK_ALL",MessageEvent.class).observe(getViewLifecycleOwner(), new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent messageEvent) {
                Bundle bundle = messageEvent.getBundle();
                String messageFlag = messageEvent.getMessageFlag();
                switch (messageFlag) {
                    case "action_its_rank_all":

                        if (bundle == null) {
                            return;
                        }
                        // A broadcast for another tab returns before selectedDay is changed.
                        String day = bundle.getString("action_its_rank_all_day", "");
                        String type = bundle.getString("action_its_rank_all_type", "");
                        if (!type.equals(mTabType)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(day)) {
                            selectedDay = day;
                            viewModel.requestRankList(queryRankListLiveData, mTabType, day, 1);
                        }

                        break;
                }
            }
        });


        // The view model is scoped to this fragment, so each tab instance keeps its own request
        // state.
        viewModel = new ViewModelProvider(this,
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(ITSRankViewModel.class);

        queryRankDateLiveData = viewModel.queryRankDate();
        queryRankListLiveData = viewModel.queryRankList();

        // Both observers use the view lifecycle as owner. If the view is recreated, the
        // observers added in an earlier onViewCreated are removed with the old view.
        queryRankDateLiveData.observe(getViewLifecycleOwner(), new Observer<ITSRankDateOutputBean>() {
            @Override
            public void onChanged(ITSRankDateOutputBean aBoolean) {
                // Only the first date entry is used. It becomes selectedDay, and the list request
                // for it goes out before the period is broadcast.
                if (aBoolean == null) {
                    return;
                }
                ArrayList<ITSRankDateOutputBean.Data> arrayList = aBoolean.getData();
                if (arrayList == null || arrayList.isEmpty()) {
                    return;
                }
                ITSRankDateOutputBean.Data d = arrayList.get(0);
                selectedDay = d.getDay();
                viewModel.requestRankList(queryRankListLiveData, mTabType, selectedDay, 1);

                Bundle b = new Bundle();
                b.putString("action_its_rank_all_year", d.getYear());
                b.putInt("action_its_rank_all_quarter", d.getQuarter());
                b.putString("action_its_rank_all_month", d.getMonth());
                b.putString("action_its_rank_all_type", mTabType);
                // Only the visible tab posts, so that hidden tabs do not overwrite the period
                // shown elsewhere with their own dates.
                if (isVisibleToUser) {
                    LiveDataBus.get().with("RANK_ALL").postValue(new MessageEvent("action_its_rank_all", b));
                }

            }
        });

        queryRankListLiveData.observe(getViewLifecycleOwner(), new Observer<ITSRankListOutputBean>() {
            @Override
            public void onChanged(ITSRankListOutputBean aBoolean) {
                if (aBoolean == null) {
                    return;
                }
                ITSRankListOutputBean.Data data = aBoolean.getData();
                if (data == null) {
                    return;
                }
                ITSRankListOutputBean.My my = data.getMy();
                data.getRed();
                data.getBlack();
                ArrayList<ITSRankListOutputBean.All> myAll = data.getAll();
                // Without a "my" entry the header keeps its earlier text.
                if (my != null) {
                    binding.tvITSRankSelf.setText(generateSp(my.getSort(), my.getScore()));
                }
                // The adapter and mAllList are emptied before refilling, so the server's rows
                // replace the old ones and are not appended to them. The new rows are shown whole,
                // without the current search filter; the filter runs again on the next text change
                // or mode tap.
                mITSRankAdapter.removeAll();
                mAllList.clear();

                List<ITSRankListOutputBean.Common> mList = new ArrayList<>();
                initAllData(myAll, mList);
                binding.emptyContentLayout.setEmptyContentViewVisible(mList.isEmpty());
                mAllList.addAll(mList);
                mITSRankAdapter.addList(mList);

                // Both finish calls end any running refresh or load animation, whichever started
                // the request.
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();

            }
        });

        viewModel.requestTopDays(queryRankDateLiveData, mTabType);
    }

    /**
     * Copies each server entry field by field into the Common type that the adapter and search
     * use. A null list leaves mList empty, so the empty view is shown.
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
     * Matching uses String.contains on the store name (mode 0) or the region name (mode 1), so it
     * is case-sensitive and matches anywhere in the name. For example, text "A" against store
     * names "A1" and "B2" keeps only "A1". Empty text shows mAllList again in full.
     */
    private void searchLocalData(String text) {
        mITSRankAdapter.removeAll();
        if (!TextUtils.isEmpty(text)) {
            List<ITSRankListOutputBean.Common> commons = new ArrayList<>();
            for (ITSRankListOutputBean.Common c : mAllList) {
                String s = "";
                if (searchType == 0) {
                    s = c.getOrg_name();
                } else if (searchType == 1) {
                    s = c.getRegional_org_name();
                }
                if (s.contains(text)) {
                    commons.add(c);
                }
            }
            binding.emptyContentLayout.setEmptyContentViewVisible(commons.isEmpty());
            mITSRankAdapter.addList(commons);
        } else {
            binding.emptyContentLayout.setEmptyContentViewVisible(mAllList.isEmpty());
            mITSRankAdapter.addList(mAllList);
        }

    }


    /**
     * 继承与QMUITouchableSpan 生成SpannableString
     * 有需要改写生成的点击事件
     * @param rankNum 排名
     * @param score 分数
     * @return 排名和分数高亮的文本
     */
    private SpannableString generateSp(int rankNum, String score) {

        String first = "您所在体验中心 ";
        String second = "当前排名 ";
        String third = " 名 ";
        String fourth = "总评分为 ";
        String fifth = " 分";
        // For rank 3 and score "85" this builds "您所在体验中心 当前排名 3 名 总评分为 85 分", and the loops below
        // color "3" and "85".
        String content = first + second + rankNum + third + fourth + score + fifth;

        // The normal and pressed colors are equal, so tapping does not change how the highlighted
        // text looks.
        int normalTextColor = ContextCompat.getColor(getContext(), R.color.red_E50211);

        int pressTextColor = ContextCompat.getColor(getContext(), R.color.red_E50211);

        int normalBgColor = QMUIResHelper.getAttrColor(getContext(), R.color.white);
        int pressBgColor = QMUIResHelper.getAttrColor(getContext(), R.color.white);

        int sStart = 0;
        String s1 = rankNum + "";
        String s2 = score;
        SpannableString ss = new SpannableString(content);

        // Every occurrence of the rank digits gets a span, not just the one after the rank label.
        // With rank 8 and score "85", the "8" inside "85" is colored too.
        while (content.indexOf(s1,sStart) > -1) {
            int start = content.indexOf(s1,sStart);
            int end = start + s1.length();
            sStart = end;

            ClickableSpan normalSpan = new QMUITouchableSpan(normalTextColor, pressTextColor, normalBgColor, pressBgColor) {
                @Override
                public void onSpanClick(View widget) {
                }
            };

            ss.setSpan(normalSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The search position is reset so that the score is searched from the start of the text.
        sStart = 0;
        // An empty score would match at the same index forever
        while (!s2.isEmpty() && content.indexOf(s2,sStart) > -1) {
            int start = content.indexOf(s2,sStart);
            int end = start + s2.length();
            sStart = end;

            ClickableSpan normalSpan = new QMUITouchableSpan(normalTextColor, pressTextColor, normalBgColor, pressBgColor) {
                @Override
                public void onSpanClick(View widget) {
                    // Only spans on the score react to a tap; the rank spans have an empty
                    // handler.
                    Toast.makeText(getContext(), "click #" + "qmui#", Toast.LENGTH_SHORT).show();
                }
            };

            ss.setSpan(normalSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding points at the old view, so it is dropped here. Observers tied to
        // getViewLifecycleOwner stop at the same point, and mAllList and selectedDay survive until
        // the next onViewCreated.
        binding = null;
    }
}

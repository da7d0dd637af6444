/*
 * Shows one ranking list for a period flag (month/quarter/year) and a ranking mode, both read from
 * the arguments in onCreate. Data moves in two steps through one view model: requestTopDays fills
 * queryRankDateLiveData, whose observer keeps the first entry's day and calls requestRankList. The
 * result in queryRankListLiveData then replaces the adapter's contents, taken from the red, black
 * or all list depending on mRankType and colorType. In mode 1 every date result is also posted on
 * the "RANK_ALL" LiveDataBus channel. changeType and changeTabType use viewModel and the adapter,
 * so they only work after onViewCreated has run.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.brivenor.utils.livedatabus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

//内训中心 排行榜
public class ITSRankChildFragment extends BaseFragment {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";//排名类型flag
    private static final String ARG_PARAM2 = "param2";//排名方式flag 0红黑榜 1总榜

    /**
     * Sent with both requests and included in the bus message. Overwritten by the argument in
     * onCreate and by changeTabType.
     */
    private String mRankFlag = "month";//排名类型flag month/quarter/year
    /**
     * 0 shows the red or black list chosen by colorType and hides the self-rank line and the
     * search bar. 1 shows the all list with both visible. Any other value leaves the list empty.
     */
    private int mRankType = 0;//排名方式flag

    private FragmentInternalTrainRankSingleChildBinding binding;
    /**
     * Read only when mRankType is 0: 0 picks the red list, 1 the black list, and any other value
     * gives an empty list.
     */
    private int colorType = 0;//颜色类型 0 红 1 黑
    private ITSRankViewModel viewModel;
    /**
     * The view model returns both LiveData objects. Each request call is given the one it should
     * fill.
     */
    private MutableLiveData<ITSRankDateOutputBean> queryRankDateLiveData;
    private MutableLiveData<ITSRankListOutputBean> queryRankListLiveData;
    /**
     * Null until the first non-empty date response. It is reused by changeType, which keeps the
     * same day and changes only the color.
     */
    private String day;
    private ITSRankAdapter mITSRankAdapter;

    public ITSRankChildFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments are stored in the Bundle and read back in onCreate.
     */
    public static ITSRankChildFragment newInstance(String param1, int param2) {
        ITSRankChildFragment fragment = new ITSRankChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * colorType is set before the request because the list observer reads it when the response
     * arrives. For example, changeType(1) refetches the same day and then fills the adapter from
     * the black list.
     */
    public void changeType(int type) {
        colorType = type;
        mITSRankAdapter.setColorType(colorType);
        viewModel.requestRankList(queryRankListLiveData, mRankFlag, day, mRankType);
    }

    /**
     * Changes only the flag and refetches dates. The date observer then requests the list for the
     * new flag and the new first day.
     */
    public void changeTabType(String tabType) {
        mRankFlag = tabType;
        viewModel.requestTopDays(queryRankDateLiveData, tabType);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the defaults "month" and 0 stay in place.
        if (getArguments() != null) {
            mRankFlag = getArguments().getString(ARG_PARAM1);
            mRankType = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false. The returned root is attached by the fragment
        // machinery.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_internal_train_rank_single_child, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(this);
        // The self-rank line and the search bar are shown only in mode 1 (overall).
        binding.tvITSRankSelf.setVisibility(mRankType == 0 ? View.GONE : View.VISIBLE);
        binding.llITSCloudDiskSearch.setVisibility(mRankType == 0 ? View.GONE : View.VISIBLE);

        // Runs before the view model exists. This is harmless because the refresh listener reads
        // viewModel only when a refresh happens.
        initRecyclerview();

        // Scoped to this fragment, so each fragment instance has its own view model and its own
        // LiveData.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(ITSRankViewModel.class);
        queryRankDateLiveData = viewModel.queryRankDate();
        queryRankListLiveData = viewModel.queryRankList();

        // Observed with the view's lifecycle owner, so both observers go away when the view is
        // destroyed, and a new view registers new ones.
        queryRankDateLiveData.observe(getViewLifecycleOwner(), new Observer<ITSRankDateOutputBean>() {
            @Override
            public void onChanged(ITSRankDateOutputBean bean) {
                if (bean == null) return;
                ArrayList<ITSRankDateOutputBean.Data> list = bean.getData();
                // A null or empty date list returns early. The current list stays, and no list
                // request is made.
                if (list == null || list.isEmpty()) return;
                // Only the first entry is used. Its day becomes the key for this request and for
                // later changeType calls.
                ITSRankDateOutputBean.Data data = list.get(0);
                day = data.getDay();
                viewModel.requestRankList(queryRankListLiveData, mRankFlag, day, mRankType);
                //历史排行页标题联动
                if (mRankType == 1) {
                    // These keys and the "action_its_rank_all" flag are exactly what
                    // ITSRankAllActivity reads. The type is mRankFlag, so the activity applies the
                    // message only when it matches its selected tab.
                    Bundle bundle = new Bundle();
                    bundle.putString("action_its_rank_all_year", data.getYear());
                    bundle.putInt("action_its_rank_all_quarter", data.getQuarter());
                    bundle.putString("action_its_rank_all_month", data.getMonth());
                    bundle.putString("action_its_rank_all_type", mRankFlag);
                    LiveDataBus.get().with("RANK_ALL").postValue(new MessageEvent("action_its_rank_all", bundle));
                }
            }
        });
        queryRankListLiveData.observe(getViewLifecycleOwner(), new Observer<ITSRankListOutputBean>() {
            @Override
            public void onChanged(ITSRankListOutputBean bean) {
                if (bean == null) return;
                ITSRankListOutputBean.Data listData = bean.getData();
                if (listData == null) return;
                ITSRankListOutputBean.My my = listData.getMy();
                ArrayList<ITSRankListOutputBean.Red> redList = listData.getRed();
                ArrayList<ITSRankListOutputBean.Black> blackList = listData.getBlack();
                ArrayList<ITSRankListOutputBean.All> allList = listData.getAll();
                //我的排行
                if (my != null) {
                    // Skipped when "my" is absent, so the previous text stays.
                    binding.tvITSRankSelf.setText(generateSp(my.getSort(), my.getScore()));
                }

                // Every response fully replaces the list. Nothing is appended, which matches
                // load-more being disabled.
                mITSRankAdapter.removeAll();
                List<ITSRankListOutputBean.Common> mList = new ArrayList<>();
                // For example, mRankType 0 with colorType 1 copies the black list. mRankType 1
                // ignores colorType and copies the all list.
                if (mRankType == 0) {
                    if (colorType == 0) {
                        //初始化red数据
                        initRedData(redList, mList);
                    } else if (colorType == 1) {
                        //初始化black数据
                        initBlackData(blackList, mList);
                    }
                } else if (mRankType == 1) {
                    //初始化all数据
                    initAllData(allList, mList);
                }
                // Also true when the selected list was null, because the init methods then add
                // nothing.
                binding.emptyContentLayout.setEmptyContentViewVisible(mList.isEmpty());
                mITSRankAdapter.addList(mList);
                //finishRefresh finishLoadMore
                binding.smartRefreshLayout.finishRefresh();
                binding.smartRefreshLayout.finishLoadMore();
            }
        });

        // First load. It starts with dates, because the list request needs a day.
        viewModel.requestTopDays(queryRankDateLiveData, mRankFlag);
    }

    private void initRecyclerview() {
        // The empty view stays visible until the first list response decides it.
        binding.emptyContentLayout.setEmptyContentViewVisible(true);
        // Load more is off, so only pull-to-refresh triggers requests.
        binding.smartRefreshLayout.setEnableLoadMore(false);
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back through the date request, so a newer first day is picked up
                // before the list is fetched.
                viewModel.requestTopDays(queryRankDateLiveData, mRankFlag);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置固定大小
        binding.recyclerView.setHasFixedSize(true);
        //避免出现两个滚动条
        binding.recyclerView.setNestedScrollingEnabled(false);
        // Recreated on every onViewCreated. The list observer then fills it in full.
        mITSRankAdapter = new ITSRankAdapter(getActivity());
        mITSRankAdapter.setHasStableIds(true);
        binding.recyclerView.setAdapter(mITSRankAdapter);
    }

    /**
     * Copies each entry into a Common so that the adapter works with a single type. A null list
     * adds nothing. initBlackData and initAllData copy the same nine fields.
     */
    private void initRedData(ArrayList<ITSRankListOutputBean.Red> redList, List<ITSRankListOutputBean.Common> mList) {
        if (redList == null) return;
        for (ITSRankListOutputBean.Red red : redList) {
            ITSRankListOutputBean.Common common = new ITSRankListOutputBean.Common();
            common.setDay(red.getDay());
            common.setDay_type(red.getDay_type());
            common.setIs_new(red.getIs_new());
            common.setOrg_id(red.getOrg_id());
            common.setOrg_name(red.getOrg_name());
            common.setRegional_org_name(red.getRegional_org_name());
            common.setScore(red.getScore());
            common.setSort(red.getSort());
            common.setTruename(red.getTruename());
            mList.add(common);
        }
    }

    /**
     * Same copy as initRedData, for the black list.
     */
    private void initBlackData(ArrayList<ITSRankListOutputBean.Black> blackList, List<ITSRankListOutputBean.Common> mList) {
        if (blackList == null) return;
        for (ITSRankListOutputBean.Black black : blackList) {
            ITSRankListOutputBean.Common common = new ITSRankListOutputBean.Common();
            common.setDay(black.getDay());
            common.setDay_type(black.getDay_type());
            common.setIs_new(black.getIs_new());
            common.setOrg_id(black.getOrg_id());
            common.setOrg_name(black.getOrg_name());
            common.setRegional_org_name(black.getRegional_org_name());
            common.setScore(black.getScore());
            common.setSort(black.getSort());
            common.setTruename(black.getTruename());
            mList.add(common);
        }
    }

    /**
     * Same copy as initRedData, for the all list.
     */
    private void initAllData(ArrayList<ITSRankListOutputBean.All> allList,
                             List<ITSRankListOutputBean.Common> mList) {
        if (allList == null) return;
        for (ITSRankListOutputBean.All all : allList) {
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
     * Builds the self-rank sentence and puts a touchable span on every occurrence of the rank text
     * and of the score text. Matches are found by plain substring search. For example, with rank 5
     * and score "85", the first loop also marks the "5" inside "85", and the second loop adds an
     * overlapping span over "85".
     */
    private SpannableString generateSp(int num1, String num2) {

        String text = "您所在体验中心 当前排名 " + num1 + " 名 总评分为 " + num2 + " 分";

        // 设置你需要点击的文字的颜色
        int normalTextColor = ContextCompat.getColor(getContext(), R.color.red_E50211);
        // 设置你点击之后的文字颜色,请自行修改想要的颜色
        int pressedBgColor = ContextCompat.getColor(getContext(), R.color.red_E50211);
        // 设置你点击时除文字颜色之外的背景的颜色。
        int pressedTextColor = QMUIResHelper.getAttrColor(getContext(), R.color.white);

        int normalBgColor = QMUIResHelper.getAttrColor(getContext(), R.color.white);

        //需要点击文字的点击事件
        String tempSourceFirst = "" + num1;

        SpannableString sp = new SpannableString(text);
        int start = 0, end = 0;
        // Each search starts at the end of the previous match, so the loop moves forward and ends
        // when indexOf returns -1.
        while ((start = text.indexOf(tempSourceFirst, end)) > -1) {
            end = start + tempSourceFirst.length();
            //设置文字点击事件的背景色
            QMUITouchableSpan span = new QMUITouchableSpan(normalTextColor,
                    pressedBgColor, normalBgColor, pressedTextColor) {
                @Override
                public void onSpanClick(View widget) {
                    // Tapping a marked rank only shows a toast.
                    Toast.makeText(getContext(), "元素添加", Toast.LENGTH_SHORT).show();
                }

            };
            sp.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Resets both positions so that the score search scans the whole text from the start.
        start = end = 0;
        while ((start = text.indexOf(num2, end)) > -1) {
            end = start + num2.length();
            //设置文字点击事件的背景色
            QMUITouchableSpan span = new QMUITouchableSpan(normalTextColor,
                    pressedBgColor, normalBgColor, pressedTextColor) {
                @Override
                public void onSpanClick(View widget) {
                    // Tapping a marked score only shows a toast.
                    Toast.makeText(getContext(), "click " + "#qmui#", Toast.LENGTH_SHORT).show();
                }

            };
            sp.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * Checks that the lists have the same size and that list1 contains every element of list2.
     * Order is ignored, and so are duplicate counts. For example, [a,a,b] and [a,b,b] both have
     * size 3, and list1 contains a and b, so the result is true.
     */
    public static <E> boolean isListEqual(List<E> list1, List<E> list2) {
        // 引用相等(包括都是null的情况)
        if (list1 == list2) {
            return true;
        }
        // 一个为null另一个为空列表时视为相等
        if ((list1 == null && list2 != null && list2.size() == 0)
                || (list2 == null && list1 != null && list1.size() == 0)) {
            return true;
        }

        // 一个为null另一个不为空,那么不等
        if (list1 == null || list2 == null) {
            return false;
        }

        // 长度不等
        if (list1.size() != list2.size()) {
            return false;
        }

        // list1中少了list2的元素
        if (!list1.containsAll(list2)) {
            return false;
        }

        return true;

    }
}

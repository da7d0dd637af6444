/*
 * Runs the history ranking screen. Three pages for the month, quarter and year ranks sit in a
 * ViewPager that is driven by a QMUI tab segment, and a period dialog opens from the header title.
 * Position i of the tabs, of mListFragment and of tabType always names the same period. Selecting
 * a tab updates currentTabType and the dialog's type, then calls changeTabType on that page.
 * Messages on the "RANK_ALL" LiveDataBus channel rewrite the header title only when their type
 * equals currentTabType. The rule button fetches a title and URL and opens them in ShareActivity.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityInternalTrainRankAllBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.utils.ITSRankAllMonthsDialog;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.webview.ShareActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.livedatabus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//内训中心 历史排行
public class ITSRankAllActivity extends BaseActivity {

    /**
     * Set once in onCreate. Every view below is reached through it, so none of them can be used
     * before onCreate.
     */
    private ActivityInternalTrainRankAllBinding binding;
    /**
     * The pager's pages in tab order: 0 month, 1 quarter, 2 year. instantiateItem overwrites each
     * entry with the fragment the pager actually shows.
     */
    private List<Fragment> mListFragment = new ArrayList<>();

    /**
     * Created in initTabAndViewPager and given the selected tab's type on every tab switch. The
     * title click handler calls show() on it without a null check.
     */
    private ITSRankAllMonthsDialog mITSRankAllMonthsDialog;

    /**
     * These three fields are reassigned in instantiateItem, so onTabSelected reaches the page that
     * is on screen, not just the instance built here.
     */
    private ITSRankChildMonthFragment monthChildFragment;
    private ITSRankChildQuarterFragment quarterChildFragment;
    private ITSRankChildYearFragment yearChildFragment;
    /**
     * Indexed by tab position. The same strings go to the fragments and the dialog, and they are
     * compared with the "action_its_rank_all_type" value of bus messages.
     */
    private String[] tabType=new String[]{"month","quarter","year"};
    /**
     * Shared by the tab listener, which writes it, and the bus observer, which reads it to decide
     * whether a message may change the title.
     */
    private String currentTabType="month";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internal_train_rank_all);
        View view = binding.getRoot();
        setContentView(view);
        // Lets LiveData-backed bindings in the layout update while this activity is active.
        binding.setLifecycleOwner(this);

        // The title click handler set here reads mITSRankAllMonthsDialog, which only exists once
        // initTabAndViewPager has run. Both calls finish before any click can arrive.
        initListener();
        initTabAndViewPager();

        // The observer is registered with this activity as its owner, so it is tied to the
        // activity's lifecycle. Only the "action_its_rank_all" flag is handled, and any other flag
        // is ignored.
        LiveDataBus.get().with("RANK_ALL",MessageEvent.class).observe(this, new Observer<MessageEvent>() {
            @Override
            public void onChanged(MessageEvent messageEvent) {
                Bundle bundle = messageEvent.getBundle();
                switch ( messageEvent.getMessageFlag()) {
                    case "action_its_rank_all":
                        // Missing keys fall back to "" or 0, and those defaults end up in the
                        // title text.
                        String year = bundle.getString("action_its_rank_all_year", "");
                        int quarter = bundle.getInt("action_its_rank_all_quarter", 0);
                        String month = bundle.getString("action_its_rank_all_month", "");
                        String type = bundle.getString("action_its_rank_all_type", "");

                        Log.i("Oskar","currentTabType = " + currentTabType +"  "+type);

                        // A message whose type differs from the selected tab is dropped, so the
                        // title always describes the visible period.
                        if(currentTabType.equals(type)){
                            switch (type){
                                case "month":
                                    // parseInt drops leading zeros, so a month of "03" shows as 3.
                                    // An empty or non-numeric month throws NumberFormatException
                                    // here.
                                    binding.tvITSRankAllMonth.setText(year +
                                            "年"+ Integer.parseInt(month)+"月内训榜");
                                    break;
                                case "quarter":
                                    binding.tvITSRankAllMonth.setText(year +
                                            "年"+"第" +quarter+"季度内训榜");
                                    break;
                                case "year":
                                    binding.tvITSRankAllMonth.setText( year +
                                            "年内训榜");
                                    break;
                            }
                        }
                        break;
                }
            }
        });
    }

    private void initListener() {
        binding.setLifecycleOwner(this);
        // The back arrow just closes the screen.
        binding.ivInternalTrainRankALLBack.setOnClickListener (view -> finish());
        binding.btRankAllRule.setOnClickListener(view -> {
            // The rule request runs only through this helper, keyed on the button's hashCode.
            // initRankRole starts when onClickEnabled is called.
            YDSRepeatClickRefuseHelper.clickButton(binding.btRankAllRule.hashCode(), new YDSRepeatClickRefuseHelper.OnClickListener() {
                @Override
                public void onClickEnabled() {
                    initRankRole();
                }
            });
        });
        binding.tvITSRankAllMonth.setOnClickListener(view -> {
            String month = binding.tvITSRankAllMonth.getText().toString();
            // The dialog opens only when the title is something other than the rank_no_data text,
            // so clicking the placeholder does nothing.
            if (!getResources().getString(R.string.rank_no_data).equals(month)) {
                mITSRankAllMonthsDialog.show();
            }
        });
    }

    private void initTabAndViewPager() {

        // The dialog and currentTabType start on tabType[0] to match page 0, which is selected
        // below without a tab event.
        mITSRankAllMonthsDialog=new ITSRankAllMonthsDialog(this);
        currentTabType=tabType[0];
        mITSRankAllMonthsDialog.setTabType(tabType[0]);

        // Each page gets its period string as its argument. The list order below must match
        // tabType.
        monthChildFragment = ITSRankChildMonthFragment.newInstance(tabType[0]);
        quarterChildFragment=ITSRankChildQuarterFragment.newInstance(tabType[1]);
        yearChildFragment=ITSRankChildYearFragment.newInstance(tabType[2]);

        mListFragment.add(monthChildFragment);
        mListFragment.add(quarterChildFragment);
        mListFragment.add(yearChildFragment);

        //viewpager
        binding.viewPager.setOffscreenPageLimit(mListFragment.size());
        // The adapter hands out the prebuilt instances. If the system restores the pager's own
        // fragments, instantiateItem points the fields above at the restored ones.
        binding.viewPager.setAdapter(new androidx.fragment.app.FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for an item only when no fragment is already
                // registered for that position, so these prebuilt instances are used only on a
                // fresh start.
                return mListFragment.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mListFragment.set(position, fragment);
                // The casts depend on the fixed page order. Every position other than 0 and 1 is
                // treated as the year page.
                if (position == 0) {
                    monthChildFragment = (ITSRankChildMonthFragment) fragment;
                } else if (position == 1) {
                    quarterChildFragment = (ITSRankChildQuarterFragment) fragment;
                } else {
                    yearChildFragment = (ITSRankChildYearFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                // Always 3, because the list is filled once and entries are only replaced, never
                // added or removed.
                return mListFragment.size();
            }
        });
        // Opens on the month page without animation, which matches the initial currentTabType.
        binding.viewPager.setCurrentItem(0, false);

        // One builder is reused for all three tabs. Text is white whether selected or not, so only
        // the typeface shows the selection: the selected tab is bold.
        QMUITabBuilder builder = binding.tabRankAll.tabBuilder();
        builder.setNormalColor(0xffffffff);
        builder.setSelectColor(0xffffffff);
        builder.setTypeface(Typeface.DEFAULT, Typeface.DEFAULT_BOLD);
        // The labels must stay in the same order as tabType and mListFragment, because
        // onTabSelected maps the index through both.
        binding.tabRankAll.addTab(builder.setText("月榜").build(this));
        binding.tabRankAll.addTab(builder.setText("季榜").build(this));
        binding.tabRankAll.addTab(builder.setText("年榜").build(this));

        //tab下标样式
        int dp2px = QMUIDisplayHelper.dp2px(this,3);
        // The indicator is 3 dp thick. The pixel value is converted from dp through
        // QMUIDisplayHelper.
        QMUITabIndicator indicator = new QMUITabIndicator(dp2px, false, true);
        binding.tabRankAll.setIndicator(indicator);
        //tab和viewpager 联动
        binding.tabRankAll.setupWithViewPager(binding.viewPager, false);
        //tab等分
        binding.tabRankAll.setMode(QMUITabSegment.MODE_FIXED);

        //切换tab时更新弹窗类型并刷新对应榜单
        binding.tabRankAll.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // The index is used straight into tabType, so there must be exactly as many tabs
                // as entries (three). The type is stored before the page call so the bus observer
                // sees the new value.
                currentTabType=tabType[index];
                mITSRankAllMonthsDialog.setTabType(currentTabType);
                switch (index){
                    case 0:
                        // This runs on every selection, including the tab switch made by a pager
                        // swipe, because the tabs are linked with setupWithViewPager.
                        monthChildFragment.changeTabType();
                        break;
                    case 1:
                        quarterChildFragment.changeTabType();
                        break;
                    case 2:
                        yearChildFragment.changeTabType();
                        break;
                }
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {
                // Double-tapping a tab clears that tab's sign count view.
                binding.tabRankAll.clearSignCountView(index);
            }
        });
    }


    /**
     * 排行榜规则
     */
    final void initRankRole() {
        // Plain GET to a fixed rule endpoint, with no parameters.
        RequestParams params = new RequestParams("https://training-portal.example/public/conf/toprule");
        // Only onSuccess is overridden here.
        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // error_code, message and data must all be present. Any missing key jumps to
                    // the catch block, which opens nothing and shows no toast.
                    int errorCode = object.getInt("error_code");
                    String message = object.getString("message");

                    JSONObject jsonObject = object.getJSONObject("data");
                    if (errorCode == 0) {
                        // On success, the title and url in "internaltraining_top" are handed to
                        // ShareActivity as extras, with type "ACTIVITY".
                        JSONObject intObject = jsonObject.getJSONObject("internaltraining_top");
                        String title = intObject.getString("title");
                        String url = intObject.getString("url");
                        Bundle b = new Bundle();
                        b.putString("title", title);
                        b.putString("url", url);
                        b.putString("type", "ACTIVITY");

                        IntentUtils.startActivity(ITSRankAllActivity.this, ShareActivity.class, b);
                    } else {
                        // On a nonzero error code, the server's message is shown as a long toast.
                        YDSToastHelper.getInstance().showLongToast(message);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, and the user sees no change.
                    e.printStackTrace();
                }
            }

        });
    }

}

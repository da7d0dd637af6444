/*
 * Hosts the month, quarter and year rankings as three ITSRankChildFragment pages in a ViewPager
 * tied to a QMUITabSegment. The red and black buttons switch the header background and pass 0 or 1
 * to changeType on all three fragments. Other buttons close the screen, open ITSRankAllActivity,
 * or fetch the ranking rule's title and url and open ShareActivity with them. initListener runs
 * before the fragments exist, but its handlers read the fragment fields only when tapped, which is
 * after initTabAndViewPager has run.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityInternalTrainRankSingleBinding;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.webview.ShareActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.brivenor.utils.YDSRepeatClickRefuseHelper;
import com.brivenor.utils.YDSToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class ITSRankSingleActivity extends BaseActivity {

    private ActivityInternalTrainRankSingleBinding binding;
    private String[] tabs = new String[]{"月榜", "季榜", "年榜"};
    private List<Fragment> mListFragment = new ArrayList<>();
    private ITSRankChildFragment monthChildFragment;
    private ITSRankChildFragment quarterChildFragment;
    private ITSRankChildFragment yearChildFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internal_train_rank_single);
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);
        initListener();
        initTabAndViewPager();
    }

    private void initListener() {
        binding.setLifecycleOwner(this);
        binding.ivInternalTrainRankSingleBack.setOnClickListener(view -> {
            finish();
        });

        // Red is the starting state. The fragments are created with a second argument of 0, the
        // same value the red button passes to changeType.
        binding.btInternalTrainRankSingleRed.setSelected(true);

        binding.btInternalTrainRankSingleRed.setOnClickListener(view -> {
            binding.btInternalTrainRankSingleRed.setSelected(true);
            binding.btInternalTrainRankSingleBlack.setSelected(false);
            binding.clRankRedBg.setVisibility(View.VISIBLE);
            binding.clRankBlackBg.setVisibility(View.GONE);
            // All three fragments are switched, not only the page on screen.
            monthChildFragment.changeType(0);
            quarterChildFragment.changeType(0);
            yearChildFragment.changeType(0);
        });

        binding.btInternalTrainRankSingleBlack.setOnClickListener(view -> {
            binding.btInternalTrainRankSingleBlack.setSelected(true);
            binding.btInternalTrainRankSingleRed.setSelected(false);
            binding.clRankBlackBg.setVisibility(View.VISIBLE);
            binding.clRankRedBg.setVisibility(View.GONE);
            monthChildFragment.changeType(1);
            quarterChildFragment.changeType(1);
            yearChildFragment.changeType(1);
        });

        binding.tvInternalTrainRankSingleAll.setOnClickListener(view -> {
            startActivity(this, ITSRankAllActivity.class);
        });

        binding.btRankSingleRule.setOnClickListener(view -> {
            // The button's hashCode is the key given to the helper. initRankRole runs only when
            // the helper calls onClickEnabled.
            YDSRepeatClickRefuseHelper.clickButton(binding.btRankSingleRule.hashCode(), new YDSRepeatClickRefuseHelper.OnClickListener() {
                @Override
                public void onClickEnabled() {
                    initRankRole();
                }
            });
        });
    }

    private void initTabAndViewPager() {
        // The order of mListFragment sets the page order, and the tab labels added below follow
        // the same order.
        monthChildFragment = ITSRankChildFragment.newInstance("month", 0);
        quarterChildFragment = ITSRankChildFragment.newInstance("quarter", 0);
        yearChildFragment = ITSRankChildFragment.newInstance("year", 0);
        mListFragment.add(monthChildFragment);
        mListFragment.add(quarterChildFragment);
        mListFragment.add(yearChildFragment);

        // With three pages and a limit of three, no page is detached when another tab is shown, so
        // all three fragments keep their views while the activity lives.
        binding.viewPager.setOffscreenPageLimit(mListFragment.size());
        // getItem returns the kept instances rather than making new ones. If the system restores
        // the pager's own fragments, instantiateItem points these fields at the restored ones.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super looks up a fragment already held by the fragment manager for this position
                // and calls getItem only if none is found. Storing its result keeps mListFragment
                // and the three fields on the same instances. Any position other than 0 or 1 is
                // taken as the year page.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mListFragment.set(position, fragment);
                if (position == 0) {
                    monthChildFragment = (ITSRankChildFragment) fragment;
                } else if (position == 1) {
                    quarterChildFragment = (ITSRankChildFragment) fragment;
                } else {
                    yearChildFragment = (ITSRankChildFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return mListFragment.size();
            }
        });
        // Opens on the month page without a scroll animation.
        binding.viewPager.setCurrentItem(0, false);
        QMUITabBuilder builder = binding.tab.tabBuilder();
        builder.setNormalColor(Color.WHITE);   //设置未被选中的text颜色
        builder.setSelectColor(Color.WHITE);   //设置被选中的text颜色
        builder.setTypeface(Typeface.DEFAULT, Typeface.DEFAULT_BOLD); //设置未被选中与被选中的Typeface
        // Tabs are added in the same order as mListFragment, because setupWithViewPager pairs tab
        // index with page index. The adapter defines no page titles, so these tabs carry the
        // labels.
        binding.tab.addTab(builder.setText(tabs[0]).build(this));
        binding.tab.addTab(builder.setText(tabs[1]).build(this));
        binding.tab.addTab(builder.setText(tabs[2]).build(this));

        // 选中tab的下划线的操作
        int space = QMUIDisplayHelper.dp2px(this, 3);
        QMUITabIndicator indicator = new QMUITabIndicator(space, false, true);
        binding.tab.setIndicator(indicator);
        binding.tab.setupWithViewPager(binding.viewPager, false);
        //QMUITabSegment.MODE_FIXED 模式表示所有tab平分控件的宽度, QMUITabSegment.MODE_SCROLLABLE 模式则是按 tab 实际宽度显示
        binding.tab.setMode(QMUITabSegment.MODE_FIXED);
        binding.tab.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                //这个表示被选中时
            }

            @Override
            public void onTabUnselected(int index) {
                //这个表示未被选中时
            }

            @Override
            public void onTabReselected(int index) {
                //这个表示已经被选中了，又被选中时
            }

            @Override
            public void onDoubleTap(int index) {
                //被双击时
                binding.tab.clearSignCountView(index);
            }
        });
    }


    final void initRankRole() {
        // Asks the server for the rule page's title and url, then opens ShareActivity with them
        // and the type "ACTIVITY".
        RequestParams params = new RequestParams("https://training.example/public/conf/toprule");

        HttpManager.request("xutils_restful").httpsGet(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The reply must hold error_code, message and a data object. A missing key or
                    // a reply that is not JSON throws JSONException, which is only printed, so
                    // nothing opens and no toast is shown.
                    JSONObject jsonObject = new JSONObject(result);
                    int error_code = jsonObject.getInt("error_code");
                    String message = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (error_code == 0) {
                        JSONObject internaltraining = data.getJSONObject("internaltraining_top");
                        String title = internaltraining.getString("title");
                        String url = internaltraining.getString("url");
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("url", url);
                        bundle.putString("type", "ACTIVITY");
                        IntentUtils.startActivity(ITSRankSingleActivity.this, ShareActivity.class, bundle);
                    } else {
                        // Any non-zero error_code shows the server's message as a long toast.
                        YDSToastHelper.getInstance().showLongToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

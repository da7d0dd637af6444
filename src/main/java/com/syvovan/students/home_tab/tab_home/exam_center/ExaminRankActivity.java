/*
 * Hosts two leaderboard pages, one for answer counts and one for time spent, in a ViewPager whose
 * header is two TextViews with underline views instead of a tab strip. Swipes reach switchTab
 * through onPageSelected, and header taps call both switchTab and setCurrentItem, so styling and
 * page stay in step at indices 0 and 1. At start, initRankRoleData fetches a list of named entries
 * in the background and stores the rule page address in url. The rule icon later passes that
 * address to TbsActivity, and url is null until the response arrives.
 */
package com.syvovan.students.home_tab.tab_home.exam_center;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.live.https.RetrofitHelper;
import com.syvovan.students.https.entity.RankRoleOutputBean;
import com.syvovan.students.utils.IntentUtils;
import com.syvovan.students.webview.TbsActivity;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@ContentView(R.layout.activity_examin_rank)
public class ExaminRankActivity extends BaseActivity {

    @ViewInject(R.id.tv_examin_tab_rank_number)
    TextView mTv_examin_tab_rank_number;
    @ViewInject(R.id.tv_examin_tab_rank_time)
    TextView mTv_examin_tab_rank_time;
    @ViewInject(R.id.v_examin_tab_rank_number)
    View mV_examin_tab_rank_number;
    @ViewInject(R.id.v_examin_tab_rank_time)
    View mV_examin_tab_rank_time;
    @ViewInject(R.id.vp_examin_rank)
    ViewPager mVp_examin_rank;

    /**
     * Only the length is read, which gives the pager two pages; the adapter does not display these
     * labels.
     */
    private String[] tabs = {"次数榜", "时长榜"};
    /**
     * Written by the initRankRoleData callback on success and read by clickButton; stays null if
     * the request fails or no entry matches the rule title.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViewPager();
        initRankRoleData();
    }

    private void initViewPager() {
        // With only two pages, a limit of 2 keeps both fragments and their views alive, so swiping
        // between boards does not rebuild either list.
        mVp_examin_rank.setOffscreenPageLimit(2);

        mVp_examin_rank.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 falls to default and yields the count board, and position 1 yields
                // the time board, matching the indices switchTab uses.
                switch (position) {
                    case 1:
                        return new ExaminRankTimeFragment();
                    case 2:
                        return new ExaminRankNumberFragment();
                    default:
                        return new ExaminRankNumberFragment();
                }
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are empty because the header TextViews act as the tabs.
                return "";
            }
        });

        mVp_examin_rank.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }
        });
    }

    @Event({R.id.iv_examin_rank_back, R.id.iv_examin_rank_rule, R.id.tv_examin_tab_rank_number, R.id.tv_examin_tab_rank_time})
    private void clickButton(View view) {
        switch (view.getId()) {
            case R.id.iv_examin_rank_back:
                finish();
                break;
            case R.id.iv_examin_rank_rule:
                // The rule page opens in TbsActivity with a fixed title, type "rank" and the
                // fetched url, which is null if the tap comes before a successful response.
                Bundle bundle = new Bundle();
                bundle.putString("title", "练习达人榜规则");
                bundle.putString("type", "rank");
                bundle.putString("url", url);
                IntentUtils.startActivity(ExaminRankActivity.this, TbsActivity.class, bundle);
                break;
            case R.id.tv_examin_tab_rank_number:
                // setCurrentItem fires onPageSelected only when the page actually changes, so this
                // direct switchTab call also covers tapping the tab already shown.
                switchTab(0);
                mVp_examin_rank.setCurrentItem(0);
                break;
            case R.id.tv_examin_tab_rank_time:
                switchTab(1);
                mVp_examin_rank.setCurrentItem(1);
                break;
        }
    }

    /**
     * The selected tab gets 14sp bold text and a visible underline; the other gets 12sp normal
     * text and an INVISIBLE underline that still holds its space. Any position other than 0 or 1
     * changes nothing.
     */
    private void switchTab(int position) {
        switch (position) {
            case 0:
                mTv_examin_tab_rank_number.setTextSize(14);
                mTv_examin_tab_rank_number.setTypeface(Typeface.DEFAULT_BOLD);
                mV_examin_tab_rank_number.setVisibility(View.VISIBLE);
                mTv_examin_tab_rank_time.setTextSize(12);
                mTv_examin_tab_rank_time.setTypeface(Typeface.DEFAULT);
                mV_examin_tab_rank_time.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mTv_examin_tab_rank_number.setTextSize(12);
                mTv_examin_tab_rank_number.setTypeface(Typeface.DEFAULT);
                mV_examin_tab_rank_number.setVisibility(View.INVISIBLE);
                mTv_examin_tab_rank_time.setTextSize(14);
                mTv_examin_tab_rank_time.setTypeface(Typeface.DEFAULT_BOLD);
                mV_examin_tab_rank_time.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initRankRoleData() {
        // The response is scanned for the entry named like the rule title, and that entry's url is
        // kept for the rule icon.
        Call<RankRoleOutputBean> call = RetrofitHelper.getInstance().initService().get_object_message();
        call.enqueue(new Callback<RankRoleOutputBean>() {
            @Override
            public void onResponse(Call<RankRoleOutputBean> call, Response<RankRoleOutputBean> response) {
                RankRoleOutputBean rankRoleOutputBean = response.body();
                // A null body, which Retrofit gives for non-2xx responses, leaves url unchanged.
                if (rankRoleOutputBean == null) {
                    return;
                }

                int code = rankRoleOutputBean.getCode();
                if (code == 200) {
                    List<RankRoleOutputBean.DataBean> data = rankRoleOutputBean.getData();
                    // If several entries share the name, the last one's url wins; codes other than
                    // 200 are ignored.
                    for (RankRoleOutputBean.DataBean dataBean : data) {
                        if (dataBean.getName().equals("练习达人榜规则")) {
                            url = dataBean.getUrl();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RankRoleOutputBean> call, Throwable t) {
                // Failure is only logged, so url keeps its previous value.
                Log.i("Dev", "get_object_message onError = " + t.getMessage());
            }
        });
    }

}

/*
 * Builds the community tab from two tab-and-pager pairs: five community list pages on top, and a
 * message panel with two message pages that stays hidden until opened. initPager sets up both
 * pairs with child fragments, so every page lives in this fragment's child manager. The broadcast
 * callback and the click handler share the red dot and the panel's visibility: an admin notice
 * shows the dot only while the panel is hidden, and opening the panel clears it.
 */
package com.syvovan.students.home_tab.tab_find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.R;
import com.syvovan.students.adapter.FragmentAdapter;
import com.syvovan.students.eventyds.BroadCast;
import com.syvovan.students.eventyds.MsgCallback;
import com.syvovan.students.home_tab.BaseFragment;
import com.syvovan.students.utils.CommunityPublishDialog;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习社区（首页第三个tab）：问答和分享列表、发布入口、消息（互动消息、系统通知）
 */
@ContentView(R.layout.fragment_community)
public class CommunityFragment extends BaseFragment {
    /**
     * Titles are matched to tabs by index, so their order must follow the fragments added in
     * onViewCreated. MESSAGE_TITLES pairs the same way with the two message pages.
     */
    private static final String[] COMMUNITY_TITLES = {"问答", "精华", "关注", "学员", "官方"};
    private static final String[] MESSAGE_TITLES = {"互动消息", "系统通知"};

    @ViewInject(R.id.tab_community)
    TabLayout mTabCommunity;
    @ViewInject(R.id.vp_community)
    ViewPager mVpCommunity;
    @ViewInject(R.id.ll_community_message)
    LinearLayout mLlMessage;
    @ViewInject(R.id.tab_community_message)
    TabLayout mTabMessage;
    @ViewInject(R.id.vp_community_message)
    ViewPager mVpMessage;
    @ViewInject(R.id.iv_community_message_dot)
    View mMessageDot;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<Fragment> communityFragments = new ArrayList<>();
        communityFragments.add(CommunityTabFragment.newInstance(1));
        communityFragments.add(new EssenseFragment());
        communityFragments.add(new AttentionsFragment());
        communityFragments.add(new StudentsFragment());
        communityFragments.add(new OfficesFragment());
        initPager(mTabCommunity, mVpCommunity, communityFragments, COMMUNITY_TITLES);

        List<Fragment> messageFragments = new ArrayList<>();
        messageFragments.add(InteractMessageFragment.newInstance());
        messageFragments.add(AdminMessageFragment.newInstance());
        initPager(mTabMessage, mVpMessage, messageFragments, MESSAGE_TITLES);

        // 系统通知有未读消息时显示红点
        BroadCast.getInstance().receiveMsg(new MsgCallback() {
            @Override
            public void receiveMsg(String flag) {
                // The visibility check keeps the dot hidden while the user is already looking at
                // the messages. Any other flag is ignored.
                if ("find_admin_notice".equals(flag) && mLlMessage.getVisibility() != View.VISIBLE) {
                    mMessageDot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void receiveMsg(String flag, Bundle bundle) {
            }
        });
    }

    private void initPager(TabLayout tabLayout, ViewPager viewPager, List<Fragment> fragments, String[] titles) {
        // The limit equals the page count, 5 for the community pager and 2 for messages, so
        // switching tabs does not destroy and rebuild pages.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));
        // setupWithViewPager creates one tab per adapter page, so the titles are set afterwards.
        // The loop assumes titles has no more entries than there are pages.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < titles.length; i++) {
            tabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    @Event({R.id.iv_community_publish, R.id.iv_community_message, R.id.iv_community_message_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_community_publish://发布：提问或分享
                CommunityPublishDialog dialog = new CommunityPublishDialog(getActivity());
                dialog.setOnItemClickListener(postion -> {
                });
                dialog.show();
                break;
            case R.id.iv_community_message://消息
                // Opening the panel counts as reading the messages, so the red dot is hidden
                // before the panel is shown.
                mMessageDot.setVisibility(View.GONE);
                mLlMessage.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_community_message_back:
                // Going back only hides the panel. Its pages stay alive, and a later admin notice
                // can show the dot again.
                mLlMessage.setVisibility(View.GONE);
                break;
        }
    }
}

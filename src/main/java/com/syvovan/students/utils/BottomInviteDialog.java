/*
 * Shows a bottom-anchored dialog with two tabs, each holding a CommunityInviteAnswerFragment built
 * for the same question id. The id comes in through the constructor and is also stored in the
 * arguments, so a fragment recreated by the system keeps it. onCreateView reads the id back and
 * looks up the views. onStart then styles the dialog window to sit full-width at the bottom and
 * builds the pager and tabs, so it depends on onCreateView having assigned the tab layout and
 * pager fields. The cancel text closes the dialog.
 */
package com.syvovan.students.utils;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.syvovan.students.R;
import com.syvovan.students.home_tab.tab_find.CommunityInviteAnswerFragment;
import com.syvovan.students.views.BottomDialog;

/**
 * 底部邀请回答对话框
 */
public class BottomInviteDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Question id handed to every page fragment; it stays 0 until the constructor or the arguments
     * set it.
     */
    private int ask_id = 0;
    private TabLayout tabDialogInvite;
    private ViewPager vpDialogInvite;
    /**
     * Its length fixes the page count, the offscreen page limit and how many custom tab views are
     * made, so adding a title adds a page.
     */
    private String[] tabs = new String[]{"我的同事","我关注的人"};

    /**
     * Fragments recreated by the system go through the no-argument constructor; the question id
     * then comes back from the arguments in onCreateView.
     */
    public BottomInviteDialog() {
    }

    /**
     * Writes the id to both the field and the arguments under "ask_id", the key onCreateView reads
     * back.
     */
    public BottomInviteDialog(int ask_id) {
        this.ask_id = ask_id;
        Bundle args = new Bundle();
        args.putInt("ask_id", ask_id);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The field is its own default, so a missing key keeps whatever the constructor
            // stored.
            ask_id = getArguments().getInt("ask_id", ask_id);
        }
        inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_community_invite_answer, null);
        tabDialogInvite = view.findViewById(R.id.tabDialogInvite);
        vpDialogInvite = view.findViewById(R.id.vpDialogInvite);
        TextView tvDialogInviteCancel = view.findViewById(R.id.tvDialogInviteCancel);
        // Only the cancel text is wired up here; the tabs and pager are filled later, in onStart.
        tvDialogInviteCancel.setOnClickListener(this);
        return view;
    }

    private BottomDialog.ItemsOnClick mItemsOnClick;

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            // Replaces the theme's window background with a transparent color and puts 20 px of
            // padding on the top and bottom of the decor view.
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            window.getDecorView().setPadding(0, 20, 0, 20);
            DisplayMetrics dm = new DisplayMetrics();
            // Gravity, animation and size are applied only when both the activity and its window
            // manager are present; otherwise the window keeps its theme defaults.
            if (null != getActivity()) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (null != windowManager) {
                    windowManager.getDefaultDisplay().getMetrics(dm);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.gravity = Gravity.BOTTOM;
                    lp.windowAnimations = R.style.AnimBottom;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                }
            }
        }

        // Runs on every onStart, so each time the dialog comes back to the foreground a new
        // adapter and new tab views replace the previous ones.
        initTabAndVp();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initTabAndVp() {
        tabDialogInvite.setTabMode(TabLayout.MODE_SCROLLABLE);
        // With the limit equal to the tab count (2), neither page is destroyed while the other one
        // is shown.
        vpDialogInvite.setOffscreenPageLimit(tabs.length);
        // The child fragment manager ties the page fragments to this dialog rather than to the
        // hosting activity.
        vpDialogInvite.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // The page position is passed through as the list kind: page 0 gets i = 0 and page
                // 1 gets i = 1, both with the same ask_id.
                return CommunityInviteAnswerFragment.newInstance(i, ask_id);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        vpDialogInvite.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // must be set after this call, not before it.
        tabDialogInvite.setupWithViewPager(vpDialogInvite);
        vpDialogInvite.setCurrentItem(0);
        for (int i = 0; i < tabs.length; i++) {
            // getTabAt returns a tab for each index here because the adapter reports tabs.length
            // pages, which gives one tab per title.
            tabDialogInvite.getTabAt(i).setCustomView(getTabView(i));
        }
        tabDialogInvite.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates the custom tab layout and writes the title at the given index into it; the index
     * must lie inside tabs.
     */
    public View getTabView(int postion) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_community_invite, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tab);
        textView.setText(tabs[postion]);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDialogInviteCancel:
                dismiss();
                break;
        }
    }

    public void setmItemsOnClick(BottomDialog.ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }


    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }
}

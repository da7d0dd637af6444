/*
 * Pages through a fixed array of drawable ids as guide screens, inflating one image page per
 * position and adding it to the ViewPager's container. instantiateItem returns the page view
 * itself as its key, so isViewFromObject compares by identity and destroyItem removes that same
 * view. The last page shows a button that picks the next screen from stored preferences and then
 * finishes the hosting activity.
 */
package com.syvovan.students.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.syvovan.students.R;
import com.syvovan.students.home_tab.tab_mine.account.InvitationActivity;
import com.syvovan.students.home_tab.tab_mine.account.LoginActivity;
import com.syvovan.students.home_tab.tab_mine.account.RegisterActivity;
import com.syvovan.students.utils.PreferencesUtils;

public class GuideViewPagerAdapter extends PagerAdapter {
    private int[] res;
    private LayoutInflater inflater;
    private Activity mContext;

    public GuideViewPagerAdapter(Activity context, int[] res) {
        this.res = res;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return res.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, then attached to the container explicitly below.
        View view = inflater.inflate(R.layout.item_waiting, null);
        ImageView exp_btn = view.findViewById(R.id.just_over_btn);
        ImageView imageView = view.findViewById(R.id.webview_cart);
        imageView.setImageResource(res[position]);
        // the button only shows on the last guide page
        if (position == res.length - 1) {
            // Only made visible here, never hidden, so other pages keep whatever visibility the
            // layout gives the button.
            exp_btn.setVisibility(View.VISIBLE);
        }
        exp_btn.setOnClickListener(v -> {
            // If the "first" flag in the "Invitation" preferences is unset (it defaults to false),
            // the invitation screen opens. Otherwise a non-empty stored USER_ID leads to login and
            // an empty one to registration, and any exception along the way falls back to
            // registration.
            try {
                if (!mContext.getSharedPreferences("Invitation", Context.MODE_PRIVATE).getBoolean("first", false)) {
                    mContext.startActivity(new Intent(mContext, InvitationActivity.class));
                } else {
                    if (!TextUtils.isEmpty(PreferencesUtils.getString("USER_ID"))) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mContext.startActivity(new Intent(mContext, RegisterActivity.class));
            }
            // Runs after whichever screen was started, including the fallback, so the guide closes
            // in every branch.
            mContext.finish();
        });

        container.addView(view);

        return view;
    }
}

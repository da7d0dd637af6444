/*
 * Each page of a guide pager shows one image from the drawable id array, in array order. The last
 * page also shows a button. Tapping it sends the user to the invitation, login or register screen,
 * based on a saved preference flag and the stored user id, and then closes the host activity. The
 * page view itself is the key the pager tracks, so adding and removing pages is plain view
 * insertion and removal on the container.
 */
package com.syvovan.students.ui.login_register.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvovan.students.R;
import com.syvovan.students.api.SpConstans;
import com.syvovan.students.ui.InvitationActivity;
import com.syvovan.students.ui.login_register.LoginActivity;
import com.syvovan.students.ui.login_register.RegisterActivity;

/**
 * <p> 引导
 */
public class GuideViewPagerAdapter extends PagerAdapter {


    /**
     * Created once in the constructor from the host activity and reused for every page.
     */
    private LayoutInflater inflater;
    /**
     * One drawable id per page, in display order; its length is the page count.
     */
    private int[] res;
    private Activity mContext;

    public GuideViewPagerAdapter(Activity context, int[] res){
        this.res = res;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return res.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view as the page key, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns the page's View.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the view is attached only by addView at the end of this method.
        View contentView = inflater.inflate(R.layout.item_waiting, null);
        ImageView textView = (ImageView) contentView.findViewById(R.id.just_over_btn);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.webview_cart);
        imageView.setImageResource(res[position]);
        // The button is made visible only on the final page: with three images, that is position
        // 2.
        if (position==res.length-1){
            textView.setVisibility(View.VISIBLE);
        }

        // The listener is set on every page, but only the last page shows the button.
        textView.setOnClickListener(v -> {
            try {
                // The flag defaults to false, so a device with no saved "first" value goes to the
                // invitation screen first.
                if (!mContext.getSharedPreferences("Invitation",Context.MODE_PRIVATE).getBoolean("first",false)){
                    mContext.startActivity(new Intent(mContext, InvitationActivity.class));
                }else if (!TextUtils.isEmpty(SpConstans.getUerInfo().getUser_id())){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
                mContext.startActivity(new Intent(mContext, RegisterActivity.class));
            }
            // Runs after every branch, including the fallback, so the guide never stays on the
            // back stack.
            mContext.finish();
        });
        container.addView(contentView);
        return contentView;
    }
}

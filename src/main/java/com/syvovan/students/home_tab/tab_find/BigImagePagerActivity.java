/*
 * Displays a set of image URLs from the launching intent as a swipeable full-screen pager,
 * starting at a given index, with a page indicator and an optional download button. Each page is
 * an ImageDetailFragment made from one URL. downloadUrl follows the selected page, so the download
 * button always saves the image currently on screen. The selected page is saved with the instance
 * state and restored when the activity is recreated.
 */
package com.syvovan.students.home_tab.tab_find;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvovan.students.R;
import com.syvovan.students.adapter.HackyViewPager;
import com.syvovan.students.utils.DownloadUtils;
import com.syvovan.students.utils.statusbar.Eyes;

public class BigImagePagerActivity extends FragmentActivity {

    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;
    private String[] urls;
    private int find_id;
    private boolean is_show_download;
    private String type = "";
    private String is_down = "";
    private ImageView iv_pic_download;
    private String downloadUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        ButterKnife.bind(this);
        //将状态栏设置为亮色
        Eyes.setStatusBarLightMode(this, Color.WHITE);

        // EXTRA_IMAGE_URLS must be present and the index must lie within it, because the array is
        // indexed straight away.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        downloadUrl = urls[pagerPosition];
        is_show_download = getIntent().getBooleanExtra("IS_SHOW_DOWNLOAD", true);
        is_down = getIntent().getStringExtra("IS_DOWN");
        find_id = getIntent().getIntExtra("FIND_ID", 0);

        // A missing or empty TYPE becomes "", so the equals check below never runs on null.
        type = getIntent().getStringExtra("TYPE");
        if (TextUtils.isEmpty(type)) {
            type = "";
        }

        iv_pic_download = findViewById(R.id.iv_pic_download);
        // For "admin" the button shows only when IS_SHOW_DOWNLOAD is true (the default) and
        // IS_DOWN is "1"; for any other type IS_SHOW_DOWNLOAD alone decides. INVISIBLE keeps the
        // button's space in the layout.
        if (type.equals("admin")) {
            if (is_show_download) {
                if (is_down.equals("1")) {
                    iv_pic_download.setVisibility(View.VISIBLE);
                } else {
                    iv_pic_download.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_pic_download.setVisibility(View.INVISIBLE);
            }
        } else {
            if (is_show_download) {
                iv_pic_download.setVisibility(View.VISIBLE);
            } else {
                iv_pic_download.setVisibility(View.INVISIBLE);
            }
        }

        mPager = (HackyViewPager) findViewById(R.id.pager);
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);

        int length= urls.length;
        // With one image or none, the indicator is hidden.
        if(length<=1){
            indicator.setVisibility(View.INVISIBLE);
        }

        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Pages are zero-based, so the third of five pages passes 3 and 5 to the indicator
                // string; downloadUrl moves with the selection.
                CharSequence text = getString(R.string.viewpager_indicator, arg0 + 1, mPager.getAdapter().getCount());
                downloadUrl = urls[arg0];
                indicator.setText(text);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
        // A saved position overrides the index from the intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
            downloadUrl = urls[pagerPosition];
        }
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the visible page so that onCreate can restore it.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    @OnClick({R.id.mImageViewBack, R.id.iv_pic_download})
    public void clickButton(View view) {
        switch (view.getId()) {
            case R.id.mImageViewBack: {
                finish();
            }
            break;
            case R.id.iv_pic_download: {
                // Downloads the image now shown, tagged with the post id and the "image" kind.
                DownloadUtils.downloadFile(find_id + "", downloadUrl, "image", 1, 1);
            }
            break;
        }
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null array gives zero pages rather than failing.
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList[position];
            return ImageDetailFragment.newInstance(url);
        }

    }

}

/*
 * Shows a swipeable gallery of album images passed in the launching intent and saves the current
 * image when the photo view is tapped. initView reads the start index string "num", the parcelable
 * list and an optional "type" from the extras, sets the "n/total" header, and installs
 * SamplePagerAdapter on the pager. onPageSelected keeps the header, the save view's tag and index
 * in step with the visible page. Each page is a PhotoView that Picasso fills, using the path as is
 * when type is null and adding the image host prefix otherwise. The save view starts with a
 * listener that reads its Integer tag, and each successful image load swaps in one that reads
 * index instead.
 */
package com.syvovan.students.ui.train.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.syvovan.students.R;
import com.syvovan.students.base.BaseActivity;
import com.syvovan.students.https.entity.Aulm;
import com.syvovan.students.utils.ImageCacheAsyncTask;
import com.syvovan.students.utils.ToastUtils;
import com.syvovan.students.view.HackyViewPager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends BaseActivity  implements ViewPager.OnPageChangeListener {
    @BindView(R.id.head_back)
    ImageButton mHeadBack;
    @BindView(R.id.head_title)
    TextView mHeadTitle;
    @BindView(R.id.right_icon_btn)
    ImageButton mRightIconBtn;
    @BindView(R.id.photo_viewpager)
    HackyViewPager mPhotoViewpager;
    @BindView(R.id.photo_iv)
    ImageView mPhotoIv;

    /**
     * Images to show; replaced by the intent's list when extras exist, and both the adapter's
     * count and every header read its size.
     */
    private List<Aulm.DataBean> mDataBeanList;


    /**
     * Position of the visible page, set from num at start and on every page selection; the save
     * listener installed after an image loads reads it.
     */
    private int index = 0;
    /**
     * Non-null means the stored paths are relative and need the host prefix; null means they are
     * used as full URLs.
     */
    private String type;
    /**
     * Starting page as a decimal string, parsed three times below; a non-numeric value makes the
     * parse throw.
     */
    private String num;

    @Override
    protected int getLayoutId() {
        return R.layout.find_activity_imagepager;
    }

    @Override
    protected void createdPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        mHeadTitle.setTextColor(getResources().getColor(R.color.white));
        mHeadBack.setImageResource(R.mipmap.back_white);
        mRightIconBtn.setImageResource(R.mipmap.a);
        mDataBeanList = new ArrayList<>();
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null){
            num=bundle.getString("num");
            mDataBeanList=bundle.getParcelableArrayList("list");
        }
        type = bundle.getString("type");
        // The int sum is computed before the string is joined, so num "2" with 5 images gives 2+1
        // = 3 and the header "3/5".
        mHeadTitle.setText(Integer.parseInt(num)+1+"/"+mDataBeanList.size());
        // The first save listener reads this Integer tag as the list position, until
        // onPageSelected replaces it.
        mPhotoIv.setTag(Integer.parseInt(num));
        index=Integer.parseInt(num);
        SamplePagerAdapter adapter = new SamplePagerAdapter();
        mPhotoViewpager.setAdapter(adapter);
        mPhotoViewpager.setCurrentItem(Integer.valueOf(num));
        // Registered after setCurrentItem, so the initial jump does not call onPageSelected; the
        // header and tag were already set above.
        mPhotoViewpager.addOnPageChangeListener(this);

        mPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener always adds the host prefix, whatever type is, and takes the
                // position from the view's Integer tag.
                String url="https://images.example/"+mDataBeanList.get((Integer) v.getTag()).getAlbum_image();
                // The toast is shown right after the task is started, without waiting for it to
                // finish.
                new ImageCacheAsyncTask(mContext).execute(url);
                ToastUtils.showShort(getString(R.string.save_ok));
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same one-based format as initView, e.g. position 0 of 4 images gives "1/4".
        mHeadTitle.setText(position+1+"/"+ mDataBeanList.size());
        mPhotoIv.setTag(position);
        index=position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds one PhotoView per page when the pager asks for it and removes it when the pager drops
     * it; the view itself serves as the page key.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDataBeanList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            Log.e("instantiateItemPosition", index + "");
            PhotoView photoView = new PhotoView(container.getContext());

            String url;
            // Picks the URL by type: null loads the stored path directly, any value adds the host
            // prefix.
            if(type==null){
                url=mDataBeanList.get(position).getAlbum_image();
            }else {
                url="https://images.example/"+mDataBeanList.get(position).getAlbum_image();
            }
            // Loading is asynchronous: the view is added to the container right away, and the
            // image fills in when Picasso calls back.
            Picasso.with(container.getContext()).load(url)
                    .into(photoView, new Callback() {
                        @Override
                        public void onSuccess() {

                            // Each successful load replaces the save listener, so after the first
                            // image loads, saving uses index and the path, prefixed as for display
                            // when type is set, and overwrites the Integer tag with that string.
                            mPhotoIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Guards get(index) against an empty list; otherwise index
                                    // comes from onPageSelected and stays within the list.
                                    if (mDataBeanList.size() > 0) {
                                        String imgUrl = (type == null ? "" : "https://images.example/") + mDataBeanList.get(index).getAlbum_image();
                                        mPhotoIv.setTag(imgUrl);
                                        new ImageCacheAsyncTask(mContext).execute(mPhotoIv.getTag().toString());
                                        ToastUtils.showShort("保存图片成功!");

                                    }

                                }
                            });
                        }

                        @Override
                        public void onError() {
                        }
                    });

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the PhotoView that instantiateItem returned, since isViewFromObject
            // treats that view as the page object.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE marks every existing page as gone, so the pager rebuilds all pages after
         * notifyDataSetChanged instead of reusing them.
         */
        @Override
        public int getItemPosition(Object object) {
            /**
             * 解决notifyDataSetChanged()方法无法刷新页面的问题
             */
            return PagerAdapter.POSITION_NONE;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the right icon click handler to this activity.
        ButterKnife.bind(this);
    }

    /**
     * Bound to the right icon button; its body is empty, so a tap has no effect.
     */
    @OnClick(R.id.right_icon_btn)
    public void onViewClicked() {

    }
}

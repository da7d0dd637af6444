/*
 * Shows the training records screen. It fetches the list of training types from the server, uses
 * them to title up to three tab buttons, and builds one ITRecordFragment per type inside a
 * ViewPager. Button taps and page swipes both go through seledtTab, which keeps the selected
 * button, the visible page and mTrainingType in step. The search row opens ITRecordSearchActivity
 * with the current type id, and a result for one request code is passed on to other screens over
 * LiveDataBus.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityInternalTrainRecordBinding;
import com.syvovan.students.eventbus.MessageEvent;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.brivenor.utils.livedatabus.LiveDataBus;
import com.brivenor.views.YDSTopBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 自营培训中心 - 培训记录Activity
 */
public class ITRecordActivity extends BaseActivity {
    private ActivityInternalTrainRecordBinding binding;
    /**
     * Default before the types arrive; replaced by the first type id once they load, and by
     * seledtTab after that.
     */
    private String mTrainingType = "1";
    /**
     * Parallel to mTypeIds: index i holds the fragment and the id for the i-th type in the
     * server's order.
     */
    private List<Fragment> mListFragment = new ArrayList<>();
    private List<String> mTypeIds = new ArrayList<>();
    private String identity;
    /**
     * Passed to every fragment and to the search screen; the fragment treats 0 and 1 as two
     * different list kinds.
     */
    private int infoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internal_train_record);
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before wiring listeners or requesting types, so the
        // buttons and the back icon do nothing and no pages appear.
        if (bundle == null) {
            return;
        }

        infoType = bundle.getInt("INFO_TYPE", 0);
        identity = bundle.getString("IDENTITY");
        initListener();
        requestTrainType();
    }

    private void initListener() {
        binding.topBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }
        });

        // The first button starts selected to match page 0, which is shown once the pager is
        // built.
        binding.mQMUIRoundButtonUnify.setSelected(true);
        binding.mQMUIRoundButtonUnify.setOnClickListener(v -> {
            seledtTab(0);
        });

        binding.mQMUIRoundButtonAutonomy.setOnClickListener(v -> {//自主组织
            seledtTab(1);
        });

        binding.mQMUIRoundButtonShop.setOnClickListener(v -> {
            seledtTab(2);
        });

        binding.rll2.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("INFO_TYPE", infoType);
            // This sends the server id of the selected tab's type, the same id used by the fragments.
            bundle.putString("TRAIN_TYPE", mTrainingType);
            bundle.putString("IDENTITY", identity);
            startActivity(this, ITRecordSearchActivity.class, bundle);
        });
    }

    /**
     * 拉取培训类型
     */
    private void requestTrainType() {
        RequestParams requestParams = new RequestParams("https://academy.example/public/conf/training");
        HttpManager.request("xutils_restful").httpsGet(requestParams, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    JSONObject dataJson = jsonobject.getJSONObject("data");
                    JSONArray jsonArray = dataJson.getJSONArray("training_type");
                    // An empty type array leaves the pager without an adapter. A missing data or
                    // training_type key throws JSONException, which is only printed, with the same
                    // result.
                    if (jsonArray.length() == 0) {
                        return;
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            int id = json.getInt("id");
                            String title = json.getString("title");
                            // Only the first three entries title a button, but every entry gets a
                            // page, so a fourth type is reachable only by swiping.
                            switch (i) {
                                case 0:
                                    binding.mQMUIRoundButtonUnify.setText(title);
                                    break;
                                case 1:
                                    binding.mQMUIRoundButtonAutonomy.setText(title);
                                    break;
                                case 2:
                                    binding.mQMUIRoundButtonShop.setText(title);
                                    break;
                            }
                            mListFragment.add(ITRecordFragment.newInstance(id + "", infoType, identity));
                            mTypeIds.add(id + "");
                        }

                        // mTypeIds is non-empty here because the array had at least one entry and
                        // each entry added an id.
                        mTrainingType = mTypeIds.get(0);
                        initViewPager();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Keeping as many pages alive as there are fragments stops the pager from destroying an
        // off-screen page's view, which would re-run that fragment's initial request when the view
        // is rebuilt.
        binding.mViewPagerRecord.setOffscreenPageLimit(mListFragment.size());
        binding.mViewPagerRecord.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }

            @Override
            public int getCount() {
                return mListFragment.size();
            }
        });

        binding.mViewPagerRecord.setCurrentItem(0, false);
        binding.mViewPagerRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reuse the tap path so the buttons and mTrainingType follow the page; the
                // page passed back here is already the current one.
                seledtTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shared by button taps and page swipes. mTrainingType is the server id of the type at the
     * position, or the position plus one before types are loaded. Positions above 2 leave every
     * button unselected.
     */
    private void seledtTab(int position) {
        // Example: with mTypeIds ["5", "9"], position 1 gives "9" and position 2 gives "3".
        mTrainingType = position < mTypeIds.size() ? mTypeIds.get(position) : (position + 1) + "";
        // All three buttons are cleared first, so exactly one ends up selected, or none for a
        // higher position.
        binding.mQMUIRoundButtonUnify.setSelected(false);
        binding.mQMUIRoundButtonAutonomy.setSelected(false);
        binding.mQMUIRoundButtonShop.setSelected(false);
        switch (position) {
            case 0:
                binding.mQMUIRoundButtonUnify.setSelected(true);
                break;
            case 1:
                binding.mQMUIRoundButtonAutonomy.setSelected(true);
                break;
            case 2:
                binding.mQMUIRoundButtonShop.setSelected(true);
                break;
        }
        binding.mViewPagerRecord.setCurrentItem(position, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only this request code is handled; a null Intent is ignored, and other codes fall
            // through with no effect.
            case 20210928:
                if (data != null) {
                    // The selected strings are wrapped in a MessageEvent under
                    // action_config_file_image and posted to the config_file_image channel, so any
                    // observer of that channel receives them; postValue delivers on the main
                    // thread.
                    ArrayList<String> values = data.getStringArrayListExtra("select_result");

                    Bundle responseBundle = new Bundle();
                    responseBundle.putSerializable("action_config_file_image", values);
                    LiveDataBus.get().with("config_file_image")
                            .postValue(new MessageEvent("action_config_file_image", responseBundle));
                }
                break;
        }
    }
}

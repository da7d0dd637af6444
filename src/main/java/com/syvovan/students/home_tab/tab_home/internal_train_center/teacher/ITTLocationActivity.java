/*
 * Shows a sign-in screen for one training session, using the train and detail ids from the
 * launching intent's extras. initData starts periodic location updates when a GPS or network
 * provider is on. It then attaches an observer to the view model's LiveData and only afterwards
 * asks the view model to fill it. The observer switches the screen between the unsigned and signed
 * layouts and shows the first user's avatar and name, while onLocationChanged shows the device's
 * current address. latitude and longitude are written by both paths, so whichever value arrives
 * last is kept; the camera button opens photo capture, and onActivityResult receives the result.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityIttLocationBinding;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel.ITSLocationViewModel;
import com.syvovan.students.https.entity.ITSLocationGetOutputBean;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentLocationUtils;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;
import com.brivenor.views.YDSTopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ITTLocationActivity extends BaseActivity implements TencentLocationListener {

    private ActivityIttLocationBinding binding;
    private ITSLocationViewModel locationViewModel;
    /**
     * Comes from the view model; the observer set up in initData reacts to each value posted to
     * it.
     */
    private MutableLiveData<ITSLocationGetOutputBean> locationGetLiveData;
    private int trainId;
    private int detailId;
    //定位
    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    /**
     * Starting coordinates, kept until a server response or a location fix replaces them.
     */
    private double latitude = 41.696391;
    private double longitude = 123.481602;
    /**
     * Passed to ImageSelector when the camera opens and matched again in onActivityResult, so only
     * that result is read.
     */
    private static final int REQUEST_CODE = 20210924;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_itt_location);
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(ITTLocationActivity.this);

        initListener();
        initData();
    }

    private void initListener() {
        binding.topBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }
        });

        binding.mQMUIRoundButtonCamera.setOnClickListener(view -> {
            ImageSelector.builder()
                    .onlyTakePhoto(true)//设置是否单独启动拍照，仅照相功能。
                    .start(this, REQUEST_CODE);
        });

    }

    /**
     * Without extras this returns before location updates start and before any data request, so
     * the screen keeps its layout defaults.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // getInt gives 0 for an absent key, and that 0 is passed on to the request unchanged.
        trainId = bundle.getInt("TRAIN_ID");
        detailId = bundle.getInt("DETAIL_ID");
        if (isOPen()) {
            initLocation();
        } else {
            YDSToastHelper.getInstance().showLongToast("请开启GPS");
        }
        //定位数据
        locationViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(ITSLocationViewModel.class);
        locationGetLiveData = locationViewModel.queryLoactionGet();
        locationGetLiveData.observe(this, new Observer<ITSLocationGetOutputBean>() {
            @Override
            public void onChanged(ITSLocationGetOutputBean itsLocationGetOutputBean) {
                if (itsLocationGetOutputBean == null) {
                    return;
                }
                ITSLocationGetOutputBean.Data data = itsLocationGetOutputBean.getData();
                if (data == null) {
                    return;
                }
                int isSgin = data.getIs_sign();
                // An is_sign of 0 shows the location label with the current time as HH:mm and
                // hides the success icon and text. Any other value, 1 for example, hides the first
                // pair and shows the second.
                if (isSgin == 0) {
                    binding.tvITSLocation.setVisibility(View.VISIBLE);
                    binding.tvITSLocationUploadTime.setVisibility(View.VISIBLE);
                    binding.ivITSLocationUploadSuccess.setVisibility(View.GONE);
                    binding.tvITSLocationUploadSuccess.setVisibility(View.GONE);
                    //时间
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    binding.tvITSLocationUploadTime.setText(sdf.format(System.currentTimeMillis()));
                }else {
                    binding.tvITSLocation.setVisibility(View.GONE);
                    binding.tvITSLocationUploadTime.setVisibility(View.GONE);
                    binding.ivITSLocationUploadSuccess.setVisibility(View.VISIBLE);
                    binding.tvITSLocationUploadSuccess.setVisibility(View.VISIBLE);
                }
                ArrayList<ITSLocationGetOutputBean.User_info> userInfoData = data.getUser_info();
                // Only the first user_info entry is shown; with a null or empty list the avatar,
                // name and date keep their layout defaults.
                if (userInfoData != null && !userInfoData.isEmpty()) {
                    ITSLocationGetOutputBean.User_info userInfo = userInfoData.get(0);
                    //照片
                    YDSImageLoadHelper.load().displayRoundImage(ITTLocationActivity.this, userInfo.getAvatar(), binding.ivITSLocationAvatar, R.mipmap.default_avatar, R.mipmap.default_avatar);
                    //姓名
                    binding.tvITSLocationName.setText(userInfo.getPostname());
                    //时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    binding.tvITSLocationTime.setText(sdf.format(System.currentTimeMillis()));
                }

                //地址
                latitude = Double.parseDouble(data.getLat());
                longitude = Double.parseDouble(data.getLng());
            }
        });
        locationViewModel.requestLocationGet(locationGetLiveData, trainId, detailId, bundle.getString("IDENTITY", "app"));

    }

    //判断是否开启了GPS或网络定位开关
    public final boolean isOPen() {

        LocationManager locationManager
                = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setInterval(5000);
        locationRequest.setRequestLevel(1);
        locationRequest.setAllowGPS(true);
        locationRequest.setAllowDirection(true);
        locationRequest.setIndoorLocationMode(true);
        locationManager.requestLocationUpdates(
                locationRequest, this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String errorReason) {
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();

        double distance = TencentLocationUtils.distanceBetween(latitude, longitude, tencentLocation.getLatitude(), tencentLocation.getLongitude());
        YDSLogHelper.i("Location\n" + tencentLocation.getAddress() + "\n" +
                latitude + "\n" +
                tencentLocation.getLatitude() + "\n" +
                longitude + "\n" +
                tencentLocation.getLongitude() + "\n" +
                " distance = " + distance);

        // Each fix replaces the shown address, so the text follows the device while the activity
        // lives.
        binding.mTextViewAddress.setText(tencentLocation.getAddress());
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImageSelector returns the captured paths under "select_result". Only the first path is
        // logged, and nothing is uploaded here.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            Log.i("Simon", "images = " + images.get(0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are only registered when GPS or network location was enabled
        if (locationManager != null) {
            // Removing the listener stops the manager from calling back into an activity whose
            // views are gone.
            locationManager.removeUpdates(this);
        }
    }
}

/*
 * Handles attendance check-in for a training. It shows whether the user has already signed in and
 * sends the current coordinates when the check-in button is tapped. Coordinates come from the
 * Tencent location SDK, whose callback stores latitude, longitude and the hasLocation flag that
 * the button checks first. The view model supplies two LiveData streams. The status stream redraws
 * the signed or unsigned layout, while the post stream shows the server message and then fetches
 * the status again. Location updates are only requested when a GPS or network provider is on, and
 * they are removed in onDestroy.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.student;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityInternalTrainLocationBinding;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.home_tab.tab_home.internal_train_center.student.viewmodel.ITSLocationViewModel;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.syvovan.students.https.entity.ITSLocationGetOutputBean;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.utils.image.YDSImageLoadHelper;
import com.brivenor.views.YDSTopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 线下培训/考试考勤打卡：学员（管理员）到场后按当前位置打卡
 */
public class ITSLocationActivity extends BaseActivity implements TencentLocationListener {

    private ActivityInternalTrainLocationBinding binding;
    private ITSLocationViewModel locationViewModel;
    private MutableLiveData<ITSLocationGetOutputBean> locationGetLiveData;
    private MutableLiveData<CommonRestfulOutputBean> locationPostLiveData;
    private TencentLocationManager locationManager;
    private int trainId;
    private int detailId;
    private String identity;
    /**
     * Written only by onLocationChanged and read when the button is tapped; meaningless until
     * hasLocation is true.
     */
    private double latitude;
    private double longitude;
    /**
     * Stays true once any fix arrives; later failed updates keep the last good coordinates.
     */
    private boolean hasLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internal_train_location);
        binding.setLifecycleOwner(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        trainId = bundle.getInt("TRAIN_ID");
        detailId = bundle.getInt("DETAIL_ID");
        // identity falls back to "app" when the extra is missing, and trainId and detailId fall
        // back to 0.
        identity = bundle.getString("IDENTITY", "app");
        initListener();
        // initData creates the view model used by the check-in button and asks for the current
        // status right away.
        initData();
        if (isOPen()) {
            initLocation();
        } else {
            // With both providers off, no updates are requested. hasLocation then never turns
            // true, and every tap just shows the waiting toast.
            YDSToastHelper.getInstance().showLongToast("请开启GPS");
        }
    }

    private void initListener() {
        binding.topBar.setOnTopBarClickListener(new YDSTopBar.OnTopBarClickListener() {
            @Override
            public void onImageViewLeftBackClick() {
                finish();
            }
        });
        // 打卡
        binding.llITSLocationGo.setOnClickListener(v -> {
            // Blocks the post until the first successful fix, so the default 0 coordinates are
            // never sent.
            if (!hasLocation) {
                YDSToastHelper.getInstance().showLongToast("正在定位，请稍候");
                return;
            }
            locationViewModel.requestLocationPost(locationPostLiveData, latitude, longitude, trainId, detailId, identity);
        });
    }

    private void initData() {
        locationViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(ITSLocationViewModel.class);
        locationGetLiveData = locationViewModel.queryLoactionGet();
        locationGetLiveData.observe(this, outputBean -> {
            if (outputBean == null) {
                return;
            }
            ITSLocationGetOutputBean.Data data = outputBean.getData();
            if (data == null) {
                return;
            }
            // Any non-zero is_sign counts as signed. For example, 1 hides the prompt and upload
            // time, shows the success views and disables the button.
            boolean signed = data.getIs_sign() != 0;
            binding.tvITSLocation.setVisibility(signed ? View.GONE : View.VISIBLE);
            binding.tvITSLocationUploadTime.setVisibility(signed ? View.GONE : View.VISIBLE);
            binding.ivITSLocationUploadSuccess.setVisibility(signed ? View.VISIBLE : View.GONE);
            binding.tvITSLocationUploadSuccess.setVisibility(signed ? View.VISIBLE : View.GONE);
            binding.llITSLocationGo.setEnabled(!signed);
            // The time comes from the device clock when the status arrives, not from the response;
            // for example, a status loaded at 14:05 shows "14:05".
            binding.tvITSLocationUploadTime.setText(new SimpleDateFormat("HH:mm").format(System.currentTimeMillis()));
            ArrayList<ITSLocationGetOutputBean.User_info> userInfoList = data.getUser_info();
            if (userInfoList != null && !userInfoList.isEmpty()) {
                // Only the first entry of user_info is shown; an empty or missing list leaves the
                // avatar, name and date untouched.
                ITSLocationGetOutputBean.User_info userInfo = userInfoList.get(0);
                YDSImageLoadHelper.load().displayRoundImage(this, userInfo.getAvatar(), binding.ivITSLocationAvatar, R.mipmap.default_avatar, R.mipmap.default_avatar);
                binding.tvITSLocationName.setText(userInfo.getPostname());
                // This is also the device's current date, with dots between year, month and day.
                binding.tvITSLocationTime.setText(new SimpleDateFormat("yyyy.MM.dd").format(System.currentTimeMillis()));
            }
        });
        locationPostLiveData = locationViewModel.queryLocationPost();
        locationPostLiveData.observe(this, outputBean -> {
            if (outputBean == null) {
                return;
            }
            // The server message is shown whether the check-in worked or not, and the status
            // refetch then decides which layout appears.
            YDSToastHelper.getInstance().showLongToast(outputBean.getMessage());
            // 打卡后刷新打卡状态
            locationViewModel.requestLocationGet(locationGetLiveData, trainId, detailId, identity);
        });
        // The initial status load does not wait for a location fix.
        locationViewModel.requestLocationGet(locationGetLiveData, trainId, detailId, identity);
    }

    public final boolean isOPen() {
        // Returns true if either provider is enabled, so network-only positioning is accepted as
        // well.
        LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void initLocation() {
        locationManager = TencentLocationManager.getInstance(this);
        TencentLocationRequest locationRequest = TencentLocationRequest.create();
        // The interval is in milliseconds, so a new fix is asked for about every 5 seconds until
        // updates are removed.
        locationRequest.setInterval(5000);
        locationRequest.setRequestLevel(1);
        locationRequest.setAllowGPS(true);
        // Results arrive in onLocationChanged on this activity.
        locationManager.requestLocationUpdates(locationRequest, this);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int errorCode, String errorReason) {
        // Updates with an error are ignored, leaving the last good position and hasLocation
        // unchanged.
        if (errorCode != TencentLocation.ERROR_OK) {
            return;
        }
        hasLocation = true;
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        // The address text is replaced on every successful update.
        binding.tvITSLocationArea.setText(tencentLocation.getAddress());
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationManager stays null when the providers were off or the extras were missing; the
        // check skips removeUpdates in those cases.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }
}

/*
 * Lets a user send the device's current coordinates as a sign-in adjustment for one training
 * session. initData reads the train and detail ids from the extras and starts location updates
 * when a GPS or network provider is on. Each fix in onLocationChanged sets hasLocation and stores
 * the coordinates. A tap on the reposition button posts the stored coordinates plus any nonzero
 * ids through HttpManager and shows the reply's message as a toast. onDestroy removes the location
 * listener.
 */
package com.syvovan.students.home_tab.tab_home.internal_train_center.teacher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.syvovan.students.R;
import com.syvovan.students.databinding.ActivityIttRepositionBinding;
import com.syvovan.students.home_tab.BaseActivity;
import com.syvovan.students.https.HttpManager;
import com.syvovan.students.https.HttpRequestCallBack;
import com.syvovan.students.https.entity.CommonRestfulOutputBean;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.brivenor.utils.YDSLogHelper;
import com.brivenor.utils.YDSToastHelper;
import com.brivenor.views.YDSTopBar;

import org.xutils.http.RequestParams;

public class ITTRepositionActivity extends BaseActivity implements TencentLocationListener {

    private ActivityIttRepositionBinding binding;
    private int trainId;
    private int detailId;
    //定位
    private TencentLocationManager locationManager;
    /**
     * Assigned only in initLocation, so it stays null when no provider is on or the extras are
     * missing, which onDestroy checks for.
     */
    private TencentLocationRequest locationRequest;
    /**
     * Fixed starting coordinates. A tap sends nothing until a location fix has replaced them.
     */
    private double latitude = 41.696391;
    private double longitude = 123.481602;
    /**
     * Set by the first location callback and never cleared; the button checks it before building a
     * request.
     */
    private boolean hasLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_itt_reposition);
        setContentView(binding.getRoot());
        binding.setLifecycleOwner(this);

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

        // Each tap posts the coordinates of the latest fix; before any fix it only shows a toast.
        binding.mQMUIRoundButtonReposition.setOnClickListener(v -> {
            if (!hasLocation) {
                // The same GPS toast as in initData, shown whenever no fix has arrived yet,
                // whether or not a provider is on.
                YDSToastHelper.getInstance().showLongToast("请开启GPS");
                return;
            }
            RequestParams params = new RequestParams("https://api.training-portal.example/internaltraining/confpost/offline/adjustSign");
            params.addParameter("lat", latitude);
            params.addParameter("lng", longitude);
            // An id of 0 counts as absent and is left out. For example, detailId 0 and trainId 12
            // send only lat, lng and training_id.
            if (detailId != 0) {
                params.addParameter("detail_id", detailId);
            }
            if (trainId != 0) {
                params.addParameter("training_id", trainId);
            }
            HttpManager.request("xutils_restful").httpsPost(params, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    // A reply that doesn't parse into the bean is ignored; otherwise the server's
                    // message is shown as given.
                    CommonRestfulOutputBean commonRestfulOutputBean = HttpManager.initJavaBean(result, CommonRestfulOutputBean.class);
                    if (commonRestfulOutputBean == null) {
                        return;
                    }
                    YDSToastHelper.getInstance().showLongToast(commonRestfulOutputBean.getMessage());
                }
            });
        });
    }


    private void initData() {
        // With no extras, both ids stay 0 and location updates never start. A tap then sends
        // nothing.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Absent keys fall back to 0, which the click handler treats as not set.
        trainId = bundle.getInt("TRAIN_ID", 0);
        detailId = bundle.getInt("DETAIL_ID", 0);
        if (isOPen()) {
            initLocation();
        } else {
            YDSToastHelper.getInstance().showLongToast("请开启GPS");
        }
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
        // Every callback replaces both coordinates, so a tap sends the latest values.
        hasLocation = true;
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();

        YDSLogHelper.i("Location\n" + tencentLocation.getAddress() + "\n" +
                latitude + "\n" +
                tencentLocation.getLatitude() + "\n" +
                longitude + "\n" +
                tencentLocation.getLongitude() + "\n" +
                " distance = ");
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are only registered when GPS or network location was enabled
        if (locationManager != null) {
            // Stops callbacks into the activity after it has been destroyed.
            locationManager.removeUpdates(this);
        }
    }
}

// Stand-in for the Tencent location SDK (not the real library). The device has no positioning chip here: its position
// is read from the system properties stub.location.lat / stub.location.lng / stub.location.address (default: a fixed
// point), and each request delivers one fix to the listener on the main thread.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class TencentLocationManager {
    private static TencentLocationManager instance;
    private final Set<TencentLocationListener> listeners = new HashSet<>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        listeners.add(listener);
        final double lat = Double.parseDouble(System.getProperty("stub.location.lat", "41.696391"));
        final double lng = Double.parseDouble(System.getProperty("stub.location.lng", "123.481602"));
        final String address = System.getProperty("stub.location.address", "当前位置");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                listener.onLocationChanged(new TencentLocation() {
                    public double getLatitude() {
                        return lat;
                    }

                    public double getLongitude() {
                        return lng;
                    }

                    public String getAddress() {
                        return address;
                    }
                }, TencentLocation.ERROR_OK, "");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}

// Stand-in for the Tencent location SDK (not the real library): a position fix of the device stand-in.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getAddress();
}

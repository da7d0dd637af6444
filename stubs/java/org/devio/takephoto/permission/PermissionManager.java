// Stand-in for TakePhoto (not the real library): the picks need the camera and storage permissions;
// when one is missing it is asked for and the call waits.
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.devio.takephoto.model.TContextWrap;

import java.lang.reflect.Method;

public class PermissionManager {
    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    private static final String[] NEEDED = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!method.getName().startsWith("onPickFrom")) return TPermissionType.NOT_NEED;
        Activity activity = contextWrap.getActivity();
        // Camera is required for gallery picks too, unlike the library.
        for (String p : NEEDED) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, NEEDED, 2000);
                return TPermissionType.WAIT;
            }
        }
        return TPermissionType.GRANTED;
    }
}

// Stand-in for RxPermissions (not the real library): answers each permission with the grant state the
// system holds for the app, as an RxJava Observable.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    private final Context context;

    public RxPermissions(FragmentActivity activity) {
        context = activity;
    }

    public RxPermissions(Fragment fragment) {
        context = fragment.getContext();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One value: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        boolean all = true;
        for (String p : permissions) all &= granted(p);
        return Observable.just(all);
    }

    /** One result per permission. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String p : permissions) list.add(new Permission(p, granted(p)));
        return Observable.fromIterable(list);
    }

    /** One result for all: granted only when each one is. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        boolean all = true;
        for (String p : permissions) all &= granted(p);
        return Observable.just(new Permission(String.join(", ", permissions), all));
    }
}

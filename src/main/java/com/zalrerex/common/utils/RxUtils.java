/*
 * Counts seconds from 0 to time-1, the first at once and then one each second, delivered on the
 * main thread; time 3 gives 0, 1, 2.
 */
package com.zalrerex.common.utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class RxUtils {
    public static Observable<Long> countDownObservable(long time) {
        return Observable.intervalRange(0, time, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }
}

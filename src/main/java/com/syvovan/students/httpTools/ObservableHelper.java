/*
 * Wraps an API Observable with a lifecycle transformer and thread scheduling: upstream work
 * subscribes on the io scheduler, and results are delivered either on the Android main thread or
 * on io.
 */
package com.syvovan.students.httpTools;

import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ObservableHelper {

    public static <T>Observable<T> getObservable(Observable<T> apiObservable, LifecycleTransformer<T> composer){
        Observable<T> observable = apiObservable.compose(composer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * For callers that handle results off the main thread, whose onNext therefore must not touch
     * views.
     */
    public static <T>Observable<T> getObservableIoThread(Observable<T> apiObservable, LifecycleTransformer<T> composer){
        Observable<T> observable = apiObservable.compose(composer)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        return observable;
    }
}

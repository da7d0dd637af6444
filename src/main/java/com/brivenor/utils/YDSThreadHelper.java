/*
 * Queues Runnables on one background thread so they run one at a time in the order they were
 * submitted. Each outcome is reported on the main thread through a Handler bound to the main
 * Looper.
 */
package com.brivenor.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 线程辅助工具类: 任务按提交顺序在同一个后台线程执行, 完成后在主线程回调结果
public class YDSThreadHelper {

    private static YDSThreadHelper instance;
    private final ExecutorService mSingleThread = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized YDSThreadHelper getInstance() {
        if (instance == null) {
            instance = new YDSThreadHelper();
        }
        return instance;
    }

    // listener可为null; 任务抛出异常时回调false
    public void initSingleThread(final Runnable runnable, final ThreadRunDoneListener listener) {
        mSingleThread.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                // An Exception from the task is caught and logged, so the worker thread carries on
                // and the next queued task still runs. An Error is not caught here.
                try {
                    runnable.run();
                } catch (Exception e) {
                    YDSLogHelper.i("YDSThreadHelper Exception = " + e.getMessage());
                    success = false;
                }
                if (listener != null) {
                    final boolean result = success;
                    // The result is posted instead of passed directly so the listener runs on the
                    // main thread. It is copied into a final local because the inner class needs
                    // an effectively final value.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.threadRunResult(result);
                        }
                    });
                }
            }
        });
    }

    public interface ThreadRunDoneListener {
        void threadRunResult(boolean isSuccess);
    }
}

/*
 * Acts as an uncaught-exception handler that builds a crash report on the main thread. The report
 * holds the exception, the stack frames that mention the app package, and device details, and it
 * is logged and given to crashThreadException. Two seconds later, crashDoSomething runs on the
 * listener.
 */
package com.brivenor.utils.crash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brivenor.utils.YDSMobileCheckHelper;

import java.util.Arrays;
import java.util.List;

public class CrashThreadUtil implements Thread.UncaughtExceptionHandler  {

    /**
     * Needed at crash time for the package-name filter and the SD card check, so it must not be
     * null.
     */
    private Context mContext;
    private CrashExceptionListener mCrashExceptionListener;

    public CrashThreadUtil(Context context, CrashExceptionListener listener) {
        mContext = context;
        mCrashExceptionListener = listener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Bound to the main looper, so both callbacks run on the main thread whichever thread
        // crashed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> {
            List<StackTraceElement> stackTraceElements = Arrays.asList(e.getStackTrace());
            StringBuffer buffer = new StringBuffer();
            buffer.append("\n" + "问题原因：" + e + "\n");
            for (StackTraceElement temp : stackTraceElements) {
                String tempStr = temp.toString();
                // Frames from framework or library code are dropped, so the report may contain no
                // location lines.
                if (tempStr.contains(mContext.getPackageName())) {
                    buffer.append("问题位置：" + tempStr + "\n");
                }
            }

            buffer.append("\n" + YDSMobileCheckHelper.checkBasicInfo());
            buffer.append("\n" + YDSMobileCheckHelper.checkMemoryInfo());
            buffer.append("\n" + YDSMobileCheckHelper.checkSDCardInfo(mContext));

            Log.i("YDSCrashHelper", "crashThreadException = " + buffer.toString());
            mCrashExceptionListener.crashThreadException(buffer.toString());

            /**
             * 上报崩溃信息后,延迟在主线程执行后续处理
             */
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCrashExceptionListener.crashDoSomething();
                }
            }, 2000);//2秒后执行

        });
        // A crash on the main thread has already ended its loop. Restarting the loop lets the
        // posted report and the delayed callback still run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Looper.loop();
        }
    }
}

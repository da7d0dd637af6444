package com.syvovan.students.utils;

import android.os.CountDownTimer;

/**
 * Passes countdown events to a listener, which must be set before start(). If it is not, the first
 * tick throws a NullPointerException.
 */
public class MyCount extends CountDownTimer {

    private CountDownTimerStatusListener mListener;

    public void setListener(CountDownTimerStatusListener listener) {
        mListener = listener;
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        mListener.finishTime();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Called every countDownInterval ms. For example, 60000 and 1000 give about 60 ticks, then
        // onFinish.
        mListener.countDownTime(millisUntilFinished);
    }

    public interface CountDownTimerStatusListener {
        void finishTime();

        void countDownTime(long millisUntilFinished);
    }
}

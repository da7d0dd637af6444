/*
 * Forwards each CountDownTimer tick and the final finish to a listener. setListener must be called
 * before start(), because both callbacks dereference mListener without a check.
 */
package com.syvovan.students.utils;

import android.os.CountDownTimer;

public class MyCountDownTimer extends CountDownTimer {
    private CountDownTimerStatusListener mListener;

    public void setListener(CountDownTimerStatusListener listener) {
        mListener = listener;
    }

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished is passed through unchanged.
        mListener.countDownTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        mListener.finishTime();

    }

    public interface CountDownTimerStatusListener {

        public void finishTime();

        public void countDownTime(long millisUntilFinished);
    }
}

/*
 * Turns each received broadcast into a call-state message. It asks TelephonyManager for the
 * current call state and sends an empty message named after that state through the BroadCast
 * singleton, for ringing, an active call or idle.
 */
package com.syvovan.students.home_tab.tab_home.live.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.syvovan.students.eventyds.BroadCast;

public class PhoneCallReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneCallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The state is read from TelephonyManager at the moment of receipt, not from the intent's
        // extras.
        switch (telephonyManager.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:
                BroadCast.getInstance().sendEmptyMsg("call_ring");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                BroadCast.getInstance().sendEmptyMsg("call_hook");
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                BroadCast.getInstance().sendEmptyMsg("call_idel");
                break;
        }


    }


}

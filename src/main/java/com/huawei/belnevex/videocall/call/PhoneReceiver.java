package com.huawei.belnevex.videocall.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Watches ordinary phone calls during a video call: an outgoing call is reported as such, a phone
 * state change as the TelephonyManager CALL_STATE_* value of the broadcast's state extra.
 */
public class PhoneReceiver extends BroadcastReceiver {
    public OnPhoneListener mListener;

    /**
     * Listener of phone events
     */
    public interface OnPhoneListener {
        void onPhoneOutCall();

        void onPhoneStateChange(int state);
    }

    public void setOnPhoneListener(OnPhoneListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        OnPhoneListener listener = mListener;
        if (intent == null || listener == null) {
            return;
        }
        if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
            listener.onPhoneOutCall();
            return;
        }
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                listener.onPhoneStateChange(TelephonyManager.CALL_STATE_RINGING);
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                listener.onPhoneStateChange(TelephonyManager.CALL_STATE_OFFHOOK);
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                listener.onPhoneStateChange(TelephonyManager.CALL_STATE_IDLE);
            }
        }
    }
}

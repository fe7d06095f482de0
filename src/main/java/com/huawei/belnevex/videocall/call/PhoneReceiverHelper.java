package com.huawei.belnevex.videocall.call;

import android.content.Context;
import android.content.IntentFilter;

/**
 * This class is used to register and unregister phone receiver
 */
public class PhoneReceiverHelper {
    public Context mContext;
    public PhoneReceiver mReceiver;

    public PhoneReceiverHelper(Context context) {
        mContext = context;
        mReceiver = new PhoneReceiver();
    }

    /**
     * Register phone receiver
     */
    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter.addAction("android.intent.action.PHONE_STATE");
        if (mContext != null) {
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Unregister phone receiver
     */
    public void unregister() {
        if (mContext != null && mReceiver != null) {
            // Nulling the receiver makes a second unregister call do nothing.
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    /**
     * Set onPhone listener
     *
     * @param listener listener notified of phone events
     */
    public void setOnListener(PhoneReceiver.OnPhoneListener listener) {
        // Ignored after unregister(), because the receiver has been released.
        if (mReceiver != null) {
            mReceiver.setOnPhoneListener(listener);
        }
    }
}

package com.huawei.caas.messages.rcsutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.utils.CompatibleUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.usp.UspLog;

import java.util.UUID;

/**
 * Telephony Util
 */
public class TelephonyUtil {

    public static final String TAG = TelephonyUtil.class.getSimpleName();

    /**
     * use to get SN.
     *
     * @return serial number
     */
    public static String getSn() {
        Context context = HwCaasEngine.sContext;
        if (context == null) {
            return null;
        }
        String sn = CompatibleUtil.getUDID();
        if (TextUtils.isEmpty(sn)) {
            // fall back to a locally generated and stored device id
            sn = SharedPreferencesUtils.getLocalGenerateDeviceId(context);
            if (TextUtils.isEmpty(sn)) {
                sn = EncryptUtil.encrypt(UUID.randomUUID().toString());
                SharedPreferencesUtils.setGenerateDeviceId(context, sn);
            }
        }
        return sn;
    }

    /**
     * Use to get system model.
     *
     * @return system model
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * Use to check if the wifi is connected.
     *
     * @param context context
     * @return true/ false
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        Object conMagObj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(conMagObj instanceof ConnectivityManager)) {
            UspLog.e(TAG, "isWifiConnected error in downcasting to ConnectivityManager ");
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) conMagObj;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // wifi is connected or not
        return networkInfo != null && networkInfo.isConnected()
            && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

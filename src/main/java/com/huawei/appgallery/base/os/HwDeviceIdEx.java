/*
 * Picks one identifier for the device by trying sources in a fixed order. It first tries the UDID
 * from DeviceInfoSource, then the IMEI/MEID from TelephonyManager (only when the UDID is null, not
 * when it is empty), then a SHA-256 hex hash of the serial number. As a last resort it uses a
 * SHA-256 hex hash of a random UUID, stored in shared preferences so later calls return the same
 * value. Each result is wrapped in a DeviceId holding a type code from 1 to 4 and a rank.
 */
package com.huawei.appgallery.base.os;

import app.common.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import base.device.DeviceIdOption;
import base.device.DeviceInfoSource;

import java.util.UUID;

public class HwDeviceIdEx {

    public final Context context;

    public static class DeviceId {
        public final int type;
        public final int rank;
        public final String value;

        public DeviceId(int t, String v, DeviceIdOption option) {
            type = t;
            // Rank is 0 for an IMEI/MEID (type 2) and 9 for every other type.
            rank = t == 2 ? 0 : 9;
            value = v;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            int t = type;
            // Type codes map to labels, e.g. type 3 with rank 9 prints as "serial_hash/9:
            // <value>".
            sb.append(t == 1 ? "udid" : t == 2 ? "imei|meid" : t == 3 ? "serial_hash" : t == 4 ? "uuid_hash" : "unknown");
            sb.append("/");
            sb.append(rank);
            sb.append(": ");
            sb.append(value);
            return sb.toString();
        }
    }

    public HwDeviceIdEx(Context context) {
        if (context == null) {
            throw new NullPointerException("context must not be null.");
        }
        this.context = context;
    }

    public DeviceId readImei() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return null;
        }
        String imei = "";
        try {
            // getDeviceId throws SecurityException without the phone-state permission; imei then
            // stays "" and the method returns null.
            imei = manager.getDeviceId();
        } catch (SecurityException e) {
        }
        if (TextUtils.isEmpty(imei)) {
            return null;
        }
        return new DeviceId(2, imei, null);
    }

    public DeviceId getDeviceIdentity() {
        String udid = DeviceInfoSource.getUdid();
        DeviceId deviceId;
        if (udid == null) {
            deviceId = readImei();
        } else if (udid.isEmpty()) {
            deviceId = null;
        } else {
            deviceId = new DeviceId(1, udid, null);
        }
        if (deviceId == null) {
            String serialNumber = DeviceInfoSource.getSerialNumber();
            if (serialNumber.isEmpty()) {
                deviceId = null;
            } else {
                deviceId = new DeviceId(3, CommonUtils.bytesToHexLower(CommonUtils.sha256Digest(serialNumber)), null);
            }
            if (deviceId == null) {
                // The hash is stored under "uuid.hash" and reused, so the type-4 identifier stays
                // stable for as long as the app's preferences are kept.
                SharedPreferences preferences = this.context.getSharedPreferences("com.huawei.appgallery.os.HwDeviceIdEx", 0);
                String uuidHash = preferences.getString("uuid.hash", "");
                if (TextUtils.isEmpty(uuidHash)) {
                    uuidHash = CommonUtils.bytesToHexLower(CommonUtils.sha256Digest(UUID.randomUUID().toString()));
                    preferences.edit().putString("uuid.hash", uuidHash).apply();
                }
                deviceId = new DeviceId(4, uuidHash, null);
            }
        }
        return deviceId;
    }
}

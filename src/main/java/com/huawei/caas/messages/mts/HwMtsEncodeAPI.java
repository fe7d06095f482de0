/*
 * Thin static wrapper that forwards encoder create, delete and encode calls to UspHiMts and relays
 * encoded output to the single callback set through setEncodeCB.
 */
package com.huawei.caas.messages.mts;

import android.os.RemoteException;

import com.huawei.caas.messages.aidl.mts.ICaasEncodeDataCallback;
import com.huawei.usp.UspHiMts;
import com.huawei.usp.UspLog;

public class HwMtsEncodeAPI {
    //class level constants
    private static final String LOG_TAG = "HwMtsEncodeAPI";

    /**
     * Last callback set; the native output lambda reads it for each chunk.
     */
    private static ICaasEncodeDataCallback mDataCallback;

    public static int createEncoder(String ip_address) {
        UspLog.d(LOG_TAG, "HwMtsEncodeAPI to JNI: createEncoder");
        return UspHiMts.createEncoder(ip_address,
            (data, cur_len) -> {
                // Copied to a local so a concurrent setEncodeCB cannot swap the target mid-call;
                // with no callback set, the chunk is dropped.
                ICaasEncodeDataCallback dataCallback = mDataCallback;
                if (dataCallback != null) {
                    try {
                        dataCallback.onDataCallback(data, cur_len);
                    } catch (RemoteException e) { UspLog.e(LOG_TAG, "createEncoder RemoteException"); }
                }
            });
    }

    public static void deleteEncode() {
        UspLog.d(LOG_TAG, "HwMtsEncodeAPI to JNI: deleteEncode");
        UspHiMts.deleteEncode();
    }

    public static void encode(byte[] data) {
        UspHiMts.encode(data);
    }

    public static void setEncodeCB(ICaasEncodeDataCallback callback) {
        UspLog.i(LOG_TAG,"setEncodeCB enter");
        // Null is ignored, so the stored callback can be replaced but never cleared in this class.
        if (callback == null) {
            UspLog.e(LOG_TAG,"setEncodeCB - invalid callback!");
            return;
        }
        mDataCallback = callback;
    }
}

/*
 * Keeps at most one pending remote device-state sync per device id, so that callers asking about
 * the same device share a single request and a single reply. syncRemoteDeviceState either attaches
 * the caller to an entry already in mSyncCaches or registers a new SyncRequest, then allocates a
 * USP object and sends the request message with a fresh trace id. onStateFetched later matches the
 * reply by device id and trace id, removes the entry, reports to every queued callback through
 * SyncRequest.reportResult and frees the object. Lookups and inserts on the shared map happen
 * while holding the map's own lock, and no more than MAX_REQUEST devices can be pending at once.
 */
package com.huawei.caas.login;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.HwCaasUtil;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiTun;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Synchronize Remote Device state.
 *
 */
public class RmtDeviceStateSync {
    public static final String TAG = "RmtDeviceStateSync";

    public static final int INVALID_UOBJ_ID = 0;

    public static final int JEN_UHITUN_ERR_NULL = 0x0100;

    public static final int MAX_REQUEST = 10;

    public static final RmtDeviceStateSync INSTANCE = new RmtDeviceStateSync();

    /**
     * Keyed by device id; each value collects every callback that one reply will answer.
     */
    public Map<String, SyncRequest> mSyncCaches = Collections.synchronizedMap(new HashMap<>());

    public static RmtDeviceStateSync getInstance() {
        return INSTANCE;
    }

    /**
     * OnStateFetched callback
     *
     * @param message message
     */
    public void onStateFetched(UspMessage message) {
        int optCode = message.getUint(8, 0);
        int err = message.getUint(6, 0);
        long traceId = message.getUllong(13, 0L);
        String errorDesc = message.getString(7);
        String deviceId = message.getString(0);
        HwLogUtil.i(TAG, "onStateFetched traceID:" + traceId + " optCode: " + optCode
                + " err: " + err + " errorDesc: " + errorDesc, true);
        // Success (1) needs both the op code 0xff00 and an error equal to JEN_UHITUN_ERR_NULL; any
        // other pair, such as 0xff00 with a different error, reports 2.
        int result = (optCode == 0xff00 && err == JEN_UHITUN_ERR_NULL) ? 1 : 2;
        // The entry is removed only after the trace check, so a reply with another traceId leaves
        // the pending request for this device in place.
        SyncRequest request;
        synchronized (mSyncCaches) {
            request = mSyncCaches.get(deviceId);
            if (request == null || request.mTraceId != traceId) {
                return;
            }
            mSyncCaches.remove(deviceId);
        }
        // Reporting and freeing run after the lock is released, so callbacks never execute while
        // mSyncCaches is held.
        request.reportResult(result, err, errorDesc);
        UspHiTun.objFree(request.mObjId);
    }

    /**
     * sync the state of a remote device
     *
     * @param deviceId deviceId
     * @param callback callback
     */
    public void syncRemoteDeviceState(String deviceId, ISyncDeviceStateCallback callback) {
        if (TextUtils.isEmpty(deviceId) || callback == null) {
            HwLogUtil.i(TAG, "syncRemoteDeviceState invalid param", true);
            return;
        }
        SyncRequest newRequest = new SyncRequest();
        synchronized (mSyncCaches) {
            SyncRequest requests = mSyncCaches.get(deviceId);
            // A second caller for a device that is already pending joins the existing request, and
            // no second message is sent.
            if (requests != null) {
                requests.addCallBack(callback);
                return;
            }
            newRequest.addCallBack(callback);
            if (mSyncCaches.size() >= MAX_REQUEST) {
                HwLogUtil.i(TAG, "syncRemoteDeviceState too may request", true);
                // At the limit the caller is answered at once with result INVALID_UOBJ_ID and
                // error -1, and nothing is added to the map.
                newRequest.reportResult(INVALID_UOBJ_ID, -1, "too_many_request");
                return;
            }
            // The entry is registered under the lock, but its object id and trace id are only
            // filled in below, outside the lock.
            mSyncCaches.put(deviceId, newRequest);
        }

        int uspInstanceId = UspSys.getInitialInstanceId();
        newRequest.mObjId = UspHiTun.objAlloc(uspInstanceId, 0);
        // The stored trace id lets onStateFetched ignore replies that belong to another request.
        newRequest.mTraceId = HwCaasUtil.nextTraceIdHigh();

        UspMessage us = new UspMessage(uspInstanceId, 152, 0, newRequest.mObjId, 101);
        // The server address and port come from configuration and are sent as string fields 1 and
        // 2.
        String hiDnsServerIp = UspCfg.getString(uspInstanceId, 16, 0);
        String hiDnsServerPort = UspCfg.getString(uspInstanceId, 16, 1);

        us.addString(0, deviceId);
        us.addString(1, hiDnsServerIp);
        us.addString(2, hiDnsServerPort);
        us.addUint(8, 65282);
        us.addUllong(13, newRequest.mTraceId);
        us.addUint(9, 6);

        int ret = us.send();
        // When sending fails, the entry is removed and the object freed before reporting, so every
        // callback queued on this request gets error -1 and a later call starts over.
        if (ret != 0) {
            mSyncCaches.remove(deviceId);
            UspHiTun.objFree(newRequest.mObjId);
            HwLogUtil.i(TAG, "syncRemoteDeviceState fail:" + ret, true);
            newRequest.reportResult(INVALID_UOBJ_ID, -1, "fail_send_request");
            return;
        }

        HwLogUtil.i(TAG, "syncRemoteDeviceState ret: " + ret + " traceId: "
                + newRequest.mTraceId, true);
    }

    /**
     * One pending sync: the trace id and USP object id of the sent message, plus the callbacks
     * waiting for its reply.
     */
    private static class SyncRequest {
        public long mTraceId;

        public int mObjId;

        public List<ISyncDeviceStateCallback> mSyncCalls = new ArrayList<>(1);

        private SyncRequest addCallBack(ISyncDeviceStateCallback callback) {
            synchronized (mSyncCalls) {
                mSyncCalls.add(callback);
            }
            return this;
        }

        /**
         * The list is copied and cleared under its lock, so each callback is invoked at most once
         * and runs without that lock held; all callbacks receive the same Bundle.
         */
        public void reportResult(int result, int errCode, String errDesc) {
            List<ISyncDeviceStateCallback> syncCalls;
            synchronized (mSyncCalls) {
                syncCalls = new ArrayList<>(mSyncCalls);
                mSyncCalls.clear();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("result", result);
            bundle.putInt("error_code", errCode);
            bundle.putString("error_desc", errDesc);
            HwLogUtil.i(TAG, "reportResult :" + result + " errcode " + errCode, true);
            for (ISyncDeviceStateCallback call : syncCalls) {
                call.onDeviceStateSynced(bundle);
            }
        }
    }
}

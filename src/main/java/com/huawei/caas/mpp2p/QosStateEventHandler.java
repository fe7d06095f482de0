/*
 * Turns call-quality statistics from the call manager into native messages, one for each mpp2p
 * object id in the list owned by HiMpp2pManager. Local audio stats and remote video stats are
 * packed as tagged fields, with float scores scaled by 100 into integers, plus the current signal
 * strength and a timestamp. The other callbacks do nothing. The id list is read again on every
 * callback, so objects added or cleared take effect from the next report.
 */
package com.huawei.caas.mpp2p;

import com.huawei.caas.calladapter.IQosStateEventHandler;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.login.HwNetInfo;
import com.huawei.caas.login.HwNetNotifyManager;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QosStateEventHandler implements IQosStateEventHandler {
    public static final String TAG = "QosStateEventHandler";

    public static final int INVALID_UOBJ_ID = 0;

    public static final int CELLULAR_STATE = 1;

    public static final int WIFI_ID = 1;

    /**
     * Same bracketed millisecond format as HiMpp2pManager.getCurrentTimeString. Each callback
     * calls it once before its loop, so every message in one batch carries the same time.
     */
    private String getCurrentTimeString() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        String dateTime = new StringBuilder("[").append(dateFormat.format(now)).append("]").toString();
        return dateTime;
    }

    @Override
    public void onLocalAudioStats(IRtxEngineEventHandler.LocalAudioStats localAudioStats) {
        List<Integer> mpp2pObjList = HiMpp2pManager.getMpp2pObjList();
        // Nothing is sent when the stats are missing or no object is registered. After destroy or
        // unregisterEventListener the list is empty, so reports stop.
        if (localAudioStats == null || mpp2pObjList == null || mpp2pObjList.isEmpty()) {
            return;
        }
        String currentTime = getCurrentTimeString();
        for (Integer objId : mpp2pObjList) {
            UspMessage uspMessage = new UspMessage(UspSys.getInitialInstanceId(), 160,
                    0, objId, 9);
            // The score is scaled by 100 and truncated toward zero, e.g. 4.237 becomes 423.
            uspMessage.addUint(10, (int)(localAudioStats.mos * 100.0F));
            uspMessage.addUint(11, localAudioStats.jitter);
            uspMessage.addUint(12, localAudioStats.delay);
            uspMessage.addUint(13, localAudioStats.audioLossRate);
            // Signal strength is chosen in priority order: the Wi-Fi RSSI when the Wi-Fi state
            // reads 1, else the LTE RSRP when the cellular state reads 1, else 0 with a warning.
            // It is re-read for each object in the loop.
            int signalStrength = 0;
            HwNetInfo curNetInfo = HwNetNotifyManager.getInstance().mCurNetInfo;
            if (curNetInfo.getWifiState() == 1) {
                signalStrength = curNetInfo.wifiRssi;
            } else if (curNetInfo.getCellularState() == 1) {
                signalStrength = curNetInfo.lteRsrp;
            } else {
                HwLogUtil.w(TAG, "onExtraStats, no internet", true);
            }
            uspMessage.addUint(25, (int)signalStrength);
            uspMessage.addString(14, currentTime);
            uspMessage.send();
        }
    }

    /**
     * Packs resolution, frame rate, bit rate, jitter, delay, decode errors and the uplink loss,
     * jitter and no-data counters under fixed tags. Signal strength goes under tag 22 here, not
     * tag 25 as in the audio message.
     */
    @Override
    public void onRemoteVideoStats(IRtxEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        List<Integer> mpp2pObjList = HiMpp2pManager.getMpp2pObjList();
        if (remoteVideoStats == null || mpp2pObjList == null || mpp2pObjList.isEmpty()) {
            return;
        }
        String currentTime = getCurrentTimeString();
        for (Integer objId : mpp2pObjList) {
            UspMessage uspMessage = new UspMessage(UspSys.getInitialInstanceId(),
                    160, 0, objId, 12);
            uspMessage.addString(0, remoteVideoStats.userId);
            uspMessage.addUint(1, remoteVideoStats.width);
            uspMessage.addUint(2, remoteVideoStats.height);
            uspMessage.addUint(3, remoteVideoStats.recvFramRate);
            uspMessage.addUint(4, remoteVideoStats.recvBitRate);
            uspMessage.addUint(7, remoteVideoStats.jitter);
            uspMessage.addUint(8, remoteVideoStats.delay);
            uspMessage.addUint(9, remoteVideoStats.decErrorCnt);
            uspMessage.addUint(20, remoteVideoStats.uplinkLossRate);
            uspMessage.addUint(21, remoteVideoStats.uplinkJitter);
            uspMessage.addUint(23, remoteVideoStats.uplinkNotRecvData);
            int signalStrength = 0;
            HwNetInfo curNetInfo = HwNetNotifyManager.getInstance().mCurNetInfo;
            if (curNetInfo.getWifiState() == 1) {
                signalStrength = curNetInfo.wifiRssi;
            } else if (curNetInfo.getCellularState() == 1) {
                signalStrength = curNetInfo.lteRsrp;
            } else {
                HwLogUtil.w(TAG, "onExtraStats, no internet", true);
            }
            uspMessage.addUint(22, signalStrength);
            // Scaled and truncated like the audio MOS, e.g. 3.5 becomes 350.
            uspMessage.addUint(19, (int)(remoteVideoStats.sVMosScore * 100.0F));
            uspMessage.addString(14, currentTime);
            uspMessage.send();
        }
    }

    /**
     * This callback and the three below are no-ops, so resolution changes, local video, remote
     * audio and extra stats never reach the native objects.
     */
    @Override
    public void onRemoteResolutionChanged(String userId, int width, int height) {

    }

    @Override
    public void onLocalVideoStats(IRtxEngineEventHandler.LocalVideoStats localVideoStats) {

    }

    @Override
    public void onRemoteAudioStats(IRtxEngineEventHandler.RemoteAudioStats remoteAudioStats) {

    }

    @Override
    public void onExtraStats(IRtxEngineEventHandler.ExtraStats extraStats) {

    }
}

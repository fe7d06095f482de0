/*
 * Turns media quality callbacks into UspMessage objects and sends one copy to each id in the
 * static HiDecisionManager.sDecisionObjList. Each of the four stats callbacks returns early when
 * that list is null or empty; otherwise it stamps one time string and sends a message per id. The
 * fifth constructor argument tells the kinds apart: 8 for local audio, 9 for remote audio, 10 for
 * local video and 11 for remote video. Extra stats and remote resolution changes are accepted but
 * dropped.
 */
package com.huawei.caas.decision;

import com.huawei.caas.calladapter.IQosStateEventHandler;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Qos state event handler, forwarding media statistics to the registered decision objects.
 */
public class QosStateEventHandler implements IQosStateEventHandler {
    public static final String TAG = "QosStateEventHandler";

    /**
     * Used as the sender object id in every message; only the receiver id comes from the
     * registered list.
     */
    public static final int INVALID_UOBJ_ID = 0;

    /**
     * Builds a bracketed local timestamp with millisecond precision. A new SimpleDateFormat per
     * call keeps that non-thread-safe formatter unshared between callback threads.
     */
    private String getCurrentTimeString() {
        Date currentDate = new Date();
        SimpleDateFormat Formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("[").append(Formatter.format(currentDate)).append("]");
        return strBuilder.toString();
    }

    @Override
    public void onExtraStats(IRtxEngineEventHandler.ExtraStats extraStats) {
    }

    @Override
    public void onLocalAudioStats(IRtxEngineEventHandler.LocalAudioStats localAudioStats) {
        List<Integer> sDecisionObjList = HiDecisionManager.sDecisionObjList;
        if ((sDecisionObjList == null) || sDecisionObjList.isEmpty()) {
            return;
        }

        // Computed once before the loop so every receiver gets the same timestamp for one sample.
        String curTimeStr = getCurrentTimeString();
        for (Integer uobjId : sDecisionObjList) {
            UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158,
                    INVALID_UOBJ_ID, uobjId, 8);
            // The fractional MOS is scaled by 100 and truncated by the cast to fit an unsigned
            // integer field, so 4.5 becomes 450.
            message.addUint(10, (int) (localAudioStats.mos * 100));
            message.addUint(11, localAudioStats.jitter);
            message.addUint(12, localAudioStats.delay);
            message.addUint(13, localAudioStats.audioLossRate);
            message.addUint(15, localAudioStats.encBitRate);
            message.addUint(17, localAudioStats.sendBitRate);
            // Key 14 carries the timestamp in all four message kinds.
            message.addString(14, curTimeStr);
            message.send();
        }
    }

    @Override
    public void onLocalVideoStats(IRtxEngineEventHandler.LocalVideoStats localVideoStats) {
        List<Integer> sDecisionObjList = HiDecisionManager.sDecisionObjList;
        if ((sDecisionObjList == null) || sDecisionObjList.isEmpty()) {
            return;
        }

        String curTimeStr = getCurrentTimeString();
        for (Integer uobjId : sDecisionObjList) {
            UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158,
                    INVALID_UOBJ_ID, uobjId, 10);
            // Keys 7, 8 and 9 hold jitter, delay and loss rate here and in remote video, while
            // both audio messages use 11, 12 and 13 for those.
            message.addUint(1, localVideoStats.width);
            message.addUint(2, localVideoStats.height);
            message.addUint(5, localVideoStats.sendFramRate);
            message.addUint(16, localVideoStats.encBitRate);
            message.addUint(6, localVideoStats.sendBitRate);
            message.addUint(7, localVideoStats.jitter);
            message.addUint(8, localVideoStats.delay);
            message.addUint(9, localVideoStats.videoLossRate);
            message.addString(14, curTimeStr);
            message.send();
        }
    }

    @Override
    public void onRemoteAudioStats(IRtxEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        List<Integer> sDecisionObjList = HiDecisionManager.sDecisionObjList;
        if ((sDecisionObjList == null) || sDecisionObjList.isEmpty()) {
            return;
        }

        String curTimeStr = getCurrentTimeString();
        for (Integer uobjId : sDecisionObjList) {
            UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158,
                    INVALID_UOBJ_ID, uobjId, 9);
            message.addUint(10, (int) (remoteAudioStats.mos * 100));
            message.addUint(11, remoteAudioStats.jitter);
            message.addUint(12, remoteAudioStats.delay);
            message.addUint(13, remoteAudioStats.audioLossRate);
            // Receive bit rate goes under key 18, whereas local audio puts encode and send bit
            // rates under 15 and 17.
            message.addUint(18, remoteAudioStats.recvBitRate);
            message.addString(14, curTimeStr);
            message.send();
        }
    }

    /**
     * Left empty, so size changes reach receivers only through width and height in later remote
     * video stats.
     */
    @Override
    public void onRemoteResolutionChanged(String uid, int width, int height) {
    }

    @Override
    public void onRemoteVideoStats(IRtxEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        List<Integer> sDecisionObjList = HiDecisionManager.sDecisionObjList;
        if ((sDecisionObjList == null) || sDecisionObjList.isEmpty()) {
            return;
        }

        String curTimeStr = getCurrentTimeString();
        for (Integer uobjId : sDecisionObjList) {
            UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 158,
                    INVALID_UOBJ_ID, uobjId, 11);
            // Only remote video carries a user id, letting receivers separate streams from
            // different remote users.
            message.addString(0, remoteVideoStats.userId);
            message.addUint(1, remoteVideoStats.width);
            message.addUint(2, remoteVideoStats.height);
            message.addUint(3, remoteVideoStats.recvFramRate);
            message.addUint(4, remoteVideoStats.recvBitRate);
            message.addUint(7, remoteVideoStats.jitter);
            message.addUint(8, remoteVideoStats.delay);
            message.addUint(9, remoteVideoStats.videoLossRate);
            // The video MOS is scaled like the audio MOS, so 3.5 becomes 350.
            message.addUint(19, (int) (remoteVideoStats.sVMosScore * 100));
            message.addString(14, curTimeStr);
            message.send();
        }
    }
}

/*
 * Schedules a 90-second timeout for each participant of a room and, unless it is cancelled first,
 * posts an MSG_OVER_TIME message to the handler given at construction. startTask schedules a
 * WaitRemoteJoinTask on a two-thread executor and stores its future in mScheduledFutureMap under
 * the pair (roomId, participantId). stopTask cancels and removes one entry, and stopAllTask calls
 * stopTask for each stored pair. The message's Bundle carries the participant id, the participant
 * type's int value and the room id under the PARTICIPANT_ID, PARTICIPANT_TYPE and ROOM_ID keys.
 */
package com.huawei.caas.mpc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.mpc.message.model.DoubleKeyMap;
import com.huawei.caas.mpc.message.model.ParticipantType;
import com.huawei.caas.mpc.utils.MpCallUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Timed task service for call part joining
 */
public class TimerTaskService {
    public static final String TAG = "TimerTaskService";

    public static final int CORE_POOL_SIZE = 2;

    public static final int WAIT_TIME_90_SECONDS = 90;

    public static final int MSG_OVER_TIME = 1;

    public static final String PARTICIPANT_ID = "participantId";

    public static final String PARTICIPANT_TYPE = "participantType";

    public static final String ROOM_ID = "roomId";

    // key1：roomId， key2：participantId， value：ScheduledFuture
    public DoubleKeyMap<String, String, ScheduledFuture<?>> mScheduledFutureMap = new DoubleKeyMap<>();

    /**
     * Timeouts run on this executor's threads, and only the sendMessage call hands work to the
     * handler's thread.
     */
    public ScheduledThreadPoolExecutor mScheduledExecutor;

    public Handler mHandler;

    public TimerTaskService(Handler messageHandler) {
        mScheduledExecutor = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE);
        mHandler = messageHandler;
    }

    public void startTask(List<Pair<ParticipantType, String>> participantList, String roomId) {
        HwLogUtil.i(TAG, "startTask", true);
        // A null or empty list, or an empty room id, skips all scheduling; each pair is checked
        // again by the three-argument startTask.
        if (MpCallUtils.isCollectionEmpty(participantList) || TextUtils.isEmpty(roomId)) {
            HwLogUtil.w(TAG, "participantList is empty", true);
            return;
        }
        for (Pair<ParticipantType, String> participantPair: participantList) {
            String participantId = participantPair.second;
            ParticipantType participantType = participantPair.first;
            startTask(participantType, participantId, roomId);
        }
    }

    public void stopAllTask() {
        HwLogUtil.i(TAG, "stopAllTask", true);
        if (mScheduledFutureMap.isEmpty()) {
            return;
        }
        for (Map.Entry<DoubleKeyMap.DoubleKey<String, String>, ScheduledFuture<?>> entry
                : mScheduledFutureMap.entrySet()) {
            DoubleKeyMap.DoubleKey<String, String> doubleKey = entry.getKey();
            String roomId = doubleKey.getKey1();
            String participantId = doubleKey.getKey2();
            // Key1 is the room id and key2 the participant id, so they are passed to stopTask in
            // swapped order to match its parameters.
            stopTask(participantId, roomId);
        }
    }

    public void stopTask(String participantId, String roomId) {
        HwLogUtil.i(TAG, "stopTask, participantId = " + MoreStrings.maskPhoneNumber(participantId), true);
        if (TextUtils.isEmpty(participantId) || TextUtils.isEmpty(roomId)) {
            HwLogUtil.w(TAG, "participantId is empty", true);
            return;
        }
        ScheduledFuture<?> scheduledFuture = mScheduledFutureMap.get(roomId, participantId);
        if (scheduledFuture == null) {
            HwLogUtil.w(TAG, "task is not existed", true);
            return;
        }
        // cancel(false) does not interrupt a timeout that is already running; it returns false
        // when the task already fired or was cancelled, and the entry is removed in either case.
        boolean isTaskStop = scheduledFuture.cancel(false);
        if (!isTaskStop) {
            HwLogUtil.e(TAG, "task has already completed or canceled", true);
        }
        mScheduledFutureMap.removeKey(roomId, participantId);
    }

    public void startTask(ParticipantType participantType, String participantId, String roomId) {
        if (TextUtils.isEmpty(participantId) || TextUtils.isEmpty(roomId) || participantType == null) {
            HwLogUtil.e(TAG, "participantId is empty", true);
            return;
        }
        // A pair that already has an entry is left as is, so a second startTask does not restart
        // the 90 seconds. The entry stays after the task fires and is removed only by stopTask, so
        // until then a new start for that pair does nothing.
        if (mScheduledFutureMap.containsKey(roomId, participantId)) {
            return;
        }
        WaitRemoteJoinTask waitRemoteJoinTask = new WaitRemoteJoinTask(roomId, participantId, participantType);
        ScheduledFuture<?> future = mScheduledExecutor.schedule(waitRemoteJoinTask, WAIT_TIME_90_SECONDS, TimeUnit.SECONDS);
        mScheduledFutureMap.put(roomId, participantId, future);
    }

    private class WaitRemoteJoinTask implements Runnable {
        public String mParticipantId;

        public ParticipantType mParticipantType;

        public String mRoomId;

        public WaitRemoteJoinTask(String roomId, String participantId, ParticipantType participantType) {
            mParticipantId = participantId;
            mParticipantType = participantType;
            mRoomId = roomId;
        }

        @Override
        public void run() {
            if (mHandler == null || TextUtils.isEmpty(mParticipantId) || TextUtils.isEmpty(mRoomId)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(TimerTaskService.PARTICIPANT_ID, mParticipantId);
            // startTask rejects a null type before building this task, so getValue() is called on
            // a non-null type.
            bundle.putInt(TimerTaskService.PARTICIPANT_TYPE, mParticipantType.getValue());
            bundle.putString(TimerTaskService.ROOM_ID, mRoomId);
            Message message = Message.obtain();
            message.setData(bundle);
            // The what code lets a handler tell this timeout apart from its other messages.
            message.what = MSG_OVER_TIME;
            mHandler.sendMessage(message);
        }
    }
}

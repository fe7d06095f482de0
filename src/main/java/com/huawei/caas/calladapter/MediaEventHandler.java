/*
 * Receives media-engine callbacks through IRtxEngineEventHandler and routes each one to the call
 * layer. Most handlers log the event, return early when CallManager holds no call sessions, and
 * then walk the sessions. Multi-party sessions are handed to every MediaEventListener in the
 * shared static set, while other sessions go to CallManager or MediaManager directly. The create,
 * join and leave room callbacks compute elapsed time from start timestamps kept by MediaManager,
 * record a trace END point and report a cost event on success. Errors and warnings disconnect
 * non-multi-party sessions and report an event, so a listener must be registered before
 * multi-party traffic begins to receive those callbacks.
 */
package com.huawei.caas.calladapter;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.rtx.IRtxEngineEventHandler;
import com.huawei.caas.rtx.RtxConstants;
import com.huawei.caas.rtx.model.RtxPublishAndSubscribeInfo;
import com.huawei.caas.trace.CaasTrace;
import com.huawei.caas.trace.CaasTraceManager;
import com.huawei.caas.trace.CaasTracePoint;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds no per-call state of its own: every handler reads the current session set from CallManager
 * at call time, so the same instance stays valid across calls and can serve several sessions at
 * once.
 */
public class MediaEventHandler implements IRtxEngineEventHandler {
    public static final String TAG = "MediaEventHandler";

    /**
     * Static and shared by every instance, so listeners registered anywhere receive events from
     * any handler. The set is backed by a ConcurrentHashMap (initial capacity 8, load factor 0.9,
     * concurrency level 1), whose iterators do not throw ConcurrentModificationException when a
     * listener is added or removed while a dispatch loop is running. Set semantics keep each
     * listener, by equals and hashCode, at most once.
     */
    public static final Set<MediaEventListener> MEDIA_EVENT_LISTENERS =
        Collections.newSetFromMap(new ConcurrentHashMap<MediaEventListener, Boolean>(8, 0.9F, 1));

    /**
     * Resolved once when the handler is constructed; every MediaManager call in this class goes
     * through this reference.
     */
    public MediaManager mMediaManager = MediaManager.getInstance();

    /**
     * Resolved once when the handler is constructed; getCallSessions on it supplies the sessions
     * that nearly every handler iterates.
     */
    public CallManager mCallManager = CallManager.getInstance();

    /**
     * Returns true only when the listener was newly inserted; a null argument or a listener
     * already in the set yields false and leaves the set unchanged.
     */
    public static boolean addMediaEventListener(MediaEventListener mediaEventListener) {
        if (mediaEventListener == null) {
            return false;
        }

        HwLogUtil.d(TAG, "addMediaEventListener", true);

        // The contains check makes a repeated registration return false without calling add; add
        // itself would also return false for an element already present.
        if (!MEDIA_EVENT_LISTENERS.contains(mediaEventListener)) {
            return MEDIA_EVENT_LISTENERS.add(mediaEventListener);
        } else {
            return false;
        }
    }

    /**
     * Returns true only when the listener was present and has been removed; null returns false
     * without touching the set.
     */
    public static boolean removeMediaEventListener(MediaEventListener mediaEventListener) {
        if (mediaEventListener == null) {
            return false;
        }

        HwLogUtil.d(TAG, "removeMediaEventListener", true);
        return MEDIA_EVENT_LISTENERS.remove(mediaEventListener);
    }

    /**
     * Packs the room id, the cost type passed by the caller (0, 1 or 2 from the create, join and
     * leave handlers), the elapsed milliseconds and the session's emergency and multi-party flags
     * into a Bundle, then hands it to EventReporter with fixed event codes. The session must be
     * non-null because its flags are read directly; callers pass sessions taken from CallManager's
     * set.
     */
    private void reportCostEvent(String roomId, long costTime, int costType, HwCallSession callSession) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putInt("costType", costType);
        bundle.putLong("costTime", costTime);
        bundle.putBoolean("emergencyCall", callSession.isEmergencyCall());
        bundle.putBoolean("isMultiParty", callSession.isMultiParty());
        EventReporter.getInstance().report(2, new EventEntity(153, 67, 0, null, bundle));
    }

    /**
     * Finds the session for the subscribing user by comId, trying state 5 first and state 11 only
     * when that returns null, then routes the result to listeners for a multi-party session or to
     * MediaManager otherwise. An empty userId or an empty session set ends the method before any
     * lookup.
     */
    @Override
    public void onAudioSubscribe(final String userId, final int result, final String desc) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onAudioSubscribe - userId: %s, result: %d, desc: %s",
            MoreStrings.maskPhoneNumber(userId), result, desc), true);

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Checking the whole set first avoids two lookups when no call exists at all.
        if (mCallManager.getCallSessions().isEmpty()) {
            HwLogUtil.w(TAG, "onAudioSubscribe callSessions is empty", true);
            return;
        }

        // Order matters: a session matching in state 5 wins even if another session for the same
        // comId is in state 11.
        HwCallSession callSession = mCallManager.getCallSessionByComIdWithState(userId, 5);
        if (callSession == null) {
            callSession = mCallManager.getCallSessionByComIdWithState(userId, 11);
            if (callSession == null) {
                HwLogUtil.e(TAG, "onVideoSubscribe callSession is null", true);
                return;
            }
        }
        // Only one session is notified here, unlike the handlers that loop over every session.
        if (callSession.isMultiParty()) {
            for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                mediaEventListener.onAudioSubscribe(callSession, userId, result, desc);
            }
        } else {
            mMediaManager.onAudioSubscribedNotify(callSession, userId, result, desc);
        }
    }

    /**
     * Passes the bandwidth estimate only to sessions that are not multi-party; multi-party
     * sessions and registered listeners never see it.
     */
    @Override
    public void onBandwidthEstimationUpdated(final int nBindwidth) {
        String tag = TAG;
        HwLogUtil.i(tag, "onBandwidthEstimationUpdated bindwidth=" + nBindwidth, true);

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onBandwidthEstimationUpdated callSessions is empty", true);
            return;
        }

        // With several non-multi-party sessions, each one receives the same estimate value.
        for (HwCallSession callSession : callSessions) {
            if (!callSession.isMultiParty()) {
                mMediaManager.onBandwidthEstimationUpdated(callSession, nBindwidth);
            }
        }
    }

    /**
     * Only logs; no session or listener is informed of connection state changes.
     */
    @Override
    public void onConnectionStateChanged(final int state, final int reason) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onConnectionStateChanged - state: %d, reason: %d",
            state, reason), true);
    }

    /**
     * Completes a room creation started elsewhere: callId is matched against each session's room
     * flag to find the owners of the new room. Elapsed time is start-of-creation to now, e.g. a
     * start of 1000 ms and a current time of 1450 ms give a costTime of 450. The trace point is
     * written before the session check, so it is recorded even when no session remains.
     */
    @Override
    public void onCreateRoom(final String channel, final String comId, final int result, final String subReason,
        final String callId) {
        HwLogUtil.i(TAG, String.format(Locale.ROOT,
            "onCreateRoom - roomId: %s, userId: %s, result: %d, desc: %s, additionalInfo: %s",
            channel, MoreStrings.maskPhoneNumber(comId), result, subReason, MoreStrings.maskPhoneNumber(callId)), true);

        // Without callId no session can be matched, so nothing is traced or dispatched.
        if (TextUtils.isEmpty(callId)) {
            HwLogUtil.e(TAG, "create room fail, additionalInfo is empty", true);
            return;
        }

        // Uses wall-clock milliseconds, so the result depends on MediaManager having recorded the
        // start time with the same clock before the creation request.
        long costTime = System.currentTimeMillis() - mMediaManager.getStartCreateRoomTime();
        HwLogUtil.d(TAG, "onCreateRoom cost time:" + costTime, true);
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new CaasTracePoint(
                        CaasTracePoint.TypeEnum.END, "createRoom")
                        .setFuncName("MediaEventHandler#onCreateRoom")
                        .putValue("roomId", channel)
                        .putValue("result", result)
                        .putValue("costTime", costTime));

        // With no session left to own the room, a successful creation (result 0) is undone by
        // deleting the room; a failed creation needs no cleanup.
        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onCreateRoom callSessions is empty", true);
            if (result == 0) {
                mMediaManager.deleteRoom();
            }
            return;
        }

        for (HwCallSession callSession : callSessions) {
            // callId is known to be non-empty here, so calling equals on it is safe even when a
            // session's room flag is null.
            if (!callId.equals(callSession.getRoomFlag())) {
                continue;
            }
            // Every session whose room flag matches is notified, so two sessions sharing a flag
            // would each get the callback and each trigger a cost report.
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onCreateRoom(callSession, channel, comId, result, subReason);
                }
            } else {
                mCallManager.onCreateRoom(callSession, channel, comId, result, subReason);
            }

            // Cost is reported only on success; with costTime 450 from the earlier example, one
            // event with cost type 0 and 450 ms is reported per matching session.
            if (result == 0) {
                // cost type 0: create room
                reportCostEvent(channel, costTime, 0, callSession);
            }
        }
    }

    /**
     * Records a trace END point and logs the deletion; no session, listener or manager is notified
     * from here.
     */
    @Override
    public void onDeleteRoom(final String channel, final String comId, final int result, final String subReason) {
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new CaasTracePoint(
                CaasTracePoint.TypeEnum.END, "deleteRoom")
                .setFuncName("MediaEventHandler#onDeleteRoom")
                .putValue("roomId", channel)
                .putValue("result", result)
                .putValue("desc", subReason));
        HwLogUtil.i(TAG, String.format(Locale.ROOT,
            "onDeleteChannel - roomId: %s, uid: %s, result: %d, desc: %s",
            channel, MoreStrings.maskPhoneNumber(comId), result, subReason), true);

        if (TextUtils.isEmpty(channel) || !TextUtils.isEmpty(comId)) {
            return;
        }
    }

    /**
     * Reports the outcome of enabling or disabling local video, per session: listeners for
     * multi-party sessions, CallManager otherwise.
     */
    @Override
    public void onEnableLocalVideo(final boolean enabled, final int result, final String desc) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onEnableLocalVideo - enabled: %s, result: %d, desc: %s",
            enabled, result, desc), true);

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onEnableLocalVideo callSessions is empty", true);
            return;
        }
        for (HwCallSession callSession : callSessions) {
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onEnableLocalVideo(callSession, enabled, result, desc);
                }
            } else {
                // This CallManager call takes no session, so it runs once for each non-multi-party
                // session in the set, with identical arguments each time.
                mCallManager.onEnableLocalVideoNotify(enabled, result, desc);
            }
        }
    }

    /**
     * Forwarded to CallManager without any session check, so it runs even when no call exists.
     */
    @Override
    public void onEncoderParams(final int codecType, final int videoLevel, final int frameRate, final int bitRate) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT,
            "onEncoderParams - codecType: %d, videoFmt: %d, frameRate: %d, bitRate: %d",
            codecType, videoLevel, frameRate, bitRate), true);

        mCallManager.onEncoderParams(codecType, videoLevel, frameRate, bitRate);
    }

    /**
     * Records a trace point, may trigger a config repair, then handles each session: multi-party
     * sessions go to listeners, every other session is disconnected and an error event is
     * reported.
     */
    @Override
    public void onError(final int error, final int rtxRoomType) {
        HwLogUtil.e(TAG, String.format(Locale.ROOT, "onError - error: %d rtxroomType %d", error, rtxRoomType),
            true);
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new CaasTracePoint(
                CaasTracePoint.TypeEnum.NORMAL, "onError")
                .setFuncName("MediaEventHandler#onError")
                .putValue("error", error)
                .putValue("rtxRoomType", rtxRoomType));
        // This repair runs before the session check, so it happens even when no call is active.
        if (rtxRoomType == 8 && error == 9) {
            // GSLB config damaged
            HwLogUtil.i(TAG, "GSLB config damaged, repair it", true);
            // Reaches the engine through its static instance and context fields.
            HwCaasEngine.sInstance.repairGSLBConf(HwCaasEngine.sContext);
        }

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        String tag = TAG;
        if (callSessions.isEmpty()) {
            HwLogUtil.w(tag, "onError callSessions is empty", true);
            return;
        }
        for (HwCallSession callSession : callSessions) {
            HwLogUtil.d(tag, String.format(Locale.ROOT, "onError - callSession: %s", callSession), true);
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onError(callSession, error);
                }
            } else {
                // Any error disconnects a non-multi-party session with reason 1, regardless of the
                // error value.
                mCallManager.onCallDisconnected(callSession, 1);

                Bundle bundle = new Bundle();
                bundle.putInt("callType", 10);
                // True only when this device placed the call; the bundle also carries the
                // session's trace id so the event can be tied to the call.
                bundle.putBoolean("callerParty",
                    callSession.getCallRole() == HwCallSession.CallRole.CALLER);
                bundle.putLong("traceId", callSession.getTraceId());
                // The error code is passed into the event entity, and the description "rtx error"
                // distinguishes it from the warning path.
                EventReporter.getInstance().report(5,
                    new EventEntity(153, 66, error, "rtx error", bundle));
            }
        }

    }

    /**
     * Forwarded without logging or session checks.
     */
    @Override
    public void onExtraStats(final IRtxEngineEventHandler.ExtraStats extraStats) {
        mCallManager.onExtraStats(extraStats);
    }

    /**
     * Completes a room join: requires both room id and user id, measures time since MediaManager's
     * join start, records a trace END point, informs CallManager and MediaManager, then notifies
     * the sessions whose room id equals the channel.
     */
    @Override
    public void onJoinRoom(final String channel, final String comId, final int result, final String subReason) {
        HwLogUtil.i(TAG, String.format(Locale.ROOT, "onJoinRoom - roomId: %s, uid: %s, result: %d, desc: %s",
            channel, MoreStrings.maskPhoneNumber(comId), result, subReason), true);

        // Both values feed the session match and the cost report, so an empty one stops the
        // handler before any timing or notification.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(comId)) {
            HwLogUtil.e(TAG, "join room fail for roomid or uid is empty.", true);
            return;
        }

        long costTime = System.currentTimeMillis() - mMediaManager.getStartJoinRoomTime();
        HwLogUtil.d(TAG, "joinRoom cost time:" + costTime, true);
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new CaasTracePoint(
                CaasTracePoint.TypeEnum.END, "joinRoom")
                .setFuncName("MediaEventHandler#onJoinRoom")
                .putValue("roomId", channel)
                .putValue("result", result)
                .putValue("costTime", costTime)
                .putValue("desc", subReason));

        // These two notifications run before the session check, so they happen even when no
        // session exists and the room is then left.
        mCallManager.onJoinRoomNotify(channel, comId, result, subReason);

        mMediaManager.onJoinRoom(result);

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        // Without a session the joined room has no owner, so the room is left straight away
        // whatever the join result was.
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onJoinRoom callSessions is empty", true);
            mMediaManager.leaveRoom();
            return;
        }

        for (HwCallSession callSession : callSessions) {
            // Only sessions whose room id equals the joined channel are notified and costed;
            // sessions in other rooms are skipped.
            if (!channel.equals(callSession.getRoomId())) {
                continue;
            }
            HwLogUtil.d(TAG, "onJoinRoom callSession:" + callSession, true);
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onJoinRoom(callSession, comId, result, subReason);
                }
            } else {
                mCallManager.onJoinRoom(callSession, comId, result, subReason);
            }

            // Reports cost type 1 once per matching session, only for result 0.
            if (result == 0) {
                // cost type 1: join room
                reportCostEvent(channel, costTime, 1, callSession);
            }
        }
    }

    /**
     * Completes a room leave: requires both ids, is ignored unless MediaManager still reports
     * being in a room, then informs CallManager and MediaManager and notifies every session.
     */
    @Override
    public void onLeaveRoom(final String channel, final String comId, final int result, final String subReason) {
        HwLogUtil.i(TAG, String.format(Locale.ROOT, "onLeaveRoom - roomId: %s, uid: %s, result: %d, desc: %s",
            channel, MoreStrings.maskPhoneNumber(comId), result, subReason), true);

        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(comId)) {
            return;
        }
        // Guards against a leave callback arriving when MediaManager no longer considers itself in
        // a room; in that case no timing, trace or notification happens.
        if (!mMediaManager.isReallyInRoom()) {
            HwLogUtil.w(TAG, "current not in room, onLeaveRoom ignore.", true);
            return;
        }

        // Measured from MediaManager's leave start time; e.g. 2000 ms at start and 2300 ms now
        // give 300 ms.
        long costTime = System.currentTimeMillis() - mMediaManager.getStartLeaveRoomTime();
        HwLogUtil.d(TAG, "leaveRoom cost time:" + costTime, true);
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new CaasTracePoint(
                CaasTracePoint.TypeEnum.END, "leaveRoom")
                .setFuncName("MediaEventHandler#onLeaveRoom")
                .putValue("roomId", channel)
                .putValue("result", result)
                .putValue("costTime", costTime)
                .putValue("desc", subReason));

        mCallManager.onLeaveRoomNotify(channel, comId, result, subReason);

        // Both notifications precede the session check, so they run even when no session remains.
        mMediaManager.onLeaveRoom(result);

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onLeaveRoom callSessions is empty", true);
            return;
        }

        // Unlike join, sessions are not filtered by room id here: every session in the set
        // receives the leave callback and, on success, a cost report with type 2.
        for (HwCallSession callSession : callSessions) {
            HwLogUtil.d(TAG, "onLeaveRoom callSession:" + callSession, true);
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onLeaveRoom(callSession, comId, result, subReason);
                }
            } else {
                mCallManager.onLeaveRoom(callSession, comId, result, subReason);
            }

            if (result == 0) {
                // cost type 2: leave room
                reportCostEvent(channel, costTime, 2, callSession);
            }
        }
    }

    /**
     * Forwarded without logging or session checks.
     */
    @Override
    public void onLocalAudioStats(final IRtxEngineEventHandler.LocalAudioStats localAudioStats) {
        mCallManager.onLocalAudioStats(localAudioStats);
    }

    /**
     * Both hash values are only logged; CallManager receives a call without arguments.
     */
    @Override
    public void onLocalPubKeyVersionNotMatch(final int localKeyHash, final int rmtHoldKeyHash) {
        HwLogUtil.w(TAG, "onLocalPubKeyNotMatch localKeyHash: " + localKeyHash
            + ", rmtHoldKeyHash: " + rmtHoldKeyHash, true);
        mCallManager.onLocalPubKeyNotMatch();
    }

    /**
     * Forwarded without logging or session checks.
     */
    @Override
    public void onLocalVideoStats(final IRtxEngineEventHandler.LocalVideoStats localVideoStats) {
        mCallManager.onLocalVideoStats(localVideoStats);
    }

    /**
     * For every session: listeners receive the negotiation result for multi-party sessions,
     * MediaManager receives it for the others.
     */
    @Override
    public void onMediaNegotiationEnd(final int result, final int codecType) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onMediaNegotiationEnd - codecType: %d, streamCount: %d",
            result, codecType), true);
        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onMediaNegotiationEnd callSessions is empty", true);
            return;
        }
        for (HwCallSession callSession : callSessions) {
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onMediaNegotiationEnd(callSession, result, codecType);
                }
            } else {
                mMediaManager.onMediaNegotiationEnd(callSession, result, codecType);
            }
        }
    }

    /**
     * Only multi-party sessions are acted on; for other sessions the mute result is logged and
     * then dropped.
     */
    @Override
    public void onMuteAudio(final boolean mute, final int result, final String desc) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onMuteAudio - muted: %b, result: %d, desc: %s",
            mute, result, desc), true);

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onMuteAudio callSessions is empty", true);
            return;
        }

        for (HwCallSession callSession : callSessions) {
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onMuteAudio(callSession, mute, result, desc);
                }
            }
        }
    }

    /**
     * Dispatched only for multi-party sessions, passing the user id and both key hashes to every
     * listener; an empty uid ends the method first.
     */
    @Override
    public void onPubKeyVersionNotMatch(final String uid, final int localKeyHash, final int rmtHoldKeyHash) {
        HwLogUtil.i(TAG, String.format(Locale.ROOT,
            "onPubKeyVersionNotMatch userId=%s, currentVersion=%d, needVersion=%d",
            MoreStrings.maskPhoneNumber(uid), localKeyHash, rmtHoldKeyHash), true);

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onPubKeyVersionNotMatch callSessions is empty", true);
            return;
        }

        for (HwCallSession callSession : callSessions) {
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onPubKeyVersionNotMatch(callSession, uid, localKeyHash, rmtHoldKeyHash);
                }
            }
        }
    }

    /**
     * Hands each packet to MediaManager once per session, for multi-party and other sessions
     * alike; no logging is done per packet.
     */
    @Override
    public void onRecvUdpPacket(final String stream, final byte[] packet) {
        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onRecvUdpPacket callSessions is empty", true);
            return;
        }

        for (HwCallSession callSession : callSessions) {
            mMediaManager.onRecvUdpPacket(callSession, stream, packet);
        }
    }

    /**
     * Looks up the session by comId without a state filter and forwards the status change only
     * when that session is multi-party.
     */
    @Override
    public void onRemoteVideoStatusUpdated(final String uid, final RtxConstants.MpRemoteVideoActionEnum action) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onRemoteVideoStatusUpdated - userId: %s, action: %s",
            MoreStrings.maskPhoneNumber(uid), action), true);

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        HwCallSession callSession = mCallManager.getCallSessionByComId(uid);
        if (callSession == null) {
            HwLogUtil.e(TAG, "onRemoteVideoStatusUpdated callSession is null", true);
            return;
        } else {
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onRemoteVideoStatusUpdated(callSession, uid, action);
                }
            }
        }
    }

    /**
     * Writes a trace point, then chooses the target by stream id: an empty id or "DefaultVID" goes
     * straight to CallManager without consulting sessions; any other id is dispatched per session.
     */
    @Override
    public void onResolutionChanged(final String rmtComId, final String streamId, final int height,
        final int width) {
        HwLogUtil.d(TAG, "onResolutionChanged streamId=" + streamId, true);
        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new CaasTracePoint(
                CaasTracePoint.TypeEnum.NORMAL, "onResolutionChanged")
                .setFuncName("MediaEventHandler#onResolutionChanged")
                .putValue("rmtComId", rmtComId)
                .putValue("streamId", streamId)
                .putValue("height", height)
                .putValue("width", width));

        // For example, streamId "DefaultVID" skips this branch and calls CallManager once, while
        // streamId "S1" with two non-multi-party sessions calls MediaManager twice with that
        // stream id.
        if (!TextUtils.isEmpty(streamId) && !"DefaultVID".equals(streamId)) {
            Set<HwCallSession> callSessions = mCallManager.getCallSessions();
            if (callSessions.isEmpty()) {
                HwLogUtil.w(TAG, "onResolutionChanged callSessions is empty", true);
                return;
            }
            for (HwCallSession callSession : callSessions) {
                if (callSession.isMultiParty()) {
                    // CallManager's overload takes no session or stream id, so it runs once per
                    // multi-party session.
                    mCallManager.onResolutionChanged(rmtComId, height, width);
                } else {
                    mMediaManager.onResolutionChanged(callSession, rmtComId, streamId, height, width);
                }
            }
        } else {
            mCallManager.onResolutionChanged(rmtComId, height, width);
        }
    }

    /**
     * The reason code is passed through to CallManager unchanged.
     */
    @Override
    public void onStartPreview(final int reason) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onStartPreview - result: %d", reason), true);
        mCallManager.onStartPreview(reason);
    }

    /**
     * Both channel and user id are masked in the log; the outcome is forwarded to CallManager
     * without session checks.
     */
    @Override
    public void onStartScreenShare(String channel, String userId, final int result, final String subReason) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT,
            "onStartScreenShare channel=%s, userId=%s, result=%d, desc=%s",
            MoreStrings.maskPhoneNumber(channel), MoreStrings.maskPhoneNumber(userId), result, subReason), true);

        mCallManager.notifyStartScreenShare(channel, userId, result, subReason);
    }

    /**
     * Mirrors onStartScreenShare for the stop outcome.
     */
    @Override
    public void onStopScreenShare(String channel, String userId, final int result, final String subReason) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT,
            "onStopScreenShare channel=%s, userId=%s, result=%d, desc=%s",
            MoreStrings.maskPhoneNumber(channel), MoreStrings.maskPhoneNumber(userId), result, subReason), true);

        mCallManager.notifyStopScreenShare(channel, userId, result, subReason);
    }

    /**
     * Only logs.
     */
    @Override
    public void onStreamPublished(final String url, final int result, final String desc) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onStreamPublished - liveUrl: %s, result: %d, desc: %s",
            MoreStrings.maskPhoneNumber(url), result, desc), true);
    }

    /**
     * Only logs.
     */
    @Override
    public void onStreamUnpublished(final String url, final int result, final String desc) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onStreamUnpublished - liveUrl: %s, result: %d, desc: %s",
            MoreStrings.maskPhoneNumber(url), result, desc), true);
    }

    /**
     * Only a successful switch (result 0) with mediaType 1 leads to onLocalDowngradeToAudio; every
     * other combination is only logged.
     */
    @Override
    public void onSwitchMedia(final int mediaType, final int result, final String desc) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT,
            "onSwitchMedia - mediaOper: %d, result: %d, desc: %s", mediaType, result, desc), true);
        if (result == 0 && mediaType == 1) {
            mCallManager.onLocalDowngradeToAudio();
        }
    }

    /**
     * Only logs.
     */
    @Override
    public void onSwitchRendererView(final String uid, final int result, final String desc) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onSwitchRendererView - userId: %s, result: %d, desc: %s",
            MoreStrings.maskPhoneNumber(uid), result, desc), true);
    }

    /**
     * Copies the traffic counters into a Bundle and reports them; no session is consulted.
     * Relay-path (Rtn) counters include command bytes, while peer-to-peer counters cover only
     * audio and video.
     */
    @Override
    public void onTrafficStats(IRtxEngineEventHandler.TrafficStats trafficStats) {
        // The fields are read directly below, so a null argument would otherwise throw.
        if (trafficStats == null) {
            HwLogUtil.e(TAG, "onTrafficStats null", true);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("roomId", trafficStats.roomName);
        bundle.putString("userID", trafficStats.localUserId);
        bundle.putInt("channel", trafficStats.rtnType);
        bundle.putLong("sendVideoBytesByRtn", trafficStats.sendVideoBytesByRtn);
        bundle.putLong("sendAudioBytesByRtn", trafficStats.sendAudioBytesByRtn);
        bundle.putLong("sendCmdBytesByRtn", trafficStats.sendCmdBytesByRtn);
        bundle.putLong("receiveVideoBytesByRtn", trafficStats.receiveVideoBytesByRtn);
        bundle.putLong("receiveAudioBytesByRtn", trafficStats.receiveAudioBytesByRtn);
        bundle.putLong("receiveCmdBytesByRtn", trafficStats.receiveCmdBytesByRtn);

        bundle.putLong("sendVideoBytesByP2p", trafficStats.sendVideoBytesByP2p);
        bundle.putLong("sendAudioBytesByP2p", trafficStats.sendAudioBytesByP2p);
        bundle.putLong("receiveVideoBytesByP2p", trafficStats.receiveVideoBytesByP2p);
        bundle.putLong("receiveAudioBytesByP2p", trafficStats.receiveAudioBytesByP2p);
        EventReporter.getInstance().report(
            2, new EventEntity(153, 68, 0, null, bundle));
    }

    /**
     * Dispatched per session: listeners for multi-party sessions, CallManager otherwise, where the
     * CallManager call carries no session and repeats once per non-multi-party session.
     */
    @Override
    public void onUserEnableLocalVideo(final String uid, final boolean enabled) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onUserEnableLocalVideo - userId: %s, enabled: %b",
            MoreStrings.maskPhoneNumber(uid), enabled), true);

        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onUserEnableLocalVideo callSessions is empty", true);
            return;
        }
        for (HwCallSession callSession : callSessions) {
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onUserEnableLocalVideo(callSession, uid, enabled);
                }
            } else {
                mCallManager.onUserEnableLocalVideoNotify(uid, enabled);
            }
        }
    }

    /**
     * Announces a remote participant: requires room id and remote comId, writes a RECV trace point
     * whose rtnUserId is the localUid argument, then notifies every session.
     */
    @Override
    public void onUserJoined(final String channel, final String rmtComId,
        final String localUid, final int mediaType) {
        HwLogUtil.i(TAG, "onUserJoined - roomId:" + channel + ", uid:"
            + MoreStrings.maskPhoneNumber(rmtComId) + ", videoType:" + mediaType, true);

        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(rmtComId)) {
            return;
        }

        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new CaasTracePoint(
                CaasTracePoint.TypeEnum.RECV, "onUserJoined")
                .setFuncName("MediaEventHandler#onUserJoined")
                .putValue("roomId", channel)
                .putValue("rmtComId", rmtComId)
                .putValue("rtnUserId", localUid));

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onUserJoined callSessions is empty", true);
            return;
        }

        // Sessions are not filtered by room id here, unlike onUserOffline, so every session
        // receives the join.
        for (HwCallSession callSession : callSessions) {
            HwLogUtil.d(TAG, "onUserJoined callSession:" + callSession, true);
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onUserJoined(callSession, rmtComId, localUid, mediaType);
                }
            } else {
                mCallManager.onUserJoined(callSession, rmtComId, localUid, mediaType);
            }
        }
    }

    /**
     * Per session: listeners for multi-party sessions, CallManager for others; the CallManager
     * call has no session argument and is repeated for each such session.
     */
    @Override
    public void onUserMuteAudio(final String uid, final boolean mute) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onUserMuteAudio - userId: %s, muted: %s",
            MoreStrings.maskPhoneNumber(uid), mute), true);

        if (TextUtils.isEmpty(uid)) {
            return;
        }
        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onUserMuteAudio callSessions is empty", true);
            return;
        }
        for (HwCallSession callSession : callSessions) {
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onUserMuteAudio(callSession, uid, mute);
                }
            } else {
                mCallManager.onUserMuteAudio(uid, mute);
            }
        }
    }

    /**
     * Announces a participant leaving: only the room id is required, so an empty rmtComId still
     * reaches sessions and listeners.
     */
    @Override
    public void onUserOffline(final String channel, final String rmtComId, final int reason) {
        HwLogUtil.i(TAG, "onUserOffline - roomId:" + channel + ", uid:"
            + MoreStrings.maskPhoneNumber(rmtComId) + ", reason:" + reason, true);

        if (TextUtils.isEmpty(channel)) {
            return;
        }

        CaasTraceManager.getInstance().pointOnTraceTag(CaasTrace.TagEnum.CALL, new CaasTracePoint(
                CaasTracePoint.TypeEnum.RECV, "onUserOffline")
                .setFuncName("MediaEventHandler#onUserOffline")
                .putValue("roomId", channel)
                .putValue("rmtComId", rmtComId)
                .putValue("reason", reason));

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onUserOffline callSessions is empty", true);
            return;
        }

        for (HwCallSession callSession : callSessions) {
            // Sessions in other rooms are skipped, so only sessions whose room id equals the
            // channel are told about the departure.
            if (!channel.equals(callSession.getRoomId())) {
                continue;
            }
            HwLogUtil.d(TAG, "onUserOffline callSession:" + callSession, true);
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onUserOffline(callSession, rmtComId, reason);
                }
            } else {
                mCallManager.onUserOffline(callSession, rmtComId, reason);
            }
        }
    }

    /**
     * Finds the session by comId with no state filter, then passes the publish info array to
     * listeners for a multi-party session or to MediaManager otherwise. The result value is the
     * one logged as streamCount.
     */
    @Override
    public void onUserPublishAudio(final String uid, final int result,
        final RtxPublishAndSubscribeInfo.AudioPublishInfo[] audioPublishInfos) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onUserPublishAudio - userId: %s, streamCount: %d",
            MoreStrings.maskPhoneNumber(uid), result), true);

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        if (mCallManager.getCallSessions().isEmpty()) {
            HwLogUtil.w(TAG, "onUserPublishAudio callSessions is empty", true);
            return;
        }

        HwCallSession callSession = mCallManager.getCallSessionByComId(uid);
        if (callSession == null) {
            HwLogUtil.e(TAG, "onUserPublishAudio callSession is null", true);
            return;
        }

        if (callSession.isMultiParty()) {
            for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                mediaEventListener.onUserPublishAudio(callSession, uid, result, audioPublishInfos);
            }
        } else {
            mMediaManager.onUserAudioPublishedNotify(callSession, uid, result, audioPublishInfos);
        }
    }

    /**
     * Same flow as onUserPublishAudio but with video publish info and the video notify method on
     * MediaManager.
     */
    @Override
    public void onUserPublishVideo(final String uid, final int result,
        final RtxPublishAndSubscribeInfo.VideoPublishInfo[] videoPublishInfos) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT, "onUserPublishVideo - userId: %s, streamCount: %d",
            MoreStrings.maskPhoneNumber(uid), result), true);

        if (TextUtils.isEmpty(uid)) {
            return;
        }

        if (mCallManager.getCallSessions().isEmpty()) {
            HwLogUtil.w(TAG, "onUserPublishVideo callSessions is empty", true);
            return;
        }

        HwCallSession callSession = mCallManager.getCallSessionByComId(uid);
        if (callSession == null) {
            HwLogUtil.e(TAG, "onUserPublishVideo callSession is null", true);
            return;
        }

        if (callSession.isMultiParty()) {
            for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                mediaEventListener.onUserPublishVideo(callSession, uid, result, videoPublishInfos);
            }
        } else {
            mMediaManager.onUserVideoPublishedNotify(callSession, uid, result, videoPublishInfos);
        }
    }

    /**
     * Forwarded without logging or session checks.
     */
    @Override
    public void onUserRemoteAudioStats(IRtxEngineEventHandler.RemoteAudioStats remoteAudioStats) {
        mCallManager.onUserRemoteAudioStats(remoteAudioStats);
    }

    /**
     * Forwarded without logging or session checks.
     */
    @Override
    public void onUserRemoteVideoStats(IRtxEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        mCallManager.onUserRemoteVideoStats(remoteVideoStats);
    }

    /**
     * Forwarded to CallManager without session checks; channel and user id are masked only in the
     * log.
     */
    @Override
    public void onUserStartScreenShare(final String channel, final String userId, final String additionalInfo) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT,
            "onUserStartScreenShare channel=%s, userId=%s, desc=%s",
            MoreStrings.maskPhoneNumber(channel), MoreStrings.maskPhoneNumber(userId), additionalInfo), true);

        mCallManager.notifyUserStartScreenShare(channel, userId, additionalInfo);
    }

    /**
     * Forwarded to CallManager without session checks, as for the start event.
     */
    @Override
    public void onUserStopScreenShare(final String channel, final String userId, final String additionalInfo) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT,
            "onUserStopScreenShare channel=%s, userId=%s, desc=%s",
            MoreStrings.maskPhoneNumber(channel), MoreStrings.maskPhoneNumber(userId), additionalInfo), true);

        mCallManager.notifyUserStopScreenShare(channel, userId, additionalInfo);
    }

    /**
     * Any non-empty uid triggers a remote downgrade to audio; mediaOper and videoFmt are only
     * logged and do not affect the outcome.
     */
    @Override
    public void onUserSwitchMedia(final String uid, final int mediaOper, final int videoFmt) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT,
            "onUserSwitchMedia - userId: %s, mediaOper: %d, videoFmt: %d",
            MoreStrings.maskPhoneNumber(uid), mediaOper, videoFmt), true);

        if (TextUtils.isEmpty(uid)) {
            return;
        }
        mCallManager.onRemoteDowngradeToAudio(uid);
    }

    /**
     * Same lookup as onAudioSubscribe: state 5 first, state 11 as fallback; the single session
     * found goes to listeners when multi-party and to MediaManager otherwise.
     */
    @Override
    public void onVideoSubscribe(final String userId, final String streamId, final int result,
        final String extraId) {
        HwLogUtil.d(TAG, String.format(Locale.ROOT,
            "onVideoSubscribe - userId: %s, streamId: %s, result: %d, desc: %s",
            MoreStrings.maskPhoneNumber(userId), streamId, result, extraId), true);

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (mCallManager.getCallSessions().isEmpty()) {
            HwLogUtil.w(TAG, "onVideoSubscribe callSessions is empty", true);
            return;
        }

        HwCallSession callSession = mCallManager.getCallSessionByComIdWithState(userId, 5);
        if (callSession == null) {
            callSession = mCallManager.getCallSessionByComIdWithState(userId, 11);
            if (callSession == null) {
                HwLogUtil.e(TAG, "onVideoSubscribe callSession is null", true);
                return;
            }
        }

        if (callSession.isMultiParty()) {
            for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                mediaEventListener.onVideoSubscribe(callSession, userId, streamId, result, extraId);
            }
        } else {
            mMediaManager.onVideoSubscribedNotify(callSession, userId, streamId, result, extraId);
        }
    }

    /**
     * Follows the onError dispatch without its trace point or config repair: multi-party sessions
     * go to listeners, and every other session is disconnected with reason 1 and reported with the
     * description "rtx warn", whatever the warning code.
     */
    @Override
    public void onWarning(final int error) {
        HwLogUtil.w(TAG, String.format(Locale.ROOT, "onWarning - warn: %d", error), true);

        Set<HwCallSession> callSessions = mCallManager.getCallSessions();
        if (callSessions.isEmpty()) {
            HwLogUtil.w(TAG, "onWarning callSessions is empty", true);
            return;
        }

        for (HwCallSession callSession : callSessions) {
            HwLogUtil.d(TAG, String.format(Locale.ROOT, "onWarning - callSession: %s", callSession), true);
            if (callSession.isMultiParty()) {
                for (MediaEventListener mediaEventListener : MEDIA_EVENT_LISTENERS) {
                    mediaEventListener.onWarning(callSession, error);
                }
            } else {
                mCallManager.onCallDisconnected(callSession, 1);
                Bundle bundle = new Bundle();
                bundle.putInt("callType", 10);
                bundle.putBoolean("callerParty",
                    callSession.getCallRole() == HwCallSession.CallRole.CALLER);
                bundle.putLong("traceId", callSession.getTraceId());
                EventReporter.getInstance().report(5,
                    new EventEntity(153, 66, error, "rtx warn", bundle));
            }
        }
    }
}

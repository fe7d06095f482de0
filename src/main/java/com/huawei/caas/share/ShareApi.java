/*
 * Runs screen-share and sketch sessions on top of calls: static methods act on local requests and
 * send share messages through HiShareManager, while the singleton, registered with HiShareManager
 * in init, handles the remote messages it reports. Both paths keep ShareSession records in the
 * static S_SHARE_SESSIONS set, found by session id for local calls and by remote communication id
 * for incoming events. Every state move goes through onShareStateChange, which stores the new
 * state and tells each IShareListener both the new and the previous state. init must run first so
 * incoming events reach this instance and the call state listener can free sessions when a call
 * reaches call state 7.
 */
package com.huawei.caas.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.calladapter.CallManager;
import com.huawei.caas.calladapter.HwCallApi;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.security.SecureRandomFactory;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.share.model.DrawLineData;
import com.huawei.caas.share.model.PanelDescription;
import com.huawei.caas.share.model.RemoteAction;
import com.huawei.caas.share.model.ShareAcceptMessage;
import com.huawei.caas.share.model.ShareMode;
import com.huawei.caas.share.model.ShareOpenMessage;
import com.huawei.caas.share.model.ShareParams;
import com.huawei.caas.share.model.ShareRejectMessage;
import com.huawei.caas.share.model.ShareSource;
import com.huawei.caas.share.model.SketchActionMessage;
import com.huawei.caas.share.model.SketchOpenMessage;
import com.huawei.caas.share.model.SketchRejectMessage;
import com.huawei.caas.share.model.SketchRequestMessage;
import com.huawei.caas.share.model.StatisticInfo;

import java.util.Locale;
import java.util.Set;

/**
 * Singleton reached through getInstance; its instance methods handle remote events and pass them
 * on to mShareListeners, while its static methods serve local requests and return 1 on local
 * failure or else the send result.
 */
public class ShareApi implements HiShareManager.IShareMgrEventHandler {

    /**
     * Reason codes 101 to 107 go into the third EventEntity field when a local request fails a
     * check; each check below names the one it reports.
     */
    public static final int ERR_REASON_AREADY_SHARING = 102;

    public static final int ERR_REASON_OBJID_INVALID = 104;

    public static final int ERR_REASON_REMOTE_DONT_SUPPORT = 103;

    public static final int ERR_REASON_RTC_FAIL = 1001;

    public static final int ERR_REASON_SESSION_NULL = 101;

    public static final int ERR_REASON_SKETCH_ACTION_DATA_NULL = 105;

    public static final int ERR_REASON_SKETCH_ACTION_DATA_TRANSFINITE = 106;

    public static final int ERR_REASON_WRONG_CALL_STATE = 107;

    public static final int FAIL = 1;

    /**
     * Upper bound on the JSON length of a DRAW_LINE action in sendSketchAction: 3900 characters
     * are sent, 3901 are reported with ERR_REASON_SKETCH_ACTION_DATA_TRANSFINITE and dropped.
     */
    public static final int SKETCH_ACTION_DATA_MAX_LENGTH = 3900;

    public static final long SKETCH_ACTION_DEFAULT_RTT_TIME = 300;

    public static final long SKETCH_ACTION_MIN_RTT_TIME = 200;

    public static final int SUCCESS = 0;

    public static final String TAG = "ShareApi";

    public static Context sContext;

    public static volatile ShareApi sInstance;

    /**
     * Threshold that onStatistics compares the enqueue-to-ack delay against; starts at the 300
     * default until setSketchMaxDelayTime replaces it.
     */
    public static long sSketchExpectedRttTime = SKETCH_ACTION_DEFAULT_RTT_TIME;

    /**
     * Receivers of every notification; addShareListener keeps it free of null and duplicate
     * entries, and each notifier loops over all of them in turn.
     */
    public final Set<IShareListener> mShareListeners = Helpers.newConcurrentSet(8, 0.9f, 1);

    /**
     * Moves the session to IN_SHARE before sending, so listeners see the change even when the send
     * fails; the accept message echoes the mode and actions stored on the session, the mode
     * converted back to its enum.
     */
    public static int acceptShare(int sessionId) {
        HwLogUtil.i("ShareApi", "acceptShare", true);
        ShareSession shareSession = getShareSessionById(sessionId);
        if (shareSession == null) {
            EventReporter.getInstance().report(1, new EventEntity(153, 61, ERR_REASON_SESSION_NULL, null));
            return 1;
        }
        getInstance().onShareStateChange(shareSession, IShareListener.SHARE_STATE_IN_SHARE, IShareListener.REASON_NORMAL);
        ShareAcceptMessage shareAcceptMessage = new ShareAcceptMessage();
        shareAcceptMessage.setShareMode(ShareMode.getShareModeEnum(shareSession.getShareMode()));
        shareAcceptMessage.setSupportActions(shareSession.getSupportActions());
        shareAcceptMessage.setSessionId(sessionId);
        return HiShareManager.sendShareAcceptMessage(shareAcceptMessage);
    }

    /**
     * Leaves the local state untouched; only the requesting side moves to IN_SKETCH, in
     * onSketchAccept, once this accept arrives.
     */
    public static int acceptSketch(int sessionId) {
        HwLogUtil.i("ShareApi", "acceptSketch", true);
        ShareSession shareSession = getShareSessionById(sessionId);
        if (shareSession == null) {
            EventReporter.getInstance().report(1, new EventEntity(153, 70, ERR_REASON_SESSION_NULL, null));
            return 1;
        }
        return HiShareManager.sendSketchAcceptMessage(sessionId);
    }

    /**
     * Listeners get IDLE and the session is removed before the cancel is sent, so no session is
     * left behind even if sending fails.
     */
    public static int cancelShare(int sessionId) {
        HwLogUtil.i("ShareApi", "cancelShare", true);
        ShareSession shareSession = getShareSessionById(sessionId);
        if (shareSession == null) {
            EventReporter.getInstance().report(1, new EventEntity(153, 59, ERR_REASON_SESSION_NULL, null));
            return 1;
        }
        getInstance().onShareStateChange(shareSession, IShareListener.SHARE_STATE_IDLE, IShareListener.REASON_NORMAL);
        S_SHARE_SESSIONS.remove(shareSession);
        int sendShareCancelMessage = HiShareManager.sendShareCancelMessage(sessionId);
        Helpers.logWithValue("cancelShare ret = ", sendShareCancelMessage, "ShareApi", true);
        return sendShareCancelMessage;
    }

    /**
     * Same order as cancelShare, but a missing session returns 1 without an event report.
     */
    public static int closeShare(int sessionId) {
        HwLogUtil.i("ShareApi", "closeShare", true);
        ShareSession shareSession = getShareSessionById(sessionId);
        if (shareSession == null) {
            return 1;
        }
        getInstance().onShareStateChange(shareSession, IShareListener.SHARE_STATE_IDLE, IShareListener.REASON_NORMAL);
        S_SHARE_SESSIONS.remove(shareSession);
        return HiShareManager.sendShareCloseMessage(sessionId);
    }

    /**
     * Returns the session to IN_SHARE whatever sketch state it was in, then tells the remote side.
     */
    public static int closeSketch(int sessionId) {
        HwLogUtil.i("ShareApi", "closeSketch", true);
        ShareSession shareSession = getShareSessionById(sessionId);
        if (shareSession == null) {
            EventReporter.getInstance().report(1, new EventEntity(153, 64, ERR_REASON_SESSION_NULL, null));
            return 1;
        }
        getInstance().onShareStateChange(shareSession, IShareListener.SHARE_STATE_IN_SHARE, IShareListener.REASON_NORMAL);
        return HiShareManager.sendSketchCloseMessage(sessionId);
    }

    /**
     * Creates the instance on first use; every callback and notification runs on this one object.
     */
    public static synchronized ShareApi getInstance() {
        ShareApi shareApi;
        synchronized (ShareApi.class) {
            if (sInstance == null) {
                synchronized (ShareApi.class) {
                    if (sInstance == null) {
                        sInstance = new ShareApi();
                    }
                }
            }
            shareApi = sInstance;
        }
        return shareApi;
    }

    /**
     * Linear scan returning the first session whose remote id matches, or null. remoteComId must
     * not be null, since equals is called on it.
     */
    public static ShareSession getShareSessionByComId(String remoteComId) {
        HwLogUtil.d("ShareApi",
                Helpers.newStringBuilder("getShareSessionByComId - Sessions size: ").append(S_SHARE_SESSIONS.size())
                        .toString(), true);
        for (ShareSession shareSession : S_SHARE_SESSIONS) {
            if (remoteComId.equals(shareSession.getRemoteComId())) {
                return shareSession;
            }
        }
        return null;
    }

    /**
     * Linear scan returning the first session with this id, or null when none matches.
     */
    public static ShareSession getShareSessionById(int sessionId) {
        HwLogUtil.d("ShareApi",
                Helpers.newStringBuilder("getShareSessionById - Sessions size: ").append(S_SHARE_SESSIONS.size())
                        .toString(), true);
        for (ShareSession shareSession : S_SHARE_SESSIONS) {
            if (shareSession.getSessionId() == sessionId) {
                return shareSession;
            }
        }
        return null;
    }

    public static int getShareState(int sessionId) {
        ShareSession shareSession = getShareSessionById(sessionId);
        // An unknown id gives 0, the same value as SHARE_STATE_IDLE.
        return shareSession == null ? 0 : shareSession.getState();
    }

    /**
     * Registers this singleton as HiShareManager's event handler and hooks the call state
     * listener; remote events are not handled here before this runs.
     */
    public static void init(Context context) {
        sContext = context;
        HiShareManager.init(getInstance());
        CallManager.getInstance().addCallStateChangedListener(S_CALL_STATE_LISTENER);
    }

    public static boolean isPresent(int sessionId) {
        return getShareSessionById(sessionId) != null;
    }

    /**
     * Forwards an incoming share invitation to every listener before its WAIT_CONFIRM state change
     * is announced.
     */
    private void onShareRequest(int sessionId, int shareMode, int shareSource) {
        HwLogUtil.i("ShareApi", "onShareRequest", true);
        for (IShareListener shareListener : mShareListeners) {
            shareListener.onShareRequest(sessionId, shareMode, shareSource);
        }
    }

    /**
     * Reads the old state before overwriting it so listeners get both. Example: acceptShare on a
     * session in WAIT_CONFIRM (2) gives each listener (id, 3, 2, 0).
     */
    private void onShareStateChange(ShareSession shareSession, int shareState, int reason) {
        int state = shareSession.getState();
        HwLogUtil.i("ShareApi",
                String.format(Locale.ROOT, "onShareStateChange newState=%d, oldState=%d", shareState, state), true);
        shareSession.setState(shareState);
        for (IShareListener shareListener : mShareListeners) {
            shareListener.onShareStateChange(shareSession.getSessionId(), shareState, state, reason);
        }
    }

    private void onSketchRequest(SketchRequestMessage sketchRequestMessage) {
        HwLogUtil.i("ShareApi", "onSketchRequest", true);
        for (IShareListener shareListener : mShareListeners) {
            shareListener.onSketchRequest(sketchRequestMessage);
        }
    }

    /**
     * Checks the call, then creates a session in INVITING, records it and sends the open message;
     * replies from the remote side find this session by the call's communication id.
     */
    public static int openShare(ShareParams shareParams, HwCallSession callSession) {
        HwLogUtil.i("ShareApi", "openShare", true);
        if (!openSharePreCheck(callSession)) {
            return 1;
        }
        ShareSource shareSource;
        ShareMode shareMode;
        if (shareParams != null) {
            shareSource = ShareSource.getShareSourceEnum(shareParams.getSource());
            shareMode = ShareMode.getShareModeEnum(shareParams.getMode());
            int supportActions = shareParams.getSupportActions();
            // OR-ing in the DRAW_LINE bit changes the value only when supportActions lacks that
            // bit, which is how the missing bit is detected.
            int value = RemoteAction.DRAW_LINE.getValue() | supportActions;
            // The supported actions must include DRAW_LINE.
            if (value != supportActions) {
                return 1;
            }
        } else {
            // With no params the session keeps its defaults (SOURCE_ONLY, SCREEN, DRAW_LINE) and
            // the open message gets no mode, source or actions set here.
            shareSource = null;
            shareMode = null;
        }
        // Random id in the range 0 to Integer.MAX_VALUE minus 1, also stored on the call session
        // so the call state listener sees this call as sharing.
        int shareSessionId = SecureRandomFactory.getSecureRandom().nextInt(Integer.MAX_VALUE);
        callSession.setShareSessionId(shareSessionId);
        ShareSession shareSession = new ShareSession();
        shareSession.setSessionId(shareSessionId);
        shareSession.setRemoteComId(callSession.getCommunicationId());
        // Added before the send so that any reply arriving during or after it can be matched.
        S_SHARE_SESSIONS.add(shareSession);
        getInstance().onShareStateChange(shareSession, IShareListener.SHARE_STATE_INVITING, IShareListener.REASON_NORMAL);
        ShareOpenMessage shareOpenMessage = new ShareOpenMessage();
        shareOpenMessage.setSessionId(shareSessionId);
        if (shareParams != null) {
            shareSession.setShareMode(shareParams.getMode());
            shareSession.setSupportActions(shareParams.getSupportActions());
            shareSession.setShareSource(shareParams.getSource());
            shareOpenMessage.setShareSource(shareSource);
            shareOpenMessage.setShareMode(shareMode);
            shareOpenMessage.setSupportActions(shareParams.getSupportActions());
        }
        return HiShareManager.sendShareOpenMessage(shareOpenMessage, callSession);
    }

    /**
     * Checks run in order: null call, any existing share session, remote support, then call state
     * 5 or 9. Each failure reports event 58 with its own reason code, so only the first failing
     * check is reported.
     */
    public static boolean openSharePreCheck(HwCallSession callSession) {
        if (callSession == null) {
            EventReporter.getInstance().report(1, new EventEntity(153, 58, ERR_REASON_SESSION_NULL, null));
            return false;
        }
        // Any recorded session blocks a new local open, whatever call it belongs to.
        if (S_SHARE_SESSIONS.size() > 0) {
            HwLogUtil.i("ShareApi", "openShare failed, current session is in sharing.", true);
            EventReporter.getInstance().report(1, new EventEntity(153, 58, ERR_REASON_AREADY_SHARING, null));
            return false;
        } else if (!callSession.isRemoteSupportShare()) {
            HwLogUtil.i("ShareApi", "openShare failed, remote party didn't support share.", true);
            EventReporter.getInstance().report(1, new EventEntity(153, 58, ERR_REASON_REMOTE_DONT_SUPPORT, null));
            return false;
        } else if (callSession.getState() == 5 || callSession.getState() == 9) {
            return true;
        } else {
            HwLogUtil.i("ShareApi", "openShare failed, current callSession is not active and transferred.", true);
            EventReporter.getInstance().report(1, new EventEntity(153, 58, ERR_REASON_WRONG_CALL_STATE, null));
            return false;
        }
    }

    /**
     * Sends the panel description without changing the local state; the remote side's onSketchOpen
     * keeps its state and notifies with reason 7.
     */
    public static int openSketch(int sessionId, PanelDescription panelDescription) {
        HwLogUtil.i("ShareApi", "openSketch", true);
        if (getShareSessionById(sessionId) == null) {
            EventReporter.getInstance().report(1, new EventEntity(153, 63, ERR_REASON_SESSION_NULL, null));
            return 1;
        }
        SketchOpenMessage sketchOpenMessage = new SketchOpenMessage();
        sketchOpenMessage.setPanelDesc(panelDescription);
        sketchOpenMessage.setSessionId(sessionId);
        return HiShareManager.sendSketchOpenMessage(sketchOpenMessage);
    }

    /**
     * Rejects with REASON_REMOTE_REJECT (1), the reason the remote side then passes to its
     * listeners.
     */
    public static int rejectShare(int sessionId) {
        return rejectShare(sessionId, IShareListener.REASON_REMOTE_REJECT);
    }

    /**
     * A null message returns 1 before any logging or event report; the message's session id is
     * overwritten with the one given.
     */
    public static int rejectSketch(int sessionId, SketchRejectMessage sketchRejectMessage) {
        if (sketchRejectMessage == null) {
            return 1;
        }
        HwLogUtil.i("ShareApi", "rejectSketch", true);
        if (getShareSessionById(sessionId) == null) {
            EventReporter.getInstance().report(1, new EventEntity(153, 71, ERR_REASON_SESSION_NULL, null));
            return 1;
        }
        sketchRejectMessage.setSessionId(sessionId);
        return HiShareManager.sendSketchRejectMessage(sketchRejectMessage);
    }

    /**
     * Moves to WAIT_SKETCH_CONFIRM (5), the only state in which onSketchAccept later moves the
     * session to IN_SKETCH; the message's session id is overwritten.
     */
    public static int requestSketch(int sessionId, SketchRequestMessage sketchRequestMessage) {
        if (sketchRequestMessage == null) {
            return 1;
        }
        HwLogUtil.i("ShareApi", "requestSketch", true);
        ShareSession shareSession = getShareSessionById(sessionId);
        if (shareSession == null) {
            EventReporter.getInstance().report(1, new EventEntity(153, 69, ERR_REASON_SESSION_NULL, null));
            return 1;
        }
        getInstance().onShareStateChange(shareSession, IShareListener.SHARE_STATE_WAIT_SKETCH_CONFIRM, IShareListener.REASON_NORMAL);
        sketchRequestMessage.setSessionId(sessionId);
        return HiShareManager.sendSketchRequestMessage(sketchRequestMessage);
    }

    /**
     * Validates, builds the payload for the action type (JSON text for DRAW_LINE, raw bytes for
     * CUSTOM) and sends it with a new action id; all failures return 1.
     */
    public static int sendSketchAction(int sessionId, int remoteAction, Object actionEvent) {
        HwLogUtil.i("ShareApi", "sendSketchAction", true);
        if (!sendSketchActionParamCheck(sessionId, remoteAction, actionEvent)) {
            return 1;
        }
        String actionData = null;
        byte[] customData = null;
        RemoteAction remoteActionEnum = RemoteAction.getRemoteActionEnum(remoteAction);
        switch (remoteActionEnum) {
            case DRAW_LINE:
                if (actionEvent instanceof DrawLineData) {
                    DrawLineData drawLineData = (DrawLineData) actionEvent;
                    if (TextUtils.isEmpty(drawLineData.getCoordPoints())) {
                        HwLogUtil.e("ShareApi", "sendSketchAction coordPoints is empty.", true);
                        return 1;
                    }
                    // The length check runs only on a non-empty result; an empty result is sent as
                    // it is.
                    actionData = GsonUtils.parseJsonString(drawLineData);
                    if (!TextUtils.isEmpty(actionData)) {
                        HwLogUtil.i("ShareApi",
                                String.format(Locale.ROOT, "sendSketchAction actionData length=%d", actionData.length()),
                                true);
                        // Example: JSON of 3901 characters is over the 3900 limit, so it is
                        // reported and 1 is returned.
                        if (actionData.length() > SKETCH_ACTION_DATA_MAX_LENGTH) {
                            EventReporter.getInstance().report(1,
                                    new EventEntity(153, 65, ERR_REASON_SKETCH_ACTION_DATA_TRANSFINITE, null));
                            return 1;
                        }
                    }
                } else {
                    HwLogUtil.e("ShareApi", "sendSketchAction actionData is not instanceof DrawLineData.", true);
                    return 1;
                }
                break;
            case CUSTOM:
                if (actionEvent instanceof byte[]) {
                    customData = (byte[]) actionEvent;
                    break;
                } else {
                    HwLogUtil.e("ShareApi", "sendSketchAction actionData is not instanceof byte[].", true);
                    return 1;
                }
            // Other action types are logged but still sent, with both payloads null.
            default:
                HwLogUtil.e("ShareApi",
                        Helpers.newStringBuilder("unsupported remoteAction = ").append(remoteActionEnum.getValue())
                                .toString(), true);
                break;
        }
        SketchActionMessage sketchActionMessage = new SketchActionMessage();
        // Post-increment of a counter shared by every session: the first action is "0", the next
        // "1", and so on.
        sketchActionMessage.setActionId(String.valueOf(ShareSession.actionId++));
        sketchActionMessage.setRemoteAction(RemoteAction.getRemoteActionEnum(remoteAction));
        sketchActionMessage.setActionData(actionData);
        sketchActionMessage.setCustomData(customData);
        sketchActionMessage.setSessionId(sessionId);
        return HiShareManager.sendSketchActionMessage(sketchActionMessage);
    }

    /**
     * A null event is checked first, so it is reported even for an unknown session; remoteAction
     * is not checked here.
     */
    public static boolean sendSketchActionParamCheck(int sessionId, int remoteAction, Object actionEvent) {
        if (actionEvent == null) {
            HwLogUtil.e("ShareApi", "actionData is null", true);
            EventReporter.getInstance().report(1, new EventEntity(153, 65, ERR_REASON_SKETCH_ACTION_DATA_NULL, null));
            return false;
        } else if (getShareSessionById(sessionId) != null) {
            return true;
        } else {
            EventReporter.getInstance().report(1, new EventEntity(153, 65, ERR_REASON_SESSION_NULL, null));
            return false;
        }
    }

    /**
     * Sets the threshold to twice the given delay, with a floor of 200. Example: 50 gives 200, 100
     * gives 200, 150 gives 300.
     */
    public static void setSketchMaxDelayTime(long maxDelayTime) {
        if (maxDelayTime < 100) {
            sSketchExpectedRttTime = 200;
        } else {
            sSketchExpectedRttTime = 2 * maxDelayTime;
        }
    }

    /**
     * Null and already-present listeners are ignored, so each listener is notified once per event.
     */
    public void addShareListener(IShareListener shareListener) {
        if (shareListener == null) {
            return;
        }
        HwLogUtil.d("ShareApi", String.format(Locale.ROOT, "addShareListener listener= %s", shareListener), true);
        if (!mShareListeners.contains(shareListener)) {
            mShareListeners.add(shareListener);
        }
    }

    /**
     * Removes the matching session without notifying listeners; the errorCode and detail are not
     * used here.
     */
    @Override
    public void onError(int sessionId, String errorMessage, int errorCode, String errorDetail) {
        if (S_SHARE_SESSIONS.isEmpty()) {
            return;
        }
        ShareSession shareSession = getShareSessionById(sessionId);
        if (shareSession == null) {
            return;
        }
        S_SHARE_SESSIONS.remove(shareSession);
    }

    /**
     * The session is found by the sender's communication id, not by the session id in the message.
     */
    @Override
    public void onShareAccept(ShareAcceptMessage shareAcceptMessage, String remoteComId) {
        if (shareAcceptMessage == null) {
            return;
        }
        HwLogUtil.i("ShareApi",
                String.format(Locale.ROOT, "onShareAccept shareAcceptMessage=%s", shareAcceptMessage.toString()), true);
        ShareSession shareSession = getShareSessionByComId(remoteComId);
        if (shareSession == null) {
            return;
        }
        onShareStateChange(shareSession, IShareListener.SHARE_STATE_IN_SHARE, IShareListener.REASON_NORMAL);
    }

    @Override
    public void onShareCancel(String remoteComId) {
        HwLogUtil.i("ShareApi", "onShareCancel", true);
        ShareSession shareSession = getShareSessionByComId(remoteComId);
        if (shareSession == null) {
            return;
        }
        onShareStateChange(shareSession, IShareListener.SHARE_STATE_IDLE, IShareListener.REASON_NORMAL);
        S_SHARE_SESSIONS.remove(shareSession);
    }

    /**
     * Unlike onShareCancel, listeners get REASON_REMOTE_CLOSE (2), so they can tell a remote close
     * from a cancel.
     */
    @Override
    public void onShareClose(String remoteComId) {
        HwLogUtil.i("ShareApi", "onShareClose", true);
        ShareSession shareSession = getShareSessionByComId(remoteComId);
        if (shareSession == null) {
            return;
        }
        onShareStateChange(shareSession, IShareListener.SHARE_STATE_IDLE, IShareListener.REASON_REMOTE_CLOSE);
        S_SHARE_SESSIONS.remove(shareSession);
    }

    /**
     * Handles a remote share invitation. A call in state 10 or of type 0 is rejected with its
     * reason. When a session already exists, a pending WAIT_CONFIRM session makes the invitation
     * be ignored, a callee rejects it with REASON_REMOTE_SHARING, and a caller whose only session
     * is INVITING drops it and marks the new one as opened by both sides. Otherwise the new
     * session is recorded, listeners get onShareRequest, and it moves to WAIT_CONFIRM.
     */
    @Override
    public void onShareOpen(ShareOpenMessage shareOpenMessage, String remoteComId, int callSessionId) {
        if (shareOpenMessage == null) {
            return;
        }
        HwLogUtil.i("ShareApi",
                String.format(Locale.ROOT, "onShareOpen shareOpenMessage=%s", shareOpenMessage.toString()), true);
        HwCallSession callSession = HwCallApi.getCallSessionById(callSessionId);
        if (callSession == null) {
            return;
        }
        int sessionId = shareOpenMessage.getSessionId();
        if (callSession.getState() == 10) {
            HiShareManager.sendShareRejectMessage(assembleShareRejectMessage(IShareListener.REASON_REMOTE_TRANSFERRING, sessionId));
            return;
        } else if (callSession.getType() == 0) {
            HiShareManager.sendShareRejectMessage(assembleShareRejectMessage(IShareListener.REASON_REMOTE_AUDIO, sessionId));
            return;
        } else {
            ShareSession shareSession = new ShareSession();
            if (!S_SHARE_SESSIONS.isEmpty()) {
                // Looks only at the session the set's iterator yields first.
                if (S_SHARE_SESSIONS.iterator().next().getState() == IShareListener.SHARE_STATE_WAIT_CONFIRM) {
                    return;
                } else {
                    if (callSession.getCallRole() == HwCallSession.CallRole.CALLEE) {
                        HiShareManager.sendShareRejectMessage(assembleShareRejectMessage(IShareListener.REASON_REMOTE_SHARING, sessionId));
                        // State 1 is SHARE_STATE_INVITING; a caller in any other state, or with
                        // more than one session, goes on to add the new session.
                        return;
                    } else if (S_SHARE_SESSIONS.size() == 1 && S_SHARE_SESSIONS.iterator().next().getState() == 1) {
                        // Both sides opened a share at the same time; the local invitation is dropped.
                        S_SHARE_SESSIONS.clear();
                        shareSession.setShareOpenBoth(true);
                    }
                }
            }
            callSession.setShareSessionId(sessionId);
            shareSession.setSessionId(sessionId);
            shareSession.setRemoteComId(remoteComId);
            shareSession.setSupportActions(shareOpenMessage.getSupportActions());
            // The open message must carry a mode and a source, since their values are read without
            // null checks.
            shareSession.setShareMode(shareOpenMessage.getShareMode().getValue());
            shareSession.setShareSource(shareOpenMessage.getShareSource().getValue());
            S_SHARE_SESSIONS.add(shareSession);
            onShareRequest(sessionId, shareSession.getShareMode(), shareSession.getShareSource());
            onShareStateChange(shareSession, IShareListener.SHARE_STATE_WAIT_CONFIRM, IShareListener.REASON_NORMAL);
        }
    }

    @Override
    public void onShareReject(ShareRejectMessage shareRejectMessage, String remoteComId) {
        if (shareRejectMessage == null) {
            return;
        }
        HwLogUtil.i("ShareApi",
                String.format(Locale.ROOT, "onShareReject shareRejectMessage=%s", shareRejectMessage.toString()), true);
        ShareSession shareSession = getShareSessionByComId(remoteComId);
        if (shareSession == null) {
            return;
        }
        // Reason 6 (REASON_REMOTE_SHARING) is the reject a callee sends in onShareOpen when both
        // sides open at once. The caller side may already have swapped its INVITING session for
        // the remote one there. So the matched session is neither removed nor changed, and
        // listeners get a state change with session id 0 and the shown IDLE, INVITING and REASON_REMOTE_SHARING
        // values.
        if (shareRejectMessage.getReasonCode() == IShareListener.REASON_REMOTE_SHARING) {
            for (IShareListener listener : mShareListeners) {
                listener.onShareStateChange(0, IShareListener.SHARE_STATE_IDLE, IShareListener.SHARE_STATE_INVITING, IShareListener.REASON_REMOTE_SHARING);
            }
            return;
        }
        // The remote reason reaches listeners as it is; for example a plain rejectShare on the
        // other side arrives as REASON_REMOTE_REJECT (1).
        onShareStateChange(shareSession, IShareListener.SHARE_STATE_IDLE, shareRejectMessage.getReasonCode());
        S_SHARE_SESSIONS.remove(shareSession);
    }

    /**
     * Moves to IN_SKETCH only from WAIT_SKETCH_CONFIRM (5), set by requestSketch; an accept in any
     * other state is ignored.
     */
    @Override
    public void onSketchAccept(String remoteComId) {
        HwLogUtil.i("ShareApi", "onSketchAccept", true);
        ShareSession shareSession = getShareSessionByComId(remoteComId);
        if (shareSession == null) {
            return;
        }
        int state = shareSession.getState();
        if (state == 5) {
            onShareStateChange(shareSession, IShareListener.SHARE_STATE_IN_SKETCH, IShareListener.REASON_NORMAL);
        }
    }

    /**
     * Picks the payload by action type and hands listeners the local session id and the sender's
     * action id; other types pass a null payload.
     */
    @Override
    public void onSketchAction(SketchActionMessage sketchActionMessage, String remoteComId) {
        if (sketchActionMessage == null) {
            return;
        }
        HwLogUtil.i("ShareApi",
                String.format(Locale.ROOT, "onSketchAction sketchActionMessage=%s", sketchActionMessage.toString()), true);
        ShareSession shareSession = getShareSessionByComId(remoteComId);
        if (shareSession != null) {
            RemoteAction remoteAction = sketchActionMessage.getRemoteAction();
            if (remoteAction == null) {
                HwLogUtil.e("ShareApi", "remoteAction is null", true);
                return;
            }
            Object actionData = null;
            switch (remoteAction) {
                case DRAW_LINE:
                    actionData = sketchActionMessage.getActionData();
                    break;
                case CUSTOM:
                    actionData = sketchActionMessage.getCustomData();
                    break;
                default:
                    HwLogUtil.e("ShareApi",
                            Helpers.newStringBuilder("unsupported remoteAction = ").append(remoteAction.getValue())
                                    .toString(), true);
                    break;
            }
            onSketchAction(shareSession.getSessionId(), remoteAction.getValue(), sketchActionMessage.getActionId(),
                    actionData);
        }
    }

    /**
     * In IN_SHARE or IN_SKETCH the state is kept and listeners get a same-state change with
     * REASON_REMOTE_SKETCH_CLOSE (8); e.g. IN_SKETCH gives (id, 4, 4, 8). Other states are
     * ignored.
     */
    @Override
    public void onSketchClose(String remoteComId) {
        HwLogUtil.i("ShareApi", "onSketchClose", true);
        ShareSession shareSession = getShareSessionByComId(remoteComId);
        if (shareSession == null) {
            return;
        }
        int state = shareSession.getState();
        if (state == 3 || state == 4) {
            onShareStateChange(shareSession, state, 8);
        }
    }

    /**
     * Listeners get the panel first, then a same-state change with REASON_REMOTE_SKETCH_OPEN (7)
     * when in IN_SHARE or IN_SKETCH. The message must carry a panel description, since its
     * toString is called.
     */
    @Override
    public void onSketchOpen(SketchOpenMessage sketchOpenMessage, String remoteComId) {
        if (sketchOpenMessage == null) {
            return;
        }
        HwLogUtil.i("ShareApi",
                String.format(Locale.ROOT, "onSketchOpen sketchOpenMessage=%s", sketchOpenMessage.toString()), true);
        ShareSession shareSession = getShareSessionByComId(remoteComId);
        if (shareSession == null) {
            return;
        }
        onSketchOpen(sketchOpenMessage.getPanelDesc());
        int state = shareSession.getState();
        if (state == 3 || state == 4) {
            onShareStateChange(shareSession, state, 7);
        }
    }

    /**
     * Returns the session to IN_SHARE and passes on the remote reason code.
     */
    @Override
    public void onSketchReject(SketchRejectMessage sketchRejectMessage, String remoteComId) {
        HwLogUtil.i("ShareApi", "onSketchReject", true);
        if (sketchRejectMessage == null) {
            return;
        }
        ShareSession shareSession = getShareSessionByComId(remoteComId);
        if (shareSession == null) {
            return;
        }
        onShareStateChange(shareSession, IShareListener.SHARE_STATE_IN_SHARE, sketchRejectMessage.getReasonCode());
    }

    @Override
    public void onStatistics(int sessionId, StatisticInfo info) {
        if (info == null) {
            return;
        }
        // Reports sketch actions whose acknowledgement took longer than the expected round trip time.
        if (info.getOperation() == 1330 && info.getAckTime() - info.getEnqueueTime() > sSketchExpectedRttTime) {
            Object[] formatArgs = new Object[]{Long.valueOf(sSketchExpectedRttTime), Long.valueOf(info.getEnqueueTime()),
                    Long.valueOf(info.getSentTime()), Long.valueOf(info.getAckTime())};
            HwLogUtil.w("ShareApi", String.format(Locale.ROOT, "onStatistics[%s, %s, %s, %s]", formatArgs), true);
            Bundle bundle = new Bundle();
            bundle.putInt("operation", info.getOperation());
            bundle.putLong("traceId", info.getTraceId());
            bundle.putLong("enqueueTime", info.getEnqueueTime());
            bundle.putLong("sentTime", info.getSentTime());
            bundle.putLong("recvAckTime", info.getAckTime());
            EventEntity eventEntity = new EventEntity(153, 73, 0, "", bundle);
            EventReporter.getInstance().report(2, eventEntity);
        }
    }

    /**
     * Null is ignored; a listener removed during a notification loop may or may not get that
     * notification, depending on the set's iterator.
     */
    public void removeShareListener(IShareListener shareListener) {
        HwLogUtil.i("ShareApi", "removeShareListener", true);
        if (shareListener != null) {
            mShareListeners.remove(shareListener);
        }
    }

    /**
     * Local listeners get REASON_NORMAL while the remote side gets reasonCode; the session is
     * removed before the send.
     */
    public static int rejectShare(int sessionId, int reasonCode) {
        HwLogUtil.i("ShareApi", "rejectShare", true);
        ShareSession shareSession = getShareSessionById(sessionId);
        if (shareSession == null) {
            EventReporter.getInstance().report(1, new EventEntity(153, 62, ERR_REASON_SESSION_NULL, null));
            return 1;
        }
        getInstance().onShareStateChange(shareSession, IShareListener.SHARE_STATE_IDLE, IShareListener.REASON_NORMAL);
        ShareRejectMessage shareRejectMessage = new ShareRejectMessage();
        shareRejectMessage.setReasonCode(reasonCode);
        shareRejectMessage.setSessionId(sessionId);
        S_SHARE_SESSIONS.remove(shareSession);
        return HiShareManager.sendShareRejectMessage(shareRejectMessage);
    }

    /**
     * Forwarded only when the sender has a session; the message goes to listeners unchanged.
     */
    @Override
    public void onSketchRequest(SketchRequestMessage sketchRequestMessage, String remoteComId) {
        HwLogUtil.i("ShareApi", "onSketchRequest", true);
        if (sketchRequestMessage == null) {
            return;
        }
        if (getShareSessionByComId(remoteComId) == null) {
            return;
        }
        onSketchRequest(sketchRequestMessage);
    }

    /**
     * panelDescription must not be null, since its toString is called.
     */
    private void onSketchOpen(PanelDescription panelDescription) {
        HwLogUtil.i("ShareApi",
                String.format(Locale.ROOT, "onSketchOpen panelDescription=%s", panelDescription.toString()), true);
        for (IShareListener shareListener : mShareListeners) {
            shareListener.onSketchOpen(panelDescription);
        }
    }

    private void onSketchAction(int sessionId, int remoteAction, String actionId, Object actionData) {
        for (IShareListener shareListener : mShareListeners) {
            shareListener.onSketchAction(sessionId, remoteAction, actionId, actionData);
        }
    }

    /**
     * Builds a reject message for onShareOpen, which sends it without creating any local session.
     */
    private ShareRejectMessage assembleShareRejectMessage(int reason, int sessionId) {
        ShareRejectMessage shareRejectMessage = new ShareRejectMessage();
        shareRejectMessage.setReasonCode(reason);
        shareRejectMessage.setSessionId(sessionId);
        return shareRejectMessage;
    }

    /**
     * Share sessions for the whole process, read by every method here and by the call state
     * listener. A local open needs it empty; entries leave on cancel, close, reject, error or call
     * state 7.
     */
    public static final Set<ShareSession> S_SHARE_SESSIONS = Helpers
            .newConcurrentSet(8, 0.9f, 1);

    /**
     * Record of one share: remote party, id, negotiated mode, source, actions and the current
     * IShareListener state.
     */
    private static class ShareSession {

        /**
         * Counter shared by all sessions, used by sendSketchAction to number actions starting at
         * 0.
         */
        public static int actionId;

        public String remoteComId;

        public int sessionId = 0;

        /**
         * Defaults kept when openShare gets null params; openShare and onShareOpen overwrite them
         * otherwise.
         */
        public int shareMode = ShareMode.SOURCE_ONLY.getValue();

        public int shareSource = ShareSource.SCREEN.getValue();

        /**
         * Starts at 0, SHARE_STATE_IDLE, so the first change reports IDLE as the previous state.
         */
        public int state = 0;

        public int supportActions = RemoteAction.DRAW_LINE.getValue();

        /**
         * Set only when a caller drops its INVITING session for a remote invitation in
         * onShareOpen.
         */
        public boolean isShareOpenBoth = false;

        public String getRemoteComId() {
            return remoteComId;
        }

        public int getSessionId() {
            return sessionId;
        }

        public int getShareMode() {
            return shareMode;
        }

        public int getShareSource() {
            return shareSource;
        }

        public int getState() {
            return state;
        }

        public int getSupportActions() {
            return supportActions;
        }

        public boolean isShareOpenBoth() {
            return isShareOpenBoth;
        }

        public void setRemoteComId(String remoteComId) {
            this.remoteComId = remoteComId;
        }

        public void setSessionId(int sessionId) {
            this.sessionId = sessionId;
        }

        public void setShareMode(int shareMode) {
            this.shareMode = shareMode;
        }

        public void setShareOpenBoth(boolean isShareOpenBoth) {
            this.isShareOpenBoth = isShareOpenBoth;
        }

        public void setShareSource(int shareSource) {
            this.shareSource = shareSource;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setSupportActions(int supportActions) {
            this.supportActions = supportActions;
        }
    }

    /**
     * Receiver of share events; each callback is called in turn from the loop of the method that
     * causes the event, on that method's thread.
     */
    public interface IShareListener {

        /**
         * Reason codes handed to onShareStateChange; rejects also send them to the remote side.
         */
        int REASON_ERROR = 3;

        int REASON_NORMAL = 0;

        int REASON_REMOTE_AUDIO = 5;

        int REASON_REMOTE_CLOSE = 2;

        int REASON_REMOTE_REJECT = 1;

        int REASON_REMOTE_SHARING = 6;

        int REASON_REMOTE_SKETCH_CLOSE = 8;

        int REASON_REMOTE_SKETCH_OPEN = 7;

        int REASON_REMOTE_TRANSFERRING = 4;

        /**
         * Share states stored on ShareSession and reported as the new and previous state.
         */
        int SHARE_STATE_IDLE = 0;

        int SHARE_STATE_INVITING = 1;

        int SHARE_STATE_IN_SHARE = 3;

        int SHARE_STATE_IN_SKETCH = 4;

        int SHARE_STATE_WAIT_CONFIRM = 2;

        int SHARE_STATE_WAIT_SKETCH_CONFIRM = 5;

        void onShareRequest(int sessionId, int shareMode, int shareSource);

        /**
         * prevState is the state before the change; sketch open and close events report equal
         * values.
         */
        void onShareStateChange(int sessionId, int shareState, int prevState, int reason);

        void onSketchAction(int sessionId, int remoteAction, String actionId, Object actionEvent);

        void onSketchOpen(PanelDescription panelDescription);

        void onSketchRequest(SketchRequestMessage sketchRequestMessage);
    }

    // Frees all share objects once a call with an active share reaches call state 7.
    public static final CallManager.ICallStateListener S_CALL_STATE_LISTENER = (callState, hwCallSession) -> {
        // Call state 7 frees every share object, since the share cannot outlive the call.
        if (callState == 7) {
            // Skips calls whose share session id is -1 or lower, since ids set by openShare are
            // never negative.
            if (S_SHARE_SESSIONS.size() <= 0 || hwCallSession.getShareSessionId() <= -1) {
                return;
            }
            for (ShareSession session : S_SHARE_SESSIONS) {
                if (session != null) {
                    // Each session's share object is freed before the set is cleared; listeners
                    // get no state change here.
                    HiShareManager.objFree(session.getSessionId());
                }
            }
            S_SHARE_SESSIONS.clear();
        }
    };
}

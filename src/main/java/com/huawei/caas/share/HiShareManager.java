/*
 * Bridges screen-share and sketch sessions between the application and the native UspHiShare
 * layer, in both directions. init stores an event handler, initialises UspHiShare and registers
 * hiShareCallBack. That callback routes each incoming UspMessage by its message code to a handle
 * method, which copies numbered fields into a model object and passes it to the handler. The send
 * methods work the other way: they find the USP object id for a session id in shareObjIdMap, build
 * a UspMessage addressed to that object with the matching code and fields, and return its send
 * result. shareObjIdMap is the state shared by both directions; entries are added when a share
 * opens either way and removed only by objFree.
 */
package com.huawei.caas.share;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.call.HiCallManager;
import com.huawei.caas.calladapter.HwCallSession;
import com.huawei.caas.common.event.EventEntity;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.common.security.SecureRandomFactory;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.plugin.HiSharePlugin;
import com.huawei.caas.share.model.PanelDescription;
import com.huawei.caas.share.model.RemoteAction;
import com.huawei.caas.share.model.ShareAcceptMessage;
import com.huawei.caas.share.model.ShareMode;
import com.huawei.caas.share.model.ShareOpenMessage;
import com.huawei.caas.share.model.ShareRejectMessage;
import com.huawei.caas.share.model.ShareSource;
import com.huawei.caas.share.model.SketchActionMessage;
import com.huawei.caas.share.model.SketchOpenMessage;
import com.huawei.caas.share.model.SketchRejectMessage;
import com.huawei.caas.share.model.SketchRequestMessage;
import com.huawei.caas.share.model.StatisticInfo;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiShare;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSys;
import com.huawei.usp.UspSysCb;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HiShareManager {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Object id that counts as "no object". isObjIdInvalid treats a mapping to it as missing, and
     * sendShareOpenMessage treats it as a failed objAlloc.
     */
    public static final int INVALID_UOBJ_ID = 0;

    public static final String TAG = "HiShareManager";

    /**
     * Receives every decoded incoming event. It is assigned only in init, and the dispatch and
     * handle methods dereference it without a null check.
     */
    public static IShareMgrEventHandler handler;

    /**
     * destroy clears this, so the next getInstance call creates a fresh object.
     */
    public static volatile HiShareManager sInstance;

    /**
     * Maps a session id given to or by the application to the USP object id that outgoing messages
     * are addressed to. The synchronized wrapper makes each single get, put or remove atomic.
     */
    public static Map<Integer, Integer> shareObjIdMap = Collections.synchronizedMap(new HashMap<>(4));

    /**
     * Returns 1 only for a null message. Every other message returns 0, including unknown codes,
     * which are ignored without reaching the handler.
     */
    public static UspSysCb hiShareCallBack = message -> {
        if (message == null) {
            HwLogUtil.e(TAG, "received message is null", true);
            return 1;
        }
        HwLogUtil.i(TAG, new StringBuilder().append("received message : ").append(message.getMsg())
                .toString(), true);
        switch (message.getMsg()) {
            case 1296:
                handleShareOpen(message);
                break;
            // Cancel, close and sketch close carry only the field-12 id, so they are forwarded
            // inline; the matching handleShareCancel, handleShareClose and handleSketchClose
            // methods do the same work.
            case 1297:
                handler.onShareCancel(message.getString(12));
                break;
            case 1298:
                handler.onShareClose(message.getString(12));
                break;
            case 1299:
                handleShareAccept(message);
                break;
            case 1300:
                handleShareReject(message);
                break;
            case 1328:
                handleSketchOpen(message);
                break;
            case 1329:
                handler.onSketchClose(message.getString(12));
                break;
            case 1330:
                handleSketchAction(message);
                break;
            case 1331:
                handleSketchRequest(message);
                break;
            case 1332:
                handleSketchAccept(message);
                break;
            case 1333:
                handleSketchReject(message);
                break;
            case 62736:
                handleOnError(message);
                break;
            case 62737:
                handleStatisticInfo(message);
                break;
            default:
                return 0;
        }
        return 0;
    };

    /**
     * Callbacks invoked from hiShareCallBack. remoteComId is always field 12 of the incoming
     * message, which sendShareOpenMessage fills with the call's communication id.
     */
    public interface IShareMgrEventHandler {
        void onError(int sessionId, String errorMessage, int errorCode, String errorDetail);

        void onShareAccept(ShareAcceptMessage shareAcceptMessage, String remoteComId);

        void onShareCancel(String remoteComId);

        void onShareClose(String remoteComId);

        void onShareOpen(ShareOpenMessage shareOpenMessage, String remoteComId, int callSessionId);

        void onShareReject(ShareRejectMessage shareRejectMessage, String remoteComId);

        void onSketchAccept(String remoteComId);

        void onSketchAction(SketchActionMessage sketchActionMessage, String remoteComId);

        void onSketchClose(String remoteComId);

        void onSketchOpen(SketchOpenMessage sketchOpenMessage, String remoteComId);

        void onSketchReject(SketchRejectMessage sketchRejectMessage, String remoteComId);

        void onSketchRequest(SketchRequestMessage sketchRequestMessage, String remoteComId);

        void onStatistics(int sessionId, StatisticInfo statisticInfo);
    }

    /**
     * Adapter that lets HiSharePlugin reach ShareApi. init installs it only after
     * UspHiShare.initial succeeds.
     */
    private static final class HiShareInfImpl implements HiSharePlugin.HiShareInf {
        public HiShareInfImpl() {
        }

        @Override // com.huawei.caas.plugin.HiSharePlugin.HiShareInf
        public int cancelShare(int sessionId) {
            return ShareApi.cancelShare(sessionId);
        }

        @Override // com.huawei.caas.plugin.HiSharePlugin.HiShareInf
        public int getShareState(int sessionId) {
            return ShareApi.getShareState(sessionId);
        }

        @Override // com.huawei.caas.plugin.HiSharePlugin.HiShareInf
        public boolean isPresent(int sessionId) {
            return ShareApi.isPresent(sessionId);
        }

        @Override // com.huawei.caas.plugin.HiSharePlugin.HiShareInf
        public int rejectShare(int sessionId) {
            return ShareApi.rejectShare(sessionId);
        }
    }

    /**
     * Registers on the solution of the initial USP instance. unsetCallBack removes the callback
     * from that same solution.
     */
    public static void setCallBack(UspSysCb callback) {
        UspHiShare.setCallback(UspSys.instanceSolutionGet(UspSys.getInitialInstanceId()), callback);
    }

    public static void unsetCallBack() {
        UspHiShare.unsetCallback(UspSys.instanceSolutionGet(UspSys.getInitialInstanceId()));
    }

    /**
     * The handler is stored before initial() runs, so it is kept even when initialisation fails.
     * In that case neither the callback nor the plugin interface is installed.
     */
    public static void init(IShareMgrEventHandler shareMgrEventHandler) {
        HwLogUtil.i(TAG, "init", true);
        handler = shareMgrEventHandler;
        if (UspHiShare.initial() != 0) {
            HwLogUtil.e(TAG, "UspHiShare initial failed.", true);
            return;
        }
        setCallBack(hiShareCallBack);
        HiSharePlugin.setInterface(new HiShareInfImpl());
    }

    /**
     * Deactivates the native layer before removing the callback. shareObjIdMap and handler are
     * left as they are.
     */
    public static void destroy() {
        HwLogUtil.i(TAG, "destroy", true);
        UspHiShare.deactivate();
        unsetCallBack();
        sInstance = null;
    }

    /**
     * Lazily creates the singleton under the class lock. All fields and methods of this class are
     * static, so the instance itself holds no state.
     */
    public static synchronized HiShareManager getInstance() {
        HiShareManager hiShareManager;
        synchronized (HiShareManager.class) {
            if (sInstance == null) {
                synchronized (HiShareManager.class) {
                    if (sInstance == null) {
                        sInstance = new HiShareManager();
                    }
                }
            }
            hiShareManager = sInstance;
        }
        return hiShareManager;
    }

    /**
     * The field-12 id is passed in the handler's errorMessage position and field 15 in
     * errorDetail. The session id comes from field 16, which defaults to 0 when absent.
     */
    public static void handleOnError(UspMessage message) {
        String mashupId = message.getString(12);
        int errorCode = message.getUint(14, 0);
        String errDesc = message.getString(15);
        int sessionId = message.getUint(16, 0);
        HwLogUtil.e(TAG, new StringBuilder().append("error message, errorCode:")
                .append(errorCode)
                .append(", errorDesc:")
                .append(errDesc)
                .toString(), true);
        handler.onError(sessionId, mashupId, errorCode, errDesc);
    }

    /**
     * Only the reason code (field 3) is copied; the model's session id is not set here.
     */
    public static void handleShareReject(UspMessage message) {
        ShareRejectMessage shareRejectMessage = new ShareRejectMessage();
        shareRejectMessage.setReasonCode(message.getUint(3, 0));
        String mashupId = message.getString(12);
        handler.onShareReject(shareRejectMessage, mashupId);
    }

    /**
     * Incoming open. The peer's object id is the message's source resource id, and a new random
     * session id is mapped to it so that later send calls using that id reach the same object. For
     * example, source id 42 with a draw of 123456 stores {123456→42}, and the handler receives
     * sessionId 123456.
     */
    public static void handleShareOpen(UspMessage message) {
        int shareObjId = message.getSrcResId();
        HwLogUtil.i(TAG, new StringBuilder().append("received share open message objId: ").append(shareObjId)
                .toString(), true);
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so session ids created here are never
        // negative.
        int sessionId = SecureRandomFactory.getSecureRandom().nextInt(Integer.MAX_VALUE);
        shareObjIdMap.put(sessionId, shareObjId);
        ShareOpenMessage shareOpenMessage = new ShareOpenMessage();
        shareOpenMessage.setSessionId(sessionId);
        // Fields 0, 1 and 2 use the same layout that sendShareOpenMessage writes. Missing fields
        // default to 0 before the enum lookups.
        shareOpenMessage.setShareSource(ShareSource.getShareSourceEnum(message.getUint(0, 0)));
        shareOpenMessage.setShareMode(ShareMode.getShareModeEnum(message.getUint(1, 0)));
        shareOpenMessage.setSupportActions(message.getUint(2, 0));
        String mashupId = message.getString(12);
        // Field 13 carries the call session id written by the sender, not the share session id
        // created above.
        int sessionIdOfHwCall = message.getUint(13, 0);
        handler.onShareOpen(shareOpenMessage, mashupId, sessionIdOfHwCall);
    }

    /**
     * Reads fields 1 and 2, the same fields sendShareAcceptMessage writes.
     */
    public static void handleShareAccept(UspMessage message) {
        ShareAcceptMessage shareAcceptMessage = new ShareAcceptMessage();
        shareAcceptMessage.setShareMode(ShareMode.getShareModeEnum(message.getUint(1, 0)));
        shareAcceptMessage.setSupportActions(message.getUint(2, 0));
        String mashupId = message.getString(12);
        handler.onShareAccept(shareAcceptMessage, mashupId);
    }

    public static void handleSketchAccept(UspMessage message) {
        HwLogUtil.i(TAG, "handleSketchAccept", true);
        String mashupId = message.getString(12);
        handler.onSketchAccept(mashupId);
    }

    /**
     * Reason code and description travel in fields 19 and 20, the same fields
     * sendSketchRejectMessage fills.
     */
    public static void handleSketchReject(UspMessage message) {
        HwLogUtil.i(TAG, "handleSketchReject", true);
        SketchRejectMessage sketchRejectMessage = new SketchRejectMessage();
        sketchRejectMessage.setReasonCode(message.getUint(19, 0));
        sketchRejectMessage.setReasonDescription(message.getString(20, 0));
        String mashupId = message.getString(12);
        handler.onSketchReject(sketchRejectMessage, mashupId);
    }

    /**
     * Fields 6, 7, 8 and 21 mirror what sendSketchActionMessage writes: remote action, action id,
     * action data and custom bytes.
     */
    public static void handleSketchAction(UspMessage message) {
        SketchActionMessage sketchActionMessage = new SketchActionMessage();
        sketchActionMessage.setActionData(message.getString(8));
        sketchActionMessage.setActionId(message.getString(7));
        sketchActionMessage.setRemoteAction(RemoteAction.getRemoteActionEnum(message.getUint(6, 0)));
        sketchActionMessage.setCustomData(message.getByteArray(21));
        String mashupId = message.getString(12);
        handler.onSketchAction(sketchActionMessage, mashupId);
    }

    /**
     * Panel width and height come from fields 4 and 5, the same layout sketch requests use. Absent
     * fields give 0.
     */
    public static void handleSketchOpen(UspMessage message) {
        SketchOpenMessage sketchOpenMessage = new SketchOpenMessage();
        PanelDescription panelDesc = new PanelDescription();
        panelDesc.setPixelWidth(message.getUint(4, 0));
        panelDesc.setPixelHeight(message.getUint(5, 0));
        sketchOpenMessage.setPanelDesc(panelDesc);
        String mashupId = message.getString(12);
        handler.onSketchOpen(sketchOpenMessage, mashupId);
    }

    public static void handleSketchRequest(UspMessage message) {
        HwLogUtil.i(TAG, "handleSketchRequest", true);
        SketchRequestMessage sketchRequestMessage = new SketchRequestMessage();
        PanelDescription panelDescription = new PanelDescription();
        panelDescription.setPixelWidth(message.getUint(4, 0));
        panelDescription.setPixelHeight(message.getUint(5, 0));
        sketchRequestMessage.setPanelDesc(panelDescription);
        String mashupId = message.getString(12);
        handler.onSketchRequest(sketchRequestMessage, mashupId);
    }

    public static void handleShareCancel(UspMessage message) {
        String mashupId = message.getString(12);
        handler.onShareCancel(mashupId);
    }

    public static void handleShareClose(UspMessage message) {
        String mashupId = message.getString(12);
        handler.onShareClose(mashupId);
    }

    public static void handleSketchClose(UspMessage message) {
        String mashupId = message.getString(12);
        handler.onSketchClose(mashupId);
    }

    /**
     * Statistics are keyed by field 13. The trace id and the enqueue, sent and ack times are read
     * as unsigned 64-bit values from fields 26 and 23 to 25, and the operation comes from field
     * 22.
     */
    public static void handleStatisticInfo(UspMessage message) {
        StatisticInfo statisticInfo = new StatisticInfo();
        statisticInfo.setTraceId(message.getUllong(26, 0L));
        statisticInfo.setOperation(message.getUint(22, 0));
        statisticInfo.setEnqueueTime(message.getUllong(23, 0L));
        statisticInfo.setSentTime(message.getUllong(24, 0L));
        statisticInfo.setAckTime(message.getUllong(25, 0L));
        int sessionId = message.getUint(13, 0);
        handler.onStatistics(sessionId, statisticInfo);
    }

    /**
     * True when the session has no entry or maps to INVALID_UOBJ_ID. With {7→0}, both 7 and an
     * unknown 8 count as invalid.
     */
    public static boolean isObjIdInvalid(int sessionId) {
        return shareObjIdMap.get(sessionId) == null || shareObjIdMap.get(sessionId).intValue() == INVALID_UOBJ_ID;
    }

    /**
     * Frees the native object, then drops the mapping, so later sends for this session fail the
     * validity check. An invalid session only reports an event, and the map is left unchanged.
     */
    public static void objFree(int sessionId) {
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 60, 104, null));
            return;
        }
        UspHiShare.objFree(shareObjIdMap.get(sessionId).intValue());
        shareObjIdMap.remove(sessionId);
    }

    /**
     * Outgoing open. The call must already have a nonzero HiCall object id, and a new USP object
     * is allocated and stored under the caller-chosen session id. Returns 1 when any precondition
     * fails, otherwise the send result.
     */
    public static int sendShareOpenMessage(ShareOpenMessage shareOpenMessage, HwCallSession session) {
        if (shareOpenMessage == null || session == null) {
            return 1;
        }
        String callId = session.getCommunicationId();
        int hiCallObjId = HiCallManager.getInstance().getObjId(callId);
        if (hiCallObjId == 0) {
            EventReporter.getInstance().report(1, new EventEntity(153, 58, 104, null));
            return 1;
        }
        int uspObjId = UspHiShare.objAlloc(HwCaasEngine.instanceId, 0);
        if (uspObjId == INVALID_UOBJ_ID) {
            EventReporter.getInstance().report(1, new EventEntity(153, 58, 104, null));
            return 1;
        }
        // The mapping is stored before sending, so it stays in place even if send fails; only
        // objFree removes it.
        shareObjIdMap.put(shareOpenMessage.getSessionId(), uspObjId);
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 161, 0, uspObjId, 1296);
        // Source and mode are optional and are left out of the message when null. supportActions
        // is always written and defaults to the model's int.
        if (shareOpenMessage.getShareSource() != null) {
            message.addUint(0, shareOpenMessage.getShareSource().getValue());
        }
        if (shareOpenMessage.getShareMode() != null) {
            message.addUint(1, shareOpenMessage.getShareMode().getValue());
        }
        message.addUint(2, shareOpenMessage.getSupportActions());
        // Field 18 carries a string read from the initial instance's USP configuration.
        message.addString(18, UspCfg.getString(UspSys.getInitialInstanceId(), 16, 0));
        // Field 12 is the call's communication id, which the receiver hands to its handler as
        // remoteComId. Fields 13 and 17 carry the call session id and the HiCall object id.
        message.addString(12, callId);
        message.addUint(13, session.getSessionId());
        message.addUint(17, hiCallObjId);
        return message.send();
    }

    /**
     * Sends a bare close with no payload. The mapping stays; only objFree removes it.
     */
    public static int sendShareCloseMessage(int sessionId) {
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 60, 104, null));
            return 1;
        }
        return new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId).intValue(),
                1298).send();
    }

    /**
     * Bare cancel addressed to the mapped object. It uses its own event-report code when the
     * session is invalid.
     */
    public static int sendShareCancelMessage(int sessionId) {
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 59, 104, null));
            return 1;
        }
        return new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId).intValue(),
                1297).send();
    }

    /**
     * Unlike the open path, share mode is dereferenced without a null check, so the model must
     * carry a mode.
     */
    public static int sendShareAcceptMessage(ShareAcceptMessage shareAcceptmessage) {
        if (shareAcceptmessage == null) {
            return 1;
        }
        int sessionId = shareAcceptmessage.getSessionId();
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 61, 104, null));
            return 1;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId)
                .intValue(), 1299);
        message.addUint(1, shareAcceptmessage.getShareMode().getValue());
        message.addUint(2, shareAcceptmessage.getSupportActions());
        return message.send();
    }

    public static int sendShareRejectMessage(ShareRejectMessage shareRejectMessage) {
        if (shareRejectMessage == null) {
            return 1;
        }
        int sessionId = shareRejectMessage.getSessionId();
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 62, 104, null));
            return 1;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId)
                .intValue(), 1300);
        message.addUint(3, shareRejectMessage.getReasonCode());
        return message.send();
    }

    /**
     * A missing panel description is sent as 0 by 0 pixels rather than leaving out fields 4 and 5.
     */
    public static int sendSketchOpenMessage(SketchOpenMessage sketchOpenmessage) {
        if (sketchOpenmessage == null) {
            return 1;
        }
        int sessionId = sketchOpenmessage.getSessionId();
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 63, 104, null));
            return 1;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId)
                .intValue(), 1328);
        PanelDescription panelDescription = sketchOpenmessage.getPanelDesc();
        int pixelWidth = 0;
        int pixelHeight = 0;
        if (panelDescription != null) {
            pixelWidth = panelDescription.getPixelWidth();
            pixelHeight = panelDescription.getPixelHeight();
        }
        message.addUint(4, pixelWidth);
        message.addUint(5, pixelHeight);
        return message.send();
    }

    public static int sendSketchCloseMessage(int sessionId) {
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 64, 104, null));
            return 1;
        }
        return new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId).intValue(),
                1329).send();
    }

    /**
     * The remote action is dereferenced directly, so the model must have one set.
     */
    public static int sendSketchActionMessage(SketchActionMessage sketchActionmessage) {
        if (sketchActionmessage == null) {
            return 1;
        }
        int sessionId = sketchActionmessage.getSessionId();
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 65, 104, null));
            return 1;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId)
                .intValue(), 1330);
        message.addUint(6, sketchActionmessage.getRemoteAction().getValue());
        message.addString(7, sketchActionmessage.getActionId());
        message.addString(8, sketchActionmessage.getActionData());
        message.addByteArray(21, sketchActionmessage.getCustomData());
        return message.send();
    }

    /**
     * Same field layout as the sketch open message but with code 1331. A null panel also becomes 0
     * by 0 here.
     */
    public static int sendSketchRequestMessage(SketchRequestMessage sketchRequestMessage) {
        if (sketchRequestMessage == null) {
            return 1;
        }
        HwLogUtil.i(TAG, " sendSketchRequestMessage", true);
        int sessionId = sketchRequestMessage.getSessionId();
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 69, 104, null));
            return 1;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId)
                .intValue(), 1331);
        PanelDescription panelDescription = sketchRequestMessage.getPanelDesc();
        int pixelWidth = 0;
        int pixelHeight = 0;
        if (panelDescription != null) {
            pixelWidth = panelDescription.getPixelWidth();
            pixelHeight = panelDescription.getPixelHeight();
        }
        message.addUint(4, pixelWidth);
        message.addUint(5, pixelHeight);
        return message.send();
    }

    /**
     * A sketch accept has no payload; the receiver forwards only the field-12 id.
     */
    public static int sendSketchAcceptMessage(int sessionId) {
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 70, 104, null));
            return 1;
        }
        return new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId).intValue(),
                1332).send();
    }

    /**
     * Reason code goes in field 19 and description in field 20, which handleSketchReject reads
     * back.
     */
    public static int sendSketchRejectMessage(SketchRejectMessage sketchRejectMessage) {
        if (sketchRejectMessage == null) {
            return 1;
        }
        int sessionId = sketchRejectMessage.getSessionId();
        if (isObjIdInvalid(sessionId)) {
            EventReporter.getInstance().report(1, new EventEntity(153, 71, 104, null));
            return 1;
        }
        UspMessage message = new UspMessage(UspSys.getInitialInstanceId(), 161, 0, shareObjIdMap.get(sessionId)
                .intValue(), 1333);
        message.addUint(19, sketchRejectMessage.getReasonCode());
        message.addString(20, sketchRejectMessage.getReasonDescription());
        return message.send();
    }
}

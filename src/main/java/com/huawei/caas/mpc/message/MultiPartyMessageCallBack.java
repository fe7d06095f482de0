/*
 * Receives USP messages as a UspSysCb, parses the first string of each as JSON into the model
 * class chosen by its numeric message id, and passes the result to the
 * IMultiPartyMessageEventHandler given at construction. onRecvMsg checks the message and handler,
 * then dispatchMessage switches on the id. Ids 0 and 208 go through helpers that also store the
 * call id, taken from the RtnInfo bcId, against the message's source resource id in the
 * MultiPartyMessageManager singleton before the handler is called. Ids 206 and 212 are passed on
 * as raw JSON text with a flag instead of a parsed object.
 */
package com.huawei.caas.mpc.message;

import android.text.TextUtils;

import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.mpc.message.model.MpAlerting;
import com.huawei.caas.mpc.message.model.MpAlertingAck;
import com.huawei.caas.mpc.message.model.MpAnswer;
import com.huawei.caas.mpc.message.model.MpAnswerAck;
import com.huawei.caas.mpc.message.model.MpApplyAck;
import com.huawei.caas.mpc.message.model.MpCancel;
import com.huawei.caas.mpc.message.model.MpCancelInvite;
import com.huawei.caas.mpc.message.model.MpCancelInviteAck;
import com.huawei.caas.mpc.message.model.MpDelParty;
import com.huawei.caas.mpc.message.model.MpDestory;
import com.huawei.caas.mpc.message.model.MpInvite;
import com.huawei.caas.mpc.message.model.MpInviteAck;
import com.huawei.caas.mpc.message.model.MpJoin;
import com.huawei.caas.mpc.message.model.MpJoinAck;
import com.huawei.caas.mpc.message.model.MpQueryAck;
import com.huawei.caas.mpc.message.model.MpReject;
import com.huawei.caas.mpc.message.model.MpTerminated;
import com.huawei.caas.mpc.message.model.RtnInfo;
import com.huawei.usp.UspMessage;
import com.huawei.usp.UspSysCb;

public class MultiPartyMessageCallBack implements UspSysCb {
    public static final String TAG = "MultiPartyMessageCallBack";

    /**
     * May be null; onRecvMsg then rejects every message with 1 instead of dispatching it.
     */
    public IMultiPartyMessageEventHandler mHandler;

    public MultiPartyMessageCallBack(IMultiPartyMessageEventHandler handler) {
        mHandler = handler;
    }

    @Override
    public int onRecvMsg(UspMessage message) {
        if (message == null) {
            HwLogUtil.e(TAG, "received message is null", true);
            // failure
            return 1;
        }
        int msgId = message.getMsg();
        HwLogUtil.i(TAG, "received message : " + msgId, true);
        if (mHandler == null) {
            HwLogUtil.e(TAG, "event handler is null.", true);
            return 1;
        }
        // Success is returned even when the body is empty or the id is unknown, because
        // dispatchMessage only logs those cases and reports nothing back.
        dispatchMessage(message, msgId);
        // success
        return 0;
    }

    private void dispatchMessage(UspMessage message, int messageId) {
        // Only string slot 0 is read, and every case takes its JSON body from there; an empty or
        // null body drops the message after logging.
        String messageBody = message.getString(0);
        if (TextUtils.isEmpty(messageBody)) {
            HwLogUtil.e(TAG, "dispatchMessage message body is empty", true);
            return;
        }

        // Each case maps one id to one model class and one callback; for example, id 2 parses the
        // body as MpAnswer and calls onMpAnswer. Only cases 0 and 208 check the parse result
        // before calling the handler, and the others pass it on as returned.
        switch (messageId) {
            case 0:
                handleMpInvite(messageBody, message.getSrcResId());
                break;
            case 1:
                mHandler.onMpAlerting(GsonUtils.parseObject(messageBody, MpAlerting.class));
                break;
            case 2:
                mHandler.onMpAnswer(GsonUtils.parseObject(messageBody, MpAnswer.class));
                break;
            case 3:
                mHandler.onMpReject(GsonUtils.parseObject(messageBody, MpReject.class));
                break;
            case 4:
                mHandler.onMpTerminated(GsonUtils.parseObject(messageBody, MpTerminated.class));
                break;
            case 5:
                mHandler.onMpDelParty(GsonUtils.parseObject(messageBody, MpDelParty.class));
                break;
            case 6:
                mHandler.onMpCancel(GsonUtils.parseObject(messageBody, MpCancel.class));
                break;
            case 7:
                mHandler.onMpDestory(GsonUtils.parseObject(messageBody, MpDestory.class));
                break;
            case 8:
                mHandler.onMpJoin(GsonUtils.parseObject(messageBody, MpJoin.class));
                break;
            case 9:
                mHandler.onMpCancelInvite(GsonUtils.parseObject(messageBody, MpCancelInvite.class));
                break;
            case 200:
                mHandler.onMpInviteAck(GsonUtils.parseObject(messageBody, MpInviteAck.class));
                break;
            case 201:
                mHandler.onMpAlertingAck(GsonUtils.parseObject(messageBody, MpAlertingAck.class));
                break;
            case 202:
                mHandler.onMpAnswerAck(GsonUtils.parseObject(messageBody, MpAnswerAck.class));
                break;
            case 203:
                mHandler.onMpQueryAck(GsonUtils.parseObject(messageBody, MpQueryAck.class));
                break;
            case 208:
                handleMpJoinAck(messageBody, message.getSrcResId());
                break;
            case 209:
                mHandler.onMpCancelInviteAck(GsonUtils.parseObject(messageBody, MpCancelInviteAck.class));
                break;
            case 210:
                mHandler.onMpApplyAck(GsonUtils.parseObject(messageBody, MpApplyAck.class));
                break;
            case 212:
                // Ids 212 and 206 both call onMpTeminated with the unparsed body and differ only
                // in the boolean: false for 212, true for 206.
                mHandler.onMpTeminated(messageBody, false);
                break;
            case 206:
                mHandler.onMpTeminated(messageBody, true);
                break;
            default:
                HwLogUtil.e(TAG, "unknown message:" + messageId, true);
                break;
        }
    }

    private void handleMpInvite(String messageBody, int objId) {
        MpInvite mpInvite = GsonUtils.parseObject(messageBody, MpInvite.class);
        if (mpInvite == null) {
            HwLogUtil.e(TAG, "handleMpInvite mpInvite parse failed", true);
            return;
        }
        RtnInfo rtnInfo = mpInvite.getRtnInfo();
        if (rtnInfo == null) {
            HwLogUtil.e(TAG, "handleMpInvite rtnInfo is null", true);
            return;
        }
        String callId = rtnInfo.getBcId();
        // The mapping is stored before onMpInvite runs, so code reached from the handler can
        // already look up objId by this call id. A failed parse or missing RtnInfo returns
        // earlier, so neither the mapping nor the callback happens.
        MultiPartyMessageManager.getInstance().putObjIdMap(callId, objId);
        mHandler.onMpInvite(mpInvite);
    }

    private void handleMpJoinAck(String messageBody, int objId) {
        MpJoinAck mpJoinAck = GsonUtils.parseObject(messageBody, MpJoinAck.class);
        if (mpJoinAck == null) {
            HwLogUtil.e(TAG, "handleMpJoinAck mpJoinAck parse failed", true);
            return;
        }
        RtnInfo rtnInfo = mpJoinAck.getRtnInfo();
        if (rtnInfo == null) {
            HwLogUtil.e(TAG, "handleMpJoinAck rtnInfo is null", true);
            return;
        }
        String callId = rtnInfo.getBcId();
        // Same order as handleMpInvite: the call id to objId entry is written before onMpJoinAck,
        // and a failed parse or missing RtnInfo skips both.
        MultiPartyMessageManager.getInstance().putObjIdMap(callId, objId);
        mHandler.onMpJoinAck(mpJoinAck);
    }
}

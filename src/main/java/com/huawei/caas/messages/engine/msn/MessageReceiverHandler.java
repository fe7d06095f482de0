/*
 * Turns incoming group-message callbacks into stored MSN notifications. The remote callback
 * mNewListener keeps only bundles with service type 9 and operation type 1, copies their fields
 * into an HwMessageData and posts it as CMD_ON_MESSAGE_RECV, so all checking and storage run on
 * this handler's looper rather than on the calling thread. handleMessage hands it to
 * handleMessageRecv, which routes service type 9 to handleNotifyMessageRecv. That method rejects
 * empty, duplicated or unparsable content by throwing IllegalArgumentException, and
 * handleMessageRecv answers every such rejection with HwMsnManager.notifyMsgInsertDb(msgSeq).
 */
package com.huawei.caas.messages.engine.msn;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.msn.ICaasGroupMsgCallback;
import com.huawei.caas.messages.aidl.msn.common.HwMsnUtils;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupIdEntity;
import com.huawei.caas.messages.common.utils.BundleUtil;
import com.huawei.caas.messages.engine.common.BaseMessageDataManager;
import com.huawei.caas.messages.engine.im.HwMessageData;

import java.util.ArrayList;
import java.util.List;

public class MessageReceiverHandler extends Handler {
    public static final String TAG = "msn_MessageReceiverHandler";

    /**
     * Used by the listener when posting and by handleMessage when dispatching; any other what
     * value is ignored.
     */
    public static final int CMD_ON_MESSAGE_RECV = 3;

    /**
     * Registered with HwMsnManager by both constructors; it only parses the bundle and posts it,
     * leaving validation to the handler.
     */
    public ICaasGroupMsgCallback mNewListener = new ICaasGroupMsgCallback.Stub() {
        @Override
        public void onMessageReceived(String callfrom, Bundle message) {
            if (message == null) {
                return;
            }

            // Bundle.getInt returns 0 for an absent key, so a bundle missing either type key fails
            // this filter and is dropped with no report.
            int msgServiceType = message.getInt("message_service_type");
            int opType = message.getInt("message_operation_ype");
            if (msgServiceType == 9 && opType == 1) {
                int msgContentType = message.getInt("message_content_type");
                Helpers.concat("onMessageReceived, contentType ", msgContentType);
                HwMessageData hwMsgRecv = new HwMessageData(msgServiceType, msgContentType, new MessageFileContent());
                // Only content type 1 sets the text and the @ account list here; other types are
                // logged and still posted without them.
                switch (msgContentType) {
                    case 1:
                        hwMsgRecv.setTextContent(message.getString("message_content"));
                        hwMsgRecv.setAtAccounts(parseAtPartList(message));
                        break;

                    default:
                        Helpers.concat("onMessageReceived, invalid content type: ", msgContentType);
                        break;
                }
                hwMsgRecv.setDisplayEnable(message.getInt("message_display_enable"));
                hwMsgRecv.setDeliveryEnable(message.getInt("message_delivery_enable"));

                hwMsgRecv.setSenderPhoneNumber(message.getString("message_caller_phone_number"));
                String callerPhoneInfo =
                    "caller phone number : " + MoreStrings.maskPhoneNumber(
                        message.getString("message_caller_phone_number"));

                hwMsgRecv.setSenderAccountId(message.getString("message_caller_account_id"));
                String callerAccountInfo =
                    "caller account id: " + MoreStrings.toSafeString(
                        message.getString("message_caller_account_id"));

                hwMsgRecv.setRecipientPhoneNumber(message.getString("message_callee_phone_number"));
                String calleePhoneInfo =
                    "callee phone number : " + MoreStrings.maskPhoneNumber(
                        message.getString("message_callee_phone_number"));

                hwMsgRecv.setSender(callfrom);
                // A missing sequence becomes -1, which handleMessageRecv treats as invalid.
                hwMsgRecv.setMsgSeq(message.getLong("message_seq", -1));
                hwMsgRecv.setMsgTime(message.getLong("message_time", 0));
                hwMsgRecv.setMsgGroupId(message.getString("message_group_id"));
                hwMsgRecv.setGlobalMsgId(message.getString("global_message_id"));
                hwMsgRecv.setRefGlobalMsgId(message.getString("refglobal_message_id"));
                // This point is reached only when the key held 1, so the default never applies and
                // the option type stored is 1.
                hwMsgRecv.setMsgOptionType(
                    message.getInt("message_operation_ype", 1));
                obtainMessage(CMD_ON_MESSAGE_RECV, hwMsgRecv).sendToTarget();
            }

        }
    };

    public Context mContext;

    /**
     * Handler() binds to the calling thread's looper, so this constructor must run on a thread
     * that has one.
     */
    public MessageReceiverHandler(Context c) {
        mContext = c;
        HwMsnManager.registerNewMsgCallback(mNewListener);
    }

    public MessageReceiverHandler(Context c, Looper looper) {
        super(looper);
        mContext = c;
        HwMsnManager.registerNewMsgCallback(mNewListener);
    }

    /**
     * Registers mNewListener again; both constructors already registered it once.
     */
    public void registerNewMsgCallback() {
        HwMsnManager.registerNewMsgCallback(mNewListener);
    }

    /**
     * Example: a bundle with no message_seq arrives as -1, throws at once, and
     * notifyMsgInsertDb(-1) is called. A duplicate or empty message throws inside
     * handleNotifyMessageRecv and is reported the same way, with its own sequence.
     */
    private void handleMessageRecv(Message msg) {
        Object obj = msg.obj;
        if (!(obj instanceof HwMessageData)) {
            return;
        }

        HwMessageData hwMsgRecv = (HwMessageData) obj;
        long msgSeq = hwMsgRecv.getMsgSeq();
        try {
            if (msgSeq <= -1) {
                throw new IllegalArgumentException("msn handleMessageRecv, new msg does NOT have msgSeq, ignore");
            }

            int serviceType = hwMsgRecv.getMsgServiceType();
            // Only type 9 is routed; other types end without storage or report, though the
            // listener in this class posts nothing else.
            switch (serviceType) {
                case 9:
                    handleNotifyMessageRecv(hwMsgRecv);
                    break;

                default:
                    String serviceTypeInfo = "msn onMessageReceived, seviceType is :" + serviceType;
                    break;
            }
        } catch (IllegalArgumentException e) {
            HwMsnManager.notifyMsgInsertDb(msgSeq);
            String errorInfo = "msn onMessageReceived, IllegalArgumentException msgSeq is :" + msgSeq + e.getMessage();
        }
    }

    /**
     * Reasons 2 and 3 save msgSeq as the configured last sequence via BaseMessageDataManager; any
     * other reason changes nothing. This class only sets reason 2, for duplicates.
     */
    private void handleMessageSkip(HwMessageData hwMsgRecv) {
        long msgSeq = hwMsgRecv.getMsgSeq();
        int skipReason = hwMsgRecv.getMsgSkippedReason();
        String skipInfo = "handleMessageSkip, msgSeq: " + msgSeq + ", reason: " + skipReason;
        switch (skipReason) {
            case 2:
            case 3:
                BaseMessageDataManager.setConfigLastMsgSeq(mContext, msgSeq);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order: non-empty text, duplicate global id, JSON parse into
     * NotifyGroupIdEntity, then event type. A duplicate records its sequence through
     * handleMessageSkip before throwing, so the caller reports it as well.
     */
    private void handleNotifyMessageRecv(HwMessageData hwMsgRecv) throws IllegalArgumentException {
        long msgSeq = hwMsgRecv.getMsgSeq();
        if (TextUtils.isEmpty(hwMsgRecv.getTextContent())) {
            throw new IllegalArgumentException("handleTextMessageRecv, invalid msg (" + msgSeq + "), no content, ignore");
        }

        boolean isDuplicatedMsg = BaseMessageDataManager.hasDuplicatedMessage(mContext, hwMsgRecv.getGlobalMsgId());
        if (isDuplicatedMsg) {
            hwMsgRecv.setMsgSkippedReason(2);
            handleMessageSkip(hwMsgRecv);
            throw new IllegalArgumentException("handleNotifyMessageRecv, duplicated msg (" + msgSeq + ")");
        }

        NotifyGroupIdEntity message = GsonUtils.parseObject(hwMsgRecv.getTextContent(), NotifyGroupIdEntity.class);
        if (message == null) {
            throw new IllegalArgumentException("onMessageReceived, groupIdmessage is null");
        }
        String evtType = message.getEventType();
        // An event type that is not MSN returns normally: nothing is stored and, since no
        // exception is thrown, notifyMsgInsertDb is not called.
        if (!HwMsnUtils.isMsnMessage(evtType)) {
            return;
        }

        MsnReceiverManager.getInstance().storeNotifyMessageAndNotify(mContext, hwMsgRecv);

        String notifyInfo = "handleNotifyMessageRecv, globalMsgId: " + hwMsgRecv.getGlobalMsgId() + ", msgSeq: " + msgSeq;
    }

    /**
     * Never returns null: a null bundle or an absent or empty list gives an empty list; otherwise
     * each account id, in order and with duplicates kept, becomes one UserInfo.
     */
    private List<HwMessageData.UserInfo> parseAtPartList(Bundle hwMsgRecv) {
        List<HwMessageData.UserInfo> atPartList = new ArrayList();
        if (hwMsgRecv == null) {
            return atPartList;
        }

        ArrayList<String> atAccounts = BundleUtil.getStringArrayList(hwMsgRecv, "message_atpart_accountid_list");
        if (atAccounts == null || atAccounts.size() == 0) {
            return atPartList;
        }
        for (String accountId : atAccounts) {
            atPartList.add(new HwMessageData.UserInfo(accountId));
        }
        return atPartList;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CMD_ON_MESSAGE_RECV:
                handleMessageRecv(msg);
                break;

            default:
                Helpers.newBuilder("handleMessage, invalid command: ").append(msg.what).toString();
                break;
        }
    }
}

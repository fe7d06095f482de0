package com.huawei.caas.messages.im;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.HwLogUtil;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.im.model.SendAckNotifyEntity;
import com.huawei.caas.messages.aidl.msn.common.HwMsnUtils;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupIdEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupInfoField;
import com.huawei.caas.messages.aidl.msn.common.NotifyUpdateGroupEntity;
import com.huawei.caas.messages.aidl.user.model.NotifyPhoneNumberReq;
import com.huawei.usp.UspCfg;
import com.huawei.usp.UspHiImSend;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class HiImMessageController {

    /**
     * Reaching this size puts the controller into the pending state. It sits 100 below
     * MAX_QUEUE_SIZE, so the queue still has free slots when that happens.
     */
    public static final int BOUND_QUEUE_SIZE = 9900;

    public static final String TAG = HiImMessageController.class.getSimpleName();

    public static final boolean DEBUG = false;

    public static final int MAX_QUEUE_SIZE = 10000;

    ////// Record the message that needs waiting for subsequent processing.
    public static ConcurrentHashMap<Long, UspMessage> sSequenceOnProcessMap =
        new ConcurrentHashMap<Long, UspMessage>();

    public static Map<Integer, ArrayList<HiImApi.OnNewMessageReceivedListener>>
        sOnMessageReceivedListenerMap = Collections.synchronizedMap(new HashMap
            <Integer, ArrayList<HiImApi.OnNewMessageReceivedListener>>());

    /**
     * At most one ACK timer runs at a time; it and its task are changed under this controller's
     * lock.
     */
    public Timer mMsgTimer;

    public TimerTask mMsgReceiveTimerTask;

    public Context mContext;

    /**
     * True when no queued message is being delivered or awaiting its ACK; only then does a new
     * message trigger delivery.
     */
    public AtomicBoolean mIsFree = new AtomicBoolean(true);

    /**
     * Set when the queue reaches BOUND_QUEUE_SIZE; while it is set, incoming messages are dropped.
     */
    public AtomicBoolean mIsPending = new AtomicBoolean(false);

    /**
     * When false, after resetMessageController, adding, triggering and finishing all return at
     * once until enbaleMessageController runs.
     */
    public AtomicBoolean mShouldBeginAllReceive = new AtomicBoolean(true);

    /////// Queue to cache the msg which need to be processed in sequence.
    public static ArrayBlockingQueue<Bundle> queue =
        new ArrayBlockingQueue<Bundle>(MAX_QUEUE_SIZE);

    public static final int CAAS_SERVICETYPE_DEFAULT_VALUE = 0;

    public int mCaasServiceType = CAAS_SERVICETYPE_DEFAULT_VALUE;

    /**
     * Delay in milliseconds for the per-message ACK timer: 1,440,000 ms is 24 minutes.
     */
    public final int periodTime = 1440000;

    public final int defaultBuilderSize = 96;

    public HiImMessageController(Context context) {
        this.mContext = context;
    }

    /**
     * building send read msg params
     *
     * @param bundleMsg send bundleMsg
     * @return MessageParams message Params
     */
    private MessageParams buildSendReadMsgParams(Bundle bundleMsg) {
        // From and to are swapped. The local side (message_to_com_id and the stored account)
        // becomes sender and caller; the original sender becomes recipient and callee. Missing
        // values default to multi-device 0, sequence -1, and operation and content type 1.
        UspLog.i(TAG, "buildSendReadMsgParams");
        MessageParams messageParams = new MessageParams();
        messageParams.setRecipientDevType(bundleMsg.getInt
                                          ("message_from_device_type"));
        messageParams.setSenderDevType(bundleMsg.getInt("message_to_device_type"));
        messageParams.setMultiDeviceFlag(bundleMsg.getInt("message_is_multi_device", 0));
        messageParams.setMsgSeq(bundleMsg.getLong("message_seq", -1));
        messageParams.setMsgServiceType(bundleMsg.getInt("message_service_type"));
        messageParams.setMsgOptionType(bundleMsg.getInt("message_operation_ype",
                                       1));
        messageParams.setMsgContentType(bundleMsg.getInt("message_content_type",
                                        1));
        messageParams.setGlobalMsgId(bundleMsg.getString("global_message_id"));

        messageParams.setSender(bundleMsg.getString("message_to_com_id"));
        messageParams.setRecipient(bundleMsg.getString("message_from_com_id"));
        AccountInfo accountInfo = new AccountInfo(null, null);

        // The stored account id is kept encrypted and is decrypted before use.
        accountInfo.setAccountId(CaasSecurityManager.decrypt(
                                     SharedPreferencesUtils.getAccountId(mContext)));
        String phoneNumber = SharedPreferencesUtils.getPhoneNumber(mContext);
        accountInfo.setPhoneNumber(phoneNumber);
        messageParams.setCallerAccountInfo(accountInfo);
        messageParams.setSenderPhoneNumber(phoneNumber);

        AccountInfo accountcallee = new AccountInfo(null, null);
        accountcallee.setAccountId(bundleMsg.getString("message_caller_account_id"));
        String calleePhoneNumber = bundleMsg.getString
                                       ("message_caller_phone_number");
        accountcallee.setPhoneNumber(calleePhoneNumber);
        messageParams.setCalleeAccountInfo(accountcallee);
        messageParams.setRecipientPhoneNumber(calleePhoneNumber);

        return messageParams;
    }

    /**
     * Null or unparsable content gives false.
     */
    private boolean checkInfoChangeMessage(String jsonContent) {
        NotifyUpdateGroupEntity entity = GsonUtils.parseObject(jsonContent,
                                         NotifyUpdateGroupEntity.class);
        boolean isNeedInsert = false;
        if (entity != null) {
            List<NotifyGroupInfoField> infoFielsList = entity.getGroupInfoField();
            UspLog.d(TAG, " storeNotifyMessageAndNotify GRP_INFO_CHANGE updateField :" + infoFielsList);
            if (infoFielsList != null) {
                for (NotifyGroupInfoField field : infoFielsList) {
                    if (field == null) {
                        continue;
                    }
                    String key = field.getKey();
                    final String updateField1 = "groupName";
                    final String updateField2 = "groupTags";
                    final String updateField3 = "groupAnnouncement";
                    // groupName or groupTags decide at once. Otherwise the result is whether any
                    // non-null field's key is groupAnnouncement, wherever it stands in the list.
                    if (TextUtils.equals(key, updateField1) || TextUtils.equals(key, updateField2)) {
                        return true;
                    }
                    isNeedInsert |= TextUtils.equals(key, updateField3);
                }
            }
        }
        return isNeedInsert;
    }

    /**
     * Runs only once the queue has drained. It restarts the sync stopped on overflow, then leaves
     * the pending state so new messages are accepted again.
     */
    private void checkNeedReleasePendingState() {
        UspLog.d(TAG, "checkNeedReleasePendingState isPending " + mIsPending);
        if (mIsPending.get()) {
            HiImManager.get().syncNewMessage();
            mIsPending.getAndSet(false);
        }
    }

    /**
     * Returns true only for a service type 9 message whose content parses with event type
     * MSG_SAVE_ACK. In that case the outgoing message it names is marked sent at message_time, its
     * resending is stopped and a read report is sent back.
     */
    private boolean handleSysNotifyAck(int serviceType, Bundle bundleMsg) {
        // Only group management messages (service type 9) can carry a send ACK notification.
        if (serviceType == 9) {
            // parse group management msg
            String sendAckContent = bundleMsg.getString("message_content");
            SendAckNotifyEntity sendAckmessage = GsonUtils.parseObject(sendAckContent,
                                                 SendAckNotifyEntity.class);
            if (sendAckmessage == null) {
                UspLog.i(TAG, "handleSysNotifyAck sendAckmessage is null no need to handle");
                return false;
            }

            String eventType = sendAckmessage.getEventType();
            // save sender state success and stop sending if receiving MSG_SAVE_ACK
            if (TextUtils.equals(eventType, "MSG_SAVE_ACK")) {
                long occurTime = bundleMsg.getLong("message_time");
                String sGlobalMsgId = sendAckmessage.getGlobalMsgId();
                // set db as success.
                HiImCallback.getInstance(mContext).reportSendStatusByNotifyAck
                (sGlobalMsgId, occurTime);
                stopSending(sGlobalMsgId);
                // report read to sender
                MessageParams params = buildSendReadMsgParams(bundleMsg);
                HiImManager.get().setMessageRead(0L,
                                                 params.getRecipient(), params);
                HwLogUtil.i(TAG, "handleReceiveSendAck globalMsgId " + sGlobalMsgId
                                  + " eventType " + eventType, true);
                return true;
            }
        }
        return false;
    }

    private boolean isMeeTimeServiceType(Integer serviceType) {
        return serviceType == 4
              || serviceType == 5
              || serviceType == 7
              || serviceType == 8
              || serviceType == 9
              || serviceType == 11
              || serviceType == 13;
    }

    /**
     * Determines whether to write a database for the msn-related system messages.
     * @param bundleMsg information sent by system
     * @return true:insert to database,false: not insert
     */
    private boolean isSystemNotifyMsnInsertToDb(Bundle bundleMsg) {
        if (bundleMsg == null) {
            UspLog.e(TAG, "isSystemNotifyMsnInsertToDb bundleMsg is null");
            return false;
        }

        String jsonContent = bundleMsg.getString("message_content");

        NotifyGroupIdEntity groupIdmessage =
            GsonUtils.parseObject(jsonContent, NotifyGroupIdEntity.class);

        if (groupIdmessage == null) {
            UspLog.e(TAG, "isSystemNotifyUserInsertToDb groupIdmessage is null");
            return false;
        }

        String eventType = groupIdmessage.getEventType();
        if (TextUtils.isEmpty(eventType)) {
            UspLog.e(TAG, "isSystemNotifyUserInsertToDb eventType is null");
            return false;
        }

        UspLog.i(TAG, "isSystemNotifyMsnInsertToDb eventType is " + eventType);
        switch (eventType) {
            case "GRP_USER_INVITE":
                return HwMsnUtils.isInviteTypeNeedInsertToDb(jsonContent);
            case "GRP_DISMISS":
            case "GRP_USER_DELETE":
            case "GRP_USER_ADD":
            case "GRP_USER_QUIT":
            case "GRP_OWNER_CHANGE":
            case "GRP_USER_CREATE":
                return true;
            case "GRP_INFO_CHANGE":
                return checkInfoChangeMessage(jsonContent);
            default:
                UspLog.d(TAG, "isSystemNotifyMsnInsertToDb false eventType : " + eventType);
                return false;
        }
    }

    /**
     * Determines whether to write a database for the user-related system messages.
     *
     * @param bundleMsg information sent by system.
     * @return true:insert to database,false: not insert.
     */
    private boolean isSystemNotifyUserInsertToDb(Bundle bundleMsg) {
        if (bundleMsg == null) {
            UspLog.e(TAG, "isSystemNotifyUserInsertToDb bundleMsg is null");
            return false;
        }

        String systemNotifyInfo = bundleMsg.getString("message_content");
        NotifyPhoneNumberReq notifyInfo = GsonUtils.parseObject(systemNotifyInfo,
                                          NotifyPhoneNumberReq.class);
        if (notifyInfo == null) {
            UspLog.e(TAG, "isSystemNotifyUserInsertToDb notifyInfo is null");
            return false;
        }

        String eventType = notifyInfo.getEventType();
        if (TextUtils.isEmpty(eventType)) {
            UspLog.e(TAG, "isSystemNotifyUserInsertToDb eventType is null");
            return false;
        }
        UspLog.i(TAG, "isSystemNotifyUserInsertToDb event type is " + eventType);

        switch (eventType) {
            // invite and answer info will be stored in database
            case "PHONE_NUMBER_INVITE":
            case "PHONE_NUMBER_ANSWER":
                return true;
            default:
                UspLog.e(TAG, "user event type is invalid");
                return false;
        }
    }

    /**
     * on receive msg will call onMessageReceived to APP.
     *
     * @param bundleMsgSeq msgseq from messagecenter.
     */
    private void onReceiveMsg(Bundle bundleMsgSeq) {
        long msgSeq = bundleMsgSeq.getLong("message_seq", -1);
        int contentType = bundleMsgSeq.getInt("message_content_type");
        int serviceType = bundleMsgSeq.getInt("message_service_type");
        UspLog.d(TAG, "onReceiveMsg msgSeq " + msgSeq + " contentType " + contentType +
                 " serviceType: " + serviceType);

        //// Check whether there is processing for the received message.
        ArrayList<HiImApi.OnNewMessageReceivedListener> msgReiceivedListenerList
            = sOnMessageReceivedListenerMap.get(serviceType);
        // With no listener for this service type, the message is finished at once, so a queued
        // head does not hold the queue until its timeout.
        if (msgReiceivedListenerList == null) {
            UspLog.e(TAG, "onReceiveMsg msgReiceivedListenerList is null " + msgSeq);
            msgInsertedFinish(msgSeq);
            return;
        }

        UspLog.d(TAG, "msgReiceivedListenerList size: " + msgReiceivedListenerList.size());

        // A handled MSG_SAVE_ACK is not passed on to listeners.
        if (handleSysNotifyAck(serviceType, bundleMsgSeq)) {
            return;
        }

        for (HiImApi.OnNewMessageReceivedListener listener : msgReiceivedListenerList) {
            String from = bundleMsgSeq.getString("message_from_com_id");
            if (listener != null) {
                listener.onMessageReceived(from, bundleMsgSeq);
            }
        }
    }

    /**
     * pop msg from queue by msgSeq.
     *
     * @param msgSequence msg sequence id
     */
    private void popMsgFromQueue(long msgSequence) {
        // This always removes the head, even when it is not msgSequence; a mismatch is only
        // logged. On an empty queue it logs and returns.
        Bundle finishedMsgInQue = queue.poll();
        if (finishedMsgInQue == null) {
            UspLog.e(TAG, "popMsgFromQueue input params is null");
            return;
        }
        //Remove the message header of the corresponding queue
        long finishedmsgSeqInQue = finishedMsgInQue.getLong("message_seq", -1);
        UspLog.d(TAG, "popMsgFromQueue remove finished msgseq " + finishedmsgSeqInQue);
        //check msg whether is the same which is ready to insert
        if (msgSequence != finishedmsgSeqInQue) {
            UspLog.e(TAG, "popMsgFromQueue error msgSequence " + msgSequence +
                     " finishedmsgSeqInQue " + finishedmsgSeqInQue);
        }
    }

    /**
     *  should add msg of the msgSequence in queue or not.
     *
     * @param bundleMsgSeq sequence id
     * @return boolean true, add to list; false, do not add.
     */
    private boolean shouldAddInQueue(Bundle bundleMsgSeq) {
        //IF msgseq <= 0, do not add.
        //IF msgseq > 0, add list.
        long msgSeq = bundleMsgSeq.getLong("message_seq", -1);
        int msgOptType = bundleMsgSeq.getInt("message_operation_ype");
        int serviceType = bundleMsgSeq.getInt("message_service_type");
        int contentType = bundleMsgSeq.getInt("message_content_type");

        UspLog.d(TAG, "shouldAddInQueue msgSeq " + msgSeq + " msgOptType " + msgOptType +
                 " serviceType " + serviceType + " contentType " + contentType);

        boolean shouldAddInQueue = false;

        // msg with msgSeq need to be added in queue.
        if (isValidSeqId(msgSeq)) {
            // Operation types 8, 9 and 12 need not be added in queue.
            if (msgOptType != 8 && msgOptType !=
                    9 && msgOptType !=
                    12) {
                shouldAddInQueue = true;
            }
        }
        UspLog.d(TAG, "shouldAddInQueue msgSeq " + msgSeq +
                 " shouldAddInQueue " + shouldAddInQueue);
        return shouldAddInQueue;
    }

    /**
     *  mc should wait for ack from local DB of the msgSeq.
     *
     * @param bundleMsgSeq sequence id
     * @return boolean true, need to wait for localDB back; false, do not need to wait.
     */
    private boolean shouldWaitAck(Bundle bundleMsgSeq) {
        // Returns false for any other operation or service type, in which case
        // triggerToKeepInSequence finishes the message right after delivery.
        long msgSeq = bundleMsgSeq.getLong("message_seq", -1);
        int serviceType = bundleMsgSeq.getInt("message_service_type");
        int msgOptType = bundleMsgSeq.getInt("message_operation_ype");
        int contentType = bundleMsgSeq.getInt("message_content_type");

        UspLog.d(TAG, "shouldWaitAck msgSeq " + msgSeq + " msgOptType " + msgOptType +
                 " serviceType " + serviceType + " contentType " + contentType);

        boolean shouldWaitAck = false;

        // Operation types 1-6, 14, 15 and 19 may need to wait for the ACK.
        if (msgOptType == 1
             || msgOptType == 2
             || msgOptType == 3
             || msgOptType == 4
             || msgOptType == 5
             || msgOptType == 6
             || msgOptType == 14
             || msgOptType == 15
             || msgOptType == 19) {

            // Service types 5 and 7
            if (serviceType == 5
             || serviceType == 7) {
                shouldWaitAck = true;
            }

            // Service type 9: only system notifications stored in the database
            if (serviceType == 9) {
                // Either check must accept the content. Unparsable content or an empty event type
                // fails both.
                if (isSystemNotifyMsnInsertToDb(bundleMsgSeq)
                    || isSystemNotifyUserInsertToDb(bundleMsgSeq)) {
                    shouldWaitAck = true;
                }
            }

            // Service type 11
            if (serviceType == 11) {
                shouldWaitAck = true;
            }
        }
        return shouldWaitAck;
    }

    /**
     *  start msg timer, if no back from message center happened timeout.
     *
     * @param msgSequence sequence id
     * @param waitingTime timer waited time.
     */
    private synchronized void startMsgReceiveTimer(long msgSequence, int waitingTime,
                                                   UspMessage msg) {
        UspLog.d(TAG, "startMsgReceiveTimer msgSequence " + msgSequence +
                 " start waiting " + waitingTime);
        //Create a timer object that only waits for one message for each transmission.
        //When a new message arrives,
        //the remaining messages in the queue will be processed only after an ack is received.
        if (mMsgReceiveTimerTask != null) {
            UspLog.e(TAG, "mMsgReceiveTimerTask is null return");
            return;
        }
        mMsgReceiveTimerTask = new TimerTask() {
            @Override
            public void run() {
                HwLogUtil.i(TAG, "startMsgReceiveTimer " +
                    "timeout happends!! msgSequence is " + msgSequence, true);
                //set the member to null first, to void failure to requeue.
                synchronized (HiImMessageController.this) {
                    // These are cleared under the controller lock before the next message is
                    // triggered, because startMsgReceiveTimer returns early while a task is still
                    // set. Without this, the next head would get no timeout.
                    mMsgReceiveTimerTask = null;
                    mMsgTimer = null;
                }
                // This acts only if the message is still unfinished; if msgInsertedFinish already
                // removed it, the timeout does nothing. Otherwise the message is handed back and
                // the queue head dropped, so one missing ACK holds the queue for at most
                // periodTime.
                if (sSequenceOnProcessMap.remove(msgSequence) != null) {
                    //Timeout is also callback to demo message processing.
                    sSequenceOnProcessMap.remove(msgSequence);
                    mIsFree.getAndSet(true);
                    HiImCallback.getInstance(mContext).handleMsgSeq(msg);
                    popMsgFromQueue(msgSequence);
                    UspLog.d(TAG, "addMessageInSequence is free trigger " +
                             "after timeout " + msgSequence);
                    triggerToKeepInSequence();
                }
            }
        };
        mMsgTimer = new Timer();
        mMsgTimer.schedule(mMsgReceiveTimerTask, waitingTime);
    }

    /**
     * Synchronized with the timer task's own block, so a timeout and a finish do not clear the
     * timer fields at the same time.
     */
    private synchronized void stopMsgReceiveTimer(long msgSequence) {
        UspLog.d(TAG, "stopMsgReceiveTimer for msgSequence " + msgSequence);
        stopMsgTimer();
        stopReceiveTimer();
    }

    private void stopMsgTimer() {
        UspLog.d(TAG, "stopMsgTimer");
        if (mMsgTimer == null) {
            UspLog.e(TAG, "stopMsgTimer mMsgTimer is null");
            return;
        }
        mMsgTimer.cancel();
        mMsgTimer = null;
    }

    private void stopReceiveTimer() {
        UspLog.d(TAG, "stopReceiveTimer");
        if (mMsgReceiveTimerTask == null) {
            UspLog.e(TAG, "stopReceiveTimer mMsgReceiveTimerTask is null");
            return;
        }
        mMsgReceiveTimerTask.cancel();
        mMsgReceiveTimerTask = null;
    }

    /**
     * message_seq defaults to -1 when absent, so a missing sequence is never valid and such
     * messages bypass the queue.
     */
    private boolean isValidSeqId(long msgSequence) {
        return msgSequence > 0;
    }

    private void stopSending(String messageId) {
        UspLog.d(TAG, "stopSending globalMsgId " + messageId);
        UspHiImSend.stopSendingTargetMsg(messageId);
    }

    /**
     * Listeners are appended without a duplicate check, so registering the same listener twice
     * delivers each message to it twice. serviceType must not be null, because
     * isMeeTimeServiceType unboxes it.
     */
    public void setOnMessageReceivedListener(Integer serviceType,
                                             HiImApi.OnNewMessageReceivedListener listener) {
        synchronized (sOnMessageReceivedListenerMap) {
            ArrayList<HiImApi.OnNewMessageReceivedListener> OnNewMessageReceivedListenerList =
                sOnMessageReceivedListenerMap.get(serviceType);

            if (OnNewMessageReceivedListenerList == null) {
                OnNewMessageReceivedListenerList = new ArrayList<HiImApi.OnNewMessageReceivedListener>();
            } else {
                OnNewMessageReceivedListenerList = new ArrayList<>(OnNewMessageReceivedListenerList);
            }
            OnNewMessageReceivedListenerList.add(listener);
            sOnMessageReceivedListenerMap.put(serviceType, OnNewMessageReceivedListenerList);
        }
        if (DEBUG) {
            printListenerHashMap();
        }

        // Once any of these service types registers, mCaasServiceType leaves its default, and
        // setOnMessageReceivedServiceType stops writing the config.
        if (isMeeTimeServiceType(serviceType)) {
            //If meetime is set,
            //the default value of meetime will be used instead of the subsequent value change.
            mCaasServiceType = 5;
            // Used for notifying IM module of current service type
            UspCfg.setUint(HwCaasEngine.instanceId, 20,
                           4,
                           5);
        }

        HwLogUtil.i(TAG, "setOnMessageReceivedListener, serviceType:" +
            serviceType + ", listener: " + listener, true);
    }

    /**
     * This writes the config only while mCaasServiceType is still the default and serviceType is
     * 4; any other call does nothing. serviceType must not be null.
     */
    public void setOnMessageReceivedServiceType(Integer serviceType) {
        //Compatible with the old wedget openAPI only open value "4"
        if (mCaasServiceType == CAAS_SERVICETYPE_DEFAULT_VALUE &&
            serviceType == 4) {
            UspCfg.setUint(HwCaasEngine.instanceId, 20,
                           4,
                           4);
        }
    }

    public void addMessageInSequence(Bundle msgSeqBundle, UspMessage msg) {
        UspLog.d(TAG, "addMessageInSequence");

        if (msgSeqBundle == null || msg == null) {
            UspLog.e(TAG, "addMessageInSequence input params is null");
            return;
        }

        if (mIsPending.get()) {
            // Pending, should drop the new msg.
            UspLog.e(TAG, "addMessageInSequence is pending ignore");
            return;
        }

        if (!mShouldBeginAllReceive.get()) {
            UspLog.e(TAG, "addMessageInSequence all receive has been stopped");
            return;
        }

        // get msgseq
        long msgSequence = msgSeqBundle.getLong("message_seq", -1);
        final int msgOperType = msgSeqBundle.getInt("message_operation_ype");
        final int serviceType = msgSeqBundle.getInt("message_service_type");
        HwLogUtil.i(TAG, "addMessageInSequence isFree "
                          + mIsFree + " msgSeq " + msgSequence +
                          " msgOptType " + msgOperType +
                          " serviceType " + serviceType, true);

        // At 9900 queued messages, sync is stopped and mIsPending is set. This message and every
        // later one are dropped until triggerToKeepInSequence finds the queue empty and
        // checkNeedReleasePendingState resyncs.
        if (queue.size() >= BOUND_QUEUE_SIZE) {
            HwLogUtil.i(TAG, "addMessageInSequence fail!!! msgSeq " +
                msgSequence + " isPending " + mIsPending.get(), true);
            HiImManager.get().stopAllMsgSync();
            // Pending, should drop the new msg.
            mIsPending.getAndSet(true);
            return;
        }

        // Check if the queue has the message from msgSequence already
        // If exists, return and not to put the msg to the queue
        if (sSequenceOnProcessMap.get(msgSequence) != null) {
            UspLog.e(TAG, "addMessageInSequence fail!!! msgSeq " +
                     msgSequence + " has been add in queue");
            return;
        }

        // Check if msg need to be inserted to queue.
        if (shouldAddInQueue(msgSeqBundle)) {
            //Store in the message queue and callback to the demo later.
            queue.offer(msgSeqBundle);

            HwLogUtil.i(TAG, "addMessageInSequence offer queue " +
                "time " + System.currentTimeMillis() + " msgSeq " + msgSequence, true);

            // This must be stored before triggerToKeepInSequence, which looks the UspMessage up by
            // sequence for the timer and for handleMsgSeq.
            sSequenceOnProcessMap.put(msgSequence, msg);
            // To keep the queue running, any new msg will go to this path,
            // and so get free will be checked and set to true
            if (mIsFree.get()) {
                // When busy, the message just waits in the queue. The finish or timeout of the
                // current head triggers the next one.
                UspLog.d(TAG, "addMessageInSequence is free trigger " +
                         "after insert " + msgSequence);
                triggerToKeepInSequence();
            }
        } else {
            //Deliver messages that do not require sequential processing directly
            HwLogUtil.i(TAG, "addMessageInSequence no need to keep in queue " +
                              msgSequence, true);
            // Such a message gets no timer and no map entry. If no listener exists, the finish by
            // sequence finds no entry and only logs.
            onReceiveMsg(msgSeqBundle);
        }
    }

    public void triggerToKeepInSequence() {
        UspLog.d(TAG, "triggerToKeepInSequence");

        if (!mShouldBeginAllReceive.get()) {
            UspLog.d(TAG, "all receive has been stopped");
            return;
        }

        // Marked busy before peeking, so addMessageInSequence does not trigger again while this
        // head is in progress.
        mIsFree.getAndSet(false);
        if (!queue.isEmpty()) {
            // To keep the idea of spiling the cup, only peek, don't poll directly
            // Poll will be done after receiving ACK of process finished.
            Bundle processMsgBundle = queue.peek();
            if (processMsgBundle == null) {
                UspLog.d(TAG, "triggerToKeepInSequence bundle is null");
                mIsFree.getAndSet(true);
                return;
            }

            long msgSequence = processMsgBundle.getLong("message_seq", -1);
            UspMessage msg = sSequenceOnProcessMap.get(msgSequence);
            HwLogUtil.i(TAG, "triggerToKeepInSequence put sequence " +
                              "msgSeq " + msgSequence, true);
            // The timer starts before delivery, so an ACK given during onReceiveMsg (through
            // msgInsertedFinish) cancels this timer rather than one started after it.
            startMsgReceiveTimer(msgSequence, periodTime, msg);
            onReceiveMsg(processMsgBundle);

            // after onMessageReceived , popmsg and triggerring are also done directly
            if (!shouldWaitAck(processMsgBundle)) {
                HwLogUtil.i(TAG, "addMessageInSequence msg in queue no need to wait ACK " +
                                  msgSequence, true);
                // Finishing here pops the head and triggers the next message. If onReceiveMsg
                // already finished it because no listener exists, this second call finds no map
                // entry and only logs.
                msgInsertedFinish(msgSequence);
            }
        } else {
            // The queue has drained: resume any sync stopped on overflow before becoming free.
            checkNeedReleasePendingState();
            mIsFree.getAndSet(true);
            UspLog.d(TAG, "triggerToKeepInSequence queue is null");
        }
    }

    public void msgInsertedFinish(long msgSequence) {
        HwLogUtil.i(TAG, "msgInsertedFinish msgSequence " + msgSequence, true);
        if (!mShouldBeginAllReceive.get()) {
            UspLog.d(TAG, "msgInsertedFinish receive has been stopped" + msgSequence);
            return;
        }

        // Only the first finish for a sequence acts. Repeated ACKs, or ACKs arriving after a
        // timeout removed the entry, are logged and ignored.
        UspMessage msg = sSequenceOnProcessMap.remove(msgSequence);
        if (msg != null) {
            HiImCallback.getInstance(mContext).handleMsgSeq(msg);
            sSequenceOnProcessMap.remove(msgSequence);
            mIsFree.getAndSet(true);
            // This must run before triggerToKeepInSequence, because startMsgReceiveTimer will not
            // start a new timer while mMsgReceiveTimerTask is still set.
            stopMsgReceiveTimer(msgSequence);
            if (!queue.isEmpty() && mIsFree.get()) {
                popMsgFromQueue(msgSequence);
                UspLog.d(TAG, "msgInsertedFinish trigger after pop " + msgSequence);
                triggerToKeepInSequence();
            }
        } else {
            HwLogUtil.i(TAG, "msgInsertedFinish msgSequence map get null " +
                              msgSequence, true);
        }
    }

    /**
     * This clears the queue and stops all processing until enbaleMessageController.
     * sSequenceOnProcessMap and any running timer are left as they are.
     */
    public void resetMessageController() {
        synchronized (this) {
            queue.clear();
            mIsFree.getAndSet(true);
            mIsPending.getAndSet(false);
            mShouldBeginAllReceive.getAndSet(false);
        }
    }

    /**
     * Nothing is triggered here; delivery resumes with the next addMessageInSequence.
     */
    public void enbaleMessageController() {
        mShouldBeginAllReceive.getAndSet(true);
        mIsFree.getAndSet(true);
        mIsPending.getAndSet(false);
    }

    private void printListenerHashMap() {
        if (DEBUG) {
            for (Map.Entry<Integer, ArrayList<HiImApi.OnNewMessageReceivedListener>> entry :
                 sOnMessageReceivedListenerMap.entrySet()) {
                List<HiImApi.OnNewMessageReceivedListener> values =
                    sOnMessageReceivedListenerMap.get(entry.getKey());
                for (HiImApi.OnNewMessageReceivedListener listener : values) {
                    UspLog.i(TAG, "printSequenceHashMap, serviceType:"
                             + entry.getKey() + ", listener: " + listener);
                }
            }
        }
    }
}

/*
 * Receives group notification messages and parses their JSON text into an entity for each event
 * type. It applies the change to the group tables through GroupDataBaseManager, can store a
 * message row, reports the message sequence to the group service through notifyMsgInsertDb, and
 * forwards the entity to the registered IGroupEventListener objects. storeNotifyMessageAndNotify
 * is the entry point: it reads the event type and group id, builds an inbox MessageData, and
 * distributeNotifyEvent picks one storeAndNotify handler. Some handlers finish inline, while
 * others complete through MsnNotifyCallback, whose success path stores (if its flag allows), acks
 * and notifies, and whose failure path only acks. The static context, service and instance are set
 * once by init and read by every handler; updateService can replace the service later.
 */
package com.huawei.caas.messages.engine.msn;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.msn.ICaasGroupService;
import com.huawei.caas.messages.aidl.msn.IGroupEventListener;
import com.huawei.caas.messages.aidl.msn.common.GroupIdEntity;
import com.huawei.caas.messages.aidl.msn.common.HwMsnUtils;
import com.huawei.caas.messages.aidl.msn.common.NotifyAddGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyBlockGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyDeleteMemberGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyDismissGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupIdEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupImageChange;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupInfoField;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupUserAddInfo;
import com.huawei.caas.messages.aidl.msn.common.NotifyInviteGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyInviteeContinueToJoinResult;
import com.huawei.caas.messages.aidl.msn.common.NotifyNewGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyQuitGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyResetGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyTranserGroupOwnerEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyUpdateGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;
import com.huawei.caas.messages.aidl.msn.model.GetGroupInfoEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupAnnouncementEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.BaseMessageDataManager;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.provider.MessageData;

import java.util.ArrayList;
import java.util.List;

public class MsnReceiverManager {
    public static final String TAG = "MsnReceiverManager";

    /**
     * Passed as the msgId argument of each MsnNotifyCallback completion in this class; both
     * completion methods ignore that argument.
     */
    public static final int REQUEST_WAIT_TIME = 0;

    /**
     * Message type given to the MessageData built for each notification in
     * storeNotifyMessageAndNotify.
     */
    public static final int MESSAGE_TYPE_INBOX = 1;

    public static final long REQUEST_WAIT_DURATION = 5000L;

    /**
     * Set only by the first effective init. isContainSelf returns false on a null context, so
     * before init the delete handler never disables a group for the current account.
     */
    public static Context sContext;

    /**
     * Group service that receives each ack; while it is null, sendAckToSimpleLayer sends nothing.
     */
    public static ICaasGroupService sService;

    public static MsnReceiverManager sInstance;

    /**
     * Returns 1 and keeps the old service when given null, and returns 0 after a replacement.
     */
    public static int updateService(ICaasGroupService service) {
        if (service == null) {
            return 1;
        }
        sService = service;
        return 0;
    }

    /**
     * Has an effect only while both the instance and the context are still null. Later calls, even
     * with another service, change nothing, so updateService is the way to swap the service.
     */
    public static synchronized void init(Context context, ICaasGroupService service) {
        if (sInstance == null && sContext == null) {
            sInstance = new MsnReceiverManager();
            sContext = context;
            sService = service;
        }
    }

    /**
     * Returns null until init has run.
     */
    public static synchronized MsnReceiverManager getInstance() {
        return sInstance;
    }

    /**
     * Routes one parsed notification to its handler by event type. needSetRead starts true and
     * only the GRP_INFO_CHANGE handler can clear it. An unmatched event type still gets the
     * notification marked read, but it gets no handler, ack or listener call. A null eventType
     * would make the String switch throw NullPointerException.
     */
    private void distributeNotifyEvent(Context context, HwMessageData messageData,
        MessageData msgObj, String eventType, String groupId) {
        String logMsg = "distributeNotifyEvent eventType: " + eventType;
        boolean needSetRead = true;
        switch (eventType) {
            case "GRP_USER_CREATE":
                storeAndNotifyCreateMessage(messageData, msgObj, groupId);
                break;
            case "GRP_USER_INVITE":
                storeAndNotifyInviteMessage(messageData, msgObj, groupId);
                break;
            case "GRP_USER_ADD":
            // Both add variants share one handler, which tells them apart by the event type inside
            // the parsed entity.
            case "F2F_GRP_USER_ADD":
                storeAndNotifyAddMessage(messageData, msgObj, groupId);
                break;
            case "GRP_USER_DELETE":
                storeAndNotifyDeleteMessage(messageData, msgObj, groupId);
                break;
            case "GRP_DISMISS":
                storeAndNotifyDismissMessage(messageData, msgObj, groupId);
                break;
            case "GRP_USER_QUIT":
                storeAndNotifyQuitMessage(messageData, msgObj, groupId);
                break;
            case "GRP_INFO_CHANGE":
                // The only handler that returns a value; its result decides whether the read
                // marking below runs.
                needSetRead = storeAndNotifyInfoChangeMessage(messageData, msgObj, groupId);
                break;
            case "GRP_RESET":
                storeAndNotifResetGroupMessage(messageData, msgObj, groupId);
                break;
            case "GRP_OWNER_CHANGE":
                storeAndNotifyOwnerChangeMessage(messageData, msgObj, groupId);
                break;
            case "GRP_BLOCK":
                storeAndNotifBlockGroupMessage(messageData, msgObj, groupId);
                break;
            case "GRP_USER_ADD_INFO":
                storeAndNotifyGroupUserAddInfo(messageData, msgObj, groupId);
                break;
            case "GRP_IMAGE_CHANGE":
                storeAndNotifyImgChangeMessage(messageData, msgObj, groupId);
                break;
            case "GRP_INVITEE_CONTINUE_TO_JOIN_RESULT":
                storeAndNotifyInviteeContinueToJoinResult(messageData, msgObj, groupId);
                break;
            default:
                logMsg = "distributeNotifyEvent no match eventType: " + eventType;
                break;
        }
        // Skipped only when the info-change handler found an announcement with non-empty notes.
        if (needSetRead) {
            BaseMessageDataManager.setNotifyMessageRead(context, messageData);
        }
    }

    /**
     * Handles GRP_BLOCK. For a parsed entity it updates the block info, stores the message row,
     * acks and notifies listeners, in that order. An unparsable body is only acked, so the
     * sequence is still confirmed but nothing else changes.
     */
    private void storeAndNotifBlockGroupMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyBlockGroupEntity blockEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyBlockGroupEntity.class);
        if (blockEntity != null) {
            GroupDataBaseManager.updateBlockInfo(blockEntity);
        }
        if (blockEntity != null) {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: GRP_BLOCK msgSequence: " + msgSequence;
            storeMessageToDb(messageData, msgObj, groupId);
            sendAckToSimpleLayer(msgSequence, sService);
            callListener("GRP_BLOCK", blockEntity);
        } else {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: GRP_BLOCK msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * Handles GRP_RESET. It updates the reset info, acks and notifies, and unlike the block
     * handler it stores no message row. An unparsable body is only acked.
     */
    private void storeAndNotifResetGroupMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyResetGroupEntity resetEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyResetGroupEntity.class);
        if (resetEntity != null) {
            GroupDataBaseManager.updateResetInfo(resetEntity);
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: GRP_RESET msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
            callListener("GRP_RESET", resetEntity);
        } else {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: GRP_RESET msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * Handles both add variants. For GRP_USER_ADD it takes the group info path when the current
     * account may be among the added members; otherwise it writes the members with operation 0 and
     * completes the callback at once. F2F_GRP_USER_ADD is acked and notified without a message
     * row. A body whose own event type is neither value enters neither branch, so it is neither
     * acked nor notified.
     */
    private void storeAndNotifyAddMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyAddGroupEntity addEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyAddGroupEntity.class);
        MsnNotifyCallback<NotifyAddGroupEntity> chatCallback =
                new MsnNotifyCallback<>(messageData, msgObj, addEntity, groupId,
                "GRP_USER_ADD");
        if (addEntity != null) {
            // This checks the entity's own event type, which comes from the same body that
            // storeNotifyMessageAndNotify parsed as NotifyGroupIdEntity.
            if (TextUtils.equals(addEntity.getEventType(), "GRP_USER_ADD")) {
                int groupType = GroupDataBaseManager.queryGroupType(groupId);
                // isMeIncluded also returns true for an empty member list or an empty own account
                // id, so those cases go through getGroupInfoByNotify too.
                if (isMeIncluded(addEntity.getGroupMemberInfo(), groupType)) {
                    // getGroupInfoByNotify completes the callback before returning, storing the
                    // row, acking and notifying; an empty group id there becomes an ack-only
                    // failure.
                    getGroupInfoByNotify(addEntity.getGroupId(), chatCallback);
                } else {
                    GroupDataBaseManager.updateGroupMemberToDb(addEntity.getGroupMemberInfo(),
                            addEntity.getGroupId(), 0, groupType);
                    chatCallback.onRequestSuccess(REQUEST_WAIT_TIME, null);
                }
            }

            if (TextUtils.equals(addEntity.getEventType(), "F2F_GRP_USER_ADD")) {
                // The listener switch maps F2F_GRP_USER_ADD to the same onGroupMemberAdd call, so
                // listeners see the same callback while the row insert is skipped.
                chatCallback.setEventType("F2F_GRP_USER_ADD");
                chatCallback.setInsertToDb(false);
                chatCallback.onRequestSuccess(REQUEST_WAIT_TIME, null);
            }
        } else {
            chatCallback.onRequestFailure(REQUEST_WAIT_TIME, null);
        }
    }

    /**
     * Handles GRP_USER_CREATE through getGroupInfoByNotify. A parsed entity with a group id yields
     * store, ack and onGroupCreate; one without a group id yields only the ack.
     */
    private void storeAndNotifyCreateMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyNewGroupEntity createEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyNewGroupEntity.class);
        MsnNotifyCallback<NotifyNewGroupEntity> chatCallback =
                new MsnNotifyCallback<>(messageData, msgObj, createEntity, groupId,
                "GRP_USER_CREATE");
        if (createEntity != null) {
            getGroupInfoByNotify(createEntity.getGroupId(), chatCallback);
        } else {
            chatCallback.onRequestFailure(REQUEST_WAIT_TIME, null);
        }
    }

    /**
     * Handles GRP_USER_DELETE. It removes the members with operation 1 and disables the group when
     * the current account is among them. Only then does it store the row, ack and notify.
     */
    private void storeAndNotifyDeleteMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyDeleteMemberGroupEntity deleteEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyDeleteMemberGroupEntity.class);
        if (deleteEntity != null) {
            GroupDataBaseManager.updateGroupMemberToDb(deleteEntity.getGroupMemberInfo(),
                    deleteEntity.getGroupId(), 1, deleteEntity.getGroupType());
            // Relies on the shared sContext; with a null context isContainSelf returns false and
            // the group stays enabled.
            if (isContainSelf(deleteEntity.getGroupMemberInfo(), sContext,
                    deleteEntity.getGroupType())) {
                GroupDataBaseManager.setGroupStatusToDisable(deleteEntity.getGroupId());
            }
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: GRP_USER_DELETE msgSequence: " + msgSequence;
            storeMessageToDb(messageData, msgObj, groupId);
            sendAckToSimpleLayer(msgSequence, sService);
            callListener("GRP_USER_DELETE", deleteEntity);
        } else {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: GRP_USER_DELETE msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * Handles GRP_DISMISS. It disables the group without touching member rows, then stores, acks
     * and notifies.
     */
    private void storeAndNotifyDismissMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyDismissGroupEntity dismissEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyDismissGroupEntity.class);
        if (dismissEntity != null) {
            GroupDataBaseManager.setGroupStatusToDisable(dismissEntity.getGroupId());
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: GRP_DISMISS msgSequence: " + msgSequence;
            storeMessageToDb(messageData, msgObj, groupId);
            sendAckToSimpleLayer(msgSequence, sService);
            callListener("GRP_DISMISS", dismissEntity);
        } else {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: GRP_DISMISS msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * Handles GRP_USER_ADD_INFO. It inserts the add-info record, acks and notifies, and stores no
     * message row.
     */
    private void storeAndNotifyGroupUserAddInfo(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyGroupUserAddInfo groupAddUserInfo = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyGroupUserAddInfo.class);
        if (groupAddUserInfo != null) {
            GroupDataBaseManager.insertGroupUserAddInfo(groupAddUserInfo);
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: GRP_USER_ADD_INFO msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
            callListener("GRP_USER_ADD_INFO", groupAddUserInfo);
        } else {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: GRP_USER_ADD_INFO msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * Handles GRP_IMAGE_CHANGE with no database change and no message row. A parsed body is acked
     * and passed to listeners; an unparsable one is only acked.
     */
    private void storeAndNotifyImgChangeMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyGroupImageChange groupImageChange = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyGroupImageChange.class);
        if (groupImageChange != null) {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: GRP_IMAGE_CHANGE msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
            callListener("GRP_IMAGE_CHANGE", groupImageChange);
        } else {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: GRP_IMAGE_CHANGE msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * Handles GRP_INFO_CHANGE and returns whether the caller should mark the notification read.
     * The first loop finds the first announcement field and sets the mention, unread state and
     * sender on msgObj. The second loop decides whether a row is stored. The group info and
     * version are written before the callback completes. Example: an announcement with non-empty
     * notes returns false and leaves the message unread; a body that fails to parse returns true
     * after an ack-only failure.
     */
    private boolean storeAndNotifyInfoChangeMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyUpdateGroupEntity groupUpdateEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyUpdateGroupEntity.class);
        MsnNotifyCallback<NotifyUpdateGroupEntity> chatCallback = new MsnNotifyCallback<>(
                messageData, msgObj, groupUpdateEntity,
                groupId, "GRP_INFO_CHANGE");
        // Insertion starts off, and only the second field loop below can turn it back on.
        chatCallback.setInsertToDb(false);
        boolean containAnnonce = false;
        if (groupUpdateEntity != null) {
            List<NotifyGroupInfoField> fieldList = groupUpdateEntity.getGroupInfoField();
            // Only the first groupAnnouncement field is examined, because the loop breaks after it
            // whether or not its notes are empty.
            if (fieldList != null && fieldList.size() > 0) {
                for (NotifyGroupInfoField field : fieldList) {
                    if (field != null && "groupAnnouncement".equals(field.getKey())) {
                        // mention the current user so the announcement shows up as unread
                        String account = SharedPreferencesUtils.getAccountId();
                        HwMessageData.UserInfo mentionUsers =
                                new HwMessageData.UserInfo(account);
                        mentionUsers.setUserType(1);
                        List<HwMessageData.UserInfo> mentionUsersInfo = new ArrayList<>();
                        mentionUsersInfo.add(mentionUsers);
                        msgObj.setAtMemberList(GsonUtils.parseJsonString(mentionUsersInfo));
                        // msgObj is marked unread even when the notes turn out empty;
                        // containAnnonce then stays false, so distributeNotifyEvent still calls
                        // setNotifyMessageRead.
                        msgObj.setRead(0);
                        AccountInfoEntity accountInfo = groupUpdateEntity.getGroupMemberInfo();
                        if (accountInfo != null) {
                            msgObj.setAccountId(accountInfo.getAccountId());
                            msgObj.setNumber(accountInfo.getPhoneNumber());
                        }
                        GroupAnnouncementEntity groupAnnouncement =
                                GsonUtils.parseObject(field.getValue(), GroupAnnouncementEntity.class);
                        if (groupAnnouncement != null && !TextUtils
                                .isEmpty(groupAnnouncement.getNotes())) {
                            containAnnonce = true;
                        }
                        break;
                    }
                }
            }
            // The group type is read from the stored group before the update, so the update keeps
            // the type already on record.
            int groupType = GroupDataBaseManager.queryGroupType(groupId);
            // The member info and field list are passed on even when the list is null or empty.
            GroupDataBaseManager.updateGroupInfo(groupUpdateEntity.getGroupMemberInfo(),
                    fieldList,
                    groupUpdateEntity.getGroupId(), groupType);
            String groupVersion = groupUpdateEntity.getGroupVersion();
            GroupDataBaseManager.updateDMQGroupVersionToDb(groupUpdateEntity.getGroupId(), groupVersion);
            List<NotifyGroupInfoField> updateField = groupUpdateEntity.getGroupInfoField();
            String logMsg = " storeNotifyMessageAndNotify GRP_INFO_CHANGE updateField :" + updateField;
            // Fields are checked in order until a groupName or groupTags field, or an announcement
            // with notes, turns insertion on and breaks. The single ack is sent by
            // onRequestSuccess below, whatever the fields are.
            if (updateField != null) {
                // Worked cases: [groupAnnouncement without notes, groupName] first sets insertion
                // off, then the name field sets it on and breaks, so a row is stored. [groupName,
                // anything] stops at the name and also stores. [groupAnnouncement without notes,
                // any other key] ends with insertion off.
                for (NotifyGroupInfoField field : updateField) {
                    if (field == null) {
                        continue;
                    }
                    String tmp = field.getKey();
                    if (TextUtils.equals(tmp, "groupName")
                            || TextUtils.equals(tmp, "groupTags")) {
                        chatCallback.setInsertToDb(true);
                        break;
                    } else if (TextUtils.equals(tmp, "groupAnnouncement")) {
                        if (containAnnonce) {
                            chatCallback.setInsertToDb(true);
                            break;
                        } else {
                            chatCallback.setInsertToDb(false);
                            long msgSequence = messageData.getMsgSeq();
                            logMsg = "storeAndNotifyInfoChangeMessage, " + "not to insert announce msgSequence " + msgSequence;
                        }
                    } else {
                        chatCallback.setInsertToDb(false);
                        long msgSequence = messageData.getMsgSeq();
                        logMsg = "storeAndNotifyInfoChangeMessage, "
                                + "not to insertMessageIntoDb msgSequence " + msgSequence;
                    }
                }
            }
            chatCallback.onRequestSuccess(REQUEST_WAIT_TIME, null);
        } else {
            chatCallback.onRequestFailure(REQUEST_WAIT_TIME, null);
        }
        // True unless an announcement with non-empty notes was found; a null entity also gives
        // true.
        return !containAnnonce;
    }

    /**
     * Handles GRP_USER_INVITE. For invite type "0", a locally known group whose invited members
     * exclude the current account only gets its member rows updated with operation 0. Otherwise
     * that case goes through getGroupInfoByNotify with insertion left on and returns. Every other
     * path lets HwMsnUtils decide from the raw body whether a row is stored, and then the callback
     * succeeds.
     */
    private void storeAndNotifyInviteMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyInviteGroupEntity inviteEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyInviteGroupEntity.class);
        MsnNotifyCallback<NotifyInviteGroupEntity> chatCallback =
                new MsnNotifyCallback<>(messageData, msgObj, inviteEntity, groupId,
                "GRP_USER_INVITE");
        if (inviteEntity != null) {
            if (TextUtils.equals(inviteEntity.getInviteType(), "0")) {
                int group = GroupDataBaseManager.queryGroupId(inviteEntity.getGroupId());
                // A result of -1 from queryGroupId sends the flow to the group info path whatever
                // the membership check would say.
                if (group != -1 && !isMeIncluded(inviteEntity.getGroupMemberInfo(), inviteEntity.getGroupType())) {
                    GroupDataBaseManager.updateGroupMemberToDb(inviteEntity.getGroupMemberInfo(),
                            inviteEntity.getGroupId(), 0, inviteEntity.getGroupType());
                } else {
                    getGroupInfoByNotify(inviteEntity.getGroupId(), chatCallback);
                    return;
                }
            }
            chatCallback.setInsertToDb(HwMsnUtils.isInviteTypeNeedInsertToDb(messageData.getTextContent()));
            chatCallback.onRequestSuccess(REQUEST_WAIT_TIME, null);
        } else {
            chatCallback.setInsertToDb(false);
            chatCallback.onRequestFailure(REQUEST_WAIT_TIME, null);
        }
    }

    /**
     * Handles GRP_INVITEE_CONTINUE_TO_JOIN_RESULT. A parsed body with a non-empty join list is
     * acked and passed to listeners, with no database change and no message row.
     */
    private void storeAndNotifyInviteeContinueToJoinResult(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyInviteeContinueToJoinResult module = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyInviteeContinueToJoinResult.class);
        if (module != null) {
            // A null or empty join list is acked and returns here, so no listener is called.
            // Blank ids inside a non-empty list are skipped below.
            if ((module.getJoinGroups() == null) || (module.getJoinGroups().isEmpty())) {
                sendAckToSimpleLayer(messageData.getMsgSeq(), sService);
                return;
            }
            GetGroupInfoEntity getEntity = new GetGroupInfoEntity();
            int deviceType = SharedPreferencesUtils.getDeviceType();
            getEntity.setDeviceType(deviceType);
            List<GroupIdEntity> requestList = new ArrayList<>();
            for (String groupIdentity : module.getJoinGroups()) {
                if (TextUtils.isEmpty(groupIdentity)) {
                    continue;
                }
                GroupIdEntity groupEntity = new GroupIdEntity();
                groupEntity.setGroupId(groupIdentity);
                requestList.add(groupEntity);
            }
            getEntity.setGroupInfoList(requestList);
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: GRP_INVITEE_CONTINUE_TO_JOIN_RESULT msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
            callListener("GRP_INVITEE_CONTINUE_TO_JOIN_RESULT", module);
        } else {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: GRP_INVITEE_CONTINUE_TO_JOIN_RESULT msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * Handles GRP_USER_QUIT. It deletes the quitting members using the entity's group type, then
     * stores, acks and notifies.
     */
    private void storeAndNotifyQuitMessage(HwMessageData messageData,
            MessageData msgObj, String groupId) {
        NotifyQuitGroupEntity quitEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyQuitGroupEntity.class);
        if (quitEntity != null) {
            GroupDataBaseManager.deleteQuitMemberFromDb(quitEntity.getGroupMemberInfo(),
                    quitEntity.getGroupId(), quitEntity.getGroupType());
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: GRP_USER_QUIT msgSequence: " + msgSequence;
            storeMessageToDb(messageData, msgObj, groupId);
            sendAckToSimpleLayer(msgSequence, sService);
            callListener("GRP_USER_QUIT", quitEntity);
        } else {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: GRP_USER_QUIT msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * Handles GRP_OWNER_CHANGE. It writes the new and old manager info for the group, then stores,
     * acks and notifies.
     */
    private void storeAndNotifyOwnerChangeMessage(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        NotifyTranserGroupOwnerEntity ownerChangeEntity = GsonUtils.parseObject(
                messageData.getTextContent(), NotifyTranserGroupOwnerEntity.class);
        if (ownerChangeEntity != null) {
            GroupDataBaseManager.updateOwnerToDb(ownerChangeEntity.getNewGroupManagerInfo(),
                    ownerChangeEntity.getOldGroupManagerInfo(),
                    ownerChangeEntity.getGroupId());
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: GRP_OWNER_CHANGE msgSequence: " + msgSequence;
            storeMessageToDb(messageData, msgObj, groupId);
            sendAckToSimpleLayer(msgSequence, sService);
            callListener("GRP_OWNER_CHANGE", ownerChangeEntity);
        } else {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: GRP_OWNER_CHANGE msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * Reports whether the current account is among the given accounts. It answers true when the
     * list is null or empty or the own account id is empty, so callers treat unknown membership as
     * included and take the group info path. Matching goes to GroupDataBaseManager.isMyAccount
     * with the group type, and the loop stops at the first match.
     */
    public static boolean isMeIncluded(List<AccountInfoEntity> accounts, int groupType) {
        if (accounts == null || accounts.isEmpty()) {
            return true;
        }
        String id = SharedPreferencesUtils.getAccountId();
        if (TextUtils.isEmpty(id)) {
            return true;
        }
        for (AccountInfoEntity account : accounts) {
            if (GroupDataBaseManager.isMyAccount(account, groupType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a one-group info request with the device type and hands it straight to the callback's
     * onRequestSuccess, which ignores it. No remote request is made here, so the store, ack and
     * listener call happen before this returns. A null or empty group id fails the callback, which
     * only acks.
     */
    private void getGroupInfoByNotify(String groupId, MsnNotifyCallback msnCallback) {
        if (!TextUtils.isEmpty(groupId)) {
            GetGroupInfoEntity getEntity = new GetGroupInfoEntity();
            List<GroupIdEntity> requestList = new ArrayList<>();
            GroupIdEntity groupEntity = new GroupIdEntity();
            groupEntity.setGroupId(groupId);
            requestList.add(groupEntity);
            getEntity.setGroupInfoList(requestList);
            int deviceType = SharedPreferencesUtils.getDeviceType();
            getEntity.setDeviceType(deviceType);
            msnCallback.onRequestSuccess(REQUEST_WAIT_TIME, getEntity);
        } else {
            msnCallback.onRequestFailure(REQUEST_WAIT_TIME, null);
        }
    }

    /**
     * Returns true when any account in the list is the current one for the given group type. A
     * null or empty list, or a null context, gives false, unlike isMeIncluded. The context is only
     * checked for null, and the loop runs to the end even after a match.
     */
    public static boolean isContainSelf(List<AccountInfoEntity> groupInfoEntity,
        Context context, int groupType) {
        if (groupInfoEntity == null || groupInfoEntity.isEmpty() || context == null) {
            return false;
        }
        boolean isExit = false;
        for (AccountInfoEntity info : groupInfoEntity) {
            if (GroupDataBaseManager.isMyAccount(info, groupType)) {
                isExit = true;
            }
        }
        return isExit;
    }

    /**
     * Sends one entity to every registered listener through the method that matches eventType. A
     * null entity returns before any listener is reached, and null listeners are skipped. The
     * listener collection is the shared HwMsnManager.sGroupEventListeners, read at call time.
     */
    private <T> void callListener(String eventType, T entity) {
        String logMsg = "callListener eventType :" + eventType;

        if (entity == null) {
            logMsg = "callListener entity is null. eventType :" + eventType;
            return;
        }

        for (IGroupEventListener listener : HwMsnManager.sGroupEventListeners) {
            if (listener == null) {
                continue;
            }

            switch (eventType) {
                case "GRP_USER_ADD":
                case "F2F_GRP_USER_ADD":
                    callGroupMemberAdd(listener, entity);
                    break;
                case "GRP_USER_DELETE":
                    callGroupMemberDelete(listener, entity);
                    break;
                case "GRP_USER_QUIT":
                    callGroupMemberQuit(listener, entity);
                    break;
                case "GRP_DISMISS":
                    callGroupDismiss(listener, entity);
                    break;
                case "GRP_OWNER_CHANGE":
                    callGroupOwnerChangeResult(listener, entity);
                    break;
                case "GRP_BLOCK":
                    callGroupBlockResult(listener, entity);
                    break;
                case "GRP_USER_CREATE":
                    callGroupCreate(listener, entity);
                    break;
                case "GRP_USER_INVITE":
                    callGroupInvite(listener, entity);
                    break;
                case "GRP_INFO_CHANGE":
                    callUpdataGroupInfo(listener, entity);
                    break;
                case "GRP_RESET":
                    callGroupResetInfo(listener, entity);
                    break;
                case "GRP_USER_ADD_INFO":
                    callGroupUserAddInfo(listener, entity);
                    break;
                case "GRP_IMAGE_CHANGE":
                    callGroupImageChange(listener, entity);
                    break;
                case "GRP_INVITEE_CONTINUE_TO_JOIN_RESULT":
                    callInviteeContinueToJoinResult(listener, entity);
                    break;
                default:
                    logMsg = "callListener no match eventType :" + eventType;
                    break;
            }
        }
    }

    /**
     * Each call helper casts only after an instanceof check, so an entity of the wrong class is
     * ignored rather than throwing ClassCastException.
     */
    private <T> void callGroupInvite(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyInviteGroupEntity) {
            listener.onGroupInvite((NotifyInviteGroupEntity)entity);
        }
    }

    private <T> void callGroupMemberAdd(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyAddGroupEntity) {
            listener.onGroupMemberAdd((NotifyAddGroupEntity)entity);
        }
    }

    private <T> void callGroupCreate(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyNewGroupEntity) {
            listener.onGroupCreate((NotifyNewGroupEntity)entity);
        }
    }

    private <T> void callGroupMemberDelete(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyDeleteMemberGroupEntity) {
            listener.onGroupMemberDelete((NotifyDeleteMemberGroupEntity)entity);
        }
    }

    private <T> void callGroupDismiss(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyDismissGroupEntity) {
            listener.onGroupDismiss((NotifyDismissGroupEntity)entity);
        }
    }

    private <T> void callGroupMemberQuit(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyQuitGroupEntity) {
            listener.onGroupMemberQuit((NotifyQuitGroupEntity)entity);
        }
    }

    private <T> void callGroupOwnerChangeResult(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyTranserGroupOwnerEntity) {
            listener.onGroupOwnerChange((NotifyTranserGroupOwnerEntity)entity);
        }
    }

    private <T> void callGroupBlockResult(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyBlockGroupEntity) {
            listener.onGroupBlock((NotifyBlockGroupEntity)entity);
        }
    }

    private <T> void callUpdataGroupInfo(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyUpdateGroupEntity) {
            listener.onUpdataGroupInfo((NotifyUpdateGroupEntity)entity);
        }
    }

    private <T> void callGroupResetInfo(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyResetGroupEntity) {
            listener.onGroupResetInfo((NotifyResetGroupEntity)entity);
        }
    }

    private <T> void callGroupUserAddInfo(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyGroupUserAddInfo) {
            listener.onGroupUserAddInfo((NotifyGroupUserAddInfo)entity);
        }
    }

    private <T> void callGroupImageChange(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyGroupImageChange) {
            listener.onGroupImageChange((NotifyGroupImageChange)entity);
        }
    }

    private <T> void callInviteeContinueToJoinResult(IGroupEventListener listener, T entity) {
        if (entity instanceof NotifyInviteeContinueToJoinResult) {
            listener.onInviteeContinueToJoinResult((NotifyInviteeContinueToJoinResult)entity);
        }
    }

    /**
     * Carries one notification to completion. As an inner class it reaches storeMessageToDb,
     * callListener and the shared service. isInsertToDb starts true, and handlers clear it for
     * events that should leave no message row.
     */
    public class MsnNotifyCallback<T> implements IRequestCallback {
        public HwMessageData messageData;

        public MessageData msgObj;

        public T notifyEntity;

        public String groupId;

        public String eventType;

        public boolean isInsertToDb = true;

        public MsnNotifyCallback(HwMessageData messageData, MessageData msgObj,
            T notifyEntity, String groupId, String eventType) {
            this.messageData = messageData;
            this.msgObj = msgObj;
            this.notifyEntity = notifyEntity;
            this.groupId = groupId;
            this.eventType = eventType;
        }

        public void setInsertToDb(boolean bool) {
            isInsertToDb = bool;
        }

        public boolean isInsertToDb() {
            return isInsertToDb;
        }

        public void setEventType(String type) {
            eventType = type;
        }

        public String getEventType() {
            return eventType;
        }

        /**
         * The insert runs before the ack, and listeners are called last.
         */
        @Override
        public void onRequestSuccess(final int msgId, Object result) {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestSuccess eventType: " + eventType + " msgSequence: " + msgSequence;
            if (isInsertToDb) {
                storeMessageToDb(messageData, msgObj, groupId);
            }
            sendAckToSimpleLayer(msgSequence, sService);
            callListener(eventType, notifyEntity);
        }

        /**
         * Failure never stores or notifies, but it still acks, so the sequence is confirmed on
         * both paths.
         */
        @Override
        public void onRequestFailure(int msgId, String failureReason) {
            long msgSequence = messageData.getMsgSeq();
            String logMsg = "onRequestFailure eventType: " + eventType + " msgSequence: " + msgSequence;
            sendAckToSimpleLayer(msgSequence, sService);
        }
    }

    /**
     * With a null service no ack is sent. A RemoteException from the remote call is caught and
     * ignored, so callers go on to their listener calls.
     */
    public void sendAckToSimpleLayer(long msgSequence, ICaasGroupService service) {
        if (service != null) {
            try {
                service.notifyMsgInsertDb(msgSequence);
            } catch (RemoteException exception) {
            }
        }
    }

    /**
     * Writes the notification as a message row in the group's thread. An empty group id, or an
     * IllegalArgumentException while getting the thread id, returns without inserting. On success
     * the thread id goes into both objects, and the sequence, times, global ids and type fields
     * are copied from messageData before the insert.
     */
    private void storeMessageToDb(HwMessageData messageData,
        MessageData msgObj, String groupId) {
        long msgSequence = messageData.getMsgSeq();
        if (TextUtils.isEmpty(groupId)) {
            String logMsg = "storeMessageToDb, groupId isEmpty and " + "msgSequence: " + msgSequence;
            return;
        }
        try {
            // The thread id is derived from the group id, and both objects receive it before any
            // other field is copied.
            long threadId = BaseMessageDataManager.getOrCreateThreadId(
                sContext, groupId, 10);
            messageData.setThreadId(threadId);
            msgObj.setThreadId(threadId);
        } catch (java.lang.IllegalArgumentException argumentException) {
            String logMsg = "storeMessageToDb IllegalArgumentException " + argumentException.getMessage()
                    + " and msgSequence : " + msgSequence;
            return;
        }
        msgObj.setAddress(messageData.getRecipient());
        msgObj.setAddress(messageData.getSender());
        msgObj.setDate(messageData.getMsgTime());
        msgObj.setSentDate(messageData.getMsgTime());
        msgObj.setGlobalMsgId(messageData.getGlobalMsgId());
        msgObj.setRefGlobalMsgId(messageData.getRefGlobalMsgId());
        msgObj.setMsgSeq(messageData.getMsgSeq());
        msgObj.setStatus(-1);
        msgObj.setContentType(messageData.getMsgContentType());
        msgObj.setMsgOpType(messageData.getMsgOptionType());
        msgObj.setMsgServiceType(messageData.getMsgServiceType());
        BaseMessageDataManager.insertMessageIntoDb(msgObj, sContext);
    }

    /**
     * Entry point for one incoming notification. Null arguments, or a body that does not parse as
     * NotifyGroupIdEntity, throw IllegalArgumentException before anything is stored or acked, so
     * no ack is sent for those.
     */
    public void storeNotifyMessageAndNotify(Context context, HwMessageData messageData)
        throws IllegalArgumentException {
        if (context == null || messageData == null) {
            throw new IllegalArgumentException("storeNotifyMessageAndNotify error"
                    + " context or messageData is null");
        }
        NotifyGroupIdEntity chat = GsonUtils.parseObject(messageData.getTextContent(),
                NotifyGroupIdEntity.class);
        if (chat == null) {
            throw new IllegalArgumentException("get NotifyGroupIdEntity error return");
        }
        String logMsg = "groupIdmessage eventType is " + chat.getEventType()
                + ", groupId is " + chat.getGroupId();
        String eventType = chat.getEventType();
        MessageData msgObj = new MessageData(messageData.getTextContent(),
                MESSAGE_TYPE_INBOX);
        // The row starts read; only the info-change handler sets it back to unread, and only when
        // an announcement field is present.
        msgObj.setRead(1);
        distributeNotifyEvent(context, messageData, msgObj, eventType, chat.getGroupId());
    }
}

/*
 * Mirrors messaging-group state from server entities into a content provider's group, group-member
 * and common-record tables, keyed by the global group id. Each write builds a URI tagged with the
 * current account id, then either issues one SqlUtil call or collects ContentProviderOperations
 * and passes them to applyDatabase as a single batch. Many methods first resolve the local row id
 * and group type through queryGroupId and queryGroupType, then use checkGroupType to choose how
 * member rows are matched. init must run before any other method, because every query and write
 * goes through the shared static context. Stored version columns decide whether an incoming full
 * group snapshot overwrites what is already stored.
 */
package com.huawei.caas.messages.engine.msn;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Binder;
import android.os.RemoteException;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.msn.common.DeleteGroupMemberRespEntity;
import com.huawei.caas.messages.aidl.msn.common.GetUserGroupInfoRespEntity;
import com.huawei.caas.messages.aidl.msn.common.GroupIdEntity;
import com.huawei.caas.messages.aidl.msn.common.InviteRespEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyBlockGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupInfoField;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupUserAddInfo;
import com.huawei.caas.messages.aidl.msn.common.NotifyResetGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;
import com.huawei.caas.messages.aidl.msn.model.GetGroupInfoEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupAnnouncementEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupInfoEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupQrCodeEntity;
import com.huawei.caas.messages.aidl.msn.model.GroupVersionEntity;
import com.huawei.caas.messages.aidl.msn.model.NewGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.TransferGroupEntity;
import com.huawei.caas.messages.aidl.msn.model.UpdateGroupInfoEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.caas.messages.engine.provider.SqlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All members are static, and the only mutable state is sContext, which every database call reads.
 */
public class GroupDataBaseManager {
    public static final int DEFAULT_ID = -1;

    public static final int DEFAULT_RESULT = 0;

    public static final String EQUAL_TO = " =? ";

    /**
     * These status numbers (name 1, announcement 2, avatar 3, description 4, cover 5) share their
     * values with the command numbers updateResetInfo switches on, where only 1, 2 and 4 clear a
     * column.
     */
    public static final int GROUP_ANNOUNCEMENT_STATUS = 2;

    public static final int GROUP_AVATAR_STATUS = 3;

    public static final int GROUP_COVER_STATUS = 5;

    /**
     * Version used when a snapshot carries none. One less than this (-1) is both what the version
     * queries return for a missing group and the stored value that insertGroupInfoToDb refuses to
     * overwrite.
     */
    public static final long GROUP_DEFAULT_VERSION = 0;

    public static final int GROUP_DESCRIPTION_STATUS = 4;

    /**
     * Selection templates take their arguments in this order: account id, local group row id, then
     * com id or device type. The phone-type variant takes only the first two and matches device
     * types 0, 1 and 2.
     */
    public static final String GROUP_MEMBER_BASE_SELECTION = "address =?  AND group_id =? ";

    public static final String GROUP_MEMBER_SELECTION_COMID = "address =?  AND group_id =?  AND com_id =? ";

    public static final String GROUP_MEMBER_SELECTION_DEVICE_TYPE = "address =?  AND group_id =?  AND device_type =? ";

    public static final String GROUP_MEMBER_SELECTION_PHONE_TYPE =
            "address =?  AND group_id =?  AND device_type IN (0,1,2)";

    public static final int GROUP_NAME_STATUS = 1;

    public static final String LOG_TAG = "GroupDataBaseManager";

    public static final String SQL_AND = " AND ";

    public static final String SQL_IN = " IN ";

    /**
     * statusUpd values for updateGroupMemberToDb. That method inserts when the value is 0 and
     * deletes for any other value.
     */
    public static final int UPDATE_GROUP_MEMBER_ADD = 0;

    public static final int UPDATE_GROUP_MEMBER_DELETE = 1;

    /**
     * Bit value 2 inside userGroupTags. USER_GROUP_TAG_STICK_TOP is bit index 1, so getTagValue
     * with that index tests this same bit.
     */
    public static final long USER_GROUP_PIP_FLAG = 1L << 1;

    public static final int USER_GROUP_TAG_STICK_TOP = 1;

    /**
     * Set once by init and used by every query, update and batch in this class; null until init
     * runs.
     */
    public static Context sContext;

    /**
     * Inserts each non-null joined user as a non-chairman, non-self member row under the local id
     * resolved from groupId. If the group is not stored, queryGroupId yields -1 and the rows are
     * written with group_id -1. A null or empty join list still reaches applyDatabase, with an
     * empty batch.
     */
    public static void addInviteMemberToDb(InviteRespEntity inviteRespEntity, String groupId) {
        if (inviteRespEntity == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        long id = queryGroupId(groupId);
        List<AccountInfoEntity> joinUserInfoList = inviteRespEntity.getJoinUsers();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Uri groupMemberUri = generateGroupMemberUri();
        if (joinUserInfoList != null && !joinUserInfoList.isEmpty()) {
            for (AccountInfoEntity accountInfoEntity : joinUserInfoList) {
                if (accountInfoEntity != null) {
                    ContentProviderOperation.Builder builder =
                            ContentProviderOperation.newInsert(groupMemberUri);
                    // The group row already exists here, so its local id is written directly
                    // instead of through a back reference.
                    builder.withValue("group_id", id);
                    setGroupMemberValue(builder, accountInfoEntity, 0, 0);
                    operations.add(builder.build());
                }
            }
        }
        applyDatabase(MessageTable.getAuthority(), operations);
    }

    /**
     * Applies the batch to the given authority. RemoteException and OperationApplicationException
     * are caught and dropped, so no caller can tell whether its operations were applied.
     */
    public static void applyDatabase(String authority, ArrayList<ContentProviderOperation> operations) {
        try {
            sContext.getContentResolver().applyBatch(authority, operations);
        } catch (RemoteException | OperationApplicationException exception) {
            // a failed batch is ignored
        }
    }

    /**
     * Deletes every member row whose group_id equals the local row id. updateExistGroupToDb calls
     * it before reinserting the full member list, so stale members do not survive a snapshot.
     */
    public static void clearMemberFromDb(int idGroup) {
        Uri groupMemberUri = generateGroupMemberUri();
        String id = String.valueOf(idGroup);
        String[] selectionArgs = new String[1];
        selectionArgs[0] = id;
        int resault = SqlUtil.delete(sContext, groupMemberUri, "group_id =? ", selectionArgs);
        Helpers.concat("clearMemberFromDb delete count :", resault);
    }

    /**
     * Maps notification key/value pairs to group-table columns. Null entries and unrecognised keys
     * add nothing, so the result may be empty. fieldList must not be null; updateGroupInfo checks
     * this before calling.
     */
    public static ContentValues createGroupInfoContentValues(AccountInfoEntity manageInfo,
                                                             List<NotifyGroupInfoField> fieldList,
                                                             String globalGroupId, int groupType) {
        ContentValues values = new ContentValues();
        for (NotifyGroupInfoField panNotifyGroupInfoField : fieldList) {
            if (panNotifyGroupInfoField == null) {
                continue;
            }
            String key = panNotifyGroupInfoField.getKey();
            String value = panNotifyGroupInfoField.getValue();
            if ("groupName".equals(key)) {
                // A missing name is stored as an empty string rather than null.
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                values.put("name", value);
                continue;
            }
            if ("groupAnnouncement".equals(key)) {
                // The announcement JSON is parsed and serialised again. It is written only when it
                // parses and has notes; otherwise the announcement column is left as it was.
                GroupAnnouncementEntity groupAnnouncement =
                        GsonUtils.parseObject(value, GroupAnnouncementEntity.class);
                if (groupAnnouncement != null && groupAnnouncement.getNotes() != null) {
                    String json = GsonUtils.parseJsonString(groupAnnouncement);
                    if (TextUtils.isEmpty(json)) {
                        json = null;
                    }
                    values.put("announcement", json);
                }
                continue;
            }
            if ("groupTags".equals(key)) {
                values.put("group_feature", value);
                continue;
            }
            if ("groupDescription".equals(key)) {
                values.put("description", value);
                continue;
            }
            if ("stickTime".equals(key)) {
                values.put("stick_time", value);
                continue;
            }
            if ("openAppList".equals(key)) {
                // The raw value string is serialised through Gson, so it is stored as a JSON
                // string literal. An empty result becomes "".
                String json = GsonUtils.parseJsonString(value);
                if (TextUtils.isEmpty(json)) {
                    json = "";
                }
                values.put("open_apps", json);
                continue;
            }
            if ("mbNickName".equals(key)) {
                // The member nickname is written straight to the member table, outside the
                // returned values. The group-level group_nick_name changes only when the sender is
                // the current account, so another member renaming itself leaves our own group
                // nickname alone.
                updateMemberNickInfo(manageInfo, globalGroupId, value);
                if (isMyAccount(manageInfo, groupType)) {
                    values.put("group_nick_name", value);
                }
                continue;
            }
            if ("userGroupTags".equals(key)) {
                values.put("group_tag", value);
                continue;
            }
            if ("groupType".equals(key)) {
                String logMessage = "GROUPINFO_FIELD_GROUPTYPE: " + value;
                values.put("type", value);
                continue;
            }
            // Any other key ends up here and contributes no column.
            Helpers.builder(" test log updateGroupInfo key :").append(MoreStrings.toSafeString(key))
                    .append(" not insert to db").toString();
        }
        return values;
    }

    /**
     * Appends one delete operation and leaves applying it to the caller. For group types 8 and 9,
     * a member is matched per device: by com id when present, otherwise by device type. For every
     * other type, all of that account's rows in the group with device type 0, 1 or 2 are removed.
     */
    public static void deleteMemberFromGroupMemberDb(ArrayList<ContentProviderOperation> operations,
                                                     AccountInfoEntity deleteMember, long idGroup, Uri groupMemberUri, int groupType) {
        if (deleteMember == null) {
            return;
        }
        String logMessage = "deleteMemberFromGroupMemberDb groupType: " + groupType;
        if (checkGroupType(groupType)) {
            if (deleteMember.getComId() != null) {
                operations.add(ContentProviderOperation.newDelete(groupMemberUri)
                        .withSelection(GROUP_MEMBER_SELECTION_COMID, new String[]{deleteMember.getAccountId(),
                                String.valueOf(idGroup), deleteMember.getComId()}).build());
            } else {
                operations.add(ContentProviderOperation.newDelete(groupMemberUri)
                        .withSelection(GROUP_MEMBER_SELECTION_DEVICE_TYPE, new String[]{deleteMember.getAccountId(),
                                String.valueOf(idGroup), String.valueOf(deleteMember.getDeviceType())}).build());
            }
        } else {
            operations.add(ContentProviderOperation.newDelete(groupMemberUri)
                    .withSelection(GROUP_MEMBER_SELECTION_PHONE_TYPE, new String[]{deleteMember.getAccountId(),
                            String.valueOf(idGroup)}).build());
        }
    }

    /**
     * When the quitting member is the current account, the whole group row is marked disabled and
     * its member rows are kept. Otherwise only that member's rows are deleted, using the same
     * type-dependent matching as other deletions.
     */
    public static void deleteQuitMemberFromDb(AccountInfoEntity deleteMember, String globalGroupId, int groupType) {
        if (deleteMember == null) {
            return;
        }
        if (TextUtils.isEmpty(globalGroupId)) {
            return;
        }
        StringBuilder stringBuff = new StringBuilder(64);
        stringBuff.append(" deleteQuitMemberFromDb menber accountId: ");
        stringBuff.append(MoreStrings.maskPhoneNumber(deleteMember.getAccountId()));
        stringBuff.append(" menber globalGroupId: ");
        stringBuff.append(globalGroupId);
        if (isMyAccount(deleteMember, groupType)) {
            setGroupStatusToDisable(globalGroupId);
            return;
        }
        int idGroup = queryGroupId(globalGroupId);
        Uri groupMemberUri = generateGroupMemberUri();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        deleteMemberFromGroupMemberDb(operations, deleteMember, idGroup, groupMemberUri, groupType);
        applyDatabase(MessageTable.getAuthority(), operations);
        String logMessage = "deleteQuitMemberFromDb delete group :" + idGroup;
    }

    /**
     * The three URI builders add the current account id as the userId query parameter. The id is
     * read again on every call, so an account change affects all later calls.
     */
    public static Uri generateCommonRecordsUri() {
        return MessageTable.CommonRecords.CONTENT_URI.buildUpon()
                .appendQueryParameter("userId", getAccountId()).build();
    }

    public static Uri generateGroupMemberUri() {
        return MessageTable.GroupMembers.CONTENT_URI.buildUpon()
                .appendQueryParameter("userId", getAccountId()).build();
    }

    public static Uri generateGroupUri() {
        return MessageTable.Groups.CONTENT_URI.buildUpon()
                .appendQueryParameter("userId", getAccountId()).build();
    }

    /**
     * Returns the account id stored in SharedPreferencesUtils, which all generate*Uri methods
     * attach to their URIs.
     */
    public static String getAccountId() {
        return SharedPreferencesUtils.getAccountId();
    }

    /**
     * Builds the current account from stored preferences, or returns null when no account id is
     * stored. updateGroupInfo, updateGroupInfoEntityToDb and updateMemberNickInfo stop early on
     * that null.
     */
    public static AccountInfoEntity getMyAccountInfo() {
        AccountInfoEntity accountInfo = null;
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getAccountId())) {
            accountInfo = new AccountInfoEntity();
            accountInfo.setAccountId(SharedPreferencesUtils.getAccountId());
            accountInfo.setComId(SharedPreferencesUtils.getComId());
            accountInfo.setDeviceType(SharedPreferencesUtils.getDeviceType());
        }

        return accountInfo;
    }

    /**
     * Looks first at the single entity, then scans the list, returning the phone number of the
     * first entry whose account id matches. If neither matches, or the list is null, the result is
     * "". A matching entry with no phone number yields that null.
     */
    public static String getNumberFromAccountId(List<AccountInfoEntity> accountInfoEntityList,
                                                AccountInfoEntity accountInfoEntity, String accountId) {
        String phoneNumber;
        if (accountInfoEntity != null && TextUtils.equals(accountId, accountInfoEntity.getAccountId())) {
            phoneNumber = accountInfoEntity.getPhoneNumber();
            return phoneNumber;
        }

        if (accountInfoEntityList == null) {
            return "";
        }
        for (AccountInfoEntity accountEntity : accountInfoEntityList) {
            if (accountEntity != null && TextUtils.equals(accountId, accountEntity.getAccountId())) {
                phoneNumber = accountEntity.getPhoneNumber();
                return phoneNumber;
            }

        }
        return "";
    }

    /**
     * Tests bit tagIndex of tagSet, treating null as unset. For example, tagSet 6 (binary 110)
     * with index 1 gives 6 & 2 = 2, so true; tagSet 4 gives 4 & 2 = 0, so false.
     */
    public static boolean getTagValue(Long tagSet, int tagIndex) {
        if (tagSet == null) {
            return false;
        }
        return 0 != (tagSet & 1 << tagIndex);
    }

    /**
     * Only the first context passed is kept; later calls do nothing. The method is synchronized so
     * concurrent first calls cannot race on the assignment.
     */
    public static synchronized void init(Context context) {
        if (sContext == null) {
            sContext = context;
        }

    }

    /**
     * Applies a list of full group snapshots one by one. Unknown groups are inserted with their
     * members. Known groups are rewritten only when the snapshot's version is newer than the
     * stored current version and the stored version is not -1. In both rewrite cases
     * updateGroupInfo then copies the detailed fields and advances the stored version.
     */
    public static void insertGroupInfoToDb(List<GroupInfoEntity> groupInfoList) {
        if (groupInfoList == null) {
            return;
        }
        String myAccountId = SharedPreferencesUtils.getAccountId();
        for (GroupInfoEntity groupInfoEntity : groupInfoList) {
            if (groupInfoEntity == null) {
                continue;
            }
            StringBuilder stringBuff = new StringBuilder(64);
            stringBuff.append("insertGroupInfoToDb groupInfoEntity.getGroupId() : ");
            stringBuff.append(groupInfoEntity.getGroupId());
            // A null version becomes 0, so such a snapshot can never beat a stored version of 0 or
            // more.
            if (groupInfoEntity.getGroupVersion() == null) {
                groupInfoEntity.setGroupVersion(GROUP_DEFAULT_VERSION);
            }
            Uri uri = generateGroupUri();
            Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"_id", "group_current_version"},
                    "global_group_id =? ", new String[]{groupInfoEntity.getGroupId()});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int dataId = cursor.getInt(cursor.getColumnIndex("_id"));
                long currentVersion = cursor.getLong(cursor.getColumnIndex("group_current_version"));
                // Example: stored 3, incoming 5 rewrites the members and info. Stored 5, incoming
                // 5 is skipped. A stored -1 is never overwritten by this path.
                if (groupInfoEntity.getGroupVersion() > currentVersion
                        && currentVersion != GROUP_DEFAULT_VERSION - 1) {
                    updateExistGroupToDb(groupInfoEntity, dataId);
                    updateGroupInfo(groupInfoEntity, 0, getMyAccountInfo());
                }
            } else {
                // The insert path writes the group row and members first, so the following
                // updateGroupInfo has a row to update by global_group_id.
                insertNewGroupInfoToDb(groupInfoEntity, myAccountId);
                updateGroupInfo(groupInfoEntity, 0, getMyAccountInfo());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Records a notification about added users as a common-records row of type type_invalid_user,
     * with the whole entity serialised as JSON in the body. Nothing is written without a group id.
     */
    public static void insertGroupUserAddInfo(NotifyGroupUserAddInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getGroupId())) {
            return;
        }
        Uri uri = generateCommonRecordsUri();
        ContentValues values = new ContentValues();
        values.put("type", "type_invalid_user");
        values.put("group_id", info.getGroupId());
        values.put("body", GsonUtils.parseJsonString(info));
        SqlUtil.insert(sContext, uri, values);
    }

    /**
     * Creates the local group for a group this account has just made. Only the first entry of the
     * list is used. The manager uid is always the current account, and the group, members and
     * thread are created in that order.
     */
    public static void insertNewGroupInfoToDb(NewGroupEntity newGroupEntity) {
        if (newGroupEntity == null || newGroupEntity.getGroupInfoList() == null
                || newGroupEntity.getGroupInfoList().isEmpty()) {
            return;
        }
        GroupInfoEntity groupInfo = newGroupEntity.getGroupInfoList().get(0);
        if (groupInfo == null) {
            return;
        }
        Uri uri = generateGroupUri();
        // The group insert must stay at index 0, because every member insert takes its group_id
        // from the result of operation 0.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(1);
        operations.add(ContentProviderOperation.newInsert(uri).withValue("name", groupInfo.getGroupName())
                .withValue("local_name", groupInfo.getGroupName())
                .withValue("global_group_id", groupInfo.getGroupId())
                .withValue("type", Integer.valueOf(groupInfo.getGroupType()))
                .withValue("open_apps", GsonUtils.parseJsonString(groupInfo.getOpenAppList()))
                .withValue("description", groupInfo.getGroupDescription())
                .withValue("group_manager_uid", SharedPreferencesUtils.getAccountId())
                .withValue("group_tag", groupInfo.getUserGroupTags())
                .withValue("group_feature", groupInfo.getGroupTags()).build());
        List<AccountInfoEntity> groupUserInfoList = groupInfo.getGroupUserInfoList();
        if (groupUserInfoList != null) {
            Uri groupMemberUri = generateGroupMemberUri();
            boolean haveMyAccount = false;
            for (AccountInfoEntity accountInfoEntity : groupUserInfoList) {
                if (accountInfoEntity != null) {
                    boolean isMyAccount = isMyAccount(accountInfoEntity, groupInfo.getGroupType());
                    if (isMyAccount) {
                        haveMyAccount = true;
                    }
                    ContentProviderOperation.Builder builder =
                            ContentProviderOperation.newInsert(groupMemberUri);
                    // The back reference fills group_id with the row id produced by the group
                    // insert at index 0 of the same batch.
                    builder.withValueBackReference("group_id", 0);
                    // The current account is marked as both chairman and self; every other member
                    // gets 0 for both.
                    setGroupMemberValue(builder, accountInfoEntity, isMyAccount ? 1 : 0,
                            isMyAccount ? 1 : 0);
                    operations.add(builder.build());
                }
            }

            // the creator is added as chairman when missing from the member list
            if (!haveMyAccount) {
                ContentProviderOperation.Builder builder =
                        ContentProviderOperation.newInsert(groupMemberUri);
                builder.withValueBackReference("group_id", 0);
                builder.withValue("address", SharedPreferencesUtils.getAccountId());
                builder.withValue("number", groupInfo.getGroupManagerInfo() != null
                        ? groupInfo.getGroupManagerInfo().getPhoneNumber() : null);
                builder.withValue("is_chairman", 1);
                builder.withValue("is_me", 1);
                builder.withValue("com_id", SharedPreferencesUtils.getComId());
                builder.withValue("device_type", SharedPreferencesUtils.getDeviceType());
                operations.add(builder.build());
            }
        }
        applyDatabase(MessageTable.getAuthority(), operations);

        String groupId = groupInfo.getGroupId();
        try {
            // The thread is created after the batch. The 10 passed here is the same value for both
            // new-group paths, and creation failures are dropped.
            MessageDataManager.getOrCreateThreadId(sContext, groupId, 10);
        } catch (IllegalArgumentException | IllegalStateException exception) {
            // thread creation failure is ignored
        }
    }

    /**
     * Inserts a group received from the server, with the manager as chairman and the listed users
     * as plain members. myAccountId is only checked for being non-empty; self-detection goes
     * through isMyAccount.
     */
    public static void insertNewGroupInfoToDb(GroupInfoEntity groupInfoEntity, String myAccountId) {
        if (groupInfoEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(myAccountId)) {
            return;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(1);
        AccountInfoEntity accountInfo = groupInfoEntity.getGroupManagerInfo();
        String groupManagerUid = "";
        // Without a manager account id, group_manager_uid is stored as "".
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getAccountId())) {
            groupManagerUid = groupInfoEntity.getGroupManagerInfo().getAccountId();
        }
        Uri uri = generateGroupUri();
        operations.add(
                ContentProviderOperation.newInsert(uri).withValue("name", TextUtils.isEmpty(groupInfoEntity.getGroupName()) ? "" : groupInfoEntity.getGroupName())
                        .withValue("local_name", TextUtils.isEmpty(groupInfoEntity.getGroupName()) ? "" : groupInfoEntity.getGroupName())
                        .withValue("global_group_id", groupInfoEntity.getGroupId())
                        .withValue("update_time", Long.valueOf(System.currentTimeMillis()))
                        .withValue("type", Integer.valueOf(groupInfoEntity.getGroupType()))
                        .withValue("open_apps", GsonUtils.parseJsonString(groupInfoEntity.getOpenAppList()))
                        .withValue("description", groupInfoEntity.getGroupDescription())
                        .withValue("group_manager_uid", groupManagerUid).build());

        List<AccountInfoEntity> userList = groupInfoEntity.getGroupUserInfoList();
        Uri groupMemberUri = generateGroupMemberUri();
        // The manager is always stored as chairman. is_me depends on whether the manager is the
        // current account under this group type's matching rules.
        if (accountInfo != null) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newInsert(groupMemberUri);
            builder.withValueBackReference("group_id", 0);
            setGroupMemberValue(builder, accountInfo, 1,
                    isMyAccount(accountInfo, groupInfoEntity.getGroupType()) ? 1 : 0);
            operations.add(builder.build());
        }

        if (userList != null && userList.size() > 0) {
            for (AccountInfoEntity member : userList) {
                if (member != null) {
                    boolean isMyAccount = isMyAccount(member, groupInfoEntity.getGroupType());
                    ContentProviderOperation.Builder builder =
                            ContentProviderOperation.newInsert(groupMemberUri);
                    builder.withValueBackReference("group_id", 0);
                    setGroupMemberValue(builder, member, 0, isMyAccount ? 1 : 0);
                    operations.add(builder.build());
                }
            }
        }
        applyDatabase(MessageTable.getAuthority(), operations);
        String groupId = groupInfoEntity.getGroupId();
        try {
            MessageDataManager.getOrCreateThreadId(sContext, groupId, 10);
        } catch (IllegalArgumentException | IllegalStateException exception) {
            // thread creation failure is ignored
        }
    }

    /**
     * Creates or fetches the message thread for the group id with the given type, dropping
     * IllegalArgumentException and IllegalStateException.
     */
    public static void insertThreadIntoDb(String groupId, int type) {
        try {
            MessageDataManager.getOrCreateThreadId(sContext, groupId, type);
        } catch (IllegalArgumentException | IllegalStateException exception) {
            // thread creation failure is ignored
        }
    }

    /**
     * Same result as checkGroupType: true only for types 8 and 9, the types where members are
     * matched by device.
     */
    public static boolean isComIdDiff(int groupType) {
        return checkGroupType(groupType);
    }

    /**
     * Compares the given account with the current account from preferences. When no account is
     * stored, the result is false.
     */
    public static boolean isMyAccount(AccountInfoEntity accountInfoEntity, int groupType) {
        AccountInfoEntity myAccountInfo = getMyAccountInfo();
        return isSameAccountInfo(myAccountInfo, accountInfoEntity, groupType);
    }

    /**
     * Accounts are equal when both are non-null and their account ids match. For types 8 and 9,
     * device type and com id must also match. Example: same id with device types 1 and 2 is equal
     * under type 0 but not equal under type 8.
     */
    public static boolean isSameAccountInfo(AccountInfoEntity myAccountInfo,
                                            AccountInfoEntity accountInfoEntity, int groupType) {
        boolean equals = myAccountInfo == null || accountInfoEntity == null
                || !TextUtils.equals(myAccountInfo.getAccountId(), accountInfoEntity.getAccountId()) ? false
                : true;
        if (equals) {
            if (checkGroupType(groupType)) {
                equals = myAccountInfo.getDeviceType() == accountInfoEntity.getDeviceType()
                        && TextUtils.equals(myAccountInfo.getComId(), accountInfoEntity.getComId()) ? true : false;
            }
        }

        return equals;
    }

    /**
     * Returns the stored group_tag of the group, or -1 when the group is missing or the query
     * throws SQLException. The cursor is closed in all cases. Callers masking -1 see every bit
     * set.
     */
    public static long queryGroupCurrentUserTag(String groupId) {
        Uri uri = generateGroupUri();
        Cursor cursor = null;
        long tag = -1L;
        try {
            cursor = SqlUtil.query(sContext, uri, new String[]{"group_tag"},
                    "global_group_id =? ", new String[]{groupId});
            if (cursor != null && cursor.moveToNext()) {
                tag = cursor.getLong(0);
            }
        } catch (SQLException e) {
            // the default tag is returned on query failure
        } finally {
            SqlUtil.closeQuietly(cursor);
        }

        return tag;
    }

    /**
     * Returns group_current_version of the first matching row, or -1 when no row exists. Version
     * comparisons elsewhere rely on that -1.
     */
    public static long queryGroupCurrentVersion(String globalGroupId) {
        long currentVersion = -1;
        Uri uri = generateGroupUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"group_current_version"},
                "global_group_id =? ", new String[]{globalGroupId});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            currentVersion = cursor.getLong(cursor.getColumnIndex("group_current_version"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return currentVersion;
    }

    /**
     * Resolves the global group id to the local _id. The result is -1 when absent, and callers
     * pass that value on into member selections and inserts.
     */
    public static int queryGroupId(String globalGroupId) {
        int groupId = -1;
        Uri uri = generateGroupUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"_id"}, "global_group_id =? ",
                new String[]{globalGroupId});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            groupId = cursor.getInt(cursor.getColumnIndex("_id"));
        } else {
            Helpers.concat("queryGroupId not find globalGroupId : ", globalGroupId);
        }

        if (cursor != null) {
            cursor.close();
        }

        return groupId;
    }

    /**
     * Returns group_last_version, the version held before the most recent version update, or -1
     * when the group is absent.
     */
    public static long queryGroupLastVersion(String globalGroupId) {
        long lastVersion = -1;
        Uri uri = generateGroupUri();
        Cursor cursor =
                SqlUtil.query(sContext, uri, new String[]{"group_last_version"}, "global_group_id =? ",
                        new String[]{globalGroupId});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            lastVersion = cursor.getLong(cursor.getColumnIndex("group_last_version"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return lastVersion;
    }

    /**
     * Returns the stored group type, falling back to 7 when the group is not found. That fallback
     * is not 8 or 9, so member matching then uses the phone-type selection.
     */
    public static int queryGroupType(String globalGroupId) {
        int groupType = 7;
        Uri uri = generateGroupUri();
        Cursor cursor =
                SqlUtil.query(sContext, uri, new String[]{"type"}, "global_group_id =? ",
                        new String[]{globalGroupId+""});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            groupType = cursor.getInt(cursor.getColumnIndex("type"));
        } else {
            Helpers.concat("queryGroupType not find groupId : ", globalGroupId);
        }
        if (cursor != null) {
            cursor.close();
        }

        return groupType;
    }

    /**
     * Deletes each member listed in the response from the local group, resolving id and type from
     * the stored row. getDeletedUsers must be non-null, because its size is read before any check.
     */
    public static void removeGroupMemberToDb(DeleteGroupMemberRespEntity deleteGroupMemberResp,
                                             String globalGroupId) {
        if (deleteGroupMemberResp == null) {
            return;
        }
        if (TextUtils.isEmpty(globalGroupId)) {
            return;
        }
        long id = queryGroupId(globalGroupId);
        String logMessage = "removeGroupMemberToDb id :" + id;
        int groupType = queryGroupType(globalGroupId);
        List<AccountInfoEntity> deleteMemberList = deleteGroupMemberResp.getDeletedUsers();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(deleteMemberList.size());
        Uri groupMemberUri = generateGroupMemberUri();
        // An empty deletion list returns before any batch is applied.
        if (deleteMemberList.size() == 0) {
            return;
        }
        for (AccountInfoEntity accountInfoEntity : deleteMemberList) {
            deleteMemberFromGroupMemberDb(operations, accountInfoEntity, id, groupMemberUri, groupType);
        }
        applyDatabase(MessageTable.getAuthority(), operations);
    }

    /**
     * Fills the shared member columns on an insert builder. accountInfoEntity must be non-null;
     * every caller filters out null entries first.
     */
    public static void setGroupMemberValue(ContentProviderOperation.Builder builder,
                                           AccountInfoEntity accountInfoEntity, int isChairman, int isMe) {
        builder.withValue("address", accountInfoEntity.getAccountId());
        builder.withValue("number", accountInfoEntity.getPhoneNumber());
        builder.withValue("nick_name", accountInfoEntity.getGroupNickName());
        builder.withValue("user_nick_name", accountInfoEntity.getUserNickName());
        builder.withValue("is_chairman", isChairman);
        builder.withValue("is_me", isMe);
        builder.withValue("com_id", accountInfoEntity.getComId());
        builder.withValue("device_type", accountInfoEntity.getDeviceType());
    }

    /**
     * Keeps stick_time in step with the PIP bit (value 2) of userGroupTags. When the bit is newly
     * set, stick_time becomes the version timestamp, or 0 without one. When the bit is newly
     * cleared, stick_time becomes 0. If the bit state is unchanged, stick_time is not touched.
     */
    public static void setGroupPipStickTime(UpdateGroupInfoEntity updateGroupInfoEntity,
                                            ContentValues values, GroupVersionEntity groupVersionEntity) {
        long localTag = queryGroupCurrentUserTag(updateGroupInfoEntity.getGroupId());
        long pipFlag = updateGroupInfoEntity.getUserGroupTags() & USER_GROUP_PIP_FLAG;
        if (0 != pipFlag) {
            // Example: incoming tags 2 and local tag 0 put the timestamp in stick_time. Incoming
            // tags 2 with local tag -1 (group not found) change nothing, because -1 already has
            // the bit set.
            if (0 == (localTag & USER_GROUP_PIP_FLAG)) {
                values.put("stick_time", groupVersionEntity.getGroupTimeStamp() != null
                                ? groupVersionEntity.getGroupTimeStamp() : GROUP_DEFAULT_VERSION);
            }
        } else {
            if (0 != (localTag & USER_GROUP_PIP_FLAG)) {
                values.put("stick_time", 0L);
            }
        }
    }

    /**
     * Marks the group row with status 1, the same column updateGroupInfoEntityToDb fills from its
     * status argument. Member rows and the thread are not touched.
     */
    public static void setGroupStatusToDisable(String globalGroupId) {
        if (globalGroupId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", 1);
        String[] condition = {globalGroupId};
        Uri uri = generateGroupUri();
        int count = SqlUtil.update(sContext, uri, values, "global_group_id =? ", condition);
        Helpers.concat("setGroupStatusToDisable result : ", count);
    }

    /**
     * Requests the full group info from the server only when the notified version skips at least
     * one step past the stored one. The version is not written here.
     */
    public static void startQueryGroupInfo(GroupVersionEntity groupVersionEntity,
                                           UpdateGroupInfoEntity updateGroupInfoEntity) {
        if (groupVersionEntity == null || updateGroupInfoEntity == null) {
            return;
        }
        // Example: stored 4 and incoming 5 means no fetch, since the change is consecutive.
        // Incoming 6 triggers a fetch. A missing group reads as -1, so any incoming version of 1
        // or more triggers a fetch.
        if (groupVersionEntity.getGroupVersion()
                <= queryGroupCurrentVersion(updateGroupInfoEntity.getGroupId()) + 1L) {
            return;
        }

        GetGroupInfoEntity getGroupInfoEntity = new GetGroupInfoEntity();
        getGroupInfoEntity.setPhoneNumber(updateGroupInfoEntity.getPhoneNumber());
        getGroupInfoEntity.setDeviceType(updateGroupInfoEntity.getDeviceType());
        GroupIdEntity groupIdEntity = new GroupIdEntity();
        groupIdEntity.setGroupId(updateGroupInfoEntity.getGroupId());
        List<GroupIdEntity> list = new ArrayList<>();
        list.add(groupIdEntity);
        getGroupInfoEntity.setGroupInfoList(list);
        // The request carries only this one group id. The callback below does not store the
        // response.
        HwMsnManager.getGroupInfo(getGroupInfoEntity, new GroupCallbackImpl());
    }

    /**
     * Moves the chairman flag from the current account, treated as the previous owner, to the
     * entity's user, and records the new manager uid.
     */
    public static void transferGroupOwnerToDb(TransferGroupEntity transferGroup) {
        if (transferGroup == null) {
            return;
        }
        updateOwnerToDb(transferGroup.getGroupUserInfo(), getMyAccountInfo(), transferGroup.getGroupId());
    }

    /**
     * Writes block settings onto the group row. Empty times become "". A non-empty capacity list
     * is stored in Arrays.toString form, for example [1, 2]; a null or empty list is stored as "".
     */
    public static void updateBlockInfo(NotifyBlockGroupEntity blockGroupEntity) {
        if (blockGroupEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(blockGroupEntity.getGroupId())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("command", blockGroupEntity.getCommand());
        String startTime = blockGroupEntity.getStartTime();
        values.put("startTime", TextUtils.isEmpty(startTime) ? "" : startTime);
        String endTime = blockGroupEntity.getEndTime();
        values.put("endTime", TextUtils.isEmpty(endTime) ? "" : endTime);
        int[] capacityList = blockGroupEntity.getCapacityList();
        values.put("capacityList", capacityList != null && capacityList.length >= 1
                ? Arrays.toString(capacityList) : "");
        Uri uri = generateGroupUri();
        int resault = SqlUtil.update(sContext, uri, values,
                "global_group_id =? ", new String[]{blockGroupEntity.getGroupId()});
        Helpers.concat("updateBlockInfo count : ", resault);
    }

    /**
     * Advances the stored version only forward: negative versions and versions not above the
     * stored current one are ignored. The old current version moves into group_last_version.
     */
    public static void updateDMQGroupVersionToDb(String groupId, Long newVersion) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        if (newVersion < 0) {
            return;
        }

        long oldVersion = queryGroupCurrentVersion(groupId);

        // Example: stored 5 and new 7 write last 5, current 7. A new 5 does nothing. For a missing
        // group the stored value reads as -1, and the update then matches no row.
        if (newVersion <= oldVersion) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("group_last_version", oldVersion);
        values.put("group_current_version", newVersion);
        Uri uri = generateGroupUri();
        StringBuilder stringBuff = new StringBuilder(64);
        stringBuff.append("updateDMQGroupVersionToDb, oldVersion :");
        stringBuff.append(oldVersion);
        stringBuff.append(" , newVersion : ");
        stringBuff.append(newVersion);
        int resault = SqlUtil.update(sContext, uri, values,
                "global_group_id =? ", new String[]{groupId});
        Helpers.concat("updateDMQGroupVersionToDb, update count :", resault);
    }

    /**
     * Replaces the member list of an existing group. All member rows are deleted first, then the
     * manager is inserted as chairman and each listed user as a plain member. The delete is not
     * part of the insert batch, so a failed batch leaves the group with no members.
     */
    public static void updateExistGroupToDb(GroupInfoEntity groupInfoEntity, int groupDataId) {
        if (groupInfoEntity == null || groupDataId < 0) {
            return;
        }
        clearMemberFromDb(groupDataId);
        Uri groupMemberUri = generateGroupMemberUri();
        List<AccountInfoEntity> userList = groupInfoEntity.getGroupUserInfoList();
        AccountInfoEntity accountInfo = groupInfoEntity.getGroupManagerInfo();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(1);
        if (accountInfo != null) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(groupMemberUri);
            builder.withValue("group_id", groupDataId);
            boolean isMyAccount = isMyAccount(accountInfo, groupInfoEntity.getGroupType());
            setGroupMemberValue(builder, accountInfo, 1, isMyAccount ? 1 : 0);
            operations.add(builder.build());
        }
        if (userList != null && userList.size() > 0) {
            for (AccountInfoEntity member : userList) {
                if (member != null) {
                    boolean isMyAccount = isMyAccount(member, groupInfoEntity.getGroupType());
                    ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(groupMemberUri);
                    builder.withValue("group_id", groupDataId);
                    setGroupMemberValue(builder, member, 0, isMyAccount ? 1 : 0);
                    operations.add(builder.build());
                }
            }
        }
        applyDatabase(MessageTable.getAuthority(), operations);
    }

    /**
     * Applies a partial field notification to the group row. Null or empty lists, and lists that
     * map to no column, return before any update.
     */
    public static void updateGroupInfo(AccountInfoEntity manageInfo,
                                       List<NotifyGroupInfoField> fieldList,
                                       String globalGroupId, int groupType) {
        if (fieldList == null) {
            return;
        }
        if (fieldList.size() <= 0) {
            return;
        }

        ContentValues values = createGroupInfoContentValues(manageInfo, fieldList, globalGroupId, groupType);

        // When no known key produced a column, the update is skipped entirely; side effects such
        // as the member nickname update have already run.
        if (values.size() == 0) {
            return;
        }
        Uri uri = generateGroupUri();
        int result = SqlUtil.update(sContext, uri, values,
                "global_group_id =? ", new String[]{globalGroupId});
        Helpers.concat("updateGroupInfo count : ", result);
    }

    /**
     * Stores a full snapshot and then advances the version. Both the entity and the current
     * account must be present.
     */
    public static void updateGroupInfo(GroupInfoEntity groupInfoEntity, int status, AccountInfoEntity manageInfo) {
        if (groupInfoEntity == null) {
            return;
        }
        if (manageInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(manageInfo.getAccountId())) {
            return;
        }
        // stick_time is kept only when bit index 1 (value 2) of userGroupTags is set. For example,
        // tags 3 keep the snapshot's stick time, while tags 1 or null reset it to 0 on the entity
        // before it is written.
        long stickTime = getTagValue(groupInfoEntity.getUserGroupTags(), USER_GROUP_TAG_STICK_TOP)
                ? groupInfoEntity.getStickTime() : 0L;
        groupInfoEntity.setStickTime(stickTime);
        updateGroupInfoEntityToDb(groupInfoEntity, status, manageInfo);
        // Info is written before the version. The version step refuses to move backwards, so
        // replaying an older snapshot still rewrites the info but not the version.
        updateDMQGroupVersionToDb(groupInfoEntity.getGroupId(), groupInfoEntity.getGroupVersion());
    }

    /**
     * Overwrites nearly every column of the group row from a full snapshot. Empty strings replace
     * missing names, nicknames, open apps, QR codes and descriptions. The announcement and
     * capacity list are written only when present, so existing values otherwise remain.
     */
    public static void updateGroupInfoEntityToDb(GroupInfoEntity groupInfoEntity,
                                                 int status, AccountInfoEntity mangeInfo) {
        if (groupInfoEntity == null) {
            return;
        }
        if (mangeInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(mangeInfo.getAccountId())) {
            return;
        }
        if (sContext == null) {
            return;
        }
        ContentValues values = new ContentValues();
        String groupName = groupInfoEntity.getGroupName();
        values.put("name", TextUtils.isEmpty(groupName) ? "" : groupName);
        long currentTimeMillis = System.currentTimeMillis();
        values.put("update_time", Long.valueOf(currentTimeMillis));
        values.put("type", Integer.valueOf(groupInfoEntity.getGroupType()));
        String openAppStr = GsonUtils.parseJsonString(groupInfoEntity.getOpenAppList());
        values.put("open_apps", TextUtils.isEmpty(openAppStr) ? "" : openAppStr);
        values.put("stick_time", groupInfoEntity.getStickTime());
        values.put("group_feature", groupInfoEntity.getGroupTags());
        values.put("group_tag", groupInfoEntity.getUserGroupTags());
        String groupNickName = groupInfoEntity.getGroupNickName();
        values.put("group_nick_name", TextUtils.isEmpty(groupNickName) ? "" : groupNickName);
        // mangeInfo receives the group nickname in its member row. The callers shown here pass the
        // current account.
        updateMemberNickInfo(mangeInfo, groupInfoEntity.getGroupId(), groupNickName);
        GroupAnnouncementEntity announcement = groupInfoEntity.getGroupAnnouncement();
        Helpers.concat("updateGroupInfoEntityToDb announcement: ", announcement);
        if (announcement != null && announcement.getNotes() != null) {
            String announcementStr = GsonUtils.parseJsonString(announcement);
            if (TextUtils.isEmpty(announcementStr)) {
                announcementStr = null;
            }
            values.put("announcement", announcementStr);
        }
        String qrCode = groupInfoEntity.getQrCode();
        values.put("qrcode", TextUtils.isEmpty(qrCode) ? "" : qrCode);
        values.put("qrcode_expirytime", groupInfoEntity.getQrExpireTime());
        // status comes from the caller; the callers shown here pass 0, while
        // setGroupStatusToDisable writes 1.
        values.put("status", Integer.valueOf(status));
        String description = groupInfoEntity.getGroupDescription();
        StringBuilder builder = new StringBuilder(64);
        builder.append("updateGroupInfoEntityToDb groupInfo description : ");
        builder.append(MoreStrings.toSafeString(description));
        values.put("description", TextUtils.isEmpty(description) ? "" : description);
        values.put("command", Integer.valueOf(groupInfoEntity.getCommand()));
        int[] capacityInt = groupInfoEntity.getCapacityList();
        if (capacityInt != null && capacityInt.length > 0) {
            values.put("capacityList", Arrays.toString(capacityInt));
        }
        values.put("startTime", groupInfoEntity.getStartTime());
        values.put("endTime", groupInfoEntity.getEndTime());
        // The manager uid is left unchanged when the snapshot has no manager.
        if (groupInfoEntity.getGroupManagerInfo() != null) {
            values.put("group_manager_uid", groupInfoEntity.getGroupManagerInfo().getAccountId());
        }
        updateGroupInfoToDb(values, groupInfoEntity);
    }

    /**
     * Updates the group row matched by the snapshot's global id with prepared values, and is the
     * final step of updateGroupInfoEntityToDb.
     */
    public static void updateGroupInfoToDb(ContentValues values, GroupInfoEntity groupInfoEntity) {
        Uri uri = generateGroupUri();
        int result = SqlUtil.update(sContext, uri, values,
                "global_group_id =? ", new String[]{groupInfoEntity.getGroupId()});
        Helpers.concat("updateGroupInfoEntityToDb count : ", result);
    }

    /**
     * Updates one member's rows in a local group and returns the affected row count. The result is
     * 0 when the input is missing or values is empty. The selection follows the same type rules as
     * deleteMemberFromGroupMemberDb, so for types other than 8 and 9 all of the account's
     * phone-type rows change together.
     */
    public static int updateGroupMemberInfo(AccountInfoEntity accountInfoEntity,
                                            int dataId, ContentValues values, int groupType) {
        if (accountInfoEntity == null || values == null || values.size() == 0) {
            return 0;
        }
        StringBuilder sb = new StringBuilder(64);
        sb.append("updateGroupMemberInfo start, deviceType: ");
        sb.append(accountInfoEntity.getDeviceType());
        Uri uri = generateGroupMemberUri();
        int result;
        if (checkGroupType(groupType)) {
            if (accountInfoEntity.getComId() != null) {
                String[] strs = new String[3];
                strs[0] = accountInfoEntity.getAccountId();
                strs[1] = String.valueOf(dataId);
                strs[2] = accountInfoEntity.getComId();
                result = SqlUtil.update(sContext, uri, values, GROUP_MEMBER_SELECTION_COMID, strs);
            } else {
                String[] strs = new String[3];
                strs[0] = accountInfoEntity.getAccountId();
                strs[1] = String.valueOf(dataId);
                strs[2] = String.valueOf(accountInfoEntity.getDeviceType());
                result = SqlUtil.update(sContext, uri, values, GROUP_MEMBER_SELECTION_DEVICE_TYPE, strs);
            }
        } else {
            String[] strs = new String[2];
            strs[0] = accountInfoEntity.getAccountId();
            strs[1] = String.valueOf(dataId);
            result = SqlUtil.update(sContext, uri, values, GROUP_MEMBER_SELECTION_PHONE_TYPE, strs);
        }
        return result;
    }

    /**
     * Adds or removes members of a stored group in one batch. statusUpd 0 inserts, and any other
     * value deletes using type-dependent matching.
     */
    public static void updateGroupMemberToDb(List<AccountInfoEntity> groupUserInfoList,
                                             String globalGroupId, int statusUpd, int groupType) {
        if (groupUserInfoList == null) {
            return;
        }
        if (TextUtils.isEmpty(globalGroupId)) {
            return;
        }
        long id = queryGroupId(globalGroupId);
        Uri groupMemberUri = generateGroupMemberUri();
        String logMessage = "updateGroupMemberToDb id :" + id;
        ArrayList<ContentProviderOperation> operations = new ArrayList<>(groupUserInfoList.size());
        if (statusUpd == 0) {
            for (AccountInfoEntity accountInfoEntity : groupUserInfoList) {
                if (accountInfoEntity == null) {
                    continue;
                }
                // Added members are never chairman or self here, and nick_name is not set; later
                // nickname updates fill it.
                operations.add(ContentProviderOperation.newInsert(groupMemberUri)
                        .withValue("group_id", Long.valueOf(id))
                        .withValue("address", accountInfoEntity.getAccountId())
                        .withValue("number", accountInfoEntity.getPhoneNumber())
                        .withValue("is_chairman", 0).withValue("is_me", 0)
                        .withValue("user_nick_name", accountInfoEntity.getUserNickName())
                        .withValue("com_id", accountInfoEntity.getComId())
                        .withValue("device_type", accountInfoEntity.getDeviceType()).build());
            }
        } else {
            for (AccountInfoEntity accountInfoEntity : groupUserInfoList) {
                deleteMemberFromGroupMemberDb(operations, accountInfoEntity,
                        id, groupMemberUri, groupType);
            }
        }
        applyDatabase(MessageTable.getAuthority(), operations);
    }

    /**
     * Records a new version only when both version and timestamp are positive. It does not compare
     * against the stored version, so unlike updateDMQGroupVersionToDb it can lower it. The
     * previous current version is copied into group_last_version.
     */
    public static void updateGroupVersionToDb(String globalGroupId, GroupVersionEntity groupVersionEntity) {
        if (groupVersionEntity == null) {
            return;
        }
        long newVersion = groupVersionEntity.getGroupVersion();
        Long groupTimeStamp = groupVersionEntity.getGroupTimeStamp();
        boolean isValid = newVersion > 0 && groupTimeStamp != null && groupTimeStamp > 0;
        if (!isValid) {
            return;
        }
        long oldVersion = queryGroupCurrentVersion(globalGroupId);
        ContentValues values = new ContentValues();
        values.put("group_last_version", oldVersion);
        values.put("group_current_version", newVersion);
        Uri uri = generateGroupUri();
        StringBuilder stringBuff = new StringBuilder(64);
        stringBuff.append("updateGroupVersionToDb, oldVersion : ");
        stringBuff.append(oldVersion);
        stringBuff.append(" , newVersion : ");
        stringBuff.append(newVersion);
        int count = SqlUtil.update(sContext, uri, values,
                "global_group_id =? ", new String[]{globalGroupId});
        Helpers.concat("updateGroupVersionToDb, update count :", count);
    }

    /**
     * Sets nick_name on the member rows of manageInfo in the group. Each call runs separate
     * queries for the local id and the type before the update.
     */
    public static void updateMemberNickInfo(AccountInfoEntity manageInfo, String globalGroupId,
                                            String groupNickName) {
        if (manageInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(manageInfo.getAccountId())) {
            return;
        }
        if (TextUtils.isEmpty(globalGroupId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("nick_name", groupNickName);
        int count = updateGroupMemberInfo(manageInfo, queryGroupId(globalGroupId),
                values, queryGroupType(globalGroupId));
        Helpers.concat("updateMemberNickInfo update count :", count);
    }

    /**
     * Clears the chairman flag on the old owner, sets it on the new one, then stores the new
     * manager uid on the group row. The counts are gathered but not returned.
     */
    public static void updateOwnerToDb(AccountInfoEntity newOwnerInfo,
                                       AccountInfoEntity oldOwnerInfo, String globalGroupId) {
        if (newOwnerInfo == null || oldOwnerInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(globalGroupId)) {
            return;
        }
        int dataId = queryGroupId(globalGroupId);
        int groupType = queryGroupType(globalGroupId);
        ContentValues values = new ContentValues();
        values.put("is_chairman", 0);
        int oldGroupCount = updateGroupMemberInfo(oldOwnerInfo, dataId, values, groupType);
        // The same values object is reused, so the second put replaces 0 with 1. If both accounts
        // match the same rows, the final state is chairman.
        values.put("is_chairman", 1);
        int newGroupCount = updateGroupMemberInfo(newOwnerInfo, dataId, values, groupType);
        ContentValues groupValues = new ContentValues();
        groupValues.put("group_manager_uid", newOwnerInfo.getAccountId());
        String[] selectionArgs = new String[]{globalGroupId};
        Uri uri = generateGroupUri();
        int result = SqlUtil.update(sContext, uri, groupValues,
                "global_group_id =? ", selectionArgs);
        StringBuilder stringBuff = new StringBuilder(64);
        stringBuff.append("transferGroupOwnerToDb oldGroupMember : ");
        stringBuff.append(oldGroupCount);
        stringBuff.append(" newGroupMember : ");
        stringBuff.append(newGroupCount);
        stringBuff.append(" result : ");
        stringBuff.append(result);
    }

    /**
     * Stores a QR code and its expiry only when both are present and a group id is given. Neither
     * field is cleared here.
     */
    public static void updateQrCodeInfoToDb(GroupQrCodeEntity groupQrCodeEntity,
                                            String globalGroupId) {
        if (groupQrCodeEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(groupQrCodeEntity.getQrCode())) {
            return;
        }
        if (groupQrCodeEntity.getQrExpireTime() == null) {
            return;
        }
        if (TextUtils.isEmpty(globalGroupId)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("qrcode", groupQrCodeEntity.getQrCode());
        contentValues.put("qrcode_expirytime", groupQrCodeEntity.getQrExpireTime());
        Uri uri = generateGroupUri();
        int count = SqlUtil.update(sContext, uri, contentValues,
                "global_group_id =? ", new String[]{globalGroupId});
        Helpers.concat("updateQrCodeInfoToDb count : ", count);
    }

    /**
     * Clears one text field by command number: 1 clears the name, 2 the announcement and 4 the
     * description. Every other command returns without writing.
     */
    public static void updateResetInfo(NotifyResetGroupEntity resetGroupEntity) {
        if (resetGroupEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(resetGroupEntity.getGroupId())) {
            return;
        }
        ContentValues values = new ContentValues();
        int resetStatus = resetGroupEntity.getCommand();
        Helpers.concat("updateResetInfo, command status : ", resetStatus);
        switch (resetStatus) {
            case 1:
                values.put("name", "");
                break;
            case 2:
                values.put("announcement", "");
                break;
            case 4:
                values.put("description", "");
                break;
            default:
                return;
        }
        Uri uri = generateGroupUri();
        int resault = SqlUtil.update(sContext, uri, values,
                "global_group_id =? ", new String[]{resetGroupEntity.getGroupId()});
        Helpers.concat("updateResetInfo count : ", resault);
    }

    /**
     * Applies a partial update only if the group row exists. Empty name and description are
     * skipped, while present tags, type and nickname are written. The cursor serves only as an
     * existence check and is closed afterwards.
     */
    public static void updateGroupInfoToDb(UpdateGroupInfoEntity updateGroupInfoEntity,
                                           GroupVersionEntity groupVersionEntity) {
        if (updateGroupInfoEntity == null || groupVersionEntity == null) {
            return;
        }
        Uri uri = generateGroupUri();
        Cursor cursor = SqlUtil.query(sContext, uri, new String[]{"_id"}, "global_group_id =? ",
                new String[]{updateGroupInfoEntity.getGroupId()});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            String groupName = updateGroupInfoEntity.getGroupName();
            if (!TextUtils.isEmpty(groupName)) {
                values.put("name", groupName);
            }
            GroupAnnouncementEntity announcement = updateGroupInfoEntity.getGroupAnnouncement();
            if (announcement != null && announcement.getNotes() != null) {
                String announcementStr = GsonUtils.parseJsonString(announcement);
                if (TextUtils.isEmpty(announcementStr)) {
                    announcementStr = null;
                }
                values.put("announcement", announcementStr);
            }
            String description = updateGroupInfoEntity.getGroupDescription();
            if (!TextUtils.isEmpty(description)) {
                values.put("description", description);
            }
            Long groupTags = updateGroupInfoEntity.getGroupTags();
            if (groupTags != null) {
                values.put("group_feature", groupTags);
            }
            Long userGroupTags = updateGroupInfoEntity.getUserGroupTags();
            if (userGroupTags != null) {
                // The user tags are written before the PIP comparison. setGroupPipStickTime reads
                // the local tag with its own query, so it still sees the stored value, not this
                // pending one.
                values.put("group_tag", userGroupTags);
                setGroupPipStickTime(updateGroupInfoEntity, values, groupVersionEntity);
            }
            String groupNickName = updateGroupInfoEntity.getGroupNickName();
            if (groupNickName != null) {
                values.put("group_nick_name", groupNickName);
                // The nickname is also copied to the current account's member row. With no stored
                // account, that member update is skipped and the group column is still written.
                updateMemberNickInfo(getMyAccountInfo(), updateGroupInfoEntity.getGroupId(),
                        groupNickName);
            }
            Integer groupType = updateGroupInfoEntity.getGroupType();
            if (groupType != null) {
                values.put("type", groupType);
            }
            int result = SqlUtil.update(sContext, uri, values, "global_group_id =? ",
                    new String[]{updateGroupInfoEntity.getGroupId()});
            StringBuilder stringBuff = new StringBuilder(64);
            stringBuff.append("updateGroupInfoToDb count : ");
            stringBuff.append(result);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * String form of the version update. Empty, non-numeric or negative input is ignored; for
     * example "12" becomes 12 and is passed to the Long overload, which still requires it to
     * exceed the stored version.
     */
    public static void updateDMQGroupVersionToDb(String groupId, String newVersion) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (TextUtils.isEmpty(newVersion)) {
            return;
        }
        long newVersionLong;
        try {
            newVersionLong = Long.parseLong(newVersion);
            if (newVersionLong < 0) {
                return;
            }
        } catch (NumberFormatException e) {
            return;
        }
        updateDMQGroupVersionToDb(groupId, Long.valueOf(newVersionLong));
    }

    /**
     * True only for types 8 and 9. This choice switches member matching and identity comparison to
     * per-device rules across the class.
     */
    public static boolean checkGroupType(int type) {
        return type == 8 || type == 9;
    }

    /**
     * Callback for startQueryGroupInfo. Both outcomes only build a status string and reset the
     * calling identity; neither writes the returned group info to the database.
     */
    private static class GroupCallbackImpl implements IRequestCallback<GetUserGroupInfoRespEntity> {
        @Override
        public void onRequestFailure(int errorCode, String message) {
            StringBuilder stringBuff = new StringBuilder(64);
            stringBuff.append("GroupCallbackImpl, onRequestFailure.statusCode=");
            stringBuff.append(errorCode);
            // Binder.clearCallingIdentity resets the calling identity of the current thread to
            // this process; the returned token is not kept, so it is never restored.
            Binder.clearCallingIdentity();
        }

        @Override
        public void onRequestSuccess(int resultCode, GetUserGroupInfoRespEntity resultData) {
            StringBuilder stringBuff = new StringBuilder(64);
            stringBuff.append("GroupCallbackImpl, onRequestSuccess.statusCode=");
            stringBuff.append(resultCode);
            Binder.clearCallingIdentity();
        }
    }
}

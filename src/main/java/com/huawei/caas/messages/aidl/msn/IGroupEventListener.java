/*
 * Declares the callbacks for group-level notifications. Each method takes one notification entity
 * of its own type and returns nothing, so anything an implementer does with a notification happens
 * as a side effect. None of the thirteen methods has a default body, so every implementation must
 * supply all of them, even for notifications it ignores.
 */
package com.huawei.caas.messages.aidl.msn;

import com.huawei.caas.messages.aidl.msn.common.NotifyAddGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyBlockGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyDeleteMemberGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyDismissGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupImageChange;
import com.huawei.caas.messages.aidl.msn.common.NotifyGroupUserAddInfo;
import com.huawei.caas.messages.aidl.msn.common.NotifyInviteGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyInviteeContinueToJoinResult;
import com.huawei.caas.messages.aidl.msn.common.NotifyNewGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyQuitGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyResetGroupEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyTranserGroupOwnerEntity;
import com.huawei.caas.messages.aidl.msn.common.NotifyUpdateGroupEntity;

/**
 * Receives the group notifications MsnReceiverManager decodes (invites, members, owner, info, dismissal).
 */
public interface IGroupEventListener {
    /**
     * Declared without a throws clause, so implementations cannot throw checked exceptions back to
     * the code that delivers these notifications.
     */
    void onGroupInvite(NotifyInviteGroupEntity entity);

    void onGroupMemberAdd(NotifyAddGroupEntity entity);

    void onGroupCreate(NotifyNewGroupEntity entity);

    void onGroupMemberDelete(NotifyDeleteMemberGroupEntity entity);

    void onGroupDismiss(NotifyDismissGroupEntity entity);

    void onGroupMemberQuit(NotifyQuitGroupEntity entity);

    void onGroupOwnerChange(NotifyTranserGroupOwnerEntity entity);

    void onGroupBlock(NotifyBlockGroupEntity entity);

    /**
     * The method is spelled onUpdataGroupInfo, and an implementation must use exactly that
     * spelling to override it.
     */
    void onUpdataGroupInfo(NotifyUpdateGroupEntity entity);

    void onGroupResetInfo(NotifyResetGroupEntity entity);

    void onGroupUserAddInfo(NotifyGroupUserAddInfo entity);

    void onGroupImageChange(NotifyGroupImageChange entity);

    void onInviteeContinueToJoinResult(NotifyInviteeContinueToJoinResult entity);
}

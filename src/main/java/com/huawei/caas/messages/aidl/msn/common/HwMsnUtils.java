/*
 * Holds the string codes for group event types and invite types, plus two static checks on them.
 * isMsnMessage decides whether an event type string names one of the fourteen group events
 * declared here. isInviteTypeNeedInsertToDb parses a JSON invite notification and examines its
 * invite type.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;

public class HwMsnUtils {
    /**
     * Invite type codes are compared as strings, not numbers, so a value such as " 2" with a
     * leading space would not equal INVITE_TYPE_INVITE_AGREE.
     */
    public static final String INVITE_TYPE_ADD = "0";

    public static final String INVITE_TYPE_OWNER_AGREE = "1";

    public static final String INVITE_TYPE_INVITE_AGREE = "2";

    public static final String EVENT_TYPE_GRP_USER_CREATE = "GRP_USER_CREATE";

    public static final String EVENT_TYPE_GRP_USER_INVITE = "GRP_USER_INVITE";

    public static final String EVENT_TYPE_GRP_USER_QUIT = "GRP_USER_QUIT";

    public static final String EVENT_TYPE_GRP_OWNER_CHANGE = "GRP_OWNER_CHANGE";

    public static final String EVENT_TYPE_GRP_DISMISS = "GRP_DISMISS";

    public static final String EVENT_TYPE_GRP_USER_DELETE = "GRP_USER_DELETE";

    public static final String EVENT_TYPE_GRP_INFO_CHANGE = "GRP_INFO_CHANGE";

    public static final String EVENT_TYPE_GRP_USER_ADD = "GRP_USER_ADD";

    public static final String EVENT_TYPE_F2F_GRP_USER_ADD = "F2F_GRP_USER_ADD";

    public static final String EVENT_TYPE_GRP_IMAGE_CHANGE = "GRP_IMAGE_CHANGE";

    public static final String EVENT_TYPE_GRP_BLOCK = "GRP_BLOCK";

    public static final String EVENT_TYPE_GRP_RESET = "GRP_RESET";

    public static final String EVENT_TYPE_GRP_USER_ADD_INFO = "GRP_USER_ADD_INFO";

    public static final String EVENT_TYPE_GRP_INVITEE_CONTINUE_TO_JOIN_RESULT = "GRP_INVITEE_CONTINUE_TO_JOIN_RESULT";

    public static final String TAG = HwMsnUtils.class.getSimpleName();

    /**
     * Returns true only when content parses to a non-null NotifyInviteGroupEntity whose invite
     * type is non-empty and not "2". So "0" and "1" give true, while "2", an empty or missing
     * type, or a null parse result give false.
     */
    public static boolean isInviteTypeNeedInsertToDb(String content) {
        NotifyInviteGroupEntity notifyInviteGroupEntity = GsonUtils.parseObject(content, NotifyInviteGroupEntity.class);
        return notifyInviteGroupEntity != null && !TextUtils.isEmpty(notifyInviteGroupEntity.getInviteType())
                && !TextUtils.equals(notifyInviteGroupEntity.getInviteType(), INVITE_TYPE_INVITE_AGREE);
    }

    public static boolean isMsnMessage(String eventType) {
        // Switching on a null String would throw NullPointerException, so null and empty strings
        // are turned away here first.
        if (TextUtils.isEmpty(eventType)) {
            return false;
        }

        // Matching is exact and case sensitive: "GRP_DISMISS" gives true, while "grp_dismiss" or
        // any string outside the listed constants falls to default and gives false.
        switch (eventType) {
            case EVENT_TYPE_GRP_USER_CREATE: // 创建群
            case EVENT_TYPE_GRP_USER_INVITE: // 群成员邀请通知
            case EVENT_TYPE_GRP_USER_QUIT: // 成员退出群
            case EVENT_TYPE_GRP_OWNER_CHANGE: // 群主变更
            case EVENT_TYPE_GRP_DISMISS: // 解散群
            case EVENT_TYPE_GRP_USER_DELETE: // 踢人
            case EVENT_TYPE_GRP_INFO_CHANGE: // 群信息通知
            case EVENT_TYPE_GRP_USER_ADD: // 入群通知
            case EVENT_TYPE_F2F_GRP_USER_ADD: // 面对面入群通知
            case EVENT_TYPE_GRP_IMAGE_CHANGE: // 群图片更新通知
            case EVENT_TYPE_GRP_BLOCK: // 群禁用通知
            case EVENT_TYPE_GRP_RESET: // 群重置通知
            case EVENT_TYPE_GRP_USER_ADD_INFO: // 入群通知
            case EVENT_TYPE_GRP_INVITEE_CONTINUE_TO_JOIN_RESULT: // 群组继续入群通知
                return true;
            default:
                new StringBuilder().append("eventType is ").append(eventType).toString();
                return false;
        }
    }
}

/*
 * Names a group by ID, lists the ReportMsgItem messages reported from it, and moves both across a
 * Parcel. Unlike the other Parcel models here, it writes no presence bytes. groupId goes through
 * writeString and the list through writeTypedList, and the constructor reads them back in the same
 * two steps. isValid requires a non-empty group ID and a non-empty list with no null element,
 * where every element passes its own isValid.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 对应群聊类型，被举报的群聊内容，含列表和群ID
 *
 */
public class ReportGroupChatModel implements Parcelable {
    /**
     * ReportGroupChatModel的标识
     */
    public static final String TAG = "ReportGroupChatModel";

    /**
     * 群ID，该字段不能为空
     */
    public String groupId;

    /**
     * 被举报的群聊内容
     */
    public List<ReportMsgItem> msgList;

    /**
     * creator
     */
    public static final Creator<ReportGroupChatModel> CREATOR = new Creator<ReportGroupChatModel>() {
        /**
         * 通过Parcel反序列化对象
         *
         * @param in Parcel
         * @return ReportGroupChatModel对象
         */
        @Override
        public ReportGroupChatModel createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor.
            return new ReportGroupChatModel(in);
        }

        /**
         * 根据size创建一个数组
         *
         * @param size 长度
         * @return ReportGroupChatModel数组
         */
        @Override
        public ReportGroupChatModel[] newArray(int size) {
            return new ReportGroupChatModel[size];
        }
    };

    /**
     * 对外提供的无参构造函数
     */
    public ReportGroupChatModel() {
    }

    /**
     * 通过Parcel反序列化对象
     *
     * @param in Parcel
     */
    public ReportGroupChatModel(Parcel in) {
        // Reads the group ID first and then the list, the same order writeToParcel uses.
        groupId = in.readString();
        // Each element is rebuilt through ReportMsgItem.CREATOR, and a list written as null comes
        // back as null.
        msgList = in.createTypedArrayList(ReportMsgItem.CREATOR);
    }

    /**
     * 获取群ID
     *
     * @return 群ID
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * 获取被举报的群聊内容
     *
     * @return 被举报的群聊内容
     */
    public List<ReportMsgItem> getMsgIdList() {
        // Returns the full ReportMsgItem list, the same list isValid checks.
        return msgList;
    }

    /**
     * 异常参数检查，消息列表不能为空
     *
     * @return 参数是否有效
     */
    public boolean isValid() {
        // Both null and "" group IDs fail.
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }

        // Unlike the optional proof files in ReportEntry, a null or empty message list is rejected
        // here by the else branch.
        if (msgList != null && msgList.size() > 0) {
            for (ReportMsgItem reportMsgItem : msgList) {
                if (reportMsgItem == null) {
                    // A null item fails the whole model rather than being skipped.
                    return false;
                }
                if (!reportMsgItem.isValid()) {
                    return false;
                }
            }
        } else {
            // For example, a non-empty group ID with zero messages ends here as invalid.
            return false;
        }

        return true;
    }

    /**
     * 设置群ID
     *
     * @param groupId 群ID
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 设置被举报的群聊内容
     *
     * @param msgIdList 被举报的群聊内容
     */
    public void setMsgIdList(List<ReportMsgItem> msgIdList) {
        this.msgList = msgIdList;
    }

    /**
     * toString
     *
     * @return ReportGroupChatModel信息
     */
    @Override
    public String toString() {
        // The output has no class name prefix, for example {groupId = g1, msgList = [...]}. Inside
        // ReportEntry.toString it is further passed through MoreStrings.toSafeString.
        StringBuilder builder = new StringBuilder()
                .append('{')
                .append("groupId = ").append(groupId)
                .append(", msgList = ").append(msgList)
                .append('}');
        return builder.toString();
    }

    /**
     * 描述这个Parcelable
     *
     * @return Parcelable描述
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将对象序列化
     *
     * @param dest  Parcel
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null by itself, so no presence byte is written. The two writes must
        // stay in the order the constructor reads them.
        dest.writeString(groupId);
        dest.writeTypedList(msgList);
    }
}

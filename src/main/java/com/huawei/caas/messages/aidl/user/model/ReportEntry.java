/*
 * Holds one report against an account and moves it across a Parcel: a category, a type, proof
 * media IDs, proof files, a note, and up to four reported targets (group chat, group info, story,
 * private chat). writeToParcel and the Parcel constructor form a pair. Each nullable field is
 * preceded by a presence byte of 0 or 1, and both sides must handle fields in the same order, so a
 * new field must be added at the same position in both. isValid checks the account, the two
 * numeric ranges, every proof file and every set target, and requires at least one target to be
 * set.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

/**
 * 举报实体
 *
 */
public class ReportEntry implements Parcelable {
    /**
     * 最小举报分类
     */
    public static final int MIN_REPORT_CATEGORY = 1;

    /**
     * 最大举报分类
     */
    public static final int MAX_REPORT_CATEGORY = 6;

    /**
     * 最小举报类型
     */
    public static final int MIN_REPORT_TYPE = 1;

    /**
     * 最大举报类型
     */
    public static final int MAX_REPORT_TYPE = 13;

    /**
     * ReportEntry的标识
     */
    public static final String TAG = "ReportEntry";

    /**
     * 被举报的用户ID
     */
    public String accountId;

    /**
     * 举报的分类
     */
    public int reportCategory;

    /**
     * 举报的类型
     */
    public int reportType;

    /**
     * 被举报的举证媒体ID列表
     */
    public List<String> proofList;

    /**
     * 被举报的举证文件列表
     */
    public List<ReportFileContent> proofFileList;

    /**
     * 被举报的补充描述内容
     */
    public String reportContent;

    /**
     * 群聊类型，被举报的群聊内容，含有消息列表和群组ID
     */
    public ReportGroupChatModel groupChat;

    /**
     * 群信息类型，被举报的群信息，含群ID
     */
    public ReportGroupInfoModel groupInfo;

    /**
     * 故事类型，被举报的故事内容
     */
    public ReportStoryModel story;

    /**
     * 私聊类型，被举报的私聊内容
     */
    public ReportChatModel chat;

    /**
     * creator
     */
    public static final Parcelable.Creator<ReportEntry> CREATOR =
            new Parcelable.Creator<ReportEntry>() {
                /**
                 * 通过Parcel反序列化对象
                 *
                 * @param in Parcel
                 * @return ReportEntry对象
                 */
                @Override
                public ReportEntry createFromParcel(final Parcel in) {
                    // Delegates to the Parcel constructor, which reads fields back in exactly the
                    // order writeToParcel wrote them.
                    return new ReportEntry(in);
                }

                /**
                 * 根据size创建一个数组
                 *
                 * @param size 长度
                 * @return ReportEntry数组
                 */
                @Override
                public ReportEntry[] newArray(final int size) {
                    // Returns an array of the requested length with every slot null.
                    return new ReportEntry[size];
                }
            };

    /**
     * 对外提供的无参构造函数
     */
    public ReportEntry() {
    }

    /**
     * 通过Parcel反序列化对象
     *
     * @param in Parcel
     */
    public ReportEntry(Parcel in) {
        // Each nullable field starts with a presence byte: 0 means it was null when written, and
        // any other value means the value follows. Reading must follow writeToParcel's order
        // exactly, or every later field is read from the wrong position.
        if (in.readByte() == 0) {
            accountId = null;
        } else {
            accountId = in.readString();
        }
        // Category and type are read with no presence byte because ints cannot be null. An unset
        // value is 0, which fails isValid's range checks.
        reportCategory = in.readInt();
        reportType = in.readInt();
        if (in.readByte() == 0) {
            proofList = null;
        } else {
            // Pairs with writeStringList on the write side.
            proofList = in.createStringArrayList();
        }
        if (in.readByte() == 0) {
            proofFileList = null;
        } else {
            // Rebuilds each proof file through ReportFileContent.CREATOR, which runs that class's
            // own Parcel constructor, so its format nests inside this one.
            proofFileList = in.createTypedArrayList(ReportFileContent.CREATOR);
        }
        if (in.readByte() == 0) {
            reportContent = null;
        } else {
            reportContent = in.readString();
        }
        if (in.readByte() == 0) {
            groupChat = null;
        } else {
            // The target's class loader is passed because writeParcelable stores the class name
            // first, and the reader needs that loader to resolve the class.
            groupChat = in.readParcelable(ReportGroupChatModel.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            groupInfo = null;
        } else {
            groupInfo = in.readParcelable(ReportGroupInfoModel.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            story = null;
        } else {
            story = in.readParcelable(ReportStoryModel.class.getClassLoader());
        }
        if (in.readByte() == 0) {
            chat = null;
        } else {
            chat = in.readParcelable(ReportChatModel.class.getClassLoader());
        }
    }

    /**
     * 获取被举报的用户ID
     *
     * @return 被举报的用户ID
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * 获取被举报的举证文件列表
     *
     * @return 被举报的举证文件列表
     */
    public List<ReportFileContent> getProofList() {
        // Returns proofFileList, the ReportFileContent entries. The string media IDs come from
        // getProofMediaIdList instead.
        return proofFileList;
    }

    /**
     * 获取被举报的举证媒体ID列表
     *
     * @return 被举报的举证媒体ID列表
     */
    public List<String> getProofMediaIdList() {
        // Returns the string media IDs. isValid never inspects this list.
        return proofList;
    }

    /**
     * 获取举报的分类
     *
     * @return 举报的分类
     */
    public int getReportCategory() {
        return reportCategory;
    }

    /**
     * 获取私聊类型，被举报的私聊内容
     *
     * @return 私聊类型，被举报的私聊内容
     */
    public ReportChatModel getReportChat() {
        return chat;
    }

    /**
     * 获取被举报的补充描述内容
     *
     * @return 被举报的补充描述内容
     */
    public String getReportContent() {
        return reportContent;
    }

    /**
     * 获取群聊类型，被举报的群聊内容，含有消息列表和群组ID
     *
     * @return 群聊类型，被举报的群聊内容，含有消息列表和群组ID
     */
    public ReportGroupChatModel getReportGroupChat() {
        return groupChat;
    }

    /**
     * 获取群信息类型，被举报的群信息，含群ID
     *
     * @return 群信息类型，被举报的群信息，含群ID
     */
    public ReportGroupInfoModel getReportGroupInfo() {
        return groupInfo;
    }

    /**
     * 获取故事类型，被举报的故事内容
     *
     * @return 故事类型，被举报的故事内容
     */
    public ReportStoryModel getReportStory() {
        return story;
    }

    /**
     * 获取举报的类型
     *
     * @return 举报的类型
     */
    public int getReportType() {
        return reportType;
    }

    /**
     * 异常参数检查
     *
     * @return 参数是否有效
     */
    public boolean isValid() {
        // TextUtils.isEmpty rejects both null and "" for the reported account.
        if (TextUtils.isEmpty(accountId)) {
            return false;
        }

        // The bounds are inclusive: with 1 and 6, category 6 passes and 0 or 7 fails. The type
        // check below works the same way with 1 and 13.
        if (reportCategory < MIN_REPORT_CATEGORY || reportCategory > MAX_REPORT_CATEGORY) {
            return false;
        }

        if (reportType < MIN_REPORT_TYPE || reportType > MAX_REPORT_TYPE) {
            return false;
        }

        // A null or empty proof file list is accepted. Only a non-empty list is checked element by
        // element.
        if (proofFileList != null && proofFileList.size() > 0) {
            for (ReportFileContent reportFileContent : proofFileList) {
                // A null element makes the whole report invalid rather than being skipped.
                if (reportFileContent == null) {
                    return false;
                }
                // Delegates to ReportFileContent.isValid, which also checks the file's thumbnail
                // when one is set.
                if (!reportFileContent.isValid()) {
                    return false;
                }
            }
        }

        // At least one of the four targets must be set. For example, a report with only an
        // account, category 6 and type 3 fails here.
        if (groupChat == null && groupInfo == null && story == null && chat == null) {
            return false;
        } else {
            // More than one target may be set. Each target that is present must pass its own
            // isValid, and unset ones are not checked.
            if (groupChat != null && !groupChat.isValid()) {
                return false;
            }
            if (groupInfo != null && !groupInfo.isValid()) {
                return false;
            }
            if (story != null && !story.isValid()) {
                return false;
            }
            if (chat != null && !chat.isValid()) {
                return false;
            }
        }

        // Reached only when every check above has passed.
        return true;
    }

    /**
     * 设置被举报的用户ID
     *
     * @param accountId 被举报的用户ID
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * 设置被举报的举证文件列表
     *
     * @param proofList 被举报的举证文件列表
     */
    public void setProofList(List<ReportFileContent> proofList) {
        // The value goes into proofFileList, the list of ReportFileContent entries, not into
        // proofList.
        this.proofFileList = proofList;
    }

    /**
     * 设置被举报的举证媒体ID列表
     *
     * @param proofList 被举报的举证媒体ID列表
     */
    public void setProofMediaIdList(List<String> proofList) {
        // Stores the media ID strings into proofList, the list read back by getProofMediaIdList.
        this.proofList = proofList;
    }

    /**
     * 设置举报的分类
     *
     * @param reportCategory 举报的分类
     */
    public void setReportCategory(int reportCategory) {
        this.reportCategory = reportCategory;
    }

    /**
     * 设置私聊类型，被举报的私聊内容
     *
     * @param chat 私聊类型，被举报的私聊内容
     */
    public void setReportChat(ReportChatModel chat) {
        this.chat = chat;
    }

    /**
     * 设置被举报的补充描述内容
     *
     * @param reportContent 被举报的补充描述内容
     */
    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    /**
     * 设置群聊类型，被举报的群聊内容，含有消息列表和群组ID
     *
     * @param groupChat 群聊类型，被举报的群聊内容，含有消息列表和群组ID
     */
    public void setReportGroupChat(ReportGroupChatModel groupChat) {
        this.groupChat = groupChat;
    }

    /**
     * 设置群信息类型，被举报的群信息，含群ID
     *
     * @param groupInfo 群信息类型，被举报的群信息，含群ID
     */
    public void setReportGroupInfo(ReportGroupInfoModel groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * 设置故事类型，被举报的故事内容
     *
     * @param story 故事类型，被举报的故事内容
     */
    public void setReportStory(ReportStoryModel story) {
        this.story = story;
    }

    /**
     * 设置举报的类型
     *
     * @param reportType 举报的类型
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * toString
     *
     * @return ReportEntry信息
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Null lists and targets print as an empty string. Non-null ones go through their own
        // toString and then MoreStrings.toSafeString, while accountId and reportContent are
        // appended as they are.
        builder.append("ReportEntry{")
                .append("accountId = ").append(accountId)
                .append(", reportCategory = ").append(reportCategory)
                .append(", reportType = ").append(reportType)
                .append(", proofFileList = ").append(proofFileList == null ? ""
                        : MoreStrings.toSafeString(proofFileList.toString()))
                .append(", proofList = ").append(proofList == null ? ""
                        : MoreStrings.toSafeString(proofList.toString()))
                .append(", reportContent = ").append(reportContent)
                .append(", groupChat = ").append(groupChat == null ? ""
                        : MoreStrings.toSafeString(groupChat.toString()))
                .append(", groupInfo = ").append(groupInfo == null ? ""
                        : MoreStrings.toSafeString(groupInfo.toString()))
                .append(", story = ").append(story == null ? ""
                        : MoreStrings.toSafeString(story.toString()))
                .append(", chat = ").append(chat == null ? ""
                        : MoreStrings.toSafeString(chat.toString()))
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
        // Returns 0, so no special content such as a file descriptor is flagged.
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
        // The write order here is accountId, category, type, proofList, proofFileList,
        // reportContent, groupChat, groupInfo, story, chat. This is the order the Parcel
        // constructor reads back.
        if (accountId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(accountId);
        }
        // The two ints are written unconditionally, with no presence byte, matching the reader.
        dest.writeInt(reportCategory);
        dest.writeInt(reportType);
        if (proofList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeStringList(proofList);
        }
        if (proofFileList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeTypedList writes each element with its own writeToParcel and pairs with
            // createTypedArrayList on the read side.
            dest.writeTypedList(proofFileList);
        }
        if (reportContent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(reportContent);
        }
        if (groupChat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeParcelable writes the class name before the object. The reader relies on this
            // when it passes a class loader.
            dest.writeParcelable(groupChat, flags);
        }
        if (groupInfo == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeParcelable(groupInfo, flags);
        }
        if (story == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeParcelable(story, flags);
        }
        if (chat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeParcelable(chat, flags);
        }
    }
}

/*
 * Models one reported chat message as a Parcelable so it can move between processes. The message
 * may carry nested messages, file contents, media IDs and a forwarded-chat link. isValid checks
 * the account IDs and the content type, then recurses into contentList and fileContentList.
 * writeToParcel and the Parcel constructor share one fixed field order, with a presence byte
 * before every field except contentType, so adding or moving a field means editing both in step.
 * Nested messages go through this class's own CREATOR, so a tree of items is parcelled
 * recursively.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.im.model.HiImConstants;

import java.util.List;

public class ReportMsgItem implements Parcelable {
    /**
     * Also passed to createTypedArrayList for contentList, so nested items are rebuilt through
     * this same constructor.
     */
    public static final Creator<ReportMsgItem> CREATOR = new Creator<ReportMsgItem>() {
        @Override
        public ReportMsgItem createFromParcel(Parcel parcel) {
            return new ReportMsgItem(parcel);
        }

        @Override
        public ReportMsgItem[] newArray(int size) {
            return new ReportMsgItem[size];
        }
    };
    public static final String TAG = "ReportMsgItem";
    public String content;
    /**
     * Child items of the same type. isValid, writeToParcel and the constructor all recurse into
     * them, so the items must form a tree without cycles for those calls to finish.
     */
    public List<ReportMsgItem> contentList;
    /**
     * Always parcelled as a plain int with no presence byte, unlike msgType, so it is never null
     * and is 0 when never set. isValid rejects any value that HiImConstants.isValidContentType
     * does not accept.
     */
    public int contentType;
    public String createTime;
    public ReportFileContent fileContent;
    public List<ReportFileContent> fileContentList;
    public ReportLinkItem chatForwardLink;
    public List<ReportMediaId> mediaIdList;
    public String msgId;
    /**
     * Boxed so that "unset" survives parcelling: a null value is written as a zero marker and read
     * back as null rather than 0.
     */
    public Integer msgType;
    public String reportedAccountId;
    public String reporterAccountId;

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportMsgItem() {
    }

    public ReportLinkItem getChatForwardLink() {
        return this.chatForwardLink;
    }

    public String getContent() {
        return this.content;
    }

    public List<ReportMsgItem> getContentList() {
        return this.contentList;
    }

    public int getContentType() {
        return this.contentType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public ReportFileContent getFileContent() {
        return this.fileContent;
    }

    public List<ReportFileContent> getFileContentList() {
        return this.fileContentList;
    }

    public List<ReportMediaId> getMediaIdList() {
        return this.mediaIdList;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public Integer getMsgType() {
        return this.msgType;
    }

    public String getReportedAccountId() {
        return this.reportedAccountId;
    }

    public String getReporterAccountId() {
        return this.reporterAccountId;
    }

    /**
     * Returns true only when at least one account ID is non-empty, contentType passes the
     * constants check, and every element of any non-empty child list is non-null and itself valid.
     * fileContent, mediaIdList, chatForwardLink, msgId and createTime are not inspected here.
     */
    public boolean isValid() {
        // One account ID is enough: reporter "a" with reported "" passes this check, while both
        // empty fails at once.
        if (TextUtils.isEmpty(this.reporterAccountId) && TextUtils.isEmpty(this.reportedAccountId)) {
            return false;
        }
        if (!HiImConstants.isValidContentType(this.contentType)) {
            StringBuilder message = Helpers.newBuilder("check ReportMsgItem contentType is not valid");
            message.append(this.contentType);
            message.toString();
            return false;
        }
        // A null or empty list is skipped, but a single null element anywhere makes the whole item
        // invalid.
        List<ReportMsgItem> contentList = this.contentList;
        if (contentList != null && contentList.size() > 0) {
            for (ReportMsgItem item : this.contentList) {
                if (item == null) {
                    return false;
                }
                // Recursive, so a nested item must also have its own account ID and an accepted
                // content type.
                if (!item.isValid()) {
                    return false;
                }
            }
        }
        List<ReportFileContent> fileContentList = this.fileContentList;
        if (fileContentList != null && fileContentList.size() > 0) {
            for (ReportFileContent reportFileContent : this.fileContentList) {
                if (reportFileContent == null) {
                    return false;
                }
                // Whether an element is acceptable is decided by ReportFileContent.isValid.
                if (!reportFileContent.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void setChatForwardLink(ReportLinkItem chatForwardLink) {
        this.chatForwardLink = chatForwardLink;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentList(List<ReportMsgItem> contentList) {
        this.contentList = contentList;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFileContent(ReportFileContent fileContent) {
        this.fileContent = fileContent;
    }

    public void setFileContentList(List<ReportFileContent> fileContentList) {
        this.fileContentList = fileContentList;
    }

    public void setMediaIdList(List<ReportMediaId> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public void setReportedAccountId(String reportedAccountId) {
        this.reportedAccountId = reportedAccountId;
    }

    public void setReporterAccountId(String reporterAccountId) {
        this.reporterAccountId = reporterAccountId;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newJoinedBuilder("{", "reporterAccountId = ");
        Helpers.appendThen(this.reporterAccountId, builder, ", reportedAccountId = ");
        Helpers.appendThen(this.reportedAccountId, builder, ", msgId = ");
        builder.append(this.msgId);
        builder.append(", createTime = ");
        builder.append(this.createTime);
        builder.append(", contentType = ");
        builder.append(this.contentType);
        builder.append(", content = ");
        Helpers.appendThen(this.content, builder, ", fileContent = ");
        // Nested objects and lists print as empty text when null, instead of the literal "null"
        // that StringBuilder.append would give.
        ReportFileContent reportFileContent = this.fileContent;
        builder.append(reportFileContent == null ? "" : reportFileContent.toString());
        builder.append(", mediaIdList = ");
        List<ReportMediaId> mediaIds = this.mediaIdList;
        builder.append(mediaIds == null ? "" : mediaIds.toString());
        builder.append(", contentList = ");
        List<ReportMsgItem> items = this.contentList;
        builder.append(items == null ? "" : items.toString());
        builder.append(", fileContentList = ");
        List<ReportFileContent> fileContents = this.fileContentList;
        builder.append(fileContents == null ? "" : fileContents.toString());
        builder.append(", chatForwardLink = ");
        ReportLinkItem reportLinkItem = this.chatForwardLink;
        builder.append(reportLinkItem != null ? reportLinkItem.toString() : "");
        builder.append(", msgType = ");
        return Helpers.appendAndClose(builder, this.msgType, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A leading byte marks whether the value follows; empty strings are written as absent.
        if (TextUtils.isEmpty(this.reporterAccountId)) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(this.reporterAccountId);
        }
        if (TextUtils.isEmpty(this.reportedAccountId)) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(this.reportedAccountId);
        }
        if (TextUtils.isEmpty(this.msgId)) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(this.msgId);
        }
        if (TextUtils.isEmpty(this.createTime)) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(this.createTime);
        }
        // The only field written without a presence byte, so the constructor must read it as a
        // bare int at this exact position.
        parcel.writeInt(this.contentType);
        if (TextUtils.isEmpty(this.content)) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(this.content);
        }
        // Objects and lists use the same marker scheme, but here only null counts as absent: an
        // empty list is written with marker 1 and read back as an empty list.
        if (this.fileContent == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            // writeParcelable records the class along with the object, and the constructor passes
            // ReportFileContent's class loader so that class can be found on the way back.
            parcel.writeParcelable(this.fileContent, flags);
        }
        if (this.mediaIdList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeTypedList(this.mediaIdList);
        }
        if (this.fileContentList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeTypedList(this.fileContentList);
        }
        if (this.contentList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            // Each child's writeToParcel runs in turn, so nested items are written depth-first
            // into the same parcel.
            parcel.writeTypedList(this.contentList);
        }
        if (this.chatForwardLink == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeParcelable(this.chatForwardLink, flags);
        }
        if (this.msgType == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            // msgType is written last, so a new field must be appended at the same point in both
            // the writer and the reader.
            parcel.writeInt(this.msgType.intValue());
        }
    }

    /**
     * Mirrors writeToParcel field by field. A mismatch in order or in one marker shifts every
     * later read and corrupts the rest of the item. Strings written as absent come back as null,
     * so "" and null cannot be told apart after a round trip.
     */
    public ReportMsgItem(Parcel parcel) {
        if (parcel.readByte() == 0) {
            this.reporterAccountId = null;
        } else {
            this.reporterAccountId = parcel.readString();
        }
        if (parcel.readByte() == 0) {
            this.reportedAccountId = null;
        } else {
            this.reportedAccountId = parcel.readString();
        }
        if (parcel.readByte() == 0) {
            this.msgId = null;
        } else {
            this.msgId = parcel.readString();
        }
        if (parcel.readByte() == 0) {
            this.createTime = null;
        } else {
            this.createTime = parcel.readString();
        }
        this.contentType = parcel.readInt();
        if (parcel.readByte() == 0) {
            this.content = null;
        } else {
            this.content = parcel.readString();
        }
        if (parcel.readByte() == 0) {
            this.fileContent = null;
        } else {
            this.fileContent = (ReportFileContent) parcel.readParcelable(ReportFileContent.class.getClassLoader());
        }
        if (parcel.readByte() == 0) {
            this.mediaIdList = null;
        } else {
            this.mediaIdList = parcel.createTypedArrayList(ReportMediaId.CREATOR);
        }
        if (parcel.readByte() == 0) {
            this.fileContentList = null;
        } else {
            this.fileContentList = parcel.createTypedArrayList(ReportFileContent.CREATOR);
        }
        if (parcel.readByte() == 0) {
            this.contentList = null;
        } else {
            // Uses this class's own CREATOR, so each nested item is rebuilt by a recursive call to
            // this constructor.
            this.contentList = parcel.createTypedArrayList(CREATOR);
        }
        if (parcel.readByte() == 0) {
            this.chatForwardLink = null;
        } else {
            this.chatForwardLink = (ReportLinkItem) parcel.readParcelable(ReportLinkItem.class.getClassLoader());
        }
        if (parcel.readByte() == 0) {
            this.msgType = null;
        } else {
            // Marker 1 yields a boxed value, so a msgType of 0 stays distinct from an absent
            // msgType.
            this.msgType = Integer.valueOf(parcel.readInt());
        }
    }
}

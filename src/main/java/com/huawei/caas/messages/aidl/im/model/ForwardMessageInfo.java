/*
 * Describes a forwarded message as a Parcelable: text, caller and callee accounts, service and
 * content types, one file or a file list, share info, a timestamp and two signature strings. It
 * can hold another ForwardMessageInfo and a list of them, so a forward of a forward is parcelled
 * recursively through the same constructor and writeToParcel. isSplitMedia decides from the split
 * tag, file count and content type whether the message counts as split media. setMsgServiceType
 * admits only a fixed set of service types.
 */
package com.huawei.caas.messages.aidl.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import java.util.List;

public class ForwardMessageInfo implements Parcelable {
    public static final Parcelable.Creator<ForwardMessageInfo> CREATOR = new Parcelable.Creator<ForwardMessageInfo>() {
        @Override // android.os.Parcelable.Creator
        public ForwardMessageInfo createFromParcel(Parcel parcel) {
            return new ForwardMessageInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ForwardMessageInfo[] newArray(int size) {
            return new ForwardMessageInfo[size];
        }
    };
    public String mBase64MsgSignature;
    public String mBase64PubKeySignature;
    public AccountInfo mCalleeAccountInfo = null;
    public AccountInfo mCallerAccountInfo = null;
    /**
     * These defaults apply to objects built with the no-argument constructor; the Parcel
     * constructor overwrites every field with what was sent.
     */
    public int mContentType = 1;
    public MessageFileContent mFileContent = null;
    public List<MessageFileContent> mFileContentList = null;
    public ForwardMessageInfo mForwardMessageInfo = null;
    public List<ForwardMessageInfo> mForwardMessageInfoList = null;
    public long mMsgTime = 0;
    /**
     * The default 5 is set directly and is one of the values setMsgServiceType accepts.
     */
    public int mServiceType = 5;
    public ShareInfo mShareInfo = null;
    public int mSplitMediaTag = 0;
    public String mTextContent = null;

    public ForwardMessageInfo() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. readParcelable gives null where
     * writeParcelable was given null, and createTypedArrayList gives null where writeTypedList was
     * given a null list, so every optional member arrives as null.
     */
    public ForwardMessageInfo(Parcel parcel) {
        this.mTextContent = parcel.readString();
        this.mCallerAccountInfo = (AccountInfo) parcel.readParcelable(AccountInfo.class.getClassLoader());
        this.mCalleeAccountInfo = (AccountInfo) parcel.readParcelable(AccountInfo.class.getClassLoader());
        this.mServiceType = parcel.readInt();
        this.mContentType = parcel.readInt();
        this.mFileContent = (MessageFileContent) parcel.readParcelable(MessageFileContent.class.getClassLoader());
        this.mFileContentList = parcel.createTypedArrayList(MessageFileContent.CREATOR);
        // A nested forward is rebuilt by this same constructor, so a chain of forwards is read one
        // level per call.
        this.mForwardMessageInfo = (ForwardMessageInfo) parcel.readParcelable(ForwardMessageInfo.class.getClassLoader());
        this.mForwardMessageInfoList = parcel.createTypedArrayList(CREATOR);
        this.mMsgTime = parcel.readLong();
        this.mShareInfo = (ShareInfo) parcel.readParcelable(ShareInfo.class.getClassLoader());
        this.mSplitMediaTag = parcel.readInt();
        this.mBase64MsgSignature = parcel.readString();
        this.mBase64PubKeySignature = parcel.readString();
    }

    public String getBase64MsgSignature() {
        return this.mBase64MsgSignature;
    }

    public String getBase64PubKeySignature() {
        return this.mBase64PubKeySignature;
    }

    public AccountInfo getCalleeAccountInfo() {
        return this.mCalleeAccountInfo;
    }

    public AccountInfo getCallerAccountInfo() {
        return this.mCallerAccountInfo;
    }

    public MessageFileContent getFileContent() {
        return this.mFileContent;
    }

    public List<MessageFileContent> getFileContentList() {
        return this.mFileContentList;
    }

    public ForwardMessageInfo getForwardMessageInfo() {
        return this.mForwardMessageInfo;
    }

    public List<ForwardMessageInfo> getForwardMessageInfoList() {
        return this.mForwardMessageInfoList;
    }

    public int getMsgContentType() {
        return this.mContentType;
    }

    public int getMsgServiceType() {
        return this.mServiceType;
    }

    public long getMsgTime() {
        return this.mMsgTime;
    }

    public ShareInfo getShareInfo() {
        return this.mShareInfo;
    }

    public int getSplitMediaTag() {
        return this.mSplitMediaTag;
    }

    public String getTextContent() {
        return this.mTextContent;
    }

    /**
     * Tag 2 forces true and tag 1 forces false. Any other tag, including the default 0, derives
     * the answer: true only when mFileContentList has more than one entry and the content type is
     * not 15, 16, 17, 18 or 21. For example, tag 0 with three files and content type 1 gives true,
     * the same with content type 16 gives false, and tag 1 with five files gives false.
     */
    public boolean isSplitMedia() {
        boolean hasMultipleFiles;
        // Starts true and is cleared only by the default branch, so the listed content types keep
        // it true.
        boolean isExcludedContentType = true;
        int splitMediaTag = this.mSplitMediaTag;
        if (splitMediaTag == 2) {
            return true;
        }
        if (splitMediaTag == 1) {
            return false;
        }
        // A null list and a one-file list both count as not having multiple files.
        if (this.mFileContentList == null || this.mFileContentList.size() <= 1) {
            hasMultipleFiles = false;
        } else {
            hasMultipleFiles = true;
        }
        int contentType = this.mContentType;
        if (contentType == 21) {
            isExcludedContentType = true;
        } else {
            switch (contentType) {
                case 15:
                case 16:
                case 17:
                case 18:
                    break;
                default:
                    isExcludedContentType = false;
                    break;
            }
        }
        if (hasMultipleFiles && !isExcludedContentType) {
            return true;
        }
        return false;
    }

    public void setBase64MsgSignature(String base64MsgSignature) {
        this.mBase64MsgSignature = base64MsgSignature;
    }

    public void setBase64PubKeySignature(String base64PubKeySignature) {
        this.mBase64PubKeySignature = base64PubKeySignature;
    }

    public void setCalleeAccountInfo(AccountInfo accountInfo) {
        this.mCalleeAccountInfo = accountInfo;
    }

    public void setCallerAccountInfo(AccountInfo accountInfo) {
        this.mCallerAccountInfo = accountInfo;
    }

    public void setFileContent(MessageFileContent messageFileContent) {
        this.mFileContent = messageFileContent;
    }

    public void setFileContentList(List<MessageFileContent> fileContentList) {
        this.mFileContentList = fileContentList;
    }

    public void setForwardMessageInfo(ForwardMessageInfo forwardMessageInfo) {
        this.mForwardMessageInfo = forwardMessageInfo;
    }

    public void setForwardMessageInfoList(List<ForwardMessageInfo> forwardMessageInfoList) {
        this.mForwardMessageInfoList = forwardMessageInfoList;
    }

    public void setMsgContentType(int contentType) {
        this.mContentType = contentType;
    }

    /**
     * Keeps serviceType only if it is 4, 5, 7, 9, 11, 12, 14, 15, 17 or 18; anything else is
     * stored as 4, so setMsgServiceType(6) leaves mServiceType at 4. The Parcel constructor reads
     * the int directly and does not pass through this check.
     */
    public void setMsgServiceType(int serviceType) {
        if (serviceType == 17 || serviceType == 18) {
            this.mServiceType = serviceType;
            return;
        }
        switch (serviceType) {
            case 4:
            case 5:
            case 7:
            case 9:
            case 11:
            case 12:
            case 14:
            case 15:
                this.mServiceType = serviceType;
                return;
            default:
                this.mServiceType = 4;
                return;
        }
    }

    public void setMsgTime(long msgTime) {
        this.mMsgTime = msgTime;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.mShareInfo = shareInfo;
    }

    public void setSplitMediaTag(int splitMediaTag) {
        this.mSplitMediaTag = splitMediaTag;
    }

    public void setTextContent(String textContent) {
        this.mTextContent = textContent;
    }

    @Override
    public String toString() {
        // The two signature fields are not included, and mShareInfo is appended without a label,
        // using its own toString.
        StringBuilder sb = Helpers.start("ForwardMessageInfo{", ", mTextContent = ");
        Helpers.appendValue(this.mTextContent, sb, ", mCallerAccountInfo = ");
        sb.append(this.mCallerAccountInfo);
        sb.append(", mCalleeAccountInfo = " + this.mCalleeAccountInfo);
        sb.append(", mServiceType = " + this.mServiceType);
        sb.append(", mContentType = " + this.mContentType);
        sb.append(", mFileContent = " + this.mFileContent);
        sb.append(", mFileContentList = " + this.mFileContentList);
        sb.append(", mForwardMessageInfo = " + this.mForwardMessageInfo);
        sb.append(", mForwardMessageInfoList = " + this.mForwardMessageInfoList);
        sb.append(", mMsgTime = " + this.mMsgTime);
        sb.append(", " + this.mShareInfo);
        sb.append(", mSplitMediaTag = ");
        return Helpers.finish(sb, this.mSplitMediaTag, '}');
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mTextContent);
        parcel.writeParcelable(this.mCallerAccountInfo, flags);
        parcel.writeParcelable(this.mCalleeAccountInfo, flags);
        parcel.writeInt(this.mServiceType);
        parcel.writeInt(this.mContentType);
        parcel.writeParcelable(this.mFileContent, flags);
        // Typed lists store only the elements' fields, not their class names, so the reader must
        // use the matching CREATOR, as createTypedArrayList does.
        parcel.writeTypedList(this.mFileContentList);
        parcel.writeParcelable(this.mForwardMessageInfo, flags);
        parcel.writeTypedList(this.mForwardMessageInfoList);
        parcel.writeLong(this.mMsgTime);
        parcel.writeParcelable(this.mShareInfo, flags);
        parcel.writeInt(this.mSplitMediaTag);
        parcel.writeString(this.mBase64MsgSignature);
        parcel.writeString(this.mBase64PubKeySignature);
    }
}

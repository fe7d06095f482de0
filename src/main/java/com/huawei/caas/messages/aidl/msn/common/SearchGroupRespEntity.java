/*
 * Holds a group search result passed across a Parcel: group id and name, QR code and its expiry,
 * output file list, media tag, image path, member counts and contact accounts. Callers fill it
 * through setters or receive it through CREATOR and the Parcel constructor. That constructor reads
 * the fields in exactly the order writeToParcel writes them. The lists travel as typed lists, and
 * the nullable mediaTag travels as a presence byte plus an optional int. toString leaves out
 * groupImageFilePath.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.msn.model.AccountInfoEntity;
import com.huawei.caas.messages.aidl.urlhttp.model.OutputFileInfoEntity;

import java.util.List;

public class SearchGroupRespEntity implements Parcelable {
    public String groupId;

    public String groupName;

    public String qrCode;

    public String qrExpireTime;

    public List<OutputFileInfoEntity> outputFileInfoList;

    /**
     * Boxed so that an absent tag differs from 0; it is serialized with a presence byte.
     */
    public Integer mediaTag;

    public String groupImageFilePath;

    /**
     * A count that is stored and sent as given; nothing here ties it, or contactsMember, to the
     * size of contactsAccountInfo.
     */
    public int totalMember;

    public int contactsMember;

    public List<AccountInfoEntity> contactsAccountInfo;

    public SearchGroupRespEntity() {
    }

    public List<AccountInfoEntity> getContactsAccountInfo() {
        return contactsAccountInfo;
    }

    public int getContactsMember() {
        return contactsMember;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupImageFilePath() {
        return groupImageFilePath;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getMediaTag() {
        return mediaTag;
    }

    public List<OutputFileInfoEntity> getOutputFileInfoList() {
        return outputFileInfoList;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getQrExpireTime() {
        return qrExpireTime;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setContactsAccountInfo(
            List<AccountInfoEntity> contactsAccountInfo) {
        this.contactsAccountInfo = contactsAccountInfo;
    }

    public void setContactsMember(int contactsMember) {
        this.contactsMember = contactsMember;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupImageFilePath(String groupImageFilePath) {
        this.groupImageFilePath = groupImageFilePath;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setMediaTag(Integer mediaTag) {
        this.mediaTag = mediaTag;
    }

    public void setOutputFileInfoList(List<OutputFileInfoEntity> outputFileInfoList) {
        this.outputFileInfoList = outputFileInfoList;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrExpireTime(String qrExpireTime) {
        this.qrExpireTime = qrExpireTime;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    @Override
    public String toString() {
        // Each Helpers append call receives the label that follows its value; groupId,
        // qrExpireTime and the counts are appended directly, and the contact list closes the
        // string with '}'.
        StringBuilder sb = Helpers.startBuilder("SearchGroupRespEntity{", "groupId = ");
        sb.append(groupId);
        sb.append(", groupName = ");
        Helpers.appendTextValue(groupName, sb, ", qrCode = ");
        Helpers.appendTextValue(qrCode, sb, ", qrExpireTime = ");
        sb.append(qrExpireTime);
        sb.append(", outputFileInfoList = ").append(outputFileInfoList);
        sb.append(", mediaTag = ").append(mediaTag);
        sb.append(", totalMember = ").append(totalMember);
        sb.append(", contactsMember = ").append(contactsMember);
        sb.append(", contactsAccountInfo = ");
        return Helpers.finishBuilder(sb, contactsAccountInfo, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the exact read sequence of the Parcel constructor; reordering one
        // side corrupts every later field.
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(qrCode);
        dest.writeString(qrExpireTime);
        // Writes the list length and then each element through the element's own writeToParcel; a
        // null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(outputFileInfoList);
        // A null mediaTag writes only byte 0; a tag of 3 writes byte 1 and then int 3.
        if (mediaTag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mediaTag);
        }
        dest.writeString(groupImageFilePath);
        dest.writeInt(totalMember);
        dest.writeInt(contactsMember);
        dest.writeTypedList(contactsAccountInfo);
    }

    /**
     * Parcelable.Creator
     */
    public static final Parcelable.Creator<SearchGroupRespEntity> CREATOR =
            new Parcelable.Creator<SearchGroupRespEntity>() {
                @Override
                public SearchGroupRespEntity createFromParcel(Parcel source) {
                    return new SearchGroupRespEntity(source);
                }

                @Override
                public SearchGroupRespEntity[] newArray(int size) {
                    return new SearchGroupRespEntity[size];
                }
            };

    /**
     * Construct function, according to parcel.
     * @param in parcel.
     */
    public SearchGroupRespEntity(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.qrCode = in.readString();
        this.qrExpireTime = in.readString();
        // Rebuilds each element with OutputFileInfoEntity.CREATOR, so the element type must match
        // what was written.
        this.outputFileInfoList = in.createTypedArrayList(
                OutputFileInfoEntity.CREATOR);
        // Zero means no int follows, so none is read and the next string stays aligned.
        if (in.readByte() == 0) {
            mediaTag = null;
        } else {
            mediaTag = in.readInt();
        }
        this.groupImageFilePath = in.readString();
        this.totalMember = in.readInt();
        this.contactsMember = in.readInt();
        // Read last, matching its position as the final write in writeToParcel.
        this.contactsAccountInfo = in.createTypedArrayList(AccountInfoEntity.CREATOR);
    }
}

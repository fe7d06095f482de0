/*
 * Bundles everything needed to publish a story into one Parcelable so it can cross a Binder call:
 * identifying strings, text, media references, several string lists, an optional nested
 * SdkShareEntity and a set of int codes. Callers fill it through the setters or the public fields.
 * The framework flattens it with writeToParcel, and the receiving side rebuilds it through
 * CREATOR, which calls the Parcel constructor. Both ends walk the nineteen fields in one fixed
 * sequence. toString builds a log line in which most identifying strings pass through MoreStrings
 * helpers instead of being appended raw.
 */
package com.huawei.caas.messages.aidl.story.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.aidl.urlhttp.model.DownloadMediaIdEntity;

import java.util.List;

/**
 * This is a mutable holder with no validation. Every field is public, may be null (or 0 for ints)
 * and is stored and returned by reference, so a list passed to a setter or taken from a getter
 * stays shared with the caller.
 */
public class SdkPublishStoryEntity implements Parcelable {
    public static final Parcelable.Creator<SdkPublishStoryEntity> CREATOR = new Parcelable.Creator<SdkPublishStoryEntity>() {
        @Override
        public SdkPublishStoryEntity createFromParcel(Parcel parcel) {
            return new SdkPublishStoryEntity(parcel);
        }

        @Override
        public SdkPublishStoryEntity[] newArray(int size) {
            return new SdkPublishStoryEntity[size];
        }
    };
    public String accountId;
    public String aesKey;
    public List<String> contactsList;
    public String contents;
    public String deviceId;
    public String deviceName;
    public int deviceType;
    public int displayDuration;
    public String extrasContents;
    public List<String> groupIdList;
    public String location;
    /**
     * Each element is flattened by DownloadMediaIdEntity's own writeToParcel and rebuilt with its
     * CREATOR, so that class's parcel layout is nested inside this one.
     */
    public List<DownloadMediaIdEntity> mediaIdList;
    public int mediaTag;
    public int privatePolicy;
    public String publishId;
    public int publishType;
    public List<String> remindUserList;
    /**
     * This field is written with writeParcelable, so null is allowed and comes back as null.
     */
    public SdkShareEntity shareContent;
    public int storyType;

    /**
     * Leaves every reference field null and every int 0.
     */
    public SdkPublishStoryEntity() {
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the flattened form carries no file descriptors, and none
        // of the fields hold one.
        return 0;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getAesKey() {
        return this.aesKey;
    }

    public List<String> getContactsList() {
        return this.contactsList;
    }

    public String getContents() {
        return this.contents;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public int getDisplayDuration() {
        return this.displayDuration;
    }

    public String getExtrasContents() {
        return this.extrasContents;
    }

    public List<String> getGroupIdList() {
        return this.groupIdList;
    }

    public String getLocation() {
        return this.location;
    }

    public List<DownloadMediaIdEntity> getMediaIdList() {
        return this.mediaIdList;
    }

    public int getMediaTag() {
        return this.mediaTag;
    }

    public int getPrivatePolicy() {
        return this.privatePolicy;
    }

    public String getPublishId() {
        return this.publishId;
    }

    public int getPublishType() {
        return this.publishType;
    }

    public List<String> getRemindUserList() {
        return this.remindUserList;
    }

    public SdkShareEntity getShareContent() {
        return this.shareContent;
    }

    public int getStoryType() {
        return this.storyType;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setContactsList(List<String> contactsList) {
        this.contactsList = contactsList;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayDuration(int displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setExtraContents(String extrasContents) {
        this.extrasContents = extrasContents;
    }

    public void setGroupIdList(List<String> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMediaIdList(List<DownloadMediaIdEntity> mediaIdList) {
        this.mediaIdList = mediaIdList;
    }

    public void setMediaTag(int mediaTag) {
        this.mediaTag = mediaTag;
    }

    public void setPrivatePolicy(int privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setRemindUserList(List<String> remindUserList) {
        this.remindUserList = remindUserList;
    }

    public void setShareContent(SdkShareEntity sdkShareEntity) {
        this.shareContent = sdkShareEntity;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    @Override
    public String toString() {
        // 256 is only the starting capacity; the builder grows if the appended values run longer.
        StringBuilder sb = new StringBuilder(256);
        sb.append("SdkPublishStoryEntity{");
        sb.append("accountId = ");
        // Identifier-like strings are handed to MoreStrings.maskPhoneNumber rather than appended
        // directly, so the log shows whatever that helper returns, not the field itself.
        sb.append(MoreStrings.maskPhoneNumber(this.accountId));
        sb.append(", deviceId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.deviceId));
        sb.append(", deviceType = ");
        sb.append(this.deviceType);
        sb.append(", contents = ");
        sb.append(MoreStrings.maskPhoneNumber(this.contents));
        sb.append(", storyType = ");
        sb.append(this.storyType);
        sb.append(", privatePolicy = ");
        sb.append(this.privatePolicy);
        sb.append(", mediaTag = ");
        sb.append(this.mediaTag);
        sb.append(", aesKey = ");
        sb.append(MoreStrings.maskPhoneNumber(this.aesKey));
        sb.append(", location = ");
        sb.append(MoreStrings.maskPhoneNumber(this.location));
        sb.append(", deviceName = ");
        sb.append(this.deviceName);
        sb.append(", remindUserList = ");
        List<String> remindUserList = this.remindUserList;
        // The list is first joined by List.toString, for example [a, b] for two entries, and that
        // single string is masked. A null list hands null to the helper.
        sb.append(MoreStrings.maskPhoneNumber(remindUserList == null ? null : remindUserList.toString()));
        sb.append(", grpIdList = ");
        List<String> groupIdList = this.groupIdList;
        // The ternary's type is String, so a null list appends the text null instead of throwing.
        sb.append(groupIdList == null ? null : groupIdList.toString());
        sb.append(", mediaIdList = ");
        // append(Object) uses the list's toString, which prints each DownloadMediaIdEntity through
        // its own toString, or null for a null list.
        sb.append(this.mediaIdList);
        sb.append(", publishType = ");
        sb.append(this.publishType);
        sb.append(", contactsList = ");
        List<String> contactsList = this.contactsList;
        // Contacts go to maskListString as a whole list rather than as one joined string. The null
        // check means that helper is never called with null.
        sb.append(contactsList != null ? MoreStrings.maskListString(contactsList) : null);
        sb.append('}');
        sb.append(", extrasContents = ");
        sb.append(MoreStrings.maskPhoneNumber(this.extrasContents));
        sb.append(", displayDuration = ");
        sb.append(this.displayDuration);
        sb.append(", publishId = ");
        sb.append(MoreStrings.maskPhoneNumber(this.publishId));
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel stores no field names, so this order is the wire layout. Each write must match
        // the read at the same position in the Parcel constructor. For example, if deviceType and
        // storyType were swapped here alone, a storyType of 2 would be read back as deviceType.
        parcel.writeString(this.accountId);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.deviceType);
        parcel.writeInt(this.storyType);
        parcel.writeInt(this.privatePolicy);
        parcel.writeInt(this.mediaTag);
        parcel.writeString(this.aesKey);
        parcel.writeString(this.contents);
        parcel.writeString(this.location);
        parcel.writeString(this.deviceName);
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList gives back null or an empty ArrayList to match.
        parcel.writeStringList(this.remindUserList);
        parcel.writeStringList(this.groupIdList);
        parcel.writeTypedList(this.mediaIdList);
        parcel.writeInt(this.publishType);
        parcel.writeStringList(this.contactsList);
        // writeParcelable also records the object's class name, which is why the reader has to
        // supply a class loader.
        parcel.writeParcelable(this.shareContent, flags);
        parcel.writeString(this.extrasContents);
        parcel.writeInt(this.displayDuration);
        parcel.writeString(this.publishId);
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; the lists come back as newly
     * created ArrayList instances.
     */
    public SdkPublishStoryEntity(Parcel parcel) {
        this.accountId = parcel.readString();
        this.deviceId = parcel.readString();
        this.deviceType = parcel.readInt();
        this.storyType = parcel.readInt();
        this.privatePolicy = parcel.readInt();
        this.mediaTag = parcel.readInt();
        this.aesKey = parcel.readString();
        this.contents = parcel.readString();
        this.location = parcel.readString();
        this.deviceName = parcel.readString();
        this.remindUserList = parcel.createStringArrayList();
        this.groupIdList = parcel.createStringArrayList();
        this.mediaIdList = parcel.createTypedArrayList(DownloadMediaIdEntity.CREATOR);
        this.publishType = parcel.readInt();
        this.contactsList = parcel.createStringArrayList();
        // SdkShareEntity's class loader resolves the class name written by writeParcelable. The
        // cast holds as long as the writer stored an SdkShareEntity or null.
        this.shareContent = (SdkShareEntity) parcel.readParcelable(SdkShareEntity.class.getClassLoader());
        this.extrasContents = parcel.readString();
        this.displayDuration = parcel.readInt();
        this.publishId = parcel.readString();
    }
}

/*
 * Carries one user's profile, presence and privacy settings between processes as public boxed
 * fields inside an Android Parcel. Every field has a plain getter and setter, and userInfo also
 * has object accessors that convert to and from JSON through GsonUtils. writeToParcel and the
 * Parcel constructor work as a pair. Each nullable number is sent as a presence byte followed by
 * its value, and each string uses the Parcel's own string encoding. Both methods must visit the
 * fields in the same sequence. toString builds a log line that masks deviceId and reports
 * eventContent only by its length.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * implements Parcelable
 */
public class SdkUserProfileEntity implements Parcelable {

    /**
     * Numbers are held boxed so that null can mean not set. writeToParcel keeps that distinction
     * with a presence byte instead of sending a default such as 0, and the constructor restores
     * null when the byte is 0.
     */
    public Long birthday;

    public Integer gender;

    /**
     * String fields may be null. Parcel.writeString and readString carry null across by
     * themselves, so strings need no separate presence byte.
     */
    public String nickName;

    public String personalSignature;

    public String iconId;

    public Long duration;

    public Long startTime;

    public String statusDescription;

    public String accountId;

    public String deviceId;

    public Integer deviceType;

    public Integer privatePolicy;

    /**
     * Holds JSON text. setUserInfoObj and getUserInfoObj convert it to and from an SdkUserInfo,
     * while setUserInfo stores whatever string it is given without parsing it.
     */
    public String userInfo;

    public Integer imageType;

    public String mediaUrl;

    public Integer askBeforeAddToGroup;

    public Integer requireReadAck;

    public Integer isDiffusion;

    public String eventContent;

    public Integer redPacket;

    public Integer rcmdContactsToMe;

    public Integer rcmdMeToContacts;

    public Integer notReceiveStrangerMsg;

    /**
     * constructor
     */
    public SdkUserProfileEntity() {}

    /**
     * getBirthday
     */
    public Long getBirthday() {
        return birthday;
    }

    /**
     * setBirthday
     *
     * @param birthday birthday
     */
    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    /**
     * getGender
     */
    public Integer getGender() {
        return gender;
    }

    /**
     * setGender
     *
     * @param gender gender
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * getNickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * setNickName
     *
     * @param nickName nickName
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * getPersonalSignature
     */
    public String getPersonalSignature() {
        return personalSignature;
    }

    /**
     * setPersonalSignature
     *
     * @param personalSignature personalSignature
     */
    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    /**
     * getIconId
     */
    public String getIconId() {
        return iconId;
    }

    /**
     * setIconId
     *
     * @param iconId iconId
     */
    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    /**
     * getDuration
     */
    public Long getDuration() {
        return duration;
    }

    /**
     * setDuration
     *
     * @param duration duration
     */
    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * getStartTime
     */
    public Long getStartTime() {
        return startTime;
    }

    /**
     * setStartTime
     *
     * @param startTime startTime
     */
    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /**
     * getStatusDescription
     */
    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * setStatusDescription
     *
     * @param statusDescription statusDescription
     */
    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    /**
     * getAccountId
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * setAccountId
     *
     * @param accountId accountId
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * getDeviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * setDeviceId
     *
     * @param deviceId deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * getDeviceType
     */
    public Integer getDeviceType() {
        return deviceType;
    }

    /**
     * setDeviceType
     *
     * @param deviceType deviceType
     */
    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * getPrivatePolicy
     */
    public Integer getPrivatePolicy() {
        return privatePolicy;
    }

    /**
     * setPrivatePolicy
     *
     * @param privatePolicy privatePolicy
     */
    public void setPrivatePolicy(Integer privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    /**
     * getUserInfo
     */
    public String getUserInfo() {
        return userInfo;
    }

    /**
     * setUserInfo
     *
     * @param userInfo userInfo
     */
    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * setUserInfoObj
     *
     * @param sdkUserInfo sdkUserInfo
     */
    public void setUserInfoObj(SdkUserInfo sdkUserInfo) {
        // A null argument leaves the current userInfo unchanged instead of clearing it. Only
        // setUserInfo(null) sets it back to null.
        if (sdkUserInfo != null) {
            // The object is turned into a JSON string at call time. Later edits to sdkUserInfo do
            // not reach userInfo until this method is called again.
            userInfo = GsonUtils.parseJsonString(sdkUserInfo);
        }
    }

    /**
     * getUserInfoObj
     */
    public SdkUserInfo getUserInfoObj() {
        // Parses the stored JSON on every call. Null or empty text returns null without calling
        // the parser. Because only the string is stored, changes made to the returned object are
        // kept only if it is passed back to setUserInfoObj.
        return !TextUtils.isEmpty(userInfo) ? GsonUtils.parseObject(userInfo, SdkUserInfo.class) : null;
    }

    /**
     * getImageType
     */
    public Integer getImageType() {
        return imageType;
    }

    /**
     * setImageType
     *
     * @param imageType imageType
     */
    public void setImageType(Integer imageType) {
        this.imageType = imageType;
    }

    /**
     * getMediaUrl
     */
    public String getMediaUrl() {
        return mediaUrl;
    }

    /**
     * setMediaUrl
     *
     * @param mediaUrl mediaUrl
     */
    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * getAskBeforeAddToGroup
     */
    public Integer getAskBeforeAddToGroup() {
        return askBeforeAddToGroup;
    }

    /**
     * setAskBeforeAddToGroup
     *
     * @param askBeforeAddToGroup askBeforeAddToGroup
     */
    public void setAskBeforeAddToGroup(Integer askBeforeAddToGroup) {
        this.askBeforeAddToGroup = askBeforeAddToGroup;
    }

    /**
     * getRequireReadAck
     */
    public Integer getRequireReadAck() {
        return requireReadAck;
    }

    /**
     * setRequireReadAck
     *
     * @param requireReadAck requireReadAck
     */
    public void setRequireReadAck(Integer requireReadAck) {
        this.requireReadAck = requireReadAck;
    }

    /**
     * getIsDiffusion
     */
    public Integer getIsDiffusion() {
        return isDiffusion;
    }

    /**
     * setIsDiffusion
     *
     * @param isDiffusion isDiffusion
     */
    public void setIsDiffusion(Integer isDiffusion) {
        this.isDiffusion = isDiffusion;
    }

    /**
     * getEventContent
     */
    public String getEventContent() {
        return eventContent;
    }

    /**
     * setEventContent
     *
     * @param eventContent eventContent
     */
    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public Integer getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(Integer redPacket) {
        this.redPacket = redPacket;
    }

    public Integer getRcmdContactsToMe() {
        return rcmdContactsToMe;
    }

    public void setRcmdContactsToMe(Integer rcmdContactsToMe) {
        this.rcmdContactsToMe = rcmdContactsToMe;
    }

    public Integer getRcmdMeToContacts() {
        return rcmdMeToContacts;
    }

    public void setRcmdMeToContacts(Integer rcmdMeToContacts) {
        this.rcmdMeToContacts = rcmdMeToContacts;
    }

    public Integer getNotReceiveStrangerMsg() {
        return notReceiveStrangerMsg;
    }

    public void setNotReceiveStrangerMsg(Integer notReceiveStrangerMsg) {
        this.notReceiveStrangerMsg = notReceiveStrangerMsg;
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances on the receiving side.
     * Decoding depends entirely on the field order used by the Parcel constructor.
     */
    public static final Parcelable.Creator<SdkUserProfileEntity> CREATOR = new Parcelable.Creator<SdkUserProfileEntity>() {
        @Override
        public SdkUserProfileEntity createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which must consume exactly the values that
            // writeToParcel produced and in the same order.
            return new SdkUserProfileEntity(source);
        }

        @Override
        public SdkUserProfileEntity[] newArray(int size) {
            // Only allocates an array of null slots, which Parcel uses for typed arrays. No
            // instances are created here.
            return new SdkUserProfileEntity[size];
        }
    };

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * SdkUserProfileEntity parcel
     *
     * @param dest dest
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable number is framed by one byte: 0 for null, or 1 followed by the value. For
        // example, gender null writes only the byte 0, while gender 2 writes byte 1 then int 2.
        // The reader relies on that byte to decide whether to read a value.
        if (this.birthday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.birthday);
        }
        if (this.gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.gender);
        }
        // Strings go straight to writeString, which encodes null itself, so no presence byte is
        // written before them.
        dest.writeString(this.nickName);
        dest.writeString(this.personalSignature);
        dest.writeString(this.iconId);
        if (this.duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.duration);
        }
        if (this.startTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.startTime);
        }
        dest.writeString(this.statusDescription);
        dest.writeString(this.accountId);
        dest.writeString(this.deviceId);
        if (this.deviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.deviceType);
        }
        // userInfo is written here, between deviceType and privatePolicy, which differs from the
        // field declaration order. The constructor reads it at the same point, and moving it on
        // only one side would shift every later value.
        dest.writeString(this.userInfo);
        if (this.privatePolicy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.privatePolicy);
        }
        if (this.imageType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.imageType);
        }
        dest.writeString(this.mediaUrl);
        if (this.askBeforeAddToGroup == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.askBeforeAddToGroup);
        }
        if (this.requireReadAck == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.requireReadAck);
        }
        if (this.isDiffusion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.isDiffusion);
        }
        dest.writeString(this.eventContent);
        // The last four flagged integers follow eventContent. A new field must be appended at the
        // same position in both this method and the constructor, or everything after it is
        // misread.
        if (this.redPacket == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.redPacket);
        }
        if (this.rcmdContactsToMe == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.rcmdContactsToMe);
        }
        if (this.rcmdMeToContacts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.rcmdMeToContacts);
        }
        if (this.notReceiveStrangerMsg == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.notReceiveStrangerMsg);
        }
    }

    /**
     * need use parcel init SdkUserProfileEntity
     *
     * @param in in
     */
    public SdkUserProfileEntity(Parcel in) {
        // Reads fields in exactly the order writeToParcel wrote them. Any non-zero presence byte
        // counts as present, and a 0 byte leaves the boxed field null rather than 0.
        if (in.readByte() == 0) {
            this.birthday = null;
        } else {
            this.birthday = in.readLong();
        }
        if (in.readByte() == 0) {
            this.gender = null;
        } else {
            this.gender = in.readInt();
        }
        this.nickName = in.readString();
        this.personalSignature = in.readString();
        this.iconId = in.readString();
        if (in.readByte() == 0) {
            this.duration = null;
        } else {
            this.duration = in.readLong();
        }
        if (in.readByte() == 0) {
            this.startTime = null;
        } else {
            this.startTime = in.readLong();
        }
        this.statusDescription = in.readString();
        this.accountId = in.readString();
        this.deviceId = in.readString();
        if (in.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = in.readInt();
        }
        // Read at the same position where writeToParcel put userInfo, ahead of privatePolicy
        // rather than in declaration order.
        this.userInfo = in.readString();
        if (in.readByte() == 0) {
            this.privatePolicy = null;
        } else {
            this.privatePolicy = in.readInt();
        }
        if (in.readByte() == 0) {
            this.imageType = null;
        } else {
            this.imageType = in.readInt();
        }
        this.mediaUrl = in.readString();
        if (in.readByte() == 0) {
            this.askBeforeAddToGroup = null;
        } else {
            this.askBeforeAddToGroup = in.readInt();
        }
        if (in.readByte() == 0) {
            this.requireReadAck = null;
        } else {
            this.requireReadAck = in.readInt();
        }
        if (in.readByte() == 0) {
            this.isDiffusion = null;
        } else {
            this.isDiffusion = in.readInt();
        }
        this.eventContent = in.readString();
        if (in.readByte() == 0) {
            this.redPacket = null;
        } else {
            this.redPacket = in.readInt();
        }
        if (in.readByte() == 0) {
            this.rcmdContactsToMe = null;
        } else {
            this.rcmdContactsToMe = in.readInt();
        }
        if (in.readByte() == 0) {
            this.rcmdMeToContacts = null;
        } else {
            this.rcmdMeToContacts = in.readInt();
        }
        // Last value in the stream, matching the final block of writeToParcel.
        if (in.readByte() == 0) {
            this.notReceiveStrangerMsg = null;
        } else {
            this.notReceiveStrangerMsg = in.readInt();
        }
    }

    /**
     * toString
     */
    @Override
    public String toString() {
        // Builds a log line from a chosen subset of fields. eventContent is reduced to its length,
        // and birthday, gender, nickName, personalSignature, iconId, duration, startTime,
        // statusDescription and mediaUrl are left out.
        StringBuilder sb = new StringBuilder();
        sb.append("SdkUserProfileEntity{");
        sb.append("accountId = ").append(accountId);
        sb.append(", deviceId = ").append(MoreStrings.maskPhoneNumber(deviceId));
        sb.append(", deviceType = ").append(deviceType);
        sb.append(", privatePolicy = ").append(privatePolicy);
        sb.append(", userInfo = ").append(userInfo);
        sb.append(", imageType = ").append(imageType);
        sb.append(", askBeforeAddToGroup = ").append(askBeforeAddToGroup);
        sb.append(", requireReadAck = ").append(requireReadAck);
        sb.append(", isDiffusion = ").append(isDiffusion);
        // A null eventContent is shown as length 0, the same as an empty string.
        sb.append(", eventContent length = ").append(eventContent == null ? 0 : eventContent.length());
        sb.append(", redPacket = ").append(redPacket);
        sb.append(", rcmdContactsToMe = ").append(rcmdContactsToMe);
        sb.append(", rcmdMeToContacts = ").append(rcmdMeToContacts);
        sb.append(", notReceiveStrangerMsg = ").append(notReceiveStrangerMsg);
        sb.append('}');
        return sb.toString();
    }
}

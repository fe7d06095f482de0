/*
 * Holds a user's editable profile: personal details, status fields, image update data and several
 * per-user settings, passed across a Parcel. isValid checks the values against the limits defined
 * as constants here, and for image updates it also consults the file system. writeToParcel and the
 * Parcel constructor encode each nullable field as a presence byte plus its value, and they must
 * list the fields in the same order. privatePolicy is a primitive int and is written with no
 * marker. toString logs settings and the length of eventContent, not the profile text itself.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.io.File;

public class UserProfileEntity implements Parcelable {
    /**
     * log tag
     */
    public static final String TAG = UserProfileEntity.class.getSimpleName();

    /**
     * The birthday value must not exceed BIRTH_DAY_UPPER_LIMIT.
     */
    public static final long BIRTH_DAY_UPPER_LIMIT = 9999999999L;

    /**
     * The maximum length of signature
     */
    public static final int MAX_SIGNATURELENGTH = 200;

    /**
     * lowest allowed privatePolicy value
     */
    public static final int SCOPE_POLICYSTART = 0;

    /**
     * highest allowed privatePolicy value
     */
    public static final int SCOPE_POLICYEND = 3;

    /**
     * avator
     */
    public static final int TYPE_AVATOR = 1;

    /**
     * background image
     */
    public static final int TYPE_BACKGROUND = 2;

    /**
     * status
     */
    public static final int TYPE_STATUS = 3;

    /**
     * yes, need to confirm to join into group
     */
    public static final int NEED_CONFIRM_TO_GROUP = 1;

    /**
     * no, not need to confirm to join into group
     */
    public static final int NOT_NEED_CONFIRM_TO_GROUP = 0;

    /**
     * need to diffusion
     **/
    public static final int NEED_DIFFUSION = 1;

    /**
     * The birthday of the User
     */
    public Long birthday;

    /**
     * The gender of the User
     */
    public Integer gender;

    /**
     * The nickName of the User
     */
    public String nickName;

    /**
     * The personalSignature of the user
     */
    public String personalSignature;

    /**
     * The iconid of a user's icon
     */
    public String iconId;

    /**
     * The duration of the status
     */
    public Long duration;

    /**
     * The startTime of the status
     */
    public Long startTime;

    /**
     * The statusDescription of the User
     */
    public String statusDescription;

    /**
     * device type.
     */
    public Integer deviceType;

    /**
     * The privacy policy of the User, between SCOPE_POLICYSTART and SCOPE_POLICYEND
     */
    public int privatePolicy;

    /**
     * the imageType: 1-avatar, 2-background, 3-status
     */
    public Integer imageType;

    /**
     * the path URL of file
     */
    public String mediaUrl;

    /**
     * 0:no need to confirm; 1:need to confirm to join group
     */
    public Integer askBeforeAddToGroup;

    /**
     * the flag of require read Ack
     */
    public Integer requireReadAck;

    /**
     * 1 (NEED_DIFFUSION) requires eventContent
     */
    public Integer isDiffusion;

    /**
     * the content of the event
     */
    public String eventContent;

    /**
     * red packet setting
     */
    public Integer redPacket;

    /**
     * recommend contacts to me
     */
    public Integer rcmdContactsToMe;

    /**
     * recommend me to contacts
     */
    public Integer rcmdMeToContacts;

    /**
     * Do not receive messages from strangers
     */
    public Integer notReceiveStrangerMsg;

    /**
     * createFromParcel delegates to the Parcel constructor, whose read order must match
     * writeToParcel's layout.
     */
    public static final Creator<UserProfileEntity> CREATOR = new Creator<UserProfileEntity>() {
        @Override
        public UserProfileEntity createFromParcel(Parcel source) {
            return new UserProfileEntity(source);
        }

        @Override
        public UserProfileEntity[] newArray(int size) {
            return new UserProfileEntity[size];
        }
    };

    public Integer getAskBeforeAddToGroup() {
        return askBeforeAddToGroup;
    }

    public Long getBirthday() {
        return birthday;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public Long getDuration() {
        return duration;
    }

    public String getEventContent() {
        return eventContent;
    }

    public Integer getGender() {
        return gender;
    }

    public String getIconId() {
        return iconId;
    }

    public Integer getImageType() {
        return imageType;
    }

    public Integer getIsDiffusion() {
        return isDiffusion;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getNotReceiveStrangerMsg() {
        return notReceiveStrangerMsg;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    /**
     * Returns a primitive, so an unset policy reads as 0 rather than null, unlike the Integer
     * settings.
     */
    public int getPrivatePolicy() {
        return privatePolicy;
    }

    public Integer getRcmdContactsToMe() {
        return rcmdContactsToMe;
    }

    public Integer getRcmdMeToContacts() {
        return rcmdMeToContacts;
    }

    public Integer getRedPacket() {
        return redPacket;
    }

    public Integer getRequireReadAck() {
        return requireReadAck;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Determine whether the UserProfileEntity object matches the API parameter restrictions
     *
     * @return true if all parameters are valid, false otherwise
     */
    public boolean isValid() {
        // The device type check is delegated to RegexUtils.isDeviceType, and its result alone
        // decides this step, including for a null deviceType. It runs first, so a failed device
        // type returns before any other field is checked.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        // A null signature passes. A non-null one passes up to 200 characters, counted in
        // String.length() units, so a 201-character signature fails.
        if (personalSignature != null && personalSignature.length() > MAX_SIGNATURELENGTH) {
            return false;
        }

        // privatePolicy defaults to 0 as a primitive, so an entity that never set it passes.
        // Accepted values are 0 through 3 inclusive; for example, 4 or -1 fail.
        if (privatePolicy < SCOPE_POLICYSTART || privatePolicy > SCOPE_POLICYEND) {
            return false;
        }

        // gender is optional, but when it is set only 0 and 1 are accepted.
        if (gender != null && (gender < 0 || gender > 1)) {
            return false;
        }

        // birthday has only an upper bound, so negative values pass. 9999999999 itself is
        // accepted, and 10000000000 is rejected.
        if (birthday != null && birthday > BIRTH_DAY_UPPER_LIMIT) {
            return false;
        }

        // The image check depends on imageType. For avatar (1) and background (2), mediaUrl must
        // name a file that exists locally, checked with File.exists when isValid runs. For status
        // (3), iconId must be non-empty. Any other non-null value passes without extra checks.
        if (imageType != null) {
            if ((imageType == TYPE_AVATOR || imageType == TYPE_BACKGROUND)
                    && (TextUtils.isEmpty(mediaUrl) || !new File(mediaUrl).exists())) {
                return false;
            } else if (imageType == TYPE_STATUS && TextUtils.isEmpty(iconId)) {
                return false;
            }
        }

        // Same 0-or-1 rule as gender, matching NOT_NEED_CONFIRM_TO_GROUP and
        // NEED_CONFIRM_TO_GROUP.
        if (askBeforeAddToGroup != null && (askBeforeAddToGroup < 0 || askBeforeAddToGroup > 1)) {
            return false;
        }

        // Only isDiffusion equal to NEED_DIFFUSION requires eventContent; null, 0 or any other
        // value passes even with empty content. The null check comes first because comparing a
        // null Integer with an int would unbox it and throw.
        if (isDiffusion != null && isDiffusion == NEED_DIFFUSION
                && TextUtils.isEmpty(eventContent)) {
            return false;
        }

        // Fields without a rule above, such as nickName, duration, startTime, statusDescription,
        // requireReadAck, redPacket and the recommendation and stranger settings, are not
        // constrained.
        return true;
    }

    public void setAskBeforeAddToGroup(Integer askBeforeAddToGroup) {
        this.askBeforeAddToGroup = askBeforeAddToGroup;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setEventContent(String eventContent) {
        this.eventContent = eventContent;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public void setImageType(Integer imageType) {
        this.imageType = imageType;
    }

    public void setIsDiffusion(Integer isDiffusion) {
        this.isDiffusion = isDiffusion;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotReceiveStrangerMsg(Integer notReceiveStrangerMsg) {
        this.notReceiveStrangerMsg = notReceiveStrangerMsg;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public void setPrivatePolicy(int privatePolicy) {
        this.privatePolicy = privatePolicy;
    }

    public void setRcmdContactsToMe(Integer rcmdContactsToMe) {
        this.rcmdContactsToMe = rcmdContactsToMe;
    }

    public void setRcmdMeToContacts(Integer rcmdMeToContacts) {
        this.rcmdMeToContacts = rcmdMeToContacts;
    }

    public void setRedPacket(Integer redPacket) {
        this.redPacket = redPacket;
    }

    public void setRequireReadAck(Integer requireReadAck) {
        this.requireReadAck = requireReadAck;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    @Override
    public String toString() {
        // Only type and setting fields are logged as values, and eventContent contributes just its
        // length, which is 0 when it is null. Fields such as nickName, birthday, personalSignature
        // and mediaUrl are not included.
        StringBuilder sb = Helpers.newBuilder("UserProfileEntity{", "deviceType = ");
        sb.append(deviceType);
        sb.append(", privatePolicy = ");
        sb.append(privatePolicy);
        sb.append(", imageType = ");
        sb.append(imageType);
        sb.append(", requireReadAck = ");
        sb.append(requireReadAck);
        sb.append(", isDiffusion = ");
        sb.append(isDiffusion);
        sb.append(", eventContent length = ");
        sb.append(eventContent != null ? eventContent.length() : 0);
        sb.append(", redPacket = ");
        sb.append(redPacket);
        sb.append(", rcmdContactsToMe = ");
        sb.append(rcmdContactsToMe);
        sb.append(", rcmdMeToContacts = ");
        sb.append(rcmdMeToContacts);
        sb.append(", notReceiveStrangerMsg = ");
        return Helpers.appendIntChar(sb, notReceiveStrangerMsg, '}');
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every nullable field uses the same encoding: byte 0 for null, or byte 1 followed by
        // writeLong for Long fields and writeInt for Integer fields. Strings use writeString,
        // which carries null by itself.
        if (birthday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(birthday);
        }
        if (gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(gender);
        }
        dest.writeString(nickName);
        dest.writeString(personalSignature);
        dest.writeString(iconId);
        if (duration == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(duration);
        }
        if (startTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(startTime);
        }
        dest.writeString(statusDescription);
        if (deviceType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(deviceType);
        }
        // privatePolicy is a primitive and is written with no marker byte, so the reader must call
        // readInt at this position directly.
        dest.writeInt(privatePolicy);
        if (imageType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(imageType);
        }
        // Only the path string is written, not the file it names. isValid called on the receiving
        // side therefore checks that process's file system.
        dest.writeString(mediaUrl);
        if (askBeforeAddToGroup == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(askBeforeAddToGroup);
        }
        if (requireReadAck == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(requireReadAck);
        }
        if (isDiffusion == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isDiffusion);
        }
        dest.writeString(eventContent);
        if (redPacket == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(redPacket);
        }
        if (rcmdContactsToMe == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rcmdContactsToMe);
        }
        if (rcmdMeToContacts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rcmdMeToContacts);
        }
        if (notReceiveStrangerMsg == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(notReceiveStrangerMsg);
        }
    }

    public UserProfileEntity() {
    }

    public UserProfileEntity(Parcel in) {
        if (in.readByte() == 0) {
            this.birthday = null;
        } else {
            // readLong pairs with writeLong here; reading an int instead would consume only part
            // of the value and shift everything after it.
            this.birthday = in.readLong();
        }
        if (in.readByte() == 0) {
            this.gender = null;
        } else {
            this.gender = in.readInt();
        }
        // Strings are read without a marker byte, since readString returns null when null was
        // written.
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
        if (in.readByte() == 0) {
            this.deviceType = null;
        } else {
            this.deviceType = in.readInt();
        }
        // No marker precedes privatePolicy, matching the plain writeInt in writeToParcel.
        this.privatePolicy = in.readInt();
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
        // notReceiveStrangerMsg is the last value written, so this read leaves the Parcel
        // positioned right after this entity's data.
        if (in.readByte() == 0) {
            this.notReceiveStrangerMsg = null;
        } else {
            this.notReceiveStrangerMsg = in.readInt();
        }
    }
}

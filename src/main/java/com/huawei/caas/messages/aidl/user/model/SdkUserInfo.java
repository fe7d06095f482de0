/*
 * Holds a user profile: birthday, gender, nickname, signature, profile and background photo
 * requests, status, and several Integer-coded privacy and messaging settings. It converts that
 * profile to JSON through GsonUtils, to a log string, and to and from a Parcel. Nearly every field
 * is nullable. The Parcel form marks each boxed number with a presence byte and hands nested
 * objects to writeParcelable, so writeToParcel and the Parcel constructor must stay in lockstep.
 * SdkUserInfoNotify carries instances of this class as the JSON text GsonUtils produces.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

/**
 * 用户信息结构体
 *
 */
public class SdkUserInfo implements Parcelable {

    /**
     * Boxed Long, so an absent birthday stays distinct from 0. It is parcelled behind a presence
     * byte and printed through MoreStrings.toSafeString.
     */
    public Long birthday;

    public Integer gender;

    public String nickName;

    public String personalSignature;

    /**
     * Both photo fields share the SdkProfilePhotoReq type and are read with its class loader one
     * after the other. Swapping their write order alone would swap profile and background on the
     * receiver.
     */
    public SdkProfilePhotoReq profilePhotoReq;

    public SdkProfilePhotoReq backgroundImageReq;

    public UserStatus status;

    /**
     * Each of these Integer settings is written as a flag byte plus an int, so null survives
     * parcelling as null rather than becoming 0.
     */
    public Integer askBeforeAddToGroup;

    public Integer requireReadAck;

    public String fromComId;

    public SdkDiffusion diffusion;

    public Integer redPacket;

    public Integer rcmdContactsToMe;

    public Integer rcmdMeToContacts;

    public Integer notReceiveStrangerMsg;

    public Integer getAskBeforeAddToGroup() {
        return askBeforeAddToGroup;
    }

    public SdkProfilePhotoReq getBackgroundImageReq() {
        return backgroundImageReq;
    }

    public Long getBirthday() {
        return birthday;
    }

    public SdkDiffusion getDiffusion() {
        return diffusion;
    }

    public String getFromComId() {
        return fromComId;
    }

    public Integer getGender() {
        return gender;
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

    public SdkProfilePhotoReq getProfilePhotoReq() {
        return profilePhotoReq;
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

    public UserStatus getStatus() {
        return status;
    }

    public void setAskBeforeAddToGroup(Integer askBeforeAddToGroup) {
        this.askBeforeAddToGroup = askBeforeAddToGroup;
    }

    public void setBackgroundImageReq(SdkProfilePhotoReq backgroundImageReq) {
        this.backgroundImageReq = backgroundImageReq;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setDiffusion(SdkDiffusion diffusion) {
        this.diffusion = diffusion;
    }

    public void setFromComId(String fromComId) {
        this.fromComId = fromComId;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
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

    public void setProfilePhotoReq(SdkProfilePhotoReq profilePhotoReq) {
        this.profilePhotoReq = profilePhotoReq;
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

    public void setStatus(UserStatus status) {
        this.status = status;
    }

    /**
     * Serializes the whole object through GsonUtils.parseJsonString, the same call
     * SdkUserInfoNotify.setUserInfoObj uses to fill its userInfo text.
     */
    public String toJsonString() {
        return GsonUtils.parseJsonString(this);
    }

    @Override
    public String toString() {
        // Birthday is converted only when non-null, and otherwise shows as null. personalSignature
        // is not included, and gender is printed without a label.
        return "SdkUserInfo{"
                + ", birthday = "
                + (birthday == null ? null : MoreStrings.toSafeString(birthday.longValue()))
                + ", "
                + gender
                + ", nickName = "
                + nickName
                + ", profilePhotoReq = "
                + profilePhotoReq
                + ", backgroundImageReq = "
                + backgroundImageReq
                + ", status = "
                + status
                + ", askBeforeAddToGroup = "
                + askBeforeAddToGroup
                + ", requireReadAck = "
                + requireReadAck
                + ", fromComId = "
                + fromComId
                + ", diffusion = "
                + diffusion
                + ", redPacket = "
                + redPacket
                + ", rcmdContactsToMe = "
                + rcmdContactsToMe
                + ", rcmdMeToContacts = "
                + rcmdMeToContacts
                + ", notReceiveStrangerMsg = "
                + notReceiveStrangerMsg
                + '}';
    }

    /**
     * Unparcelling entry point that delegates to the Parcel constructor, so all decoding lives in
     * one place.
     */
    public static final Creator<SdkUserInfo> CREATOR = new Creator<SdkUserInfo>() {
        @Override
        public SdkUserInfo createFromParcel(Parcel in) {
            return new SdkUserInfo(in);
        }

        @Override
        public SdkUserInfo[] newArray(int size) {
            return new SdkUserInfo[size];
        }
    };

    /**
     * Empty constructor for callers that build a profile through setters.
     */
    public SdkUserInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire order is birthday, gender, nickName, personalSignature, profilePhotoReq,
     * backgroundImageReq, status, askBeforeAddToGroup, requireReadAck, fromComId, diffusion,
     * redPacket, rcmdContactsToMe, rcmdMeToContacts, notReceiveStrangerMsg. The Parcel constructor
     * reads in this same order, and any mismatch shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Example: a null birthday writes only byte 0, while a birthday of 0 writes byte 1 and
        // then long 0, so the two remain distinct after reading.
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
        // writeParcelable writes a null marker for a missing photo request or status, and
        // readParcelable turns it back into null.
        dest.writeParcelable(profilePhotoReq, flags);
        dest.writeParcelable(backgroundImageReq, flags);
        dest.writeParcelable(status, flags);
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
        // fromComId is a plain String, so writeString handles null without a separate flag byte.
        dest.writeString(fromComId);
        dest.writeParcelable(diffusion, flags);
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

    /**
     * Each readByte consumes the flag written for the matching field, and reading a flag where an
     * int was written would misalign everything after it. Example: gender 2 is stored as byte 1
     * then int 2, and the reader sees the 1 before taking the int.
     */
    public SdkUserInfo(Parcel in) {
        if (in.readByte() == 0) {
            birthday = null;
        } else {
            birthday = in.readLong();
        }
        if (in.readByte() == 0) {
            gender = null;
        } else {
            gender = in.readInt();
        }
        nickName = in.readString();
        personalSignature = in.readString();
        // Two reads with the same class loader: the first fills the profile photo and the second
        // the background, following the write order.
        profilePhotoReq = in.readParcelable(SdkProfilePhotoReq.class.getClassLoader());
        backgroundImageReq = in.readParcelable(SdkProfilePhotoReq.class.getClassLoader());
        status = in.readParcelable(UserStatus.class.getClassLoader());
        if (in.readByte() == 0) {
            askBeforeAddToGroup = null;
        } else {
            askBeforeAddToGroup = in.readInt();
        }
        if (in.readByte() == 0) {
            requireReadAck = null;
        } else {
            requireReadAck = in.readInt();
        }
        fromComId = in.readString();
        // Read between fromComId and redPacket, mirroring where writeToParcel placed it.
        diffusion = in.readParcelable(SdkDiffusion.class.getClassLoader());
        if (in.readByte() == 0) {
            redPacket = null;
        } else {
            redPacket = in.readInt();
        }
        if (in.readByte() == 0) {
            rcmdContactsToMe = null;
        } else {
            rcmdContactsToMe = in.readInt();
        }
        if (in.readByte() == 0) {
            rcmdMeToContacts = null;
        } else {
            rcmdMeToContacts = in.readInt();
        }
        if (in.readByte() == 0) {
            notReceiveStrangerMsg = null;
        } else {
            notReceiveStrangerMsg = in.readInt();
        }
    }
}

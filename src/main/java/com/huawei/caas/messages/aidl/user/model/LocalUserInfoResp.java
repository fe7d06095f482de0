/*
 * Holds the local user's own profile and settings as an Android Parcelable, plus two helpers that
 * act on its profile-photo and background-image responses. updateDownloadStatus copies download
 * results into those two image responses by list position. filterDownloadStatus clears the output
 * file info and AES key on both, in place. writeToParcel and the Parcel constructor share one
 * fixed field order, and nullable numbers are prefixed by a 0/1 presence byte, so any new field
 * must be written and read at the same position in both.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;

import java.util.List;

public class LocalUserInfoResp implements UserOutputData, Parcelable {
    /**
     * Android finds this static CREATOR to rebuild instances. createFromParcel hands the Parcel to
     * the Parcel constructor, which must read fields in exactly the order writeToParcel wrote
     * them.
     */
    public static final Creator<LocalUserInfoResp> CREATOR = new Creator<LocalUserInfoResp>() {
        public LocalUserInfoResp createFromParcel(Parcel source) {
            return new LocalUserInfoResp(source);
        }

        public LocalUserInfoResp[] newArray(int size) {
            return new LocalUserInfoResp[size];
        }
    };
    public static final int FAIL_INT_PARAM = -1;
    public static final int SIZE_CONTAINS_BACKIMG = 2;
    public static final int SIZE_CONTAINS_PROFILEIMG = 1;
    /**
     * Sent as a typed list and rebuilt through BlockCapacity.CREATOR, so every element must be a
     * BlockCapacity.
     */
    public List<BlockCapacity> capacityList;
    /**
     * The boxed numeric settings below use null to mean "not present". Each one is parceled as a
     * presence byte followed by the value only when that byte is 1.
     */
    public Integer gender;
    public Integer askBeforeAddToGroup;
    public Long birthday;
    public ProfilePhotoRsp backgroundImageRsp;
    public String nickName;
    public String personalSignature;
    public ProfilePhotoRsp profilePhotoRsp;
    public Integer requireReadAck;
    public Integer rcmdContactsToMe;
    public Integer rcmdMeToContacts;
    public Integer notReceiveStrangerMsg;
    public UserStatus status;
    public UserCapacity userCapacity;
    public String version;
    public Integer redPacket;

    public LocalUserInfoResp() {
    }

    public int describeContents() {
        return 0;
    }

    public Integer getGender() {
        return this.gender;
    }

    public Integer getAskBeforeAddToGroup() {
        return this.askBeforeAddToGroup;
    }

    public Long getBirthday() {
        return this.birthday;
    }

    public ProfilePhotoRsp getBackgroundImageRsp() {
        return this.backgroundImageRsp;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getPersonalSignature() {
        return this.personalSignature;
    }

    public ProfilePhotoRsp getProfilePhotoRsp() {
        return this.profilePhotoRsp;
    }

    public UserStatus getStatus() {
        return this.status;
    }

    public UserCapacity getUserCapacity() {
        return this.userCapacity;
    }

    public List<BlockCapacity> getCapacityList() {
        return this.capacityList;
    }

    public Integer getRequireReadAck() {
        return this.requireReadAck;
    }

    public Integer getRedPacket() {
        return this.redPacket;
    }

    public Integer getRcmdContactsToMe() {
        return this.rcmdContactsToMe;
    }

    public Integer getRcmdMeToContacts() {
        return this.rcmdMeToContacts;
    }

    public Integer getNotReceiveStrangerMsg() {
        return this.notReceiveStrangerMsg;
    }

    public String getVersion() {
        return this.version;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setAskBeforeAddToGroup(Integer askBeforeAddToGroup) {
        this.askBeforeAddToGroup = askBeforeAddToGroup;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public void setBackgroundImageRsp(ProfilePhotoRsp backgroundImageRsp) {
        this.backgroundImageRsp = backgroundImageRsp;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public void setProfilePhotoRsp(ProfilePhotoRsp profilePhotoRsp) {
        this.profilePhotoRsp = profilePhotoRsp;
    }

    public void setStatus(UserStatus status) {
        this.status = status;
    }

    public void setUserCapacity(UserCapacity userCapacity) {
        this.userCapacity = userCapacity;
    }

    public void setRequireReadAck(Integer requireReadAck) {
        this.requireReadAck = requireReadAck;
    }

    public void setRedPacket(Integer redPacket) {
        this.redPacket = redPacket;
    }

    public void setRcmdContactsToMe(Integer rcmdContactsToMe) {
        this.rcmdContactsToMe = rcmdContactsToMe;
    }

    public void setRcmdMeToContacts(Integer rcmdMeToContacts) {
        this.rcmdMeToContacts = rcmdMeToContacts;
    }

    public void setNotReceiveStrangerMsg(Integer notReceiveStrangerMsg) {
        this.notReceiveStrangerMsg = notReceiveStrangerMsg;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Maps download results onto the image responses by position: element 0 goes to
     * profilePhotoRsp and element 1 goes to backgroundImageRsp. File path, status code and media
     * tag are copied into each. It returns this in every case, so callers can chain the call
     * whatever the outcome.
     */
    public UserOutputData updateDownloadStatus(boolean result, List<UserFileEntity> entityList) {
        boolean isOutputInfo = false;
        // Nothing changes when result is false or the list is null or empty. For example,
        // result=false with two entities leaves both images untouched.
        if (result && entityList != null && entityList.size() >= 1) {
            if (this.profilePhotoRsp != null) {
                UserFileEntity entity = entityList.get(0);
                // A null element is skipped, which leaves that image's earlier path, status and
                // tag in place.
                if (entity != null) {
                    this.profilePhotoRsp.setFilePath(entity.getFilePath());
                    this.profilePhotoRsp.setStatusCode(entity.getStatusCode());
                    this.profilePhotoRsp.setMediaTag(entity.getMediaTag());
                }
            }
            // A one-element list can only carry the profile photo. Returning here keeps get(1)
            // from throwing IndexOutOfBoundsException.
            if (entityList.size() < 2) {
                isOutputInfo = true;
            }
            if (isOutputInfo) {
                return this;
            }
            // Index 1 is applied even when profilePhotoRsp was null and element 0 was ignored.
            // With a list of [a, b] and no profile photo, only b is used, for the background.
            if (this.backgroundImageRsp != null) {
                UserFileEntity entityBG = entityList.get(1);
                if (entityBG != null) {
                    this.backgroundImageRsp.setFilePath(entityBG.getFilePath());
                    this.backgroundImageRsp.setStatusCode(entityBG.getStatusCode());
                    this.backgroundImageRsp.setMediaTag(entityBG.getMediaTag());
                }
            }
        }
        return this;
    }

    /**
     * Nulls the output file info and AES key on whichever image responses exist, mutating this
     * object. It returns this for chaining.
     */
    public LocalUserInfoResp filterDownloadStatus() {
        if (this.profilePhotoRsp != null) {
            this.profilePhotoRsp.setOutputFileInfo(null);
            this.profilePhotoRsp.setAesKey(null);
        }
        if (this.backgroundImageRsp != null) {
            this.backgroundImageRsp.setOutputFileInfo(null);
            this.backgroundImageRsp.setAesKey(null);
        }
        return this;
    }

    /**
     * The write order here is the wire format that the Parcel constructor reads back. Reordering,
     * adding or removing a write without the matching read shifts every later field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickName);
        dest.writeString(this.personalSignature);
        // Presence-byte scheme: null writes only byte 0. A value writes byte 1 and then the value,
        // so a birthday of 5 writes 1 then the long 5. The reader consumes the value only after
        // seeing a non-zero byte.
        if (this.birthday == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.birthday.longValue());
        }
        if (this.gender == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.gender.intValue());
        }
        // writeParcelable records null itself, so a missing image or capacity needs no separate
        // presence byte. readParcelable then returns null.
        dest.writeParcelable(this.profilePhotoRsp, flags);
        dest.writeParcelable(this.backgroundImageRsp, flags);
        dest.writeParcelable(this.userCapacity, flags);
        if (this.askBeforeAddToGroup == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.askBeforeAddToGroup.intValue());
        }
        // writeTypedList also handles a null list. createTypedArrayList on the read side returns
        // null in that case.
        dest.writeTypedList(this.capacityList);
        if (this.requireReadAck == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.requireReadAck.intValue());
        }
        dest.writeString(this.version);
        if (this.redPacket == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.redPacket.intValue());
        }
        // The last three nullable settings are written after redPacket. They must stay in this
        // position to match the final three reads in the constructor.
        writeToParcelInternal(dest);
    }

    /**
     * Uses the same 0/1 presence-byte scheme as writeToParcel for rcmdContactsToMe,
     * rcmdMeToContacts and notReceiveStrangerMsg, in that order.
     */
    private void writeToParcelInternal(Parcel dest) {
        if (this.rcmdContactsToMe == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.rcmdContactsToMe.intValue());
        }
        if (this.rcmdMeToContacts == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.rcmdMeToContacts.intValue());
        }
        if (this.notReceiveStrangerMsg == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.notReceiveStrangerMsg.intValue());
        }
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. A boxed field is set to null when
     * its presence byte is 0; otherwise the following int or long is read.
     */
    public LocalUserInfoResp(Parcel in) {
        this.nickName = in.readString();
        this.personalSignature = in.readString();
        if (in.readByte() == (byte) 0) {
            this.birthday = null;
        } else {
            this.birthday = Long.valueOf(in.readLong());
        }
        if (in.readByte() == (byte) 0) {
            this.gender = null;
        } else {
            this.gender = Integer.valueOf(in.readInt());
        }
        // The class loaders of ProfilePhotoRsp and UserCapacity are passed so that readParcelable
        // can resolve those classes when unparceling.
        this.profilePhotoRsp = (ProfilePhotoRsp) in.readParcelable(ProfilePhotoRsp.class.getClassLoader());
        this.backgroundImageRsp = (ProfilePhotoRsp) in.readParcelable(ProfilePhotoRsp.class.getClassLoader());
        this.userCapacity = (UserCapacity) in.readParcelable(UserCapacity.class.getClassLoader());
        if (in.readByte() == (byte) 0) {
            this.askBeforeAddToGroup = null;
        } else {
            this.askBeforeAddToGroup = Integer.valueOf(in.readInt());
        }
        this.capacityList = in.createTypedArrayList(BlockCapacity.CREATOR);
        if (in.readByte() == (byte) 0) {
            this.requireReadAck = null;
        } else {
            this.requireReadAck = Integer.valueOf(in.readInt());
        }
        this.version = in.readString();
        if (in.readByte() == (byte) 0) {
            this.redPacket = null;
        } else {
            this.redPacket = Integer.valueOf(in.readInt());
        }
        // These three reads match writeToParcelInternal and must remain the last items read.
        if (in.readByte() == (byte) 0) {
            this.rcmdContactsToMe = null;
        } else {
            this.rcmdContactsToMe = Integer.valueOf(in.readInt());
        }
        if (in.readByte() == (byte) 0) {
            this.rcmdMeToContacts = null;
        } else {
            this.rcmdMeToContacts = Integer.valueOf(in.readInt());
        }
        if (in.readByte() == (byte) 0) {
            this.notReceiveStrangerMsg = null;
        } else {
            this.notReceiveStrangerMsg = Integer.valueOf(in.readInt());
        }
    }

    /**
     * Prints the nickname's length rather than its text. Null birthday and gender are turned into
     * -1 before passing through MoreStrings.toSafeString; for example, a null gender prints
     * whatever that helper returns for -1.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LocalUserInfoResp{");
        stringBuilder.append(", nickName length = ").append(this.nickName == null ? 0 : this.nickName.length());
        stringBuilder.append(", birthday = ").append(MoreStrings.toSafeString(this.birthday == null ? -1 : this.birthday.longValue()));
        stringBuilder.append(", gender = ").append(MoreStrings.toSafeString(this.gender == null ? -1 : this.gender.intValue()));
        stringBuilder.append(", status = ").append(this.status);
        stringBuilder.append(", profilePhotoRsp = ").append(this.profilePhotoRsp);
        stringBuilder.append(", backgroundImageRsp = ").append(this.backgroundImageRsp);
        stringBuilder.append(", userCapacity = ").append(this.userCapacity);
        stringBuilder.append(", askBeforeAddToGroup = ").append(this.askBeforeAddToGroup);
        stringBuilder.append(", capacityList = ").append(this.capacityList);
        stringBuilder.append(", requireReadAck = ").append(this.requireReadAck);
        stringBuilder.append(", version = ").append(this.version);
        stringBuilder.append(", redPacket = ").append(this.redPacket);
        stringBuilder.append(", rcmdContactsToMe = ").append(this.rcmdContactsToMe);
        stringBuilder.append(", rcmdMeToContacts = ").append(this.rcmdMeToContacts);
        stringBuilder.append(", notReceiveStrangerMsg = ").append(this.notReceiveStrangerMsg);
        return stringBuilder.append('}').toString();
    }
}

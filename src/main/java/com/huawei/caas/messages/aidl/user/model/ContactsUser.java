/*
 * Profile of a contact user (account id, nickname, gender, signature, profile photo, status and
 * media tag) moved across Binder as a Parcelable. The nullable Integer fields travel behind a
 * presence byte, and the nested ProfilePhotoRsp and UserStatus travel through readParcelable and
 * writeParcelable, so the constructor and writeToParcel must keep one field order.
 * filterDownloadStatus, from DownloadStatusFilter, strips download details from the photo in
 * place.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class ContactsUser implements DownloadStatusFilter, Parcelable {
    public static final Parcelable.Creator<ContactsUser> CREATOR = new Parcelable.Creator<ContactsUser>() {

        @Override
        public ContactsUser createFromParcel(Parcel parcel) {
            return new ContactsUser(parcel);
        }

        @Override
        public ContactsUser[] newArray(int size) {
            return new ContactsUser[size];
        }
    };
    public String accountId;
    public Integer gender;
    public Integer mediaTag;
    public String nickName;
    public String personalSignature;
    public ProfilePhotoRsp profilePhotoRsp;
    public UserStatus status;

    public ContactsUser() {
    }

    public ContactsUser(Parcel parcel) {
        this.accountId = parcel.readString();
        this.nickName = parcel.readString();
        // A presence byte of 0 restores null; otherwise the next int is the gender. mediaTag at
        // the end uses the same pattern.
        if (parcel.readByte() == 0) {
            this.gender = null;
        } else {
            this.gender = Integer.valueOf(parcel.readInt());
        }
        this.personalSignature = parcel.readString();
        // Each nested object is read with its own class's loader; if the sender wrote null, the
        // field comes back null.
        this.profilePhotoRsp = (ProfilePhotoRsp) parcel.readParcelable(ProfilePhotoRsp.class.getClassLoader());
        this.status = (UserStatus) parcel.readParcelable(UserStatus.class.getClassLoader());
        if (parcel.readByte() == 0) {
            this.mediaTag = null;
        } else {
            this.mediaTag = Integer.valueOf(parcel.readInt());
        }
    }

    @Override
    public ContactsUser filterDownloadStatus() {
        // Clears the photo's output file info and AES key on the ProfilePhotoRsp object itself and
        // returns this same instance, so every holder of that reference sees the cleared fields.
        // With no photo, nothing changes.
        if (this.profilePhotoRsp != null) {
            this.profilePhotoRsp.setOutputFileInfo(null);
            this.profilePhotoRsp.setAesKey(null);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public Integer getGender() {
        return this.gender;
    }

    public Integer getMediaTag() {
        return this.mediaTag;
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

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setMediaTag(Integer mediaTag) {
        this.mediaTag = mediaTag;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public void setProfilePhotoRsp(ProfilePhotoRsp profilePhotoRsp2) {
        this.profilePhotoRsp = profilePhotoRsp2;
    }

    public void setStatus(UserStatus userStatus) {
        this.status = userStatus;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("ContactsUser{", ", accountId = ");
        // Only the nickname's length is printed (0 when it is null), and the account id goes
        // through Helpers.appendPhoneAndText. Gender, signature and mediaTag are not included.
        Helpers.appendPhoneAndText(this.accountId, sb, ", nickName length = ");
        String nickName = this.nickName;
        int nickNameLength = 0;
        if (nickName != null) {
            nickNameLength = nickName.length();
        }
        sb.append(nickNameLength);
        sb.append(", profilePhotoRsp = ");
        sb.append(this.profilePhotoRsp);
        sb.append(", status = ");
        return Helpers.appendObjectAndClose(sb, this.status, '}');
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.accountId);
        parcel.writeString(this.nickName);
        // The write order is accountId, nickName, gender with its flag, signature, photo, status,
        // then mediaTag with its flag. For gender 1 the parcel gets byte 1 then int 1; for null it
        // gets only byte 0.
        if (this.gender == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.gender.intValue());
        }
        parcel.writeString(this.personalSignature);
        parcel.writeParcelable(this.profilePhotoRsp, i);
        parcel.writeParcelable(this.status, i);
        if (this.mediaTag == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.mediaTag.intValue());
        }
    }
}

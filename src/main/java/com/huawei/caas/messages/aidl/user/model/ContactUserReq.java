/*
 * A request item that names an account and an optional profile photo version, passed across Binder
 * as a Parcelable. The nullable Integer is carried behind a leading presence byte.
 */
package com.huawei.caas.messages.aidl.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

public class ContactUserReq implements Parcelable {
  public static final Parcelable.Creator<ContactUserReq> CREATOR = new Parcelable.Creator<ContactUserReq>() {

    @Override
    public ContactUserReq createFromParcel(Parcel parcel) {
      return new ContactUserReq(parcel);
    }

    @Override
    public ContactUserReq[] newArray(int size) {
      return new ContactUserReq[size];
    }
  };
  public String accountId;
  public Integer profilePhotoVersion;

  public ContactUserReq() {
  }

  public ContactUserReq(Parcel parcel) {
    this.accountId = parcel.readString();
    // A 0 byte means no version was written and leaves the field null; any other value means an
    // int follows.
    if (parcel.readByte() == 0) {
      this.profilePhotoVersion = null;
    } else {
      this.profilePhotoVersion = Integer.valueOf(parcel.readInt());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getAccountId() {
    return this.accountId;
  }

  public Integer getProfilePhotoVersion() {
    return this.profilePhotoVersion;
  }

  public void setAccountId(String accountId) {
    this.accountId = accountId;
  }

  public void setProfilePhotoVersion(Integer profilePhotoVersion) {
    this.profilePhotoVersion = profilePhotoVersion;
  }

  @Override
  public String toString() {
    // accountId goes through Helpers.appendPhoneAndText rather than being appended as is.
    StringBuilder sb = Helpers.newBuilder("ContactUserReq{", "accountId = ");
    Helpers.appendPhoneAndText(this.accountId, sb, ", profilePhotoVersion = ");
    return Helpers.appendObjectAndClose(sb, this.profilePhotoVersion, '}');
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.accountId);
    // For version 3 the parcel gets byte 1 then int 3. For null only byte 0 is written, and the
    // early return skips the int, which matches the constructor's check.
    if (this.profilePhotoVersion == null) {
      parcel.writeByte((byte) 0);
      return;
    }
    parcel.writeByte((byte) 1);
    parcel.writeInt(this.profilePhotoVersion.intValue());
  }
}

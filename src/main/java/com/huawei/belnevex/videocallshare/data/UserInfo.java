/*
 * Carries one user's profile: account id, nickname, signature, birthday, gender, avatar and
 * background image versions and file paths, and whether the user is the local one. It is filled
 * through setters or read from a Parcel. writeToParcel and the Parcel constructor must agree on
 * field order. isSelf travels as an int, written as 1 or 0 and read back as true for any nonzero
 * value. Most string setters ignore null and keep the previous value.
 */
package com.huawei.belnevex.videocallshare.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import java.util.StringJoiner;

public class UserInfo implements Parcelable {
    public static final Creator<UserInfo> CREATOR =
            new Creator<UserInfo>() {
                public UserInfo createFromParcel(Parcel in) {
                    return new UserInfo(in);
                }

                public UserInfo[] newArray(int size) {
                    return new UserInfo[size];
                }
            };

    public String accountId = "";
    public String nickName = "";
    public String personalSignature = "";
    public long birthday = 0;
    public int gender = 0;
    public int avartarVersion = 0;
    public String avartarFilePath = "";
    public int backgroundImageVersion = 0;
    public String backgroudImageFilePath = "";
    public boolean isSelf = false;

    /**
     * Delegates with a null Parcel, so nothing is read and all fields keep their initial values.
     */
    public UserInfo() {
        this(null);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAvartarFilePath() {
        return avartarFilePath;
    }

    public int getAvartarVersion() {
        return avartarVersion;
    }

    public String getBackgroudImageFilePath() {
        return backgroudImageFilePath;
    }

    public int getBackgroundImageVersion() {
        return backgroundImageVersion;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * Null is ignored and the prior value kept; the avatar path, nickname and signature setters
     * follow the same rule.
     */
    public void setAccountId(String accountId) {
        if (accountId == null) {
            return;
        }
        this.accountId = accountId;
    }

    public void setAvartarFilePath(String avartarFilePath) {
        if (avartarFilePath == null) {
            return;
        }
        this.avartarFilePath = avartarFilePath;
    }

    public void setAvartarVersion(int avartarVersion) {
        this.avartarVersion = avartarVersion;
    }

    /**
     * Stores the argument as given, including null; writeString then writes that null into the
     * parcel.
     */
    public void setBackgroudImageFilePath(String backgroudImageFilePath) {
        this.backgroudImageFilePath = backgroudImageFilePath;
    }

    public void setBackgroundImageVersion(int backgroundImageVersion) {
        this.backgroundImageVersion = backgroundImageVersion;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNickName(String nickName) {
        if (nickName == null) {
            return;
        }
        this.nickName = nickName;
    }

    public void setPersonalSignature(String personalSignature) {
        if (personalSignature == null) {
            return;
        }
        this.personalSignature = personalSignature;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with string values in single quotes, for example
        // UserInfo[accountId='a', nickName='b', ..., isSelf=false].
        return new StringJoiner(", ", UserInfo.class.getSimpleName() + "[", "]")
                .add("accountId='" + accountId + "'")
                .add("nickName='" + nickName + "'")
                .add("personalSignature='" + personalSignature + "'")
                .add("birthday=" + birthday)
                .add("gender=" + gender)
                .add("avartarVersion=" + avartarVersion)
                .add("avartarFilePath='" + avartarFilePath + "'")
                .add("backgroundImageVersion=" + backgroundImageVersion)
                .add("backgroudImageFilePath='" + backgroudImageFilePath + "'")
                .add("isSelf=" + isSelf)
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null destination writes nothing. The order is three strings, a long, two ints, a string,
     * an int, a string, then isSelf as 1 or 0. The Parcel constructor reads in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest == null) {
            return;
        }
        dest.writeString(accountId);
        dest.writeString(nickName);
        dest.writeString(personalSignature);
        dest.writeLong(birthday);
        dest.writeInt(gender);
        dest.writeInt(avartarVersion);
        dest.writeString(avartarFilePath);
        dest.writeInt(backgroundImageVersion);
        dest.writeString(backgroudImageFilePath);
        dest.writeInt(isSelf ? 1 : 0);
    }

    /**
     * Mirrors writeToParcel's order, so any change to one needs the same change to the other or
     * later fields read shifted data. A null parcel leaves all defaults.
     */
    public UserInfo(Parcel in) {
        if (in == null) {
            return;
        }
        accountId = (String) Helpers.readStringOrDefault(in, "");
        nickName = (String) Helpers.readStringOrDefault(in, "");
        personalSignature = (String) Helpers.readStringOrDefault(in, "");
        birthday = in.readLong();
        gender = in.readInt();
        avartarVersion = in.readInt();
        avartarFilePath = (String) Helpers.readStringOrDefault(in, "");
        backgroundImageVersion = in.readInt();
        backgroudImageFilePath = (String) Helpers.readStringOrDefault(in, "");
        // Any nonzero int reads as true, matching the 1 written for true.
        isSelf = in.readInt() != 0;
    }

}

/*
 * Carries one @-mention target in a group chat, an account ID and a phone number, and can be
 * passed across Android Parcel boundaries. writeToParcel and CREATOR form a pair: they write and
 * read the two strings in the same order. Any new field must be added to both at the same
 * position, or reads will shift.
 */
package com.huawei.caas.messages.rcsim.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.caas.common.utils.MoreStrings;

/**
 * 群聊@信息
 */
public class GroupAtPart implements Parcelable {
    public static final Parcelable.Creator<GroupAtPart> CREATOR = new Parcelable.Creator<GroupAtPart>() {
        @Override
        public GroupAtPart createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString yields the account
            // ID and the second the phone number, which matches the order writeToParcel uses.
            return new GroupAtPart(in.readString(), in.readString());
        }

        @Override
        public GroupAtPart[] newArray(int size) {
            return new GroupAtPart[size];
        }
    };

    public String mAccountId = null;
    public String mPhoneNumber = null;

    /**
     * Delegates with a null ID, which leaves both fields null.
     */
    public GroupAtPart() {
        this(null);
    }

    /**
     * 获取账号ID
     * @return String 账号ID
     */
    public String getAccountId() {
        return mAccountId;
    }

    /**
     * 获取账号信息中的电话号码
     * @return String 电话号码
     */
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * 设置账号ID
     * @param accountId 账号ID
     */
    public void setAccountId(String accountId) {
        this.mAccountId = accountId;
    }

    /**
     * 设置电话号码
     * @param phoneNumber 电话号码
     */
    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "GroupAtPart{" + ", mAccountId = " + MoreStrings.toSafeString(mAccountId) + ", mPhoneNumber = "
                + MoreStrings.maskPhoneNumber(mPhoneNumber) + '}';
    }

    public GroupAtPart(String globalId) {
        this.mAccountId = globalId;
    }

    public GroupAtPart(String globalId, String phoneNumber) {
        this.mAccountId = globalId;
        this.mPhoneNumber = phoneNumber;
    }

    /**
     * Returns zero because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAccountId);
        dest.writeString(mPhoneNumber);
    }
}

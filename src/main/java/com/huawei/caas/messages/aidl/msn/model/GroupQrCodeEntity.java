/*
 * Holds a group QR code string and an optional expiry time, and moves them across an Android
 * Parcel. qrExpireTime is written as a presence byte, 0 for null or 1 followed by the long, and
 * the Parcel constructor reached through CREATOR reads it back the same way. toString logs the QR
 * code's length, not its text.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群二维码实体类
 *
 */
public class GroupQrCodeEntity implements Parcelable {
    public String qrCode;

    public Long qrExpireTime;

    public GroupQrCodeEntity(Parcel in) {
        qrCode = in.readString();
        // Example: an expiry of 1000 is written as byte 1 then long 1000 and read back as 1000L;
        // null is written as byte 0 alone and read back as null.
        qrExpireTime = in.readByte() == 0 ? null : in.readLong();
    }

    public GroupQrCodeEntity() {
    }

    /**
     * get方法
     *
     * @return qrCode
     */
    public String getQrCode() {
        return qrCode;
    }

    public Long getQrExpireTime() {
        return qrExpireTime;
    }

    /**
     * set方法
     *
     * @param qrCode String
     */
    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrExpireTime(Long qrExpireTime) {
        this.qrExpireTime = qrExpireTime;
    }

    @Override
    public String toString() {
        // 打印日志的时候需要将qrCode 脱敏，打印qrCode的长度即可
        StringBuilder sb = new StringBuilder("GroupQrCodeEntity{");
        sb.append("qrCode length= ").append(qrCode != null ? qrCode.length() : 0).append(", qrExpireTime = ").append(
            qrExpireTime);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qrCode);
        // The null check keeps writeLong from unboxing a null Long, which would throw.
        if (qrExpireTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(qrExpireTime);
        }
    }

    public static final Creator<GroupQrCodeEntity> CREATOR = new Creator<GroupQrCodeEntity>() {
        @Override
        public GroupQrCodeEntity createFromParcel(Parcel in) {
            return new GroupQrCodeEntity(in);
        }

        @Override
        public GroupQrCodeEntity[] newArray(int size) {
            return new GroupQrCodeEntity[size];
        }
    };
}

/*
 * Describes a request about one group, made of a phone number, a device type, a group id and an
 * optional group type, and moves it across a Parcel. Because groupType is a nullable Integer,
 * writeToParcel prefixes it with a presence byte that the Parcel constructor checks before reading
 * the int. The two checks are separate: isValid covers device type and group id, while
 * isGroupTypeValid covers only the group type, so a caller that needs both must call both.
 */
package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

/**
 * the request entity of group
 */
public class GroupRequestEntity implements Parcelable {

    public static final Creator<GroupRequestEntity> CREATOR = new Creator<GroupRequestEntity>() {
        @Override
        public GroupRequestEntity createFromParcel(Parcel in) {
            return new GroupRequestEntity(in);
        }

        @Override
        public GroupRequestEntity[] newArray(int size) {
            return new GroupRequestEntity[size];
        }
    };

    public static final String TAG = GroupRequestEntity.class.getSimpleName();

    /**
     * phone number
     */
    public String phoneNumber;

    /**
     * device type
     */
    public int deviceType;

    /**
     * group id
     */
    public String groupId;

    /**
     * group type
     */
    public Integer groupType;

    public GroupRequestEntity() {
        // do nothing
    }

    public GroupRequestEntity(Parcel in) {
        phoneNumber = in.readString();
        deviceType = in.readInt();
        groupId = in.readString();
        // A zero byte means no group type was written and no int follows; any other byte means an
        // int follows and is read as the type.
        if (in.readByte() == 0) {
            groupType = null;
        } else {
            groupType = in.readInt();
        }
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * to check the group type is valid or not
     *
     * @return true: group type is valid
     * false: group type is invalid
     */
    public boolean isGroupTypeValid() {
        // Accepts 0 through 9 inclusive: 0 and 9 pass, while 10 and -1 fail. Null fails before the
        // comparisons unbox it, which would otherwise throw.
        return groupType != null && groupType >= 0
                && groupType <= 9;
    }

    /**
     * to check entity is valid or not
     *
     * @return true: entity is valid and false: entity is invalid
     */
    public boolean isValid() {
        // Checked first, so a device type that is not accepted returns false without looking at
        // groupId; phoneNumber and groupType are not examined here at all.
        if (!RegexUtils.isDeviceType(deviceType, true)) {
            return false;
        }

        return !TextUtils.isEmpty(groupId);
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "GroupRequestEntity{" +
                "phoneNumber = " + phoneNumber +
                ", deviceType = " + deviceType +
                ", groupId = " + groupId +
                ", groupType = " + groupType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeInt(deviceType);
        dest.writeString(groupId);
        // Example: groupType 5 writes byte 1 and then int 5, while null writes byte 0 alone,
        // leaving the stream one int shorter.
        if (groupType == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(groupType);
        }
    }
}

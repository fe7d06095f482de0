package com.huawei.caas.messages.aidl.msn.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * notify info when group block state changed
 */
public class NotifyBlockGroupEntity implements Parcelable {
    /**
     * Android finds the Parcelable factory by this exact field name through reflection, so
     * renaming or removing CREATOR breaks unparceling of this class.
     */
    public static final Creator<NotifyBlockGroupEntity> CREATOR = new Creator<NotifyBlockGroupEntity>() {
        @Override
        public NotifyBlockGroupEntity createFromParcel(Parcel in) {
            return new NotifyBlockGroupEntity(in);
        }

        @Override
        public NotifyBlockGroupEntity[] newArray(int size) {
            return new NotifyBlockGroupEntity[size];
        }
    };

    public String groupId;

    public int command;

    public int[] capacityList;

    public String startTime;

    public String endTime;

    public String eventType;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel has no field keys, so
     * reordering one side without the other shifts values into the wrong fields.
     */
    public NotifyBlockGroupEntity(Parcel in) {
        this.groupId = in.readString();
        this.command = in.readInt();
        // createIntArray gives null when writeIntArray was given null, so capacityList may be null
        // after unparceling.
        this.capacityList = in.createIntArray();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.eventType = in.readString();
    }

    /**
     * get the limit type can not be used in the block period
     *
     * @return the limit type can not be used in the block period
     */
    public int[] getCapacityList() {
        // Returns the stored array itself, not a copy, so changes by the caller change this
        // entity.
        return capacityList;
    }

    /**
     * get command type
     *
     * @return command type
     */
    public int getCommand() {
        return command;
    }

    /**
     * get the time when the limit of group ability will be cancelled
     *
     * @return the endTime
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * get eventType
     *
     * @return eventType
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * get Account Group ID
     *
     * @return groupId
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * get the time when the limit of group ability comes into effect
     *
     * @return the startTime
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * set the limit type can not be used in the block period
     *
     * @param capacityList capacity list
     */
    public void setCapacityList(int[] capacityList) {
        this.capacityList = capacityList;
    }

    /**
     * set command type
     *
     * @param command command type
     */
    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * set the time when the limit of group ability will be cancelled
     *
     * @param endTime the time for the limit to be cancelled
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * set eventType
     *
     * @param eventType : eventType
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * set Account Group ID
     *
     * @param groupId : groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * set the time when the limit of group ability comes into effect
     *
     * @param startTime the start time
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NotifyBlockGroupEntity{");
        sb.append("groupId = ").append(groupId);
        sb.append(", command = ").append(command);
        // Arrays.toString lists the elements; appending the array directly would print only its
        // type and identity hash.
        sb.append(", capacityList = ").append(capacityList == null ? null : Arrays.toString(capacityList));
        sb.append(", startTime = ").append(startTime);
        sb.append(", endTime = ").append(endTime);
        sb.append(", eventType = ").append(eventType);
        sb.append('}');
        return sb.toString();
    }

    /**
     * This write order is the layout that the Parcel constructor reads back; keep both in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeInt(this.command);
        dest.writeIntArray(this.capacityList);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.eventType);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}

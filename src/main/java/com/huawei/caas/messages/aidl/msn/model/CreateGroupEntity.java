/*
 * Bundles a group-creation request for transfer through a Parcel: creator phone and device type,
 * group name, type and description, member and invalid-member lists of AccountInfoEntity, an
 * OpenAppEntity list and a scenario value. The three lists are written with writeTypedList and
 * read with createTypedArrayList using each element type's CREATOR, so each element is flattened
 * by its own writeToParcel. isValid checks the group type range, the device type and that at least
 * one of the two member lists has entries. toString logs lengths for the name and description and
 * prints the lists through their elements' toString.
 */
package com.huawei.caas.messages.aidl.msn.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.RegexUtils;

import java.util.List;

public class CreateGroupEntity implements Parcelable {
    public static final Parcelable.Creator<CreateGroupEntity> CREATOR = new Parcelable.Creator<CreateGroupEntity>() {
        @Override // android.os.Parcelable.Creator
        public CreateGroupEntity createFromParcel(Parcel source) {
            return new CreateGroupEntity(source);
        }

        @Override // android.os.Parcelable.Creator
        public CreateGroupEntity[] newArray(int size) {
            return new CreateGroupEntity[size];
        }
    };
    public static final String TAG = "CreateGroupEntity";
    public int deviceType;
    public String groupDescription;
    /**
     * Kept separate from groupUserInfoList. isValid still accepts a request whose only members are
     * in this list.
     */
    public List<AccountInfoEntity> groupInvalidUserList;
    public String groupName;
    public int groupType;
    public List<AccountInfoEntity> groupUserInfoList;
    public List<OpenAppEntity> openAppList;
    public String phoneNumber;
    public int scenario;

    public CreateGroupEntity() {
    }

    /**
     * Must mirror writeToParcel: the strings and ints come first, then the member list, the
     * open-app list, the invalid-member list and finally scenario. A null list written by
     * writeTypedList comes back as null, not as an empty list.
     */
    public CreateGroupEntity(Parcel in) {
        this.phoneNumber = in.readString();
        this.deviceType = in.readInt();
        this.groupName = in.readString();
        this.groupType = in.readInt();
        this.groupDescription = in.readString();
        this.groupUserInfoList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.openAppList = in.createTypedArrayList(OpenAppEntity.CREATOR);
        this.groupInvalidUserList = in.createTypedArrayList(AccountInfoEntity.CREATOR);
        this.scenario = in.readInt();
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupDescription() {
        return this.groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public List<AccountInfoEntity> getGroupUserInfoList() {
        return this.groupUserInfoList;
    }

    public void setGroupUserInfoList(List<AccountInfoEntity> groupUserInfoList) {
        this.groupUserInfoList = groupUserInfoList;
    }

    public List<OpenAppEntity> getOpenAppList() {
        return this.openAppList;
    }

    public void setOpenAppList(List<OpenAppEntity> openAppList) {
        this.openAppList = openAppList;
    }

    public List<AccountInfoEntity> getGroupInvalidUserList() {
        return this.groupInvalidUserList;
    }

    public void setGroupInvalidUserList(List<AccountInfoEntity> groupInvalidUserList) {
        this.groupInvalidUserList = groupInvalidUserList;
    }

    public int getScenario() {
        return this.scenario;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneNumber);
        dest.writeInt(this.deviceType);
        dest.writeString(this.groupName);
        dest.writeInt(this.groupType);
        dest.writeString(this.groupDescription);
        dest.writeTypedList(this.groupUserInfoList);
        dest.writeTypedList(this.openAppList);
        dest.writeTypedList(this.groupInvalidUserList);
        dest.writeInt(this.scenario);
    }

    /**
     * Rejects a groupType outside 0..9 inclusive or a deviceType refused by
     * RegexUtils.isDeviceType. It then passes if groupUserInfoList has any entry, and otherwise
     * only if groupInvalidUserList does. For example, groupType 3 with an accepted device type, a
     * null user list and an invalid list of 2 entries gives true; with both lists null or empty it
     * gives false. Neither groupName nor the list contents are inspected.
     */
    public boolean isValid() {
        int type = this.groupType;
        if (type < 0 || type > 9 || !RegexUtils.isDeviceType(this.deviceType, true)) {
            return false;
        }
        List<AccountInfoEntity> userList = this.groupUserInfoList;
        if (userList != null && userList.size() > 0) {
            return true;
        }
        List<AccountInfoEntity> invalidUserList = this.groupInvalidUserList;
        if (invalidUserList == null || invalidUserList.size() <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderTwo("CreateGroupEntity{", "phoneNumber = ");
        Helpers.appendMaskedPhoneSdk(this.phoneNumber, builder, ", groupName length = ");
        String name = this.groupName;
        int descriptionLength = 0;
        StringBuilder appended = builder.append(name != null ? name.length() : 0).append(", groupType = ").append(this.groupType).append(", groupDesc length = ");
        String description = this.groupDescription;
        if (description != null) {
            descriptionLength = description.length();
        }
        // Appending a List prints each AccountInfoEntity and OpenAppEntity through its own
        // toString, so member data appears in the form AccountInfoEntity.toString produces. A null
        // list prints as "null".
        StringBuilder listsAppended = appended.append(descriptionLength).append(", groupUserInfoList = ").append(this.groupUserInfoList).append(", openAppList = ").append(this.openAppList).append(", groupInvalidUserList = ").append(this.groupInvalidUserList).append(", scenario = ");
        return Helpers.appendIntChar(listsAppended, this.scenario, '}');
    }
}

/*
 * Describes a room as fastjson reads it: its id, name, owning home, description, allowed
 * operations, role, the devices in it and per-device member entries. The "devices" and "members"
 * arrays fill lists of HilinkDeviceEntity and nested Members objects. The class and Members are
 * Serializable with fixed serialVersionUID values. Java serialization of a room with non-empty
 * lists therefore also needs their element types to be serializable. RoomInfoListEntity wraps a
 * list of these rooms under "rooms".
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 云端房间对象实体类
 */
public class RoomCloudEntity implements Serializable {
    public static final long serialVersionUID = 6957685660478835481L;

    /**
     * A boxed Long, so a room without "id" keeps null here; unboxing the result of getId() into a
     * long then throws NullPointerException.
     */
    @JSONField(name = "id")
    public Long mId;

    @JSONField(name = "name")
    public String mName;

    @JSONField(name = "homeId")
    public String mHomeId;

    @JSONField(name = "description")
    public String mDescription;

    /**
     * Operation names are plain strings, stored as given with no checks.
     */
    @JSONField(name = "operations")
    public List<String> mOperations;

    @JSONField(name = "role")
    public String mRole;

    @JSONField(name = "devices")
    public List<HilinkDeviceEntity> mDevices;

    @JSONField(name = "members")
    public List<Members> mMembers;

    /**
     * A per-device entry within a room: a device id under "devId", a name, operations and a role,
     * mirroring the room's own operations and role fields. Its accessors are named
     * getDevId/setDevId although the field is mDeviceId.
     */
    public static class Members implements Serializable {
        public static final long serialVersionUID = 7661930722353763924L;

        @JSONField(name = "devId")
        public String mDeviceId;

        @JSONField(name = "name")
        public String mName;

        @JSONField(name = "operations")
        public List<String> mOperations;

        @JSONField(name = "role")
        public String mRole;

        @JSONField(name = "devId")
        public String getDevId() {
            return mDeviceId;
        }

        @JSONField(name = "name")
        public String getName() {
            return mName;
        }

        @JSONField(name = "operations")
        public List<String> getOperations() {
            return mOperations;
        }

        @JSONField(name = "role")
        public String getRole() {
            return mRole;
        }

        @JSONField(name = "devId")
        public void setDevId(String mDeviceId) {
            this.mDeviceId = mDeviceId;
        }

        @JSONField(name = "name")
        public void setName(String mName) {
            this.mName = mName;
        }

        @JSONField(name = "operations")
        public void setOperations(List<String> mOperations) {
            this.mOperations = mOperations;
        }

        @JSONField(name = "role")
        public void setRole(String mRole) {
            this.mRole = mRole;
        }
    }

    @JSONField(name = "homeId")
    public String getHomeId() {
        return mHomeId;
    }

    @JSONField(name = "devices")
    public List<HilinkDeviceEntity> getDevices() {
        return mDevices;
    }

    @JSONField(name = "id")
    public Long getId() {
        return mId;
    }

    @JSONField(name = "members")
    public List<Members> getMembers() {
        return mMembers;
    }

    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    @JSONField(name = "description")
    public String getDescription() {
        return mDescription;
    }

    @JSONField(name = "operations")
    public List<String> getOperations() {
        return mOperations;
    }

    @JSONField(name = "role")
    public String getRole() {
        return mRole;
    }

    @JSONField(name = "homeId")
    public void setHomeId(String mHomeId) {
        this.mHomeId = mHomeId;
    }

    @JSONField(name = "id")
    public void setId(Long mId) {
        this.mId = mId;
    }

    @JSONField(name = "name")
    public void setName(String mName) {
        this.mName = mName;
    }

    @JSONField(name = "description")
    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    @JSONField(name = "devices")
    public void setDevices(List<HilinkDeviceEntity> mDevices) {
        this.mDevices = mDevices;
    }

    @JSONField(name = "members")
    public void setMembers(List<Members> mMembers) {
        this.mMembers = mMembers;
    }

    @JSONField(name = "operations")
    public void setOperations(List<String> mOperations) {
        this.mOperations = mOperations;
    }

    @JSONField(name = "role")
    public void setRole(String mRole) {
        this.mRole = mRole;
    }

    @Override
    public String toString() {
        // Prints id, name, homeId, description and devices, and leaves out operations, role and
        // members. homeId is read through getHomeId(), which returns the same field.
        return "Room{" + "id=" + mId + ", name='" + mName + ", homeId='" + getHomeId() + "', description='" + mDescription
                + "', devices=" + mDevices + '}';
    }
}

/*
 * Describes a room and the devices assigned to it: room id, name, description and a list of
 * Members, each holding a device id and a device name, all mapped by fastjson. Both toString
 * methods keep identifying values out of printed text: ids go through AppUtils.maskSensitive, and
 * names are replaced by "*". RoomMqttEntity carries a list of these.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import app.common.util.AppUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RoomMemberInfo implements Serializable {
    public static final long serialVersionUID = -1102729274103325791L;

    /**
     * The room id is a String here, whereas RoomCloudEntity keeps it as a Long.
     */
    @JSONField(name = "id")
    public String mRoomId;

    @JSONField(name = "name")
    public String mName;

    @JSONField(name = "description")
    public String mDescription;

    @JSONField(name = "members")
    public List<Members> mMembers;

    /**
     * Holds only a device id and a device name; unlike RoomCloudEntity.Members, it has no
     * operations or role.
     */
    public static class Members implements Serializable {
        public static final long serialVersionUID = 4868466330233213678L;

        @JSONField(name = "devId")
        public String mDeviceId;

        @JSONField(name = "devName")
        public String mDeviceName;

        @JSONField(name = "devId")
        public String getDeviceId() {
            return mDeviceId;
        }

        @JSONField(name = "devName")
        public String getDeviceName() {
            return mDeviceName;
        }

        @JSONField(name = "devId")
        public void setDeviceId(String mDeviceId) {
            this.mDeviceId = mDeviceId;
        }

        @JSONField(name = "devName")
        public void setDeviceName(String mDeviceName) {
            this.mDeviceName = mDeviceName;
        }

        @Override
        public String toString() {
            // The device name is never printed and a literal "*" takes its place, while the id
            // passes through AppUtils.maskSensitive.
            return new StringBuffer("Member{").append("devId=").append(AppUtils.maskSensitive(mDeviceId))
                    .append(", devName='")
                    .append("*")
                    .append("}")
                    .toString();
        }
    }

    @JSONField(name = "id")
    public String getRoomId() {
        return mRoomId;
    }

    @JSONField(name = "name")
    public String getName() {
        return mName;
    }

    @JSONField(name = "description")
    public String getDescription() {
        return mDescription;
    }

    @JSONField(name = "members")
    public List<Members> getMembers() {
        return mMembers;
    }

    @JSONField(name = "id")
    public void setRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    @JSONField(name = "name")
    public void setName(String mName) {
        this.mName = mName;
    }

    @JSONField(name = "description")
    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    @JSONField(name = "members")
    public void setMembers(List<Members> mMembers) {
        this.mMembers = mMembers;
    }

    @Override
    public String toString() {
        // Masks the id and replaces the name with "*", but prints the description as is. The
        // members list renders through Members.toString, so device names also appear only as "*".
        return new StringBuffer("RoomMemberInfo{").append("id=")
                .append(AppUtils.maskSensitive(mRoomId))
                .append(", name='")
                .append("*")
                .append(", description='")
                .append(mDescription)
                .append(", members='")
                .append(mMembers)
                .append("}")
                .toString();
    }
}

/*
 * Describes one device for lists and JSON. fastjson binds its fields through @JSONField names,
 * Java serialization is allowed through Serializable with a fixed serialVersionUID, and Comparable
 * sorts by device name, then device ID. Identity in equals and hashCode uses only mDevId and
 * mDevName, so two entries with the same ID and name count as one in hash sets even if their
 * status, room or device info differ. getDeviceId/setDeviceId share mDevId with getDevId/setDevId,
 * and getDeviceInfo/setDeviceInfo share mDevInfo with getDevInfo/setDevInfo. toString passes
 * identifiers through AppUtils.maskMiddle.
 */
package com.huawei.smarthome.common.entity.entity.model.cloud;

import android.text.TextUtils;

import app.common.util.AppUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.smarthome.common.entity.utils.ComparatorUtils;
import com.huawei.smarthome.hilink.entity.device.Device;

import java.io.Serializable;
import java.util.List;

/**
 * Hilink设备实体类
 */
public class HilinkDeviceEntity implements Serializable, Comparable<HilinkDeviceEntity> {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * class edits; changing it makes old streams fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 8211599399697008927L;

    /**
     * 是否是本地设备
     */
    @JSONField(name = "isLocalDevice")
    public boolean mIsLocalDevice = false;

    /**
     * 设备id
     */
    @JSONField(name = "devId")
    public String mDevId;

    /**
     * 验证码的deviceId
     */
    @JSONField(name = "verifyCodeDevId")
    public String mVerifyCodeDevId;

    /**
     * 设备状态
     */
    @JSONField(name = "status")
    public String mStatus;

    /**
     * 装载该设备的网关的deviceId
     */
    @JSONField(name = "gatewayId")
    public String mGatewayId;

    /**
     * 该设备在子控设备中是什么类型的节点
     */
    @JSONField(name = "nodeType")
    public String mNodeType;

    /**
     * 该设备在子控设备中的主设备deviceId
     */
    @JSONField(name = "to")
    public String mTo;

    /**
     * 该设备在子控设备中的子设备
     */
    @JSONField(name = "from")
    public String mFrom;

    /**
     * 该设备的角色
     */
    @JSONField(name = "role")
    public String mRole;

    /**
     * 该设备房间名称
     */
    @JSONField(name = "roomName")
    public String mRoomName;

    /**
     * 该设备属于谁
     */
    @JSONField(name = "ownerName")
    public String mOwnerName;

    /**
     * 是否被删除了
     */
    @JSONField(name = "isDeleted")
    public boolean mIsDeleted;

    /**
     * 是否为标题
     */
    @JSONField(name = "isTitleOrNot")
    public boolean mIsTitleOrNot;

    /**
     * 房间id
     */
    @JSONField(name = "roomId")
    public Long mRoomId;

    /**
     * 设备别名
     */
    @JSONField(name = "devName")
    public String mDevName;

    /**
     * 设备支持的service
     */
    @JSONField(name = "services")
    public List<ServiceEntity> mServices;

    /**
     * 设备支持的操作，例如：读/写等
     */
    @JSONField(name = "operations")
    public List<String> mOperations;

    /**
     * 设备相关信息
     */
    @JSONField(name = "devInfo")
    public DeviceInfoEntity mDevInfo;

    /**
     * 下载设备关联的 URL 信息类
     */
    @JSONField(name = "downloadEntity")
    public DownloadEntity mDownloadEntity;

    /**
     * 设备对象
     */
    @JSONField(name = "device")
    public Device mDevice;

    /**
     * The public no-argument constructor is what fastjson uses before filling fields; fields start
     * as null or false until set.
     */
    public HilinkDeviceEntity() {
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    @JSONField(name = "devId")
    public String getDevId() {
        return mDevId;
    }

    /**
     * 获取验证码的设备id
     *
     * @return 验证码的设备id
     */
    @JSONField(name = "verifyCodeDevId")
    public String getVerifyCodeDevId() {
        return mVerifyCodeDevId;
    }

    /**
     * 获取设备状态
     *
     * @return 设备状态
     */
    @JSONField(name = "status")
    public String getStatus() {
        return mStatus;
    }

    /**
     * 获取装载该设备的网关的deviceId
     *
     * @return 网关的deviceId
     */
    @JSONField(name = "gatewayId")
    public String getGatewayId() {
        // gatewayId, to and from hold device IDs per the field notes, and toString masks them like
        // mDevId.
        return mGatewayId;
    }

    /**
     * 获取该设备在子控设备中是什么类型的节点
     *
     * @return 子控设备中的节点类型
     */
    @JSONField(name = "nodeType")
    public String getNodeType() {
        return mNodeType;
    }

    /**
     * 获取该设备在子控设备中的主设备deviceId
     *
     * @return 主设备deviceId
     */
    @JSONField(name = "to")
    public String getTo() {
        return mTo;
    }

    /**
     * 获取该设备在子控设备中的子设备
     *
     * @return 在子控设备中的子设备
     */
    @JSONField(name = "from")
    public String getFrom() {
        return mFrom;
    }

    /**
     * 获取该设备的角色
     *
     * @return 设备角色
     */
    @JSONField(name = "role")
    public String getRole() {
        return mRole;
    }

    /**
     * 获取该设备的房间名称
     *
     * @return 设备房间名称
     */
    @JSONField(name = "roomName")
    public String getRoomName() {
        return mRoomName;
    }

    /**
     * 获取该设备属于谁
     *
     * @return 设备所有人
     */
    @JSONField(name = "ownerName")
    public String getOwnerName() {
        return mOwnerName;
    }

    /**
     * 获取设备是否被删除
     *
     * @return 设备是否被删除
     */
    @JSONField(name = "isDeleted")
    public boolean isDeleted() {
        // Getter and setter names differ (isDeleted, setIsDeleted), and both declare the key
        // isDeleted in @JSONField, so keep the two annotations in step when renaming.
        return mIsDeleted;
    }

    /**
     * 获取是否为标题
     *
     * @return 是否为标题
     */
    @JSONField(name = "isTitleOrNot")
    public boolean isTitleOrNot() {
        return mIsTitleOrNot;
    }

    /**
     * 获取设备所在的房间id
     *
     * @return 设备所在的房间id
     */
    @JSONField(name = "roomId")
    public Long getRoomId() {
        // mRoomId is a boxed Long, so it is null when no room ID was set or parsed; unboxing it
        // without a check throws NullPointerException.
        return mRoomId;
    }

    /**
     * 获取设备别名
     *
     * @return 设备别名
     */
    @JSONField(name = "devName")
    public String getDevName() {
        return mDevName;
    }

    /**
     * 获取设备支持的service
     *
     * @return 设备支持的service
     */
    @JSONField(name = "services")
    public List<ServiceEntity> getServices() {
        // Returns the stored list itself, not a copy, so changes made by the caller show up in
        // this entity; it may be null.
        return mServices;
    }

    /**
     * 获取设备支持的操作，例如：读/写等
     *
     * @return 设备支持的操作
     */
    @JSONField(name = "operations")
    public List<String> getOperations() {
        // As with getServices, the caller gets the live list reference or null.
        return mOperations;
    }

    /**
     * 获取设备相关信息
     *
     * @return 设备信息
     */
    @JSONField(name = "devInfo")
    public DeviceInfoEntity getDevInfo() {
        // May be null; getDeviceType checks for that before reading the type, and callers of this
        // getter must do the same.
        return mDevInfo;
    }

    /**
     * 获取下载设备关联的 URL 信息类
     *
     * @return 下载信息
     */
    @JSONField(name = "downloadEntity")
    public DownloadEntity getDownloadEntity() {
        return mDownloadEntity;
    }

    /**
     * 获取设备
     *
     * @return 设备实例
     */
    @JSONField(name = "device")
    public Device getDevice() {
        // mDevice is stored and returned as given and is not included in toString, equals or
        // hashCode.
        return mDevice;
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    @JSONField(name = "devId")
    public String getDeviceId() {
        // Alias of getDevId reading the same mDevId; both carry the devId name, so either accessor
        // reflects the same value.
        return mDevId;
    }

    /**
     * 获取设备信息
     *
     * @return 设备信息
     */
    @JSONField(name = "devInfo")
    public DeviceInfoEntity getDeviceInfo() {
        // Alias of getDevInfo over the same mDevInfo field.
        return mDevInfo;
    }

    /**
     * 获取设备信息中的设备类型
     *
     * @return 设备类型，无设备信息时为null
     */
    @JSONField(serialize = false)
    public String getDeviceType() {
        // Without this guard, a device with no devInfo would throw NullPointerException; serialize
        // = false keeps this derived value out of JSON output.
        if (mDevInfo != null) {
            return mDevInfo.getDevType();
        }
        return null;
    }

    /**
     * 设置设备id
     *
     * @param devId 设备id
     */
    @JSONField(name = "devId")
    public void setDevId(String devId) {
        mDevId = devId;
    }

    /**
     * 设置验证码的设备id
     *
     * @param verifyCodeDevId 验证码的设备id
     */
    @JSONField(name = "verifyCodeDevId")
    public void setVerifyCodeDevId(String verifyCodeDevId) {
        mVerifyCodeDevId = verifyCodeDevId;
    }

    /**
     * 设置设备状态
     *
     * @param status 设备状态
     */
    @JSONField(name = "status")
    public void setStatus(String status) {
        mStatus = status;
    }

    /**
     * 设置装载该设备的网关的deviceId
     *
     * @param gatewayId 装载该设备的网关的deviceId
     */
    @JSONField(name = "gatewayId")
    public void setGatewayId(String gatewayId) {
        mGatewayId = gatewayId;
    }

    /**
     * 设置该设备在子控设备中是什么类型的节点
     *
     * @param nodeType 该设备在子控设备中是什么类型的节点
     */
    @JSONField(name = "nodeType")
    public void setNodeType(String nodeType) {
        mNodeType = nodeType;
    }

    /**
     * 设置该设备在子控设备中的主设备deviceId
     *
     * @param to 该设备在子控设备中的主设备deviceId
     */
    @JSONField(name = "to")
    public void setTo(String to) {
        mTo = to;
    }

    /**
     * 设置该设备在子控设备中的子设备
     *
     * @param from 该设备在子控设备中的子设备
     */
    @JSONField(name = "from")
    public void setFrom(String from) {
        mFrom = from;
    }

    /**
     * 设置该设备的角色
     *
     * @param role 该设备的角色
     */
    @JSONField(name = "role")
    public void setRole(String role) {
        mRole = role;
    }

    /**
     * 设置该设备的房间名称
     *
     * @param roomName 该设备的房间名称
     */
    @JSONField(name = "roomName")
    public void setRoomName(String roomName) {
        mRoomName = roomName;
    }

    /**
     * 设置该设备属于谁
     *
     * @param ownerName 该设备属于谁
     */
    @JSONField(name = "ownerName")
    public void setOwnerName(String ownerName) {
        mOwnerName = ownerName;
    }

    /**
     * 设置设备是否被删除
     *
     * @param deleted 设备是否被删除
     */
    @JSONField(name = "isDeleted")
    public void setIsDeleted(boolean deleted) {
        mIsDeleted = deleted;
    }

    /**
     * 设置是否为标题
     *
     * @param titleOrNot 是否为标题
     */
    @JSONField(name = "isTitleOrNot")
    public void setIsTitleOrNot(boolean titleOrNot) {
        mIsTitleOrNot = titleOrNot;
    }

    /**
     * 设置设备所在的房间id
     *
     * @param roomId 设备所在的房间id
     */
    @JSONField(name = "roomId")
    public void setRoomId(Long roomId) {
        // Accepts null, which leaves the room unset; getRoomId then returns null.
        mRoomId = roomId;
    }

    /**
     * 设置设备别名
     *
     * @param devName 设备别名
     */
    @JSONField(name = "devName")
    public void setDevName(String devName) {
        mDevName = devName;
    }

    /**
     * 设置设备支持的service
     *
     * @param services 设备支持的service
     */
    @JSONField(name = "services")
    public void setServices(List<ServiceEntity> services) {
        // Stores the given list reference without copying, so later changes to that list appear
        // here.
        mServices = services;
    }

    /**
     * 设置设备支持的操作，例如：读/写等
     *
     * @param operations 设备支持的操作
     */
    @JSONField(name = "operations")
    public void setOperations(List<String> operations) {
        mOperations = operations;
    }

    /**
     * 设置设备相关信息
     *
     * @param devInfo 设备信息
     */
    @JSONField(name = "devInfo")
    public void setDevInfo(DeviceInfoEntity devInfo) {
        mDevInfo = devInfo;
    }

    /**
     * 设置下载设备关联的 URL 信息类
     *
     * @param downloadEntity 下载信息
     */
    @JSONField(name = "downloadEntity")
    public void setDownloadEntity(DownloadEntity downloadEntity) {
        mDownloadEntity = downloadEntity;
    }

    /**
     * 设置设备
     *
     * @param device 设备实例
     */
    @JSONField(name = "device")
    public void setDevice(Device device) {
        mDevice = device;
    }

    /**
     * 设置设备id
     *
     * @param deviceId 设备id
     */
    @JSONField(name = "devId")
    public void setDeviceId(String deviceId) {
        // Alias of setDevId; whichever of the two runs last decides mDevId.
        mDevId = deviceId;
    }

    /**
     * 设置设备信息
     *
     * @param deviceInfo 设备信息
     */
    @JSONField(name = "devInfo")
    public void setDeviceInfo(DeviceInfoEntity deviceInfo) {
        // Alias of setDevInfo; changing mDevInfo also changes what getDeviceType returns.
        mDevInfo = deviceInfo;
    }

    /**
     * mIsLocalDevice starts false; this setter or a parsed isLocalDevice key can change it.
     */
    @JSONField(name = "isLocalDevice")
    public void setIsLocalDevice(boolean isLocalDevice) {
        mIsLocalDevice = isLocalDevice;
    }

    /**
     * Returns the flag as set; nothing in this class computes it from other fields.
     */
    @JSONField(name = "isLocalDevice")
    public boolean getIsLocalDevice() {
        return mIsLocalDevice;
    }

    @Override
    public int hashCode() {
        // Hashes only mDevId and mDevName, the same two fields that equals compares, and a null
        // field contributes 0. Example: devId null and devName null give 0, while devId "a" (hash
        // 97) with devName null gives 31 * 97 = 3007.
        int result = mDevId != null ? mDevId.hashCode() : 0;
        result = 31 * result + (mDevName != null ? mDevName.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The exact-class check makes any subclass instance unequal to a HilinkDeviceEntity, which
        // keeps equals symmetric across the hierarchy.
        if (obj == null || HilinkDeviceEntity.class != obj.getClass()) {
            return false;
        }
        if (!(obj instanceof HilinkDeviceEntity)) {
            return false;
        }

        final HilinkDeviceEntity other = (HilinkDeviceEntity) obj;
        // TextUtils.equals treats two nulls as equal, but a null and an empty string as different.
        return TextUtils.equals(this.mDevId, other.mDevId) && TextUtils.equals(this.mDevName, other.mDevName);
    }

    @Override
    public String toString() {
        final StringBuilder deviceEntityInfo = new StringBuilder();
        // mDevId, mVerifyCodeDevId, mGatewayId, mFrom, mTo and mOwnerName pass through
        // AppUtils.maskMiddle. Name, room, status, node type, role and operations are written as
        // is, and mDevInfo uses its own toString ("null" when absent).
        deviceEntityInfo.append("HilinkDeviceEntity{")
                .append("deviceId='").append(AppUtils.maskMiddle(mDevId)).append('\'')
                .append("mVerifyCodeDevId='").append(AppUtils.maskMiddle(mVerifyCodeDevId)).append('\'')
                .append("mDevName='").append(mDevName).append('\'')
                .append("mRoomName='").append(mRoomName).append('\'')
                .append("mStatus='").append(mStatus).append('\'')
                .append(", mGatewayId='").append(AppUtils.maskMiddle(mGatewayId)).append('\'')
                .append(", mNodeType='").append(mNodeType).append('\'')
                .append(", mDevInfo=").append(mDevInfo)
                .append(", mRole=").append(mRole)
                .append(", mOperations=").append(mOperations)
                .append(", mFrom=").append(AppUtils.maskMiddle(mFrom))
                .append(", mTo=").append(AppUtils.maskMiddle(mTo))
                .append(", mOwnerName=").append(AppUtils.maskMiddle(mOwnerName))
                .append(", mIsTitleOrNot=").append(mIsTitleOrNot)
                .append('}');
        return deviceEntityInfo.toString();
    }

    @Override
    public int compareTo(HilinkDeviceEntity other) {
        // A null argument sorts after this entity, since -1 puts the non-null side first.
        if (other == null) {
            return -1;
        }

        // 如果 other.mDevName 为空，将当前对象视为较小的值
        if (TextUtils.isEmpty(other.mDevName)) {
            if (TextUtils.isEmpty(mDevName)) {
                // When both names are empty (null or ""), the order falls back to device ID.
                return ComparatorUtils.compare(mDevId, other.mDevId);
            } else {
                return -1;
            }
        }

        // Reached only when other has a name, so an unnamed device sorts after any named one.
        // Example: this "" against other "Lamp" gives 1, and the mirror case above gives -1.
        if (TextUtils.isEmpty(mDevName)) {
            return 1;
        }

        // 比较设备名称
        int nameComparison = ComparatorUtils.compare(mDevName, other.mDevName);

        // 如果名称相等，使用 devId 进行比较
        if (nameComparison == 0) {
            // Equal names tie-break on device ID; e.g. two "Lamp" entries with IDs "a1" and "b2"
            // are ordered by ComparatorUtils.compare("a1", "b2").
            return ComparatorUtils.compare(mDevId, other.mDevId);
        }

        // The name result is returned as is, so its sign and size come from
        // ComparatorUtils.compare.
        return nameComparison;
    }
}

/*
 * Extends RemoteDevInfoEntity with a comVersion number and a second RemoteDeviceEntity list,
 * extMsgDeviceList, kept apart from the inherited deviceList. The room type default and phone
 * number formatting come unchanged from the parent constructor and setter.
 */
package com.huawei.caas.voipmgr.common;

import java.util.List;

/**
 * RemoteDevInfoEntityV3
 */
public class RemoteDevInfoEntityV3 extends RemoteDevInfoEntity {
    /**
     * Integer, so an absent version stays null instead of 0.
     */
    public Integer comVersion;

    public List<RemoteDeviceEntity> extMsgDeviceList;

    public Integer getComVersion() {
        return comVersion;
    }

    public List<RemoteDeviceEntity> getExtMsgDeviceList() {
        return extMsgDeviceList;
    }

    public void setComVersion(Integer comVersion) {
        this.comVersion = comVersion;
    }

    public void setExtMsgDeviceList(List<RemoteDeviceEntity> extMsgDeviceList) {
        this.extMsgDeviceList = extMsgDeviceList;
    }

    @Override
    public String toString() {
        // Prints the inherited fields other than accountId, then the added ones. Either list
        // prints as null when unset.
        return "RemoteDeviceEntityV3{"
            + "phoneNumber = " + phoneNumber
            + ", deviceList = " + (deviceList == null ? null : deviceList.toString())
            + ", profilePictureVer = " + profilePictureVer
            + ", profilePicturePrivacy = " + profilePicturePrivacy
            + "comVersion = " + comVersion
            + ", homeDeviceShield = " + homeDeviceShield
            + ", assignRoomType = " + assignRoomType
            + ", extMsgDeviceList = " + (extMsgDeviceList == null ? null : extMsgDeviceList.toString())
            + '}';
    }
}

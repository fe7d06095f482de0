/*
 * Wraps a list of HilinkDeviceEntity objects for the entity layer. The accessors pass the list
 * reference through unchanged, and toString prints it.
 */
package com.huawei.smarthome.common.entity.entity.model.home;

import com.huawei.smarthome.common.entity.entity.model.BaseEntityModel;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import java.util.List;

public class HilinkDeviceListEntityModel extends BaseEntityModel {
    public static final long serialVersionUID = -1141870406153142011L;

    public List<HilinkDeviceEntity> mHilinkDeviceEntitys;

    public List<HilinkDeviceEntity> getHilinkDeviceEntitys() {
        return mHilinkDeviceEntitys;
    }

    public void setHilinkDeviceEntitys(List<HilinkDeviceEntity> hilinkDeviceEntitys) {
        this.mHilinkDeviceEntitys = hilinkDeviceEntitys;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, or "null" when it is unset.
        return "HilinkDeviceListEntityModel{"
                + "mHilinkDeviceEntitys="
                + mHilinkDeviceEntitys
                + '}';
    }
}

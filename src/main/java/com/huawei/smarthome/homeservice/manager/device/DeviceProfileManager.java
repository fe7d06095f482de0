package com.huawei.smarthome.homeservice.manager.device;

import android.content.ContentValues;
import android.net.Uri;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;

import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceProfileEntity;

/**
 * DeviceProfile User implement various methods
 *
 */
public class DeviceProfileManager {
    public static final String TAG = DeviceProfileManager.class.getSimpleName();
    public static final String BLE_DEVICE_PRO_TYPE = "BLE";

    /**
     * 根据prodId删除数据
     *
     * @param prodId 通过prodId删除数据
     */
    public static void deleteDeviceProfile(String prodId) {
        if (prodId == null) {
            Logger.error(true, TAG, "deleteDeviceProfile with null prodId");
            return;
        }
        // The prodId appears in both the URI path and the selection, and the where clause binds it
        // as a ? argument rather than joining it into the SQL text.
        Uri uri = Uri.parse("content://" + AppEnvironment.getAppContext().getPackageName()
            + ".provider.Device" + "/devices" + "/" + prodId);
        String whereClause = "prodId = ? ";
        String[] schedulesArgs = {prodId};
        Logger.info(true, TAG, "Delete--->", prodId);
        try {
            int deleteResult = AppEnvironment.getAppContext().getContentResolver()
                .delete(uri, whereClause, schedulesArgs);
            Logger.info(true, TAG, "deleteResult--->", deleteResult);
        } catch (IllegalArgumentException exception) {
            Logger.error(true, TAG, "Unknown URI");
        }
    }

    /**
     * 获取ContentValues
     *
     * @param info 设备profile信息
     * @return ContentValues
     */
    public static ContentValues getContentValues(DeviceProfileEntity info) {
        if (info == null) {
            Logger.error(true, TAG, "getContentValues failed");
            return null;
        }
        // BLE设备只需prodId；其他设备prodId和profileJson都不为null才入库，否则不入库
        if (info.getProductId() != null && BLE_DEVICE_PRO_TYPE.equals(info.getProtocolType())) {
            Logger.info(true, TAG, "ble device protocolType is BLE");
        } else if (info.getProductId() == null || info.getServices() == null) {
            Logger.error(true, TAG, "prodId or profileJson is null");
            return null;
        }
        ContentValues values = new ContentValues();
        // prodId是必须有的，其余字段有值就put，没有就塞空
        values.put("prodId", info.getProductId());
        if (info.getServices() != null) {
            values.put("profileJson", info.getServices());
        } else {
            values.put("profileJson", "");
        }
        // Each optional column is always written, so an inserted row never leaves quickmenuJson,
        // uiType or uriInfo unset; an empty string stands in when the entity has no value.
        if (info.getQuickMenu() != null) {
            values.put("quickmenuJson", info.getQuickMenu());
        } else {
            values.put("quickmenuJson", "");
        }
        if (info.getUiType() != null) {
            values.put("uiType", info.getUiType());
        } else {
            values.put("uiType", "");
        }
        if (info.getUriInfo() != null) {
            values.put("uriInfo", info.getUriInfo());
        } else {
            values.put("uriInfo", "");
        }
        return values;
    }

    /**
     * 插入数据
     *
     * @param deviceProfileEntity DeviceProfileEntity
     */
    public static void insertDeviceProfile(DeviceProfileEntity deviceProfileEntity) {
        if (deviceProfileEntity == null) {
            Logger.error(true, TAG, "insertDeviceProfile with null");
            return;
        }

        // getContentValues returns null when prodId or, for non-BLE profiles, services is missing,
        // and the insert is then skipped without a log from this method.
        ContentValues contentValues = getContentValues(deviceProfileEntity);
        Uri uri = Uri.parse("content://" + AppEnvironment.getAppContext().getPackageName()
            + ".provider.Device" + "/devices" + "/" + deviceProfileEntity.getProductId());
        if (contentValues != null) {
            // The Uri returned by the provider is not checked, so the success line is logged
            // whenever insert returns without throwing.
            AppEnvironment.getAppContext().getContentResolver().insert(uri, contentValues);
            Logger.info(true, TAG, "insertUri Success");
        }
    }
}

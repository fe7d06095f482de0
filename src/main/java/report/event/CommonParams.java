/*
 * Builds the parameters that every analytics event carries, and helpers that turn member and
 * device lists into masked JSON arrays. BiReporter.init fills the four public fields. toMap merges
 * them with device model, brand and OS release, the masked stored last user id, and the masked
 * serial number of the current device from BelneVexUtils. BiReporter.reportDeviceCount uses the
 * array builders, and init uses getScreenResolution.
 */
package report.event;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import bi.analytics.BiUtils;
import app.log2.Logger;
import app.migration.DeviceSnUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模块名：上报业务
 * 功能描述: 埋点公共参数
 */
public class CommonParams {
    public static final String logTag = "a";

    public String phoneUdid;

    public String appVersion;

    public String appResolution;

    public String phoneLocation;

    /**
     * Cached map that toMap returns; callers copy it with putAll before adding their own keys.
     */
    public HashMap<String, String> paramMap;

    /**
     * 生成公共参数表
     *
     * @return Map
     */
    public Map<String, String> toMap() {
        // Build constants do not change while the process runs, so they are written once. The
        // other keys are rewritten on each call because the fields, the stored user id and the
        // current device can change.
        if (paramMap == null) {
            paramMap = new HashMap<>(10);

            paramMap.put("key_phone_type", Build.MODEL);
            paramMap.put("key_phone_manufacturer", Build.BRAND);
            paramMap.put("key_phone_os_ver", Build.VERSION.RELEASE);
        }
        paramMap.put("key_phone_UDID", phoneUdid);
        paramMap.put("key_app_ver", appVersion);
        paramMap.put("key_app_resolution", appResolution);
        paramMap.put("key_phone_location", phoneLocation);
        String hUserName = com.huawei.smarthome.common.db.DataBaseApiBase.getInternalStorage("last_id");
        // The stored last id is masked before it is placed in the map; the raw value is never
        // stored.
        paramMap.put("key_user_tag", DeviceSnUtils.maskPrivateInfo(hUserName));
        HilinkDeviceEntity currentBelneVex = BelneVexUtils.getCurrentBelneVex();
        // Empty string when there is no current device or it has no dev info.
        paramMap.put("device_tag", currentBelneVex != null && currentBelneVex.getDevInfo() != null
                ? BiUtils.hidePrivacyInfo(currentBelneVex.getDevInfo().getSn()) : "");
        return paramMap;
    }

    /**
     * 生成成员列表
     *
     * @param memberEntities 成员
     * @return JSONArray
     */
    public static JSONArray buildMemberArray(List<MemberInfoEntity> memberEntities) {
        // Never returns null; a null list gives an empty array.
        JSONArray members = new JSONArray();
        if (memberEntities == null) {
            return members;
        }
        for (MemberInfoEntity entity : memberEntities) {
            JSONObject item = new JSONObject();
            // A null entry still adds an item with an empty memberid, so the array size equals the
            // list size.
            if (entity != null) {
                item.put("memberid", BiUtils.hidePrivacyInfo(entity.getUserId()));
            } else {
                item.put("memberid", "");
            }
            members.add(item);
        }
        if (members.size() > 0) {
        }
        return members;
    }

    /**
     * 生成设备列表
     *
     * @param deviceEntities 设备
     * @return JSONArray
     */
    public static JSONArray buildDeviceArray(List<HilinkDeviceEntity> deviceEntities) {
        JSONArray devices = new JSONArray();
        if (deviceEntities == null) {
            return devices;
        }
        // Null entries are skipped, so the array can be shorter than the list; entries without
        // device info get an empty devicesn.
        for (HilinkDeviceEntity entity : deviceEntities) {
            if (entity == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            if (entity.getDeviceInfo() != null) {
                item.put("devicesn", BiUtils.hidePrivacyInfo(entity.getDeviceInfo().getSn()));
            } else {
                item.put("devicesn", "");
            }
            devices.add(item);
        }
        return devices;
    }

    /**
     * 获取屏幕分辨率，格式为宽x高
     *
     * @param context context
     * @return String
     */
    public static String getScreenResolution(Context context) {
        if (context == null) {
            Logger.error(true, logTag, "context is empty");
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width, then height, in pixels; for example, 1080 and 2340 give "1080x2340".
        return String.valueOf(metrics.widthPixels) + "x" + String.valueOf(metrics.heightPixels);
    }

    /**
     * 获取当前大屏设备的id
     *
     * @return String
     */
    public static String getCurrentDeviceId() {
        HilinkDeviceEntity currentDeviceEntity = BelneVexUtils.getCurrentBelneVex();
        // Empty string when no current device is set.
        return currentDeviceEntity != null ? currentDeviceEntity.getDeviceId() : "";
    }
}

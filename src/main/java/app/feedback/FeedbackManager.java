/*
 * Gathers the home's devices and passes them as JSON lists to the feedback launcher.
 * startFeedbackFlow requests devices from DeviceManager with a FeedbackResultListener; its
 * callback goes through dispatchResult into handleDeviceList. handleDeviceList splits devices that
 * carry device info into a router list and a device list, then calls jumpToFeedback with the
 * current top activity. jumpToFeedback builds the bundle that FeedbackLauncher.startFeedback
 * checks. When the device query fails or yields nothing, feedback is still opened, only without
 * lists.
 */
package app.feedback;

import android.content.Context;
import android.os.Bundle;

import b.d.u.b.b.device.AppInfoHelper;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;
import app.common.util.AppUtils;
import app.common.util.ObjectConverter;
import app.device.callback2.DeviceManager;
import app.locale.CountryUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.feedback.FeedbackLastEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FeedbackManager {
    /**
     * volatile so the double-checked locking in getInstance gives other threads a fully
     * constructed instance.
     */
    public static volatile FeedbackManager instance;

    public static final Object lock = new Object();

    public static final String TAG = "c";

    public FeedbackLastEntity lastFeedback;

    /**
     * FeedbackManager实例
     *
     * @return FeedbackManager实例
     */
    public static FeedbackManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FeedbackManager();
                }
            }
        }

        return instance;
    }

    public FeedbackLastEntity getLastFeedback() {
        return lastFeedback;
    }

    /**
     * 启动一键反馈
     */
    public void startFeedbackFlow() {
        if (CountryUtils.isNotChina()) {
            Logger.debug(true, TAG, "current feature not support and return.");
        } else {
            Logger.info(true, TAG, "enter to feedback activity");
            Logger.info(true, TAG, "go to feedback");
            // The device result does not come back from this call; it arrives through the
            // listener's onResult, which forwards it to handleDeviceList.
            DeviceManager.getInstance().getDevices(false, new FeedbackResultListener(this));
        }
    }

    /**
     * Static bridge so the listener can reach the instance method; owner must not be null.
     */
    public static void dispatchResult(FeedbackManager owner, int resultCode, Object obj) {
        owner.handleDeviceList(resultCode, obj);
    }

    public final void handleDeviceList(int resultCode, Object obj) {
        // A nonzero result code or a payload that is not a List counts as failure, and feedback
        // opens with null lists that jumpToFeedback leaves out.
        if (resultCode != 0 || !(obj instanceof List)) {
            Logger.warn(true, TAG, "Failed to get HomeHilinkDevices");
            // If getTopActivity returns null, jumpToFeedback returns at its null check and nothing
            // opens.
            jumpToFeedback(ActivityStackManager.getInstance().getTopActivity(), null, null);
            return;
        }

        final List<HilinkDeviceEntity> deviceList = ObjectConverter.toList(obj,
                HilinkDeviceEntity.class);
        if (deviceList.isEmpty()) {
            Logger.warn(true, TAG, "device list is null or deviceList.size = 0");
            jumpToFeedback(ActivityStackManager.getInstance().getTopActivity(), null, null);
            return;
        }

        JSONArray routerListJsonArray = new JSONArray();
        JSONArray deviceListJsonArray = new JSONArray();
        // Entries without device info are skipped; if every entry lacks it, both arrays stay empty
        // and "[]" is passed for each.
        for (HilinkDeviceEntity hilinkDeviceEntity : deviceList) {
            DeviceInfoEntity deviceInfo = hilinkDeviceEntity.getDeviceInfo();
            if (deviceInfo == null) {
                continue;
            }
            JSONObject device = new JSONObject();
            device.put("deviceName", hilinkDeviceEntity.getDevName());
            device.put("prodId", deviceInfo.getProdId());
            device.put("devType", deviceInfo.getDevType());
            device.put("deviceId", hilinkDeviceEntity.getDeviceId());
            device.put("devModel", deviceInfo.getModel());
            device.put("devVersion", deviceInfo.getSwv());
            device.put("devMac", AppUtils.maskSensitive(deviceInfo.getMac()));
            device.put("sn", deviceInfo.getSn());
            device.put("gatewayId", hilinkDeviceEntity.getGatewayId());
            // devType "001" places the device in the router list; a null or any other type goes to
            // the device list.
            if (deviceInfo.getDevType() != null && deviceInfo.getDevType().equals("001")) {
                // The fastjson object is a Map, so the org.json.JSONObject(Map) constructor copies
                // its entries and the array serializes them as a nested JSON object.
                routerListJsonArray.put(new org.json.JSONObject(device));
            } else {
                deviceListJsonArray.put(new org.json.JSONObject(device));
            }
        }

        jumpToFeedback(ActivityStackManager.getInstance().getTopActivity(), routerListJsonArray.toString(),
                deviceListJsonArray.toString());
    }

    /**
     * Returns silently on a null context or an unsupported region; startFeedback repeats the
     * region check itself.
     */
    public static void jumpToFeedback(Context context, String routerList, String deviceList) {
        if (context == null || CountryUtils.isNotChina()) {
            Logger.warn(true, TAG, "context is null");
            return;
        }

        final Bundle bundle = new Bundle();

        // appId and questionType are fixed values here; startFeedback rejects an appId of -1 and
        // an empty questionType, so both must be present.
        bundle.putInt("appId", 31);

        bundle.putString("questionType", "HwSmartHome");

        ArrayList<String> filePathList = new ArrayList<>(10);
        filePathList.add(AppEnvironment.getAppLogPath());
        bundle.putStringArrayList("logwritePathList", filePathList);


        bundle.putString("packageName", context.getPackageName());

        bundle.putString("packageVersion", AppInfoHelper.getInstance().getVersionName(context));

        // Null or empty strings are omitted, but "[]" has length 2 and is included.
        if (routerList != null && routerList.length() > 0) {
            bundle.putString("routerList", routerList);
        }

        if (deviceList != null && deviceList.length() > 0) {
            bundle.putString("deviceList", deviceList);
        }

        Logger.info(true, TAG, "prepare jump to feedback interface");

        // A nonzero result (1001 or 1002) is only logged; the caller receives no indication.
        int result = FeedbackLauncher.startFeedback(context, bundle);
        if (result != 0) {
            Logger.warn(true, TAG, "go to feedback param error");
        }
    }
}

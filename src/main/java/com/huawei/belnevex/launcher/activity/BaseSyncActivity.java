/*
 * Routes device and account events to hook methods that subclasses override. Two buses feed it:
 * EventBus delivers SwitchState connection changes from onCreate until onDestroy, and the
 * KeyedEventBus listener receives keyed intents only while the activity is resumed. Each key goes
 * to a handler that checks the payload type and compares its device id with the current device,
 * read either from the deviceId field, from BelneVexUtils or from HdDeviceManager. When a handler
 * decides the device, screen or account is no longer usable, it posts onDeviceInvalid,
 * onScreenOff, onPowerOff or onAccountInvalid to a main-looper handler, and the base versions of
 * these hooks only log.
 */
package com.huawei.belnevex.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.log2.Logger;
import app.bus.KeyedEventBus;
import app.blur.HdDeviceManager;
import app.remote.model.SwitchState;
import app.log.Helpers;

import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.OtherSharedDeviceMqttEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity that reacts to changes of the current device and the account.
 */
public class BaseSyncActivity extends AppCompatActivity {
    public static final String TAG = "BaseSyncActivity";

    /**
     * Current device id, read once in onCreate. handleDeviceStatusChange compares events against
     * it, while the two delete handlers read the current id again on each event.
     */
    public String deviceId;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Hook callbacks are posted here rather than called directly, so they run on the main thread
     * in a later message, after the listener has returned.
     */
    public Handler callbackHandler = new Handler(Looper.getMainLooper());

    // eventBus 监听
    public KeyedEventBus.Subscriber actionListener = receivedIntent -> {
        if (receivedIntent == null) {
            Logger.logWarning(false, TAG, "event is null.");
            return;
        }
        String action = receivedIntent.key;
        if (TextUtils.isEmpty(action)) {
            Logger.logWarning(false, TAG, "action is empty in MainActivity");
            return;
        }
        // The payload is the Serializable extra stored under entity_key. It is null when the event
        // carries no intent.
        Intent intent = receivedIntent.intent;
        Serializable param = intent != null
                ? Helpers.getSerializableSafe(intent, "entity_key")
                : null;
        Logger.logInfo(false, TAG, new Object[]{"get device action " + action});
        // Each handler checks the class of param itself, so a payload of the wrong type is dropped
        // there. Example: device_Status with a HilinkDeviceEntity whose id equals deviceId and
        // whose status is offline ends in onDeviceInvalid.
        switch (action) {
            case "device_Data_Changed":
                handleScreenStatusChange(param);
                break;
            case "device_Status":
                handleDeviceStatusChange(param);
                break;
            case "hw_account_state_changed":
                handAccountLogOut();
                break;
            case "delete_home_member_to_family":
                handleSharedDeviceDeleted();
                break;
            case "device_Deleted":
                handleDeviceDeleted(param);
                break;
            case "deleteHomeDevice":
                handleSharedDevicesDeleted(param);
                break;
            case "deviceChooseChanged":
                handlerDeviceChooseChanged();
                break;
            default:
                Logger.logDebug(false, TAG, "no need to handle this action in base sync activity.");
        }
    };
    
    /**
     * detect Connection Status
     *
     * @param connectStatus connectStatus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detectConnectionStatus(final SwitchState connectStatus) {
        // Called on the main thread for each SwitchState posted while the activity is registered.
        // enabled selects onDeviceConnected; otherwise onDeviceDisconnected runs.
        if (connectStatus == null) {
            Logger.logWarning(false, TAG, "connectStatus is null.");
            return;
        }
        if (connectStatus.enabled) {
            onDeviceConnected();
        } else {
            onDeviceDisconnected();
        }
    }

    /**
     * Hook for subclasses. The base version only logs, as do the other hook methods.
     */
    public void onDeviceConnected() {
        Logger.logDebug(true, TAG, "on Device connected");
    }

    public void onDeviceDisconnected() {
        Logger.logDebug(true, TAG, "on Device disconnected");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, so the check is needed.
        // GameControlActivity also registers in onResume behind the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both copies hold the device that was current at creation. A later device switch does not
        // update them here; deviceChooseChanged invalidates the activity instead.
        deviceId = BelneVexUtils.getCurrentDeviceId();
        HDDeviceId.sDeviceId = BelneVexUtils.getCurrentDeviceId();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The KeyedEventBus listener is active only between onResume and onPause, so a paused activity
        // does not react to these actions.
        KeyedEventBus.unregister(actionListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The second argument is 0, followed by the seven keys the listener's switch handles. A
        // key that is not listed here never reaches the listener, so a new case needs its key
        // added here as well.
        KeyedEventBus.register(actionListener, 0,
                "deleteHomeDevice", "device_Deleted",
                "delete_home_member_to_family", "device_Data_Changed",
                "device_Status", "deviceChooseChanged",
                "hw_account_state_changed");
    }

    private void handlerDeviceChooseChanged() {
        Logger.logDebug(false, TAG, "handlerDeviceChooseChanged");
        // Any change of the chosen device invalidates the activity, without checking which device
        // was picked.
        callbackHandler.post(this::onDeviceInvalid);
    }

    private void handAccountLogOut() {
        // Any login state other than 1 counts as logged out. While the state is still 1, the event
        // is ignored.
        if (DataBaseApiBase.getHmsLoginState() != 1) {
            Logger.logWarning(false, TAG, "account is log out");
            callbackHandler.post(this::onAccountInvalid);
        }
    }

    /**
     * 关于分享设备被移除的处理
     */
    private void handleSharedDeviceDeleted() {
        // Acts only when HdDeviceManager reports isNewDevice. The event carries no payload, so no
        // device id is compared.
        if (HdDeviceManager.INSTANCE.isNewDevice()) {
            Logger.logDebug(false, TAG, "exit hd control when device is deleted by owner");
            callbackHandler.post(this::onDeviceInvalid);
        }

    }

    void handleDeviceStatusChange(Object entity) {
        Logger.logDebug(true, TAG, "device status changed");
        if (!(entity instanceof HilinkDeviceEntity)) {
            Logger.logWarning(false, TAG, "invalid current device info");
            return;
        }
        // A wrong payload type, or no current device in HdDeviceManager, ends the handler before
        // any id is compared.
        if (HdDeviceManager.INSTANCE.currentDevice == null) {
            Logger.logWarning(false, TAG, "invalid current device status");
            return;
        }
        HilinkDeviceEntity hilinkDeviceEntity = (HilinkDeviceEntity) entity;
        // Events for other devices are ignored silently. Among matching events, only the status
        // string offline triggers onDeviceInvalid; any other status is just logged.
        if (!TextUtils.equals(hilinkDeviceEntity.getDeviceId(), deviceId)) {
            return;
        }
        Logger.logWarning(false, TAG, "device status changed:" + hilinkDeviceEntity.getStatus());
        if (TextUtils.equals("offline", hilinkDeviceEntity.getStatus())) {
            callbackHandler.post(this::onDeviceInvalid);
        }
    }

    /**
     * 当前被分享用户所操作的设备被该设备的所有者删掉了
     * @param object sharedDeviceDeletedParam
     */
    void handleSharedDevicesDeleted(Object object) {
        if (!(object instanceof OtherSharedDeviceMqttEntity)) {
            return;
        }
        List<HilinkDeviceEntity> devices = ((OtherSharedDeviceMqttEntity) object).getDevices();
        if (devices == null || devices.isEmpty()) {
            Logger.logDebug(false, TAG, "share deleted devices is null or empty.");
            return;
        }

        // Skips null entries and stops at the first device whose id equals the current device id.
        // onDeviceInvalid is therefore posted at most once per event, even if the id appears twice
        // in the list.
        for (HilinkDeviceEntity hilinkDeviceEntity : devices) {
            if (hilinkDeviceEntity == null) {
                continue;
            }
            boolean deleteDeviceIsCurDevice = TextUtils.equals(BelneVexUtils.getCurrentDeviceId(),
                    hilinkDeviceEntity.getDeviceId());
            if (deleteDeviceIsCurDevice) {
                Logger.logWarning(false, TAG, "share device is unbind");
                callbackHandler.post(this::onDeviceInvalid);
                break;
            }
        }
    }

    void handleDeviceDeleted(Object entity) {
        if (!(entity instanceof HilinkDeviceEntity)) {
            return;
        }
        HilinkDeviceEntity hilinkDeviceEntity = (HilinkDeviceEntity) entity;
        // Compares against the current device id read now, not against the deviceId field captured
        // in onCreate.
        boolean deleteDeviceIsCurDevice = TextUtils.equals(BelneVexUtils.getCurrentDeviceId(),
                hilinkDeviceEntity.getDeviceId());
        if (deleteDeviceIsCurDevice) {
            Logger.logWarning(false, TAG, "device unbind, sync not available.");
            callbackHandler.post(this::onDeviceInvalid);
        }
    }

    void handleScreenStatusChange(Object entity) {
        Logger.logDebug(false, TAG, "handleScreenStatusChange");
        if (!(entity instanceof HilinkDeviceEntity)) {
            Logger.logWarning(false, TAG, "invalid current device info");
            return;
        }
        HilinkDeviceEntity hilinkDeviceEntity = (HilinkDeviceEntity) entity;
        HilinkDeviceEntity curDevice = HdDeviceManager.INSTANCE.currentDevice;
        if (curDevice == null) {
            Logger.logWarning(false, TAG, "current device is null");
            return;
        }
        // 判断是否是当前设备的回调
        if (!TextUtils.equals(curDevice.getDeviceId(), hilinkDeviceEntity.getDeviceId())) {
            return;
        }
        // Only two values reach a hook: 0 posts onScreenOff and 2 posts onPowerOff. Every other
        // value, 1 included, is only logged.
        int screenStatus = BelneVexUtils.getDeviceScreenStatus(hilinkDeviceEntity);
        Logger.logDebug(true, TAG, "screen status changed:" + screenStatus);

        switch (screenStatus) {
            case 0:
                callbackHandler.post(this::onScreenOff);
                break;
            case 2:
                callbackHandler.post(this::onPowerOff);
                break;
            default:
                Logger.logDebug(false, TAG, "Invalid screen status:" + screenStatus);
                break;
        }
    }

    public void onPowerOff() {
        Logger.logDebug(true, TAG, "power off");
    }

    public void onScreenOff() {
        Logger.logDebug(true, TAG, "screen off");
    }

    public void onAccountInvalid() {
        Logger.logDebug(true, TAG, "account invalid");
    }

    /**
     * Posted by the device choice, device status, device deleted and both shared-device handlers.
     */
    public void onDeviceInvalid() {
        Logger.logDebug(true, TAG, "on Device invalid");
    }
}

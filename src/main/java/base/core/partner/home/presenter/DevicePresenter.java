package base.core.partner.home.presenter;

import android.app.Activity;
import android.content.Intent;

import app.bus.KeyedEventBus;
import app.common.util.ObjectConverter;
import app.deeplink.member.MemberManager;
import app.device.callback2.DeviceManager;
import app.log2.Logger;
import home.callback.DeviceMemberView;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Loads the home's devices for the device card and shares devices with family members.
 */
public class DevicePresenter {
    private static final String TAG = "DevicePresenter";

    /**
     * Set while the card shows the device list preloaded at start-up rather than a fresh one.
     */
    public static volatile boolean usingPreloadedDevices;

    private final Activity activity;

    private DeviceMemberView view;

    /**
     * Device, home, account and network events: a chosen TV is selected by id; cloud-side events
     * reload the list from the cloud, local changes from the local copy.
     */
    public final KeyedEventBus.Subscriber eventListener = event -> {
        if (event == null || event.key == null) {
            return;
        }
        switch (event.key) {
            case "choose_home_vision_device":
                view.showMessage(ObjectConverter.toStringOrEmpty(event.payload));
                break;
            case "DataBaseApi_Device_Change":
            case "localControl_device_data_change":
            case "DataBaseApi_Home_Change":
            case "device_Data_Changed":
            case "msg_event_status_change":
            case "msg_event_device_change":
                loadDevices(false);
                break;
            default:
                loadDevices(true);
                break;
        }
    };

    public DevicePresenter(Activity activity, DeviceMemberView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Reads the devices (from the cloud when fromCloud, else the local copy) and hands them to
     * the view, an empty list when the home has none (the card's no-device state); a failure
     * only ends the refresh.
     */
    public void loadDevices(boolean fromCloud) {
        DeviceManager.getInstance().getDevices(fromCloud, (errCode, module, data) -> {
            if (errCode != 0) {
                Logger.warn(true, TAG, "loadDevices failed, errCode ", errCode);
                view.showEmpty();
                return;
            }
            view.showDevices(ObjectConverter.toList(data, HilinkDeviceEntity.class));
        });
    }

    /**
     * A member read from a family QR code ("200010") is added to the home, then offered the
     * current device.
     */
    public void handleQrcodeResult(Intent data, HilinkDeviceEntity device) {
        Serializable extra = data == null ? null : data.getSerializableExtra("200010");
        if (!(extra instanceof MemberInfoEntity)) {
            Logger.warn(true, TAG, "handleQrcodeResult no member");
            return;
        }
        MemberInfoEntity member = (MemberInfoEntity) extra;
        MemberManager.getInstance().addMember(member, (errCode, module, result) -> {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> {
                if (errCode == 0 && device != null) {
                    view.showMembers(Collections.singletonList(member));
                } else if (errCode != 0) {
                    ToastUtil.showShortToast(activity, R.string.share_faild);
                }
            });
        });
    }

    /**
     * Shares the given devices with the given members.
     */
    public void selectDevices(List<HilinkDeviceEntity> devices, List<MemberInfoEntity> members, int desc) {
        MemberManager.getInstance().shareResourcesToMembers(devices, members, desc, (errCode, module, data) -> {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(() -> ToastUtil.showShortToast(activity,
                errCode == 0 ? R.string.share_to_member_succeed : R.string.share_faild));
        });
    }
}

/*
 * Shows a device's hardware version, MAC, serial number and firmware version, read from a
 * HilinkDeviceEntity passed in the activity intent under "key_device_to_setting". A single shared
 * instance is created lazily under LOCK. onDestroy releases it only if it is still the current
 * one. onCreateView inflates the layout, hides the activity's right icon and binds four text
 * views, then fills them. It stops early when the intent or the device info is absent, and
 * finishes the activity when the view or the intent data is unusable.
 */
package app.about.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.CommonUtils;
import app.log2.Logger;
import app.log.Helpers;

import com.huawei.belderel.launchersdkaddon.R;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

/**
 * 设备信息页面
 */

public class DeviceInfoFragment extends BaseFragment {
    public static final String TAG = "N";

    /**
     * volatile so that the unlocked first check in getInstance sees a fully built instance
     * published by another thread.
     */
    public static volatile DeviceInfoFragment instance;

    public static final Object LOCK = new Object();

    public TextView typeText;

    public TextView macText;

    public TextView serialText;

    public TextView versionText;

    public HilinkDeviceEntity deviceEntity;

    /**
     * Double-checked locking: the outer check skips the lock once the instance is set, and the
     * inner check stops two threads from both creating one.
     */
    public static DeviceInfoFragment getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    Logger.info(true, TAG, "getInstance instance init");
                    instance = new DeviceInfoFragment();
                }
            }
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        View mRootView = inflater.inflate(R.layout.fragment_device_mine_info, container, false);
        if (mRootView == null) {
            finishActivity();
            Logger.error(true, TAG, "initView view is null");
            return mRootView;
        }

        // Looks the icon up through the activity rather than mRootView; a null result is
        // tolerated.
        View iconRight = findActivityView(R.id.iv_icon_right);
        if (iconRight != null) {
            iconRight.setVisibility(View.GONE);
        }

        typeText = mRootView.findViewById(R.id.tv_device_type_value);
        macText = mRootView.findViewById(R.id.tv_device_mac_value);
        serialText = mRootView.findViewById(R.id.tv_device_ser_value);
        versionText = mRootView.findViewById(R.id.tv_device_version_value);

        Intent intent = getActivityIntent();
        if (intent == null) {
            Logger.error(true, TAG, "intent is null");
            return mRootView;
        }
        Object tempObj = Helpers.getSerializableSafe(intent, "key_device_to_setting");
        // instanceof also rejects null, so a missing extra finishes the activity too.
        if (!(tempObj instanceof HilinkDeviceEntity)) {
            Logger.error(true, TAG, "intentData invalid");
            finishActivity();
            return mRootView;
        }
        deviceEntity = (HilinkDeviceEntity) tempObj;
        DeviceInfoEntity deviceInfoEntity = deviceEntity.getDeviceInfo();
        // Without device info the text views keep their inflated contents.
        if (deviceInfoEntity == null) {
            Logger.warn(true, TAG, "deviceInfoEntity is null");
            return mRootView;
        }
        typeText.setText(deviceInfoEntity.getHwv());
        macText.setText(deviceInfoEntity.getMac());
        String deviceSer = deviceInfoEntity.getSn();
        serialText.setText(deviceSer);
        String deviceVersion = deviceInfoEntity.getFwv();
        // The firmware version is preferred; an empty one falls back to the software version.
        if (TextUtils.isEmpty(deviceVersion)) {
            deviceVersion = deviceInfoEntity.getSwv();
        }
        versionText.setText(deviceVersion);

        if (TextUtils.equals("local", "beta")) {
            String maskedType = CommonUtils.maskDeviceIdPrefix(String.valueOf(typeText.getText()));
            typeText.setText(maskedType);
            String maskedVersion = CommonUtils.maskIpSegment(CommonUtils
                    .maskDeviceIdPrefix(String.valueOf(versionText.getText())));
            versionText.setText(maskedVersion);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        synchronized (LOCK) {
            // The shared instance is cleared only when it is this object, so destroying an older
            // fragment never drops a newer instance.
            if (instance == this) {
                instance = null;
            }
        }
        super.onDestroy();
    }
}

package app.blur;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.NetworkUtil2;

import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

/**
 * Keeps the TV the phone's TV link works with. pushDeviceConfig takes the current TV of the home
 * as that device; isNewDevice tells when the home's current TV is no longer it (switched or
 * deleted).
 */
public final class TvConnectionManager {
    public static final TvConnectionManager INSTANCE = new TvConnectionManager();

    /**
     * The TV software version the link is set up for.
     */
    public volatile String currentDeviceId;

    /**
     * The TV the link works with, null before the first pushDeviceConfig.
     */
    public volatile HilinkDeviceEntity currentDevice;

    private TvConnectionManager() {
    }

    /**
     * Takes the home's current TV as the linked device and sets the link to it up (HdDeviceManager).
     *
     * @return whether there is a current TV
     */
    public boolean pushDeviceConfig() {
        currentDevice = BelneVexUtils.getCurrentBelneVex();
        HdDeviceManager.INSTANCE.pushDeviceConfig();
        return currentDevice != null;
    }

    /**
     * Status of the home's current TV: 1 is powered on and online.
     */
    public int getCurrentDeviceStatus() {
        return BelneVexUtils.getDeviceStatus(BelneVexUtils.getCurrentBelneVex());
    }

    /**
     * Whether the home's current TV differs from the linked one.
     */
    public boolean isNewDevice() {
        HilinkDeviceEntity linked = currentDevice;
        return linked != null && !TextUtils.equals(linked.getDeviceId(), BelneVexUtils.getCurrentDeviceId());
    }

    /**
     * On a network change the link is set up again for the current TV while Wi-Fi is connected.
     */
    public void updateNetworkInfo(Context context) {
        if (NetworkUtil2.isWifiConnected(context)) {
            pushDeviceConfig();
        }
    }

    public void refreshNetworkState(Context context) {
        updateNetworkInfo(context);
    }
}

/*
 * Looks up a stored call device by its device id, and then the user profile held in that device's
 * record. Each result comes back in an Optional, so callers get an empty value instead of null.
 * The two methods chain: the device from getRemoteDevice supplies the profile string that
 * getUserProfile hands to DbCallDevice.getProfile.
 */
package app.dralador;

import android.text.TextUtils;

import app.common.util.AppUtils;

import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.belnevex.videocallshare.database.DbCallDevice;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

public final class CallDeviceLookup {
    public static final String TAG = "p";

    public static Optional<CallDevice> getRemoteDevice(String deviceId) {
        LogUtil.debug(TAG, "getRemoteDevice");
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.error(TAG, "deviceId is null or empty");
            return Optional.empty();
        }
        // A blank id returns early before any database query, and a null query result becomes an
        // empty Optional.
        Optional<CallDevice> callDevice = Optional.ofNullable(DbCallDevice.queryByDeviceId(deviceId));
        if (callDevice.isPresent()) {
            CallDevice callDeviceDetail = callDevice.get();
            // Only the masked form of the device com id reaches the log.
            LogUtil.debug(TAG, String
                    .format(Locale.ROOT, "initThreadInfo callDevice: deviceComId[%s]",
                            AppUtils.maskSensitive(callDeviceDetail.getDeviceComId())));
        }
        return callDevice;
    }

    public static Optional<ProfileEntity> getUserProfile(CallDevice callDevice) {
        LogUtil.debug(TAG, "getUserProfile");
        if (Objects.isNull(callDevice)) {
            LogUtil.error(TAG, "callDevice is null");
            return Optional.empty();
        }
        return Optional.ofNullable(DbCallDevice.getProfile(callDevice.getProfileStr()));
    }
}

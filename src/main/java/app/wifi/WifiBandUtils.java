package app.wifi;

import android.content.Context;

import app.blur.SdkUtils;

import com.huawei.connection.implement.NearFieldManagerImpl;

/**
 * Wi-Fi band checks before entering TV control: 5 GHz with Wi-Fi Direct, and whether the phone's
 * Wi-Fi Direct link is already taken by a projection.
 */
public final class WifiBandUtils {
    private WifiBandUtils() {
    }

    public static boolean is5gSupported(Context context) {
        return SdkUtils.is5GHzAndP2pSupported(context);
    }

    public static boolean isP2pConnected(Context context) {
        return NearFieldManagerImpl.isP2pConnected();
    }
}

// Stand-in for the EMUI platform class android.net.booster.HwDataServiceQoeEx (network QoE
// notifications), absent outside EMUI. There is no QoE service here, so registering fails.
package android.net.booster;

import android.os.Handler;

public class HwDataServiceQoeEx {
    private HwDataServiceQoeEx() {
    }

    public static void registerNetworkQoe(String packageName, String concernName, Handler handler) {
        throw new UnsupportedOperationException("no network QoE service");
    }

    public static void unRegisterNetworkQoe(String packageName) {
        throw new UnsupportedOperationException("no network QoE service");
    }
}

/*
 * Relays Wi-Fi P2P connection results to the sink activity. On connect, the pin is stored as the
 * device id and both IP addresses are ignored. On failure, the reason code goes to the activity's
 * P2P state handling.
 */
package cast.callbacks;

import app.blur.LogUtil;
import app.connection.WifiP2pConnection;

import com.huawei.belnevex.launcher.activity.cast.SinkActivity;

public class P2pCallback implements WifiP2pConnection.Callback2 {

    public final SinkActivity activity;

    public P2pCallback(SinkActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onConnected(String phoneIp, String routerIp, String pin) {
        LogUtil.logInfo("CastPlusHandler", "phone p2p connect");
        SinkActivity.setDeviceId(activity, pin);
    }

    @Override
    public void onFailed(int reason) {
        SinkActivity.handleP2pStateForActivity(activity, reason);
    }
}

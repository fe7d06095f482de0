/*
 * Result listener for a Wi‑Fi P2P disconnect. On success it restarts peer discovery with a fresh
 * DiscoverListener on the control's manager and channel. On failure it shows a short error toast.
 */
package app.cast;

import android.net.wifi.p2p.WifiP2pManager;
import android.widget.Toast;

import app.log3.Logger;
import app.res.HomeUtils;

import com.huawei.belderel.R;
import com.huawei.tshare.source.control.WifiP2pControl;

public class DisconnectListener implements WifiP2pManager.ActionListener {
    public final WifiP2pControl control;

    public DisconnectListener(WifiP2pControl control) {
        this.control = control;
    }

    @Override
    public void onFailure(int reason) {
        Logger.error("disconnect from other device failed!!!!!");
        // Showing the toast needs a context; without one, the failure is only logged.
        if (control.context != null) {
            Toast.makeText(control.context,
                    HomeUtils.getStringSafely(control.context.getResources(),
                    R.string.str_wifi_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess() {
        Logger.info("disconnect from other device successful");
        control.wifiP2pManager.discoverPeers(control.channel,
                control.new DiscoverListener());
    }
}

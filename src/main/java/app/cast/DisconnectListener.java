package app.cast;

import android.net.wifi.p2p.WifiP2pManager;
import android.widget.Toast;

import app.log3.Logger2;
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
        // On failure discovery is not restarted. A toast appears only while a context is
        // available.
        Logger2.error("disconnect from other device failed!!!!!");
        if (WifiP2pControl.getContext(control) != null) {
            Toast.makeText(WifiP2pControl.getContext(control),
                    HomeUtils.getStringSafely(WifiP2pControl.getContext(control).getResources(),
                    R.string.str_wifi_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess() {
        Logger2.info("disconnect from other device successful");
        // After leaving the other group, peer discovery restarts with a null argument.
        WifiP2pControl.getWifiP2pManager(control).discoverPeers(WifiP2pControl.getChannel(control),
                control.new DiscoverListener(null));
    }
}

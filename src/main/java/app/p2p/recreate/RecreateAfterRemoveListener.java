/*
 * Recreates the P2P group once removing it has succeeded. The control object is taken from the
 * recreate listener given at construction, and its manager and channel start a new group creation.
 */
package app.p2p.recreate;

import android.util.Log;

import app.connection.utils.ConnectionLog;

import com.huawei.belnevex.http2utils.connection.p2p.hd.WifiP2pControlHd;

/**
 * Recreates the P2P group once removing it has succeeded.
 *
 */
public class RecreateAfterRemoveListener extends WifiP2pControlHd.RemoveGroupListener {

    public final WifiP2pControlHd.GroupRecreateListener wifiP2pControl;

    public RecreateAfterRemoveListener(WifiP2pControlHd.GroupRecreateListener callback) {
        wifiP2pControl = callback;
    }

    @Override
    public void onSuccess() {
        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] Remove group success.");
        ConnectionLog.log(Log.WARN, "[WifiP2pConnection] recreateGroup.");
        WifiP2pControlHd control = wifiP2pControl.getControl();
        // The control.new syntax binds a CreateGroupListener to this control, and that listener
        // receives the result of createGroup.
        control.wifiP2pManager.createGroup(control.channel, control.new CreateGroupListener());
    }
}

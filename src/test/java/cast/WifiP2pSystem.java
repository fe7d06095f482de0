package cast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The system's part of Wi-Fi P2P that Robolectric's host leaves out: the broadcasts a phone gets when a
 * discovery finds peers and when it has joined a group as a client.
 */
public final class WifiP2pSystem {
    private WifiP2pSystem() {
    }

    /** A peer as a discovery lists it, available to connect. */
    public static WifiP2pDevice peer(String mac, String name) {
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceAddress = mac;
        device.deviceName = name;
        device.status = WifiP2pDevice.AVAILABLE;
        return device;
    }

    /** The peers a running discovery found. */
    public static void peersFound(Context context, WifiP2pDevice... peers) {
        context.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION).putExtra(
            WifiP2pManager.EXTRA_P2P_DEVICE_LIST, new WifiP2pDeviceList(new ArrayList<>(Arrays.asList(peers)))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** This phone joined the group of the owner at that address as a client. */
    public static void groupJoined(Context context, String ownerAddress) throws UnknownHostException {
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = false;
        info.groupOwnerAddress = InetAddress.getByName(ownerAddress);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 0, 0, true,
            NetworkInfo.State.CONNECTED);
        context.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, connected)
            .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Callbacks for network setup: readiness, state changes with an address, a found peer address, and
 * errors.
 */
package app.cast;

import com.huawei.tshare.source.control.NetworkConnectState;

import java.net.InetAddress;

/**
 * for callback
 */
public interface NetworkCallback {
    void onReady();

    void onStateChanged(NetworkConnectState connectState, String address);

    void onAddressFound(InetAddress address);

    void onError();
}

/*
 * Exercises two broadcast receivers. A NetworkStateReceiver registered on a plain activity is
 * driven by CONNECTIVITY_ACTION broadcasts after the shadow connectivity manager's active network
 * is switched. The phone-state receiver that the main screen sets up is driven by
 * ACTION_PHONE_STATE_CHANGED with a shadow call state. Each broadcast is followed by idling the
 * main looper so the receivers run before the assertions, and time is advanced with idleFor rather
 * than real sleeps.
 */
package com.huawei.belderel.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.security.flags.SecurityFlags;

import com.huawei.belderel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** The phone-state and network receivers the main screen registers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Walks the view tree depth first and stops at the first TextView whose text equals the given
     * string; contentEquals compares characters, so styled text still matches.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Online means a connected Wi-Fi network info and offline a null active network; the broadcast
     * plus the looper idle hands the new state to the registered receiver.
     */
    private void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Still offline 2 s after the network drops, the screen that registered the receiver shows the
    // no-network dialog; back online within the 2 s, it shows none. (A plain screen hosts the receiver here as the
    // main screen does, because the main screen's pager cannot lay out its fragments again on this host.)
    @Test
    public void offlineForTwoSecondsShowsTheNoNetworkDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Dialogs are compared by identity against whatever was latest before the test, so a
        // dialog left over from setup does not count as the no-network one.
        Dialog before = ShadowDialog.getLatestDialog();

        setOnline(false);
        setOnline(true);
        // The network is back at once, then 2100 ms pass, longer than the 2 s window, and still no
        // new dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(before, ShadowDialog.getLatestDialog());

        setOnline(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // 1000 ms plus 1100 ms makes 2100 ms offline, so only the second wait crosses the 2 s
        // mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog noNetwork = ShadowDialog.getLatestDialog();
        assertNotNull(noNetwork);
        assertTrue(noNetwork != before && noNetwork.isShowing());
        assertTrue(showsText(noNetwork.getWindow().getDecorView(),
            app.getString(com.huawei.belderel.R.string.dial_error_no_network)));

        // Coming back online dismisses the dialog that is showing.
        setOnline(true);
        assertFalse(noNetwork.isShowing());
    }

    // A ringing or answered call marks a call as active; the end of the call clears it.
    @Test
    public void aCallIsActiveFromRingingToIdle() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The flag is static and outlives a test, so it is cleared first; that way only the
        // ringing broadcast can be what sets it.
        SecurityFlags.isIncomingCall = false;

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SecurityFlags.isIncomingCall);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SecurityFlags.isIncomingCall);
    }
}

/*
 * Turns IoT login events, MQTT states and remote service connection changes into message codes
 * (13001, 13003, 13101, 13103, 13201) on one Handler. When the remote service connects,
 * RemoteServiceConnection marks it connected and calls checkLoginState. That either reports a
 * login or starts one. iotEventListener and loginReceiver feed further events into the same
 * sendMessage.
 */
package hms.login.session;

import android.content.BroadcastReceiver;
import android.content.ServiceConnection;
import android.os.Handler;
import android.text.TextUtils;

import app.log2.Logger;
import app.bus.KeyedEventBus.Subscriber;
import account.login.LoginManager;

import com.huawei.smarthome.common.db.DataBaseApiBase;

public class IotLoginProcess {

    public static final String TAG = "g";

    /**
     * The no-argument Handler uses the Looper of the thread that first calls getInstance, so that
     * thread must have one.
     */
    public Handler handler = new Handler();

    public boolean serviceConnected = false;

    /**
     * "iot_login_change" becomes 13001 only while the smart home login state is true.
     * "iot_cloud_login_fail" always becomes 13003.
     */
    public Subscriber iotEventListener = event -> {
        if (event == null) {
            return;
        }
        String action = event.key;
        if (TextUtils.isEmpty(action)) {
            return;
        }

        Logger.debug(true, TAG, new Object[]{"onEvent: ", action});
        switch (action) {
            case "iot_login_change":
                if (!DataBaseApiBase.getSmarthomeLoginState()) {
                    break;
                }
                sendMessage(13001);
                break;
            case "iot_cloud_login_fail":
                sendMessage(13003);
                break;
            default:
                break;
        }
    };

    public static IotLoginProcess getInstance() {
        return IotLoginProcessHolder.INSTANCE;
    }

    private static final class IotLoginProcessHolder {
        public static final IotLoginProcess INSTANCE = new IotLoginProcess();
    }

    public BroadcastReceiver loginReceiver = new IotLoginReceiver(this);

    public ServiceConnection serviceConnection = new RemoteServiceConnection(this);

    private IotLoginProcess() {
        Logger.debug(false, TAG, new Object[]{"LoginIotProcess constructor"});
    }

    public static void dispatchMqttState(IotLoginProcess process, String action) {
        process.handleMqttState(action);
    }

    public static ServiceConnection getServiceConnection(IotLoginProcess process) {
        return process.serviceConnection;
    }

    /**
     * Returns the value it stored, so callers can use the assignment as an expression.
     */
    public static boolean setServiceConnected(IotLoginProcess process, boolean isConnected) {
        process.serviceConnected = isConnected;
        return isConnected;
    }

    public static void checkIotLogin(IotLoginProcess process) {
        process.checkLoginState();
    }

    /**
     * Both the smart home and the MQTT login must hold for 13101. Otherwise login starts at once
     * and 13201 is sent.
     */
    public final void checkLoginState() {
        boolean isLogin = DataBaseApiBase.getSmarthomeLoginState()
                && DataBaseApiBase.getMqttLoginState();
        if (isLogin) {
            sendMessage(13101);
        } else {
            LoginManager.getInstance().startLoginNow();
            sendMessage(13201);
        }

    }

    public final void handleMqttState(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            // The action strings must match the senders exactly, including the "lign" spelling.
            case "mqtt_lign_success":
                sendMessage(13101);
                break;
            case "mqtt_no_lign":
                sendMessage(13103);
                break;
            default:
                break;
        }
    }


    public final void sendMessage(int what) {
        // If handler is ever set to null, messages are silently dropped.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }

    }
}

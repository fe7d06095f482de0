/*
 * Posts the network connectivity state to a Handler supplied by the caller, holds a network-error
 * dialog, and can fetch a server timestamp. The constructor creates networkSubscriber, which the
 * caller has to register on the bus for network_changed events to reach handleNetworkEvent. On
 * such an event, pending state messages are removed and notifyNetworkState posts a fresh one. The
 * dialog's OK button uses DialogClickListener, which reads the listener set through setListener.
 */
package app.deeplink.member;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.common.util.NetworkUtil2;
import app.domain.grs.DomainManager;
import app.network.ssl.SslHelper;

import com.huawei.smarthome.family.R;
import com.huawei.smarthome.homecommon.ui.view.CustomDialog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 版本检查工具
 *
 */
public class UpdateChecker {
    private static final String TAG = "j";

    private Context context;
    private DismissCallback listener = null;
    public KeyedEventBus.Subscriber networkSubscriber = null;
    public CustomDialog dialog;

    private Handler handler = null;
    public UpdateChecker(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;

        networkSubscriber = new NetworkEventListener(this);

        if (context != null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context)
                .setTitle(R.string.IDS_plugin_update_prompt_title)
                .setMessage(R.string.h5_network_error)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, new DialogClickListener(this));
            dialog = builder.create();
        }
    }

    static void forwardEvent(UpdateChecker checker, KeyedEventBus.Event event) {
        checker.handleNetworkEvent(event);
    }

    /**
     * Posts 2000002 and returns false when NetworkUtil2 reports no network; otherwise it posts
     * 2000001 and returns true. Without a handler nothing is posted and the result is true
     * whatever the connectivity.
     */
    public boolean notifyNetworkState() {
        if (handler != null) {
            Message msg = handler.obtainMessage();

            if (!NetworkUtil2.isNetworkAvailable(context)) {
                msg.what = 2000002;
                handler.sendMessage(msg);
                return false;
            }

            msg.what = 2000001;
            handler.sendMessage(msg);
            return true;
        }
        return true;
    }

    static DismissCallback getListener(UpdateChecker checker) {
        return checker.listener;
    }

    private void handleNetworkEvent(KeyedEventBus.Event event) {
        if (event == null) {
            Logger.info(true, TAG, "onEvent event is null");
            return;
        }
        String action = event.key;
        if (action == null || TextUtils.isEmpty(action)) {
            Logger.info(true, TAG, "onEvent action is empty");
            return;
        }
        // The hash switch only narrows the candidates and the equals check decides, so for any key
        // other than network_changed c stays 65535 and nothing happens.
        char c = 65535;
        switch (action.hashCode()) {
            case 1758352803:
                if (action.equals("network_changed")) {
                    c = 0;
                    break;
                }
                break;
        }

        switch (c) {
            case 0:
                // Pending state messages are removed first so the handler sees only the state
                // computed after this change, not a stale queued one.
                if (handler != null && handler.hasMessages(2000002)) {
                    handler.removeMessages(2000002);
                }
                if (handler != null && handler.hasMessages(2000001)) {
                    handler.removeMessages(2000001);
                }
                notifyNetworkState();
                break;
            default:
                break;
        }
    }

    public void setListener(DismissCallback dismissListener) {
        this.listener = dismissListener;
    }

    /**
     * Opens the URL that DomainManager returns for hwid_server and formats the response Date
     * header in local time as a 14-digit yyyyMMddHHmmss string. It returns null for a non-HTTPS
     * connection, a malformed URL or an I/O error. A missing Date header makes getDate return 0,
     * which formats as the epoch.
     */
    public String getNetworkTime() {
        String result = null;
        URLConnection uc = null;
        try {
            URL url = new URL(DomainManager.getInstance().getUrl("hwid_server"));
            uc = url.openConnection();
            if (!(uc instanceof HttpsURLConnection)) {
                Logger.warn(true, TAG, "getNetworkTime, not HttpsURLConnection");
                return null;
            }

            HttpsURLConnection connection = (HttpsURLConnection) uc;
            // The SslHelper socket factory is applied only when one is returned; otherwise the
            // connection keeps its default factory.
            SSLSocketFactory sslSocketFactory = SslHelper.createSslSocketFactory();
            if (sslSocketFactory != null) {
                connection.setSSLSocketFactory(sslSocketFactory);
            }

            // hostname verify
            connection.setHostnameVerifier(SslHelper.getHostnameVerifier());
            connection.connect();

            long ld = connection.getDate();
            DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(ld);
            result = formatter.format(c.getTime());
        } catch (MalformedURLException e) {
            Logger.info(true, TAG, "Get network time is empty: MalformedURLException");
        } catch (IOException e) {
            Logger.info(true, TAG, "Get network time is empty: IOException");
        } finally {
            // Runs on every exit path once a connection object exists, including the early
            // non-HTTPS return, where the instanceof check skips the disconnect.
            if (uc instanceof HttpsURLConnection) {
                ((HttpsURLConnection) uc).disconnect();
            }
        }
        return result;
    }

    public interface DismissCallback {
        void onDismissed();
    }
}

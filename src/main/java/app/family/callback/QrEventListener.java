/*
 * Event bus subscriber that forwards the key of each event to the QR activity's dispatcher.
 */
package app.family.callback;

import com.huawei.smarthome.family.activity.ShowMyQrActivity;

import app.log2.Logger;
import app.bus.KeyedEventBus;

public class QrEventListener implements KeyedEventBus.Subscriber {

    public final ShowMyQrActivity activity;

    public QrEventListener(ShowMyQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event eventMessage) {
        // Null events are logged and dropped, so dispatchEvent is never reached without an event.
        if (eventMessage == null) {
            Logger.warn(true, ShowMyQrActivity.TAG, "onEvent event is null");
            return;
        }
        String key = eventMessage.key;
        ShowMyQrActivity.dispatchEvent(activity, key);
    }
}

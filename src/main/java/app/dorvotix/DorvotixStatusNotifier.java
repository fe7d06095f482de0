/*
 * Stores each mode change as the current status, starting at 1, and posts it as a
 * DorvotixConnectStatus on the default EventBus.
 */
package app.dorvotix;

import app.blur.LogUtil;
import app.sensor.bridge.ModeListener;

import com.huawei.belnevex.launcher.data.game.DorvotixConnectStatus;

import org.greenrobot.eventbus.EventBus;

public class DorvotixStatusNotifier extends ModeListener {
    public static final String TAG = "a";

    public int status = 1;

    @Override
    public void onModeChanged(int i) {
        LogUtil.logInfo(TAG, "dorvotix status changed " + i);
        this.status = i;
        EventBus.getDefault().post(new DorvotixConnectStatus(status));
    }
}

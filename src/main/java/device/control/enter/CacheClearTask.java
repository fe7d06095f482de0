/*
 * Runnable whose run pushes the device config through the TvConnectionManager singleton.
 */
package device.control.enter;

import app.blur.TvConnectionManager;

public class CacheClearTask implements Runnable {
    public CacheClearTask(EnterControlHelper entry) {
    }

    @Override // java.lang.Runnable
    public void run() {
        TvConnectionManager.INSTANCE.pushDeviceConfig();
    }
}

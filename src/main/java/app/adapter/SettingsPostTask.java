/*
 * Runnable posted by SettingsCallback that applies the parsed settings, through
 * ChannelAdapter.applyInputSource, to the callback's holder with its fullscreen flag.
 */
package app.adapter;

import java.util.Map;

public class SettingsPostTask implements Runnable {
    public final SettingsCallback callback;
    public final Map settings;

    public SettingsPostTask(SettingsCallback callback, Map settings) {
        this.callback = callback;
        this.settings = settings;
    }

    @Override
    public void run() {
        callback.owner.applyInputSource(callback.holder, settings, callback.fullscreen);
    }
}

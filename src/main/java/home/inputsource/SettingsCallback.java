/*
 * Receives the device's string reply for a SendValuesTask, logs it, and hands it to that task's
 * adapter, which shows a toast for failure replies.
 */
package home.inputsource;

import app.log2.Logger;
import app.connection.StringCallback;

/**
 * StringCallback to set values
 */
public class SettingsCallback implements StringCallback {
    public final SendValuesTask task;

    /**
     * Constructor
     *
     * @param task SendValuesTask
     */
    public SettingsCallback(SendValuesTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String s) {
        Logger.warn(true, CustomizeAdapter.logTag, "get Settings : ", s);
        task.adapter.showCommandResult(s);
    }
}

/*
 * Timer task that calls requestAccessSource on its InputResourceFragment only while dataLoaded is
 * false; SettingsMessageHandler sets that flag after a refresh.
 */
package app.settings.ui;

import java.util.TimerTask;

public class SettingsPollTask extends TimerTask {

    public final InputResourceFragment fragment;

    public SettingsPollTask(InputResourceFragment inputResourceFragment) {
        this.fragment = inputResourceFragment;
    }

    @Override
    public void run() {
        if (!this.fragment.dataLoaded) {
            this.fragment.requestAccessSource();
        }
    }
}

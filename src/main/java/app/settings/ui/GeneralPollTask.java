/*
 * Timer task that asks its GeneralSettingsFragment for general data only while dataLoaded is
 * false, so it stops sending requests once a non-empty reply has set that flag.
 */
package app.settings.ui;

import java.util.TimerTask;

public class GeneralPollTask extends TimerTask {

    public final GeneralSettingsFragment fragment;

    public GeneralPollTask(GeneralSettingsFragment generalSettingsFragment) {
        this.fragment = generalSettingsFragment;
    }

    @Override
    public void run() {
        if (!this.fragment.dataLoaded) {
            this.fragment.requestGeneralData();
        }
    }
}

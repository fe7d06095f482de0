/*
 * On what == 1 from GeneralSettingsFragment, updates the adapter's place-mode flag from stored
 * preferences, tells the adapter its data changed and marks dataLoaded true; other what values are
 * ignored.
 */
package app.settings.ui;

import android.os.Handler;
import android.os.Message;

import app.log2.Logger;

public class GeneralRefreshHandler extends Handler {

    public final GeneralSettingsFragment fragment;

    public GeneralRefreshHandler(GeneralSettingsFragment generalSettingsFragment) {
        this.fragment = generalSettingsFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // what == 1: new general data was stored, refresh the list
        if (message.what == 1) {
            GeneralSettingsFragment.updatePlaceMode(this.fragment);
            GeneralSettingsFragment.getAdapter(this.fragment).notifyDataSetChanged();
            this.fragment.dataLoaded = true;
            Logger.error(true, GeneralSettingsFragment.TAG, "general view is refreshed");
        }
    }
}

/*
 * Handler for InputResourceFragment: on what == 1 it passes the whole message to
 * refreshInputSettings and then marks dataLoaded true, which stops SettingsPollTask from
 * re-requesting.
 */
package app.settings.ui;

import android.os.Handler;
import android.os.Message;

public class SettingsMessageHandler extends Handler {

    public final InputResourceFragment fragment;

    public SettingsMessageHandler(InputResourceFragment inputResourceFragment) {
        this.fragment = inputResourceFragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            InputResourceFragment.refreshInputSettings(this.fragment, message);
            this.fragment.dataLoaded = true;
        }
    }
}

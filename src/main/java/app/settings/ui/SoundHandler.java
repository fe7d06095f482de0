package app.settings.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the sound fragment after asynchronous sound-setting data arrives.
 */
public class SoundHandler extends Handler {
    private final SoundFragment fragment;

    /**
     * Binds the sound fragment the handler refreshes.
     *
     * @param currentFragment settings fragment receiving sound updates
     */
    public SoundHandler(SoundFragment currentFragment) {
        fragment = currentFragment;
    }

    /**
     * Updates visible sound rows from persisted settings.
     *
     * @param msg message indicating new sound data is available
     */
    @Override
    public void handleMessage(Message msg) {
        // Only code 1, which saveSoundResponse posts, refreshes the view. Setting dataLoaded stops
        // SoundPollTask from sending repeated requests.
        if (msg.what != 1) {
            return;
        }
        // Values are copied into the adapter before notifyDataSetChanged redraws the rows.
        SoundFragment.refreshSound(fragment);
        SoundFragment.getSoundAdapter(fragment).notifyDataSetChanged();
        fragment.dataLoaded = true;
    }
}

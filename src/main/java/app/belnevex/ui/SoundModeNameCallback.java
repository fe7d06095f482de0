/*
 * Callback for a sound mode name command that posts the reply and the stored name to
 * handleCallback on the activity's handler, so handleCallback runs on that handler's thread.
 */
package app.belnevex.ui;

import app.connection.StringCallback;

import com.huawei.belderel.activity.SoundModeSettingsActivity;

public class SoundModeNameCallback implements StringCallback {
    public final String name;
    public final SoundModeSettingsActivity mWeakRef;

    public SoundModeNameCallback(final SoundModeSettingsActivity soundModeSettingsActivity, String name) {
        mWeakRef = soundModeSettingsActivity;
        this.name = name;
    }

    @Override
    public void onResult(String result) {
        SoundModeSettingsActivity.getHandler(mWeakRef).post(() -> SoundModeSettingsActivity.handleCallback(mWeakRef, result, name));
    }
}

/*
 * Logs the reply to a sound mode command and passes it straight to the activity's
 * handleCommandResult on the delivering thread, unlike the name callback, which posts to a
 * handler.
 */
package app.belnevex.ui;

import app.log2.Logger;
import app.connection.StringCallback;

import com.huawei.belderel.activity.SoundModeSettingsActivity;

public class SoundModeStringCallback implements StringCallback {
    public final SoundModeSettingsActivity mWeakRef;

    public SoundModeStringCallback(final SoundModeSettingsActivity soundModeSettingsActivity) {
        mWeakRef = soundModeSettingsActivity;
    }

    @Override
    public void onResult(String result) {
        Logger.verbose(false, SoundModeSettingsActivity.TAG, new Object[]{"SoundScreenManagerApi mode string = ", result});
        SoundModeSettingsActivity.handleCommandResult(mWeakRef, result);
    }
}

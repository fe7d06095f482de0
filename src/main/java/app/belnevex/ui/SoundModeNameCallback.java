package app.belnevex.ui;

import app.connection.StringCallback;

import com.huawei.belderel.activity.SoundModeSettingsActivity;

public class SoundModeNameCallback implements StringCallback {
    public final String name;
    public final SoundModeSettingsActivity mWeakRef;

    public SoundModeNameCallback(final SoundModeSettingsActivity soundModeSettingsActivity, String str) {
        mWeakRef = soundModeSettingsActivity;
        this.name = str;
    }

    /**
     * Posts to the activity's handler so the reply and the name captured at construction are
     * dispatched on its thread.
     */
    @Override
    public void onResult(String str) {
        SoundModeSettingsActivity.getHandler(mWeakRef).post(() -> SoundModeSettingsActivity.handleCallback(mWeakRef, str, name));
    }
}

/*
 * Click handler that finishes the sound mode settings activity it was built with.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.SoundModeSettingsActivity;

public class SoundModeCloseListener implements View.OnClickListener {
    /**
     * Activity finished on click; it is used without a null check.
     */
    public final SoundModeSettingsActivity mWeakRef;

    public SoundModeCloseListener(final SoundModeSettingsActivity soundModeSettingsActivity) {
        mWeakRef = soundModeSettingsActivity;
    }

    @Override
    public void onClick(View view) {
        mWeakRef.finish();
    }
}

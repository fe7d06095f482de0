/*
 * Click handler that finishes the signal settings activity it was built with.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.SignalSettingsActivity;

public class SignalSettingsCloseListener implements View.OnClickListener {
    /**
     * Activity finished on click; it is used without a null check.
     */
    public final SignalSettingsActivity mWeakRef;

    public SignalSettingsCloseListener(final SignalSettingsActivity signalSettingsActivity) {
        this.mWeakRef = signalSettingsActivity;
    }

    @Override
    public void onClick(View view) {
        mWeakRef.finish();
    }
}

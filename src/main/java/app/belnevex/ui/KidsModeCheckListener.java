/*
 * Switch listener that logs each checked-state change and forwards the new state to the kids-mode
 * settings activity as a user change.
 */
package app.belnevex.ui;

import android.widget.CompoundButton;

import app.log2.Logger;

import com.huawei.belderel.activity.KidsModeSettingsActivity;

public class KidsModeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final KidsModeSettingsActivity activity;

    public KidsModeCheckListener(KidsModeSettingsActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.info(true, KidsModeSettingsActivity.TAG, "onCheckedChanged...");
        // Android calls this for programmatic setChecked as well as taps, so both arrive here.
        KidsModeSettingsActivity.setKidsModeFromUser(activity, isChecked);
    }

}

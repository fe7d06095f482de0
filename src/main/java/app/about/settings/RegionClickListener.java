/*
 * Opens the region selection screen from the settings fragment when its country row is clicked.
 */
package app.about.settings;

import android.view.View;

import app.common.util.UiUtils;

/**
 * Country select click listener
 */
public class RegionClickListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public RegionClickListener(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Duplicate clicks are dropped, so the region screen is not added twice.
        if (UiUtils.isDuplicateClick(view)) {
            return;
        }
        SettingsFragment.goToRegionSelect(owner);
    }
}

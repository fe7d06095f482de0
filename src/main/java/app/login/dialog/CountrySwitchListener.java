/*
 * Positive-button handler for the region-change dialog: it dismisses the dialog, logs the captured
 * country code, and hands the code and activity to the manager, which stores the selection and,
 * outside a LauncherActivity, passes it to AppDataCleaner.
 */
package app.login.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import app.log2.Logger;
import app.log.Helpers;

/**
 * 当地区改变时，“同意”后做的操作
 */
public class CountrySwitchListener implements DialogInterface.OnClickListener {
    public final String countryCode;

    public final Activity activity;
    public final LauncherDialogManager owner;

    public CountrySwitchListener(LauncherDialogManager launcherDialogManager, String countryCode, Activity activity) {
        owner = launcherDialogManager;
        this.countryCode = countryCode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Logger.info(true, LauncherDialogManager.TAG, new Object[] {Helpers.newBuilderOf(" switch countryCode = ").append(countryCode).toString()});
        // An empty code or a null activity is ignored inside applyCountryCode.
        LauncherDialogManager.applyCountryCodeStatic(owner, activity, countryCode);
    }
}

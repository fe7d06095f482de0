/*
 * Handles the reject-service button. It reports the value "false" under "service_denial", closes
 * the dialog, and logs an IllegalArgumentException or a bad window token instead of letting either
 * escape the click.
 */
package app.about.settings;

import android.content.DialogInterface;
import android.view.WindowManager;

import app.log2.Logger;
import app.report.ReportHelper;

public final class RejectServiceClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog == null) {
            return;
        }
        try {
            // The report is sent before dismiss, so it is still recorded if dismissing throws.
            ReportHelper.reportAboutToggle("service_denial", "false");
            dialog.dismiss();
            Logger.debug(true, AboutFragment.TAG," click reject service cancel");
        } catch (IllegalArgumentException e) {
            Logger.error(false, AboutFragment.TAG,"argument is illegal");
        } catch (WindowManager.BadTokenException e) {
            Logger.error(false, AboutFragment.TAG,"token exception");
        }
    }
}

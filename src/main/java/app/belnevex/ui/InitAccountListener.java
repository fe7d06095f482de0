/*
 * Click handler that dismisses the custom dialog, then calls requestLoginAction on the main
 * activity, so the dialog is closed before login starts.
 */
package app.belnevex.ui;

import android.content.DialogInterface;

import app.log2.Logger;

import com.huawei.belderel.activity.MainActivity;

public class InitAccountListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public InitAccountListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.dismissCustomDialog(activity);
        Logger.debug(true, MainActivity.TAG, "init account");
        activity.requestLoginAction();
    }

}

/*
 * Click handler that dismisses the main activity's custom dialog and reopens the agreement screen
 * with the isShowAgain extra set to true.
 */
package app.belnevex.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.log2.Logger;

import com.huawei.belderel.activity.AgreementActivityNew;
import com.huawei.belderel.activity.MainActivity;

public class AgreementRereadListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public AgreementRereadListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the new activity starts, so it is not left open behind
        // the agreement screen.
        MainActivity.dismissCustomDialog(activity);
        Logger.debug(true, MainActivity.TAG, "read agreement again");
        Intent intent = new Intent(activity, AgreementActivityNew.class);
        intent.putExtra("isShowAgain", true);
        activity.startActivity(intent);
    }

}

/*
 * Click handler that only dismisses the main activity's custom dialog, whichever button was
 * pressed.
 */
package app.belnevex.ui;

import android.content.DialogInterface;

import com.huawei.belderel.activity.MainActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DialogDismissListener(MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.dismissCustomDialog(activity);
    }
}

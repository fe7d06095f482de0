/*
 * Finishes the activity it was built with whenever a broadcast arrives; the intent's action and
 * extras are not checked, so the filter used at registration decides which broadcasts close it.
 */
package app.filechoose.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.BaseActivity;

public class FinishReceiver extends BroadcastReceiver {
    public final BaseActivity activity;

    public FinishReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}

/*
 * Receives the reply to the heartbeat command and reports a built long connection to the owning
 * activity when the reply has content.
 */
package app.launcher.listeners;

import android.text.TextUtils;

import app.connection.StringCallback;

import com.huawei.belnevex.launcher.activity.BaseActivity;

public class HeartbeatResultCallback implements StringCallback {
    public final HeartbeatTask heartbeatTask;

    public HeartbeatResultCallback(HeartbeatTask heartbeatTask) {
        this.heartbeatTask = heartbeatTask;
    }

    @Override
    public void onResult(String result) {
        // A null or empty reply does nothing, so the connection is not marked as built for that
        // beat.
        if (!TextUtils.isEmpty(result)) {
            heartbeatTask.activity.onLongConnectionBuilt();
        }
    }
}

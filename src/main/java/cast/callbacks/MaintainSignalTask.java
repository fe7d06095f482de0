/*
 * Timer task that, on each run, logs and sends sync command "2" through VodHelper, discarding the
 * result; the activity argument is not kept.
 */
package cast.callbacks;

import app.blur.LogUtil;
import app.blur.VodHelper;

import com.huawei.belnevex.launcher.activity.cast.AsyncPlayActivity;

import java.util.TimerTask;

public class MaintainSignalTask extends TimerTask {

    public MaintainSignalTask(AsyncPlayActivity activity) {
    }

    @Override
    public void run() {
        LogUtil.logMessage(true,  AsyncPlayActivity.TAG, "send maintain signal");
        VodHelper.syncCommand("2", ret -> { });
    }
}

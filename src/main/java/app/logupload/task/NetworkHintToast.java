/*
 * A runnable that shows a short toast, using a string resource found by its name
 * "network_unusual_hint" through ReflectUtils, and then logs under the submit task's tag. Unlike
 * the failure toast, it calls the owner's context without checking it for null.
 */
package app.logupload.task;

import android.widget.Toast;

import app.log2.Logger;

import com.huawei.smarthome.local.feedback.utils.ReflectUtils;

/**
 * NetworkHintToast class.
 */

public class NetworkHintToast implements Runnable {
    public final FeedbackSubmitTask owner;

    /**
     * constructor.
     *
     * @param owner submitTask.
     */
    public NetworkHintToast(FeedbackSubmitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(FeedbackSubmitTask.getContext(owner),
            FeedbackSubmitTask.getContext(owner).getString(ReflectUtils.getStringId(
                FeedbackSubmitTask.getContext(owner), "network_unusual_hint")), Toast.LENGTH_SHORT).show();
        Logger.logInfo(true, FeedbackSubmitTask.TAG, "send feedback message success");
    }
}

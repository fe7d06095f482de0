/*
 * A runnable that shows a short toast, using a string resource found by its name
 * "feedback_send__feedback_failed" through ReflectUtils. It does nothing when the owning submit
 * task has no context.
 */
package app.logupload.task;

import android.widget.Toast;

import com.huawei.smarthome.local.feedback.utils.ReflectUtils;

/**
 * FeedbackFailedToast class.
 */

public class FeedbackFailedToast implements Runnable {
    public final FeedbackSubmitTask owner;

    public FeedbackFailedToast(FeedbackSubmitTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (FeedbackSubmitTask.getContext(owner) != null) {
            Toast.makeText(FeedbackSubmitTask.getContext(owner),
                FeedbackSubmitTask.getContext(owner).getString(ReflectUtils.getStringId(
                    FeedbackSubmitTask.getContext(owner), "feedback_send__feedback_failed")), Toast.LENGTH_SHORT).show();
        }
    }
}

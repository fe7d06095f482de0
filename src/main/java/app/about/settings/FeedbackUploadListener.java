/*
 * Reacts to keyed bus events for the feedback fragment. Upload success and an info-clear request
 * both clear the form, an upload failure re-enables submit so the user can retry, and any other
 * key is only logged.
 */
package app.about.settings;

import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;

/**
 * Upload event handler
 */
public class FeedbackUploadListener implements KeyedEventBus.Subscriber {
    public final FeedbackFragment activity;

    public FeedbackUploadListener(final FeedbackFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(KeyedEventBus.Event event) {
        // A null event is ignored before its key is read.
        if (event == null) {
            return;
        }
        String action = event.key;
        if (TextUtils.equals(action, "feedback_upload_success")) {
            FeedbackFragment.clearForm(activity);
        } else if (TextUtils.equals(action, "feedback_upload_failure")) {
            FeedbackFragment.setSubmitEnabled(activity, true);
        } else if (TextUtils.equals(action, "feedback_info_clear")) {
            FeedbackFragment.clearForm(activity);
        } else {
            Logger.debug(true, FeedbackFragment.TAG, "other action");
        }
    }
}

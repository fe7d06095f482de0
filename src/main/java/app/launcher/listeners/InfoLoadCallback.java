/*
 * Callback for the activity's info load request. Response data is parsed by parseVodNew. When
 * onSuccess is called with a code, the code is logged and the same category request is retried
 * through retryRequest with the stored context.
 */
package app.launcher.listeners;

import android.content.Context;

import app.log.Helpers;
import app.voice.play.ResponseCallback;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;

public class InfoLoadCallback implements ResponseCallback {
    public final InfoRecyclerActivity activity;
    public final String category;
    /**
     * Context kept only to repeat the request on retry.
     */
    public final Context context;

    public InfoLoadCallback(InfoRecyclerActivity infoRecyclerActivity, Context context, String category) {
        this.activity = infoRecyclerActivity;
        this.context = context;
        this.category = category;
    }

    @Override
    public void onData(String data) {
        // The data is passed on unchecked, so parseVodNew receives it even when it is null or
        // empty.
        activity.parseVodNew(data);
    }

    @Override
    public void onSuccess(int code) {
        Helpers.logWithCode("errorCode\uff1a", code, InfoRecyclerActivity.TAG);
        // Every call to onSuccess retries the request, whatever code it receives.
        InfoRecyclerActivity.retryRequest(activity, context, category);
    }
}

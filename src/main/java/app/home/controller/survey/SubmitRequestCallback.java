/*
 * Network callback for posting a survey submission. On failure it first publishes the submit event
 * with a null result and the stored context, then logs the status. On success it logs, then lets
 * NpsCheckManager.runHandleSubmitSuccess process the status and response with the same context.
 */
package app.home.controller.survey;

import android.content.Context;

import app.log2.Logger;
import app.network.callback.RequestCallback;

public class SubmitRequestCallback implements RequestCallback {
    public final NpsCheckManager manager;
    public final Context context;

    public SubmitRequestCallback(NpsCheckManager npsCheckManager, Context context) {
        this.manager = npsCheckManager;
        this.context = context;
    }

    @Override
    public void onRequestFailure(int statusCode, Object response) {
        // Listeners are still notified when the request fails, with null in place of a result.
        NpsCheckManager.runPublishSubmitEvent(this.manager, null, this.context);
        Logger.error(true, NpsCheckManager.TAG, "postSubmitRequest onRequestFailure ", Integer.valueOf(statusCode));
    }

    @Override
    public void onRequestSuccess(int statusCode, Object response) {
        Logger.info(true, NpsCheckManager.TAG, "postSubmitRequest onRequestSuccess ");
        NpsCheckManager.runHandleSubmitSuccess(this.manager, statusCode, response, this.context);
    }
}

/*
 * Network callback for the survey interval request. On failure it only logs the status code and
 * does not invoke the result callback. On success it hands the status, the response and the
 * callback to NpsCheckManager.runHandleGetIntervalSuccess, which decides what the callback
 * receives.
 */
package app.home.controller.survey;

import app.log2.Logger;
import app.network.callback.RequestCallback;

public class IntervalRequestCallback implements RequestCallback {
    public final NpsCheckManager manager;
    public final NpsCheckManager.ResultCallback callback;

    public IntervalRequestCallback(NpsCheckManager npsCheckManager, NpsCheckManager.ResultCallback resultCallback) {
        this.manager = npsCheckManager;
        this.callback = resultCallback;
    }

    @Override
    public void onRequestFailure(int statusCode, Object response) {
        Logger.error(true, NpsCheckManager.TAG, "getInterval onRequestFailure ", Integer.valueOf(statusCode));
    }

    @Override
    public void onRequestSuccess(int statusCode, Object response) {
        Logger.info(true, NpsCheckManager.TAG, "getInterval onRequestSuccess ");
        NpsCheckManager.runHandleGetIntervalSuccess(this.manager, statusCode, response, this.callback);
    }
}

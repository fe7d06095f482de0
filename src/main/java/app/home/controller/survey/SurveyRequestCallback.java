/*
 * Network callback for a survey fetch bound to one batch. On failure it logs the response and
 * status without calling back. On success it passes the batch, status, response and result
 * callback to the static NpsCheckManager.handleGetSurveySuccess, so no manager instance is
 * involved.
 */
package app.home.controller.survey;

import app.log2.Logger;
import app.network.callback.RequestCallback;

public final class SurveyRequestCallback implements RequestCallback {
    public final int batch;
    public final NpsCheckManager.ResultCallback callback;

    public SurveyRequestCallback(int batch, NpsCheckManager.ResultCallback callback) {
        this.batch = batch;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(int statusCode, Object response) {
        Logger.error(true, NpsCheckManager.TAG, "getSurvey onRequestFailure response: ", response, "statusCode: ", Integer.valueOf(statusCode));
    }

    @Override
    public void onRequestSuccess(int statusCode, Object response) {
        Logger.info(true, NpsCheckManager.TAG, "getSurvey onRequestSuccess ");
        NpsCheckManager.handleGetSurveySuccess(this.batch, statusCode, response, this.callback);
    }
}

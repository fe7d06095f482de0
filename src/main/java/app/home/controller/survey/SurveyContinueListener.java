/*
 * Continuation after the interval step. It ignores the result object and asks the manager for the
 * current batch. When a batch exists, it checks the surveys stored in the database for that batch.
 */
package app.home.controller.survey;

import app.log2.Logger;

public class SurveyContinueListener implements NpsCheckManager.ResultCallback {
    public final NpsCheckManager manager;

    public SurveyContinueListener(NpsCheckManager npsCheckManager) {
        this.manager = npsCheckManager;
    }

    @Override
    public void onResult(Object result) {
        int batch = NpsCheckManager.runGetBatch(this.manager);
        // A batch of -1 means none is available; the check is skipped and only an error is logged.
        if (batch == -1) {
            Logger.error(true, NpsCheckManager.TAG, "doRun onContinue getInterval not have batch");
            return;
        }
        Logger.info(true, NpsCheckManager.TAG, "doRun onContinue goToCheckSurveyByTimes");
        NpsCheckManager.runGoToCheckSurveyInDb(this.manager, batch);
    }
}

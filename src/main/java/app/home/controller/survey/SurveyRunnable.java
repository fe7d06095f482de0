/*
 * Runnable that starts a survey check by calling NpsCheckManager.runDoCheck on the stored manager.
 */
package app.home.controller.survey;

public class SurveyRunnable implements Runnable {
    public final NpsCheckManager manager;

    public SurveyRunnable(NpsCheckManager npsCheckManager) {
        this.manager = npsCheckManager;
    }

    @Override
    public void run() {
        NpsCheckManager.runDoCheck(this.manager);
    }
}

/*
 * Opens a survey through the manager's runDoOpen when the result is a SurveyContentBean; any other
 * result, including null, is ignored.
 */
package app.home.controller.survey;

import com.huawei.belderel.launchersdkaddon.common.bean.nps.SurveyContentBean;

public class SurveyResultListener implements NpsCheckManager.ResultCallback {
    public final NpsCheckManager manager;

    public SurveyResultListener(NpsCheckManager npsCheckManager) {
        this.manager = npsCheckManager;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof SurveyContentBean) {
            NpsCheckManager.runDoOpen(this.manager, (SurveyContentBean) result);
        }
    }
}

/*
 * Dialog callback for a survey prompt. onConfirm deletes the stored survey records through
 * SurveyInfoTableManager.deleteAll. onCancel calls NpsCheckManager.onOkButtonClick with the bean
 * and activity captured at construction.
 */
package app.home.controller.survey;

import android.app.Activity;

import app.device.timepicker.TextDialog;

import com.huawei.belderel.launchersdkaddon.common.bean.nps.SurveyContentBean;
import com.huawei.smarthome.common.db.dbtablenew.SurveyInfoTableManager;

public class SurveyCallbackTask extends TextDialog.DialogCallback {
    public final NpsCheckManager manager;
    public final SurveyContentBean bean;
    public final Activity activity;

    public SurveyCallbackTask(NpsCheckManager npsCheckManager, SurveyContentBean surveyContentBean, Activity activity) {
        this.manager = npsCheckManager;
        this.bean = surveyContentBean;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Clearing the table removes every survey record, not only the one in this bean.
        SurveyInfoTableManager.deleteAll();
    }

    @Override
    public void onCancel() {
        NpsCheckManager.onOkButtonClick(this.manager, this.bean, this.activity);
    }
}

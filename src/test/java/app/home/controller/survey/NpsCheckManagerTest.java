package app.home.controller.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.common.util.ActivityStackManager;
import app.config.AbstractUrlProvider;
import app.device.timepicker.TextDialog;
import app.locale.CountryUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.belderel.R;
import com.huawei.belderel.activity.MainActivity;
import com.huawei.belderel.activity.TvSettingsRig;
import com.huawei.belderel.launchersdkaddon.ui.activity.NpsActivity;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtablenew.SurveyInfoTable;
import com.huawei.smarthome.common.db.dbtablenew.SurveyInfoTableManager;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.StandIns;

import java.util.Collections;

/**
 * NPS questionnaire: signed in with a current TV, the phone's first check finds the questionnaire of the
 * first batch on the NPS server and offers it on the main screen; taking part opens it, a required question left
 * unanswered is refused, the answers are submitted and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NpsCheckManagerTest {
    private NpsStandIn nps;

    private Observer<AbstractUrlProvider> urls;

    @Before
    public void signedInWithATv() throws Exception {
        nps = new NpsStandIn();
        nps.start();
        urls = StandIns.pointUrls(Collections.singletonMap("accessoryNps", nps.url()));
        StandIns.masterKey();
        StandIns.iotLogin("user-1", "topic-1");
        StandIns.hmsLogin("user-1", "at-1");
        // Signed in to HUAWEI ID (the main screen drops the questionnaire's offer when it is not).
        DataBaseApiBase.setHmsLoginState(1);
        CountryUtils.setCountryCode(RuntimeEnvironment.getApplication(), "CN");
        for (String key : new String[] {"nps_interval", "nps_interval_update_time", "nps_active_time",
            "nps_dialog_cancel_time", "search_nps_time"}) {
            DataBaseApiBase.setInternalStorage(key, "");
        }
        SurveyInfoTableManager.deleteAll();
        DeviceInfoEntity info = new DeviceInfoEntity();
        info.setSn("SN0001");
        info.setHwv("TV-55");
        info.setFwv("11.0.1");
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        tv.setDeviceInfo(info);
        NpsCheckManager.setCurrentDevice(tv);
    }

    @After
    public void signOut() {
        NpsCheckManager.setCurrentDevice(null);
        DataBaseApiBase.setHmsLoginState(0);
        StandIns.unpointUrls(urls);
        nps.stop();
        StandIns.signOut();
        StandIns.dropMasterKey();
    }

    // The questionnaire is offered, answered ("Likely", a suggestion) and submitted
    @Test
    public void theQuestionnaireIsOfferedAnsweredAndSubmitted() {
        // The main screen checks for a questionnaire each time it shows (an NPS country: China).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TvSettingsRig.settleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("NpsDialog") != null));
        TextDialog offer = (TextDialog) main.getSupportFragmentManager().findFragmentByTag("NpsDialog");
        View offerView = offer.getDialog() != null ? offer.getDialog().getWindow().getDecorView() : offer.getView();
        assertTrue(TvSettingsRig.shows(offerView, "Your TV"));
        // the button that opens the questionnaire says so
        assertTrue(TvSettingsRig.shows(offerView.findViewById(R.id.cancel_layout), "Take the survey"));
        offerView.findViewById(R.id.cancel_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NpsActivity.class.getName(), next.getComponent().getClassName());

        NpsActivity survey = Robolectric.buildActivity(NpsActivity.class, next).setup().get();
        TextView question = survey.findViewById(R.id.tv_question);
        assertEquals("(Required) How likely are you to recommend the app?", question.getText().toString());
        int toasts = ShadowToast.shownToastCount();
        survey.findViewById(R.id.btn_right).performClick();
        // the required question is unanswered: the page says so and stays on it
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("(Required) How likely are you to recommend the app?", question.getText().toString());

        pickTheFirstOption(survey);
        survey.findViewById(R.id.btn_right).performClick();
        assertEquals("What should we improve?", question.getText().toString());
        ((android.widget.EditText) survey.findViewById(R.id.edit_add_new_input_message)).setText("More apps");
        survey.findViewById(R.id.btn_right).performClick();
        assertTrue(TvSettingsRig.settleUntil(survey::isFinishing));
        // the "submitting" dialog closes with the page, not left over the main screen
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        assertEquals(1, nps.submitted.size());
        assertEquals("survey-1", nps.submitted.get(0).getString("surveyID"));
        assertEquals("SN0001", nps.submitted.get(0).getString("sn"));
        JSONArray answers = JSON.parseArray(nps.submitted.get(0).getString("answers"));
        assertEquals(2, answers.size());
        assertTrue(answers.toJSONString(), answers.toJSONString().contains("Likely"));
        assertTrue(answers.toJSONString(), answers.toJSONString().contains("More apps"));
        assertFalse(main.isFinishing());
        assertNotNull(DataBaseApiBase.getInternalStorage("nps_interval"));
    }

    // A questionnaire kept from an earlier check is offered, in a new process that searched nothing yet,
    // with its own batch: the app wording (not batch 0's TV wording), and the survey page gets batch 1
    @Test
    public void aKeptQuestionnaireIsOfferedWithItsBatch() {
        String now = String.valueOf(System.currentTimeMillis());
        DataBaseApiBase.setInternalStorage("nps_interval", nps.batches);
        DataBaseApiBase.setInternalStorage("nps_interval_update_time", now);
        DataBaseApiBase.setInternalStorage("nps_active_time", now);
        SurveyInfoTable kept = new SurveyInfoTable();
        kept.setSurveyId(nps.surveyId);
        kept.setTimes(1);
        kept.setInfo(nps.survey.toJSONString());
        SurveyInfoTableManager.insert(kept);
        // a new process: no earlier screen, no search yet
        ActivityStackManager.getInstance().clearStack();
        NpsCheckManager.getInstance().mTimes = 0;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(TvSettingsRig.settleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("NpsDialog") != null));
        TextDialog offer = (TextDialog) main.getSupportFragmentManager().findFragmentByTag("NpsDialog");
        View offerView = offer.getDialog() != null ? offer.getDialog().getWindow().getDecorView() : offer.getView();
        String text = ((TextView) offerView.findViewById(R.id.dialog_content_tv_primary)).getText().toString();
        assertTrue(text, text.startsWith("How likely are you to recommend this app"));
        offerView.findViewById(R.id.cancel_layout).performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("question_batch", 0));
    }

    // On a later batch the essay's answer goes with the "submit now" key too, not only with the next key
    @Test
    public void anEssayAnsweredBeforeSubmitNowIsSent() {
        nps.survey.getJSONArray("questions").add(JSON.parseObject("{\"id\":\"q3\",\"type\":\"essay\","
            + "\"required\":false,\"subTitle\":\"Question 3 of 3\",\"question\":\"Anything else?\",\"options\":[]}"));
        com.huawei.belderel.launchersdkaddon.common.bean.nps.SurveyContentBean content = JSON.parseObject(
            nps.survey.toJSONString(), com.huawei.belderel.launchersdkaddon.common.bean.nps.SurveyContentBean.class);
        content.setSurveyId(nps.surveyId);
        NpsActivity survey = Robolectric.buildActivity(NpsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
            NpsActivity.class).putExtra("nps_surveyContentBean", content).putExtra("question_batch", 1)).setup().get();
        pickTheFirstOption(survey);
        survey.findViewById(R.id.btn_right).performClick();
        ((android.widget.EditText) survey.findViewById(R.id.edit_add_new_input_message)).setText("More apps");
        survey.findViewById(R.id.btn_lazy_submit).performClick();
        assertTrue(TvSettingsRig.settleUntil(survey::isFinishing));
        assertTrue(nps.submitted.get(0).getString("answers"), nps.submitted.get(0).getString("answers").contains("More apps"));
    }

    /** Lays the survey's option list out and taps its first option. */
    private static void pickTheFirstOption(NpsActivity survey) {
        ListView options = survey.findViewById(R.id.lv_user_enter);
        options.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1000, 2000);
        options.getChildAt(0).performClick();
    }
}

/*
 * Follows feedback from launch to upload. The help screen's feedback row and
 * FeedbackLauncher.startFeedback both start an activity for result with the feedback action, and
 * that intent is then used to build FeedbackEditActivity as if the system had resolved it. On the
 * form, the send button starts disabled and becomes enabled once the issue, frequency, contact and
 * content are filled. Sending shows a confirm dialog whose positive button starts the progress
 * service and the upload request, sets an OK result and finishes the form. Static state is reset
 * where the flows depend on it: the app start is awaited, a version name is set, and
 * ClickThrottle.lastTime is zeroed before each click.
 */
package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import app.common.util.ClickThrottle;

import com.huawei.belderel.R;
import com.huawei.belderel.mine.HelpAndCustomerActivity;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.local.feedback.ui.FeedbackEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import videocall.VideoCallSignIn;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Feedback goes to the phone-service app's action, here answered by the app's own
 * FeedbackEditActivity; a filled form is confirmed and hands the upload to the progress and log-upload services.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class FeedbackLauncherTest {
    @Before
    public void setUp() {
        // The app's start sets up its logging and settings on its pool; the flows below log through them.
        start.StandIns.awaitAppStart();
        Application app = RuntimeEnvironment.getApplication();
        // An installed app has a version name; the feedback bundle carries it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
    }

    /**
     * Builds the bundle that startFeedback accepts in these tests. appId and questionType are the
     * two fields that the refusal test removes, one at a time.
     */
    private static Bundle bundle(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("appId", 31);
        bundle.putString("questionType", "HwSmartHome");
        bundle.putString("packageName", activity.getPackageName());
        bundle.putString("packageVersion", "1.0");
        return bundle;
    }

    // The feedback row of help opens the feedback form with the log paths and key.
    @Test
    public void helpFeedbackRowOpensTheFeedbackForm() throws InterruptedException {
        HelpAndCustomerActivity help = Robolectric.buildActivity(HelpAndCustomerActivity.class).setup().get();
        help.findViewById(R.id.feed_back).performClick();
        // Waits until the help screen has recorded an activity started for result, instead of
        // assuming the click starts it at once.
        VideoCallSignIn.idleUntil(() -> shadowOf(help).peekNextStartedActivityForResult() != null);

        Intent intent = shadowOf(help).getNextStartedActivityForResult().intent;
        assertEquals("com.huawei.phoneservice.FEEDBACK", intent.getAction());
        // The intent carries the feedback action and also names FeedbackEditActivity as its
        // component, which is why the form can be built from it here.
        assertEquals(FeedbackEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HwSmartHome", intent.getStringExtra("questionType"));
        // Only the ends are fixed: the log path ends with the app id 31 and ".zip", and the key
        // starts with "AESV2". The rest of each can vary.
        assertTrue(intent.getStringExtra("logfilePath").endsWith("_31.zip"));
        assertTrue(intent.getStringExtra("aesSecret").startsWith("AESV2"));
    }

    @Test
    public void missingParametersAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle noType = bundle(activity);
        noType.remove("questionType");
        Bundle noApp = bundle(activity);
        noApp.remove("appId");

        // 1001 is the refusal for a null bundle, a bundle without questionType and a bundle
        // without appId. None of the three starts an activity.
        assertEquals(1001, FeedbackLauncher.startFeedback(activity, null));
        assertEquals(1001, FeedbackLauncher.startFeedback(activity, noType));
        assertEquals(1001, FeedbackLauncher.startFeedback(activity, noApp));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // One-tap feedback hands the home's devices to the form as JSON objects, not as quoted strings.
    @Test
    public void homeDevicesReachTheFormAsObjects() throws JSONException {
        // caller is built first so the started form is recorded on it, and its recorded start is
        // read below.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HilinkDeviceEntity tv = new HilinkDeviceEntity();
        tv.setDeviceId("tv-1");
        tv.setDeviceInfo(new DeviceInfoEntity());

        // The device list is fed directly with code 0 and a single TV that has an empty device
        // info.
        FeedbackManager.getInstance().handleDeviceList(0, Collections.singletonList(tv));

        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        // The extra is parsed as a JSONArray and its first element is read as an object.
        // getJSONObject throws if that element is a quoted string, so this shows each device was
        // serialised as an object.
        JSONArray devices = new JSONArray(intent.getStringExtra("deviceList"));
        assertEquals("tv-1", devices.getJSONObject(0).getString("deviceId"));
    }

    /**
     * Starts feedback from a fresh activity and expects 0 for an accepted bundle. It then builds
     * the form from the exact intent that call produced.
     */
    private static FeedbackEditActivity openForm() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(0, FeedbackLauncher.startFeedback(caller, bundle(caller)));
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FeedbackEditActivity.class, intent).setup().get();
    }

    private static void send(FeedbackEditActivity form) {
        // lastTime is a shared static that outlives a single click. Zeroing it keeps an earlier
        // click's time from holding back this one, and idling afterwards lets the click's posted
        // work finish.
        ClickThrottle.lastTime = 0;
        form.findViewById(R.id.feedback_edit_activity_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Issue, frequency, content and contact filled, confirmed: upload services started, result carries the tag.
    @Test
    public void filledFormIsConfirmedAndUploaded() {
        FeedbackEditActivity form = openForm();
        Button sendButton = form.findViewById(R.id.feedback_edit_activity_send_btn);
        // With nothing filled in, the send button stays disabled.
        assertFalse(sendButton.isEnabled());

        ((RadioButton) form.findViewById(R.id.feedback_issue_sort_1)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.feedback_frequency_appear_1)).setChecked(true);
        ((EditText) form.findViewById(R.id.feedback_edit_activity_contact_edittext)).setText("user@example.com");
        ((EditText) form.findViewById(R.id.feedback_edit_activity_content_edittext)).setText("The remote does not pair");
        assertTrue(sendButton.isEnabled());

        // Sending only shows the confirm dialog. Nothing is uploaded until its positive button is
        // clicked.
        send(form);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        // Services come back in start order: the progress service first, then the upload request,
        // which is matched by its action.
        Intent progress = shadowOf(app).getNextStartedService();
        assertEquals("com.huawei.smarthome.local.feedback.component.ProgressService", progress.getComponent().getClassName());
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals("com.huawei.lcagent.UPLOAD_REQUEST", upload.getAction());
        assertNotNull(upload.getExtras().get("feedbackInfo"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The result carries a 32-character diagnoseTag whose content is not fixed.
        assertEquals(32, shadowOf(form).getResultIntent().getStringExtra("diagnoseTag").length());
        assertTrue(form.isFinishing());
    }

    // A description filled to its 300 characters, with an emoji typed last, stays within them and is sent.
    @Test
    public void fullDescriptionWithAnEmojiTypedLastIsSent() {
        FeedbackEditActivity form = openForm();
        ((RadioButton) form.findViewById(R.id.feedback_issue_sort_1)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.feedback_frequency_appear_1)).setChecked(true);
        ((EditText) form.findViewById(R.id.feedback_edit_activity_contact_edittext)).setText("user@example.com");
        EditText content = form.findViewById(R.id.feedback_edit_activity_content_edittext);
        // The text is 299 'a's, and the emoji is a two-char surrogate pair, so appending it would
        // make 301 chars against the 300 limit. The form drops the whole emoji instead of keeping
        // half a pair, so the text stays at 299 and can still be sent.
        String full = new String(new char[299]).replace('\0', 'a');
        content.setText(full);
        content.append("\uD83D\uDE00");
        assertEquals(full, content.getText().toString());

        send(form);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void blankContentOrBadContactIsNotSent() {
        FeedbackEditActivity form = openForm();
        ((RadioButton) form.findViewById(R.id.feedback_issue_sort_1)).setChecked(true);
        ((RadioButton) form.findViewById(R.id.feedback_frequency_appear_1)).setChecked(true);
        EditText contact = form.findViewById(R.id.feedback_edit_activity_contact_edittext);
        EditText content = form.findViewById(R.id.feedback_edit_activity_content_edittext);
        contact.setText("user@example.com");
        // Content that is only spaces counts as blank, so send stays disabled even with a valid
        // contact.
        content.setText("   ");
        assertFalse(form.findViewById(R.id.feedback_edit_activity_send_btn).isEnabled());

        content.setText("The remote does not pair");
        // Content is now filled, so only the malformed contact is wrong. The click gives one toast
        // and no dialog, starts no service and leaves the form open.
        contact.setText("not a contact");
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        send(form);

        assertNull(ShadowDialog.getLatestDialog());
        // The format-error toast (ToastUtil builds it; its text is not readable under SDK 35).
        assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(form.isFinishing());
    }

    @Test
    public void photosComeFromTheAppAlbumOnceStorageIsAllowed() {
        FeedbackEditActivity form = openForm();
        ClickThrottle.lastTime = 0;
        // Without storage access, the add-picture click shows the permission notice and opens no
        // album.
        form.findViewById(R.id.post_add_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without storage access the permission notice comes first and no album opens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(form).getNextStartedActivityForResult());

        // Once WRITE_MEDIA_STORAGE is granted, a second click, again with the throttle cleared,
        // opens LocalAlbum with request code 2.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_MEDIA_STORAGE");
        ClickThrottle.lastTime = 0;
        form.findViewById(R.id.post_add_pic).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum", album.intent.getComponent().getClassName());
        assertEquals(2, album.requestCode);
    }
}

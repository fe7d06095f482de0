/*
 * Tests the consent flow for video calling. A privacy page's start button opens a user protocol
 * page for result, and that page's buttons set the stored agreement and finish with a result that
 * the privacy page passes on to its caller. Robolectric does not run the activity-for-result round
 * trip itself, so each test builds the next page from the recorded intent and hands results back
 * with receiveResult. The last test goes through PageNavigator, which sends a caller to the
 * agreement first and, once agreement is stored, on to the register guide. Every path carries the
 * page name in the target_page extra.
 */
package com.huawei.belderel.homepage.videocallpage.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.common.ui.util.AppEnvironment;
import app.contact.detail.PageNavigator;
import app.locale.CountryUtils;
import app.log2.LogCollectionSettings;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.videocallpage.VideoCallActivity;
import com.huawei.belderel.homepage.videocallpage.guide.RegisterGuideActivity;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.smarthome.about.InformationActivityMultipleProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoCallAgreementActivityTest {
    /**
     * The page name carried as target_page through every intent and result here.
     */
    private static final String TARGET = VideoCallActivity.class.getCanonicalName();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the app keeps its first context in statics; each test has a new application
        AppEnvironment.appContext = app;
        BaseApplication.sContext = app;
    }

    /**
     * Opens the privacy page as a caller would, naming TARGET as the page to come back with.
     */
    private VideoCallAgreementActivity openAgreement() {
        Intent intent = new Intent(app, VideoCallAgreementActivity.class).putExtra("target_page", TARGET);
        return Robolectric.buildActivity(VideoCallAgreementActivity.class, intent).setup().get();
    }

    // Privacy notice, then user protocol, both accepted: the agreement is stored and the
    // caller gets RESULT_OK with its target page back
    @Test
    public void acceptingBothPagesStoresTheAgreementAndReturnsTheTarget() {
        VideoCallAgreementActivity agreement = openAgreement();
        // The start button opens the user protocol page for result and passes the target on.
        agreement.findViewById(R.id.videocall_europe_privacy_start).performClick();
        ShadowActivity.IntentForResult next = shadowOf(agreement).getNextStartedActivityForResult();
        assertEquals(VideoCallUserProtocolActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10004, next.requestCode);
        assertEquals(TARGET, next.intent.getStringExtra("target_page"));

        // The protocol page is built from the exact intent the privacy page sent, so it sees the
        // same target_page extra.
        VideoCallUserProtocolActivity protocol =
                Robolectric.buildActivity(VideoCallUserProtocolActivity.class, next.intent).setup().get();
        protocol.findViewById(R.id.videocall_europe_protocol_start).performClick();
        assertTrue(protocol.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(protocol).getResultCode());
        // Agreeing writes three stored values: the protocol agreement, the guide-shown flag, and
        // log collection set to the string "true".
        assertTrue(SharedPreferencesUtil.isProtocolAgree(app));
        assertTrue(SharedPreferencesUtil.isGuideShowed(app));
        assertEquals("true", LogCollectionSettings.getCollectionStatus());

        // Hands the protocol page's OK back to the privacy page, which then finishes with OK and
        // the target in its result intent.
        shadowOf(agreement).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        assertEquals(TARGET, shadowOf(agreement).getResultIntent().getStringExtra("target_page"));
    }

    // The links in the two pages' texts open the EU video-call documents bundled with the app
    @Test
    public void theLinksOpenTheBundledEuDocuments() {
        VideoCallAgreementActivity agreement = openAgreement();
        // Each page's text has one link, and the document it opens must carry the named heading.
        assertTrue(linkedDocument(agreement, R.id.videocall_europe_privacy_txt).contains("Video call privacy statement"));
        agreement.findViewById(R.id.videocall_europe_privacy_start).performClick();
        Intent next = shadowOf(agreement).getNextStartedActivityForResult().intent;
        VideoCallUserProtocolActivity protocol =
                Robolectric.buildActivity(VideoCallUserProtocolActivity.class, next).setup().get();
        assertTrue(linkedDocument(protocol, R.id.videocall_europe_protocol_txt).contains("Video call user agreement"));
    }

    /** Taps the link in that text of the page and gives what the page it opens loads into its web view. */
    private static String linkedDocument(Activity page, int textId) {
        // Expects exactly one clickable span in the text and calls its onClick directly, as a tap
        // on the link would.
        TextView text = page.findViewById(textId);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        // The link must open the information page, which is then built from that intent so that
        // its web view gets filled.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(InformationActivityMultipleProcess.class.getName(), opened.getComponent().getClassName());
        Activity information = Robolectric.buildActivity(InformationActivityMultipleProcess.class, opened).setup().get();
        WebView web = webView(information.getWindow().getDecorView());
        assertNotNull(web);
        // Returns the data given to the web view's last loadData call, as Robolectric records it.
        return shadowOf(web).getLastLoadData().data;
    }

    /**
     * Searches the view tree depth first in child order and returns the first WebView it meets, or
     * null when the tree has none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cancellingEitherPageStoresNothingAndReturnsCancelled() {
        VideoCallAgreementActivity agreement = openAgreement();
        agreement.findViewById(R.id.videocall_europe_privacy_cancel).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(agreement).getResultCode());

        // A fresh privacy page for the second case, where the cancel comes on the protocol page.
        agreement = openAgreement();
        agreement.findViewById(R.id.videocall_europe_privacy_start).performClick();
        ShadowActivity.IntentForResult next = shadowOf(agreement).getNextStartedActivityForResult();
        // Clears log collection before the protocol page opens, so the check below shows that
        // cancelling leaves it untouched.
        LogCollectionSettings.setCollectionStatus("");
        VideoCallUserProtocolActivity protocol =
                Robolectric.buildActivity(VideoCallUserProtocolActivity.class, next.intent).setup().get();
        protocol.findViewById(R.id.videocall_europe_protocol_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(protocol).getResultCode());
        // Relies on each test getting fresh preferences, since Robolectric gives every test a new
        // application.
        assertFalse(SharedPreferencesUtil.isProtocolAgree(app));
        assertEquals("", LogCollectionSettings.getCollectionStatus());

        // A cancelled protocol page makes the privacy page finish cancelled as well.
        shadowOf(agreement).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(agreement).getResultCode());
    }

    // The next page the navigator started. Robolectric keeps one list of started activities for the whole app, and a
    // launcher home start left by an earlier test's TV thread in this JVM is not the navigator's (it opens none).
    private static ShadowActivity.IntentForResult nextStarted(Activity caller) {
        ShadowActivity.IntentForResult next;
        do {
            // getNextStartedActivityForResult removes the entry it returns, so each pass takes one
            // start off the list. Null means the list is empty.
            next = shadowOf(caller).getNextStartedActivityForResult();
        } while (next != null && "com.huawei.belnevex.launcher.activity.MainActivity".equals(
            next.intent.getComponent().getClassName()));
        return next;
    }

    @Test
    public void europeanUserIsSentToTheAgreementFirstAndThenToTheRegisterGuide() {
        // A European country code makes the navigator require the agreement before the video call
        // page.
        CountryUtils.setCountryCode(app, "DE");
        // A bare Activity is the caller, and the navigator records its starts on it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        PageNavigator.navigateToPage(caller, VideoCallActivity.class);
        ShadowActivity.IntentForResult first = nextStarted(caller);
        assertEquals(VideoCallAgreementActivity.class.getName(), first.intent.getComponent().getClassName());
        assertEquals(10003, first.requestCode);

        // a result that is not OK, or that names another page, goes nowhere
        PageNavigator.handleActivityResult(caller, 10003, Activity.RESULT_CANCELED,
                new Intent().putExtra("target_page", TARGET));
        PageNavigator.handleActivityResult(caller, 10003, Activity.RESULT_OK,
                new Intent().putExtra("target_page", String.class.getName()));
        // One check covers both results: neither of them may have started any page.
        assertEquals(null, nextStarted(caller));

        // once agreed, the same target goes on to the register guide (not signed in to the calling service)
        SharedPreferencesUtil.setProtocolAgree(app, true);
        PageNavigator.handleActivityResult(caller, 10003, Activity.RESULT_OK,
                new Intent().putExtra("target_page", TARGET));
        ShadowActivity.IntentForResult second = nextStarted(caller);
        assertNotNull(second);
        assertEquals(RegisterGuideActivity.class.getName(), second.intent.getComponent().getClassName());
        assertEquals(10005, second.requestCode);
        // getIntExtra falls back to 0, so this checks that the guide_resource extra is present and
        // set to 1.
        assertEquals(1, second.intent.getIntExtra("guide_resource", 0));
        assertEquals(TARGET, second.intent.getStringExtra("target_page"));
    }
}

/*
 * Builds InformationActivity with an optional "type" extra under Robolectric and checks which URL
 * its WebView loaded. The WebView is read as the last child of the oversea_services frame, and the
 * URL comes from its Robolectric shadow. The failure test calls the page's
 * WebViewClient.onReceivedError directly, with a request and an error built by the two helpers at
 * the end. It reports a sub-resource failure first and then a main-frame failure.
 */
package com.huawei.smarthome.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.huawei.belderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** A legal page type picks the server page or the app's bundled page. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
    /**
     * Returns the URL the page's WebView last loaded for a type; a null type leaves the extra out
     * entirely rather than putting a null value.
     */
    private static String loaded(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class);
        if (type != null) {
            intent.putExtra("type", type);
        }
        InformationActivity page = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        ViewGroup frame = page.findViewById(R.id.oversea_services);
        WebView web = (WebView) frame.getChildAt(frame.getChildCount() - 1);
        return shadowOf(web).getLastLoadedUrl();
    }

    // Open-source licences come from the bundled page, the user agreement from the legal server.
    @Test
    public void typesLoadTheirPages() {
        // The bundled page's path holds a language folder; en is expected because Robolectric's
        // default locale is English.
        assertEquals("file:///android_asset/legalInformation/en/openSource.html", loaded("openSource"));
        String terms = loaded("user_agreement");
        // Only the start of the server URL is fixed, and the code query value after it is not
        // checked. The URL is also the assertion message, so a failure shows it.
        assertTrue(terms, terms.startsWith(RuntimeEnvironment.getApplication().getString(R.string.tms_belnevex_url) + "terms.htm?code="));
    }

    @Test
    public void missingTypeShowsThePrivacyStatement() {
        String url = loaded(null);
        assertTrue(url, url.contains("privacy-statement.htm?code="));
    }

    // The legal server's page failing to load puts the app's bundled page on the screen; an image of the
    // page failing leaves the page as it is.
    @Test
    public void failedServerPageShowsTheBundledPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationActivity.class);
        intent.putExtra("type", "user_agreement");
        InformationActivity page = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
        ViewGroup frame = page.findViewById(R.id.oversea_services);
        WebView web = (WebView) frame.getChildAt(frame.getChildCount() - 1);
        String terms = shadowOf(web).getLastLoadedUrl();

        // A failure with isForMainFrame false, here for an image on the legal server, must leave
        // the last loaded URL unchanged.
        shadowOf(web).getWebViewClient().onReceivedError(web, failed(page.getString(R.string.tms_belnevex_url) + "logo.png", false), offline());
        assertEquals(terms, shadowOf(web).getLastLoadedUrl());

        // The same failure reported for the loaded terms URL as the main frame leaves the frame
        // with a single child whose WebView loaded an asset page.
        shadowOf(web).getWebViewClient().onReceivedError(web, failed(terms, true), offline());
        assertEquals(1, frame.getChildCount());
        String bundled = shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
        assertTrue(bundled, bundled.startsWith("file:///android_asset/legalInformation/"));
    }

    /**
     * Only getUrl and isForMainFrame vary; the other members answer a plain GET with no redirect,
     * no gesture and no headers.
     */
    private static WebResourceRequest failed(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /**
     * Returns the same fixed error code and description on every call; the tests do not vary the
     * error.
     */
    private static WebResourceError offline() {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_INTERNET_DISCONNECTED";
            }
        };
    }
}

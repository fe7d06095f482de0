package com.huawei.smarthome.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.huawei.belderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ME-8: a legal page type picks the server page or the app's bundled page. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {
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

    // ME-8: open-source licences come from the bundled page, the user agreement from the legal server.
    @Test
    public void typesLoadTheirPages() {
        assertEquals("file:///android_asset/legalInformation/en/openSource.html", loaded("openSource"));
        String terms = loaded("user_agreement");
        assertTrue(terms, terms.startsWith(RuntimeEnvironment.getApplication().getString(R.string.tms_belnevex_url) + "terms.htm?code="));
    }

    @Test
    public void missingTypeShowsThePrivacyStatement() {
        String url = loaded(null);
        assertTrue(url, url.contains("privacy-statement.htm?code="));
    }
}

/*
 * Checks the help screen's routing: the user-guide row starts the FAQ screen, and the FAQ screen
 * built from that intent loads a URL taken from the added domain table. A goto_help extra of
 * security_information makes it load a bundled HTML asset instead. Both tests read the result
 * through loaded(), which builds the FAQ screen and reports the last URL its WebView loaded.
 */
package com.huawei.belderel.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.domain.grs.DomainManager;

import com.huawei.belderel.R;
import com.huawei.smarthome.about.FaqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help opens the user guide page from the help URL setting; the crowd-order row stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndCustomerActivityTest {
    /**
     * Takes the last child of the web-content container as the WebView, so a layout that adds any
     * other view after it would make the cast fail.
     */
    private static String loaded(Intent intent) {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, intent).setup().get();
        ViewGroup content = faq.findViewById(R.id.faq_webcontent);
        return shadowOf((WebView) content.getChildAt(content.getChildCount() - 1)).getLastLoadedUrl();
    }

    // The user-guide row opens the help page at the English help URL.
    @Test
    public void userGuideOpensTheHelpPage() {
        HelpAndCustomerActivity help = Robolectric.buildActivity(HelpAndCustomerActivity.class).setup().get();
        assertEquals(View.GONE, help.findViewById(R.id.crowd_order).getVisibility());

        help.findViewById(R.id.user_guide_item).performClick();
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), intent.getComponent().getClassName());
        // The app's URL table (assets/domains.json), as the start-up adds it.
        DomainManager.getInstance().addDomains(java.util.Collections.singletonList(app.config.UrlCenter.getInstance()));
        // The table is added before loaded() sets up the FAQ screen, so the URL checked here is
        // read from that table.
        assertEquals("https://127.0.0.1", loaded(intent));
    }

    @Test
    public void securityInformationIsTheBundledPage() {
        Intent intent = new Intent().putExtra("goto_help", "security_information");
        intent.setClassName("com.huawei.hdpartner", FaqActivity.class.getName());

        assertEquals("file:///android_asset/legalInformation/en/security_information.html", loaded(intent));
    }
}

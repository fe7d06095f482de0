package com.huawei.belderel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.huawei.belderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user-experience plan shows its text with the agreement and privacy links. */
@RunWith(RobolectricTestRunner.class)
public class UserExperiencePlanActivityTest {
    // Each link of the notice opens its legal page.
    @Test
    public void noticeLinksOpenTheirLegalPages() {
        UserExperiencePlanActivity plan = Robolectric.buildActivity(UserExperiencePlanActivity.class).setup().get();
        TextView notice = plan.findViewById(R.id.settings_about_smarthome_notice);
        Spanned text = (Spanned) notice.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertTrue(text.toString().contains(plan.getString(R.string.settings_about_end_user_license_agreement).trim()));

        links[0].onClick(notice);
        Intent agreement = shadowOf(plan).getNextStartedActivity();
        assertEquals("user_agreement", agreement.getStringExtra("type"));
        // The second link on the same view within half a second counts as a repeat tap.
        links[1].onClick(notice);
        assertEquals(null, shadowOf(plan).getNextStartedActivity());
        links[1].onClick(plan.findViewById(R.id.tv_user_experience_desc));
        assertEquals("smarthome_privacy_statement", shadowOf(plan).getNextStartedActivity().getStringExtra("type"));
    }
}

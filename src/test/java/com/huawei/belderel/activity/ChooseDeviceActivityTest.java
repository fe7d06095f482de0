package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.lib.constants.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Fan club: the series page asks for the club terms first; agreeing keeps it and a series opens
 * its forum, the back key on the terms closes the series page too.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseDeviceActivityTest {
    private static ChooseDeviceActivity open() {
        ChooseDeviceActivity activity = Robolectric.buildActivity(ChooseDeviceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the club terms page the series page asked for and hands its result back. */
    private static ClubNoticeActivity terms(ChooseDeviceActivity activity, ShadowActivity.IntentForResult asked) {
        assertNotNull(asked);
        assertEquals(ClubNoticeActivity.class.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(ClubNoticeActivity.class, asked.intent).setup().get();
    }

    // The terms are agreed, then the first series opens its forum
    @Test
    public void agreedTermsLeadToTheForumOfASeries() throws InterruptedException {
        ChooseDeviceActivity activity = open();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        ClubNoticeActivity notice = terms(activity, asked);
        // Taps closer than a second to an earlier one (on any page) are dropped as rapid clicks.
        Thread.sleep(1100);
        notice.findViewById(R.id.club_notice_ok_button).performClick();
        assertTrue(notice.isFinishing());
        shadowOf(activity).receiveResult(asked.intent, shadowOf(notice).getResultCode(), null);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.img_ver_one).performClick();
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals(Constants.DeviceSeries.HUAWEI_SERIES, forum.getSerializableExtra("forum_key"));
    }

    @Test
    public void backOnTheTermsClosesTheSeriesPage() {
        ChooseDeviceActivity activity = open();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        ClubNoticeActivity notice = terms(activity, asked);
        notice.onBackPressed();
        assertTrue(notice.isFinishing());
        shadowOf(activity).receiveResult(asked.intent, shadowOf(notice).getResultCode(), null);
        assertTrue(activity.isFinishing());
    }
}

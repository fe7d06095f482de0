package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import home.tv.TvStandIn;

import com.huawei.belderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Signal / input source: the TV's settings mark its current source and the connected ones; a
 * chosen source the TV switched to closes the page with it as the result; when the TV cannot be reached
 * the page stays and shows the operation-failed dialog.
 */
@RunWith(RobolectricTestRunner.class)
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignalSettingsActivityTest {
    private static SignalSettingsActivity open() throws InterruptedException {
        SignalSettingsActivity activity = Robolectric.buildActivity(SignalSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The TV is on HDMI1; HDMI2 is chosen and the TV switched to it
    @Test
    public void theSourceTheTvSwitchedToIsTheResult() throws InterruptedException {
        TvStandIn tv = TvSettingsRig.linkedTv();
        try {
            tv.handle("{\"command\":\"16\",\"type\":\"2\",\"value\":{\"inputSource\":\"9\",\"availSourceList\":\"[9,10,2]\"}}");
            SignalSettingsActivity activity = open();
            assertTrue(TvSettingsRig.settleUntil(() -> SignalSettingsActivity.getAdapter(activity).connectedSources.size() == 3));
            assertEquals(0, SignalSettingsActivity.getAdapter(activity).mCurrentIndex);
            ListView list = activity.findViewById(R.id.device_signal_list);
            assertEquals("[HDMI1, HDMI2, DTV]", SignalSettingsActivity.getAdapter(activity).connectedSources.toString());
            assertEquals(0, list.getCheckedItemPosition());

            // the user taps HDMI2
            activity.onItemClick(list, null, 1, 1L);
            assertTrue(TvSettingsRig.settleUntil(activity::isFinishing));
            assertEquals("10", tv.get("inputSource"));
            assertEquals("HDMI2", shadowOf(activity).getResultIntent().getStringExtra("signal_select_value"));
        } finally {
            TvSettingsRig.unlink(tv);
        }
    }

    @Test
    public void noReachableTvShowsTheOperationFailedDialog() throws InterruptedException {
        SignalSettingsActivity activity = open();
        ListView list = activity.findViewById(R.id.device_signal_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(TvSettingsRig.settleUntil(TvSettingsRig::failureShown));
        assertFalse(activity.isFinishing());
    }
}

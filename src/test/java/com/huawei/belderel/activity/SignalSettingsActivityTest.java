package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.belnevex.ui.SignalSettingsResultCallback;
import app.belnevex.ui.SignalSettingsSelectCallback;

import com.huawei.belderel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * HOME-16 signal / input source: the TV's settings mark its current source and the connected ones; a
 * chosen source the TV switched to closes the page with it as the result; when the TV cannot be reached
 * the page stays and shows the operation-failed dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalSettingsActivityTest {
    private static SignalSettingsActivity open() throws InterruptedException {
        SignalSettingsActivity activity = Robolectric.buildActivity(SignalSettingsActivity.class).setup().get();
        settle();
        return activity;
    }

    private static void settle() throws InterruptedException {
        // Commands go out on the thread pool; their answers come back on the main looper.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // HOME-16: the TV is on HDMI2; HDMI2 is chosen and the TV switched to it
    @Test
    public void theSourceTheTvSwitchedToIsTheResult() throws InterruptedException {
        SignalSettingsActivity activity = open();
        new SignalSettingsResultCallback(activity).onResult("{\"inputSource\":\"10\",\"availSourceList\":\"[9,10,2]\"}");
        settle();
        ListView list = activity.findViewById(R.id.device_signal_list);
        assertEquals(1, SignalSettingsActivity.getAdapter(activity).mCurrentIndex);
        assertEquals("[HDMI1, HDMI2, DTV]", SignalSettingsActivity.getAdapter(activity).connectedSources.toString());
        assertEquals(1, list.getCheckedItemPosition());

        activity.selectItem(1);
        new SignalSettingsSelectCallback(activity).onResult("0");
        assertTrue(activity.isFinishing());
        assertEquals("HDMI2", shadowOf(activity).getResultIntent().getStringExtra("signal_select_value"));
    }

    @Test
    public void noReachableTvShowsTheOperationFailedDialog() throws InterruptedException {
        SignalSettingsActivity activity = open();
        ListView list = activity.findViewById(R.id.device_signal_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();

        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "Operation failed"));
    }
}

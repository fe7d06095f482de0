package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.blur.TimeUtils;
import app.settings.ui.InternetFragment;
import app.settings.ui.NetworkDetectionFragment;
import app.settings.ui.SoundFragment;
import app.settings.ui.WifiAddFragment;
import app.settings.ui.WifiListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** TV settings sidebar: the categories on the left, the pane of the chosen one on the right. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static SettingsActivity open(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment pane(SettingsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(com.huawei.belderel.R.id.settings_frame);
    }

    private static void click(SettingsActivity activity, int position) {
        // The click throttle remembers the last click of any screen, across tests too.
        TimeUtils.lastClickTime = 0;
        ListView list = activity.findViewById(com.huawei.belderel.R.id.settings_left_list);
        list.performItemClick(null, position, position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // The network icon of the pad title bar opens the settings on the network pane; picking the sound
    // category puts the sound pane in the frame, with no "coming soon" toast.
    @Test
    public void networkIconOpensTheNetworkPaneAndACategoryItsPane() {
        SettingsActivity activity = open(new Intent().putExtra("clickSource", "networkIcon"));

        assertEquals(9, activity.leftList.getAdapter().getCount());
        assertTrue(pane(activity) instanceof InternetFragment);
        assertEquals(1, activity.adapter.selectedPosition);

        ShadowToast.reset();
        click(activity, 5);

        assertTrue(pane(activity) instanceof SoundFragment);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(5, activity.adapter.selectedPosition);
    }

    @Test
    public void theAccountRowOpensNoPaneAndBackWithNoPaneCloses() {
        SettingsActivity activity = open(new Intent());
        assertNull(pane(activity));

        click(activity, 0);
        assertNull(pane(activity));
        assertEquals("This function is coming soon.", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void clickRow(SettingsActivity activity, int listId, int position) {
        ListView list = pane(activity).getView().findViewById(listId);
        list.performItemClick(null, position, position);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // The network pane's rows open their pages: the network check with no "coming soon" toast, and the
    // Wi-Fi list's add row asks first, its OK opening the add-network page.
    @Test
    public void theNetworkPaneRowsOpenTheirPages() {
        SettingsActivity activity = open(new Intent().putExtra("clickSource", "networkIcon"));
        ShadowToast.reset();
        clickRow(activity, com.huawei.belderel.R.id.detect, 0);
        assertTrue(pane(activity) instanceof NetworkDetectionFragment);
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.getSupportFragmentManager().popBackStackImmediate();
        clickRow(activity, com.huawei.belderel.R.id.connect, 0);
        assertTrue(pane(activity) instanceof WifiListFragment);
        clickRow(activity, com.huawei.belderel.R.id.settings_fragment_base_list, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(com.huawei.belderel.R.id.ensure_btn).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pane(activity) instanceof WifiAddFragment);
    }
}

package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.TimeUtils;
import app.device.AppListRepository;

import com.huawei.belnevex.launcher.data.app.AppInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** TV app centre: the TV's app list, and the entrance to installing an APK. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterActivityTest {
    private static AppInfo app(String name, String pkg) {
        AppInfo info = new AppInfo();
        info.setAppName(name);
        info.setPackageName(pkg);
        info.setActivityName(pkg + ".MainActivity");
        return info;
    }

    @After
    public void clearApps() {
        AppListRepository.INSTANCE.setAppList(Collections.emptyList());
    }

    // LAUNCHER-12: the app list the TV answered (400/1, kept by AppListRepository) is shown one row an app.
    @Test
    public void listsTheTvApps() {
        AppListRepository.INSTANCE.setAppList(Arrays.asList(app("Video", "com.tv.video"), app("Music", "com.tv.music")));

        AppCenterActivity activity = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(com.huawei.belderel.R.id.app_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Video", ((TextView) first.itemView.findViewById(com.huawei.belderel.R.id.app_name)).getText().toString());
    }

    @Test
    public void installEntranceWithoutATvShowsTheFailureDialog() {
        AppCenterActivity activity = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TimeUtils.lastClickTime = 0;

        activity.findViewById(com.huawei.belderel.R.id.app_install_entrance).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}

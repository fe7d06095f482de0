package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static videocall.VideoCallSignIn.idleUntil;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.TimeUtils;
import app.device.AppListRepository;
import app.home.view.BottomDialog;
import app.search.adapter.AppGridAdapter;

import com.huawei.belnevex.launcher.LinkedTv;
import com.huawei.belnevex.launcher.data.app.AppInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.iotplatform.security.common.crypto.ShadowAesGcmUtil;
import com.huawei.iotplatform.security.common.crypto.ShadowOpenSslUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** TV app centre: the TV's app list, and the entrance to installing an APK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowOpenSslUtil.class, ShadowAesGcmUtil.class},
    instrumentedPackages = "com.huawei.iotplatform.security.common.crypto")
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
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

    /** The home page's refresh fetches the linked TV's four apps, then the app centre opens. */
    private static AppCenterActivity openWithTheTvApps() throws Exception {
        AppListRepository.INSTANCE.refresh(true);
        idleUntil(() -> AppListRepository.INSTANCE.getAppList().size() == 4);
        AppCenterActivity activity = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The home page's refresh asks the linked TV for its apps (400/1); the app centre shows them one row
    // an app; opening one (400/2) runs it on the TV; an app the TV lacks gets the code's failure toast.
    @Test
    public void listsTheTvAppsAndOpensOne() throws Exception {
        LinkedTv linked = new LinkedTv();
        linked.link();
        try {
            AppCenterActivity activity = openWithTheTvApps();

            RecyclerView grid = activity.findViewById(com.huawei.belderel.R.id.app_view);
            assertEquals(4, grid.getAdapter().getItemCount());
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
            assertEquals("Video", ((TextView) first.itemView.findViewById(com.huawei.belderel.R.id.app_name)).getText().toString());

            // the page re-reads the current TV from the account's device list; signed in, that is the linked TV
            HDDeviceId.sDeviceId = linked.id;
            AppGridAdapter adapter = (AppGridAdapter) grid.getAdapter();
            adapter.openApp(app("Video", "com.tv.video"));
            idleUntil(() -> "com.tv.video".equals(linked.tv.get("runningApp")));
            assertEquals("com.tv.video", linked.tv.get("runningApp"));

            adapter.openApp(app("Chess", "com.tv.chess"));
            String failed = activity.getString(com.huawei.belderel.R.string.app_open_failed);
            // (the page's own sign-in, with no account service here, may toast its failure too)
            idleUntil(() -> ShadowToast.showedToast(failed));
            assertTrue(ShadowToast.showedToast(failed));
            assertEquals("com.tv.video", linked.tv.get("runningApp"));
        } finally {
            linked.unlink();
        }
    }

    // An app the TV lacks gets the failure toast alone; the open's 5 s timeout adds no connect-error
    // dialog after it.
    @Test
    public void anAppTheTvLacksGetsTheToastAndNoDialog() throws Exception {
        LinkedTv linked = new LinkedTv();
        linked.link();
        try {
            AppCenterActivity activity = openWithTheTvApps();
            HDDeviceId.sDeviceId = linked.id;
            RecyclerView grid = activity.findViewById(com.huawei.belderel.R.id.app_view);

            ((AppGridAdapter) grid.getAdapter()).openApp(app("Chess", "com.tv.chess"));
            String failed = activity.getString(com.huawei.belderel.R.string.app_open_failed);
            idleUntil(() -> ShadowToast.showedToast(failed));
            long past = System.currentTimeMillis() + 6000L;
            idleUntil(() -> System.currentTimeMillis() > past);

            String connectFail = activity.getString(com.huawei.belderel.R.string.connect_fail_title);
            assertTrue(ShadowToast.showedToast(failed));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog instanceof BottomDialog && connectFail.equals(((BottomDialog) dialog).title));
            }
        } finally {
            linked.unlink();
        }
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

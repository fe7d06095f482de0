package com.huawei.belnevex.launcher.activity.inputsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static videocall.VideoCallSignIn.idleUntil;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.device.PlayingInfoManager;
import app.remote.model.SwitchState;
import app.stb.live.StbLiveCallback;

import com.google.android.material.tabs.TabLayout;
import com.huawei.belnevex.launcher.LinkedTv;
import com.huawei.iotplatform.security.common.crypto.ShadowAesGcmUtil;
import com.huawei.iotplatform.security.common.crypto.ShadowOpenSslUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Set-top-box live TV: the channel list the TV answers, filed by category into tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowOpenSslUtil.class, ShadowAesGcmUtil.class},
    instrumentedPackages = "com.huawei.iotplatform.security.common.crypto")
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StbLiveActivityTest {

    private static StbLiveActivity open() {
        StbLiveActivity activity = Robolectric.buildActivity(StbLiveActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View grid(ViewPager pages) {
        return pages.findViewById(com.huawei.belderel.R.id.stb_grid_view);
    }

    // The page asks the linked TV for its channels (7/9); the answer gives an "All" tab and one tab a
    // category, each a page.
    @Test
    public void theTvsChannelsBecomeCategoryTabs() throws Exception {
        LinkedTv linked = new LinkedTv();
        linked.link();
        try {
            StbLiveActivity activity = open();
            TabLayout tabs = activity.findViewById(com.huawei.belderel.R.id.tl_tabs);
            idleUntil(() -> tabs.getTabCount() != 0);

            assertEquals(3, tabs.getTabCount());
            assertEquals("All", tabs.getTabAt(0).getText().toString());
            assertEquals("National", tabs.getTabAt(1).getText().toString());
            assertEquals("Satellite", tabs.getTabAt(2).getText().toString());
            assertEquals(3, ((ViewPager) activity.findViewById(com.huawei.belderel.R.id.vp_content)).getAdapter().getCount());
            assertEquals(3, PlayingInfoManager.INSTANCE.channelPlayingMap.get("All").size());
            assertEquals(2, PlayingInfoManager.INSTANCE.channelPlayingMap.get("National").size());
            // The shown page lists its channels (its grid sat in the channel search view, which the page hides).
            ViewPager pages = activity.findViewById(com.huawei.belderel.R.id.vp_content);
            idleUntil(() -> grid(pages) != null && grid(pages).isShown());
            assertTrue(grid(pages).isShown());
        } finally {
            linked.unlink();
        }
    }

    @Test
    public void anEmptyOrBrokenAnswerAddsNoTabs() {
        StbLiveActivity activity = open();

        new StbLiveCallback(activity).onResult("");
        new StbLiveCallback(activity).onResult("[]");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ((TabLayout) activity.findViewById(com.huawei.belderel.R.id.tl_tabs)).getTabCount());
    }

    // A disconnect from the TV just before the page is closed starts no polling once the page is gone.
    @Test
    public void aDisconnectJustBeforeClosingStartsNothingAfter() {
        ActivityController<StbLiveActivity> page = Robolectric.buildActivity(StbLiveActivity.class).setup();

        page.get().detectConnectionStatus(new SwitchState(false, false));
        page.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(page.get().pollTimer);
    }
}

package com.huawei.belnevex.launcher.activity.inputsource;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import app.device.PlayingInfoManager;
import app.stb.live.StbLiveCallback;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Set-top-box live TV: the channel list the TV answers, filed by category into tabs. */
@RunWith(RobolectricTestRunner.class)
public class StbLiveActivityTest {
    private static final String CHANNELS = "["
            + "{\"channelInfo\":{\"id\":1,\"name\":\"CCTV-1\",\"type\":1}},"
            + "{\"channelInfo\":{\"id\":2,\"name\":\"Hunan\",\"type\":2}},"
            + "{\"channelInfo\":{\"id\":3,\"name\":\"CCTV-5\",\"type\":1}}]";

    private static StbLiveActivity open() {
        StbLiveActivity activity = Robolectric.buildActivity(StbLiveActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // LAUNCHER-16: the TV's channel answer (7/9) gives an "All" tab and one tab a category, each a page.
    @Test
    public void channelAnswerBecomesCategoryTabs() {
        StbLiveActivity activity = open();

        new StbLiveCallback(activity).onResult(CHANNELS);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(com.huawei.belderel.R.id.tl_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        assertEquals("National", tabs.getTabAt(1).getText().toString());
        assertEquals("Satellite", tabs.getTabAt(2).getText().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(com.huawei.belderel.R.id.vp_content)).getAdapter().getCount());
        assertEquals(3, PlayingInfoManager.INSTANCE.channelPlayingMap.get("All").size());
        assertEquals(2, PlayingInfoManager.INSTANCE.channelPlayingMap.get("National").size());
    }

    @Test
    public void anEmptyOrBrokenAnswerAddsNoTabs() {
        StbLiveActivity activity = open();

        new StbLiveCallback(activity).onResult("");
        new StbLiveCallback(activity).onResult("[]");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ((TabLayout) activity.findViewById(com.huawei.belderel.R.id.tl_tabs)).getTabCount());
    }
}

package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.blur.TimeUtils;

import com.huawei.belnevex.launcher.data.entity.VodIdDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Playback remote: pause and continue of the programme the TV plays; a live channel cannot pause. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    private static PlayActivity open(VodIdDetails vod) {
        PlayActivity.isPlaying = true;
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class, new Intent().putExtra("vod", vod).putExtra("episode", 2))
                .setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pressPause(PlayActivity activity) {
        TimeUtils.lastClickTime = 0;
        activity.findViewById(com.huawei.belderel.R.id.control_play_pause).performClick();
    }

    // The pause button pauses (15/3) and then continues (15/2) the programme; the state is kept for
    // the back-to-play bubble.
    @Test
    public void pauseThenContinue() {
        VodIdDetails vod = new VodIdDetails();
        vod.setId("v7");
        vod.setName("Mountain");
        vod.setEpisodeCount(20);
        PlayActivity activity = open(vod);

        pressPause(activity);
        assertFalse(PlayActivity.isPlaying);

        pressPause(activity);
        assertTrue(PlayActivity.isPlaying);
    }

    // On a pad: the page shared with AsyncPlayActivity shows neither its floating button (whose keys only
    // that screen sets up: Tools ended the app) nor its volume - / + keys; the volume bar stays.
    @Test
    @Config(qualifiers = "w1280dp-h800dp-large-land")
    public void aPadShowsOnlyTheKeysThisScreenWorks() {
        VodIdDetails vod = new VodIdDetails();
        vod.setId("v7");
        vod.setName("Mountain");
        vod.setEpisodeCount(20);
        PlayActivity activity = open(vod);

        assertEquals(View.GONE, activity.findViewById(com.huawei.belderel.R.id.play_expand_fab).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.huawei.belderel.R.id.volume_reduce).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.huawei.belderel.R.id.volume_add).getVisibility());
        assertTrue(activity.findViewById(com.huawei.belderel.R.id.volume_tuning_bar).isShown());
    }

    @Test
    public void aLiveChannelCannotPause() {
        VodIdDetails live = new VodIdDetails();
        live.setId("c1");
        live.setName("CCTV-1");
        live.setEpisodeCount(1);
        live.setSingleLive(true);
        PlayActivity activity = open(live);
        int toasts = ShadowToast.shownToastCount();

        pressPause(activity);

        assertTrue(PlayActivity.isPlaying);
        // The "no pause on a channel" toast (ToastUtil builds it; on this SDK a text toast has no view to read).
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}

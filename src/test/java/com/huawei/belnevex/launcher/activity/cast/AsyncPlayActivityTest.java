package com.huawei.belnevex.launcher.activity.cast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static videocall.VideoCallSignIn.idleUntil;

import android.media.AudioManager;
import android.widget.SeekBar;

import app.blur.CastHelper;
import app.blur.TimeUtils;

import com.huawei.belnevex.launcher.LinkedTv;
import com.huawei.iotplatform.security.common.crypto.ShadowAesGcmUtil;
import com.huawei.iotplatform.security.common.crypto.ShadowOpenSslUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The projection playback controller: pause, seek and volume reach the TV; private listening. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowOpenSslUtil.class, ShadowAesGcmUtil.class},
    instrumentedPackages = "com.huawei.iotplatform.security.common.crypto")
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AsyncPlayActivityTest {
    @Rule
    public LinkedTv linked = new LinkedTv();

    // Opened as the sink screen opens it for the TV's full-screen video app: its bar shows the TV's volume (1/4); the
    // pause key pauses the TV (15/3), a seek ends on the TV's position (15/8), a volume drag sets the TV's volume (1/3).
    @Test
    public void pauseSeekAndVolumeReachTheTv() {
        linked.tv.handle("{\"command\":\"15\",\"type\":\"2\"}");
        AsyncPlayActivity activity = Robolectric.buildActivity(AsyncPlayActivity.class,
            CastHelper.buildAsyncPlayIntent(RuntimeEnvironment.getApplication(), "com.tv.video")).setup().get();
        idleUntil(() -> activity.volumeSeekBar.getProgress() == 20);
        assertEquals(20, activity.volumeSeekBar.getProgress());

        TimeUtils.lastClickTime = 0;
        activity.playPauseButton.performClick();
        idleUntil(() -> "false".equals(linked.tv.get("playing")));
        assertEquals("false", linked.tv.get("playing"));

        SeekBar progress = activity.progressSeekBar;
        progress.setMax(600);
        progress.setProgress(300);
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        idleUntil(() -> "300".equals(linked.tv.get("position")));
        assertEquals("300", linked.tv.get("position"));

        SeekBar volume = activity.volumeSeekBar;
        SeekBar.OnSeekBarChangeListener drag = shadowOf(volume).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(volume);
        volume.setProgress(35);
        drag.onStopTrackingTouch(volume);
        idleUntil(() -> "35".equals(linked.tv.get("volume")));
        assertEquals("35", linked.tv.get("volume"));

        // private listening (the menu's phone entry): the bar follows the phone's music stream; the TV's entry: the TV's
        AudioManager audio = activity.getSystemService(AudioManager.class);
        activity.globalMenuLayout.selectSoundOutput(0, true);
        idleUntil(() -> activity.volumeSeekBar.getMax() == audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), activity.volumeSeekBar.getProgress());
        activity.globalMenuLayout.selectSoundOutput(1, true);
        idleUntil(() -> activity.volumeSeekBar.getMax() == 100);
        assertEquals(35, activity.volumeSeekBar.getProgress());
    }
}

package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import home.tv.TvStandIn;

import com.huawei.belderel.R;
import com.huawei.belderel.homepage.adapter.HomePageFunctionListAdapter.FunctionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Picture mode and backlight, sound mode and output: the TV's settings show as mode
 * names and the backlight level; a backlight or sound mode the TV cannot be sent gets the operation-failed dialog.
 */
@RunWith(RobolectricTestRunner.class)
// The TV stand-in's X25519 and Ed25519 keys are the JDK's; Robolectric's Conscrypt provider refuses them.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ModeSettingsActivitiesTest {

    // The TV is in picture mode code 2 with backlight 70
    @Test
    public void theTvsPictureModeAndBacklightShow() throws InterruptedException {
        TvStandIn tv = TvSettingsRig.linkedTv();
        try {
            tv.handle("{\"command\":\"16\",\"type\":\"1\",\"value\":{\"picturemode\":\"2\",\"backlight\":\"70\"}}");
            ImageModeSettingsActivity activity = Robolectric.buildActivity(ImageModeSettingsActivity.class).setup().get();
            // The stand-in may answer the page's first read before its onCreate ends; the page reads again.
            activity.queryModeStatus();
            assertTrue(TvSettingsRig.settleUntil(() -> activity.screenLightSeekBar.getProgress() == 70));
            assertEquals("Soft", activity.effectBodyText.getText().toString());
        } finally {
            TvSettingsRig.unlink(tv);
        }
    }

    @Test
    public void aBacklightTheTvCannotBeSentShowsTheFailure() throws InterruptedException {
        ImageModeSettingsActivity activity = Robolectric.buildActivity(ImageModeSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageModeSettingsActivity.sendScreenLight(activity, "40");
        assertTrue(TvSettingsRig.settleUntil(TvSettingsRig::failureShown));
    }

    @Test
    public void aSoundModeTheTvCannotBeSentShowsTheFailure() throws InterruptedException {
        SoundModeSettingsActivity activity = Robolectric.buildActivity(SoundModeSettingsActivity.class).setup().get();
        activity.showModeDialog(R.string.homepage_sound_mode, "18", "5", "soundmode");
        shadowOf(Looper.getMainLooper()).idle();
        activity.onItemSelected(1, FunctionType.SOUND_QUALITY);
        activity.onConfirm(FunctionType.SOUND_QUALITY);
        assertTrue(TvSettingsRig.settleUntil(TvSettingsRig::failureShown));
    }

    // The TV's sound mode, speaker output and digital output
    @Test
    public void theTvsSoundSettingsShow() throws InterruptedException {
        TvStandIn tv = TvSettingsRig.linkedTv();
        try {
            tv.handle("{\"command\":\"16\",\"type\":\"5\",\"value\":{\"soundmode\":\"1\",\"soundchannel\":\"1\",\"spdif\":\"2\"}}");
            SoundModeSettingsActivity activity = Robolectric.buildActivity(SoundModeSettingsActivity.class).setup().get();
            activity.requestData("refreshData");
            assertTrue(TvSettingsRig.settleUntil(() -> "Cinema".contentEquals(activity.mSoundEffectBody.getText())));
            assertEquals("TV speakers", activity.mSoundOutputBody.getText().toString());
            assertEquals("Auto", activity.mDigitalOutputBody.getText().toString());
        } finally {
            TvSettingsRig.unlink(tv);
        }
    }
}

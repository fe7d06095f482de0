package com.huawei.belderel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.belnevex.ui.ImageModeRefreshCallback;
import app.belnevex.ui.SoundModeNameCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * HOME-13 picture mode and backlight, HOME-14 sound mode and output: the TV's settings show as mode
 * names and the backlight level; a backlight the TV cannot be sent gets the operation-failed dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeSettingsActivitiesTest {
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

    // HOME-13: the TV is in picture mode code 2 with backlight 70
    @Test
    public void theTvsPictureModeAndBacklightShow() throws InterruptedException {
        ImageModeSettingsActivity activity = Robolectric.buildActivity(ImageModeSettingsActivity.class).setup().get();
        new ImageModeRefreshCallback(activity, "picturemode").onResult("{\"picturemode\":\"2\",\"backlight\":\"70\"}");
        settle();
        assertEquals("Soft", activity.effectBodyText.getText().toString());
        assertEquals(70, activity.screenLightSeekBar.getProgress());
    }

    @Test
    public void aBacklightTheTvCannotBeSentShowsTheFailure() throws InterruptedException {
        ImageModeSettingsActivity activity = Robolectric.buildActivity(ImageModeSettingsActivity.class).setup().get();
        settle();
        ImageModeSettingsActivity.sendScreenLight(activity, "40");
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), "Operation failed"));
    }

    // HOME-14: the TV's sound mode, speaker output and digital output
    @Test
    public void theTvsSoundSettingsShow() throws InterruptedException {
        SoundModeSettingsActivity activity = Robolectric.buildActivity(SoundModeSettingsActivity.class).setup().get();
        new SoundModeNameCallback(activity, "refreshData")
            .onResult("{\"soundmode\":\"1\",\"soundchannel\":\"1\",\"spdif\":\"2\"}");
        settle();
        assertEquals("Cinema", activity.mSoundEffectBody.getText().toString());
        assertEquals("TV speakers", activity.mSoundOutputBody.getText().toString());
        assertEquals("Auto", activity.mDigitalOutputBody.getText().toString());
    }
}

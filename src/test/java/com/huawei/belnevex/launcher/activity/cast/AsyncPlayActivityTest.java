package com.huawei.belnevex.launcher.activity.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.blur.CastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Projection playback controller: opened for the TV's player while the phone casts. */
@RunWith(RobolectricTestRunner.class)
public class AsyncPlayActivityTest {
    // LAUNCHER-19: the controller CastHelper builds for the TV's media centre opens with its seek, pause and
    // volume controls, marked as local play.
    @Test
    public void controllerForTheMediaCentreOpens() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = CastHelper.buildAsyncPlayIntent(app, "com.huawei.mediacenter");
        assertTrue(intent.getBooleanExtra("isLocalPlay", false));

        AsyncPlayActivity activity = Robolectric.buildActivity(AsyncPlayActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertTrue(activity.isLocalPlay);
        assertEquals(View.VISIBLE, activity.playPauseButton.getVisibility());
        assertEquals(View.VISIBLE, activity.volumeSeekBar.getVisibility());
    }

    @Test
    public void noControllerWithoutAPlayerPackage() {
        assertNull(CastHelper.buildAsyncPlayIntent(RuntimeEnvironment.getApplication(), ""));
        assertNull(CastHelper.buildAsyncPlayIntent(null, "com.huawei.mediacenter"));
    }
}

package com.huawei.belnevex.launcher.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.common.ui.util.AppEnvironment;

import com.huawei.hdpartner.common.lib.base.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The mirrored TV home: the browse fragment on every device, the TV picture beside it on a pad. */
// The pad's configuration is a sandbox of its own, where the app class would load its native stand-ins a second
// time; the home runs on a plain Application with the app's context statics set as the app class sets them.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {
    private Context appContextBefore;

    private Context environmentBefore;

    @Before
    public void freshProcess() {
        // The app keeps its first Application in statics for the process's life; each test is a new process.
        appContextBefore = App.sContext;
        environmentBefore = AppEnvironment.appContext;
        App.sContext = RuntimeEnvironment.getApplication();
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void restore() {
        App.sContext = appContextBefore;
        AppEnvironment.appContext = environmentBefore;
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // On a pad (a large screen) the home holds the browse fragment shown and the TV picture hidden.
    @Test
    @Config(qualifiers = "w1280dp-h800dp-large-land", shadows = ShadowSurfaceViewWithSurface.class)
    public void padHomeHasTheBrowseAndTheHiddenTvPicture() {
        MainActivity activity = open();

        assertTrue(activity.mainFragment.isAdded());
        assertFalse(activity.mainFragment.isHidden());
        assertNotNull(activity.sinkFragment);
        assertTrue(activity.sinkFragment.isHidden());
    }

    @Test
    public void phoneHomeHasNoTvPicture() {
        MainActivity activity = open();

        assertTrue(activity.mainFragment.isAdded());
        assertNull(activity.sinkFragment);
    }
}

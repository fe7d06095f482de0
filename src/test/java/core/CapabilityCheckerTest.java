/*
 * Checks CapabilityChecker's answers for three device setups, each given through Robolectric
 * resource qualifiers, plus a system property in the fold case. The default setup is a phone in
 * portrait: no pad, standard layout. The xlarge-land setup is a pad in landscape with the wide
 * layout. With the fold property set, a large screen counts as foldable and expanded, but not as a
 * pad.
 */
package core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.common.ui.util.AppEnvironment;
import app.migration.CapabilityChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/** CapabilityChecker's device rules: pad, landscape, fold and the layouts built on them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CapabilityCheckerTest {
    /**
     * The checker reads its resources through the shared app context, so it is set before each
     * test.
     */
    @Before
    public void setUp() {
        AppEnvironment.appContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPhoneInPortraitIsNoPadAndUsesTheStandardLayout() {
        // The default qualifiers give the portrait phone case.
        assertFalse(CapabilityChecker.isPad());
        assertFalse(CapabilityChecker.isLandscape());
        assertFalse(CapabilityChecker.isLargeScreen());
        assertTrue(CapabilityChecker.isStandardLayout());
        assertFalse(CapabilityChecker.isWideLayout());
    }

    /**
     * xlarge with land makes isPad and isLandscape both true, and together they give the
     * pad-landscape and wide-layout answers.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aLargeScreenInLandscapeIsAPadWithTheWideLayout() {
        assertTrue(CapabilityChecker.isPad());
        assertTrue(CapabilityChecker.isLandscape());
        assertTrue(CapabilityChecker.isPadLandscape());
        assertTrue(CapabilityChecker.isWideLayout());
        assertFalse(CapabilityChecker.supportsHighDensity());
    }

    @Test
    @Config(qualifiers = "sw600dp-xlarge")
    public void anOpenFoldDeviceIsLargeButNeverAPad() {
        // The property override makes the device foldable, and that keeps isPad false even on this
        // large sw600dp screen.
        ShadowSystemProperties.override("ro.config.hw_fold_disp", "1");
        assertTrue(CapabilityChecker.isFoldable());
        assertFalse(CapabilityChecker.isPad());
        assertTrue(CapabilityChecker.isExpanded());
        assertTrue(CapabilityChecker.isLargeScreen());
    }
}

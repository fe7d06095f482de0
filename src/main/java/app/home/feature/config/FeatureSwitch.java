package app.home.feature.config;

import app.migration.CapabilityChecker;

/**
 * The pad home (its presenter and dialogs) runs on pads only.
 */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return CapabilityChecker.isPad();
    }
}

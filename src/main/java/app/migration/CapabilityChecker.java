/*
 * Answers questions about the device's form (brand, fold, pad, large screen, landscape, TV, in a
 * call) that drive layout and feature choices, and applies the orientation set-up to activities.
 * Most public methods are aliases over a few base checks: isPad, isFoldDevice and
 * isSmartScreenDevice go to DeviceCheck, isLandscape passes the application context to
 * DeviceCheck, and isExpanded reads the smallest screen width. Composite answers build on these:
 * isLargeScreen joins isPad with isExpanded, and isWideLayout adds landscape. Only static methods
 * are used and no state is kept, so each call checks again; isExpanded, isBusy and isStbDevice
 * return false while AppEnvironment.appContext is null.
 */
package app.migration;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.common.util.DeviceCheck;

import java.util.Locale;

/**
 * 设备能力校验
 */
public class CapabilityChecker {
    private static final String TAG = CapabilityChecker.class.getSimpleName();

    public static boolean isSmartScreenDevice() {
        return DeviceCheck.isVendorDevice();
    }

    public static boolean isHuaweiDevice() {
        // Build.MANUFACTURER is read on each call; a null or empty value means no brand match.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null || TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Upper-casing with Locale.ENGLISH avoids locale-specific case rules such as the Turkish
        // dotless i, so the value matches the fixed brand string in any mix of case.
        return TextUtils.equals(manufacturer.toUpperCase(Locale.ENGLISH), "HUAWEI");
    }

    public static boolean isFoldDevice() {
        return DeviceCheck.isFoldScreen();
    }

    public static boolean isPadDevice() {
        return DeviceCheck.isPad();
    }

    public static boolean isTvDevice() {
        // A TV here means the system UI mode is television, the same test as isStbDevice below.
        return isStbDevice();
    }

    public static void adaptActivity(Activity paramActivity) {
        // Each screen set-up alias below ends in this one call, so changing orientation handling
        // here changes it for all of them.
        DeviceCheck.setAutoOrientation(paramActivity);
    }

    // The same set-up under the names the screens call it by: each fixes the activity's
    // orientation for this device.
    public static void adaptScreen(Activity activity) {
        adaptActivity(activity);
    }

    public static void applyStyle(Activity activity) {
        adaptActivity(activity);
    }

    public static void applyWindowStyle(Activity activity) {
        adaptActivity(activity);
    }

    public static void check(Activity activity) {
        adaptActivity(activity);
    }

    public static void checkActivity(Activity activity) {
        adaptActivity(activity);
    }

    public static void checkCapability(Activity activity) {
        adaptActivity(activity);
    }

    public static void init(Activity activity) {
        adaptActivity(activity);
    }

    public static void refresh(Activity activity) {
        adaptActivity(activity);
    }

    // Pad: a listed model, a large screen layout or a diagonal above 7 inches, never a fold device.
    public static boolean isPad() {
        return DeviceCheck.isPad();
    }

    public static boolean isTablet() {
        return isPad();
    }

    public static boolean isPadMode() {
        return isPad();
    }

    public static boolean isPadLayout() {
        return isPad();
    }

    public static boolean isPadStyle() {
        return isPad();
    }

    public static boolean shouldUseMainActivity() {
        return isPad();
    }

    public static boolean shouldUseMine() {
        return isPad();
    }

    public static boolean isLandscape() {
        // Passes the application context, not an activity, to DeviceCheck; each landscape-based
        // alias below rests on this one call.
        return DeviceCheck.isLandscape(AppEnvironment.appContext);
    }

    public static boolean isPadLandscape() {
        // Both must hold, so a pad held in portrait gives false.
        return isPad() && isLandscape();
    }

    // Fold devices (Mate X and the like) report the fold display property.
    public static boolean isFoldable() {
        return isFoldDevice();
    }

    public static boolean isFoldableDevice() {
        return isFoldDevice();
    }

    public static boolean isFoldScreen() {
        return isFoldDevice();
    }

    public static boolean isMatexDevice() {
        return isFoldDevice();
    }

    public static boolean isMateXDevice() {
        return isFoldDevice();
    }

    public static boolean isMateX() {
        return isFoldDevice();
    }

    /**
     * A fold device whose screen is open: its smallest width is at least 600dp.
     */
    public static boolean isExpanded() {
        // A device that is not a fold device is never expanded, whatever its width, so a pad gives
        // false here; isLargeScreen covers pads separately.
        if (!isFoldDevice()) {
            return false;
        }
        Context context = AppEnvironment.appContext;
        // Without a context or resources there is no configuration to read, so the closed state is
        // assumed.
        if (context == null || context.getResources() == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        // smallestScreenWidthDp is the shorter side whatever the rotation, so the answer does not
        // change when the device turns; an open fold at 673dp gives true, a closed one at 360dp
        // gives false, and exactly 600 counts as open.
        return configuration != null && configuration.smallestScreenWidthDp >= 600;
    }

    public static boolean isUnfolded() {
        return isExpanded();
    }

    public static boolean isFoldExpanded() {
        return isExpanded();
    }

    public static boolean isScreenExpanded() {
        return isExpanded();
    }

    public static boolean isExtended() {
        return isExpanded();
    }

    public static boolean isMateXLarge() {
        return isExpanded();
    }

    // Large screen: a pad or an open fold device. Layouts add columns and wider margins on it.
    public static boolean isLargeScreen() {
        // A closed fold phone is neither a pad nor expanded, so it gives false; the same phone
        // opened to a smallest width of 600dp or more gives true.
        return isPad() || isExpanded();
    }

    public static boolean isAdaptiveLayout() {
        return isLargeScreen();
    }

    public static boolean isSpanCountAdjustable() {
        return isLargeScreen();
    }

    public static boolean isScreenAdaptationNeeded() {
        return isLargeScreen();
    }

    public static boolean needAdjustMargin() {
        return isLargeScreen();
    }

    public static boolean shouldAdaptMargins() {
        return isLargeScreen();
    }

    public static boolean supportsMarginAdjust() {
        return isLargeScreen();
    }

    public static boolean isIconMarginEnabled() {
        return isLargeScreen();
    }

    public static boolean isLargeMarginMode() {
        return isLargeScreen();
    }

    public static boolean isWideMarginMode() {
        return isLargeScreen();
    }

    public static boolean useWideMargins() {
        return isLargeScreen();
    }

    public static boolean hasCapability() {
        return isLargeScreen();
    }

    public static boolean isFeatureSupported() {
        return isLargeScreen();
    }

    public static boolean isPortraitCapable() {
        return isLargeScreen();
    }

    public static boolean isStandardLayout() {
        // The exact negation of isLargeScreen, so these two are never both true.
        return !isLargeScreen();
    }

    // Phones keep their own high density; large screens are capped.
    public static boolean supportsHighDensity() {
        return !isLargeScreen();
    }

    public static boolean hasExtendedCapability() {
        // These aliases depend only on orientation, not on screen size, so a phone in landscape
        // also gives true.
        return isLandscape();
    }

    public static boolean isFeatureEnabled() {
        return isLandscape();
    }

    public static boolean isFullScreenMode() {
        return isLandscape();
    }

    public static boolean isPortraitEnabled() {
        return !isLandscape();
    }

    // Wide layout: a large screen held in landscape (more columns).
    public static boolean isWideLayout() {
        // A pad in portrait gives false, the same pad in landscape gives true, and a phone in
        // landscape stays false.
        return isLargeScreen() && isLandscape();
    }

    public static boolean isWideScreen() {
        return isWideLayout();
    }

    public static boolean isFourColumnLayout() {
        return isWideLayout();
    }

    public static boolean isCompactLayout() {
        return isWideLayout();
    }

    // The smart-screen features (projection, one-touch) need a device of the brand.
    public static boolean isSupported() {
        return isSmartScreenDevice();
    }

    public static boolean isCapable() {
        return isSmartScreenDevice();
    }

    public static boolean isOneTouchMappingSupported() {
        return isSmartScreenDevice();
    }

    public static boolean isHwDevice() {
        return isHuaweiDevice();
    }

    public static boolean isSupportedDevice() {
        return isHuaweiDevice();
    }

    /**
     * Busy while the phone is in a call.
     */
    public static boolean isBusy() {
        // Asks the audio service for its current mode; a missing context or service means not
        // busy.
        Context context = AppEnvironment.appContext;
        Object service = context == null ? null : context.getSystemService(Context.AUDIO_SERVICE);
        if (!(service instanceof AudioManager)) {
            return false;
        }
        int mode = ((AudioManager) service).getMode();
        // MODE_IN_COMMUNICATION covers voice or video calls made by apps, and MODE_IN_CALL covers
        // a telephone call; a ringing or normal mode gives false.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * A set-top box runs in the television UI mode.
     */
    public static boolean isStbDevice() {
        Context context = AppEnvironment.appContext;
        // A null context, or a service that is not a UiModeManager, gives false, so the default
        // answer is not a TV.
        Object service = context == null ? null : context.getSystemService(Context.UI_MODE_SERVICE);
        return service instanceof UiModeManager
                && ((UiModeManager) service).getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}

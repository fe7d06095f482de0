package com.huawei.uikit.hwseekbar;

public final class R {

/**
 * 声明：组件定义anim的资源Id
 */
    public static final class anim {
    /**
     * The value is inlined wherever it is used, so it must match the anim Id in the packaged
     * resources.
     */
    public static final int hwseekbar_tips_window_exit = 0x7f010031;
    }

/**
 * 声明：组件定义attr的资源Id
 */
    public static final class attr {
    /**
     * These constants are compile-time ints that callers inline, so each one must equal the Id the
     * resource table gives that attribute. A wrong number makes lookups read a different
     * attribute.
     */
    public static final int hwScaleLineDrawable = 2130969347;
    public static final int hwSingleTipBg = 2130969359;
    public static final int hwFocusedPathColor = 2130969306;
    public static final int hwBgEndColor = 2130969268;
    public static final int hwBgStartColor = 2130969269;
    public static final int hwSensitivityMode = 2130969356;
    public static final int hwToYDelta = 2130969376;
    public static final int hwToXDelta = 2130969375;
    public static final int hwFromYDelta = 2130969309;
    public static final int hwFromXDelta = 2130969308;
    /**
     * The Ids are not in name or numeric order. Each value belongs to its name alone, so moving
     * lines is harmless but changing a number is not.
     */
    public static final int hwColumnEnabled = 2130969290;
    public static final int hwBubbleTipBg = 2130969276;
    public static final int hwTipTextColor = 2130969371;
    public static final int hwTipTextSize = 2130969372;
    public static final int hwStepTextColor = 2130969361;
    public static final int hwStepTextSize = 2130969362;
    public static final int hwShowText = 2130969358;
    public static final int hwFocusedGradientAnimEnabled = 2130969304;
    public static final int hwFocusedScaleAnimEnabled = 2130969307;
    public static final int hwFocusedElevationEnabled = 2130969303;
    public static final int hwClickEffectColor = 2130969284;
    public static final int hwClickEffectCornerRadius = 2130969285;
    public static final int hwClickEffectMinRecScale = 2130969288;
    public static final int hwClickEffectMaxRecScale = 2130969287;
    public static final int hwClickEffectForceDoScaleAnim = 2130969286;
    public static final int hwClickEffectAlpha = 2130969283;
    public static final int hwClickEffectStyle = 2130969289;
    public static final int hwClickAnimationEnabled = 2130969282;
    public static final int hwBlurEffectEnable = 2130969270;
    public static final int font = 2130969151;
    public static final int fontProviderAuthority = 2130969153;
    public static final int fontProviderCerts = 2130969154;
    public static final int fontProviderFetchStrategy = 2130969155;
    public static final int fontProviderFetchTimeout = 2130969156;
    public static final int fontProviderPackage = 2130969157;
    public static final int fontProviderQuery = 2130969158;
    public static final int fontStyle = 2130969161;
    public static final int fontVariationSettings = 2130969162;
    public static final int fontWeight = 2130969163;
    public static final int ttcIndex = 2130970171;
    public static final int alpha = 2130968660;
    /**
     * HwSeekBarStyle
     */
    public static final int hwSeekBarStyle = 0x7F040306;
    }
}

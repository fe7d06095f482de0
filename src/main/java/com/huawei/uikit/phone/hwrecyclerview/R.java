package com.huawei.uikit.phone.hwrecyclerview;

public final class R {

/**
 *  HwRecyclerView aar resource public index.
 */
    public static final class anim {
    public anim() {
    }
    /**
     * Compile-time constant: dependent classes copy this value when compiled.
     */
    public static final int hwrecyclerview_cubic_bezier_interpolator_type_33_33 = 2130772016;
    }

/**
 *  HwRecyclerView aar resource public index.
 */
    public static final class attr {
    public attr() {
    }
    /**
     * Each value is an attribute resource ID. As compile-time constants, they are copied into
     * dependent classes when those compile. An ID changed here stays stale in any class that is
     * not rebuilt.
     */
    public static final int alpha = 2130968660;
    public static final int fastScrollEnabled = 2130969116;
    public static final int fastScrollHorizontalThumbDrawable = 2130969117;
    public static final int fastScrollHorizontalTrackDrawable = 2130969118;
    public static final int fastScrollVerticalThumbDrawable = 2130969119;
    public static final int fastScrollVerticalTrackDrawable = 2130969120;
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
    /**
     * The hw-prefixed attributes share one numeric range with the others. Every ID in this class
     * must stay distinct, or two attributes would resolve to the same entry.
     */
    public static final int hwBgEndColor = 2130969268;
    public static final int hwBgStartColor = 2130969269;
    public static final int hwBlurEffectEnable = 2130969270;
    public static final int hwClickAnimationEnabled = 2130969282;
    public static final int hwClickEffectAlpha = 2130969283;
    public static final int hwClickEffectColor = 2130969284;
    public static final int hwClickEffectCornerRadius = 2130969285;
    public static final int hwClickEffectForceDoScaleAnim = 2130969286;
    public static final int hwClickEffectMaxRecScale = 2130969287;
    public static final int hwClickEffectMinRecScale = 2130969288;
    public static final int hwClickEffectStyle = 2130969289;
    public static final int hwColumnEnabled = 2130969290;
    public static final int hwCutoutMode = 2130969291;
    public static final int hwFocusedElevationEnabled = 2130969303;
    public static final int hwFocusedGradientAnimEnabled = 2130969304;
    public static final int hwFocusedPathColor = 2130969306;
    public static final int hwFocusedScaleAnimEnabled = 2130969307;
    public static final int hwFromXDelta = 2130969308;
    public static final int hwFromYDelta = 2130969309;
    public static final int hwRecyclerViewFooterDecoration = 2130969343;
    public static final int hwRecyclerViewHeaderDecoration = 2130969344;
    public static final int hwRecyclerViewItemDecoration = 2130969345;
    public static final int hwRecyclerViewStyle = 2130969346;
    public static final int hwScrollTopEnable = 2130969348;
    public static final int hwSensitivityMode = 2130969356;
    public static final int hwToXDelta = 2130969375;
    public static final int hwToYDelta = 2130969376;
    /**
     * layoutManager, reverseLayout, spanCount and stackFromEnd are standard RecyclerView layout
     * attributes, read when the view is inflated from XML.
     */
    public static final int layoutManager = 2130969468;
    public static final int recyclerViewStyle = 2130969820;
    public static final int reverseLayout = 2130969831;
    public static final int spanCount = 2130969944;
    public static final int stackFromEnd = 2130969964;
    public static final int ttcIndex = 2130970171;
    }
}

package com.huawei.uikit.phone.hwswiperefreshlayout;

/**
 * this finalClass declares the id of resource
 *
 */
// CHECKSTYLE:OFF
public final class R {
    private R() {
    }

    /**
     * this class declare the id attribute;
     */
    public static final class attr {
        public static final int font = 0x7f04023f;
        public static final int fontProviderAuthority = 0x7f040241;
        public static final int fontProviderCerts = 0x7f040242;
        public static final int fontProviderFetchStrategy = 0x7f040243;
        public static final int fontProviderFetchTimeout = 0x7f040244;
        public static final int fontProviderPackage = 0x7f040245;
        public static final int fontProviderQuery = 0x7f040246;
        public static final int fontStyle = 0x7f040249;
        public static final int fontVariationSettings = 0x7f04024a;
        public static final int fontWeight = 0x7f04024b;
        public static final int ttcIndex = 0x7f04063b;

        public static final int recyclerViewStyle = 0x7f0404dc;
        public static final int reverseLayout = 0x7f0404e7;
        public static final int stackFromEnd = 0x7f04056c;
        public static final int layoutManager = 0x7f04037c;
        public static final int fastScrollEnabled = 0x7f04021c;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f04021d;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f04021e;
        public static final int fastScrollVerticalThumbDrawable = 0x7f04021f;
        public static final int fastScrollVerticalTrackDrawable = 0x7f040220;
        public static final int spanCount = 0x7f040558;

        public static final int hwSwipeRefreshLayoutStyle = 0x7f040314;
        public static final int hwSwipeRefreshProgressBarColor = 0x7f040315;
        public static final int hwSwipeRefreshTextColor = 0x7f040318;
        public static final int hwSwipeRefreshCanRefreshText = 0x7f040313;
        public static final int hwSwipeRefreshPullDownText = 0x7f040316;
        public static final int hwSwipeRefreshRefreshingText = 0x7f040317;
        public static final int hwClickEffectStyle = 0x7f0402c9;
        public static final int hwSensitivityMode = 0x7f04030c;
        public static final int alpha = 0x7f040054;
        public static final int hwColumnEnabled = 0x7f0402ca;
        public static final int hwFromXDelta = 0x7f0402dc;
        public static final int hwFromYDelta = 0x7f0402dd;
        public static final int hwToXDelta = 0x7f04031f;
        public static final int hwToYDelta = 0x7f040320;
        public static final int hwTextViewStyle = 0x7f04031a;
        public static final int hwBgStartColor = 0x7f0402b5;
        public static final int hwBgEndColor = 0x7f0402b4;
        public static final int hwBlurEffectEnable = 0x7f0402b6;
        public static final int hwProgressBarStyle = 0x7f0402fb;
        public static final int hwProgressBarRingTrackColor = 0x7f0402f8;
        public static final int hwProgressBarRingType = 0x7f0402f9;
        public static final int hwProgressBarRingWidth = 0x7f0402fa;
        public static final int hwProgressBarTickWidth = 0x7f0402fc;
        public static final int hwFillColor = 0x7f0402d3;
        public static final int hwFocusedElevationEnabled = 0x7f0402d7;
        public static final int hwFocusedGradientAnimEnabled = 0x7f0402d8;
        public static final int hwFocusedPathColor = 0x7f0402da;
        public static final int hwFocusedScaleAnimEnabled = 0x7f0402db;
        public static final int hwClickEffectForceDoScaleAnim = 0x7f0402c6;
        public static final int hwAutoSizeTextType = 0x7f0402b2;
        public static final int hwAutoSizeStepGranularity = 0x7f0402b1;
        public static final int hwAutoSizeMinTextSize = 0x7f0402b0;
        public static final int hwClickEffectColor = 0x7f0402c4;
        public static final int hwClickEffectCornerRadius = 0x7f0402c5;
        public static final int hwClickEffectAlpha = 0x7f0402c3;
        public static final int hwClickEffectMinRecScale = 0x7f0402c8;
        public static final int hwClickEffectMaxRecScale = 0x7f0402c7;
        public static final int hwClickAnimationEnabled = 0x7f0402c2;
        public static final int hwIsShowText = 0x7f0402ef;
    }

    /**
     * this class declare the anim attribute;
     */
    public static final class anim {
        public static final int hwswiperefresh_cubic_bezier_interpolator_type_20_80 = 0x7f010032;
    }
}
// CHECKSTYLE:ON

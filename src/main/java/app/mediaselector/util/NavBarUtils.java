/*
 * Keeps views clear of the bottom navigation bar. applyNavBarBottomMargin adds the bar's height to
 * a requested bottom margin. The observer helpers register or remove a MediaObserver on the system
 * setting that navBarUri points to, so the caller is notified when that setting changes.
 */
package app.mediaselector.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log2.Logger;
import app.core.util.ScreenUtils;
import media.observer.MediaObserver;

/**
 * 底部导航栏相关工具类
 */
public class NavBarUtils {
    public static final String TAG = "j";

    /**
     * Resolved once, when the class loads, from the global setting key "navigationbar_is_min".
     */
    public static Uri navBarUri = Settings.Global.getUriFor("navigationbar_is_min");

    /**
     * 注册navigation_bar监听器。
     *
     * @param context 上下文
     * @param navBarObserver 底部导航观察者
     */
    public static void registerNavBarObserver(Context context, MediaObserver navBarObserver) {
        if (context == null || navBarObserver == null) {
            return;
        }
        // notifyForDescendants is true, so changes to URIs below this one also reach the observer.
        context.getContentResolver().registerContentObserver(navBarUri, true, navBarObserver);
    }

    public static void unregisterNavBarObserver(Context context, MediaObserver navBarObserver) {
        if (context == null || navBarObserver == null) {
            return;
        }
        context.getContentResolver().unregisterContentObserver(navBarObserver);
    }

    /**
     * 应用底部导航栏高度
     *
     * @param activity {@link Activity}.
     * @param view {@link View}
     * @param marginBottom margin
     */
    public static void applyNavBarBottomMargin(Activity activity, View view, int marginBottom) {
        if (activity == null || view == null) {
            Logger.warn(true, TAG, "context or view is null");
            return;
        }
        int navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity, ScreenUtils.isLandscape(activity));
        // The bar height is added only outside multi-window mode and when ScreenUtils reports a
        // navigation bar. Example: a margin of 24 with a bar height of 126 becomes 150.
        int navigationBarMargin = activity.isInMultiWindowMode() ? 0 : (!ScreenUtils.hasNavigationBar(activity) ? 0
            : navigationBarHeight);
        marginBottom = marginBottom + navigationBarMargin;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only RelativeLayout and ConstraintLayout parameters are changed; any other type leaves
        // the view untouched. setMargins also sets the left, top and right margins to 0.
        if (!(layoutParams instanceof RelativeLayout.LayoutParams)) {
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
                constraintParams.setMargins(0, 0, 0, marginBottom);
                view.setLayoutParams(constraintParams);
            }
            return;
        }
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
        relativeParams.setMargins(0, 0, 0, marginBottom);
        view.setLayoutParams(relativeParams);
    }
}

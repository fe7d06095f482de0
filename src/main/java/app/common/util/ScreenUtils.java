/*
 * Reads screen metrics in pixels: the status bar and navigation bar heights from system dimension
 * resources, and the default display's size through the window service. Every method is static.
 * All but one take their context from AppEnvironment.appContext, so that field is expected to be
 * set before they are called. getScreenWidth and getScreenHeight both go through getScreenSize and
 * give 0 when it could not read the display.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;

public final class ScreenUtils {
    public static final String TAG = "z";

    /**
     * getStatusBarHeight
     *
     * @param activity activity
     * @return int getStatusBarHeight
     */
    public static int getStatusBarHeight(Activity activity) {
        // A null activity or missing resources yields 0 instead of an exception.
        if (activity == null) {
            return 0;
        }
        Resources res = activity.getResources();
        if (res == null) {
            return 0;
        }
        // The id is looked up by name in the platform's "android" package at runtime, since the
        // status bar dimen is not in the app's own R class.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(id);
    }

    /**
     * getScreenSize
     *
     * @return Point getScreenSize
     */
    public static Point getScreenSize() {
        Context context = AppEnvironment.appContext;
        Point size = new Point();
        // Without a context the size stays at Point's default of (0, 0).
        if (context == null) {
            return size;
        }
        Object object = context.getSystemService(Context.WINDOW_SERVICE);
        // The instanceof test also covers a null service.
        if (!(object instanceof WindowManager)) 
		{
            return size;
        }
        Display display = ((WindowManager) object).getDefaultDisplay();
        display.getSize(size);
        return size;
    }

    /**
     * getScreenWidth
     *
     * @return int getScreenWidth
     */
    public static int getScreenWidth() {
        return getScreenSize().x;
    }

    /**
     * getStatusBarHeight
     *
     * @return int getStatusBarHeight
     */
    public static int getStatusBarHeight() {
        Resources res = AppEnvironment.appContext.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(id);
    }

    /**
     * getNavigationBarHeight
     *
     * @return int getNavigationBarHeight
     */
    public static int getNavigationBarHeight() 
{
        int resourceId = 0;
        try 
{
            // read the hidden navigation bar dimen id by reflection
            Class<?> systemFactoryClass = ReflectUtils.forName("com.android.internal.R$dimen");
            Object dimenInstance = ReflectUtils.newInstance(systemFactoryClass);
            Object heightId = ReflectUtils.getFieldValue(systemFactoryClass, "navigation_bar_height", dimenInstance);
            if (heightId == null) {
                return 0;
            }
            // The reflected field value becomes an int resource id through its string form; a
            // non-numeric value lands in the catch below.
            int id = Integer.parseInt(heightId.toString());
            return AppEnvironment.appContext.getResources().getDimensionPixelSize(id);
        } catch (NumberFormatException | InstantiationException | IllegalAccessException e) {
            Logger.error(false, TAG, "get navibar height error:", e);
        }

        // Reached only after a caught exception; resourceId stays 0, so such failures read as no
        // navigation bar.
        return resourceId;
    }

    /**
     * getScreenHeight
     *
     * @return int getScreenHeight
     */
    public static int getScreenHeight() {
        return getScreenSize().y;
    }
}

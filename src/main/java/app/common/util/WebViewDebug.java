/*
 * Turns WebView remote debugging on or off, but only when the app is debuggable; in other builds
 * the call does nothing.
 */
package app.common.util;

import android.webkit.WebView;

import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;

public class WebViewDebug {
    public static void setDebugEnabled(boolean enabled) {
        if (CommonUtils.isDebuggable(AppEnvironment.appContext)) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }
}

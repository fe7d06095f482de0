package app.core.util;

import android.content.Context;

/*singleton holder of the app context*/
public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public Context appContext;

    /**
     * init ,keep the first app context given
     */
    public void initAppContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("InitAppContextFailed");
        }
        // Later calls are ignored, so the first non-null context stays. A null context always
        // throws.
        if (appContext != null) {
            return;
        }
        appContext = context;
    }
}

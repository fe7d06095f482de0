/*
 * Holds one shared Application through the static instance for code that has no Context of its
 * own. setApplication ignores null, so a stored Application is never cleared.
 */
package log.upload.state;

import android.app.Application;

/**
 * ApplicationHolder
 */
public final class AppContext {
    public static AppContext instance = new AppContext();

    /**
     * Application
     */
    public Application application = null;

    /**
     * 设置Application上下文
     *
     * @param application Application
     */
    public void setApplication(Application application) {
        if (application != null) {
            this.application = application;
        }
    }
}

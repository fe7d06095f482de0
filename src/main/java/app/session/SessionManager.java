/*
 * Provides a shared instance built with a null token, plus the lifecycle calls init, resume, pause
 * and reset.
 */
package app.session;

import android.content.Context;

public class SessionManager {
    public SessionManager(SessionToken sessionToken) {
    }

    public static class SingletonHolder {
        public static final SessionManager INSTANCE = new SessionManager(null);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void reset() {
    }

    public void init(Context context) {
    }
}

/*
 * Runnable that initializes GameListManager with the application-wide context from AppEnvironment.
 * The SinkFragment argument is ignored and nothing is stored.
 */
package app.browse;

import app.common.ui.util.AppEnvironment;
import app.blur.GameListManager;

public class CastPlusTaskRunnable implements Runnable {
    public CastPlusTaskRunnable(SinkFragment sinkFragment) {
    }

    @Override
    public void run() {
        GameListManager.init(AppEnvironment.appContext);
    }
}

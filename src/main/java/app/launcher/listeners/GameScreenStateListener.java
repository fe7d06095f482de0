/*
 * Reacts to screen state changes for the game control screen. When the screen turns off, it
 * dispatches empty touch info through the activity's static helper. Screen-on and user-present
 * events are only logged.
 */
package app.launcher.listeners;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.GameControlActivity;
import com.huawei.belnevex.launcher.utils.ScreenDetector;

public class GameScreenStateListener implements ScreenDetector.ScreenStateListener {
    public final GameControlActivity activity;

    public GameScreenStateListener(GameControlActivity gameControlActivity) {
        this.activity = gameControlActivity;
    }
    public void onScreenOff() {
        LogUtil.logWarning(GameControlActivity.TAG, "detect screen off");
        // Sending empty touch info when the screen goes dark means any touch state held by the
        // game control is replaced rather than left pending while the screen is off.
        GameControlActivity.dispatchEmptyTouchInfo(activity);
    }
    public void onScreenOn() {
        LogUtil.logWarning(GameControlActivity.TAG, "detect screen is on");
    }
    public void onUserPresent() {
        LogUtil.logWarning(GameControlActivity.TAG, "detect user present");
    }
}

/*
 * A shared, stateless touch listener that hands each touch to MainActivity.focusOnTouchMove and
 * returns false, so the view's own touch handling still runs.
 */
package app.launcher.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.belnevex.launcher.activity.MainActivity;

/**
 * Passes touches on to MainActivity without consuming them.
 */
public final class MainTouchListener implements View.OnTouchListener {

    /**
     * One shared instance; the private constructor stops others being made.
     */
    public static final MainTouchListener INSTANCE = new MainTouchListener();

    private MainTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainActivity.focusOnTouchMove(view, motionEvent);
        return false;
    }
}

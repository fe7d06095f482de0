package app.launcher.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.belnevex.launcher.activity.MusicPlayActivity;

/**
 * Plays the click animation for a music screen view on each touch event, without consuming the
 * event.
 */
public final class MusicTouchListener implements View.OnTouchListener {

    /**
     * View passed to the animation along with the touched view; it can differ from the view the
     * listener is attached to.
     */
    private final View view;

    public MusicTouchListener(View view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MusicPlayActivity.playClickAnimation(this.view, view, motionEvent);
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the animation.
        return false;
    }
}

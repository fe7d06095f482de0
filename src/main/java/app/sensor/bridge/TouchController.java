/*
 * Base for touch handlers. It caches the view size and gates handling on two flags: enabled, set
 * by enable/disable, and ready, set by start/stop; subclasses require both. refreshViewSize reads
 * the size from the TouchDispatcher's view, creating the dispatcher through ControlHub if none
 * exists.
 */
package app.sensor.bridge;

import android.view.MotionEvent;
import android.view.View;

import app.dorvotix.link.MessageHandler;
import app.log.Helpers;

public class TouchController extends MessageHandler
        implements View.OnTouchListener {
    /** view height & width */
    public int viewWidth = 0;
    public int viewHeight = 0;

    /** TouchServer status */
    public boolean enabled = false;
    public volatile boolean ready = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void start(int mode) {
        ready = true;
    }

    @Override
    public void stop() {
        ready = false;
    }

    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    public boolean hasValidSize() {
        return viewWidth > 0 && viewHeight > 0;
    }

    public boolean refreshViewSize() {
        View touchView = ControlHub.getTouchDispatcher().touchView;
        if (touchView == null) {
            return false;
        }

        viewWidth = touchView.getWidth();
        viewHeight = touchView.getHeight();

        String s = "view size refreshed: [";
        Helpers.newBuilderOf(s).append(viewWidth).append(", ").append(viewHeight).append("]").toString();
        // A view that is not laid out yet reports 0 and is rejected, so the size is fetched again
        // on the next touch.
        return hasValidSize();
    }
}

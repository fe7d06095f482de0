/*
 * A shared touch listener that hands each touch to VideoInfoActivity.passTouch and returns false,
 * so the view's own onTouchEvent runs as well.
 */
package app.launcher.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

/**
 * Passes touches on to VideoInfoActivity without consuming them.
 */
public final class VideoTouchListener implements View.OnTouchListener {

    /**
     * One shared instance; the constructor is private.
     */
    public static final VideoTouchListener INSTANCE = new VideoTouchListener();

    private VideoTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        VideoInfoActivity.passTouch(view, motionEvent);
        return false;
    }
}

/*
 * A shared touch listener that hands each touch to VideoInfoActivity.consumeTouch and returns
 * true, so the view's own onTouchEvent never sees the event.
 */
package app.launcher.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.belnevex.launcher.activity.VideoInfoActivity;

/**
 * Passes touches on to VideoInfoActivity and consumes them.
 */
public final class VideoLongTouchListener implements View.OnTouchListener {

    public static final VideoLongTouchListener INSTANCE = new VideoLongTouchListener();

    private VideoLongTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        VideoInfoActivity.consumeTouch(view, motionEvent);
        return true;
    }
}

/*
 * Passes touch events on a TextView to the owner's handleTouch, but only when the owner's
 * canScrollText accepts that view.
 */
package app.search.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextTouchListener implements View.OnTouchListener {

    public final EpisodeAdapter owner;

    public TextTouchListener(EpisodeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        TextView textView = (TextView) v;
        if (!owner.canScrollText(textView)) {
            return false;
        }
        owner.handleTouch(event, textView);
        // Always returns false, so the event is never consumed and the view's own touch handling
        // still runs.
        return false;
    }
}

/*
 * Passes every touch on the attached view to the fragment's onDialPadTouch. It returns false, so
 * the view still handles the event itself.
 */
package app.calllog.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ListTouchListener implements View.OnTouchListener {
    private final CallLogFragment owner;

    public ListTouchListener(CallLogFragment callLogFragment) {
        this.owner = callLogFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.onDialPadTouch(view, motionEvent);
        return false;
    }
}

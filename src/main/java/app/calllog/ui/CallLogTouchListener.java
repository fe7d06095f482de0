/*
 * Forwards a row's touch events to CallLogAdapter.onTouch. The adapter installs one per row while
 * binding, and its false result leaves clicks working.
 */
package app.calllog.ui;

import android.view.MotionEvent;
import android.view.View;

public final class CallLogTouchListener implements View.OnTouchListener {
    private final CallLogAdapter adapter;

    public CallLogTouchListener(CallLogAdapter callLogAdapter) {
        this.adapter = callLogAdapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.adapter.onTouch(view, motionEvent);
    }
}

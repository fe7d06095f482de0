/*
 * Lets the detail screen see every touch on its recycler view without taking any of them over.
 */
package app.family.callback;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.smarthome.family.activity.MessageCenterDetailActivity;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final MessageCenterDetailActivity activity;

    public RecyclerTouchListener(MessageCenterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        MessageCenterDetailActivity.callHandleTouch(activity, e);
        // Returning false means the recycler never intercepts, so scrolling and item clicks
        // proceed normally after the screen has seen the event.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

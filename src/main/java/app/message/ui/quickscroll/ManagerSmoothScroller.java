/*
 * Scrolls a RecyclerView smoothly at a fixed speed and asks the QuickScrollLayoutManager for the
 * direction toward a target position.
 */
package app.message.ui.quickscroll;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.huawei.belnevex.message.chat.ui.QuickScrollLayoutManager;

/**
 * Smooth scroller with a fixed per-pixel scroll speed that delegates the scroll
 * direction to the {@link QuickScrollLayoutManager}.
 */
public class ManagerSmoothScroller extends LinearSmoothScroller {
    private final QuickScrollLayoutManager layoutManager;

    public ManagerSmoothScroller(QuickScrollLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The result is milliseconds per pixel. With density 2 it is 0.1 / 2 = 0.05 ms, so 1000
        // pixels take about 50 ms.
        return 0.1f / displayMetrics.density;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return layoutManager.computeScrollVectorForPosition(targetPosition);
    }
}

/*
 * Drives an animated wheel scroll one message at a time. Each message advances the wheel's
 * scroller and moves the wheel by how far the scroller's Y position changed since the previous
 * message. It then passes the current Y and the message to VerticalWheelView.handleScrollMessage.
 */
package app.device.timepicker.wheel;

import android.os.Handler;
import android.os.Message;

import com.huawei.smarthome.homecommon.ui.view.wheel.VerticalWheelView;

public class WheelScrollHandler extends Handler {
    public final VerticalWheelView wheel;

    public WheelScrollHandler(VerticalWheelView verticalWheelView) {
        this.wheel = verticalWheelView;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        VerticalWheelView.getScroller(this.wheel).computeScrollOffset();
        int currY = VerticalWheelView.getScroller(this.wheel).getCurrY();
        // The stored offset holds the previous Y, so the delta is old minus new. For example, 120
        // followed by 100 scrolls by 20.
        int scrollOffset = VerticalWheelView.getScrollOffset(this.wheel) - currY;
        // currY is stored before scrolling so the next message measures from it; a zero delta
        // skips performScroll.
        VerticalWheelView.setScrollOffset(this.wheel, currY);
        if (scrollOffset != 0) {
            VerticalWheelView.performScroll(this.wheel, scrollOffset);
        }
        VerticalWheelView.handleScrollMessage(this.wheel, currY, message);
    }
}

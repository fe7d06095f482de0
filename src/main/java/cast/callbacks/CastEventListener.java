/*
 * Forwards cast events from the remote listener to the sink activity's handler. Each event becomes
 * a message whose what is the event id. Display events are not handled and return false.
 */
package cast.callbacks;

import android.os.Message;

import app.blur.LogUtil;

import com.huawei.castpluskit.DisplayInfo;
import com.huawei.castpluskit.Event;
import com.huawei.castpluskit.IEventListener;
import com.huawei.belnevex.launcher.activity.cast.SinkActivity;

public class CastEventListener extends IEventListener.Stub {

    public final SinkActivity activity;

    public CastEventListener(SinkActivity activity1) {
        activity = activity1;
    }

    public boolean onEvent(Event event) {
        if (event == null) {
            LogUtil.logInfo("CastPlusHandler",  "event is null");
            // A null event returns false, while a missing handler still returns true, so that
            // event counts as consumed although no message is sent.
            return false;
        }
        if (SinkActivity.getHandler(activity) == null) {
            LogUtil.logInfo("CastPlusHandler",  "callback handler is null");
            return true;
        }
        Message msg = SinkActivity.getHandler(activity).obtainMessage();
        msg.what = event.getEventId();
        msg.sendToTarget();
        return true;
    }

    public boolean onDisplayEvent(int displayId, DisplayInfo displayinfo) {
        return false;
    }
}

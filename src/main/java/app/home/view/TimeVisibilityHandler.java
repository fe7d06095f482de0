/*
 * A Handler that shows or hides the receiver's time text by message code. Code 1 hides it with
 * GONE, code 2 makes it visible, and any other code leaves it unchanged. The base handling runs
 * afterwards in every case.
 */
package app.home.view;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.huawei.belnevex.launcher.view.TimeText;

public class TimeVisibilityHandler extends Handler {

    public final TimeText.TimeBroadcastReceiver receiver;

    public TimeVisibilityHandler(TimeText.TimeBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                receiver.timeText.setVisibility(TextView.GONE);
                break;
            case 2:
                receiver.timeText.setVisibility(TextView.VISIBLE);
                break;
        }
        super.handleMessage(msg);
    }

}

/*
 * Dispatches messages to static operations on the BelneVexFragment it was built with: code 1
 * starts its timer, code 2 stops it, and code 3 opens the add-device guide for the current device,
 * if there is one. Codes other than 1, 2 and 3 are ignored.
 */
package alltools;

import android.os.Handler;
import android.os.Message;

public class ControlHandler extends Handler {
    public final BelneVexFragment fragment;

    public ControlHandler(BelneVexFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            BelneVexFragment.startTimer(this.fragment);
        } else if (what == 2) {
            BelneVexFragment.stopTimer(this.fragment);
        } else if (what == 3) {
            if (BelneVexFragment.currentDeviceOf(this.fragment) != null) {
                BelneVexFragment belneVexFragment = this.fragment;
                BelneVexFragment.openAddDeviceGuide(belneVexFragment, BelneVexFragment.currentDeviceOf(belneVexFragment).getDeviceId());
            }
            // For code 3 the timer is stopped whether or not a current device was found.
            BelneVexFragment.stopTimer(this.fragment);
        }
    }
}

/*
 * Confirm button handler for the reject-club notice screen that returns result code 3999 to the
 * caller and finishes.
 */
package app.belnevex.ui;

import android.view.View;

import app.common.util.ClickThrottle;

import com.huawei.belderel.activity.RejectClubNoticeActivity;

public class RejectClubConfirmListener implements View.OnClickListener {

    public final RejectClubNoticeActivity mWeakRef;

    public RejectClubConfirmListener(final RejectClubNoticeActivity rejectClubNoticeActivity) {
        mWeakRef = rejectClubNoticeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Rapid repeat clicks, as judged by ClickThrottle, are ignored before any result is set.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        mWeakRef.setResult(3999);
        mWeakRef.finish();
    }
}

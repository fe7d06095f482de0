/*
 * Confirm button handler for the club notice screen that returns result code 3997 to the caller
 * and finishes.
 */
package app.belnevex.ui;

import android.view.View;

import app.common.util.ClickThrottle;

import com.huawei.belderel.activity.ClubNoticeActivity;

public class ClubNoticeConfirmListener implements View.OnClickListener {

    public final ClubNoticeActivity mWeakRef;

    public ClubNoticeConfirmListener(final ClubNoticeActivity clubNoticeActivity) {
        mWeakRef = clubNoticeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Clicks that ClickThrottle flags as rapid are ignored before any result is set.
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        mWeakRef.setResult(3997);
        mWeakRef.finish();
    }
}

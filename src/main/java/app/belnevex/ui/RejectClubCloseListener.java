/*
 * Close button handler for the reject-club notice screen; it sets result code 3998, the same code
 * the club notice close button uses, before finishing.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.RejectClubNoticeActivity;

public class RejectClubCloseListener implements View.OnClickListener {

    public final RejectClubNoticeActivity mWeakRef;

    public RejectClubCloseListener(final RejectClubNoticeActivity rejectClubNoticeActivity) {
        mWeakRef = rejectClubNoticeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        mWeakRef.setResult(3998);
        mWeakRef.finish();
    }
}

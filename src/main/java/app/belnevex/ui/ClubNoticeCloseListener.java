/*
 * Close button handler for the club notice screen: it sets result code 3998 before finishing, so
 * the caller receives that code in its activity result.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.ClubNoticeActivity;

public class ClubNoticeCloseListener implements View.OnClickListener {

    public final ClubNoticeActivity mWeakRef;

    public ClubNoticeCloseListener(final ClubNoticeActivity clubNoticeActivity) {
        mWeakRef = clubNoticeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        mWeakRef.setResult(3998);
        mWeakRef.finish();
    }
}

/*
 * Click handler that shows the club menu of its ForumActivity through the activity's static
 * helper, whichever view was clicked.
 */
package app.belnevex.ui;

import android.view.View;

import com.huawei.belderel.activity.ForumActivity;

public class ForumRefreshListener implements View.OnClickListener {
    public final ForumActivity mWeakRef;

    public ForumRefreshListener(final ForumActivity forumActivity) {
        this.mWeakRef = forumActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ForumActivity.showClubMenuForActivity(mWeakRef);
    }
}

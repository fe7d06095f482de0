/*
 * Back button handler for the forum web view that steps back through ForumActivity, taking one
 * extra step when the current page is about:blank.
 */
package app.belnevex.ui;

import android.text.TextUtils;
import android.view.View;

import com.huawei.belderel.activity.ForumActivity;

public class ForumBackListener implements View.OnClickListener {
    public final ForumActivity mWeakRef;

    public ForumBackListener(final ForumActivity forumActivity) {
        this.mWeakRef = forumActivity;
    }

    // android.view.View.OnClickListener
    @Override
    public void onClick(View view) {
        // Without a web view the click does nothing.
        if (ForumActivity.getWebView(mWeakRef) != null) {
            // a blank page needs one extra step back
            if (TextUtils.equals(ForumActivity.getWebView(mWeakRef).getUrl(), "about:blank")) {
                ForumActivity.navigateBackForActivity(mWeakRef);
            }
            ForumActivity.navigateBackForActivity(mWeakRef);
        }
    }
}

/*
 * Handles the search keyboard action of the search field. On action id 3 with non-empty text, it
 * replaces the activity's keyword buffer with the field's text and schedules handler message 3
 * after 200 ms. If a view has focus, it then hides the soft keyboard.
 */
package app.launcher.listeners;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import app.blur.LogUtil;

import com.huawei.belnevex.launcher.activity.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (textView == null) {
            return false;
        }
        // Any other action id returns false, leaving the event to the default handling.
        if (actionId == 3) {
            if (TextUtils.isEmpty(textView.getText())) {
                LogUtil.logInfo(SearchActivity.TAG, " searchText is empty");
                // Returning true consumes the action, so an empty search neither runs nor falls
                // through to default handling.
                return true;
            }
            // The buffer is cleared before appending, so it holds only the latest text; for
            // example, "cat" followed by a search for "dog" leaves "dog".
            SearchActivity.getKeywords(activity).delete(0, SearchActivity.getKeywords(activity).length());
            SearchActivity.getKeywords(activity).append(textView.getText());
            // The search itself runs in the handler after 200 ms, not in this call.
            SearchActivity.getHandler(activity).sendEmptyMessageDelayed(3, 200);
            if (activity.getCurrentFocus() == null) {
                // With no focused view there is no window token for hiding the keyboard, so the
                // method returns false even though the search was scheduled.
                return false;
            }
            android.view.inputmethod.InputMethodManager inputMethodManager = SearchActivity.getInputMethodManager(activity);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
            }
            return true;
        }
        return false;
    }
}

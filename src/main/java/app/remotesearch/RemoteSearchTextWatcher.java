/*
 * Text watcher on the remote search input that calls showHintsView on its activity whenever a
 * change leaves the text empty; other changes and the before and after callbacks do nothing.
 */
package app.remotesearch;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity;

public class RemoteSearchTextWatcher implements TextWatcher {
    public final RemoteSearchActivity activity;

    public RemoteSearchTextWatcher(RemoteSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Deleting the last character, e.g. 'a' to '', triggers this; typing does not.
        if (TextUtils.isEmpty(s)) {
            activity.showHintsView();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

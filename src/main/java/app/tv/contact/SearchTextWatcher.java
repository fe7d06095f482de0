/*
 * Passes search box edits to the owning fragment. Only afterTextChanged acts: it skips a null
 * editable, hands the editable to onSearchTextEdited, and then hands its string to
 * onSearchTextChanged. The other two callbacks only log.
 */
package app.tv.contact;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.belnevex.videocallshare.util.LogUtil;

public class SearchTextWatcher implements TextWatcher {
    public final TvDeviceContactFragment fragment;

    public SearchTextWatcher(TvDeviceContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        LogUtil.d(TvDeviceContactFragment.logTag, "beforeTextChanged() device fragment");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        LogUtil.d(TvDeviceContactFragment.logTag, "onTextChanged() device fragment");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        LogUtil.d(TvDeviceContactFragment.logTag, "afterTextChanged() device fragment");
        if (editable == null) {
            LogUtil.w(TvDeviceContactFragment.logTag, "afterTextChanged() editable == null device fragment");
            return;
        }
        // The string is taken after onSearchTextEdited runs, so it includes any change that call
        // made to the editable.
        TvDeviceContactFragment.onSearchTextEdited(fragment, editable);
        TvDeviceContactFragment.onSearchTextChanged(fragment, editable.toString());
    }

}

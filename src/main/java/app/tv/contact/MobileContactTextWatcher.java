/*
 * Feeds search box edits to the mobile contact activity. The before and during callbacks only log,
 * and all work happens once the edit is complete.
 */
package app.tv.contact;

import android.text.Editable;
import android.text.TextWatcher;

import com.huawei.belderel.homepage.videocallpage.homefragment.MobileContactActivity;
import com.huawei.belnevex.videocallshare.util.LogUtil;

/**
 * 搜索框文本改变触发的事件
 */
public class MobileContactTextWatcher implements TextWatcher {
    public final MobileContactActivity host;

    public MobileContactTextWatcher(MobileContactActivity activity) {
        this.host = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        LogUtil.d(MobileContactActivity.TAG, "afterTextChanged() mobile activity");
        // A null Editable is logged as a warning and neither host method runs.
        if (editable == null) {
            LogUtil.w(MobileContactActivity.TAG, "afterTextChanged() editable == null mobile activity");
            return;
        }

        // The host gets the Editable itself first and then its string as the search key; this
        // order holds for each edit.
        MobileContactActivity.onSearchTextEdited(host, editable);

        String searchKey = editable.toString();
        MobileContactActivity.onSearchTextChanged(host, searchKey);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        LogUtil.d(MobileContactActivity.TAG, "beforeTextChanged() mobile activity");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        LogUtil.d(MobileContactActivity.TAG, "onTextChanged() mobile activity");
    }
}

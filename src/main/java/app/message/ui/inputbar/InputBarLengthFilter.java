package app.message.ui.inputbar;

import android.text.InputFilter;
import android.text.Spanned;

import app.log2.Logger;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

/**
 * Limits the input to 1000 characters without splitting a surrogate pair.
 */
public class InputBarLengthFilter implements InputFilter {
    private final InputBarWidget widget;

    public InputBarLengthFilter(final InputBarWidget widget) {
        this.widget = widget;
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        Logger.log(true, "InputBarWidget", "input filter");
        // n is the room left once the replaced range of dest, from dstart to dend, is removed.
        // Example: a 998-char dest with 2 chars replaced gives n = 1000 - 996 = 4.
        final int n = 1000 - (dest.length() - (dend - dstart));
        if (n <= 0) {
            final HwMessageBoardActivity activity = (HwMessageBoardActivity) InputBarWidget.getActivityRef(this.widget).get();
            if (activity != null) {
                ToastUtil.showShortToast(activity, com.huawei.belderel.R.string.publish_edit_length_limit);
            }
            // Returning an empty string drops the whole insertion.
            return "";
        }
        if (n >= end - start) {
            // Returning null keeps the source unchanged, as InputFilter defines.
            return null;
        }
        int n2 = start + n;
        // A high surrogate as the last kept char would split a pair. Example: n = 4 from start 0,
        // with a high surrogate at index 3, cuts to index 3 and keeps three chars. If that cut
        // leaves nothing, empty is returned.
        if (Character.isHighSurrogate(source.charAt(n2 - 1))) {
            final int n3 = n2 - 1;
            if (n3 == start) {
                return "";
            }
            n2 = n3;
        }
        return source.subSequence(start, n2);
    }
}

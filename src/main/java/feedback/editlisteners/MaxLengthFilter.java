package feedback.editlisteners;

import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.smarthome.common.lib.utils.ToastUtil;

/**
 * Custom InputFilter for limiting edit text length and showing toast
 *
 */
public class MaxLengthFilter implements InputFilter {
    public int maxLength;
    public String toastText;
    public int pendingEnd;

    /**
     * Constructor
     *
     * @param maxLength Maximum length allowed
     * @param stringNotificationMaxLengthReached toast text
     */
    public MaxLengthFilter(int maxLength, String stringNotificationMaxLengthReached) {
        super();
        this.maxLength = maxLength;
        this.toastText = stringNotificationMaxLengthReached;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source == null) {
            return null;
        }

        // pendingEnd starts as the end of the inserted range and is what the keep-everything check
        // below compares against.
        pendingEnd = end;

        int destLen = 0;
        if (null != dest) {
            destLen = dest.length();
        }

        if (destLen == 300 - 1 && end == 2) {
            pendingEnd = end;
        }

        // Room left after removing the replaced span, e.g. maxLength 10, dest length 8, replacing
        // 2 chars: 10 - (8 - 2) = 4. Returning null keeps the input as typed, "" rejects it.
        int maxKeep = maxLength - (destLen - (dend - dstart));
        if (maxKeep <= 0) {
            ToastUtil.showShortToast(toastText);
            return "";
        } else if (maxKeep >= pendingEnd - start) {
            return null;
        } else {
            if (maxKeep < source.length()) {
                ToastUtil.showShortToast(toastText);
            }
            // Keeps only the first maxKeep inserted chars, e.g. maxKeep 4 turns a pasted "abcdef"
            // into "abcd". A cut inside a surrogate pair (an emoji) drops the whole pair.
            int keepEnd = start + maxKeep;
            if (Character.isHighSurrogate(source.charAt(keepEnd - 1))) {
                keepEnd--;
            }
            return source.subSequence(start, keepEnd);
        }
    }
}

/*
 * Caps a text field at maxLength chars by trimming or refusing each edit, showing a toast when
 * input is cut.
 */
package app.message.input;

import android.text.InputFilter;
import android.text.Spanned;

import com.huawei.belderel.R;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import app.log2.Logger;

public class MaxLengthInputFilter implements InputFilter {
  public static final String tag = "b";

  public final int maxLength;

  public MaxLengthInputFilter(int maxLength) {
    this.maxLength = maxLength;
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end,
                             Spanned dest, int dStart, int dEnd) {
    boolean isNullCase = source == null || dest == null;
    if (isNullCase) {
      Logger.warn(true,tag, "param source or dest is null, method return");
      return "";
    }
    // Counts what remains of dest once the replaced range is removed: with maxLength 10 and an
    // 8-char dest replacing chars 3 to 5, 6 remain, so remain is 4.
    int dStr = dest.length() - (dEnd - dStart);
    int remain = maxLength - dStr;
    if (remain <= 0) {
      ToastUtil.showShortToast(com.huawei.belderel.R.string.Toast_maximum_limit);
      return "";
    }
    // Returning null accepts source unchanged; returning "" rejects the edit entirely.
    if (remain >= end - start) {
      return null;
    }
    // Continuing the example, pasting 6 chars keeps only the first 4.
    int newEnd = start + remain;
    // do not cut a surrogate pair in half
    if (Character.isHighSurrogate(source.charAt(newEnd - 1))) {
      newEnd--;
      // If dropping the high surrogate leaves nothing to insert, the edit is refused without a
      // toast.
      if (newEnd == start) {
        return "";
      }
    }
    ToastUtil.showShortToast(com.huawei.belderel.R.string.Toast_maximum_limit);
    return source.subSequence(start, newEnd);
  }
}

/*
 * Locale checks for Chinese, Arabic and right-to-left layouts, click debouncing, and formatting of
 * digit strings or doubles with the Arabic (Saudi Arabia) locale. Debouncing keeps the last
 * accepted click time as a Long in each view's tag under R.id.last_click_time, so the state lives
 * with the view rather than in this class.
 */
package app.common.util;

import android.text.TextUtils;
import android.view.View;

import app.log2.Logger;

import com.huawei.belderel.R;

import java.text.NumberFormat;
import java.util.Locale;

public class UiUtils {
    public static final String TAG = "f";

    /**
     * Uses a 500 ms window.
     */
    public static boolean isDuplicateClick(View sourceView) {
        return isDuplicateClick(sourceView, 500);
    }

    public static boolean isChineseLocale() {
        return Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("zh");
    }

    public static boolean isArabicLocale() {
        return Locale.getDefault().getLanguage() != null && Locale.getDefault().getLanguage().trim().equals("ar");
    }

    public static boolean isRtlLocale() {
        // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
            return true;
        }
        return false;
    }

    public static boolean isDuplicateClick(View sourceView, int timeInterval) {
        if (sourceView == null) {
            return false;
        }
        long currentTimeMils = System.currentTimeMillis();
        Object objLastClickTime = sourceView.getTag(R.id.last_click_time);
        if (objLastClickTime == null) {
            sourceView.setTag(R.id.last_click_time, Long.valueOf(currentTimeMils));
            return false;
        } else if (!(objLastClickTime instanceof Long)) {
            // A tag of another type is left in place, so every later click on that view counts as
            // new.
            return false;
        } else {
            // With 500 ms, clicks at 1000 and 1300 differ by 300, so the second is a duplicate and
            // 1000 stays stored. A click at 1600 differs by 600, so it is accepted and stored.
            if (currentTimeMils - (Long) objLastClickTime < timeInterval) {
                Logger.info(false, TAG, new Object[]{"true for duplicate click!"});
                return true;
            }
            sourceView.setTag(R.id.last_click_time, Long.valueOf(currentTimeMils));
            Logger.info(false, TAG, new Object[]{"false for duplicate click!"});
            return false;
        }
    }

    public static String toArabicNumerals(String strNumber) {
        if (strNumber == null) {
            Logger.error(false, TAG, "Empty String number input when translate into Arabic!");
            return "";
        } else if (strNumber.length() > 100) {
            // Input is capped at 100 characters. The regex accepts only ASCII digits and needs at
            // least one, so an empty string is rejected too.
            Logger.error(false, TAG, "Input Beyond limited String when translate into Arabic!");
            return "";
        } else if (!strNumber.matches("[0-9]+")) {
            Logger.error(false, TAG, "Wrong String number input when translate into Arabic!");
            return "";
        } else {
            String strTranNum = "";
            NumberFormat nf = NumberFormat.getNumberInstance(new Locale("ar", "SAU"));
            for (int i = 0; i < strNumber.length(); i++) {
                // Each digit is formatted as its own int, so leading zeros are kept and no
                // grouping separators appear. For example, "007" gives three separately formatted
                // digits.
                strTranNum = new StringBuilder(strTranNum).append(nf.format(Integer.parseInt(String.valueOf(strNumber.charAt(i))))).toString();
            }
            return strTranNum;
        }
    }

    public static String toArabicNumerals(double number) {
        // Unlike the String overload, this formats the whole value at once, so locale grouping
        // applies and the fraction is rounded to the default of at most three digits.
        return NumberFormat.getNumberInstance(new Locale("ar", "SAU")).format(number);
    }
}

package app.text.mask;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMasker {

    /**
     * Each character is matched on its own, so a character matches if it is a digit, an ASCII
     * letter, '|' or in the range U+4E00 to U+9FA5.
     */
    public static final Pattern maskPattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    /**
     * Returns an empty string for null or empty input, otherwise the input, masked only when
     * hashAndEncode is true.
     */
    public static String appendMasked(String input, boolean hashAndEncode) {
        StringBuilder outputBuilder = new StringBuilder(512);
        // Append the input, masked if requested
        if (!TextUtils.isEmpty(input)) {
            if (hashAndEncode) {
                outputBuilder.append(maskText(input));
            } else {
                outputBuilder.append(input);
            }
        }
        // Return the built string
        return outputBuilder.toString();
    }

    /**
     * Builds the unmasked message text; the result is not used.
     *
     * @param info not used
     * @param msg message text
     */
    public static void traceQuietly(String info, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        appendMasked(msg, false);
    }

    /**
     * Builds the prefix followed by the masked suffix; the result is not used.
     *
     * @param info not used
     * @param prefix text appended as is
     * @param suffix text appended masked
     */
    public static void buildMaskedMessage(String info, String prefix, String suffix) {
        if (TextUtils.isEmpty(prefix) && TextUtils.isEmpty(suffix)) {
            return;
        }
        StringBuilder builder = new StringBuilder(512);
        if (!TextUtils.isEmpty(prefix)) {
            builder.append(prefix);
        }
        if (!TextUtils.isEmpty(suffix)) {
            builder.append(maskText(suffix));
        }
        builder.toString();
    }

    /**
     * Builds the unmasked message text; the result is not used.
     *
     * @param info not used
     * @param msg message text
     */
    public static void trace(String info, String msg) {

        if (TextUtils.isEmpty(msg)) {
            return;
        }
        appendMasked(msg, false);
    }

    /**
     * Null or empty input is returned unchanged. Non-matching characters are kept and do not
     * advance the counter, so "ab12" gives "a*1*" and "a-b" gives "a-*".
     */
    public static String maskText(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }
        final int inputLength = input.length();

        // A single character is always fully masked, even one the pattern would not match.
        if (1 == inputLength) {
            return String.valueOf('*');
        }

        final StringBuilder outputBuilder = new StringBuilder(inputLength);

        // 匹配的字符中每隔一个替换为 *
        int indexOfSpecialChar = 1;
        for (int i = 0; i < inputLength; i++) {
            char currentChar = input.charAt(i);
            final Matcher matcher = maskPattern.matcher(String.valueOf(currentChar));
            if (matcher.matches()) {
                if (indexOfSpecialChar % 2 == 0) {
                    currentChar = '*';
                }
                indexOfSpecialChar++;
            }
            outputBuilder.append(currentChar);
        }
        return outputBuilder.toString();
    }

}

/*
 * Fills printf-style placeholders in a message with arguments while keeping spans. The text is
 * NFKC-normalised, then each %x or %n$x is found in turn. A Spanned argument for %s is inserted as
 * it is; any other argument is replaced by String.format output. Placeholders that have no
 * matching argument stay in the text.
 */
package message.board.tip;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import app.core.util.NumberConverter;
import app.log.Helpers;

import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PlaceholderFormatter
 *
 */
public class PlaceholderFormatter {
    /**
     * Group 1 is an optional 1-based position such as "2$" and group 2 one lowercase conversion
     * letter; uppercase letters, flags and widths do not match.
     */
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("%([0-9]+\\$)*([a-z])");

    /**
     * format
     *
     * @param s alert msg
     * @param args arg of message.
     * @return SpannedString
     */
    public static SpannedString format(CharSequence s, final Object... args) {
        final SpannableStringBuilder sb = new SpannableStringBuilder(Normalizer.normalize(s, Normalizer.Form.NFKC));
        Matcher matcher;
        int pos = 0;
        int next = 0;
        while (pos < sb.length()) {
            // A fresh matcher is needed on each pass because the previous replacement changed the
            // builder's length.
            matcher = PLACEHOLDER_PATTERN.matcher(sb);
            // With null args the loop stops at the first placeholder and the normalised text is
            // returned unchanged.
            if (matcher.find(pos) && args != null) {
                int start = matcher.start();
                int end = matcher.end();

                String index = matcher.group(1);
                String type = matcher.group(2);

                int value = 0;
                if (index != null) {
                    // Strips the trailing '$' and turns the 1-based position into an index;
                    // positions below 1 map to index 0.
                    value = NumberConverter.parseIntSafe(index.substring(0, index.length() - 1), 0);
                    if (value > 0) {
                        value--;
                    } else {
                        value = 0;
                    }
                } else {
                    // Only unnumbered placeholders advance the counter. Example: "%2$s and %1$s"
                    // with args a, b gives "b and a", and "%s-%s" gives "a-b".
                    value = next++;
                }

                if (value >= 0 && value < args.length) {
                    CharSequence replace;
                    // A Spanned argument for %s is inserted directly so its spans survive.
                    if ("s".equals(type) && args[value] instanceof Spanned) {
                        replace = (Spanned) args[value];
                    } else {
                        // Every other case formats the single-letter conversion with the ENGLISH
                        // locale, so numbers use ASCII digits; an argument of the wrong type
                        // throws as String.format does.
                        replace = String.format(Locale.ENGLISH,
                                Helpers.concat("%", type), args[value]);
                    }
                    sb.replace(start, end, replace);
                    // Scanning resumes after the inserted text, so placeholders that appear inside
                    // an argument are not expanded.
                    pos = start + replace.length();
                } else {
                    // no argument for this placeholder, skip it
                    pos = end;
                }
            } else {
                break;
            }
        }
        return new SpannedString(sb);
    }
}

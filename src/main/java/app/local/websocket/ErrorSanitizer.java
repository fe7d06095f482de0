/*
 * Reduces an error message before it is passed on. Messages for four error codes, and exact
 * matches from a fixed list, come back unchanged. Any other message is NFKC-normalized and has its
 * IPv4 middle octets hidden.
 */
package app.local.websocket;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.List;

public class ErrorSanitizer {

    /**
     * The match is exact and case-sensitive, so "unknown host" or a listed text with extra words
     * is handled as an unknown message.
     */
    public static final List<String> knownErrors = Arrays.asList(
            "Unknown host",
            "Malformed URL",
            "SSL handshake failed",
            "Connection refused by server",
            "Connection reset by server",
            "No route to host",
            "Connection timed out",
            "Permission denied",
            "Invalid response from server",
            "Too many redirects",
            "File not found"
    );

    public static String sanitize(int code, String errMsg) {
        // Messages for these error codes are passed through unchanged.
        if (code == 3101 ||
                code == 3100 ||
                code == 4100 ||
                code == 4101) {
            return errMsg;
        }
        // A null errMsg is not in the list, so it falls through to the empty check and returns "".
        if (knownErrors.contains(errMsg)) {
            return errMsg;
        }

        // Masks the middle octets of IPv4 addresses in the message.
        return TextUtils.isEmpty(errMsg) ? "" : Normalizer.normalize(errMsg, Normalizer.Form.NFKC)
                    .replaceAll("(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2})){2}\\.", ".*.*.");
    }
}

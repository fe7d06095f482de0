/*
 * Builds log-safe forms of ids, IPs and MACs by replacing the middle characters with asterisks.
 * Most paths end in maskRange, which keeps a given number of leading and trailing characters.
 * Empty input gives an empty string.
 */
package app.connection.utils;

import android.text.TextUtils;

import app.common.CommonUtils;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogMasker {

    /**
     * Masks the string hash of the id, keeping its first and last two digits.
     */
    public static String hashId(String id) {
        if (TextUtils.isEmpty(id)) return "";

        // Same formula as String.hashCode, so the result may be negative. For example, "ab" gives
        // 31*97+98 = 3105. Keeping 2 leading and 2 trailing digits covers all 4, so the result is
        // "***".
        int hash = 0;
        for (int i = 0; i < id.length(); i++) {
            char charAt = id.charAt(i);
            hash = 31 * hash + charAt;
        }

        String hashedId = String.valueOf(hash);

        return maskRange(hashedId, 2, 2);
    }

    /**
     * Masks ids such as userId or deviceId.
     */
    public static String maskId(String val) {
        if (TextUtils.isEmpty(val)) return "";
        // An id that fails isValidDeviceId is not masked but replaced by an empty string.
        if (!CommonUtils.isValidDeviceId(val)) return "";

        // Checked first, so a 36-character id that also ends in a suffix keeps 9 characters at
        // each end.
        if (val.length() == 36) {
            return maskRange(val, 9, 9);
        }
        // Each trailing count equals 9 plus the suffix length: "_voice" 6+9=15, "_file" 5+9=14,
        // "_p2p" 4+9=13.
        if (val.endsWith(VOICE_SUFFIX)) {
            return maskRange(val, 9, 15);
        }
        if (val.endsWith(FILE_SUFFIX)) {
            return maskRange(val, 9, 14);
        }
        if (val.endsWith(P2P_SUFFIX)) {
            return maskRange(val, 9, 13);
        }
        return maskShortId(val);
    }

    public static String maskIp(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) return "";

        // NFKC turns compatibility characters such as full-width digits into ASCII, so the pattern
        // can match them.
        String nfdNormalizedString = Normalizer.normalize(ipAddress, Normalizer.Form.NFKC);

        Pattern pattern = Pattern.compile("(\\.((2(5[0-5]|[0-4]\\d))|[0-1]?\\d{1,2}))\\.");
        Matcher matcher = pattern.matcher(nfdNormalizedString);
        return matcher.replaceFirst(".*.");
    }

    public static String maskMac(String mac) {
        if (TextUtils.isEmpty(mac) || mac.length() != 17) return "";
        // A 17-character MAC such as aa:bb:cc:dd:ee:ff becomes aa: plus 11 asterisks plus :ff.
        return maskRange(mac, 3, 3);
    }

    public static String maskShortId(String id) {
        if (TextUtils.isEmpty(id)) return "";
        int len = id.length();
        if (len <= 2) return "**";
        int maskRestCount;
        int notMaskedCount;

        // For lengths 3 to 8, one leading character and len/3-1 trailing characters are kept.
        // Length 6 keeps 1 and 1, with 4 asterisks. Length 3 gives "a**".
        if (len <= 8) {
            notMaskedCount = len / 3;
            maskRestCount = notMaskedCount - 1;
            return maskRange(id, 1, maskRestCount);
        }

        return maskRange(id, 3, 3);
    }

    // keeps fromIndex leading and toIndex trailing chars, masks the rest
    public static String maskRange(String content, int fromIndex, int toIndex) {
        if (TextUtils.isEmpty(content)) return "";
        int contentLength = content.length();

        // When the kept counts cover the whole string, "***" is returned, so no character is
        // shown.
        if (fromIndex < 0 || toIndex < 0 || contentLength <= fromIndex + toIndex) {
            return "***";
        }

        StringBuilder sb = new StringBuilder(content);
        StringBuilder mask = new StringBuilder(16);
        // The mask has as many asterisks as there are replaced characters, so the output length
        // equals the input length.
        int maskSize = contentLength - fromIndex - toIndex;
        while (maskSize-- > 0) mask.append("*");

        sb.replace(fromIndex, contentLength - toIndex, mask.toString());
        return sb.toString();
    }

    public static final String VOICE_SUFFIX = "_voice";
    public static final String FILE_SUFFIX = "_file";
    public static final String P2P_SUFFIX = "_p2p";
}

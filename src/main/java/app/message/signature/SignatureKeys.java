/*
 * Builds a signature key by joining personId and feed with an underscore and logs it, so 12 and 3
 * give "12_3".
 */
package app.message.signature;

import java.util.Locale;

import app.log.Helpers;
import app.log2.Logger;

public class SignatureKeys {
    public static final String tag = "a";

    public static String buildSignatureKey(int personId, int feed) {
        String signatureKey = String.format(Locale.ENGLISH, "%d_%d",
            personId, feed);
        Logger.info(true, tag,
            Helpers.concat("getSignatureKey: the signature key is ", signatureKey));
        return signatureKey;
    }
}

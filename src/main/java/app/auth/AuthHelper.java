/*
 * Builds signed Authorization objects. sign joins appId, versionCode, nounce and timestamp with
 * colons and takes an HMAC-SHA256 of that string under the token. createAuthorization either fills
 * a fresh Authorization with a random hex nounce and the current time before signing, or re-signs
 * the one it is given. Both methods return null when the token is empty.
 */
package app.auth;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.common.util.EncryptUtils;
import app.common.util.KeyProvider;

import com.huawei.belnevex.launcher.data.entity.search.Authorization;

public class AuthHelper {
    public static final String logTag = "b";

    public static String sign(String token, Authorization authorization) {
        if (TextUtils.isEmpty(token)) {
            LogUtil.logInfo(logTag, "key is invalid");
            return null;
        }
        StringBuffer sb = new StringBuffer(16);
        // E.g. appId A, version 1.0, nounce ab and timestamp 1700 give "A:1.0:ab:1700", which is
        // exactly the string the digest covers.
        sb.append(authorization.getAppId()).append(":").append(authorization.getVersionCode()).append(":").append(authorization.getNounce()).append(":").append(authorization.getTimestamp());
        return HmacUtils.hmacSha256Base64(sb.toString(), token);
    }

    public static Authorization createAuthorization(String token, Authorization authorization) {
        if (TextUtils.isEmpty(token)) {
            LogUtil.logInfo(logTag, "token is invalid");
            return null;
        }
        String hexDigest;
        if (authorization == null) {
            authorization = new Authorization();
            authorization.setAppId("YOUR_AUTH_APP_ID");
            authorization.setVersionCode("1.0");
            // The 16 random bytes become a 32-character hex nounce below.
            byte[] src = EncryptUtils.getSecureRandom().generateSeed(16);
            StringBuilder result = new StringBuilder(16);
            if (src == null || src.length <= 0) {
                LogUtil.logInfo(logTag, "src is invalid");
                hexDigest = null;
            } else {
                for (byte aSrc : src) {
                    String hex = Integer.toHexString(aSrc & 255);
                    // Pads single-digit values: byte 5 gives "5" and then "05", while byte -1
                    // masks to 255 and gives "ff".
                    if (hex.length() < 2) {
                        result.append(0);
                    }
                    result.append(hex);
                }
                hexDigest = result.toString();
            }
            authorization.setNounce(hexDigest);
            authorization.setTimestamp(String.valueOf(System.currentTimeMillis()));
            authorization.setDigest(sign(token, authorization));
            return authorization;
        }
        // A passed-in Authorization keeps its nounce and timestamp; only the digest is recomputed.
        hexDigest = sign(token, authorization);
        authorization.setDigest(hexDigest);
        return authorization;
    }

    /**
     * Signs with the app's own key (KeyProvider) until the cloud has handed out a token.
     */
    public static Authorization defaultAuthorization() {
        return createAuthorization(KeyProvider.getKey(), null);
    }
}

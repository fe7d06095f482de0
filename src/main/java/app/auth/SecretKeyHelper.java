/*
 * Produces key material for decrypting bundled configuration. loadMasterKey builds a scrambled
 * master key from the white-box key, and deriveKey unwraps an encrypted seed with that key and
 * hashes the seed into a 32-byte key. The bytes returned by loadMasterKey are meant to be the key
 * argument of deriveKey, which passes them through ByteScrambler.decode before use. deriveKey
 * signals its checked failures by returning an empty array.
 */
package app.auth;

import android.text.TextUtils;
import android.util.Base64;

import app.blur.LogUtil;
import app.common.CommonUtils;
import app.common.util.ByteScrambler;
import app.crypto.AesCipher;

import com.huawei.iotplatform.security.whitebox.openapi.TypeEnum;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecretKeyHelper {
    public static final String TAG = "h";

    /**
     * Last scrambled master key; callers get clones, so wiping a returned copy leaves this one
     * intact.
     */
    public static byte[] cachedKey;

    /**
     * Loads the local master key through the white-box library.
     * @return byte[]
     */
    public static byte[] loadMasterKey() {
        // System.loadLibrary ignores repeated loads of the same library, so calling this method
        // again does not reload it.
        System.loadLibrary("securityi");
        byte[] localKeys = CommonUtils.getWhiteBoxKey();
        if (localKeys == null || localKeys.length == 0) {
            return new byte[0];
        }
        // The white-box key needs at least 32 bytes: the first 16 are the key and the next 16 the
        // additional data.
        byte[] wBKey = new byte[16];
        byte[] additionalData = new byte[16];
        System.arraycopy(localKeys, 0, wBKey, 0, wBKey.length);
        System.arraycopy(localKeys, wBKey.length, additionalData, 0, additionalData.length);
        byte[] encodeStr = CommonUtils.whiteboxEncrypt(TypeEnum.TYPE_LOCAL_MASTER_KEY, wBKey, additionalData);
        cachedKey = ByteScrambler.encode(encodeStr);
        return cachedKey.clone();
    }

    /**
     * Derives an AES key from the encoded key string, two extra inputs and the master key.
     *
     * @param derivedStr hex IV (32 chars) followed by the Base64 encrypted seed
     * @param imei String
     * @param salt String
     * @param key byte[]
     * @return byte[]
     */
    public static byte[] deriveKey(String derivedStr, String imei, String salt, byte[] key) {
        byte[] deHexedKey;
        if (TextUtils.isEmpty(derivedStr)) {
            return new byte[0];
        }
        if (imei == null) {
            imei = "";
        }
        if (salt == null) {
            salt = "";
        }
        // derivedStr must be at least 32 characters; the first 32 hex characters give the 16-byte
        // IV for decrypting the seed.
        String hexdKey = derivedStr.substring(0, 32);
        deHexedKey = parseHexStr2Byte(hexdKey);
        if (deHexedKey.length == 0) {
            return new byte[0];
        }
        String base64derSk = derivedStr.substring(32);
        if (TextUtils.isEmpty(base64derSk)) {
            return new byte[0];
        }
        byte[] derSkDecode = Base64.decode(base64derSk, Base64.DEFAULT);
        // The key arrives scrambled, as loadMasterKey returns it, and goes through
        // ByteScrambler.decode before the AES-128 decryption.
        byte[] masterKey = ByteScrambler.decode(key);
        byte[] derSkDecrypt = AesCipher.aes128Decrypt(derSkDecode, masterKey, deHexedKey);
        if (derSkDecrypt == null || derSkDecrypt.length == 0) {
            return new byte[0];
        }
        // The decrypted seed needs at least 32 bytes: 16 for seedkey, then 16 for seedIV.
        byte[] seedkey = new byte[16];
        byte[] seedIV = new byte[16];
        System.arraycopy(derSkDecrypt, 0, seedkey, 0, seedkey.length);
        System.arraycopy(derSkDecrypt, seedkey.length, seedIV, 0, seedIV.length);
        byte[] imeiCode = new byte[16];
        // imei and salt are UTF-8 encoded, then cut or zero-padded to 16 bytes; e.g. salt "ab"
        // gives 0x61, 0x62 and fourteen zero bytes.
        byte[] imeiBytes = imei.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(imeiBytes, 0, imeiCode, 0, Math.min(imeiBytes.length, 16));
        byte[] saltCode = new byte[16];
        byte[] saltBytes = salt.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(saltBytes, 0, saltCode, 0, Math.min(saltBytes.length, 16));
        byte[] relIv = new byte[16];
        // relIv is the byte-wise XOR of the padded imei, the padded salt and seedkey.
        for (int i = 0; i < 16; i++) {
            relIv[i] = (byte) (imeiCode[i] ^ saltCode[i] ^ seedkey[i]);
        }
        // SHA-256 over relIv followed by seedIV gives the 32-byte key that is returned.
        byte[] seedIVCopy = new byte[32];
        System.arraycopy(relIv, 0, seedIVCopy, 0, relIv.length);
        System.arraycopy(seedIV, 0, seedIVCopy, relIv.length, seedIV.length);
        byte[] hashKey;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
            hashKey = messageDigest.digest(seedIVCopy);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logInfo(TAG, "getHash exception");
            return new byte[0];
        }

        return hashKey;
    }

    private static byte[] parseHexStr2Byte(String hexStr) {
        if (TextUtils.isEmpty(hexStr)) {
            LogUtil.logInfo(TAG, "para is wrong!");
            return new byte[0];
        }
        // Two hex characters make one byte, high digit times 16 plus low digit; e.g. "1f" gives 31
        // and "ff" gives 255, which the cast stores as -1. An odd final character is ignored.
        byte[] result = new byte[hexStr.length() / 2];
        try {
            for (int i = 0; i < hexStr.length() / 2; i++) {
                int high = i * 2;
                int low = high + 1;
                result[i] = (byte) (Integer.parseInt(hexStr.substring(high, low), 16) * 16
                        + Integer.parseInt(hexStr.substring(low, high + 2), 16));
            }
        } catch (NumberFormatException e) {
            // Any non-hex character makes the whole result empty, which deriveKey treats as
            // failure.
            LogUtil.logInfo(TAG, "parseHexStr2Byte error");
            return new byte[0];
        }
        return result;
    }
}

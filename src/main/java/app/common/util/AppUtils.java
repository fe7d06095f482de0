/*
 * Static helpers for an Android app: package version lookup, hex and SHA-256 conversion, string
 * masking for display or logs, dp and px conversion, foreground detection and random bytes.
 * initKey and generateKey derive a key from CommonUtils.getWhiteBoxKey(), encrypt it with the
 * whitebox call, pass it through ByteScrambler.encode and store it in ByteConfig. getKeyBytes and
 * decryptData read ByteConfig.bytes, the field those two methods set. Failures are mostly logged
 * and returned as a fixed value such as an empty array, an empty string, null or -1, rather than
 * thrown.
 */
package app.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;

import com.huawei.iotplatform.security.whitebox.openapi.TypeEnum;

import app.bus.config.ByteConfig;
import app.common.CommonUtils;
import app.log2.Logger;
import app.crypto.AesCipher;
import app.log.Helpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    public static final String TAG = "g";

    /**
     * Uses getLongVersionCode from API 28 on and the int versionCode field below that. A null
     * context gives -1 and an unknown package gives 0, so callers can tell the two failures apart.
     */
    public static long getAppVersionCode(Context context) {
        if (context == null) {
            return -1L;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(true, TAG, "getAppVersionCode error");
            return 0L;
        }
    }

    /**
     * Returns a copy of the stored bytes, so callers can wipe or change theirs without touching
     * ByteConfig.bytes; initKey and generateKey store them in ByteScrambler's encoded form.
     */
    public static byte[] getKeyBytes() {
        return (byte[]) ByteConfig.bytes.clone();
    }

    /**
     * Loads the "securityi" native library first. It then splits the first 32 bytes of the
     * whitebox key into two 16-byte halves that go to whiteboxEncrypt as separate arguments; a key
     * shorter than 32 bytes makes System.arraycopy throw. The result is only stored, so callers
     * read it back through getKeyBytes.
     */
    public static void initKey() {
        System.loadLibrary("securityi");
        byte[] whiteBoxKey = CommonUtils.getWhiteBoxKey();
        byte[] bArr = new byte[16];
        byte[] bArr2 = new byte[16];
        System.arraycopy(whiteBoxKey, 0, bArr, 0, bArr.length);
        System.arraycopy(whiteBoxKey, bArr.length, bArr2, 0, bArr2.length);
        byte[] whiteboxEncrypt = CommonUtils.whiteboxEncrypt(TypeEnum.TYPE_LOCAL_MASTER_KEY, bArr, bArr2);
        ByteConfig.setBytes(ByteScrambler.encode(whiteboxEncrypt));
        Arrays.fill(whiteboxEncrypt, (byte) 0);
    }

    /**
     * Reads each character pair as high and low nibble, so "1F" gives 1*16+15 = 31, and "FF" gives
     * 255, which the byte cast wraps to -1. The loop runs length/2 times, so an odd trailing
     * character is dropped and a one-character input yields an empty array. Any non-hex pair
     * empties the whole result instead of returning part of it.
     */
    public static byte[] hexToBytes(String hex) {
        if (TextUtils.isEmpty(hex)) {
            Logger.error(true, TAG, "para is wrong!");
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            try {
                int offset = i * 2;
                int next = offset + 1;
                bytes[i] = (byte) ((Integer.parseInt(hex.substring(offset, next), 16) * 16) + Integer.parseInt(hex.substring(next, offset + 2), 16));
            } catch (NumberFormatException e) {
                Logger.error(true, TAG, "parseHexStr2Byte error");
                return new byte[0];
            }
        }
        return bytes;
    }

    /**
     * Writes each digest byte as two lowercase hex digits, for 64 characters in all. Null input
     * returns null, while a missing algorithm returns "".
     */
    public static String sha256Hex(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            StringBuilder sb = new StringBuilder(16);
            if (digest == null) {
                return sb.toString();
            }
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    sb.append("0");
                }
                sb.append(hexString);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, TAG, "sha NoSuchAlgorithmException");
            return "";
        }
    }

    public static String getAppVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(true, TAG, "getAppVersionName error");
            return "";
        }
    }

    /**
     * Masking with 255 makes negative bytes print as 80 to FF, so {1, -1} becomes "01FF". The
     * output is uppercase, unlike sha256Hex, and hexToBytes reads it back.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            Logger.error(true, TAG, "para is wrong!");
            return "";
        }
        StringBuilder sb = new StringBuilder(16);
        for (byte b : bytes) {
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                hexString = "0" + hexString;
            }
            sb.append(hexString.toUpperCase(Locale.ENGLISH));
        }
        return sb.toString();
    }

    // Input: 32 hex chars of IV followed by Base64 ciphertext; the result is a SHA-256 over the
    // decrypted material mixed with the two given strings.
    public static byte[] decryptData(String str, String str2, String str3) {
        if (TextUtils.isEmpty(str) || str.length() < 32) {
            return new byte[0];
        }
        if (str2 == null) {
            str2 = "";
        }
        // The 32 hex characters become the 16-byte IV; a non-hex character empties the array, and
        // the check below stops there.
        byte[] hexToBytes = hexToBytes(str.substring(0, 32));
        if (hexToBytes.length == 0) {
            Logger.info(true, TAG, "iv is empty");
            return new byte[0];
        }
        String substring = str.substring(32);
        if (TextUtils.isEmpty(substring)) {
            Logger.info(true, TAG, "front 32 bit is empty");
            return new byte[0];
        }
        // Decodes a clone, so ByteConfig.bytes keeps its encoded form. Base64 flag 0 is DEFAULT;
        // malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here.
        byte[] decodeBytes = ByteScrambler.decode((byte[]) ByteConfig.bytes.clone());
        byte[] aes128Decrypt = AesCipher.aes128Decrypt(Base64.decode(substring, 0), decodeBytes, hexToBytes);
        if (aes128Decrypt == null || aes128Decrypt.length == 0) {
            Logger.info(true, TAG, "decrypt is empty");
            return new byte[0];
        }
        // The plaintext must be at least 32 bytes or System.arraycopy throws, and bytes past 32
        // are ignored. The first half is mixed with the two strings; the second half is kept
        // unchanged.
        byte[] bArr = new byte[16];
        byte[] bArr2 = new byte[16];
        System.arraycopy(aes128Decrypt, 0, bArr, 0, bArr.length);
        System.arraycopy(aes128Decrypt, bArr.length, bArr2, 0, bArr2.length);
        byte[] bArr3 = new byte[16];
        byte[] bArr4 = new byte[16];
        // Each string's UTF-8 bytes are cut to 16 or zero-padded: "ab" fills 0x61, 0x62 and
        // fourteen zeros. A null or empty string therefore leaves the XOR input unchanged.
        byte[] bytes = str2.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, bArr3, 0, Math.min(bytes.length, 16));
        if (str3 == null) {
            str3 = "";
        }
        byte[] bytes2 = str3.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes2, 0, bArr4, 0, Math.min(bytes2.length, 16));
        byte[] bArr5 = new byte[16];
        for (int i = 0; i < 16; i++) {
            bArr5[i] = (byte) ((bArr3[i] ^ bArr4[i]) ^ bArr[i]);
        }
        byte[] bArr6 = new byte[32];
        System.arraycopy(bArr5, 0, bArr6, 0, bArr5.length);
        System.arraycopy(bArr2, 0, bArr6, bArr5.length, bArr2.length);
        return sha256(bArr6);
    }

    /**
     * Needs a process whose name equals the package name and whose importance is 100, the
     * platform's foreground value. A process named "<package>:remote" does not match. A null
     * context, service or process list each give false.
     */
    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = ObjectConverter.castOrNull(context.getApplicationContext().getSystemService("activity"), ActivityManager.class);
        if (activityManager == null) {
            return false;
        }
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (TextUtils.equals(runningAppProcessInfo.processName, packageName) && runningAppProcessInfo.importance == 100) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same derivation as initKey, but it skips loading the native library and returns the encoded
     * array it stores.
     */
    public static byte[] generateKey() {
        byte[] whiteBoxKey = CommonUtils.getWhiteBoxKey();
        byte[] bArr = new byte[16];
        byte[] bArr2 = new byte[16];
        System.arraycopy(whiteBoxKey, 0, bArr, 0, bArr.length);
        System.arraycopy(whiteBoxKey, bArr.length, bArr2, 0, bArr2.length);
        byte[] whiteboxEncrypt = CommonUtils.whiteboxEncrypt(TypeEnum.TYPE_LOCAL_MASTER_KEY, bArr, bArr2);
        byte[] encode = ByteScrambler.encode(whiteboxEncrypt);
        ByteConfig.setBytes(encode);
        Arrays.fill(whiteboxEncrypt, (byte) 0);
        return encode;
    }

    /**
     * Adding 0.5 before the int cast rounds the result: 301 px at density 2.0 gives 150.5 + 0.5 =
     * 151.
     */
    public static int pxToDp(Context context, float px) {
        if (context == null) {
            return -1;
        }
        return (int) ((px / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    // Replaces roughly the middle half of the string with '*'.
    public static String maskMiddle(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(str);
        StringBuilder stars = new StringBuilder(16);
        int length = str.length();
        int i = 0;
        // From four characters up, the star run is length/2, plus one when the length is odd, and
        // starts at length/4: "abcdefgh" becomes "ab****gh" and "abcde" becomes "a***e".
        if (length >= 4) {
            while (i < str.length() / 2) {
                stars.append("*");
                i++;
            }
            if (str.length() % 2 != 0) {
                stars.append("*");
                // The end index start + maskLength + 1 spans exactly stars.length() characters.
                // For length 7 that is 4 stars from index 1 to 5, giving "a****fg".
                int start = str.length() / 4;
                int maskLength = str.length() - stars.length();
                sb.replace(start, start + maskLength + 1, stars.toString());
            } else {
                int start = str.length() / 4;
                sb.replace(start, (str.length() - stars.length()) + start, stars.toString());
            }
        } else if (str.length() == 3) {
            sb.replace(1, 2, "*");
        } else {
            sb.replace(0, str.length(), "**");
        }
        return sb.toString();
    }

    public static String currentTimeString() {
        // HH is the hour on a 24-hour clock, 00 to 23.
        return Helpers.formatNow(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    public static String maskAccountName(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return accountName;
        }
        StringBuilder sb = new StringBuilder(16);
        if (accountName.contains("@")) {
            int atIndex = accountName.indexOf("@");
            String localPart = accountName.substring(0, atIndex);
            String domainPart = accountName.substring(atIndex, accountName.length());
            if (localPart.length() >= 4) {
                sb.append(localPart.substring(0, localPart.length() - 3));
                sb.append("***");
                sb.append(domainPart);
            } else {
                sb.append("******");
                sb.append(domainPart);
            }
        } else if (accountName.length() == 11) {
            String head = accountName.substring(0, 3);
            String tail = accountName.substring(7);
            sb.append(head);
            sb.append("****");
            sb.append(tail);
        } else if (accountName.length() >= 5) {
            String head = accountName.substring(0, 1);
            StringBuilder stars = new StringBuilder("");
            for (int i = 0; i < accountName.length() - 2; i++) {
                stars.append("*");
            }
            String tail = accountName.substring(accountName.length() - 1);
            sb.append(head);
            sb.append(stars);
            sb.append(tail);
        } else {
            Logger.debug(true, TAG, new Object[]{" fuzzyHwAccountName() accountName.length()<5 !"});
        }
        return sb.toString();
    }

    /**
     * Rounds by adding 0.5 before the cast: 10 dp at density 2.75 gives 27.5 + 0.5 = 28. A null
     * context gives -1.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        }
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Accepts 0 to 4096 inclusive, where 0 gives an empty array. Sizes outside that range return
     * null, not an empty array.
     */
    public static byte[] randomBytes(int i) {
        if (i < 0 || i > 4096) {
            Logger.error(false, TAG, "size out of range");
            return null;
        }
        SecureRandom secureRandom = EncryptUtils.getSecureRandom();
        byte[] bArr = new byte[i];
        secureRandom.nextBytes(bArr);
        return bArr;
    }

    /**
     * Gives the 32-byte digest, or an empty array for null input or a missing algorithm.
     */
    public static byte[] sha256(byte[] data) {
        if (data == null) {
            return new byte[0];
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
            return messageDigest.digest(data);
        } catch (NoSuchAlgorithmException unused) {
            Logger.error(false, TAG, "getHash exception");
            return new byte[0];
        }
    }

    /**
     * Up to 2 characters give "**". From 3 to 8, it keeps the first character and length/3 - 1 at
     * the end, so "abcdef" gives "a****f" and "abc" gives "a**". Longer values keep three at each
     * end.
     */
    public static String maskSensitive(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int length = str.length();
        return length <= 2 ? "**" : length <= 8 ? maskRange(str, 1, (length / 3) - 1) : maskRange(str, 3, 3);
    }

    /**
     * Keeps keepStart characters in front and keepEnd at the end. Negative counts, or nothing to mask,
     * give "***". Null or empty is returned as is.
     */
    public static String maskRange(String str, int keepStart, int keepEnd) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        if (keepStart < 0 || keepEnd < 0 || length <= keepStart + keepEnd) {
            return "***";
        }
        StringBuilder sb = new StringBuilder(str);
        StringBuilder stars = new StringBuilder(16);
        for (int index = 0; index < (length - keepStart) - keepEnd; index++) {
            stars.append("*");
        }
        // The star count equals the replaced span, so the length is kept: ("abcdef", 2, 1) gives
        // "ab***f".
        sb.replace(keepStart, length - keepEnd, stars.toString());
        return sb.toString();
    }

    /**
     * A null callback means nothing is told when removal completes. flush then asks CookieManager
     * to write its current state to persistent storage.
     */
    public static void clearWebCookies() {
        CookieManager cookieManagerInstance = CookieManager.getInstance();
        cookieManagerInstance.removeAllCookies(null);
        cookieManagerInstance.flush();
    }
}

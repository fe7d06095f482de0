package com.huawei.caas.messages.rcsutil;

import android.text.TextUtils;

import com.huawei.usp.UspLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Encrypt Util
 *
 */
public class EncryptUtil {
    public static final String AES_MODE = "AES/CBC/PKCS7Padding";

    public static final String CHAR_SET = "UTF-8";

    public static final int CHNAGE_BYTE_TO_CORRECT_INT = 0xFF;

    /**
     * Used as the radix 16 when printing the digest.
     */
    public static final int BIG_INT_LENGTH = 16;

    public static final String KEY_ALIAS = "voip_key";

    public static final String PROVIDER_ANDROID_KEY_STORE = "AndroidKeyStore";

    public static final long SIGNATURE_SAMPLE = 10;

    public static final int FILE_READ_BUFFER_SIZE = 1024;

    public static final String SHARED_PREF_KEY = "encrypt_iv";

    public static final String TAG = EncryptUtil.class.getSimpleName();

    public static final int VALIDE_LENGTH_LOWER_LIMITE = 2;

    public static final int ENCRYPT_QUEUE_LENGTH = 4096;


    /**
     * Pairs a MessageDigest algorithm name with a String.format width; "%64s" gives 64 hex
     * characters, the length of a 256-bit digest.
     */
    public enum TypeEnum {
        /**
         * SHA256 algorithm enum.
         */
        SHA256("SHA-256", "%64s");

        public String type;

        public String format;

        TypeEnum(String type, String format) {
            this.type = type;
            this.format = format;
        }

        public String getFormat() {
            return format;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * SHA-256 digest of a string as lower-case hex.
     *
     * @param strSrc String
     * @return hex digest, or null if the input is empty
     */
    public static String encrypt(String strSrc) {
        // Returns null both for null or empty input and when SHA-256 is unavailable.
        MessageDigest md = null;
        String strDes = null;

        if (TextUtils.isEmpty(strSrc)) {
            UspLog.e(TAG, "encrypt strSrc is null.");
            return null;
        }
        byte[] bt = strSrc.getBytes(StandardCharsets.UTF_8);
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(bt);
            strDes = getString(md.digest());  // convert digest bytes to hex string
            return strDes;
        } catch (NoSuchAlgorithmException ex) {
            return strDes;
        }
    }


    /**
     * Hex-encodes bytes with two lower-case characters per byte, so the result is always 2 *
     * bt.length long and empty for an empty array.
     */
    public static String getString(byte[] bt) {
        StringBuffer sb = new StringBuffer();
        String tmp = null;
        for (byte item : bt) {
            // byte to be int plus 0xFF then change to hex string
            tmp = Integer.toHexString(CHNAGE_BYTE_TO_CORRECT_INT & item);
            // Single-digit values get a leading zero so byte boundaries stay fixed, e.g. 10
            // becomes "0a" and -1, masked to 255, becomes "ff".
            if (tmp.length() < VALIDE_LENGTH_LOWER_LIMITE) {
                sb.append(0);
            }
            sb.append(tmp);
        }
        return sb.toString();
    }

    /**
     * Generate file signature with file path and {@link TypeEnum}.
     *
     * @param file     param with file object
     * @param typeEnum enum type of TypeEnum
     * @return String value of signature
     */
    public static String generateFileSignature(File file, TypeEnum typeEnum) {
        if (file == null || typeEnum == null) {
            UspLog.e(TAG, "generateFileSignature file or typeEnum is null.");
            return null;
        }

        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] signatures = null;
            boolean isUpdate = false;
            MessageDigest messageDigest = MessageDigest.getInstance(typeEnum.getType());
            byte[] buffer = new byte[FILE_READ_BUFFER_SIZE];
            int used = -1;
            // An empty file never sets isUpdate, so it yields null rather than the digest of empty
            // input.
            while ((used = fileInputStream.read(buffer)) > 0 && used <= FILE_READ_BUFFER_SIZE) {
                messageDigest.update(buffer, 0, used);
                isUpdate = true;
            }
            if (isUpdate) {
                signatures = messageDigest.digest();
            }
            if (signatures == null) {
                UspLog.e(TAG, "signature get null. isUpdate = " + isUpdate);
                return null;
            }
            return getSha256FromMessageDigest(signatures, typeEnum);
        } catch (IOException e) {
            UspLog.e(TAG, "generateFileSignature IOException.");
            return null;
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            UspLog.e(TAG, "generateFileSignature NoSuchAlgorithmException.");
            return null;
        } catch (IllegalArgumentException illegalEx) {
            UspLog.e(TAG, "generateFileSignature IllegalArgumentException.");
            return null;
        }
    }

    /**
     * Generate a sampled file signature with file path and {@link TypeEnum}, default grant sample is 10.
     * <p>
     * Blocks of the file are read into the message digest; for files larger than
     * ten buffers, the read position is moved back while the sample offset still fits in the file.
     * </p>
     *
     * @param file     param with file object
     * @param typeEnum enum type of TypeEnum
     * @return String value of signature
     */
    public static String generateSimpleSignature(File file, TypeEnum typeEnum) {
        if (file == null || typeEnum == null) {
            UspLog.e(TAG, "generateSimpleSignature param is null.");
            return null;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(typeEnum.getType());
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            return null;
        }
        byte[] buffer = new byte[FILE_READ_BUFFER_SIZE];
        int bufferCount = -1;
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            long totalCount = randomAccessFile.length();
            int totalSize = 0;
            // One sample unit is 1024 * 10 = 10240 bytes.
            long grantSize = buffer.length * SIGNATURE_SAMPLE;
            // Whole sample units in the file, e.g. 100000 bytes gives offset 9 and updateCount
            // 9216. Files under 10240 bytes give updateCount 0 and are hashed straight through.
            long offset = totalCount / grantSize;
            long updateCount = buffer.length * offset;
            while ((bufferCount = randomAccessFile.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, bufferCount);
                totalSize += bufferCount;
                // totalSize grows by updateCount at each repositioning, so this check eventually
                // fails and reading then runs to end of file.
                if (updateCount > 0 && totalSize + updateCount + buffer.length < totalCount) {
                    randomAccessFile.seek(buffer.length);
                    totalSize += updateCount;
                }
            }
            byte[] signature = messageDigest.digest();
            return getSha256FromMessageDigest(signature, typeEnum);
        } catch (IOException e) {
            UspLog.e(TAG, "generateFileSignature method IOException.");
            return null;
        }
    }

    /**
     * The signum 1 keeps the digest non-negative. toString drops leading zeros, so the format pads
     * to full width with spaces, which are then turned into '0'. Locale.ROOT keeps the output
     * independent of the device locale.
     */
    public static String getSha256FromMessageDigest(byte[] signatures, TypeEnum typeEnum) {
        BigInteger bigInteger = new BigInteger(1, signatures);
        return String.format(Locale.ROOT, typeEnum.getFormat(), bigInteger.toString(BIG_INT_LENGTH)).replace(' ', '0');
    }
}

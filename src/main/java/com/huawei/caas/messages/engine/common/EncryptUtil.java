/*
 * Turns strings, byte arrays and files into hex digest strings, and signs or checks byte content
 * with ECDSA keys given as base64. The two fast and sampled file entry points go through
 * generateSampleFileSignature, which hashes small files whole through generateFileSignature and
 * otherwise hashes evenly spaced chunks plus the file length. Digest bytes become text either
 * through getString or through getSha256FromMessageDigest, which zero-pads to the width in
 * TypeEnum. Failures give null, an empty string or false, not an exception, and no mutable state
 * is shared between calls.
 */
package com.huawei.caas.messages.engine.common;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;

public class EncryptUtil {
    /**
     * Used as the radix for BigInteger.toString, so digests print as hexadecimal.
     */
    public static final int BIG_INT_LENGTH = 16;

    public static final int CHNAGE_BYTE_TO_CORRECT_INT = 255;

    /**
     * 128 KiB, the default read chunk and the sample size for the simple signatures.
     */
    public static final int FILE_READ_BUFFER_SIZE = 131072;

    /**
     * Sample count for the fast signature: with the 1 MiB buffer, files up to 1048576 * 2048 bytes
     * (2 GiB) are hashed whole.
     */
    public static final long BIG_FILE_SAMPLE = 2048;

    public static final long SIGNATURE_SAMPLE = 10;

    public static final int FAST_FILE_READ_BUFFER_SIZE = 1048576;

    public static final int VALIDE_LENGTH_LOWER_LIMITE = 2;

    public static final String TAG = "EncryptUtil";

    /**
     * 大字节文件签名，按照步长读取
     *
     * @param fileAbsolutePath String 需要签名的文件路径
     * @return 文件签名，路径为空时返回空字符串
     */
    public static String generateFastFileSignature(String fileAbsolutePath) {
        if (!TextUtils.isEmpty(fileAbsolutePath)) {
            // Delegates to the sampled hash, so a missing file gives "" but an existing empty file
            // gives null from the whole-file fallback.
            return generateSampleFileSignature(new File(fileAbsolutePath), FAST_FILE_READ_BUFFER_SIZE,
                    BIG_FILE_SAMPLE, TypeEnum.SHA256);
        }
        return "";
    }

    /**
     * 生成SHA256格式的签名
     *
     * @param data data
     * @return String
     */
    public static String encrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        MessageDigest msgDigest = null;
        try {
            msgDigest = MessageDigest.getInstance("SHA-256");
            msgDigest.update(data.getBytes(StandardCharsets.UTF_8));
            // getString yields 64 lower-case hex characters for the 32-byte SHA-256 digest.
            return getString(msgDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * 简单文件签名，按抽样方式读取文件
     *
     * @param file 签名文件
     * @param signatureType 签名方式
     * @return string signature
     */
    public static String generateSimpleSignature(File file, TypeEnum signatureType) {
        return generateSampleFileSignature(file, FILE_READ_BUFFER_SIZE, SIGNATURE_SAMPLE, signatureType);
    }

    /**
     * 简单byte签名
     * 根据数据大小，进行抽样读取，抽样方式为匀速抽样，固定只抽取10段数据
     * 若数据小于等于10次抽样，则默认抽取全部数据。
     *
     * @return string signature
     */
    public static String generateSimpleSignature(byte[] content, TypeEnum signatureType) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(signatureType.getType());
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
        int readOffset = 0;
        // The first chunk always starts at offset 0; an empty array skips the loop and hashes
        // nothing.
        int length = Math.min(content.length, FILE_READ_BUFFER_SIZE);
        // Gap between chunks so about ten chunks spread across the array; arrays under 1310720
        // bytes get step 0 and are hashed whole. For 3000000 bytes: 3000000 / 1310720 = 2, so step
        // = 262144.
        long step = (content.length / (FILE_READ_BUFFER_SIZE * SIGNATURE_SAMPLE)) * FILE_READ_BUFFER_SIZE;
        while (length > 0) {
            messageDigest.update(content, readOffset, length);
            readOffset += length;
            // Jumps only if a full chunk still fits after the gap; otherwise reading continues
            // without gaps, so the tail is always hashed. With 3000000 bytes, after the first
            // chunk 131072 + 262144 + 131072 = 524288 < 3000000, so the next read starts at
            // 393216.
            if (step > 0 && (readOffset + step + FILE_READ_BUFFER_SIZE < content.length)) {
                readOffset += step;
            }
            length = Math.min(content.length - readOffset, FILE_READ_BUFFER_SIZE);
        }
        return getSha256FromMessageDigest(messageDigest.digest(), signatureType);
    }

    /**
     * 生成字符串的签名
     *
     * @param typeEnum TypeEnum 签名方式
     * @param content  String 内容
     * @return signature
     */
    public static String generateSimpleSignature(String content, TypeEnum typeEnum) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(typeEnum.getType());
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
        messageDigest.update(content.getBytes(StandardCharsets.UTF_8), 0, content.getBytes().length);
        return getSha256FromMessageDigest(messageDigest.digest(), typeEnum);
    }

    /**
     * 生成文件签名，默认缓冲区大小为128k
     *
     * @param typeEnum TypeEnum 签名方式
     * @param file     File 需要签名的文件
     * @return 文件签名
     * 若file为空文件或读取失败则返回null，此接口在调用前务必判断file的安全性，防止数据伪造。
     */
    public static String generateFileSignature(File file, TypeEnum typeEnum) {
        // An empty file gives null, because no read updates the digest.
        return generateFileSignature(file, typeEnum, FILE_READ_BUFFER_SIZE);
    }

    /**
     * Ecdsa noTyped signature
     *
     * @param content content to sign
     * @param priKey  base64 private key
     * @return string
     */
    public static String ecdsaSign(byte[] content, String priKey) {
        if (content == null || TextUtils.isEmpty(priKey)) {
            return null;
        }
        try {
            // DEFAULT decoding also accepts line breaks; the decoded bytes must be a PKCS#8 EC
            // private key.
            byte[] bytePriKey = Base64.decode(priKey.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            PrivateKey privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(bytePriKey));
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(privateKey);
            signature.update(content);
            byte[] signValue = signature.sign();
            // NO_WRAP keeps the base64 signature on one line.
            return new String(Base64.encode(signValue, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (NoSuchAlgorithmException e) {
        } catch (SignatureException e) {
        } catch (InvalidKeyException e) {
        } catch (InvalidKeySpecException e) {
        } catch (Exception e) {
        }
        // Any failure, from a bad key to an unsupported algorithm, lands here, so callers see only
        // null.
        return null;
    }

    /**
     * Ecdsa noTyped verify
     *
     * @param content   string content
     * @param sign      signature by content
     * @param base64Key key by base64
     * @return boolean
     */
    public static boolean ecdsaVerify(byte[] content, String sign, String base64Key) {
        if (content == null || TextUtils.isEmpty(sign) || TextUtils.isEmpty(base64Key)) {
            return false;
        }
        try {
            // The key must be a base64 X.509 SubjectPublicKeyInfo EC public key, and the signature
            // is base64 too.
            byte[] byteKey = Base64.decode(base64Key.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("EC");
            PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(byteKey));
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(publicKey);
            signature.update(content);
            return signature.verify(Base64.decode(sign.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
        } catch (NoSuchAlgorithmException e) {
        } catch (SignatureException e) {
        } catch (InvalidKeyException e) {
        } catch (InvalidKeySpecException e) {
        } catch (Exception e) {
        }
        // A malformed key or signature returns false, just as a signature that does not match
        // does.
        return false;
    }

    /**
     * Writes every byte as two lower-case hex digits, so the output length is twice the input; an
     * empty array gives "".
     */
    public static String getString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte aByte : bytes) {
            // convert the byte to its unsigned value
            int shortBuf = aByte & 0xFF;
            String temp = Integer.toHexString(shortBuf);
            if (temp.length() < 2) {
                // Pads single-digit values, e.g. 0x0a becomes "0a", not "a".
                sb.append(0);
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    public static String generateSampleFileSignature(File file, int bufferSize, long step, TypeEnum signatureType) {
        if (file == null || !file.isFile() || signatureType == null) {
            return "";
        }
        long fileSize = file.length();
        // The product is computed as a long, so a large buffer times the step does not overflow
        // int.
        if (fileSize <= bufferSize * step) {
            return generateFileSignature(file, signatureType, bufferSize);
        }
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            MessageDigest messageDigest = MessageDigest.getInstance(signatureType.getType());
            byte[] buf = new byte[bufferSize];
            int length;
            long readByte = 0;
            // Gap that spaces chunk starts fileSize / step apart. Trace for 3000000 bytes, buffer
            // 131072, step 10: deltaStep = 300000 - 131072 = 168928. After the first read readByte
            // = 131072, so it seeks to 300000; the later reads start at 600000, 900000 and so on.
            // At 3000000 no seek happens, and reading runs on to EOF.
            long deltaStep = (fileSize / step) - bufferSize;
            while ((length = randomAccessFile.read(buf)) > 0) {
                messageDigest.update(buf, 0, length);
                readByte += length;
                long moveStep = deltaStep + readByte;
                if (moveStep < fileSize) {
                    randomAccessFile.seek(moveStep);
                    // readByte tracks the absolute position after the seek, so the next moveStep
                    // stays aligned to fileSize / step.
                    readByte += deltaStep;
                }
            }
            // Mixing in the 8-byte length separates files whose sampled chunks match but whose
            // sizes differ; this digest is therefore not the plain SHA-256 of the file.
            messageDigest.update(ByteBuffer.allocate(Long.BYTES).putLong(fileSize));
            return getSha256FromMessageDigest(messageDigest.digest(), TypeEnum.SHA256);
        } catch (IOException ex) {
        } catch (NoSuchAlgorithmException ex) {
        } catch (IllegalArgumentException ex) {
        }
        // I/O or algorithm errors give "", while the whole-file path used for small files gives
        // null.
        return "";
    }

    public static String generateFileSignature(File file, TypeEnum typeEnum, int bufferSize) {
        int length;
        if (file == null || typeEnum == null || bufferSize <= 0) {
            return null;
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            boolean isReadFileUpdate = false;
            MessageDigest messageDigest = MessageDigest.getInstance(typeEnum.getType());
            byte[] buf = new byte[bufferSize];
            while ((length = fis.read(buf)) > 0) {
                messageDigest.update(buf, 0, length);
                isReadFileUpdate = true;
            }
            // A file that yields no bytes gives null, not the digest of empty input.
            byte[] digest = isReadFileUpdate ? messageDigest.digest() : null;
            if (digest == null) {
                return null;
            }
            return getSha256FromMessageDigest(digest, typeEnum);
        } catch (IOException ex) {
        } catch (NoSuchAlgorithmException ex) {
        } catch (IllegalArgumentException ex) {
        }
        return null;
    }

    public static String getSha256FromMessageDigest(byte[] bytes, TypeEnum typeEnum) {
        // Signum 1 reads the bytes as unsigned. toString drops leading zeros, so a digest starting
        // 0x00 0x1f prints as 62 characters.
        BigInteger bigInteger = new BigInteger(1, bytes);
        String hex = bigInteger.toString(BIG_INT_LENGTH);
        // The %64s width left-pads with spaces, which are then turned into zeros, restoring the 64
        // hex characters.
        return String.format(Locale.ROOT, typeEnum.getFormat(), hex).replace(' ', '0');
    }

    /**
     * Pairs the MessageDigest algorithm name with the padded hex width for that digest's length.
     */
    public enum TypeEnum {
        SHA256("SHA-256", "%64s");

        public String type;

        public String format;

        TypeEnum(String type, String format) {
            this.type = type;
            this.format = format;
        }

        public String getType() {
            return this.type;
        }

        public String getFormat() {
            return this.format;
        }
    }
}

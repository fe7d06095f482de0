/*
 * Provides three crypto helpers: a SHA-256 hex digest of a string, and AES/CBC encryption and
 * decryption with a key kept in the Android KeyStore. encryptByKeyStore and decryptKeyStore both
 * get their key from getSecretKey. That method creates the key under one fixed alias on first use
 * and finds it there afterwards, so text encrypted by one call can be decrypted later by the
 * other. Encrypted text has the form "base64(iv):base64(ciphertext)", and the index constants
 * describe that layout. Errors are logged and turned into fallback return values instead of
 * exceptions, and each method has its own fallbacks.
 */
package com.huawei.belnevex.videocallshare.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class EncryptUtil
{
    /**
     * Position of the IV in the array produced by splitting "iv:ciphertext" on ':'. TEXT_INDEX is
     * the ciphertext position and TOTAL_SPLIT_NUM the required number of parts.
     */
    public static final int IV_INDEX = 0;
    
    public static final int TEXT_INDEX = 1;
    
    public static final int TOTAL_SPLIT_NUM = 2;
    
    /**
     * Digest algorithm passed to MessageDigest in encrypt; no cipher uses it.
     */
    public static final String ENCRYPTION_MODE = "SHA-256";
    
    public static final String CHAR_SET = "UTF-8";
    
    public static final String PROVIDER_ANDROID_KEY_STORE = "AndroidKeyStore";
    
    /**
     * Alias under which getSecretKey stores and finds the AES key. If it changes, a new key is
     * generated and text encrypted under the old alias can no longer be decrypted.
     */
    public static final String KEY_ALIAS = "videocall_key";
    
    public static final String AES_MODE = "AES/CBC/PKCS7Padding";
    
    public static final String SECURE_RANDOM_ALGORITHM = "SHA1PRNG";
    
    public static final String TAG = EncryptUtil.class.getSimpleName();
    
    /**
     * 利用SHA256加密
     *
     * @param message 入参
     * @return String
     */
    public static String encrypt(String message)
    {
        // Null and empty input both give "", the same value returned when hashing fails.
        if (TextUtils.isEmpty(message))
        {
            return "";
        }
        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance(ENCRYPTION_MODE);
            // The string is hashed as its UTF-8 bytes, so the same text always gives the same
            // 64-character hex result.
            digest.update(message.getBytes(CHAR_SET));
            // getString turns the 32-byte digest into lowercase hex, two characters per byte.
            return getString(digest.digest());
        }
        catch (NoSuchAlgorithmException e)
        {
            LogUtil.e(TAG, "no such algorithm exception");
        }
        catch (UnsupportedEncodingException e)
        {
            LogUtil.e(TAG, "unsupported encoding exception");
        }
        return "";
    }
    
    /**
     * 利用KeyStore加密
     *
     * @param message 入参
     * @return 加密的字符串
     */
    public static String encryptByKeyStore(String message)
    {
        if (TextUtils.isEmpty(message))
        {
            // Null or empty input comes back as it was, not encrypted.
            return message;
        }
        SecretKey secretKey = getSecretKey();
        if (secretKey == null)
        {
            LogUtil.e(TAG, "[encryptByKeyStore]secretKey is null ");
            // Without a key the plain message is returned unchanged. The same happens on any
            // caught exception below, because encryptedText starts as the message.
            return message;
        }
        String encryptedText = message;
        try
        {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            // No IV is passed, so the cipher chooses a random one on each call and the same
            // message encrypts differently every time.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, SecureRandom.getInstance(SECURE_RANDOM_ALGORITHM));
            byte[] cipherText = cipher.doFinal(message.getBytes(CHAR_SET));
            // CBC decryption needs the IV, so it is stored in front of the ciphertext. Base64
            // output contains no ':', which lets decryptKeyStore split the two parts apart.
            encryptedText = new String(Base64.encode(cipher.getIV(), Base64.DEFAULT), CHAR_SET) + ":"
                                + new String(Base64.encode(cipherText, Base64.DEFAULT), CHAR_SET);
        }
        catch (NoSuchAlgorithmException e)
        {
            LogUtil.e(TAG, "[encryptByKeyStore]NoSuchAlgorithmException");
        }
        catch (NoSuchPaddingException e)
        {
            LogUtil.e(TAG, "[encryptByKeyStore]NoSuchPaddingException");
        }
        catch (InvalidKeyException e)
        {
            LogUtil.e(TAG, "[encryptByKeyStore]InvalidKeyException");
        }
        catch (UnsupportedEncodingException e)
        {
            LogUtil.e(TAG, "[encryptByKeyStore]UnsupportedEncodingException");
        }
        catch (IllegalBlockSizeException e)
        {
            LogUtil.e(TAG, "[encryptByKeyStore]IllegalBlockSizeException");
        }
        catch (BadPaddingException e)
        {
            LogUtil.e(TAG, "[encryptByKeyStore]BadPaddingException");
        }
        return encryptedText;
    }
    
    /**
     * 利用KeyStore解密
     *
     * @param encryptedMessage 入参
     * @return 解密的字符串
     */
    public static String decryptKeyStore(String encryptedMessage)
    {
        if (TextUtils.isEmpty(encryptedMessage))
        {
            return "";
        }
        // Split input text to initialization vector and encrypted text
        String[] textArray = encryptedMessage.split(":");
        // Input that does not split into exactly two parts gives "" before any key lookup is made.
        if (textArray.length != TOTAL_SPLIT_NUM)
        {
            return "";
        }
        SecretKey secretKey = getSecretKey();
        if (secretKey == null)
        {
            LogUtil.e(TAG, "[decryptKeyStore]secretKey is null ");
            // With no key the input is handed back still encrypted. Compare this with "" for a bad
            // layout and null for a cipher failure.
            return encryptedMessage;
        }
        String iv = textArray[IV_INDEX];
        String encryptedText = textArray[TEXT_INDEX];
        try
        {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            // The IV from the first part restores the chaining start used at encryption; an
            // altered IV changes the first decrypted block.
            cipher.init(Cipher.DECRYPT_MODE,
                secretKey,
                new IvParameterSpec(Base64.decode(iv.getBytes(CHAR_SET), Base64.DEFAULT)));
            // A wrong key or damaged ciphertext normally ends in BadPaddingException here.
            byte[] passwordByte = cipher.doFinal(Base64.decode(encryptedText.getBytes(CHAR_SET), Base64.DEFAULT));
            return new String(passwordByte, CHAR_SET);
        }
        catch (NoSuchAlgorithmException e)
        {
            LogUtil.e(TAG, "[decryptKeyStore]NoSuchAlgorithmException");
        }
        catch (NoSuchPaddingException e)
        {
            LogUtil.e(TAG, "[decryptKeyStore]NoSuchPaddingException");
        }
        catch (InvalidKeyException e)
        {
            LogUtil.e(TAG, "[decryptKeyStore]InvalidKeyException");
        }
        catch (InvalidAlgorithmParameterException e)
        {
            LogUtil.e(TAG, "[decryptKeyStore]InvalidAlgorithmParameterException");
        }
        catch (UnsupportedEncodingException e)
        {
            LogUtil.e(TAG, "[decryptKeyStore]UnsupportedEncodingException");
        }
        catch (IllegalBlockSizeException e)
        {
            LogUtil.e(TAG, "[decryptKeyStore]IllegalBlockSizeException");
        }
        catch (BadPaddingException e)
        {
            LogUtil.e(TAG, "[decryptKeyStore]BadPaddingException");
        }
        // Every caught exception above ends here, so callers must handle null as well as "".
        return null;
    }
    
    /**
     * 获取密钥
     *
     * @return 返回SecretKey
     */
    public static SecretKey getSecretKey()
    {
        SecretKey key = null;
        try
        {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER_ANDROID_KEY_STORE);
            // The AndroidKeyStore must be loaded before use; it reads no stream, hence null.
            keyStore.load(null);
            Key tempKey = keyStore.getKey(KEY_ALIAS, null);
            // A missing entry, or one that is not a SecretKey, leaves key null and leads into
            // generation.
            if (tempKey instanceof SecretKey)
            {
                key = (SecretKey)tempKey;
            }
            if (key == null)
            {
                // The key is generated inside the AndroidKeyStore and kept under KEY_ALIAS, so
                // later calls find it by alias instead of generating again.
                KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    PROVIDER_ANDROID_KEY_STORE);
                // The key may only be used for encrypt and decrypt with CBC and PKCS7 padding,
                // which matches AES_MODE.
                keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                      .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                      .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                      .build());
                key = keyGenerator.generateKey();
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            LogUtil.e(TAG, "[getSecretKey]NoSuchAlgorithmException");
        }
        catch (KeyStoreException e)
        {
            LogUtil.e(TAG, "[getSecretKey]KeyStoreException");
        }
        catch (IOException e)
        {
            LogUtil.e(TAG, "[getSecretKey]IOException");
        }
        catch (CertificateException e)
        {
            LogUtil.e(TAG, "[getSecretKey]CertificateException");
        }
        catch (UnrecoverableEntryException e)
        {
            LogUtil.e(TAG, "[getSecretKey]UnrecoverableEntryException");
        }
        catch (NoSuchProviderException e)
        {
            LogUtil.e(TAG, "[getSecretKey]NoSuchProviderException");
        }
        catch (InvalidAlgorithmParameterException e)
        {
            LogUtil.e(TAG, "[getSecretKey]InvalidAlgorithmParameterException");
        }
        // Returns null when any listed exception occurs; both callers check for this.
        return key;
    }
    
    /**
     * 转换为十六进制字符串
     *
     * @param hash 入参
     * @return 转换后的字符串
     */
    public static String getString(byte[] hash)
    {
        // Example: bytes {0x0A, (byte)0xFF} become "0aff".
        StringBuffer hex = new StringBuffer(0);
        for (byte b : hash)
        {
            // Masking with 0xFF maps the signed byte to 0..255, so -1 gives "ff" rather than
            // "ffffffff".
            String hexString = Integer.toHexString(b & 0xFF);
            // Values below 16 give a single hex digit, so a leading 0 keeps every byte at two
            // characters.
            if (hexString.length() < 2)
            {
                hex.append(0);
            }
            hex.append(hexString);
        }
        return hex.toString();
    }
}

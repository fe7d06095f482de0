/*
 * Supplies the key handling for a session. The constructor makes a key pair and a random access
 * code, and readLine publishes the Base64 of the pair's first bytes. write takes the peer's reply,
 * derives the shared key into buffer and keeps it only if the peer proved the access code. After
 * that, encode decrypts incoming Base64 text and decode encrypts outgoing text with that key.
 * close wipes all key material.
 */
package app.sensor.bridge;

import android.util.Base64;

import app.common.CommonUtils;
import app.crypto.model.AesGcmCipher;
import app.crypto.model.CipherParts;
import app.dorvotix.link.Transport;
import app.log.Helpers;

import com.huawei.iotplatform.security.trustconnalg.openapi.crypto.BoringSslException;
import com.huawei.iotplatform.security.trustconnalg.openapi.crypto.CipherException;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;

public class SecureSession extends Transport {
  public CipherParts cipher;

  public SecureSession() {
    super();
    cipher = CommonUtils.generateX25519KeyPair();
    // state is the access code that the peer must send back encrypted; getConnectionInfo hands it
    // out.
    state = new SecureRandom().nextInt();
  }

  public String encode(String stringToDecode){
    String encryptedStr = "";
    try
    {
      // Base64 text is decoded and decrypted with the shared key. On a CipherException the result
      // is the empty string.
      byte[] decodedStr = Base64.decode(stringToDecode, Base64.NO_WRAP);
      encryptedStr = new String(AesGcmCipher.decrypt(decodedStr, buffer));
    } catch (CipherException e) {
      String s = "decryptData ";
      String s1 = Helpers.newBuilderOf(s).append(e.toString()).toString();
    }
    return encryptedStr;
  }

  public String readLine() {
    String message = Base64.encodeToString(cipher.getFirstBytes(), Base64.NO_WRAP);
    return message;
  }

  public String decode(String stringToDecode){
    String encodedStr = "";
    try
    {
      byte[] encryptedArr = null;
      try
      {
        byte[] decodedStr = stringToDecode.getBytes("UTF-8");
        encryptedArr = AesGcmCipher.encrypt(decodedStr, buffer);
      } catch (UnsupportedEncodingException e) {
        e.toString();
      }
      encodedStr = Base64.encodeToString(encryptedArr, Base64.NO_WRAP);
    } catch (CipherException e) {
      String s = "encryptData ";
      String s1 = Helpers.newBuilderOf(s).append(e.toString()).toString();
    }
    return encodedStr;
  }

  public boolean write(String firstLine) {

    String key = "doExchange : keylenth : ";
    int keyLength = firstLine.length();
    Helpers.newBuilderOf(key).append(keyLength).toString();

    // The reply is peerKey;encryptedCode. Anything after a second ';' stays in an ignored third
    // part. With no ';' at all, split[1] throws and the exchange fails.
    String[] split = firstLine.split(";", 3);

    String key1 = "";
    String key2 = "";
    byte[] sharedKey = null;
    try
    {
      key1 = split[0];
      byte[] packageNameBytes = key1.getBytes("UTF-8");

      try
      {
        // If key agreement throws, buffer is left unchanged and the code check below decides the
        // outcome.
        sharedKey = CommonUtils.computeSharedKey(cipher.getSecondBytes(), Base64.decode(packageNameBytes, Base64.NO_WRAP));
        // the key is only replaced when the agreement succeeded
        buffer = sharedKey;
      } catch (BoringSslException e) {
        String s3 = "doExchange : ";
        String s4 = s3 + e.toString();
      }
    } catch (UnsupportedEncodingException e) {
      e.toString();
    }

    boolean matched = false;
    try
    {
      key2 = split[1];

      String encryptedStr = "";
      encryptedStr = encode(key2);

      // An undecryptable code yields "", which fails parsing and so counts as no match. With state
      // 1234, only the decrypted text 1234 matches.
      int i = Integer.parseInt(encryptedStr);

      String s5 = "accesscode mAccessCode : ";
      String s6 = " accesscode : ";
      String s7 = Helpers.newBuilderOf(s5).append(state).append(s6).append(i).toString();

      matched = state == i;
    } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
      matched = false;
    } finally {
      // the key is kept only when the access code matches
      if (!matched && buffer != null) {
        Arrays.fill(buffer, (byte)0);
        buffer = null;
      }
    }

    return matched;
  }

  /**
   * Zeroes each array before dropping it. readLine and write both use cipher, so they only work
   * before close.
   */
  public void close() {
    if (buffer != null) {
      Arrays.fill(buffer, (byte)0);
      buffer = null;
    }
    if (cipher != null) {
      if (cipher.firstBytes != null) {
        Arrays.fill(cipher.firstBytes, (byte)0);
        cipher.firstBytes = null;
      }
      if (cipher.secondBytes != null) {
        Arrays.fill(cipher.secondBytes, (byte)0);
        cipher.secondBytes = null;
      }
      cipher = null;
    }
  }
}

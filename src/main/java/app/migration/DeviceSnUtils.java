/*
 * Turns a private string into a masked SHA-256 hex digest: the input is cut or zero-padded to 16
 * characters, hashed, hex-encoded, and three middle characters are hidden.
 */
package app.migration;

import android.text.TextUtils;

import app.log2.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceSnUtils {
  public static final String TAG = "j";
  
  /**
   * 将隐私信息截取或补零到16位后取SHA-256摘要，并对摘要中间部分打码
   * @param privateInfo 隐私信息
   * @return 打码后的摘要，无法处理时返回空串
   */
  public static String maskPrivateInfo(String privateInfo) {
    String result = "";
    if (TextUtils.isEmpty(privateInfo)) {
      Logger.warn(true, TAG, "the privateInfo is null,so return");
      return "";
    } 
    String paddedInfo;
    int length = privateInfo.length();
    // Longer input keeps its last 16 characters, so a 20-character value loses its first 4;
    // shorter input gets leading zeros, so "12345" becomes eleven zeros followed by 12345.
    if (length > 16) {
      paddedInfo = privateInfo.substring(length - 16, length);
    } else if (length < 16) {
      StringBuilder paddedBuilder = new StringBuilder(16);
      for (int index = 0; index < 16 - length; index++)
        paddedBuilder.append("0"); 
      paddedInfo = paddedBuilder.append(privateInfo).toString();
    } else {
      Logger.debug(false, TAG, new Object[] { "the privateInfo length is sub_lenth, no need deal" });
      paddedInfo = privateInfo;
    } 
    // Stays null if UTF-8 or SHA-256 is unavailable, and the method then returns the empty string
    // instead of throwing.
    String digestHex = null;
    if (paddedInfo != null) {
      try {
        byte[] infoBytes = paddedInfo.getBytes("UTF-8");
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(infoBytes);
        digestHex = toHexString(messageDigest.digest());
      } catch (UnsupportedEncodingException|NoSuchAlgorithmException e) {
      } 
    }
    if (!TextUtils.isEmpty(digestHex)) {
      if (TextUtils.isEmpty(digestHex)) {
        Logger.debug(false, TAG, new Object[] { "hidePrivacyInfo, the privateInfo is null,so return" });
      } else if (digestHex.length() == 64) {
        StringBuilder maskedBuilder = new StringBuilder(digestHex);
        // A SHA-256 hex string has 64 characters; indices 31 to 33 are replaced, so the length is
        // kept with *** in the middle.
        maskedBuilder.replace(31, 34, "***");
        result = maskedBuilder.toString();
      } 
    }
    return result;
  }
  
  public static String toHexString(byte[] bytes) {
    StringBuilder stringBuilder = new StringBuilder(16);
    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xFF reads the byte as unsigned, so -1 becomes 255 and "ff"; a one-digit
      // value such as 10 gives "a" and is padded to "0a", so each byte yields two characters.
      String hex = Integer.toHexString(bytes[i] & 0xFF);
      if (hex.length() == 1)
        stringBuilder.append("0"); 
      stringBuilder.append(hex);
    } 
    return stringBuilder.toString();
  }
}

package app.migration;

import android.text.TextUtils;

import app.log2.Logger2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceSnUtils {
  public static final String TAG = "j";
  
  /**
   * 将隐私信息截取或补零到16位后取SHA-256摘要，并对摘要中间部分打码
   * @param paramString 隐私信息
   * @return 打码后的摘要，无法处理时返回空串
   */
  public static String maskPrivateInfo(String paramString) {
    String result = "";
    if (TextUtils.isEmpty(paramString)) {
      Logger2.warn(true, TAG, "the privateInfo is null,so return");
      return "";
    } 
    String str1;
    // Normalises to exactly 16 characters. Longer input keeps its last 16, e.g. 20 characters keep
    // indices 4 to 19. Shorter input is left-padded with '0', e.g. "abc" gets 13 zeros in front.
    int i = paramString.length();
    if (i > 16) {
      str1 = paramString.substring(i - 16, i);
    } else if (i < 16) {
      StringBuilder stringBuilder1 = new StringBuilder(16);
      for (int index = 0; index < 16 - i; index++)
        stringBuilder1.append("0"); 
      str1 = stringBuilder1.append(paramString).toString();
    } else {
      Logger2.debug(false, TAG, new Object[] { "the privateInfo length is sub_lenth, no need deal" });
      str1 = paramString;
    } 
    String str2 = null;
    if (str1 != null) {
      try {
        byte[] arrayOfByte = str1.getBytes("UTF-8");
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(arrayOfByte);
        str2 = toHexString(messageDigest.digest());
      } catch (UnsupportedEncodingException|NoSuchAlgorithmException e) {
      } 
    }
    if (!TextUtils.isEmpty(str2)) {
      if (TextUtils.isEmpty(str2)) {
        Logger2.debug(false, TAG, new Object[] { "hidePrivacyInfo, the privateInfo is null,so return" });
      } else if (str2.length() == 64) {
        StringBuilder stringBuilder2 = new StringBuilder(str2);
        stringBuilder2.replace(31, 34, "***");
        result = stringBuilder2.toString();
      } 
    }
    return result;
  }
  
  public static String toHexString(byte[] paramArrayOfbyte) {
    StringBuilder stringBuilder = new StringBuilder(16);
    for (int i = 0; i < paramArrayOfbyte.length; i++) {
      // & 0xFF stops negative bytes from sign-extending. Single digits get a leading zero, e.g.
      // 0x0A gives "0a", so each byte is always two characters.
      String str = Integer.toHexString(paramArrayOfbyte[i] & 0xFF);
      if (str.length() == 1)
        stringBuilder.append("0"); 
      stringBuilder.append(str);
    } 
    return stringBuilder.toString();
  }
}

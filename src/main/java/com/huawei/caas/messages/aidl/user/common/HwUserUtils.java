/*
 * Holds event-type, download and query constants, plus a check that tells whether an event type is
 * one of the two phone-number events treated as a user message.
 */
package com.huawei.caas.messages.aidl.user.common;

import android.text.TextUtils;

import app.log.Helpers;

public class HwUserUtils {
    public static final int DOWNLOAD_CARD_PLAY = 3;
    public static final String EVENT_TYPE_PHONE_NUMBER_ANSWER = "PHONE_NUMBER_ANSWER";
    public static final String EVENT_TYPE_PHONE_NUMBER_APPLY = "PHONE_NUMBER_INVITE";
    public static final int DOWNLOAD_SOUNDJI_FILE_ORIGIN = 2;
    public static final int DOWNLOAD_SOUNDJI_FILE_THUMB = 1;
    public static final int DOWNLOAD_STORY_FILE_THUMB = 4;
    public static final int USER_QUERY_ALL_IMAGE = 0;
    public static final int USER_QUERY_INITIAL_IMAGE = 1;
    public static final int USER_QUERY_THUMBNAIL_IMAGE = 2;
  public static final String TAG = HwUserUtils.class.getSimpleName();

  public static boolean isUserMessage(String eventType) {
    if (TextUtils.isEmpty(eventType)) {
      return false;
    }
    // 65535 marks "no match". The hash picks the candidate and equals confirms it, so a string
    // whose hash collides still returns false. Only the values held in
    // EVENT_TYPE_PHONE_NUMBER_APPLY and EVENT_TYPE_PHONE_NUMBER_ANSWER return true, and null or
    // empty input returns false early.
    char c = 65535;
    int hashCode = eventType.hashCode();
    if (hashCode != -2053831613) {
      if (hashCode == -1824722034 && eventType.equals("PHONE_NUMBER_INVITE")) {
        c = 0;
      }
    } else if (eventType.equals("PHONE_NUMBER_ANSWER")) {
      c = 1;
    }
    if (c == 0 || c == 1) {
      return true;
    }
    Helpers.concat("eventType is ", eventType);
    return false;
  }
}

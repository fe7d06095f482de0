/*
 * Turns searchable items into CnPinyin entries. Each character of the item's Chinese string
 * becomes one syllable: it is converted through PinyinConverter when it falls in the CJK ideograph
 * range and kept as itself otherwise. The first character may instead take its reading from a
 * table loaded from app resources when the class is first used, so BaseApplication.sContext must
 * be set by then. createPinyinList runs createCnPinyin for each item, and getFirstChar picks the
 * letter bucket that CnPinyin sorts on.
 */
package com.huawei.belnevex.videocall.search;

import android.text.TextUtils;

import app.pinyin.PinyinConverter;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PinyinFactory {
    public static final int CHARACTER_LOW_TO_UPPER = 32;

    public static final char DEF_CHAR = '#';

    public static final int MAX_PINYIN_LENGTH = 256;

    /**
     * Matches one character in U+4E00..U+9FA5, the basic CJK unified ideographs.
     */
    public static final Pattern CHINESE_PATTERN = Pattern.compile("[一-龥]");

    public static final String TAG = PinyinFactory.class.getSimpleName();

    /**
     * Built once at class initialization from resources; each key is the first character of a
     * resource word.
     */
    public static final HashMap<Character, String> MULTI_TONE_MAP =
            createMultiToneMap();

    public static String charToPinyin(char ch, int index) {
        String res;
        // only the first character uses the multi-tone table
        if (index == 0 && MULTI_TONE_MAP.get(ch) != null) {
            return MULTI_TONE_MAP.get(ch);
        }
        res = PinyinConverter.toPinyin(ch);
        // Falls back to the character itself when the converter has no reading.
        return res == null ? String.valueOf(ch) : res;
    }

    public static <T extends SearchItem> CnPinyin<T> createCnPinyin(T stuff) {
        if (stuff == null) {
            LogUtil.e(TAG, "invalid t");
            return null;
        }

        String chinese = stuff.getChinese();
        if (TextUtils.isEmpty(chinese)) {
            LogUtil.e(TAG, "invalid chinese");
            return null;
        }

        // Whitespace-only names produce no entry.
        if (TextUtils.isEmpty(chinese.trim())) {
            return null;
        }

        CnPinyin<T> strange = new CnPinyin<>(stuff);
        char[] charArray = chinese.toCharArray();
        int length = charArray.length;
        // Kept below 256 so that CnPinyin.setPinyins, which ignores arrays of that size, stores
        // the result.
        if (length >= MAX_PINYIN_LENGTH) {
            LogUtil.e(TAG, "invalid length:" + length);
            return null;
        }

        String[] pinyins = new String[length];
        StringBuilder firstChars = new StringBuilder(0);
        int totalLength = 0;
        // Example: "Ann B" has no ideographs, so pinyins are {"A","n","n"," ","B"}, firstChars is
        // "Ann B", totalLength is 5 and the first char is 'A'.
        for (int i = 0; i < length; i++) {
            char code = charArray[i];
            String pinyin = String.valueOf(code);
            Matcher matcher = CHINESE_PATTERN.matcher(pinyin);
            if (matcher.matches()) {
                pinyin = charToPinyin(code, i);
            }
            pinyins[i] = pinyin;

            if (pinyin.length() > 0) {
                firstChars.append(pinyin.charAt(0));
            } else {
                // Reached only when a conversion returns an empty string; appending the raw
                // character keeps firstChars one-to-one with the characters.
                firstChars.append(code);
            }
            totalLength += pinyin.length();
        }
        strange.setPinyins(pinyins);
        char firstChar = getFirstChar(pinyins);
        strange.setFirstChar(firstChar);
        strange.setFirstChars(firstChars.toString());
        strange.setTotalLength(totalLength);

        return strange;
    }

    public static char charToUpperCase(char character) {
        // Converts ASCII lower case to upper by subtracting 32, e.g. 'z' (122) becomes 'Z' (90);
        // any other character is returned unchanged.
        return character >= 'a' && character <= 'z' ?
                (char) (character - CHARACTER_LOW_TO_UPPER) : character;
    }

    public static HashMap<Character, String> createMultiToneMap() {
        HashMap<Character, String> multiToneMap = new HashMap<>(0);
        String[] multiToneWords =
                BaseApplication.sContext.getResources().getStringArray(R.array.mutiToneWords);
        String[] multiTonePinyin =
                BaseApplication.sContext.getResources().getStringArray(R.array.mutiTonePinyin);
        // A words array longer than the readings array would index past the readings, so the table
        // stays empty instead; surplus readings are ignored.
        if (multiToneWords.length > multiTonePinyin.length) {
            return multiToneMap;
        }
        for (int index = 0; index < multiToneWords.length; index++) {
            multiToneMap.put(multiToneWords[index].charAt(0), multiTonePinyin[index]);
        }
        return multiToneMap;
    }

    public static <T extends SearchItem> ArrayList<CnPinyin<T>> createPinyinList(List<T> tList) {
        ArrayList<CnPinyin<T>> pinyinList = new ArrayList<>(0);
        if (tList == null || tList.isEmpty()) {
            LogUtil.e(TAG, "invalid tList");
            return pinyinList;
        }

        // Items that createCnPinyin rejects are dropped, and the rest keep their order.
        for (T stuff : tList) {
            CnPinyin<T> pinyin = createCnPinyin(stuff);
            if (pinyin != null) {
                pinyinList.add(pinyin);
            }
        }
        return pinyinList;
    }

    public static char getFirstChar(String[] pinyins) {
        if (pinyins == null || pinyins.length == 0) {
            return DEF_CHAR;
        }
        String pinyin = pinyins[0];
        if (pinyin.length() == 0) {
            return DEF_CHAR;
        }
        char pinyinChar = pinyin.charAt(0);

        boolean isLetter = isLetter(pinyinChar);
        if (isLetter) {
            pinyinChar = charToUpperCase(pinyinChar);
        } else {
            pinyinChar = DEF_CHAR;
        }
        return pinyinChar;
    }

    public static boolean isLetter(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }
}

/*
 * Matches a keyword against CnPinyin entries and reports where it hit. index tries these in order
 * and returns the first hit: the phone number for an all-digit keyword, then a substring of the
 * Chinese name, then the syllable initials, then a run of whole and partial syllables. The last
 * two run only when the keyword has no ideograph. indexList applies index to every entry and keeps
 * the hits in input order. All matching is case-insensitive, and the keyword is quoted so regex
 * characters in it are literal.
 */
package com.huawei.belnevex.videocall.search;

import android.text.TextUtils;

import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PinyinIndexFactory {
    public static final int INVALID_INDEX = -1;

    public static final String PARAM_ERROR = "invalid cnPinyin or keyword";

    public static final String TAG = PinyinIndexFactory.class.getSimpleName();

    /**
     * Holds the outcome of the latest isAllDigit call; being static, it is shared by every caller.
     */
    public static boolean sIsAllDigit;

    /**
     * Continues a multi-syllable match from syllable start. Either the keyword is a prefix of that
     * syllable, which ends the match after it, or the keyword begins with the whole syllable,
     * which is then stripped so the rest is matched from the next syllable. Returns -1 when
     * syllables run out or one doesn't fit. Example: {"zhang","san","feng"} with "sanf" from 1
     * strips "san", then "f" is a prefix of "feng", giving 3.
     */
    public static int end(String[] pinyins, String keyword, int start) {
        int endIndex = INVALID_INDEX;
        if (start < pinyins.length) {
            String pinyinString = pinyins[start];
            if (pinyinString.length() >= keyword.length()) {
                Matcher tempMather = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
                        .matcher(pinyinString);
                if (tempMather.find() && tempMather.start() == 0) {
                    endIndex = start + 1;
                }
            } else {
                Matcher tempMalcher = Pattern.compile(Pattern.quote(pinyinString), Pattern.CASE_INSENSITIVE)
                        .matcher(keyword);
                if (tempMalcher.find() && tempMalcher.start() == 0) {
                    endIndex =
                            end(pinyins, tempMalcher.replaceFirst(""), (start + 1));
                }
            }
        }
        return endIndex;
    }

    public static <T extends SearchItem> PinyinIndex<T> index(CnPinyin<T> pinyin,
            String keyword) {
        if (pinyin == null || TextUtils.isEmpty(keyword)) {
            LogUtil.e(TAG, PARAM_ERROR);
            return null;
        }
        sIsAllDigit = false;

        // A digit keyword with no phone hit still falls through to the name matchers below.
        if (isAllDigit(keyword)) {
            PinyinIndex<T> pinyinIndexTempV = matchDigit(pinyin, keyword);
            if (pinyinIndexTempV != null) {
                return pinyinIndexTempV;
            }
        }

        PinyinIndex<T> pinyinIndex = matchChinese(pinyin, keyword);
        // A keyword containing an ideograph can only hit the name itself, so the syllable matchers
        // are skipped even when this result is null.
        if (isContainChinese(keyword)) {
            return pinyinIndex;
        }

        if (pinyinIndex == null) {
            pinyinIndex = matchFirst(pinyin, keyword);
            if (pinyinIndex == null) {
                pinyinIndex = matchePinyins(pinyin, keyword);
            }
        }
        return pinyinIndex;
    }

    public static <T extends SearchItem> ArrayList<PinyinIndex<T>> indexList(
            List<CnPinyin<T>> pinyinList, String keyword) {
        LogUtil.d(TAG, "enter indexList");
        ArrayList<PinyinIndex<T>> res = new ArrayList<>(0);
        if (pinyinList == null || pinyinList.size() == 0 || TextUtils.isEmpty(keyword)) {
            LogUtil.e(TAG, PARAM_ERROR);
            return res;
        }

        for (CnPinyin<T> pinyin : pinyinList) {
            PinyinIndex<T> tempIndex = index(pinyin, keyword);
            if (tempIndex != null) {
                res.add(tempIndex);
            }
        }

        LogUtil.d(TAG, "exit indexList");
        return res;
    }

    public static boolean isAllDigit(String keyword) {
        // The pattern also accepts an empty string, but index rejects empty keywords before
        // calling this.
        sIsAllDigit = Pattern.compile("[0-9]*").matcher(keyword).matches();
        return sIsAllDigit;
    }

    public static boolean isContainChinese(String keyword) {
        Matcher matcher = Pattern.compile("[一-龥]").matcher(keyword);
        return matcher.find();
    }

    public static <T extends SearchItem> PinyinIndex<T> matchChinese(
            CnPinyin<T> pinyin, String keyword) {
        if (pinyin == null || pinyin.getData() == null) {
            LogUtil.e(TAG, PARAM_ERROR);
            return null;
        }
        String chinese = pinyin.getData().getChinese();
        if (TextUtils.isEmpty(chinese)) {
            LogUtil.e(TAG, "chinese is null");
            return null;
        }
        PinyinIndex<T> pinyinIndex = null;
        // Finds the keyword anywhere in the name, with character offsets, e.g. "三" in "张三" gives
        // [1,2).
        if (keyword.length() <= chinese.length()) {
            try {
                Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
                        .matcher(chinese);
                if (matcher.find()) {
                    pinyinIndex = new PinyinIndex<>(pinyin, matcher.start(), matcher.end());
                }
            } catch (PatternSyntaxException e) {
                LogUtil.e(TAG, "PatternSyntaxException");
            }
        }
        return pinyinIndex;
    }

    public static <T extends SearchItem> PinyinIndex<T> matchDigit(CnPinyin<T> pinyin,
            String keyword) {
        if (pinyin == null || pinyin.getData() == null) {
            LogUtil.e(TAG, PARAM_ERROR);
            return null;
        }
        String phoneNumber = pinyin.getData().getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber)) {
            LogUtil.e(TAG, "phoneNumber is null");
            return null;
        }
        PinyinIndex<T> pinyinIndex = null;
        // SearchEntity stores spaces where the number had non-digits, so "138-0000" becomes "138
        // 0000" and "80" cannot match across the gap.
        if (keyword.length() <= phoneNumber.length()) {
            Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
                    .matcher(phoneNumber);
            if (matcher.find()) {
                pinyinIndex = new PinyinIndex<>(pinyin, matcher.start(), matcher.end());
            }
        }
        return pinyinIndex;
    }

    public static <T extends SearchItem> PinyinIndex<T> matchFirst(CnPinyin<T> pinyin,
            String keyword) {
        if (pinyin == null) {
            LogUtil.e(TAG, PARAM_ERROR);
            return null;
        }
        String[] pinyins = pinyin.getPinyins();
        PinyinIndex<T> pinyinIndex = null;
        // The keyword may be no longer than the syllable count, and it can hit anywhere in the
        // initials. Offsets are syllable positions, e.g. "S" in initials "zs" gives [1,2).
        if (keyword.length() <= pinyins.length) {
            Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
                    .matcher(pinyin.getFirstChars());
            if (matcher.find()) {
                pinyinIndex = new PinyinIndex<>(pinyin, matcher.start(), matcher.end());
            }
        }
        return pinyinIndex;
    }

    public static <T extends SearchItem> PinyinIndex<T> matchePinyins(
            CnPinyin<T> pinyin, String keyword) {
        int i;
        int endIndex;
        String tempParam;
        Matcher tempMatcher;
        if (pinyin == null) {
            LogUtil.e(TAG, PARAM_ERROR);
            return null;
        }
        // A keyword longer than all syllables together can never fit.
        if (keyword.length() > pinyin.getTotalLength()) {
            return null;
        }
        String[] pinyins = pinyin.getPinyins();
        int start = INVALID_INDEX;

        int index = INVALID_INDEX;
        int loopCondition = 0;
        // Once a syllable opens a multi-syllable match the loop stops, and if end then returns -1,
        // no later syllable is tried as a start.
        while (loopCondition < pinyins.length) {
            String tempValue = pinyins[loopCondition];
            if (tempValue.length() >= keyword.length()) {
                Matcher tempMather = Pattern
                        .compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE)
                        .matcher(tempValue);
                if (tempMather.find()) {
                    // A syllable that starts with the keyword gives the range [i, i+1); a hit
                    // inside the syllable doesn't count, and the scan moves on.
                    if (tempMather.start() == 0) {
                        i = loopCondition + 1;
                        endIndex = i;
                        start = loopCondition;
                        index = endIndex;
                        break;
                    }
                }
            } else {
                // the keyword spans several syllables: match the rest against the following ones
                tempMatcher =
                        Pattern.compile(Pattern.quote(tempValue), Pattern.CASE_INSENSITIVE)
                                .matcher(keyword);
                if (tempMatcher.find() && tempMatcher.start() == 0) {
                    tempParam = tempMatcher.replaceFirst("");
                    i = loopCondition + 1;
                    // Example: {"zhang","san","feng"} with "zhangsanf" strips "zhang" here, and
                    // end returns 3, so the range is [0,3).
                    endIndex = end(pinyins, tempParam, i);
                    start = loopCondition;
                    index = endIndex;
                    break;
                }
            }
            loopCondition++;
        }
        // index below start covers end returning -1; start stays -1 when no syllable matched.
        if (start < 0 || index < start) {
            return null;
        }
        return new PinyinIndex<>(pinyin, start, index);
    }
}

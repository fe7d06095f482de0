/*
 * Keeps channel PlayingInfo entries grouped by category name and searches the all-channels group
 * by keyword. addPlayingInfo appends to a category's list, and getCategoryName maps fixed numeric
 * indexes to localized category names. searchChannels matches Chinese keywords directly against
 * channel names. Other keywords are matched against names converted by
 * CommonUtils.toPinyinOrInitials, first in mode 0 by substring or ordered letters, then in mode 1
 * by substring. Matches from the first pass come before those from the second.
 */
package app.device;

import com.huawei.belderel.R;
import android.text.TextUtils;

import app.blur.LogUtil;
import app.common.CommonUtils;
import app.common.ui.util.AppEnvironment;

import com.huawei.belnevex.launcher.data.stb.PlayingInfo;
import com.huawei.belnevex.launcher.data.stb.ScheduleResult;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayingInfoManager {
    public static final String TAG = "k";

    public static final PlayingInfoManager INSTANCE = new PlayingInfoManager();

    public Map<String, List<PlayingInfo>> channelPlayingMap = new HashMap<>(16);

    public List<ScheduleResult> schedules;

    public String currentCategory;

    public void addPlayingInfo(String category, PlayingInfo playingInfo) {
        if (TextUtils.isEmpty(category) || playingInfo == null) {
            LogUtil.logInfo(TAG, "addPlayingInfo failed.");
            return;
        }

        // The same list object is appended to and then put back under the key, so an existing
        // category keeps its earlier entries.
        List<PlayingInfo> playingInfoList = channelPlayingMap.get(category);
        if (playingInfoList == null) {
            playingInfoList = new ArrayList<>(16);
        }

        playingInfoList.add(playingInfo);
        channelPlayingMap.remove(category);
        channelPlayingMap.put(category, playingInfoList);
    }

    public String getCategoryName(int index) {
        String category = null;
        // Indexes not listed, for example 5 or 9, fall through to default and return null.
        switch (index) {
            case -1:
                category = AppEnvironment.appContext.getString(R.string.channel_hd_category);
                break;
            case 0:
                category = AppEnvironment.appContext.getString(R.string.channel_all_category);
                break;
            case 1:
                category = AppEnvironment.appContext.getString(R.string.channel_cctv_category);
                break;
            case 2:
                category = AppEnvironment.appContext.getString(R.string.channel_satellite_category);
                break;
            case 3:
                category = AppEnvironment.appContext.getString(R.string.channel_local_category);
                break;
            case 4:
                category = AppEnvironment.appContext.getString(R.string.channel_digital_category);
                break;
            case 8:
                category = AppEnvironment.appContext.getString(R.string.channel_foreign_category);
                break;
            case 12:
                category = AppEnvironment.appContext.getString(R.string.channel_lunbo_category);
                break;
            default:
        }
        return category;
    }

    public List<PlayingInfo> searchChannels(String keywords) {
        List<PlayingInfo> findReslt = new ArrayList<PlayingInfo>(16);
        List<PlayingInfo> nameList = new ArrayList<>(16);
        // Only the list stored under the localized all-channels name is searched. It is copied so
        // the removals below leave the stored list intact.
        List<PlayingInfo> playingInfoList = channelPlayingMap.get(AppEnvironment.getString2(
                R.string.channel_all_category));
        if (playingInfoList != null) {
            nameList = new ArrayList<>(playingInfoList);
        }
        if (nameList.isEmpty() || TextUtils.isEmpty(keywords)) {
            return findReslt;
        }

        // Each keyword character is NFKC-normalized and tested against the CJK range. One
        // character outside it, such as a digit or a Latin letter, makes the whole keyword
        // non-Chinese.
        char[] cArr = keywords.toCharArray();
        boolean isChinese = true;
        for (char c : cArr) {
            String name = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFKC);
            String chinesePair = "[\\u4e00-\\u9fa5]+";
            if (!Pattern.compile(chinesePair, Pattern.CASE_INSENSITIVE).matcher(name).find()) {
                isChinese = false;
                break;
            }
        }
        for (PlayingInfo info : nameList) {
            if (info == null) {
                continue;
            }
            String name = Normalizer.normalize(info.getChannelInfo().getName(),
                    Normalizer.Form.NFKC);
            if (isChinese) {
                // Chinese keywords are used as a pattern against the normalized name and skip both
                // Latin passes.
                if (Pattern.compile(keywords).matcher(name).find()) {
                    findReslt.add(info);
                }
                continue;
            }
            // Only names containing Chinese characters are converted with mode 0; Latin names are
            // compared as they are.
            if (Pattern.compile("[\\u4e00-\\u9fa5]+", Pattern.CASE_INSENSITIVE).matcher(name).find()) {
                name = CommonUtils.toPinyinOrInitials(name, 0);
            }
            boolean matchs = false;
            if (!TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(name)) {
                // A direct case-insensitive substring hit matches at once. Otherwise every keyword
                // character must appear in order, with each search starting after the previous
                // hit. For example, "cv" against "CCTV": there is no substring hit, c is found at
                // 0, the remaining "CTV" contains v, so it matches.
                if (!Pattern.compile(Pattern.quote(keywords), Pattern.CASE_INSENSITIVE).matcher(name)
                        .find()) {
                    matchs = true;
                    for (int i = 0; i < keywords.length(); i++) {
                        String letter = String.valueOf(keywords.charAt(i));
                        Pattern pattern = Pattern.compile(Pattern.quote(letter), Pattern.CASE_INSENSITIVE);
                        Matcher m = pattern.matcher(name);
                        if (!m.find()) {
                            matchs = false;
                            break;
                        }
                        name = name.substring(m.start() + 1);
                    }
                } else {
                    matchs = true;
                }
            }

            if (matchs) {
                findReslt.add(info);
            }
        }
        // Removing first-pass matches means the second pass adds only channels not already found.
        nameList.removeAll(findReslt);

        List<PlayingInfo> initialList = new ArrayList<>(16);
        if (!TextUtils.isEmpty(keywords)) {
            for (PlayingInfo info : nameList) {
                if (info == null) {
                    continue;
                }
                String name = Normalizer.normalize(info.getChannelInfo().getName(), Normalizer.Form.NFKC);
                if (Pattern.compile("[\\u4e00-\\u9fa5]+", Pattern.CASE_INSENSITIVE).matcher(name).find()) {
                    name = CommonUtils.toPinyinOrInitials(name, 1);
                }

                // The comparison is case-sensitive against the keyword upper-cased with English
                // rules. For example, "cc" becomes "CC" and matches a converted name containing
                // "CC" but not one containing only "cc".
                if (TextUtils.isEmpty(name) || !name.contains(keywords.toUpperCase(Locale.ENGLISH))) {
                    continue;
                }
                initialList.add(info);
            }
        }

        // First-pass matches stay ahead of second-pass matches in the result.
        findReslt.addAll(initialList);
        return findReslt;
    }
}

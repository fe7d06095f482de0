/*
 * Keeps a most-recent-first list of at most 20 search terms, stored as one AES-encrypted
 * comma-joined string under "remote_search" in the "local_search_history" preferences. loadHistory
 * reads that list, saveHistory rewrites it and clearHistory removes it. The class also turns a
 * recommendation response into BasicShowItem entries that have a name, a poster and a play URL. It
 * builds the request maps for the subject and common parameters and reports whether the screen is
 * in landscape.
 */
package app.search;

import app.common.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import app.blur.JsonUtils;
import app.blur.LogUtil;
import app.log.Helpers;

import com.huawei.belnevex.launcher.data.VideoBrief;
import com.huawei.belnevex.launcher.data.entity.v2.Picture;
import com.huawei.belnevex.launcher.data.entity.v2.SpVodId;
import com.huawei.belnevex.launcher.data.entity.v2.VerticalPoster;
import com.huawei.belnevex.launcher.data.remotesearch.BasicShowItem;
import com.huawei.belnevex.launcher.data.remotesearch.Content;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubject;
import com.huawei.belnevex.launcher.data.remotesearch.RecomSubjectEntity;
import com.huawei.belnevex.launcher.data.remotesearch.RecomVod;
import com.huawei.smarthome.common.db.utils.AesCryptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class SearchHistory {
    public static final String logTag = "n";

    /**
     * Synchronized so that two concurrent saves cannot read the same old list and overwrite each
     * other's change.
     */
    public static synchronized void saveHistory(String value, Context context) {
        LogUtil.logWarning(logTag, "save History String:" + value);
        if (context == null) {
            LogUtil.logInfo(logTag, "context is null.");
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences("local_search_history", 0);
        List<String> temp = new LinkedList<>();
        String preSaveString = sp.getString("remote_search", "");
        String saveString = AesCryptUtils.aesDecrypt(preSaveString);
        if (!TextUtils.isEmpty(saveString)) {
            temp.addAll(Arrays.asList(saveString.split(",")));
            // Removing an existing copy moves a repeated term to the front instead of storing it
            // twice.
            int idx = temp.indexOf(value);
            if (idx != -1) {
                temp.remove(idx);
            }
            // Trims only when the list is still at 20 after dedup: saving x into a full list a..t
            // drops t, while saving c just moves c, and both leave 20.
            if (temp.size() == 20) {
                temp.remove(19);
            }
        }
        temp.add(0, value);
        StringBuilder sb = new StringBuilder(50);
        for (String s : temp) {
            sb.append(s);
            sb.append(",");
        }
        String ret = "";
        // Drops the trailing comma; at this point the list always holds at least the new value.
        if (sb.length() - 1 >= 0) {
            ret = sb.substring(0, sb.length() - 1);
        }
        SharedPreferences.Editor editor = sp.edit();
        saveString = AesCryptUtils.aesEncrypt(ret);
        editor.putString("remote_search", saveString);
        editor.apply();
    }

    public static boolean isLandscape(Context context) {
        boolean landscape = false;
        // A null context, resources or configuration gives false rather than failing.
        if (context == null || context.getResources() == null) {
            LogUtil.logInfo(logTag, "context invalid");
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return false;
        }
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        }
        return landscape;
    }

    public static void clearHistory(Context context) {
        if (context == null) {
            LogUtil.logInfo(logTag, "context invalid, remove failed");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("local_search_history", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("remote_search");
        editor.apply();
    }

    public static Collection<? extends String> loadHistory(Context context) {
        if (context == null) {
            LogUtil.logDebug(logTag, "context is null.");
            // Returns a new mutable list, never null, even when there is no context.
            return new ArrayList(50);
        }
        SharedPreferences sp = context.getSharedPreferences("local_search_history", 0);
        List<String> ret = new ArrayList(50);
        String v = sp.getString("remote_search", "");
        v = AesCryptUtils.aesDecrypt(v);
        if (TextUtils.isEmpty(v)) {
            return ret;
        }
        // Entries come back in stored order, newest first.
        ret.addAll(Arrays.asList(v.split(",")));
        return ret;
    }

    /**
     * Reads only the content list of the first non-null RecomVod, and returns an empty list for a
     * null entity or a non-zero retCode.
     */
    public static ArrayList<BasicShowItem> toShowItems(RecomSubjectEntity recomVODSet) {
        ArrayList<BasicShowItem> alBean = new ArrayList<>(18);
        if (recomVODSet == null) {
            return alBean;
        }
        if (recomVODSet.getRetCode() != 0) {
            return alBean;
        }
        List<Content> listContentData = (List) Optional.of(recomVODSet).map(RecomSubjectEntity::getVods)
                .flatMap(vods -> vods.stream().filter(Objects::nonNull).findFirst())
                .map(RecomVod::getContentList).orElse(Collections.emptyList());
        if (listContentData.isEmpty()) {
            return alBean;
        }
        String playUrl;
        for (int i = 0; i < listContentData.size(); i++) {
            Content data = (Content) listContentData.get(i);
            if (data != null) {
                String contentName = data.getContentName();
                if (!TextUtils.isEmpty(contentName)) {
                    // Takes the first non-null URL of the first non-null vertical poster; an item
                    // without one is skipped.
                    String vPicAddres = (String) Optional.of(data).map(Content::getPicture)
                            .map(Picture::getVerticalPoster)
                            .flatMap(posters -> posters.stream().filter(Objects::nonNull).findFirst())
                            .map(VerticalPoster::getUrl)
                            .flatMap(urls -> urls.stream().filter(Objects::nonNull).findFirst()).orElse("");
                    if (!TextUtils.isEmpty(vPicAddres)) {
                        BasicShowItem entity = new BasicShowItem(contentName);
                        entity.setVerticalPicAddress(vPicAddres);
                        // Reset for each item so that an earlier item's URL cannot carry over.
                        playUrl = "";
                        // Stops at the first non-empty play URL; if none is found, playUrl ends
                        // empty or null and the item is dropped.
                        for (SpVodId vodId : (List<SpVodId>) Optional.of(data).map(Content::getVod)
                                .map(VideoBrief::getSpVodIds).orElse(Collections.emptyList())) {
                            if (vodId != null) {
                                playUrl = vodId.getPlayUrl();
                                if (!TextUtils.isEmpty(playUrl)) {
                                    break;
                                }
                            }
                        }
                        if (TextUtils.isEmpty(playUrl)) {
                            LogUtil.logInfo(logTag, "no play url, no show");
                        } else {
                            entity.setPlayUrl(playUrl);
                            alBean.add(entity);
                        }
                    }
                }
            }
        }
        return alBean;
    }

    public static Map<String, String> buildSubjectParams(String token, int startOffset, int documentCount) {
        RecomSubject subject = new RecomSubject();
        subject.setEntrance(31);
        Map<String, Object> paramsCommon = new HashMap(4);
        paramsCommon.put("recmSubject", subject);
        paramsCommon.put("offset", startOffset);
        paramsCommon.put("count", documentCount);
        // accessToken is left out entirely when the token is empty.
        if (!TextUtils.isEmpty(token)) {
            paramsCommon.put("accessToken", token);
        }
        // E.g. offset 0 and count 10 give one entry, "data", holding a JSON object with
        // recmSubject, offset 0, count 10 and, if present, accessToken.
        String jsonRequest = JsonUtils.toJsonString(paramsCommon);
        Map<String, String> param = new HashMap(1);
        param.put("data", jsonRequest);
        return param;
    }

    public static Map<String, String> buildCommonParams() {
        Map<String, String> param = Helpers.newHashMapPair(8, "appId", "YOUR_APP_ID", "terminalType", "OSCA-550A");
        param.put("deviceId", "YOUR_DEVICE_ID");
        // ts is rebuilt on each call from the current time in milliseconds.
        param.put("ts", String.valueOf(System.currentTimeMillis()));
        param.put("ver", "80100315");
        String pkgName = "com.huawei.belnevex.launcher";
        Context context = CommonUtils.getAppContext();
        // Falls back to the literal package name when there is no app context or it reports an
        // empty name.
        if (!(context == null || TextUtils.isEmpty(context.getPackageName()))) {
            pkgName = context.getPackageName();
        }
        param.put("packageName", pkgName);
        param.put("extAppId", "YOUR_EXT_APP_ID");
        param.put("extAppVer", "100");
        return param;
    }
}

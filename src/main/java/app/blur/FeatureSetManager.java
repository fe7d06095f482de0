/*
 * Fetches a JSON feature-set document from the current device (command "103") and caches it in
 * static state. It answers lookups of the form region, then optional zone, then feature.
 * featureSets, featureSetsReady and cachedDeviceId are shared across threads: the send callback
 * writes the parsed document and device id, and the waiting thread writes the ready flag. Most
 * query methods call initFeatureSets themselves when the cache is empty, which blocks the caller
 * for up to one second per attempt. queryFeature returns 1 for true, 0 for false, 2 for a missing
 * entry, and -1 when no data is available or the parameters are invalid.
 */
package app.blur;

import android.text.TextUtils;

import app.connection.StringCallback;
import app.voice.play.RequestDispatcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class FeatureSetManager {
    public static final String TAG = "za";
    public static volatile JSONObject featureSets;
    public static volatile boolean featureSetsReady;
    public static String cachedDeviceId;

    /**
     * True only when video/info/episodeChooseFullScreen is explicitly true. A missing entry (2) or
     * a failure (-1) both count as false.
     */
    public static boolean isFullScreenEpisodeEnabled() {
        int result = queryFeature("video", "info", "episodeChooseFullScreen");
        LogUtil.logWarning(TAG, "need full screen " + result);
        return result == 1;
    }

    /**
     * The zone is null, so the flag is read straight from the "video" object. Any result except an
     * explicit false counts as controllable, including a missing entry (2) and a failed fetch
     * (-1).
     */
    public static boolean isTencentSdkControllable() {
        int result = queryFeature("video", null, "tencentSdkControllable");
        LogUtil.logWarning(TAG, "tencent " + result);
        return result != 0;
    }

    /**
     * After this call, the next query that checks readiness fetches again.
     */
    public static void clearFeatureSets() {
        featureSets = null;
        featureSetsReady = false;
    }

    /**
     * Runs the fetch on RequestDispatcher.httpExecutor. When all attempts are done, the callback
     * receives "true" or "false" from featureSetsReady on that executor thread.
     */
    public static void refreshFeatureSetsAsync(StringCallback callback, int timeout) {
        RequestDispatcher.httpExecutor.execute(() -> {
            initFeatureSets(timeout);
            if (callback != null) {
                callback.onResult(String.valueOf(featureSetsReady));
            }
        });
    }

    /**
     * With retryTimes 1, initFeatureSets makes up to two attempts, and there is no callback.
     */
    public static void refreshFeatureSetsAsync() {
        refreshFeatureSetsAsync(null, 1);
    }

    /**
     * Fetches again when the device id saved at the last successful fetch differs from
     * BelneVexUtils.getCurrentDeviceId(). A failed fetch sets the saved id to null, so a later
     * call fetches again whenever the current id is not null.
     */
    public static int queryFeatureAfterCheck(String region, String zone, String feature) {
        if (!Objects.equals(cachedDeviceId, BelneVexUtils.getCurrentDeviceId())) {
            LogUtil.logWarning(TAG, "featureSets not matched, init");
            initFeatureSets(1);
        }
        return queryFeature(region, zone, feature);
    }

    /**
     * Never starts a fetch. It returns -1 at once when nothing is cached.
     */
    public static int queryFeatureIfReady(String region, String zone, String feature) {
        if (!featureSetsReady || featureSets == null) {
            LogUtil.logWarning(TAG, "no available featureSets, return unknown");
            return -1;
        }
        return queryFeature(region, zone, feature);
    }

    /**
     * All three keys must be non-empty. A missing region, zone or feature array gives an empty
     * list rather than null.
     */
    public static List<String> listFeatureValues(String region, String zone, String feature) {
        if (TextUtils.isEmpty(region) || TextUtils.isEmpty(zone) || TextUtils.isEmpty(feature)) {
            LogUtil.logDebug(TAG, "param check failed, can't find feature list.");
            return Collections.emptyList();
        }
        if (!featureSetsReady || featureSets == null) {
            LogUtil.logWarning(TAG, "no available featureSets, retry");
            initFeatureSets(1);
        }
        // Reads the volatile field once, so the checks and lookups below use the same object even
        // if another thread's failed fetch sets the field to null in between.
        JSONObject sets = featureSets;
        if (sets == null) {
            LogUtil.logDebug(TAG, "featureSet failed, can't find feature list.");
            return Collections.emptyList();
        }
        JSONObject regionSets = sets.getJSONObject(region);
        if (regionSets == null) {
            LogUtil.logDebug(TAG, "can't find region.");
            return Collections.emptyList();
        }
        JSONObject zoneSets = regionSets.getJSONObject(zone);
        if (zoneSets == null) {
            LogUtil.logDebug(TAG, "can't find zone.");
            return Collections.emptyList();
        }
        JSONArray featureArray = zoneSets.getJSONArray(feature);
        if (featureArray == null) {
            LogUtil.logDebug(TAG, "can't find region.");
            return Collections.emptyList();
        }
        List<String> result = new ArrayList<>(featureArray.size());
        // Keeps only String elements. For example, ["a", 3, "b"] gives ["a", "b"].
        for (Object o : featureArray) {
            if (o instanceof String) {
                result.add(o.toString());
            }
        }
        return result;
    }

    // Returns 1 if controllable, 0 if uncontrollable, 2 if untouched and -1 on failure.
    public static int queryFeature(String region, String zone, String feature) {
        // The fetch runs before the parameter check, so a call with an empty region can still
        // block for the retry attempts before returning -1.
        if (!featureSetsReady || featureSets == null) {
            LogUtil.logWarning(TAG, "no available featureSets, retry");
            initFeatureSets(1);
        }
        // Reads the field once, so the null check and the lookups use the same object.
        JSONObject sets = featureSets;
        if (sets == null) {
            LogUtil.logInfo(TAG, "featureSets failed");
            return -1;
        }
        if (TextUtils.isEmpty(region) || TextUtils.isEmpty(feature)) {
            LogUtil.logInfo(TAG, "params invalid");
            return -1;
        }
        JSONObject regionSets = sets.getJSONObject(region);
        LogUtil.logWarning(TAG, "region: " + regionSets);
        // A missing region or zone gives 2, the same value as a missing feature, so callers cannot
        // tell these cases apart.
        if (regionSets == null) {
            LogUtil.logInfo(TAG, "region unknown");
            return 2;
        } else if (TextUtils.isEmpty(zone)) {
            LogUtil.logWarning(TAG, "zone empty");
            return parseFeatureFlag(regionSets, feature);
        } else {
            JSONObject zoneSets = regionSets.getJSONObject(zone);
            if (zoneSets == null) {
                LogUtil.logInfo(TAG, "zone unknown");
                return 2;
            } else {
                return parseFeatureFlag(zoneSets, feature);
            }
        }
    }

    /**
     * Maps fastjson's getBoolean result to the same codes. An absent or null value gives 2, true
     * gives 1, and false gives 0.
     */
    public static int parseFeatureFlag(JSONObject featureContainer, String feature) {
        Boolean flag = featureContainer.getBoolean(feature);
        int retValue;
        if (flag == null) {
            LogUtil.logWarning(TAG, "feature untouched");
            retValue = 2;
        } else if (flag) {
            LogUtil.logWarning(TAG, "feature controllable");
            retValue = 1;
        } else {
            LogUtil.logWarning(TAG, "feature uncontrollable");
            retValue = 0;
        }
        return retValue;
    }

    // Requests the feature sets from the device, waiting up to one second per attempt.
    public static void initFeatureSets(int retryTimes) {
        // The loop runs retryTimes + 1 times: 1 gives two attempts, 0 gives one, and a negative
        // value gives none.
        int tempTime = retryTimes;
        while (tempTime >= 0) {
            LogUtil.logInfo(TAG, "retryCount " + tempTime);
            tempTime--;
            // Each attempt gets its own latch, so a reply to an earlier attempt cannot end the
            // current wait.
            CountDownLatch cdl = new CountDownLatch(1);
            String json = MessageSender.buildCommandJson("103", "1", (Map) null);
            MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), json, s -> {
                LogUtil.logInfo(TAG, "featureSets: " + s);
                // An empty reply does not count down, so that attempt waits the full second.
                if (TextUtils.isEmpty(s)) {
                    LogUtil.logInfo(TAG, "featureSets invalid");
                } else {
                    // The document and device id are stored before countDown, so once await
                    // returns true the waiting thread sees them.
                    featureSets = JsonUtils.parseJsonObject(s);
                    cachedDeviceId = HDDeviceId.getDeviceId();
                    cdl.countDown();
                }
            });
            try {
                // Ready means a non-empty reply arrived within one second for this attempt.
                featureSetsReady = cdl.await(1, TimeUnit.SECONDS);
                if (featureSetsReady) {
                    break;
                } else {
                    LogUtil.logInfo(TAG, "initFeatureSets failed " + tempTime);
                    // On a timeout both values are cleared, so queries return -1 instead of
                    // reading an earlier document.
                    featureSets = null;
                    cachedDeviceId = null;
                }
            } catch (InterruptedException e) {
                // An interrupted wait skips to the next attempt and leaves featureSets and
                // featureSetsReady as they were.
                LogUtil.logInfo(TAG, "InterruptedException");
            }
        }
    }
}

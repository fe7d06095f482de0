/*
 * Controls when the launcher requests its page content and keeps the catalog index maps handed to
 * CategoryCounter. All state is static: sRunnable polls every five seconds while sContentVer
 * equals LOCAL_DATA_VERSION, startDelayTask and sDelayRunnable then retry every one or ten minutes
 * until ContentCache has page timestamps, and sPingRunnable sends those timestamps every five
 * seconds. Every loop runs on sHandler, so setIsStarted, which clears it, stops them all.
 */
package com.huawei.belnevex.launcher.data.entity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;
import app.device.dialog.HdControlCommands;
import app.device.CategoryCounter;
import app.device.ContentCache;
import app.pagesync.PageSyncManager;
import app.voice.play.RequestDispatcher;
import app.blur.HttpApi;
import app.blur.LauncherPrefs;
import app.blur.LogUtil;
import app.blur.ToastHelper;
import app.blur.TopActivityChecker;
import app.blur.MessageSender;
import app.flavor.FlavorUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.huawei.belnevex.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Catalog list
 *
 */
public class CatalogList {
    public static final int FIVE_SECONDS = 5 * 1000;

    public static final int ONE_MINUTES = 1 * 60 * 1000;

    public static final int TEN_MINUTES = 10 * 1000 * 60;

    /**
     * An unanswered request is resent once this is passed; with one tick every five seconds that
     * is about 35 seconds after sending.
     */
    public static final int MAX_WAIT_TIMES = 6;

    public static final int FIVE_TIME = 5;

    public static final int INITIAL_CAPACITY = 10;

    public static final String SPLIT_CHAR = ";";

    public static final String TAG = CatalogList.class.getSimpleName();

    public static final int TIME_OUT = 800;

    public static final String MAIN_ACTIVITY_CLASS = "com.huawei.belnevex.launcher.activity.MainActivity";

    public static final String PAGE_TIME_STAMP_NAME = "pageTimeStamp";

    /**
     * Matched against page titles or page ids; backed by the catalogs_white_list resource whenever
     * empty.
     */
    public static volatile List<String> sWhiteList = new ArrayList<String>(INITIAL_CAPACITY);

    public static final String LOCAL_DATA_VERSION = "smarthome_ver_1.0";

    /**
     * Stays at LOCAL_DATA_VERSION until init copies a header's launcher version; sRunnable uses
     * this to tell whether content has arrived.
     */
    public static String sContentVer = LOCAL_DATA_VERSION;

    /**
     * The no-argument constructor binds it to the Looper of the thread that first loads this
     * class.
     */
    public static Handler sHandler = new Handler();

    public static boolean sIsFinish = true;

    public static boolean sIsStarted = false;

    public static int sTimes = 0;

    public static int sWaitTimes = 0;

    /**
     * Requests sent since the last setIsStarted; sRunnable treats zero as the first pass.
     */
    public static int sWholeTimes = 0;

    public static boolean sToastGetData = false;

    public static String sContentValue = "";

    public static CountDownLatch sCountDownLatch = new CountDownLatch(1);

    /**
     * While content is still at the local version, sends a request whenever the last one finished
     * or timed out, showing the loading toast once; otherwise a first pass after a reset requests
     * anew and later passes go to startDelayTask.
     */
    public static Runnable sRunnable = new Runnable() {
        @Override
        public void run() {
            if (sWaitTimes > MAX_WAIT_TIMES) {
                sIsFinish = true;
            }

            if (LOCAL_DATA_VERSION.equals(sContentVer)) {
                if (sIsFinish) {
                    sWaitTimes = 0;
                    LogUtil.logTrace(TAG, "begin send epg request " + sContentVer);
                    if (!sToastGetData) {
                        showDataLoadingToast();
                    }
                    sIsFinish = false;
                    sendEpgDataCommand();
                }
                sWaitTimes++;
                sHandler.postDelayed(sRunnable, FIVE_SECONDS);
            } else {
                LogUtil.logTrace(TAG, "start epg not first time.");
                if (sWholeTimes == 0) {
                    sIsFinish = false;
                    sContentVer = LOCAL_DATA_VERSION;
                    sendEpgDataCommand();
                    sHandler.postDelayed(sRunnable, FIVE_SECONDS);
                } else {
                    startDelayTask();
                }
            }
        }
    };

    /**
     * Sends a request, then retries or switches to pinging. startDelayTask sets sTimes to 1, so
     * runs raising it to 2 through 5 wait one minute, and every run from the one raising it to 6
     * onward waits ten minutes.
     */
    public static Runnable sDelayRunnable = new Runnable() {
        @Override
        public void run() {
            sIsFinish = false;
            sendEpgDataCommand();
            ConcurrentHashMap<String, Long> timeStamp = ContentCache.INSTANCE.pageTimeStamps;
            if (timeStamp == null || timeStamp.isEmpty()) {
                sTimes++;
                if (sTimes <= FIVE_TIME) {
                    sHandler.postDelayed(sDelayRunnable, ONE_MINUTES);
                } else {
                    sHandler.postDelayed(sDelayRunnable, TEN_MINUTES);
                }
            } else {
                // Drops every pending post, this loop included, before pinging starts.
                sHandler.removeCallbacksAndMessages(null);
                sHandler.post(sPingRunnable);
            }
        }
    };

    /**
     * Reposts itself every five seconds but only sends the timestamp map while MainActivity is on
     * top.
     */
    public static Runnable sPingRunnable = new Runnable() {
        @Override
        public void run() {
            if (TopActivityChecker.isTopActivity(AppEnvironment.appContext, MAIN_ACTIVITY_CLASS)) {
                Map<String, Object> timeStamps = new HashMap<String, Object>(16);
                timeStamps.put(PAGE_TIME_STAMP_NAME, ContentCache.INSTANCE.pageTimeStamps);
                String timeStampData = MessageSender.buildCommandJson("9", "16", timeStamps);
                MessageSender.sendToTvIfNotShowing(HDDeviceId.getDeviceId(), timeStampData, new PageSyncManager());
            }
            sHandler.postDelayed(sPingRunnable, FIVE_SECONDS);
        }
    };

    /**
     * Fetches the white list on RequestDispatcher.httpExecutor and blocks the caller up to
     * TIME_OUT, 800 ms. An empty response or a parse failure keeps the old list; the latch counts
     * down either way so the wait can end early.
     */
    public static void getChannelList() {
        RequestDispatcher.httpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String response = HttpApi.getChannelList();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        sWhiteList = JsonHelper.parseObject(response, new TypeReference<List<String>>(){});
                    } catch (JSONException exception) {
                        LogUtil.logInfo(TAG, "value transfer exception.");
                    }
                }
                sCountDownLatch.countDown();
            }
        });

        try {
            sCountDownLatch.await(TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException exception) {
            LogUtil.logInfo(TAG, "InterruptedException occurred");
        }
    }

    public static String getContentValue() {
        return sContentValue;
    }

    public static String getContentVer() {
        return sContentVer;
    }

    public static Runnable getRunnable() {
        return sIsStarted ? null : sRunnable;
    }

    /**
     * Falls back to the resource array, without storing it, while the fetched list is null or
     * empty.
     */
    public static synchronized List<String> getWhiteList() {
        return (sWhiteList == null || sWhiteList.isEmpty())
                ? Arrays.asList(AppEnvironment.appContext.getResources().getStringArray(
                        R.array.catalogs_white_list)) : sWhiteList;
    }

    /**
     * Indexes non-null pages in order. Example: pages A, B, C with only B white-listed give
     * indexMap {A=0, B=1, C=2}, whiteListMap {B=0} and the saved string "A;B;C;". Null content or
     * a null page list returns before the version, preferences or counts change.
     */
    public static void init(final Content content) {
        if (sWhiteList == null || sWhiteList.isEmpty()) {
            sWhiteList = Arrays.asList(AppEnvironment.appContext.getResources().getStringArray(
                    R.array.catalogs_white_list));
        }
        getChannelList();
        List<String> indexList = new ArrayList<String>(INITIAL_CAPACITY);
        Map<String, Integer> indexMap = new LinkedHashMap<String, Integer>(INITIAL_CAPACITY);
        Map<String, Integer> whiteListMap = new LinkedHashMap<String, Integer>(INITIAL_CAPACITY);
        if (content == null || content.getPages() == null) {
            return;
        }

        int i = 0;
        int j = 0;
        for (Page page : content.getPages()) {
            if (page == null) {
                continue;
            }
            indexList.add(page.getTitle());
            indexMap.put(page.getTitle(), i++);
            // White-listing matches the title or the page id, but both maps are keyed by title; a
            // repeated title keeps its first place in order and takes the later index.
            if (sWhiteList.contains(page.getTitle()) || sWhiteList.contains(page.getPageId())) {
                whiteListMap.put(page.getTitle(), j++);
            }
        }

        if (content.getHeader() != null) {
            // Any header, even one with a null version, moves sContentVer off LOCAL_DATA_VERSION.
            sContentVer = content.getHeader().getLauncherVer();
        }
        Context context = AppEnvironment.appContext;
        StringBuffer catalogsBuffer = new StringBuffer(INITIAL_CAPACITY);
        for (String catalog : indexList) {
            catalogsBuffer.append(catalog + SPLIT_CHAR);
        }
        LauncherPrefs.saveString(context, "display_catalog", catalogsBuffer.toString());
        CategoryCounter.INSTANCE.setCounts(indexMap, whiteListMap);
    }

    public static void sendEpgDataCommand() {
        HdControlCommands.requestEpgData();
        sWholeTimes++;
    }

    /**
     * Rebuilds both maps from stored titles, matching sWhiteList by title only; null or empty
     * input leaves the counts untouched.
     */
    public static void setCatalogsDisplay(final String[] catalogsDisplay) {
        if (catalogsDisplay == null || catalogsDisplay.length <= 0) {
            return;
        }
        Map<String, Integer> indexMap = new LinkedHashMap<String, Integer>(INITIAL_CAPACITY);
        Map<String, Integer> whiteListMap = new LinkedHashMap<String, Integer>(INITIAL_CAPACITY);
        int i = 0;
        int j = 0;
        for (String catalog : catalogsDisplay) {
            indexMap.put(catalog, i++);
            if (sWhiteList.contains(catalog)) {
                whiteListMap.put(catalog, j++);
            }
        }
        CategoryCounter.INSTANCE.setCounts(indexMap, whiteListMap);
    }

    public static void setContentValue(final String contentValue) {
        sContentValue = contentValue;
    }

    public static void setContentVer(final String contentVer) {
        sContentVer = contentVer;
    }

    public static void setIsFinish(final boolean finish) {
        sIsFinish = finish;
    }

    /**
     * Resets the counters, the toast flag and ContentCache, and removes every pending callback on
     * sHandler, stopping whichever loop is running.
     */
    public static synchronized void setIsStarted(final boolean started) {
        sIsStarted = started;
        sWholeTimes = 0;
        sWaitTimes = 0;
        sTimes = 0;
        sToastGetData = false;
        ContentCache cache = ContentCache.INSTANCE;
        cache.content = null;
        cache.pageTimeStamps = new ConcurrentHashMap<String, Long>(16);
        sHandler.removeCallbacksAndMessages(null);
    }

    public static void showDataLoadingToast() {
        if (!FlavorUtils.isSupportedVersion()) {
            ToastHelper.showToastResWithDuration(com.huawei.belderel.R.string.launder_data_getting, 1);
        }
        // Set even when the flavor check skips the toast, so sRunnable does not retry it.
        sToastGetData = true;
    }

    /**
     * Without timestamps, the first call schedules sDelayRunnable a minute later and later calls
     * only remove sRunnable, leaving the delayed retries running; with timestamps, everything
     * pending is cancelled and pinging starts.
     */
    public static void startDelayTask() {
        ConcurrentHashMap<String, Long> timeStamp = ContentCache.INSTANCE.pageTimeStamps;
        if (timeStamp == null || timeStamp.isEmpty()) {
            if (sTimes != 0) {
                sHandler.removeCallbacks(sRunnable);
            } else {
                sTimes++;
                sHandler.postDelayed(sDelayRunnable, ONE_MINUTES);
            }
        } else {
            LogUtil.logTrace(TAG, "start to epg ping.");
            sHandler.removeCallbacksAndMessages(null);
            sHandler.post(sPingRunnable);
        }
    }

    /**
     * Startup path without parsed content: rebuilds the counts from the saved display_catalog
     * string. For "A;B;C;", String.split drops the trailing empty part, giving A, B, C.
     */
    public static void init() {
        if (sWhiteList == null || sWhiteList.isEmpty()) {
            sWhiteList = Arrays.asList(AppEnvironment.appContext.getResources().getStringArray(
                    R.array.catalogs_white_list));
        }
        getChannelList();
        Context context = AppEnvironment.appContext;
        StringBuffer catalogsBuffer = new StringBuffer(LauncherPrefs.getString(context, "display_catalog", ""));
        if (TextUtils.isEmpty(catalogsBuffer.toString())) {
            return;
        }
        setCatalogsDisplay(catalogsBuffer.toString().split(SPLIT_CHAR));
    }
}

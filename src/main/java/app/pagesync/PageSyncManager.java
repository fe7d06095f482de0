/*
 * Keeps cached EPG content in step with per-page timestamps from the peer device. onResult records
 * the reported timestamps in ContentCache, then either requests the full EPG data or sends a
 * command listing page ids with a SyncCallback. That reply reaches fetchPagesAsync, and a
 * PageFetchTask on the HTTP executor parses it with parseArray and hands the pages back to
 * mergePages, which copies blocks into cached pages with matching titles.
 */
package app.pagesync;

import android.text.TextUtils;

import app.blur.EpgContentStore;
import app.blur.LogUtil;
import app.blur.MessageSender;
import app.connection.StringCallback;
import app.device.ContentCache;
import app.device.dialog.HdControlCommands;
import app.voice.play.RequestDispatcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.belnevex.launcher.data.entity.Content;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.entity.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 页面同步管理类
 *
 */
public class PageSyncManager implements StringCallback {
    public static final String TAG = "i";

    /**
     * Without cached content nothing can be merged, so the full EPG data is requested instead.
     * Every cached page whose title equals an incoming one takes its blocks, so with duplicate
     * titles the last incoming page wins; incoming pages with no match are not added.
     */
    public final void mergePages(List<Page> pages) {
        Content oldContent = ContentCache.INSTANCE.content;
        if (oldContent == null) {
            LogUtil.logDebug(TAG, "old data is null.");
            HdControlCommands.requestEpgData();
            return;
        }

        List<Page> oldPages = oldContent.getPages();
        int pageSize = oldPages.size();
        for (Page page : pages) {
            if (page == null) {
                continue;
            }
            for (int i = 0; i < pageSize; i++) {
                if (oldPages.get(i) == null) {
                    continue;
                }
                if (!page.getTitle().equals(oldPages.get(i).getTitle())) {
                    continue;
                }
                oldPages.get(i).setBlocks(page.getBlocks());
            }
        }
        oldContent.setPages(oldPages);
        EpgContentStore.updateLocalData(ContentCache.INSTANCE.content);
        ContentCache.INSTANCE.loading.set(true);
    }

    /**
     * Null or empty replies are ignored; otherwise parsing and merging run off the calling thread.
     */
    public final void fetchPagesAsync(String url) {
        if (!TextUtils.isEmpty(url)) {
            RequestDispatcher.httpExecutor.execute(new PageFetchTask(this, url));
        }
    }

    public static void requestFetch(PageSyncManager manager, String url) {
        manager.fetchPagesAsync(url);
    }

    public static void applyPages(PageSyncManager manager, List<Page> pages) {
        manager.mergePages(pages);
    }

    /**
     * Missing cached content, pages or timestamps force a full EPG request before the reply is
     * parsed as a JSON object of page id to timestamp.
     */
    @Override
    public void onResult(String configVersionReply) {
        LogUtil.logTrace(TAG, "begin ping callback.");
        if (TextUtils.isEmpty(configVersionReply)) {
            LogUtil.logDebug(TAG, "no need to handle.");
            return;
        }

        boolean needRequestData = false;
        ContentCache contentCache = ContentCache.INSTANCE;
        Content oldContent = contentCache.content;
        Map<String, Long> oldTimestamps = contentCache.pageTimeStamps;
        if (oldContent == null || oldContent.getPages() == null) {
            LogUtil.logDebug(TAG, "old data is null.");
            needRequestData = true;
        } else if (oldTimestamps == null || oldTimestamps.isEmpty()) {
            LogUtil.logDebug(TAG, "old timestamps is null.");
            needRequestData = true;
        }

        if (needRequestData) {
            HdControlCommands.requestEpgData();
            return;
        }
        Map<String, Long> newTimestamps;

        try {
            // Malformed JSON is logged and dropped without any request.
            newTimestamps = JSON.parseObject(configVersionReply, new TimestampMapTypeReference(this));
        } catch (JSONException ex) {
            LogUtil.logInfo(TAG, "timestamps json transfer exception.");
            return;
        }

        if (newTimestamps == null || newTimestamps.isEmpty()) {
            LogUtil.logDebug(TAG, "no need to handle.");
            return;
        }

        boolean hasRemovePage = true;
        if (!"ALL".equals(configVersionReply)) {
            hasRemovePage = false;
            // hasRemovePage becomes true at the first reported id with no stored timestamp; with
            // stored ids {a, b} and reported {a, c}, c sets it.
            for (Map.Entry<String, Long> pageTimestamp : newTimestamps.entrySet()) {
                if (pageTimestamp == null) {
                    continue;
                }
                if (oldTimestamps.get(pageTimestamp.getKey()) == null) {
                    hasRemovePage = true;
                    break;
                }
            }
        }

        List<String> needRequests = new ArrayList<>(16);
        // Reported timestamps overwrite stored ones for the same ids, stored ids absent from the
        // reply stay, and every reported id is queued for the page request.
        for (Map.Entry<String, Long> newTimestamp : newTimestamps.entrySet()) {
            contentCache.pageTimeStamps.put(newTimestamp.getKey(), newTimestamp.getValue());
            needRequests.add(newTimestamp.getKey());
        }
        contentCache.content.setPageTimeStamps(contentCache.pageTimeStamps);

        // A partial request goes out only when the counts differ and no new id appeared: three
        // cached pages and a reply for one known page sends a command for that id, while matching
        // counts or a new id fall back to the full request.
        if (newTimestamps.size() != oldContent.getPages().size() && !hasRemovePage) {
            Map<String, Object> params = new HashMap<>(16);
            params.put("pageIds", needRequests);
            String result = MessageSender.buildCommandJson("9", "17", params);
            MessageSender.sendToTvIfNotShowing(HDDeviceId.getDeviceId(), result, new SyncCallback(this));
        } else {
            HdControlCommands.requestEpgData();
        }
    }

    /**
     * A new Gson with the epoch-millisecond Date adapter is built per call; a null result, as for
     * empty input, becomes an empty list, otherwise a fixed-size list backed by the array.
     */
    public static <T> List<T> parseArray(String jsonString, Class<T[]> clazz) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        Gson gson = gsonBuilder.create();

        T[] array = gson.fromJson(jsonString, clazz);
        if (array == null) {
            return Collections.emptyList();
        }

        return Arrays.asList(array);
    }
}

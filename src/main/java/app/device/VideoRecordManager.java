/*
 * Fetches history and favorites records from the TV and keeps them in two in-memory lists, and
 * requests TV settings to report kid mode. requestRecords sends its request from a pool thread.
 * The reply passes through ResponseForwarder into handleRecordResponse, which merges new items
 * into the matching list and posts the received items to the callback on the main thread.
 * requestTvSettings follows the same path through RemoteControlClient.sendToCloud,
 * TvSettingsForwarder and notifyKidMode. The strings "history" and "favorites" select the list in
 * every method.
 */
package app.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.blur.MessageSender;
import app.common.CommonUtils;
import app.log2.Logger;
import app.home.controller.link.RemoteControlClient;
import app.threadpool.ThreadPoolHelper;
import app.voice.play.VideoListCallback;

import com.alibaba.fastjson.JSON;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.data.usercenter.ReplyData;
import com.huawei.belnevex.launcher.data.usercenter.VideoItemBean;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRecordManager {
    public static final String TAG = "p";

    public static volatile VideoRecordManager INSTANCE = new VideoRecordManager();

    public List<VideoItemBean> historyList = new ArrayList<>(128);

    public List<VideoItemBean> favoriteList = new ArrayList<>(128);

    public void clearHistory() {
        Logger.info(true, TAG, "clear history");
        historyList.clear();
    }

    public void clearFavorites() {
        Logger.info(true, TAG, "clear favorites");
        favoriteList.clear();
    }

    public void replaceData(String category,List<VideoItemBean> dataList) {
        // Unknown categories are ignored. A known list is replaced in place, so earlier references
        // to it see the new data.
        if (TextUtils.isEmpty(category) || dataList == null) {
            Logger.warn(false, TAG, "replace data null point error");
            return;
        }
        if (TextUtils.equals(category, "history")) {
            historyList.clear();
            historyList.addAll(dataList);
        } else if (TextUtils.equals(category, "favorites")) {
            favoriteList.clear();
            favoriteList.addAll(dataList);
        }
    }

    public void requestRecords(final String category, final int start, final int end, final VideoListCallback callback) {
        // Only category and start are validated; a rejected request returns without invoking the
        // callback.
        if (TextUtils.isEmpty(category) || start < 0) {
            Logger.error(false, TAG, "error request parameter");
            return;
        }
        Logger.info(true, TAG, "startPosition = " + start + " endPosition = " + end + ", "
                + "then send request " + category);

        // Building and sending happen on a pool thread, so the caller returns before any reply
        // arrives.
        ThreadPoolHelper.getInstance().execute(() -> {
            Map<String, Object> data = new HashMap<>(16);
            data.put("dataType", category);
            data.put("startPosition", start);
            data.put("endPosition", end);
            String cmdJson = MessageSender.buildCommandJson("9", "6", data);
            // Uses the device id current at send time. The category travels with the forwarder, so
            // the reply is merged into the right list.
            MessageSender.sendToTvWithoutCheck(HDDeviceId.getDeviceId(), cmdJson, new ResponseForwarder(this,
                    callback, category));
        });
    }

    /**
     * Returns false on every path. The outcome arrives only through callback.onStateChanged.
     */
    public boolean requestTvSettings(final VideoListCallback callback) {
        HilinkDeviceEntity deviceEntity = BelneVexUtils.getCurrentBelneVex();
        // Without a current device or its id, nothing is sent and the callback is never invoked.
        if (deviceEntity == null || TextUtils.isEmpty(deviceEntity.getDeviceId())) {
            Logger.error(true, TAG, "getTvSettings can't get deviceId !");
            return false;
        }

        Map<String, String> data = new HashMap<>(3);
        data.put("command", "18");
        data.put("type", "7");
        final String sendMessage = JSON.toJSONString(data);
        Logger.warn(true, TAG, "send get settings json : ", sendMessage);
        if (TextUtils.isEmpty(sendMessage)) {
            Logger.error(true, TAG, "getTvSettings can't generate send cmd json !");
            return false;
        }

        // deviceEntity is captured here and read again on the pool thread when sending.
        ThreadPoolHelper.getInstance().execute(() -> RemoteControlClient.INSTANCE.sendToCloud(
                deviceEntity.getDeviceId(), sendMessage, new TvSettingsForwarder(this,
                        callback)));
        return false;
    }

    public final void notifyKidMode(String result, VideoListCallback callback) {
        // Kid mode is detected by a plain substring search of the raw reply, so it is true only
        // when the exact text "kidmode":"true" appears, with no spaces.
        boolean isKidMode = result.contains("\"kidmode\":\"true\"");
        // Posting to the main looper makes the callback run on the main thread, not on the thread
        // that received the reply.
        new Handler(Looper.getMainLooper()).post(() -> callback.onStateChanged(isKidMode));
    }

    public static void dispatchRecordResponse(VideoRecordManager manager, String response,
                                              VideoListCallback callback, String category) {
        manager.handleRecordResponse(response, callback, category);
    }

    public static void dispatchKidMode(VideoRecordManager manager, String response,
                                       VideoListCallback callback) {
        manager.notifyKidMode(response, callback);
    }

    public final void mergeInto(List<VideoItemBean> newList, List<VideoItemBean> target) {
        for (VideoItemBean bean : newList) {
            // Items already present, judged by VideoItemBean.equals, are skipped, so repeated
            // pages don't duplicate entries. Existing order is kept and new items are appended.
            if (target.contains(bean)) {
                continue;
            }

            target.add(bean);
        }
    }

    public List<VideoItemBean> getRecords(String category) {
        List<VideoItemBean> recordList;
        if (TextUtils.equals(category, "history")) {
            recordList = historyList;
        } else if (TextUtils.equals(category, "favorites")) {
            recordList = favoriteList;
        } else {
            // An unknown category gets a fresh empty list, so writes to it are not kept; known
            // categories return the live list.
            recordList = new ArrayList<>();
        }
        return recordList;
    }

    public final void handleRecordResponse(String result, VideoListCallback callback, String category) {
        Logger.info(true, TAG, "receive response data from TV");
        if (TextUtils.isEmpty(result)) {
            Logger.error(false, TAG, "result is null");
            return;
        }

        ReplyData reply = null;
        try {
            // A parse IOException is only logged; reply stays null and the method returns below
            // without notifying the callback.
            reply = CommonUtils.parseJson(result, ReplyData.class);
        } catch (IOException e) {
            Logger.error(false, TAG, "exception");
        }
        if (reply == null) {
            Logger.error(false, TAG, "replyData is null");
            return;
        }
        int errorCode = reply.getErrorCode();
        Logger.error(true, TAG, "errorCode = " + errorCode);
        // An error code of -1 is only logged. Processing continues, and the code is still passed
        // to the callback.
        if (errorCode == -1) {
            Logger.error(false, TAG, "reply error code -1");
        }
        List<VideoItemBean> beans = reply.getResult();
        // A null or empty result becomes an empty list, so the callback still fires.
        if (beans == null || beans.size() == 0) {
            Logger.error(false, TAG, "beanList is null");
            beans = new ArrayList<>();
        }

        Logger.info(true, TAG, "beans size = " + beans.size());
        if (TextUtils.equals(category, "history")) {
            mergeInto(beans, historyList);
        } else if (TextUtils.equals(category, "favorites")) {
            mergeInto(beans, favoriteList);
        } else {
            Logger.error(false, TAG, "error branch");
        }
        // Copied into an effectively final local because beans is reassigned above and a lambda
        // can capture only effectively final variables. The callback receives only this reply's
        // items, not the merged list.
        List<VideoItemBean> finalBeans = beans;
        new Handler(Looper.getMainLooper()).post(() -> callback.onVideoList(errorCode, finalBeans));
    }
}

/*
 * Caches the AppInfo list reported by the current device and refreshes it on demand. refresh
 * compares the cached deviceId with the current device id. If they match and override is false, it
 * only rebroadcasts "common_app_listView" so listeners reread the cached list. Otherwise it sends
 * a queued request to the device, parses the JSON reply into AppInfo objects, stores them through
 * setAppList and broadcasts the same action. The INSTANCE singleton holds this state for every
 * caller.
 */
package app.device;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.blur.MessageSender;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;
import app.voice.play.RequestDispatcher;

import com.huawei.belnevex.launcher.data.app.AppInfo;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;

import java.util.ArrayList;
import java.util.List;

public class AppListRepository {

    public static final String TAG = "h";

    public static final AppListRepository INSTANCE = new AppListRepository();

    public volatile String deviceId = null;
    public volatile List<AppInfo> appList = new ArrayList<>();

    //设置应用信息
    public synchronized void setAppList(List<AppInfo> appList) {
        // A null argument leaves the cache unchanged. The existing list object is refilled in
        // place, so any reference obtained earlier from getAppList sees the new contents.
        if (appList != null) {
            this.appList.clear();
            this.appList.addAll(appList);
        }
    }

    //获取应用信息
    public synchronized List<AppInfo> getAppList() {
        return appList;
    }

    public void refresh(boolean override) {
        // The request is skipped only when override is false and both ids are equal. A null cached
        // id matches only when the current id is also null, so the first call always sends a
        // request unless no device id exists.
        if (!override && TextUtils.equals(deviceId, HDDeviceId.getDeviceId())) {
            Logger.warn(true, TAG, "data is updated");
            Intent intent = new Intent("common_app_listView");
            LocalBroadcastManager.getInstance(AppEnvironment.appContext).sendBroadcast(intent);
            return;
        }

        String command = "400";
        String commandType = "1";
        String cmdJson = MessageSender.buildCommandJson(command, commandType, (java.util.Map<String, Object>) null);
        ResultLogCallback callback = new ResultLogCallback(this);

        final String requestDeviceId = HDDeviceId.getDeviceId();
        RequestDispatcher.sendDeviceQueued(requestDeviceId, cmdJson, response -> {
            if (TextUtils.isEmpty(response)) {
                Logger.warn(false, TAG, "callback is null");
                return;
            }
            List<AppInfo> appList = JsonHelper.parseObject(response, new AppListTypeReference(this));
            // An empty reply or an empty or null parse result returns early, so the cached list
            // and deviceId keep their old values and no broadcast is sent.
            if (appList == null || appList.isEmpty()) {
                Logger.warn(false, TAG, "appList is null");
                return;
            }

            // Tag the list with the device the request was sent to.
            deviceId = requestDeviceId;
            setAppList(appList);
            Intent intent = new Intent("common_app_listView");
            LocalBroadcastManager.getInstance(AppEnvironment.appContext).sendBroadcast(intent);
        }, callback);
    }
}

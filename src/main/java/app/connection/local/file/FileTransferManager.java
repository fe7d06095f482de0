/*
 * Coordinates file transfer tasks with the file websockets that carry them, keyed by task id and
 * by device id. startTask validates a task, then either reuses a healthy socket for its device or
 * opens a new one; in both cases it registers the task and posts a timeout message. A
 * FileWebSocket that connects calls addWebSocket, which fires onConnect for that device's tasks.
 * Its incoming messages are parsed by onReceiveContent and onReceiveResult and routed to the task
 * named in them, and its close or failure reaches notifyError. Tasks leave the map through
 * finishTask, a timeout, or a failed connect.
 */
package app.connection.local.file;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.connection.config.LocalConnectionConfig;
import app.local.websocket.LocalWebSocketClient;
import app.connection.utils.AsyncExecutor;
import app.connection.utils.ConnectionLog;
import app.connection.utils.LogMasker;

import com.huawei.belnevex.http2utils.connection.local.file.model.FileMessageContent;
import com.huawei.belnevex.http2utils.connection.local.file.model.FileMessageResult;
import com.huawei.belnevex.http2utils.connection.local.file.model.TransferFileMode;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.NotYetConnectedException;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.java_websocket.exceptions.NotSendableException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;

import app.common.CommonUtils;
import app.log.Helpers;

public class FileTransferManager {
    /**
     * Device id to the latest socket that announced itself for it through addWebSocket.
     */
    public ConcurrentMap<String, FileWebSocket> webSockets = new ConcurrentHashMap<>(2);
    /**
     * Task id to callback; written by startTask, removed by finishTask, onTaskTimeout and a failed
     * connect.
     */
    public ConcurrentMap<String, FileTaskCallback> tasks = new ConcurrentHashMap<>(2);
    /**
     * Delivers what=1 timeout messages carrying a task id, on the executor's looper.
     */
    public Handler timeoutHandler = new FileTransferHandler(this, AsyncExecutor.SingletonHolder.instance.getLooper());

    /**
     * A new socket for the same device replaces the stored one. Each registered task for that
     * device then gets onConnect, including tasks that were already running on an earlier socket.
     */
    public void addWebSocket(String hdId, FileWebSocket fileWebSocket) {
        ConnectionLog.log(Log.WARN, "[FileTransfer] file webSocket connected.");
        if (TextUtils.isEmpty(hdId) || fileWebSocket == null) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] add file connection | param check failed.");
            return;
        }
        webSockets.put(hdId, fileWebSocket);

        Iterator<FileTaskCallback> iterator = tasks.values().iterator();
        while (true) {
            FileTaskCallback next;
            LocalConnectionConfig hdConfig;
            // Callbacks without a config are skipped; the method returns once the iterator runs
            // out.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                next = iterator.next();
                hdConfig = next.getHdConfig();
            } while (hdConfig == null);

            if (Objects.equals(hdId, hdConfig.tvId)) {
                next.onConnect();
            }
        }
    }

    /**
     * @param message received message
     */
    public void onReceiveResult(String message) {
        // Results are routed by the task id inside the JSON. An empty id or an unknown task is
        // logged and dropped, and a delivered result leaves the task registered.
        FileMessageResult result;
        try {
            result = CommonUtils.parseJson(message, FileMessageResult.class);
        } catch (IOException e) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] can't parse file message.");
            return;
        }

        String taskId = result.getTaskId();
        if (TextUtils.isEmpty(taskId)) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] can't handle result, task id is empty.");
            return;
        }

        FileTaskCallback task = tasks.get(taskId);
        if (task == null) {
            Helpers.appendStringAndLog(taskId, Helpers.newBuilderOf("[FileTransfer] can't handle result, task is null: "), Log.WARN);
            return;
        }
        task.onReceivePartResult(result);
    }

    /**
     * onTimeout runs before the task is removed, so the callback can still be looked up while it
     * reacts. A task already finished only produces a log line.
     */
    public final void onTaskTimeout(String taskId) {
        ConnectionLog.log(Log.INFO, Helpers.newBuilderOf("[FileTransfer] task timeout: ")
                .append(LogMasker.maskShortId(taskId))
                .toString());
        FileTaskCallback task = tasks.get(taskId);
        if (task == null) {
            ConnectionLog.log(Log.INFO, "[FileTransfer] already release task.");
            return;
        }
        task.onTimeout();
        tasks.remove(taskId);
    }

    /**
     * The pending timeout message stays queued; when it fires, onTaskTimeout finds no task and
     * only logs.
     */
    public void finishTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            ConnectionLog.log(Log.INFO, "[FileTransfer] call task finish failed, task id is empty.");
            return;
        }
        ConnectionLog.log(Log.INFO, Helpers.newBuilderOf("[FileTransfer] task finish: ")
                .append(LogMasker.maskShortId(taskId))
                .toString());
        tasks.remove(taskId);
    }

    /**
     * Checks in order: a null callback returns silently; an empty id, a duplicate id or an invalid
     * config each call onError and return without registering the task.
     */
    public void startTask(FileTaskCallback taskCallback) {
        if (taskCallback == null) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] file task is null.");
            return;
        }
        String taskId = taskCallback.getTaskId();
        if (TextUtils.isEmpty(taskId)) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] task id is empty.");
            taskCallback.onError("task id is empty");
            return;
        }
        if (tasks.containsKey(taskId)) {
            ConnectionLog.log(Log.WARN, Helpers.newBuilderOf("[FileTransfer] already exist task id: ")
                    .append(LogMasker.maskId(taskId))
                    .toString());
            taskCallback.onError("task already exist");
            return;
        }
        LocalConnectionConfig hdConfig = taskCallback.getHdConfig();
        if (hdConfig == null || !hdConfig.isValid()) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] hd config error.");
            taskCallback.onError("init failed, hd config failed");
            return;
        }
        // the first websocket of this hd decides, healthy or not
        Optional<FileWebSocket> existWebSocket = Optional.empty();
        // Sockets are matched by their own hdId field. isHealthy2 also rejects a socket with less
        // than 100 ms left before expiry.
        for (FileWebSocket item : webSockets.values()) {
            if (item == null || !Objects.equals(item.hdId, hdConfig.tvId)) {
                continue;
            }
            if (item.isHealthy2()) {
                existWebSocket = Optional.of(item);
            } else {
                ConnectionLog.log(Log.WARN, "[FileTransfer] send file websocket not health.");
            }
            break;
        }
        // On reuse the socket's expiry is pushed to at least now plus the task timeout. The task
        // is registered before onConnect is queued on the executor, because the socket is already
        // connected and addWebSocket will not run again for it.
        if (existWebSocket.isPresent()) {
            // already connected to this hd
            FileWebSocket exist = existWebSocket.get();
            exist.extendExpiry(taskCallback.getTimeout());
            ConnectionLog.log(Log.INFO, "[FileTransfer] already connected to hd, will reuse connection: " + exist.toString());
            scheduleTimeout(taskCallback, taskId);
            tasks.put(taskId, taskCallback);
            AsyncExecutor.SingletonHolder.instance.execute(taskCallback::onConnect);
            return;
        }
        boolean initReturn = false;
        // The labelled block lets a bad URI jump to the end with initReturn still false, so no
        // timeout is scheduled.
        createClient:
        {
            // non connected
            URI uri = null;
            try {
                uri = new URI(LocalWebSocketClient.buildUrl(hdConfig.tvIp, "fileTask"));
            } catch (URISyntaxException e) {
                ConnectionLog.log(Log.WARN, "[FileTransfer] can't create server uri.");
                taskCallback.onError("init failed, can't create client");
                break createClient;
            }
            try {
                ConnectionLog.log(Log.INFO, "[FileTransfer] will connect to: " + LogMasker.maskId(hdConfig.tvId));
                // The constructor may throw before initReturn is set; the catch below then removes
                // nothing and reports onError.
                FileWebSocket fileWebSocket = new FileWebSocket(uri, hdConfig.accessKey, hdConfig.tvId, taskCallback.getTimeout());
                // Set before connect so that only a throw from connect resets it.
                initReturn = true;
                // Registered before connect so that addWebSocket, which runs after the socket
                // connects, finds this task and calls onConnect.
                tasks.put(taskId, taskCallback);
                fileWebSocket.connect();
            } catch (IllegalArgumentException | IllegalStateException ex) {
                initReturn = false;
                // The two-argument remove only drops the entry if it still maps to this callback.
                tasks.remove(taskId, taskCallback);
                ConnectionLog.log(Log.WARN, "[FileTransfer] can't init file client.");
                taskCallback.onError("init failed, can't create client");
            }
        }
        if (initReturn) {
            // Registered just before the connect attempt; the timeout counts from here,
            // not from the connection.
            scheduleTimeout(taskCallback, taskId);
        } else {
            ConnectionLog.log(Log.WARN, "[FileTransfer] start create file websocket client failed.");
        }
    }

    /**
     * Returns true only when sendBytes returns without throwing. The socket is looked up by device
     * id and must pass isHealthy; unlike startTask, isHealthy2 and its 100 ms margin are not used.
     */
    public boolean sendContent(String hdId, FileMessageContent message) {
        if (TextUtils.isEmpty(hdId)) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] send failed, hd id is empty.");
            return false;
        }

        if (message == null) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] send failed, message is null.");
            return false;
        }

        if (message.getParam() == null) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] notice | param is null.");
            return false;
        }

        FileWebSocket fileWebSocket = webSockets.get(hdId);
        if (fileWebSocket == null || !fileWebSocket.isHealthy()) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] send failed, file connection closed.");
            return false;
        }

        try {
            fileWebSocket.sendBytes(1, message.toBytes());
            return true;
        } catch (NotYetConnectedException | WebsocketNotConnectedException e) {
            ConnectionLog.log(Log.WARN, Helpers.newBuilderOf("[LocalConnection] send message failed, not connected: ")
                    .append(fileWebSocket.toString())
                    .toString());
            // Code 4105 is neither -1 nor 4104, so notifyError routes it to onError("send message
            // failed") for every task of this device. Param-check failures below only log.
            notifyError(hdId, 4105, "send message failed");
        } catch (IllegalArgumentException | NotSendableException e) {
            ConnectionLog.log(Log.WARN, "[LocalConnection] Send message failed, param check failed");
        }
        return false;
    }

    /**
     * The delay is the task timeout in milliseconds; a 30000 ms timeout fires 30 s later in
     * FileTransferHandler, which calls onTaskTimeout with this id.
     */
    public final void scheduleTimeout(FileTaskCallback taskCallback, String taskId) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = taskId;
        ConnectionLog.log(Log.WARN, Helpers.newBuilderOf("[FileTransfer] add new task: ")
                .append(LogMasker.maskShortId(taskId))
                .toString());
        timeoutHandler.sendMessageDelayed(msg, taskCallback.getTimeout());
    }

    /**
     * Content JSON is routed by task id, then by action. "not_support_screencap" becomes onError,
     * and "receive_file" with a param becomes onReceiveFilePart. Any other action, or a missing
     * param, is logged and dropped. The task stays registered in every case.
     */
    public void onReceiveContent(String message) {
        FileMessageContent content;
        try {
            content = CommonUtils.parseJson(message, FileMessageContent.class);
        } catch (IOException e) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] can't parse file message.");
            return;
        }

        String taskId = content.getTaskId();
        if (TextUtils.isEmpty(taskId)) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] task id is empty.");
            return;
        }

        FileTaskCallback callback = tasks.get(taskId);
        if (callback == null) {
            Helpers.appendStringAndLog(taskId, Helpers.newBuilderOf("[FileTransfer] can't find file task: "), Log.WARN);
            return;
        }

        String action = content.getAction();
        if (Objects.equals(action, "not_support_screencap")) {
            ConnectionLog.log(Log.INFO, "[FileTransfer] onReceiveScreencapNotSupport");
            callback.onError("not_support_screencap");
            return;
        }
        if (!Objects.equals(action, "receive_file")) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] action failed.");
            return;
        }
        TransferFileMode partFileInfo = content.getParam();
        if (partFileInfo == null) {
            ConnectionLog.log(Log.WARN, "[FileTransfer] param format error.");
            return;
        }
        callback.onReceiveFilePart(partFileInfo);
    }

    /**
     * Code -1 (sent by onConnectFailure), code 4104 or the reason "forbidden" go to
     * onCannotConnect. Anything else goes to onError with the reason; for example a close with
     * 4107 and "timeout release" becomes onError("timeout release"). Only tasks whose config tvId
     * equals hdId are told, and none are removed.
     */
    public void notifyError(String hdId, int code, String reason) {
        if (code == -1 || code == 4104
                || Objects.equals("forbidden", reason)) {
            // connection can't be made, notify tasks of this hd
            for (FileTaskCallback callback : tasks.values()) {
                LocalConnectionConfig config = callback.getHdConfig();
                if (config == null) continue;
                if (Objects.equals(hdId, config.tvId)) {
                    callback.onCannotConnect(code, reason);
                }
            }
        } else {
            // other error, notify tasks
            for (FileTaskCallback callback : tasks.values()) {
                LocalConnectionConfig config = callback.getHdConfig();
                if (config == null) continue;
                if (Objects.equals(hdId, config.tvId)) {
                    callback.onError(reason);
                }
            }
        }
    }

    private FileTransferManager() {
    }

    /**
     * The holder idiom creates the single instance when Holder is first loaded.
     */
    public static class Holder {
        public static final FileTransferManager INSTANCE = new FileTransferManager();
    }

    /**
     * Another access path to the same instance as Holder.INSTANCE.
     */
    public static class InstanceHolder {
        public static final FileTransferManager instance = Holder.INSTANCE;
    }
}

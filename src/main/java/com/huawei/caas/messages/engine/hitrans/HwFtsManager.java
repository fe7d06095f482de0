/*
 * Routes peer-to-peer file transfer actions onto the thread of one shared HwFtsHandler through a
 * process-wide singleton. Most static entry points first check sInstance and return early until
 * init has run, then either post a Runnable or queue a handler Message whose integer type and
 * arguments carry the request. It also repairs stored transfer state: updateFtsMessageData scans
 * recent rows, rewrites the fts_op_info of rows still in a working state, and updateFtsOpInfo
 * applies them as one provider batch. A nested HiTransPlugin implementation forwards plugin calls
 * to these statics and runs a cloud pre-send check whose 25-second timeout is scheduled on the
 * same handler. A login-state listener turns logout and login changes into handler messages.
 */
package com.huawei.caas.messages.engine.hitrans;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.caas.messages.aidl.common.GlobalMessageIdGenerator;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.fts.ICaasFtsService;
import com.huawei.caas.messages.aidl.fts.mode.ChannelStateListener;
import com.huawei.caas.messages.aidl.fts.mode.FileTransStateListener;
import com.huawei.caas.messages.aidl.fts.mode.FtsConstants;
import com.huawei.caas.messages.aidl.im.model.AccountInfo;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.aidl.mts.ICaasMtsService;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.CaasProcessIdManager;
import com.huawei.caas.messages.engine.common.EncryptUtil;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.hitrans.statistics.StatisticsUtils;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.im.MessageDataManager;
import com.huawei.caas.messages.engine.mts.HwMtsManager;
import com.huawei.caas.messages.engine.mts.MtsDataManager;
import com.huawei.caas.messages.engine.mts.utils.HwMtsCloudCallback;
import com.huawei.caas.messages.engine.plugin.HiTransPlugin;
import com.huawei.caas.messages.engine.provider.MessageTable;
import com.huawei.caas.messages.engine.provider.SqlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the handler and task records that the static entry points reach through sInstance; init
 * creates a single instance under the class lock and never replaces it.
 */
public class HwFtsManager {

    public static final String TAG = HwFtsManager.class.getSimpleName();

    public static final String OR = " OR ";

    public static final String EQUALS = "=";

    /**
     * Column positions in the projection built in updateFtsMessageData; they must stay in step
     * with the order fts_op_info, _id, transfer_status used there.
     */
    public static final int FTS_OP_INFO_INDEX = 0;

    public static final int MESSAGE_ID_INDEX = 1;

    public static final int TRANS_STATUS_INDEX = 2;

    /**
     * Appended to the _id sort order so the repair query reads at most the 100 newest matching
     * rows.
     */
    public static final String DESC_LIMIT_100 = " DESC LIMIT 100";

    /**
     * Written only inside the synchronized block of init but read without the lock by every static
     * method, so volatile lets those readers see the published instance.
     */
    public static volatile HwFtsManager sInstance;

    public final HwFtsHandler mHwFtsHandler;

    public final HwFtsTaskRecords mHwFtsTaskRecords;

    /**
     * HwFtsApi.init must run first because the handler is built around the api instance it
     * returns; construction also registers the app-state listener and the plugin interface, which
     * therefore happens once per process.
     */
    public HwFtsManager(Context context, ICaasFtsService service) {
        HwFtsApi instance = HwFtsApi.init(service);
        mHwFtsHandler = new HwFtsHandler(context, instance);
        StatisticsUtils.init(context);
        mHwFtsTaskRecords = HwFtsTaskRecords.getInstance();

        AppStateManager.addAppStateListener(new FtsStateListener());

        HiTransPlugin.setInterface(new HiTransInfImpl());
    }

    /**
     * init instance of HwFtsManager, this will replace the ICaasFtsService for mHwFtsHandler.
     *
     * @param context caller context
     * @param service fts service.
     * @return HwFtsManager instance
     */
    public static HwFtsManager init(Context context, ICaasFtsService service) {
        // A null argument creates nothing and leaves an existing service in place; the caller gets
        // null even when an instance exists.
        if (service == null || context == null) {
            return null;
        }
        // Creation happens once under the class lock; later calls keep the first context and
        // handler but still swap in the new service and reset the HiTrans listener, so init
        // doubles as a service refresh.
        synchronized (HwFtsManager.class) {
            if (sInstance == null) {
                sInstance = new HwFtsManager(context, service);
            }
            HwFtsApi.updateService(service);
            sInstance.mHwFtsHandler.resetHiTransListener();
            return sInstance;
        }
    }

    /**
     * add transfer state listener
     *
     * @param listener listener for callback transfer state
     * @return 0 success , otherwise failed
     */
    public static int addFileTransStateListener(FileTransStateListener listener) {
        // Returns 1 before init or for a null listener, 0 once the listener is handed to the
        // handler.
        if (sInstance == null || listener == null) {
            return 1;
        }

        sInstance.mHwFtsHandler.addFileTransStateListener(listener);
        return 0;
    }

    /**
     * remove transfer state listener
     *
     * @param listener file transfer listener.
     * @return 0 success , otherwise failed.
     */
    public static int removeFileTransStateListener(FileTransStateListener listener) {
        // Only a missing instance yields 1; the listener is passed on to the handler as given.
        if (sInstance == null) {
            return 1;
        }
        sInstance.mHwFtsHandler.removeFileTransStateListener(listener);
        return 0;
    }

    /**
     * Add channel state listener
     *
     * @param listener Channel state listener.
     * @return 0 success , otherwise failed.
     */
    public static int addChannelStateListener(ChannelStateListener listener) {
        if (sInstance == null || listener == null) {
            return 1;
        }

        sInstance.mHwFtsHandler.addChannelStateListener(listener);
        return 0;
    }

    /**
     * Update service.
     *
     * @param service The CaasFtsService.
     */
    public static void updateService(ICaasFtsService service) {
        // Same service swap and listener reset as the second half of init, but never creates the
        // instance.
        if (service == null || sInstance == null) {
            return;
        }
        HwFtsApi.updateService(service);
        sInstance.mHwFtsHandler.resetHiTransListener();
    }

    /**
     * send user choice message.
     *
     * @param context caller context.
     * @param data    param for reply user choice.
     */
    public static void replyUserChoice(final Context context, final HwMessageData data) {
        // Data whose multi-device flag is 1 is ignored, as is any call before init.
        if (sInstance == null || data == null || data.getMultiDeviceFlag() == 1 || context == null) {
            return;
        }
        // The lookup runs on the handler thread. It finds the original message by the referenced
        // global id, loads its transfer data, copies in the reply text, and chooses the recipient
        // from the reply: the reply's recipient for an inbox message, otherwise the reply's
        // sender. It then queues message type 6 with the user choice in arg1 and the extend id in
        // arg2.
        sInstance.mHwFtsHandler.post(new Runnable() {
            @Override
            public void run() {
                final MessageParams messageInfo = MessageDataManager.getMessageInfoByGlobalMsgId(
                        context, data.getRefGlobalMsgId());
                // A msgId of -1 means no stored message matched the referenced global id, so
                // nothing is sent.
                if (messageInfo.getMsgId() == -1) {
                    return;
                }
                final MessageParams messageParams = MtsDataManager.getInstance()
                        .getFtsMessageData(messageInfo.getMsgId());
                messageParams.setTextContent(data.getTextContent());
                if (messageParams.isInboxMessage()) {
                    messageParams.setRecipient(data.getRecipient());
                } else {
                    messageParams.setRecipient(data.getSender());
                }
                sendMessage(6, data.getUserChoice(), data.getExtendId(), messageParams);
            }
        });
    }

    /**
     * add post task to fts work thread.
     *
     * @param task    runnable to run in fts work thread.
     * @param delayMs delay mills to run the task. 0 will run as soon as possible.
     */
    public static void postDelayTask(Runnable task, long delayMs) {
        // Schedules on the handler's thread; the same Runnable object must later be passed to
        // cancelDelayTask to remove it, which is how startCheck cancels its timeout.
        if (sInstance == null || task == null) {
            return;
        }
        sInstance.mHwFtsHandler.postDelayed(task, delayMs);
    }

    /**
     * cancel delay task
     *
     * @param task delay task.
     */
    public static void cancelDelayTask(Runnable task) {
        if (sInstance == null || task == null) {
            return;
        }
        sInstance.mHwFtsHandler.removeCallbacks(task);
    }

    /**
     * Moves the database repair onto the handler thread so it is ordered with the other transfer
     * work queued there.
     */
    public static void refreshAllTask(final Context context) {
        if (sInstance == null || context == null) {
            return;
        }
        sInstance.mHwFtsHandler.post(() -> updateFtsMessageData(context));
    }

    /**
     * Runs on whatever thread calls it; refreshAllTask is the path that runs it on the handler
     * thread.
     */
    public static void updateFtsMessageData(Context context) {
        String userId = SharedPreferencesUtils.getAccountId();
        // Without a logged-in account id there is no userId query parameter to scope the provider
        // query, so no repair is attempted.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Uri uri = MessageTable.Messages.CONTENT_URI.buildUpon()
            .appendQueryParameter("userId", userId)
            .build();
        // The order of these names fixes the meaning of FTS_OP_INFO_INDEX, MESSAGE_ID_INDEX and
        // TRANS_STATUS_INDEX.
        String[] columns = new String[] {"fts_op_info", "_id", "transfer_status"};
        ArrayMap<Long, String> normalRow = new ArrayMap<Long, String>();
        FtsMsgInfo info = new FtsMsgInfo();
        // Serialized once and reused for every row that has no op info of its own.
        info.setP2pStatus(1006);
        String defaultStatusInfo = GsonUtils.parseJsonString(info);

        // Selects rows whose content_type is 26 or 25, newest _id first, at most 100 rows.
        try (Cursor cursor = context.getContentResolver().query(uri, columns,
            "content_type" + EQUALS + 26 + OR + "content_type" + EQUALS + 25, null, "_id" + DESC_LIMIT_100)) {
            // A null or empty cursor returns before any batch is applied.
            if (cursor == null || cursor.getCount() == 0) {
                return;
            }
            // Each row ends up in normalRow only if its effective status is in a working state.
            // Rows without op info use the transfer_status column and receive the default JSON;
            // rows with op info keep their other fields and only get status 1006 and version 2.
            // For example, row _id 42 whose parsed p2p status is one of WORKING_FTS_STATES maps 42
            // to the rewritten JSON.
            while (cursor.moveToNext()) {
                String ftsOpInfoJson = cursor.getString(FTS_OP_INFO_INDEX);
                if (TextUtils.isEmpty(ftsOpInfoJson)) {
                    int transferStatus = cursor.getInt(TRANS_STATUS_INDEX);
                    if (!checkP2pStatusIsInWork(transferStatus)) {
                        continue;
                    }
                    // opInfo empty and status in work, need set to pending.
                    normalRow.put(cursor.getLong(MESSAGE_ID_INDEX), defaultStatusInfo);
                    continue;
                }
                FtsMsgInfo ftsInfo = GsonUtils.parseObject(ftsOpInfoJson, FtsMsgInfo.class);
                // Op info that does not parse is left as it is.
                if (ftsInfo == null) {
                    continue;
                }
                // The stored p2p status wins when FtsConstants accepts it as a p2p status;
                // otherwise the transfer_status column decides.
                int status = FtsConstants.isP2pStatus(ftsInfo.getP2pStatus()) ? ftsInfo.getP2pStatus() :
                    cursor.getInt(TRANS_STATUS_INDEX);
                if (checkP2pStatusIsInWork(status)) {
                    Long id = cursor.getLong(MESSAGE_ID_INDEX);
                    ftsInfo.setP2pStatus(1006);
                    ftsInfo.setVersion((byte) 2);
                    normalRow.put(id, GsonUtils.parseJsonString(ftsInfo));
                }
            }
        } catch (SQLException e) {
            // query failed, still update the rows collected so far
        }
        // Rows collected before a query failure are still written; an empty map yields an empty
        // batch.
        updateFtsOpInfo(context, normalRow, uri);
    }

    /**
     * Builds one update per entry, selected by "_id=<key>", setting fts_op_info to the entry's
     * JSON, and applies them all through MessageTable's authority in a single applyBatch. Failures
     * are caught and not reported, so the caller cannot tell whether any row changed.
     */
    public static void updateFtsOpInfo(Context context, ArrayMap<Long, String> statusToChange, Uri uri) {
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        for (Map.Entry<Long, String> item : statusToChange.entrySet()) {
            if (item == null) {
                continue;
            }
            operationList.add(ContentProviderOperation.newUpdate(uri)
                .withSelection("_id" + EQUALS + item.getKey(), null)
                .withValue("fts_op_info", item.getValue())
                .build());
        }
        try {
            context.getContentResolver().applyBatch(MessageTable.getAuthority(), operationList);
        } catch (OperationApplicationException e) {
            // batch update failed, nothing more to do
        } catch (RemoteException e) {
            // provider unreachable, nothing more to do
        }
    }

    /**
     * Mutates the passed object, setting status 1006 and version 2 before serializing it, the same
     * rewrite the repair loop applies; the caller sees the changed object afterwards.
     */
    public static String getFtsOpInfoString(FtsMsgInfo info) {
        info.setP2pStatus(1006);
        info.setVersion((byte) 2);
        return GsonUtils.parseJsonString(info);
    }

    /**
     * Linear scan over FtsConstants.WORKING_FTS_STATES; true on the first equal entry, false when
     * none match.
     */
    public static boolean checkP2pStatusIsInWork(int status) {
        for (int curStatus : FtsConstants.WORKING_FTS_STATES) {
            if (status == curStatus) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the transfer data for msgId on the handler thread, then queues message type 5 with the
     * choice in arg1 and 0 in arg2. The entry points below differ only in the choice they pass.
     */
    public static void sendUserChoice(Context context, final int choice, final long msgId) {
        if (sInstance == null) {
            return;
        }
        sInstance.mHwFtsHandler.post(new Runnable() {
            @Override
            public void run() {
                HwMessageData messageData = MtsDataManager.getInstance().getFtsMessageData(msgId);
                sendMessage(5, choice, 0, messageData);
            }
        });
    }

    /**
     * start session notification
     *
     * @param msgParam message params to send
     */
    public static void prepareSend(MessageParams msgParam) {
        // Queues message type 10 immediately from the caller's thread; the handler processes it
        // later in queue order.
        if (msgParam == null) {
            return;
        }
        sendMessage(10, 0, 0, msgParam);
    }

    /**
     * prepare the download of a p2p file.
     *
     * @param data file params
     */
    public static void prepareDownload(MessageParams data) {
        // Queues message type 11 with the file params as the message object.
        if (data == null) {
            return;
        }
        sendMessage(11, 0, 0, data);
    }

    /**
     * type becomes Message.what and obj rides along unchanged; handling happens asynchronously in
     * HwFtsHandler, and requests made before init are dropped silently.
     */
    public static void sendMessage(int type, int arg1, int arg2, Object obj) {
        if (sInstance == null) {
            return;
        }
        sInstance.mHwFtsHandler.obtainMessage(type, arg1, arg2, obj).sendToTarget();
    }

    /**
     * Reads the task records directly on the caller's thread rather than through the handler, and
     * reports false before init.
     */
    public static boolean hasSendTask() {
        if (sInstance == null) {
            return false;
        }
        return sInstance.mHwFtsTaskRecords.hasSendTask();
    }

    public static void onLogout() {
        if (sInstance == null) {
            return;
        }
        // Message type 12 carries no arguments.
        sInstance.mHwFtsHandler.obtainMessage(12).sendToTarget();
    }

    public static void onLoginStateChange(int curLoginStat, int lastLoginState) {
        if (sInstance == null) {
            return;
        }
        // Message type 13 carries the current state in arg1 and the previous state in arg2.
        sInstance.mHwFtsHandler.obtainMessage(13, curLoginStat, lastLoginState)
                .sendToTarget();
    }

    public static void waitWifiConnect(long msgId) {
        if (sInstance == null) {
            return;
        }
        // Message type 14 carries msgId boxed as a Long in the message object.
        sInstance.mHwFtsHandler.obtainMessage(14, Long.valueOf(msgId)).sendToTarget();
    }

    public static void onMessageDeleted(Context context, HwMessageData data) {
        if (sInstance == null || context == null || data == null) {
            return;
        }
        // The posted Runnable itself queues message type 5 with arg1 6 and the deleted data, so
        // that message lands behind everything already queued when the Runnable runs.
        sInstance.mHwFtsHandler.post(new Runnable() {
            @Override
            public void run() {
                sendMessage(5, 6, 0, data);
            }
        });
    }

    /**
     * reject the p2p file transaction
     *
     * @param context caller currently context
     * @param msgId   msgId inserted to content provider
     */
    public static void reject(Context context, long msgId) {
        if (sInstance == null || context == null) {
            return;
        }
        // Choice 2 is routed through sendUserChoice like the other user actions below.
        sendUserChoice(context, 2, msgId);
    }

    /**
     * accept the p2p file transaction
     *
     * @param context caller currently context
     * @param msgId   msgId inserted to content provider
     */
    public static void accept(Context context, long msgId) {
        if (sInstance == null || context == null) {
            return;
        }
        // Choice 1.
        sendUserChoice(context, 1, msgId);
    }

    /**
     * cancel ftc transaction(in ftc task record)
     *
     * @param context caller currently context
     * @param msgId   msgId inserted to content provider
     */
    public static void cancel(Context context, long msgId) {
        if (sInstance == null || context == null) {
            return;
        }
        // Choice 7.
        sendUserChoice(context, 7, msgId);
    }

    /**
     * timeout the p2p file transaction
     *
     * @param context caller currently context
     * @param msgId   msgId inserted to content provider
     */
    public static void onTimeout(Context context, long msgId) {
        if (sInstance == null || context == null) {
            return;
        }
        // Choice 4.
        sendUserChoice(context, 4, msgId);
    }

    /**
     * allow resend the p2p file transaction cause by cellular network
     *
     * @param context caller currently context
     * @param msgId   msgId inserted to content provider
     */
    public static void resendAllowCellular(Context context, long msgId) {
        if (sInstance == null || context == null) {
            return;
        }
        // Choice 22.
        sendUserChoice(context, 22, msgId);
    }

    /**
     * allow cellular data for the p2p file transaction
     *
     * @param context caller currently context
     * @param msgId   msgId inserted to content provider
     */
    public static void allowCellData(Context context, long msgId) {
        if (sInstance == null || context == null) {
            return;
        }
        // Choice 17.
        sendUserChoice(context, 17, msgId);
    }

    /**
     * resend the p2p file transaction
     *
     * @param context caller currently context
     * @param msgId   msgId inserted to content provider
     */
    public static void resend(Context context, long msgId) {
        if (sInstance == null || context == null) {
            return;
        }
        // Choice 9.
        sendUserChoice(context, 9, msgId);
    }

    /**
     * accept the p2p file transaction cause by cellular network
     *
     * @param context caller currently context
     * @param msgId   msgId inserted to content provider
     */
    public static void acceptWithAllowCellular(Context context, long msgId) {
        if (sInstance == null || context == null) {
            return;
        }
        // Choice 23.
        sendUserChoice(context, 23, msgId);
    }

    /**
     * create a pending send task for an outgoing p2p message.
     *
     * @param data message data
     */
    public static void checkAndSetPendingMsgId(HwMessageData data) {
        // Only outgoing peer-to-peer messages get a pending send task; inbox or non-P2P data is
        // ignored.
        if (sInstance == null || data == null || data.isInboxMessage() || !data.isP2PContet()) {
            return;
        }

        sInstance.mHwFtsHandler.createPendingSendTask(data);
    }

    /**
     * fts manager fix file content, set path
     *
     * @param context caller currently context
     * @param apiData api data
     */
    public static void fixP2pFileContent(Context context, MessageParams apiData) {
        // Rewrites the file path of the first file content, the single content or else the first
        // list entry, to a save directory plus a name tagged with the size and peer hash. The
        // method returns without change on null input, non-P2P content, missing content, a zero
        // file size, no save directory or an unusable name.
        if (apiData == null || context == null) {
            return;
        }
        if (!apiData.isP2PContet()) {
            return;
        }

        MessageFileContent fileContent = apiData.getFileContent();
        if (fileContent == null) {
            List<MessageFileContent> fileContents = apiData.getFileContentList();
            if (fileContents != null && !fileContents.isEmpty()) {
                fileContent = fileContents.get(0);
            }
            if (fileContent == null) {
                return;
            }
        }

        long fileSize = fileContent.getFileSize();
        if (fileSize == 0) {
            return;
        }
        String filePath = fileContent.getFilePath();

        // The directory of the existing path is kept when present. Otherwise content type 26 uses
        // a download root with subdirectory "PP" and other types use the per-user root.
        String savePath = FileUtils.getFileDirectory(filePath);
        if (TextUtils.isEmpty(savePath)) {
            if (apiData.getMsgContentType() == 26) {
                savePath = FileUtils.createDownloadRootDirWithSubDir(context, "PP");
            } else {
                savePath = FileUtils.getRootDirWithUserId(context);
            }
        }

        if (TextUtils.isEmpty(savePath)) {
            return;
        }

        String userNumber = apiData.isInboxMessage() ? apiData.getSender() : apiData.getRecipient();
        // The peer is the sender for inbox messages and the recipient otherwise; a null peer
        // hashes to 0.
        int userNumberHash = (userNumber == null ? 0 : userNumber.hashCode());

        String fileName = fileContent.getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            // only the last path segment names the file inside the save directory
            fileName = new File(fileName).getName();
        }
        // Empty, "." and ".." names are rejected because they do not name a file inside the save
        // directory.
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            return;
        } else if (fileName.length() > 128) {
            // keep the tail of a too long file name
            fileName = fileName.substring(fileName.length() - 128);
        }
        // Hex size followed by hex hash. For example, size 4096 gives "1000" and hash 255 gives
        // "ff", so "photo.jpg" becomes "photo_S1000ff" with the suffix from getFileSuffix appended
        // back. A negative hash gives eight hex digits, such as "ffffffff" for -1.
        String checkCode = Long.toHexString(fileSize) + Integer.toHexString(userNumberHash);
        fileName = FileUtils.appendSuffix(FileUtils.getFileNameNoSuffix(fileName) + "_S" + checkCode,
                FileUtils.getFileSuffix(fileName));

        savePath = FileUtils.appendPath(savePath, fileName);
        fileContent.setFilePath(savePath);
    }

    /**
     * HiTrans plugin interface implementation.
     */
    private static final class HiTransInfImpl implements HiTransPlugin.HiTransInf {
        /**
         * 25 seconds expressed in milliseconds for postDelayTask.
         */
        public static final long TIME_OUT_TIME = 25 * 1000;

        /**
         * Cloud error code compared against requestId in onRequestFailure; it is reported to the
         * plugin as result 5.
         */
        public static final int CLOUD_USER_BLOCKED = 20501;

        /**
         * Cloud error code reported to the plugin as result 2.
         */
        public static final int CLOUD_FILE_BLOCKED = 20502;

        @Override
        public void checkAndSetPendingMsgId(HwMessageData option) {
            HwFtsManager.checkAndSetPendingMsgId(option);
        }

        @Override
        public void prepareSend(MessageParams params) {
            HwFtsManager.prepareSend(params);
        }

        @Override
        public void prepareDownload(MessageParams params) {
            HwFtsManager.prepareDownload(params);
        }

        @Override
        public void fixP2pFileContent(Context context, MessageParams apiData) {
            HwFtsManager.fixP2pFileContent(context, apiData);
        }

        @Override
        public long checkIfAllowSend(HiTransPlugin.HiTransCallback callback, final MessageParams msgParam) {
            if (callback == null) {
                return -1L;
            }
            if (msgParam == null) {
                callback.onResult(1);
                return -1L;
            }
            ICaasMtsService service = HwMtsManager.getMtsService();
            if (service == null) {
                callback.onResult(1);
                return -1L;
            }
            MessageFileContent fileContent = msgParam.getFileContent();
            if (fileContent == null) {
                List<MessageFileContent> fileContents = msgParam.getFileContentList();
                if (fileContents == null || fileContents.isEmpty()) {
                    callback.onResult(1);
                    return -1L;
                }
                fileContent = fileContents.get(0);
            }
            if (fileContent == null) {
                callback.onResult(1);
                return -1L;
            }

            return prepareCheck(service, msgParam, fileContent, callback);
        }

        @Override
        public void replyUserChoice(Context context, HwMessageData option) {
            HwFtsManager.replyUserChoice(context, option);
        }

        @Override
        public boolean checkIsP2pForceResend(Context context, HwMessageData messageData) {
            if (context == null || messageData == null || !messageData.isP2PContet()) {
                return false;
            }

            String userId = SharedPreferencesUtils.getAccountId();
            if (TextUtils.isEmpty(userId)) {
                return false;
            }
            String opInfo = messageData.getFtsOpInfo();
            if (TextUtils.isEmpty(opInfo)) {
                return false;
            }
            FtsMsgInfo ftsMsgInfo = GsonUtils.parseObject(opInfo, FtsMsgInfo.class);
            boolean result =
                    ftsMsgInfo != null && (ftsMsgInfo.getP2pStatus() == 1025
                            || ftsMsgInfo.getP2pStatus() == 1024);

            if (result) {
                String globalId = GlobalMessageIdGenerator.generateRandomMsgId(32);
                messageData.setGlobalMsgId(globalId);
                Uri messageUri = ContentUris.withAppendedId(MessageTable.Messages.CONTENT_URI, messageData.getMsgId());
                Uri uri = messageUri.buildUpon()
                    .appendQueryParameter("userId", userId)
                    .build();
                ContentValues values = new ContentValues();
                values.put("global_msg_id", globalId);
                SqlUtil.update(context, uri, values, null, null);
            }
            return result;
        }

        @Override
        public void updateForResend(Context context, long messageId) {
            if (context == null) {
                return;
            }
            String userId = SharedPreferencesUtils.getAccountId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            Uri messageUri = ContentUris.withAppendedId(MessageTable.Messages.CONTENT_URI, messageId);
            Uri uri = messageUri.buildUpon()
                .appendQueryParameter("userId", userId)
                .build();
            ContentValues values = new ContentValues();
            values.put("fts_op_info", "");
            SqlUtil.update(context, uri, values, null, null);
        }

        /**
         * Builds the request from the account id, a fast signature of the file path, the file name
         * and at most one receiver taken from the callee account info. A request failing isValid
         * reports result 1 without contacting the service.
         */
        private long prepareCheck(ICaasMtsService service, final MessageParams msgParam, MessageFileContent fileContent,
                HiTransPlugin.HiTransCallback callback) {
            String accountId = SharedPreferencesUtils.getAccountId();
            String fileId = EncryptUtil.generateFastFileSignature(fileContent.getFilePath());
            String fileName = fileContent.getFileName();
            AccountInfo remoteAccountInfo = msgParam.getCalleeAccountInfo();
            List<String> receiverAccountIds = new ArrayList<>();
            if (remoteAccountInfo != null && !TextUtils.isEmpty(remoteAccountInfo.getAccountId())) {
                receiverAccountIds.add(remoteAccountInfo.getAccountId());
            }
            CheckP2pFileCanBeSentEntity fileCanBeSentEntity =
                    new CheckP2pFileCanBeSentEntity(accountId, fileId, fileName, receiverAccountIds);
            if (!fileCanBeSentEntity.isValid()) {
                callback.onResult(1);
                return -1L;
            }

            return startCheck(service, callback, fileCanBeSentEntity);
        }

        /**
         * Exactly one of three paths should finish a check: the cloud reply, the timeout task or a
         * RemoteException. Each path reports a result and removes the registered callback, and the
         * reply and exception paths also cancel the timeout.
         */
        private long startCheck(ICaasMtsService service, final HiTransPlugin.HiTransCallback callback,
                CheckP2pFileCanBeSentEntity fileCanBeSentEntity) {
            // A fresh id from CaasProcessIdManager keys both the local callback registration and
            // the request sent to the service.
            final long callbackId = CaasProcessIdManager.next();
            final Runnable checkTimeOutTask = () -> {
                HwMtsCloudCallback.getInstance().unregisterLocalCallback(callbackId);
                // Result 4 on timeout matches the result for unrecognised cloud errors.
                callback.onResult(4);
            };

            HwMtsCloudCallback.getInstance().registerLocalCallback(callbackId, new IRequestCallback<String>() {
                @Override
                public void onRequestFailure(int requestId, String errorMsg) {
                    if (requestId == CLOUD_USER_BLOCKED) {
                        callback.onResult(5);
                    } else if (requestId == CLOUD_FILE_BLOCKED) {
                        callback.onResult(2);
                    } else {
                        callback.onResult(4);
                    }
                    removeCallbackAndCancelRunnable(callbackId, checkTimeOutTask);
                }

                @Override
                public void onRequestSuccess(int requestId, String successMsg) {
                    callback.onResult(0);
                    removeCallbackAndCancelRunnable(callbackId, checkTimeOutTask);
                }
            });

            try {
                // The timeout is posted before the request goes out. Without an instance it is
                // never scheduled.
                HwFtsManager.postDelayTask(checkTimeOutTask, TIME_OUT_TIME);
                // The JSON body comes from the entity's public fields, and 5 is passed through as
                // the request type argument.
                service.requestByJson(
                        callbackId, GsonUtils.parseJsonString(fileCanBeSentEntity), 5);
                return callbackId;
            } catch (RemoteException e) {
                // Result 3 marks a failed remote call; the timeout is cancelled so it cannot
                // report a second result.
                callback.onResult(3);
                removeCallbackAndCancelRunnable(callbackId, checkTimeOutTask);
            }
            return -1L;
        }

        private void removeCallbackAndCancelRunnable(long callbackId, Runnable checkTimeOutTask) {
            // Unregisters first so a late reply finds no callback. Removing a Runnable that
            // already ran or was never scheduled leaves the handler queue unchanged.
            HwMtsCloudCallback.getInstance().unregisterLocalCallback(callbackId);
            HwFtsManager.cancelDelayTask(checkTimeOutTask);
        }
    }

    /**
     * Request body for the cloud pre-send check; Gson serializes its public fields, so their names
     * become the JSON keys.
     */
    private static final class CheckP2pFileCanBeSentEntity {
        /**
         * Names longer than this are cut to their first 255 characters, unlike fixP2pFileContent,
         * which keeps the last 128.
         */
        public static final int FILE_NAME_MAX_LENGTH = 255;

        // accountId are user's accountId
        public String accountId;

        // fileId is the sign of file
        public String fileId;

        /**
         * Holds the file name after any cut to FILE_NAME_MAX_LENGTH.
         */
        public String fileName;

        // receiverAccountIds are receiver's accountIds.
        public List<String> receiverAccountIds;

        /**
         * default construct
         *
         * @param accountId Requester accountId
         * @param fileId File signature
         * @param fileName File name, cut to FILE_NAME_MAX_LENGTH
         * @param receiverAccountIds Receiver accountId
         */
        private CheckP2pFileCanBeSentEntity(
                String accountId, String fileId, String fileName, List<String> receiverAccountIds) {
            this.accountId = accountId;
            this.fileId = fileId;
            if (!TextUtils.isEmpty(fileName) && fileName.length() > FILE_NAME_MAX_LENGTH) {
                this.fileName = fileName.substring(0, FILE_NAME_MAX_LENGTH);
            } else {
                this.fileName = fileName;
            }
            this.receiverAccountIds = receiverAccountIds;
        }

        /**
         * Valid only when the account id, file id and file name are all non-empty and at least one
         * receiver id is present.
         */
        public boolean isValid() {
            return !(TextUtils.isEmpty(accountId)
                    || TextUtils.isEmpty(fileId)
                    || TextUtils.isEmpty(fileName)
                    || receiverAccountIds == null
                    || receiverAccountIds.isEmpty());
        }
    }

    /**
     * Maps app-state callbacks onto handler messages: authorization state 10 and onStop both
     * become a logout, and any other change is forwarded with its current and old login states.
     */
    private static final class FtsStateListener extends AppStateManager.AppStateListener {
        @Override
        public void onLoginStateChange(int currentLoginState, int oldLoginState, int authorizationState) {
            if (authorizationState == 10) {
                HwFtsManager.onLogout();
                return;
            }
            HwFtsManager.onLoginStateChange(currentLoginState, oldLoginState);
        }

        @Override
        public void onStop(Bundle params) {
            HwFtsManager.onLogout();
        }
    }
}

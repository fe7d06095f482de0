/*
 * Holds a single process-wide manager around the remote ICaasMtsService and routes file-transfer
 * requests to two handlers. init must run first: it initialises the service, builds the manager
 * (which registers the cloud callback), sets up MtsMsgSenderHandler and MtsMsgReceiveHandler,
 * installs MtsPluginImp as the MtsPlugin bridge and adds the app-state listener. Until then, and
 * after destroy clears sInstance, most calls return RET_ERR or do nothing. Send, delete, cancel
 * and download requests are validated here and posted as handler messages, so RET_OK means only
 * that the request was queued; encoder calls go straight to the service under the class lock.
 * updateService swaps the binder in the manager and in each handler that exists.
 */
package com.huawei.caas.messages.engine.mts;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.mts.ICaasEncodeDataCallback;
import com.huawei.caas.messages.aidl.mts.ICaasMtsService;
import com.huawei.caas.messages.engine.common.AdvancedCommonUtils;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.mts.utils.HwMtsCloudCallback;
import com.huawei.caas.messages.engine.mts.utils.HwMtsUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.engine.plugin.MtsPlugin;

import java.util.List;

/**
 * Mts engine manager.
 *
 */
public class HwMtsManager {
    public static final String TAG = "HwMtsManager";
    /**
     * sendFile can also return whatever non-zero code isValidMtsForSend gives, so callers should
     * test for RET_OK rather than RET_ERR.
     */
    public static final int RET_OK = 0;
    public static final int RET_ERR = 1;
    /**
     * Stays null until the app calls setAppFileUtilCallback.
     */
    public static AppFileUtilCallBack sAppFileUtilCallback;
    /**
     * Written only under the class lock (init, and destroy, whose static synchronized lock is the
     * same class object); volatile lets unlocked readers such as isManagerInit and getMtsService
     * see the latest value.
     */
    public static volatile HwMtsManager sInstance = null;
    public static MtsAppStateListener sMtsAppStateListener = new MtsAppStateListener();

    /**
     * ICaasMtsService.
     */
    public ICaasMtsService mService;

    /**
     * A RemoteException leaves the manager built with mService set but the cloud callback
     * unregistered.
     */
    public HwMtsManager(ICaasMtsService mService) {
        this.mService = mService;
        try {
            mService.registerMtsCloudCallback(HwMtsCloudCallback.getInstance());
        } catch (RemoteException e) {
            return;
        }
    }

    /**
     * Maps app start and stop to switching both the receiver and the sender on or off; login state
     * changes are ignored.
     */
    private static class MtsAppStateListener extends AppStateManager.AppStateListener {
        /**
         * The flag travels in a Bundle under message_is_enable_ability and is handed with command
         * 3 to the receive handler through Helpers.sendMessage.
         */
        private void enableReceiver(boolean b) {
            Bundle data = new Bundle();
            data.putBoolean("message_is_enable_ability", b);
            Helpers.sendMessage(MtsMsgReceiveHandler.sInstance, 3, data);
        }

        /**
         * Unlike the receiver path, the flag is attached with setData, not as the message object.
         */
        private void enableSender(boolean b) {
            Bundle data = new Bundle();
            data.putBoolean("message_is_enable_ability", b);
            Message message = MtsMsgSenderHandler.getInstance().obtainMessage(MtsMsgSenderHandler.CMD_SET_ENABLE_ALL_SEND);
            message.setData(data);
            message.sendToTarget();
        }

        @Override
        public void onLoginStateChange(int state, int error, int subError) {
        }

        @Override
        public void onStart(Bundle data) {
            enableReceiver(true);
            enableSender(true);
        }

        @Override
        public void onStop(Bundle data) {
            enableReceiver(false);
            enableSender(false);
        }
    }

    /**
     * MtsInf.
     */
    private static class MtsPluginImp implements MtsPlugin.MtsInf {
        /**
         * MtsPluginImp is installed through MtsPlugin.setInterface during init. Each method
         * forwards to the current sender or receive handler instance and does nothing, or returns
         * false or null, when that handler does not exist.
         */
        @Override
        public boolean revokeMessage(long id, int messageType, String bstractMessage) {
            MtsLog.getRevokeMtsLog(id, "revokeMessage start.");
            if (MtsMsgSenderHandler.getInstance() != null) {
                MtsMsgSenderHandler.getInstance().revokeMts(id, messageType, bstractMessage);
                // True means only that revokeMts was called on the sender handler; its outcome
                // does not affect this result.
                return true;
            }
            return false;
        }

        @Override
        public void resendMtsMessasge(HwMessageData msg) {
            if (msg == null) {
                return;
            }

            MtsLog.getResendMtsLog(msg.getMsgId(), "resendMtsMessasge start.");

            if (MtsMsgSenderHandler.getInstance() != null) {
                MtsMsgSenderHandler.getInstance()
                    .obtainMessage(MtsMsgSenderHandler.CMD_RESEND_MTS, msg)
                    .sendToTarget();
            }
        }

        @Override
        public void forwardMtsMessage(HwMessageData msg) {
            if (msg == null) {
                return;
            }

            MtsLog.getForwardMtsLog(msg.getMsgId(), "Forward mts message start.");

            if (MtsMsgSenderHandler.getInstance() != null) {
                MtsMsgSenderHandler.getInstance()
                    .obtainMessage(MtsMsgSenderHandler.CMD_FORWARD_MTS, msg)
                    .sendToTarget();
            }
        }

        /**
         * Merged forwards use CMD_FORWARD_MTS_FILE, while plain forwards use CMD_FORWARD_MTS.
         */
        @Override
        public void forwardMergedMtsMessage(HwMessageData msg) {
            if (msg == null) {
                return;
            }

            MtsLog.getForwardMtsLog(msg.getMsgId(), "Forward merged mts message start.");

            if (MtsMsgSenderHandler.getInstance() != null) {
                MtsMsgSenderHandler.getInstance()
                    .obtainMessage(MtsMsgSenderHandler.CMD_FORWARD_MTS_FILE, msg)
                    .sendToTarget();
            }
        }

        @Override
        public MessageFileContent recreateFileContent(MessageFileContent fileContent) {
            if (MtsMsgSenderHandler.getInstance() != null) {
                return MtsMsgSenderHandler.getInstance().recreateFileContent(fileContent);
            }
            return null;
        }

        @Override
        public void msgHandleByMts(HwMessageData msg) {
            if (MtsMsgSenderHandler.getInstance() != null) {
                MtsMsgSenderHandler.getInstance()
                    .obtainMessage(MtsMsgSenderHandler.CMD_SHOULD_HANDLE_BY_MTS, msg)
                    .sendToTarget();
            }
        }

        @Override
        public void processReceiveMts(Bundle msg) {
            if (MtsMsgReceiveHandler.sInstance != null) {
                MtsMsgReceiveHandler.sInstance.obtainMessage(MtsMsgReceiveHandler.CMD_ON_RECEIVE_MTS, msg)
                    .sendToTarget();
            }
        }

        @Override
        public void revokeMts(long msgId) {
            if (MtsMsgReceiveHandler.sInstance != null) {
                // The long id is boxed to a Long to serve as the message object.
                MtsMsgReceiveHandler.sInstance.obtainMessage(MtsMsgReceiveHandler.CMD_REVOKE_RECEIVE_MTS, msgId).sendToTarget();
            }
        }
    }

    /**
     * interface for app util.
     */
    public interface AppFileUtilCallBack {
        /**
         * Receives the leading bytes of a file and returns a suffix for it.
         */
        String getFileSuffix(byte[] headData);
    }

    /**
     * interface for file process status.
     */
    public interface SendStatusCallback {
        void onUploadProgress(ProgressInfo progress);

        void onFileProcessStatusChange(StatusInfo status);
    }

    /**
     * interface for file download status.
     */
    public interface DownloadStatusCallback {
        void onDownloadProgress(ProgressInfo progress);

        void onDownloadStatusChange(StatusInfo status);
    }

    /**
     * init methord for HwMtsManager.
     *
     * @param context the context
     * @param mtsService ICaasMtsService
     * @return HwMtsManager instance
     */
    public static HwMtsManager init(Context context, ICaasMtsService mtsService) {
        // Null arguments give null without touching the singleton. Inside the lock only the first
        // call builds anything; later calls return the existing instance and ignore their
        // arguments, so a new binder must go through updateService. Example: init(ctx, a) then
        // init(ctx, b) both return the manager holding a.
        if (mtsService == null || context == null) {
            return null;
        }

        synchronized (HwMtsManager.class) {
            if (sInstance == null) {
                try {
                    // A failed remote init is ignored and setup continues with the same binder.
                    mtsService.init(0);
                } catch (RemoteException e) {
                }
                sInstance = new HwMtsManager(mtsService);
                MtsMsgSenderHandler.init(context, mtsService);
                MtsMsgReceiveHandler.init(context, mtsService);
                MtsDataManager.sContext = context;
                MtsDataManager.getInstance();

                MtsPlugin.setInterface(new MtsPluginImp());
                setAppStateListener();
            }
            return sInstance;
        }
    }

    /**
     * Public and unguarded: each call adds the same listener object again, and whether
     * AppStateManager ignores the repeat is decided there.
     */
    public static void setAppStateListener() {
        AppStateManager.addAppStateListener(sMtsAppStateListener);
    }

    /**
     * destroy methord for HwMtsManager.
     */
    public static synchronized void destroy() {
        // Shares the class lock with init. A failed unregistration is ignored and sInstance is
        // cleared anyway; only the cloud callback and sInstance are touched here, and a later init
        // runs the handler, plugin and listener setup again.
        if (!isManagerInit()) {
            return;
        }
        try {
            sInstance.mService.unRegisterMtsCloudCallback(HwMtsCloudCallback.getInstance());
        } catch (RemoteException e) {
        }
        sInstance = null;
    }

    /**
     * methord for app must init explicitly.
     *
     * @param callback AppFileUtilCallBack
     */
    public static void setAppFileUtilCallback(AppFileUtilCallBack callback) {
        // Passing null clears the callback; the getter returns whatever was last set.
        sAppFileUtilCallback = callback;
    }

    /**
     * methord for app init explicitly.
     *
     * @return AppFileUtilCallBack
     */
    public static AppFileUtilCallBack getAppFileUtilCallback() {
        return sAppFileUtilCallback;
    }

    /**
     * get HwMtsManager instance.
     *
     * @return HwMtsManager
     */
    public static HwMtsManager getInstance() {
        // May return null before init or after destroy.
        synchronized (HwMtsManager.class) {
            return sInstance;
        }
    }

    /**
     * get ICaasMtsService instance.
     *
     * @return ICaasMtsService
     */
    public static ICaasMtsService getMtsService() {
        // sInstance is read once into a local, so a destroy running between the null check and the
        // field read cannot cause a NullPointerException; the caller may still get the binder of a
        // manager just destroyed.
        HwMtsManager instance = sInstance;
        if (instance == null) {
            return null;
        }
        return instance.mService;
    }

    public static boolean isManagerInit() {
        return sInstance != null;
    }

    /**
     * update methord for HwMtsManager.
     *
     * @param service ICaasMtsService
     */
    public static void updateService(ICaasMtsService service) {
        // Not synchronized; a null service or missing manager is ignored. init(0) and the callback
        // registration share one try, so if init throws, the new binder is left without the cloud
        // callback.
        HwMtsManager instance = sInstance;
        if (service == null || instance == null) {
            return;
        }
        instance.mService = service;
        try {
            service.init(0);
            service.registerMtsCloudCallback(HwMtsCloudCallback.getInstance());
        } catch (RemoteException e) {
        }
        MtsMsgReceiveHandler msgReceiveHandler = MtsMsgReceiveHandler.sInstance;
        if (msgReceiveHandler != null) {
            msgReceiveHandler.updateService(service);
        }
        if (MtsMsgSenderHandler.getInstance() != null) {
            MtsMsgSenderHandler.getInstance().updateService(service);
        }
    }

    /**
     * set the callback for file process status.
     *
     * @param listener SendStatusCallback
     */
    public void setSendStatusCallback(SendStatusCallback listener) {
        // Although an instance method, it checks the static singleton and forwards to whichever
        // sender handler currently exists.
        if (!isManagerInit()) {
            return;
        }

        if (MtsMsgSenderHandler.getInstance() != null) {
            MtsMsgSenderHandler.getInstance().setSendFileListener(listener);
        }
    }

    /**
     * remove the callback for file process status.
     *
     * @param listener SendStatusCallback
     */
    public void removeSendStatusCallback(SendStatusCallback listener) {
        if (!isManagerInit()) {
            return;
        }

        if (MtsMsgSenderHandler.getInstance() != null) {
            MtsMsgSenderHandler.getInstance().removeSendFileListener(listener);
        }
    }

    /**
     * set the callback for download file process status.
     *
     * @param listener DownloadStatusCallback
     */
    public void setDownloadStatusCallback(DownloadStatusCallback listener) {
        // Same pattern as the send callbacks, but targeting the receive handler.
        if (!isManagerInit()) {
            return;
        }

        MtsMsgReceiveHandler msgReceiveHandler = MtsMsgReceiveHandler.sInstance;
        if (msgReceiveHandler != null) {
            msgReceiveHandler.setDownloadStatusCallback(listener);
        }
    }

    /**
     * remove the callback for download file process status.
     *
     * @param listener DownloadStatusCallback
     */
    public void removeDownloadStatusCallback(DownloadStatusCallback listener) {
        if (!isManagerInit()) {
            return;
        }

        MtsMsgReceiveHandler msgReceiveHandler = MtsMsgReceiveHandler.sInstance;
        if (msgReceiveHandler != null) {
            msgReceiveHandler.removeDownloadStatusCallback(listener);
        }
    }

    /**
     * an interface for third use in MTS to create an encoder.
     *
     * @param fileContent the value passed to the service
     * @return the service result, 1 on error
     */
    public static synchronized int createEncoder(String fileContent) {
        // Static synchronized, so it holds the same class lock as init and destroy; destroy cannot
        // clear sInstance between isManagerInit and the service call. The other encoder methods
        // below follow the same rule.
        if (!isManagerInit()) {
            return RET_ERR;
        }

        try {
            return sInstance.mService.createEncoder(fileContent);
        } catch (RemoteException e) {
            // Because not-initialised and RemoteException both return RET_ERR, a service result of
            // 1 cannot be told apart from those failures.
            return RET_ERR;
        }
    }

    /**
     * an interface for third use in MTS to delete the encoder.
     */
    public static synchronized void deleteEncode() {
        if (!isManagerInit()) {
            return;
        }

        try {
            sInstance.mService.deleteEncode();
        } catch (RemoteException e) {
        }
    }

    /**
     * set the callback for encode data.
     *
     * @param callback ICaasEncodeDataCallback
     */
    public static synchronized void setEncodeCallback(final ICaasEncodeDataCallback callback) {
        if (!isManagerInit()) {
            return;
        }

        try {
            sInstance.mService.setEncodeCallback(callback);
        } catch (RemoteException e) {
        }
    }

    /**
     * an interface for third use in MTS to encode data with data array that need to be encoded.
     *
     * @param encodeData the data needed to be encoded
     */
    public static synchronized void encode(byte[] encodeData) {
        if (!isManagerInit()) {
            return;
        }

        try {
            sInstance.mService.encode(encodeData);
        } catch (RemoteException e) {
        }
    }

    /**
     * send File.
     *
     * @param msgList the messages to be sent
     * @return value, 0 is OK, otherwise an error
     */
    public int sendFile(List<HwMessageData> msgList) {
        // Every non-null message is checked before anything is posted. Example: with [a, null, b]
        // where a is valid and b is not, b's code is returned and nothing is sent; an empty list
        // passes and an empty list is posted.
        if (!isManagerInit() || MtsMsgSenderHandler.getInstance() == null) {
            return RET_ERR;
        }

        if (msgList == null) {
            return RET_ERR;
        }

        for (HwMessageData hwMessageData : msgList) {
            if (hwMessageData == null) {
                continue;
            }
            if (AdvancedCommonUtils.isNewPipeLineMsgContentType(hwMessageData.getMsgContentType())) {
                // Serialises the new-pipeline content to JSON and stores it as the text content,
                // changing the caller's message before it is validated.
                String textContent = GsonUtils.parseJsonString(hwMessageData.getNewPipelineMsgContent());
                hwMessageData.setTextContent(textContent);
            }

            int ret = hwMessageData.isValidMtsForSend();
            if (ret != RET_OK) {
                return ret;
            }
        }

        // The whole list, including any null entries skipped above, is posted as one CMD_SEND_MTS
        // message.
        MtsMsgSenderHandler.getInstance()
            .obtainMessage(MtsMsgSenderHandler.CMD_SEND_MTS, msgList)
            .sendToTarget();
        return RET_OK;
    }

    /**
     * delete mts.
     *
     * @param msgId the id of message which need to be deleted
     * @param deleteType the type of deleting
     * @return value, 0 is OK, 1 is errs
     */
    public int onMessageDelete(long msgId, int deleteType) {
        if (!isManagerInit() || MtsMsgSenderHandler.getInstance() == null) {
            return RET_ERR;
        }
        // Only delete types 1 and 2 are accepted; anything else returns RET_ERR without posting.
        if (deleteType != 1 && deleteType != 2) {
            Helpers.concatWithSuffix("Unsupport delete type(", deleteType, ").");
            return RET_ERR;
        }
        String content = "On message delete.id " + msgId + " deleteType " + deleteType;
        Bundle bundle = new Bundle();
        bundle.putLong("key_delete_id", msgId);
        bundle.putInt("key_delete_type", deleteType);
        MtsMsgSenderHandler.getInstance().obtainMessage(MtsMsgSenderHandler.CMD_ON_MESSAGE_DELETE, bundle).sendToTarget();
        return RET_OK;
    }

    /**
     * cancel send File.
     *
     * @param msgId the msgId of file
     */
    public void cancelSendFile(long msgId) {
        // MtsLog is called before the checks, so requests that are then ignored still reach it.
        MtsLog.getCancelMtsLog(msgId, "cancel file start.");
        if (!isManagerInit() || MtsMsgSenderHandler.getInstance() == null) {
            return;
        }

        // Negative ids are ignored without any result; zero is accepted.
        if (msgId < 0) {
            return;
        }
        MtsMsgSenderHandler.getInstance()
            .obtainMessage(MtsMsgSenderHandler.CMD_CANCEL_SEND_MTS, msgId)
            .sendToTarget();
    }

    /**
     * generateFilePath.
     *
     * @param context the context
     * @param sourceFilePath the source path of file
     * @param destFilePath the dest path of file  copy to
     * @return the dest path of file
     */
    public String generateFilePath(Context context, String sourceFilePath, String destFilePath) {
        // Any failed precondition (no manager, null context, or a source name
        // FileUtils.isValidName rejects) returns destFilePath unchanged; otherwise
        // HwMtsUtils.getCopyPath decides the path.
        if (!isManagerInit()) {
            return destFilePath;
        }

        if (context == null) {
            return destFilePath;
        }

        if (!FileUtils.isValidName(sourceFilePath)) {
            return destFilePath;
        }

        return HwMtsUtils.getCopyPath(context, sourceFilePath, destFilePath);
    }

    /**
     * downloadFile.
     *
     * @param msgId the msgId of file
     * @param fileContent the media id
     * @return 0 or 1
     */
    public static int downloadFileByUser(long msgId, String fileContent) {
        // Static, unlike sendFile, and needs the receive handler rather than the sender. A
        // negative id returns RET_ERR; otherwise the id and media id are packed under messageId
        // and mediaId, and RET_OK means only that the request was queued.
        String downloadFileMessage = "downloadFileByUser messageId " + msgId + " mediaId " + fileContent;
        if (!isManagerInit() || MtsMsgReceiveHandler.sInstance == null) {
            return RET_ERR;
        }

        if (msgId < 0) {
            return RET_ERR;
        }

        Bundle mtsBody = new Bundle();
        mtsBody.putLong("messageId", msgId);
        mtsBody.putString("mediaId", fileContent);
        MtsMsgReceiveHandler.sInstance.obtainMessage(MtsMsgReceiveHandler.CMD_DOWNLOAD_MTS, mtsBody)
            .sendToTarget();

        return RET_OK;
    }

    /**
     * cancelDownloadFile.
     *
     * @param msgId the msgId of file
     * @param fileContent the media id
     * @return 0 or 1
     */
    public static int cancelDownloadFile(long msgId, String fileContent) {
        // Mirrors downloadFileByUser with the same bundle keys and checks, but posts
        // CMD_CANCEL_DOWNLOAD.
        String cancelDownloadFileMessage = "cancelDownloadFile messageId " + msgId + " mediaId " + fileContent;

        if (!isManagerInit() || MtsMsgReceiveHandler.sInstance == null) {
            return RET_ERR;
        }

        if (msgId < 0) {
            return RET_ERR;
        }

        Bundle mtsBody = new Bundle();
        mtsBody.putLong("messageId", msgId);
        mtsBody.putString("mediaId", fileContent);
        MtsMsgReceiveHandler.sInstance.obtainMessage(MtsMsgReceiveHandler.CMD_CANCEL_DOWNLOAD, mtsBody)
            .sendToTarget();

        return RET_OK;
    }
}

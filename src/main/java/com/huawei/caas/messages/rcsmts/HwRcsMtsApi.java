package com.huawei.caas.messages.rcsmts;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.caas.HwCaasEngine;
import com.huawei.caas.common.CaasCookieManager;
import com.huawei.caas.common.DeviceTypeEnum;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.common.IRestfulStateListener;
import com.huawei.caas.common.RestfulRspCallback;
import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.caas.common.utils.GsonUtils;
import com.huawei.caas.common.utils.MoreStrings;
import com.huawei.caas.common.utils.RegexUtils;
import com.huawei.caas.common.utils.SharedPreferencesUtils;
import com.huawei.caas.messages.rcsim.model.ForwardMessageInfo;
import com.huawei.caas.messages.rcsim.model.MessageFileContent;
import com.huawei.caas.messages.rcsim.model.MessageParams;
import com.huawei.caas.messages.rcsmts.common.DeleteFileEntity;
import com.huawei.caas.messages.rcsmts.common.DownLoadFileEntity;
import com.huawei.caas.messages.rcsmts.common.FileStatus;
import com.huawei.caas.messages.rcsmts.common.ForwardFileEntity;
import com.huawei.caas.messages.rcsmts.common.NotifyFileEntity;
import com.huawei.caas.messages.rcsmts.common.UploadFileEntity;
import com.huawei.caas.messages.engine.common.medialab.FileUtils;
import com.huawei.caas.messages.engine.mts.utils.MtsLog;
import com.huawei.caas.messages.rcsutil.urlhttp.HttpDownloaderTask;
import com.huawei.caas.messages.rcsutil.urlhttp.HttpUploaderTask;
import com.huawei.usp.UspHiRcsMts;
import com.huawei.usp.UspLog;
import com.huawei.usp.UspMessage;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HwRcsMtsApi {
    public static final String LINE_SEPARATOR = System.lineSeparator();
    public static final int ONE_HUNDRED_PERCENTAGE = 100;
    /**
     * Marks a file content whose file id has not been set.
     */
    public static final long DEFAULT_FILE_ID = -1;
    public static final int HTTP_REQUEST_OK = 200;
    public static final int HTTP_REQUEST_FAIL = 202;
    public static final int MESSAGE_SERVICE_TYPE_MEETIME = 0;
    public static final int MESSAGE_SERVICE_TYPE_RCS = 1;
    public static final int RET_OK = 0;
    public static final int RET_ERR = 1;

    public static final int CMD_DOWNLOAD_MTS_BY_USER_APPLY = 12;
    public static final int AUTO_DOWNLOAD_ENABLED = 1;
    public static final int AUTO_DOWNLOAD_DISALBED = 0;
    /**
     * objAlloc returns this value on failure, and it is also passed as a fixed argument when
     * building the UspMessage.
     */
    public static final int INVALID_UOBJ_ID = 0;

    public static final String LOG_TAG = "HwRcsMtsApi";

    public static final int HTTP_REQUEST_SUCESS = 20000;

    public static final int REQUEST_UPLOAD_FILE = 1;

    public static final int REQUEST_DOWNLOAD_FILE = 2;

    public static final int REQUEST_FORWARD_FILE = 3;

    /**
     * Both handlers are created only by init and are shared by every instance method.
     */
    public static MtsMsgReceiveHandler sMtsReceiverHandler = null;
    public static MtsMsgSenderHandler sMtsSenderHandler = null;

    public static HandlerThread sMtsSenderHandlerThread;
    public static HandlerThread sMtsReceiverHandlerThread;
    public Context mContext;

    public static volatile HwRcsMtsApi sInstance = null;

    public HwRcsMtsApi() {
        setCallBack();
    }

    /**
     * get global singleton instance
     *
     * @return singleton instance
     */
    public static synchronized HwRcsMtsApi getInstance() {
        // Returns null while UspHiRcsMts.initial fails, and tries again on the next call. Unlike
        // init, this leaves mContext null and does not start the handler threads. Methods that use
        // getContext or the static handlers therefore need init to have run.
        if (sInstance == null) {
            UspLog.i(LOG_TAG, "get Instance for HwRcsMtsApi");
            if (UspHiRcsMts.initial() == 0) {
                UspLog.i(LOG_TAG, "getInstance UspHiRcsMts initial is ok.");
                // The constructor registers the native callback through setCallBack.
                sInstance = new HwRcsMtsApi();
            }
        }
        return sInstance;
    }

    /**
     * init global singleton instance
     *
     * @param context context
     * @return singleton instance
     */
    public static HwRcsMtsApi init(Context context) {
        // Takes the class monitor, the same lock held by the static synchronized getInstance and
        // destroy, so creation and teardown do not interleave.
        synchronized (HwRcsMtsApi.class) {
            // The context and threads are set up only by the call that creates the instance. Later
            // calls return the existing instance and ignore their context argument.
            if (sInstance == null) {
                UspLog.i(LOG_TAG, "create HwRcsMtsApi.");
                if (UspHiRcsMts.initial() == 0) {
                    sInstance = new HwRcsMtsApi();
                    sInstance.mContext = context;
                } else {
                    UspLog.e(LOG_TAG, "UspHiRcsMts initial failed.");
                    sInstance = null;
                    return sInstance;
                }

                // Threads start only after native initialisation succeeded, so a failed init
                // leaves no threads behind.
                initSender(context);
                initReceiver(context);
            }
            return sInstance;
        }
    }

    /**
     * Init the MtsMessage's sender thread
     *
     * @param context context
     */
    public static void initSender(Context context) {
        sMtsSenderHandlerThread = new HandlerThread("MtsSenderHandler");
        sMtsSenderHandlerThread.start();

        // getLooper waits until the started thread has its looper. It returns null only if the
        // thread is no longer alive, and then the one-argument constructor is used.
        Looper looper = sMtsSenderHandlerThread.getLooper();
        if (looper != null) {
            sMtsSenderHandler = new MtsMsgSenderHandler(context, looper);
        } else {
            sMtsSenderHandler = new MtsMsgSenderHandler(context);
        }
    }

    /**
     * Init the MtsMessage's receiver thread
     *
     * @param context context
     */
    public static void initReceiver(Context context) {
        sMtsReceiverHandlerThread = new HandlerThread("MtsReceiveHandler");
        sMtsReceiverHandlerThread.start();

        // Same looper handling as initSender.
        Looper looper = sMtsReceiverHandlerThread.getLooper();
        if (looper != null) {
            sMtsReceiverHandler = new MtsMsgReceiveHandler(context, looper);
        } else {
            sMtsReceiverHandler = new MtsMsgReceiveHandler(context);
        }
    }

    /**
     * set the callback to handle the MTS request
     */
    public static void setCallBack() {

        // Registered under HwCaasEngine.solutionId; unsetCallBack must use the same id.
        MtsUspCallBack mtsCallback = new MtsUspCallBack();
        UspHiRcsMts.setCallback(HwCaasEngine.solutionId, mtsCallback);
    }

    /**
     * unset the callback to handle the MTS request
     */
    public static void unsetCallBack() {
        UspHiRcsMts.unsetCallback(HwCaasEngine.solutionId);
    }

    /**
     * destroy the HwRcsMtsApi
     */
    public static synchronized void destroy() {
        UspLog.i(LOG_TAG, "destroy HwRcsMtsApi");
        // Native teardown runs before the callback is removed. Clearing sInstance last lets the
        // next init or getInstance initialise again.
        UspHiRcsMts.destroy();
        unsetCallBack();
        // The handler threads are quit here; the static handlers are not touched. A later init
        // calls initSender and initReceiver again and creates new threads.
        if (sMtsSenderHandlerThread != null) {
            sMtsSenderHandlerThread.quitSafely();
            sMtsSenderHandlerThread = null;
        }
        if (sMtsReceiverHandlerThread != null) {
            sMtsReceiverHandlerThread.quitSafely();
            sMtsReceiverHandlerThread = null;
        }
        sInstance = null;
    }

    /**
     * set The listener for send file process
     *
     * @param msgId message ID
     * @param listener the listener for receive file message
     */
    public void setSendFileListener(Integer msgId, MtsStatusListener listener) {
        // Requires a successful init; sMtsSenderHandler stays null until then.
        sMtsSenderHandler.setSendFileListener(msgId, listener);
    }

    /**
     * register the Restful state data callback for listener
     *
     * @param listener the restful state callback
     */
    public void registerRestfulStateListener(IRestfulStateListener listener) {
        RestfulRspCallback.addRestfulStateListener(listener);
    }

    /**
     * unregister the Restful state data callback for listener
     *
     * @param listener the restful state callback
     */
    public void unregisterRestfulStateListener(IRestfulStateListener listener) {
        RestfulRspCallback.removeRestfulStateListener(listener);
    }

    /**
     * Set the MTS message listener
     *
     * @param msgId message ID
     * @param listener the listener for receive file message
     */
    public void setDownloadFileListener(Integer msgId, DbDataHandleListener listener) {
        // Requires a successful init; sMtsReceiverHandler stays null until then.
        sMtsReceiverHandler.setDbDataHanleListener(msgId, listener);
    }

    /**
     * set the download processing to listener
     *
     * @param serviceType the service type
     * @param listener the MTS message listener.
     */
    public void setMtsDownloadProcessListener(int serviceType,
        MtsDownloadProcessListener listener) {
        sMtsReceiverHandler.setMtsDownloadProcessListener(serviceType, listener);
    }

    /**
     * set the AutoDownloadController to receiver Handler
     *
     * @param controller the AutoDownloadController.
     */
    public void setAutoDownloadController(AutoDownloadController controller) {
        sMtsReceiverHandler.setAutoDownloadController(controller);
    }

    /**
     * using menu apply to download MTS file.
     * @param msgParams MTS message params
     */
    public void downloadOriginalFile(MtsMessageParams msgParams) {
        if (msgParams == null) {
            UspLog.e(LOG_TAG, "downloadOriginalFile error");
            return;
        }

        // The work runs on the receiver thread, and the handler gets the same params object, not a
        // copy.
        sMtsReceiverHandler.obtainMessage(CMD_DOWNLOAD_MTS_BY_USER_APPLY, msgParams).sendToTarget();
    }

    /**
     * cancel the download file process
     *
     * @param msgParam the MtsMessageParams
     */
    public void cancelDownload(MtsMessageParams msgParam) {
        if (msgParam == null) {
            UspLog.e(LOG_TAG, "cancelDownload msgParams is null");
            return;
        }
        long msgId = msgParam.getMsgId();
        String mediaId = msgParam.getFwdDownloadByUserUrl();
        UspLog.d(LOG_TAG, String.format(Locale.ROOT, "cancelDownload msgId: %d, mediaId: %s", msgId, mediaId));
        // A negative msgId is rejected before anything is posted.
        if (!RegexUtils.isNonNegitiveNum(msgId, true)) {
            UspLog.e(LOG_TAG, "cancelDownload invalid params");
            return;
        }
        // Code 4 on the receiver handler cancels a download; the same code on the sender handler
        // cancels a send.
        sMtsReceiverHandler.obtainMessage(4, msgParam)
            .sendToTarget(); // cancel download process.
    }

    /**
     * send the file to multiple persons
     *
     * @param sendFileList file list for MTS message sending
     * @return int
     */
    public int sendFile(List<MtsMessageParams> sendFileList) {
        if (sendFileList == null) {
            UspLog.e("HiRcsImApi", "sendFile() sendFileList == null!");
            return RET_ERR;
        }
        // The whole list is checked before anything is posted, and one invalid entry rejects all
        // of them. An empty list passes and is still posted.
        for (MtsMessageParams msgParams : sendFileList) {
            if (!msgParams.isValidMtsForSend()) {
                return RET_ERR;
            }
        }
        sMtsSenderHandler.obtainMessage(1, sendFileList).sendToTarget();
        // RET_OK only means the list was queued on the sender thread.
        return RET_OK;
    }

    /**
     * cancel the file send process.
     *
     * @param msgId message id
     */
    public void cancelSendFile(long msgId) {
        UspLog.d(LOG_TAG,
            String.format(Locale.ROOT, "cancel file TimeNow: %d, message id: %d", System.currentTimeMillis(), msgId));
        UspLog.i(LOG_TAG, MtsLog.getCancelMtsLog(msgId, "Cancel send MTS message."));
        // The id is logged before this check, so rejected ids still appear in the log.
        if (!RegexUtils.isNonNegitiveNum(msgId, true)) {
            UspLog.e(LOG_TAG, "cancelSendFile invalid params");
            return;
        }
        // msgId is boxed to a Long as the message object.
        sMtsSenderHandler.obtainMessage(4, msgId).sendToTarget(); // cancel the file send.
    }

    private int requestByJSONBody(String key, Object object, IRequestCallback iRequestCallback, int msgType,
        int faultEvent) {
        // Serialization failure returns before a cookie is taken, so nothing needs freeing on this
        // path.
        String jsonBody = GsonUtils.parseJsonString(object);
        if (jsonBody == null) {
            return RET_ERR;
        }
        // The cookie ties the asynchronous response to the callback and fault event registered
        // below. Every exit after this point must either send or free it.
        int cookieId = CaasCookieManager.next();
        UspMessage uspMessage = null;
        // Only the five request codes used by the public request methods are accepted: 0 file
        // parameters, 1 notify, 2 download, 3 forward, 4 delete.
        if (msgType == 0 || msgType == 1 || msgType == 2 || msgType == 3 || msgType == 4) {
            uspMessage = createRcsMsg(cookieId, msgType, null);
        } else {
            UspLog.e(LOG_TAG, "Wrong Message Type.");
        }
        if (uspMessage == null) {
            // Creation fails when no usable token exists, when objAlloc fails, or for an unknown
            // type. The cookie is released so it is not left allocated.
            CaasCookieManager.freeCookie(cookieId);
            return RET_ERR;
        }
        // Field 3 carries the JSON body; createRcsMsg has already put the token in field 5.
        uspMessage.addString(3, jsonBody);
        // Callback and fault event are registered before send, so a fast response still finds
        // them.
        RestfulRspCallback.addRequestCallback(cookieId, iRequestCallback);
        RestfulRspCallback.addFaultEvent(cookieId, 170, faultEvent);
        // The return value is only the send result; the request outcome arrives later through the
        // callback.
        return uspMessage.send();
    }

    /**
     * request the mts file param
     * @param key account name
     * @param entity  MTS file upload request entity.
     * @param msgServiceType  RCS message service type .
     * @param requestCallback Http request callback
     * @return request result
     */
    public int requestMtsFileParam(String key, UploadFileEntity entity, int msgServiceType,
        IRequestCallback requestCallback) {
        if (entity == null) {
            UspLog.w(LOG_TAG, "uploadFile UploadFileEntity is invalid");
            return RET_ERR;
        }

        UspLog.i(LOG_TAG, "uploadFile");
        // Only the RCS service type is handled. MESSAGE_SERVICE_TYPE_MEETIME and any other value
        // return RET_ERR without sending.
        switch (msgServiceType) {
            case MESSAGE_SERVICE_TYPE_RCS:
                // The entity is changed in place. The account id is cleared, identity comes from
                // the stored, decrypted RCS account and device ids, and the device type is always
                // HANDSET.
                entity.setAccountId(null);
                entity.setPhoneNumber(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsAccountId(getContext())));
                entity.setDeviceId(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsDeviceId(getContext())));
                int devType = DeviceTypeEnum.HANDSET.value();
                entity.setDeviceType(devType);
                // Request code 0 with fault event 69.
                return requestByJSONBody(key, entity, requestCallback, 0, 69);
            default:
                UspLog.e(LOG_TAG, "msgServiceType is invalid");
                break;
        }
        return RET_ERR;
    }

    /**
     * notify the upload file.
     * @param key account name
     * @param entity  MTS file notify upload request entity.
     * @param msgServiceType  RCS message service type .
     * @param requestCallback The request callback
     * @return request result
     */
    public int notifyFile(String key, NotifyFileEntity entity, int msgServiceType,
        IRequestCallback requestCallback) {
        if (entity == null) {
            UspLog.e(LOG_TAG, "notifyFile NotifyFileEntity is invalid");
            return RET_ERR;
        }
        UspLog.i(LOG_TAG, "notifyFile");
        // Same service-type rule and entity rewrite as requestMtsFileParam; request code 1, fault
        // event 70.
        switch (msgServiceType) {
            case MESSAGE_SERVICE_TYPE_RCS:
                entity.setAccountId(null);
                entity.setPhoneNumber(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsAccountId(getContext())));
                entity.setDeviceId(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsDeviceId(getContext())));
                int devType = DeviceTypeEnum.HANDSET.value();
                entity.setDeviceType(devType);
                return requestByJSONBody(key, entity, requestCallback, REQUEST_UPLOAD_FILE, 70);
            default:
                UspLog.e(LOG_TAG, "msgServiceType is invalid");
                break;
        }
        return RET_ERR;
    }

    /**
     * request the mts file download
     *
     * @param key account name
     * @param entity MTS file download request entity.
     * @param msgServiceType  RCS message service type .
     * @param requestCallback Http callback
     * @return status result
     */
    public int downloadFile(String key, DownLoadFileEntity entity, int msgServiceType,
        IRequestCallback requestCallback) {
        if (entity == null) {
            UspLog.e(LOG_TAG, "downloadFile DownLoadFileEntity is invalid");
            return RET_ERR;
        }
        UspLog.i(LOG_TAG, "downloadFile");
        // Same service-type rule and entity rewrite as requestMtsFileParam; request code 2, fault
        // event 71.
        switch (msgServiceType) {
            case MESSAGE_SERVICE_TYPE_RCS:
                entity.setAccountId(null);
                entity.setPhoneNumber(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsAccountId(getContext())));
                entity.setDeviceId(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsDeviceId(getContext())));
                int devType = DeviceTypeEnum.HANDSET.value();
                entity.setDeviceType(devType);
                return requestByJSONBody(key, entity, requestCallback, REQUEST_DOWNLOAD_FILE, 71);
            default:
                UspLog.e(LOG_TAG, "msgServiceType is invalid");
                break;
        }
        return RET_ERR;
    }

    /**
     * forward the uploaded file to other
     *
     * @param key account name
     * @param entity MTS file forward request entity.
     * @param msgServiceType  RCS message service type .
     * @param requestCallback The request callback
     * @return status result
     */
    public int forwardFile(String key, ForwardFileEntity entity, int msgServiceType,
        IRequestCallback requestCallback) {
        if (entity == null) {
            UspLog.e(LOG_TAG, "forwardFile ForwardFileEntity is invalid");
            return RET_ERR;
        }
        UspLog.i(LOG_TAG, "forwardFile");
        // Same service-type rule and entity rewrite as requestMtsFileParam; request code 3, fault
        // event 72.
        switch (msgServiceType) {
            case MESSAGE_SERVICE_TYPE_RCS:
                entity.setAccountId(null);
                entity.setPhoneNumber(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsAccountId(getContext())));
                entity.setDeviceId(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsDeviceId(getContext())));
                int devType = DeviceTypeEnum.HANDSET.value();
                entity.setDeviceType(devType);
                return requestByJSONBody(key, entity, requestCallback, REQUEST_FORWARD_FILE, 72);
            default:
                UspLog.e(LOG_TAG, "msgServiceType is invalid");
                break;
        }
        return RET_ERR;
    }

    /**
     * delete the file from table.
     *
     * @param key account name
     * @param entity MTS file delete request entity.
     * @param msgServiceType  RCS message service type .
     * @param requestCallback The request callback
     * @return status result
     */
    public int deleteFile(String key, DeleteFileEntity entity, int msgServiceType,
        IRequestCallback requestCallback) {
        if (entity == null) {
            UspLog.e(LOG_TAG, "deleteFile DeleteFileEntity is invalid");
            return RET_ERR;
        }
        UspLog.i(LOG_TAG, "deleteFile");
        // Same service-type rule and entity rewrite as requestMtsFileParam; request code 4, fault
        // event 73.
        switch (msgServiceType) {
            case MESSAGE_SERVICE_TYPE_RCS:
                entity.setAccountId(null);
                entity.setPhoneNumber(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsAccountId(getContext())));
                entity.setDeviceId(CaasSecurityManager.decrypt(
                    SharedPreferencesUtils.getRcsDeviceId(getContext())));
                int devType = DeviceTypeEnum.HANDSET.value();
                entity.setDeviceType(devType);
                return requestByJSONBody(key, entity, requestCallback, 4, 73);
            default:
                UspLog.e(LOG_TAG, "msgServiceType is invalid");
                break;
        }
        return RET_ERR;
    }

    private UspMessage createRcsMsg(int cookie, int msgType, String token) {
        String rcsToken = token;
        UspMessage message = null;
        // A caller-supplied token takes priority. Otherwise the stored token is decrypted only
        // while canUseRcsComToken reports it unexpired. Every caller here passes null.
        if (TextUtils.isEmpty(token) && canUseRcsComToken()) {
            rcsToken = CaasSecurityManager.decrypt(
                SharedPreferencesUtils.getRcsComToken(HwCaasEngine.sContext));
        }
        // Without a token no native object is allocated, so nothing has to be released on this
        // path.
        if (TextUtils.isEmpty(rcsToken)) {
            UspLog.e(LOG_TAG, "createRcsMsg: comToken is null, return error.");
            return message;
        }
        int objId = UspHiRcsMts.objAlloc(HwCaasEngine.instanceId, cookie);
        // objAlloc returns INVALID_UOBJ_ID when it cannot allocate, and the method then returns
        // null.
        if (objId != INVALID_UOBJ_ID) {
            message = new UspMessage(HwCaasEngine.instanceId, 170, INVALID_UOBJ_ID, objId, msgType);
            if (!TextUtils.isEmpty(rcsToken)) {
                message.addString(5, rcsToken);
            }
        }
        return message;
    }

    private boolean canUseRcsComToken() {
        long expiry = SharedPreferencesUtils.getRcsComTokenExpiry(HwCaasEngine.sContext);
        // An expiry of 0 means none is stored. The token must expire strictly after the current
        // wall-clock time, so a token expiring this very millisecond is refused.
        return expiry != 0 && expiry - Calendar.getInstance().getTimeInMillis() > 0;
    }

    /**
     * send the forward mts  message to the other
     *
     * @param messageId the id of mts message
     * @param forwardAccount the account need forward to.
     * @param messageParams the MessageParams
     */
    public void forwardMtsMessage(long messageId, String forwardAccount,
        MessageParams messageParams) {
        UspLog.d(LOG_TAG, "forwardMtsMessage enter");
        // The copy takes the message id and recipient set below; the caller's MessageParams is not
        // modified by these setters.
        MtsMessageParams params = new MtsMessageParams(messageParams);
        params.setMsgId(messageId);
        params.setRecipient(forwardAccount);
        // Code 2 on the sender handler starts the forward.
        sMtsSenderHandler.obtainMessage(2, params).sendToTarget();
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * recreate the MessageFileContent
     * @param src  the clone data
     * @return MtsMessageFileContent
     */
    public MessageFileContent recreateFileContent(MessageFileContent src) {
        // Only base-class fields are copied. If src is already an MtsMessageFileContent, its
        // upload state, file id, download URLs and encrypted paths are not carried over.
        return (src == null) ? null : new MtsMessageFileContent(src);
    }

    /**
     * file content of an MTS message
     */
    public static class MtsMessageFileContent extends MessageFileContent {
        public boolean mIsUploadSuccess = false;

        public boolean mIsThumbUploadSuccess = false;

        /**
         * uploaded file size
         */
        public int mFileUploadSize = 0;

        /**
         * thumb file have upload size
         */
        public int mThumbFileUploadSize = 0;

        /**
         * thumb file have size
         */
        public int mThumbSize = 0;

        /**
         * download file size
         */
        public int mFileDownloadSize = 0;

        /**
         * the URL of download the file
         */
        public String mFileDownloadUrl = null;

        /**
         * the URL of download the thumb
         */
        public String mThumbDownloadUrl = null;

        /**
         * file id
         */
        public long mFileId = DEFAULT_FILE_ID;

        /**
         * encrypt file path
         */
        public String mEncryptFilePath = null;

        /**
         * encrypt thumb file path
         */
        public String mEncryptThumbPath = null;

        /**
         * creates an empty file content
         */
        public MtsMessageFileContent() {
            super(null);
        }

        /**
         * MtsMessageFileContent constructor.
         *
         * @param messageFileContent MessageFileContent
         */
        public MtsMessageFileContent(MessageFileContent messageFileContent) {
            super(null);
            // A null source gives empty content and a logged error rather than an exception.
            if (messageFileContent != null) {
                mFileAesKey = messageFileContent.getFileAesKey();
                mFileDuration = messageFileContent.getFileDuration();
                mFileHeight = messageFileContent.getFileHeight();
                mFileName = messageFileContent.getFileName();
                mFileNote = messageFileContent.getFileNote();
                mFilePath = messageFileContent.getFilePath();
                mFileSize = messageFileContent.getFileSize();
                mFileSoundWave = messageFileContent.getFileSoundWave();
                mSubFileIndex = messageFileContent.getFileSubIndex();
                mFileUrl = messageFileContent.getFileUrl();
                mFileWidth = messageFileContent.getFileWidth();
                mLatitude = messageFileContent.getLatitude();
                mLongitude = messageFileContent.getLongitude();
                mThumbHeight = messageFileContent.getThumbHeight();
                mThumbPath = messageFileContent.getThumbPath();
                mThumbUrl = messageFileContent.getThumbUrl();
                mThumbWidth = messageFileContent.getThumbWidth();
                mFileTransferStatus = messageFileContent.getFileTransferStatus();
            } else {
                UspLog.e("MtsMessageFileContent", "msgFileContent == null, cannot initial correctly");
            }

            // The upload counters and flags always start cleared for the new copy, whatever the
            // source held.
            mFileUploadSize = 0;
            mIsThumbUploadSuccess = false;
            mIsUploadSuccess = false;
            mThumbFileUploadSize = 0;
            mThumbSize = 0;
        }

        /**
         * get whether the file upload success
         * @return boolean
         */
        public boolean getIsUploadSuccess() {
            return mIsUploadSuccess;
        }

        /**
         * get whether the thumb upload success
         * @return boolean
         */
        public boolean getIsThumbUploadSuccess() {
            return mIsThumbUploadSuccess;
        }

        /**
         * get upload file Size
         * @return int
         */
        public int getFileUploadSize() {
            return mFileUploadSize;
        }

        /**
         * get upload Thumb File Size
         * @return int
         */
        public int getThumbFileUploadSize() {
            return mThumbFileUploadSize;
        }

        /**
         * get the thumb Size
         * @return int
         */
        public int getThumbSize() {
            return mThumbSize;
        }

        /**
         * get the file download Size
         * @return int
         */
        public int getFileDownloadSize() {
            return mFileDownloadSize;
        }

        /**
         * get the file download url
         * @return String
         */
        public String getFileDownloadUrl() {
            return mFileDownloadUrl;
        }

        /**
         * get the thumb download url.
         * @return String
         */
        public String getThumbDownloadUrl() {
            return mThumbDownloadUrl;
        }

        /**
         * get the file id
         * @return long
         */
        public long getFileId() {
            return mFileId;
        }

        /**
         * get the encrypted file path
         * @return String
         */
        public String getEncryptFilePath() {
            return mEncryptFilePath;
        }

        /**
         * get the encrypted thumb file path.
         * @return String
         */
        public String getEncryptThumbPath() {
            return mEncryptThumbPath;
        }

        /**
         * set the upload file status
         * @param isUploadSuccess  whether the upload status.
         */
        public void setIsUploadSuccess(boolean isUploadSuccess) {
            mIsUploadSuccess = isUploadSuccess;
        }

        /**
         * set the upload thumb file status.
         * @param isThumbUploadSuccess whether the upload thumb  status.
         */
        public void setIsThumbUploadSuccess(boolean isThumbUploadSuccess) {
            mIsThumbUploadSuccess = isThumbUploadSuccess;
        }

        /**
         * set the file upload size
         * @param fileUploadSize int
         */
        public void setFileUploadSize(int fileUploadSize) {
            mFileUploadSize = fileUploadSize;
        }

        /**
         * set the thumb file upload size
         * @param thumbFileUploadSize  the thumb file size
         */
        public void setThumbFileUploadSize(int thumbFileUploadSize) {
            mThumbFileUploadSize = thumbFileUploadSize;
        }

        /**
         * set the thumb size.
         * @param thumbSize int
         */
        public void setThumbSize(int thumbSize) {
            mThumbSize = thumbSize;
        }

        /**
         * set the file download size
         * @param fileDownloadSize the file download size
         */
        public void setFileDownloadSize(int fileDownloadSize) {
            mFileDownloadSize = fileDownloadSize;
        }

        /**
         * set the file download url
         * @param fileDownloadUrl String
         */
        public void setFileDownloadUrl(String fileDownloadUrl) {
            mFileDownloadUrl = fileDownloadUrl;
        }

        /**
         * set the Thumb download url.
         * @param thumbDownloadUrl String
         */
        public void setThumbDownloadUrl(String thumbDownloadUrl) {
            mThumbDownloadUrl = thumbDownloadUrl;
        }

        /**
         * set the File id
         * @param fileId long
         */
        public void setFileId(long fileId) {
            mFileId = fileId;
        }

        /**
         * set the encrypted file path
         * @param encryptFilePath String
         */
        public void setEncryptFilePath(String encryptFilePath) {
            mEncryptFilePath = encryptFilePath;
        }

        /**
         * set the encrypted thumb file path
         * @param encryptThumbPath String
         */
        public void setEncryptThumbPath(String encryptThumbPath) {
            mEncryptThumbPath = encryptThumbPath;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("MtsMessageFileContent{");
            // String fields pass through MoreStrings.toSafeString. Latitude and longitude are
            // turned into strings first so they go through it too, while sizes and flags are
            // appended as they are.
            builder.append("mFileAesKey='").append(MoreStrings.toSafeString(mFileAesKey))
                  .append(LINE_SEPARATOR);
            builder.append(", mFileDuration='").append(mFileDuration)
                  .append(LINE_SEPARATOR);
            builder.append(", mFileHeight='").append(mFileHeight)
                  .append(LINE_SEPARATOR);
            builder.append(", mFileName=").append(MoreStrings.toSafeString(mFileName))
                  .append(LINE_SEPARATOR);
            builder.append(", mFileNote='").append(MoreStrings.toSafeString(mFileNote))
                  .append(LINE_SEPARATOR);
            builder.append(", mFilePath=").append(MoreStrings.toSafeString(mFilePath))
                  .append(LINE_SEPARATOR);
            builder.append(", mFileSize='").append(mFileSize)
                  .append(LINE_SEPARATOR);
            builder.append(", mFileSoundWave='")
                  .append(MoreStrings.toSafeString(mFileSoundWave)).append(LINE_SEPARATOR);
            builder.append(", mSubFileIndex=").append(mFileSubIndex)
                  .append(LINE_SEPARATOR);
            builder.append(", mFileUrl=").append(MoreStrings.toSafeString(mFileUrl))
                  .append(LINE_SEPARATOR);
            builder.append(", mFileWidth='").append(mFileWidth)
                  .append(LINE_SEPARATOR);
            builder.append(", mLatitude='")
                  .append(MoreStrings.toSafeString(mLatitude + "")).append(LINE_SEPARATOR);
            builder.append(", mLongitude=").append(MoreStrings.toSafeString(mLongitude + ""))
                  .append(LINE_SEPARATOR);
            builder.append(", mThumbHeight=").append(mThumbHeight)
                  .append(LINE_SEPARATOR);
            builder.append(", mThumbPath=").append(MoreStrings.toSafeString(mThumbPath))
                  .append(LINE_SEPARATOR);
            builder.append(", mThumbUrl=").append(MoreStrings.toSafeString(mThumbUrl))
                  .append(LINE_SEPARATOR);
            builder.append(", mThumbWidth='").append(mThumbWidth)
                  .append(LINE_SEPARATOR);
            builder.append(", mFileUploadSize=").append(mFileUploadSize)
                  .append(LINE_SEPARATOR);
            builder.append(", mIsThumbUploadSuccess=").append(mIsThumbUploadSuccess)
                  .append(LINE_SEPARATOR);
            builder.append(", mIsUploadSuccess=").append(mIsUploadSuccess)
                  .append(LINE_SEPARATOR);
            builder.append(", mThumbFileUploadSize=").append(mThumbFileUploadSize)
                  .append(LINE_SEPARATOR);
            builder.append(", mThumbSize=").append(mThumbSize)
                  .append(LINE_SEPARATOR);
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * forward message info structure of RCS-IM-Mts
     */
    public static class MtsForwardMessageInfo extends ForwardMessageInfo {
        /**
         * file ID
         */
        public long mFileId;

        /**
         * message ID
         */
        public long mMsgId;

        /**
         * new forwardMessageInfo
         *
         * @param forwardMessageInfo Forward Message Info
         */
        public MtsForwardMessageInfo(ForwardMessageInfo forwardMessageInfo) {
            // A null source leaves the base fields unset and only logs an error.
            if (forwardMessageInfo != null) {
                mCalleeAccountInfo = forwardMessageInfo.getCalleeAccountInfo();
                mCallerAccountInfo = forwardMessageInfo.getCallerAccountInfo();
                mContentType = forwardMessageInfo.getMsgContentType();
                mFileContent = forwardMessageInfo.getFileContent();
                mFileContentList = forwardMessageInfo.getFileContentList();
                mForwardMessageInfo = forwardMessageInfo.getForwardMessageInfo();
                mForwardMessageInfoList = forwardMessageInfo.getForwardMessageInfoList();
                mMsgTime = forwardMessageInfo.getMsgTime();
                mServiceType = forwardMessageInfo.getMsgServiceType();
                mTextContent = forwardMessageInfo.getTextContent();
            } else {
                UspLog.e("MtsForwardMessageInfo", "forwardMessageInfo == null, cannot initial correctly");
            }
            // Both ids start at -1 whatever the source held; callers set them afterwards.
            this.mMsgId = -1;
            this.mFileId = -1;
        }

        /**
         * get file id
         * @return long
         */
        public long getFileId() {
            return mFileId;
        }

        /**
         * get  message id
         * @return long
         */
        public long getMsgId() {
            return mMsgId;
        }

        /**
         * set file id
         * @param fileId  the File id.
         */
        public void setFileId(long fileId) {
            mFileId = fileId;
        }

        /**
         * set  message id
         * @param messageId  the message id.
         */
        public void setMsgId(long messageId) {
            mMsgId = messageId;
        }
    }

    /**
     * download file paramters.
     */
    public static class MtsMessageParams extends MessageParams {
        /**
         * uploaded file ID
         */
        public long mFileId = 0;

        /**
         * total download percent of last time, 100 indicate 100%
         */
        public int mLastTotalDownloadPercent = 0;

        public List<HttpDownloaderTask> mDownloaderTaskList;

        public List<HttpUploaderTask> mUploaderTaskList;

        public FileStatus mFileDownloadStatus;

        /**
         * message if there is thumbnail file in MTS .
         */
        public boolean mHasThumb = false;

        /**
         * Flag downoad either by auto or by menu.
         */
        public boolean mIsDownloadByUser = false;

        /**
         * forward download url
         */
        public String mFwdDownloadByUserUrl;

        public String mRecipient;

        public int mLastPercentage = 0;
        public boolean mIsInterrupted;
        public boolean mIsBlocked;

        /**
         * flag whether the download was cancelled by the user.
         */
        public boolean mIsCancelledbyUser = false;

        /**
         * auto Download flag.
         */
        public int mAutoDownload = AUTO_DOWNLOAD_ENABLED;

        /**
         * create a new MessageParams
         */
        public MtsMessageParams() {
            this(null);
        }

        /**
         * create the MtsMessageParams
         *
         * @param messageParams MessageParams
         */
        public MtsMessageParams(MessageParams messageParams) {
            // mRecipient and the MTS-specific fields are not copied from the source. A null source
            // leaves every base field at its default.
            if (messageParams != null) {
                mSenderPhoneNumber = messageParams.getSenderPhoneNumber();
                mRecipientPhoneNumber = messageParams.getRecipientPhoneNumber();
                mRecipientDevType = messageParams.getRecipientDevType();
                mMessageOption = messageParams.getMsgOptionType();
                mServiceType = messageParams.getMsgServiceType();
                mContentType = messageParams.getMsgContentType();
                mTextContent = messageParams.getTextContent();
                mFileContent = messageParams.getFileContent();
                mFileContentList = messageParams.getFileContentList();
                mGroupAtPartListContents = messageParams.getGroupAtPartList();
                mCallerAccountInfo = messageParams.getCallerAccountInfo();
                mBatchCalleeList = messageParams.getBatchCalleeList();
                mGlobalMsgId = messageParams.getGlobalMsgId();
                mForwardMessageInfoList = messageParams.getForwardMessageInfoList();
                setMsgId(messageParams.getMsgId());
                mMsgDisplayEnable = messageParams.getDisplayState();
                setDeliveryEnable(messageParams.getDeliveryEnable());
                setMsgGroupId(messageParams.getMsgGroupId());
                setMsgTime(messageParams.getMsgTime());
                setMsgSeq(messageParams.getMsgSeq());
                setSender(messageParams.getSender());
            } else {
                UspLog.e("MtsMessageParams", "messageParams == null, cannot initial correctly");
            }
        }

        /**
         * check whether the params are valid for sending an MTS message
         * @return true if the params are valid
         */
        public boolean isValidMtsForSend() {
            // Checks run in order and stop at the first failure, which is the only one logged.
            // Only mFileContent is checked; mFileContentList is not.
            if (TextUtils.isEmpty(mRecipient)) {
                UspLog.e(LOG_TAG, "Param (mRecipient) is necessary.");
                return false;
            }
            if (!HwRcsMtsUtils.isMediaContent(mContentType)) {
                UspLog.e(LOG_TAG, "Param (mContentType) is invalid, refer to interface description.");
                return false;
            }
            if (!HwRcsMtsUtils.isValidOptType(mMessageOption)) {
                UspLog.e(LOG_TAG, "Param (mMessageOption) is invalid, refer to interface description.");
                return false;
            }
            if (!HwRcsMtsUtils.isValidServiceType(mServiceType)) {
                UspLog.e(LOG_TAG, "Param (mServiceType) is invalid, refer to interface description.");
                return false;
            }
            MessageFileContent fileContent = mFileContent;
            if (fileContent == null) {
                UspLog.e(LOG_TAG, "Param (mFileContent) is necessary.");
                return false;
            }
            if (TextUtils.isEmpty(fileContent.getFilePath())) {
                UspLog.e(LOG_TAG, "Param (mFilePath) of (mFileContent) is necessary.");
                return false;
            }
            if (!FileUtils.isValidName(mFileContent.getFileName())) {
                UspLog.e(LOG_TAG, "Param (mFileName) of (mFileContent) should be valid.");
                return false;
            }
            // A msgId of 0 is accepted; only negative ids fail.
            if (getMsgId() < 0) {
                UspLog.e(LOG_TAG, "Param (mMsgId) is necessary.");
                return false;
            }
            return true;
        }

        /**
         * reset the AES key of all file contents to null
         */
        public void resetAesKey() {
            // Clears the AES key on the single content, on every listed content and, recursively,
            // on every forwarded message. Entries in these lists must be non-null.
            if (mFileContent != null) {
                mFileContent.setFileAesKey(null);
            }

            List<MessageFileContent> fileContentsList = mFileContentList;
            if (fileContentsList != null && fileContentsList.size() != 0) {
                for (MessageFileContent fileContent : mFileContentList) {
                    fileContent.setFileAesKey(null);
                }
            }
            List<ForwardMessageInfo> forwardMessageInfoList = mForwardMessageInfoList;
            if (forwardMessageInfoList != null && forwardMessageInfoList.size() != 0) {
                for (ForwardMessageInfo forwardMessageInfo : mForwardMessageInfoList) {
                    resetForwardMessageInfoAesKey(forwardMessageInfo);
                }
            }
        }

        private void resetForwardMessageInfoAesKey(ForwardMessageInfo messageInfo) {
            MessageFileContent fileContent = messageInfo.getFileContent();
            if (fileContent != null) {
                fileContent.setFileAesKey(null);
            }

            List<MessageFileContent> fileContentsList = messageInfo.getFileContentList();
            if (fileContentsList != null && fileContentsList.size() != 0) {
                for (MessageFileContent fileContent2 : fileContentsList) {
                    fileContent2.setFileAesKey(null);
                }
            }

            // Recursion follows both the nested forward info and the nested list, so its depth
            // grows with how deeply forwards are nested.
            ForwardMessageInfo forwardMessageInfo = messageInfo.getForwardMessageInfo();
            if (forwardMessageInfo != null) {
                resetForwardMessageInfoAesKey(forwardMessageInfo);
            }

            List<ForwardMessageInfo> forwardMessageInfoList = messageInfo.getForwardMessageInfoList();
            if (forwardMessageInfoList != null && forwardMessageInfoList.size() != 0) {
                for (ForwardMessageInfo forwardMessageInfo2 : forwardMessageInfoList) {
                    resetForwardMessageInfoAesKey(forwardMessageInfo2);
                }
            }
        }

        /**
         * calculate the download percentage
         * @param fileContentsList List of MessageFileContent
         * @return int download percentage
         */
        public int getDownloadPercentage(List<MessageFileContent> fileContentsList) {
            // A null list reports 100, the same value as a finished download.
            if (fileContentsList == null) {
                UspLog.d(LOG_TAG, "getDownloadPercentage--->fileContentsList is null ");
                return ONE_HUNDRED_PERCENTAGE;
            }

            int toalFileSize = 0;
            int totalDownloadSize = 0;

            int listSize = fileContentsList.size();
            for (int i = 0; i < listSize; i++) {
                MessageFileContent fileContent = fileContentsList.get(i);

                // For forward content with more than one entry, the first entry is left out of
                // both sums. A forward list with a single entry is still counted.
                if (HwRcsMtsUtils.isForwardContent(mContentType) && i == 0 && listSize > 1) {
                    continue;
                }

                MtsMessageFileContent fileContent2 = null;
                if (fileContent instanceof MtsMessageFileContent) {
                    fileContent2 = (MtsMessageFileContent) fileContent;
                } else {
                    // Any entry that is not an MtsMessageFileContent makes the whole result 0,
                    // even if earlier entries were already summed.
                    UspLog.e(LOG_TAG, "Error happends, ClassCastException return percentage 0");
                    return 0;
                }
                UspLog.d(LOG_TAG, String.format(Locale.ROOT, "INDEX: %d, fileSize: %d",
                    i, fileContent2.getFileSize()));
                // Each counted file adds 28 to its stated size before summing. Example: sizes 1000
                // and 500 give a total of 1028 + 528 = 1556.
                toalFileSize += fileContent2.getFileSize() + 28;
                totalDownloadSize += fileContent2.getFileDownloadSize();
            }
            // An empty list leaves the total at 0 and reports 100 instead of dividing by zero. A
            // list holding only a skipped entry cannot reach this, since skipping needs more than
            // one entry.
            if (toalFileSize == 0 || totalDownloadSize == toalFileSize) {
                return ONE_HUNDRED_PERCENTAGE;
            }
            // Above 100, the total is first cut to whole hundredths and the downloaded size is
            // divided by that step. At or below 100, the downloaded size is multiplied by 100
            // first so small totals do not round to zero. Example: total 1556 with 778 downloaded
            // gives 778 / 15 = 51; total 50 with 25 downloaded gives 2500 / 50 = 50.
            if (toalFileSize > ONE_HUNDRED_PERCENTAGE) {
                totalDownloadSize = totalDownloadSize / (toalFileSize / ONE_HUNDRED_PERCENTAGE);
            } else {
                totalDownloadSize = (totalDownloadSize * ONE_HUNDRED_PERCENTAGE) / toalFileSize;
            }
            return totalDownloadSize;
        }

        /**
         * is all upload task complete
         */
        public boolean isUploadComplete() {
            // A null list is never complete. An empty list is complete, because the loop finds
            // nothing that fails.
            if (mFileContentList == null) {
                return false;
            }

            UspLog.d(LOG_TAG, String.format(Locale.ROOT, "mFileContentList.size: %d",
                mFileContentList.size()));

            for (MessageFileContent fileContent : mFileContentList) {
                MtsMessageFileContent mtsFileContent = null;
                if (fileContent instanceof MtsMessageFileContent) {
                    mtsFileContent = (MtsMessageFileContent) fileContent;
                } else {
                    // Content of the base type carries no upload flags, so it counts as not
                    // complete.
                    UspLog.e(LOG_TAG, "Error happends ClassCastException");
                    return false;
                }

                UspLog.d(LOG_TAG, String.format(Locale.ROOT,
                    "uploadFileSuccess fileIndex: %d, thumbFlag: %b, originalFlag: %b, thumbPath: %s",
                    mtsFileContent.getFileSubIndex(),
                    mtsFileContent.getIsThumbUploadSuccess(),
                    mtsFileContent.getIsUploadSuccess(),
                    MoreStrings.toSafeString(mtsFileContent.getThumbPath())));

                if (!mtsFileContent.getIsUploadSuccess()) {
                    return false;
                }
                // The main file must always have uploaded. The thumbnail must have uploaded only
                // when a thumbnail path is set.
                if (mtsFileContent.getThumbPath() != null) {
                    if (!mtsFileContent.getIsThumbUploadSuccess()) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * get upload percentage
         * @return int
         */
        public int getUploadPercentage() {
            // A null list reports 100 here, while isUploadComplete reports false for the same
            // state.
            if (mFileContentList == null) {
                return ONE_HUNDRED_PERCENTAGE;
            }
            UspLog.d(LOG_TAG, String.format(Locale.ROOT, "getUploadPercentage,lastPercentage is: %d",
                mLastPercentage));
            int toalFileSize = 0;
            int totalUploadSize = 0;
            for (MessageFileContent fileContentTmp : mFileContentList) {
                MtsMessageFileContent fileContent = null;
                if (fileContentTmp instanceof MtsMessageFileContent) {
                    fileContent = (MtsMessageFileContent) fileContentTmp;
                } else {
                    UspLog.e(LOG_TAG, "Error happens ClassCastException");
                    return 0;
                }

                // Totals are read from the encrypted files on disk, so mEncryptFilePath must point
                // at the file being uploaded. The thumbnail counts only when its URL is set.
                toalFileSize += FileUtils.getFileSize(fileContent.getEncryptFilePath());
                totalUploadSize += fileContent.mFileUploadSize;
                if (fileContent.getThumbUrl() != null) {
                    toalFileSize += FileUtils.getFileSize(fileContent.getEncryptThumbPath());
                    totalUploadSize += fileContent.mThumbFileUploadSize;
                }
            }

            if (toalFileSize == 0) {
                return ONE_HUNDRED_PERCENTAGE;
            }
            // Example: an encrypted file of 2000 and a thumbnail of 300, with 1000 and 300
            // uploaded, gives total 2300, step 23, and 1300 / 23 = 56.
            if (toalFileSize > ONE_HUNDRED_PERCENTAGE) {
                totalUploadSize = totalUploadSize / (toalFileSize / ONE_HUNDRED_PERCENTAGE);
            } else {
                totalUploadSize = (totalUploadSize * ONE_HUNDRED_PERCENTAGE) / toalFileSize;
            }
            // The result is kept in mLastPercentage, which getLastPercentage and toString then
            // report.
            mLastPercentage = totalUploadSize;
            return totalUploadSize;
        }

        /**
         * get file id
         * @return long
         */
        public long getFileId() {
            return mFileId;
        }

        /**
         * get the last time total download percent
         * @return int
         */
        public int getLastTotalDownloadPercent() {
            return mLastTotalDownloadPercent;
        }

        /**
         * get the downloaded file of the Task list
         * @return the Task list
         */
        public List<HttpDownloaderTask> getDownloaderTaskList() {
            return mDownloaderTaskList;
        }


        public List<HttpUploaderTask> getUploaderTaskList() {
            return mUploaderTaskList;
        }

        public FileStatus getFileDownloadStatus() {
            return mFileDownloadStatus;
        }

        /**
         * get The file have thumbnail file.
         * @return boolean
         */
        public boolean getHasThumb() {
            return mHasThumb;
        }

        /**
         * get whether Download By User
         * @return boolean
         */
        public boolean getIsDownloadByUser() {
            return mIsDownloadByUser;
        }

        /**
         * get the forward Download By User URL
         * @return String
         */
        public String getFwdDownloadByUserUrl() {
            return mFwdDownloadByUserUrl;
        }

        /**
         * get the recipent
         * @return String
         */
        public String getRecipient() {
            return mRecipient;
        }

        /**
         * get the last Percentage
         * @return int
         */
        public synchronized int getLastPercentage() {
            return mLastPercentage;
        }

        /**
         * get whether is InterRupted
         * @return boolean
         */
        public boolean isInterrupted() {
            return mIsInterrupted;
        }

        public boolean isBlockListed() {
            return mIsBlocked;
        }

        public boolean isCancelledbyUser() {
            return mIsCancelledbyUser;
        }

        /**
         * set the upload file Id
         * @param fileId long
         */
        public void setFileId(long fileId) {
            mFileId = fileId;
        }

        /**
         * set the last time total download percent
         * @param lastTotalDownloadPercent int
         */
        public void setLastTotalDownloadPercent(int lastTotalDownloadPercent) {
            mLastTotalDownloadPercent = lastTotalDownloadPercent;
        }

        /**
         * set the TaskList to downloader.
         * @param downloaderTaskList List of HttpDownloaderTask
         */
        public void setDownloaderTaskList(List<HttpDownloaderTask> downloaderTaskList) {
            mDownloaderTaskList = downloaderTaskList;
        }

        /**
         * set UploaderTask List
         * @param mUploaderTaskList List of HttpUploaderTask
         */
        public void setUploaderTaskList(List<HttpUploaderTask> mUploaderTaskList) {
            this.mUploaderTaskList = mUploaderTaskList;
        }

        public void setFileDownloadStatus(FileStatus status) {
            mFileDownloadStatus = status;
        }

        /**
         * set whether HasThumb
         * @param hasThumb boolean
         */
        public void setHasThumb(boolean hasThumb) {
            mHasThumb = hasThumb;
        }

        /**
         * set whether IsDownloadByUser
         * @param isDownloadByUser boolean
         */
        public void setIsDownloadByUser(boolean isDownloadByUser) {
            mIsDownloadByUser = isDownloadByUser;
        }

        /**
         * set the forward url
         * @param fwdDownloadByUserUrl String
         */
        public void setFwdDownloadByUserUrl(String fwdDownloadByUserUrl) {
            mFwdDownloadByUserUrl = fwdDownloadByUserUrl;
        }

        /**
         * set The recipient
         * @param recipient String
         */
        public void setRecipient(String recipient) {
            mRecipient = recipient;
        }

        public void setBlockListed(boolean blocked) {
            mIsBlocked = blocked;
        }

        /**
         * set whether is Interrupted
         * @param interrupted boolean
         */
        public void setInterrupted(boolean interrupted) {
            mIsInterrupted = interrupted;
        }

        public void setCancelledbyUser(boolean cancelledbyUser) {
            mIsCancelledbyUser = cancelledbyUser;
        }

        /**
         * set Auto download
         * @param autoDownload how to Auto download
         */
        public void setAutoDownload(int autoDownload) {
            mAutoDownload = autoDownload;
        }

        /**
         * get Auto download
         * @return int
         */
        public int getAutoDownload() {
            return mAutoDownload;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("MessageParams{");
            builder.append(super.toString());
            builder.append(", mFileId = ");
            builder.append(MoreStrings.toSafeString(String.valueOf(mFileId)));
            builder.append(", mLastTotalDownloadPercent = ");
            builder.append(mLastTotalDownloadPercent);
            builder.append(", mHasThumb = ");
            builder.append(mHasThumb);
            builder.append(", mIsDownloadByUser = ");
            builder.append(mIsDownloadByUser);
            builder.append(", mRecipient = ");
            builder.append(mRecipient);
            builder.append(", mLastPercentage = ");
            builder.append(mLastPercentage);
            builder.append(", mIsInterrupted = ");
            builder.append(mIsInterrupted);
            builder.append(", mUploaderTaskList = ");
            builder.append(mUploaderTaskList);
            builder.append('}');
            return builder.toString();
        }
    }

    /**
     * this class is used to handler the db data related process.
     */
    public interface DbDataHandleListener {

        /**
         * call when receive non forward data.
         * @param fileParams the MtsMessageParams
         */
        void onReceiveDbData(MtsMessageParams fileParams);

        /**
         * call when update none forward data into db.
         * @param fileParams the MtsMessageParams
         */
        void onUpdateDbData(MtsMessageParams fileParams);

        /**
         * call when update forward data into db..
         * @param fileParams the MtsMessageParams
         */
        void onFwdUpdateDbData(MtsMessageParams fileParams);
    }

    /**
     * this listener is used to follow the download process.
     */
    public interface MtsDownloadProcessListener {

        /**
         * called during download.
         * @param msgId the message ID
         * @param mediaId the media ID
         * @param errorCode the error code
         */
        void onDownloadProgress(long msgId, String mediaId, int errorCode);

        /**
         * when the file download status change.
         * @param params the MtsMessageParams
         * @param fileStatus the FileStatus
         * @param errorCode the error code
         */
        void onFileDownloadStatus(MtsMessageParams params, FileStatus fileStatus,
                                  int errorCode);
    }

    /**
     * controls the auto download of MTS files.
     */
    public interface AutoDownloadController {
        /**
         * check whether accept the auto downloaded file.
         * @param serviceType the service type
         * @param fileParams the MtsMessageParams.
         * @return the check result
         */
        public int autoDownloadCheck(int serviceType, MtsMessageParams fileParams);

        /**
         * check whether the device have space for the downloaded file.
         * @param serviceType the service type
         * @param fileParams the MtsMessageParams
         * @return true if the storage is enough for the download file.
         */
        public boolean isDeviceStorageAvailable(int serviceType, MtsMessageParams fileParams);
    }

    /**
     * this listener is used to handle the upload status.
     */
    public interface MtsStatusListener {

        /**
         * called when the file process status changes
         * @param messageId the message ID
         * @param fileStatus file status
         * @param uspCookieId uspCookieId
         */
        void onFileProcessStatusChange(long messageId, FileStatus fileStatus, int uspCookieId);

        /**
         * getParamSuccess
         * @param fileParams MtsMessageParams
         */
        void onGetParamSuccess(MtsMessageParams fileParams);

        /**
         * get ForwardParam Success
         * @param msgParams MtsMessageParams
         */
        void onGetForwardParamSuccess(MtsMessageParams msgParams);

        /**
         * called when the MTS message has been sent.
         * @param messageId the message id
         * @param recipient the recipient
         * @param msgId the message ID.
         */
        void onMtsMsgSent(long messageId, String recipient, long msgId);

        /**
         * called when the upload progress changes.
         * @param messageId the message id
         * @param lastPercentage the last percentage total.
         */
        void onUploadProgress(long messageId, int lastPercentage);
    }
}

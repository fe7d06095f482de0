package com.huawei.caas.messages.engine.plugin;

import android.content.Context;

import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.im.HwMessageData;

/**
 * HiTrans send plugin
 *
 */
public class HiTransPlugin {
    /**
     * Result codes passed to HiTransCallback.onResult. CHECK_DO_NOT_BLOCK (0) lets sending
     * proceed; the others are reasons to stop.
     */
    public static final int CHECK_ERROR_INVALID_PARAMS = 1;

    public static final int CHECK_DO_NOT_BLOCK = 0;
    public static final int CHECK_ERROR_FILE_BLOCKED = 2;
    public static final int CHECK_ERROR_REMOTE_EXCEPTION = 3;
    public static final int CHECK_ERROR_CLOUD_ERROR = 4;
    public static final int CHECK_ERROR_USER_BLOCKED = 5;

    /**
     * Returned by checkIfAllowSend when no asynchronous check is pending.
     */
    public static final long INVALID_CALLBACK_ID = -1L;

    public static final String TAG = "HiTransPlugin";

    /**
     * The no-op default means getPlugin never returns null. The field is volatile so a plugin set
     * on one thread is seen on others.
     */
    public static volatile HiTransInf sInstance = new HiTransInf() {
        @Override
        public void prepareSend(MessageParams msg) {
        }

        @Override
        public void updateForResend(Context context, long sendMsgId) {
        }

        @Override
        public void checkAndSetPendingMsgId(HwMessageData messageData) {
        }

        @Override
        public boolean checkIsP2pForceResend(Context context, HwMessageData messageData) {
            // By default, resends are never forced.
            return false;
        }

        @Override
        public void fixP2pFileContent(Context context, MessageParams sendParams) {
        }

        @Override
        public void prepareDownload(MessageParams msg) {
        }

        @Override
        public void replyUserChoice(Context context, HwMessageData messageData) {
        }

        // The default answers at once with CHECK_DO_NOT_BLOCK, so sending goes ahead, and returns
        // INVALID_CALLBACK_ID since nothing is pending.
        @Override
        public long checkIfAllowSend(HiTransCallback callback, MessageParams msg){
            if (callback != null) {
                callback.onResult(CHECK_DO_NOT_BLOCK);
            }
            return INVALID_CALLBACK_ID;
        }
    };

    /**
     * HiTrans send callback
     *
     */
    public interface HiTransCallback {
        /**
         * res is one of the CHECK_* codes above.
         */
        void onResult(int res);
    }

    /**
     * HiTrans send interface
     *
     */
    public interface HiTransInf {
        /**
         * before send file
         * @param sendParams to be send.
         */
        void prepareSend(MessageParams sendParams);

        /**
         * update send msg file tranfer state for resend
         * @param sendMsgId send change msg id
         */
        void updateForResend(Context context, long sendMsgId);

        /**
         * check send msg id and save send msg id to cache
         * @param hwMessageData recv hwMessageData, tell P2P which msg id
         */
        void checkAndSetPendingMsgId(HwMessageData hwMessageData);

        /**
         * check is force resend
         * @param hwMessageData recv hwMessageData, tell P2P which msg id
         * @return is force resend or not
         */
        boolean checkIsP2pForceResend(Context context, HwMessageData hwMessageData);

        /**
         * fix P2P file content
         * @param context context
         * @param messageParams send param
         */
        void fixP2pFileContent(Context context, MessageParams messageParams);

        /**
         * prepare download
         * @param msg send param
         */
        void prepareDownload(MessageParams msg);

        /**
         * reply user choice
         * @param context context
         * @param hwMessageData recv hwMessageData, tell P2P which msg id
         */
        void replyUserChoice(Context context, HwMessageData hwMessageData);

        /**
         * check and ask user if allow send
         * @param callback with check result and send callback id
         * @param msg send param
         * @return empty id if can not check
         */
        long checkIfAllowSend(HiTransCallback callback, MessageParams msg);
    }

    /**
     * set HiTrans send plugin instance
     *
     * @param hiTrans plugin instance;
     */
    public static void setInterface(HiTransInf hiTrans) {
        // A null argument is ignored, so the current plugin stays in place and a plugin can never
        // be cleared back to nothing.
        if (hiTrans != null) {
            sInstance = hiTrans;
        }
    }

    /**
     * get HiTrans plugin instance
     *
     */
    public static HiTransInf getPlugin() {
        return sInstance;
    }

}

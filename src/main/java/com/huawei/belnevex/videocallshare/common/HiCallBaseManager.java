package com.huawei.belnevex.videocallshare.common;

import android.os.Handler;

import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.contacts.HwContactManager;
import com.huawei.belnevex.videocallshare.contact.AsyncTaskHelper;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.net.HttpURLConnection;
import java.util.Optional;

/**
 * manager base class
 *
 */
public class HiCallBaseManager {
    public static final String TAG = HiCallBaseManager.class.getSimpleName();

    public Handler mHandler;

    public AsyncTaskHelper mAsyncTaskHelper;

    /**
     * handler may be null, in which case the send helpers drop messages silently. The task helper
     * is created only when requested.
     */
    public HiCallBaseManager(Handler handler, boolean attachAsyncTaskHelper) {
        mHandler = handler;

        if (attachAsyncTaskHelper) {
            mAsyncTaskHelper = new AsyncTaskHelper();
        }
    }

    /**
     * check request result, if need refresh comToken
     * when: unauthorized & caas error code is a token error
     * @param code statusCode
     * @param response get parsedResponse
     */
    public void checkErrAndRefreshComToken(int code, ParsedResponse response) {
        LogUtil.d(TAG, "check unauthorized");

        // Only a 401 with a parsed body qualifies. The token refresh is sent just for the three
        // listed status codes; any other code is ignored.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == code && response != null) {
            switch (response.getNumbericStatusCode()) {
                case 20401:
                case 20402:
                case 20403:
                    LogUtil.d(TAG, "send msg for refresh comtoken");
                    sendRefreshComTokenMsg();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * send msg for refresh comToken
     */
    private void sendRefreshComTokenMsg() {
        // If the manager or its handler is missing, this only logs, and the refresh is skipped
        // rather than retried.
        LoginCommIdManager manager = LoginCommIdManager.getInstance();
        if (manager == null) {
            LogUtil.e(TAG, "LoginCommIdManager null..");
            return;
        }
        Handler comTokenHandler = manager.getLoginMsgHandle();
        if (comTokenHandler != null) {
            // Posted to the login handler, not to this manager's mHandler.
            comTokenHandler.sendEmptyMessage(293);
        } else {
            LogUtil.e(TAG, "send msg comtoken handler null..");
        }
    }

    /**
     * Send an empty message to the handler, if any.
     * @param what message type
     */
    public void sendEmptyMessage(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    /**
     * Send a message to the handler, if any.
     * @param what message type
     * @param result message data
     */
    public void sendMessage(int what, Object result) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what, result));
        }
    }

    /**
     * Send a message to the handler, if any.
     * @param what message type
     * @param arg1 arg1
     * @param arg2 arg2
     * @param result message data
     */
    public void sendMessage(int what, int arg1, int arg2, Object result) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, result));
        }
    }

    /**
     * Empty when no helper was attached or after release.
     */
    public Optional<AsyncTaskHelper> getAsyncTaskHelper() {
        return Optional.ofNullable(mAsyncTaskHelper);
    }

    /**
     * Returns null until the application is marked init complete, so callers must check for null.
     */
    public HwContactManager getHwContactManager() {
        if (!BaseApplication.getInstance().isInitComplete()) {
            LogUtil.e(TAG, "application is not initialized");
            return null;
        }
        return HwContactManager.getInstance();
    }

    /**
     * Quits the helper and clears the field, so repeat calls do nothing and getAsyncTaskHelper
     * becomes empty.
     */
    public void release() {
        if (mAsyncTaskHelper != null) {
            mAsyncTaskHelper.quitSafely();
            mAsyncTaskHelper = null;
        }
    }
}

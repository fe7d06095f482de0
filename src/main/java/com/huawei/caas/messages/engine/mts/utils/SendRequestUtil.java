/*
 * Sends a file entity to the MTS service as a JSON request and routes the service's reply to the
 * caller's callback, which is registered under an id before the send. The overload without a
 * message id uses a fresh process id and only reports whether the remote call went through. The
 * message-id overload keys everything by that id and, whether the send succeeds or throws, queues
 * an SdkRetryTask. That task resends the same entity on login success or timeout, and reports
 * failure with code -1 once retries run out.
 */
package com.huawei.caas.messages.engine.mts.utils;

import android.os.RemoteException;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.caas.messages.aidl.common.utils.GsonUtils;
import com.huawei.caas.messages.aidl.mts.ICaasMtsService;
import com.huawei.caas.messages.aidl.mts.model.BaseFileEntity;
import com.huawei.caas.messages.common.IRequestCallback;
import com.huawei.caas.messages.engine.common.CaasProcessIdManager;
import com.huawei.caas.messages.engine.common.SdkRetryTask;
import com.huawei.caas.messages.engine.common.SdkRetryTaskController;
import com.huawei.caas.messages.engine.mts.HwMtsManager;

/**
 * Send request util.
 *
 */
public class SendRequestUtil {

    public static final String TAG = "SendRequestUtil";

    public static boolean sendRequest(int type, IRequestCallback callback, BaseFileEntity fileEntity) {
        ICaasMtsService mtsService = HwMtsManager.getMtsService();
        // A null entity or service returns false before any callback is registered, so nothing is
        // left waiting for a reply.
        if (fileEntity == null || mtsService == null) {
            return false;
        }
        long processId = CaasProcessIdManager.next();
        // The callback is registered before the remote call so that a reply arriving quickly can
        // already find it.
        HwMtsCloudCallback.getInstance().registerLocalCallback(processId, callback);
        try {
            mtsService.requestByJson(processId, GsonUtils.parseJsonString(fileEntity), type);
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    public static boolean sendRequest(int type, IRequestCallback callback, BaseFileEntity fileEntity, long msgId) {
        ICaasMtsService mtsService = HwMtsManager.getMtsService();
        if (fileEntity == null || mtsService == null) {
            return false;
        }
        // The message id is used as the callback key instead of a fresh process id, so retries
        // sent later under the same id reach this same callback.
        HwMtsCloudCallback.getInstance().registerLocalCallback(msgId, callback);
        try {
            mtsService.requestByJson(msgId, GsonUtils.parseJsonString(fileEntity), type);

            // 发送完成，加入重试队列
            addRetryTask(type, fileEntity, msgId, 1);
        } catch (RemoteException e) {
            // 发送异常，加入重试队列
            addRetryTask(type, fileEntity, msgId, 2);
            // This returns true even though the send threw, because the retry task now owns
            // delivery; callers get false only for a null entity or service.
            return true;
        }

        return true;
    }

    /**
     * Callers pass sendType 1 after a completed send and 2 after a send that threw.
     */
    public static void addRetryTask(int type, BaseFileEntity fileEntity, long msgId, int sendType) {
        SdkRetryTaskController.getInstance().addRetryTask(new SdkRetryTask(60000L, 3,
            msgId, sendType) {
                @Override
                public void doRetryExhausted() {
                    // Retries exhausted: the callback registered under msgId gets failure code -1
                    // with no extra data.
                    HwMtsCloudCallback.getInstance().onRequestFailure(msgId, -1, null);
                }

                @Override
                public void doLoginSuccess() {
                    // The entity is serialized again on every retry, so it reflects the entity's
                    // state at that moment.
                    retrySend(msgId, GsonUtils.parseJsonString(fileEntity), type);
                }

                @Override
                public void doTimeout() {
                    retrySend(msgId, GsonUtils.parseJsonString(fileEntity), type);
                }

                private void retrySend(long callbackId, String content, int type) {
                    // While logged out the retry is skipped and the task type stays unchanged, so
                    // a later login-success event can resend.
                    if (!AppStateManager.isLogin()) {
                        return;
                    }
                    ICaasMtsService mtsService = HwMtsManager.getMtsService();
                    if (mtsService == null) {
                        return;
                    }
                    try {
                        // The task type is switched to 1 after a successful resend and to 2 after
                        // an exception, matching the values addRetryTask receives.
                        mtsService.requestByJson(callbackId, content, type);
                        // 发送成功之后转换任务类型，并设置重试间隔为一个轮询周期
                        changeTaskType(1, 60000L);
                    } catch (RemoteException e) {
                        // 重试发送异常转换任务状态，增加间隔为一个重试周期
                        changeTaskType(2, 60000L);
                    }
                }
        });
    }
}

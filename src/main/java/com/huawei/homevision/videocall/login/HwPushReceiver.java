/*
 * Receives HMS push callbacks and passes them to a handler on the application's main looper, which
 * does the actual work. A new push token is saved to shared preferences. A data message is parsed
 * from JSON into a PushMessage and routed by its title: a call opens MainActivity, a phone-number
 * change is checked against the stored number, and a contacts change is broadcast. The callbacks
 * only post messages, so every preference write, event post and activity start runs on the main
 * thread, in posting order.
 */
package com.huawei.homevision.videocall.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.common.util.AppUtils;
import app.common.util.GeneralUtils;
import app.bus.KeyedEventBus;
import app.log.Helpers;
import account.login.HwAccountHelper;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.belnevex.videocall.startup.MainActivity;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.hms.push.PushMessage;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.util.AppUtil;
import com.huawei.belnevex.videocallshare.util.FastJsonUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;

import java.util.Objects;

/**
 * 接收推送的信息
 *
 */
public class HwPushReceiver extends HmsMessageService {
    public static final String TAG = "HwPushReceiver";

    public static final int EVENT_ON_PUSH_TOKEN = 1;

    public static final int EVENT_ON_PUSH_MSG = 2;

    public static final int EVENT_ON_PHONE_NUMBER_CHANGE = 3;

    public static final int EVENT_ON_CONTACTS_CHANGE = 4;

    /**
     * Trace id of the last call push that opened MainActivity. It is static, so it outlives this
     * service instance, and showMainActivity compares against it to drop a repeated push with the
     * same non-empty id.
     */
    public static String sTraceId = "";

    /**
     * Bound to the application's main looper rather than the thread the push callbacks arrive on;
     * handleMessage dispatches on msg.what to one of the four EVENT_ON_ constants and ignores any
     * other value.
     */
    public Handler mHandler = new Handler(BaseApplication.sApplication.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                LogUtil.e(TAG, "handleMessage:msg is null");
                return;
            }
            switch (msg.what) {
                case EVENT_ON_PUSH_TOKEN:
                    LogUtil.d(TAG, "EVENT_ON_PUSH_TOKEN");
                    // A null token fails the instanceof test, so nothing is saved for it.
                    if (msg.obj instanceof String) {
                        String token = (String) msg.obj;
                        SharedPreferencesUtil.savePushToken(BaseApplication.sContext, token);
                    }
                    break;
                case EVENT_ON_PUSH_MSG:
                    LogUtil.d(TAG, "EVENT_ON_PUSH_MSG");
                    showMainActivity(msg);
                    break;
                case EVENT_ON_PHONE_NUMBER_CHANGE:
                    LogUtil.d(TAG, "EVENT_ON_PHONE_NUMBER_CHANGE");
                    onPhoneNumberChangeEvent(msg);
                    break;
                case EVENT_ON_CONTACTS_CHANGE:
                    LogUtil.d(TAG, "EVENT_ON_CONTACTS_CHANGE");
                    onContactsChangeEvent();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onNewToken(String token) {
        LogUtil.d(TAG, "onNewToken");
        mHandler.obtainMessage(EVENT_ON_PUSH_TOKEN, token).sendToTarget();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        LogUtil.d(TAG, "onMessageReceived");
        if (message == null) {
            LogUtil.e(TAG, "Received message entity is null");
            return;
        }
        // getData() holds the payload as a JSON string; a null parse result drops the message.
        PushMessage pushMessage = FastJsonUtil.parseObject(message.getData(), PushMessage.class);
        if (pushMessage == null) {
            LogUtil.e(TAG, "pushMessage parse failed");
            return;
        }
        // A null title becomes an empty string, so it reaches the default branch instead of
        // throwing inside the string switch.
        switch (Objects.toString(pushMessage.getTitle(), "")) {
            case "Tunnel":
                // 呼叫
                LogUtil.d(TAG, "EVENT_INCOMING_CALL");
                mHandler.obtainMessage(EVENT_ON_PUSH_MSG, pushMessage.getTraceId()).sendToTarget();
                break;
            case "PhoneNumberChange":
                // phoneNumber变化
                LogUtil.d(TAG, "EVENT_NUM_CHANGE");
                mHandler.obtainMessage(EVENT_ON_PHONE_NUMBER_CHANGE, pushMessage).sendToTarget();
                break;
            case "Exceeding the device quantity limit":
                // 超限
                LogUtil.d(TAG, "EVENT_EXCEEDED_LIMIT");
                // The device-limit push is only logged; no handler event is posted for it.
                break;
            case "ContactsChange":
                // 通讯录变化
                LogUtil.d(TAG, "EVENT_CONTACTS_CHANGE");
                mHandler.sendEmptyMessage(EVENT_ON_CONTACTS_CHANGE);
                break;
            default:
                LogUtil.d(TAG, "unknown push msg : " + pushMessage.getTitle());
                break;
        }
    }

    private void onContactsChangeEvent() {
        Helpers.sendEventString("video_call_contacts_change");
    }

    /**
     * Acts only when content1 equals the locally stored number, so changes for other numbers are
     * ignored. An empty content2 means the number was removed: the local copy is cleared and a
     * remove event is posted. Otherwise content2 is the new number, which is passed in a bundle
     * under change_phone_number without rewriting the local copy here.
     */
    private void onPhoneNumberChangeEvent(Message msg) {
        if (!(msg.obj instanceof PushMessage)) {
            return;
        }
        String phoneNumber = SharedPreferencesUtil.getPhoneNumber(BaseApplication.sContext);
        PushMessage pushMessage = (PushMessage)msg.obj;
        if (Objects.equals(phoneNumber, pushMessage.getContent1())) {
            if (TextUtils.isEmpty(pushMessage.getContent2())) {
                LogUtil.d(TAG, "phoneNumber is deleted");
                DeviceInfoManager.savePhoneNumberToLocal("");
                KeyedEventBus.post(new KeyedEventBus.Event("video_call_number_remove"));
            } else {
                LogUtil.d(TAG, "phoneNumber has been changed, new number:" +
                    AppUtils.maskMiddle(pushMessage.getContent2()));
                Bundle bundle = new Bundle();
                bundle.putString("change_phone_number", pushMessage.getContent2());
                KeyedEventBus.post(new KeyedEventBus.Event("video_call_number_change", bundle));
            }
        }
    }

    /**
     * The checks run in order. Without an account login, all app data is cleared and nothing
     * opens. Without a context, or with the guide preference unset, nothing opens. Otherwise the
     * sync event type is saved before the trace-id checks, so it is stored even when a null or
     * duplicate trace id stops the launch.
     */
    private void showMainActivity(Message msg) {
        if (!HwAccountHelper.hasHuaweiIdLogin()) {
            LogUtil.w(TAG, "hms has not login");
            AppUtil.cleanAllData();
            return;
        }
        Context context = BaseApplication.sContext;
        boolean isShowed = !Objects.isNull(context) && SharedPreferencesUtil.isGuideShowed(context);
        if (!isShowed) {
            LogUtil.d(TAG, "context is null or videoCall is not enabled on the device");
            return;
        }
        SharedPreferencesUtil.saveSyncEventType(context, 3);
        if (msg.obj != null) {
            String traceId = msg.obj.toString();
            LogUtil.d(TAG, "traceId:" + traceId);
            // A non-empty id equal to sTraceId returns early. An empty id never passes this test,
            // so every empty-id push opens MainActivity.
            if (!TextUtils.isEmpty(traceId) && Objects.equals(traceId, sTraceId)) {
                return;
            }
            sTraceId = traceId;
            SharedPreferencesUtil.setTraceId(context, traceId);
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is required because the start comes from an application context, not from
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GeneralUtils.startActivitySafe(TAG, context, intent);
        }
    }
}

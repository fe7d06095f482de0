/*
 * Sends text messages to the TV through RequestDispatcher, using variants that differ in
 * dispatcher method and logging callback. It also builds JSON command strings, maps error codes to
 * reports and logs, and runs a retry loop. sendMessageWithRetry and sendMessageWithRetry2 mark a
 * message unacknowledged with count 1 and post a what=17 Message carrying that count to
 * retryHandler after 1500 ms, then send it. handleRetransmit resends while the message is
 * unacknowledged and the Message's count matches the stored one. ackStatus and retryCounts are
 * static and keyed by message text, so identical texts share one entry.
 */
package app.blur;

import app.common.CommonUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.remote.model.SwitchState;
import app.remote.monitor.LongConnectReporter;
import app.connection.StringCallback;
import app.voice.play.RequestDispatcher;

import com.alibaba.fastjson.JSON;
import com.huawei.belderel.R;
import com.huawei.belnevex.launcher.data.entity.HDDeviceId;
import com.huawei.belnevex.launcher.service.FloatService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过发送消息到电视
 */
public class MessageSender {

    /**
     * 定义 消息发送日志输出对象
     */
    public static final String TAG = "rb";

    /**
     * retryCounts 记录每条消息当前的发送次数
     */
    public static Map<String,Integer> retryCounts = new ConcurrentHashMap<String,Integer>();
    /**
     * ackStatus 用来确定消息是否被接受
     */
    public static Map<String,Boolean> ackStatus = new ConcurrentHashMap<String,Boolean>();
    /**
     * 重传消息
     * @param msg 消息体
     */
    public static void handleRetransmit(Message msg) {
        // msg.obj must be the message text; anything else, including null, ends handling here.
        Object msgObj = msg.obj;
        if (!(msgObj instanceof String)) {
            LogUtil.logInfo(TAG, "msgObj is null");
            return;
        }

        String sendMsg = (String) msgObj;

        Boolean ack = ackStatus.get(sendMsg);
        Integer count =(Integer) retryCounts.get(sendMsg);

        // Both maps need an entry; text never registered by the retry senders is not resent.
        if (ack == null || count == null) {
            return;
        }

        // A Message whose arg1 lags the stored count is stale and ignored. Trace: the first firing
        // has arg1=1 and count=1, so retryCount becomes 2, the text is resent and a new Message
        // with arg1=2 is posted. The next firing gives 3 > 2, which logs send_failed. That makes
        // one retransmission after the first send.
        if ((msg.what == 17) && (!ack.booleanValue())
                && (msg.arg1 == count.intValue())) {
            Integer retryCount =Integer.valueOf(count.intValue() + 1);
            if(retryCount.intValue() <= 2) {
                LogUtil.logWarning(TAG, "Retransmitting Message...");
                // Resends go through sendToTvWithoutCheck with MarkSuccessCallback, whichever
                // method sent the text first.
                sendToTvWithoutCheck(HDDeviceId.getDeviceId(), sendMsg,
                        new MarkSuccessCallback(sendMsg));

                // The count is stored before the next Message is posted so that its arg1 matches
                // on the next check.
                retryCounts.put(sendMsg, retryCount);
                Message messageNew =Message.obtain(null, 17, retryCount.intValue(), 0);
                messageNew.obj = sendMsg;
                retryHandler.sendMessageDelayed(messageNew, 1500L);
            } else if (!ack) {
                // 重发次数已用完且消息仍未被确认
                LogUtil
                        .logWarning(
                                TAG,
                                CommonUtils.getAppContext().getResources()
                                        .getString(R.string.send_failed));
            }
        } else {
            // Reached when the message was already acknowledged, when what is not 17, or when arg1
            // is stale.
            LogUtil.logWarning(TAG, "No Need To Retransmit");
        }
    }

    /**
     * 定义消息处理方法。
     */
    public static Handler retryHandler = new MessageHandler(Looper.getMainLooper());

    /**
     * 通过主动连接向电视发送消息
     *
     * @param deviceId 设备ID
     * @param sendMsg 发送的消息
     */
    public static void sendToTv(String deviceId, String sendMsg) {
        // Only null is rejected; an empty string is still dispatched.
        if ((deviceId == null) || (sendMsg == null)) {
            LogUtil.logInfo(TAG, "sendToTv two params: deviceId or message is null");
            return;
        }

        // Dispatched with sendByUser, logging through ResultLogCallback.
        RequestDispatcher.sendByUser(deviceId, sendMsg,new ResultLogCallback());
    }

    /**
     * 向电视发送消息不计算发送时间
     *
     * @param deviceId 设备ID
     * @param sendMsg 发送的消息
     */
    public static void sendToTvWithoutCheck(String deviceId, String sendMsg) {
        if ((deviceId == null) || (sendMsg == null)) {
            LogUtil.logInfo(TAG, "sendToTvWithoutCheck two params: deviceId or message is null");
            return;
        }

        // Uses the sendVoice dispatch path.
        RequestDispatcher.sendVoice(deviceId, sendMsg,new ResultLogSimpleCallback());
    }

    /**
     * 通过主动连接向电视发送消息
     *
     * @param deviceId 设备ID
     * @param sendMsg 发送的消息
     * @param callback 当前消息的回调
     */
    public static void sendToTv(String deviceId, String sendMsg,
                                StringCallback callback) {
        if ((deviceId == null) || (sendMsg == null)) {
            LogUtil.logInfo(TAG, "sendToTv three params: deviceId or message is null");
            return;
        }

        // The caller's callback receives the response, and ResultLogNotifyCallback runs alongside
        // it.
        RequestDispatcher
                .sendByUserWithListener(deviceId, sendMsg, callback,new ResultLogNotifyCallback());
    }

    /**
     * 向电视发送消息不计算发送时间
     *
     * @param deviceId 设备ID
     * @param sendMsg 发送的消息
     * @param callback 当前消息的回调
     */
    public static void sendToTvWithoutCheck(String deviceId, String sendMsg,
                                            StringCallback callback) {
        if ((deviceId == null) || (sendMsg == null)) {
            LogUtil.logInfo(TAG, "sendToTvWithoutCheck three params: deviceId or message is null");
            return;
        }

        // Uses sendDevice with the caller's callback plus a simple logging callback.
        RequestDispatcher.sendDevice(deviceId, sendMsg, callback,
                new ResultLogSimpleCallback());
    }

    /**
     * 长连接建立失败
     *
     * @param tag 错误标识
     */
    public static void onLongConnectionFailed(int tag) {
        LogUtil.logInfo(TAG, "Long connection failed checked by user operation");
        // Only tag 99 has an effect: it posts SwitchState(false, false) on the default EventBus.
        // Other tags are only logged.
        switch (tag) {
            //长连接建立失败
            case 99:
                EventBus.getDefault().post(new SwitchState(false, false));
                break;
            default:
        }
    }

    /**
     * 消息发送 使用msg, type发送信息
     *
     * @param msg 发送的消息
     * @param type 消息
     */
    public static void sendCommand(String msg, String type) {
        // The command has no value key. An empty msg makes the built string "", which sendToTv
        // still sends because it only rejects null.
        String msgToTV = buildCommandJson(msg, type, (Map<String, Object>) null);
        sendToTv(HDDeviceId.getDeviceId(), msgToTV);
        LogUtil.logTrace("tvCmdServer", "type:" + type);
    }

    /**
     * 绑定发送电视服务信息
     */
    public static void sendBindService() {
        // Sends the literal text "bindService" rather than a JSON command.
        sendToTvWithoutCheck(HDDeviceId.getDeviceId(), "bindService");
    }

    /**
     * 消息超时重传机制 发送一条带超时重传的消息
     *
     * @param msg 发送的消息
     */
    public static void sendMessageWithRetry(String msg) {
        if (TextUtils.isEmpty(msg)) {
            LogUtil.logInfo(TAG, "sendMsg is empty");
            return;
        }
        // The maps are filled before the retry Message is posted and the send starts, so
        // handleRetransmit finds the entries. Sending the same text again resets its count to 1
        // and its ack to false.
        ackStatus.put(msg, Boolean.valueOf(false));
        retryCounts.put(msg, Integer.valueOf(1));

        Message message = Message.obtain(null, 17, 
                ((Integer)retryCounts.get(msg)).intValue(), 0);
        message.obj = msg;
        retryHandler.sendMessageDelayed(message, 1500L);
        // The first send uses sendByUserWithListener via sendToTv, and EventPostCallback receives
        // the reply.
        sendToTv(HDDeviceId.getDeviceId(), msg,new EventPostCallback(msg));
    }

    /**
     * Follows the same retry schedule as sendMessageWithRetry, but the first send goes through
     * sendDevice with MarkSuccessFilterCallback.
     */
    public static void sendMessageWithRetry2(String msg) {
        if (TextUtils.isEmpty(msg)) {
            LogUtil.logInfo(TAG, "send msg is empty");
            return;
        }
        ackStatus.put(msg, Boolean.valueOf(false));
        retryCounts.put(msg, Integer.valueOf(1));

        Message message = Message.obtain(null, 17, 
                ((Integer) retryCounts.get(msg)).intValue(), 0);
        message.obj = msg;
        retryHandler.sendMessageDelayed(message, 1500L);
        sendToTvWithoutCheck(HDDeviceId.getDeviceId(), msg,new MarkSuccessFilterCallback(msg));
    }

    /**
     * 发送带有command、type和value的消息
     *
     * @param command 消息命令
     * @param type 命令类型
     * @param values 值
     */
    public static void sendCommand(String command, String type, Map<String, Object> values) {
        String msgToTV = buildCommandJson(command, type, values);
        sendToTv(HDDeviceId.getDeviceId(), msgToTV);
        LogUtil.logTrace("tvCmdServer", "type:" + type);
    }

    /**
     * 构建命令
     *
     * @param command 消息命令
     * @param type 类型
     * @param values 值
     * @return 构建的命名
     */
    public static String buildCommandJson(String command, String type, Map<String, Object> values) {
        // An empty command yields ""; type may be null and is still put in the map.
        if (TextUtils.isEmpty(command)) {
            LogUtil.logInfo(TAG, "command is null");
            return "";
        }
        LogUtil.logInfo(TAG, "command: " + command + " type: " + type);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("command", command);
        map.put("type", type);
        // The "value" key is added only for non-null values, e.g. {"command":"c","type":"t"}
        // without it; HashMap gives no fixed key order.
        if (values != null) {
            map.put("value", values);
        }
        return JSON.toJSONString(map);
    }

    /**
     * 构建命令
     *
     * @param command 消息命令
     * @param type 类型
     * @param values 值
     * @return 构建的命令
     */
    public static String buildCommandJson(String command, String type, String values) {
        // Unlike the map variant, this one needs all three strings to be non-empty and stores the
        // value as a plain string.
        if (TextUtils.isEmpty(command) || TextUtils.isEmpty(type) ||
                TextUtils.isEmpty(values)) {
            LogUtil.logInfo(TAG, "command, type or values is null");
            return "";
        }
        LogUtil.logInfo(TAG, "command: " + command + " type: " + type);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("command", command);
        map.put("type", type);
        map.put("value", values);
        return JSON.toJSONString(map);
    }

    /**
     * 处理错误码
     *
     * @param errorCode 错误码
     */
    public static void handleErrorCode(int errorCode) {
        // Codes 401, 410 and 417 are reported to LongConnectReporter, with 410 and 417 sharing one
        // text. Code 500 is only logged.
        switch (errorCode) {
            case 401:
                LongConnectReporter.reportLongConnectFailed(
                        String.valueOf(401),
                        "Mobile's connection failed cause unauthorized.");
                LogUtil.logTrace(TAG, CommonUtils.getAppContext().getString(R.string.mobile_auth_failed));
                break;
            case 410:
                LongConnectReporter.reportLongConnectFailed(
                        String.valueOf(410),
                        "TV' connection has been end, please check the TV's network.");
                LogUtil.logTrace(TAG, CommonUtils.getAppContext().getString(R.string.tv_connect_stop));
                break;
            case 417:
                LongConnectReporter.reportLongConnectFailed(
                        String.valueOf(417),
                        "TV' connection has been end, please check the TV's network.");
                LogUtil.logTrace(TAG, CommonUtils.getAppContext().getString(R.string.tv_connect_stop));
                break;
            case 500:
                LogUtil.logTrace(TAG, CommonUtils.getAppContext().getString(R.string.mobile_request_failed));
                break;
            default:
                // Integer division keeps 2xx quiet, e.g. 250/100 = 2 is not logged, while 404/100
                // = 4 and -5/100 = 0 log control_failed followed by the code.
                if ((errorCode / 100) != 2) {
                    LogUtil.logTrace(TAG, CommonUtils.getAppContext()
                            .getString(R.string.control_failed) + errorCode);
                }
                break;
        }
    }

    /**
     * 如果弹出窗口没有显示信息给TV
     *
     * @param deviceId 设备的ID
     * @param sendMsg 发送的消息
     * @param callback 该命令的回调
     */
    public static void sendToTvIfNotShowing(String deviceId, String sendMsg, StringCallback callback) {
        FinishCallback finishCallback = new FinishCallback();
        // Sends only while FloatService.sIsShow is false; otherwise nothing is sent and the
        // caller's callback is never passed on.
        if (!FloatService.sIsShow) {
            RequestDispatcher.sendDevice(deviceId, sendMsg, callback, finishCallback);
        }
    }

}

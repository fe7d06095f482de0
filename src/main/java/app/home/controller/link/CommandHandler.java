/*
 * Long-connection listener that handles three kinds of traffic: plain string commands, JSON
 * pass-through messages, and connect or token events. The commands RECORD_LOST, RECORD_GOT and
 * RECORD_STOP set flags on the shared static instance, and any other command is republished on the
 * default EventBus. JSON messages are routed by their "command" field into CloudCommand or
 * MessageBean events. Connection results are posted as SwitchState events and answered with a 200
 * or 500 return code. Apart from the three record flags, this class keeps no state.
 */
package app.home.controller.link;

import android.text.TextUtils;

import app.bus.KeyedEventBus;
import app.log2.Logger;
import app.common.util.ValueUtil;
import app.connection.ConnectionListener;
import app.remote.model.CloudCommand;
import app.remote.model.SwitchState;
import app.remote.monitor.LongConnectReporter;
import app.json.JsonHelper;
import app.log.Helpers;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 长连接客户端监听
 *
 **/
public class CommandHandler implements ConnectionListener {
    public static final String TAG = "e";

    /**
     * 消息接收对象
     */
    public static CommandHandler instance = new CommandHandler();

    /**
     * 接收到丢失消息标志位
     */
    public boolean isRecordLost = false;

    /**
     * 接收到找回消息标志位
     */
    public boolean isRecordGot = false;

    /**
     * 接收到停止消息标志位
     */
    public boolean isRecordStop = false;

    /**
     * 根据不同的命令消息，进行对应的操作
     *
     * @param command      具体命令
     * @param isLongTermSn 未使用
     * @return 固定返回success
     */
    public String handleCommand(String command, boolean isLongTermSn) {
        Logger.debug(false, TAG, new Object[]{Helpers.concatStrings("Received on command", command)});
        // Lost and got clear each other while stop is set on its own, matching the byte-level
        // flags in ByteProtocolHandler.
        if (ValueUtil.isEqualString(command, "RECORD_LOST")) {
            Logger.info(false, TAG, "received RECORD_LOST");
            this.isRecordLost = true;
            this.isRecordGot = false;
            return "success";
        } else if (ValueUtil.isEqualString(command, "RECORD_GOT")) {
            Logger.info(false, TAG, "received RECORD_GOT");
            this.isRecordGot = true;
            this.isRecordLost = false;
            return "success";
        } else if (ValueUtil.isEqualString(command, "RECORD_STOP")) {
            Logger.info(false, TAG, "received RECORD_STOP");
            this.isRecordStop = true;
            return "success";
        } else {
            // Unknown commands are posted twice: once wrapped in EventMessage, which keeps no
            // content, and once as the raw String, so subscribers to either type receive them.
            EventBus.getDefault().post(new EventMessage(command));
            EventBus.getDefault().post(command);
            // Returns success whether or not any subscriber handled the command.
            return "success";
        }
    }

    /**
     * 获取token
     *
     * @return 固定返回notoken
     */
    public String getToken() {
        // Returns the same constant on every call; no token is looked up.
        return "notoken";
    }

    /**
     * token失效时发送事件并返回当前AccessToken
     */
    public String onTokenChange() {
        Logger.info(true, TAG, "onTokenChange");
        Logger.warn(true, TAG, "iot Token is invalid");
        // Returns the access token currently held by DataBaseApiBase, read after the sign-in event
        // has been posted.
        KeyedEventBus.post(new KeyedEventBus.Event("hms_get_sign_in_result"));
        return DataBaseApiBase.getAccessToken();
    }

    /**
     * 设置Lost标志位
     *
     * @param recordLost Lost标志位
     */
    public void setRecordLost(boolean recordLost) {
        this.isRecordLost = recordLost;
    }

    /**
     * 设置Got标志位
     *
     * @param recordGot Got标志位
     */
    public void setRecordGot(boolean recordGot) {
        this.isRecordGot = recordGot;
    }

    /**
     * 处理透传过来的JSON消息
     *
     * @param body       JSON格式的消息
     * @param deviceId   发送消息的deviceId
     * @param errorCode  错误码
     * @param newMessage 未使用
     */
    public void handleCastMessage(String body, String deviceId, int errorCode, boolean newMessage) {
        JSONObject jsonObject;
        // Both body and deviceId must be non-empty; otherwise the message is dropped without a log
        // entry.
        if (TextUtils.isEmpty(body) || TextUtils.isEmpty(deviceId)) {
            return;
        }
        try {
            // A parse exception and a null parse result end the same way: both are logged as a
            // command error and the message is dropped.
            jsonObject = JsonHelper.parseJsonObject(body);
        } catch (JSONException e) {
            Logger.error(false, TAG, "value transfer JSONObject exception.");
            jsonObject = null;
        }
        if (jsonObject == null) {
            Logger.error(false, TAG, "command error ");
            return;
        }
        String command = jsonObject.getString("command");
        // Command "100" becomes a CloudCommand with no command tag, and "601" one tagged "601".
        // Both carry the error code, the device id and the full body.
        if ("100".equals(command)) {
            CloudCommand cloudCommand = new CloudCommand(errorCode, deviceId, null, body);
            EventBus.getDefault().post(cloudCommand);
        } else if ("601".equals(command)) {
            CloudCommand cloudCommand = new CloudCommand(errorCode, deviceId, "601", body);
            EventBus.getDefault().post(cloudCommand);
        } else if ("cast".equals(command)) {
            // Cast messages are accepted only from the current device. For example, a cast from
            // any other device id is logged and dropped.
            if (!Objects.equals(BelneVexUtils.getCurrentDeviceId(), deviceId)) {
                Logger.error(false, TAG, "This message comes from another hd device, recognized as invalid");
                return;
            }
            // With fastjson, a missing type or value field yields a null string in the MessageBean
            // rather than an error.
            String type = jsonObject.getString("type");
            EventBus.getDefault().post(new MessageBean(type, jsonObject.getString("value")));
            Logger.info(false, TAG, "castInfo posted");
        } else {
            // Any other command value, including a missing "command" field, is only logged.
            Logger.error(false, TAG, "Invalid command");
        }
    }

    /**
     * 长连接建立连接接口
     *
     * @param status 建立连接的状态
     * @return 成功返回200，失败返回500
     */
    public int onConnect(boolean status) {
        Logger.error(false, TAG, Helpers.concatBoolean("onConnect status:", status));
        // SwitchState is posted before the branch, so subscribers see failures as well as
        // successes.
        EventBus.getDefault().post(new SwitchState(status, true));
        if (status) {
            // On success an action_phone_connect_server event is also sent, and 200 is returned.
            Helpers.sendEventString("action_phone_connect_server");
            Logger.info(true, TAG, "long connect successfully");
            return 200;
        }
        Logger.error(true, TAG, "phone failed to connect the client");
        // The failure is reported with code 500, matching the value returned to the caller.
        LongConnectReporter.reportLongConnectFailed(String.valueOf(500), "mobile connect failed, please check the mobile's network.");
        return 500;
    }
}

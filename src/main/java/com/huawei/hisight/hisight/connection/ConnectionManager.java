/*
 * Runs the receiving side of a near-field projection handshake as a process-wide singleton. Raw
 * packets enter through handleReceiveData, are parsed as JSON envelopes and dispatched by operType
 * to handshake, authentication-exchange or consult handling. Replies are built by buildResponse,
 * wrapped in a SendDataPara and posted to a background ConnectionHandler thread, which calls back
 * into sendResponseData to send them. Per-connection state (connectState 3 idle / 4 busy,
 * authMode, deviceId, pinFailCount, retryRecords) is set by handleStateChange and reset by
 * disconnectDevice. init has to run first, because getApplicationInfo, getAuthMode and setSinkId
 * dereference the context reference and authInfo it sets. Outcomes reach the listener through
 * notifyResult as numeric event codes.
 */
package com.huawei.hisight.hisight.connection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.castpluskit.AuthInfo;
import com.huawei.castpluskit.DeviceInfo;
import com.huawei.castpluskit.ProjectionDevice;
import com.huawei.connection.nearby.NearFieldManager;
import com.huawei.connection.nearby.SendDataPara;
import com.huawei.hisight.statemachine.HiSightUtils;
import com.huawei.hisight.hisight.crypto.CipherUtil;
import com.huawei.hisight.hisight.crypto.CryptoUtil;
import com.huawei.hisight.statemachine.HwLogger;
import com.huawei.hisight.security.HiChainAuthControl;
import com.huawei.hisight.security.PinCodeProducer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

// 近距发现模块：连接模块
public class ConnectionManager {
    // 发送响应数据的消息
    static final int MSG_RESPONSE = 1;
    private static final String TAG = "HiSight-ConnectionManager";
    // 响应数据的协议版本
    private static final String VERSION = "1.0";
    // 密码认证最大重试次数
    private static final int MAX_RETRY_COUNT = 5;
    // 失败重试的时间间隔
    private static final int IGNORE_TIME_MS = 60000;
    // 区分连接协议的业务类型
    private static final String MODULE_NAME = "CastPlusDiscoveryModule";
    // 类的单例模式变量
    public static ConnectionManager instance;
    // 连接状态: 3空闲, 4忙
    public int connectState;
    // 接收端配置的触发方式
    public int triggerType;
    // 本次握手确定的认证模式, 0表示未确定
    public int authMode;
    // PIN码
    public String pinCode;
    // 生成PIN码使用的salt
    public String salt;
    /**
     * Set from DeviceListManager.init in setSinkId. It is sent as isVirginSink in the next
     * consult result and then reset to false.
     */
    public boolean virginSink = false;
    // 连接上下文
    public WeakReference<Context> contextRef;
    // 连接侦听器
    public ConnectionListener listener;
    // 是否需要保存信任用户
    public boolean needSaveUser;
    // 投送端
    public ProjectionDevice device;
    // 当前连接设备
    public String deviceId;
    // 是否建立了投送连接
    public boolean connected;
    // 本端设备ID
    public String sinkId = "";
    // 认证信息
    public AuthInfo authInfo;
    // 产品ID
    public String productId = null;
    // 用于生成PIN码的认证数据
    public String authData;
    // 密码认证失败记录:失败重试次数和时间,超过1分钟数据清空
    public HashMap<String, Pair<Integer, Long>> retryRecords = new HashMap<>();
    // pin码尝试错误次数
    public int pinFailCount = 0;
    /**
     * Handler for MSG_RESPONSE messages on the thread built in the constructor, so every response
     * is sent off the caller's thread, in the order it was posted.
     */
    public ConnectionHandler handler;
    // 用于处理端口数据的Cipher
    public static Cipher cipher;
    // 握手双方一致的触发方式
    public int handshakeTriggerType;

    /**
     * Starts a dedicated background-priority HandlerThread for each instance built; getInstance
     * builds only one, so one thread serves all responses.
     */
    public ConnectionManager() {
        HwLogger.debug(TAG, "start ConnectionManager", null);
        HandlerThread thread = new HandlerThread("HiSight-ConnectionManager",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        handler = new ConnectionHandler(thread.getLooper());
    }

    /**
     * Decodes the bytes as UTF-8 and parses a JSON object; null input or unparsable text returns
     * null, which handlePacket treats as a failed packet.
     */
    private JSONObject parseJson(byte[] data) {
        if (data == null) {
            HwLogger.error(TAG, "convertJsonObject, data is null", null);
            return null;
        }
        String json = new String(data, StandardCharsets.UTF_8);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            HwLogger.error(TAG, "convertJsonObject, construct jsonData failed", null);
            return null;
        }
        return jsonObject;
    }

    /**
     * Maps an event code to side effects before forwarding it to the listener. Code 0 clears the
     * failure record for the current auth mode (the retryRecords entry in mode 2, pinFailCount
     * otherwise), marks the link connected and sends a consult result. Code 9 disconnects the
     * current device. Codes 1, 2, 10 and 11 only send a consult result. Codes 7 and 13 attach the
     * current pinCode. Every code, including unlisted ones, reaches the listener when one is set.
     */
    private void notifyResult(int errorCode) {
        HwLogger.debug(TAG, "notifyResult, result: " + errorCode, null);
        String firstDevicePin = null;
        switch (errorCode) {
            case 0:
                // 握手成功, 清除失败记录
                if (getAuthMode() == 2) {
                    retryRecords.remove(deviceId);
                } else {
                    pinFailCount = 0;
                }
                connected = true;
                notifyConsultResult(deviceId, errorCode);
                break;
            case 9:
                // disconnectDevice compares bare UDID/SN values, so the stored JSON deviceId is
                // reduced first; its check then matches the current device.
                disconnectDevice(getDeviceIdFromJson(deviceId));
                break;
            case 1:
            case 2:
                notifyConsultResult(deviceId, errorCode);
                break;
            case 10:
            case 11:
                notifyConsultResult(deviceId, errorCode);
                break;
            case 13:
            case 7:
                // 生成PIN码后随结果上报
                firstDevicePin = pinCode;
                break;
            default:
        }
        if (listener != null) {
            listener.onDeviceEvent(errorCode, device, firstDevicePin);
        }
    }

    // 检查是否需要处理连接以及是否可以处理连接
    private void startConnection(String deviceIdJson) {
        // Only an idle manager (3) accepts a new connection; while busy (4), a second connect
        // request is ignored and the current deviceId stays.
        if (connectState != 3) {
            HwLogger.warn(TAG, "checkConnection, device is busy", null);
            return;
        }
        HwLogger.debug(TAG, "checkConnection, set device to busy", null);
        // Resets per-connection state so the new handshake starts with no chosen auth mode (0
        // makes getAuthMode fall back to authInfo) and no PIN failures.
        connectState = 4;
        connected = false;
        pinFailCount = 0;
        authMode = 0;
        deviceId = deviceIdJson;
        needSaveUser = true;
    }

    /**
     * Builds the fields common to handshake replies: the build product name, productId and, when
     * package info can be read, the package name and a version string from manifest meta-data
     * (empty if absent). A JSON error is logged and the partly filled object is still returned.
     */
    private JSONObject buildHandshakeHeader() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productName", Build.PRODUCT);
            jsonObject.put("productId", productId);
            ApplicationInfo info = getApplicationInfo();
            if (info != null) {
                jsonObject.put("packageName", info.packageName);

                Bundle bundle = info.metaData;
                if (bundle != null) {
                    String versionName = bundle.getString("castpluskitVersionName", "");
                    jsonObject.put("castpluskitVersionName", versionName);
                    HwLogger.debug(TAG, "version: " + versionName, null);
                }
            }
        } catch (JSONException e) {
            HwLogger.warn(TAG, "getHandshakeHeader failed, build header error", null);
        }
        return jsonObject;
    }

    /**
     * Sends a handshake reply (operType 1) with result 5, PIN mode and isConfirmed true. A pending
     * salt is included once and then cleared, so later replies do not carry it. Returns false only
     * when JSON building fails.
     */
    private boolean sendPinConfirmationResponse() {
        JSONObject jsonObject = buildHandshakeHeader();
        try {
            if (!TextUtils.isEmpty(salt)) {
                jsonObject.put("salt", salt);
                salt = null;
            }
            jsonObject.put("triggerType", handshakeTriggerType);
            jsonObject.put("handshakeResult", 5);
            jsonObject.put("authMode", 1);
            jsonObject.put("isGenericTrusted", false);
            jsonObject.put("isConfirmed", true);
            byte[] response = buildResponse(1, jsonObject.toString());
            postResponse(buildSendDataPara(deviceId, response));
        } catch (JSONException e) {
            HwLogger.error(TAG, "sendPinConfirmationResponse failed, json response form failed", null);
            return false;
        }
        return true;
    }

    /**
     * Extracts the peer identifier from a JSON device id, preferring UDID and falling back to SN;
     * for example {"SN":"x"} yields "x". Empty, unparsable or id-less input yields an empty
     * string, never null.
     */
    private String getDeviceIdFromJson(String deviceIdJson) {
        if (TextUtils.isEmpty(deviceIdJson)) {
            return "";
        }
        JSONObject json;
        try {
            json = new JSONObject(deviceIdJson);
        } catch (JSONException e) {
            HwLogger.error(TAG, "convertString, construct formatDeviceId failed", null);
            return "";
        }
        String formatUdid = json.optString("UDID");
        if (TextUtils.isEmpty(formatUdid)) {
            formatUdid = json.optString("SN");
            if (TextUtils.isEmpty(formatUdid)) {
                return "";
            }
        }
        return formatUdid;
    }

    /**
     * Reads this package's ApplicationInfo with meta-data. It returns null when the context has
     * been collected, when no PackageManager is available or when the package is not found.
     */
    private ApplicationInfo getApplicationInfo() {
        Context context = contextRef.get();
        if (context == null) {
            HwLogger.error(TAG, "getApplicationInfo failed, context is null", null);
            return null;
        }

        PackageManager pm;
        try {
            pm = context.getPackageManager();
            if (pm == null) {
                return null;
            }
            return pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            HwLogger.error(TAG, "getApplicationInfo failed, no such application", null);
        }
        return null;
    }

    /**
     * Lazily creates one shared Cipher under the class lock; opMode is used only on the first
     * call, and later calls return the same instance whatever mode they pass.
     */
    public static synchronized Cipher getCipher(int opMode) {
        if (cipher == null) {
            cipher = CryptoUtil.getCipher(opMode);
        }
        return cipher;
    }

    /**
     * Lazily creates the singleton under the class lock, which also starts its response thread.
     */
    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Queues the response under the RESPONSE_DATA key that sendResponseData reads back; the send
     * happens later on the handler thread, so callers get no send result.
     */
    private void postResponse(Parcelable response) {
        Message msg = handler.obtainMessage(MSG_RESPONSE);
        msg.getData().putParcelable("RESPONSE_DATA", response);
        msg.sendToTarget();
    }

    /**
     * Puts the manager in idle (3) with no chosen auth mode and a default AuthInfo of mode 1. The
     * context is held weakly, so this singleton does not keep it alive. Null arguments are only
     * logged, and the assignments still happen.
     */
    public final void init(Context context, ConnectionListener connectionListener) {
        if (context == null || connectionListener == null) {
            HwLogger.error(TAG, "context or connectionListener is null", null);
        }
        listener = connectionListener;
        connectState = 3;
        needSaveUser = true;
        authMode = 0;
        contextRef = new WeakReference<>(context);
        authInfo = new AuthInfo(1);
    }

    /**
     * 认证失败: 累加失败次数, 未超过阈值时回复PIN错误码或密码错误码, 超过阈值时回复重试次数超限
     */
    public void reportAuthFail() {
        int currentAuthMode = getAuthMode();
        int errorCode;
        switch (currentAuthMode) {
            case 1:
                // PIN mode: the first two failures report code 1, and the third (pinFailCount
                // reaches 3) reports 10. The counter resets only in startConnection, in
                // disconnectDevice or on success.
                pinFailCount++;
                if (pinFailCount < 3) {
                    notifyResult(1);
                    return;
                }
                errorCode = 10;
                break;
            case 2:
                // Password mode counts failures per device across connections and stamps the
                // latest failure time. With no record, the count becomes 1 and code 2 is sent; the
                // fifth failure sends 11. isRetryTooFrequent reads these records to block
                // handshakes.
                Pair<Integer, Long> pairResult = retryRecords.get(deviceId);
                int retryCount = 1 + (pairResult != null ? pairResult.first : 0);
                HwLogger.debug(TAG, "pwd retry count: " + retryCount, null);
                retryRecords.put(deviceId, new Pair<>(retryCount, System.currentTimeMillis()));
                if (retryCount < MAX_RETRY_COUNT) {
                    notifyResult(2);
                    return;
                }
                errorCode = 11;
                break;
            default:
                HwLogger.error(TAG, "reportAuthFail failed, unknown authMode:" + currentAuthMode, null);
                return;
        }

        notifyResult(errorCode);
    }

    // 获取接收端口
    private boolean handleConsultData(String consultData) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(consultData);
        } catch (JSONException e) {
            HwLogger.error(TAG, "handleConsultData failed, invalid data", null);
            return false;
        }

        // The port arrives encrypted as ISO-8859-1 text, so each char 0–255 maps back to one byte.
        // It is decrypted with the session key stored on the current device by saveDevice.
        String encryptPort = jsonObject.optString("port");
        if (device == null) {
            HwLogger.error(TAG, "handleConsultData failed, no handshake device", null);
            return false;
        }
        byte[] portBytes = CipherUtil.decrypt(
                1, encryptPort.getBytes(StandardCharsets.ISO_8859_1),
                device.getSessionKey(), getCipher(1));
        // An empty decryption result returns false, which makes handleReceiveData run
        // checkDisconnection for the sender.
        if (portBytes.length == 0) {
            HwLogger.error(TAG, "port is invalid", null);
            return false;
        }

        // A valid port completes the flow: notifyResult(0) marks the link connected and sends a
        // success consult result.
        device.setSocketPort(HiSightUtils.byteArrayToInt(portBytes));
        notifyResult(0);
        return true;
    }

    /**
     * Only password mode is throttled. With 5 or more recorded failures and the last one at most
     * 60 s ago, code 11 is reported and the handshake stops. For example, with the last failure at
     * t, a handshake at t+30 s is blocked, and at t+61 s the record is removed so counting
     * restarts. Younger records with fewer failures are kept.
     */
    private boolean isRetryTooFrequent() {
        if (getAuthMode() != 2) {
            return false;
        }
        Pair<Integer, Long> pairResult = retryRecords.get(deviceId);
        if (pairResult == null) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        if (pairResult.first >= MAX_RETRY_COUNT && nowTime <= pairResult.second + IGNORE_TIME_MS) {
            HwLogger.warn(TAG, "handleHandshakeData, retry too frequently", null);
            notifyResult(11);
            return true;
        }
        if (nowTime > pairResult.second + IGNORE_TIME_MS) {
            retryRecords.remove(deviceId);
        }
        return false;
    }

    /**
     * Handles a non-connect state change or a failed packet. For another device, it only sends
     * that device consult result 9. For the current device, it disconnects through notifyResult(9)
     * unless the link is already connected. Nothing happens when either id is empty.
     */
    private void checkDisconnection(String deviceIdStr) {
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceIdStr)) {
            HwLogger.error(TAG, "checkDisconnection, jsonObject is null", null);
            return;
        }

        if (!deviceId.equals(deviceIdStr)) {
            notifyConsultResult(deviceIdStr, 9);
            return;
        }

        if (connected) {
            HwLogger.warn(TAG, "checkDisconnection, it is already connected", null);
            return;
        }

        HwLogger.debug(TAG, "checkDisconnection, disconnect device", null);
        notifyResult(9);
    }

    /**
     * Accepts ids of 1–64 characters and clears sinkId otherwise. A valid id initialises the
     * device list, whose result becomes virginSink, and reapplies the current authInfo so the auth
     * control instance is switched now that a sink id exists.
     */
    public void setSinkId(String mSinkId) {
        if (TextUtils.isEmpty(mSinkId) || mSinkId.length() > 64) {
            HwLogger.error(TAG, "mSinkId is empty or too long", null);
            sinkId = "";
            return;
        }

        sinkId = mSinkId;
        virginSink = DeviceListManager.getInstance().init();
        setAuthInfo(authInfo);
    }

    /**
     * Sends caller data as operType 2 to the current deviceId; null data instead triggers a
     * disconnect through code 9.
     */
    public void sendPassthroughData(String data) {
        if (data == null) {
            HwLogger.error(TAG, "passthroughData is null", null);
            notifyResult(9);
            return;
        }

        byte[] responseData = buildResponse(2, data);
        postResponse(buildSendDataPara(deviceId, responseData));
    }

    // 处理设备状态变化: state为0时开始连接, 否则检查是否断链
    public void handleStateChange(String deviceStateChangeJson) {
        if (TextUtils.isEmpty(deviceStateChangeJson)) {
            HwLogger.error(TAG, "handleStateChange, para is null", null);
            return;
        }
        JSONObject jsonPara;
        try {
            jsonPara = new JSONObject(deviceStateChangeJson);
        } catch (JSONException e) {
            HwLogger.error(TAG, "handleStateChange, construct jsonPara failed", null);
            return;
        }
        String deviceIdJson = jsonPara.optString("deviceId");
        // A missing state defaults to -1, so any payload without state 0 goes through the
        // disconnection check.
        int deviceState = jsonPara.optInt("state", -1);
        if (deviceState == 0) { // 连接
            ConnectionManager.getInstance().startConnection(deviceIdJson);
        } else { // 可能是断开
            ConnectionManager.getInstance().checkDisconnection(deviceIdJson);
        }
    }

    /**
     * Sends an operType 3 reply with the code and virginSink. The flag is cleared after the first
     * reply is queued, so only one consult result reports it as true.
     */
    private void notifyConsultResult(String deviceIdStr, int errorCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("consultResult", errorCode);
            jsonObject.put("isVirginSink", virginSink);
            byte[] result = buildResponse(3, jsonObject.toString());
            postResponse(buildSendDataPara(deviceIdStr, result));
            virginSink = false;
        } catch (JSONException e) {
            HwLogger.error(TAG, "notifyConsultResult failed, construct json response failed", null);
        }
    }

    /**
     * 断开设备
     */
    public void disconnectDevice(String deviceIdStr) {
        // The argument must be the bare UDID or SN derived from the stored JSON deviceId; any
        // other id is ignored.
        if (deviceIdStr == null || !deviceIdStr.equals(getDeviceIdFromJson(deviceId))) {
            HwLogger.warn(TAG, "deviceId is null or not current connected device", null);
            return;
        }
        HwLogger.debug(TAG, "disconnectDevice", null);
        // In trigger type 2, a fresh PIN is produced and reported with event 13 before the state
        // is reset.
        if (triggerType == 2) {
            pinCode = PinCodeProducer.produceAuthCode();
            notifyResult(13);
        }
        // Tells the peer code 9, then returns to idle (3) and clears the per-connection flags;
        // deviceId itself is left unchanged.
        notifyConsultResult(deviceId, 9);
        connectState = 3;
        connected = false;
        pinFailCount = 0;
        authMode = 0;
        needSaveUser = true;
    }

    // 原始数据分发处理功能
    public void handleReceiveData(String deviceIdStr, byte[] receivedRawData) {
        if (!handlePacket(deviceIdStr, receivedRawData)) {
            HwLogger.error(TAG, "handleReceiveData failed", null);
            // Any failed packet leads to checkDisconnection for the sender, which can drop a
            // connection that has not completed.
            checkDisconnection(deviceIdStr);
        }
    }

    /**
     * Each packet is a JSON envelope {version, operType, data} with data as a string. operType 1
     * is a handshake, 2 is authentication-exchange bytes and 3 is consult data with the encrypted
     * port. A missing operType reads as 0 and fails.
     */
    private boolean handlePacket(String mDeviceId, byte[] receivedRawData) {
        JSONObject packetJson = parseJson(receivedRawData);
        if (packetJson == null) {
            HwLogger.error(TAG, "handleReceiveData failed, invalid data", null);
            return false;
        }
        int operType = packetJson.optInt("operType");
        HwLogger.debug(TAG, "handleReceiveData, version: "
                + packetJson.optString("version") + ", operType: " + operType, null);

        String dataPayload = packetJson.optString("data");
        switch (operType) {
            case 1:
                return handleHandshakeData(mDeviceId, dataPayload);
            case 2:
                // Exchange data is forwarded after switching the auth control instance to the
                // current mode. The secret passed is the configured auth code in password mode and
                // the generated pinCode otherwise.
                byte[] hiChainData = dataPayload.getBytes(StandardCharsets.UTF_8);
                HiChainAuthControl.getInstance().updateHiChainInstance(getAuthMode());
                HiChainAuthControl.getInstance().receiveData(hiChainData, sinkId, getDeviceIdFromJson(deviceId),
                        getAuthMode() == 2
                                ? authInfo.getAuthCode() : pinCode);
                break;
            case 3:
                return handleConsultData(dataPayload);
            default:
                HwLogger.error(TAG, "handleReceiveData failed, unhandled operType:" + operType, null);
                return false;
        }
        return true;
    }

    /**
     * PIN码投屏方式下的用户确认信息回调处理
     *
     * @param confirmation 确认命令
     * @return 处理结果, 发送确认响应失败时为false
     */
    public boolean notifyPinConfirmationChoice(int confirmation) {
        // Choice 0, and any unknown value, disconnects through code 9 and returns true. Choices 1
        // and 2 set whether saveDevice keeps the peer as trusted, then send the confirmation
        // reply.
        switch (confirmation) {
            case 0: // 取消
                notifyResult(9);
                return true;
            case 1:
                needSaveUser = false;
                break;
            case 2:
                needSaveUser = true;
                break;
            default:
                HwLogger.warn(TAG, "notifyPinConfirmationChoice, unknown choice:" + confirmation, null);
                notifyResult(9);
                return true;
        }
        return sendPinConfirmationResponse();
    }

    /**
     * Runs on the handler thread: it takes the SendDataPara posted by postResponse and sends it
     * through NearFieldManager, where a return value of 0 means success.
     */
    public boolean sendResponseData(Bundle data) {
        HwLogger.debug(TAG, "sendResponseData", null);
        if (data == null) {
            HwLogger.warn(TAG, "response data is null!", null);
            return false;
        }
        SendDataPara para = data.getParcelable("RESPONSE_DATA");
        int result = NearFieldManager.getInstance().sendData(para);
        return result == 0;
    }

    /**
     * Rejects a change while a connection is in progress (busy and not yet connected), any mode
     * other than 1, and mode 2 without an auth code. An accepted value is stored even without a
     * sink id. Only with a sink id is the auth control instance switched, and in mode 2 with a
     * changed code the password-mode devices are removed from the list.
     */
    public boolean setAuthInfo(AuthInfo mAuthInfo) {
        if (mAuthInfo == null) {
            HwLogger.error(TAG, "authInfo is null", null);
            return false;
        }
        if (connectState == 4 && !connected) {
            HwLogger.error(TAG, "modify mode is not allowed in the connecting state", null);
            return false;
        }
        int authModeTmp = mAuthInfo.getAuthMode();
        if (authModeTmp != 1 && (authModeTmp != 2 || TextUtils.isEmpty(mAuthInfo.getAuthCode()))) {
            HwLogger.error(TAG, "setAuthInfo failed, unknown authMode: " + authModeTmp
                    + " or auth code is empty", null);
            return false;
        }
        authInfo = mAuthInfo;

        if (TextUtils.isEmpty(sinkId)) {
            HwLogger.warn(TAG, "mSinkId is empty", null);
            return true;
        }

        HwLogger.debug(TAG, "setAuthInfo, authMode: " + authModeTmp, null);
        HiChainAuthControl.getInstance().updateHiChainInstance(authModeTmp);
        if (authModeTmp == 2 && authInfo.getIsAuthCodeChanged()
                && !DeviceListManager.getInstance().removeDevicesByAuthMode(authModeTmp)) {
            HwLogger.warn(TAG, "remove device list failed", null);
        }
        return true;
    }

    /**
     * Processes a source handshake. It builds a ProjectionDevice from the sender's name, id and
     * IPs, and answers busy when another device holds the connection. It then applies password
     * throttling and settles the auth mode and trigger type before handing off to
     * handleHandshakeByAuthMode.
     */
    private boolean handleHandshakeData(String deviceIdStr, String handshakeData) {
        JSONObject temp;
        try {
            temp = new JSONObject(handshakeData);
        } catch (JSONException e) {
            HwLogger.error(TAG, "handleHandshakeData failed, invalid data", null);
            return false;
        }

        // The previous device is kept so it can be restored if this handshake is refused as busy.
        ProjectionDevice tmpDevice = this.device;
        this.device = new ProjectionDevice(temp.optString("deviceName"),
                getDeviceIdFromJson(deviceIdStr), 7);
        this.device.setAuthTime(temp.optLong("currentTime", System.currentTimeMillis()));
        this.device.setRemoteIpAddress(temp.optString("deviceIp"));
        this.device.setLocalIpAddress(NearFieldManager.getInstance().getLocalDeviceId());

        JSONObject jsonObject = buildHandshakeHeader();
        try {
            // Busy with another device: it replies with handshakeResult 4, reports event 4,
            // restores the old device and returns true, so no disconnection check runs.
            if (connectState == 4 && !deviceIdStr.equals(deviceId)) {
                jsonObject.put("handshakeResult", connectState);
                notifyResult(4);
                this.device = tmpDevice;
                byte[] data = buildResponse(1, jsonObject.toString());
                postResponse(buildSendDataPara(deviceIdStr, data));
                return true;
            }
            if (isRetryTooFrequent()) {
                return true;
            }
            notifyResult(5);
            jsonObject.put("handshakeResult", 5);

            // authMode is fixed here for the rest of the handshake. It starts from the configured
            // mode and is forced to PIN mode 1 when both sides report the same trigger type 1, 2
            // or 3. For example, local 2 with remote 2 gives mode 1 and trigger 2, while local 2
            // with remote 0 keeps the configured mode and trigger 0.
            authMode = getAuthMode();
            int bothTriggerType = temp.optInt("triggerType");
            if (bothTriggerType == triggerType && (triggerType == 2
                    || triggerType == 1
                    || triggerType == 3)) {
                authMode = 1;
                handshakeTriggerType = triggerType;
            } else {
                handshakeTriggerType = 0;
            }
            jsonObject.put("triggerType", handshakeTriggerType);
            HiChainAuthControl.getInstance().updateHiChainInstance(getAuthMode());
            jsonObject.put("authMode", getAuthMode());
            return handleHandshakeByAuthMode(deviceIdStr, temp, jsonObject);
        } catch (JSONException e) {
            HwLogger.error(TAG, "handleHandshakeData failed, construct json response failed", null);
        }
        return false;
    }

    // 根据握手确定的认证模式处理握手
    private boolean handleHandshakeByAuthMode(String deviceIdStr, JSONObject temp, JSONObject jsonObject) {
        try {
            int authModeTmp = getAuthMode();
            switch (authModeTmp) {
                case 1:
                    // PIN mode: the source's trust flag counts only if the auth control also
                    // trusts this peer. isConfirmed mirrors that result, and a mutually trusted
                    // peer gets no new PIN.
                    boolean isSourceTrusted = temp.optBoolean("isGenericTrusted");
                    boolean isBothTrusted = isSourceTrusted
                            && HiChainAuthControl.getInstance().isTrustPeer(getDeviceIdFromJson(deviceId));
                    HwLogger.debug(TAG, "handleHandshakeByAuthMode, authMode:" + getAuthMode()
                            + ", isSourceTrusted:" + isSourceTrusted + ", isBothTrusted:" + isBothTrusted
                            + isBothTrusted + ", bothTriggerType: " + handshakeTriggerType, null);

                    jsonObject.put("isGenericTrusted", isBothTrusted);
                    jsonObject.put("isConfirmed", isBothTrusted);

                    byte[] response = buildResponse(1, jsonObject.toString());
                    postResponse(buildSendDataPara(deviceIdStr, response));

                    if (isBothTrusted) {
                        HiChainAuthControl.getInstance().clearPinCode();

                    } else {
                        // Untrusted peers get a PIN. With trigger 1 and authData set, the random
                        // code becomes the salt (sent later in the confirmation reply), event 6 is
                        // reported and the PIN is derived from authData and salt. With trigger 0
                        // or 3, the random code itself is the PIN, reported by event 7. Trigger 2
                        // keeps the existing pinCode.
                        String codeTmp = PinCodeProducer.produceAuthCode();
                        if (handshakeTriggerType == 1
                                && !TextUtils.isEmpty(authData)) {
                            // 由认证数据和salt生成PIN码
                            salt = codeTmp;
                            notifyResult(6);
                            pinCode = PinCodeProducer.generatePin(authData, salt);

                        } else if (handshakeTriggerType == 0
                                || handshakeTriggerType == 3) {
                            pinCode = codeTmp;
                            notifyResult(7);
                        }
                    }
                    break;
                case 2:
                    // Password mode uses the separate isPwdTrusted flag with the same mutual-trust
                    // rule; an untrusted peer gets event 8.
                    isSourceTrusted = temp.optBoolean("isPwdTrusted");
                    isBothTrusted = isSourceTrusted
                            && HiChainAuthControl.getInstance().isTrustPeer(getDeviceIdFromJson(deviceId));
                    HwLogger.debug(TAG, "handleHandshakeByAuthMode, authMode:" + getAuthMode()
                            + ", isSourceTrusted:" + isSourceTrusted + ", isBothTrusted:" + isBothTrusted, null);
                    jsonObject.put("isPwdTrusted", isBothTrusted);

                    byte[] data = buildResponse(1, jsonObject.toString());
                    postResponse(buildSendDataPara(deviceIdStr, data));

                    if (isBothTrusted) {
                        HiChainAuthControl.getInstance().clearPinCode();
                    } else {
                        notifyResult(8);
                    }
                    break;
                default:
                    HwLogger.warn(TAG, "handleHandshakeByAuthMode, unhandled authMode:" + getAuthMode(), null);
                    return false;
            }
        } catch (JSONException e) {
            HwLogger.error(TAG, "handleHandshakeData failed, construct json response failed", null);
            return false;
        }
        return true;
    }

    // 保存投送端的会话密钥, 并按需保存或删除信任设备
    public boolean saveDevice(byte[] sessionKey) {
        if (sessionKey == null) {
            return false;
        }
        // Requires a prior handshake, since device is dereferenced; the key stored here is what
        // handleConsultData uses to decrypt the port.
        device.setSessionKey(sessionKey);
        device.setAuthMode(getAuthMode());
        if (!needSaveUser) {
            HwLogger.debug(TAG, "notifyResult, no need to save the user", null);
            return HiChainAuthControl.getInstance().deleteTrustPeer(getDeviceIdFromJson(deviceId));
        }
        return DeviceListManager.getInstance().addDevice(device);
    }

    // 构建发送给投送端的响应数据
    private byte[] buildResponse(int operType, String data) {
        // data is a nested JSON string rather than an object, matching handlePacket, which reads
        // it with optString and parses it again; a JSON error is only logged and the envelope may
        // be partial.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", VERSION);
            jsonObject.put("operType", operType);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            HwLogger.error(TAG, "buildResponse failed, json response form failed", null);
        }
        HwLogger.debug(TAG, "buildResponse, operType: " + operType, null);
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    private SendDataPara buildSendDataPara(String deviceIdStr, byte[] responseData) {
        // Wraps the bytes for NearFieldManager with type 1 and the module name that identifies
        // this protocol. len comes from the array, so responseData must be non-null.
        SendDataPara para = new SendDataPara();
        para.deviceId = deviceIdStr;
        para.type = 1;
        para.data = responseData;
        para.len = responseData.length;
        para.moduleName = MODULE_NAME;
        return para;
    }

    public void applyDeviceInfo(DeviceInfo deviceInfo) {
        // Copies the receiver configuration; with trigger type 2, a PIN is produced at once and
        // reported with event 13, so it exists before any handshake.
        productId = deviceInfo.getProductId();
        authData = deviceInfo.getAuthData();
        triggerType = deviceInfo.getTriggerType();
        if (triggerType == 2) {
            pinCode = PinCodeProducer.produceAuthCode();
            notifyResult(13);
        }
    }

    public int getAuthMode() {
        // Returns the mode fixed for the current handshake (1 or 2). Any other value, such as the
        // reset value 0, falls back to the configured authInfo mode, so authInfo must already be
        // set by init.
        if (this.authMode != 1 && this.authMode != 2) {
            return authInfo.getAuthMode();
        } else {
            return this.authMode;
        }
    }

    // 获取本端设备ID
    public String getSinkId() {
        return sinkId;
    }

    public File getSecurityDir() {
        // Returns the app-private "security" directory, which Context.getDir creates if absent, or
        // null once the context has been collected.
        Context context = contextRef.get();
        return context == null ? null : context.getDir("security", Context.MODE_PRIVATE);
    }
}

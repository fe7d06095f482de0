package com.huawei.caas.messages.engine.hitrans.statistics;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.im.model.MessageFileContent;
import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.common.event.EventReporter;
import com.huawei.caas.messages.engine.hitrans.HwFtsNetworkManager;
import com.huawei.caas.messages.engine.hitrans.HwFtsTaskRecords;
import com.huawei.caas.messages.engine.hitrans.TaskRecord;
import com.huawei.caas.messages.engine.im.HwMessageData;
import com.huawei.caas.messages.engine.mts.MtsDataManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Report events for transmission or client operations.
 *
 */
public class StatisticsUtils {
    /**
     * Error : Timeout
     */
    public static final int TIMEOUT_ERROR = 1;

    /**
     * Error : Input or output
     */
    public static final int IO_ERROR = 2;

    /**
     * Error : Tunnel closed
     */
    public static final int TUNNEL_ERROR = 3;

    /**
     * Error : Unknown
     */
    public static final int UNKNOWN_ERROR = 4;

    /**
     * Application role: sender
     */
    public static final int ROLE_SENDER = 0;

    /**
     * Application role: receiver
     */
    public static final int ROLE_RECEIVER = 1;

    /**
     * Invalid value
     */
    public static final int INVALID_VALUE = -1;

    public static final String TAG = StatisticsUtils.class.getSimpleName();

    public static final int MAX_MAP_SIZE = 100;

    public static Context sContext;

    /**
     * Keyed by the local message id. onTransferStart caps the map at MAX_MAP_SIZE by evicting one
     * entry. Entries are removed when onTransferFinish reports the task.
     */
    public static Map<Long, TaskData> sTransferTaskData = new ConcurrentHashMap<>();

    /**
     * P2P events key: remote id value: event content
     * p2p events just for fts
     */
    public static Map<String, Bundle> sP2PEvents = new ConcurrentHashMap<>();

    /**
     * Keep the application context
     *
     * @param context the target context
     */
    public static void init(Context context) {
        // A null context is ignored. Until a context is set, isScreenOn reports false and
        // getPhoneState returns the defaults.
        if (context != null) {
            sContext = context.getApplicationContext();
        }
    }

    /**
     * Marks every tracked task, including paused ones. The flag is never cleared while the task
     * stays in the map. onTransferFinish and event 4002 read it.
     */
    public static void onIpChanged() {
        for (TaskData taskData : sTransferTaskData.values()) {
            if (taskData  != null) {
                taskData.setHasIpChanged(true);
            }
        }
    }

    /**
     * Adds time only while RESUMED, so paused intervals are excluded. Example: lastPointTime 10000
     * and now 13500 adds 3500 ms. lastPointTime is not moved here, so callers must reset it
     * afterwards or the same interval is counted again.
     */
    public static void addCostTime(TaskData taskData) {
        if (taskData == null) {
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();
        if (taskData.getState() == TaskData.RESUMED) {
            taskData.setCostTime(taskData.getCostTime() + currentTime - taskData.getLastPointTime());
        }
    }

    /**
     * Reports false when no context is kept or the power service is unavailable.
     */
    public static boolean isScreenOn() {
        if (sContext == null) {
            return false;
        }

        Object powerService = sContext.getSystemService(Context.POWER_SERVICE);
        if (powerService instanceof PowerManager) {
            return ((PowerManager) powerService).isInteractive();
        }
        return false;
    }

    /**
     * Sentinel values used whenever a real reading is unavailable.
     */
    public static PhoneState getDefaultPhoneState() {
        PhoneState phoneState = new PhoneState();
        phoneState.setWifiFrequency(INVALID_VALUE);
        phoneState.setSignalStrength(INVALID_VALUE);
        phoneState.setNetworkType(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        phoneState.setCallState(TelephonyManager.CALL_STATE_IDLE);
        return phoneState;
    }

    /**
     * Starts from the defaults, so any reading that fails keeps its sentinel value.
     */
    public static PhoneState getPhoneState() {
        PhoneState phoneState = getDefaultPhoneState();
        if (sContext == null) {
            return phoneState;
        }

        Object telephonyObject = sContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyObject instanceof TelephonyManager) {
            final TelephonyManager telephonyManager = (TelephonyManager) telephonyObject;
            int callState = telephonyManager.getCallState();
            int networkType = telephonyManager.getNetworkType();
            int signalLevel = INVALID_VALUE;
            // TelephonyManager.getSignalStrength() needs API 28. On older releases the cellular
            // level stays -1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SignalStrength signalStrength = telephonyManager.getSignalStrength();
                if (signalStrength != null) {
                    signalLevel = signalStrength.getLevel();
                }
            }

            int frequency = INVALID_VALUE;
            Object wifiObject = sContext.getSystemService(Context.WIFI_SERVICE);
            if (wifiObject instanceof WifiManager) {
                final WifiManager wifiManager = (WifiManager) wifiObject;
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // A completed Wi-Fi association overrides the cellular level with the RSSI.
                // signalStrength then carries dBm rather than a level.
                if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                    signalLevel = wifiInfo.getRssi();
                    frequency = wifiInfo.getFrequency();
                }
            }

            phoneState.setCallState(callState);
            phoneState.setNetworkType(networkType);
            phoneState.setSignalStrength(signalLevel);
            phoneState.setWifiFrequency(frequency);
        }
        return phoneState;
    }

    /**
     * Inbox messages count as received and all others as sent. A null message gives -1.
     */
    public static int getFtsRole(HwMessageData message) {
        if (message == null) {
            return INVALID_VALUE;
        }

        return message.isInboxMessage() ? ROLE_RECEIVER : ROLE_SENDER;
    }

    /**
     * Reports the same map twice: with type 1 under operationId, then type 0 under omId. Any
     * change to content between the two calls would reach both reports.
     */
    public static void reportOpAndOmEvent(String operationId, String omId, LinkedHashMap<String, String> content) {
        EventReporter.getInstance().report(1, operationId, content);
        EventReporter.getInstance().report(0, omId, content);
    }

    public static void addP2pConnectInfo(LinkedHashMap<String, String> content, PhoneState phoneState,
        int ueNetworkType, int localNatType, int remoteNatType) {
        if (content == null || phoneState == null) {
            return;
        }

        // networkType comes from the caller's ueNetworkType. The telephony network type from
        // phoneState goes under cellularType instead.
        content.put("networkType", String.valueOf(ueNetworkType));
        content.put("callState", String.valueOf(phoneState.getCallState()));
        // The screen state is read at the moment of the call, not taken from phoneState.
        content.put("screenStatus", String.valueOf(isScreenOn()));
        content.put("localNATType", String.valueOf(localNatType));
        content.put("remoteNATType", String.valueOf(remoteNatType));
        content.put("cellularType", String.valueOf(phoneState.getNetworkType()));
        content.put("signalStrength", String.valueOf(phoneState.getSignalStrength()));
        content.put("wifiFrequency", String.valueOf(phoneState.getWifiFrequency()));
    }

    /**
     * Maps transfer codes 12 to 15 onto the FTS error constants. Any other code gives -1, and the
     * error reporters treat -1 as "do not report".
     */
    public static int getFtsErrorCode(int transErrorCode) {
        int ftsErrorCode = INVALID_VALUE;
        switch (transErrorCode) {
            case 14:
                ftsErrorCode = IO_ERROR;
                break;
            case 12:
                ftsErrorCode = TIMEOUT_ERROR;
                break;
            case 15:
                ftsErrorCode = TUNNEL_ERROR;
                break;
            case 13:
                ftsErrorCode = UNKNOWN_ERROR;
                break;
            default:
                // Invalid code, do nothing
                break;
        }
        return ftsErrorCode;
    }

    /**
     * Only P2P events 4000, 4001, 4002 and 4025 have an operation counterpart. Any other id
     * returns without reporting.
     */
    public static void reportOperationP2pEvent(String eventId, LinkedHashMap<String, String> content) {
        String operationEventId;
        switch (eventId) {
            case "4000":
                operationEventId = "4406";
                break;
            case "4001":
                operationEventId = "4407";
                break;
            case "4002":
                operationEventId = "4408";
                break;
            case "4025":
                operationEventId = "4428";
                break;
            default:
                return;
        }
        EventReporter.getInstance().report(0, operationEventId, content);
    }

    /**
     * Add fileType and fileSize into content.
     *
     * @param content event content
     * @param message the message object to report
     */
    public static void addFileContent(LinkedHashMap<String, String> content, HwMessageData message) {
        if (content == null || message == null) {
            return;
        }

        // Without file content, both fields are written as -1 rather than omitted.
        MessageFileContent fileContent = message.getFileContent();
        int fileType;
        long fileSize;
        if (fileContent == null) {
            fileType = INVALID_VALUE;
            fileSize = INVALID_VALUE;
        } else {
            fileType = message.getMsgContentType();
            fileSize = fileContent.getFileSize();
        }
        content.put("fileType", String.valueOf(fileType));
        content.put("fileSize", String.valueOf(fileSize));
    }

    /**
     * Add msgId and comId into content.
     *
     * @param content event content
     * @param message the message object to report
     */
    public static void addMsgAndComId(LinkedHashMap<String, String> content, HwMessageData message) {
        if (message == null) {
            return;
        }

        addMsgAndComId(content, message.getGlobalMsgId());
    }

    /**
     * Add msgId and comId into content.
     *
     * @param content event content
     * @param globalId the global msg id of the message
     */
    public static void addMsgAndComId(LinkedHashMap<String, String> content, String globalId) {
        if (content == null) {
            return;
        }

        // globalId is stored as given, even when null.
        content.put("msgId", globalId);
        content.put("comId", SharedPreferencesUtils.getComId());
    }

    /**
     * Get ip type from P2pEvents by remote id, or from the network manager for other events
     *
     * @param eventId event id
     * @param remoteComId remote id
     * @return ip type
     */
    public static int getIpType(String eventId, String remoteComId) {
        int ipType = INVALID_VALUE;
        // Only event 4001 takes tunnelType from the cached P2P bundle. Bundle.getInt gives 0 when
        // that key is absent. Without a cached bundle the result stays -1.
        if ("4001".equals(eventId)) {
            if (!TextUtils.isEmpty(remoteComId)) {
                Bundle bundle = sP2PEvents.get(remoteComId);
                if (bundle != null) {
                    ipType = bundle.getInt("tunnelType");
                }
            }
        } else {
            // All other events use the network manager's current IP type.
            ipType = HwFtsNetworkManager.getInstance().getIpType();
        }
        return ipType;
    }

    /**
     * P2P event report
     *
     * @param bundle event content
     */
    public static void onP2PEventReport(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        String remoteComId = bundle.getString("remoteComId");
        // A bundle without remoteComId cannot be looked up later, so it is dropped.
        if (remoteComId == null) {
            return;
        }

        // A later bundle for the same remote id replaces the earlier one.
        sP2PEvents.put(remoteComId, bundle);
    }

    /**
     * Report P2P event.
     *
     * @param eventId event id
     * @param transferId transfer id
     * @param errorCode error code
     * @param remoteComId remote comId
     * @param isSender identify sender or receiver
     */
    public static void reportP2pEvent(String eventId, long transferId, int errorCode, String remoteComId,
        boolean isSender) {
        boolean hasIpChanged = false;
        String globalMsgId = null;
        // NAT types and traceId stay 0 when no P2P bundle is cached for the remote id.
        int localNatType = 0;
        int remoteNatType = 0;
        long traceId = 0L;

        MessageParams params = MtsDataManager.getInstance().getFtsMessageData(transferId);
        if (params != null) {
            globalMsgId = params.getGlobalMsgId();
        }

        if (remoteComId != null) {
            Bundle bundle = sP2PEvents.get(remoteComId);
            if (bundle != null) {
                localNatType = bundle.getInt("localNATType");
                remoteNatType = bundle.getInt("remoteNATType");
                traceId = bundle.getLong("traceId");
            }
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        // Only these three events carry a reason code.
        if ("4000".equals(eventId) || "4002".equals(
            eventId) || "4025".equals(eventId)) {
            content.put("reasonCode", String.valueOf(errorCode));
        }

        content.put("ipType", String.valueOf(getIpType(eventId, remoteComId)));
        // msgId is null when no FTS message data exists for transferId.
        content.put("msgId", globalMsgId);
        addP2pConnectInfo(content, getPhoneState(), HwFtsNetworkManager.getInstance().getNetworkType(), localNatType,
            remoteNatType);

        if ("4002".equals(eventId)) {
            // add hasIpChanged
            TaskData taskData = sTransferTaskData.get(transferId);
            if (taskData != null && taskData.hasIpChanged()) {
                hasIpChanged = true;
            }
            content.put("hasIpChanged", String.valueOf(hasIpChanged));
        }

        content.put("comId", SharedPreferencesUtils.getComId());
        content.put("role", String.valueOf(isSender ? ROLE_SENDER : ROLE_RECEIVER));

        // event 4025 does not report trace id
        if (!"4025".equals(eventId)) {
            content.put("traceId", String.valueOf(traceId));
        }

        // Reported with type 1 under eventId. reportOperationP2pEvent then mirrors it with type 0
        // when a mapping exists.
        EventReporter.getInstance().report(1, eventId, content);
        reportOperationP2pEvent(eventId, content);
    }

    /**
     * Report local transfer errors.
     *
     * @param  message the message object to report
     * @param  errorType error type
     * @param  errorCode error code
     */
    public static void reportLocalErrorEvent(HwMessageData message, int errorType, int errorCode) {
        if (message == null) {
            return;
        }

        // errorType holds the raw transfer code. Unmapped codes produce no report.
        int ftsErrorCode = getFtsErrorCode(errorType);
        if (ftsErrorCode == INVALID_VALUE) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("reasonCode", String.valueOf(ftsErrorCode));
        TaskRecord taskRecord = HwFtsTaskRecords.getInstance().getRecord(message.getMsgId());
        // Reports status 0 when no task record exists for the message.
        int transferStage = taskRecord == null ? 0 : taskRecord.getTransStatus();
        content.put("status", String.valueOf(transferStage));

        int role = getFtsRole(message);
        content.put("role", String.valueOf(role));
        content.put("errorCode", String.valueOf(errorCode));
        reportOpAndOmEvent("4011", "4415", content);
    }

    /**
     * Report remote transfer errors.
     *
     * @param message the message object to report
     * @param errorType error type
     */
    public static void reportRemoteErrorEvent(HwMessageData message, int errorType) {
        if (message == null) {
            return;
        }

        // Same filtering as local errors: unmapped transfer codes are not reported.
        int ftsErrorCode = getFtsErrorCode(errorType);
        if (ftsErrorCode == INVALID_VALUE) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("reasonCode", String.valueOf(ftsErrorCode));
        TaskRecord taskRecord = HwFtsTaskRecords.getInstance().getRecord(message.getMsgId());
        int transferStage = taskRecord == null ? 0 : taskRecord.getTransStatus();
        content.put("status", String.valueOf(transferStage));

        int role = getFtsRole(message);
        content.put("role", String.valueOf(role));
        reportOpAndOmEvent("4010", "4414", content);
    }

    /**
     * Report user manual delete message.
     *
     * @param globalId the global msg id of the message
     * @param transStatus transfer stage
     * @param isSender user is sender or receiver
     */
    public static void reportUserDeleteEvent(String globalId, int transStatus, boolean isSender) {
        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, globalId);
        content.put("status", String.valueOf(transStatus));
        content.put("role", String.valueOf(isSender ? ROLE_SENDER : ROLE_RECEIVER));
        reportOpAndOmEvent("4009", "4413", content);
    }

    /**
     * Report accept event.
     *
     * @param message the message object to report
     * @param isSender is server or group
     */
    public static void reportAcceptEvent(HwMessageData message, boolean isSender) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        addFileContent(content, message);
        // Despite its name, isServer carries the isSender argument.
        content.put("isServer", String.valueOf(isSender));
        reportOpAndOmEvent("4008", "4412", content);
    }

    /**
     * Report exceptions due to link timeout.
     *
     * @param message the message object to report
     */
    public static void reportLinkTimeoutEvent(HwMessageData message) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("role", String.valueOf(getFtsRole(message)));
        reportOpAndOmEvent("4013", "4417", content);
    }

    /**
     * Report accept rejected event.
     *
     * @param message the message object to report
     */
    public static void reportAcceptRejectedEvent(HwMessageData message) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        reportOpAndOmEvent("4012", "4416", content);
    }

    /**
     * Report user manual cancel message.
     *
     * @param message the message object to report
     */
    public static void reportUserCancelEvent(HwMessageData message) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("role", String.valueOf(getFtsRole(message)));
        reportOpAndOmEvent("4020", "4423", content);
    }

    /**
     * Report switch from wifi to cellular.
     *
     * @param message the message object to report
     */
    public static void reportWifiToCellularEvent(HwMessageData message) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("role", String.valueOf(getFtsRole(message)));
        reportOpAndOmEvent("4021", "4424", content);
    }

    /**
     * Report waiting for wifi connection.
     *
     * @param message the message object to report
     * @param flag status
     */
    public static void reportWaitWifiConnectEvent(HwMessageData message, int flag) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("role", String.valueOf(getFtsRole(message)));
        content.put("status", String.valueOf(flag));
        reportOpAndOmEvent("4023", "4426", content);
    }

    /**
     * Report user manual agree and refuse message
     *
     * @param message the message object to report
     * @param remoteId remote id
     */
    public static void reportAgreeRejectEvent(HwMessageData message, String remoteId) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("remoteId", remoteId);
        reportOpAndOmEvent("4019", "4422", content);
    }

    /**
     * Report user manual allow use cellular network
     *
     * @param message the message object to report
     * @param operation status
     */
    public static void reportAllowCellularEvent(HwMessageData message, int operation) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("role", String.valueOf(getFtsRole(message)));
        content.put("status", String.valueOf(operation));
        reportOpAndOmEvent("4022", "4425", content);
    }

    /**
     * Report auto resume.
     *
     * @param message the message object to report
     */
    public static void reportAutoResumeEvent(HwMessageData message) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("role", String.valueOf(getFtsRole(message)));
        reportOpAndOmEvent("4024", "4427", content);
    }

    /**
     * Set the ue event content
     *
     * @param content event content
     * @param message the message object to report
     */
    public static void setUeEventContent(LinkedHashMap<String, String> content, HwMessageData message) {
        if (content == null || message == null) {
            return;
        }
        int fileType;
        long fileSize;
        String msgId;
        MessageFileContent fileContent = message.getFileContent();

        // Unlike addFileContent, nothing is written when there is no file content, and msgId is
        // added here too.
        if (fileContent != null) {
            fileType = message.getMsgContentType();
            fileSize = fileContent.getFileSize();
            msgId = message.getGlobalMsgId();
            content.put("fileType", String.valueOf(fileType));
            content.put("fileSize", String.valueOf(fileSize));
            content.put("msgId", msgId);
        }
    }

    /**
     * Report on start event.
     *
     * @param message the message object to report
     */
    public static void reportSendEvent(HwMessageData message) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        addFileContent(content, message);
        // Reported with type 1 only, with no second report as in reportOpAndOmEvent.
        EventReporter.getInstance().report(1, "4004", content);
    }

    /**
     * Report on restart event.
     *
     * @param message the message object to report
     */
    public static void reportResendEvent(HwMessageData message) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        addFileContent(content, message);
        // Reported with type 1 only.
        EventReporter.getInstance().report(1, "4005", content);
    }

    /**
     * Report on Server side to start receiving the messages.
     *
     * @param message the message object to report
     * @param isServer is server or group
     */
    public static void reportReceiveSendEvent(HwMessageData message, boolean isServer) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        addFileContent(content, message);
        content.put("isServer", String.valueOf(isServer));
        reportOpAndOmEvent("4006", "4410", content);
    }

    /**
     * Report on Server side to start receiving the messages after re-transimission.
     *
     * @param message the message object to report
     * @param isServer is server or group
     */

    public static void reportReceiveResendEvent(HwMessageData message, boolean isServer) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        addFileContent(content, message);
        content.put("isServer", String.valueOf(isServer));
        reportOpAndOmEvent("4007", "4411", content);
    }

    /**
     * Report on uploading.
     *
     * @param message the message object to report
     * @param isServer is server or group
     */
    public static void reportUploadingEvent(HwMessageData message, boolean isServer) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        addFileContent(content, message);
        content.put("isServer", String.valueOf(isServer));
        addTraversalTime(content, message);
        reportOpAndOmEvent("4016", "4420", content);
    }

    /**
     * add traversal time.
     *
     * @param content the content to add
     * @param message the message object to report
     */
    public static void addTraversalTime(LinkedHashMap<String, String> content, HwMessageData message) {
        if (content == null || message == null) {
            return;
        }
        // Milliseconds since the task record's connect start, or 0 without a record. Example:
        // start 5000 and now 7250 gives 2250.
        TaskRecord record = HwFtsTaskRecords.getInstance().getRecord(message.getMsgId());
        long cost = 0;
        if (record != null) {
            cost = SystemClock.elapsedRealtime() - record.getStartConnectTime();
        }
        content.put("traversalTime", String.valueOf(cost));
    }

    /**
     * Report on downloading.
     *
     * @param message the message object to report
     * @param isServer is server or group
     */
    public static void reportDownloadingEvent(HwMessageData message, boolean isServer) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        addFileContent(content, message);
        content.put("isServer", String.valueOf(isServer));
        addTraversalTime(content, message);
        reportOpAndOmEvent("4017", "4421", content);
    }

    /**
     * Report on uploading or downloading finished.
     *
     * @param message the message object to report
     */
    public static void onTransferFinish(HwMessageData message) {
        // File content is required because the transfer rate divides its file size.
        if (message == null || message.getFileContent() == null) {
            return;
        }

        long messageId = message.getMsgId();
        TaskData taskData = sTransferTaskData.get(messageId);
        if (taskData == null) {
            return;
        }

        // Closes the running interval before cost time is read, so a transfer still RESUMED counts
        // up to now.
        addCostTime(taskData);
        final long costTimeMs = taskData.getCostTime();
        // Truncated to whole seconds. Example: 4900 ms becomes 4 s.
        long costTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(costTimeMs);
        boolean hasIpChanged = taskData.hasIpChanged();
        // Removed before reporting. A later resume for this id starts fresh tracking.
        sTransferTaskData.remove(messageId);
        long fileSize = message.getFileContent().getFileSize();
        long transferRate;
        // Bytes per whole second, using integer division. Example: 10000000 bytes over 4 s gives
        // 2500000. Transfers under one second report a rate of 0.
        if (costTimeSeconds != 0) {
            transferRate = fileSize / costTimeSeconds;
        } else {
            transferRate = 0;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        // add hasIPChanged
        content.put("hasIpChanged", String.valueOf(hasIpChanged));
        // add transferRate
        content.put("transferRate", String.valueOf(transferRate));
        // add transferTime
        content.put("transferTime", String.valueOf(costTimeSeconds));
        content.put("comId", SharedPreferencesUtils.getComId());
        content.put("msgId", String.valueOf(message.getGlobalMsgId()));
        int role = getFtsRole(message);
        content.put("role", String.valueOf(role));
        reportOpAndOmEvent("4003", "4409", content);
    }

    /**
     * Report sender starting to connect.
     *
     * @param message the message object to report
     * @param isServer is server or group
     */
    public static void reportSenderStartConnectEvent(HwMessageData message, boolean isServer) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("isServer", String.valueOf(isServer));
        reportOpAndOmEvent("4014", "4418", content);
    }

    /**
     * Report receiver starting to connect.
     *
     * @param message the message object to report
     * @param isServer is server or group
     */
    public static void reportReceiverStartConnectEvent(HwMessageData message, boolean isServer) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        content.put("isServer", String.valueOf(isServer));
        reportOpAndOmEvent("4015", "4419", content);
    }

    /**
     * Report user manual reject the message.
     *
     * @param message the message object to report
     */
    public static void reportRejectEvent(HwMessageData message) {
        if (message == null) {
            return;
        }

        LinkedHashMap<String, String> content = new LinkedHashMap<>();
        addMsgAndComId(content, message);
        // Reported with type 1 only.
        EventReporter.getInstance().report(1, "4018", content);
    }

    /**
     * On transfer pause.
     *
     * @param messageId the message id of the message
     */
    public static void onTransferPause(long messageId) {
        TaskData taskData = sTransferTaskData.get(messageId);
        if (taskData == null) {
            return;
        }

        // Must run before the state change, because addCostTime only counts time while RESUMED.
        addCostTime(taskData);
        taskData.setState(TaskData.PAUSED);
        // Marks the pause time. Resume overwrites it, so paused time is never counted.
        taskData.setLastPointTime(SystemClock.elapsedRealtime());
    }

    /**
     * On transfer resume.
     *
     * @param messageId the message id of the message
     */
    public static void onTransferResume(long messageId) {
        TaskData taskData = sTransferTaskData.get(messageId);
        if (taskData == null) {
            // An untracked id (never started, evicted or finished) begins new tracking with zero
            // cost time.
            onTransferStart(messageId);
        } else {
            // No cost is added here, which keeps the paused interval out of the total.
            taskData.setState(TaskData.RESUMED);
            taskData.setLastPointTime(SystemClock.elapsedRealtime());
        }
    }

    /**
     * On transfer start.
     *
     * @param messageId the message id of the message
     */
    public static void onTransferStart(long messageId) {
        // When the map holds MAX_MAP_SIZE entries, one entry is evicted. ConcurrentHashMap
        // iteration order is not insertion order, so the evicted task is arbitrary.
        if (sTransferTaskData.size() == MAX_MAP_SIZE) {
            for (Long key : sTransferTaskData.keySet()) {
                sTransferTaskData.remove(key);
                break;
            }
        }
        TaskData taskData = new TaskData();
        taskData.setMsgId(messageId);
        taskData.setLastPointTime(SystemClock.elapsedRealtime());
        taskData.setState(TaskData.RESUMED);
        // Starting an id that is already tracked replaces its data, resetting cost time and the
        // IP-changed flag.
        sTransferTaskData.put(messageId, taskData);
    }
}

/*
 * Static front end for analytics events. init binds the shared BiSession singleton, turns the
 * tracker on or off from the stored agreement flag, builds the CommonParams that every event
 * carries, and logs an app-launch event. Each report method copies CommonParams.toMap into a
 * LinkedHashMap, adds the session id and its own keys, and calls session.tracker.onEvent, but only
 * when the session is ready and commonParams exists. Some methods return when session is null;
 * others call init with the app context first. Share reporting walks members and homes, counts one
 * entry per stored device, and forwards the counts to BiSession.
 */
package report.event;

import android.content.Context;
import android.text.TextUtils;

import bi.analytics.BiUtils;
import bi.analytics.HiAnalyticsReporter;

import app.common.util.AppUtils;
import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 模块名：上报业务
 * 功能描述: 上报链
 */
public class BiReporter {
    /**
     * Set by init to the BiSession singleton and null until init runs.
     */
    public static BiSession session;
    /**
     * Replaced on every init call; BiSession's report methods also read it and skip reporting
     * while it is null.
     */
    public static CommonParams commonParams;
    /**
     * Once true it stays true, because init reads the stored "is_agreement" value only while this
     * is false.
     */
    public static boolean agreementAccepted = false;

    public static String appVersion;

    public static String appResolution;

    public static String phoneUdid;

    public static String phoneLocation;

    public static String userTag;

    public static String deviceTag;

    public static String deviceSn;

    public static String memberId;

    public static String accountName;

    public static String shareSn;

    public static String homeId;

    /**
     * The resource (video) the user opened, reported by VodHelper.reportResource through the
     * resource reporter when one is set.
     */
    public static String resourceName;

    public static String resourceType;

    public static String resourceUrl;

    public static String startTime;

    public static String endTime;

    public static ResourceReporter resourceReporter;

    public interface ResourceReporter {
        void report(com.huawei.hdpartner.hdcommon.common.ResourceEntity entity);
    }

    /**
     * 镜像开始时间
     */
    public static String pendingMirrorStartTime;

    /**
     * 镜像结束时间
     */
    public static String pendingMirrorEndTime;

    /**
     * 游戏开始时间
     */
    public static String pendingGameStartTime;

    /**
     * 游戏结束时间
     */
    public static String pendingGameEndTime;

    /**
     * BI初始化
     *
     * @param context context
     */
    public static void init(Context context) {
        // getInstance creates the singleton only on its first call, so the context passed here
        // matters only then.
        session = BiSession.getInstance(context);
        // 从数据库查询bi开关设置
        if (!agreementAccepted) {
            // Boolean.parseBoolean returns false for null and for any text other than "true" (case
            // ignored), so a missing stored value leaves reporting off.
            agreementAccepted = Boolean.parseBoolean(
                DataBaseApiBase.getInternalStorage("is_agreement")
            );
        }

        boolean isEnable = agreementAccepted;

        // 开关发生了变化更新上报状态
        if (session != null && session.enabled != isEnable) {
            session.enabled = isEnable;
            if (session.enabled) {
                // A new tracker is created only when the flag changes from false to true, so
                // repeated init calls with an unchanged flag keep the current tracker.
                session.tracker = new HiAnalyticsReporter(session.context, "CN");
                session.tracker.setEnabled(true);
                BiUtils.getDeviceId();
            } else {
                // Turning reporting off keeps the tracker but blanks the session id; isReady turns
                // false because enabled is false.
                session.sessionId = "";
            }
        }
        // A fresh CommonParams replaces the old one and its cached paramMap, so the Build values
        // are read again on the next toMap.
        commonParams = new CommonParams();
        commonParams.phoneUdid = BiUtils.getDeviceId();
        commonParams.appVersion = AppUtils.getAppVersionName(context);
        commonParams.appResolution = CommonParams.getScreenResolution(context);
        commonParams.phoneLocation = "city";

        // The launch event goes out only when the session is enabled and has a tracker, that is,
        // after the agreement flag has become true.
        if (session == null || !session.isReady() || commonParams == null) {
            return;
        }

        // LinkedHashMap keeps insertion order: common params, then session id, then start time. A
        // later put with the same key overwrites the earlier value.
        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.putAll(commonParams.toMap());
        params.put("key_session_id", session.sessionId);
        // Start time is the current epoch time in milliseconds, written as a decimal string.
        params.put("key_start_time", String.valueOf(System.currentTimeMillis()));
        session.tracker.onEvent("BIReportTypeAPPLaunch", params);
    }

    /**
     * 上报登录结果
     *
     * @param smartDeviceNumber 智能设备数量
     * @param isSuccess 是否成功
     */
    public static void reportLogin(String smartDeviceNumber, boolean isSuccess) {
        // Unlike reportEvent, this method does not call init when session is null; the event is
        // dropped.
        if (session == null) {
            return;
        }
        // Result codes are "1" for success and "2" for failure, the same as in the other reports
        // that carry a result.
        String isSuccessStr = isSuccess ? "1" : "2";
        if (session.isReady() && commonParams != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
            params.putAll(commonParams.toMap());
            params.put("key_session_id", session.sessionId);
            params.put("key_smtdev_num", smartDeviceNumber);
            params.put("key_login_time", String.valueOf(System.currentTimeMillis()));
            params.put("key_resultcode", isSuccessStr);
            session.tracker.onEvent("BIReportTypeAPPLogined", params);
        }
    }

    /**
     * 上报设备管理操作
     *
     * @param deviceNmae 设备标识
     * @param action 操作类型
     * @param isSuccess 是否成功
     */
    public static void reportDevManage(String deviceNmae, String action, boolean isSuccess) {
        if (session == null) {
            return;
        }
        String isSuccessStr = isSuccess ? "1" : "2";
        if (session.isReady() && commonParams != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
            params.putAll(commonParams.toMap());
            params.put("key_session_id", session.sessionId);
            params.put("key_start_time", String.valueOf(System.currentTimeMillis()));
            params.put("key_action_type", action);
            params.put("key_resultcode", isSuccessStr);
            // The device name goes through AppUtils.maskSensitive before it is sent.
            params.put("key_device_smarthome_id ", AppUtils.maskSensitive(deviceNmae));
            session.tracker.onEvent("BIReportTypeDevManage", params);
        }
    }

    /**
     * 上报用户引导
     */
    public static void reportUserGuide() {
        // Sends only the common params and the session id, with no timestamp.
        if (session == null || !session.isReady() || commonParams == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.putAll(commonParams.toMap());
        params.put("key_session_id", session.sessionId);
        session.tracker.onEvent("BIReportUserGuide", params);
    }

    /**
     * 上报带开始时间的事件
     *
     * @param event 事件
     */
    public static void reportEvent(String event) {
        if (session == null) {
            // init always assigns session from getInstance, which creates one when none exists, so
            // the dereference below sees a session.
            init(AppEnvironment.appContext);
        }
        if (!session.isReady() || commonParams == null) {
            return;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.putAll(commonParams.toMap());
        params.put("key_session_id", session.sessionId);
        params.put("key_start_time", String.valueOf(System.currentTimeMillis()));
        session.tracker.onEvent(event, params);
    }

    /**
     * 上报带应用名的事件
     *
     * @param event 事件
     * @param app 应用名
     */
    public static void reportEventWithApp(String event, String app) {
        if (session == null) {
            // Calls init lazily, the same way reportEvent does.
            init(AppEnvironment.appContext);
        }

        if (session.isReady() && commonParams != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
            params.putAll(commonParams.toMap());
            params.put("key_session_id", session.sessionId);
            // The app name is stored under app_name, which has no key_ prefix, unlike most other
            // keys.
            params.put("app_name", app);
            session.tracker.onEvent(event, params);
        }
    }

    /**
     * 上报截屏
     */
    public static void reportScreenshot() {
        if (session == null) {
            // Calls init lazily, then sends a screenshot event stamped with the current time.
            init(AppEnvironment.appContext);
        }

        if (session.isReady() && commonParams != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
            params.putAll(commonParams.toMap());
            params.put("key_session_id", session.sessionId);
            params.put("key_start_time", String.valueOf(System.currentTimeMillis()));
            session.tracker.onEvent("BIReportScreenshot", params);
        }
    }

    /**
     * 上报图像模式切换
     *
     * @param picModel 图像模式
     * @param isSuccess 是否成功
     */
    public static void reportPicModel(String picModel, boolean isSuccess) {
        if (session == null) {
            // A null session drops the event without calling init.
            return;
        }
        String isSuccessStr = isSuccess ? "1" : "2";

        if (session.isReady() && commonParams != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
            params.putAll(commonParams.toMap());
            params.put("key_session_id", session.sessionId);
            params.put("key_now_picmodel", picModel);
            params.put("key_resultcode", isSuccessStr);
            session.tracker.onEvent("BIReportPicModel", params);
        }
    }

    /**
     * 上报设备分享情况
     *
     * @param homes 家庭列表
     * @param memberInfos 成员列表
     */
    public static void reportShareDevices(List<HomeInfoEntity> homes, List<MemberInfoEntity> memberInfos) {
        // Makes two independent passes. Members are looked up with role 1 and sent as a share
        // event; homes are looked up with role 0 and sent as an accept event.
        if (session != null) {
            if (memberInfos == null || memberInfos.size() <= 0) {
                // A null or empty member list still sends a share event, with both counts zero.
                session.reportDeviceShare(0, 0);
            } else {
                JSONArray devices = new JSONArray();
                JSONArray members = new JSONArray();
                for (MemberInfoEntity entity : memberInfos) {
                    if (entity == null) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    // hidePrivacyInfo masks the member id before it goes into the JSON object.
                    item.put("memberid", BiUtils.hidePrivacyInfo(entity.getUserId()));
                    members.add(item);
                    // The same item is appended to devices once for each valid device of the
                    // member, so devices.size() counts devices. Example: members with 3 and 0
                    // valid devices give members size 2 and devices size 3.
                    appendDeviceMembers(devices, item, entity.getUserId(), entity.getHomeId(), 1);
                }
                reportShareCounts(false, devices, members);
            }
        }

        if (session != null) {
            if (homes == null || homes.size() <= 0) {
                // A null or empty home list sends an accept event, with both counts zero.
                session.reportDeviceAccept(0, 0);
            } else {
                JSONArray devices = new JSONArray();
                JSONArray members = new JSONArray();

                for (HomeInfoEntity entity : homes) {
                    if (entity == null) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    // For homes the masked value is the account name, while the device lookup
                    // still uses the home's user id and home id.
                    item.put("memberid", BiUtils.hidePrivacyInfo(entity.getHwAccountName()));
                    members.add(item);
                    appendDeviceMembers(devices, item, entity.getUserId(), entity.getHomeId(), 0);
                }
                reportShareCounts(true, devices, members);
            }
        }
    }

    /**
     * 上报儿童模式
     *
     * @param switchState 开关状态
     * @param watchTime 观看时长
     */
    public static void reportKidsMode(String switchState, String watchTime) {
        if (session == null) {
            init(AppEnvironment.appContext);
        }
        if (!session.isReady() || commonParams == null) {
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
        params.putAll(commonParams.toMap());
        params.put("key_session_id", session.sessionId);
        params.put("switch_state", switchState);
        params.put("watch_time", watchTime);
        session.tracker.onEvent("BIReportKidsMode", params);
    }

    /**
     * 上报信号源切换
     *
     * @param signal 信号源
     * @param isSucess 是否成功
     */
    public static void reportSignalChange(String signal, boolean isSucess) {
        if (session == null) {
            return;
        }
        String isSuccessStr = isSucess ? "1" : "2";
        if (session.isReady() && commonParams != null) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>(10);
            params.putAll(commonParams.toMap());
            params.put("key_session_id", session.sessionId);
            params.put("key_now_signal", signal);
            params.put("key_resultcode", isSuccessStr);
            session.tracker.onEvent("BIReportChangeSignal", params);
        }
    }

    /**
     * 上报并清空待上报的游戏控制时间段
     */
    public static void flushGameControl() {
        // Both times must be non-empty; otherwise nothing is sent and the pending values stay for
        // a later flush.
        if (TextUtils.isEmpty(pendingGameStartTime) || TextUtils.isEmpty(pendingGameEndTime)) {
            return;
        }
        // Uses BiSession.getInstance, not the session field; if init has not enabled that session,
        // reportTimeRange drops the event.
        BiSession.getInstance(AppEnvironment.appContext)
                .reportTimeRange(pendingGameStartTime, pendingGameEndTime, "BIReportGameControl");
        // The pending pair is cleared even when the event was dropped, so each stored range is
        // attempted once.
        pendingGameStartTime = null;
        pendingGameEndTime = null;
    }

    /**
     * 上报并清空待上报的镜像控制时间段
     */
    public static void flushMirrorControl() {
        if (TextUtils.isEmpty(pendingMirrorStartTime) || TextUtils.isEmpty(pendingMirrorEndTime)) {
            return;
        }
        BiSession.getInstance(AppEnvironment.appContext)
                .reportTimeRange(pendingMirrorStartTime, pendingMirrorEndTime, "BIReportMirrorControl");
        // Cleared after the attempt, the same as in flushGameControl.
        pendingMirrorStartTime = null;
        pendingMirrorEndTime = null;
    }

    /**
     * 按该用户在家庭下的每个有效设备，向列表追加一次成员对象
     *
     * @param deviceMembers devices
     * @param memberObject member
     * @param userId userId
     * @param homeId homeId
     * @param role role
     */
    public static void appendDeviceMembers(
            JSONArray deviceMembers, JSONObject memberObject, String userId, String homeId, int role) {
        // Without both ids nothing is added, though the caller has already counted the member in
        // its members array.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(homeId)) {
            return;
        }
        // Device rows come from the local database, selected by user, home and role.
        ArrayList<DeviceInfoTable> devices = DataBaseApi.getDeviceInfo(userId, homeId, role);
        if (devices != null && devices.size() > 0) {
            for (DeviceInfoTable info : devices) {
                if (info == null || info.getDeviceInfo() == null) {
                    continue;
                }
                // Each row's stored JSON is parsed. Rows with no text, rows that parse to null,
                // and rows whose entity has no device info are skipped and not counted.
                HilinkDeviceEntity tmpDevice = JsonHelper.parseObject(info.getDeviceInfo(), HilinkDeviceEntity.class);
                if (tmpDevice == null || tmpDevice.getDeviceInfo() == null) {
                    continue;
                }
                // 将设备挂载到用户下面
                deviceMembers.add(memberObject);
            }
        }
    }

    /**
     * 上报分享或接收的成员数与设备数
     *
     * @param receiver 是否为接收方
     * @param devicesInfo devicesInfo
     * @param membersInfo membersInfo
     */
    public static void reportShareCounts(boolean receiver, JSONArray devicesInfo, JSONArray membersInfo) {
        // A null session drops the report; a null array counts as zero.
        if (session == null) {
            return;
        }
        int deviceVolume = (devicesInfo != null) ? devicesInfo.size() : 0;
        int memberVolume = (membersInfo != null) ? membersInfo.size() : 0;

        if (receiver) {
            // Counts are passed as (members, devices), the order the BiSession methods take.
            session.reportDeviceAccept(memberVolume, deviceVolume);
        } else {
            session.reportDeviceShare(memberVolume, deviceVolume);
        }
    }

    /**
     * 上报设备数与成员数
     *
     * @param deviceEntities deviceEntities
     * @param memberInfoEntities memberInfoEntities
     */
    public static void reportDeviceCount(List<HilinkDeviceEntity> deviceEntities, List<MemberInfoEntity> memberInfoEntities) {
        if (session == null) {
            return;
        }

        // 组织参数列表
        JSONArray devices = CommonParams.buildDeviceArray(deviceEntities);
        JSONArray members = CommonParams.buildMemberArray(memberInfoEntities);

        // The member count includes null list entries, which become an empty memberid; the device
        // count excludes them because buildDeviceArray skips null entries.
        int deviceVolume = devices.size();
        int memberVolume = members.size();
        // Sent as a share event, the same event reportShareCounts(false, …) produces.
        session.reportDeviceShare(memberVolume, deviceVolume);
    }
}

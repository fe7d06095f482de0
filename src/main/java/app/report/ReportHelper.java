/*
 * Builds BI event payloads for family, member, device-share and settings actions and hands them to
 * the reporter held by the ReportManager singleton. Most report methods fill a LinkedHashMap of
 * string fields, pass user, admin, member and device identifiers through maskPrivateInfo, and send
 * the map under a fixed event key with result 1 via reportEventResult. maskPrivateInfo brings the
 * value to 16 characters, hashes it with SHA-256, turns the digest into hex with bytesToHex and
 * stars out three middle characters. Device lists go through buildDeviceSnArray, which masks each
 * serial number the same way. reportAppActive works on the session manager directly, flushing
 * cached page timings and then sending the app active-time event.
 */
package app.report;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.analytics.page.PageEventParams;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.ActivityStackManager;

import bi.analytics.BiUtils;
import bi.analytics.SessionManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * BI行为事件上报输出格式助手
 *
 */
public class ReportHelper
{
    public static final String TAG = "b";

    /**
     * 上报用户进入界面
     *
     * @param activity activity
     * @param pageKey  用户ID，脱敏后上报
     */
    public static void reportUserEnter(Activity activity, String pageKey)
    {
        // Capacity 10 is only an initial size, and the map keeps insertion order, so fields reach
        // the reporter in the order they are put.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
        // The page key is masked before it is reported; a null or empty key is sent as an empty
        // string.
        hashMap.put("key_user_id", ReportHelper.maskPrivateInfo(pageKey));
        ReportManager.getInstance(activity).sdk.session.onPause(activity, hashMap);
    }

    /**
     * 上报用户离开界面
     *
     * @param activity activity
     * @param pageKey  用户ID，脱敏后上报
     */
    public static void reportUserExit(Activity activity, String pageKey)
    {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
        hashMap.put("key_user_id", ReportHelper.maskPrivateInfo(pageKey));
        ReportManager.getInstance(activity).sdk.session.onResume(activity, hashMap);
    }

    /**
     * 上报 退出家庭群
     *
     * @param nickName nickName
     */
    public static void reportQuitFamilyGroup(String nickName)
    {
        // A null or empty nick name is dropped silently, so no event is sent.
        if (!TextUtils.isEmpty(nickName))
        {
            // The event is tied to whichever activity is on top of the stack at call time;
            // getInstance uses that context only to build the manager the first time.
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
            hashMap.put("admin_id", maskPrivateInfo(nickName));
            ReportManager.getInstance(topActivity).sdk.reportEventResult("key_quit_family_group", 1, hashMap);
        }
    }

    /**
     * 上报 我的界面 item点击
     *
     * @param noumenon noumenon
     */
    public static void reportMineClick(String noumenon)
    {
        if (!TextUtils.isEmpty(noumenon))
        {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            // Three known keys get a fixed sub_oper_id that names the entry; any other non-empty
            // key is reported in the last branch with no extra fields.
            if (TextUtils.equals(noumenon, "key_mine_vmall"))
            {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
                hashMap.put("sub_oper_id", "vmall");
                ReportManager.getInstance(topActivity).sdk.reportEventResult(noumenon, 1, hashMap);
            }
            else if (TextUtils.equals(noumenon, "key_mine_settings"))
            {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
                hashMap.put("sub_oper_id", "settings");
                ReportManager.getInstance(topActivity).sdk.reportEventResult(noumenon, 1, hashMap);
            }
            else if (TextUtils.equals(noumenon, "key_mine_feedback"))
            {
                LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
                hashMap.put("sub_oper_id", "feedback");
                ReportManager.getInstance(topActivity).sdk.reportEventResult(noumenon, 1, hashMap);
            }
            else
            {
                ReportManager.getInstance(topActivity).sdk.reportEventResult(noumenon, 1, null);
            }
        }
    }

    /**
     * 上报App使用情况
     */
    public static void reportAppActive()
    {
        Context appContext = AppEnvironment.appContext;
        SessionManager sessionManager = ReportManager.getInstance(appContext).sdk.session;
        // Nothing is flushed or saved unless the session is active.
        if (sessionManager.isActive())
        {
            Map<String, PageEventParams> eventPair = sessionManager.cache_map;
            if (eventPair != null)
            {
                for (Map.Entry<String, PageEventParams> entry : eventPair.entrySet())
                {
                    if (entry == null)
                    {
                        continue;
                    }
                    String activityName = entry.getKey();
                    PageEventParams pageEventParams = entry.getValue();
                    if (activityName == null || pageEventParams == null)
                    {
                        continue;
                    }

                    // For each cached page, the end time is stamped now and the duration is end
                    // minus start; e.g. a start of 1000 ms and a current time of 4500 ms give a
                    // pageDuration of 3500.
                    pageEventParams.cachedMap = null;
                    pageEventParams.endTime = BiUtils.currentTimeMillis();
                    pageEventParams.pageDuration = pageEventParams.endTime - pageEventParams.startTime;
                    LinkedHashMap<String, String> map = sessionManager.buildCommonParams();
                    // Page fields are put after the common ones, so a page field with the same key
                    // replaces the common value; key_report_time is put last and wins over both.
                    map.putAll(pageEventParams.toMap());
                    map.put("key_report_time", BiUtils.getFormattedTime());
                    // Each cached page goes out as its own event, named by its cache key.
                    sessionManager.reporter.onEvent(activityName, map);
                }
            }

            // The active time is saved here, before getSavedActiveTime reads it back into
            // active_time at the end of this method.
            sessionManager.saveActiveTime(appContext);
            sessionManager.saveExitTime(appContext);
            long appTime = BiUtils.currentTimeMillis();
            LinkedHashMap<String, String> map = sessionManager.buildCommonParams();
            // App-level fields carry the current time as start, -1 as end, 1 as result and 0 as
            // duration, and they are merged over the common params in the same way as the page
            // fields.
            Map<String, String> hashMap = new HashMap<String, String>(10);
            hashMap.put("key_app_event_start_time", Long.toString(appTime));
            hashMap.put("key_app_event_end_time ", Long.toString(-1L));
            hashMap.put("key_app_event_result", Long.toString(1));
            hashMap.put("page_duration", Long.toString(0L));
            map.putAll(hashMap);
            map.put("key_report_time", BiUtils.getFormattedTime());
            map.put("active_time", Long.toString(sessionManager.getSavedActiveTime(appContext)));
            sessionManager.reporter.reportEvent("key_app_activetime", map);
        }
    }

    /**
     * 上报添加成员
     *
     * @param noumenon noumenon
     */
    public static void reportAddMember(String noumenon)
    {
        if (!TextUtils.isEmpty(noumenon))
        {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
            hashMap.put("member_id", maskPrivateInfo(noumenon));
            ReportManager.getInstance(topActivity).sdk.reportEventResult("key_add_member", 1, hashMap);
        }
    }

    /**
     * 上报删除共享设备
     *
     * @param adminId      adminId
     * @param deviceEntity deviceEntity
     */
    public static void reportDeleteSharedDevices(String adminId, List<HilinkDeviceEntity> deviceEntity)
    {
        // A null list or an empty admin id sends nothing; an empty list still sends the event,
        // with key_smtdev_lst set to [].
        if (deviceEntity == null || TextUtils.isEmpty(adminId))
        {
            return;
        }

        JSON deviceSnArray = buildDeviceSnArray(deviceEntity);
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
        hashMap.put("admin_id", maskPrivateInfo(adminId));
        hashMap.put("key_smtdev_lst", deviceSnArray.toString());
        ReportManager.getInstance(topActivity).sdk.reportEventResult("key_delete_be_shared_device", 1, hashMap);
    }

    /**
     * 设置项点击事件上报
     *
     * @param subOperId   子项目标识
     * @param enabled     开关状态
     * @param showResult  上报的key_duration值
     */
    public static void reportSettingsToggle(String subOperId, boolean enabled, String showResult)
    {
        // No argument is checked, so a null subOperId or showResult goes into the map as is; the
        // boolean is sent as "true" or "false".
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
        hashMap.put("sub_oper_id", subOperId);
        hashMap.put("enabled", String.valueOf(enabled));
        hashMap.put("key_duration", showResult);
        ReportManager.getInstance(topActivity).sdk.reportEventResult("key_mine_settings", 1, hashMap);
    }

    /**
     * 关于子项点击事件上报
     *
     * @param subOperId 子项目标识
     * @param enabled   开关状态
     */
    public static void reportAboutToggle(String subOperId, String enabled)
    {
        // Unlike reportSettingsToggle, the switch state is passed through as a string without any
        // conversion.
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
        hashMap.put("sub_oper_id", subOperId);
        hashMap.put("enabled", enabled);
        ReportManager.getInstance(topActivity).sdk.reportEventResult("key_mine_about", 1, hashMap);
    }

    /**
     * 脱敏处理隐私信息
     *
     * @param privateInfo 隐私信息
     * @return 脱敏后的信息
     */
    public static String maskPrivateInfo(String privateInfo)
    {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(privateInfo))
        {
            return "";
        }

        // 保证长度为16个字符：超出时取后16位，不足时在前面补0
        int sublength = 16;
        int length = privateInfo.length();
        if (length > sublength)
        {
            // Example: a 20-character id keeps characters 4 to 19, so ids that share their last 16
            // characters produce the same mask.
            privateInfo = privateInfo.substring(length - sublength, length);
        }
        else if (length < sublength)
        {
            StringBuilder sb = new StringBuilder(10);
            // A 5-character id gets 11 zeros in front; "7" and "007" therefore pad to the same 16
            // characters and mask alike.
            for (int i = 0; i < sublength - length; i++)
            {
                sb.append("0");
            }
            sb.append(privateInfo);
            privateInfo = sb.toString();
        }
        else
        {
            Logger.info(false, TAG, "the privateInfo length is sub_length, no need deal");
        }

        // 隐私信息使用SHA256进行摘要

        String hideInfo = "";
        if (privateInfo != null)
        {
            try
            {
                // The 16-character string is hashed as UTF-8 bytes; either exception leaves an
                // empty result, which skips the starring below and is returned as is.
                byte[] input = privateInfo.getBytes("UTF-8");
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(input);
                byte[] digest = messageDigest.digest();
                hideInfo = bytesToHex(digest);
            }
            catch (NoSuchAlgorithmException ex)
            {
                hideInfo = "";
            }
            catch (UnsupportedEncodingException e)
            {
                hideInfo = "";
            }
        }

        // 摘要中间部分不直接显示，使用"*"代替
        String errorResult = "";
        if (!TextUtils.isEmpty(hideInfo))
        {
            if (TextUtils.isEmpty(hideInfo))
            {
                Logger.info(true, TAG, "hideInfo, the privateInfo is null,so return");
                return errorResult;
            }
            // A SHA-256 digest is 32 bytes, so bytesToHex gives 64 hex characters; any other
            // length returns an empty string.
            if (hideInfo.length() != 64)
            {
                return errorResult;
            }
            StringBuilder hideBuilder = new StringBuilder(hideInfo);
            // Indices 31, 32 and 33 become three stars, which keeps the length at 64 and leaves
            // the first 31 and the last 30 hex characters visible.
            hideBuilder.replace(31, 34, "***");
            hideInfo = hideBuilder.toString();
        }

        return hideInfo;
    }

    /**
     * 字节转16进制字符串。
     *
     * @param bytes bytes
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(10);
        for (int i = 0; i < bytes.length; i++)
        {
            // Masking with 0xFF turns the signed byte into the range 0 to 255, e.g. byte -1
            // becomes 255 and prints as ff instead of a negative value.
            int iByte = bytes[i] & 0xFF;
            String hexString = Integer.toHexString(iByte);
            // Values below 16 print as one digit, so a leading 0 is added: byte 10 prints as 0a,
            // which keeps two lowercase characters per byte.
            if (hexString.length() == 1)
            {
                sb.append("0");
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * 上报管理员删除成员
     *
     * @param memberInfoEntity 成员信息
     */
    public static void reportAdminDeleteMember(MemberInfoEntity memberInfoEntity)
    {
        if (memberInfoEntity == null)
        {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // A null or empty user id masks to an empty string, so the array still holds one object
        // with an empty memberid.
        String encryptId = maskPrivateInfo(memberInfoEntity.getUserId());
        jsonObject.put("memberid", encryptId);
        // The payload is a one-element array such as [{"memberid":"..."}], the same shape the
        // batch method sends under the same event key.
        JSONArray jsonArray = new JSONArray(10);
        jsonArray.add(jsonObject);

        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
        hashMap.put("member_id_list", jsonArray.toString());
        ReportManager.getInstance(topActivity).sdk.reportEventResult("key_admin_delete_memeber", 1, hashMap);
    }

    /**
     * 上报管理员批量删除成员
     *
     * @param memberInfoEntityList memberInfoEntityList
     */
    public static void reportAdminDeleteMembers(ArrayList<MemberInfoEntity> memberInfoEntityList)
    {
        if (memberInfoEntityList == null)
        {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (MemberInfoEntity list : memberInfoEntityList)
        {
            JSONObject jsonObject = new JSONObject();
            // A null list entry still adds an object with an empty memberid, so the array length
            // matches the list length; only an empty list skips the report.
            if (list != null)
            {
                jsonObject.put("memberid", maskPrivateInfo(list.getUserId()));
            }
            else
            {
                jsonObject.put("memberid", "");
            }
            jsonArray.add(jsonObject);
        }

        if (jsonArray.size() > 0)
        {
            Logger.info(false, TAG, "BI_DEVICE_SHARE: admin delete member");
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
            hashMap.put("member_id_list", jsonArray.toString());
            ReportManager.getInstance(topActivity).sdk.reportEventResult("key_admin_delete_memeber", 1, hashMap);
        }
    }

    /**
     * 管理员删除成员的设备
     *
     * @param memberId         成员编号
     * @param hilinkDeviceList 设备列表
     */
    public static void reportAdminDeleteMemberDevices(String memberId, List<HilinkDeviceEntity> hilinkDeviceList)
    {
        // An empty member id or a null list sends nothing; otherwise the member id is masked and
        // the device list is built as in reportDeleteSharedDevices.
        if (TextUtils.isEmpty(memberId) || hilinkDeviceList == null)
        {
            return;
        }

        JSON deviceSnArray = buildDeviceSnArray(hilinkDeviceList);
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>(10);
        hashMap.put("member_id", maskPrivateInfo(memberId));
        hashMap.put("key_smtdev_lst", deviceSnArray.toString());
        ReportManager.getInstance(topActivity).sdk.reportEventResult("key_admin_delete_member_device", 1, hashMap);
    }

    /**
     * 构造上报设备列表外层json数组
     *
     * @param hilinkDeviceList hilinkDeviceList
     * @return 构造上报设备列表外层json数组
     */
    public static JSONArray buildDeviceSnArray(List<HilinkDeviceEntity> hilinkDeviceList)
    {
        // A null list gives an empty array rather than null, so callers can call toString on the
        // result without a check.
        if (hilinkDeviceList == null)
        {
            return new JSONArray(0);
        }

        JSONArray jsonArray = new JSONArray();

        for (HilinkDeviceEntity device : hilinkDeviceList)
        {
            // Null devices are skipped, unlike null members in reportAdminDeleteMembers, so the
            // array can be shorter than the list.
            if (device == null)
            {
                continue;
            }

            JSONObject jsonObject = new JSONObject();
            // A device without device info still adds an entry, with an empty devicesn.
            if (device.getDeviceInfo() != null)
            {
                jsonObject.put("devicesn", maskPrivateInfo(device.getDeviceInfo().getSn()));
            }
            else
            {
                jsonObject.put("devicesn", "");
            }
            jsonArray.add(jsonObject);
        }

        // If no entry was added, a new empty array is returned, so a caller gets [] for a list
        // with no usable devices.
        if (jsonArray.size() > 0)
        {
            return jsonArray;
        }
        return new JSONArray(0);
    }
}

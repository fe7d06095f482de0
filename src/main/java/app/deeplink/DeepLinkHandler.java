/*
 * Turns a deep-link string into an explicit activity launch. openDeepLink parses the link into a
 * target class name and string extras, and copies the non-empty extras into a Bundle. It then
 * prepares the extras for the target: a numeric page index for the main activity, a home record
 * with an account name for the family-and-share activity, or a checked device record when a device
 * id is present. An Intent is started only when that step succeeds; the failure paths show a toast
 * instead. The singleton stores the caller's Activity at the start of a call and resets it to null
 * on the exit paths after that.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.util.GeneralUtils;
import family.data.FamilyInfo;
import app.deeplink.member.DeepLinkParser;
import app.device.util.HomeInfoUtils;
import app.device.util.MemberInfoUtils;
import app.device.config.DeviceTableConverter;

import com.alibaba.fastjson.JSON;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HomeInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.MemberInfoEntity;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.family.R;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 深度链接解析类
 *
 */
public class DeepLinkHandler {
    public static final String TAG = "a";
    public static final Object LOCK = new Object();
    /**
     * volatile makes the double-checked creation in getInstance give other threads a fully
     * constructed object.
     */
    public static volatile DeepLinkHandler instance = null;
    //跳转页面需要的上下文
    public Activity activity = null;

    /**
     * The first check skips the lock once the instance exists. The second check, inside LOCK,
     * stops two racing threads from each creating an instance.
     */
    public static DeepLinkHandler getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new DeepLinkHandler();
                }
            }
        }
        return instance;
    }

    public void openDeepLink(Activity activity, String deepLink) {
        // A null activity or an empty link shows the class-not-found toast and returns before the
        // activity field is set.
        if (activity == null || TextUtils.isEmpty(deepLink)) {
            ToastUtil.showShortToast(R.string.deep_link_class_not_found);
            return;
        }
        this.activity = activity;
        Optional<FamilyInfo> deepLinkEntityOptional = DeepLinkParser.parseDeepLink(deepLink);
        // An empty Optional means the parser rejected the link, so no launch follows and the
        // stored activity is cleared.
        if (!deepLinkEntityOptional.isPresent()) {
            Logger.warn(true, TAG, "deepLinkEntity == null");
            ToastUtil.showShortToast(R.string.deep_link_class_not_found);
            this.activity = null;
            return;
        }
        FamilyInfo deepLinkEntity = deepLinkEntityOptional.get();
        // The parsed label is used as the fully qualified class name of the activity to start.
        String className = deepLinkEntity.label;
        Logger.debug(true, TAG, new Object[]{"className = ", className});
        if (TextUtils.isEmpty(className)) {
            ToastUtil.showShortToast(R.string.deep_link_class_not_found);
            this.activity = null;
            return;
        }

        Bundle bundle = new Bundle();
        Map<String, String> extras = deepLinkEntity.extras;
        if (extras != null && !extras.isEmpty()) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are dropped, so extras {pageNo="2", x=""} put
                // only pageNo into the bundle.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                bundle.putString(key, value);
            }
        }
        boolean isStartIntent = false;
        if (TextUtils.equals(className, "com.huawei.belderel.activity.MainActivity")) {
            Logger.warn(true, TAG, "dealWithMainActivity()");
            // pageNo is always written back as an int, replacing the copied string: "3" becomes 3,
            // while a missing or non-numeric value such as "abc" becomes 0. The launch goes ahead
            // in every case.
            String pageNoStr = bundle.getString("pageNo");
            int pageNo = 0;
            if (!TextUtils.isEmpty(pageNoStr)) {
                Logger.warn(true, TAG, "dealWithMainActivity() pageNo = ", pageNoStr);
                try {
                    pageNo = Integer.parseInt(pageNoStr);
                } catch (NumberFormatException exception) {
                    Logger.error(true, TAG, "dealWithMainActivity fail");
                }
                isStartIntent = true;
                bundle.putInt("pageNo", pageNo);
            } else {
                pageNo = 0;
                isStartIntent = true;
                bundle.putInt("pageNo", pageNo);
            }
        } else if (TextUtils.equals(className, "com.huawei.smarthome.family.activity.FamilyAndShareDeviceActivity")) {
            Logger.warn(true, TAG, "dealWithFamilyAndShareDeviceActivity()");
            String flagFromShareOrFamily = bundle.getString("flag_from");
            String homeId = bundle.getString("homeId");
            // flag_from and homeId must both be present; otherwise the removed-from-home toast is
            // shown and nothing is launched.
            if (TextUtils.isEmpty(flagFromShareOrFamily) || TextUtils.isEmpty(homeId)) {
                ToastUtil.showShortToast(com.huawei.smarthome.family.R.string.message_center_deleted_form_home);
            } else {
                // The home record is looked up by the stored last_id value and the link's homeId.
                // If no record is found, the same toast is shown.
                String hiLinkCode = DataBaseApiBase.getInternalStorage("last_id");
                HomeInfoEntity homeInfoEntity = HomeInfoUtils.toHomeInfoEntity(
                        DataBaseApi.getHomeInfo(hiLinkCode, homeId));
                if (homeInfoEntity == null) {
                    ToastUtil.showShortToast(com.huawei.smarthome.family.R.string.message_center_deleted_form_home);
                } else {
                    // Members are fetched for the current home id, not the link's homeId; the loop
                    // below keeps only members whose homeId equals the link's.
                    List<MemberInfoEntity> memberInfoEntityList =
                            MemberInfoUtils.toMemberInfoEntities(DataBaseApi.getMemberInfo(hiLinkCode,
                                    DataBaseApiBase.getCurrentHomeId(), 1));
                    if (memberInfoEntityList == null || memberInfoEntityList.isEmpty()) {
                        ToastUtil.showShortToast(R.string.message_center_deleted_form_home);
                    } else {
                        // Each matching member overwrites the account name, so with several
                        // matches the last one wins. An empty account name falls back to the
                        // member's name.
                        for (MemberInfoEntity memberInfoEntity : memberInfoEntityList) {
                            if (memberInfoEntity != null) {
                                if (TextUtils.equals(homeId, memberInfoEntity.getHomeId())) {
                                    String hwAccountName = memberInfoEntity.getAccountName();
                                    if (TextUtils.isEmpty(hwAccountName)) {
                                        hwAccountName = memberInfoEntity.getName();
                                    }
                                    homeInfoEntity.setHwAccountName(hwAccountName);
                                }
                            }
                        }
                        // The launch proceeds even if no member matched; the home entity then
                        // keeps the account name it already had.
                        isStartIntent = true;
                        bundle.putString("flag_from", flagFromShareOrFamily);
                        bundle.putSerializable("datas", homeInfoEntity);
                    }
                }
            }
        } else {
            // Any other target is treated as a device page when deviceId or
            // transfer_device_info_flag is present. deviceId is used first, and
            // transfer_device_info_flag only when deviceId is empty.
            boolean needFormatDeviceId = bundle.containsKey("deviceId") || bundle.containsKey("transfer_device_info_flag");
            if (needFormatDeviceId) {
                Logger.warn(true, TAG, "dealWithDeviceActivity()");
                String deviceId = bundle.getString("deviceId");
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = bundle.getString("transfer_device_info_flag");
                }

                Optional<HilinkDeviceEntity> deviceEntityOptional = getValidEntity(deviceId);
                // getValidEntity has already shown a toast for a rejected device. On success, the
                // JSON text replaces the transfer_device_info_flag extra.
                if (deviceEntityOptional.isPresent()) {
                    isStartIntent = true;
                    bundle.putString("transfer_device_info_flag", JSON.toJSONString(deviceEntityOptional));
                }
            } else {
                // Targets with neither device key launch with only the copied extras.
                isStartIntent = true;
            }
        }

        if (!isStartIntent) {
            Logger.warn(true, TAG, "do not StartActivity");
        } else if (TextUtils.equals(className, "com.huawei.belderel.activity.MainActivity")) {
            Intent intent = new Intent();
            intent.setClassName(activity.getPackageName(), "com.huawei.belderel.activity.MainActivity");
            // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the front and
            // passes it the intent, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
            GeneralUtils.startActivitySafe(TAG, activity, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The component is the caller's package name paired with the parsed class name.
            intent.setClassName(this.activity.getPackageName(), className);
            GeneralUtils.startActivitySafe(TAG, activity, intent);
        }
        // Clears the stored activity so the singleton keeps no reference to it after the call.
        this.activity = null;
    }

    /**
     * Rejects three cases, each with a toast: an empty id, no stored device, or a status equal to
     * "offline" in any letter case, such as "OFFLINE".
     */
    private Optional<HilinkDeviceEntity> getValidEntity(String deviceId) {
        Logger.warn(true, TAG, "getValidEntity()");
        if (TextUtils.isEmpty(deviceId)) {
            Logger.error(true, TAG, "dealWithDeviceHomeActivity deviceId is null");
            ToastUtil.showShortToast(R.string.device_had_deleted);
            return Optional.empty();
        }
        HilinkDeviceEntity deviceEntity = DeviceTableConverter.toHilinkDeviceEntity(DataBaseApiBase.getSingleDevice(deviceId));
        if (deviceEntity == null) {
            ToastUtil.showShortToast(R.string.device_had_deleted);
            return Optional.empty();
        } else if ("offline".equalsIgnoreCase(deviceEntity.getStatus())) {
            ToastUtil.showShortToast(R.string.device_is_offline);
            return Optional.empty();
        }
        return Optional.of(deviceEntity);
    }
}

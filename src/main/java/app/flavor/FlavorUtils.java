/*
 * Classifies the current TV device by its hardware type code and firmware version to decide which
 * features and flows apply. Type codes are grouped into fixed lists built once in the static
 * block; the boolean checks read the current device and its hd type from BelneVexUtils and combine
 * list membership, oversea status and firmware version. Firmware strings come through
 * getFirmwareVersion and are parsed by checkVersionAtLeastTwo, isFeatureSupportedByVersion or
 * TvVersion, each of which falls back to a default when the string is missing or malformed.
 */
package app.flavor;

import android.text.TextUtils;

import app.log2.Logger;
import app.log.Helpers;

import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.utils.BelneVexUtils;
import com.huawei.smarthome.common.entity.utils.TvVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 *
 * FlavorUtils
 */
public class FlavorUtils {
    /**
     * V001
     */
    public static final String HD_TYPE_BLUE = "V001";
    /**
     * V0B1
     */
    public static final String HD_TYPE_AI = "V0B1";
    /**
     * V0B2
     */
    public static final String HD_TYPE_TX3 = "V0B2";
    /**
     * V0B3
     */
    public static final String HD_TYPE_TX3S = "V0B3";
    /**
     * V0B4
     */
    public static final String HD_TYPE_S = "V0B4";
    /**
     * V0B5
     */
    public static final String HD_TYPE_864S = "V0B5";
    /**
     * V0B6
     */
    public static final String HD_TYPE_HKL = "V0B6";
    /**
     * V0B7
     */
    public static final String HD_TYPE_HKL_11 = "V0B7";
    /**
     * V0B8
     */
    public static final String HD_TYPE_LA = "V0B8";
    /**
     * V0B9
     */
    public static final String HD_TYPE_LA_11 = "V0B9";
    /**
     * V0BA
     */
    public static final String HD_TYPE_M4 = "V0BA";
    /**
     * V0C2
     */
    public static final String HD_TYPE_S4 = "V0C2";
    /**
     * V0C3
     */
    public static final String HD_TYPE_S5 = "V0C3";
    /**
     * V0D6
     */
    public static final String HD_TYPE_SE = "V0D6";
    /**
     * V0D7
     */
    public static final String HD_TYPE_SE11 = "V0D7";
    /**
     * V0CW
     */
    public static final String HD_TYPE_SHE3 = "V0CW";
    /**
     * V0CX
     */
    public static final String HD_TYPE_SHE3R = "V0CX";
    /**
     * V004
     */
    public static final String HD_TYPE_BLACK = "V004";
    /**
     * V0C4
     */
    public static final String HD_TYPE_S6 = "V0C4";
    /**
     * V0C5
     */
    public static final String HD_TYPE_S5R = "V0C5";
    /**
     * V0D4
     */
    public static final String HD_TYPE_S7 = "V0D4";
    /**
     * V0A2
     */
    public static final String HD_TYPE_SHARE_TRUNK = "V0A2";
    /**
     * V0A4
     */
    public static final String HD_TYPE_841 = "V0A4";
    /**
     * Four types gate isFeatureType: S6, S5R, BLACK and S7.
     */
    public static final List<String> FEATURES_HD_TYPE = Arrays.asList(HD_TYPE_S6, HD_TYPE_S5R, HD_TYPE_BLACK,
        HD_TYPE_S7);
    private static final String TAG = "Flavor Utils";
    /**
     * 2.0.0.559
     */
    public static final TvVersion FWV_VERSION_559 = new TvVersion(2, 0, 0, 559);
    /**
     * 2.0.0.569
     */
    public static final TvVersion FWV_VERSION_569 = new TvVersion(2, 0, 0, 569);
    /**
     * SUPPORT_HD_TYPE_BASIC, SUPPORT_HD_TYPE and HD_TYPE_MASS all wrap the same 14-entry list, so
     * they always hold the same types.
     */
    public static final List<String> SUPPORT_HD_TYPE_BASIC;
    public static final List<String> SUPPORT_HD_TYPE;
    /**
     * The basic list plus V0B4 and V0B1, 16 entries.
     */
    public static final List<String> SUPPORT_HD_TYPE_EXTENDED;
    /**
     * Seven types; V0B4 and V0B1 are here and also in the extended list.
     */
    public static final List<String> NOT_NEED_PRE_HANDLE_DEVICE;
    /**
     * Union of the 14 basic types, the seven types above, V0C4 and V0C5: 23 entries with no
     * duplicates.
     */
    public static final List<String> ALL_SUPPORT_HD_TYPE_LIST;
    public static final List<String> HD_TYPE_MASS;

    static {
        List<String> supportHdType = new ArrayList<>();
        supportHdType.add(HD_TYPE_TX3);
        supportHdType.add(HD_TYPE_TX3S);
        supportHdType.add(HD_TYPE_864S);
        supportHdType.add(HD_TYPE_HKL);
        supportHdType.add(HD_TYPE_HKL_11);
        supportHdType.add(HD_TYPE_LA);
        supportHdType.add(HD_TYPE_LA_11);
        supportHdType.add(HD_TYPE_M4);
        supportHdType.add(HD_TYPE_S4);
        supportHdType.add(HD_TYPE_S5);
        supportHdType.add(HD_TYPE_SHE3);
        supportHdType.add(HD_TYPE_SHE3R);
        supportHdType.add(HD_TYPE_SE);
        supportHdType.add(HD_TYPE_SE11);
        SUPPORT_HD_TYPE_BASIC = Collections.unmodifiableList(supportHdType);
        SUPPORT_HD_TYPE = Collections.unmodifiableList(supportHdType);
        // Copies are made so that adding to the extended and full lists leaves the shared basic
        // list unchanged.
        List<String> extendedHdType = new ArrayList<>(supportHdType);
        extendedHdType.add(HD_TYPE_S);
        extendedHdType.add(HD_TYPE_AI);
        SUPPORT_HD_TYPE_EXTENDED = Collections.unmodifiableList(extendedHdType);
        List<String> notNeedPreHandleDevice = new ArrayList<>();
        notNeedPreHandleDevice.add(HD_TYPE_S);
        notNeedPreHandleDevice.add(HD_TYPE_AI);
        notNeedPreHandleDevice.add(HD_TYPE_BLUE);
        notNeedPreHandleDevice.add(HD_TYPE_BLACK);
        notNeedPreHandleDevice.add(HD_TYPE_S7);
        notNeedPreHandleDevice.add(HD_TYPE_SHARE_TRUNK);
        notNeedPreHandleDevice.add(HD_TYPE_841);
        NOT_NEED_PRE_HANDLE_DEVICE = Collections.unmodifiableList(notNeedPreHandleDevice);
        List<String> allSupportHdType = new ArrayList<>(supportHdType);
        allSupportHdType.addAll(notNeedPreHandleDevice);
        allSupportHdType.add(HD_TYPE_S6);
        allSupportHdType.add(HD_TYPE_S5R);
        ALL_SUPPORT_HD_TYPE_LIST = Collections.unmodifiableList(allSupportHdType);
        HD_TYPE_MASS = Collections.unmodifiableList(supportHdType);
    }

    /**
     * get current model
     *
     * @return current model
     */
    public static Optional<String> getCurrentModel() {
        final HilinkDeviceEntity deviceEntity = BelneVexUtils.getCurrentBelneVex();
        if (deviceEntity == null) {
            return Optional.empty();
        }
        // When a device is present but its device info or model is null, the result is empty.
        return Optional.ofNullable(deviceEntity.getDeviceInfo()).map(DeviceInfoEntity::getModel);
    }

    /**
     * isBasicType
     *
     * @return whether the current hd type is a basic type
     */
    public static boolean isBasicType() {
        // The current hd type may be null; the list holds no null, so contains then returns false.
        return SUPPORT_HD_TYPE_BASIC != null && SUPPORT_HD_TYPE_BASIC.contains(BelneVexUtils.getCurrentHdType());
    }

    /**
     * isExtendedType
     *
     * @return whether the current hd type is an extended type
     */
    public static boolean isExtendedType() {
        // Also true for V0B4 and V0B1, the two types the basic list lacks.
        return SUPPORT_HD_TYPE_EXTENDED != null && SUPPORT_HD_TYPE_EXTENDED.contains(BelneVexUtils.getCurrentHdType());
    }

    /**
     * isFeatureType
     *
     * @return boolean the current hd type is a feature type
     */
    public static boolean isFeatureType() {
        return FEATURES_HD_TYPE.contains(BelneVexUtils.getCurrentHdType()) && (!isOverseaDevice()
            || isNewModeVersion(HD_TYPE_BLACK, FWV_VERSION_569));
    }

    /**
     * isOverseaDevice
     *
     * @return the current tv is isOverseaDevice
     */
    public static boolean isOverseaDevice() {
        return BelneVexUtils.checkCurrentDeviceIsOverseaDevice(BelneVexUtils.getCurrentBelneVex());
    }

    /**
     * Determine whether the hd version to ignore fwv is supported
     *
     * @return boolean
     */
    public static boolean isSupportedVersion() {
        Optional<String> deviceVersion = getFirmwareVersion(BelneVexUtils.getCurrentBelneVex());
        if (!isDeviceNotBlocked()) {
            return false;
        }
        boolean expectedValue = NOT_NEED_PRE_HANDLE_DEVICE != null
            && NOT_NEED_PRE_HANDLE_DEVICE.contains(BelneVexUtils.getCurrentHdType());
        return deviceVersion.map(deviceVersionStr -> checkVersionAtLeastTwo(deviceVersionStr, expectedValue))
                .orElse(expectedValue);
    }

    /**
     * function for judging version supported
     *
     * @return supported flag
     */
    public static boolean isVersionSupported() {
        // Missing firmware counts as supported, while a present string passes only if
        // checkVersionAtLeastTwo accepts it, with false for malformed values.
        boolean expectedValue = false;
        Optional<String> deviceVersion = getFirmwareVersion(BelneVexUtils.getCurrentBelneVex());
        return deviceVersion.map(deviceVersionStr -> checkVersionAtLeastTwo(deviceVersionStr, expectedValue))
                .orElse(true);
    }

    /**
     * isSupportedProdVersion
     *
     * @return supported flag
     */
    public static boolean isSupportedProdVersion() {
        return isNewModeVersion("0072", FWV_VERSION_559);
    }

    /**
     * isSupportFeatureVersion
     *
     * @return supported flag
     */
    public static boolean isSupportFeatureVersion() {
        final Optional<String> deviceVersion = getFirmwareVersion(BelneVexUtils.getCurrentBelneVex());
        // A device without a firmware string is treated as supported.
        boolean isSupport = deviceVersion.map(FlavorUtils::isFeatureSupportedByVersion).orElse(true);
        Logger.logInfo(true, TAG, Helpers.concatBoolean("isSupportFeatureVersion: ", isSupport));
        return isSupport;
    }

    /**
     * isDeviceNotBlocked
     *
     * @return true if the device is not blocked
     */
    public static boolean isDeviceNotBlocked() {
        // No device means not blocked. Model HEGE-550X is always blocked; otherwise each hd type
        // in the 14-entry mass list is blocked, for example V0B2, while V0B1 is not.
        HilinkDeviceEntity device = BelneVexUtils.getCurrentBelneVex();
        if (device == null) {
            return true;
        }
        DeviceInfoEntity deviceInfo = device.getDeviceInfo();
        if (deviceInfo == null) {
            return HD_TYPE_MASS == null || !HD_TYPE_MASS.contains(BelneVexUtils.getCurrentHdType());
        }
        if ("HEGE-550X".equals(deviceInfo.getModel())) {
            return false;
        }
        return HD_TYPE_MASS == null || !HD_TYPE_MASS.contains(BelneVexUtils.getCurrentHdType());
    }

    /**
     * isNotOversea
     *
     * @return whether the device is oversea or not in the full support list, and is not on the new mode version
     */
    public static boolean isNotOversea() {
        return (BelneVexUtils.checkCurrentDeviceIsOverseaDevice(BelneVexUtils.getCurrentBelneVex())
                || !ALL_SUPPORT_HD_TYPE_LIST.contains(BelneVexUtils.getCurrentHdType()))
                && !isNewModeVersion(HD_TYPE_BLACK, FWV_VERSION_569);
    }

    /**
     * isA0A2Type
     *
     * @return boolean
     */
    public static boolean isA0A2Type() {
        final String hdType = BelneVexUtils.getCurrentHdType();
        // TextUtils.equals accepts a null hd type and returns false for it.
        return TextUtils.equals(HD_TYPE_SHARE_TRUNK, hdType) || TextUtils.equals(HD_TYPE_841, hdType);
    }

    /**
     * check entity version
     *
     * @param hilinkDeviceEntity hilinkDeviceEntity
     * @return boolean
     */
    public static boolean isEntityTypeSupported(HilinkDeviceEntity hilinkDeviceEntity) {
        // Reads the type from the given entity rather than the current device. Without device info
        // the type stays -1, which is in no list, and the firmware lookup is empty, so the result
        // is false.
        boolean expectedValue = false;
        if (hilinkDeviceEntity == null) {
            return expectedValue;
        }
        Optional<String> optionalString = getFirmwareVersion(hilinkDeviceEntity);
        String hdType = "-1";
        DeviceInfoEntity deviceInfoEntity = hilinkDeviceEntity.getDeviceInfo();
        if (deviceInfoEntity == null) {
            Logger.logWarn(true, TAG, "home vision device info is null");
        } else {
            hdType = deviceInfoEntity.getProdId();
        }
        boolean isValid = NOT_NEED_PRE_HANDLE_DEVICE != null && NOT_NEED_PRE_HANDLE_DEVICE.contains(hdType);
        return optionalString.map(version -> checkVersionAtLeastTwo(version, isValid)).orElse(isValid);
    }

    public static boolean checkVersionAtLeastTwo(String deviceVersion, boolean defValue) {
        Logger.logInfo(true, TAG, Helpers.concat("current hd version is :", deviceVersion));
        int index = deviceVersion.indexOf(" ");
        if (index == -1) {
            Logger.logError(true, TAG, "check fwv version format failed");
            return defValue;
        }
        deviceVersion = deviceVersion.substring(index).trim();
        Logger.logInfo(true, TAG, Helpers.concat("current hd version is:", deviceVersion));
        String[] strArr = deviceVersion.split("\\.");
        if (strArr.length != 4) {
            Logger.logError(true, TAG, "check version format failed");
            return defValue;
        }
        int major;
        int minor;
        try {
            major = Integer.parseInt(strArr[0]);
            if (major >= 2) {
                return true;
            }
            minor = Integer.parseInt(strArr[1]);
        } catch (NumberFormatException discard) {
            Logger.logError(true, TAG, "can't parse device version");
            return defValue;
        }
        if (major == 1 && (minor == 1 || minor == 2)) {
            return true;
        }
        return defValue;
    }

    /**
     * Empty when the entity, its device info or its fwv string is missing or empty; each caller
     * then applies its own default.
     */
    public static Optional<String> getFirmwareVersion(final HilinkDeviceEntity hilinkDeviceEntity) {
        if (hilinkDeviceEntity == null) {
            Logger.logError(true, TAG, "device entity is null");
            return Optional.empty();
        }
        final DeviceInfoEntity deviceInfo = hilinkDeviceEntity.getDeviceInfo();
        if (deviceInfo == null) {
            Logger.logError(true, TAG, "device info is null");
            return Optional.empty();
        }
        final String version = deviceInfo.getFwv();
        if (TextUtils.isEmpty(version)) {
            Logger.logError(true, TAG, "device version is empty");
            return Optional.empty();
        }
        return Optional.of(version);
    }

    public static boolean isFeatureSupportedByVersion(String deviceVersion) {
        if (TextUtils.isEmpty(deviceVersion)) {
            Logger.logInfo(true, TAG, "isSupportFeatureByVersion empty");
            return true;
        }
        int index = deviceVersion.indexOf(" ");
        if (index == -1) {
            Logger.logError(true, TAG, "check fwv version format failed");
            return true;
        }
        deviceVersion = deviceVersion.substring(index).trim();
        String[] strArr = deviceVersion.split("\\.");
        if (strArr.length != 4) {
            Logger.logError(true, TAG, "check version format failed");
            return true;
        }
        int major;
        int minor;
        int patch;
        try {
            major = Integer.parseInt(strArr[0]);
            if (major != 1) {
                return true;
            }
            minor = Integer.parseInt(strArr[1]);
            patch = Integer.parseInt(strArr[2]);
        } catch (NumberFormatException discard) {
            Logger.logError(true, TAG, "can't parse device version");
            return true;
        }
        return !(major == 1 && minor == 0 && patch == 1) && !(major == 1 && minor == 1
            && patch == 0);
    }

    /**
     * False unless the current device has device info, its product id equals newModel and its fwv
     * parses through TvVersion; an equal version counts as new, since the comparison is >= 0.
     */
    public static boolean isNewModeVersion(final String newModel, final TvVersion newModeVersion) {
        final HilinkDeviceEntity hilinkDeviceEntity = BelneVexUtils.getCurrentBelneVex();
        if (hilinkDeviceEntity == null) {
            return false;
        }
        final DeviceInfoEntity deviceInfo = hilinkDeviceEntity.getDeviceInfo();
        if (deviceInfo == null) {
            return false;
        }
        if (!TextUtils.equals(deviceInfo.getProdId(), newModel)) {
            return false;
        }
        final Optional<TvVersion> deviceVersion = TvVersion.valueOf(deviceInfo.getFwv());
        Logger.logInfo(false, TAG, Helpers.newBuilderOf("isNewMode device version:").append(deviceVersion.isPresent()
            ? deviceVersion.toString() : "Unknown").toString());
        return deviceVersion.isPresent() && deviceVersion.get().compareTo(newModeVersion) >= 0;
    }
}

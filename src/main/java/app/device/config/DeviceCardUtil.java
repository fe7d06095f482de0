/*
 * Builds the status text for a device card from a HilinkDeviceEntity and its device profile.
 * getDeviceCardText checks the offline status and the switch flag from getDeviceStatusMap. Failing
 * those, it uses getDeviceContent, which picks the first quick-menu content whose conditions match
 * the device's service data (through isConditionMatched and getServiceValue) and expands each
 * {placeholder} with getCharacteristicText. A placeholder is a "serviceId/characteristic" path
 * split by getServiceId and getCharacteristicName, optionally followed by %E for an enum
 * description or %divisor%precision for a scaled number. Every method is static and holds no
 * state; service data is re-parsed from each service's JSON string on every call.
 */
package app.device.config;

import com.huawei.belderel.R;
import android.content.Context;
import android.text.TextUtils;

import app.mqtt.MqttManager;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.GeneralUtils;
import app.common.util.ValueUtil;
import app.json.JsonHelper;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.CharacteristicInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.CommonDbEnumInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.ConditionInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.ContentInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.DeviceProfileConfig;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.QuickMenuInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.ServiceInfo;
import com.huawei.smarthome.common.db.dbtable.DeviceProfileManager;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.smarthome.homeservice.manager.network.NetworkUtil;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceCardUtil {

    /**
     * Tag passed to every Logger call in this class.
     */
    public static final String logTag = "d";

    /**
     * Returns -10 without reconnecting when NetworkUtil reports connected type -1. Otherwise checks
     * the MQTT connection (a dropped one is reconnected) and returns 0.
     */
    public static int refreshConnection() {
        if (NetworkUtil.getConnectedType() == -1) {
            return -10;
        }
        // A dropped MQTT connection is reported by the keep-alive check, which starts the reconnect.
        MqttManager.getInstance().keepAlive();
        return 0;
    }

    /**
     * Resolves the card text in priority order: a null entity gives standby, "offline" gives the
     * offline string, a switch value of "0" gives the off string, and otherwise the matched
     * quick-menu text is used, falling back to standby when that text is empty.
     */
    public static String getDeviceCardText(HilinkDeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            return AppEnvironment.getString2(R.string.device_list_item_standby);
        }
        Context context = AppEnvironment.appContext;
        if ("offline".equals(deviceEntity.getStatus())) {
            return context.getString(R.string.IDS_plugin_devicelist_remote_state_outline);
        }
        Map<String, String> statusMap = getDeviceStatusMap(deviceEntity);
        String switchStatus = "";
        // Status keys have the form "sid_key", so "switch_on" is characteristic "on" of service
        // "switch"; the switch service wins over the light service when both exist.
        if (statusMap.containsKey("switch_on")) {
            switchStatus = statusMap.get("switch_on");
        } else if (statusMap.containsKey("light_on")) {
            switchStatus = statusMap.get("light_on");
        } else {
            Logger.logWarn(true, logTag, "map : ", statusMap);
        }
        // Only the exact value "0" means off; when neither key exists switchStatus stays empty and
        // the quick-menu text decides.
        if (ValueUtil.isEqualString("0", switchStatus)) {
            return context.getString(R.string.device_card_switch_off);
        }
        Map<String, String> map = getDeviceContent(deviceEntity);
        String deviceCardText;
        if (map != null) {
            deviceCardText = map.get("text");
            // Nothing matched, or every placeholder resolved to empty, leaves the text empty, so
            // standby is shown.
            if (TextUtils.isEmpty(deviceCardText)) {
                deviceCardText = context.getString(R.string.device_list_item_standby);
            }
        } else {
            deviceCardText = context.getString(R.string.device_list_item_standby);
        }
        return deviceCardText;
    }

    /**
     * A null entity counts as online; otherwise only the exact status "online" does, so a missing
     * or other status counts as offline.
     */
    public static boolean isDeviceOnline(HilinkDeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            return true;
        }
        return "online".equals(deviceEntity.getStatus());
    }

    // Picks the first quick menu content whose conditions match and resolves its {placeholders}.
    private static Map<String, String> getDeviceContent(HilinkDeviceEntity deviceEntity) {
        Logger.logInfo(true, logTag, new Object[]{"getDeviceContent enter!"});
        // Immutable empty map returned by each early exit below; putting into it would throw.
        Map<String, String> content = Collections.emptyMap();
        if (deviceEntity == null || deviceEntity.getDeviceInfo() == null) {
            Logger.logInfo(true, logTag, new Object[]{"getDeviceContent entity or deviceInfo is null"});
            return content;
        }
        String prodId = deviceEntity.getDeviceInfo().getProdId();
        if (TextUtils.isEmpty(prodId)) {
            return content;
        }
        DeviceProfileConfig profile = DeviceProfileManager.getDeviceProfile(prodId);
        if (profile == null) {
            return content;
        }
        List<QuickMenuInfo> quickMeunInfoList = profile.getQuickmenu();
        if (quickMeunInfoList == null || quickMeunInfoList.isEmpty()) {
            return content;
        }
        // Only the first quick menu of the profile is consulted.
        QuickMenuInfo quickmenu = quickMeunInfoList.get(0);
        Logger.logInfo(true, logTag, new Object[]{"getDeviceContent quickmenu is : ", quickmenu});
        if (quickmenu == null || quickmenu.getContent() == null) {
            return content;
        }
        List<ContentInfo> contentList = quickmenu.getContent();
        List<ServiceEntity> serviceList = deviceEntity.getServices();
        // From here on a mutable map is returned even if no content matches; its "text" is then
        // set to an empty string further down.
        content = new HashMap<>(10);
        if (contentList != null && !contentList.isEmpty()) {
            if (serviceList != null && !serviceList.isEmpty()) {
                // Set by the first matching content, which also ends the loop, so the flag never
                // carries over to a later content.
                boolean ifMatched = false;
                for (ContentInfo cInfo : contentList) {
                    if (cInfo != null) {
                        String contentLogic = cInfo.getLogic();
                        List<ConditionInfo> conditions = cInfo.getConditions();
                        if (conditions != null && !conditions.isEmpty()) {
                            boolean isOrRecordMatch = false;
                            // Any logic other than "and", including null, is OR: the loop stops at
                            // the first condition that matches.
                            if (!"and".equals(contentLogic)) {
                                if (!conditions.isEmpty()) {
                                    isOrRecordMatch = true;
                                    for (ConditionInfo condition : conditions) {
                                        isOrRecordMatch = isConditionMatched(condition, serviceList);
                                        if (isOrRecordMatch) {
                                            break;
                                        }
                                    }
                                }
                                if (isOrRecordMatch) {
                                    ifMatched = true;
                                }
                            }
                            // AND: every condition must match, and the first failing one stops the
                            // loop with false.
                            if ("and".equals(contentLogic)) {
                                if (!conditions.isEmpty()) {
                                    boolean isAndRecordMatch = true;
                                    for (ConditionInfo condition : conditions) {
                                        isAndRecordMatch = isConditionMatched(condition, serviceList);
                                        if (!isAndRecordMatch) {
                                            break;
                                        }
                                    }
                                    if (isAndRecordMatch) {
                                        ifMatched = true;
                                    }
                                }
                            }
                        } else {
                            // A content with no conditions matches unconditionally, so placed
                            // after conditional contents it acts as the default.
                            ifMatched = true;
                        }
                        if (ifMatched) {
                            Logger.logInfo(true, logTag, new Object[]{"getConsistentText content.getText() is : ", cInfo.getText()});
                            // Text and icon both come from the first matching content in list
                            // order.
                            content.put("text", cInfo.getText());
                            content.put("icon", cInfo.getIcon());
                            break;
                        }
                    }
                }
            } else {
                Logger.logError(false, logTag, "content service is empty");
            }
        } else {
            Logger.logError(false, logTag, "content list is empty");
        }
        String contentString = content.get("text");
        StringBuilder contentStringBulider = new StringBuilder(10);
        // Expands placeholders one pair at a time. Example: "Temp {temp/value%10%1} C" with value
        // 235 gives "Temp " plus "23.5" plus " C".
        if (TextUtils.isEmpty(contentString)) {
            contentString = contentStringBulider.toString();
        } else if (contentString.contains("{") && contentString.contains("}")) {
            try {
                // Counts "{" characters by deleting them and comparing lengths; each one is taken
                // as one placeholder.
                int pOCntString = contentString.length() - contentString.replaceAll("\\{", "").length();
                for (int i = 0; i < pOCntString; i++) {
                    String perOptContent;
                    // The last placeholder keeps the whole remaining string so that text after its
                    // "}" can still be appended.
                    if (i == (pOCntString - 1)) {
                        perOptContent = contentString;
                    } else {
                        perOptContent = contentString.substring(0, contentString.indexOf("}") + 1);
                    }
                    Logger.logInfo(true, logTag, new Object[]{"curContent ", perOptContent});
                    // Indices are taken from contentString, which begins with the same characters
                    // as perOptContent, so they are valid on both.
                    contentStringBulider.append(perOptContent.substring(0, contentString.indexOf("{")));
                    String serviceContent = perOptContent.substring(contentString.indexOf("{") + 1, contentString.indexOf("}"));
                    Logger.logInfo(true, logTag, new Object[]{"serviceContent ", serviceContent});
                    // A placeholder that resolves to empty is dropped from the output entirely.
                    String xmlString = getCharacteristicText(serviceContent, deviceEntity);
                    if (!TextUtils.isEmpty(xmlString)) {
                        contentStringBulider.append(xmlString);
                    }
                    // Appends the trailing text after the final "}", e.g. " C" in "Temp {…} C";
                    // nothing is added when "}" is the last character.
                    if (i == (pOCntString - 1) && contentString.indexOf("}") < (contentString.length() - 1)) {
                        contentStringBulider.append(perOptContent.substring(contentString.indexOf("}") + 1));
                    }
                    if (i < (pOCntString - 1)) {
                        // Drops the consumed prefix so the next iteration finds its "{…}" pair at
                        // the front, e.g. "{a/b} and {c/d}" becomes " and {c/d}".
                        contentString = contentString.substring(contentString.indexOf("}") + 1);
                        Logger.logInfo(true, logTag, new Object[]{"tempContent ", contentString});
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {
                Logger.logError(false, logTag, "parseContentText index exception");
            } catch (NumberFormatException e) {
                Logger.logError(false, logTag, "parseContentText format exception");
            }
            contentString = contentStringBulider.toString();
        } else {
            // Text without both brace characters is copied unchanged.
            contentStringBulider.append(contentString);
            contentString = contentStringBulider.toString();
        }
        content.put("text", contentString);
        Logger.logInfo(true, logTag, new Object[]{"getDeviceContent contentString is : ", contentString});
        return content;
    }

    /**
     * Compares one condition with the current value at its path. "ANY_VALUE" with "=" matches
     * without reading data. Integer values support =, >, < and != after parsing the condition
     * value, e.g. "!=" "0" against data {"on":1} matches. String values support case-insensitive =
     * and != only. A null field, a missing value, an unparsable number or any other value type
     * gives false.
     */
    public static boolean isConditionMatched(ConditionInfo condition, List<ServiceEntity> serviceList) {
        boolean isMatched = false;
        try {
            String conditionsEntityPath = condition.getPath();
            String conditionsEntityOperator = condition.getOperator();
            String conditionsEntityValue = condition.getValue();
            if (conditionsEntityOperator == null || conditionsEntityValue == null || conditionsEntityPath == null) {
                Logger.logInfo(true, logTag, new Object[]{"isMatchedCondition conditions has null value\uff01"});
                return false;
            }
            if ("ANY_VALUE".equalsIgnoreCase(conditionsEntityValue) && "=".equalsIgnoreCase(conditionsEntityOperator)) {
                isMatched = true;
            } else {
                Object curValue = getServiceValue(conditionsEntityPath, serviceList);
                if (curValue == null) {
                    return false;
                }
                // The branch depends on the type fastjson produced for the JSON value; only
                // Integer and String are compared.
                if (curValue instanceof Integer) {
                    Logger.logInfo(true, logTag, new Object[]{"isMatchedCondition int\uff01"});
                    int intervalValue = (int) curValue;
                    int conditionValue;
                    try {
                        conditionValue = Integer.parseInt(conditionsEntityValue);
                    } catch (NumberFormatException e) {
                        Logger.logError(true, logTag, "parse integer of condtion exception");
                        return false;
                    }
                    isMatched = TextUtils.equals(conditionsEntityOperator, "=") && intervalValue == conditionValue
                            || TextUtils.equals(conditionsEntityOperator, ">") && intervalValue > conditionValue
                            || TextUtils.equals(conditionsEntityOperator, "<") && intervalValue < conditionValue
                            || TextUtils.equals(conditionsEntityOperator, "!=") && intervalValue != conditionValue;
                } else if (curValue instanceof String) {
                    Logger.logInfo(true, logTag, new Object[]{"isMatchedCondition String\uff01"});
                    String intervalValue = (String) curValue;
                    // For strings, any operator other than "=" or "!=" yields false, e.g. ">"
                    // never matches.
                    isMatched = TextUtils.equals(conditionsEntityOperator, "=")
                        && intervalValue.equalsIgnoreCase(conditionsEntityValue)
                        || TextUtils.equals(conditionsEntityOperator, "!=")
                            && !intervalValue.equalsIgnoreCase(conditionsEntityValue);
                } else {
                    Logger.logWarn(true, logTag, "isMatchedCondition false\uff01");
                }
            }
        } catch (NumberFormatException e) {
            Logger.logError(false, logTag, "isConditionMatched format exception");
        }
        return isMatched;
    }

    // Returns the part after the first "/" of a "serviceId/characteristic" path.
    public static String getCharacteristicName(String input) {
        String characteristicName = "";
        if (TextUtils.isEmpty(input)) {
            Logger.logError(false, logTag, "input is wrong");
            return characteristicName;
        }
        // Splits at the first "/", so "a/b/c" gives "b/c"; input without "/" gives an empty name.
        if (input.contains("/")) {
            int endIndex = input.indexOf("/") + 1;
            if (input.length() >= endIndex) {
                characteristicName = input.substring(input.indexOf("/") + 1);
            }
        }
        return characteristicName;
    }

    /**
     * Returns the raw JSON value of the characteristic from the first service whose sid equals the
     * path's service id, e.g. "switch/on" with data {"on":1} yields Integer 1. Returns null when
     * no service has that id or the key is absent.
     */
    public static Object getServiceValue(String conditionsEntityPath, List<ServiceEntity> serviceList) {
        String serviceId = getServiceId(conditionsEntityPath);
        String characteristicName = getCharacteristicName(conditionsEntityPath);
        if (serviceId != null && characteristicName != null) {
            try {
                for (ServiceEntity service : serviceList) {
                    if (service != null && TextUtils.equals(serviceId, service.getSid())) {
                        JSONObject serviceValue = JsonHelper.parseJsonObject(service.getData());
                        // A service whose data parses to null is skipped and the search continues;
                        // the first one that parses returns, even when the key is missing.
                        if (serviceValue != null) {
                            return serviceValue.get(characteristicName);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.logError(true, logTag, "parse data exception");
            }
        } else {
            Logger.logInfo(true, logTag, new Object[]{"getServiceData conditionsEntityPath have null value"});
        }
        return null;
    }

    /**
     * Resolves a placeholder such as "$name", "serviceId/characteristic",
     * "serviceId/characteristic%E" or "serviceId/characteristic%divisor%precision".
     *
     * @param originText placeholder text
     * @param deviceEntity HilinkDeviceEntity
     * @return String
     */
    public static String getCharacteristicText(String originText, HilinkDeviceEntity deviceEntity) {
        String serviceContent = "";
        if (TextUtils.isEmpty(originText) || deviceEntity == null) {
            return serviceContent;
        }
        // Without "/" only a text containing "$name" resolves, to the device name; anything else
        // gives empty.
        if (!originText.contains("/")) {
            if (originText.contains("$name")) {
                Logger.logInfo(true, logTag, new Object[]{"parseDeviceCharacteristic name"});
                serviceContent = deviceEntity.getDevName();
            }
            return serviceContent;
        }
        // Plain path: the raw value's toString, e.g. Integer 1 becomes "1".
        if (!originText.contains("%")) {
            Logger.logInfo(true, logTag, new Object[]{"parseDeviceCharacteristic"});
            Object result;
            List<ServiceEntity> serviceEntities = deviceEntity.getServices();
            result = getServiceValue(originText, serviceEntities);
            if (result != null) {
                serviceContent = result.toString();
            }
        } else {
            try {
                // "temp/value%10%1" splits into path, divisor and precision. Trailing empty parts
                // are dropped by split, so "temp/value%10%" has two parts and is rounded to a
                // whole number.
                String[] splitStrings = originText.split("%");
                if (splitStrings.length < 2) {
                    return "";
                }
                String pureString = splitStrings[0];
                String operationString = splitStrings[1];
                List<ServiceEntity> serviceEntities = deviceEntity.getServices();
                Object serviceValue = getServiceValue(pureString, serviceEntities);
                if (serviceValue == null) {
                    return serviceContent;
                }
                if (TextUtils.equals(operationString, "E")) {
                    Logger.logInfo(true, logTag, new Object[]{"parseDeviceCharacteristic E"});
                    // %E needs an integer value; a non-integer throws NumberFormatException,
                    // caught below, leaving the result empty.
                    int value = Integer.parseInt(serviceValue.toString());
                    serviceContent = getEnumDescription(pureString, deviceEntity, value);
                } else {
                    // Passes the still-empty serviceContent as the fallback for unsupported part
                    // counts.
                    serviceContent = formatScaledValue(splitStrings, serviceContent, serviceValue, operationString);
                }
            } catch (StringIndexOutOfBoundsException e) {
                Logger.logError(false, logTag, "parseDeviceCharacteristic index exception");
            } catch (NumberFormatException e) {
                Logger.logError(false, logTag, "parseDeviceCharacteristic format exception");
            }
        }
        return serviceContent;
    }

    // Divides the value by the divisor and rounds it, to the given precision if one is present.
    public static String formatScaledValue(String[] splitStrings, String serviceContent, Object serviceValue, String operationString) {
        String resultContent = serviceContent;
        if (serviceValue == null) {
            return resultContent;
        }
        int characterValue = GeneralUtils.parseIntSafe(serviceValue.toString());
        float multipleValue = GeneralUtils.parseFloatSafe(operationString);
        // A divisor equal to zero returns empty instead of dividing.
        if (Float.compare(multipleValue, 0.0F) == 0) {
            return "";
        }
        // Two parts round the quotient to a whole number, e.g. 235 / 10 = 23.5 becomes 24; four or
        // more parts leave the passed-in content unchanged.
        if (2 == splitStrings.length) {
            Logger.logInfo(true, logTag, new Object[]{"2 == splitStrings.length parseDeviceCharacteristic No precision"});
            resultContent = String.valueOf(Math.round(characterValue / multipleValue));
        } else if (3 == splitStrings.length) {
            Logger.logInfo(true, logTag, new Object[]{"3 == splitStrings.length parseDeviceCharacteristic Precise bit"});
            String precisionString = splitStrings[2];
            if (TextUtils.isEmpty(precisionString)) {
                Logger.logInfo(true, logTag, new Object[]{"3 == splitStrings.length parseDeviceCharacteristic No precision bit 1"});
                resultContent = String.valueOf(Math.round(characterValue / multipleValue));
            } else {
                // Rounds half up to the given number of decimals, e.g. 235 with divisor 10 and
                // precision 1 gives "23.5".
                BigDecimal dealVal = new BigDecimal(characterValue * 1.0F / multipleValue);
                int precision = GeneralUtils.parseIntSafe(precisionString);
                resultContent = dealVal.setScale(precision, BigDecimal.ROUND_HALF_UP).toString();
            }
        }
        return resultContent;
    }

    /**
     * Looks up the enum description of a characteristic value in the device profile.
     *
     * @param conditionsEntityPath conditionsEntityPath
     * @param deviceEntity HilinkDeviceEntity
     * @param value int
     * @return String
     */
    public static String getEnumDescription(String conditionsEntityPath, HilinkDeviceEntity deviceEntity, int value) {
        DeviceProfileConfig deviceProfile = DeviceProfileManager
            .getDeviceProfile(deviceEntity != null && deviceEntity.getDeviceInfo() != null ? deviceEntity.getDeviceInfo().getProdId() : null);
        if (deviceProfile == null) {
            return "";
        }
        String serviceId = getServiceId(conditionsEntityPath);
        List<ServiceInfo> serviceInfos = deviceProfile.getServices();
        ServiceInfo matchedServiceInfo = null;
        if (serviceInfos != null && !serviceInfos.isEmpty()) {
            // The loop has no break, so the last service with a matching id is used.
            for (ServiceInfo service : serviceInfos) {
                if (TextUtils.equals(serviceId, service.getServiceId())) {
                    matchedServiceInfo = service;
                }
            }
        }
        Logger.logInfo(true, logTag, new Object[]{"matchedServiceInfo ", matchedServiceInfo});
        if (matchedServiceInfo == null) {
            return "";
        }
        String characteristicName = getCharacteristicName(conditionsEntityPath);
        List<CharacteristicInfo> characteristicInfos = matchedServiceInfo.getCharacteristics();
        CharacteristicInfo matchedCharacteristicInfo = null;
        if (characteristicInfos != null && !characteristicInfos.isEmpty()) {
            for (CharacteristicInfo characteristic : characteristicInfos) {
                // Likewise the last characteristic with a matching name wins.
                if (TextUtils.equals(characteristicName, characteristic.getCharacteristicName())) {
                    matchedCharacteristicInfo = characteristic;
                }
            }
        }
        Logger.logInfo(true, logTag, new Object[]{"matchedCharacteristicInfo ", matchedCharacteristicInfo});
        String enumDescription = "";
        if (matchedCharacteristicInfo == null) {
            return enumDescription;
        }
        List<CommonDbEnumInfo> enumInfoList = matchedCharacteristicInfo.getEnumList();
        if (enumInfoList != null && !enumInfoList.isEmpty()) {
            for (CommonDbEnumInfo enumInfo : enumInfoList) {
                // The last enum entry with this value supplies getDescCh; no match leaves the
                // result empty.
                if (value == enumInfo.getEnumVal()) {
                    enumDescription = enumInfo.getDescCh();
                }
            }
        }
        Logger.logInfo(true, logTag, new Object[]{"enumDescription ", enumDescription});
        return enumDescription;
    }

    // Returns the part before the first "/" of a "serviceId/characteristic" path.
    public static String getServiceId(String input) {
        String serviceId = "";
        if (TextUtils.isEmpty(input)) {
            Logger.logError(false, logTag, "input is wrong");
            return serviceId;
        }
        // Example: "switch/on" gives "switch"; a path without "/" gives empty.
        if (!input.contains("/")) {
            return serviceId;
        }
        serviceId = input.substring(0, input.indexOf("/"));
        return serviceId;
    }

    /**
     * Returns a new mutable map, empty for a null entity or service list. Example: service
     * "switch" with data {"on":0} yields "switch_on" -> "0", the key getDeviceCardText checks.
     */
    public static Map<String, String> getDeviceStatusMap(HilinkDeviceEntity deviceState) {
        Map<String, String> deviceStatus = new HashMap<>(10);
        if (deviceState == null) {
            return deviceStatus;
        }
        List<ServiceEntity> services = deviceState.getServices();
        if (services == null) {
            return deviceStatus;
        }
        // Flattens each service's data into "sid_key" -> value entries.
        for (ServiceEntity serviceEntity : services) {
            if (serviceEntity == null) {
                continue;
            }
            String sid = serviceEntity.getSid();
            JSONObject dataJson = JsonHelper.parseJsonObject(serviceEntity.getData());
            if (dataJson != null) {
                for (String key : dataJson.keySet()) {
                    // Values are stored as text via getString; a later service with the same sid
                    // overwrites earlier keys.
                    String value = dataJson.getString(key);
                    deviceStatus.put(sid + "_" + key, value);
                }
            }
        }
        return deviceStatus;
    }
}

/*
 * Converts device records between stored DeviceInfoTable rows, whose deviceInfo column holds the
 * device as JSON, and HilinkDeviceEntity objects, and derives display data for each device.
 * Writing goes through convertHilinkDeviceEntity2DeviceInfoTable, which also fills status, fault
 * code and online flag from the entity's services. Reading goes through getAllHilinkDeviceEntity,
 * which parses the rows and fills missing names from the device list tables or a string resource.
 * Status text comes from the profile's first quick menu: its content conditions are tested against
 * the reported service data, and the chosen text template has its {sid/field} placeholders
 * replaced by raw values, scaled numbers or enum descriptions. Every method is static and no
 * mutable state is kept between calls.
 */
package com.huawei.smarthome.common.entity.sdk;

import android.content.Context;
import android.text.TextUtils;

import app.device.callback.ResultCallback;
import app.task2.MonitoredTask;
import app.common.ui.util.AppEnvironment;
import app.json.JsonHelper;
import app.log2.Logger;
import app.commonpool.CommonThreadPool;
import app.common.util.ValueUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.smarthome.common.db.DataBaseApi;
import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.CharacteristicInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.CommonDbEnumInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.ConditionInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.ContentInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.DeviceProfileConfig;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.QuickMenuInfo;
import com.huawei.smarthome.common.db.data.bean.deviceprofile.ServiceInfo;
import com.huawei.smarthome.common.db.dbtable.DeviceInfoTable;
import com.huawei.smarthome.common.db.dbtable.DeviceListManager;
import com.huawei.smarthome.common.db.dbtable.DeviceListTable;
import com.huawei.smarthome.common.db.dbtable.DeviceProfileManager;
import com.huawei.smarthome.common.entity.entity.model.cloud.DeviceInfoEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.HilinkDeviceEntity;
import com.huawei.smarthome.common.entity.entity.model.cloud.ServiceEntity;
import com.huawei.belderel.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers only; each method builds and returns new values from its inputs, except
 * filterNameForDeviceList, which sets names on the entities it is given.
 */
public class GetDeviceInfoUtils
{
    public static final String TAG = GetDeviceInfoUtils.class.getSimpleName();

    /**
     * Separator between service id and field name in a path such as "switch/on"; getServiceId and
     * getServiceData(String) split on its first occurrence.
     */
    public static final String STR_SLASH = "/";

    /**
     * Operator text for equality in isConditionMatched and isExpressionMatched, and the only
     * operator for which ANY_VALUE matches without a lookup.
     */
    public static final String STR_EQUALS = "=";

    /**
     * Placeholder delimiters in quick menu text templates; parseContentText replaces what lies
     * between each pair.
     */
    public static final String STR_BRACE_LEFT = "{";

    public static final String STR_BRACE_RIGHT = "}";

    /**
     * Keys of the map built by getContentText and returned by getDeviceContent.
     */
    public static final String TEXT = "text";

    public static final String ICON = "icon";

    /**
     * Keys into the map from getServiceAttr, formed as sid + "_" + field, so they match the "on"
     * field of services with sid "light" and "switch".
     */
    public static final String LIGHT_ON = "light_on";

    public static final String SWITCH_ON = "switch_on";

    /**
     * Value of ContentInfo logic that demands every condition; any other value, including null, is
     * handled as or logic.
     */
    public static final String AND = "and";

    /**
     * Device status value for which getStatus shows the offline text without looking at services.
     */
    public static final String OFFLINE = "offline";

    /**
     * 转换为HilinkDeviceEntity对象
     *
     * @param deviceInfoTable 要转换的对象
     * @return HilinkDeviceEntity对象
     */
    public static HilinkDeviceEntity convertDeviceInfoTable2HilinkDeviceEntity(DeviceInfoTable deviceInfoTable)
    {
        // A null table or a null JSON column gives null; the column holds the string written by
        // convertHilinkDeviceEntity2DeviceInfoTable, so the two methods form a round trip through
        // JSON.
        if (deviceInfoTable == null)
        {
            return null;
        }
        String json = deviceInfoTable.getDeviceInfo();
        return json == null ? null : JsonHelper.parseObject(json, HilinkDeviceEntity.class);
    }

    /**
     * 转换为HilinkDeviceEntity集合
     *
     * @param list 要转换的对象
     * @return HilinkDeviceEntity对象
     */
    public static ArrayList<HilinkDeviceEntity> convertDeviceInfoTableList2HilinkDeviceEntitys(List<DeviceInfoTable> list)
    {
        // Always returns a list, never null; rows that convert to null are dropped, so the result
        // can be shorter than the input.
        ArrayList<HilinkDeviceEntity> arrayList = new ArrayList<>(10);
        if (list == null)
        {
            return arrayList;
        }
        for (DeviceInfoTable deviceInfoTable : list)
        {
            HilinkDeviceEntity deviceEntity = convertDeviceInfoTable2HilinkDeviceEntity(deviceInfoTable);
            if (deviceEntity != null)
            {
                arrayList.add(deviceEntity);
            }
        }
        return arrayList;
    }

    /**
     * 转换为DeviceInfoTable对象
     *
     * @param homeId 家庭ID，为空时从数据库中查询
     * @param deviceEntity 要转换的对象
     * @return DeviceInfoTable对象
     */
    public static DeviceInfoTable convertHilinkDeviceEntity2DeviceInfoTable(String homeId, HilinkDeviceEntity deviceEntity)
    {
        if (deviceEntity == null)
        {
            return null;
        }
        DeviceInfoTable deviceInfoTable = new DeviceInfoTable();
        // The owner of the row is the id stored under "last_id" in internal storage, not a field
        // of the entity.
        deviceInfoTable.setUserId(DataBaseApiBase.getInternalStorage("last_id"));
        Long roomId = deviceEntity.getRoomId();
        // A missing room id is stored as 0.
        deviceInfoTable.setRoomId(roomId == null ? 0L : roomId);
        deviceInfoTable.setRoomName(deviceEntity.getRoomName());
        deviceInfoTable.setDeviceId(deviceEntity.getDeviceId());
        // Only a null homeId triggers the lookup by device id; an empty string is stored as given.
        if (homeId == null)
        {
            deviceInfoTable.setHomeId(DataBaseApiBase.getDeviceHomeId(deviceEntity.getDeviceId()));
        }
        else
        {
            deviceInfoTable.setHomeId(homeId);
        }
        String deviceInfo;
        // The whole entity is kept as JSON so convertDeviceInfoTable2HilinkDeviceEntity can
        // rebuild it; if serialisation fails the column holds an empty string and the row is still
        // returned.
        try
        {
            deviceInfo = JSON.toJSONString(deviceEntity);
        }
        catch (JSONException e)
        {
            deviceInfo = "";
            Logger.error(true, TAG, "convertHilinkDeviceEntity2DeviceInfoTable JSON.toJSONString err");
        }
        deviceInfoTable.setDeviceInfo(deviceInfo);
        deviceInfoTable.setRole(deviceEntity.getRole());
        String deviceName = deviceEntity.getDevName();
        DeviceInfoEntity device = deviceEntity.getDeviceInfo();
        // Without the nested device info the row keeps only user, room, device, home, JSON and
        // role; name, type, product id, status, fault code and online flag stay unset.
        if (device == null)
        {
            return deviceInfoTable;
        }
        // An empty entity name is replaced by the device list name for the product id; if no such
        // row exists, no name is set.
        if (ValueUtil.isEmptyString(deviceName))
        {
            DeviceListTable deviceListTable = DataBaseApi.getSingleDeviceTable(device.getProdId());
            if (deviceListTable != null)
            {
                deviceInfoTable.setDevName(deviceListTable.getDeviceName());
            }
        }
        else
        {
            deviceInfoTable.setDevName(deviceName);
        }
        deviceInfoTable.setDevType(device.getDevType());
        deviceInfoTable.setProdId(device.getProdId());
        // Status, fault code and online flag are computed from the entity at conversion time and
        // stored in the row as plain values.
        deviceInfoTable.setStatus(getStatus(deviceEntity));
        deviceInfoTable.setFaultCode(getFaultCode(deviceEntity));
        deviceInfoTable.setIsOnline(isOnline(deviceEntity));
        return deviceInfoTable;
    }

    /**
     * 转换为DeviceInfoTable对象
     *
     * @param deviceEntityList 要转换的对象
     * @return DeviceInfoTable对象
     */
    public static List<DeviceInfoTable> convertHilinkDeviceEntity2DeviceInfoTable(List<HilinkDeviceEntity> deviceEntityList, String homeId)
    {
        // Returns an empty list for null input and skips null entities; the same homeId, possibly
        // null, applies to every entity.
        List<DeviceInfoTable> list = new ArrayList<>(10);
        if (deviceEntityList == null)
        {
            return list;
        }
        for (HilinkDeviceEntity deviceEntity : deviceEntityList)
        {
            if (deviceEntity != null)
            {
                DeviceInfoTable deviceInfoTable = convertHilinkDeviceEntity2DeviceInfoTable(homeId, deviceEntity);
                if (deviceInfoTable != null)
                {
                    list.add(deviceInfoTable);
                }
            }

        }
        return list;
    }

    /**
     * 过滤得到最终正常的DeviceName， deviceList过滤完得到的名字不能为空
     *
     * @param deviceList 过滤完成的DeviceEntity集合
     * @return DeviceEntity集合
     */
    public static ArrayList<HilinkDeviceEntity> filterNameForDeviceList(ArrayList<HilinkDeviceEntity> deviceList)
    {
        // Each entity's name is resolved in this order: its own devName, the localized spreading
        // name from the device list by product id, the localized device type name by devType, and
        // finally the unknown_device_name string. Entities are changed in place and the same list
        // is returned; a null or empty list comes back unchanged.
        if (deviceList != null && !deviceList.isEmpty())
        {
            for (HilinkDeviceEntity deviceEntity : deviceList)
            {
                if (deviceEntity == null)
                {
                    continue;
                }
                String deviceName = getDeviceNameFrom(deviceEntity);
                DeviceInfoEntity deviceInfo = deviceEntity.getDeviceInfo();
                if (TextUtils.isEmpty(deviceName) && deviceInfo != null)
                {
                    deviceName = getDeviceTypeName(deviceInfo.getDevType());
                }
                if (TextUtils.isEmpty(deviceName))
                {
                    deviceName = AppEnvironment.appContext.getString(R.string.unknown_device_name);
                }
                if (!TextUtils.isEmpty(deviceName))
                {
                    deviceEntity.setDevName(deviceName);
                }
            }
        }
        return deviceList;
    }

    /**
     * 获取所有设备信息，并补全设备名称
     *
     * @return ArrayList<HilinkDeviceEntity>
     */
    public static ArrayList<HilinkDeviceEntity> getAllHilinkDeviceEntity()
    {
        // Reads every stored device row, parses the JSON of each, and runs the name fallback chain
        // of filterNameForDeviceList on the result.
        List<DeviceInfoTable> listDeviceInfo = DataBaseApiBase.getDeviceInfo();
        ArrayList<HilinkDeviceEntity> deviceList = convertDeviceInfoTableList2HilinkDeviceEntitys(listDeviceInfo);
        filterNameForDeviceList(deviceList);
        return deviceList;
    }

    /**
     * 从本地获取设备信息
     *
     * @param callback 回调
     */
    public static void getAllHilinkDevicesFromLocal(final ResultCallback callback)
    {
        // A null callback means nothing is submitted. Otherwise the database read runs inside a
        // MonitoredTask handed to CommonThreadPool, and the callback receives code 0, "OK" and the
        // list from within doRun; 0 is the only code passed.
        if (callback == null)
        {
            return;
        }
        CommonThreadPool.execute(new MonitoredTask()
        {
            @Override
            public String getIdentify()
            {
                return "getAllHilinkDevicesFromLocal";
            }

            @Override
            public void doRun()
            {
                ArrayList<HilinkDeviceEntity> deviceList = getAllHilinkDeviceEntity();
                callback.onResult(0, "OK", deviceList);
            }
        });
    }

    /**
     * 获取状态数值
     *
     * @param deviceEntity 设备信息
     * @return 状态
     */
    public static String getStatus(HilinkDeviceEntity deviceEntity)
    {
        // Returns an empty string when the entity or its device info is null. Otherwise: status
        // "offline" gives device_outline; a switch_on value, or else light_on, of "0" gives
        // device_off; else the quick menu text from getDeviceContent; and if that text is empty,
        // device_standby. For example services [{sid "switch", data {"on":0}}] yield switch_on =
        // "0" and the off text, while {"on":1} moves on to the quick menu.
        if (deviceEntity == null)
        {
            return "";
        }
        if (deviceEntity.getDeviceInfo() == null)
        {
            return "";
        }
        Context context = AppEnvironment.appContext;
        String status;
        if (TextUtils.equals(deviceEntity.getStatus(), OFFLINE))
        {
            status = context.getString(R.string.device_outline);
        }
        else
        {
            Map<String, String> serviceMap = getServiceAttr(deviceEntity);
            // Stays empty when neither key exists, which never equals "0", so such devices go on
            // to the quick menu text.
            String switchStatus = "";
            if (serviceMap.containsKey(SWITCH_ON))
            {
                switchStatus = serviceMap.get(SWITCH_ON);
            }
            else if (serviceMap.containsKey(LIGHT_ON))
            {
                switchStatus = serviceMap.get(LIGHT_ON);
            }
            else
            {
                Logger.info(false, TAG, "getStatus: no match");
            }
            // Values come from JSONObject.getString, so a numeric 0 in the data appears here as
            // the string "0".
            if (ValueUtil.isEqualString(switchStatus, "0"))
            {
                status = context.getString(R.string.device_off);
            }
            else
            {
                // A missing or empty TEXT entry, as in the empty map getDeviceContent returns when
                // no profile or quick menu applies, leads to the standby text.
                Map<String, String> contentMap = getDeviceContent(deviceEntity);
                if (contentMap != null)
                {
                    status = contentMap.get(TEXT);
                    if (TextUtils.isEmpty(status))
                    {
                        status = context.getString(R.string.device_standby);
                    }
                }
                else
                {
                    status = context.getString(R.string.device_standby);
                }

            }
        }
        return status;
    }

    /**
     * 在线或者离线
     *
     * @param deviceEntity 设备信息
     * @return （boolean）
     */
    public static boolean isOnline(HilinkDeviceEntity deviceEntity)
    {
        // A null entity counts as online; otherwise only an exact, case-sensitive "online" status
        // does, so a null or unknown status counts as offline.
        return deviceEntity == null || "online".equals(deviceEntity.getStatus());
    }

    /**
     * 获取.故障信息
     *
     * @param deviceEntity 设备信息
     * @return 返回故障信息
     */
    public static String getFaultCode(HilinkDeviceEntity deviceEntity)
    {
        // Reads the "code" field of the service with sid "faultDetection", as flattened by
        // getServiceAttr; a missing entry or a null value gives an empty string.
        Map<String, String> serviceAttr = getServiceAttr(deviceEntity);
        String faultCode = serviceAttr.get("faultDetection_code");
        return faultCode == null ? "" : faultCode;
    }

    /**
     * 获取属性信息
     *
     * @param deviceEntity 设备信息
     * @return Map
     */
    public static Map<String, String> getServiceAttr(HilinkDeviceEntity deviceEntity)
    {
        // Flattens every service's JSON data into one map keyed sid + "_" + field, with values as
        // strings: sid "switch" with data {"on":1} gives "switch_on" -> "1". Services whose data
        // does not yield a JSON object add nothing, and when two services share a sid the later
        // one overwrites equal keys. A null entity or service list gives an empty map.
        Map<String, String> attrMap = new HashMap<>(10);
        if (deviceEntity == null)
        {
            return attrMap;
        }
        List<ServiceEntity> serviceList = deviceEntity.getServices();
        if (serviceList == null)
        {
            return attrMap;
        }
        for (ServiceEntity service : serviceList)
        {
            if (service == null)
            {
                continue;
            }
            String sid = service.getSid();
            JSONObject jsonObject = JsonHelper.parseJsonObject(service.getData());
            if (jsonObject != null)
            {
                Set<String> keys = jsonObject.keySet();
                for (String key : keys)
                {
                    String value = jsonObject.getString(key);
                    attrMap.put(sid + "_" + key, value);
                }
            }
        }
        return attrMap;
    }

    /**
     * 获取设备详细内容
     *
     * @param deviceEntity 设备信息
     * @return Map 返回显示的内容和图片名称
     */
    public static Map<String, String> getDeviceContent(HilinkDeviceEntity deviceEntity)
    {
        // Returns an empty immutable map when the entity, device info, product id, profile or
        // quick menu is missing; only the first quick menu entry is ever used.
        Logger.info(true, TAG, "getDeviceContent enter!");
        if (deviceEntity == null || deviceEntity.getDeviceInfo() == null)
        {
            Logger.info(true, TAG, "getDeviceContent entity or deviceInfo is null");
            return Collections.emptyMap();
        }
        String prodId = deviceEntity.getDeviceInfo().getProdId();
        if (TextUtils.isEmpty(prodId))
        {
            return Collections.emptyMap();
        }
        DeviceProfileConfig deviceProfileConfig = DeviceProfileManager.getDeviceProfile(prodId);
        if (deviceProfileConfig == null)
        {
            return Collections.emptyMap();
        }
        List<QuickMenuInfo> quickMenuList = deviceProfileConfig.getQuickmenu();
        if (quickMenuList == null || quickMenuList.isEmpty())
        {
            return Collections.emptyMap();
        }
        QuickMenuInfo quickMenu = quickMenuList.get(0);
        Logger.info(true, TAG, "getDeviceContent quickmenu is : ", quickMenu);
        if (quickMenu != null && quickMenu.getContent() != null)
        {
            // getContentText picks the first content whose conditions hold; its text is a
            // template, which is replaced in the map by the resolved string, so callers read
            // finished text under TEXT and the icon name under ICON. If no content matched, TEXT
            // becomes an empty string and ICON is absent.
            Map<String, String> mContentMap = getContentText(quickMenu.getContent(), deviceEntity.getServices());
            String contentString = parseContentText(mContentMap.get(TEXT), deviceEntity);
            mContentMap.put(TEXT, contentString);
            Logger.info(true, TAG, "getDeviceContent contentString is : ", contentString);
            return mContentMap;
        }
        return Collections.emptyMap();
    }

    /**
     * 解析content内容
     *
     * @param templateText 模板内容
     * @param deviceEntity 设备信息
     * @return String 解析完成的字段
     */
    public static String parseContentText(String templateText, HilinkDeviceEntity deviceEntity)
    {
        // Text without both braces is returned unchanged, and text whose first { lies after its
        // first } is logged and returned unchanged. Otherwise the number of { characters decides
        // how many placeholder segments are processed.
        StringBuilder builder = new StringBuilder(10);
        if (TextUtils.isEmpty(templateText))
        {
            return builder.toString();
        }
        if (templateText.contains(STR_BRACE_LEFT) && templateText.contains(STR_BRACE_RIGHT))
        {
            if (templateText.indexOf(STR_BRACE_LEFT) > templateText.indexOf(STR_BRACE_RIGHT))
            {
                Logger.error(true, "TAG", "wrong brace order");
                return builder.append(templateText).toString();
            }
            try
            {
                // Counts { characters by removing them all and comparing lengths; "{a/b} and
                // {c/d}" gives 2.
                int count = templateText.length() - templateText.replaceAll("\\{", "").length();
                String tempContent = templateText;
                // Each pass takes the text up to and including the next }, appends what precedes
                // its {, appends the resolved placeholder, then drops that part from tempContent;
                // the last pass takes all remaining text and also appends what follows its }. For
                // "Temp {t/v%10%1} C" with v = 235: count 1, prefix "Temp ", placeholder
                // "t/v%10%1" gives "23.5", suffix " C", result "Temp 23.5 C".
                for (int i = 0; i < count; i++)
                {
                    String curContent;
                    if (i == count - 1)
                    {
                        curContent = tempContent;
                    }
                    else
                    {
                        curContent = tempContent.substring(0, tempContent.indexOf(STR_BRACE_RIGHT) + 1);
                    }
                    Logger.info(true, TAG, "curContent ", curContent);
                    String noServiceContent = curContent.substring(0, tempContent.indexOf(STR_BRACE_LEFT));
                    builder.append(noServiceContent);
                    String serviceContent = curContent.substring(tempContent.indexOf(STR_BRACE_LEFT) + 1, tempContent.indexOf(STR_BRACE_RIGHT));
                    Logger.info(true, TAG, "serviceContent ", serviceContent);
                    String content = parseDeviceCharacteristic(serviceContent, deviceEntity);
                    // A placeholder that resolves to an empty string simply disappears from the
                    // output while the text around it is kept.
                    if (!TextUtils.isEmpty(content))
                    {
                        builder.append(content);
                    }
                    if (i == count - 1 && tempContent.indexOf(STR_BRACE_RIGHT) < tempContent.length() - 1)
                    {
                        builder.append(curContent.substring(tempContent.indexOf(STR_BRACE_RIGHT) + 1));
                    }
                    if (i < count - 1)
                    {
                        tempContent = tempContent.substring(tempContent.indexOf(STR_BRACE_RIGHT) + 1);
                        Logger.info(true, TAG, "tempContent ", tempContent);
                    }
                }
            }
            catch (NumberFormatException exp)
            {
                // On this exception the remaining template is dropped and the text built so far is
                // returned.
                Logger.error(false, TAG, "parseContentText get number format error");
            }
            return builder.toString();
        }
        else
        {
            return builder.append(templateText).toString();
        }
    }

    /**
     * 解析模板中的属性值
     *
     * @param serviceContent 模板内容
     * @param deviceEntity 设备信息
     * @return {@link String} 属性值
     */
    public static String parseDeviceCharacteristic(String serviceContent, HilinkDeviceEntity deviceEntity)
    {
        // A placeholder is read in one of three forms: "sid/field%..." for scaled or enum values,
        // "sid/field" for the raw reported value as text, and, without a slash, anything
        // containing "$name" for the device name. For {"on":1} under sid "switch", "switch/on"
        // yields "1". Every other form, an empty placeholder or a null entity yields an empty
        // string.
        if (TextUtils.isEmpty(serviceContent) || deviceEntity == null)
        {
            return "";
        }
        String characteristicValue = "";
        try
        {
            if (serviceContent.contains(STR_SLASH))
            {
                if (serviceContent.contains("%"))
                {
                    String[] splitStrings = serviceContent.split("%");
                    characteristicValue = parseEnumOrDividerFrom(splitStrings, deviceEntity);
                }
                else
                {
                    Logger.info(true, TAG, "parseDeviceCharacteristic normal type");
                    Object serviceEntityValue = getServiceData(serviceContent, deviceEntity.getServices());
                    if (serviceEntityValue != null)
                    {
                        characteristicValue = serviceEntityValue.toString();
                    }
                }
            }
            else if (serviceContent.contains("$name"))
            {
                Logger.info(true, TAG, "parseDeviceCharacteristic name");
                characteristicValue = deviceEntity.getDevName();
            }
            else
            {
                Logger.info(true, TAG, "parseDeviceCharacteristic not match");
            }
        }
        catch (NumberFormatException exp)
        {
            Logger.error(false, TAG, "parseDeviceCharacteristic get number format error");
        }
        return characteristicValue;
    }

    /**
     * 解析除法或枚举
     *
     * @param splitStrings 解析得到的中间变量
     * @param deviceEntity 设备信息
     * @return {@link String} 属性值
     */
    public static String parseEnumOrDividerFrom(String[] splitStrings, HilinkDeviceEntity deviceEntity)
    {
        // Expects the pieces of "sid/field%second[%digits]" split on %; fewer than two pieces
        // gives an empty string.
        if (splitStrings.length <= 1)
        {
            return "";
        }
        String pathStr = splitStrings[0];
        String valueStr = splitStrings[1];
        String containsValue = "";
        Object serviceEntityValue = getServiceData(pathStr, deviceEntity.getServices());
        // 服务不存在，属性一定也不存在，直接返回""
        if (serviceEntityValue == null)
        {
            return "";
        }
        // 枚举类型处理
        if (TextUtils.equals(valueStr, "E"))
        {
            // A second piece of exactly "E" treats the reported value as an integer enum code and
            // returns its description from the device profile; a value that is not an integer
            // gives an empty string.
            Logger.info(true, TAG, "parseEnumOrDividerFrom: E");
            try
            {
                containsValue = parseEnumDescription(pathStr, deviceEntity, Integer.parseInt(serviceEntityValue.toString()));
            }
            catch (NumberFormatException e)
            {
                Logger.error(true, "parseEnumOrDividerFrom: serviceEntityValue number convert error");
            }
            return containsValue;
        }
        try
        {
            // Otherwise the reported value must parse as an int and the second piece as a float
            // divisor; if either fails the catch below leaves the result empty, so a reported
            // "23.5" gives an empty string here.
            int serviceValue = Integer.parseInt(serviceEntityValue.toString());
            float fixedDivider = Float.parseFloat(valueStr);
            // A zero divisor yields "".
            if (fixedDivider == 0)
            {
                return "";
            }
            // With two pieces the quotient is rounded to a whole number: 235 / 10 = 23.5 becomes
            // "24" through Math.round.
            if (splitStrings.length == 2)
            {
                Logger.info(true, TAG, "parseEnumOrDividerFrom: 2 == splitStrings.length");
                containsValue = String.valueOf(Math.round(serviceValue / fixedDivider));
            }
            else if (splitStrings.length == 3)
            {
                // With three pieces the third is the number of decimals, rounded half up:
                // "t/v%10%1" with 235 gives "23.5", and "t/v%3%2" with 10 gives "3.33". More than
                // three pieces leave the result empty.
                Logger.info(true, TAG, "parseEnumOrDividerFrom: 3 == splitStrings.length");
                String digitCount = splitStrings[2];
                if (TextUtils.isEmpty(digitCount))
                {
                    Logger.info(true, TAG, "parseEnumOrDividerFrom: 3 == splitStrings.length, digit is null ");
                    containsValue = String.valueOf(Math.round(serviceValue / fixedDivider));
                }
                else
                {
                    containsValue = new BigDecimal(serviceValue / fixedDivider).setScale(Integer.parseInt(digitCount), BigDecimal.ROUND_HALF_UP).toString();
                }
            }
            else
            {
                Logger.info(true, TAG, "no match");
            }
        }
        catch (NumberFormatException exp)
        {
            // 数值格式错误时返回空字符串
        }
        return containsValue;
    }

    /**
     * 解析枚举类型的值对应的具体描述
     *
     * @param serviceEntityPath 服务的Path
     * @param deviceEntity 设备信息
     * @param enumVal 枚举值
     * @return {@link String} 枚举类型的值对应的具体描述
     */
    public static String parseEnumDescription(final String serviceEntityPath, final HilinkDeviceEntity deviceEntity, final int enumVal)
    {
        // Finds, in the profile for the entity's product id, the service whose id is the part of
        // the path before /, then the characteristic named by the part after /, then the enum
        // entry whose value equals enumVal, and returns that entry's getDescCh text. Any step
        // without a match gives an empty string.
        String serviceId = getServiceId(serviceEntityPath);
        String enumDescription = "";
        String prodId = null;
        if (deviceEntity != null && deviceEntity.getDeviceInfo() != null)
        {
            prodId = deviceEntity.getDeviceInfo().getProdId();
        }
        DeviceProfileConfig deviceProfile = DeviceProfileManager.getDeviceProfile(prodId);
        if (deviceProfile == null)
        {
            return "";
        }
        ServiceInfo matchedServiceInfo = findServiceInfoInProfile(serviceId, deviceProfile);
        Logger.info(true, TAG, "matchedServiceInfo ", matchedServiceInfo);
        if (matchedServiceInfo == null)
        {
            return "";
        }
        CharacteristicInfo matchedCharacteristicInfo = null;
        List<CharacteristicInfo> characteristicList = matchedServiceInfo.getCharacteristics();
        if (characteristicList != null && !characteristicList.isEmpty())
        {
            // The loop does not stop at a match, so if several characteristics share the name the
            // last one is used; the enum loop below works the same way.
            for (CharacteristicInfo characteristicInfo : characteristicList)
            {
                if (characteristicInfo == null)
                {
                    continue;
                }
                if (!TextUtils.equals(getServiceData(serviceEntityPath), characteristicInfo.getCharacteristicName()))
                {
                    continue;
                }
                matchedCharacteristicInfo = characteristicInfo;
            }
        }
        Logger.info(true, TAG, "matchedCharacteristicInfo ", matchedCharacteristicInfo);
        if (matchedCharacteristicInfo == null)
        {
            return "";
        }
        List<CommonDbEnumInfo> enumList = matchedCharacteristicInfo.getEnumList();
        if (enumList != null && !enumList.isEmpty())
        {
            for (CommonDbEnumInfo enumInfo : enumList)
            {
                if (enumInfo == null)
                {
                    continue;
                }
                if (enumVal != enumInfo.getEnumVal())
                {
                    continue;
                }
                enumDescription = enumInfo.getDescCh();
            }
        }
        Logger.info(true, TAG, "enumDescription ", enumDescription);
        return enumDescription;
    }

    /**
     * 在模板中找属性信息
     *
     * @param serviceId 服务ID
     * @param deviceProfileConfig 设备配置
     * @return {@link ServiceInfo} 服务Info
     */
    public static ServiceInfo findServiceInfoInProfile(final String serviceId, final DeviceProfileConfig deviceProfileConfig)
    {
        // deviceProfileConfig must not be null, as its services are read directly. Every service
        // is scanned and the last one whose id equals serviceId is returned, or null if none
        // matches or the list is null or empty.
        ServiceInfo matchedServiceInfo = null;
        List<ServiceInfo> serviceInfoList = deviceProfileConfig.getServices();
        if (serviceInfoList != null && !serviceInfoList.isEmpty())
        {
            for (ServiceInfo serviceInfo : serviceInfoList)
            {
                if (serviceInfo == null)
                {
                    continue;
                }
                if (!TextUtils.equals(serviceId, serviceInfo.getServiceId()))
                {
                    continue;
                }
                matchedServiceInfo = serviceInfo;
            }
        }
        return matchedServiceInfo;
    }

    /**
     * 取得设备上报属性的值
     *
     * @param conditionsEntityPath 属性路径
     * @param goalServices 设备上报记录
     * @return 属性的值
     */
    public static Object getServiceData(final String conditionsEntityPath, final List<ServiceEntity> goalServices)
    {
        // Splits the path "sid/field" and returns the value under field in the JSON data of the
        // first service with that sid whose data parses to an object, as the parsed type (for
        // example Integer or String). Services with that sid whose data does not parse are
        // skipped; if the first parsed one lacks the field the result is null even when a later
        // service has it. A null service list gives null.
        String serviceId = getServiceId(conditionsEntityPath);
        String serviceData = getServiceData(conditionsEntityPath);
        if (serviceId == null || serviceData == null || goalServices == null)
        {
            Logger.info(true, TAG, "getServiceData conditionsEntityPath has null value");
            return null;
        }
        try
        {
            for (ServiceEntity ser : goalServices)
            {
                if (ser == null)
                {
                    continue;
                }
                if (!TextUtils.equals(serviceId, ser.getSid()))
                {
                    continue;
                }
                JSONObject data = JsonHelper.parseJsonObject(ser.getData());
                if (data != null)
                {
                    return data.get(serviceData);
                }
            }
        }
        catch (JSONException exp)
        {
            Logger.error(true, TAG, "getServiceData parse service data meet exception ");
        }

        return null;
    }

    /**
     * 解析得到服务ID
     *
     * @param pathStr 服务路径
     * @return {@link String} 服务ID
     */
    public static String getServiceId(final String pathStr)
    {
        // Returns the text before the first slash: "switch/on" gives "switch", "/on" gives "". No
        // slash, or empty or null input, gives an empty string.
        if (TextUtils.isEmpty(pathStr))
        {
            Logger.error(false, TAG, "input is wrong");
            return "";
        }
        String servicdId = "";
        int stringIndex = pathStr.indexOf(STR_SLASH);
        if (stringIndex != -1)
        {
            servicdId = pathStr.substring(0, stringIndex);
        }
        return servicdId;
    }

    /**
     * 解析得到设备上报属性名称
     *
     * @param pathStr 服务路径
     * @return {@link String} 设备上报属性名称
     */
    public static String getServiceData(final String pathStr)
    {
        // Returns the text after the first slash: "switch/on" gives "on", "a/b/c" gives "b/c". No
        // slash, a trailing slash as in "switch/", or empty input gives an empty string.
        if (TextUtils.isEmpty(pathStr))
        {
            Logger.error(false, TAG, "input is wrong");
            return "";
        }
        String servicdData = "";
        int stringIndex = pathStr.indexOf(STR_SLASH);
        if (stringIndex != -1 && stringIndex + 1 < pathStr.length())
        {
            servicdData = pathStr.substring(stringIndex + 1);
        }
        return servicdData;
    }

    /**
     * cd的status显示需求，条件都满足时，就可以显示icon和对应的较正式的text
     *
     * @param contentList 内容集合
     * @param goalServices 设备服务类集
     * @return Map
     */
    public static Map<String, String> getContentText(final List<ContentInfo> contentList, final List<ServiceEntity> goalServices)
    {
        // Walks the content entries in order and returns text and icon of the first one that
        // passes; later matches are ignored. An empty map comes back when nothing passes, and also
        // whenever the content list or the service list is null or empty, even for content with no
        // conditions.
        Map<String, String> map = new HashMap<String, String>(10);
        if (contentList == null || contentList.isEmpty() || goalServices == null || goalServices.isEmpty())
        {
            return map;
        }
        for (ContentInfo content : contentList)
        {
            if (content == null)
            {
                continue;
            }
            String logic = content.getLogic();
            // or 逻辑  当conditions为空时，或者满足其中任意一个条件即返回true
            boolean orCheckResult = (content.getConditions() == null || content.getConditions().isEmpty()) | (!TextUtils.equals(logic, AND) && isSingleConditionOk(content.getConditions(), goalServices));
            // and 逻辑  当conditions为空时，或者满足所有条件即返回true
            boolean andCheckResult = TextUtils.equals(logic, AND) && isAllConditionOk(content.getConditions(), goalServices);
            // An entry with null or empty conditions passes whatever its logic; the or test uses
            // the non-short-circuit |, so isSingleConditionOk is still called then and returns
            // true for the empty list. With conditions a and b, logic "and" passes only if both
            // match, while "or" or null passes if either does.
            if (orCheckResult || andCheckResult)
            {
                Logger.info(true, TAG, "getConsistentText content.getText() is : ", content.getText());
                map.put(TEXT, content.getText());
                map.put(ICON, content.getIcon());
                return map;
            }
        }
        return map;
    }

    /**
     * 单条件检查
     *
     * @param conditionList 条件集合
     * @param goalServices 设备服务集合
     * @return boolean
     */
    public static boolean isSingleConditionOk(final List<ConditionInfo> conditionList, final List<ServiceEntity> goalServices)
    {
        // True for a null or empty list, so no conditions counts as satisfied; otherwise true at
        // the first matching condition, and null conditions never match.
        if (conditionList == null || conditionList.isEmpty())
        {
            return true;
        }
        for (ConditionInfo logicCondition : conditionList)
        {
            if (isConditionMatched(logicCondition, goalServices))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 所有条件都满足才返回true
     *
     * @param conditionList 条件集合
     * @param goalServices 设备服务集合
     * @return boolean
     */
    public static boolean isAllConditionOk(final List<ConditionInfo> conditionList, final List<ServiceEntity> goalServices)
    {
        // True for a null or empty list; otherwise false at the first condition that does not
        // match, and a null condition counts as not matching.
        if (conditionList == null || conditionList.isEmpty())
        {
            return true;
        }
        for (ConditionInfo logicCondition : conditionList)
        {
            if (!isConditionMatched(logicCondition, goalServices))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * 单个条件是否满足
     *
     * @param condition 条件
     * @param goalServices 设备服务集合
     * @return boolean
     */
    public static boolean isConditionMatched(final ConditionInfo condition, final List<ServiceEntity> goalServices)
    {
        // Compares the value reported at the condition's path with its value text using its
        // operator; a null condition or a null path, operator or value gives false.
        if (condition == null)
        {
            return false;
        }
        String pathStr = condition.getPath();
        String operator = condition.getOperator();
        String value = condition.getValue();
        if (operator == null || value == null || pathStr == null)
        {
            Logger.info(true, TAG, "isMatchedCondition conditions has null value");
            return false;
        }
        // 值为ANY_VALUE且操作符为等号时，条件恒成立
        if ("ANY_VALUE".equalsIgnoreCase(value) && STR_EQUALS.equalsIgnoreCase(operator))
        {
            return true;
        }
        // A missing service or field gives false, whatever the operator.
        Object serviceEntityValue = getServiceData(pathStr, goalServices);
        if (serviceEntityValue == null)
        {
            return false;
        }
        // Integer values compare numerically with =, !=, > or <; the condition value must parse as
        // an int, so "5" works and "5.0" gives false. With reported 25, operator ">" and value
        // "20" the result is true.
        if (serviceEntityValue instanceof Integer)
        {
            Logger.info(true, TAG, "isMatchedCondition int");
            Integer serviceValue = (Integer) serviceEntityValue;
            Integer conditionValue = null;
            try
            {
                conditionValue = Integer.valueOf(value);
            }
            catch (NumberFormatException exp)
            {
                Logger.error(true, TAG, "parse condition's number format is invalid");
            }
            if (conditionValue == null)
            {
                return false;
            }
            return isExpressionMatched(operator, serviceValue, conditionValue);
        }
        else if (serviceEntityValue instanceof String)
        {
            // String values support only = and !=, both ignoring case, so "ON" = "on" holds; any
            // other operator gives false for strings.
            Logger.info(true, TAG, "isMatchedCondition String");
            String serviceValueStr = (String) serviceEntityValue;
            if ((TextUtils.equals(operator, STR_EQUALS) && serviceValueStr.equalsIgnoreCase(value))
                || (TextUtils.equals(operator, "!=") && !serviceValueStr.equalsIgnoreCase(value)))
            {
                return true;
            }
            Logger.info(true, TAG, "isConditionMatched: serviceEntityValueStr not match");
            return false;
        }
        else
        {
            // Reported values of any other type, such as a Boolean, a Long or a nested object,
            // never match.
            Logger.info(true, TAG, "isConditionMatched: serviceEntityData not match");
            return false;
        }
    }

    /**
     * 判断表达式是否满足
     *
     * @param operator 运算符
     * @param leftValue 运算数1
     * @param rightValue 运算数2
     * @return boolean
     */
    public static boolean isExpressionMatched(String operator, int leftValue, int rightValue)
    {
        // && binds tighter than ||, so each operator is paired with its own comparison; an
        // operator other than =, >, < and != gives false. For 3 and 5, "<" and "!=" hold while "="
        // and ">" do not.
        return TextUtils.equals(operator, STR_EQUALS) && leftValue == rightValue || TextUtils.equals(operator, ">") && leftValue > rightValue || TextUtils.equals(
            operator, "<") && leftValue < rightValue || TextUtils.equals(operator, "!=") && leftValue != rightValue;
    }

    /**
     * 此处处理设备名称缺失的情况
     *
     * @param deviceEntity 设备信息
     * @return String 设备名称
     */
    public static String getDeviceNameFrom(HilinkDeviceEntity deviceEntity)
    {
        // deviceEntity must not be null. A non-empty devName is returned as is; otherwise, when
        // device info and a product id exist, the localized spreading name of the product's device
        // list row replaces it if non-empty. Else the original empty or null name comes back so
        // callers can fall back further.
        String deviceName = deviceEntity.getDevName();
        DeviceInfoEntity deviceInfoEntity = deviceEntity.getDeviceInfo();
        if (TextUtils.isEmpty(deviceName) && deviceInfoEntity != null)
        {
            Logger.info(true, TAG, "mDevice name is null");
            String prodId = deviceInfoEntity.getProdId();
            if (TextUtils.isEmpty(prodId))
            {
                return deviceName;
            }
            DeviceListTable deviceInfo = DataBaseApi.getSingleDeviceTable(prodId);
            if (deviceInfo != null)
            {
                String deviceNameSpreading = getDeviceNameSpreading(deviceInfo);
                if (!TextUtils.isEmpty(deviceNameSpreading))
                {
                    deviceName = deviceNameSpreading;
                }
            }
        }
        return deviceName;
    }

    /**
     * 获取设备昵称
     *
     * @param deviceInfo 数据
     * @return 设备昵称
     */
    public static String getDeviceNameSpreading(final DeviceListTable deviceInfo)
    {
        // Only the zh language with the CN country, compared ignoring case, selects
        // getDeviceNameSpreading; every other locale, including zh with another country, selects
        // getDeviceNameSpreadingEn. A null row gives an empty string.
        String deviceNameSpreading = "";
        if (deviceInfo != null)
        {
            Locale aLocale = Locale.getDefault();
            if ("CN".equalsIgnoreCase(aLocale.getCountry()) && "zh".equalsIgnoreCase(aLocale.getLanguage()))
            {
                deviceNameSpreading = deviceInfo.getDeviceNameSpreading();
            }
            else
            {
                deviceNameSpreading = deviceInfo.getDeviceNameSpreadingEn();
            }
        }
        Logger.info(true, TAG, "getDeviceNameSpreading() return -- deviceNameSpreading = ", deviceNameSpreading);
        return deviceNameSpreading;
    }

    /**
     * 获取设备类型名称
     *
     * 此处处理设备名称缺失的情况
     *
     * @param sDeviceTypeID 设备类型ID
     * @return 设备类型名称
     */
    public static String getDeviceTypeName(String sDeviceTypeID)
    {
        // Looks up the device list row by device type id through a new DeviceListManager and picks
        // getDeviceTypeName for a zh-CN default locale, else getDeviceTypeNameEn, by the same rule
        // as getDeviceNameSpreading. An empty id or no row gives an empty string.
        Logger.info(true, TAG, "getDeviceTypeName() enter -- sDeviceTypeID = ", sDeviceTypeID);
        String deviceTypeName = "";
        if (TextUtils.isEmpty(sDeviceTypeID))
        {
            return deviceTypeName;
        }

        DeviceListManager deviceListManager = new DeviceListManager();
        DeviceListTable deviceTypeTable = deviceListManager.getDeviceListTableByDeviceTypeId(sDeviceTypeID);
        if (deviceTypeTable != null)
        {
            Locale aLocale = Locale.getDefault();
            if ("CN".equalsIgnoreCase(aLocale.getCountry()) && "zh".equalsIgnoreCase(aLocale.getLanguage()))
            {
                deviceTypeName = deviceTypeTable.getDeviceTypeName();
            }
            else
            {
                deviceTypeName = deviceTypeTable.getDeviceTypeNameEn();
            }
        }

        Logger.info(true, TAG, "getDeviceTypeName() return -- deviceTypeName = ", deviceTypeName);
        return deviceTypeName;
    }
}

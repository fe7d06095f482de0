/*
 * Keeps a greenDAO table of call devices in step with lists supplied by callers. reBuild empties
 * the table, then turns each device into a fastjson string, re-reads it as an org.json JSONObject,
 * and hands it to set. set fills a fresh CallDevice through exchange, which runs
 * setDeviceDataPart1 and then setDeviceDataPart2, and inserts the result. query returns new
 * CallDevice objects copied field by field from the stored rows. isEqual compares an incoming list
 * with the table by row count and by an exact ten-column match for each item. All DAO access goes
 * through the DbManager singleton's session.
 */
package com.huawei.belnevex.videocallshare.database;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.database.table.CallDeviceDao;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * callDevice DB
 */
public class DbCallDevice {
    public static final String TAG = DbCallDevice.class.getSimpleName();

    /**
     * Clear the database data for DBCallDevice
     */
    public static void clear() {
        // Removes every row. reBuild relies on this before inserting, because set only inserts and
        // never updates.
        getDao().deleteAll();
    }

    /**
     * exchange
     *
     * @param jsonObject JsonObject
     * @param callDevice CallDevice
     * @param deviceId   Device Id
     */
    public static void exchange(JSONObject jsonObject, CallDevice callDevice, String deviceId) {
        // The device id comes from the argument, not from the JSON. If a getter throws part way
        // through, the fields read before it stay set, setDeviceDataPart2 is skipped when part 1
        // fails, and set still inserts the partly filled object.
        try {
            callDevice.setDeviceId(deviceId);

            setDeviceDataPart1(jsonObject, callDevice);

            setDeviceDataPart2(jsonObject, callDevice);
        } catch (JSONException exception) {
            LogUtil.e(TAG, "exchange==>JSONException");
        }
    }

    /**
     * Get CallDeviceDao
     *
     * @return CallDeviceDao
     */
    public static CallDeviceDao getDao() {
        // Looked up on each call. DbManager creates the session on first use if init has not run
        // yet.
        return DbManager.getInstance().getDaoSession().getCallDeviceDao();
    }

    /**
     * Get ProfileEntity
     *
     * @param profileStr Profile String
     * @return ProfileEntity ProfileEntity
     */
    public static ProfileEntity getProfile(String profileStr) {
        // Gson parses the string into a ProfileEntity. A null string gives null rather than an
        // exception.
        return new Gson().fromJson(profileStr, ProfileEntity.class);
    }

    /**
     * Is Equal
     *
     * @param deviceList Device List
     * @return boolean
     */
    public static boolean isEqual(List<CallDevice> deviceList) {
        // A null list is never equal. A size mismatch returns false before any per-row query; the
        // count loads the whole table just to measure it.
        if (deviceList == null) {
            LogUtil.e(TAG, "deviceList is null ");
            return false;
        } else if (deviceList.size() != getDao().queryBuilder().list().size()) {
            return false;
        }

        // Each device must match exactly one row on the ten columns used by queryByEntity, and the
        // first miss stops the loop. The size check alone decides whether the sets correspond. For
        // example, list [A, A] against table [A, B] has equal sizes and both A's are found, so the
        // result is true.
        boolean isEqual = true;
        List<CallDevice> callDeviceList = deviceList;
        for (CallDevice callDevice : callDeviceList) {
            Optional<CallDevice> optional = queryByEntity(callDevice);
            if (!optional.isPresent()) {
                isEqual = false;
                break;
            }
        }
        return isEqual;
    }

    /**
     * Get all data of DBCallDevice
     *
     * @return List
     */
    public static synchronized List<CallDevice> query() {
        // Static synchronized, so it shares the class lock with queryByDeviceId and reBuild, but
        // not with set, clear or isEqual.
        List<CallDevice> deviceList = getDao().queryBuilder().list();
        // An empty table yields an empty list, never null.
        List<CallDevice> resultList = new ArrayList<>(0);
        if (deviceList == null || deviceList.isEmpty()) {
            return resultList;
        }

        for (CallDevice device : deviceList) {
            // Each row is copied into a new CallDevice, so callers get objects other than the ones
            // the DAO returned. Any field added to CallDevice must be added here as well as in the
            // two setDeviceData methods.
            CallDevice result = new CallDevice();
            result.setUserName(device.getUserName());
            result.setNickName(device.getNickName());
            result.setDeviceId(device.getDeviceId());
            result.setDeviceType(device.getDeviceType());
            result.setDeviceTypeName(device.getDeviceTypeName());
            result.setIsPrivate(device.getIsPrivate());
            result.setDeviceModel(device.getDeviceModel());
            result.setProfileStr(device.getProfileStr());
            result.setProfile(device.getProfile());
            result.setPhoneNumber(device.getPhoneNumber());
            result.setSelectedNumberList(device.getSelectedNumberList());
            result.setDeviceComId(device.getDeviceComId());
            result.setPolicyStr(device.getPolicyStr());
            result.setPolicy(device.getPolicy());
            result.setLatestLoginTime(device.getLatestLoginTime());
            result.setDeviceNotes(device.getDeviceNotes());
            result.setDeviceStatus(device.getDeviceStatus());
            result.setIsShared(device.getIsShared());
            resultList.add(result);
        }
        return resultList;
    }

    /**
     * query By DeviceId
     *
     * @param deviceId Device Id
     * @return CallDevice
     */
    public static synchronized CallDevice queryByDeviceId(String deviceId) {
        // greenDAO's unique() gives null when no row matches and throws when more than one row
        // does.
        return (CallDevice) getDao().queryBuilder().where(DbUtil.buildEqCondition(CallDeviceDao.Properties.DeviceId, deviceId)).unique();
    }

    /**
     * query By Entity
     *
     * @param device CallDevice
     * @return Optional<CallDevice>
     */
    public static Optional<CallDevice> queryByEntity(CallDevice device) {
        // Only ten columns take part in the match. Differences in device type name, privacy flag,
        // model, profile, selected numbers, policy, last login time or notes do not stop a device
        // from matching. A missing row becomes Optional.empty(), and more than one matching row
        // makes unique() throw.
        String deviceComId = device.getDeviceComId();
        String phoneNumber = device.getPhoneNumber();
        String nickName = device.getNickName();
        String deviceId = device.getDeviceId();
        int deviceType = device.getDeviceType();
        String username = device.getUserName();
        return Optional.ofNullable(
                (CallDevice) getDao().queryBuilder().where(
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.DeviceComId, deviceComId),
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.PhoneNumber, phoneNumber),
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.NickName, nickName),
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.DeviceId, deviceId),
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.DeviceType, deviceType),
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.UserName, username),
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.DeviceStatus, device.getDeviceStatus()),
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.ProfileStr, device.getProfileStr()),
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.PolicyStr, device.getPolicyStr()),
                        DbUtil.buildEqCondition(CallDeviceDao.Properties.IsShared, device.getIsShared())
                ).unique());
    }

    /**
     * RE-Build database:clear->add from deviceList
     *
     * @param deviceList Device List
     */
    public static synchronized void reBuild(List<CallDevice> deviceList) {
        // A null list leaves the table untouched, while an empty list clears it and adds nothing.
        if (deviceList == null) {
            LogUtil.w(TAG, "deviceList is null");
            return;
        }
        // The table is emptied before any item is checked, so a failure later in the loop leaves
        // only the items inserted before it.
        clear();
        LogUtil.d(TAG, "complete DBCallDevice.clear");
        for (CallDevice item : deviceList) {
            // Null items are skipped without being counted or logged.
            if (item == null) {
                continue;
            }
            // The fastjson round trip yields a JSONObject whose keys are then matched against the
            // DAO property names. A field is copied only when fastjson writes it under that same
            // name; other keys are dropped without notice.
            String jsonStr = JSON.toJSONString(item);
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                set(item.getDeviceId(), jsonObject);
            } catch (JSONException exception) {
                // An item whose JSON cannot be parsed is logged and left out. The rest of the list
                // is still processed.
                LogUtil.e(TAG, "JSONException for transfer JSONObject");
            }
        }
    }

    /**
     * Set data to DBCallDevice
     *
     * @param deviceId   Device Id
     * @param jsonObject JsonObject
     */
    public static void set(String deviceId, JSONObject jsonObject) {
        // A null JSON object is logged and ignored. deviceId is not checked and may be null.
        if (jsonObject == null) {
            LogUtil.e(TAG, "id_ or jsonObject is NULL");
            return;
        }

        AbstractDao dao = getDao();
        CallDevice callDevice = new CallDevice();
        // exchange catches its own JSONException, so the insert runs even when only some fields
        // were filled.
        exchange(jsonObject, callDevice, deviceId);
        // Always inserts a new row; no existing row is looked up or updated here.
        dao.insert(callDevice);
    }

    /**
     * Each key is optional, and an absent key leaves that field at the CallDevice default. getInt
     * and getBoolean throw JSONException when the value cannot be coerced, which ends the
     * remaining reads in both parts.
     */
    public static void setDeviceDataPart1(JSONObject jsonObject, CallDevice callDevice) throws JSONException {
        if (jsonObject.has(CallDeviceDao.Properties.UserName.name)) {
            callDevice.setUserName(jsonObject.getString(CallDeviceDao.Properties.UserName.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.NickName.name)) {
            callDevice.setNickName(jsonObject.getString(CallDeviceDao.Properties.NickName.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.DeviceType.name)) {
            callDevice.setDeviceType(jsonObject.getInt(CallDeviceDao.Properties.DeviceType.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.DeviceTypeName.name)) {
            callDevice.setDeviceTypeName(jsonObject.getString(CallDeviceDao.Properties.DeviceTypeName.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.IsPrivate.name)) {
            callDevice.setIsPrivate(jsonObject.getBoolean(CallDeviceDao.Properties.IsPrivate.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.DeviceModel.name)) {
            callDevice.setDeviceModel(jsonObject.getString(CallDeviceDao.Properties.DeviceModel.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.ProfileStr.name)) {
            callDevice.setProfileStr(jsonObject.getString(CallDeviceDao.Properties.ProfileStr.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.Profile.name)) {
            callDevice.setProfile(jsonObject.getString(CallDeviceDao.Properties.Profile.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.PhoneNumber.name)) {
            callDevice.setPhoneNumber(jsonObject.getString(CallDeviceDao.Properties.PhoneNumber.name));
        }
    }

    /**
     * Same pattern as part 1. LatestLoginTime is read as a long, and DeviceStatus and IsShared are
     * read as booleans.
     */
    public static void setDeviceDataPart2(JSONObject jsonObject, CallDevice callDevice) throws JSONException {
        if (jsonObject.has(CallDeviceDao.Properties.SelectedNumberList.name)) {
            callDevice.setSelectedNumberList(jsonObject.getString(CallDeviceDao.Properties.SelectedNumberList.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.DeviceComId.name)) {
            callDevice.setDeviceComId(jsonObject.getString(CallDeviceDao.Properties.DeviceComId.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.PolicyStr.name)) {
            callDevice.setPolicyStr(jsonObject.getString(CallDeviceDao.Properties.PolicyStr.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.Policy.name)) {
            callDevice.setPolicy(jsonObject.getString(CallDeviceDao.Properties.Policy.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.LatestLoginTime.name)) {
            callDevice.setLatestLoginTime(jsonObject.getLong(CallDeviceDao.Properties.LatestLoginTime.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.DeviceNotes.name)) {
            callDevice.setDeviceNotes(jsonObject.getString(CallDeviceDao.Properties.DeviceNotes.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.DeviceStatus.name)) {
            callDevice.setDeviceStatus(jsonObject.getBoolean(CallDeviceDao.Properties.DeviceStatus.name));
        }
        if (jsonObject.has(CallDeviceDao.Properties.IsShared.name)) {
            callDevice.setIsShared(jsonObject.getBoolean(CallDeviceDao.Properties.IsShared.name));
        }
    }

}

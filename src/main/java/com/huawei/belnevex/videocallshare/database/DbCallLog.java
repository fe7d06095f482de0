/*
 * Stores call log records in a greenDAO table. set inserts or updates one record while holding
 * LOCK: it looks the id up, lets exchange copy the known JSON fields onto the record, stamps the
 * response order, then inserts or updates. Both query methods return new CallLog copies; the list
 * form is sorted by start time, newest first. isEqual checks a list of contacts-library
 * CallLogEntity objects against the table by count and a ten-column match, and remove and
 * removeByIds delete by key.
 */
package com.huawei.belnevex.videocallshare.database;

import com.huawei.caas.contacts.common.CallLogEntity;
import com.huawei.belnevex.videocallshare.database.table.CallLog;
import com.huawei.belnevex.videocallshare.database.table.CallLogDao;
import com.huawei.belnevex.videocallshare.util.CollectionUtils;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.greenrobot.greendao.AbstractDao;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DB call Log
 */
public class DbCallLog {
    public static final String TAG = DbCallLog.class.getSimpleName();

    /**
     * The remote phone number is read under this literal key rather than a DAO property name. Its
     * lowercase "p" matches CallLogEntity's getRemotephoneNumber spelling.
     */
    public static final String REMOTE_PHONE_NUMBER_FIELD = "remotephoneNumber";

    /**
     * Only set synchronizes on this lock. Reads, removals and clear do not take it.
     */
    public static final Object LOCK = new Object();

    /**
     * Clear the database data for DBCallLog
     */
    public static void clear() {
        getDao().deleteAll();
    }

    /**
     * exchange
     *
     * @param jsonObject JsonObject
     * @param callLog    CallLog
     * @param id         Call log id
     */
    public static void exchange(JSONObject jsonObject, CallLog callLog, long id) {
        try {
            // The argument id is applied first and is then overridden if the JSON carries its own
            // CallLogId key. For example, set(5, json with CallLogId 7) finds no row 5, so
            // exchange builds a record with id 7 and inserts it as row 7.
            callLog.setCallLogId(id);
            if (jsonObject.has(CallLogDao.Properties.CallLogId.name)) {
                callLog.setCallLogId(jsonObject.getLong(CallLogDao.Properties.CallLogId.name));
            }
            if (jsonObject.has(CallLogDao.Properties.LocalDeviceComId.name)) {
                callLog.setLocalDeviceComId(jsonObject.getString(CallLogDao.Properties.LocalDeviceComId.name));
            }
            if (jsonObject.has(CallLogDao.Properties.RemoteDeviceComId.name)) {
                callLog.setRemoteDeviceComId(jsonObject.getString(CallLogDao.Properties.RemoteDeviceComId.name));
            }
            if (jsonObject.has(REMOTE_PHONE_NUMBER_FIELD)) {
                callLog.setRemotePhoneNumber(jsonObject.getString(REMOTE_PHONE_NUMBER_FIELD));
            }
            if (jsonObject.has(CallLogDao.Properties.RemoteDeviceType.name)) {
                callLog.setRemoteDeviceType(jsonObject.getInt(CallLogDao.Properties.RemoteDeviceType.name));
            }
            if (jsonObject.has(CallLogDao.Properties.CallDirection.name)) {
                callLog.setCallDirection(jsonObject.getInt(CallLogDao.Properties.CallDirection.name));
            }
            if (jsonObject.has(CallLogDao.Properties.CallStartTime.name)) {
                callLog.setCallStartTime(jsonObject.getLong(CallLogDao.Properties.CallStartTime.name));
            }
            if (jsonObject.has(CallLogDao.Properties.CallDuration.name)) {
                callLog.setCallDuration(jsonObject.getInt(CallLogDao.Properties.CallDuration.name));
            }
            if (jsonObject.has(CallLogDao.Properties.CallReason.name)) {
                callLog.setCallReason(jsonObject.getString(CallLogDao.Properties.CallReason.name));
            }
            if (jsonObject.has(CallLogDao.Properties.CallType.name)) {
                callLog.setCallType(jsonObject.getInt(CallLogDao.Properties.CallType.name));
            }
        } catch (JSONException exception) {
            // Fields read before the failing key stay set, and set still stores the record.
            LogUtil.e(TAG, "exchange==>JSONException");
        }
    }

    /**
     * Get CallLogDao
     *
     * @return CallLogDao
     */
    public static CallLogDao getDao() {
        return DbManager.getInstance().getDaoSession().getCallLogDao();
    }

    /**
     * isEqual
     *
     * @param callLogEntityList call Log Entity List
     * @return boolean
     */
    public static boolean isEqual(List<CallLogEntity> callLogEntityList) {
        // A null list is never equal. On a size mismatch both sizes are logged, and each logged
        // size reloads the whole table.
        if (callLogEntityList == null) {
            return false;
        } else if (callLogEntityList.size() != getDao().queryBuilder().list().size()) {
            LogUtil.e(TAG, "isEqual size not equal " + callLogEntityList.size());
            LogUtil.e(TAG, "isEqual size not equal getDao: " + getDao().queryBuilder().list().size());
            return false;
        }

        for (CallLogEntity entity : callLogEntityList) {
            // Null entries are skipped but still count toward the size check. For example, [A,
            // null] against two rows is equal when A alone matches.
            if (entity == null) {
                continue;
            }
            // An entity with any of the six required fields null yields empty here, so it makes
            // the lists unequal.
            Optional<CallLog> optional = queryByEntity(entity);
            if (!optional.isPresent()) {
                LogUtil.e(TAG, "isEqual queryByEntity = null ");
                return false;
            }
        }
        return true;
    }

    /**
     * Query call log by call log id
     *
     * @param callLogId call log id
     * @return call Log
     */
    public static CallLog query(Long callLogId) {
        // Returns null when no row has this id. Otherwise it returns a copy that omits
        // responseOrder; set puts that field back before writing.
        CallLog callLog = (CallLog) getDao().queryBuilder().where(DbUtil.buildEqCondition(CallLogDao.Properties.CallLogId,
                callLogId)).unique();

        CallLog result = null;
        if (callLog != null) {
            result = new CallLog();
            result.setCallLogId(callLog.getCallLogId());
            result.setLocalDeviceComId(callLog.getLocalDeviceComId());
            result.setRemoteDeviceComId(callLog.getRemoteDeviceComId());
            result.setRemotePhoneNumber(callLog.getRemotePhoneNumber());
            result.setRemoteDeviceType(callLog.getRemoteDeviceType());
            result.setCallDirection(callLog.getCallDirection());
            result.setCallStartTime(callLog.getCallStartTime());
            result.setCallDuration(callLog.getCallDuration());
            result.setCallReason(callLog.getCallReason());
            result.setCallType(callLog.getCallType());
        }
        return result;
    }

    /**
     * query By Entity
     *
     * @param callLog callLog
     * @return Optional<CallLog>
     */
    public static Optional<CallLog> queryByEntity(CallLogEntity callLog) {
        // Any null among these six fields short-circuits to empty without touching the database.
        // Remote device type, direction, duration and type are not checked for null.
        if (callLog.getCallLogId() == null || callLog.getLocalDeviceComId() == null || callLog.getRemoteDeviceComId() == null
                || callLog.getRemotephoneNumber() == null || callLog.getCallStartTime() == null || callLog.getCallReason() == null) {
            return Optional.empty();
        }

        // All ten columns must be equal, and more than one matching row makes unique() throw.
        return Optional.ofNullable(
                (CallLog) getDao().queryBuilder().where(
                        DbUtil.buildEqCondition(CallLogDao.Properties.CallLogId, callLog.getCallLogId()),
                        DbUtil.buildEqCondition(CallLogDao.Properties.LocalDeviceComId, callLog.getLocalDeviceComId()),
                        DbUtil.buildEqCondition(CallLogDao.Properties.RemoteDeviceComId, callLog.getRemoteDeviceComId()),
                        DbUtil.buildEqCondition(CallLogDao.Properties.RemotePhoneNumber, callLog.getRemotephoneNumber()),
                        DbUtil.buildEqCondition(CallLogDao.Properties.RemoteDeviceType, callLog.getRemoteDeviceType()),
                        DbUtil.buildEqCondition(CallLogDao.Properties.CallDirection, callLog.getCallDirection()),
                        DbUtil.buildEqCondition(CallLogDao.Properties.CallStartTime, callLog.getCallStartTime()),
                        DbUtil.buildEqCondition(CallLogDao.Properties.CallDuration, callLog.getCallDuration()),
                        DbUtil.buildEqCondition(CallLogDao.Properties.CallReason, callLog.getCallReason()),
                        DbUtil.buildEqCondition(CallLogDao.Properties.CallType, callLog.getCallType())
                ).unique());
    }

    /**
     * remove call log by id
     *
     * @param id Call Log id
     */
    public static void remove(Long id) {
        // Deletes the row whose primary key equals id; an id that matches no row changes nothing.
        getDao().deleteByKey(id);
    }

    /**
     * remove call log by ids
     *
     * @param callLogIdList Call Log Id List
     */
    public static void removeByIds(List<Long> callLogIdList) {
        // A list that CollectionUtils reports as empty is logged and ignored.
        if (CollectionUtils.isEmpty(callLogIdList)) {
            LogUtil.error(TAG, "callLogIdList is invalid");
            return;
        }

        // All keys are deleted in a single transaction.
        getDao().deleteByKeyInTx(callLogIdList);
    }

    /**
     * Set data to DBCallLog
     *
     * @param id            Id
     * @param jsonObject    JSONObject
     * @param responseOrder response Order
     */
    public static void set(Long id, JSONObject jsonObject, long responseOrder) {
        synchronized (LOCK) {
            // Either argument null means nothing is written.
            if (jsonObject == null || id == null) {
                LogUtil.e(TAG, "id_ or jsonObject is NULL");
                return;
            }
            AbstractDao dao = getDao();

            // Gets a copy of any stored record with this id. Its stored values stay in place for
            // any key the JSON does not supply.
            CallLog callLog = query(id);

            // No stored record: a new CallLog is built from the JSON and inserted.
            if (callLog == null) {
                callLog = new CallLog();
                exchange(jsonObject, callLog, id);

                callLog.setResponseOrder(responseOrder);
                dao.insert(callLog);
            } else {
                // A stored record is merged with the JSON, so fields absent from the JSON keep
                // their old values, and the record is written back with update.
                exchange(jsonObject, callLog, id);
                callLog.setResponseOrder(responseOrder);
                dao.update(callLog);
            }
        }
    }

    /**
     * query all call log by order
     *
     * @return Call Log List
     */
    public static List<CallLog> query() {
        // Sorted by CallStartTime descending, so the most recent call comes first.
        List<CallLog> callLogs =
                getDao().queryBuilder().orderDesc(CallLogDao.Properties.CallStartTime).list();

        // An empty table yields an empty list, never null.
        List<CallLog> resultList = new ArrayList<>(0);

        if (callLogs == null || callLogs.isEmpty()) {
            return resultList;
        }

        for (CallLog callLog : callLogs) {
            // Copies omit responseOrder, as the single-record query does.
            CallLog callLogResult = new CallLog();
            callLogResult.setCallLogId(callLog.getCallLogId());
            callLogResult.setLocalDeviceComId(callLog.getLocalDeviceComId());
            callLogResult.setRemoteDeviceComId(callLog.getRemoteDeviceComId());
            callLogResult.setRemotePhoneNumber(callLog.getRemotePhoneNumber());
            callLogResult.setRemoteDeviceType(callLog.getRemoteDeviceType());
            callLogResult.setCallDirection(callLog.getCallDirection());
            callLogResult.setCallStartTime(callLog.getCallStartTime());
            callLogResult.setCallDuration(callLog.getCallDuration());
            callLogResult.setCallReason(callLog.getCallReason());
            callLogResult.setCallType(callLog.getCallType());
            resultList.add(callLogResult);
        }
        return resultList;
    }
}

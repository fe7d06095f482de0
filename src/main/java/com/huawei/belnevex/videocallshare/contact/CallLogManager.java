/*
 * Fetches call logs from the cloud contact service, stores them in DbCallLog and groups them for
 * display. query sends a request that starts from the last saved call-log time, or from START_TIME
 * when no time is saved. The response callback hands the entities to a background task, which
 * rewrites or updates the local table, records the new start time and, in the European region,
 * deletes the fetched entries from the cloud. mExists lets only one query run at a time. It is
 * released by the callbacks, or by a 10-second timer if no callback arrives. Results reach the
 * owner as message codes through sendEmptyMessage.
 */
package com.huawei.belnevex.videocallshare.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.locale.CountryUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.caas.common.ParsedResponse;
import com.huawei.caas.contacts.HwContactManager;
import com.huawei.caas.contacts.common.CallLogEntity;
import com.huawei.caas.contacts.common.CallLogIdEntity;
import com.huawei.caas.contacts.common.DelCallLogEntity;
import com.huawei.caas.contacts.common.QueryCallLogEntity;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.common.ContactResponseCallback;
import com.huawei.belnevex.videocallshare.common.HiCallBaseManager;
import com.huawei.belnevex.videocallshare.constants.Constants;
import com.huawei.belnevex.videocallshare.database.DbCallLog;
import com.huawei.belnevex.videocallshare.database.table.CallLog;
import com.huawei.belnevex.videocallshare.util.CollectionUtils;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.SharedPreferencesUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class CallLogManager extends HiCallBaseManager  {
    public static final String TAG = CallLogManager.class.getSimpleName();

    /**
     * 10,000 ms. After this time, startTimer's task clears mExists even if no response has come
     * back.
     */
    public static final int WAIT_RELEASE = 10 * 1000;

    // Max count of grouped call log entries kept.
    public static final int MAX_CALLLOG_LENGTH = 20;

    /**
     * Guards mGroupedCallLogList. Because the lock is static, all instances share it.
     */
    public static final Object LOCK = new Object();

    /**
     * regroupCallLogs and deleteAll replace or clear this list under LOCK. Readers get copies
     * through getGroupedCallLogList.
     */
    public List<List<CallLog>> mGroupedCallLogList = new ArrayList<>(Constants.LIST_DEFAULT_CAPACITY);

    /**
     * True while a query is in flight. query sets it with compareAndSet; failures, callbacks and
     * the timer clear it.
     */
    public AtomicBoolean mExists = new AtomicBoolean(false);

    public static final String START_TIME = "2000-01-01 00:00:00";

    public static final String END_TIME = "2099-01-01 00:00:00";

    public Context mContext;

    public Timer mQueryTimer;

    public CallLogManager(Context context, Handler callback) {
        super(callback, true);
        this.mContext = context;
    }

    /**
     * True only for an incoming call with zero duration. For example, direction 1 with duration 0
     * gives true, and direction 0 gives false. An out-of-range direction such as 5 maps to UNKNOWN
     * and gives false.
     */
    public static boolean isLocalNoAnswerCallLog(CallLog callLog) {
        if (callLog == null) {
            return false;
        }

        return callLog.getCallDuration() == 0
                && Constants.EnCallDirection.valueOf(callLog.getCallDirection())
                == Constants.EnCallDirection.INCOMING;
    }

    /**
     * Any previous timer is cancelled, so at most one release is pending. The TimerTask runs on
     * the Timer's own thread and posts the flag reset to the main looper.
     */
    private void startTimer() {
        Handler handler = new Handler(Looper.getMainLooper());
        if (mQueryTimer != null) {
            mQueryTimer.cancel();
        }
        mQueryTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                LogUtil.e(TAG, "mQueryTimer.schedule run ");
                handler.post(() -> {
                    mExists.set(false);
                });
            }
        };
        mQueryTimer.schedule(timerTask, WAIT_RELEASE);
    }

    /**
     * Cancels the fallback timer and clears the flag, so a later query can send a new request.
     */
    private void stopTimerAndRelease() {
        if (mQueryTimer != null) {
            mQueryTimer.cancel();
            mQueryTimer = null;
        } else {
            LogUtil.e(TAG, "stopTimer mQueryTimer == null");
        }
        mExists.set(false);
    }

    /**
     * call log delete
     *
     * @param callLogIdList Delete call log id list
     * @return delete success
     */
    public int delete(List<Long> callLogIdList) {
        // Returns -1 for a null or empty list without posting any message.
        if (callLogIdList == null || callLogIdList.isEmpty()) {
            LogUtil.e(TAG, "[deleteCallLog]invalid callLogList");
            return -1;
        }

        HwContactManager hwContactManager = getHwContactManager();
        if (hwContactManager == null || mContext == null) {
            LogUtil.e(TAG, "[deleteCallLog]invalid constructor");
            return -1;
        }
        DelCallLogEntity delCallLogEntity = new DelCallLogEntity();
        delCallLogEntity.setAccountId(SharedPreferencesUtil.getHwAccountId(mContext));
        delCallLogEntity.setDeviceId(DeviceUtil.getDeviceId());
        delCallLogEntity.setDeviceType(BaseApplication.getInstance().getTypeInt());

        for (Long entity : callLogIdList) {
            CallLogIdEntity callLogId = new CallLogIdEntity();
            callLogId.setCallLogId(entity);
            delCallLogEntity.addCallLogId(callLogId);
        }
        LogUtil.d(TAG, "[deleteCallLog]start request");
        int result = hwContactManager.deleteCallLog(SharedPreferencesUtil.getAccessToken(mContext),
                delCallLogEntity, new DeleteCallLogCallback(callLogIdList));

        // A non-zero result means the request was not sent. 1799 is the same code that
        // DeleteCallLogCallback posts on failure. Local rows are removed only in that callback's
        // success path.
        if (result != 0) {
            sendEmptyMessage(1799);
            return -1;
        }
        return 0;
    }

    /**
     * delete all call log.
     */
    public void deleteAll() {
        // Sends a cloud delete for every stored id, then clears the grouped list at once, without
        // waiting for the response. DbCallLog rows stay until the delete succeeds. With an empty
        // table, delete returns -1 and nothing is sent.
        List<CallLog> list = DbCallLog.query();
        List<Long> ids = new ArrayList<>(Constants.LIST_DEFAULT_CAPACITY);
        for (CallLog entity : list) {
            ids.add(entity.getCallLogId());
        }
        delete(ids);

        synchronized (LOCK) {
            mGroupedCallLogList.clear();
        }
    }

    /**
     * get grouped call log list.
     *
     * @return grouped call log list
     */
    public List<List<CallLog>> getGroupedCallLogList() {
        // Returns a shallow copy, so callers can iterate without holding LOCK. The inner group
        // lists are still shared.
        synchronized (LOCK) {
            return new ArrayList<>(mGroupedCallLogList);
        }
    }

    public boolean isQuerying() {
        return mExists.get();
    }

    /**
     * Query call log.
     *
     * @return errorCode: when 0 means query request is send, -1 means error happens.
     */
    public int query() {
        HwContactManager hwContactManager = getHwContactManager();
        if (hwContactManager == null || mContext == null) {
            LogUtil.e(TAG, "[queryCallLog]invalid constructor");
            return -1;
        }

        // If a query is already running, this returns 0 without sending anything. A result of 0
        // therefore does not always mean a new request was made.
        if (!mExists.compareAndSet(false, true)) {
            LogUtil.e(TAG, "[queryCallLog]already mExists query");
            return 0;
        }

        QueryCallLogEntity queryEntity = new QueryCallLogEntity();
        queryEntity.setAccountId(SharedPreferencesUtil.getHwAccountId(mContext));
        queryEntity.setDeviceId(DeviceUtil.getDeviceId());
        queryEntity.setDeviceType(BaseApplication.getInstance().getTypeInt());

        // A null saved time makes this a total query from START_TIME. Otherwise the query is
        // incremental and starts from the time written by saveLastCallLogTime.
        String startTime = BaseApplication.getInstance().getLastCallLogTime();
        boolean isTotalQuery = startTime == null;
        if (isTotalQuery) {
            queryEntity.setStartTime(START_TIME);
        } else {
            queryEntity.setStartTime(startTime);
        }
        queryEntity.setEndTime(END_TIME);
        LogUtil.d(TAG, "[queryCallLog]start request");
        int result = hwContactManager.queryCallLog(SharedPreferencesUtil.getAccessToken(mContext),
                queryEntity, new CallLogQueryCallback(isTotalQuery));

        // If the send fails, the flag is released at once and 1795 is posted. If it succeeds, the
        // timer is started as a fallback release.
        if (result != 0) {
            mExists.set(false);
            sendEmptyMessage(1795);
            return -1;
        }
        startTimer();
        return 0;
    }

    /**
     * group call logs. Consecutive call logs with the same remote
     * contact, call type and no-answer state form one group,
     * and up to 20 groups are kept.
     */
    public void regroupCallLogs() {
        // Groups are built in the order DbCallLog.query returns rows. For example, A missed, A
        // missed, A answered, B gives the groups [A, A], [A], [B].
        List<CallLog> list = DbCallLog.query();

        // ret of tmp result.
        List<List<CallLog>> retList = new ArrayList<>(Constants.LIST_DEFAULT_CAPACITY);

        // tmp for orginal same remote deviceCompId order.
        List<CallLog> tmpList = new ArrayList<>(Constants.LIST_DEFAULT_CAPACITY);
        // These starting values are never compared: the first kept entry always opens a group
        // through the index == 0 branch.
        int previousCallType = -1;
        String previousRemoteComId = "";
        boolean previousIsNoAnswer = false;
        int index = 0;
        for (CallLog entity : list) {
            // Entries with no remote phone number are skipped. They do not split a group, and they
            // do not advance index.
            if (TextUtils.isEmpty(entity.getRemotePhoneNumber())) {
                continue;
            }

            boolean currentIsNoAnswer = isLocalNoAnswerCallLog(entity);

            if (index == 0) {
                previousRemoteComId = entity.getRemoteDeviceComId();
                previousCallType = entity.getCallType();
                previousIsNoAnswer = currentIsNoAnswer;

                tmpList.add(entity);
            } else if (Objects.equals(entity.getRemoteDeviceComId(), previousRemoteComId)
                    && currentIsNoAnswer == previousIsNoAnswer
                    && entity.getCallType() == previousCallType) {
                tmpList.add(entity);
            } else {
                // The finished group is stored and a new list is started, so the stored group is
                // not changed afterwards.
                retList.add(tmpList);

                tmpList = new ArrayList<>(Constants.LIST_DEFAULT_CAPACITY);
                previousRemoteComId = entity.getRemoteDeviceComId();
                previousCallType = entity.getCallType();
                previousIsNoAnswer = currentIsNoAnswer;

                tmpList.add(entity);
            }

            index++;
        }

        if (tmpList.size() > 0) {
            retList.add(tmpList);
        }
        // Keeps the first 20 groups. For example, 25 groups are cut to 20, and the last 5 are
        // dropped.
        if (retList.size() > MAX_CALLLOG_LENGTH) {
            retList = retList.subList(0, MAX_CALLLOG_LENGTH);
        }
        // Clear and addAll happen under one lock, so readers see either the old list or the new
        // list, never a mix.
        synchronized (LOCK) {
            mGroupedCallLogList.clear();
            mGroupedCallLogList.addAll(retList);
        }
    }

    /**
     * Callbacks of the call log query task.
     */
    public class QueryCallbackInstance {
        /**
         * failed callback.
         */
        public void onFail() {
            LogUtil.d(TAG, "QueryCallbackInstance onFail");
            stopTimerAndRelease();
            sendEmptyMessage(1795);
        }

        /**
         * success callback.
         *
         * @param isQueryNewData false-not query any new data. true-query new data.
         */
        public void onSuccess(boolean isQueryNewData) {
            LogUtil.d(TAG, "QueryCallbackInstance onSuccess." + isQueryNewData);
            stopTimerAndRelease();
            // 1794 reports that new data was stored; 1800 reports that nothing changed.
            if (isQueryNewData) {
                sendEmptyMessage(1794);
            } else {
                sendEmptyMessage(1800);
            }
        }
    }

    /**
     * Runs on the AsyncTaskHelper thread and applies one query response to DbCallLog.
     */
    private class CallLogTask implements AsyncTaskHelper.AsyncTask {
        public QueryCallbackInstance mCallback;
        public List<CallLogEntity> mCallLogEntityList;
        public boolean mIsTotalQueryOfTask;

        public CallLogTask(QueryCallbackInstance callback,
                List<CallLogEntity> callLogEntityList,
                boolean isTotalQuery) {
            this.mCallback = callback;
            this.mCallLogEntityList = callLogEntityList;
            this.mIsTotalQueryOfTask = isTotalQuery;
        }

        /**
         * Removes local rows whose ids appear again in the response, so saveCallLogEntities writes
         * fresh rows instead of duplicates. Entities with a null id are ignored.
         */
        private void removeAlreadyQueried(List<CallLogEntity> callLogEntityList) {
            for (CallLogEntity entity : callLogEntityList) {
                if (entity.getCallLogId() != null) {
                    CallLog item = DbCallLog.query(entity.getCallLogId());
                    if (item != null) {
                        DbCallLog.remove(entity.getCallLogId());
                    }
                }
            }
        }

        /**
         * Each entity is serialized with fastjson and parsed into an org.json JSONObject. A parse
         * failure skips only that entity. index is the 1-based position among the entities that
         * have an id.
         */
        private void saveCallLogEntities(List<CallLogEntity> callLogEntityList) {
            LogUtil.d(TAG, "callLogEntityList.size:" + callLogEntityList.size());
            long index = 0;
            for (CallLogEntity entity : callLogEntityList) {
                if (entity.getCallLogId() == null) {
                    continue;
                }
                index++;
                final String jsonStr = JSON.toJSONString(entity);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    DbCallLog.set(entity.getCallLogId(), jsonObject, index);
                } catch (JSONException exception) {
                    LogUtil.e(TAG, "JSONException for transfer JSONObject");
                }
            }
            LogUtil.d(TAG, "DBCallLog.set over");
        }

        /**
         * Uses the first row returned by DbCallLog.query and subtracts 60,000 ms. For example, a
         * start time of 1,700,000,060,000 ms becomes 1,700,000,000,000 ms. This formatted time
         * becomes the next query's start. Rows repeated because of the one-minute overlap are
         * handled by removeAlreadyQueried.
         */
        private void saveLastCallLogTime() {
            final List<CallLog> callLogList = DbCallLog.query();
            if (callLogList.isEmpty()) {
                return;
            }
            // Start one minute before the latest call log.
            long callStartTime = callLogList.get(0).getCallStartTime()
                - 60 * 1000;
            BaseApplication.getInstance().setLastCallLogTime(TextUtil.formateAllInfoTime(callStartTime));
            LogUtil.d(TAG, "setLastCallLogTime");
        }

        @Override
        public void process() {
            // A null entity list is reported as success with no new data.
            if (mCallLogEntityList == null) {
                LogUtil.e(TAG, "mCallLogEntityList is null.");
                mCallback.onSuccess(false);
                return;
            }

            // For a total query outside the European region, a response that matches the table
            // only refreshes the saved time. Any other response clears the table, which is then
            // rewritten. In every other case, only the matching ids are replaced.
            if (mIsTotalQueryOfTask && !CountryUtils.isEuropeanRegion()) {
                LogUtil.e(TAG, "savePara.isTotalQuery.");

                if (DbCallLog.isEqual(mCallLogEntityList)) {
                    saveLastCallLogTime();
                    mCallback.onSuccess(false);
                    return;
                }

                DbCallLog.clear();
            } else {
                LogUtil.i(TAG, "to removeAlreadyQueried.");
                removeAlreadyQueried(mCallLogEntityList);
            }

            if (mCallLogEntityList.isEmpty()) {
                mCallback.onSuccess(false);
                return;
            }

            saveCallLogEntities(mCallLogEntityList);
            saveLastCallLogTime();
            // Collects the ids that were just saved. deleteOverseaCallLog then removes them from
            // the cloud, but only in the European region.
            List<Long> needDelete = mCallLogEntityList.stream()
                    .filter(entity -> entity.getCallLogId() != null)
                    .mapToLong(CallLogEntity::getCallLogId)
                    .boxed()
                    .collect(Collectors.toList());
            deleteOverseaCallLog(needDelete);
            mCallback.onSuccess(true);
        }
    }

    /**
     * Does nothing outside the European region or when the list is empty.
     */
    private void deleteOverseaCallLog(List<Long> needDelete) {
        if (!CountryUtils.isEuropeanRegion() || CollectionUtils.isEmpty(needDelete)) {
            return;
        }
        LogUtil.info(TAG, "delete cloud europe call log...");
        delete(needDelete);
    }

    /**
     * Handles the query response from the contact service.
     */
    private class CallLogQueryCallback extends ContactResponseCallback {
        public boolean mIsTotalQuery;

        public CallLogQueryCallback(boolean isTotalQuery) {
            super(7);
            this.mIsTotalQuery = isTotalQuery;
        }

        @Override
        public void doRequestFailure(int requestId, final ParsedResponse response) {
            LogUtil.e(TAG, "[queryCallLog]requestFailure:"
                    + outputFailureMsg(requestId, response));
            stopTimerAndRelease();
            sendEmptyMessage(1795);
            checkErrAndRefreshComToken(requestId, response);
        }

        @Override
        public void doRequestSuccess(Object entity) {
            LogUtil.d(TAG, "[queryCallLog]requestSuccess");

            final List<CallLogEntity> callLogEntityList =
                    TextUtil.convertObjToList(entity, CallLogEntity.class);

            getAsyncTaskHelper().ifPresent(help -> help.sendAsyncTask(
                    new CallLogTask(new QueryCallbackInstance(), callLogEntityList, mIsTotalQuery)));
        }
    }

    /**
     * Keeps the requested ids, because the success path removes local rows by this list. The
     * returned list is only logged.
     */
    private class DeleteCallLogCallback extends ContactResponseCallback {
        public List<Long> mDeleteCallLogIds;

        public DeleteCallLogCallback(List<Long> deleteCallLogIds) {
            super(6);
            mDeleteCallLogIds = deleteCallLogIds;
        }

        @Override
        public void doRequestFailure(int requestId, ParsedResponse response) {
            LogUtil.d(TAG, "[deleteCallLog]requestFailure:"
                    + outputFailureMsg(requestId, response));
            sendEmptyMessage(1799);
            checkErrAndRefreshComToken(requestId, response);
        }

        @Override
        public void doRequestSuccess(Object entity) {
            List<CallLogIdEntity> list = TextUtil.convertObjToList(entity,
                    CallLogIdEntity.class);

            LogUtil.d(TAG, "[deleteCallLog]requestSuccess, callLogList.size:"
                    + (list == null ? 0 : list.size()));
            // In the European region, local rows are kept and 1798 is not posted. This leaves the
            // copies saved by CallLogTask in place after the cloud delete.
            if (CountryUtils.isEuropeanRegion()) {
                LogUtil.info(TAG, "europe callLog no need to process");
                return;
            }

            for (Long id : mDeleteCallLogIds) {
                DbCallLog.remove(id);
            }

            sendEmptyMessage(1798);
        }
    }
}

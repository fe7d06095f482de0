/*
 * Keeps an in-memory, process-wide registry of file-transfer TaskRecords keyed by the message id
 * given at creation, and answers lookups over it. Records are shared objects, so callers change a
 * record's fields in place and other lookups see the change. Most queries scan all values and
 * filter by remote id, file id, status 1 ("working"), the send flag or a caller-supplied
 * QueryMethod. Key-based lookups and scans by getMsgId can differ if a record's id is later
 * changed with setMsgId.
 */
package com.huawei.caas.messages.engine.hitrans;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * task record manager
 */
public class HwFtsTaskRecords {
    public static final String TAG = "HwFtsTaskRecords";
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    public static volatile HwFtsTaskRecords sInstance = null;
    /**
     * Keyed by the msgId passed to addRecord. The key does not follow later setMsgId calls on the
     * record.
     */
    public final ConcurrentHashMap<Long, TaskRecord> mTaskRecords = new ConcurrentHashMap<>();

    /**
     * QueryMethod
     */
    public interface QueryMethod {
        /**
         * hit or not
         * @param record object TaskRecords
         * @return hit: true
         */
        boolean isHit(TaskRecord record);
    }

    public static HwFtsTaskRecords getInstance() {
        if (sInstance == null) {
            synchronized (HwFtsTaskRecords.class) {
                if (sInstance == null) {
                    sInstance = new HwFtsTaskRecords();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the existing record unchanged if one is already keyed by msgId, so threadId and
     * remotePhoneNumber from this call are ignored in that case.
     */
    public TaskRecord addRecord(long msgId, boolean isSendTask, long threadId, String remotePhoneNumber) {
        TaskRecord taskRecord = this.mTaskRecords.get(Long.valueOf(msgId));
        if (taskRecord != null) {
            return taskRecord;
        }
        String tag = TAG;
        TaskRecord newRecord = new TaskRecord(msgId, isSendTask);
        newRecord.setThreadId(threadId);
        newRecord.setRemotePhoneNumber(remotePhoneNumber);
        // putIfAbsent settles a race between two callers adding the same msgId: both get back the
        // single record that won, not two different objects.
        TaskRecord existing = this.mTaskRecords.putIfAbsent(Long.valueOf(msgId), newRecord);
        return existing != null ? existing : newRecord;
    }

    public void clearAllTasks() {
        this.mTaskRecords.clear();
    }

    /**
     * get all TaskRecords
     * @return a list of TaskRecord
     */
    public List<TaskRecord> getAllTaskRecords() {
        // Returns a snapshot list. Adding or removing from it does not change the registry, but
        // the TaskRecord objects are the live ones.
        return new ArrayList(this.mTaskRecords.values());
    }

    /**
     * get all status=1 records
     * @return a list of TaskRecord
     */
    public List<TaskRecord> getAllWorkingRecords() {
        ArrayList arrayList = new ArrayList();
        for (TaskRecord taskRecord : this.mTaskRecords.values()) {
            if (taskRecord != null && taskRecord.isWorking()) {
                arrayList.add(taskRecord);
            }
        }
        return arrayList;
    }

    /**
     * Matches on each record's current getMsgId by scanning values rather than by map key, so a
     * record renumbered by setMsgId is found under its new id.
     */
    public synchronized TaskRecord getRecord(long msgId) {
        for (TaskRecord taskRecord : this.mTaskRecords.values()) {
            if (taskRecord != null && taskRecord.getMsgId() == msgId) {
                return taskRecord;
            }
        }
        return null;
    }

    /**
     * Returns an empty list, never null, for an empty id or when nothing matches.
     */
    public List<TaskRecord> getRecordsByRemoteId(String remoteComId) {
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(remoteComId)) {
            return arrayList;
        }
        for (TaskRecord taskRecord : this.mTaskRecords.values()) {
            if (taskRecord != null && remoteComId.equals(taskRecord.getRemoteComId())) {
                arrayList.add(taskRecord);
            }
        }
        return arrayList;
    }

    /**
     * get special kind of task list
     * @param queryMethod QueryMethod
     * @return task list
     */
    public List<TaskRecord> getSpecialTasks(QueryMethod queryMethod) {
        // A null QueryMethod gives an empty list. Otherwise each stored record is passed to isHit
        // once, in map iteration order.
        LinkedList linkedList = new LinkedList();
        if (queryMethod == null) {
            return linkedList;
        }
        for (TaskRecord taskRecord : this.mTaskRecords.values()) {
            if (queryMethod.isHit(taskRecord)) {
                linkedList.add(taskRecord);
            }
        }
        return linkedList;
    }

    /**
     * Looks up by map key, unlike getRecord, and returns null for a record whose status is not 1.
     */
    public TaskRecord getWorkingTask(long msgId) {
        TaskRecord taskRecord = this.mTaskRecords.get(Long.valueOf(msgId));
        if (taskRecord == null || !taskRecord.isWorking()) {
            return null;
        }
        return taskRecord;
    }

    /**
     * When several records share the remote id, the first working one in iteration order is
     * returned.
     */
    public TaskRecord getWorkingTaskByRemoteId(String remoteComId) {
        List<TaskRecord> recordsByRemoteId = getRecordsByRemoteId(remoteComId);
        if (recordsByRemoteId == null || recordsByRemoteId.isEmpty()) {
            String tag = TAG;
            return null;
        }
        for (TaskRecord taskRecord : recordsByRemoteId) {
            if (taskRecord != null && taskRecord.isWorking()) {
                return taskRecord;
            }
        }
        return null;
    }

    public boolean hasAllowCellularTask(String remoteComId) {
        if (remoteComId == null) {
            return false;
        }
        for (TaskRecord taskRecord : this.mTaskRecords.values()) {
            if (taskRecord != null && taskRecord.isAllowCellular() && remoteComId.equals(taskRecord.getRemoteComId())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSameComIdWorkingTask(long msgId, String remoteComId) {
        if (TextUtils.isEmpty(remoteComId)) {
            return false;
        }
        TaskRecord workingTask = getWorkingTask(msgId);
        return workingTask != null && remoteComId.equals(workingTask.getRemoteComId());
    }

    public synchronized boolean hasSendTask() {
        for (TaskRecord taskRecord : this.mTaskRecords.values()) {
            if (taskRecord != null && taskRecord.isSendTask()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasWorkingTask(String remoteComId) {
        if (remoteComId == null) {
            return false;
        }
        for (TaskRecord taskRecord : this.mTaskRecords.values()) {
            if (taskRecord != null && taskRecord.getStatus() == 1 && remoteComId.equals(taskRecord.getRemoteComId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes through the values view, which deletes the map entry holding this record whatever
     * its key is, matching the scan-by-getMsgId lookup in getRecord.
     */
    public synchronized TaskRecord removeRecord(long msgId) {
        for (TaskRecord taskRecord : this.mTaskRecords.values()) {
            if (taskRecord != null && taskRecord.getMsgId() == msgId) {
                this.mTaskRecords.values().remove(taskRecord);
                return taskRecord;
            }
        }
        return null;
    }

    /**
     * A record matches only when both its fileId and its remote id are equal. The first match in
     * iteration order is returned.
     */
    public synchronized TaskRecord getRecord(int fileId, String remoteComId) {
        if (TextUtils.isEmpty(remoteComId)) {
            return null;
        }
        for (TaskRecord taskRecord : this.mTaskRecords.values()) {
            if (taskRecord != null && taskRecord.getFileId() == fileId && remoteComId.equals(taskRecord.getRemoteComId())) {
                return taskRecord;
            }
        }
        return null;
    }
}

/*
 * Tracks each in-flight send as a MessageParams keyed by a process id from CaasProcessIdManager,
 * with a second index from message id to the newest process id for that message. addMessageParam
 * registers the params and stamps the id on them. Lookups work by process id, message id, thread
 * id or global message id. removeMessageParam unregisters an entry and drops its
 * MsgFragmentManager record. Both maps are ConcurrentHashMaps, so threads can share them, and
 * scans see a weakly consistent view.
 */
package com.huawei.caas.messages.engine.im;

import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.im.model.MessageParams;
import com.huawei.caas.messages.engine.common.CaasProcessIdManager;
import com.huawei.caas.messages.engine.common.fragment.MsgFragmentManager;
import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;
import com.huawei.caas.messages.engine.urlhttp.HttpUploaderTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageSenderContainer {
    public static final String TAG = MessageSenderContainer.class.getSimpleName();
    public static final Object INSTANCE_LOCK = new Object();
    /**
     * Volatile, so double-checked locking in getInstance publishes a fully built container.
     */
    public static volatile MessageSenderContainer sInstance;
    /**
     * Message id to newest process id. Re-adding the same message overwrites it, so older process
     * ids remain only in mProcessMap.
     */
    public Map<Long, Long> mLatestProcessMap = new ConcurrentHashMap();
    public Map<Long, MessageParams> mProcessMap = new ConcurrentHashMap();

    public static MessageSenderContainer getInstance() {
        if (sInstance == null) {
            synchronized (INSTANCE_LOCK) {
                if (sInstance == null) {
                    sInstance = new MessageSenderContainer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call draws a new process id, so adding the same message twice creates two entries. For
     * example, message 7 added twice gets ids p1 and p2, and the index keeps 7 to p2. A message id
     * of -1 is left out of the index.
     */
    public void addMessageParam(MessageParams params) {
        if (params == null) {
            return;
        }
        long processId = CaasProcessIdManager.next();
        this.mProcessMap.put(Long.valueOf(processId), params);
        Helpers.builderOf("Add messageParams to container, messageId ").append(params.getMsgId()).append(" , processId ")
                .append(processId).toString();
        // The id is stamped after the put, so the params report the same key they are stored
        // under.
        params.setProcessId(processId);
        if (params.getMsgId() != -1) {
            this.mLatestProcessMap.put(Long.valueOf(params.getMsgId()), Long.valueOf(processId));
        }
    }

    public MessageParams getMessageParam(long processId) {
        return this.mProcessMap.get(Long.valueOf(processId));
    }

    /**
     * Returns null when the message has no entry, or when its newest params are not MTS params.
     */
    public MtsMessageParams getMtsMessageParamsByMsgId(long messageId) {
        Long processId = this.mLatestProcessMap.get(Long.valueOf(messageId));
        if (processId != null) {
            return getMtsMessageParam(processId.longValue());
        }
        return null;
    }

    /**
     * A linear scan over all entries that matches groupId against thread id and keeps only MTS
     * params; it returns an empty list, never null.
     */
    public List<MtsMessageParams> getMessageParamList(long groupId) {
        List<MtsMessageParams> list = new ArrayList<>();
        for (Long pid : this.mProcessMap.keySet()) {
            MtsMessageParams params = getMtsMessageParam(pid.longValue());
            if (params != null && params.getThreadId() == groupId) {
                list.add(params);
            }
        }
        return list;
    }

    /**
     * Returns the first match found; if several entries share the id, which one is returned is not
     * defined.
     */
    public MessageParams getMessageParamsByGlobalMsgId(String globalMsgId) {
        if (TextUtils.isEmpty(globalMsgId)) {
            return null;
        }
        Map<Long, MessageParams> map = this.mProcessMap;
        if (map != null && !map.isEmpty()) {
            for (MessageParams params : this.mProcessMap.values()) {
                if (params != null && TextUtils.equals(params.getGlobalMsgId(), globalMsgId)) {
                    Helpers.concatString("getMessageParamsByGlobalMsgId find running ", globalMsgId);
                    return params;
                }
            }
        }
        return null;
    }

    /**
     * Returns 0 when the message has no running entry.
     */
    public long getProcessIdByMsgId(long messageId) {
        Long processId = this.mLatestProcessMap.get(Long.valueOf(messageId));
        if (processId != null) {
            return processId.longValue();
        }
        return 0;
    }

    /**
     * The index entry is removed only if it still points at this process id: removing p1 keeps 7
     * to p2. The two-argument remove keeps a newer id stored between the get and the remove. The
     * fragment record is dropped only when an entry existed.
     */
    public void removeMessageParam(long processId) {
        MessageParams params = this.mProcessMap.remove(Long.valueOf(processId));
        if (params == null) {
            Helpers.concatLong("Remove messageParams from container, processId ", processId);
            return;
        }
        long messageId = params.getMsgId();
        Helpers.builderOfParts("Remove messageParams from container, , messageId ", messageId, " , processId ").append(processId)
                .append(" Container size ").append(this.mProcessMap.size()).toString();
        Long latestProcessId = this.mLatestProcessMap.get(Long.valueOf(messageId));
        if (latestProcessId != null && latestProcessId.longValue() == processId) {
            this.mLatestProcessMap.remove(Long.valueOf(messageId), latestProcessId);
        }
        MsgFragmentManager.removeFragmentRecorder(processId);
    }

    public MtsMessageParams getMtsMessageParam(long processId) {
        MessageParams params = this.mProcessMap.get(Long.valueOf(processId));
        if (params instanceof MtsMessageParams) {
            return (MtsMessageParams) params;
        }
        return null;
    }

    /**
     * Only marks MTS entries and their upload tasks as interrupted; entries stay in the map until
     * removeMessageParam, and other params are left alone.
     */
    public void stopAllRunningUpload() {
        Map<Long, MessageParams> map = this.mProcessMap;
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Map.Entry<Long, MessageParams> pair : this.mProcessMap.entrySet()) {
            if (pair != null) {
                MessageParams uploadMsg = pair.getValue();
                if (uploadMsg instanceof MtsMessageParams) {
                    MtsMessageParams mtsMsg = (MtsMessageParams) uploadMsg;
                    mtsMsg.setInterrupted(true);
                    List<HttpUploaderTask> uploaderTaskList = mtsMsg.getUploaderTaskList();
                    if (uploaderTaskList != null) {
                        for (HttpUploaderTask uploadTask : uploaderTaskList) {
                            if (uploadTask != null) {
                                uploadTask.setInterrupted(true);
                            }
                        }
                        Helpers.builderOf("removeMsgParamsInMap mSendFileMap remove success ").append(pair.getKey()).toString();
                    }
                }
            }
        }
    }
}

/*
 * Fans out send-side status events to MtsStatusListener objects grouped under an integer key. Each
 * report method drops a null params object with an error log and derives the key by passing
 * params.getMsgServiceType() through HwRcsMtsUtils.getMessageServiceType. It then calls the
 * matching listener method on every listener stored under that key, doing nothing when none is
 * registered. setSendFileListener fills the shared synchronized map and stores a fresh list on
 * each registration, so a report loop keeps iterating the list it fetched even if a registration
 * happens meanwhile.
 */
package com.huawei.caas.messages.rcsmts;

import com.huawei.caas.messages.rcsmts.common.FileStatus;
import com.huawei.usp.UspLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MtsMsgSenderListener {
    public static final String TAG = "MtsMsgSenderListener";

    /**
     * Maps the key from getMessageServiceType to its listeners. setSendFileListener replaces lists
     * rather than changing them in place, so a list fetched by a report method is not altered by
     * it during iteration.
     */
    public Map<Integer, ArrayList<HwRcsMtsApi.MtsStatusListener>> mRcsMtsSentListenerMap =
            Collections.synchronizedMap(new HashMap<>());

    public void reportOnGetForwardParamSuccess(HwRcsMtsApi.MtsMessageParams params) {
        if (params == null) {
            UspLog.e(TAG, " Report get forward param success , but message param is null.");
            return;
        }
        int imSlotId = HwRcsMtsUtils.getMessageServiceType(params.getMsgServiceType());
        ArrayList<HwRcsMtsApi.MtsStatusListener> list = mRcsMtsSentListenerMap.get(imSlotId);
        if (list == null) {
            return;
        }
        for (HwRcsMtsApi.MtsStatusListener listener : list) {
            listener.onGetForwardParamSuccess(params);
        }
    }

    public void reportOnGetParamSuccess(HwRcsMtsApi.MtsMessageParams params) {
        if (params == null) {
            UspLog.e(TAG, " Report get param success , but message param is null.");
            return;
        }
        int imSlotId = HwRcsMtsUtils.getMessageServiceType(params.getMsgServiceType());
        ArrayList<HwRcsMtsApi.MtsStatusListener> list = mRcsMtsSentListenerMap.get(imSlotId);
        if (list == null) {
            return;
        }
        for (HwRcsMtsApi.MtsStatusListener listener : list) {
            listener.onGetParamSuccess(params);
        }
    }

    /**
     * Listeners receive the message id held in params first and the msgId argument second, with
     * timestamps passed through unchanged.
     */
    public void reportOnMtsMsgSent(HwRcsMtsApi.MtsMessageParams params, String msgId, long timestamps) {
        if (params == null) {
            UspLog.e(TAG, " Report mts message sent , but message param is null.");
            return;
        }
        int imSlotId = HwRcsMtsUtils.getMessageServiceType(params.getMsgServiceType());
        ArrayList<HwRcsMtsApi.MtsStatusListener> list = mRcsMtsSentListenerMap.get(imSlotId);
        if (list == null) {
            return;
        }
        for (HwRcsMtsApi.MtsStatusListener listener : list) {
            listener.onMtsMsgSent(params.getMsgId(), msgId, timestamps);
        }
    }

    public void reportOnUploadProgress(HwRcsMtsApi.MtsMessageParams params, int progerss) {
        if (params == null) {
            UspLog.e(TAG, " Report upload progress , but message param is null.");
            return;
        }
        int imSlotId = HwRcsMtsUtils.getMessageServiceType(params.getMsgServiceType());
        ArrayList<HwRcsMtsApi.MtsStatusListener> list = mRcsMtsSentListenerMap.get(imSlotId);
        if (list == null) {
            return;
        }
        for (HwRcsMtsApi.MtsStatusListener listener : list) {
            listener.onUploadProgress(params.getMsgId(), progerss);
        }
    }

    /**
     * Unlike the other reports, a null state is rejected too, and the AES-key reset and fault
     * report run before the listener lookup, so they take effect even when no listener is
     * registered for the key.
     */
    public void reportProcessingStatus(HwRcsMtsApi.MtsMessageParams params, FileStatus state, int progress) {
        if (params == null || state == null) {
            UspLog.e(TAG, " Report processing status , but param is null.");
            return;
        }
        // Statuses identified by ordinal after which the AES key is cleared
        switch (state.ordinal()) {
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 39:
            case 40:
                params.resetAesKey();
                break;
            default:
                break;
        }
        // Fault events are raised only when the derived service type is 1, and only for the
        // ordinals 3, 6, 8 and 40; ordinals 5, 9, 10 and 39 reset the key without a fault event.
        if (HwRcsMtsUtils.getMessageServiceType(params.getMsgServiceType()) == 1) {
            int ordinal = state.ordinal();
            if (ordinal == 3 || ordinal == 6 || ordinal == 8 || ordinal == 40) {
                // The state's ordinal is also the reported detail value, so reordering FileStatus
                // constants changes both the selection above and what gets reported.
                HwRcsMtsUtils.reportFaultEvent(170, 81,
                        state.ordinal(), "Send file failed");
            }
        }
        int imSlotId = HwRcsMtsUtils.getMessageServiceType(params.getMsgServiceType());
        ArrayList<HwRcsMtsApi.MtsStatusListener> list = mRcsMtsSentListenerMap.get(imSlotId);
        if (list == null) {
            return;
        }
        for (HwRcsMtsApi.MtsStatusListener listener : list) {
            listener.onFileProcessStatusChange(params.getMsgId(), state, progress);
        }
    }

    /**
     * Listeners are only appended, never replaced or deduplicated, so registering the same
     * listener twice notifies it twice. Each registration stores an extended copy of the slot's list.
     */
    public void setSendFileListener(Integer slotId, HwRcsMtsApi.MtsStatusListener listener) {
        // Locking the synchronized map itself makes the get, copy and put one step, so two
        // concurrent registrations for the same key cannot both start from the old list and lose a
        // listener.
        synchronized (mRcsMtsSentListenerMap) {
            ArrayList<HwRcsMtsApi.MtsStatusListener> listenerSet = mRcsMtsSentListenerMap.get(slotId);
            if (listenerSet == null) {
                listenerSet = new ArrayList<>();
            } else {
                listenerSet = new ArrayList<>(listenerSet);
            }
            listenerSet.add(listener);
            mRcsMtsSentListenerMap.put(slotId, listenerSet);
        }
    }
}

/*
 * Keeps one FIFO queue of outgoing message params per message content type and hands them out one
 * at a time per type. A caller adds params with addPararmsToQueue, claims the head with
 * peekNextMessageParams, and releases it with pollParamFromQueue. A claim switches that type's
 * queue to sending, so later peeks return null until the claimed head is polled. Queues of
 * different content types never block each other. The single shared instance comes from
 * getInstance.
 */
package com.huawei.caas.messages.engine.mts;

import com.huawei.caas.messages.engine.mts.common.MtsMessageParams;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Message sender controller class manages MtsMSg queues
 *
 */
public class MtsMsgSenderController {
    public static final String TAG = MtsMsgSenderController.class.getSimpleName();

    /**
     * One content type's pending params, plus an idle/sending flag that lets at most one head item
     * be handed out at a time.
     */
    private class MtsMsgQueue {
        public static final int QUEUE_STATUS_IDLE = 1;

        public static final int QUEUE_STATUS_SENDING = 2;

        /**
         * Volatile so a status set by the thread that finishes a send is visible to the thread
         * that peeks next.
         */
        public volatile int mQueueStatus = QUEUE_STATUS_IDLE; // init status

        public ConcurrentLinkedQueue<MtsMessageParams> mQueue = new ConcurrentLinkedQueue<>();

        private boolean add(MtsMessageParams params) {
            return mQueue.add(params);
        }

        private MtsMessageParams peek() {
            return mQueue.peek();
        }

        private MtsMessageParams poll() {
            return mQueue.poll();
        }

        private boolean remove(MtsMessageParams q) {
            return mQueue.remove(q);
        }

        private boolean isEmpty() {
            return mQueue.isEmpty();
        }

        private void setQueueStatus(int queueStatus) {
            mQueueStatus = queueStatus;
        }

        private boolean isFreeNow() {
            return mQueueStatus == QUEUE_STATUS_IDLE;
        }
    }

    /**
     * Keyed by message content type; queues are created on demand and never removed here.
     */
    public ConcurrentHashMap<Integer, MtsMsgQueue> mSendFileQueueMap = new ConcurrentHashMap<>();

    public static MtsMsgSenderController sInstance = null;

    /**
     * add message params to the tail of queue
     *
     * @param params params
     * @return is adding success
     */
    public boolean addPararmsToQueue(MtsMessageParams params) {
        if (params == null) {
            return false;
        }

        // Params are grouped by content type, so each type is sent in its own order.
        int messageContentType = params.getMsgContentType();
        MtsMsgQueue q = mSendFileQueueMap.get(messageContentType);
        if (q == null) {
            q = new MtsMsgQueue();
            // Two threads may both find no queue for the same type; putIfAbsent lets only one
            // queue win, and the loser adopts it so neither item is lost.
            MtsMsgQueue existing = mSendFileQueueMap.putIfAbsent(messageContentType, q);
            if (existing != null) {
                q = existing;
            }
        }
        return q.add(params);
    }

    /**
     * get the header message params in queue
     *
     * @param messageContentType message contentType
     * @return header message params
     */
    public MtsMessageParams peekNextMessageParams(int messageContentType) {
        MtsMessageParams params;
        MtsMsgQueue q = mSendFileQueueMap.get(messageContentType);

        if (q == null) {
            return null;
        }

        // Locks the queue so two peeks cannot both see it idle and hand out the same head.
        synchronized (q) {
            if (!q.isFreeNow() || q.isEmpty()) {
                return null;
            } else {
                params = q.peek();
                // Marks the queue busy. For a queue [A, B], the first peek returns A and later
                // peeks return null until A is polled, after which a peek returns B.
                q.setQueueStatus(MtsMsgQueue.QUEUE_STATUS_SENDING);
                return params;
            }
        }
    }

    /**
     * remove message params from the queue
     *
     * @param params message params
     * @return message params is removed success?
     */
    public boolean pollParamFromQueue(MtsMessageParams params) {
        // A null request counts as successful removal, since there is nothing to take out.
        if (params == null) {
            return true;
        }

        MtsMsgQueue q = mSendFileQueueMap.get(params.getMsgContentType());
        if (q == null || q.isEmpty()) {
            return false;
        } else {
            // The head is matched by equals; only removing the head resets the queue to idle, so a
            // claimed send is released.
            MtsMessageParams headerParams = q.peek();
            if (headerParams.equals(params)) {
                q.poll();
                q.setQueueStatus(MtsMsgQueue.QUEUE_STATUS_IDLE);
                return true;
            } else {
                // A non-head item is dropped from the middle and the status is left as it was, so
                // a claim in progress on the head stays in force.
                return q.remove(params);
            }
        }
    }

    /**
     * Created lazily on the first call; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized MtsMsgSenderController getInstance() {
        if (sInstance == null) {
            sInstance = new MtsMsgSenderController();
        }
        return sInstance;
    }
}

/*
 * Worker thread that forwards Android Messages to their target Handlers one at a time. Producers
 * call put to add a message to a bounded queue. The thread takes it, sends it, then waits on LOCK
 * until it is woken, normally by notifyNextMsg, before taking the next one. setRunning(false)
 * stops the loop, but the flag is read again only after a wait ends. LOCK is static, so all
 * instances share one monitor and one notify wakes them all.
 */
package com.huawei.smarthome.common.entity.utils;

import app.log2.Logger;

import android.os.Message;


import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 消息队列，接收Handler中的消息
 *
 * The type Msg queue.<br>
 */
public class MsgQueue extends Thread {
    /**
     * TAG
     */
    public static final String TAG = MsgQueue.class.getSimpleName();

    /**
     * The constant LOCK.
     */
    public static final Object LOCK = new Object();

    /**
     * The message queue.
     */
    public BlockingQueue<Message> mQueue;

    /**
     * The running flag.
     */
    public boolean mIsRunning;

    /**
     * The maximum number of queued messages.
     */
    public static final int MAX_MSG_NUM = 100;

    /**
     * Instantiates a new Msg queue and starts the thread.
     */
    public MsgQueue(boolean flag) {
        mQueue = new ArrayBlockingQueue<>(MAX_MSG_NUM);
        mIsRunning = flag;
        // The thread starts inside the constructor. When flag is false, run reads it at startup
        // and exits unless setRunning(true) happened first, so such an instance never dispatches.
        this.start();
    }

    /**
     * Takes the next message from the queue.<br>
     *
     * @return the msg, or null when interrupted
     */
    private Message take() {
        // Blocks until a message is available. An interrupt is logged and yields null, which run
        // skips before waiting as usual.
        Logger.debug(true, TAG, new Object[] {" take()"});
        Message msg = null;
        try {
            msg = mQueue.take();
        } catch (InterruptedException e) {
            Logger.debug(true, TAG, new Object[] {"MsgQueue take InterruptedException"});
        }
        return msg;
    }

    /**
     * 发送线程继续运行
     */
    public void notifyNextMsg() {
        synchronized (LOCK) {
            Logger.debug(true, TAG, new Object[] {" notifyNextMsg()"});
            LOCK.notifyAll();
        }
    }

    /**
     * 把Msg，放入到队列中。<br>
     *
     * @param msg the msg
     */
    public void put(Message msg) {
        Logger.debug(true, TAG, new Object[] {" put()"});
        try {
            // A full queue drops the message with only a log entry. The size check and the add are
            // separate steps, so a concurrent put can still reach the capacity of 100 and throw
            // IllegalStateException, which is caught below.
            if (mQueue.size() < MAX_MSG_NUM) {
                mQueue.add(msg);
            } else {
                Logger.error(true, TAG, "message queue msg max num= ", MAX_MSG_NUM);
            }
        } catch (IllegalStateException e1) {
            Logger.error(true, TAG, "MsgQueue put() IllegalStateException");
        }
    }

    @Override
    public void run() {
        boolean isRunning;
        synchronized (LOCK) {
            Logger.debug(true, TAG, new Object[] {" while isRunning", mIsRunning});
            isRunning = mIsRunning;
        }
        while (isRunning) {
            Message msg = take();
            // sendToTarget and wait run in one synchronized block, so a notifyNextMsg from another
            // thread blocks until wait has released LOCK and cannot fall between the two.
            synchronized (LOCK) {
                if (msg != null) {
                    Logger.debug(true, TAG, new Object[] {"post return", ": sendToTarget"});
                    msg.sendToTarget();
                }
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    Logger.error(true, TAG, "MsgQueue run() InterruptedException");
                }
                // The flag is read only after a wake-up, so setRunning(false) takes effect once
                // the current wait ends. A thread blocked in take is not woken by it.
                isRunning = mIsRunning;
            }
        }
    }

    /**
     * 设置线程线程状态
     *
     * @param flag boolean <br>
     */
    public void setRunning(boolean flag) {
        synchronized (LOCK) {
            Logger.debug(true, TAG, new Object[] {" setRunning() running", flag});
            mIsRunning = flag;
        }
    }
}

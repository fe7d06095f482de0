/*
 * Keeps every pending SdkRetryTask in one map keyed by task id and drives them from a single
 * HandlerThread. Add, remove, login and clear requests are posted to that thread. A
 * java.util.Timer runs only while tasks exist and posts a scan every 5 seconds. The scan calls
 * doTimeout on due tasks, and calls doRetryExhausted and then removal on tasks with no retries
 * left. A login-state listener registered at construction forwards connected events to
 * SEND_FAIL_TASK tasks.
 */
package com.huawei.caas.messages.engine.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.huawei.caas.messages.aidl.common.AppStateManager;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 重试方案的管理类
 */
public class SdkRetryTaskController extends Handler {
    public static final int STATUS_CONNECTED = 1;

    /**
     * volatile so that the unsynchronized first null check in getInstance sees a fully built
     * instance.
     */
    public static volatile SdkRetryTaskController sInstance;

    public static HandlerThread sHandlerThread;

    public static final Object CREATE_INSTANCE_LOCK = new Object();

    public static final String TAG = SdkRetryTaskController.class.getSimpleName();

    /**
     * This is the scan period, so a timeout is noticed up to this long after it is due. For
     * example, a 5000 ms task started just after a tick is caught on the second tick, close to 10
     * seconds later.
     */
    public static final long TIMER_INTERVAL = 5 * 1000;

    public ConcurrentHashMap<Long, SdkRetryTask> mTasksMap;

    public Timer mTaskTimer;

    /**
     * SdkRetryTaskController构造函数
     *
     * @param looper Looper对象
     */
    public SdkRetryTaskController(Looper looper) {
        super(looper);
        mTasksMap = new ConcurrentHashMap<>();
        AppStateManager.addAppStateListener(new AppStateManager.AppStateListener() {
            @Override
            public void onLoginStateChange(int type, int status, int netErrorCode) {
                if (status == STATUS_CONNECTED) {
                    SdkRetryTaskController.getInstance().doLoginSuccess();
                }
            }
        });
    }

    /**
     * 获取重试任务管理类的对象
     *
     * @return SdkRetryTaskController类对象
     */
    public static SdkRetryTaskController getInstance() {
        // 单例模式，透出接口
        if (sInstance == null) {
            synchronized (CREATE_INSTANCE_LOCK) {
                if (sHandlerThread == null) {
                    sHandlerThread = new HandlerThread(TAG);
                    sHandlerThread.start();
                }
                // 下面这个判断不是重复判断
                if (sInstance == null) {
                    sInstance = new SdkRetryTaskController(sHandlerThread.getLooper());
                }
            }
        }
        return sInstance;
    }

    /**
     * Only one Timer is kept, and calls made while it runs do nothing, so adding many tasks
     * schedules a single periodic scan.
     */
    private void startTimer() {
        if (mTaskTimer != null) {
            return;
        }
        mTaskTimer = new Timer();
        mTaskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                doQueueTimeout();
            }
        }, TIMER_INTERVAL, TIMER_INTERVAL);
    }

    private void stopTimer() {
        // The timer is cancelled only once the map is empty, so removing one task among several
        // leaves scanning on.
        if (mTaskTimer == null || !mTasksMap.isEmpty()) {
            return;
        }
        mTaskTimer.cancel();
        mTaskTimer = null;
    }

    private void doQueueTimeout() {
        // Timer callbacks run on the Timer's own thread; posting moves the scan onto the handler
        // thread, where the posted add and remove requests also run, so the scan does not
        // interleave with them.
        sInstance.post(new Runnable() {
            @Override
            public void run() {
                Iterator<SdkRetryTask> iterator = mTasksMap.values().iterator();
                while (iterator.hasNext()) {
                    SdkRetryTask task = iterator.next();
                    if (task.isPause() || !task.isTimeout()) {
                        continue;
                    }

                    if (task.isRetryExhausted()) {
                        task.doRetryExhausted();
                        mTasksMap.remove(task.getTaskId());
                        stopTimer();
                    } else {
                        task.doTimeout();
                    }
                    // For a task that has just been given doTimeout, this restarts its clock and
                    // spends one retry, so its next due check is one full duration away.
                    task.resetTimeout();
                }
            }
        });
    }

    /**
     * 向队列中添加重试任务
     *
     * @param task 任务实际Task数据
     */
    public void addRetryTask(final SdkRetryTask task) {
        sInstance.post(new Runnable() {
            @Override
            public void run() {
                // A task whose id is already in the map replaces the older one.
                mTasksMap.put(task.getTaskId(), task);
                startTimer();
            }
        });
    }

    /**
     * 根据taskID获取重试任务
     *
     * @param taskId 任务ID
     * @return 重试任务
     */
    public SdkRetryTask getRetryTask(long taskId) {
        return mTasksMap.get(taskId);
    }

    /**
     * 依据taskID将队列中的任务删除
     *
     * @param taskId 任务ID
     */
    public void removeRetryTask(final long taskId) {
        sInstance.post(new Runnable() {
            @Override
            public void run() {
                SdkRetryTask task = mTasksMap.get(taskId);
                if (task == null) {
                    return;
                }
                mTasksMap.remove(task.getTaskId());
                stopTimer();
            }
        });
    }

    public void doLoginSuccess() {
        sInstance.post(new Runnable() {
            @Override
            public void run() {
                Iterator<SdkRetryTask> iterator = mTasksMap.values().iterator();
                while (iterator.hasNext()) {
                    SdkRetryTask task = iterator.next();
                    // Only SEND_FAIL_TASK tasks react to login; WATI_ACK_TASK tasks are left to
                    // their timers.
                    if (task == null || task.getTaskType() != SdkRetryTask.SEND_FAIL_TASK) {
                        continue;
                    }
                    task.doLoginSuccess();
                }
            }
        });
    }

    /**
     * 清理队列所有任务
     */
    public void clearQueue() {
        sInstance.post(new Runnable() {
            @Override
            public void run() {
                Iterator<SdkRetryTask> iterator = mTasksMap.values().iterator();
                while (iterator.hasNext()) {
                    SdkRetryTask task = iterator.next();
                    // Every task gets its exhaustion callback before the map is emptied, whatever
                    // its remaining retries or pause state.
                    task.doRetryExhausted();
                }
                mTasksMap.clear();
                stopTimer();
            }
        });
    }
}

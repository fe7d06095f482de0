/*
 * Runs a listener's onSubThread on ThreadPoolHelper's general pool and then, from that same
 * worker, posts a MainThreadTask so onMainThread runs on the UI thread of the current top
 * Activity. runInSubThread is the entry point, and getInstance gives a lazily created shared
 * instance. If no Activity is on top when onSubThread returns, or onSubThread throws, onMainThread
 * is never called.
 */
package app.threadpool;

import android.app.Activity;

import app.common.util.ActivityStackManager;
import app.log.Helpers;
import app.log2.Logger;
import app.task2.MonitoredTask;

public class ThreadSwitchHelper {

    public static final String tag ="e";
    public  interface ThreadSwitchListener{
        public abstract void onSubThread(); // 此方法在子线程中执行
        public abstract  void onMainThread(); // 此方法在主线程中执行
    }

    public static final Object lock = new Object();
    public volatile static ThreadSwitchHelper instance = null;

    public static ThreadSwitchHelper getInstance() {
        if(instance==null){
            synchronized (lock){
                if(instance==null){
                    instance = new ThreadSwitchHelper();
                }
            }
        }
        return instance;
    }

    public ThreadSwitchHelper() {
        Logger.info(false, tag, "ThreadSwitchHelper constructor");
    }

    public void runInSubThread(ThreadSwitchListener listener) {
        if(listener == null) {
            return;
        }
        // A rejection is logged inside ThreadPoolHelper.execute and not reported here, so neither
        // callback runs and the caller is not told.
        Runnable taskRunnable = new SubThreadTask(listener);
        ThreadPoolHelper.getInstance().execute(taskRunnable);
    }

    static class SubThreadTask extends MonitoredTask {

        /**
         * Read by MainThreadTask through getListener, so the object called on the UI thread is the
         * one the worker used.
         */
        public ThreadSwitchListener listener;

        public SubThreadTask(ThreadSwitchListener listener) {
            this.listener = listener;
        }

        public static ThreadSwitchListener getListener(SubThreadTask task) {
            return task.listener;
        }

        @Override
        public void doRun() {
            listener.onSubThread(); // 在子线程中执行一些工作
            // 切换线程，在主线程中执行ThreadSwitchListener的onMainThread()方法
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            // The top Activity is looked up only after onSubThread returns, so it may differ from
            // the one shown when runInSubThread was called.
            if(activity != null) {
                Runnable mainRunnable = new MainThreadTask(this);
                // 在UI线程中调用
                activity.runOnUiThread(mainRunnable);
            }
        }

        @Override
        public String getIdentify() {
            StringBuilder result = Helpers.newBuilderOf("ThreadSwitchCallback->doInSubThread");
            result.append(listener.getClass());
            return result.toString();
        }
    }
}

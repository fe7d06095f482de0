/*
 * Second half of a ThreadSwitchHelper switch: SubThreadTask builds this after onSubThread returns
 * and posts it with runOnUiThread, and doRun then calls the same listener's onMainThread on the UI
 * thread.
 */
package app.threadpool;

import app.log.Helpers;
import app.task2.MonitoredTask;

public class MainThreadTask extends MonitoredTask {
    public final ThreadSwitchHelper.SubThreadTask task;

    public MainThreadTask(ThreadSwitchHelper.SubThreadTask task) {
        this.task = task;
    }

    @Override
    public void doRun() {
        ThreadSwitchHelper.SubThreadTask.getListener(task).onMainThread(); // 在UI线程中执行一些工作
    }

    @Override
    public String getIdentify() {
        // The label ends with the listener's runtime class, so switches with different listeners
        // can be told apart.
        StringBuilder result = Helpers.newBuilderOf("ThreadSwitchCallback->continueInMainThread");
        result.append(ThreadSwitchHelper.SubThreadTask.getListener(task).getClass());
        return result.toString();
    }
}

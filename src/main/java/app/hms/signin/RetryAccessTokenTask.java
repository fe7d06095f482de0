/*
 * Runs 30 minutes after a stored login (see handleLoginInfo) and asks the process's Handler to
 * retry getting an access token with message 2005.
 */
package app.hms.signin;

import app.log2.Logger;

/**
 * 30分钟后重试获取访问令牌
 */
public class RetryAccessTokenTask implements Runnable {
    public final HmsLoginProcess task;

    public RetryAccessTokenTask(HmsLoginProcess task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger.info(true, HmsLoginProcess.TAG, "retry get AT 30min later");
        // Removing first keeps only one 2005 message queued, even if an earlier one is still
        // pending.
        task.getHandler().removeMessages(2005);
        task.getHandler().sendEmptyMessage(2005);
    }
}

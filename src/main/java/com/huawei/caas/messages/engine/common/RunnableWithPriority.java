/*
 * Base task that checks privacy consent each time it runs: run is final and calls runInBackground
 * only when AppStateManager reports consent, otherwise processBlock, which does nothing unless
 * overridden. The priority is only stored and exposed here.
 */
package com.huawei.caas.messages.engine.common;

import com.huawei.caas.messages.aidl.common.AppStateManager;

/**
 * 涉及敏感操作时需要继承该类做中断处理
 */
public abstract class RunnableWithPriority implements Runnable {
    public int mPriority;

    public RunnableWithPriority(int priority) {
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    @Override
    public final void run() {
        if (shouldBeInterrupt()) {
            processBlock();
        } else {
            runInBackground();
        }
    }

    public boolean shouldBeInterrupt() {
        return !AppStateManager.isAgreePrivacy();
    }

    public void processBlock() {
    }

    public abstract void runInBackground();
}

package com.huawei.caas.messages.engine.mts.task;

import com.huawei.caas.messages.engine.common.RunnableWithPriority;

/**
 * A media transfer task for MtsThreadPool; without a given priority it gets 0, the default a
 * message's thread priority has.
 */
public abstract class MtsBaseTask extends RunnableWithPriority {
    public MtsBaseTask() {
        super(0);
    }

    public MtsBaseTask(int priority) {
        super(priority);
    }
}

package com.huawei.caas.messages.engine.common.medialab;

/**
 * Asked during a compression whether it should stop (the task was cancelled or superseded).
 */
public interface AutoStopCheck {
    boolean shouldBeBlocked();
}

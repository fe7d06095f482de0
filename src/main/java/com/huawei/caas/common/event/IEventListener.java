package com.huawei.caas.common.event;

/**
 * Receives the events EventReporter fans out.
 */
public interface IEventListener {
    void handle(int reportType, EventEntity event);
}

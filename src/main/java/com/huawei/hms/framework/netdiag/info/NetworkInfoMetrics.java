package com.huawei.hms.framework.netdiag.info;

/**
 * Metrics of one diagnosis category.
 */
public interface NetworkInfoMetrics {
}

/*
 * Keeps one diagnosis's detect records in a mutable, initially empty list and prints them.
 */
package com.huawei.hms.framework.netdiag.info;

import java.util.ArrayList;
import java.util.List;

/**
 * The detect records of one diagnosis.
 */
public class AllDetectImpl implements AllDetectMetrics {
    public List<DetectImpl> detects = new ArrayList<>();

    @Override
    public String toString() {
        // The list's toString calls toString on each DetectImpl, so the output nests their fields.
        return "AllDetectImpl{detects=" + detects + '}';
    }
}

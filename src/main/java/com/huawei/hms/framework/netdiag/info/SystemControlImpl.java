package com.huawei.hms.framework.netdiag.info;

/**
 * Power and data saving state of a diagnosis.
 */
public class SystemControlImpl implements SystemControlMetrics {
    public int powerSaverMode;

    public int dataSaverMode;

    @Override
    public String toString() {
        return "SystemControlImpl{powerSaverMode=" + powerSaverMode + ", dataSaverMode=" + dataSaverMode + '}';
    }
}

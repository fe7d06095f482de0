/*
 * Mutable holder of Wi-Fi and cellular state, network class and signal readings, all public int
 * fields starting at 0, with accessors only for the two state fields and a toString for logging.
 */
package com.huawei.caas.login;

public class HwNetInfo {
    public int cellularNetClass = 0;
    public int evdoDbm = 0;
    public int lteRsrp = 0;
    public int lteRsrq = 0;
    public int radioSigLevel = 0;
    public int wcdmaRscp = 0;
    public int wifiNetClass = 0;
    public int wifiRssi = 0;
    public int wifiState = 0;
    public int cellularState = 0;

    public int getCellularState() {
        return this.cellularState;
    }

    public int getWifiState() {
        return this.wifiState;
    }

    public void setCellularState(int cellularState) {
        this.cellularState = cellularState;
    }

    public void setWifiState(int wifiState) {
        this.wifiState = wifiState;
    }

    /**
     * Most labels are joined straight to their values, e.g. a cellular state of 2 prints as "
     * cellularState2"; only cellularClass uses '='.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NetInfo {");
        sb.append(" cellularState");
        sb.append(this.cellularState);
        sb.append(" wifiState");
        sb.append(this.wifiState);
        sb.append(", cellularClass=");
        sb.append(this.cellularNetClass);
        sb.append(" lteRsrp");
        sb.append(this.lteRsrp);
        sb.append(" lteRsrq");
        sb.append(this.lteRsrq);
        sb.append(" wcdmaRscp");
        sb.append(this.wcdmaRscp);
        sb.append(" evdoDbm");
        sb.append(this.evdoDbm);
        sb.append(" radioSigLevel");
        sb.append(this.radioSigLevel);
        sb.append(", wifiClass");
        sb.append(this.wifiNetClass);
        sb.append(" wifiRssi");
        sb.append(this.wifiRssi);
        return sb.toString();
    }
}

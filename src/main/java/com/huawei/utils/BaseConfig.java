/*
 * Plain configuration holder: an enabled flag, a string pair, and an invocation mode that starts
 * as LOOP; InvokeMode lists LOOP, THROUGH and AIM.
 */
package com.huawei.utils;

import android.util.Pair;

/**
 * 基类<br>
 *
 */
public class BaseConfig {
    
    public boolean enabled;
    
    public InvokeMode invokeMode = InvokeMode.LOOP;
    
    public Pair<String, String> pair;
    
    public void setInvokeMode(InvokeMode invokeMode) {
        this.invokeMode = invokeMode;
    }
    
    public Pair<String, String> getPair() {
        return pair;
    }
    
    public enum InvokeMode {
        /**
         * 调用模式  循环调用<br>
         */
        LOOP,
        THROUGH,
        AIM
    }
}

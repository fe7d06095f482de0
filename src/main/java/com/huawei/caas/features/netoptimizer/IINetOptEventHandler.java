package com.huawei.caas.features.netoptimizer;

import android.os.Bundle;

/**
 * Receives the network optimizer service's events (an event code with its data).
 */
public interface IINetOptEventHandler {
    void onServiceEventChange(int event, Bundle body);
}

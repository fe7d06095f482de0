package com.huawei.hiai.awareness.client;

import android.os.Binder;

/**
 * Callback binder the awareness client hands to the service, bound to its manager.
 */
public class AwarenessCallback extends Binder {
    public final AwarenessManager manager;

    public AwarenessCallback(AwarenessManager manager) {
        this.manager = manager;
    }
}

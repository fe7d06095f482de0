/*
 * Issues process ids from a shared counter seeded with a random non-negative int below
 * Integer.MAX_VALUE, adding one per call under the class lock.
 */
package com.huawei.caas.messages.engine.common;

import com.huawei.caas.messages.aidl.common.SecureRandomFactory;

import java.util.concurrent.atomic.AtomicLong;

public class CaasProcessIdManager {
    public static final String TAG = "CaasProcessIdManager";
    public static AtomicLong sCurrentId = new AtomicLong((long) SecureRandomFactory.getSecureRandom().nextInt(Integer.MAX_VALUE));

    public static synchronized long next() {
        long currentId;
        synchronized (CaasProcessIdManager.class) {
            currentId = sCurrentId.getAndIncrement();
            // When the id just returned equals Long.MAX_VALUE, the counter has wrapped to
            // Long.MIN_VALUE and is set to 1, so the next id is 1.
            if (currentId >= Long.MAX_VALUE) {
                sCurrentId.set(1);
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("the new processId is ");
            stringBuilder.append(currentId);
            stringBuilder.toString();
        }
        return currentId;
    }
}

// Stand-in for the EMUI system's EmcomManagerEx (a vendor framework class, absent off the device).
// It replaces the platform's handoff ("接力") registry: this host runs no handoff service, so no
// package is supported, and the bind relations are the ones this registry holds (none are bound
// through it), keyed by package and service type.
package com.huawei.android.emcom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmcomManagerEx {
    private static final EmcomManagerEx INSTANCE = new EmcomManagerEx();

    private final Map<String, Map<String, List<String>>> relations = new HashMap<>();

    public static EmcomManagerEx getInstance() {
        return INSTANCE;
    }

    public boolean isHandoffServiceSupported(String packageName, int serviceType) {
        return false;
    }

    public synchronized Map<String, List<String>> getHandoffBindRelationMap(String packageName, int serviceType) {
        Map<String, List<String>> map = relations.get(packageName + "#" + serviceType);
        return map == null ? new HashMap<>(0) : new HashMap<>(map);
    }

    /**
     * Removes the relation keyed by str: 0 when it was bound, -1 otherwise.
     */
    public synchronized int unbindHandoffRelation(String packageName, int serviceType, String str) {
        Map<String, List<String>> map = relations.get(packageName + "#" + serviceType);
        if (map == null || map.remove(str) == null) {
            return -1;
        }
        return 0;
    }
}

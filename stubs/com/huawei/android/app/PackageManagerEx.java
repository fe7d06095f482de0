// Stand-in for the EMUI framework's PackageManagerEx (com.huawei.android.app, a device API absent
// here): this host is no EMUI device, so it has none of the vendor's system features.
package com.huawei.android.app;

public class PackageManagerEx {
    public static boolean hasHwSystemFeature(String featureName) {
        return false;
    }
}

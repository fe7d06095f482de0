// Stand-in for EMUI's file-protection policy manager (com.huawei.fileprotect, a device API absent
// here): this host has no file protection classes, so no label is set and setLabel answers 2, the
// code the caller accepts besides success.
package com.huawei.fileprotect;

import android.content.Context;

public class HwSfpPolicyManager {
    public static final int RESULT_NOT_SUPPORTED = 2;

    private static final HwSfpPolicyManager INSTANCE = new HwSfpPolicyManager();

    public static HwSfpPolicyManager getDefault() {
        return INSTANCE;
    }

    public int setLabel(Context context, String path, String checkLabel, String sourceLabel, int fileCategory) {
        return RESULT_NOT_SUPPORTED;
    }
}

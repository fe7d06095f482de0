// Stand-in for the HUAWEI ID SDK's ROM information (com.huawei.hwid.device.RomInfo, a vendor SDK with
// no served package): the ROM version this device reports.
package com.huawei.hwid.device;

import android.os.Build;

public class RomInfo {
    public static String romVersion = Build.DISPLAY;
}

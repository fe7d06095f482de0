/*
 * Maps the stored smarthome and HiLink login states to an integer network type and logs it; a
 * fixed default type is also offered.
 */
package app.http;

import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseApiBase;

public class NetTypeHelper {
    public static final String logTag = "c";

    public static int getDefaultNetType() {
        // The default equals the code getCommNetType yields when only smarthome is logged in.
        return 0;
    }

    /**
     * 1: both logged in, 0: only smarthome, 2: only HiLink, -1: neither.
     */
    public static int getCommNetType() {
        int intNetType;
        boolean isSmarthome = DataBaseApiBase.getSmarthomeLoginState();
        boolean isHilink = DataBaseApiBase.getHiLinkLoginState();
        if (!isSmarthome) {
            if (isHilink) {
                intNetType = 2;
            } else {
                intNetType = -1;
            }
        } else if (isHilink) {
            intNetType = 1;
        } else {
            intNetType = 0;
        }
        Logger.info(true, logTag, new Object[]{"restful getCommNetType = ", Integer.valueOf(intNetType)});
        return intNetType;
    }
}

/*
 * Reads the EMUI SDK level by reflection and names the levels callers compare against.
 */
package com.huawei.videoengine;

import java.lang.reflect.Field;

public class EmuiVersion {
    public static final String TAG = "EmuiVersion";
    public static final int EMUI_10_0_0 = 21;
    public static final int EMUI_10_0_1 = 22;
    public static final int EMUI_10_1 = 23;
    public static final int EMUI_10_1_1 = 24;
    public static final int EMUI_11_0= 25;

    /**
     * Reads the static int EMUI_SDK_INT from BuildEx$VERSION; returns -1 when the class or field
     * is absent or unreadable, below every named level.
     */
    public static int GetEmuiVersion() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.android.os.BuildEx$VERSION");
            Field emuiVapi = buildExClass.getField("EMUI_SDK_INT");
            int version = emuiVapi.getInt(null);
            String strVersion = "The version of EMUI is " + version;
            return version;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
        }
        return -1;
    }
}

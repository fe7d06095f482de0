package com.huawei.uikit.hwcommon;

/**
 * 资源类R的内部类，定义资源文件中integer的id
 */
public final class R$integer {
    /**
     * This is the resource id (type byte 0x0c), not the device type value. The value itself must
     * be read from resources.
     */
    public static final int emui_device_type = 0x7f0c0009;

}

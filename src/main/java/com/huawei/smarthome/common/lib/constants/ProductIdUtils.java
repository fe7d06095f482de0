package com.huawei.smarthome.common.lib.constants;

/**
 * 设备prodId 相关枚举
 *
 */
public class ProductIdUtils {
    /**
     * HEGE-550X 型号
     */
    public static final String MODEL_HEGE_550X = "HEGE-550X";

    /**
     * HEGE-550AX 型号
     */
    public static final String MODEL_HEGE_550AX = "HEGE-550AX";

    /**
     * 智能猫眼-250S V
     */
    public static final String PRODID_HOME_VISION_DESC_250SV = "V0C2";

    /**
     * 智能猫眼-250S U
     */
    public static final String PRODID_HOME_VISION_DESC_250SU = "V0D6";

    /**
     * 智能猫眼-250B
     */
    public static final String PRODID_HOME_VISION_DESC_250B = "V0CW";

    /**
     * 智能猫眼-260S V
     */
    public static final String PRODID_HOME_VISION_DESC_260SV = "V0C3";

    /**
     * 智能猫眼-260S U
     */
    public static final String PRODID_HOME_VISION_DESC_260SU = "V0D7";

    /**
     * 智能猫眼-260B
     */
    public static final String PRODID_HOME_VISION_DESC_260B = "V0CX";


    /**
     * 智能猫眼-350S Y
     */
    public static final String PRODID_HOME_VISION_KANT_350SY = "V0C4";

    /**
     * 智能猫眼-360S Y
     */
    public static final String PRODID_HOME_VISION_KANT_360SY = "V0C5";

    /**
     * 智能猫眼-270D
     */
    public static final String PRODID_HOME_VISION_KANT_270D = "V0D4";
}

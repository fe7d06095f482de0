/*
 * Groups integer constants: the SDK ability values are distinct bits (1, 2, 4, 8), so several can
 * be OR-ed into one mask, and the work states are plain codes 0 to 2.
 */
package com.huawei.caas.common;

public class Constant {

    public static class SdkAbility {
        public static final int SDK_ABILITY_AGORA = 2;
        public static final int SDK_ABILITY_E2E = 1;
        public static final int SDK_ABILITY_HRTSA = 8;
        public static final int SDK_ABILITY_SUPPORT_1V1_FRAME_MODE = 4;
    }

    public static class WorkState {
        public static final int STATE_CODE_WORK_STATE_AIRPLANE_ON = 1;
        public static final int STATE_CODE_WORK_STATE_ONLINE = 0;
        public static final int STATE_CODE_WORK_STATE_POWEROFF = 2;
    }
}

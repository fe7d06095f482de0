// Stand-in for the absent native USP engine (com.huawei.usp): the Java face of its decision
// configuration module (HiCfg). The native module reads a decision config file; it is absent, so
// no pattern is found and the structures keep their "none" values.
package com.huawei.usp;

public class UspHiCfg {
    /** Flow-saving caps; target_resol 0 means no cap from the config. */
    public static class FlowSaveParam {
        public int target_resol;
    }

    /** Video pattern of a decision config; pattern_id 0 means none applies. */
    public static class DecisionConfigInfo {
        public int pattern_id;

        public int target_resol;

        public int target_fps;
    }

    public static int initial() {
        return 0;
    }

    public static int destroy() {
        return 0;
    }

    public static int initDecConfig(String cfgPath, String reserve1, String reserve2) {
        return 0;
    }

    public static int getFlowSaveParam(FlowSaveParam param) {
        return 1;
    }

    public static int getDecConfigBaseInfo(int encoderType, int scene, int level, DecisionConfigInfo info) {
        return 1;
    }
}

// Stand-in for the absent native USP engine (com.huawei.usp): the Java face of its protocol module.
// The native module is absent; starting and stopping it succeed with nothing to run.
package com.huawei.usp;

public class UspProtocol {
    public static int initial() {
        return 0;
    }

    public static int destroy() {
        return 0;
    }

    public static int deactivate() {
        return 0;
    }
}

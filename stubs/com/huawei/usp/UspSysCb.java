// Stand-in for the absent native USP engine (com.huawei.usp): the callback through which the
// engine delivers messages of a module (PID) to Java.
package com.huawei.usp;

public interface UspSysCb {
    int onRecvMsg(UspMessage message);
}

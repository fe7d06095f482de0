// Stand-in for the absent native USP engine (com.huawei.usp): base of the SRTP key structures
// handed to its media module. No caller reads a member of the base.
package com.huawei.usp;

public class SrtpKey {
}

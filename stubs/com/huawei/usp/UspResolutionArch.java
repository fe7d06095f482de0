// Stand-in for the absent native USP engine (com.huawei.usp): one encoder resolution layer handed
// to its media module. Callers only pass arrays of it through.
package com.huawei.usp;

public class UspResolutionArch {
}

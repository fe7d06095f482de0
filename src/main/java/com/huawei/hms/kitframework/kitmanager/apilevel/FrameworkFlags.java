/*
 * Holds a constant framework-wide switch that ApiLevelChecker.checkFlag tests first.
 */
package com.huawei.hms.kitframework.kitmanager.apilevel;

public abstract class FrameworkFlags
{
    public static final Boolean ENABLED = true;
}

package com.huawei.smarthome.family;

/**
 * Values run consecutively from 2132213760 to 2132213765, yet each should still be referenced by
 * its field name.
 */
public final class R$xml {
    public static final int fileprovider_path = 2132213760;
    public static final int standalone_badge = 2132213761;
    public static final int standalone_badge_gravity_bottom_end = 2132213762;
    public static final int standalone_badge_gravity_bottom_start = 2132213763;
    public static final int standalone_badge_gravity_top_start = 2132213764;
    public static final int standalone_badge_offset = 2132213765;
}

package com.huawei.mediaselector;

/**
 * XML resource IDs, consecutive from 2132213760. Each value must match its resource table entry.
 */
public final class R$xml {

    public static final int fileprovider_path = 2132213760;

    public static final int standalone_badge = 2132213761;

    public static final int standalone_badge_gravity_bottom_end = 2132213762;

    public static final int standalone_badge_gravity_bottom_start = 2132213763;

    public static final int standalone_badge_gravity_top_start = 2132213764;

    public static final int standalone_badge_offset = 2132213765;
}

package com.huawei.belnevex.message;

/** Xml resource id definition. */
final public class R$xml {
    /**
     * This block starts 65536 above the transition block, so fileprovider_path, at entry 0, is
     * 2132213760.
     */
    public static final int fileprovider_path = 2132213760;

    public static final int standalone_badge = 2132213761;

    public static final int standalone_badge_gravity_bottom_end = 2132213762;

    public static final int standalone_badge_gravity_bottom_start = 2132213763;

    public static final int standalone_badge_gravity_top_start = 2132213764;

    public static final int standalone_badge_offset = 2132213765;
}

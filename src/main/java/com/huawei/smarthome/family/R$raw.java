package com.huawei.smarthome.family;

/**
 * Raw resource IDs, whose files are read as byte streams rather than parsed.
 */
public final class R$raw {
    public static final int bounce = 2131886080;
    public static final int cn_0001_busy = 2131886081;
    public static final int cn_0020_unreachable = 2131886082;
    public static final int cn_0080_no_response = 2131886083;
    public static final int cn_1_peer_hicall_disable = 2131886084;
    public static final int cn_3_waiting = 2131886085;
    public static final int cn_power_off = 2131886086;
    public static final int effect_tick = 2131886087;
    /**
     * Each en_ entry is 7 above its cn_ twin (2131886081 to 2131886088), but code should use the
     * names rather than rely on that gap.
     */
    public static final int en_0001_busy = 2131886088;
    public static final int en_0020_unreachable = 2131886089;
    public static final int en_0080_no_response = 2131886090;
    public static final int en_1_peer_hicall_disable = 2131886091;
    public static final int en_3_waiting = 2131886092;
    public static final int en_power_off = 2131886093;
    public static final int gear = 2131886094;
    public static final int mpc_join = 2131886100;
}

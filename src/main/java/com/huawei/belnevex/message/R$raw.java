package com.huawei.belnevex.message;

/** Raw resource id definition. */
public final class R$raw {
    /**
     * Raw ids start at 2131886080, 65536 above the plurals block base of 2131820544.
     */
    public static final int bounce = 2131886080;

    /**
     * The cn_ and en_ fields form matching sets with the same suffixes, and each language has its
     * own id. For example, cn_0001_busy is 2131886081 and en_0001_busy is 2131886088, seven apart.
     */
    public static final int cn_0001_busy = 2131886081;

    public static final int cn_0020_unreachable = 2131886082;

    public static final int cn_0080_no_response = 2131886083;

    public static final int cn_1_peer_hicall_disable = 2131886084;

    public static final int cn_3_waiting = 2131886085;

    public static final int cn_power_off = 2131886086;

    public static final int effect_tick = 2131886087;

    public static final int en_0001_busy = 2131886088;

    public static final int en_0020_unreachable = 2131886089;

    public static final int en_0080_no_response = 2131886090;

    public static final int en_1_peer_hicall_disable = 2131886091;

    public static final int en_3_waiting = 2131886092;

    public static final int en_power_off = 2131886093;

    public static final int gear = 2131886094;

    public static final int keep = 2131886095;

    public static final int lb_voice_failure = 2131886096;

    public static final int lb_voice_no_input = 2131886097;

    public static final int lb_voice_open = 2131886098;

    public static final int lb_voice_success = 2131886099;

    public static final int mpc_join = 2131886100;
}

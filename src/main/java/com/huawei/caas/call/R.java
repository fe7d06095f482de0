package com.huawei.caas.call;

public final class R {

    public static final class raw {
        public static final int bounce = 2131886080;
        public static final int cn_0001_busy = 2131886081;
        public static final int cn_0020_unreachable = 2131886082;
        public static final int cn_0080_no_response = 2131886083;
        public static final int cn_1_peer_hicall_disable = 2131886084;
        public static final int cn_3_waiting = 2131886085;
        public static final int cn_power_off = 2131886086;
        public static final int en_0001_busy = 2131886088;
        public static final int en_0020_unreachable = 2131886089;
        public static final int en_0080_no_response = 2131886090;
        public static final int en_1_peer_hicall_disable = 2131886091;
        public static final int en_3_waiting = 2131886092;
        public static final int en_power_off = 2131886093;
    }
}

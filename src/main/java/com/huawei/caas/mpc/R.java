package com.huawei.caas.mpc;

public final class R {
    public static final class raw {
        public static final int mpc_join = 2131886100;
    }
}

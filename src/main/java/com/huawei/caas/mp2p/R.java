package com.huawei.caas.mp2p;

public final class R {
}

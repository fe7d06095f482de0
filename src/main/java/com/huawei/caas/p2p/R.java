package com.huawei.caas.p2p;

public final class R {}

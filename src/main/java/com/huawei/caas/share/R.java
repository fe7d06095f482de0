package com.huawei.caas.share;

public final class R {
}

package com.huawei.caas.hitrans;

public final class R {
}

package com.huawei.caas.contacts;

public final class R {
}

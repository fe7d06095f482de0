package com.huawei.caas.messages;

public final class R {
}

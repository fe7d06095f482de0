package com.huawei.caas.login;

public final class R {
}

package com.huawei.caas.login;

/**
 * Login flags sent with every login request: whether the login is automatic and whether the
 * account was verified. Nothing in the SDK changes them, so they keep their defaults.
 */
public class HwLoginCfg {
    public static int autoLogin;

    public static int verified;
}

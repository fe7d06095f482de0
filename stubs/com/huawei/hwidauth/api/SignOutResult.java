/*
 * Stand-in for the HUAWEI ID lite sign-in SDK (com.huawei.hwidauth.api), which talks to the
 * HUAWEI ID servers and an account app that are not available here. It signs in one local account:
 * the sign-in hands out a fresh authorization code that the app trades for tokens at the cloud
 * stand-in (stubs/com/huawei/smarthome/cloudstandin).
 */
package com.huawei.hwidauth.api;

public class SignOutResult extends Result {
    public SignOutResult(Status status) {
        super(status);
    }
}

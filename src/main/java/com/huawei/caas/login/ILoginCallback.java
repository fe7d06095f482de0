package com.huawei.caas.login;

/**
 * Sign-in events of the calling service: login/logout results, state changes, errors and a lost
 * heartbeat.
 */
public interface ILoginCallback {
    void onLogin(int result, int reason);

    void onLogout(int result, int reason);

    void onError(int subErrReason, int reason, String description);

    void onLoginStateChange(int newState, int oldState, int reason);

    void onHeartBeatTimeout();
}

package com.huawei.caas.mpc;

/**
 * Receives the result of joining a multi-party call: the reason code (500 joined), its text and
 * the joined session (null when not joined).
 */
public interface IMultiPartyJoinCallback {
    void onMpJoin(int reasonCode, String reasonDescription, MultiPartyCallSession callSession);
}

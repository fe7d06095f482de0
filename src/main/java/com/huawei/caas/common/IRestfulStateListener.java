package com.huawei.caas.common;

/**
 * Told when a REST request is refused because the account's authentication no longer holds.
 */
public interface IRestfulStateListener {
    void onAuthentiocateFailed();
}

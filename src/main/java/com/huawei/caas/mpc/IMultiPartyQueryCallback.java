package com.huawei.caas.mpc;

/**
 * Receives the answer to a multi-party call query.
 */
public interface IMultiPartyQueryCallback {
    void onQueryResponse(MultiPartyCallQueryRsp queryRsp);
}

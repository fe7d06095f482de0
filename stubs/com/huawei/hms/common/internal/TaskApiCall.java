// Stand-in for the HMS core SDK's API call (com.huawei.hms.common.internal.TaskApiCall, a vendor SDK
// with no served package): the URI, JSON request and analytics transaction of one call to HMS Core.
package com.huawei.hms.common.internal;

public abstract class TaskApiCall<TResult> {
    private final String uri;

    private final String requestJson;

    private final String transactionId;

    public TaskApiCall(String uri, String requestJson, String transactionId) {
        this.uri = uri;
        this.requestJson = requestJson;
        this.transactionId = transactionId;
    }

    public String getUri() {
        return uri;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public String getTransactionId() {
        return transactionId;
    }
}

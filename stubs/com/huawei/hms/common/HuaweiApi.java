// Stand-in for the HMS core SDK's kit client base (com.huawei.hms.common.HuaweiApi, a vendor SDK with no
// served package). HMS Core is not on this machine, so every call's task fails with status 1
// (HMS Core missing), as the SDK reports when it cannot reach HMS Core.
package com.huawei.hms.common;

import android.app.Activity;
import android.content.Context;

import app.task.Task;
import app.task.TaskCompletionSource;

import com.huawei.hms.api.Api;
import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.TaskApiCall;

public class HuaweiApi<O> {
    public static final int SERVICE_MISSING = 1;

    protected int mKitSdkVersion;

    private final Context context;

    private final Api<O> api;

    public HuaweiApi(Activity activity, Api<O> api, O options, AbstractClientBuilder clientBuilder) {
        this((Context) activity, api, options, clientBuilder);
    }

    public HuaweiApi(Context context, Api<O> api, O options, AbstractClientBuilder clientBuilder) {
        this.context = context == null ? null : context.getApplicationContext();
        this.api = api;
    }

    public Context getContext() {
        return context;
    }

    public <TResult> Task<TResult> doWrite(TaskApiCall<TResult> call) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.task.setException(new ApiException(SERVICE_MISSING,
            "HMS Core unavailable for " + api.getApiName() + " " + call.getUri()));
        return source.task;
    }
}

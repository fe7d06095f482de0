/*
 * Starts an asynchronous home-country lookup. A null context fails the returned task at once;
 * otherwise a HomeCountryRunnable on the background executor gets the completion source and the
 * caller's arguments, and the caller reads the result through the returned task.
 */
package com.huawei.appgallery.markethomecountrysdk.api;

import android.content.Context;

import app.task.Task;
import app.task.TaskCompletionSource;
import app.task.TaskExecutors;

import base.country.HomeCountryRunnable;

public class HomeCountryApi {
    public static Task<String> getHomeCountry(Context context, String subServiceType, boolean closeWebview) {
        TaskCompletionSource<String> taskCompletionSource = new TaskCompletionSource<>();
        if (context == null) {
            taskCompletionSource.task.setException(new Exception("context is null"));
        } else {
            TaskExecutors.INSTANCE.backgroundExecutor.execute(new HomeCountryRunnable(taskCompletionSource, context, subServiceType, closeWebview));
        }
        return taskCompletionSource.task;
    }
}

package base.country;

import android.content.Context;

import app.task.TaskCompletionSource;

/**
 * Stand-in for the app market SDK's home-country query, which asks the installed app market for
 * the signed-in account's service country. No market service can be reached here, so the query
 * fails the task with the reason, as the SDK does when the market is missing.
 */
public class HomeCountryRunnable implements Runnable {
    private final TaskCompletionSource<String> source;

    private final Context context;

    private final String subServiceType;

    private final boolean closeWebview;

    public HomeCountryRunnable(TaskCompletionSource<String> source, Context context, String subServiceType,
        boolean closeWebview) {
        this.source = source;
        this.context = context;
        this.subServiceType = subServiceType;
        this.closeWebview = closeWebview;
    }

    @Override
    public void run() {
        source.task.setException(new Exception("app market service not available"));
    }
}

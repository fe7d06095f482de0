package app.remotesearch;

import io.reactivex.rxjava3.functions.Function;

import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity;

public final class RemoteSearchErrorMapper implements Function {
    /**
     * Stateless shared instance; the private constructor allows no other.
     */
    public static final RemoteSearchErrorMapper INSTANCE = new RemoteSearchErrorMapper();

    private RemoteSearchErrorMapper() {
    }

    @Override
    public final Object apply(Object it) throws Throwable {
        // The argument must be a Throwable; the error is reported and null returned.
        RemoteSearchActivity.onScheduleError((Throwable) it);
        return null;
    }
}

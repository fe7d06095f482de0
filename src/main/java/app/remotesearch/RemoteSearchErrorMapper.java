package app.remotesearch;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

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
        // The argument must be a Throwable; the error is reported and an empty list returned, as
        // RxJava 3 rejects null.
        RemoteSearchActivity.onScheduleError((Throwable) it);
        return new ArrayList<>();
    }
}

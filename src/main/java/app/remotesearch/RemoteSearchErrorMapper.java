package app.remotesearch;

import c.a.a.d.f_2;

import com.huawei.belnevex.launcher.activity.remotesearch.RemoteSearchActivity;

public final class RemoteSearchErrorMapper implements f_2 {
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

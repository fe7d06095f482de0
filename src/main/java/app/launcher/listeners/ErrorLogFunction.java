/*
 * Stateless RxJava function shared through a single instance. It passes a thrown error to the info
 * activity's VOD error handler and returns null.
 */
package app.launcher.listeners;

import io.reactivex.rxjava3.functions.Function;

import com.huawei.belnevex.launcher.activity.InfoRecyclerActivity;

/**
 * function to handle error log
 */
public final class ErrorLogFunction implements Function {

    public static final ErrorLogFunction INSTANCE = new ErrorLogFunction();

    private ErrorLogFunction() {

    }

    @Override
    public final Object apply(Object error) throws Throwable {
        Throwable throwable = (Throwable) error;
        InfoRecyclerActivity.onVodNewError(throwable);
        return null;
    }
}

/*
 * Retry policy in the shape of an RxJava retryWhen handler. Each upstream error becomes either a
 * timer that lets the source resubscribe after delayMillis or, once maxRetries is used up, a
 * CloudSearchException with code 3. retryCount lives on the instance and is never reset, so the
 * limit counts every error that passes through one instance.
 */
package app.auth;

import android.text.TextUtils;

import app.blur.LogUtil;
import app.log.Helpers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.huawei.belnevex.launcher.data.entity.search.CloudSearchException;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    public static final String logTag = "d";
    public final int delayMillis;
    public final int maxRetries;
    public int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> observable) throws Throwable {
        if (observable != null) {
            return observable.flatMap((Function<Throwable, ObservableSource<?>>) error -> {
                // Logs the count before incrementing it, so the first error logs "retry 0".
                LogUtil.logWarning(logTag, Helpers.newBuilderOf("retry ").append(this.retryCount).toString());
                this.retryCount++;
                // With maxRetries 3, errors one to three each get a delay and the fourth ends the
                // stream.
                if (this.retryCount <= this.maxRetries) {
                    // delayed retry on the timer scheduler
                    long delay = this.delayMillis;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    Scheduler scheduler = Schedulers.computation();
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // A negative delay is clamped to zero.
                    return Observable.timer(Math.max(delay, 0L), unit, scheduler);
                }
                String errStr = error.toString();
                if (!TextUtils.isEmpty(errStr) && errStr.contains("SocketTimeoutException")) {
                    LogUtil.logInfo(logTag, "SocketTimeoutException, re-init client");
                    // A socket timeout also calls RetrofitHelper.clearClient before the error is
                    // emitted.
                    RetrofitHelper.clearClient();
                }
                CloudSearchException exception = new CloudSearchException(3, errStr);
                Objects.requireNonNull(exception, "throwable is null");
                return Observable.error(exception);
            }, false, Integer.MAX_VALUE);
        }
        throw new IllegalArgumentException("observable is null.");
    }
}

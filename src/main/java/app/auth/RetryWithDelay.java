package app.auth;

import android.text.TextUtils;

import app.blur.LogUtil2;
import app.common.rx.RxAssembly;
import app.log.Helpers;

import c.a.a.b.i;
import c.a.a.b.l;
import c.a.a.b.n;
import c.a.a.e.e.c.s;

import com.huawei.belnevex.launcher.data.entity.search.CloudSearchException;
import com.huawei.belnevex.launcher.http.core.RetrofitHelper;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * retryCount belongs to the instance and is never reset. Every source using one instance draws on
 * the same retry budget.
 */
public class RetryWithDelay implements c.a.a.d.f_2 {
    public static final String logTag = "d";
    public final int delayMillis;
    public final int maxRetries;
    public int retryCount;

    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override // c.a.a.d.f_2
    public Object apply(Object o) throws Throwable {
        i observable = (i) o;
        if (observable != null) {
            // With maxRetries 3, errors 1 to 3 are retried after delayMillis and the 4th becomes a
            // CloudSearchException. The log shows the count before incrementing.
            return observable.a((c.a.a.d.f_2<Throwable, l>) error -> {
                LogUtil2.logWarning(logTag, Helpers.newBuilderOf("retry ").append(this.retryCount).toString());
                this.retryCount++;
                if (this.retryCount <= this.maxRetries) {
                    // delayed retry on the timer scheduler
                    long delay = this.delayMillis;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    n scheduler = c.a.a.h.b_2.a();
                    Objects.requireNonNull(unit, "unit is null");
                    Objects.requireNonNull(scheduler, "scheduler is null");
                    // A negative delay is clamped to 0.
                    return RxAssembly.wrap(new s(Math.max(delay, 0L), unit, scheduler));
                }
                String errStr = error.toString();
                // The timeout is detected from the error's text, which includes its class name.
                // Clearing the client means later requests do not reuse it.
                if (!TextUtils.isEmpty(errStr) && errStr.contains("SocketTimeoutException")) {
                    LogUtil2.logInfo(logTag, "SocketTimeoutException, re-init client");
                    RetrofitHelper.clearClient();
                }
                // Code 3 with the original error's text replaces the error once retries run out.
                CloudSearchException exception = new CloudSearchException(3, errStr);
                Objects.requireNonNull(exception, "throwable is null");
                c.a.a.d.h supplier = c.a.a.e.b.a_2.a(exception);
                Objects.requireNonNull(supplier, "supplier is null");
                return RxAssembly.wrap(new c.a.a.e.e.c.d_2(supplier));
            }, false, Integer.MAX_VALUE);
        }
        // A null source is rejected here rather than failing later.
        throw new IllegalArgumentException("observable is null.");
    }
}

/*
 * OkHttp interceptor that forwards each request unchanged down the chain and returns its response;
 * a null chain throws IllegalArgumentException.
 */
package app.net.passthrough;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PassThroughInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain == null) {
            throw new IllegalArgumentException("chain is null.");
        }

        // 直接透传数据
        return chain.proceed(chain.request());
    }
}

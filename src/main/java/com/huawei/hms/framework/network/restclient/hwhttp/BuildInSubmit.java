/*
 * Runs one request at most once. execute builds a chain of the client's interceptors followed by
 * its network interceptors, and each link passes the request on through proceed until the last
 * link calls send. send gets a transport task from the client, retries on IOException up to the
 * configured count, and reports each outcome to DnsUtil under the host. The event listener hears
 * the start, then either the end or the failure. cancel sets a flag checked before each attempt
 * and cancels the running task.
 */
package com.huawei.hms.framework.network.restclient.hwhttp;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.network.restclient.hianalytics.RCEventListener;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.websocket.WebSocket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Runs a request through the client's interceptors, then its network interceptors, then the
 * transport the client picks for it, retrying a failed connection as often as the request's
 * configuration allows. The outcome is told to the DNS module for the host.
 */
public class BuildInSubmit implements Submit {
    /**
     * Shared by all submits; enqueue runs execute on this pool.
     */
    private static final ExecutorService EXECUTOR = ExecutorsUtils.newCachedThreadPool("RestClient_Submit");

    public final HttpClient client;

    public final Request request;

    public final WebSocket webSocket;

    public final RCEventListener eventListener;

    /**
     * Task of the current attempt. It is volatile so that cancel, called from another thread, sees
     * it.
     */
    private volatile RequestTask requestTask;

    private volatile boolean canceled;

    private boolean executed;

    public BuildInSubmit(HttpClient client, Request request, WebSocket webSocket) {
        this.client = client;
        this.request = request;
        this.webSocket = webSocket;
        this.eventListener = client.getEventListenerFactory().create(this);
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response execute() throws IOException {
        synchronized (this) {
            // The check and the set sit under the lock so two threads cannot both run this submit.
            // A second call throws, and that includes enqueue, since it calls execute.
            if (executed) {
                throw new IllegalStateException("Already Executed");
            }
            executed = true;
        }
        eventListener.callStart(this);
        // A new list, so adding network interceptors leaves the client's list unchanged.
        // Application interceptors come before network ones.
        List<Interceptor> interceptors = new ArrayList<>(client.getInterceptors());
        interceptors.addAll(client.getNetworkInterceptors());
        try {
            Response response = new Chain(interceptors, 0, request).proceed(request);
            eventListener.callEnd(this, response.getCode());
            return response;
        } catch (IOException e) {
            eventListener.callFailed(this, e);
            throw e;
        }
    }

    @Override
    public void enqueue(final Callback callback) {
        EXECUTOR.execute(() -> {
            Response response;
            try {
                response = execute();
            } catch (IOException | RuntimeException e) {
                callback.onFailure(this, e);
                return;
            }
            // An IOException thrown by onResponse itself is also passed to onFailure, so one
            // callback can receive both calls.
            try {
                callback.onResponse(this, response);
            } catch (IOException e) {
                callback.onFailure(this, e);
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        RequestTask task = requestTask;
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    private Response send(Request request) throws IOException {
        String host = request.getUrl().getHost();
        // The request's own configuration takes priority over the client's.
        ClientConfiguration configuration = request.getClientConfiguration() != null
            ? request.getClientConfiguration() : client.getClientConfiguration();
        int retries = configuration.getRetryTimeOnConnectionFailure();
        // With retries 1, the builder default, a failing request is tried twice (attempts 0 and
        // 1). With 0 it is tried once.
        for (int attempt = 0; ; attempt++) {
            if (canceled) {
                throw new IOException("Canceled");
            }
            // A new task is made for each attempt and stored before it runs, so cancel can reach
            // it.
            requestTask = client.getFactory(request).newTask();
            try {
                Response response = requestTask.execute(request, webSocket);
                DnsUtil.doRespone(host, response.getCode());
                return response;
            } catch (IOException e) {
                DnsUtil.doRespone(host, e);
                // A cancel during an attempt stops the retries and rethrows that attempt's error.
                if (canceled || attempt >= retries) {
                    throw e;
                }
            }
        }
    }

    private final class Chain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;

        private final int index;

        private final Request request;

        Chain(List<Interceptor> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            // Past the last interceptor the chain sends the request. Each interceptor receives a
            // chain that points one step further.
            if (index >= interceptors.size()) {
                return send(request);
            }
            return interceptors.get(index).intercept(new Chain(interceptors, index + 1, request));
        }
    }
}

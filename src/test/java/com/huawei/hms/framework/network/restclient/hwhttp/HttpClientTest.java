package com.huawei.hms.framework.network.restclient.hwhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.cache.CacheManager;
import com.huawei.hms.framework.network.util.ContextUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** HTTP/DNS: a request goes through the client's interceptors and DNS to a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    private HttpServer server;

    /**
     * The handler appends one entry per request it serves; getFirst yields null for a request
     * without X-Trace.
     */
    private final List<String> seenHeaders = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        // The network utilities read the application context from ContextUtil, so it is set before
        // any client is built.
        ContextUtil.setContext(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port; url() reads the chosen port back from the
        // server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hello", exchange -> {
            seenHeaders.add(exchange.getRequestHeaders().getFirst("X-Trace"));
            byte[] body = ("hello " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            // The exact body length is sent as the content length, and the headers must be sent
            // before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void aRequestPassesTheInterceptorsAndReturnsTheServersAnswer() throws IOException {
        HttpClient client = new HttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The interceptor adds the header to a rebuilt request and passes the chain's
                // response back unchanged.
                return chain.proceed(chain.request().newBuilder().addHeader("X-Trace", "t1").build());
            }
        }).build();

        Response response = client.newSubmit(new Request.Builder().url(url("/hello")).build()).execute();

        assertEquals(200, response.getCode());
        assertEquals("hello GET", new String(response.getBody().bytes(), StandardCharsets.UTF_8));
        assertEquals("text/plain; charset=utf-8", response.getHeaders().get("Content-Type"));
        // Exactly one request reached the server, and it carried the header the interceptor added.
        assertEquals(Arrays.asList("t1"), seenHeaders);
    }

    @Test
    public void anEnqueuedRequestAnswersOnTheCallback() throws Exception {
        HttpClient client = new HttpClient.Builder().build();
        // The callback runs on another thread, so the latch lets the test wait for it and the
        // AtomicReference hands the answer back.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> answer = new AtomicReference<>();
        // POST with a one-byte body; the handler ignores the body and echoes only the method.
        Request request = new Request.Builder().url(url("/hello")).method("POST")
            .requestBody(RequestBody.create("text/plain", "x".getBytes(StandardCharsets.UTF_8))).build();
        client.newSubmit(request).enqueue(new Callback() {
            @Override
            public void onResponse(Submit submit, Response response) throws IOException {
                answer.set(response.getCode() + " " + new String(response.getBody().bytes(), StandardCharsets.UTF_8));
                done.countDown();
            }

            @Override
            public void onFailure(Submit submit, Throwable e) {
                // The failure path also counts down, so a failed request shows up in the final
                // assert instead of waiting out the timeout.
                answer.set("failed " + e);
                done.countDown();
            }
        });
        // A false result means neither callback ran within 30 seconds.
        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals("200 hello POST", answer.get());
    }

    @Test
    public void aRefusedConnectionFailsAndDropsTheHostsCachedAddresses() throws IOException {
        int closedPort;
        // Opening and closing a server socket yields a port with no listener, so the connection
        // below is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // With no retries, the refusal surfaces from the first attempt.
        HttpClient client = new HttpClient.Builder().retryTimeOnConnectionFailure(0).build();
        Submit submit = client.newSubmit(new Request.Builder().url("http://127.0.0.1:" + closedPort + "/").build());
        try {
            submit.execute();
            fail("connection to a closed port answered");
        } catch (IOException expected) {
            assertNotNull(expected);
        }
        // An IP literal resolves to itself through DNManager.
        assertEquals("127.0.0.1", DNManager.getInstance().getDns("127.0.0.1").ip);
        // After the failed connection no cached addresses remain for the host.
        assertNull(CacheManager.lookup("127.0.0.1"));
    }

    @Test
    public void aSubmitRunsOnce() throws IOException {
        Submit submit = new HttpClient.Builder().build().newSubmit(new Request.Builder().url(url("/hello")).build());
        submit.execute();
        try {
            // A second execute on the same submit throws IllegalStateException, and the submit is
            // not marked canceled.
            submit.execute();
            fail("second execute ran");
        } catch (IllegalStateException expected) {
            assertFalse(submit.isCanceled());
        }
    }

    @Test
    public void dnsRulesForDuplicatesTimeoutAndSourceSwitching() {
        List<String> ips = new ArrayList<>(Arrays.asList("a", "b", "a"));
        // removeDuplicate edits the list in place and keeps the first "a".
        DnsUtil.removeDuplicate(ips);
        assertEquals(Arrays.asList("a", "b"), ips);

        // 5000 is accepted while 20000 and 0 are ignored, so the timeout stays 5000.
        DnsUtil.setDnstime(5000);
        DnsUtil.setDnstime(20000);
        DnsUtil.setDnstime(0);
        assertEquals(5000, DnsUtil.getDnstime());
        // The timeout is static, so it is restored to the default for later tests.
        DnsUtil.setDnstime(DnsUtil.DEFAULT_DNS_TIMEOUT);

        // With thread-local source 4, each dnsStateChage on the host flips its resolver state
        // between 5 and 4.
        DNManager.getInstance().setThreadLocalSource(4);
        DnsUtil.dnsStateChage("h.example");
        assertEquals(5, DNManager.getInstance().getResolverDnsInfo("h.example").getState());
        DnsUtil.dnsStateChage("h.example");
        assertEquals(4, DNManager.getInstance().getResolverDnsInfo("h.example").getState());
        // With source 7, dnsStateChage instead moves the thread-local source to 8.
        DNManager.getInstance().setThreadLocalSource(7);
        DnsUtil.dnsStateChage("h.example");
        assertEquals(8, DNManager.getInstance().getThreadLocalSource());
    }
}

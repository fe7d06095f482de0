/*
 * Builds one shared Cronet engine with QUIC, HTTP/2 and network-quality estimation enabled, and
 * hands it to every request task this factory creates. getInstance lazily creates a single
 * factory; the constructor builds the engine only when given a context. Any failure while building
 * leaves the engine null, which isAvailable reports. The timeout getters read the public
 * httpClient field, so it must be set before they are called.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.cronet;

import android.content.Context;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.restclient.hwhttp.HttpClient;
import com.huawei.hms.framework.network.restclient.hwhttp.RequestTask;

import java.util.Map;
import java.util.concurrent.Executor;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.json.JSONException;
import org.json.JSONObject;

public class CronetRequestTaskFactory implements RequestTask.Factory {
    public static final String REQUEST_LISTENER_THREAD_NAME = "Cronet_RequestListener";

    public static final String REQUEST_THREAD_NAME = "Cronet_Request";

    public static final String TAG = "CronetRequestTaskFactor";

    public static volatile CronetRequestTaskFactory instance;

    public CronetEngine cronetEngine;

    public CronetEventListener cronetEventListener;

    public HttpClient httpClient;

    public Executor networkQualityExecutor;

    /**
     * A null context only logs, so the engine stays null, isAvailable returns false and newTask
     * hands out tasks with a null engine.
     */
    public CronetRequestTaskFactory(Context context) {
        if (context == null) {
            Logger.println(5, TAG, "the context is null,and the CronetRequestTaskFactory cann't been Initialized!");
        } else {
            buildCronetEngine(context);
        }
    }

    /**
     * build cronet internal cronetEngine
     *
     * @param context Context
     */
    private void buildCronetEngine(Context context) {
        // Any exception or error from configuring, building or registering lands in the outer
        // catch, which discards the engine.
        try {
            ExperimentalCronetEngine.Builder cronetBuilder = new ExperimentalCronetEngine.Builder(context)
                    .enableQuic(true).enableHttp2(true).enableNetworkQualityEstimator(true);
            // register QUIC hints for the negotiated hosts
            Map<String, QuicHint> quicHintsMap = CronetNegotiateManager.getInstance().getQuicHints();

            // Each negotiated host gets a hint with its port and alternate port; an empty map adds
            // no hints.
            for (Map.Entry<String, QuicHint> entry : quicHintsMap.entrySet()) {
                Logger.println(4, TAG, "the host of using quic is %s", entry.getKey());
                cronetBuilder.addQuicHint(entry.getKey(), entry.getValue().getPort(),
                        entry.getValue().getAlternatePort());
            }

            // set QUIC options
            try {
                // A JSON failure here only logs, and the engine is still built, just without these
                // experimental options.
                JSONObject quicJson = new JSONObject().put("connection_options", "STMP");
                quicJson.put("quic_version", "QUIC_VERSION_43");
                JSONObject jsonOption = new JSONObject().put("QUIC", quicJson);
                cronetBuilder.setExperimentalOptions(jsonOption.toString());
            } catch (JSONException e) {
                Logger.println(6, TAG, "set QUIC options failed, exception:", e.getClass().getSimpleName());
            }
            this.cronetEngine = cronetBuilder.build();

            // Finished-request callbacks for the listener run on this one dedicated thread.
            this.networkQualityExecutor = ExecutorsUtils.newSingleThreadExecutor(REQUEST_LISTENER_THREAD_NAME);
            this.cronetEventListener = new CronetEventListener(this.networkQualityExecutor);

            // The listener is registered only when the built engine is an
            // ExperimentalCronetEngine.
            if (cronetEngine instanceof ExperimentalCronetEngine) {
                ((ExperimentalCronetEngine) cronetEngine).addRequestFinishedListener(this.cronetEventListener);
            }
        } catch (Throwable e) {
            // The engine is assigned before the executor and listener are set up, so a failure in
            // those later steps also drops an already built engine.
            cronetEngine = null;
            Logger.println(4, TAG,
                    "build CronetEngine failed, the reason:" + StringUtils.anonymizeMessage(e.getMessage()));
        }
    }

    public static CronetRequestTaskFactory getInstance(Context context) {
        // Double-checked locking on the volatile field creates the factory once. Only the first
        // caller's context is used, so a null context on that call leaves a permanent factory
        // without an engine.
        if (instance == null) {
            synchronized (CronetRequestTaskFactory.class) {
                if (instance == null) {
                    instance = new CronetRequestTaskFactory(context);
                }
            }
        }
        return instance;
    }

    public int getConnectTimeout() {
        return this.httpClient.getConnectTimeout();
    }

    public CronetEventListener getCronetEventListener() {
        return this.cronetEventListener;
    }

    public int getReadTimeout() {
        return this.httpClient.getReadTimeout();
    }

    public boolean isAvailable() {
        return cronetEngine != null;
    }

    @Override
    public RequestTask newTask() {
        // Every task receives the same engine along with this factory.
        return new CronetRequestTask(this.cronetEngine, this);
    }

}

package com.huawei.hms.framework.network.restclient.hwhttp.cronet;

import com.huawei.hms.framework.network.restclient.hwhttp.Request;
import com.huawei.hms.framework.network.restclient.hwhttp.RequestTask;
import com.huawei.hms.framework.network.restclient.hwhttp.Response;
import com.huawei.hms.framework.network.restclient.websocket.WebSocket;

import org.chromium.net.CronetEngine;

import java.io.IOException;

/**
 * The cronet transport is not carried in this build: a request sent here fails. HttpClient hands
 * out this factory only when a cronet engine was built, which the cronet stand-in never does.
 */
public class CronetRequestTask implements RequestTask {
    public final CronetEngine cronetEngine;

    public final CronetRequestTaskFactory factory;

    public CronetRequestTask(CronetEngine cronetEngine, CronetRequestTaskFactory factory) {
        this.cronetEngine = cronetEngine;
        this.factory = factory;
    }

    @Override
    public Response execute(Request request, WebSocket webSocket) throws IOException {
        throw new IOException("no cronet engine for " + request.getUrl().getHost());
    }

    @Override
    public void cancel() {
    }
}

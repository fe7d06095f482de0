// Stand-in for AppGallery Connect's AGConnectServicesConfig (a vendor SDK with no served package):
// values of the agconnect-services.json configuration the app overlays, looked up by a "/" path
// such as "client/app_id"; null when there is no such value.
package com.huawei.agconnect.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AGConnectServicesConfig {
    private static volatile AGConnectServicesConfig instance;

    private JSONObject config = new JSONObject();

    public static AGConnectServicesConfig fromContext(Context context) {
        if (instance == null) {
            synchronized (AGConnectServicesConfig.class) {
                if (instance == null) {
                    instance = new AGConnectServicesConfig();
                }
            }
        }
        return instance;
    }

    public synchronized void overlayWith(LazyInputStream stream) {
        try (InputStream in = stream.open()) {
            if (in == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            JSONObject parsed = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            if (parsed != null) {
                config = parsed;
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable configuration leaves the previous values.
        }
    }

    public synchronized String getString(String path) {
        Object node = config;
        for (String part : path.split("/")) {
            if (!(node instanceof JSONObject)) {
                return null;
            }
            node = ((JSONObject) node).get(part);
        }
        return node == null ? null : String.valueOf(node);
    }
}

/*
 * Provides the configuration JSON in the app's assets to the LazyInputStream base class through
 * get(Context); get opens the asset and returns null, not an exception, when the context or its
 * asset manager is null or the open fails.
 */
package app.init;

import android.content.Context;

import app.log2.Logger;

import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hdpartner.common.lib.base.App;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从assets中读取AGConnect配置文件
 */
public class AgConnectConfigStream extends LazyInputStream {
    /**
     * Asset path relative to the assets root; a missing file leads to the IOException branch in
     * get and a null result.
     */
    private static final String CONFIG_FILE_NAME = "agconnect-services.json";

    public AgConnectConfigStream(App app, Context context) {
        super(context);
    }

    @Override
    public InputStream get(Context context) {
        InputStream content = null;
        try {
            if (context == null || context.getAssets() == null) {
                Logger.error(true, App.TAG, "context is null or AssetManager is null");
                return null;
            }
            content = context.getAssets().open(CONFIG_FILE_NAME);
        } catch (IOException exception) {
            Logger.error(true, App.TAG, "init agc connect service exception!");
        }
        // Null here means the open threw; the caller gets no stream and only the logged error.
        return content;
    }
}

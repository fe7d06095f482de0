package com.huawei.hmf.orb.dexloader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Holds the plugin context of a host activity; until a plugin is loaded the host serves its own
 * resources.
 */
public class PluginDelegate {
    public final Activity host;

    public Context pluginContext;

    public PluginDelegate(Activity host) {
        this.host = host;
    }

    public boolean isPluginLoaded() {
        return pluginContext != null;
    }

    public void onCreate(Bundle savedInstanceState) {
    }
}

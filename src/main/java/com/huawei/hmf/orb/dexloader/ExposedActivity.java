/*
 * Activity that takes its assets, base context, resources and theme from a plugin context once its
 * PluginDelegate reports a loaded plugin, and from itself otherwise. The delegate receives the
 * creation bundle right after the Activity's own onCreate.
 */
package com.huawei.hmf.orb.dexloader;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;


/**
 * Serves assets, resources and theme from the plugin context once the plugin is loaded.
 */
public class ExposedActivity extends Activity implements PluginHost {

    public PluginDelegate pluginDelegate;

    public ExposedActivity() {
        // Created in the constructor, so every overridden getter below can consult it, including
        // getters the framework calls before onCreate.
        pluginDelegate = new PluginDelegate(this);
    }


    @Override
    public AssetManager getAssets() {
        // The super call runs whether or not a plugin is loaded, and its result is used only as
        // the fallback. The other getters follow the same pattern.
        AssetManager assets = super.getAssets();
        return pluginDelegate.isPluginLoaded() ? pluginDelegate.pluginContext.getAssets() : assets;
    }


    @Override
    public Context getBaseContext() {
        Context baseContext = super.getBaseContext();
        return pluginDelegate.isPluginLoaded() ? pluginDelegate.pluginContext : baseContext;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        return pluginDelegate.isPluginLoaded() ? pluginDelegate.pluginContext.getResources() : resources;
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        return pluginDelegate.isPluginLoaded() ? pluginDelegate.pluginContext.getTheme() : theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the Activity has finished its own creation before the
        // delegate acts.
        pluginDelegate.onCreate(savedInstanceState);
    }
}

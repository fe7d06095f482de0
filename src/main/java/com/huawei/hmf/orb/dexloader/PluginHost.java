package com.huawei.hmf.orb.dexloader;

/**
 * An activity that hosts a loaded plugin and serves the plugin context's resources.
 */
public interface PluginHost {
}

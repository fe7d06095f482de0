package com.huawei.hms.framework.network.restclient.hwhttp.plugin;

import com.huawei.hms.framework.network.restclient.hwhttp.Interceptor;

/**
 * An interceptor a plugin adds; these are the ones shared with the global client.
 */
public abstract class PluginInterceptor extends Interceptor {
}

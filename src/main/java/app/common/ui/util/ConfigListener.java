/*
 * Empty Callback2 implementation; AppEnvironment's static initializer registers one instance.
 */
package app.common.ui.util;

import app.bus.registry.ListenerRegistry;

public final class ConfigListener implements ListenerRegistry.Callback2 {

}

// Stand-in for Chromium's network stack API (org.chromium.net.CronetEngine, from cronet-api on Google's
// Maven, native code that is not on this machine): no engine can be built here.
package org.chromium.net;

public abstract class CronetEngine {
}

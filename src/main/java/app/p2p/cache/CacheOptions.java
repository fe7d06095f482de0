/*
 * Empty options type; DeviceIdCache's singleton passes null for it.
 */
package app.p2p.cache;

public class CacheOptions {
}

// Stand-in for the app key store (the key comes from the absent native key material): the key
// is taken from the setting "hdpartner.app.key" (a system property), "" when it is not set.
package app.common.util;

public class KeyProvider {
    public static String getKey() {
        return System.getProperty("hdpartner.app.key", "");
    }
}

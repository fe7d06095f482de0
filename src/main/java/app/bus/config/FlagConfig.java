/*
 * Holds static app id and channel strings plus two flags that start true.
 */
package app.bus.config;

public class FlagConfig {

    public static String appId;


    public static String channel;
    public static boolean logEnabled = true;
    public static boolean debugEnabled = true;

}

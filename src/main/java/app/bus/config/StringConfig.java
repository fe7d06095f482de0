/*
 * Holds two static strings, both starting empty.
 */
package app.bus.config;

public  class StringConfig {

    public static String text = "";
    public static String fallback = "";
}

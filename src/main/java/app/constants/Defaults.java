/*
 * Holds a constant string label and a single shared instance.
 */
package app.constants;

public class Defaults {
    public static final String label = "a";
    public static final Defaults INSTANCE = new Defaults();
}

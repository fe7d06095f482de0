/*
 * An empty class with no fields, constructors or methods of its own.
 */
package app.device.dialog;

public class HdControlHolder {
}

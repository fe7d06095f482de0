/*
 * Declares no members; an empty type with no state or behavior.
 */
package app.launcher.listeners;

public class EmptyHolder {
}

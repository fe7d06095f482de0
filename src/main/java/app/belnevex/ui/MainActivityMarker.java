/*
 * Empty class with no members, state or behaviour.
 */
package app.belnevex.ui;

public class MainActivityMarker {
}

/*
 * Declares an empty class with no fields or methods.
 */
package app.videocall.guide.login;

public class SpareMarker {
}

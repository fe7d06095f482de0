/*
 * Declares HomeStub, an empty class with no fields or methods.
 */
package app.device.home;

public class HomeStub {
}

/*
 * Declares an empty class with no fields or methods.
 */
package app.device.request;

public class UnusedRequest {
}

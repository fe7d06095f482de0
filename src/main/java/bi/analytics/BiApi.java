/*
 * Declares an empty marker interface, which BiReporter implements; it has no methods.
 */
package bi.analytics;

public interface BiApi {
}

/*
 * Declares no methods, so implementing it adds no required behaviour.
 */
package app.contact.detail;

public interface CallUiListener {
}

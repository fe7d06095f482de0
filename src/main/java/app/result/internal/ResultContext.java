/*
 * Empty type passed to the ResultLifecycleCallbacks constructor; it carries no state or behaviour.
 */
package app.result.internal;

public class ResultContext {

}

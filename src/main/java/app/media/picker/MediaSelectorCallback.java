/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package app.media.picker;

public interface MediaSelectorCallback
{
}

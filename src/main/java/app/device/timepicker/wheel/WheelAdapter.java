/*
 * Marker type for wheel adapters; it declares no methods of its own.
 */
package app.device.timepicker.wheel;

public interface WheelAdapter {
}

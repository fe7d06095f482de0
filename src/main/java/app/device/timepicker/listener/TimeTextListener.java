/*
 * Callback that receives the confirmed time as text, such as "07:05".
 */
package app.device.timepicker.listener;

public interface TimeTextListener {
    void onTimeSelected(String time);
}

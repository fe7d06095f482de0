/*
 * Receives the picked time text and writes it to the fragment's date text, after the value the
 * fragment holds as email and a space.
 */
package app.about.settings;

import app.log2.Logger;
import app.device.timepicker.listener.TimeTextListener;

/**
 * Input text return
 */
public class InputTextCallback implements TimeTextListener {
    public final FeedbackFragment.DateTouchListener holder;

    public InputTextCallback(final FeedbackFragment.DateTouchListener holder) {
        this.holder = holder;
    }

    @Override
    public void onTimeSelected(String s) {
        Logger.debug(true, FeedbackFragment.TAG, FeedbackFragment.getEmail(this.holder.fragment), " ", s);
        FeedbackFragment.setDateText(this.holder.fragment, FeedbackFragment.getEmail(this.holder.fragment) + " " + s);
    }
}

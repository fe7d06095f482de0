/*
 * Receives a picked date string and stores it in the fragment through setEmail. It then hands the
 * holder a TimeBean with the current hour and minute, flagged as today when the stored value is
 * today's date.
 */
package app.about.settings;

import app.device.timepicker.listener.TimeTextListener;

import com.huawei.smarthome.common.entity.entity.model.rule.TimeBean;

import java.util.Calendar;

/**
 * Date selection listening
 */

public class TimeSelectCallback implements TimeTextListener {
    public final FeedbackFragment.DateTouchListener holder;

    public TimeSelectCallback(final FeedbackFragment.DateTouchListener holder) {
        this.holder = holder;
    }

    @Override
    public void onTimeSelected(String s) {
        // A null selection leaves both the fragment and the holder untouched.
        if (s == null) {
            return;
        }
        FeedbackFragment.setEmail(this.holder.fragment, s);
        Calendar calendar = Calendar.getInstance();
        TimeBean param = new TimeBean();
        param.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        param.setMinute(calendar.get(Calendar.MINUTE));
        // Only true is ever set here; otherwise the bean keeps its default.
        if (FeedbackFragment.isToday(FeedbackFragment.getEmail(this.holder.fragment))) {
            param.setToday(true);
        }
        this.holder.onTimeSelected(param);
    }
}

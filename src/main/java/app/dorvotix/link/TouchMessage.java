/*
 * A type-5 Message describing a touch through action, device, index, label, source and detail
 * fields after the header. Two static helpers build field text from a MotionEvent or a float.
 */
package app.dorvotix.link;

import android.view.MotionEvent;

import java.text.NumberFormat;
import java.util.Locale;

import static app.log.Helpers.appendAndBuild;

public class TouchMessage extends Message {
    public int action;
    public String device;
    public int index;
    public String label;
    public String source;
    public String detail;

    public TouchMessage() {
        super(5);
    }

    public String toString() {
        return appendAndBuild(new StringBuilder().append(super.toString()).append(this.action).append(";")
                .append(this.device).append(";").append(this.index).append(";")
                .append(this.label).append(";").append(this.source).append(";"), this.detail, ";");
    }

    public static String pointerIds(MotionEvent event) {
        StringBuilder ret = new StringBuilder("");
        int count = event.getPointerCount();
        for (int i = 0; i < count; ++i) {
            // Reads each pointer's id in turn; each id gets a trailing comma, so pointers 0 and 1
            // give "0,1,".
            MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
            event.getPointerProperties(i, pp);
            ret.append(pp.id);
            ret.append(",");
        }
        return ret.toString();
    }

    public static String formatFloat(float value) {
        // Locale.ENGLISH fixes '.' as the decimal point and grouping is off: 12345.5f gives
        // "12345.5" and 0.123456789f gives "0.12346".
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.ENGLISH);
        formatter.setMaximumFractionDigits(5);
        formatter.setGroupingUsed(false);
        return formatter.format(value);
    }
}

/*
 * Gives each thread its own year-month-day SimpleDateFormat, since that class is not thread-safe.
 */
package app.filechoose.loader;

import java.text.SimpleDateFormat;

public final class DateFormatHolder extends ThreadLocal {
    @Override
    public Object initialValue() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}

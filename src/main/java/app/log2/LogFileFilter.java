/*
 * Filename filter that accepts non-empty names containing keyword. It also adds one to the shared
 * counter[0] for every name it is offered, accepted or not, so the caller learns the directory's
 * entry count.
 */
package app.log2;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class LogFileFilter implements FilenameFilter {
    public final int[] counter;

    public final String keyword;

    public LogFileFilter(int[] counter, String keyword) {
        this.counter = counter;
        this.keyword = keyword;
    }

    @Override
    public boolean accept(File dir, String name) {
        counter[0]++;
        return !TextUtils.isEmpty(name) && name.contains(keyword);
    }
}

/*
 * Sorts path strings newest first by their files' last-modified times; a missing file reports 0
 * and so sorts last.
 */
package app.logupload2;

import java.io.File;
import java.util.Comparator;

/**
 * Orders file paths by last modification time, newest first.
 */
public class LogFileComparator implements Comparator {
    public LogFileComparator(LogManager manager) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        File file1 = new File((String) o1);
        File file2 = new File((String) o2);
        if (file1.lastModified() < file2.lastModified()) {
            return 1;
        }
        // Example: times 200 and 100 give -1, which puts the newer path first.
        return file1.lastModified() == file2.lastModified() ? 0 : -1;
    }
}

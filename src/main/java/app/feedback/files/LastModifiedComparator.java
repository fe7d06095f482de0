/*
 * Compares path strings by the modification times of the files they name; a missing file reads as
 * time 0, so it sorts last.
 */
package app.feedback.files;

import java.io.File;
import java.util.Comparator;

/**
 * Orders file paths by last modification time, newest first.
 */
public final class LastModifiedComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        File file1 = new File((String) obj1);
        File file2 = new File((String) obj2);

        // For times 5 and 9, file1 is older and returns 1, so it moves after file2.
        if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else if (file1.lastModified() == file2.lastModified()) {
            return 0;
        } else {
            return -1;
        }
    }
}

/*
 * Orders File objects newest first by lastModified, so after sorting, index 0 holds the most
 * recently modified file. A null entry sorts before any file, and an argument that is not a File
 * throws ClassCastException.
 */
package app.log2;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator implements Comparator {

    /**
     * compare
     *
     * @param obj1 obj1
     * @param obj2 obj2
     * @return int
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        File file1 = (File) obj1;
        File file2 = (File) obj2;
        if (file1 == null && file2 == null) {
            return 0;
        }
        if (file1 == null) {
            return -1;
        }
        if (file2 == null) {
            return 1;
        }

        if (file1.lastModified() < file2.lastModified()) {
            return 1;
        } else if (file1.lastModified() == file2.lastModified()) {
            return 0;
        } else {
            return -1;
        }
    }
}

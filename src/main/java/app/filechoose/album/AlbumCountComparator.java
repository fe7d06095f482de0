/*
 * Orders folder names by how many items each has in the album's folder map, largest first; it is a
 * raw Comparator, so callers must pass String folder names.
 */
package app.filechoose.album;

import com.huawei.smarthome.local.feedback.ui.filechoose.ui.LocalAlbum;

import java.util.Comparator;

public class AlbumCountComparator implements Comparator {
    public final LocalAlbum album;

    public AlbumCountComparator(LocalAlbum localAlbum) {
        this.album = localAlbum;
    }

    @Override
    public int compare(Object mostList, Object secondList) {
        int i = 0;
        String firstGroupName = (String) mostList;
        String secondGroupName = (String) secondList;
        // Without a folder map every pair compares equal, so a sort keeps the existing order.
        if (LocalAlbum.getFolderMap(this.album) == null) {
            return 0;
        }
        int mostListCount = LocalAlbum.getFolderMap(this.album).get(firstGroupName) == null ? 0 : LocalAlbum.getFolderMap(this.album).get(firstGroupName).size();
        if (LocalAlbum.getFolderMap(this.album).get(secondGroupName) != null) {
            i = LocalAlbum.getFolderMap(this.album).get(secondGroupName).size();
        }
        // Comparing the second count against the first gives descending order: counts 3 and 7
        // return positive, so the 7-item folder sorts ahead, and a missing folder counts as 0.
        return Integer.valueOf(i).compareTo(mostListCount);
    }
}

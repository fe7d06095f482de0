/*
 * Holds the process-wide folder list and a per-bucket busy flag behind one lock. The first folder
 * is special: getAllPhotosFolder and getBaseFolder each seed it when the list is empty and
 * otherwise return whatever sits at index 0. The first of the two called on an empty cache
 * therefore decides that folder's type and name.
 */
package app.media.picker;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaFolderCache {
    public static final Object LOCK = new Object();

    public static MediaFolderCache instance;

    public List<MediaFolder> folders = new ArrayList<>();

    /**
     * Maps a bucket name to whether a fetch for it is running, as set by the fetcher.
     */
    public Map<String, Boolean> selectionStates = new HashMap<>();

    /**
     * Creates the single instance lazily; the method lock keeps two threads from creating two
     * instances.
     */
    public static synchronized MediaFolderCache getInstance() {
        if (instance == null) {
            instance = new MediaFolderCache();
        }
        return instance;
    }

    public void addFolders(List<MediaFolder> newFolders) {
        // Null or empty input changes nothing.
        if (newFolders == null || newFolders.isEmpty()) {
            return;
        }
        synchronized (LOCK) {
            folders.addAll(newFolders);
        }
    }

    /**
     * Returns the live list, not a copy, so any iteration by the caller happens outside LOCK.
     */
    public List<MediaFolder> getFolders() {
        synchronized (LOCK) {
            return folders;
        }
    }

    public MediaFolder getBaseFolder(Context context) {
        synchronized (LOCK) {
            if (folders.isEmpty()) {
                MediaFolder folder = new MediaFolder();
                // A null context gives an empty name.
                folder.name = context == null ? "" : context.getResources().getString(R.string.ms_base_photos);
                folder.type = MediaFolder.MediaFolderType.NORMAL;
                folders.add(folder);
            }
            return folders.get(0);
        }
    }

    public MediaFolder getAllPhotosFolder(Context context) {
        synchronized (LOCK) {
            if (folders.isEmpty()) {
                MediaFolder folder = new MediaFolder();
                folder.name = context == null ? "" : context.getResources().getString(R.string.ms_all_photos);
                folder.type = MediaFolder.MediaFolderType.ALL_PHOTO;
                folders.add(folder);
            }
            return folders.get(0);
        }
    }

    public void clear() {
        synchronized (LOCK) {
            folders.clear();
            selectionStates.clear();
        }
    }

    public void setSelectionState(String bucketName, boolean isSelecting) {
        if (TextUtils.isEmpty(bucketName)) {
            return;
        }
        synchronized (LOCK) {
            selectionStates.put(bucketName, isSelecting);
        }
    }

    public boolean isSelected(String bucketName) {
        if (TextUtils.isEmpty(bucketName)) {
            return false;
        }
        synchronized (LOCK) {
            // A bucket that was never flagged reads as false.
            return selectionStates.get(bucketName) != null && selectionStates.get(bucketName);
        }
    }
}

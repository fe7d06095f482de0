/*
 * Loads media folders and their contents on a thread pool and announces results through EventBus:
 * a PlaceholderHolder after the folder list is built, and a MediaFolderHolder when a folder's
 * media list has been loaded. The folder list comes from a grouped MediaStore query and is
 * appended to MediaFolderCache behind its all-photos folder. Folder contents come either from
 * paged MediaStore queries or, when the config names a base directory, from listing that directory
 * or asset folder. The worker methods hold one shared lock while they change folder data, and the
 * MediaStore workers flag the folder as busy in MediaFolderCache while their query runs.
 */
package app.media.picker;

import app.res.HomeUtils;
import app.log2.Logger;
import app.core.util.ListUtils;
import app.core.util.ThreadPoolManager;
import media.model.MediaFolderHolder;
import media.model.PlaceholderHolder;
import app.mediaselector.util.MediaUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.mediaselector.R;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.mediaselector.bean.MediaFolder;
import com.huawei.mediaselector.bean.SelectionConfig;

import app.common.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;

public class LocalMediaFetcher implements MediaSelectorCallback {
    public static final String TAG = "B";

    /**
     * Every query here targets this one URI; the selection strings alone decide which rows come
     * back.
     */
    public static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    /**
     * Shared by all loaders, so a folder's media list and its counters are not changed by two of
     * these loaders at once.
     */
    public final Object lock = new Object();

    /**
     * Returns at once; the query runs on the shared pool, and any result arrives as a
     * PlaceholderHolder event.
     */
    public void fetchFolders(Context context, SelectionConfig config) {
        if (context == null || config == null) {
            Logger.error(true, TAG, "fetchFolders: invalid Input.");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> fetchAllFolders(context, config));
    }

    /**
     * Fills a folder from config.baseDirectoryPath, read from the app's assets when isBaseAsset is
     * set and from the file system otherwise. Each entry gets its list index as its id and is
     * marked as not a video.
     */
    public final void fetchLocalBaseMedia(Context context, SelectionConfig config, MediaFolder folder) {
        synchronized (lock) {
            List<MediaEntity> mMedias = folder.medias;
            // Contents are loaded whole, so a folder that already has media is left as it is and
            // no event is posted.
            if (!ListUtils.isListEmpty(mMedias)) {
                Logger.info(true, TAG, "fetchLocalBaseMedia: every time load all, already load, abort.");
                return;
            }

            final String baseDirectoryPath = config.baseDirectoryPath;
            try {
                if (config.isBaseAsset) {
                    String[] children = context.getAssets().list(baseDirectoryPath);
                    // An empty asset directory, like a missing or empty file directory below,
                    // posts the folder unchanged without setting totalCount.
                    if (ListUtils.isArrayEmpty(children)) {
                        EventBus.getDefault().post(new MediaFolderHolder(folder));
                        return;
                    }
                    for (String s : children) {
                        MediaEntity.Builder builder = new MediaEntity.Builder();
                        builder.path = MediaUtils.getAssetPath(baseDirectoryPath, s);
                        // Ids count up from the current list size, so the first entry gets 0, the
                        // next 1, and so on.
                        builder.id = mMedias.size();
                        builder.isVideo = false;
                        mMedias.add(builder.build());
                    }
                } else {
                    final File baseDirectory = new File(baseDirectoryPath);
                    if (!baseDirectory.exists()) {
                        EventBus.getDefault().post(new MediaFolderHolder(folder));
                        return;
                    }

                    File[] files = baseDirectory.listFiles();
                    if (ListUtils.isArrayEmpty(files)) {
                        EventBus.getDefault().post(new MediaFolderHolder(folder));
                        return;
                    }
                    for (File file : files) {
                        MediaEntity.Builder builder = new MediaEntity.Builder();
                        builder.id = mMedias.size();
                        // getCanonicalPath can throw IOException, which ends the loop; entries
                        // added before it are kept.
                        builder.path = file.getCanonicalPath();
                        builder.isVideo = false;
                        builder.size = file.length();
                        mMedias.add(builder.build());
                    }
                }
            } catch (IOException e) {
                Logger.error(true, TAG, "fetchLocalBaseMedia: exception");
            }

            // Also reached after an IOException, in which case totalCount is the number of entries
            // listed before the failure.
            folder.totalCount = mMedias.size();
            EventBus.getDefault().post(new MediaFolderHolder(folder));
        }
    }

    /**
     * Returns at once after checking the input; an empty baseDirectoryPath selects the MediaStore
     * pager, and any other value selects the directory listing.
     */
    public void fetchFolderMedia(Context context, SelectionConfig config, MediaFolder folder) {
        if (context == null || config == null || folder == null
                || TextUtils.isEmpty(folder.name)) {
            Logger.error(true, TAG, "fetchFolderMedia: invalid Input.");
            return;
        }
        if (TextUtils.isEmpty(config.baseDirectoryPath)) {
            ThreadPoolManager.getInstance().execute(() -> fetchLocalFolderMedia(context, config, folder));
        } else {
            ThreadPoolManager.getInstance().execute(() -> fetchLocalBaseMedia(context, config, folder));
        }
    }

    public final void fetchLocalFolderMedia(Context context, SelectionConfig config, MediaFolder folder) {
        // Checked before the busy flag is set, so an untyped folder is rejected with no flag and
        // no event.
        if (folder.type == null) {
            Logger.error(true, TAG, "fetchLocalFolderMedia: invalid type");
            return;
        }
        synchronized (lock) {
            // Marks the folder as busy in MediaFolderCache; both exits below clear the flag again.
            MediaFolderCache.getInstance().setSelectionState(folder.name, true);
            List<MediaEntity> media = folder.medias;
            String selection = null;
            // The all-photos folder uses the config-wide query, the video folder uses the media
            // type filter, and every other folder uses the config query narrowed to the bucket
            // named folder.name.
            switch (folder.type) {
                case ALL_PHOTO:
                    selection = HomeUtils.buildMediaQuery(config);
                    break;
                case VIDEO:
                    selection = HomeUtils.mediaTypeFilter();
                    break;
                default:
                    selection = HomeUtils.buildMediaQueryWithBucket(config, folder.name);
                    break;
            }
            // Loads the next page of 300 rows after the media already known.
            String sortOrder = "_id DESC  Limit 300 Offset " + (folder.medias.size() + folder.hiddenCount);
            Logger.info(true, TAG, "fetchLocalFolderMedia: selection:" + selection + ", sortOrder:" + sortOrder);
            // Skipped rows of all pages are summed in hiddenCount, and the next offset is
            // medias.size() + hiddenCount. For example, 600 kept entries and 4 skipped rows give
            // Offset 604.
            int invalid = 0;
            try (Cursor cursor = context.getContentResolver().query(FILES_URI, CommonUtils.getMediaProjection(),
                    selection, null, sortOrder)) {
                // A null cursor returns without posting an event and without adding to
                // hiddenCount.
                if (cursor == null) {
                    MediaFolderCache.getInstance().setSelectionState(folder.name, false);
                    return;
                }
                // A row counts as invalid when mediaEntityFromCursor returns empty or when the
                // list already contains an equal entry.
                while (cursor.moveToNext()) {
                    Optional<MediaEntity> optionalMedia = HomeUtils.mediaEntityFromCursor(cursor);
                    if (!optionalMedia.isPresent() || media.contains(optionalMedia.get())) {
                        invalid++;
                    } else {
                        media.add(optionalMedia.get());
                    }
                }
            } catch (IllegalArgumentException | SQLiteException e) {
                Logger.error(true, TAG, "SQLiteException: query local folder media failed.");
            }
            // Added after the query even when it failed, in which case the added count is the number of
            // rows skipped before the failure.
            folder.hiddenCount += invalid;
            Logger.info(true, TAG, "fetchFolderMedia: invalidSize:" + invalid + ", media size:" + folder.medias.size());
            // Posted even when the page added nothing, so a listener still gets a reply once the
            // query has run.
            EventBus.getDefault().post(new MediaFolderHolder(folder));
            MediaFolderCache.getInstance().setSelectionState(folder.name, false);
        }
    }

    /**
     * fetch media file with ID is larger than sinceId.
     *
     * @param sinceId initial id
     */
    public void fetchFolderMediaSince(Context context, SelectionConfig config, MediaFolder folder, long sinceId) {
        if (context == null || config == null || folder == null
                || TextUtils.isEmpty(folder.name)) {
            Logger.error(true, TAG, "fetchFolderMedia: invalid Input.");
            return;
        }
        ThreadPoolManager.getInstance().execute(() -> fetchLocalFolderMediaSince(context, config, folder, sinceId));
    }

    /**
     * Builds or updates the map entry for one grouped row. The grouped query returns one row per
     * bucket and media type, so a bucket that holds both images and videos arrives twice and its
     * counts are added together.
     */
    public final void upsertFolder(Map<String, MediaFolder> folders, String name, int count, String location) {
        MediaFolder folder;
        if (!folders.containsKey(name)) {
            folder = new MediaFolder();
            folder.name = name;
            folder.totalCount = count;
            folder.type = MediaFolder.MediaFolderType.NORMAL;
            // The cover path is kept only when it is a local file; otherwise it stays unset.
            if (MediaUtils.isLocalFile(location)) {
                folder.path = location;
            }
        } else {
            folder = folders.get(name);
            // Example: an entry with totalCount 10 and hiddenCount 2 that meets another row with
            // count 5 becomes 10 - 2 + 5 = 13.
            folder.totalCount = folder.totalCount - folder.hiddenCount + count;
        }
        folders.put(name, folder);
    }

    public final void fetchAllFolders(Context context, SelectionConfig config) {
        synchronized (lock) {
            // Group the rows per bucket and media type.
            String selection = HomeUtils.buildMediaQuery(config) + " ) GROUP BY (" + "bucket_display_name"
                    + "),(" + "media_type";
            Map<String, MediaFolder> folders = new LinkedHashMap<>();

            // Seeds the cache with an all-photos folder when the cache is empty; this folder stays
            // outside the map and receives the grand total and the first local cover.
            MediaFolder baseFolder = MediaFolderCache.getInstance().getAllPhotosFolder(context);

            // insert Video folder, It will display only when there are videos.
            String videoFolderName = context.getResources().getString(R.string.ms_video);
            MediaFolder videoFolder = new MediaFolder();
            videoFolder.name = videoFolderName;
            videoFolder.type = MediaFolder.MediaFolderType.VIDEO;
            // Put in first so that LinkedHashMap keeps the video folder ahead of the bucket
            // folders; the put after the loop only replaces the value and keeps that place.
            folders.put(videoFolderName, videoFolder);
            int totalCount = 0;
            int videoCount = 0;
            try (Cursor cursor = context.getContentResolver().query(FILES_URI, CommonUtils.getBucketProjection(),
                    selection, null, "_id DESC ")) {
                // A null cursor leaves the cache untouched and posts nothing.
                if (cursor == null) {
                    return;
                }
                while (cursor.moveToNext()) {
                    // Rows without a bucket name are skipped and are not counted in any total.
                    String name = CommonUtils.getStringSafely(cursor, 1, "");
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    // Column 3 is read as the group's row count, column 0 as its location and
                    // column 2 as its media type.
                    int count = CommonUtils.getIntSafely(cursor, 3, 0);
                    totalCount = totalCount + count;
                    String location = CommonUtils.getStringSafely(cursor, 0, "");
                    upsertFolder(folders, name, count, location);

                    if (CommonUtils.getIntSafely(cursor, 2, 0) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                        videoCount += count;
                        // Using the first video as the cover image.
                        if (TextUtils.isEmpty(videoFolder.path) && MediaUtils.isLocalFile(location)) {
                            videoFolder.path = location;
                        }
                    }
                    // Using the first image as the cover image.
                    if (TextUtils.isEmpty(baseFolder.path) && MediaUtils.isLocalFile(location)) {
                        baseFolder.path = location;
                    }

                }
            } catch (IllegalArgumentException | SQLiteException e) {
                // A failed query falls through with the counts gathered so far.
                Logger.warn(true, TAG, "SQLiteException: query file failed.");
            }
            // The video folder stays only when at least one video row was seen; otherwise it is
            // dropped from the map.
            if (videoCount > 0) {
                videoFolder.totalCount = videoCount;
                folders.put(videoFolderName, videoFolder);
            } else {
                folders.remove(videoFolderName);
            }
            baseFolder.totalCount = totalCount;

            // The map is empty only when no video row and no named bucket was found, and then
            // nothing is cached or posted.
            if (folders.size() > 0) {
                // Appends after whatever the cache already holds, so the folder at index 0 stays
                // first.
                MediaFolderCache.getInstance().addFolders(new ArrayList<>(folders.values()));
                EventBus.getDefault().post(new PlaceholderHolder());
            }
        }
    }

    /**
     * Appends entries with ids above sinceId, per the id filter, to the end of the folder's list,
     * with no row limit and without touching hiddenCount.
     */
    public final void fetchLocalFolderMediaSince(Context context, SelectionConfig config, MediaFolder folder, long sinceId) {
        List<MediaEntity> media = folder.medias;
        // Checked outside the lock: if the last loaded entry's id is at most sinceId, no query
        // runs and no event is posted. Example: last id 50 with sinceId 50 returns here, while
        // sinceId 40 goes on.
        if (media != null && media.size() > 0) {
            MediaEntity lastMedia = media.get(media.size() - 1);
            if (lastMedia.getId() <= sinceId) {
                return;
            }
        }
        synchronized (lock) {
            MediaFolderCache.getInstance().setSelectionState(folder.name, true);
            final String sortOrder = "_id DESC ";
            String selection = null;
            switch (folder.type) {
                case ALL_PHOTO:
                    selection = HomeUtils.buildMediaQuery(config) + HomeUtils.buildIdFilter(sinceId);
                    break;
                case VIDEO:
                    selection = HomeUtils.mediaTypeFilter() + HomeUtils.buildIdFilter(sinceId);
                    break;
                default:
                    // Bucket folders get no selection, and the check below turns that into a
                    // return with the busy flag cleared.
                    break;
            }
            if (TextUtils.isEmpty(selection)) {
                MediaFolderCache.getInstance().setSelectionState(folder.name, false);
                return;
            }
            Logger.info(true, TAG, "fetchLocalFolderMedia: selection:" + selection + ", sortOrder:" + sortOrder);
            try (Cursor cursor = context.getContentResolver().query(FILES_URI, CommonUtils.getMediaProjection(),
                    selection, null, sortOrder)) {
                if (cursor == null) {
                    MediaFolderCache.getInstance().setSelectionState(folder.name, false);
                    return;
                }
                while (cursor.moveToNext()) {
                    final Optional<MediaEntity> optionalMedia = HomeUtils.mediaEntityFromCursor(cursor);
                    if (optionalMedia.isPresent() && !media.contains(optionalMedia.get())) {
                        media.add(optionalMedia.get());
                    }
                }
            } catch (IllegalArgumentException | SQLiteException e) {
                Logger.error(true, TAG, "SQLiteException: query local folder media failed.");
            }
            Logger.info(true, TAG, "fetchFolderMedia: " + folder.medias.size());
            EventBus.getDefault().post(new MediaFolderHolder(folder));
            MediaFolderCache.getInstance().setSelectionState(folder.name, false);
        }
    }
}

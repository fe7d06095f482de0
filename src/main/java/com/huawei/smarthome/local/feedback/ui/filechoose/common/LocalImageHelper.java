package com.huawei.smarthome.local.feedback.ui.filechoose.common;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.filechoose.loader.ImageLoadTask;
import app.filechoose.loader.VideoLoadTask;
import app.log2.Logger;
import app.threadpool.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The feedback attachment picker's model: the phone's pictures and videos by folder (from the
 * media store), the items checked for the feedback, and whether the picker has a result for the
 * feedback page to take.
 */
public class LocalImageHelper {
    public static final String TAG = "LocalImageHelper";

    public static final Object LOCK = new Object();

    /**
     * What opened the picker: 1 the camera, 2 the gallery.
     */
    public static int pickSource = 0;

    public static volatile LocalImageHelper instance;

    /**
     * Items checked in the picker, in the order they were checked.
     */
    public final List<LocalImageItem> checkedItems = new ArrayList<>(9);

    /**
     * Pictures and videos by folder name.
     */
    public final Map<String, List<LocalImageItem>> folderMap = new LinkedHashMap<>(16);

    /**
     * Set when the picker was closed with its finish button, cleared by the page that takes the
     * checked items.
     */
    public boolean resultPending = false;

    public boolean isVideoRunning = false;

    public List<LocalImageItem> videoList;

    public static LocalImageHelper getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LocalImageHelper();
                }
            }
        }
        return instance;
    }

    public enum FileType {
        FILE_TYPE_IMAGE,
        FILE_TYPE_VIDEO
    }

    public interface ImageLoadCallback {
        void onFolderListLoaded(Map<String, List<LocalImageItem>> map);
    }

    /**
     * One picture or video: media-store id, file path, size in bytes, mediaType 0 picture / 1
     * video, and its thumbnail once loaded.
     */
    public static class LocalImageItem {
        public int id;

        public String path;

        public long size;

        public int mediaType;

        public FileType fileType = FileType.FILE_TYPE_IMAGE;

        public String folder = "";

        public Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * Loads the pictures whose MIME type is filter or extraFilter, then the videos, on the pool;
     * the callback gets the folder map after each.
     */
    public void loadFolders(String filter, String extraFilter, String videoFilter, String videoExtraFilter,
        ImageLoadCallback callback) {
        ThreadPoolHelper.getInstance().execute(new ImageLoadTask(this, callback, filter, extraFilter));
        ThreadPoolHelper.getInstance().execute(new VideoLoadTask(this, videoFilter, videoExtraFilter, callback));
    }

    public static void loadImageFiles(LocalImageHelper helper, ImageLoadCallback callback, String filter,
        String extraFilter) {
        List<LocalImageItem> items = helper.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, filter, extraFilter,
            FileType.FILE_TYPE_IMAGE);
        helper.addToFolders(items);
        if (callback != null) {
            // The two loaders finish on different threads; the map is read under its own lock.
            synchronized (helper.folderMap) {
                callback.onFolderListLoaded(helper.folderMap);
            }
        }
    }

    public static void loadVideoFiles(LocalImageHelper helper, String filter, String extraFilter,
        ImageLoadCallback callback) {
        List<LocalImageItem> items = helper.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, filter, extraFilter,
            FileType.FILE_TYPE_VIDEO);
        synchronized (LOCK) {
            if (helper.videoList != null) {
                helper.videoList.addAll(items);
            }
            helper.isVideoRunning = false;
        }
        helper.addToFolders(items);
        if (callback != null) {
            // The two loaders finish on different threads; the map is read under its own lock.
            synchronized (helper.folderMap) {
                callback.onFolderListLoaded(helper.folderMap);
            }
        }
    }

    public final List<LocalImageItem> query(Uri uri, String filter, String extraFilter, FileType fileType) {
        List<LocalImageItem> items = new ArrayList<>(16);
        if (AppEnvironment.appContext == null) {
            return items;
        }
        ContentResolver resolver = AppEnvironment.appContext.getContentResolver();
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE, "bucket_display_name"};
        String selection = MediaStore.MediaColumns.MIME_TYPE + "=? or " + MediaStore.MediaColumns.MIME_TYPE + "=?";
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, columns, selection, new String[] {filter, extraFilter},
                MediaStore.MediaColumns.DATE_MODIFIED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                LocalImageItem item = new LocalImageItem();
                item.id = cursor.getInt(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.fileType = fileType;
                item.mediaType = fileType == FileType.FILE_TYPE_VIDEO ? 1 : 0;
                String folder = cursor.getString(3);
                if (!TextUtils.isEmpty(item.path)) {
                    item.folder = TextUtils.isEmpty(folder) ? "" : folder;
                    items.add(item);
                }
            }
        } catch (RuntimeException e) {
            Logger.error(true, TAG, "query media fail");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public final void addToFolders(List<LocalImageItem> items) {
        synchronized (folderMap) {
            for (LocalImageItem item : items) {
                List<LocalImageItem> list = folderMap.get(item.folder);
                if (list == null) {
                    list = new ArrayList<>(16);
                    folderMap.put(item.folder, list);
                }
                list.add(item);
            }
        }
    }

    /**
     * The picture at path scaled down to about width x height, or null when it cannot be read.
     */
    public Bitmap loadThumbnail(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
            && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public void clear() {
        checkedItems.clear();
        synchronized (folderMap) {
            folderMap.clear();
        }
        resultPending = false;
    }

    public static boolean isVideoRunning(LocalImageHelper helper) {
        return helper.isVideoRunning;
    }

    public static void setVideoRunning(LocalImageHelper helper, boolean running) {
        helper.isVideoRunning = running;
    }

    public static List<LocalImageItem> getVideoList(LocalImageHelper helper) {
        return helper.videoList;
    }

    public static void setVideoList(LocalImageHelper helper, List<LocalImageItem> list) {
        helper.videoList = list;
    }
}

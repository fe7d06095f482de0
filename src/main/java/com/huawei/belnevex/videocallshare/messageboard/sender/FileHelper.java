/*
 * Turns a shared Uri into a readable local file path, file facts and a file-type code for sending
 * images, audio, video and other files. getFilePathFromUri is the entry point. For a content Uri
 * it reads the _data column from the system document, download and media providers through
 * parseNativeProviderUri, getMediaFilePath and getColumn; when no path comes back, it copies the
 * content into a fresh directory under the app's external files directory via
 * getFilePathBySaveLocal. File-scheme paths are taken as they are. Expected failures come back as
 * an empty string, an empty Optional, zero or a mostly empty FileInfoFromUri rather than an
 * exception.
 */
package com.huawei.belnevex.videocallshare.messageboard.sender;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.huawei.belnevex.videocallshare.util.FileUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * <p>audio , image and video file handler
 */
public final class FileHelper {
    /**
     * Equals 1024 * 1024 bytes and caps the copy buffer in getFilePath.
     */
    public static final long FILE_SIZE_1M = 1048576L; // B->M

    /**
     * Floor for the copy buffer in getFilePath, used when available() reports less.
     */
    public static final long FILE_SIZE_1K = 1024L; // B->K

    public static final String TAG = FileHelper.class.getSimpleName();

    /**
     * Type prefixes of media document IDs such as image:42, matched case-sensitively in
     * getMediaFilePath.
     */
    public static final String IMAGE = "image";

    public static final String VIDEO = "video";

    public static final String AUDIO = "audio";

    public static final String URI_SCHEMA_FILE = "file";

    public static final String URI_SCHEMA_CONTENT = "content";

    public static final String URI_AUTHORITY_MEDIA = "media";

    /**
     * Authorities of the system document providers that parseNativeProviderUri handles; any other
     * document authority yields an empty path.
     */
    public static final String URI_AUTHORITY_NATIVE_DOWNLOAD = "com.android.providers.downloads.documents";

    public static final String URI_AUTHORITY_NATIVE_MEDIA = "com.android.providers.media.documents";

    public static final String URI_AUTHORITY_NATIVE_EXTERNAL_STORAGE = "com.android.externalstorage.documents";

    /**
     * Volume name that must precede the colon in an external-storage document ID for it to be
     * turned into a path.
     */
    public static final String PRIMARY = "primary";

    /**
     * A document ID must split on ':' into at least this many parts; index 0 holds the volume or
     * media type and index 1 the path or row ID.
     */
    public static final int DOC_ID_SPLITE_SIZE = 2;

    public static final int DOC_ID_SCHEMA_INDEX = 0;

    public static final int DOC_ID_PATH_INDEX = 1;

    public static final String PUBLIC_DOWNLOADS = "content://downloads/public_downloads";

    /**
     * Creates or reuses one directory named lower directly under root's canonical path; for
     * example, root /a and lower 12345 give /a/12345. mkdir makes only one level, so root must
     * already exist. A null root, an IOException while resolving the path, or a failed mkdir all
     * return empty, and an existing directory is returned as is.
     */
    public static Optional<File> createSubDir(File root, String lower) {
        File dirs;

        String path;
        if (root == null) {
            return Optional.empty();
        }
        try {
            path = root.getCanonicalPath() + File.separator + lower;
            dirs = new File(path);
            if (dirs.exists() || dirs.mkdir()) {
                return Optional.of(dirs);
            }
        } catch (IOException e) {
            return Optional.empty();
        }
        return Optional.empty();
    }

    /**
     * Queries uri and returns the _data column of the first row, which providers fill with the
     * file's path. A null cursor, no rows, an SQLException, or an IllegalArgumentException (such
     * as getColumnIndexOrThrow raises for a missing _data column) yields an empty string. A null
     * column value is returned as null, which callers handle through TextUtils.isEmpty.
     */
    public static String getColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String data = "_data";
        final String[] projection = {data};
        // try-with-resources closes the cursor on every return path, including the early return of
        // the value.
        try (Cursor cursor = context
                .getContentResolver()
                .query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(data);
                return cursor.getString(columnIndex);
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.e(TAG, "get column occurs exception.");
        }
        return "";
    }

    /**
     * Reads display name and size from the first row only. A null context, null uri, null cursor
     * or empty result leaves name and path null and size 0.
     */
    public static FileInfoFromUri getFileInfoFromUri(Context context, Uri uri) {
        FileInfoFromUri info = new FileInfoFromUri();
        if (context == null || uri == null) {
            return info;
        }
        // The null projection returns all columns, so the OpenableColumns name and size can be
        // looked up by name.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor == null) {
                return info;
            }
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                info.setName(cursor.getString(nameIndex));
                info.setSize(cursor.getLong(sizeIndex));
                // When the size reads as zero, the content is copied locally and the size is taken
                // from the copy. This is the only case in which the file path is filled in.
                if (info.getSize() == 0) {
                    String filePath = getFilePath(context, uri, info);
                    info.setSize(FileUtils.sizeOf(new File(filePath)));
                    info.setFilePath(filePath);
                }
                LogUtil.i(TAG, "getFileInfoFromUri, file size = " + info.getSize());
            }
        } catch (SQLException | IllegalArgumentException e) {
            LogUtil.e(TAG, "query file into occurs exception.");
        }
        return info;
    }

    /**
     * Get the file path via content uri.
     * Step 1.Investigate the sandboxed path of the current application and create sub-directory named
     * with the current time.
     * Step 2.Put the file who is represented by the uri in the created sub direction.
     * Step 3.Return the path where the file is saved.
     */
    public static String getFilePath(Context context, Uri data, FileInfoFromUri fileInfo) {
        // Returns an empty string when the info has no name, the external files directory is
        // unavailable, the subdirectory can't be made, the name escapes that directory, the stream
        // can't be opened, or the copy fails with an IOException.
        String filePath = "";
        String fileName = fileInfo.getName();
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.i(TAG, "getFilePathBySaveLocal, null file");
            return filePath;
        }
        String externalFilesDirPath = FileUtil.getExternalFilesDirPath(context, null); // 沙盒下的文件目录
        if (TextUtils.isEmpty(externalFilesDirPath)) {
            LogUtil.i(TAG, "getExternalFilesDirPath failed");
            return filePath;
        }
        // A directory named after the current millisecond keeps copies of files with the same
        // display name apart, unless two copies start in the same millisecond and share it.
        Optional<File> subFileDir = createSubDir(new File(externalFilesDirPath),
                "" + System.currentTimeMillis());
        if (!subFileDir.isPresent()) {
            LogUtil.i(TAG, "getFilePathBySaveLocal, make sub dir failed");
            return filePath;
        }
        // The name comes from the provider, so it is checked below: a name such as ../x resolves
        // outside the new directory and is refused.
        File file = FileUtils.getFile(subFileDir.get(), new String[]{fileName});
        if (!isInsideDir(subFileDir.get(), file)) {
            LogUtil.i(TAG, "getFilePathBySaveLocal, invalid file name");
            return filePath;
        }
        // Both streams close when the block ends; openOutputStream also creates any missing parent
        // directories.
        try (InputStream inputStream = context.getContentResolver().openInputStream(data);
             FileOutputStream outputStream = FileUtils.openOutputStream(file)) {
            if (inputStream != null) {
                // available() may report 0 for streams that still have data, so keep a minimal buffer
                byte[] buffer = new byte[Math.max(Math.min(inputStream.available(), (int) FILE_SIZE_1M),
                        (int) FILE_SIZE_1K)];
                // The buffer is available() clamped to 1024..1048576 bytes, so 0 gives 1024, 4000
                // gives 4000 and 5000000 gives 1048576; the loop copies until read returns -1.
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
                // The path is set only after the whole stream has been copied, so a failed read or
                // write leaves the result empty.
                filePath = file.getCanonicalPath();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "getFilePathBySaveLocal IO error.");
        }
        return filePath;
    }

    /**
     * Compares canonical paths, which resolve .. segments. The trailing separator stops a sibling
     * such as /a/12345x from passing as inside /a/12345, and any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * getFilePathBySaveLocal
     *
     * @param context context
     * @param uri     uri
     * @return local file path
     */
    public static String getFilePathBySaveLocal(Context context, Uri uri) {
        // The info query runs first because getFilePath needs the provider's display name to name
        // the copy.
        return getFilePath(context, uri, getFileInfoFromUri(context, uri));
    }

    /**
     * Get the path(in package) of the file
     *
     * @param context Used to get ContentProvider
     * @param uri     Uri
     * @return file path
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            LogUtil.i(TAG, "getFilePathFromUri, null uri");
            return "";
        }
        String filePath = "";
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String path = uri.getPath();
        // All three parts must be present; otherwise no lookup or copy is tried and the result is
        // empty.
        if (scheme == null || authority == null || path == null) {
            LogUtil.i(TAG, "getFilePathFromUri, unknown uri");
            return "";
        }
        if ("content".equalsIgnoreCase(scheme)) {
            // Document Uris go through per-provider parsing. Non-document Uris with authority
            // media are queried directly for _data, and third-party providers get no path here,
            // which leaves them to the copy below.
            if (isFromNativeProvider(context, uri)) {
                filePath = parseNativeProviderUri(context, uri);
            } else if (FileHelper.URI_AUTHORITY_MEDIA.equalsIgnoreCase(authority)) {
                filePath = getColumn(context, uri, null, null);
            } else {
                LogUtil.e(TAG, "getFilePathFromUri third-party provider");
            }
            // fall back to copying the content into the app's own storage
            if (TextUtils.isEmpty(filePath)) {
                return getFilePathBySaveLocal(context, uri);
            }
        } else if ("file".equalsIgnoreCase(scheme)) {
            // A file Uri already carries its path, which is returned without checking that the
            // file exists.
            filePath = path;
        } else {
            LogUtil.e(TAG, "getFilePathFromUri unsupported schema");
        }
        return filePath;
    }

    public static boolean isFromNativeProvider(Context context, Uri uri) {
        return DocumentsContract.isDocumentUri(context, uri);
    }

    /**
     * Picks a strategy by provider authority. External-storage IDs become a path directly,
     * download Uris are queried for _data, and media IDs are looked up in MediaStore. Unknown
     * authorities yield an empty path.
     */
    public static String parseNativeProviderUri(Context context, Uri uri) {
        String filePath;
        String authority = uri.getAuthority();
        String documentId = DocumentsContract.getDocumentId(uri);
        if (authority == null) {
            LogUtil.i(TAG, "authority is null.");
            return "";
        }
        switch (authority) {
            case FileHelper.URI_AUTHORITY_NATIVE_EXTERNAL_STORAGE: // 外部应用外部存储
                LogUtil.i(TAG, "external storage documents");
                // Example: the ID primary:DCIM/a.jpg splits into primary and DCIM/a.jpg and
                // becomes the external storage root plus /DCIM/a.jpg. IDs naming any other volume
                // give an empty path.
                final String[] split = documentId.split(":");
                if (split.length >= DOC_ID_SPLITE_SIZE && FileHelper.PRIMARY.equalsIgnoreCase(
                        split[DOC_ID_SCHEMA_INDEX])) {
                    filePath = Environment.getExternalStorageDirectory() + File.separator
                            + split[DOC_ID_PATH_INDEX];
                } else {
                    filePath = "";
                }
                break;
            case FileHelper.URI_AUTHORITY_NATIVE_DOWNLOAD: // 外部应用下载目录
                LogUtil.i(TAG, "download documents");
                try {
                    // Download document Uris are queried for _data as they are; getColumn itself
                    // returns empty on query failures.
                    filePath = getColumn(context, uri, null, null);
                } catch (NumberFormatException e) {
                    LogUtil.i(TAG, "documentId is not number");
                    filePath = "";
                }
                break;
            case FileHelper.URI_AUTHORITY_NATIVE_MEDIA: // 外部应用媒体库
                LogUtil.i(TAG, "media");
                filePath = getMediaFilePath(context, uri);
                break;
            default:
                filePath = "";
                break;
        }
        return filePath;
    }

    /**
     * getMediaFilePath
     *
     * @param context context
     * @param uri     uri
     * @return local filepath
     */
    public static String getMediaFilePath(Context context, Uri uri) {
        LogUtil.i(TAG, "getMediaFilePath");
        String imagePath = "";
        // An empty document ID, or one without a colon, returns an empty path before any query.
        String documentId = DocumentsContract.getDocumentId(uri);
        if (TextUtils.isEmpty(documentId)) {
            return imagePath;
        }
        // Split at colon, use second item in the array
        String[] split = documentId.split(":");
        String filePathFromUri = "";
        String imageID = "";
        if (split.length < DOC_ID_SPLITE_SIZE) {
            return imagePath;
        } else {
            filePathFromUri = split[0];
            LogUtil.i(TAG, "getFilePathFromUri = " + filePathFromUri);
            imageID = split[1];
        }
        Uri fromUri = null;
        // Example: the document ID image:42 selects the external images table and looks up row _id
        // 42. Prefixes other than image, audio and video return empty.
        if (IMAGE.equals(filePathFromUri)) {
            fromUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (AUDIO.equals(filePathFromUri)) {
            fromUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (VIDEO.equals(filePathFromUri)) {
            fromUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            LogUtil.i(TAG, "This file is not image,audio and video");
        }
        if (fromUri == null) {
            return imagePath;
        }
        // The images _ID constant is the shared _id column, so the same selection works against
        // the audio and video tables as well.
        String selection = MediaStore.Images.Media._ID + "=?";
        String[] selectionArgs = new String[]{imageID};

        imagePath = getColumn(context, fromUri, selection, selectionArgs);
        return imagePath;
    }

    /**
     * get video file duration by filepath
     *
     * @param filePath filePath
     * @return duration
     */
    public static int getVideoDuration(String filePath) {
        // Returns the length in milliseconds as MediaPlayer reports it, or 0 for an empty path or
        // when opening or preparing the source throws IOException.
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        int duration = 0;
        // A new player is made per call, and the finally block releases it whether the lookup
        // succeeds or throws.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);// 设置视频源文件
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration(); // 获取视频文件时长
        } catch (IOException e) {
            LogUtil.e(TAG, "Get Video Duration failed.");
        } finally {
            mediaPlayer.release(); // 释放资源
        }
        return duration;
    }

    /**
     * get video file duration
     *
     * @param context context
     * @param uri     uri
     * @return duration
     */
    public static long getVideoDuration(Context context, Uri uri) {
        // Works like the path overload but opens the source through the Uri with the context. A
        // null context or uri gives 0, and the int duration is widened to long.
        if (Objects.isNull(context) || Objects.isNull(uri)) {
            return 0;
        }
        long duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);// 设置视频源文件
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration(); // 获取视频文件时长
        } catch (IOException e) {
            LogUtil.e(TAG, "Get Video Duration failed.");
        } finally {
            mediaPlayer.release(); // 释放资源
        }
        return duration;
    }

    /**
     * judge file if too big
     *
     * @param size long
     * @return bool
     */
    public static boolean isFileTooBig(long size) {
        // The comparison is strictly greater, so a file of exactly 300 x 1048576 bytes is still
        // accepted.
        return size > 314572800L; // 300 MB
    }

    /**
     * Maps file suffixes to file type codes.
     */
    public static class MimeType {
        /**
         * Codes returned by getFileSuffixType; 0 covers an empty path, a name without an extension
         * and any extension not in the map.
         */
        public static final int FILE_SUFFIX_TYPE_UNKNOWN = 0;

        public static final int FILE_SUFFIX_TYPE_APPLICATION = 1;

        public static final int FILE_SUFFIX_TYPE_CHM = 2;

        public static final int FILE_SUFFIX_TYPE_COMPRESSION = 3;

        public static final int FILE_SUFFIX_TYPE_EXCEL = 4;

        public static final int FILE_SUFFIX_TYPE_FILM = 5;

        public static final int FILE_SUFFIX_TYPE_HTML = 6;

        public static final int FILE_SUFFIX_TYPE_LOG = 7;

        public static final int FILE_SUFFIX_TYPE_MUSIC = 8;

        public static final int FILE_SUFFIX_TYPE_PDF = 9;

        public static final int FILE_SUFFIX_TYPE_PICTURE = 10;

        public static final int FILE_SUFFIX_TYPE_PPT = 11;

        public static final int FILE_SUFFIX_TYPE_TXT = 12;

        public static final int FILE_SUFFIX_TYPE_WORD = 13;

        public static final int FILE_SUFFIX_TYPE_XML = 14;

        public static final int FILE_SUFFIX_TYPE_VCF = 15;

        /**
         * Keys are lower-case extensions without the dot, and several extensions share one code,
         * for example zip, rar and 7z all map to 3.
         */
        public static final Map<String, Integer> SUFFIX_MAP = new HashMap<>(16);

        static {
            SUFFIX_MAP.put("apk", FILE_SUFFIX_TYPE_APPLICATION);

            SUFFIX_MAP.put("chm", FILE_SUFFIX_TYPE_CHM);

            SUFFIX_MAP.put("html", FILE_SUFFIX_TYPE_HTML);

            SUFFIX_MAP.put("log", FILE_SUFFIX_TYPE_LOG);

            SUFFIX_MAP.put("pdf", FILE_SUFFIX_TYPE_PDF);

            SUFFIX_MAP.put("txt", FILE_SUFFIX_TYPE_TXT);

            SUFFIX_MAP.put("xml", FILE_SUFFIX_TYPE_XML);

            SUFFIX_MAP.put("7z", FILE_SUFFIX_TYPE_COMPRESSION);

            SUFFIX_MAP.put("zip", FILE_SUFFIX_TYPE_COMPRESSION);

            SUFFIX_MAP.put("rar", FILE_SUFFIX_TYPE_COMPRESSION);

            SUFFIX_MAP.put("xls", FILE_SUFFIX_TYPE_EXCEL);

            SUFFIX_MAP.put("xlsx", FILE_SUFFIX_TYPE_EXCEL);

            SUFFIX_MAP.put("mp4", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("3gp", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("flv", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("mkv", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("mpe", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("mpg", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("mpeg", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("mpg4", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("qt", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("mov", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("rm", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("rmvb", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("avi", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("wmv", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("asf", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("m4u", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("m4v", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("3g2", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("m2ts", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("ismv", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("f4v", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("ts", FILE_SUFFIX_TYPE_FILM);

            SUFFIX_MAP.put("mp3", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("cda", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("wav", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("wma", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("ra", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("mid", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("ogg", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("ape", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("amr", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("flac", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("aac", FILE_SUFFIX_TYPE_MUSIC);

            SUFFIX_MAP.put("jpg", FILE_SUFFIX_TYPE_PICTURE);

            SUFFIX_MAP.put("jpeg", FILE_SUFFIX_TYPE_PICTURE);

            SUFFIX_MAP.put("png", FILE_SUFFIX_TYPE_PICTURE);

            SUFFIX_MAP.put("gif", FILE_SUFFIX_TYPE_PICTURE);

            SUFFIX_MAP.put("bmp", FILE_SUFFIX_TYPE_PICTURE);

            SUFFIX_MAP.put("webp", FILE_SUFFIX_TYPE_PICTURE);

            SUFFIX_MAP.put("heic", FILE_SUFFIX_TYPE_PICTURE);

            SUFFIX_MAP.put("ico", FILE_SUFFIX_TYPE_PICTURE);

            SUFFIX_MAP.put("pcx", FILE_SUFFIX_TYPE_PICTURE);

            SUFFIX_MAP.put("ppt", FILE_SUFFIX_TYPE_PPT);

            SUFFIX_MAP.put("pptx", FILE_SUFFIX_TYPE_PPT);

            SUFFIX_MAP.put("doc", FILE_SUFFIX_TYPE_WORD);

            SUFFIX_MAP.put("docx", FILE_SUFFIX_TYPE_WORD);

            SUFFIX_MAP.put("vcf", FILE_SUFFIX_TYPE_VCF);
        }

        /**
         * judge file type by suffix
         *
         * @param path path
         * @return int
         */
        public static int getFileSuffixType(String path) {
            // Example: /x/Movie.MP4 has the extension MP4, which lowers to mp4 and gives code 5. A
            // name with no dot has an empty extension, which is not a key, so it gives 0.
            if (TextUtils.isEmpty(path)) {
                return FILE_SUFFIX_TYPE_UNKNOWN;
            }
            String suffix = FilenameUtils.getExtension(path);
            if (suffix == null) {
                return FILE_SUFFIX_TYPE_UNKNOWN;
            }
            LogUtil.i(TAG, "getFileSuffixType: suffix = " + suffix);
            // Lower-casing with Locale.ENGLISH keeps the lookup independent of the device
            // language, whose case rules can otherwise change letters such as I.
            return SUFFIX_MAP.getOrDefault(suffix.toLowerCase(Locale.ENGLISH), FILE_SUFFIX_TYPE_UNKNOWN);
        }
    }

    /**
     * Result holder for getFileInfoFromUri. mFilePath is set only when a local copy had to be made
     * to learn the size, and otherwise stays null.
     */
    public static class FileInfoFromUri {
        public String mFilePath;

        public String mName;

        public long mSize;

        public String getFilePath() {
            return mFilePath;
        }

        public String getName() {
            return mName;
        }

        public long getSize() {
            return mSize;
        }

        public void setFilePath(String filePath) {
            this.mFilePath = filePath;
        }

        public void setName(String name) {
            this.mName = name;
        }

        public void setSize(long size) {
            this.mSize = size;
        }
    }
}

/*
 * Helpers for app file paths, image files, media cleanup and media scanning. Three static fields
 * cache the app's cache, external cache and external files directory paths. Each is filled under
 * LOCK by the first call that gets a usable directory and is reused afterwards, whatever Context
 * is passed later. getCacheDir chooses between the two cache paths. getExternalFilesDirPath
 * resolves relative paths under the external files root, and removeMediaFiles uses it before
 * deleting. Most image checks read only the file header, and parseImageData returns the canonical
 * path together with the pixel size.
 */
package com.huawei.belnevex.videocallshare.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.FileUtils;

import com.huawei.belnevex.videocallshare.messageboard.model.ImageData;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

public class FileUtil
{
    /**
     * BitmapFactory sets outWidth and outHeight to -1 when it cannot decode the file.
     */
    public static final int BITMAP_INVALID_SIZE = -1;
    
    public static final String EMPTY_STRING = "";
    
    /**
     * Gives a 17-digit timestamp down to milliseconds, which genTimeDataName inserts into names.
     */
    public static final String DATE_FORMAT = "yyyyMMddHHmmssSSS";
    
    public static final String TAG = FileUtil.class.getSimpleName();
    
    /**
     * Guards the three cached path fields below, so concurrent first calls fill each one only
     * once.
     */
    public static final Object LOCK = new Object();
    
    public static String sAppExternalFilesPath = "";
    
    public static String sAppExternalCachePath = "";
    
    public static String sAppCachePath = "";
    
    /**
     * 检查Bitmap文件
     *
     * @param filePath 文件路径
     * @return true/false
     */
    public static boolean checkImageFilePath(String filePath)
    {
        // filePath must not be null, because File's constructor rejects null.
        File file = new File(filePath);
        boolean fileExists = file.exists();
        boolean isRegularFile = file.isFile();
        if (!(fileExists && isRegularFile))
        {
            return false;
        }
        // Unlike isBitmapFile, this decodes all pixels. It costs memory for the whole image and
        // returns false whenever the full decode returns null.
        return BitmapFactory.decodeFile(filePath) != null;
    }
    
    /**
     * 生成加时间后缀的filename
     *
     * @param fileName 文件名
     * @return filename
     */
    public static String genTimeDataName(String fileName)
    {
        if (TextUtils.isEmpty(fileName))
        {
            return EMPTY_STRING;
        }
        
        // Example: "dir/photo.jpg" gives extension "jpg" and base name "photo", so the result is
        // "photo_" plus the 17-digit time plus ".jpg". A name without an extension gets no
        // trailing dot, and any directory part is dropped.
        String fileExt = FilenameUtils.getExtension(fileName);
        if (fileExt.length() > 0)
        {
            fileExt = "." + fileExt;
        }
        String nameTemp = FilenameUtils.getBaseName(fileName);
        // A new SimpleDateFormat is built on each call because that class is not thread-safe and
        // cannot be shared between threads.
        String fileTime = new SimpleDateFormat(DATE_FORMAT).format(new Date());
        return nameTemp + "_" + fileTime + fileExt;
    }
    
    /**
     * 获取缓存目录
     *
     * @param inContext Context
     * @return path
     */
    public static String getCacheDir(Context inContext)
    {
        if (inContext == null)
        {
            return EMPTY_STRING;
        }
        // The external cache is tried when external storage is mounted or is built in rather than
        // removable. Otherwise, or when that path comes back empty, the internal cache path is
        // used.
        boolean isExternalStorageMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (isExternalStorageMounted || !Environment.isExternalStorageRemovable())
        {
            String externalCachePath = getExternalCacheDirPath(inContext);
            if (!TextUtils.isEmpty(externalCachePath))
            {
                return externalCachePath;
            }
        }
        
        return getCacheDirPath(inContext);
    }
    
    /**
     * 获取缓存目录路径
     *
     * @param inContext Context
     * @return 缓存目录路径
     */
    public static String getCacheDirPath(Context inContext)
    {
        if (inContext == null)
        {
            return EMPTY_STRING;
        }
        synchronized (LOCK)
        {
            if (TextUtils.isEmpty(sAppCachePath))
            {
                // The path comes from the first non-null Context and is kept; later Contexts are
                // not consulted.
                sAppCachePath = inContext.getCacheDir().getPath();
            }
            return sAppCachePath;
        }
    }
    
    /**
     * 获取外部缓存目录路径
     *
     * @param inContext Context
     * @return 外部缓存目录路径
     */
    public static String getExternalCacheDirPath(Context inContext)
    {
        if (inContext == null)
        {
            return EMPTY_STRING;
        }
        synchronized (LOCK)
        {
            if (TextUtils.isEmpty(sAppExternalCachePath))
            {
                File externalCacheDir = inContext.getExternalCacheDir();
                // A missing external cache directory is not cached, so a later call tries again.
                if (externalCacheDir == null)
                {
                    return EMPTY_STRING;
                }
                sAppExternalCachePath = externalCacheDir.getPath();
            }
            return sAppExternalCachePath;
        }
    }
    
    /**
     * 获取外部文件目录
     *
     * @param inContext Context
     * @param inPath 文件名
     * @return 文件路径
     */
    public static String getExternalFilesDirPath(Context inContext, String inPath)
    {
        if (inContext == null)
        {
            return EMPTY_STRING;
        }
        // A null path is treated as empty, so the external files root itself is returned.
        String path = inPath == null ? EMPTY_STRING : inPath;
        try
        {
            synchronized (LOCK)
            {
                if (TextUtils.isEmpty(sAppExternalFilesPath))
                {
                    File file = inContext.getExternalFilesDir(null);
                    if (file == null)
                    {
                        return EMPTY_STRING;
                    }
                    // The canonical form resolves symbolic links, so the cached root is the real
                    // directory path.
                    String appDirPath = file.getCanonicalPath();
                    if (TextUtils.isEmpty(appDirPath))
                    {
                        return EMPTY_STRING;
                    }
                    sAppExternalFilesPath = appDirPath;
                }
                
                // Example: root "/data/files" and path "media/../img" join to
                // "/data/files/media/../img", which normalize turns into "/data/files/img".
                Path fullPath = Paths.get(sAppExternalFilesPath, path);
                return fullPath.normalize().toString();
            }
        }
        catch (IOException e)
        {
            // getCanonicalPath can throw IOException. The root is then left uncached, so a later
            // call tries again.
            LogUtil.e(TAG, "getExternalFilesDirPath failed");
            return EMPTY_STRING;
        }
    }
    
    /**
     * 获取规范路径
     *
     * @param inPath 文件路径
     * @return 文件路径
     */
    public static String getImageCanonicalPath(String inPath)
    {
        try
        {
            // Resolves ".", ".." and symbolic links. An IO error gives "", which parseImageData
            // treats as invalid.
            return new File(inPath).getCanonicalPath();
        }
        catch (IOException e)
        {
            return EMPTY_STRING;
        }
    }
    
    /**
     * 判断文件是否为Bitmap
     *
     * @param imageFilePath 文件路径
     * @return true/false
     */
    public static boolean isBitmapFile(String imageFilePath)
    {
        File file = new File(imageFilePath);
        boolean fileExists = file.exists();
        boolean isRegularFile = file.isFile();
        
        if (!(fileExists && isRegularFile))
        {
            return false;
        }
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image header is read, so the check stays cheap
        // even for large images.
        options.inJustDecodeBounds = true;
        
        // Only the bounds are decoded, so no bitmap is returned; the sizes tell whether decoding worked
        BitmapFactory.decodeFile(imageFilePath, options);
        
        return options.outWidth != BITMAP_INVALID_SIZE && options.outHeight != BITMAP_INVALID_SIZE;
    }
    
    /**
     * 校验文件是否存在
     *
     * @param filePath 文件路径
     * @return true/false
     */
    public static boolean isFileExists(String filePath)
    {
        if (TextUtils.isEmpty(filePath))
        {
            return false;
        }
        
        // Directories also count as existing here.
        if (!new File(filePath).exists())
        {
            return false;
        }
        return true;
    }
    
    /**
     * 解析ImageData
     *
     * @param filePath 文件路径
     * @return ImageData
     */
    public static Optional<ImageData> parseImageData(String filePath)
    {
        // Because it works on the canonical path, the resulting ImageData holds the resolved path,
        // not the caller's form.
        String canonicalPath = getImageCanonicalPath(filePath);
        if (TextUtils.isEmpty(canonicalPath))
        {
            return Optional.empty();
        }
        File file = new File(canonicalPath);
        if (!(file.exists() && file.isFile()))
        {
            LogUtil.w(TAG, "parseImageData: invalid file");
            return Optional.empty();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(canonicalPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        
        // -1 in either size means BitmapFactory could not read the header as an image.
        if (width == BITMAP_INVALID_SIZE || height == BITMAP_INVALID_SIZE)
        {
            LogUtil.w(TAG, "decode filed failed");
            return Optional.empty();
        }
        ImageData image = new ImageData(canonicalPath, width, height);
        return Optional.of(image);
    }
    
    /**
     * 删除相关目录下的媒体文件
     *
     * @param inContext Context
     * @param inPath 文件路径
     */
    public static void removeMediaFiles(Context inContext, String inPath)
    {
        if (inContext == null || TextUtils.isEmpty(inPath))
        {
            return;
        }
        try
        {
            // If the external files root is unavailable the helper returns "". new
            // File("").exists() is false, so nothing is deleted.
            File dir = new File(getExternalFilesDirPath(inContext, inPath));
            if (dir.exists() && dir.isDirectory())
            {
                // deleteDirectory removes the directory together with everything inside it.
                FileUtils.deleteDirectory(dir);
            }
        }
        catch (IOException e)
        {
            LogUtil.error(TAG, "clean cache dir not success");
        }
    }
    
    /**
     * 触发媒体扫描
     *
     * @param inContext Context
     * @param inPath 文件路径
     */
    public static void triggerSingleFileMediaScan(Context inContext, String inPath)
    {
        LogUtil.i(TAG, "trigger media scan");
        if (inContext == null || TextUtils.isEmpty(inPath))
        {
            LogUtil.w(TAG, "trigger failed, because context or path is invalid");
            return;
        }
        
        Uri uri = Uri.fromFile(new File(inPath));
        // The broadcast asks the system media scanner to index this one file so that media apps
        // can list it.
        inContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}

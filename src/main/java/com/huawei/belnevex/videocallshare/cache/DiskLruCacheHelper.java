/*
 * Stores objects as JSON text in a Glide DiskLruCache and reads them back. open creates the cache
 * folder under the app's cache root and opens the cache, returning an empty Optional on any
 * failure. putJsonData serialises a value with FastJsonUtil and writes it through a cache editor
 * into the single file of the entry. getJsonData reads that file back as a string and parses it
 * into the requested class. close should be called when the cache is no longer needed.
 */
package com.huawei.belnevex.videocallshare.cache;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bumptech.glide.disklrucache.DiskLruCache;

import com.huawei.belnevex.videocallshare.util.FastJsonUtil;
import com.huawei.belnevex.videocallshare.util.FileUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Optional;

/**
 * 磁盘lruCache辅助类
 */
public final class DiskLruCacheHelper {
    public static final String TAG = DiskLruCacheHelper.class.getSimpleName();

    /**
     * The cache being wrapped; the read and write helpers treat null as an empty cache.
     */
    public DiskLruCache mDiskLruCache;

    public DiskLruCacheHelper(DiskLruCache diskLruCache) {
        mDiskLruCache = diskLruCache;
    }

    /**
     * 加载缓存
     *
     * @param context 应用上下文
     * @param cacheDir 缓存文件存放文件夹名称
     * @param valueCount 缓存文件数量，通常为 1
     * @param maxSize 缓存文件最大值
     * @return Optional<DiskLruCacheHelper>
     */
    public static Optional<DiskLruCacheHelper> open(Context context, String cacheDir, long valueCount, long maxSize) {
        LogUtil.i(TAG, "open disk lru cache");

        String cacheRootPath = FileUtil.getCacheDir(context);
        // With no cache root there is nowhere to put the cache.
        if (TextUtils.isEmpty(cacheRootPath)) {
            return Optional.empty();
        }

        File cachePathFile = new File(cacheRootPath, cacheDir);
        // An existing folder is reused; if it is missing and mkdirs fails, opening stops with an
        // empty result.
        if (!cachePathFile.isDirectory() && !cachePathFile.mkdirs()) {
            return Optional.empty();
        }

        return open(cachePathFile, valueCount, maxSize);
    }

    public static Optional<DiskLruCacheHelper> open(File path, long valueCount, long maxSize) {
        Optional<DiskLruCacheHelper> diskLruCacheHelper = Optional.empty();
        try {
            // The third argument fixes each entry at one file, which is why reads and writes use
            // index 0.
            DiskLruCache diskLruCache = DiskLruCache.open(path, (int)valueCount, 1, maxSize);
            diskLruCacheHelper = Optional.of(new DiskLruCacheHelper(diskLruCache));
        } catch (IOException e) {
            // An IOException leaves the result empty, so callers see failure only as an empty
            // Optional.
            LogUtil.e(TAG, "open disk cache failed");
        }
        return diskLruCacheHelper;
    }

    /**
     * 关闭缓存文件，必须的操作。
     */
    public void close() {
        try {
            // A null cache has nothing to close, and close errors are only logged.
            if (mDiskLruCache != null) {
                mDiskLruCache.close();
            } else {
                return;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "Error close disk cache");
        }
    }

    private Optional<String> getString(String key) {
        if (TextUtils.isEmpty(key)) {
            return Optional.empty();
        }

        Optional<String> result = Optional.empty();
        try {
            if (mDiskLruCache == null) {
                return Optional.empty();
            }
            // Null means the key has no entry in the cache.
            DiskLruCache.Value snapShot = mDiskLruCache.get(key);
            if (snapShot == null) {
                LogUtil.d(TAG, "cache value is not found");
                return Optional.empty();
            }
            // read the first cached file of the entry as a string
            result = Optional.ofNullable(snapShot.getString(0));
        } catch (IOException e) {
            LogUtil.e(TAG, "read string data failed");
        }

        return result;
    }

    private void putString(String key, String value) {
        // Empty keys and empty values are never written.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        try {
            if (mDiskLruCache == null) {
                return;
            }
            // The library returns null while another edit of the same entry is in progress.
            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
            if (editor == null) {
                LogUtil.e(TAG, "get cache editor failed");
                return;
            }

            try {
                OutputStreamWriter out = null;
                try {
                    // Writes the text as UTF-8 into the entry's only file.
                    out = new OutputStreamWriter(new FileOutputStream(editor.getFile(0)), StandardCharsets.UTF_8);
                    out.write(value);
                } finally {
                    // The writer is closed, and so flushed, before editor.commit() runs. If the write
                    // throws, editor.commit() is skipped and the edit is aborted.
                    if (out != null) {
                        out.close();
                    }
                }
                editor.commit();
            } finally {
                // Abandons the edit if commit was not reached, for example after a failed write;
                // after a commit it does nothing.
                editor.abortUnlessCommitted();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "write string failed");
        }
    }

    /**
     * 获取对象类型的缓存
     *
     * @param key key
     * @param classObj 类元数据
     * @param <T> 目标类型
     * @return 目标对象
     */
    public <T extends Parcelable> Optional<T> getJsonData(String key, Class<T> classObj) {
        // Both the key and the target class are required.
        if (TextUtils.isEmpty(key) || Objects.isNull(classObj)) {
            LogUtil.e(TAG, "cache key or classloader is null");
            return Optional.empty();
        }
        Optional<String> jsonString = getString(key);
        if (!jsonString.isPresent()) {
            LogUtil.w(TAG, "json string not found in cache");
            return Optional.empty();
        }
        // A null parse result becomes an empty Optional.
        return Optional.ofNullable(FastJsonUtil.parseObject(jsonString.get(), classObj));
    }

    /**
     * 写入序列化对象 (json)
     *
     * @param key   缓存key
     * @param value 存储的值
     * @param <T>   值类型
     */
    public <T> void putJsonData(String key, T value) {
        if (TextUtils.isEmpty(key) || Objects.isNull(value)) {
            LogUtil.e(TAG, "cache key or object is null");
            return;
        }
        // The value is stored as its JSON text.
        putString(key, FastJsonUtil.toJsonString(value));
    }
}

/*
 * Hands out one disk cache manager per cache type, held in static fields and scoped to a single
 * user. createCacheManager compares userId with sUserId; when they differ, it closes every open
 * cache, clears all the fields and records the new user. It then picks a lazy getter by the
 * ordinal of CacheManagerType, and the getter builds the manager on first use in a per-user
 * directory. maxSize only takes effect when a type's manager is first created for a user. Nothing
 * here is synchronized, so concurrent first calls can each build a manager.
 */
package com.huawei.caas.messages.engine.story.cache.disk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import app.log.Helpers;

import com.huawei.caas.messages.aidl.common.utils.MoreStrings;
import com.huawei.caas.messages.engine.common.cache.disk.base.CacheManagerType;
import com.huawei.caas.messages.engine.common.cache.disk.base.DiskFileCacheManager;
import com.huawei.caas.messages.engine.common.cache.disk.base.StringEncrypt;

import java.io.File;
import java.io.IOException;

public class DiskCacheManagerFactory {
    public static final int RESULT_OK = 1;
    public static final String TAG = "DiskCacheManagerFactory";
    public static AvatarCacheManager sAvatarCacheManager;
    public static CommentCacheManager sCommentCacheManager;
    public static GroupCacheManager sGroupCacheManager;
    public static ImCacheManager sImCacheManager;
    public static ImageCacheManager sImageCacheManager;
    public static StoryCacheManager sStoryCacheManager;
    /**
     * Starts as null; if the first call passes a null userId, TextUtils.equals(null, null) is
     * true, no reset happens and sUserId stays null.
     */
    public static String sUserId;
    public static VideoCacheManager sVideoCacheManager;

    /**
     * Uses 10485760 (10 × 1024 × 1024) as the default size limit.
     */
    public static DiskFileCacheManager createCacheManager(Context context, String userId, CacheManagerType cacheManagerType) {
        return createCacheManager(context, userId, cacheManagerType, 10485760L);
    }

    /**
     * Falls back to 1 when the package info cannot be found.
     */
    public static int getAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        int versionCode = 1;
        try {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return versionCode;
    }

    /**
     * Like the other getters, this builds the manager once and then returns the same instance
     * whatever userId is passed; only the reset in createCacheManager drops it, so calling a
     * getter directly skips the user check.
     */
    public static DiskFileCacheManager getAvatarCacheManager(Context context, String userId) {
        if (sAvatarCacheManager == null) {
            sAvatarCacheManager = new AvatarCacheManager(getDiskCacheDir(context, userId, CacheManagerType.AVATAR.getCacheName()), getAppVersion(context));
        }
        return sAvatarCacheManager;
    }

    public static DiskFileCacheManager getCommentCacheManager(Context context, String userId, long maxSize) {
        if (sCommentCacheManager == null) {
            sCommentCacheManager = new CommentCacheManager(getDiskCacheDir(context, userId, CacheManagerType.COMMENT.getCacheName()), getAppVersion(context), maxSize);
        }
        return sCommentCacheManager;
    }

    /**
     * Path = cache root / SHA-256 of userId / cacheName; the external cache directory is used when
     * storage state is "mounted", and otherwise the internal cache directory.
     */
    public static File getDiskCacheDir(Context context, String userId, String cacheName) {
        String encodeKeySha256 = StringEncrypt.encodeKeySha256(userId);
        File externalCacheDir = !"mounted".equals(Environment.getExternalStorageState()) ? context.getCacheDir() : context.getExternalCacheDir();
        return new File(externalCacheDir.getPath() + File.separator + encodeKeySha256 + File.separator + cacheName);
    }

    public static DiskFileCacheManager getGroupCacheManager(Context context, String userId, long maxSize) {
        if (sGroupCacheManager == null) {
            sGroupCacheManager = new GroupCacheManager(getDiskCacheDir(context, userId, CacheManagerType.GROUP.getCacheName()), getAppVersion(context), maxSize);
        }
        return sGroupCacheManager;
    }

    public static DiskFileCacheManager getImCacheManager(Context context, String userId) {
        if (sImCacheManager == null) {
            sImCacheManager = new ImCacheManager(getDiskCacheDir(context, userId, CacheManagerType.IM.getCacheName()), getAppVersion(context));
        }
        return sImCacheManager;
    }

    public static DiskFileCacheManager getImageCacheManager(Context context, String userId, long maxSize) {
        if (sImageCacheManager == null) {
            sImageCacheManager = new ImageCacheManager(getDiskCacheDir(context, userId, CacheManagerType.IMAGE.getCacheName()), getAppVersion(context), maxSize);
        }
        return sImageCacheManager;
    }

    public static DiskFileCacheManager getStoryCacheManager(Context context, String userId, long maxSize) {
        if (sStoryCacheManager == null) {
            sStoryCacheManager = new StoryCacheManager(getDiskCacheDir(context, userId, CacheManagerType.STORY.getCacheName()), getAppVersion(context), maxSize);
        }
        return sStoryCacheManager;
    }

    public static DiskFileCacheManager getVideoCacheManager(Context context, String userId, long maxSize) {
        if (sVideoCacheManager == null) {
            sVideoCacheManager = new VideoCacheManager(getDiskCacheDir(context, userId, CacheManagerType.VIDEO.getCacheName()), getAppVersion(context), maxSize);
        }
        return sVideoCacheManager;
    }

    /**
     * Closes each cache that is open and ignores IOException, but leaves the fields set;
     * afterwards the managers' getDiskLruCache returns null until createCacheManager clears the
     * fields and rebuilds them.
     */
    public static void resetCacheManager() {
        ImageCacheManager imageCacheManager = sImageCacheManager;
        if (!(imageCacheManager == null || imageCacheManager.getDiskLruCache() == null || sImageCacheManager.getDiskLruCache().isClosed())) {
            try {
                sImageCacheManager.getDiskLruCache().close();
            } catch (IOException unused) {
            }
        }
        StoryCacheManager storyCacheManager = sStoryCacheManager;
        if (!(storyCacheManager == null || storyCacheManager.getDiskLruCache() == null || sStoryCacheManager.getDiskLruCache().isClosed())) {
            try {
                sStoryCacheManager.getDiskLruCache().close();
            } catch (IOException unused) {
            }
        }
        GroupCacheManager groupCacheManager = sGroupCacheManager;
        if (!(groupCacheManager == null || groupCacheManager.getDiskLruCache() == null || sGroupCacheManager.getDiskLruCache().isClosed())) {
            try {
                sGroupCacheManager.getDiskLruCache().close();
            } catch (IOException unused) {
            }
        }
        VideoCacheManager videoCacheManager = sVideoCacheManager;
        if (!(videoCacheManager == null || videoCacheManager.getDiskLruCache() == null || sVideoCacheManager.getDiskLruCache().isClosed())) {
            try {
                sVideoCacheManager.getDiskLruCache().close();
            } catch (IOException unused) {
            }
        }
        AvatarCacheManager avatarCacheManager = sAvatarCacheManager;
        if (avatarCacheManager != null && avatarCacheManager.getDiskLruCache() != null && !sAvatarCacheManager.getDiskLruCache().isClosed()) {
            try {
                sAvatarCacheManager.getDiskLruCache().close();
            } catch (IOException unused) {
            }
        }
        CommentCacheManager commentCacheManager = sCommentCacheManager;
        if (commentCacheManager != null && commentCacheManager.getDiskLruCache() != null && !sCommentCacheManager.getDiskLruCache().isClosed()) {
            try {
                sCommentCacheManager.getDiskLruCache().close();
            } catch (IOException unused) {
            }
        }
        ImCacheManager imCacheManager = sImCacheManager;
        if (imCacheManager != null && imCacheManager.getDiskLruCache() != null && !sImCacheManager.getDiskLruCache().isClosed()) {
            try {
                sImCacheManager.getDiskLruCache().close();
            } catch (IOException unused) {
            }
        }
    }

    public static DiskFileCacheManager createCacheManager(Context context, String userId, CacheManagerType cacheManagerType, long maxSize) {
        String typeMessage = "createCacheManager type is " + cacheManagerType + ", size is " + maxSize;
        String userMessage = "createCacheManager current user is : " + MoreStrings.maskPhoneNumber(sUserId) + "new user is " + MoreStrings.maskPhoneNumber(userId);
        // For example, if sUserId is "a" and userId is "b", all seven managers are closed and set
        // to null before the new user's manager is built.
        if (!TextUtils.equals(sUserId, userId)) {
            Helpers.newBuilder("user changed, reset cache manager current user is ").append(MoreStrings.maskPhoneNumber(userId)).toString();
            resetCacheManager();
            sImageCacheManager = null;
            sVideoCacheManager = null;
            sStoryCacheManager = null;
            sCommentCacheManager = null;
            sGroupCacheManager = null;
            sImCacheManager = null;
            sAvatarCacheManager = null;
            sUserId = userId;
        }
        DiskFileCacheManager diskFileCacheManager = null;
        // Dispatch on the declaration order of CacheManagerType
        switch (cacheManagerType.ordinal()) {
            case 0:
                diskFileCacheManager = getImageCacheManager(context, userId, maxSize);
                break;
            case 1:
                diskFileCacheManager = getVideoCacheManager(context, userId, maxSize);
                break;
            case 6:
                diskFileCacheManager = getStoryCacheManager(context, userId, maxSize);
                break;
            case 7:
                diskFileCacheManager = getCommentCacheManager(context, userId, maxSize);
                break;
            case 8:
                diskFileCacheManager = getGroupCacheManager(context, userId, maxSize);
                break;
            case 9:
                // The IM and avatar managers ignore maxSize: IM's size comes from its own
                // constructor, and avatar uses a fixed limit.
                diskFileCacheManager = getImCacheManager(context, userId);
                break;
            case 10:
                diskFileCacheManager = getAvatarCacheManager(context, userId);
                break;
            // Ordinals 2 to 5, and any above 10, return null, so reordering or inserting
            // CacheManagerType constants changes which manager is returned.
            default:
                break;
        }
        return diskFileCacheManager;
    }
}

/*
 * Gathers static helpers for a log-upload feature: checking debuggability and runtime permissions,
 * resolving storage volumes and content URIs to filesystem paths, collecting recent log files,
 * appending lines to a file, zipping files, deleting files and broadcasting upload progress. The
 * methods keep no state between calls except LOCK, which serializes appends made through
 * appendLineToFile across threads of this process. getRealPathFromUri relies on
 * getRemovableStoragePath and getDataColumn to finish some of its lookups. Most methods turn null
 * or invalid input into an early false, null or empty result instead of throwing.
 */
package app.feedback.files;

import app.common.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.image.yuv.FileLabelSetter;
import app.ui.permission.PermissionDialogHelper;

import com.huawei.smarthome.common.db.DataBaseApiBase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志上传公共类
 */
public class LogUploadUtils {
    public static final String TAG = "d";

    /**
     * Platform line separator, appended after each line written by appendLineToFile.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    // 加文件锁标志
    public static final Object LOCK = new Object();

    /**
     * 查看用户是否开启调试模式
     *
     * @param context
     * @return true:开启, fasle:关闭
     */
    public static boolean isDebuggable(final Context context) {
        // A null context yields false rather than an exception; the same holds when the
        // application info is missing.
        if (context == null) {
            return false;
        }
        if (null == context.getApplicationInfo()) {
            return false;
        }
        // The flag is read from the app's own ApplicationInfo, so the answer reflects how the
        // installed app is built, not a device-wide setting.
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * 获取系统主题ID
     *
     * @param context
     * @return themeId
     */
    public static int getThemeId(final Context context) {
        // Zero is returned on a null context, so callers get no usable style id in that case.
        int themeId = 0;
        if (context == null) {
            Logger.error(true, TAG, "get theme ID, context fail");
            return themeId;
        }
        // The fully qualified "package:type/name" form is used, so defType and defPackage can be
        // null; getIdentifier returns 0 when the device has no such style.
        themeId = context.getResources().getIdentifier(
                "androidhwext" + ":style/Theme" + ".Emui", null, null);
        if (0 == themeId) {
            // Fallback so callers always receive a real theme when a context is given.
            themeId = android.R.style.Theme_Material_Light;
        }
        return themeId;
    }

    /**
     * 删除zip文件
     *
     * @param targetzipfile 要删除的文件
     */
    public static void deleteZipFile(File targetzipfile) {
        File file = targetzipfile;
        if (file == null || !file.exists()) {
            Logger.error(true, TAG, "delete zip file is invalid");
            return;
        }
        // At most two delete attempts, stopping at the first success; if both fail only warnings
        // are logged and nothing is thrown.
        for (int i = 0; i < 2; i++) {
            if (file.delete()) {
                Logger.info(true, TAG, "delete zip file success");
                break;
            }
            Logger.warn(true, TAG, "delete zip file fail");
        }
    }

    /**
     * 检测是否有写媒体图片存储权限
     *
     * @param context context
     * @return 有返回true;没有，返回false;
     */
    public static boolean hasWriteMediaStoragePermission(final Activity context) {
        if (context == null) {
            return false;
        }
        // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED, so any other value
        // is treated as missing.
        int permission = context.checkSelfPermission("android.permission.WRITE_MEDIA_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            Logger.debug(true, TAG, new Object[]{"is not have android.permission.WRITE_MEDIA_STORAGE"});
            return false;
        }
        Logger.debug(true, TAG, new Object[]{"have android.permission.WRITE_MEDIA_STORAGE"});
        return true;
    }

    /**
     * 检测照相机权限
     *
     * @param context context
     * @return 有返回true;没有，返回false;
     */
    public static boolean hasCameraPermission(final Activity context) {
        if (context == null) {
            return false;
        }
        int cameraPermission = context.checkSelfPermission("android.permission.CAMERA");

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            Logger.warn(true, TAG, "is not have android.permission.CAMERA");
            return false;
        }
        Logger.info(true, TAG, "have android.permission.CAMERA");
        return true;
    }

    /**
     * 查询是否具有相应权限，没有权限则弹框向用户申请
     *
     * @param activity      Activity
     * @param permission    权限名
     * @param callbackCode  请求码
     * @return true 有相应权限，不需要弹框向用户申请；false 不具备权限
     */
    public static boolean requestPermission(Activity activity, String permission, int callbackCode) {
        if (activity == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        // The callback carries the permission, activity and request code so the dialog helper can
        // report the user's choice back.
        PermissionRequestCallback callback = new PermissionRequestCallback(permission, activity, callbackCode);
        // The helper's answer is negated: a true result from it becomes false here, which the
        // Javadoc reads as the permission not being held yet.
        return !PermissionDialogHelper.checkOrShowPermissionDialog(activity, permission, callback);
    }

    /**
     * sdcard里获取扩展卡路径
     *
     * @param context context
     * @return targetPath 扩展卡路径
     */
    public static String getRemovableStoragePath(Context context) {
        if (context == null) {
            return null;
        }
        // Stays empty if the volume list has no entries, so an empty string can be returned as
        // well as null.
        String targetPath = "";
        Object obj = context.getSystemService(Context.STORAGE_SERVICE);
        StorageManager storageManager = null;
        if (obj instanceof StorageManager) {
            storageManager = (StorageManager) obj;
        }
        if (storageManager == null) {
            return null;
        }
        Class<?> volumeClass;
        Method method;
        Method isRemovableMethod;
        Method getPathMethod;
        boolean isRemovable = false;
        try {
            // StorageVolume and getVolumeList are reached through reflection; any missing class or
            // method lands in the catch blocks below, which all return null.
            volumeClass = Class.forName("android.os.storage.StorageVolume");
            method = storageManager.getClass().getMethod("getVolumeList");
            getPathMethod = volumeClass.getMethod("getPath");
            isRemovableMethod = volumeClass.getMethod("isRemovable");

            Object result = method.invoke(storageManager);
            // java.lang.reflect.Array reads the returned array without knowing its element type at
            // compile time.
            int length = Array.getLength(result);
            String phonePath = "";
            for (int i = 0; i < length; i++) {
                Object obj2 = Array.get(result, i);
                Object path = getPathMethod.invoke(obj2);
                // A non-string path becomes an empty string instead of failing the cast.
                String volumePath = path instanceof String ? (String) path : "";
                Object removable = isRemovableMethod.invoke(obj2);
                // 记录最后一个可移除卷的路径，否则记录最后一个内置卷的路径
                if (removable instanceof Boolean && (Boolean) removable) {
                    isRemovable = true;
                    targetPath = volumePath;
                } else {
                    phonePath = volumePath;
                }
            }
            // Example: volumes [internal "/storage/emulated/0", removable "/storage/sd"] give
            // "/storage/sd"; with only the internal volume the internal path is returned. With
            // several of a kind, the last one wins.
            if (!isRemovable) {
                targetPath = phonePath;
            }
        } catch (ClassNotFoundException e) {
            Logger.error(true, TAG, "classNotFound error");
            return null;
        } catch (InvocationTargetException e) {
            Logger.error(true, TAG, "InvocationTarget error");
            return null;
        } catch (NoSuchMethodException e) {
            Logger.error(true, TAG, "NoSuchMethod error");
            return null;
        } catch (IllegalAccessException e) {
            Logger.error(true, TAG, "IllegalAccess error");
            return null;
        } catch (ClassCastException e) {
            Logger.error(true, TAG, "ClassCast error");
            return null;
        }
        return targetPath;
    }

    /**
     * 获取应用名称
     *
     * @param context 上下文
     * @return 返回应用名称
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
            // Flags 0 asks for the basic info only, which is enough to load the label.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(true, TAG, "PackageManager.NameNotFoundException applicationInfo is null");
            return "";
        }

        // getApplicationLabel returns a CharSequence, converted here to a String.
        return packageManager.getApplicationLabel(applicationInfo).toString();
    }

    /**
     * 根据文件夹深度删除
     *
     * @param file 文件
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        // A plain file is deleted directly; success and failure are only logged.
        if (file.isFile()) {
            if (file.delete()) {
                Logger.warn(true, TAG, "delete sdcard/phoneservice/image suc");
            } else {
                Logger.warn(true, TAG, "delete sdcard/phoneservice/image failure");
            }
        }
        // Directories are walked depth-first and every file inside is deleted, but the directory
        // entries themselves are left in place, so the folder tree remains.
        if (file.isDirectory()) {
            File[] foldfiles = file.listFiles();
            if (null == foldfiles || foldfiles.length == 0) {
                return;
            }
            for (File fl : foldfiles) {
                deleteRecursively(fl);
            }
        }
    }

    /**
     * 删除已压缩的文件
     *
     * @param targetzipfile 日志压缩zip文件
     */
    public static void deleteFile(File targetzipfile) {
        if (targetzipfile != null && targetzipfile.exists()) {
            // Single attempt, unlike deleteZipFile which tries twice; a missing file is silently
            // ignored.
            if (!targetzipfile.delete()) {
                Logger.warn(true, TAG, "delete targetzipfile failure");
            }
        }
    }

    /**
     * Uri转文件路径
     * @param uri
     * @param context
     * @return 文件路径
     */
    public static String getRealPathFromUri(Uri uri, Context context) {
        String imagePath = null;
        if (context == null) {
            Logger.error(true, TAG, "context is null, so return");
            return null;
        }
        if (uri == null) {
            Logger.error(true, TAG, "uri is null, so return");
            return null;
        }

        // Three routes: document URIs are handled by authority, plain content URIs through the
        // _data column, and file URIs by their path; any other scheme leaves the result null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的uri, 则通过document id处理
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(uri);
                if (TextUtils.isEmpty(docId)) {
                    Logger.error(true, TAG, "docId is wrong");
                    // Returns the empty or null id itself rather than a path.
                    return docId;
                }
                // Example: docId "primary:Download/a.log" splits into ["primary",
                // "Download/a.log"]; limit -1 keeps trailing empty parts.
                String[] split = docId.split(":", -1);
                if ("primary".equalsIgnoreCase(split[0])) {
                    // For the primary volume the path is the external storage root, then a
                    // separator, then "Download/a.log".
                    imagePath = Environment.getExternalStorageDirectory() + File.separator + split[1];
                } else {
                    // Any other volume id is resolved against the removable volume path; when that
                    // lookup fails the result is an empty string, not null.
                    String removableStoragePath = getRemovableStoragePath(context);
                    if (!TextUtils.isEmpty(removableStoragePath)) {
                        imagePath = removableStoragePath + File.separator + split[1];
                    } else {
                        imagePath = "";
                    }
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    // The downloads provider is opened read-only, and the path is read back from
                    // the symlink /proc/self/fd/<fd>, which the kernel points at the file behind
                    // the descriptor; for fd 57 that is "/proc/self/fd/57".
                    parcelFileDescriptor =
                            context.getContentResolver().openFileDescriptor(uri, "r");
                    if (parcelFileDescriptor == null) {
                        Logger.warn(true, TAG, "parcel file descriptor is null, so return");
                        return imagePath;
                    }

                    int fd = parcelFileDescriptor.getFd();
                    imagePath = Os.readlink("/proc/self/fd/" + fd);
                } catch (FileNotFoundException | IllegalStateException | ErrnoException e) {
                    Logger.error(true, TAG, "failed to get path from document uri");
                } finally {
                    // Runs on every exit, including the early return above, so the descriptor is
                    // always released.
                    StreamCloser.closeQuietly(parcelFileDescriptor);
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                if (TextUtils.isEmpty(id)) {
                    Logger.error(true, TAG, "docId is wrong");
                    return id;
                }

                // Example: id "image:42" gives type "image" and row id "42", looked up with _id=?
                // in the images collection.
                String[] split = id.split(":");
                final String type = split[0];
                Uri contentUri = null;
                switch (type) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                    default:
                        break;
                }
                // Types other than image, video and audio leave the path null.
                if (contentUri != null) {
                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{split[1]};
                    imagePath = getDataColumn(context, contentUri, selection, selectionArgs);
                }
            } else {
                Logger.info(true, TAG, "getRealImagePath other cases");
                // Document URIs from any other authority return null at once.
                return null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content URI is queried as a whole, with no selection.
            imagePath = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        } else {
            Logger.info(true, TAG, "getRealImagePath uri other cases");
        }
        return imagePath;
    }

    /**
     * 从content协议的uri获取真实路径
     * @param context
     * @param uri
     * @param selection
     * @param selectionArgs
     * @return 文件路径字符串
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (context == null) {
            Logger.error(true, TAG, "context is null, so return");
            return null;
        }
        if (uri == null) {
            Logger.error(true, TAG, "uri is null, so return");
            return null;
        }
        Cursor cursor = null;
        String columnName = "_data";
        // Only the _data column is requested; providers that lack it make getColumnIndexOrThrow
        // throw, which is caught below.
        final String[] projection = {columnName};
        int columnIndex = -1;
        try {
            cursor = context.getContentResolver()
                    .query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read; a null or empty cursor leads to a null result.
            if (cursor != null && cursor.moveToFirst()) {
                columnIndex = cursor.getColumnIndexOrThrow(columnName);
                return cursor.getString(columnIndex);
            }
        } catch (IllegalArgumentException e) {
            Logger.error(true, TAG, "data column not found");
        } finally {
            // The cursor is closed even after the return inside the try, because finally runs
            // before the value is handed back.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * appendLineToFile:给文件追加内容
     *
     * @param targetfile   存放的文件
     * @param linrecontent 内容
     */
    public static void appendLineToFile(String targetfile, final String linrecontent) {
        // The lock covers the whole write, so appends from different threads of this process do
        // not interleave; other processes are not covered.
        synchronized (LOCK) {
            File filepath = null;
            // An empty result from the path check aborts without writing anything.
            String safePath = app.common.util.FileUtils.getSafePath(targetfile);
            if (TextUtils.isEmpty(safePath)) {
                Logger.debug(true, TAG, new Object[] {"printErrPictureInfo safePath isEmpty"});
                return;
            }
            filepath = new File(safePath);

            // Only the immediate parent is created with mkdir; if that fails the line is dropped
            // and only a debug log remains.
            if (!filepath.getParentFile().exists()) {
                if (!filepath.getParentFile().mkdir()) {
                    Logger.debug(true, TAG, new Object[] {"mkdir fail"});
                    return;
                }
            }
            OutputStream output = null;
            BufferedOutputStream bufferedOutputStream = null;
            try {
                // true opens in append mode, so existing content is kept and the line goes at the
                // end.
                output = app.common.util.FileUtils.openOutputStream(filepath, true);

                FileLabelSetter.setFileLabel(filepath.getPath(), "S2", 0);
                bufferedOutputStream = new BufferedOutputStream(output);
                // The content and the separator are encoded together as UTF-8 in one write.
                bufferedOutputStream.write((linrecontent + LINE_SEPARATOR).getBytes("UTF-8"));
                bufferedOutputStream.flush();
                output.flush();
            } catch (IOException ioe) {
                Logger.error(true, TAG, "IOException");
            } finally {
                // Both streams are closed in finally, so they are released even when the write
                // throws.
                StreamCloser.closeQuietly(bufferedOutputStream, TAG);
                StreamCloser.closeQuietly(output, TAG);
            }
        }
    }

    /**
     * 隐藏系统软键盘
     * @param activity Activity
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }

        Object obj = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager imm = null;
        if (obj instanceof InputMethodManager) {
            imm = (InputMethodManager) obj;
        }

        // Hiding needs the window token of the focused view; with no focused view nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null && imm != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 压缩文件
     *
     * @param srcfiles 待压缩的文件
     * @param zipfile  压缩包文件
     *
     * @return 是否压缩成功
     */
    public static boolean zipFiles(File[] srcfiles, File zipfile) {
        Logger.debug(true, TAG, new Object[]{"feedback ui zip file at method zipFiles"});
        // srcfiles为空则压缩失败
        if (srcfiles == null) {
            Logger.warn(true, TAG, "feedback zip files, srcfile is null, return false");
            return false;
        }

        ZipOutputStream zipOutput = null;
        try {
            // false opens without append, so an existing archive at this path is replaced.
            OutputStream fos2 = app.common.util.FileUtils.openOutputStream(zipfile, false);
            zipOutput = new ZipOutputStream(fos2);
            BufferedInputStream bufferedstream = null;
            FileInputStream fis = null;


            for (File item : srcfiles) {
                // Null entries and files over 50 MiB (52,428,800 bytes) are skipped while the rest
                // are still zipped; a missing file reports length 0, passes this check and then
                // fails to open below.
                if (item == null || item.length() > 50 * 1024 * 1024) {
                    Logger.error(true, TAG, "invalid file");
                    continue;
                }
                try {
                    fis = new FileInputStream(item);
                    bufferedstream = new BufferedInputStream(fis);
                    // Entries are named by file name alone, so two sources with the same name in
                    // different folders give a duplicate entry; ZipOutputStream rejects it with an
                    // IOException, which makes the method return false.
                    zipOutput.putNextEntry(new ZipEntry(item.getName()));
                    // copy文件
                    int size = 0;
                    byte[] buffer = new byte[1024];

                    // Copies in 1 KiB chunks until read returns -1.
                    while ((size = bufferedstream.read(buffer)) > 0) {
                        zipOutput.write(buffer, 0, size);
                    }
                    zipOutput.closeEntry();
                } catch (FileNotFoundException e) {
                    Logger.error(true, TAG, "invalid zip files");
                    // One unreadable file aborts the whole archive with false; files already
                    // written stay in the stream, which finally still closes.
                    return false;
                } catch (IOException e) {
                    Logger.error(true, TAG, "zip files IOException");
                    return false;
                } finally {
                    // Each file's input streams are closed before the next file is opened.
                    StreamCloser.closeQuietly(fis, TAG);
                    if (bufferedstream != null) {
                        // close input stream
                        try {
                            bufferedstream.close();
                        } catch (IOException e) {
                            Logger.error(true, TAG, "zipFiles catch IOException");
                        }
                    }
                }
            }

        } catch (IOException e) {
            return false;
        } finally {
            // Closing the zip stream writes the archive's central directory; true is returned only
            // when the loop ran to the end.
            StreamCloser.closeQuietly(zipOutput, TAG);
        }
        return true;
    }

    /**
     * 获取shortUUID
     *
     * @return shortUUID
     */
    public static String getShortUuid() {
        String shortUuid = DataBaseApiBase.getDefaultUuid();
        String deviceId;
        // Cut to the first 20 characters: a 32-character id becomes its first 20 characters, while
        // shorter ids are returned unchanged.
        if (shortUuid.length() > 20) {
            deviceId = shortUuid.substring(0, 20);
        } else {
            deviceId = shortUuid;
        }
        return deviceId;
    }

    /**
     * 按最后修改时间排序
     *
     * @param filePathList 文件列表
     */
    public static void sortFilesByTime(List<String> filePathList) {
        if (filePathList == null) {
            Logger.error(true, TAG, "file is null");
            return;
        }

        // Sorts the caller's list in place; the order comes entirely from LastModifiedComparator.
        Collections.sort(filePathList, new LastModifiedComparator());
        Logger.info(true, TAG, "filePathList sort by time finished");
    }

    /**
     * 获取文件路径列表
     *
     * @param path     目录路径
     * @param fileList 存放日志上传的日志列表
     * @param type     日志类型，AppLog：应用日志，HrsLog：健康日志
     * @return 日志列表
     */
    public static List<String> collectLogFiles(String path, List<String> fileList, String type) {
        String safePath = app.common.util.FileUtils.getSafePath(path);
        // Invalid input returns a new empty list rather than the caller's list, so callers should
        // use the returned list.
        if (TextUtils.isEmpty(safePath) || fileList == null) {
            Logger.debug(true, TAG, new Object[]{"filepath invalid or files is null"});
            return new ArrayList<>(10);
        }
        File filepath = new File(safePath);
        // 验证路径是否存在
        if (!filepath.isDirectory()) {
            // From here on the caller's list is filled and returned, so earlier entries are kept
            // and new matches are appended.
            return fileList;
        }
        File[] files = filepath.listFiles();
        // 检验路径下文件是否为空
        if (files == null) {
            return fileList;
        }

        // 获取3天前的日志
        long lastDay = 0L;
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The cutoff is now minus three calendar days: at 10:00, files last modified after 10:00
        // three days earlier are kept. Subfolders are not searched.
        calendar.add(Calendar.DATE, -3);
        lastDay = calendar.getTimeInMillis();
        for (File indep : files) {
            // "AppLog" keeps only files ending in ".log".
            if (TextUtils.equals(type, "AppLog")) {
                // 如果是文件、并且以.log结尾、并且最新修改时间大于3天前时间
                if (indep.isFile() && indep.getName().endsWith(".log") && indep.lastModified() > lastDay) {
                    fileList.add(indep.getPath());
                }
            } else if (TextUtils.equals(type, "HrsLog")) {
                // 先判断是否是文件 再判断是否以.log或.txt结尾，最后判断最新修改时间是否大于3天前
                boolean isCfgFilesOrDir = indep.isDirectory();
                if (!isCfgFilesOrDir) {
                    isCfgFilesOrDir = indep.getName().endsWith(".log") || indep.getName().endsWith(".txt");
                }
                if (indep.isFile() && isCfgFilesOrDir && indep.lastModified() > lastDay) {
                    fileList.add(indep.getPath());
                }
            } else {
                // Any other type adds nothing and returns the list as it was.
                Logger.debug(true, TAG, new Object[]{""});
            }
        }
        return fileList;
    }

    /**
     * 广播（发送日志上传进度）
     *
     * @param notificationId 通知ID
     * @param diagnoseTag    诊断引导
     * @param isPause        暂停标识
     * @param progress       上传进度
     * @param issueSort      问题分类参数
     */
    public static void sendProgressBroadcast(long notificationId, String diagnoseTag, final String issueSort,
                                             String isPause, String progress) {
        Logger.debug(true, TAG, new Object[]{"send broadcast to progress taskId is ", notificationId,
                " isPause is ", isPause, " progress is ", progress});
        // Receivers match on the action, and all five values travel as extras keyed by their
        // parameter names.
        Intent intent = new Intent();
        intent.setAction("com.example.logupload" + ".progress");
        intent.putExtra("notificationId", notificationId);
        intent.putExtra("isPause", isPause);
        intent.putExtra("progress", progress);
        intent.putExtra("diagnoseTag", diagnoseTag);
        intent.putExtra("issueSort", issueSort);
        // 添加PackageCheck权限
        CommonUtils.sendPackageBroadcast(AppEnvironment.appContext, intent,
            "com.huawei.belderel.permission" + ".feedback");
    }
}

package com.huawei.caas.messages.engine.common.medialab;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.huawei.caas.messages.aidl.common.AppStateManager;
import com.huawei.caas.messages.aidl.common.SecureRandomFactory;
import com.huawei.caas.messages.aidl.common.utils.CommonUtils;
import com.huawei.caas.messages.engine.common.SharedPreferencesUtils;
import com.huawei.caas.messages.engine.mts.HwMtsManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class FileUtils {
    public static final int BUFFER_SIZE = 1024;
    /**
     * error code, it represents label has been set
     */
    public static final int ERROR_CODE_LABEL_HAS_BEEN_SET = 2;
    /**
     * error code for FileUtils operation is ok.
     */
    public static final int ERROR_CODE_OK = 0;
    /**
     * 1 MiB read buffer allocated on each stream copy.
     */
    public static final int FAST_COPY_BUFF_SIZE = 1048576;
    public static final String TAG = "FileUtils";
    public static final String CHARACTER_SOURCE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public static final int SUB_FILE_DIR_LENGTH = 2;
    public static final String EMPTY_STRING = "";
    public static final int INVALID_VALUE = -1;
    public static final int MASK = 255;
    public static final int SUCCESS = 0;
    public static final String DOT = ".";
    public static final int DEFAULT_DOT_INDEX = -1;
    public static final String UPPER_DIR_PATH = "..".concat(File.separator);
    public static final String ROOT_DIR_PATH = "~".concat(File.separator);
    public static final String CONCAT_CHAR = "_";
    /**
     * This matches a single forbidden character, while sPattern accepts a whole name containing
     * none of them. Both must list the same characters so that getRightFileName output passes
     * isValidName.
     */
    public static String sFileNameRegexString = "[\\\\/:*?<>\"|]";
    public static Pattern sPattern = Pattern.compile("^[^\\\\/:*?<>\"|]+$");
    public static final int LABEL_FLAG_PROTECTION_COMPLETE_UNLESS_OPEN = 1;
    public static final int LABEL_FLAG_PROTECTION_COMPLETE = 0;
    public static final String LABEL_NAME_SECURITY_LEVEL = "SecurityLevel";
    public static final String LABEL_VALUE_S2 = "S2";
    public static final String LABEL_VALUE_S3 = "S3";
    public static final String UNKNOWN_FILE_TYPE = "unknownFileType";
    /**
     * Eight bytes give 16 hex characters, which is the length of PNG_HEAD.
     */
    public static final int HEAD_LEN = 8;
    public static final String JPG_SUFFIX = ".jpg";
    public static final String PNG_SUFFIX = ".png";
    public static final String WEBP_SUFFIX = ".webp";
    public static final String PNG_HEAD = "89504E470D0A1A0A";
    public static final String JPG_HEAD = "FFD8FF";
    public static final String WEBP_HEAD = "52494646";
    public static final String FILE_STR = "file";

    /**
     * Set security label of file
     *
     * @param context
     *            the context
     * @param dest
     *            dest file
     * @param labelValue
     *            label value
     * @param labelFlag
     *            label flag
     */
    public static void setSecurityLabel(Context context, File dest, String labelValue, int labelFlag) {
        Context realContext = context;
        try {
            if (realContext == null || dest == null) {
                return;
            }
            // The path is computed from the file alone, before any context switch, and is
            // rewritten by getCePath.
            String destPath = getCePath(dest);
            // A device-protected context is swapped for its credential-encrypted counterpart. If
            // that cannot be obtained, no label is set.
            if (realContext.isDeviceProtectedStorage()) {
                realContext = getCredentialEncryptedContext(realContext);
                if (realContext == null) {
                    return;
                }
            }

            // invoke setLabel of HwSfpPolicyManager with the flag attribute
            Class hwSfpPolicyManagerClass = Class.forName("com.huawei.fileprotect.HwSfpPolicyManager");
            Method setLabelMethod = hwSfpPolicyManagerClass.getMethod("setLabel", Context.class, String.class,
                String.class, String.class, int.class);
            Method getDefaultMethod = hwSfpPolicyManagerClass.getMethod("getDefault");
            Object getDefaultManager = getDefaultMethod.invoke(hwSfpPolicyManagerClass);
            int result = (int) setLabelMethod.invoke(getDefaultManager, realContext, destPath, LABEL_NAME_SECURITY_LEVEL,
                labelValue, labelFlag);
        } catch (ClassNotFoundException e) {
            return;
        } catch (NoSuchMethodException e) {
            return;
        } catch (SecurityException e) {
            return;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Get the credential encrypted context; a context that already is credential protected is returned as it is.
     *
     * @param context the context
     * @return credential encrypted context, or null on reflection failure
     */
    public static Context getCredentialEncryptedContext(Context context) {
        try {
            Class contextNewClass = Class.forName("com.huawei.android.content.ContextEx");
            Method isCredentialProtectedStorageMethod = contextNewClass.getMethod("isCredentialProtectedStorage",
                    Context.class);

            Method createCredentialProtectedStorageContextMethod = contextNewClass
                    .getMethod("createCredentialProtectedStorageContext", Context.class);
            // If the context is already credential protected, it is returned unchanged; otherwise
            // a new context is created.
            if ((Boolean) isCredentialProtectedStorageMethod.invoke(null, context)) {
                return context;
            }
            return (Context) createCredentialProtectedStorageContextMethod.invoke(null, context);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        }
    }

    /**
     * get file name delete suffix
     *
     * @param fileName file name
     * @return file name without suffix
     */
    public static String getFileNameNoSuffix(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dirIndex = fileName.lastIndexOf(File.separator);
        int start = 0;
        if (dirIndex >= 0) {
            start = dirIndex + 1;
        }
        String name = fileName.substring(start);
        // Only the last dot of the last segment counts: "/x/b.tar.gz" gives "b.tar". A name whose
        // only dot is first, such as ".rc", is kept whole, and "." gives "".
        int index = name.lastIndexOf(".");
        if (index <= 0) {
            return DOT.equals(name) ? "" : name;
        }
        return name.substring(0, index);
    }

    public static boolean createFile(byte[] data, String filePath) {
        if (data == null || data.length == 0) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = safetyFileOutputStream(filePath);
            if (fos == null) {
                return false;
            }
            // Data is written in chunks of at most 1024 bytes; for example, 2500 bytes are written
            // as 1024, 1024 and 452. Empty data returns false, so no empty file is created.
            int dataNum = Math.min(data.length, BUFFER_SIZE);
            int off = 0;
            while (dataNum > 0) {
                fos.write(data, off, dataNum);
                off += dataNum;
                dataNum = Math.min(data.length - off, BUFFER_SIZE);
            }
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(fos);
        }
        return true;
    }

    /**
     * Append path by given String.
     *
     * @param dest destination addr.
     * @param src source file's dir.
     * @return file directory string with specific filename included.
     */
    public static final String appendPath(String dest, String src) {
        if (TextUtils.isEmpty(dest)) {
            return src;
        }
        if (TextUtils.isEmpty(src) || File.separator.equals(src)) {
            return dest;
        }
        // A separator is added only when neither side has one, so "a" + "b" gives "a/b". An empty
        // dest returns src as is, and a src of "/" is ignored.
        boolean needSeparator = !dest.endsWith(File.separator) && !src.startsWith(File.separator);
        return new StringBuilder(dest).append(needSeparator ? File.separator : "").append(src).toString();
    }

    public static String appendSuffix(String dest, String suffix) {
        if (TextUtils.isEmpty(dest) || DOT.equals(suffix) || TextUtils.isEmpty(suffix)) {
            return dest;
        }
        // "name" + "jpg" and "name" + ".jpg" both give "name.jpg". A bare "." suffix is ignored.
        boolean needSeparator = !dest.endsWith(DOT) && !suffix.startsWith(DOT);
        return new StringBuilder(dest).append(needSeparator ? DOT : "").append(suffix).toString();
    }

    public static String getUnduplicateFile(File folder, String suffix) {
        if (folder == null) {
            throw new InvalidParameterException("getUnduplicateFile");
        }
        File dest;
        // New UUID names without dashes are drawn until one does not exist yet. Nothing is created
        // here, so the name is free only at the time of the check.
        do {
            String name = UUID.randomUUID().toString().replace("-", "");
            dest = new File(folder, appendSuffix(name, suffix));
        } while (dest.exists());
        try {
            // Returns "" when canonicalization fails.
            return dest.getCanonicalPath();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Takes a random string as the file name of a new file with mySuffix in the
     * directory of the given file, and returns the full path including the file name.
     *
     * @param filename file name
     * @param mySuffix file suffix
     * @return full path of new file with the mySuffix.
     */
    public static String getUnduplicateFile(String filename, String mySuffix) {
        if (TextUtils.isEmpty(filename)) {
            throw new InvalidParameterException("getUnduplicateFile");
        }
        return getUnduplicateFile(new File(FileUtils.getFileDirectory(filename)), mySuffix);
    }

    /**
     * get the file size of the specified file path
     *
     * @param path the specified file path
     * @return file size
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    /**
     * get the file suffix of the specified file
     *
     * @param filename
     *            file name
     * @return the specified file suffix
     */
    public static final String getFileSuffix(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        // The suffix is returned without its dot and only if the dot lies in the last segment. For
        // example "a.b/c" gives "" and "d/.x" gives "x".
        int index = filename.lastIndexOf(".");
        int index2 = filename.lastIndexOf(File.separator);
        if (index <= index2 || index <= 0) {
            return "";
        }
        return filename.substring(index + 1);
    }

    /**
     * get the file path by given file
     *
     * @param dest
     *            destination addr.
     * @return fileDirectory
     */
    public static final String getFileDirectory(String dest) {
        if (dest == null) {
            return EMPTY_STRING;
        }
        // "a/b/c" gives "a/b". A path with no separator, or only a leading one as in "/a", gives
        // "".
        int index = dest.lastIndexOf(File.separator);
        if (index <= 0) {
            return EMPTY_STRING;
        }
        return dest.substring(0, index);
    }

    /**
     * get the file name by destination
     *
     * @param dest destination addr.
     * @return file name
     */
    public static final String getFileName(String dest) {
        if (dest == null) {
            return EMPTY_STRING;
        }
        int index = dest.lastIndexOf(File.separator);
        if (index >= 0) {
            dest = dest.substring(index + 1);
        }
        // Returns "" when the last segment is empty (trailing separator) or contains a forbidden
        // character.
        return isValidName(dest) ? dest : FileUtils.EMPTY_STRING;
    }

    /**
     * does file contain content by given path
     *
     * @param filePath
     *            file's path
     * @return
     * <p>1) true: file is a normal file and file's size is larger than 0 byte.
     * <p>2) false: {@code filePath == null || file not exist || file isn't a normal file}
     *         {@code || file size == 0 byte}
     */
    public static boolean isFileHasContent(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile() && file.length() > 0;
    }

    /**
     * close closeable quietly
     *
     * @param closeable closeable
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * does a normal file exist at the given path
     *
     * @param path
     *            file path
     * @return true when the file exists and is a normal file
     */
    public static boolean isFileExists(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }

    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        return safetyDelete(file);
    }

    /**
     * is valid name
     *
     * @param name file name or directory name
     * @return true when it is a valid name
     */
    public static boolean isValidName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return sPattern.matcher(name).matches();
    }

    /**
     * is valid path
     *
     * @param file file or directory
     * @return true when it is a valid path
     */
    public static boolean isValidPath(File file) {
        if (file == null) {
            return false;
        }
        try {
            // A path is accepted only when its canonical form equals its absolute form. This
            // rejects any path containing "." or ".." segments and any path that goes through a
            // symbolic link. Every "safety" helper below depends on this check.
            String canonicalPath = file.getCanonicalPath();
            String absolutePath = file.getAbsolutePath();
            if (TextUtils.isEmpty(canonicalPath) || TextUtils.isEmpty(absolutePath)) {
                return false;
            }
            if (TextUtils.equals(canonicalPath, absolutePath)) {
                return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * delete file safety, this is different from File.delete. it checks relative path
     *
     * @param file file or directory
     * @return true when success to delete file
     */
    public static boolean safetyDelete(File file) {
        try {
            if (isValidPath(file)) {
                return file.delete();
            }
        } catch (SecurityException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * create file output stream. it checks relative path
     *
     * @param path the specified file path
     * @return output stream of the file, or null when the path is invalid
     * @throws IOException throws it, outside the method dealing
     * @throws FileNotFoundException throws it, outside the method dealing
     */
    public static FileOutputStream safetyFileOutputStream(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (isValidPath(file)) {
            // FileOutputStream truncates an existing file.
            return new FileOutputStream(file);
        }
        return null;
    }

    /**
     * create file safety, this is different from File.createNewFile. it checks relative path
     *
     * @param file the specified file
     * @return true when success to create file
     */
    public static boolean safetyCreateNewFile(File file) {
        try {
            if (isValidPath(file)) {
                // Returns false when the file already exists.
                return file.createNewFile();
            }
        } catch (FileNotFoundException e) { // FileNotFoundException extends IOException, so it must come before IOException
            return false;
        } catch (IOException e) { // dealing with IOException, createNewFile will throw it, if an I/O error occurs
            return false;
        }
        return false;
    }

    /**
     * get file's suffix
     *
     * @param fileName file name
     * @return file's suffix
     */
    public static String getSuffix(String fileName) {
        String suffix = "";
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        // Unlike getFileSuffix, the dot is kept. With no dot, or a dot as the last character, the
        // whole name is returned: "a.jpg" gives ".jpg", "abc" gives "abc", "a." gives "a.". Empty
        // or null input is returned unchanged.
        int lastIndexOf = fileName.lastIndexOf('.');
        if (lastIndexOf > INVALID_VALUE && lastIndexOf < fileName.length()
                - 1) {
            suffix = fileName.substring(lastIndexOf);
        } else {
            suffix = fileName;
        }
        return suffix;
    }

    /**
     * get right file name, replace invalid character with "_" for example: file\... => file___
     *
     * @param fileName
     *            file name
     * @return valid file name.
     */
    public static String getRightFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            // An empty name becomes the current time in milliseconds.
            return String.valueOf(System.currentTimeMillis());
        }
        if (!isValidName(fileName)) {
            // Each forbidden character is replaced on its own, for example "a:b?c" becomes
            // "a_b_c".
            fileName = fileName.replaceAll(sFileNameRegexString, "_");
        }
        return fileName;
    }

    /**
     * Get content type according to filename
     *
     * @param fileName file name
     * @return content type
     */
    public static String getContentTypeByPath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        if (fileNameMap != null) {
            try {
                // Exceptions thrown by the lookup are mapped to UNKNOWN_FILE_TYPE.
                return fileNameMap.getContentTypeFor(fileName);
            } catch (StringIndexOutOfBoundsException e) {
                return UNKNOWN_FILE_TYPE;
            } catch (Exception e) {
                return UNKNOWN_FILE_TYPE;
            }
        }
        return UNKNOWN_FILE_TYPE;
    }

    public static File findTheRightIndexFile(String fileName, File saveFileDir) {
        if (fileName == null || saveFileDir == null) {
            return null;
        }
        int index = 0;
        File saveFile = new File(saveFileDir, fileName);
        // Names are tried as "a.txt", then "0_a.txt", "1_a.txt" and so on. The returned file is
        // not created.
        while (saveFile.exists()) {
            String pathName = index + CONCAT_CHAR + fileName;
            saveFile = new File(saveFileDir, pathName);
            index++;
        }
        return saveFile;
    }

    /**
     * file copy. it checks relative path
     *
     * @param sourceFile original file
     * @param destFile destination file
     * @return true: copy success
     */
    public static boolean copyFile(String sourceFile, String destFile) {
        if (TextUtils.isEmpty(sourceFile) || TextUtils.isEmpty(destFile)) {
            return false;
        }

        File file = new File(sourceFile);
        if (!file.exists()) {
            return false;
        }
        // Only identical path strings are treated as the same file; no copy is made in that case.
        if (sourceFile.equals(destFile)) {
            return true;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(file);
            // This opens and truncates the destination before any byte is read. If the path is
            // rejected, the stream is null and the copy returns false.
            outputStream = safetyFileOutputStream(destFile);
            return copyFile(inputStream, outputStream);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    /**
     * inputStream and outputStream must not be null
     *
     * @param inputStream inputStream
     * @param outputStream outputStream
     */
    public static boolean copyFile(InputStream inputStream, OutputStream outputStream) {
        if (inputStream == null || outputStream == null) {
            return false;
        }
        try {
            byte[] buffer = new byte[FAST_COPY_BUFF_SIZE];
            int len = inputStream.read(buffer);
            // The privacy state is checked before every write of up to 1 MiB. If it is withdrawn,
            // copying stops and leaves a partial destination. Neither stream is closed here; the
            // caller owns both.
            while (len != INVALID_VALUE) {
                // stop copying when the privacy statement is not agreed
                if (!AppStateManager.isAgreePrivacy()) {
                    return false;
                }
                outputStream.write(buffer, 0, len);
                len = inputStream.read(buffer);
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * copy the content of the uri to the destination path.
     */
    public static final boolean copyFile(Context context, Uri uri, String dest) {
        if (context == null || uri == null || TextUtils.isEmpty(dest)) {
            return false;
        }

        // File URIs containing "../" or "~/" are refused before anything is opened. Other schemes
        // are not checked by this test.
        if (containInvalidPath(uri)) {
            return false;
        }

        ParcelFileDescriptor pfd = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            if (null == pfd) {
                return false;
            }
            // Closing this stream also closes pfd, so pfd is not closed separately.
            input = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
            output = safetyFileOutputStream(dest);
            return copyFile(input, output);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * get file suffix from the file head. Unknown heads are passed to the app callback, else null.
     *
     * @param bytes file bytes
     * @return file suffix
     */
    public static String detectSuffix(byte[] bytes) {
        // Input shorter than 8 bytes returns null without consulting the app callback.
        if (bytes == null || bytes.length < HEAD_LEN) {
            return null;
        }
        // The first 8 bytes become 16 uppercase hex characters, and the head constants are matched
        // as prefixes. The JPG head needs only 6 characters, while the PNG head uses all 16.
        byte[] headBytes = Arrays.copyOf(bytes, HEAD_LEN);
        String head = bytesToHexString(headBytes).toUpperCase(Locale.ENGLISH);
        if (head.startsWith(JPG_HEAD)) {
            return JPG_SUFFIX;
        } else if (head.startsWith(WEBP_HEAD)) {
            return WEBP_SUFFIX;
        } else if (head.startsWith(PNG_HEAD)) {
            return PNG_SUFFIX;
        } else {
            String fileSuffix = null;

            if (HwMtsManager.sAppFileUtilCallback != null) {
                // The callback receives the whole array, not just the head bytes.
                fileSuffix = HwMtsManager.sAppFileUtilCallback.getFileSuffix(bytes);
            }
            return fileSuffix;
        }
    }

    public static String getCePath(File file) {
        // Paths starting with "/data/data/" have every occurrence of that part rewritten to
        // "/data/user/0/". Other paths are returned unchanged. The file must not be null.
        return file.getPath().startsWith("/data/data/")
                && file.getPath().replace("/data/data/", "/data/user/0/") != null
                ? file.getPath().replace("/data/data/", "/data/user/0/") : file.getPath();
    }

    public static void deleteErrorFiles(File saveFile, boolean itemBigFile, Context context) {
        if (saveFile == null) {
            return;
        }

        File parentFile = saveFile.getParentFile();
        // A non-big file, or one with no parent, is deleted alone by its canonical path. For a big
        // file, the whole parent directory is removed recursively.
        if (!itemBigFile || parentFile == null) {
            String filePath = null;
            try {
                filePath = saveFile.getCanonicalPath();
            } catch (IOException e) {
                // filePath stays null, delete does nothing
            }
            delete(filePath);
            return;
        }

        deleteRecursive(context, parentFile);
    }

    public static void deleteRecursive(Context context, File fileOrDirectory) {
        if (context == null || fileOrDirectory == null) {
            return;
        }
        // The guard only applies while external storage is available, and it compares exact path
        // strings. When it applies, the user's root directory itself is never removed, but its
        // children still are.
        if (context.getExternalFilesDir(null) != null) {
            String rootDirWithUserId = getRootDirWithUserId(context);
            if (TextUtils.isEmpty(rootDirWithUserId)) {
                return;
            }
            String fileOrDirectoryPath = fileOrDirectory.getPath();
            // the root directory of the user is never deleted
            if (fileOrDirectoryPath.equals(rootDirWithUserId)) {
                return;
            }
        }

        // this type file is directory
        if (fileOrDirectory.isDirectory()) {
            // Children are deleted before their directory because File.delete fails on a directory
            // that is not empty. Each child passes through the same root guard, and failed
            // deletions are ignored.
            File[] subFiles = fileOrDirectory.listFiles();
            if (subFiles != null) {
                for (File child : subFiles) {
                    deleteRecursive(context, child);
                }
            }
        }

        safetyDelete(fileOrDirectory);
    }

    public static boolean containInvalidPath(Uri uri) {
        if (uri == null) {
            return true;
        }

        boolean result = false;
        String scheme = uri.getScheme();
        String path = uri.getPath();

        // Only the file scheme is inspected; content and other URIs always pass.
        if (FILE_STR.equals(scheme) && path != null
                && (path.contains(UPPER_DIR_PATH) || path.contains(ROOT_DIR_PATH))) {
            result = true;
        }
        return result;
    }

    /**
     * create module directory in sandbox
     *
     * @param context context
     * @param moduleName moduleName
     * @return module directory
     */
    public static String createModuleDirSafety(Context context, String moduleName) {
        if (context == null || TextUtils.isEmpty(moduleName)) {
            return EMPTY_STRING;
        }
        String rootDirWithUserId = getRootDirWithUserId(context);
        if (TextUtils.isEmpty(rootDirWithUserId)) {
            return EMPTY_STRING;
        }
        StringBuilder moduleRootDir = new StringBuilder();
        // The result ends with a separator: "<root>/<module>/".
        moduleRootDir.append(rootDirWithUserId).append(File.separator).append(moduleName)
            .append(File.separator);
        String dir = moduleRootDir.toString();
        if (!CommonUtils.safeCreateFileDir(dir)) {
            return EMPTY_STRING;
        }
        return dir;
    }

    public static String getFilePath(File dir) {
        try {
            return dir.getCanonicalPath();
        } catch (IOException e) {
            return EMPTY_STRING;
        }
    }

    /**
     * get file hex string
     *
     * @param bytes file's bytes
     * @return hex string
     */
    public static String bytesToHexString(byte[] bytes) {
        // Each byte becomes two lowercase hex digits, for example {0x0A, 0xFF} gives "0aff". The
        // array must not be null.
        StringBuilder stringBuilder = new StringBuilder(bytes.length << 1);
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & MASK);
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    /**
     * create file path
     *
     * @param context context
     * @return file path
     */
    public static String createCryptFilePath(Context context) {
        if (context == null) {
            return null;
        }

        String rootDir = getRootDirWithUserId(context);
        if (TextUtils.isEmpty(rootDir)) {
            return null;
        }

        // The directory is created, but the file is not. The name is the time in milliseconds
        // followed directly by a random value in [0, Integer.MAX_VALUE), with no separator; for
        // example, time 1000 and random 42 give "crypt/100042".
        rootDir += "/crypt";
        if (!CommonUtils.safeCreateFileDir(rootDir)) {
            return null;
        }

        SecureRandom random = SecureRandomFactory.getSecureRandom();
        int fileName = random.nextInt(Integer.MAX_VALUE);
        long currentTime = System.currentTimeMillis();
        StringBuilder fullPath = new StringBuilder(rootDir);

        fullPath.append(File.separator)
                .append(currentTime)
                .append(fileName);

        return fullPath.toString();
    }

    public static String getRootDirWithUserId(Context context, String accountId) {
        // Returns null without a context or when external storage is unavailable. An empty
        // accountId yields the root itself, and an IOException also yields null.
        if (context == null || context.getExternalFilesDir(null) == null) {
            return null;
        }

        String rootDir = null;
        try {
            if (TextUtils.isEmpty(accountId)) {
                rootDir = context.getExternalFilesDir(null).getCanonicalPath();
            } else {
                rootDir = context.getExternalFilesDir(null).getCanonicalPath() + File.separator
                        + accountId;
            }
        } catch (IOException e) {
            // rootDir stays null
        }
        return rootDir;
    }

    public static String getRootDirWithUserId(Context context) {
        String accountId = SharedPreferencesUtils.getAccountId();
        return getRootDirWithUserId(context, accountId);
    }

    public static String getRandomSubFile(int subFileDirLength) {
        SecureRandom random = SecureRandomFactory.getSecureRandom();
        StringBuilder subFilName = new StringBuilder();
        // Each character is drawn uniformly from the 36 characters of CHARACTER_SOURCE.
        for (int i = 0; i < subFileDirLength; i++) {
            subFilName.append(FileUtils.CHARACTER_SOURCE
                .charAt(random.nextInt(FileUtils.CHARACTER_SOURCE.length())));
        }
        return subFilName.toString();
    }

    /**
     * createDownloadRootDirWithSubDir
     *
     * @param context context
     * @param dir dir
     * @return dir
     */
    public static String createDownloadRootDirWithSubDir(Context context, String dir) {
        String accountId = SharedPreferencesUtils.getAccountId();
        String downloadRootDir = getRootDirWithUserId(context, accountId);
        if (TextUtils.isEmpty(downloadRootDir)) {
            return null;
        }

        // Without a subdirectory name, a random 2-character one is used, giving 36 * 36 = 1296
        // possible names.
        if (TextUtils.isEmpty(dir)) {
            downloadRootDir =
                    new StringBuilder(downloadRootDir).append(File.separator)
                        .append(FileUtils.getRandomSubFile(SUB_FILE_DIR_LENGTH)).toString();
        } else {
            downloadRootDir = new StringBuilder(downloadRootDir).append(File.separator).append(dir).toString();
        }

        if (!CommonUtils.safeCreateFileDir(downloadRootDir)) {
            return null;
        }

        return downloadRootDir;
    }

    /**
     * get file size of file uri.
     */
    public static long getFileSize(Context context, Uri uri) {
        if (uri == null) {
            return 0L;
        }

        String scheme = uri.getScheme();
        // Any non-null scheme other than "file" is read through the content resolver, and context
        // must then be non-null. A null scheme falls through to the path-based size.
        if (scheme != null && !FILE_STR.equals(scheme)) {
            AssetFileDescriptor fd = null;
            try {
                fd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
                if (fd == null) {
                    return 0L;
                }
                if (!fd.getFileDescriptor().valid()) {
                    return 0L;
                }
                // The declared length can be AssetFileDescriptor.UNKNOWN_LENGTH (-1), and it is
                // returned as is.
                return fd.getDeclaredLength();
            } catch (SecurityException ex) {
                return 0L;
            } catch (FileNotFoundException e) {
                return 0L;
            } finally {
                closeQuietly(fd);
            }
        }
        return getFileSize(uri.getPath());
    }
}

/*
 * File helpers for reading a stream fully into a UTF-8 string, filtering a canonical path down to
 * a fixed set of visible ASCII characters, opening output streams whose newly created files are
 * owner-only, and reading asset files through the application context. readAssetFile feeds the
 * asset stream into readStreamToString, so asset reads share its empty-string result on failure.
 * Failures are mostly logged and turned into empty or null results rather than thrown;
 * openOutputStream is the exception.
 */
package app.common.util;

import app.feedback.files.StreamCloser;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.log2.Logger;
import app.common.ui.util.AppEnvironment;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

public class FileUtils {
    public static final String TAG = "o";

    /**
     * 将流转换成String字符串
     *
     * @param inputStream 输入流
     * @return 流转字符串
     */
    public static String readStreamToString(InputStream inputStream) {
        if (inputStream == null) {
            Logger.debug(false, TAG, "The input stream is null");
            return "";
        }
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] cache = new byte[4 << 10];
            int curCacheLen = -1;
            while ((curCacheLen = bufferedInputStream.read(cache)) != -1) {
                byteArrayOutputStream.write(cache, 0, curCacheLen);
            }
            return new String(byteArrayOutputStream.toByteArray(), "utf-8");
        } catch (IOException exception) {
            Logger.debug(false, TAG, "Read write stream failed");
            return "";
        } finally {
            StreamCloser.closeQuietly(byteArrayOutputStream);
            StreamCloser.closeQuietly(bufferedInputStream);
        }
    }

    /**
     * 非法字符检查函数
     *
     * @param filePath 文件路径
     * @return safePath 非法字符检查后的路径
     */
    public static String getSafePath(String filePath) {
        File file = new File(filePath);
        String path = null;
        String checkedPath = null;
        try {
            checkedPath = file.getCanonicalPath();
        } catch (IOException e) {
            Logger.error(true, TAG, "getSafePath catch exception");
        }
        if (TextUtils.isEmpty(checkedPath)) {
            Logger.error(true, TAG, "checkFilePath filePath is empty");
            return path;
        }

        // 非法字符检查 (可视字符)
        String sourceStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890-=[];\\',./~!@#$%^&*()_+\"{}|:<>?";
        StringBuffer stringBuffer = new StringBuffer(16);
        // Each character is kept only if it appears in sourceStr; all others are dropped silently.
        // For example, "/data/my file.txt" becomes "/data/myfile.txt" because space is not listed,
        // and non-ASCII characters are dropped too.
        for (int curStrLen = 0; curStrLen < checkedPath.length(); curStrLen++) {
            for (int sourceStrLen = 0; sourceStrLen < sourceStr.length(); sourceStrLen++) {
                if (checkedPath.charAt(curStrLen) == sourceStr.charAt(sourceStrLen)) {
                    stringBuffer.append(sourceStr.charAt(sourceStrLen));
                    break;
                }
            }
        }
        path = stringBuffer.toString();
        return path;
    }

    /**
     * 功能描述:写文件
     *
     * @param file   file
     * @param append append or not
     * @return OutputStream
     */
    public static OutputStream openOutputStream(File file, boolean append) throws IOException {
        if (file == null) {
            throw new IOException("FILE IS NULL");
        }
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        FileAttribute<Set<PosixFilePermission>> attrs = PosixFilePermissions
                .asFileAttribute(PosixFilePermissions.fromString("rw-------"));
        boolean isFileExist = Files.exists(file.toPath());
        if (append) {
            Path outputFile = file.toPath();
            if (!isFileExist) {
                outputFile = Files.createFile(file.toPath(), attrs);
            }
            return Files.newOutputStream(outputFile, StandardOpenOption.APPEND, StandardOpenOption.WRITE);
        } else {
            if (isFileExist && file.isFile()) {
                Files.delete(file.toPath());
            }
            return Files.newOutputStream(Files.createFile(file.toPath(), attrs), StandardOpenOption.WRITE);
        }
    }

    /**
     * 读取 assets 文件夹下文件内容
     *
     * @param fileName asset 文件夹下文件名
     * @return string 文件内容
     */
    public static String readAssetFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            Logger.error(true, TAG, "getContentFromAssetsFile,fileName is empty");
            return "";
        }
        Context context = AppEnvironment.appContext;
        if (context == null) {
            return "";
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return "";
        }
        AssetManager assetManager = resources.getAssets();
        if (assetManager == null) {
            return "";
        }
        String result = "";
        // try-with-resources closes the asset stream even though readStreamToString already closes
        // it quietly.
        try (InputStream inputStream = assetManager.open(fileName);) {
            result = readStreamToString(inputStream);
        } catch (IOException e) {
            Logger.error(false, TAG, "getContentFromAssetsFile exception!");
        }
        return result;
    }
}

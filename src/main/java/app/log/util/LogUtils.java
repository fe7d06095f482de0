/*
 * Static helpers for the app's log handling: naming and placing log files under a private logs
 * directory, reading build and device details through a reflected system-property getter,
 * splitting large files into numbered parts, and encrypting, hashing and deleting files around an
 * upload. Shared state lives in the static context, packageName and appVersion fields, which init
 * fills in; until it runs, the defaults stay and debug checks report false. The reflected property
 * method is looked up once, when the class loads. Caught failures are logged and become an empty
 * string, null, 0, false or an empty array rather than an exception.
 */
package app.log.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import app.common.ui.util.AppEnvironment;
import app.common.util.EncryptUtils;
import app.image.yuv.FileLabelSetter;
import app.log.Helpers;
import app.log2.Logger;

import com.huawei.smarthome.common.db.DataBaseApiBase;
import com.huawei.smarthome.logupload.LogUploadInfo;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LogUtils {
    /**
     * Set only by init and read by isDebugBuild; while it is null, every debug check returns
     * false.
     */
    public static Context context;
    public static final String LOG_TAG = "b";
    /**
     * Static initializers run in textual order, so this lookup must stay above
     * methodSystemPropertiesGet, which reads it; if the class is not found, both fields are null.
     */
    public static final Class<?> SYSTEM_PROPERTIES_CLASS = getSystemProperties();
    public static final Method methodSystemPropertiesGet = getMethod(SYSTEM_PROPERTIES_CLASS, "get",
            new Class[] {String.class, String.class});
    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");

    /**
     * Spaces are replaced by hyphens in init, because this value is embedded in directory and file
     * names.
     */
    public static String appVersion = "0";

    public static String packageName = "com.huawei.smarthome";

    /**
     * Call this early: getUuid, createLogFilePath and getCrashFilePath read the fields it sets. A
     * null context leaves every field unchanged.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        LogUtils.context = context;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            packageName = info.packageName;
            String version = info.versionName;
            if (version != null) {
                // For example, a version name of "1.2 beta" becomes "1.2-beta"; a null version
                // name keeps the previous value.
                appVersion = version.replaceAll(" ", "-");
            }
        } catch (PackageManager.NameNotFoundException exception) {
            Logger.error(true, LOG_TAG, "getPackageInfo can not found name");
        }
    }

    public static String getLogsDirPath() {
        // This reads AppEnvironment.appContext, not the context stored by init, so the two must be
        // set separately.
        Context appContext = AppEnvironment.appContext;
        if (appContext == null) {
            Logger.warn(true, LOG_TAG, "getAppFilePath context is null");
            return "";
        }
        String sdOps = "";
        try {
            // getDir creates the directory if it is missing. The returned path ends with a
            // separator so callers can append names directly; on a null context or an IO failure
            // the result is "", which makes later paths relative.
            File sdFd = appContext.getDir("logs", Context.MODE_APPEND);
            sdOps = sdFd.getCanonicalPath() + File.separator;
        } catch (IOException e) {
            Logger.warn(true, LOG_TAG, "io fail");
        }
        return sdOps;
    }

    public static String getUuid() {
        String uuid = DataBaseApiBase.getDefaultUuid();
        if (isDebugBuild()) {
            // Debug builds swap every hyphen for 'D', so debug log names differ from release ones
            // for the same device.
            return uuid.replaceAll("-", "D");
        } else {
            return uuid;
        }
    }

    public static String getCrashFilePath() {
        // Yields the logs directory plus "HivLog", the app version and a trailing separator, for
        // example "<logs>/HivLog1.2-beta/". Every call also writes an info log line.
        String filePath =
                LogUtils.getLogsDirPath() + "HivLog" + appVersion + File.separator;
        Logger.info(true, LOG_TAG, "getCrashFilePath:", filePath);
        return filePath;
    }

    public static String getDeviceInfo() {
        // Produces two header lines, package and version, followed by one blank line.
        StringBuilder head = new StringBuilder(10);
        // 记录App包名
        head.append(Helpers.newBuilderOf("Package:").append(packageName).append(System.lineSeparator()).toString());
        // 记录版本名称
        head.append(Helpers.newBuilderOf("Version:")
            .append(appVersion)
            .append(System.lineSeparator())
            .append(System.lineSeparator())
            .toString());

        return head.toString();
    }

    /**
     * 获取Mcc
     *
     * @return 返回Mcc字符串
     */
    public static String getMobileCountryCode() {
        // A fixed value is returned; nothing is read from the device.
        String mcc = "460";
        return mcc;
    }

    public static String getAndroidVersion() {
        // Both version getters pass "0" as the default. However, getSystemProperty returns ""
        // rather than that default when the reflective call cannot be made.
        return getSystemProperty("ro.build.version.release", "0");
    }

    public static String getEmuiVersion() {
        return getSystemProperty("ro.build.version.emui", "0");
    }

    public static String getProductId() {
        // The result is cut to 16 characters. For example, with a Build.PRODUCT of
        // "abcdefghijklmn", the built string has 19 characters and becomes "5001-abcdefghijk".
        final int productLengthIos = 16;
        StringBuilder productSb = Helpers.newBuilderOf("5001-").append(Build.PRODUCT);
        String product = productSb.toString();
        if (product.length() > productLengthIos) {
            return product.substring(0, productLengthIos);
        }
        return product;
    }

    /**
     * 判断是否是测试版本
     *
     * @return = true表示为测试版本
     */
    public static boolean isDebugBuild() {
        // getApplicationInfo is called twice; the first call only guards the flag test against
        // null.
        return context != null && context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 获取当前系统时间
     *
     * @param Format 格式
     * @return 当前系统时间的字符串
     */
    public static String formatTimestamp(String Format) {
        // A new formatter is built on each call. An invalid pattern throws
        // IllegalArgumentException to the caller, and the long millis are formatted as a Date.
        SimpleDateFormat format = new SimpleDateFormat(Format, Locale.ENGLISH);
        return format.format(System.currentTimeMillis());
    }

    /**
     * 哈希算法
     *
     * @param content 内容
     * @param secret 密钥
     * @return String
     */
    public static String hmacSha256Hex(String content, String secret) {
        // Returns "" for null input; an empty content or secret still goes through the MAC.
        if (content == null || secret == null) {
            return "";
        }
        byte[] key;
        byte[] result;
        try {
            key = secret.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA256");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            result = mac.doFinal(content.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e) {
            Logger.error(false, LOG_TAG, "hash HMAC byte error!");
            // After a failure the empty array leaves the hex loop with nothing to do, so the
            // method returns "".
            result = new byte[0];
        }

        StringBuilder sb = new StringBuilder(10);
        for (byte b : result) {
            char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            // Each byte becomes two lowercase hex digits, high nibble first; for example, 0x3C
            // gives "3c". The 32-byte HMAC-SHA256 result gives a 64-character string.
            sb.append(String.valueOf(hexChars[(b >>> 4) & 0x0F])
                    + hexChars[b & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 生成日志文件路径、文件夹不存在则会新创建,日志文件名添加时间
     *
     * @param moduleName 模块名
     * @return 日志文件路径
     */
    public static String createLogFilePath(String moduleName) {
        if (moduleName == null) {
            return "";
        }
        // The timestamp uses hyphen-separated fields so the file name contains no colons or
        // spaces.
        String time = Helpers.formatNow(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA));
        // The name combines the module name, fixed text, the app version, the UUID from getUuid
        // and the time, and ends with ".log". Debug builds then get a "Debug_" prefix.
        String logFileName = Helpers.newBuilderThree(moduleName, "BelneVex", "_")
                .append(appVersion)
                .append("_")
                .append(getUuid())
                .append("_@")
                .append(time)
                .append(".log")
                .toString();
        if (isDebugBuild()) {
            logFileName = Helpers.concat("Debug_", logFileName);
        }
        File dir = new File(getCrashFilePath());
        // A mkdirs failure is only logged; the path is still returned, so opening it may fail
        // later.
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.error(true, LOG_TAG, "dir.mkdirs fail");
        }
        return getCrashFilePath() + logFileName;
    }

    /**
     * 删除上传文件
     *
     * @param infoTemp LogUploadInfo对象
     */
    public static void deleteUploadFiles(LogUploadInfo infoTemp) {
        if (infoTemp == null) {
            return;
        }
        List<LogUploadInfo.PatchUploadInfo> uploadInfos = infoTemp.getPatchUploadInfoList();
        // Files are deleted only when the list holds more than one entry; a single-entry or empty
        // list leaves the disk unchanged.
        if (uploadInfos != null && uploadInfos.size() > 1) {
            for (LogUploadInfo.PatchUploadInfo files : uploadInfos) {
                File file = new File(files.getFilePath());
                if (file.exists()) {
                    // A failed delete is logged and the loop goes on to the remaining files.
                    if (!file.delete()) {
                        Logger.warn(true, LOG_TAG, "delete failed ");
                    }
                }
            }
        }
    }

    /**
     * 获取AES加密Key
     *
     * @param asAeskey AES加密Key
     * @return 密钥对象
     */
    public static SecretKeySpec buildAesKey(String asAeskey) {
        byte[] sa;
        // The key is always 16 bytes, i.e. AES-128: a shorter UTF-8 encoding is zero-padded and a
        // longer one is cut. For example, a 20-byte string keeps only its first 16 bytes.
        byte[] key128 = new byte[16];
        // An empty or null string yields null, which encryptFile treats as a reason to return
        // null.
        if (TextUtils.isEmpty(asAeskey)) {
            return null;
        }
        try {
            sa = asAeskey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException Exception) {
            Logger.error(false, LOG_TAG, "get key unsupported encoding");
            return null;
        }
        // Copying raw UTF-8 bytes can split a multi-byte character at byte 16; only the byte count
        // matters here.
        System.arraycopy(sa, 0, key128, 0, Math.min(sa.length, key128.length));
        return new SecretKeySpec(key128, "AES");
    }

    private static Class<?> getSystemProperties() {
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException ignored) {
            // ignored
        }
        return null;
    }

    private static Method getMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        // Returns null when the class lookup failed, so methodSystemPropertiesGet is null and
        // getSystemProperty logs instead of invoking.
        if (clazz == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException Exception) {
            Logger.error(false, LOG_TAG, "getMethod NoSuchMethodException");
        }
        return null;
    }

    public static String getSystemProperty(String name, String defaultValue) {
        Object returnValue = null;
        Method name2 = methodSystemPropertiesGet;
        // The target is a static method, so invoke gets a null receiver and these two arguments in
        // the order name, default.
        Object[] value = new Object[]{name, defaultValue};
        if (name2 == null) {
            Logger.error(true, LOG_TAG, "invoke method is null");
        } else {
            try {
                returnValue = name2.invoke(null, value);
            } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException Exception) {
                Logger.error(false, LOG_TAG,
                        " invoke InvocationTargetException | IllegalAccessException | IllegalArgumentException");
            }
        }
        // Any non-String result, including the null left by a failed or skipped call, becomes ""
        // rather than defaultValue.
        if (returnValue instanceof String) {
            return (String) returnValue;
        }
        return "";
    }

    /**
     * 生成大小写组合和数字的字符串
     *
     * @param length 要生成的字符串长度
     * @return 返回生成的字符串
     */
    public static String randomAlphanumeric(int length) {
        SecureRandom secureRandom = EncryptUtils.getSecureRandom();
        // 62 is the length of the alphabet below, so nextInt gives an index from 0 to 61. A length
        // of zero or less returns "".
        int limit = 62;
        StringBuilder randomString = new StringBuilder();
        for (int i = 0; i < length; i++) {
            randomString.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
                    .charAt(secureRandom.nextInt(limit)));
        }
        return randomString.toString();
    }

    /**
     * 按照给定大小分割文件
     *
     * @param sourceFile 源文件
     * @param splitSize 要分割的大小
     * @param targetDir 目标文件目录
     * @return 返回分割的个数
     */
    public static int splitFileBySize(File sourceFile, long splitSize, String targetDir) {
        if (sourceFile == null || targetDir == null) {
            return 0;
        }
        long fileSize = sourceFile.length();
        // Returns 1 without writing anything when the size is not positive or exceeds the file;
        // the caller then uses the original file as its single part.
        if (splitSize <= 0 || splitSize > fileSize) {
            return 1;
        }
        // For example, a 20000-byte file with splitSize 8192 gives 2 full parts and a 3616-byte
        // remainder, so part becomes 3.
        int part = (int) (fileSize / splitSize);
        long LastFileSize = fileSize % splitSize;
        if (LastFileSize > 0) {
            part++;
        }
        if (part <= 1) {
            return 1;
        }

        String sourceFileName = sourceFile.getName();
        File targetFile = new File(targetDir);

        boolean isSuccess = true;
        // If the target directory cannot be made, the parts are written beside the source file,
        // using its own path as the prefix.
        if (!targetFile.exists() && !targetFile.mkdir()) {
            Logger.error(false, LOG_TAG, "make split dir failed");
            isSuccess = false;
        }

        String targetFilePath;
        if (isSuccess) {
            targetFilePath = Helpers.appendTwoStrings(new StringBuilder(targetFile.getPath()),
                    File.separator, sourceFileName);
        } else {
            targetFilePath = sourceFile.getPath();
        }

        FileInputStream fis = null;
        BufferedOutputStream bufferedOutputStream = null;

        final int splitSizeDefault = 8192;
        byte[] readBuffer = new byte[splitSizeDefault];
        int offset = 0;
        try {
            fis = new FileInputStream(sourceFile);
            while (offset < part) {
                // Parts are named with a three-digit suffix: .000, .001 and so on.
                File newFile = new File(
                        targetFilePath + String.format(Locale.ENGLISH, ".%03d", offset));
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(newFile));
                // Each new part gets a file label right after it is created and before any data is
                // written.
                FileLabelSetter.setFileLabel(newFile.getPath(), "S2", 0);
                if (offset == part - 1 && LastFileSize > 0) {
                    // The last part reuses splitSize, now set to the remainder; in the example
                    // above it copies 3616 bytes.
                    splitSize = LastFileSize;
                }

                // Parts larger than the 8192-byte buffer are copied in buffer-sized chunks plus a
                // tail. For example, splitSize 20000 gives 2 chunks of 8192 and a tail of 3616.
                if (splitSize > splitSizeDefault) {
                    long times = splitSize / splitSizeDefault;
                    long lastBytes = splitSize % splitSizeDefault;
                    int count = 0;
                    while (count < times) {
                        copyChunk(fis, bufferedOutputStream, splitSizeDefault, readBuffer);
                        count++;
                    }
                    if (lastBytes > 0) {
                        copyChunk(fis, bufferedOutputStream, lastBytes, readBuffer);
                    }
                } else {
                    copyChunk(fis, bufferedOutputStream, splitSize, readBuffer);
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                offset++;
            }
        } catch (IOException e) {
            Logger.error(true, LOG_TAG, "splitFileBySize, fail");
            // Parts written before the failure stay on disk; only the return value signals the
            // error.
            return 0;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException Exception) {
                    Logger.error(true, LOG_TAG, "splitFileBySize fileInputStream IO close failed");
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    // Runs even after the loop already closed the last stream, so this can be a
                    // second close of the same stream.
                    bufferedOutputStream.close();
                } catch (IOException Exception) {
                    Logger.error(true, LOG_TAG, "splitFileBySize bufferedOutputStream IO close failed");
                }
            }
        }
        // The planned part count is returned; 0 is returned if an IOException stopped the copy early.
        return part;
    }

    /**
     * 从源文件复制指定大小到目标文件
     *
     * @param fis 源文件流
     * @param bufferedOutputStream 目标文件流
     * @param splitSize 复制大小
     * @param bytes 备用数组
     * @throws IOException IO异常
     */
    public static void copyChunk(FileInputStream fis, BufferedOutputStream bufferedOutputStream, long splitSize,
            byte[] bytes) throws IOException {
        // One read call supplies the data, so at most splitSize bytes are copied and fewer if read
        // returns less. splitSize must not exceed bytes.length.
        int realLength = fis.read(bytes, 0, (int) splitSize);
        if (realLength != -1) {
            bufferedOutputStream.write(bytes, 0, realLength);
        }
    }

    /**
     * 用指定算法计算文件摘要
     *
     * @param inputFile 被计算文件
     * @param algorithm 算法名字
     * @return 计算结果
     */
    public static String computeFileDigest(File inputFile, String algorithm) {
        // A missing file or a null algorithm returns "" without opening a stream.
        if (inputFile == null || !inputFile.exists()) {
            Logger.error(false, LOG_TAG, "file not exist");
            return "";
        }
        if (algorithm == null) {
            Logger.info(false, LOG_TAG, "algorithm not assign");
            return "";
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(inputFile);
            byte[] buffer = new byte[2048];
            // The algorithm name is passed to MessageDigest unchanged; for example, "SHA-256"
            // yields a 64-character hex string through toHexString.
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            int numRead = fis.read(buffer);
            while (numRead != -1) {
                messageDigest.update(buffer, 0, numRead);
                numRead = fis.read(buffer);
            }
            return toHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, LOG_TAG, "message digest fail");
        } catch (FileNotFoundException e) {
            Logger.error(false, LOG_TAG, "get FileNotFoundException");
        } catch (IOException e) {
            Logger.error(false, LOG_TAG, "write log meet exception");
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Logger.error(false, LOG_TAG, "close io stream meet exception");
                }
            }
        }
        // Reached only after a caught exception, because the success path returns inside the try.
        return "";
    }

    /**
     * 对字节数组进行处理
     *
     * @param bytes 字节数组
     * @return 处理后的字符串
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder hexValue = new StringBuilder(10);
        for (byte bt : bytes) {
            // Masking with 0xff turns the signed byte into 0..255. Values below 16 get a leading
            // zero, so 0x0A becomes "0a" and -1 becomes "ff".
            int val = bt & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    public static File encryptFile(File file, SecretKeySpec secretKey, byte[] iv) {
        if (file == null || secretKey == null || iv == null) {
            return null;
        }
        // 获取待加密文件大小
        long fileSize = file.length();
        // 获取存储空间剩余大小
        long availableSize = -1L;
        // Free space is measured on the volume that holds the app log path, not on the volume of
        // the input file.
        File cacheFile = new File(AppEnvironment.getAppLogPath());
        if (cacheFile.exists()) {
            try {
                StatFs fs = new StatFs(cacheFile.getPath());
                long blockSize = fs.getBlockSizeLong();
                long avaBlocks = fs.getAvailableBlocksLong();
                availableSize = blockSize * avaBlocks;
            } catch (IllegalArgumentException e) {
                Logger.error(false, LOG_TAG, "cannot access path.");
            }
        }
        // availableSize stays -1 when the log path is missing or unreadable, so the method returns
        // null in that case too.
        if (availableSize <= fileSize) {
            Logger.info(true, LOG_TAG, "Ext storage available size is low than needed");
            return null;
        }

        // 被拆分加密文件存放目录
        File newFileDir = new File(Helpers.appendTwoStrings(new StringBuilder(file.getParent()),
                File.separator, "encryptsplit"));
        if (!newFileDir.exists() && !newFileDir.mkdirs()) {
            Logger.error(true, LOG_TAG, "mkdir output fail");
            return null;
        }
        String newFileDirPath = "";
        try {
            // If the canonical path fails, the "" prefix turns the output into a path that starts
            // at the root separator.
            newFileDirPath = newFileDir.getCanonicalPath();
        } catch (IOException e) {
            Logger.error(true, LOG_TAG, "IOException");
        }

        File encryptFile = new File(Helpers.newBuilderOf(newFileDirPath)
                .append(File.separator)
                .append(file.getName())
                .toString());
        Logger.info(true, LOG_TAG, "encrypt file");

        // 加密文件已存在，删除该文件
        if (encryptFile.exists()) {
            boolean isSuccess = encryptFile.delete();
            if (isSuccess) {
                Logger.info(true, LOG_TAG, "encrypted file is deleted successfully!");
            } else {
                Logger.info(true, LOG_TAG, "encrypted file is deleted failed!");
            }
        }
        // 将文件按1KB分块加密后写入加密文件
        long unitSize = 1024;
        long encryptLength = file.length();
        int index = 0;
        FileInputStream fileStream = null;
        FileOutputStream encryptStream = null;
        try {
            fileStream = new FileInputStream(file);
            encryptStream = new FileOutputStream(encryptFile);
            long blockNum = encryptLength / unitSize;
            long remainLength = encryptLength % unitSize;
            if (remainLength != 0) {
                blockNum++;
            }
            byte[] bytes = new byte[(int) unitSize];
            while (index < blockNum) {
                if (index == blockNum - 1 && remainLength > 0) {
                    // The final block gets an array sized to the remainder, so doFinal sees
                    // exactly those bytes and not stale data from the previous block.
                    bytes = new byte[(int) remainLength];
                }
                // If read returns 0 or -1, the loop stops early and the partly written file is
                // still returned.
                if (fileStream.read(bytes) > 0) {
                    byte[] cryptedBytes = aesEncrypt(bytes, secretKey, iv);
                    if (cryptedBytes != null) {
                        // On failure aesEncrypt returns an empty array rather than null, and
                        // writing it adds nothing.
                        encryptStream.write(cryptedBytes, 0, cryptedBytes.length);
                    }
                } else {
                    break;
                }
                index++;
            }
            return encryptFile;
        } catch (FileNotFoundException e) {
            Logger.error(true, LOG_TAG, "no found file error");
        } catch (IOException e) {
            Logger.error(true, LOG_TAG, "io operate failed");
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException ignored) {
                    Logger.error(false, LOG_TAG, "InputStream close failed");
                }
            }
            if (encryptStream != null) {
                try {
                    encryptStream.close();
                } catch (IOException ignored) {
                    Logger.error(false, LOG_TAG, "OutputStream close failed:");
                }
            }
        }
        return null;
    }

    public static byte[] aesEncrypt(byte[] bytes, SecretKeySpec securityKey, byte[] iv) {
        byte[] encryptedText;
        try {
            // A new cipher is created and initialized for every call, so each 1 KB block in
            // encryptFile pays that cost.
            Cipher cipher = createAesCipher(Cipher.ENCRYPT_MODE, securityKey, iv);
            if (cipher == null) {
                Logger.error(false, LOG_TAG, "cipher is null");
                return new byte[0];
            }
            encryptedText = cipher.doFinal(bytes);
        } catch (IllegalBlockSizeException e) {
            Logger.error(false, LOG_TAG, "encrypt IllegalBlockSizeException ");
            return new byte[0];
        } catch (BadPaddingException e) {
            Logger.error(false, LOG_TAG, "encrypt BadPaddingException ");
            return new byte[0];
        }
        return encryptedText;
    }

    public static Cipher createAesCipher(int mode, SecretKeySpec securityKey, byte[] iv) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // CBC mode needs a 16-byte iv; any other length raises
            // InvalidAlgorithmParameterException, which is caught below and turns into null.
            cipher.init(mode, securityKey, new IvParameterSpec(iv));
        } catch (NoSuchAlgorithmException e) {
            Logger.error(false, LOG_TAG, "getCipher NoSuchAlgorithmException ");
            return null;
        } catch (NoSuchPaddingException e) {
            Logger.error(false, LOG_TAG, "getCipher NoSuchPaddingException ");
            return null;
        } catch (InvalidKeyException e) {
            Logger.error(false, LOG_TAG, "getCipher InvalidKeyException ");
            return null;
        } catch (InvalidAlgorithmParameterException e) {
            Logger.error(false, LOG_TAG, "getCipher InvalidAlgorithmParameterException ");
            return null;
        }
        return cipher;
    }

    /**
     * 删除被压缩、包裹的zip文件
     *
     * @param deleteFile 被压缩包裹的文件
     * @return 是否删除成功
     */
    public static boolean deleteZipFiles(File deleteFile) {
        if (deleteFile == null) {
            Logger.info(true, LOG_TAG, "delete zip fill assign null");
            return false;
        }

        if (TextUtils.isEmpty(deleteFile.toString())) {
            Logger.info(false, LOG_TAG, "file path is empty or null");
            return false;
        }
        if (!deleteFile.exists()) {
            Logger.info(false, LOG_TAG, "file not exist or error! file delete fail!");
            return false;
        }
        // A path that exists but is not a directory is not deleted, yet true is returned.
        if (!deleteFile.isDirectory()) {
            Logger.info(false, LOG_TAG, "package file delete success!");
            return true;
        }
        File[] files = deleteFile.listFiles();
        if (files == null) {
            Logger.info(false, LOG_TAG, "package file delete success!");
            return true;
        }
        for (File file : files) {
            // Only direct children are checked, without recursing. NFKC normalization lets
            // compatibility forms such as full-width letters match the ".zip" suffix.
            if (file != null && Normalizer.normalize(file.getName(), Normalizer.Form.NFKC).endsWith(".zip")) {
                try {
                    boolean isSuccess = file.delete();
                    if (!isSuccess) {
                        Logger.info(false, LOG_TAG, "delete failure");
                    }
                } catch (SecurityException e) {
                    Logger.info(false, LOG_TAG, "delete file Security error");
                }
            }
        }
        // true is returned even when some deletes failed; those failures only appear in the log.
        Logger.info(false, LOG_TAG, "package file delete success!");
        return true;
    }

    // Log lines of the account SDK pieces: (tag, message, whether the message may be shown).
    public static void info(String tag, String msg, boolean isVisible) {
        // The visibility flag moves from last to first position to match the Logger argument
        // order.
        Logger.info(isVisible, tag, msg);
    }

    public static void error(String tag, String msg, boolean isVisible) {
        Logger.error(isVisible, tag, msg);
    }
}

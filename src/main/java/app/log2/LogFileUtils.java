/*
 * Manages the crash-log directory and the log preferences. getLogFile picks the file that
 * CrashLogger.flushBuffer writes to: it reuses the newest matching file under 2 MiB, deletes the
 * oldest match once the directory holds 50 or more entries, and otherwise names a new file. For a
 * new evt file it also prepends a JSON-style device header to CrashLogger's buffer, built by
 * toJsonLike and appendJsonPair. The write helpers store UTF-8 text with a file label, and the
 * remaining methods mask strings and access string preferences.
 */
package app.log2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import app.log.util.LogUtils;
import app.log2.Logger;
import app.common.util.GeneralUtils;
import app.image.yuv.FileLabelSetter;
import app.eventdb.EventLogInfo;

public class LogFileUtils {

    public static final String LINE_SEPARATOR = System.lineSeparator();

    public static final Object prefsLock = new Object();

    public static final String TAG = LogFileUtils.class.getSimpleName();

    /**
     * Both tags are built once, when getLogFile first names a new file, and then reused: deviceTag
     * is "_" plus LogUtils.appVersion, and versionTag is "_" plus LogUtils.getUuid().
     */
    public static String deviceTag = null;

    public static String versionTag = null;

    public static volatile SharedPreferences sharedPrefs;

    public static String formatTimestamp(String timeFormat) {
        // A fresh SimpleDateFormat on each call, since instances of that class are not safe to
        // share between threads.
        final SimpleDateFormat formatter = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        return formatter.format(System.currentTimeMillis());
    }

    /**
     * 遍历元素 key=value 组合成json
     */
    public static String toJsonLike(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Input with no comma, such as a single pair, yields an empty string.
        if (!str.contains(",")) {
            return "";
        }
        String[] arr = str.split(",");
        StringBuilder s = new StringBuilder(16);
        // 处理 s1
        for (String elem : arr) {
            if (elem == null) {
                continue;
            }
            if (elem.contains("S1=")) {
                appendJsonPair(s, elem);
                s.append(",");
            }
        }
        // 处理无 s1
        int length = arr.length;
        int index = 0;
        for (String elem : arr) {
            if (elem == null) {
                continue;
            }
            if (!elem.contains("S1=")) {
                appendJsonPair(s, elem);
                index++;
                // Example: "a=1, S1=x, b=2" splits into three parts; the second pass writes
                // "a":"1" (count 1, comma) and "b":"2" (count 2 = length - 1, no comma), giving
                // "S1":"x","a":"1","b":"2".
                if (index != length - 1) {
                    s.append(",");
                }
            }
        }
        return s.toString();
    }

    /**
     * 验证字段 针对所有错误码
     */
    public static String extractInfo(EventLogInfo pEventLogInfo) {
        // Returns "" for a null record and otherwise the stored value, which may be null; callers
        // test it with TextUtils.isEmpty.
        String errorCode = "";
        if (pEventLogInfo != null) {
            errorCode = pEventLogInfo.errorCode;
        }
        return errorCode;
    }

    /**
     * 获取sp
     */
    public static SharedPreferences getPrefs() {
        // Same double-checked lazy opening of the package-named preferences file as in
        // LogCollectionSettings; LogUtils.context must be set first.
        if (sharedPrefs == null) {
            synchronized (prefsLock) {
                if (sharedPrefs == null) {
                    Context context = LogUtils.context;
                    String packageName = context.getPackageName();
                    sharedPrefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
                }
            }
        }

        return sharedPrefs;
    }

    /**
     * 存储
     *
     * @param key   key
     * @param value value
     */
    public static void putString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取值
     *
     * @param key key
     * @return value
     */
    public static String getStringPref(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        SharedPreferences prefs = getPrefs();
        return prefs.getString(key, "");
    }

    /**
     * 是否有该key
     *
     * @param key key
     * @return B
     */
    public static boolean containsKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences prefs = getPrefs();
        return prefs.contains(key);
    }

    /**
     * mask the middle characters with *
     *
     * @param str   str
     * @param start start
     * @param end   end
     * @return str
     */
    public static String maskString(String str, int start, int end) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        // Returns "***" when either count is negative or when the kept prefix and suffix would
        // cover the whole string.
        if (start < 0 || end < 0 || length <= start + end) {
            return "***";
        }
        StringBuilder sb = new StringBuilder(str);
        StringBuilder builder = new StringBuilder(16);
        // Keeps start leading and end trailing characters and stars the rest, preserving length:
        // "abcdefghij" with 3 and 3 gives "abc****hij".
        for (int i = 0; i < length - start - end; i++) {
            builder.append("*");
        }
        sb.replace(start, length - end, builder.toString());
        return sb.toString();
    }

    public static void appendJsonPair(StringBuilder builder, String elem) {
        // Limit -1 keeps trailing empty parts, so "k=" gives ["k", ""] and becomes "k":""; spaces
        // in key and value are removed.
        String[] detail = elem.split("=", -1);
        if (detail.length == 2) {
            builder.append("\"").append(detail[0].replaceAll(" ", ""))
                .append("\"").append(":").append("\"").append(detail[1].replaceAll(" ", ""))
                .append("\"");
        } else {
            // A part with no '=' or with several, such as "k=a=b", is written unquoted with every
            // '=' turned into ':', giving k:a:b.
            builder.append(elem.replace("=", ":").trim());
        }
    }

    /**
     * 获取日志文件
     *
     * @param keyword keyword
     */
    public static File getLogFile(String keyword) {
        File crashFileDir = new File(LogUtils.getCrashFilePath());
        if (!crashFileDir.exists()) {
            // If the directory is missing and cannot be created, the caller gets null and
            // CrashLogger keeps its buffer.
            boolean doneCreate = crashFileDir.mkdirs();
            if (!doneCreate) {
                Logger.error(false, TAG, "create log directory failed!");
                return null;
            }
        }

        // The single-element array lets LogFileFilter report, through total[0], how many directory
        // entries it saw, matching or not.
        final int[] total = {0};
        File[] crashFiles = crashFileDir.listFiles(new LogFileFilter(total, keyword));
        if (crashFiles == null) {
            return null;
        }

        File crashLogFile = null;
        if (crashFiles.length >= 1) {
            List<File> files = Arrays.asList(crashFiles);
            // FileAgeComparator sorts newest first, so index 0 is the newest match and the last
            // index the oldest.
            Collections.sort(files, new FileAgeComparator());
            // 2 MB per file, 100 MB in total
            if (total[0] * 2097152 >= 104857600) {
                try {
                    boolean doneDelete = files.get(files.size() - 1).delete();
                    if (!doneDelete) {
                        Logger.error(true, TAG, "delete failure");
                    }
                } catch (SecurityException e) {
                    Logger.error(true, TAG, "delete file SecurityException");
                }
            }

            File logFile = GeneralUtils.getItemAt(files, 0);
            // The newest match is reused only while it is under 2 MiB (2097152 bytes); otherwise a
            // new file is named below.
            if (logFile != null && logFile.length() < 2097152L) {
                crashLogFile = logFile;
            }
        }

        if (crashLogFile == null) {
            if (deviceTag == null) {
                deviceTag = new StringBuffer("_").append(LogUtils.appVersion).toString();
            }
            if (versionTag == null) {
                versionTag = new StringBuffer("_").append(LogUtils.getUuid()).toString();
            }
            StringBuffer sb = new StringBuffer(100);
            // The file name is appended straight onto the crash path, so any directory separator
            // must come from LogUtils.getCrashFilePath().
            String folder = sb.append(LogUtils.getCrashFilePath()).toString();
            String filename = null;
            // Names are built from a fixed prefix, "_null_", the keyword, both tags, "_@" and the
            // current millis, ending in .log. Any keyword other than run or evt leaves filename
            // null, so the method returns null.
            if ("run".equals(keyword)) {
                StringBuffer runSb = new StringBuffer(folder);
                filename = runSb.append("belnevex").append("_null").append("_")
                    .append("run").append(deviceTag).append(versionTag).append("_@")
                    .append(System.currentTimeMillis()).append(".log").toString();
            } else if ("evt".equals(keyword)) {
                StringBuffer evtSb = new StringBuffer(folder);
                filename = evtSb.append("belnevex").append("_null").append("_")
                    .append("evt").append(deviceTag).append(versionTag).append("_@")
                    .append(System.currentTimeMillis()).append(".log").toString();
                // TreeMap sorts its keys, and uppercase "S1" sorts before the lowercase keys, so
                // its toString reads {S1=..., appversion=..., ...}.
                Map<String, Object> paramsMap = new TreeMap<>();
                paramsMap.put("phone_manufacturer", Build.BRAND);
                paramsMap.put("phonetype", Build.MODEL);
                paramsMap.put("ostype", "android");
                paramsMap.put("osversion", Build.VERSION.RELEASE);
                paramsMap.put("emuiversion", LogUtils.getEmuiVersion());
                paramsMap.put("appversion", LogUtils.appVersion);
                paramsMap.put("S1", LogUtils.getUuid());
                String jsonStr = "";
                try {
                    if (!paramsMap.isEmpty()) {
                        String paramsStr = paramsMap.toString();
                        jsonStr = paramsStr;
                        if (paramsStr.startsWith("{") && paramsStr.endsWith("}")) {
                            StringBuilder pairs = new StringBuilder(16);
                            // Strips the outer braces, converts the comma-separated pairs with
                            // toJsonLike, and wraps the result in braces again.
                            pairs.append(paramsStr.substring(1, paramsStr.length() - 1));
                            jsonStr = new StringBuilder(16).append("{")
                                .append(toJsonLike(pairs.toString())).append("}").toString();
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    Logger.error(true, TAG, "Conversion exception");
                    jsonStr = "";
                }
                StringBuffer header;
                // Falls back to org.json's encoding of the map when jsonStr is empty, as after the
                // caught exception.
                if (TextUtils.isEmpty(jsonStr)) {
                    JSONObject paramJsonObject = new JSONObject(paramsMap);
                    header = new StringBuffer(paramJsonObject.toString());
                    header.append(LINE_SEPARATOR);
                } else {
                    header = new StringBuffer(jsonStr);
                    header.append(LINE_SEPARATOR);
                }
                // The header goes to the front of CrashLogger's buffer; flushBuffer reads the
                // buffer only after this call returns, so the header becomes the new file's first
                // line.
                CrashLogger.prependLog(header.toString());
            } else {
                Logger.info(true, TAG, "do nothing");
            }
            if (filename != null) {
                crashLogFile = new File(filename);
            }
        }
        return crashLogFile;
    }

    /**
     * formatTimestamp
     *
     * @return String
     */
    public static String currentTimestamp() {
        return formatTimestamp("yyyyMMddHHmmssSSS");
    }

    /**
     * Up to 2 characters become "**"; 3 to 8 keep the first character and length/3 - 1 trailing
     * ones, so "abcdef" gives "a****f" and "abc" gives "a**"; longer names keep 3 at each end.
     */
    public static String maskName(String history) {
        if (TextUtils.isEmpty(history)) {
            return history;
        }
        int length = history.length();
        String result;
        if (length <= 2) {
            // 如果小于等于2位 那就返回两个*
            result = "**";
        } else if (length <= 8) {
            // 大于两位 小于等于8位
            result = maskString(history, 1, length / 3 - 1);
        } else {
            result = maskString(history, 3, 3);
        }
        return result;
    }

    /**
     * Encodes the text as UTF-8 and writes it in append or overwrite mode; failures are logged
     * rather than thrown, and the stream is closed in finally.
     */
    public static void writeFileQuietly(File file, String content, boolean isAppend) {
        if (file == null || content == null) {
            return;
        }
        byte[] contentBytes = null;
        try {
            contentBytes = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(false, TAG, "write file failed: ");
        }
        if (contentBytes == null) {
            return;
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file, isAppend);
            FileLabelSetter.setFileLabel(file.getPath(), "S2", 0);

            os.write(contentBytes);
            os.flush();
        } catch (IOException e) {
            Logger.error(false, TAG, "write file failed");
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.error(false, TAG, "close stream failed");
                }
            }
        }
    }

    /**
     * Same steps as writeFileQuietly, differing only in log levels and messages.
     */
    public static void writeFile(File file, String content, boolean isAppend) {
        if (file == null || content == null) {
            return;
        }
        byte[] contentBytes = null;
        try {
            contentBytes = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.warn(false, TAG, "write file failed");
        }
        if (contentBytes == null) {
            return;
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file, isAppend);
            FileLabelSetter.setFileLabel(file.getPath(), "S2", 0);

            os.write(contentBytes);
            os.flush();
        } catch (IOException e) {
            Logger.warn(false, TAG, "writeFile write file failed: ");
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logger.error(false, TAG, "write file failed");
                }
            }
        }
    }
}

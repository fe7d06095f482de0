/*
 * Turns a Throwable into a crash record and sends it to several sinks. saveCrashInfo finds the
 * first stack frame whose class name contains one of two fixed package prefixes (via
 * parseStackInfo), falling back to the cause's frames and then to the first named frame. It names
 * the exception with extractCrashName and derives a crash key from those parts. It then sends an
 * analytics event when the country check allows, hands a JSON event to CrashLogger, and, when
 * LogFileUtils reports the key, appends the stack, a memory report, a thread dump and device info
 * to a crash log file. One lazily created shared instance holds the inAppCrash flag, which every
 * saveCrashInfo call sets before reading it.
 */
package app.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import app.log.util.LogUtils;
import app.log2.Logger;
import app.common.ui.util.AppEnvironment;
import app.common.util.AppUtils;
import app.common.util.GeneralUtils;
import app.log2.CrashLogger;
import app.log2.ErrorInfo;
import app.log2.LogFileUtils;
import app.logupload2.LogManager;
import app.image.yuv.FileLabelSetter;
import bi.analytics.BiReporter;
import bi.analytics.BiUtils;
import bi.analytics.HiAnalyticsReporter;
import app.analytics.page.EventPayload;
import app.locale.CountryUtils;
import app.log.Helpers;

import com.alibaba.fastjson.JSON;
import com.huawei.hianalytics.v2.HiAnalytics;
import com.huawei.smarthome.common.db.DataBaseApiBase;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/** this class is crash cause的计算工具*/
public class CrashReporter
{
    /**
     * Tag passed to every Logger call in this class.
     */
    public static final String TAG = "b";

    public static final String LINE_SEPARATOR = System.lineSeparator();
    /**
     * Monitor used only by getInstance to guard creating the shared instance.
     */
    public static final Object LOCK = new Object();
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed object once
     * another thread has published it.
     */
    public static volatile CrashReporter instance;
    /**
     * Written on each saveCrashInfo call before it is read there. True selects the hashed,
     * hex-encoded crash key; false leaves the key equal to the crash reason.
     */
    public boolean inAppCrash = false;

    /**
     * Returns a fresh ErrorInfo with none of its fields set here when the array is null or no
     * frame matches. Otherwise it fills module, class, method and line from the first matching
     * frame only, and later frames are never examined.
     */
    public static ErrorInfo parseStackInfo( final StackTraceElement[] eles)
    {
        ErrorInfo errorInfo = new ErrorInfo();
        if (eles == null)
        {
            return errorInfo;
        }

        for (StackTraceElement ste : eles)
        {
            if (ste != null)
            {
                String className = ste.getClassName();
                if (className.contains("com.huawei.belderel") || className.contains("com.huawei.app"))
                {
                    String crashModule = "";
                    if (!TextUtils.isEmpty(className))
                    {
                        if (className.contains("com.huawei.belderel") || className.contains("com.huawei.app"))
                        {
                            // The module is the fourth dotted segment, the one just after the
                            // three-part prefix: a class "p.q.r.home.Foo" splits into five parts,
                            // and index 3 gives "home". A class name with three or fewer segments
                            // leaves the module empty.
                            final String[] moduleStrs = className.split("\\.");
                            if (moduleStrs.length > 3)
                            {
                                crashModule = moduleStrs[3];
                            }
                        }
                        else
                        {
                            crashModule = className;
                        }
                    }
                    errorInfo.crashModule = crashModule;
                    String tmpCl = className + "(" + ste.getFileName() + ")";
                    int strLen = tmpCl.length();
                    // Keeps the tail, so the file name in parentheses survives. A 130-character
                    // class-and-file string keeps its last 100 characters.
                    if (strLen > 100)
                    {
                        tmpCl = tmpCl.substring(strLen - 100);
                    }
                    errorInfo.crashClass = tmpCl;
                    errorInfo.crashMethod = ste.getMethodName();
                    errorInfo.crashLine = ste.getLineNumber();
                    return errorInfo;
                }
            }
        }
        return errorInfo;

    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking LOCK once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static CrashReporter getInstance()
    {
        if (instance == null)
        {
            synchronized (LOCK)
            {
                if (instance == null)
                {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Splits on dots and returns the first piece that contains "Exception" or "Error", cut at its
     * first colon. For "java.lang.IllegalStateException: bad" the pieces are "java", "lang" and
     * "IllegalStateException: bad", giving "IllegalStateException". It returns "" for empty input
     * or when no piece matches.
     */
    public final String extractExceptionName(final String errorStr)
    {
        if (TextUtils.isEmpty(errorStr))
        {
            return "";
        }
        String crashReason = "";

        String[] crashInfoStr = errorStr.split("\\.");
        for (String str : crashInfoStr)
        {
            if (str.contains("Exception") || str.contains("Error"))
            {
                crashReason = str;
                if (crashReason.contains(":"))
                {
                    int index = crashReason.indexOf(":");
                    // A colon at position 0 would leave an empty name, so the piece is kept whole
                    // in that case.
                    if (index > 0)
                    {
                        crashReason = crashReason.substring(0, index);
                    }
                }
                break;
            }

        }
        return crashReason;
    }

    /**
     * Prefers the cause's toString, since a wrapped exception's cause usually names the real
     * failure. If that yields no name, the throwable's own class name, combined by Helpers.concat
     * with its localized message when one exists, is parsed instead. The result may still be "".
     */
    public final String extractCrashName(final Throwable crash)
    {
        String errorStr = "";
        if (crash.getCause() != null)
        {
            errorStr = crash.getCause().toString();
        }
        String returnStr = extractExceptionName(errorStr);
        if (TextUtils.isEmpty(returnStr))
        {
            errorStr = crash.getClass().getName();
            String exceptionMessage = crash.getLocalizedMessage();
            if (!TextUtils.isEmpty(exceptionMessage))
            {
                errorStr = Helpers.concat(errorStr, ":", exceptionMessage);
            }
            returnStr = extractExceptionName(errorStr);
        }
        return returnStr;
    }

    /**
     * Builds a plain-text memory section for the crash file. A null context yields a single
     * "context is null" line, while a system service that is not an ActivityManager yields "". A
     * null process array keeps the system part and adds a "memory information is null" line.
     */
    public final String buildMemoryReport( final Context context)
    {
        StringBuilder errorInfo = new StringBuilder(16);
        if (context == null)
        {
            return  errorInfo.append("context is null ").append(LINE_SEPARATOR).toString();
        }
        else
        {
            Object activityService = context.getSystemService(Context.ACTIVITY_SERVICE);
            if (!(activityService instanceof ActivityManager))
            {
                return "";
            }

            ActivityManager mActivityManager = (ActivityManager) activityService;
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            int divide = 1024;
            mActivityManager.getMemoryInfo(memoryInfo);
            errorInfo.append(Helpers.newBuilderWithCapacity(16, "Memory ").append(LINE_SEPARATOR).append(" ").append(LINE_SEPARATOR));
            // ActivityManager reports bytes, so dividing by 1024 twice gives whole megabytes,
            // rounded down. A totalMem of 4,000,000,000 becomes 3906250 KB and then 3814 MB.
            errorInfo.append("System Total Memory: ").append((int) (memoryInfo.totalMem / divide / divide)).append(" MB").append(LINE_SEPARATOR);
            errorInfo.append("System Free Memory: ").append((int) (memoryInfo.availMem / divide / divide)).append(" MB").append(LINE_SEPARATOR);
            errorInfo.append("System Running in Low Memory : ").append(memoryInfo.lowMemory).append(LINE_SEPARATOR);
            errorInfo.append("System Low Memory ThreadHold : ").append((int) (memoryInfo.threshold / divide / divide)).append(" MB").append(LINE_SEPARATOR).append(LINE_SEPARATOR);


            int pid = android.os.Process.myPid();
            // Only the current pid is requested, so the loop below sums at most one entry.
            Debug.MemoryInfo[] processMemInfo = mActivityManager.getProcessMemoryInfo(new int[] { pid });
            if (processMemInfo == null)
            {
                return errorInfo.append("memory information is null ").append(LINE_SEPARATOR).toString();
            }
            int javaHeapSizeMb = 0;
            int nativeHeapSizeMb = 0;
            int graphicsMb = 0;
            int stackMb = 0;
            int codeMb = 0;
            int otherMb = 0;
            for (Debug.MemoryInfo memoryByPid : processMemInfo)
            {
                javaHeapSizeMb += getMemoryStatMb(memoryByPid, "summary.java-heap");
                nativeHeapSizeMb += getMemoryStatMb(memoryByPid, "summary.native-heap");
                graphicsMb += getMemoryStatMb(memoryByPid, "summary.graphics");
                stackMb += getMemoryStatMb(memoryByPid, "summary.stack");
                codeMb += getMemoryStatMb(memoryByPid, "summary.code");
                // The "Other" figure comes from the summary.system statistic.
                otherMb += getMemoryStatMb(memoryByPid, "summary.system");
            }
            // The total adds the six already truncated megabyte values, so it can sit a few MB
            // below the exact sum.
            int totalMb = javaHeapSizeMb + nativeHeapSizeMb + graphicsMb + stackMb + codeMb + otherMb;
            errorInfo.append("Process(").append(pid).append(") ").append(LINE_SEPARATOR);
            int version = Build.VERSION.SDK_INT;
            errorInfo.append("getStartElapsedRealtime(").append(android.os.Process.getStartElapsedRealtime()).append(") ").append(LINE_SEPARATOR);
            errorInfo.append("Total: ").append(totalMb).append(" MB").append(LINE_SEPARATOR);
            errorInfo.append("Java: ").append(javaHeapSizeMb).append(" MB").append(LINE_SEPARATOR);
            errorInfo.append("Native: ").append(nativeHeapSizeMb).append(" MB").append(LINE_SEPARATOR);
            errorInfo.append("Graphics: ").append(graphicsMb).append(" MB").append(LINE_SEPARATOR);
            errorInfo.append("Stack: ").append(stackMb).append(" MB").append(LINE_SEPARATOR);
            errorInfo.append("Code: ").append(codeMb).append(" MB").append(LINE_SEPARATOR);
            errorInfo.append("Other: ").append(otherMb).append(" MB").append(LINE_SEPARATOR);
            return errorInfo.toString();
        }
    }

    /**
     * Produces a text dump of every live thread: a header with pid, process name, uid and the
     * current thread tag, then a line per thread with its frames. The header count comes from the
     * full snapshot, so it also counts entries that are skipped later.
     */
    public final String buildThreadReport()
    {
        StringBuilder result = new StringBuilder(16);
        result.append(LINE_SEPARATOR);
        result.append("PID (");
        result.append(android.os.Process.myPid());
        result.append(") :");
        result.append(LINE_SEPARATOR);
        result.append("ProcessName (");
        result.append(AppEnvironment.processName);
        result.append(") :");
        result.append(LINE_SEPARATOR);
        result.append("UID (");
        result.append(android.os.Process.myUid());
        result.append(") :");
        result.append(LINE_SEPARATOR);
        result.append("ThreadName ");
        result.append(GeneralUtils.getThreadTag());
        result.append(":");
        result.append(LINE_SEPARATOR);
        // Snapshot taken once. Threads that start or end afterwards do not appear.
        Map<Thread, StackTraceElement[]> maps = Thread.getAllStackTraces();
        result.append("DALVIK THREADS (");
        result.append(maps.size());
        result.append(") :");
        result.append(LINE_SEPARATOR);
        String state = "TERMINATED";
        for (Map.Entry<Thread, StackTraceElement[]> entry : maps.entrySet())
        {
            if (entry == null)
            {
                continue;
            }
            Thread keyThread = entry.getKey();
            // A thread that has died has no thread group, so the group label falls back to
            // "TERMINATED". Otherwise the label is the group's name, not the thread's state, which
            // is printed separately.
            if (keyThread != null && keyThread.getThreadGroup() != null)
            {
                state = keyThread.getThreadGroup().getName();
            }
            else
            {
                state = "TERMINATED";
            }

            StackTraceElement[] stack = entry.getValue();
            // The check comes after the label is set, so a skipped entry only updates the local
            // label, and the next entry overwrites it.
            if (stack == null || keyThread == null)
            {
                continue;
            }
            result.append("----\"");
            result.append(keyThread.getName());
            result.append("\"");
            result.append(" prio=");
            result.append(keyThread.getPriority());
            result.append(" tid=");
            result.append( keyThread.getId());
            result.append(" group=");
            result.append(state);
            result.append(" ");
            result.append(keyThread.getState());
            result.append(LINE_SEPARATOR);
            for (StackTraceElement stackTraceElement : stack)
            {
                if (stackTraceElement != null)
                {
                    result.append("-------- ");
                    result.append(stackTraceElement.toString());
                    result.append(LINE_SEPARATOR);
                }
            }
            result.append(LINE_SEPARATOR);
        }
        result.append(LINE_SEPARATOR);
        return result.toString();
    }

    /**
     * Reads one Debug.MemoryInfo summary statistic, which the platform returns as a decimal string
     * of kilobytes, and converts it to whole megabytes. A null info, a missing or empty value, or
     * text that does not parse all give 0. Only a parse failure is logged.
     */
    public final int getMemoryStatMb(final Debug.MemoryInfo memInfo, final String key)
    {
        if (memInfo == null)
        {
            return 0;
        }

        int version = Build.VERSION.SDK_INT;

        String value = memInfo.getMemoryStat(key);
        if (TextUtils.isEmpty(value))
        {
            return 0;
        }

        int sizeInKb = 0;
        try
        {
            sizeInKb = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            Logger.error(true, TAG, "getMemoryStat parseInt NumberFormatException", value);
        }
        // Truncates toward zero: "52300" KB is 51.07 MB, so it gives 51, and any value under 1024
        // KB gives 0.
        int sizeInMb = (int) (sizeInKb / 1024.0);
        return sizeInMb;
    }

    /***
     * this is the main function to catch Crash info
     * @param ex throwable
     * @param context Context
     */
    public void saveCrashInfo(Throwable ex, Context context)
    {
        if (ex == null)
        {
            return;
        }

        // The thrown exception's own frames are tried first. Only when none matches the package
        // prefixes are the cause's frames tried.
        StackTraceElement[] stackTrace = ex.getStackTrace();
        ErrorInfo errorInfo = parseStackInfo(stackTrace);

        if (!TextUtils.isEmpty(errorInfo.crashClass))
        {
            inAppCrash = true;
        }
        else
        {
            StackTraceElement[] stackTraceCause = null;
            if (ex.getCause() != null)
            {
                stackTraceCause = ex.getCause().getStackTrace();
            }
            // A throwable without a cause passes null, which parseStackInfo answers with an empty
            // result.
            errorInfo = parseStackInfo(stackTraceCause);
            if (TextUtils.isEmpty(errorInfo.crashClass))
            {
                inAppCrash = false;
                errorInfo = new ErrorInfo();
                // Fallback for crashes outside the matched packages: fields are overwritten frame
                // by frame, and the loop stops at the first frame with a non-empty class name,
                // normally the top frame. An empty stack leaves the fresh ErrorInfo as it is.
                for (StackTraceElement stack : stackTrace)
                {
                    String cClass = stack.getClassName();
                    int cLine = stack.getLineNumber();
                    errorInfo.setCrashModule("");
                    errorInfo.setCrashClass(cClass);
                    errorInfo.setCrashMethod(stack.getMethodName());
                    errorInfo.setCrashLine(cLine);
                    if (!TextUtils.isEmpty(cClass))
                    {
                        break;
                    }
                }
            }
            else
            {
                inAppCrash = true;
            }
        }

        String crashReason = extractCrashName(ex);
        errorInfo.crashReason = crashReason;
        String crashModule = errorInfo.getCrashModule();
        String crashClass = errorInfo.crashClass;
        String crashMethod = errorInfo.getCrashMethod();

        // For crashes outside the matched packages the key is just the exception name, so all such
        // crashes of one exception type share a key.
        String crashKey = crashReason;
        if (inAppCrash) {
            // Takes up to four leading characters from each of reason, module, class and method.
            // "NullPointerException", "home", "com.x.Foo(Foo.java)" and "onCreate" give
            // "Nullhomecom.onCr". Empty parts are logged and skipped.
            StringBuilder keyCreator = new StringBuilder(10);
            if (!TextUtils.isEmpty(crashReason) && crashReason.length() > 4) {
                keyCreator.append(crashReason.substring(0, 4));
            } else if (!TextUtils.isEmpty(crashReason)) {
                keyCreator.append(crashReason);
            } else {
                Logger.info(false, TAG, "no crashReason");
            }
            if (!TextUtils.isEmpty(crashModule) && crashModule.length() > 4) {
                keyCreator.append(crashModule.substring(0, 4));
            } else if (!TextUtils.isEmpty(crashModule)) {
                keyCreator.append(crashModule);
            } else {
                Logger.info(false, TAG, "no crashModule");
            }
            if (!TextUtils.isEmpty(crashClass) && crashClass.length() > 4) {
                keyCreator.append(crashClass.substring(0, 4));
            } else if (!TextUtils.isEmpty(crashClass)) {
                keyCreator.append(crashClass);
            } else {
                Logger.info(false, TAG, "no crashClass");
            }

            if (!TextUtils.isEmpty(crashMethod) && crashMethod.length() > 4) {
                keyCreator.append(crashMethod.substring(0, 4));
            } else if (!TextUtils.isEmpty(crashMethod)) {
                keyCreator.append(crashMethod);
            } else {
                Logger.info(false, TAG, "no crashMethod");
            }
            String key = keyCreator.toString();
            if (!TextUtils.isEmpty(key)) {
                String keyStr;
                // Forces the usual case to 16 characters: longer keys are cut, and shorter ones
                // get the loop index digits appended. A 13-character key gains "012".
                if (key.length() >= 16) {
                    keyStr = key.substring(0, 16);
                } else {
                    StringBuilder sbStr = Helpers.newBuilderWithCapacity(10, key);
                    for (int i = 0; i < 16 - key.length(); i++) {
                        sbStr.append(i);
                    }
                    keyStr = sbStr.toString();
                }
                byte[] data = new byte[0];
                try {
                    data = keyStr.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.info(true, TAG, "UnsupportedEncodingException");
                }
                String hexDigits = "0123456789abcdef";
                StringBuilder sb = new StringBuilder(16);
                if (data != null) {
                    for (int i = 0; i < data.length; i++) {
                        // Encodes each byte as two lowercase hex digits, high nibble first, and
                        // puts an underscore before the bytes at indexes 7 and 15. A 16-byte key
                        // gives 32 hex digits and two underscores.
                        if (i != 0 && (i + 1) % 8 == 0) {
                            sb.append("_");
                        }
                        sb.append(hexDigits.charAt((0xf0 & data[i]) >> 4));
                        sb.append(hexDigits.charAt(0x0f & data[i]));
                    }
                }
                crashKey = sb.toString();
            }
        }
        errorInfo.crashKey = crashKey;

        // Holds only the thrown exception's own frames, not the cause's, headed by the crash name
        // and the message. A null message is appended as the text "null".
        StringBuilder stackBuilder = new StringBuilder(2048);
        stackBuilder.append(extractCrashName(ex));
        stackBuilder.append(":");
        String exceptionInfo = ex.getMessage();
        stackBuilder.append(exceptionInfo);
        stackBuilder.append(LogFileUtils.LINE_SEPARATOR);
        StackTraceElement[] stackElements = ex.getStackTrace();

        for (StackTraceElement stackTraceElement : stackElements)
        {
            if (stackTraceElement != null)
            {
                stackBuilder.append(stackTraceElement.toString());
                stackBuilder.append(LogFileUtils.LINE_SEPARATOR);
            }
        }
        errorInfo.stackInfo = stackBuilder.toString();
        errorInfo.logType = "Crash_";
        // Records the key with its reason in LogFileUtils. The file write further down is gated on
        // containsKey for this same key.
        LogFileUtils.putString(errorInfo.crashKey, errorInfo.crashReason);

        // Insertion order is kept so the serialized parameters appear in a fixed order. The line
        // number is turned into a string by appending a space.
        Map<String, String> errParams = new LinkedHashMap<>();
        errParams.put("cmodule", errorInfo.getCrashModule());
        errParams.put("creason", errorInfo.crashReason);
        errParams.put("cclass", errorInfo.crashClass);
        errParams.put("cmethod", errorInfo.getCrashMethod());
        errParams.put("cline", errorInfo.crashLine + " ");
        errParams.put("ckey", errorInfo.crashKey);
        errParams.put("stackInfo", errorInfo.getStackInfo());
        // Analytics event is sent only where the country is China or unset, the region of the
        // BI collector (BiReporter.country "CN"). The local CrashLogger event further down is
        // built regardless.
        if (!CountryUtils.isNotChina())
        {
            BiReporter reporter = BiReporter.getInstance(AppEnvironment.appContext);
            String reporterId = LogUtils.getUuid();
            if (reporter.reporter == null)
            {
                reporter.reporter = new EventPayload();
            }
            reporter.reporter.name = reporterId;
            // Collection is switched on or off from the stored agreement flag. A missing or
            // non-"true" value parses as false.
            reporter.enable(Boolean.parseBoolean(DataBaseApiBase.getInternalStorage("is_agreement")));
            HiAnalyticsReporter analyticsReporter = reporter.session.reporter;
            if (analyticsReporter != null)
            {
                EventPayload event = reporter.reporter;
                if (analyticsReporter.isEnabled)
                {
                    if (event == null)
                    {
                        event = new EventPayload();
                    }
                    // The attributes map lives on the shared payload and is built once, so the id,
                    // type and time captured by the first crash are reused afterwards. Only
                    // "param" is replaced on each call.
                    if (event.attributes == null)
                    {
                        event.attributes = new LinkedHashMap<>(10);
                        event.attributes.put("S1", event.name);
                        event.attributes.put("etype", "fault");
                        event.attributes.put("happentime", BiUtils.getFormattedTime());
                    }
                    Map<String, Object> eventParams = event.attributes;
                    if (!errParams.isEmpty())
                    {
                        if (errParams.containsKey("requestid"))
                        {
                            eventParams.put("requestid", errParams.get("requestid"));
                            errParams.remove("requestid");
                        }
                        eventParams.put("param", errParams);
                    }
                    LinkedHashMap<String, String> eventMap = new LinkedHashMap<>(10);
                    // The event attributes, including the nested parameter map, are sent as one
                    // JSON string under a single entry.
                    eventMap.put("dcevent", JSON.toJSONString(eventParams));
                    if (analyticsReporter.isEnabled)
                    {
                        if (HiAnalyticsReporter.hasSetCollectUrl)
                        {
                            String sendLog = "bi_key--> 988000007, dataType-->1, sendEvent--> " + eventMap.toString();
                            BiUtils.noOp();
                            if (HiAnalyticsReporter.hasInit)
                            {
                                // Sent only after HiAnalytics is initialized and its collect URL
                                // is set. Otherwise the event is dropped without a retry.
                                HiAnalytics.onEvent(1, "988000007", eventMap);
                                HiAnalytics.onReport();
                            }
                        }
                    }
                }
            }
        }
        // Seventeen-digit timestamp down to milliseconds. Locale.ENGLISH keeps the digits ASCII
        // whatever the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
        String happenTime = dateFormat.format(System.currentTimeMillis());
        Map<String, Object> bsrParams = new HashMap<>();
        bsrParams.put("eventid", "988000007");
        bsrParams.put("etype", "fault");
        bsrParams.put("happentime", happenTime);
        // This event does not depend on the country check, consent or analytics init above. It
        // carries the same parameters wrapped with the event id, type and time.
        bsrParams.put("param", new JSONObject(errParams));
        JSONObject bsrEventJson = new JSONObject(bsrParams);
        CrashLogger.reportCrashEvent(bsrEventJson.toString());

        Logger.info(true, TAG, "crashKey : ", AppUtils.maskSensitive(errorInfo.crashKey));
        // Only the masked key is logged. The file is written only when LogFileUtils has the key
        // stored.
        if (LogFileUtils.containsKey(errorInfo.crashKey))
        {
            FileOutputStream outputStream = null;
            OutputStreamWriter outputStreamWriter = null;
            try {
                String filePath = LogUtils.createLogFilePath(errorInfo.logType);
                Logger.info(true, TAG, "LogManager.generateCrashPath");
                File dirPath = new File(filePath);
                // Opened in append mode, so repeated crashes that get the same path add to one
                // file instead of replacing it.
                outputStream = FileUtils.openOutputStream(dirPath, true);
                // The label is applied before anything is written to the file.
                FileLabelSetter.setFileLabel(filePath, "S2", 0);
                // Sections are written in a fixed order: stack, memory report, thread dump, then
                // device info, each separated by a line break.
                outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
                outputStreamWriter.write(errorInfo.getStackInfo());
                outputStreamWriter.write(LINE_SEPARATOR);
                outputStreamWriter.write(buildMemoryReport(context));
                outputStreamWriter.write(LINE_SEPARATOR);
                outputStreamWriter.write(buildThreadReport());
                outputStreamWriter.write(LINE_SEPARATOR);
                outputStreamWriter.write(LogUtils.getDeviceInfo());
                outputStreamWriter.flush();
            } catch (FileNotFoundException e) {
                Logger.error(true, TAG, "CrashHiViewLogUtil--saveCrashInfo--FileNotFoundException");
            } catch (UnsupportedEncodingException e) {
                Logger.error(true, TAG, "CrashHiViewLogUtil--saveCrashInfo--UnsupportedEncodingException");
            } catch (IOException e) {
                Logger.error(true, TAG, "crashHiViewLogUtil saveCrashInfo IO error");
            } finally {
                // The writer is closed before the stream it wraps so that buffered characters are
                // written out. Each close has its own try, so a failure closing the writer still
                // lets the stream be closed.
                if (outputStreamWriter != null) {
                    try {
                        outputStreamWriter.close();
                    } catch (IOException e) {
                        Logger.error(true, TAG, "crashHiViewLogUtil saveCrashInfo outputStreamWriter close error");
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Logger.error(true, TAG, "crashHiViewLogUtil saveCrashInfo fileOutputStream close error");
                    }
                }
            }
        }
        Logger.info(true, TAG, "after crash upload hiView log");
        // Runs after every crash record, whether or not a file was written.
        LogManager.getInstance().refreshLogConfig();
    }
}

/*
 * Queues log entries onto one background HandlerThread, which buffers them in memory and appends
 * them to rotating gzip files in the app's logs directory. record() starts the thread on demand
 * and posts message 1. The handler schedules message 2 to flush 5 s after the first buffered
 * entry, writes at once when the buffer reaches 128 K chars, checks idleness every 120 s with
 * message 3, and quits with message 4 after more than 120 s without a write. Creating the thread,
 * posting and quitting share the LogRecorder.class lock; after quit() clears thread, the next
 * record() builds a new one.
 */
package com.huawei.hisight.statemachine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Record log into file.
 */
public class LogRecorder {
    /**
     * Record handler, record log into file in asynchronous thread.
     */
    private static class RecordHandler extends Handler {
        /**
         * Uid and pid of this process, separated by two spaces and written into every entry.
         */
        public static final String processInfo = android.os.Process.myUid() + "  " + android.os.Process.myPid();

        /**
         * Created lazily with a capacity of 32 K chars; the shown code uses it only on the handler
         * thread.
         */
        public static StringBuilder buffer;
        public static volatile boolean flushScheduled = false;
        public static String logDir;
        public static long lastWriteTime = 0;

        public RecordHandler(Looper looper) {
            super(looper);
        }

        public static String formatTime(String pattern) {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(System.currentTimeMillis());
        }

        /**
         * Each entry holds the time as MM-dd HH:mm:ss:SSS, two spaces, uid and pid, the level
         * letter, the tag, a colon and the message, then the line separator.
         */
        public static StringBuilder appendEntry(String level, String tag, String message) {
            if (buffer == null) {
                buffer = new StringBuilder(32 * 1024);
            }

            buffer.append(formatTime("MM-dd HH:mm:ss:SSS"))
                    .append(" ")
                    .append(" ");
            buffer.append(processInfo).append(" ").append(level).append(" ");
            buffer.append(tag)
                    .append(":")
                    .append(" ")
                    .append(message)
                    .append(System.lineSeparator());
            return buffer;
        }

        private void flush() {
            // Cancels any other queued flush, since requestFlush can post one while a delayed one
            // is still pending.
            removeMessages(2);
            flushScheduled = false;
            writeToFile(currentLogFile(), buffer.toString());
            buffer.setLength(0);
        }

        private void appendMessage(Message msg) {
            Object obj = msg.obj;
            if (!(obj instanceof Bundle)) {
                return;
            }
            Bundle bun = (Bundle) obj;
            String level = bun.getString("level");
            String tag = bun.getString("tag");
            String text = bun.getString("text");
            StringBuilder sb = appendEntry(level, tag, text);
            // Below 128 * 1024 chars, one delayed flush covers every entry added in the next 5 s.
            // At or above that size the buffer is written now and the pending flush is cancelled,
            // which keeps the buffer bounded.
            if (sb.length() < 128 * 1024) {
                if (!flushScheduled) {
                    sendEmptyMessageDelayed(2, 5000);
                    flushScheduled = true;
                }
            } else {
                writeToFile(currentLogFile(), sb.toString());
                sb.setLength(0);
                flushScheduled = false;
                removeMessages(2);
            }
            lastWriteTime = System.currentTimeMillis();
        }

        public static void writeToFile(File file, String content) {
            if (file == null) {
                return;
            }
            if (TextUtils.isEmpty(content)) {
                return;
            }

            // Each write opens a new GZIP stream in append mode, which adds a separate gzip member
            // to the file; gzip readers decode concatenated members as one stream. Write errors
            // are ignored, and callers still clear the buffer afterwards.
            try (GZIPOutputStream feeder = new GZIPOutputStream(new FileOutputStream(file, true))) {
                feeder.write(content.getBytes(StandardCharsets.UTF_8));
                feeder.flush();
            } catch (FileNotFoundException fne) {
            } catch (IOException ioe) {
                String errorMessage = "IOException: " + ioe.toString();
            }
        }

        public static File currentLogFile() {
            // logDir is resolved once from HiSightUtils.context and then cached.
            if (TextUtils.isEmpty(logDir)) {
                logDir = HiSightUtils.context.getDir("logs", Context.MODE_APPEND).getAbsolutePath()
                        + File.separator;
            }
            File logfile = null;
            File dir = new File(logDir);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return null;
                }
            }
            File[] files = dir.listFiles((f, name) -> {
                return name.contains("applog") && name.contains(".gz");
            });
            if (files == null || files.length == 0) {
                logfile = new File(logDir + "applog." + formatTime("yyyyMMdd-HHmmss") + ".gz");
                return logfile;
            }

            // File names embed yyyyMMdd-HHmmss, so name order is creation order and the last
            // element is the newest file.
            Arrays.sort(files);
            logfile = files[files.length - 1];
            // The 512 KiB limit applies to the compressed size on disk. Past it, a new name with
            // the current time is returned, and that file is created on the first write.
            if (logfile.length() > 512 * 1024) {
                logfile = new File(logDir + "applog." + formatTime("yyyyMMdd-HHmmss") + ".gz");
            }
            // At 20 or more matching files, only the oldest one is deleted per call, so the count
            // drops by at most one each time.
            if (files.length >= 20) {
                String deleteResult = "delete result is " + files[0].delete();
            }
            return logfile;
        }

        private void quit() {
            // Held from the check to clearing thread, so record() can queue nothing in between.
            synchronized (LogRecorder.class) {
                // Pending appends or flushes postpone quitting: another idle check is sent for 120
                // s later instead of dropping them.
                if (hasMessages(1) || hasMessages(2)) {
                    sendEmptyMessageDelayed(3, 120000);
                    return;
                }
                // The closing entry is appended to whatever is still buffered, and both are
                // written together. Clearing thread lets the next record() start a fresh recorder.
                writeToFile(currentLogFile(), appendEntry("I", "Hisight-LogRecord", "log record thread quit").toString());
                getLooper().quitSafely();
                buffer.setLength(0);
                flushScheduled = false;
                thread = null;
                lastWriteTime = 0;
            }
        }

        private void checkIdle() {
            long idleTime = System.currentTimeMillis() - lastWriteTime;
            // Example: if the last write was 90 s ago, the check is rescheduled for another 120 s;
            // if it was 130 s ago, quit is posted.
            if (idleTime <= 120000) {
                sendEmptyMessageDelayed(3, 120000);
                return;
            }
            sendEmptyMessage(4);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            switch (msg.what) {
            case 1:
                appendMessage(msg);
                break;

            case 2:
                flush();
                break;

            case 3:
                checkIdle();
                break;

            case 4:
                quit();
                break;
            default:
                break;
            }
        }
    }

    public static HandlerThread thread;
    public static Handler handler;

    public static synchronized void start() {
        if (thread != null) {
            return;
        }

        thread = new HandlerThread("Hisight-LogRecord");
        thread.start();
        handler = new RecordHandler(thread.getLooper());
        // First idle check; until then the thread stays up even if nothing is written.
        handler.sendEmptyMessageDelayed(3, 120000);
    }

    /**
     * flush cached logs to file now, then quit the record thread.
     */
    public static synchronized void requestFlush() {
        if (handler == null) {
            return;
        }
        // Queued in this order, so the flush runs before quit checks for pending work.
        handler.sendEmptyMessage(2);
        handler.sendEmptyMessage(4);
    }

    /**
     * Add record msg into handler.
     *
     * @param level level
     * @param tag tag
     * @param text text
     */
    public static synchronized void record(String level, String tag, String text) {
        // Checked and sent under the lock, so only one thread is created and the send never meets a
        // quitting thread.
        if (thread == null) {
            start();
        }
        Message msg = Message.obtain();
        msg.what = 1;
        Bundle b = new Bundle();
        b.putString("level", level);
        b.putString("tag", tag);
        b.putString("text", text);
        msg.obj = b;
        handler.sendMessage(msg);
    }
}

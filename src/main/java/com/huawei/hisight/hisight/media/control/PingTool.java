/*
 * Pings one configured IP address with the system ping command on a dedicated HandlerThread and
 * reports the outcome through a PingCallback. startPing validates the count and queues a single
 * MSG_PING_START message, replacing any pending one. The handler then runs doPingOperate, which
 * starts the process, reads stdout and stderr on two extra threads, waits for the stdout reader
 * and destroys the process. The stdout reader passes each complete line to checkPingResult, which
 * turns reply times, unreachable notices and the final rtt summary into callback calls. localIp
 * and callback are read on worker threads but set from callers; release quits the thread and
 * clears localIp.
 */
package com.huawei.hisight.hisight.media.control;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.huawei.hisight.statemachine.HiSightUtils;
import com.huawei.hisight.statemachine.HwLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PingTool is used for testing network.
 */
public class PingTool {
    private static final String TAG_T_PING_TOOL = "HiSight-T-PingTool";

    private static final int MSG_PING_START = 103;

    /**
     * Upper bound on pingCount in startPing; a count of 0 or 61 is dropped without logging.
     */
    private static final int MAX_PING_COUNT = 60;

    /**
     * Character cap on collected stderr output; reading stops once the buffer reaches it.
     */
    private static final int PING_LINE_ERROR_LENGTH = 100000;

    /**
     * Number of stdout lines after which the reader stops.
     */
    private static final int PING_LINE_MAX = 100;

    /**
     * Cap on characters within one stdout line; the buffer is cleared after every newline, so the
     * limit applies per line.
     */
    private static final int PING_LINE_LENGTH = 512;

    /**
     * average rtt in ms below which the network counts as good
     */
    private static final double NETWORK_GOOD_VALUE = 10.0;

    /**
     * average rtt in ms below which the network counts as normal
     */
    private static final double NETWORK_NORMAL_VALUE = 50.0;

    /**
     * Captures one reply time, e.g. "time=12.4 ms" yields 12.4. The pattern needs at least two
     * digits, so a single-digit whole value such as "time=5 ms" does not match.
     */
    public static final Pattern pingTimePattern = Pattern.compile("time=([0-9]+\\.?[0-9]+) ms", Pattern.CASE_INSENSITIVE);

    public static final Pattern unreachableNetPattern =
        Pattern.compile("Destination Net Unreachable", Pattern.CASE_INSENSITIVE);

    public static final Pattern hostUnreachablePattern =
        Pattern.compile("Destination Host Unreachable", Pattern.CASE_INSENSITIVE);

    public static final Pattern networkUnreachablePattern =
        Pattern.compile("Network is unreachable", Pattern.CASE_INSENSITIVE);

    /**
     * Matches a summary such as "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.7 ms". Group 2 is avg and
     * group 4 is mdev, and every value must contain a decimal point.
     */
    public static final Pattern rttPattern =
        Pattern.compile("rtt\\s+min\\/avg\\/max\\/mdev\\s+=\\s+(\\d+\\.\\d+)\\/(\\d+\\.\\d+)\\/(\\d+\\.\\d+)\\/(\\d+\\.\\d+)\\s+ms");

    /**
     * thread on which the ping commands run
     */
    public final HandlerThread pingThread;

    public final com.huawei.hisight.hisight.media.control.PingTool.PingHandler handler;

    /**
     * Target address. It stays null when the constructor gets an invalid address, and it becomes
     * null after release; startPing and doPingOperate both return early while it is null.
     */
    public String localIp = null;

    public com.huawei.hisight.hisight.media.control.PingCallback callback = null;

    /**
     * constructor of pingtool, and startup the pingtool thread.
     *
     * @param localip client ip address which you ping to it
     */
    public PingTool(String localip) {
        HwLogger.debug(TAG_T_PING_TOOL, "PingTool Constructor in", null);
        // An invalid address still lets construction finish and start the thread, but every later
        // ping request is ignored.
        if (!HiSightUtils.isValidIpAddress(localip)) {
            HwLogger.error(TAG_T_PING_TOOL, "ERROR : PingTool Constructor in, localIp is illegal", null);
        } else {
            this.localIp = localip;
        }
        pingThread = new HandlerThread("PingThread");
        pingThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the handler is
        // bound to pingThread.
        handler = new PingHandler(pingThread.getLooper());
        HwLogger.debug(TAG_T_PING_TOOL, "PingTool Constructor out", null);
    }

    /**
     * this is for Handler to deal with the ping start messages sent by startPing.
     */
    private class PingHandler extends Handler {
        public PingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on pingThread, so doPingOperate blocks this thread for the whole ping, and a
            // newly queued request waits until it ends. arg1 carries the count and arg2 the
            // interval in ms.
            switch (msg.what) {
                case MSG_PING_START:
                    int pingCount = msg.arg1;
                    int pingInterval = msg.arg2;
                    doPingOperate(pingCount, pingInterval);
                    break;
                default:
                    HwLogger.error(TAG_T_PING_TOOL, "ERROR : unknown msg : " + msg.what, null);
                    break;
            }
        }
    }

    /**
     * this method is for outside caller to pause pingtool.
     */
    public void pausePing() {
        HwLogger.debug(TAG_T_PING_TOOL, "pausePing in", null);
        // This only drops a request that has not started yet; a ping already running continues
        // until its stdout reader finishes.
        handler.removeMessages(MSG_PING_START);
    }

    /**
     * release ping tool.
     */
    public void release() {
        HwLogger.debug(TAG_T_PING_TOOL, "release in", null);
        // quit stops the looper, but a message already being handled runs to its end.
        boolean result = pingThread.quit();
        HwLogger.debug(TAG_T_PING_TOOL, "PingThread quit returns : " + result, null);
        if (handler != null) {
            // A null token removes every pending callback and message for this handler.
            handler.removeCallbacksAndMessages(null);
        } else {
            HwLogger.error(TAG_T_PING_TOOL, "ERROR : release in, but PingThread is null", null);
        }
        // With localIp null, any later startPing returns at once.
        localIp = null;
    }

    /**
     * this is for interface to send commands to pingtool.
     *
     * @param pingCount this means times you want to ping
     * @param pingInterval this means the interval between two pings in milliseconds
     */
    public void startPing(int pingCount, int pingInterval) {
        if (localIp == null) {
            return;
        }
        // Accepts counts from 1 to 60; pingInterval is passed on unchecked.
        if (pingCount <= 0 || pingCount > MAX_PING_COUNT) {
            return;
        }
        // Removing the pending request first keeps at most one waiting. For example, quick calls
        // with 5 and then 10 leave only the 10-count request if the first has not started.
        handler.removeMessages(MSG_PING_START);
        Message msg = handler.obtainMessage(MSG_PING_START, pingCount, pingInterval);
        handler.sendMessage(msg);
    }

    /**
     * set pingtool callbak to callback caller when pingtool have running result.
     *
     * @param cb given PingCallback
     */
    public void setHiSightPingCallback(PingCallback cb) {
        HwLogger.debug(TAG_T_PING_TOOL, "setHiSightPingCallback in", null);
        callback = cb;
    }

    private void doPingOperate(int pingCount, int pingInterval) {
        if (localIp == null) {
            return;
        }
        // The interval is converted from ms to seconds for -i: 500 gives "-i 0.5" and 1000 gives
        // "-i 1.0".
        String cmd = "ping -c " + pingCount + " -i " + pingInterval / 1000.0 + " " + localIp;
        Process pingProcess = null;
        try {
            pingProcess = Runtime.getRuntime().exec(cmd);
            Thread t1 = new InputStreamReaderThread(pingProcess.getInputStream());
            t1.start();
            Thread t2 = new ErrorStreamReaderThread(pingProcess.getErrorStream());
            t2.start();
            // Only the stdout reader is awaited. The finally block destroys the process as soon as
            // stdout reading ends, so if the reader stops on a line or length limit, the ping is
            // cut short.
            t1.join();
        } catch (RuntimeException e) {
            HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate Exception", null);
        } catch (IOException e) {
            HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate Exception", null);
        } catch (InterruptedException ex) {
            HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate Exception", null);
        } finally {
            try {
                if (pingProcess != null) {
                    pingProcess.destroy();
                }
            } catch (Exception e) {
                HwLogger.error(TAG_T_PING_TOOL,
                    "ERROR : doPingOperate Exception : destroy ping process exception.", null);
            }
        }
    }

    /**
     * Checks one stdout line against the patterns in order, and the first match decides. Reply
     * times and unreachable notices fire callbacks but return false so reading continues. Only a
     * matched rtt summary returns true, which ends the reader loop. Null, empty or unmatched text
     * returns false.
     */
    private boolean checkPingResult(String text) {
        if (text == null || "".equals(text)) {
            return false;
        }
        try {
            Matcher matchGoodOrBad = pingTimePattern.matcher(text);
            if (matchGoodOrBad.find()) {
                double timeUse = Double.parseDouble(matchGoodOrBad.group(1));
                if (callback != null) {
                    // The reply time is truncated, so 12.9 ms is reported as 12.
                    callback.onNetworkRtt((int)timeUse);
                }
                return false;
            }

            Matcher matchUnreachableNet = unreachableNetPattern.matcher(text);
            if (matchUnreachableNet.find()) {
                HwLogger.error(TAG_T_PING_TOOL, "NOTICE : PingResult : " + matchUnreachableNet.group(), null);
                if (callback != null) {
                    callback.onLocalUnreachable();
                }
                return false;
            }

            Matcher matchUnreachableHost = hostUnreachablePattern.matcher(text);
            if (matchUnreachableHost.find()) {
                HwLogger.error(TAG_T_PING_TOOL, "NOTICE : PingResult : " + matchUnreachableHost.group(), null);
                if (callback != null) {
                    callback.onHostUnreachable();
                }
                return false;
            }

            Matcher matchNetworkUnreachable = networkUnreachablePattern.matcher(text);
            if (matchNetworkUnreachable.find()) {
                HwLogger.error(TAG_T_PING_TOOL, "NOTICE : PingResult : " + matchNetworkUnreachable.group(), null);
                if (callback != null) {
                    callback.onNetworkUnreachable();
                }
                return false;
            }

            Matcher matchRTT = rttPattern.matcher(text);
            if (matchRTT.find()) {
                double rttavgVal = Double.parseDouble(matchRTT.group(2));
                double rttmdevVal = Double.parseDouble(matchRTT.group(4));
                // Classification by average rtt: 3.4 calls onNetworkGood; 25.0 is only logged as
                // normal and fires no callback; 50.0 or more calls onNetworkBad.
                if (rttavgVal < NETWORK_GOOD_VALUE) {
                    HwLogger.debug(TAG_T_PING_TOOL,
                        "NOTICE : PingResult : " + matchRTT.group() + ", network is good", null);
                    if (callback != null) {
                        callback.onNetworkGood();
                    }
                } else if (rttavgVal < NETWORK_NORMAL_VALUE) {
                    HwLogger.debug(TAG_T_PING_TOOL,
                        "NOTICE : PingResult : " + matchRTT.group() + ", network is normal", null);
                } else if (rttavgVal >= NETWORK_NORMAL_VALUE) {
                    HwLogger.error(TAG_T_PING_TOOL,
                        "NOTICE : PingResult : " + matchRTT.group() + ", network is bad", null);
                    if (callback != null) {
                        callback.onNetworkBad();
                    }
                }
                HwLogger.debug(TAG_T_PING_TOOL, "NOTICE : PingResult : " + matchRTT.group(), null);
                return true;
            }
        } catch (IllegalStateException ex1) {
            HwLogger.error(TAG_T_PING_TOOL,
                "ERROR : PingResultCheck Exception : " + ex1.toString(), null);
        } catch (IndexOutOfBoundsException ex2) {
            HwLogger.error(TAG_T_PING_TOOL,
                "ERROR : PingResultCheck Exception : " + ex2.toString(), null);
        } catch (NumberFormatException ex3) {
            HwLogger.error(TAG_T_PING_TOOL,
                "ERROR : PingResultCheck Exception : " + ex3.toString(), null);
        }
        return false;
    }

    /**
     * Collects the process's stderr into one buffer and logs it when the stream ends. It is static
     * because it needs no PingTool state, and doPingOperate does not wait for it.
     */
    private static class ErrorStreamReaderThread extends Thread {
        public final InputStream errorStream;

        public ErrorStreamReaderThread(InputStream stream) {
            this.errorStream = stream;
        }

        @Override
        public void run() {
            if (errorStream == null) {
                return;
            }
            BufferedReader errorBufReader = new BufferedReader(
                new InputStreamReader(errorStream, StandardCharsets.UTF_8));
            StringBuilder errorBuf = new StringBuilder(256);
            HwLogger.debug(TAG_T_PING_TOOL, "ErrorStreamReaderThread begin", null);
            try {
                int errorOneChar = 0;
                while ((errorOneChar = errorBufReader.read()) != -1) {
                    errorBuf.append((char)errorOneChar);
                    // Stops reading once 100000 characters have been collected, and the finally
                    // block still logs what was read.
                    if (errorBuf.length() >= PING_LINE_ERROR_LENGTH) {
                        HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate ErrorStream read too long", null);
                        break;
                    }
                }
            } catch (IOException e) {
                HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate errorStream read Exception", null);
            } finally {
                try {
                    // Logs only when stderr produced output, then closes the reader and the
                    // stream.
                    if (errorBuf.length() > 0) {
                        HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate errorStream : " + errorBuf.toString(), null);
                    }
                    errorBufReader.close();
                    errorStream.close();
                } catch (IOException e) {
                    HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate close errorStream Exception", null);
                }
            }
            HwLogger.debug(TAG_T_PING_TOOL, "ErrorStreamReaderThread end", null);
        }
    }

    /**
     * This is an inner, non-static class so each line can reach checkPingResult and, through it,
     * the shared callback.
     */
    private class InputStreamReaderThread extends Thread {
        public final InputStream inputStream;

        public InputStreamReaderThread(InputStream stream) {
            this.inputStream = stream;
        }

        @Override
        public void run() {
            if (inputStream == null) {
                return;
            }
            BufferedReader inputBufReader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuilder inputBuf = new StringBuilder(256);
            HwLogger.debug(TAG_T_PING_TOOL, "InputStreamReaderThread begin", null);
            try {
                int oneChar = 0;
                int lineIndex = 0;
                /* each complete line is checked; reading stops once the rtt summary line has been found */
                while ((oneChar = inputBufReader.read()) != -1) {
                    inputBuf.append((char)oneChar);
                    // A newline completes a line, which is counted and checked including its
                    // newline.
                    if ((char)oneChar == '\n') {
                        lineIndex++;
                        // The 101st line ends reading before it is checked.
                        if (lineIndex > PING_LINE_MAX) {
                            HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate InputStream read too many lines", null);
                            break;
                        }
                        // A true result means the summary line was seen, so the loop ends without
                        // clearing the buffer.
                        if (checkPingResult(inputBuf.toString())) {
                            break;
                        }
                        // Clearing the buffer makes each check see exactly one line.
                        inputBuf.setLength(0);
                    }
                    // This is checked after every character, so a line that reaches 512 characters
                    // without a newline ends reading.
                    if (inputBuf.length() >= PING_LINE_LENGTH) {
                        HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate InputStream read too long", null);
                        break;
                    }
                }
            } catch (IOException e) {
                HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate InputStream read Exception", null);
            } finally {
                try {
                    // Closing the reader and the stream here lets doPingOperate's join return and
                    // the process be destroyed.
                    inputBufReader.close();
                    inputStream.close();
                } catch (IOException e) {
                    HwLogger.error(TAG_T_PING_TOOL, "ERROR : doPingOperate close errorStream Exception", null);
                }
            }
            HwLogger.debug(TAG_T_PING_TOOL, "InputStreamReaderThread end", null);
        }

    }
}

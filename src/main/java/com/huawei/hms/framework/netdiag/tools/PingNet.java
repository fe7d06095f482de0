/*
 * Runs the system ping command for one target and turns its text output into a PingNetEntity. ping
 * builds the command with getCmd, then passes each output line to append, which copies it into the
 * entity's result buffer, and to convertEntity, which picks out the reply time, average delay and
 * loss rate. Once the output ends, the process exit code sets the success flag.
 */
package com.huawei.hms.framework.netdiag.tools;

import android.util.Log;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * ping tool
 *
 */
public class PingNet {
    public static final String TAG = "PingNet";

    /**
     * All standard output is read before waitFor, so the exit code is checked only after the run
     * ends. Interrupt and I/O failures are only logged, and the entity comes back with whatever
     * the lines read so far filled in. The finally block destroys the process and closes the
     * streams on every path.
     */
    public PingNetEntity ping(String ipAddress, int pingCount, int pingWtime, StringBuffer sb) {
        PingNetEntity pingNetEntity = new PingNetEntity(ipAddress, pingCount, pingWtime, sb);
        String pingCmd = getCmd(pingNetEntity);
        java.lang.Process process = null;
        BufferedReader successReader = null;
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            process = Runtime.getRuntime().exec(pingCmd);
            inputStream = process.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream, Charset.forName("utf-8"));
            successReader = new BufferedReader(inputStreamReader);
            String inStr;
            while ((inStr = successReader.readLine()) != null) {
                append(pingNetEntity.getResultBuffer(), inStr);
                convertEntity(inStr, pingNetEntity);
            }
            // A non-zero exit clears the time taken from the last reply line, so a failed run
            // reports no time.
            if (process.waitFor() == 0) {
                Logger.println(Log.DEBUG, TAG, "exec cmd success.");
                append(pingNetEntity.getResultBuffer(), "exec cmd success:" + pingCmd);
                pingNetEntity.setPingSuccess(true);
            } else {
                Logger.println(Log.INFO, TAG, "exec cmd fail.");
                append(pingNetEntity.getResultBuffer(), "exec cmd fail.");
                pingNetEntity.setPingTime(null);
                pingNetEntity.setPingSuccess(false);
            }
            append(pingNetEntity.getResultBuffer(), "exec finished.");
        } catch (InterruptedException e) {
            Logger.println(Log.WARN, TAG, String.valueOf(e));
        } catch (IOException e) {
            Logger.println(Log.WARN, TAG, String.valueOf(e));
        } finally {
            Logger.println(Log.INFO, TAG, "ping exit.");
            if (process != null) {
                process.destroy();
            }
            IoUtils.closeSecure((Closeable) inputStream);
            IoUtils.closeSecure((Closeable) inputStreamReader);
            IoUtils.closeSecure((Closeable) successReader);
        }
        return pingNetEntity;
    }

    /**
     * A null buffer makes this a no-op, so callers may pass none.
     */
    public static void append(StringBuffer sb, String str) {
        if (sb != null) {
            sb.append(str);
            sb.append("\n");
        }
    }

    /**
     * A count of 4 and a wait of 5 give "ping -c 4 -w 5 " followed by the IP; -w limits the whole
     * run in seconds.
     */
    public static String getCmd(PingNetEntity pingNetEntity) {
        StringBuilder sb = new StringBuilder("ping -c ");
        sb.append(pingNetEntity.getPingCount()).append(" -w ").append(pingNetEntity.getPingWtime()).append(" ");
        sb.append(pingNetEntity.getIp());
        return sb.toString();
    }

    /**
     * Fills the entity from a single output line and returns the same object; one line may set
     * more than one field.
     */
    public static PingNetEntity convertEntity(String inStr, PingNetEntity entity) {
        String time = getTime(inStr);
        if (time != null) {
            entity.setPingTime(time);
            Logger.println(Log.DEBUG, TAG, "ping time:" + time);
        }

        // The first "/" at or after index 20 ends the minimum, and the text up to the next "." is
        // the average's whole part: in "rtt min/avg/max/mdev = 10.123/20.456/30.789/5.012 ms", end
        // is 29 and last is 32, giving "20ms".
        if (inStr.contains("avg")) {
            int start = 20;
            int end = inStr.indexOf("/", start);
            int last = inStr.indexOf(".", end);
            Logger.println(Log.DEBUG, TAG, "ping avg time:" + inStr.substring(end + 1, last) + "ms");
            entity.setAvgDelayTime(inStr.substring(end + 1, last) + "ms");
        }

        // Only the whole-number part of the value before the first "%" is kept, so "4 packets
        // transmitted, 3 received, 25% packet loss" gives "25" and "100% packet loss" gives "100".
        if (inStr.contains("packet loss")) {
            int end = inStr.indexOf("%");
            int start = inStr.lastIndexOf(" ", end) + 1;
            int dot = inStr.indexOf(".", start);
            if (dot != -1 && dot < end) {
                end = dot;
            }
            Logger.println(Log.INFO, TAG, "packet loss rate:" + inStr.substring(start, end));
            entity.setPackLossRate(inStr.substring(start, end));
        }

        return entity;
    }

    /**
     * Splits on newlines and keeps everything after "time=" on the last line that has it, unit
     * included, so "icmp_seq=1 ttl=57 time=12.3 ms" yields "12.3 ms"; with no match it returns
     * null.
     */
    public static String getTime(String str) {
        String time = null;
        String info1 = "time=";
        String[] infos = str.split("\n");
        for (String info : infos) {
            if (info.contains(info1)) {
                int length = info.indexOf(info1) + 5;
                time = info.substring(length);
                Logger.println(Log.VERBOSE, TAG, time);
            }
        }
        return time;
    }
}

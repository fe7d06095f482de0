/*
 * Parses one RTSP text message into a start line, a status code, a map of headers and a body. The
 * static parse splits on CRLF, treats the first line as the start line and sorts each later line
 * into a header or body text. Header keys are lower-cased and trimmed. Two helpers turn header
 * strings into numbers and return -1 instead of throwing on bad input.
 */
package com.huawei.hisight.hisight.rtsp;

import com.huawei.hisight.statemachine.HwLogger;

import java.util.HashMap;
import java.util.Locale;

/**
 * RTSP消息实例，存放rtsp get_parameters等消息
 */
public class RtspMessage
{
    /* 存放Header的数据结构 */
    public HashMap<String, String> headers;

    /* 未解析为Header的行拼接成的文本 */
    public String body;

    /* 启动行，包含请求和应答 */
    public String startLine;

    /* 状态码，启动行包含200 OK时为200，否则为0 */
    public int statusCode;

    public RtspMessage()
    {
        // Starts empty with capacity 1; parse fills it, and a repeated key keeps only its last
        // value.
        headers = new HashMap<String, String>(1);
    }

    public HashMap<String, String> getHeaders()
    {
        return headers;
    }

    public String getBody()
    {
        return body;
    }

    public String getStartLine()
    {
        return startLine;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    /*
     * function  : 解析RTSP消息
     * input     : request - rtsp消息内容
     * output    : NA
     * return    : RtspMessage消息实例，行数不足时返回null
     */
    public static RtspMessage parse(String request)
    {
        // Collects trimmed lines that have no colon, joined with no separator, to become the body.
        StringBuilder temp = new StringBuilder(1);

        /* RTSP各行用\r\n分隔 */
        String[] msgLines = request.split("\r\n");
        // String.split drops trailing empty strings, so "RTSP/1.0 200 OK\r\n\r\n" yields one
        // element and returns null; at least one non-empty line must follow the start line.
        if (msgLines.length <= 1)
        {
            HwLogger.error("HiSight-RTSP-Parse", "Invalid request msg " + request + ", length " + msgLines.length, null);
            return null;
        }

        RtspMessage response = new RtspMessage();

        response.startLine = msgLines[0];
        // A plain substring test: "RTSP/1.0 200 OK" gives 200, "RTSP/1.0 404 Not Found" gives 0.
        response.statusCode = response.startLine.contains("200 OK") ? 200 : 0;

        /* 第0行是首行，其余解析为keys和values */
        for (int i = 1; i < msgLines.length; i++)
        {
            // Lines of three characters or fewer, including blank ones, are skipped and do not
            // reach the body.
            if (msgLines[i].length() <= 3)
            {
                continue;
            }

            int separatorIndex = msgLines[i].indexOf(":");

            if (separatorIndex == -1)
            {
                temp.append(msgLines[i].trim());
                continue;
            }

            // Splits at the first colon only, so "Session: 12:ab" gives key "Session" and value "
            // 12:ab".
            String key = msgLines[i].substring(0, separatorIndex);
            String value = msgLines[i].substring(separatorIndex + 1);

            // The check runs before trimming, so "CSeq: " passes and is stored with an empty
            // value.
            if ((key.length() == 0) || (value.length() == 0))
            {
                HwLogger.debug("HiSight-RTSP-Parse", "parsed Length error " + key.length(), null);
                continue;
            }

            /* keep keys in lower case */
            response.headers.put(key.toLowerCase(Locale.ENGLISH).trim(), value.trim());
        }

        response.body = temp.toString();
        if (response.body.length() > 0)
        {
            HwLogger.debug("HiSight-RTSP-Parse", "parsed header's unmatched str=" + response.body, null);
        }

        return response;
    }

    public static int parseIntSafe(String value)
    {
        int errValue = -1;
        try
        {
            // Integer.parseInt also throws NumberFormatException for null, so null input returns
            // -1 as well.
            return Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
            HwLogger.error("HiSight-RTSP-Parse", "parseIntSafe NumberFormatException, string to parse is " + value,
                null);
        }
        return errValue;
    }

    public static double parseDoubleSafe(String value)
    {
        double errValue = -1.0;
        try
        {
            return Double.parseDouble(value);
        }
        catch (NumberFormatException e)
        {
            HwLogger.error("HiSight-RTSP-Parse", "parseDoubleSafe NumberFormatException, string to parse is " + value,
                null);
        }
        return errValue;
    }

};

/*
 * Parses text frames into objects of a given class. Each string is turned back into its ISO-8859-1
 * bytes, decoded as UTF-8, cut to the span from its first '{' to its last '}', then unescaped and
 * parsed. closeStreams closes the three stream types used for unzipping, one at a time.
 */
package app.connection.utils;

import android.util.Log;

import app.common.CommonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class ZipUtils {

    public static <T> List<T> parseMessages(List<String> bufferList, Class<T> tClass) {
        // The returned list is never null; null input gives an empty list.
        List<T> tList = new ArrayList<>(10);

        if (bufferList == null || tClass == null) {
            ConnectionLog.log(Log.WARN, "[Remote] Parse frame | failed, buffers or type is null!");
            return tList;
        }

        for (String dataBuffer : bufferList) {
            try {
                // Each char is treated as one raw byte and decoded again as UTF-8; for example,
                // "Ã©" becomes the bytes C3 A9, which read as "é".
                byte[] iso88591Data = dataBuffer.getBytes(StandardCharsets.ISO_8859_1);
                String msgPayLoad = new String(iso88591Data, StandardCharsets.UTF_8);

                // A frame without both braces is skipped, and only its length is logged.
                if (!msgPayLoad.contains("{") || !msgPayLoad.contains("}")) {
                    ConnectionLog.log(Log.WARN, "[Remote] Parse frame | msgPayLoad formatter is error, buffer size:"
                            + msgPayLoad.length());
                    continue;
                }
                // Text before the first '{' and after the last '}' is dropped; for example,
                // xx{"a":1}yy becomes {"a":1}.
                int start = msgPayLoad.indexOf('{');
                int end = msgPayLoad.lastIndexOf('}') + 1;
                String content = msgPayLoad.substring(start, end);
                tList.add(CommonUtils.parseJson(CommonUtils.unescapeJson(content), tClass));
            } catch (IOException e) {
                ConnectionLog.log(Log.WARN, "[Remote] Parse frame | exception!");
            }
        }

        return tList;
    }

    public static void closeStreams(ByteArrayOutputStream byteArrayOutputStream,
                                     ByteArrayInputStream byteArrayInputStream,
                                     GZIPInputStream gzipInputStream) {
        // Closed in the order gzip, input, output; each close has its own try so one failure does
        // not stop the others, and null streams are skipped.
        if (gzipInputStream != null) {
            try {
                gzipInputStream.close();
            } catch (IOException e) {
                ConnectionLog.log(Log.WARN, "[Zip Utils] unZip message failed, close unZip stream failed.");
            }
        }
        if (byteArrayInputStream != null) {
            try {
                byteArrayInputStream.close();
            } catch (IOException e) {
                ConnectionLog.log(Log.WARN, "[Zip Utils] unZip message failed, close in stream failed.");
            }
        }
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                ConnectionLog.log(Log.WARN, "[Zip Utils] unZip message failed, close out stream failed.");
            }
        }
    }
}

/*
 * Parses a buffer that starts with a little-endian 32-bit total length, which counts its own four
 * bytes, followed by little-endian 32-bit values. Each value is appended to the caller's list; the
 * method returns 0 on success and 1 on any error.
 */
package com.huawei.rtc;

import com.huawei.usp.UspLog;

import java.util.List;

public class RtcBaseUtil {

    public static final String LOG_TAG = "RtcBaseUtil";

    public static int Bytes2Int(byte[] buf, List<Integer> list) {
        if (buf == null || buf.length < 4) {
            UspLog.e(LOG_TAG, "buf is too short.");
            return 1;
        }

        // 第1,2,3,4字节为数据长度
        int length =
                (buf[0] & 0xFF) | ((buf[1] & 0xFF) << 8) | ((buf[2] & 0xFF) << 16) | ((buf[3] & 0xFF) << 24);

        if (length == 0) {
            UspLog.e(LOG_TAG, "length is 0.");
            return 1;
        }

        // The length must fit the buffer and be a whole number of ints, so the loop reads only
        // inside buf.
        if (length < 0 || length > buf.length || length % 4 != 0) {
            UspLog.e(LOG_TAG, "length:" + length + " buf length:" + buf.length);
            return 1;
        }

        int num;
        for (int i = 4; i < length; i = num) {

            list.add(buf[i++] & 0xFF | ((buf[i++] & 0xFF) << 8) | ((buf[i++] & 0xFF) << 16)
                    | ((buf[i++] & 0xFF) << 24));
            num = i;
        }

        // The list must arrive empty, because its whole size is checked: a length of 4 with no
        // values, or a prefilled list, fails, and any values already added stay in the list.
        if (list.size() == 0) {
            UspLog.e(LOG_TAG, "list is 0.");
            return 1;
        }

        // list数目 +1(数据长度自身占4个字节) *4(int为4个字节，占4倍长度)
        if ((list.size() + 1) * 4 != length) {
            UspLog.e(LOG_TAG, "list size:" + list.size() + " length:" + length);
            return 1;
        }

        return 0;
    }

}

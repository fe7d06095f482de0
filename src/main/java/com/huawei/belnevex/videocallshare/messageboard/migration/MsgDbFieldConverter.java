/*
 * Converts field values read from the old message table into the forms the new message store
 * expects: type codes through a fixed lookup table, bodies through a decryption attempt, and
 * thread ids through the instant message manager. The migration helper calls these once for each
 * row it copies.
 */
package com.huawei.belnevex.videocallshare.messageboard.migration;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.huawei.caas.common.security.CaasSecurityManager;
import com.huawei.belnevex.videocallshare.common.InitManager;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;

import java.util.Objects;

public class MsgDbFieldConverter {
    /**
     * Maps old type codes to new ones. Old codes 2 and 4 both map to 2, and codes not listed fall
     * back to the default passed to convertType.
     */
    public static final SparseIntArray MESSAGE_TYPE;

    static {
        MESSAGE_TYPE = new SparseIntArray();
        MESSAGE_TYPE.put(0, 0);
        MESSAGE_TYPE.put(1, 1);
        MESSAGE_TYPE.put(2, 2);
        MESSAGE_TYPE.put(3, 3);
        MESSAGE_TYPE.put(4, 2);
        MESSAGE_TYPE.put(5, 4);
        MESSAGE_TYPE.put(6, 5);
    }

    /**
     * Null or empty bodies become "". A non-empty decryption result replaces the body; otherwise
     * the stored text is kept unchanged.
     */
    public static String convertBody(String originalBody) {
        if (TextUtils.isEmpty(originalBody)) {
            return "";
        }
        String decryptStr = CaasSecurityManager.decrypt(originalBody);
        if (!TextUtils.isEmpty(decryptStr)) {
            return decryptStr;
        }
        return originalBody;
    }

    /**
     * Returns -1 without calling the manager when the context is null or any string is empty, and
     * callers treat -1 as a failed lookup.
     */
    public static long convertThreadId(Context context, String address, String phoneNumber, String accountId) {
        if (Objects.isNull(context) || TextUtils.isEmpty(address) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(accountId)) {
            return -1;
        }
        return InstantMessageManager.getInstance().getOrCreateThreadId(context, address, phoneNumber, accountId, InitManager.TV_TYPE);
    }

    /**
     * Example: convertType(5, 2) returns 4, while convertType(9, 2) returns the default 2.
     */
    public static long convertType(int type, int defaultType) {
        return MESSAGE_TYPE.get(type, defaultType);
    }

    public static int getRecipientDevType() {
        return InitManager.TV_TYPE;
    }
}

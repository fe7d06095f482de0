/*
 * Decides whether the newest failed message in a chat list carries one of six listed error codes
 * and, if so, which localized tip to show for it. findFailedIndex scans from the end for the last
 * item of type 4. isNeedRefreshScrollPos and showErrorTip then test that position and its error
 * code against TIP_ERROR_CODES. getInstance lazily creates one shared instance. showErrorTip
 * reports its outcome through the callback, which it casts to ChatLinkTextCallback, and either
 * shows tip text or hides the number view.
 */
package app.dralador;

import android.content.Context;
import android.text.TextUtils;

import app.chat.adapter.item.ChatLinkTextCallback;
import app.core.util.ListUtils;
import message.board.tip.PlaceholderFormatter;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.util.CollectionUtils;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class ChatErrorTips {
    public static final String TAG = "t";

    // Error codes of failed messages that get a tip
    public static final List<Integer> TIP_ERROR_CODES = new ArrayList<>(10);

    /**
     * Set lazily by getInstance under the class lock.
     */
    public static ChatErrorTips instance;

    static {
        TIP_ERROR_CODES.add(603);
        TIP_ERROR_CODES.add(612);
        TIP_ERROR_CODES.add(605);
        TIP_ERROR_CODES.add(606);
        TIP_ERROR_CODES.add(604);
        TIP_ERROR_CODES.add(613);
    }

    /**
     * Synchronized so that two concurrent first calls cannot each construct an instance.
     */
    public static synchronized ChatErrorTips getInstance() {
        if (instance == null) {
            instance = new ChatErrorTips();
        }
        return instance;
    }

    public int findFailedIndex(List<MessageItem> items) {
        if (items == null || items.size() == 0) {
            return -1;
        }
        // Walks backwards so the newest failed item wins; e.g. types [4, 1, 4] give index 2, and a
        // list with no type 4 gives -1.
        for (int position = items.size() - 1; position > -1; position--) {
            if (items.get(position).getType() == 4) {
                return position;
            }
        }
        return -1;
    }

    public boolean isNeedRefreshScrollPos(List<MessageItem> items) {
        LogUtil.debug(TAG, "isNeedRefreshScrollPos");
        if (CollectionUtils.isEmpty(items)) {
            LogUtil.debug(TAG, "isNeedRefreshScrollPos result: message list is empty");
            return false;
        }
        int last = items.size() - 1;
        // Only a failed item in the very last slot counts; e.g. with 5 items the failed index must
        // be 4, and a result of -1 also fails this check.
        if (findFailedIndex(items) != last) {
            LogUtil.debug(TAG, "isNeedRefreshScrollPos result: failed record is not last one");
            return false;
        }
        int errorCode = items.get(last).getErrorCode();
        boolean result = TIP_ERROR_CODES.contains(errorCode);
        LogUtil.debug(TAG, "isNeedRefreshScrollPos result:" + result);
        return result;
    }

    public void showErrorTip(List<MessageItem> items, int position, int failedPosition, ErrorTipCallback callback) {
        if (CollectionUtils.isEmpty(items) || callback == null) {
            return;
        }
        ListUtils.getItemAt(items, position).ifPresent(item -> {
            int errorCode = item.getErrorCode();
            // Only the row at failedPosition may show a tip; every other row has its number view
            // hidden.
            if (position == failedPosition) {
                LogUtil.debug(TAG, "showDralaDorErrorTip errorCode:" + errorCode);
                if (isTipErrorCode(errorCode)) {
                    CharSequence tip = "";
                    Context cxt = BaseApplication.sContext;
                    // 603 and 612 share the number-changed text, 605, 606 and 613 share the
                    // unsupported text, and 604 gets the id-changed text.
                    if (errorCode == 603 || errorCode == 612) {
                        tip = PlaceholderFormatter.format(cxt.getString(com.huawei.belderel.R.string.device_chat_meetime_number_changed));
                    } else if (errorCode == 605 || errorCode == 606) {
                        tip = PlaceholderFormatter.format(cxt.getString(com.huawei.belderel.R.string.device_chat_unsupported_meetime));
                    } else if (errorCode == 604) {
                        tip = PlaceholderFormatter.format(cxt.getString(com.huawei.belderel.R.string.device_chat_meetime_id_changed_notes));
                    } else if (errorCode == 613) {
                        tip = PlaceholderFormatter.format(cxt.getString(com.huawei.belderel.R.string.device_chat_unsupported_meetime));
                    }
                    // If no branch assigned a tip, the empty default leads to hiding the view
                    // instead.
                    if (!TextUtils.isEmpty(tip)) {
                        ((ChatLinkTextCallback) callback).showLinkText(tip);
                    } else {
                        ((ChatLinkTextCallback) callback).hideNumberView();
                    }
                } else {
                    ((ChatLinkTextCallback) callback).hideNumberView();
                }
            } else {
                ((ChatLinkTextCallback) callback).hideNumberView();
            }
        });
    }

    /**
     * Same membership test that isNeedRefreshScrollPos makes inline.
     */
    public final boolean isTipErrorCode(int errorCode) {
        return TIP_ERROR_CODES.contains(errorCode);
    }

    /**
     * Has no methods; callers must pass an object that also implements ChatLinkTextCallback,
     * because showErrorTip casts to that type.
     */
    public interface ErrorTipCallback {
    }

}

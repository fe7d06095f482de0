/*
 * Chooses a list view type for a message item from its operation code, status, message type and
 * content type, checked in that order. An opt code of 11 returns at once; otherwise the status-3
 * rule, the allowed message types and the content type table lead to one value, where 0 means no
 * usable view type.
 */
package chat.media.util;

import app.log2.Logger;

import com.huawei.belnevex.message.himsg.model.MessageItem;

/**
 * resolve the message view type of msg item.
 */
public class MessageViewTypeResolver {
    public static final String TAG = "l";

    // invalid type
    private static final int VIEW_TYPE_INVALID = 0;

    /**
     * get viewType by the msgItem type
     *
     * @param item the msg item
     * @return view type
     */
    public static int getViewType(MessageItem item) {
        int viewType = VIEW_TYPE_INVALID;
        // item must not be null; its getters are called without a check.
        final int msgType = item.getType();
        final int contentType = item.getContentType();
        int msgOptType = item.getMsgOpt();
        Logger.info(true, TAG, "Get message type: "
                + "content type " + contentType + " type " + msgType + " opt type " + msgOptType);
        if (msgOptType == 11) {
            if (msgType == 1) {
                return 35;
            } else {
                return 36;
            }
        }
        // Status 3 overrides content type: types 1 and 2 both give 32, and any other type gives 0.
        if (item.getStatus() == 3) {
            if (msgType == 2 || msgType == 1) {
                viewType = 32;
            }
        } else if (!(msgType == 1 || msgType == 2 || msgType == 4 || msgType == 5 || msgType == 7)) {
            Logger.info(true, TAG, "Current else view type is " + viewType);
            viewType = VIEW_TYPE_INVALID;
        } else {
            // view types for type 1; other types use the next value
            switch (contentType) {
                case 1:
                    viewType = 1;
                    break;
                case 2:
                    viewType = 3;
                    break;
                case 3:
                    viewType = 5;
                    break;
                case 4:
                case 6:
                    viewType = 7;
                    break;
                case 5:
                    viewType = 9;
                    break;
                case 7:
                    viewType = 13;
                    break;
                case 21:
                    viewType = 21;
                    break;
                case 23:
                    viewType = 39;
                    break;
                case 25:
                    viewType = 23;
                    break;
                case 26:
                    viewType = 25;
                    break;
                case 12:
                    viewType = 19;
                    break;
                case 19:
                    viewType = 37;
                    break;
                default:
                    viewType = VIEW_TYPE_INVALID;
                    break;
            }
            // check whether need add 1.
            if (msgType != 1 && viewType != VIEW_TYPE_INVALID) {
                // Example: content type 3 gives 5 for type 1 and 6 for types 2, 4, 5 or 7; an
                // unknown content type stays 0 for every type.
                viewType++;
            }
        }
        Logger.info(true, TAG, "Current view type is " + viewType);
        return viewType;
    }
}

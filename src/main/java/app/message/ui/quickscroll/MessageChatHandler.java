/*
 * Main-thread Handler that turns posted message codes into list adapter refreshes for the board
 * activity. It holds the activity weakly and drops any message once the activity is gone. Code 203
 * redraws the whole list, 1001 to 1004 redraw one message found by its id, and 200 and 201 push a
 * progress value to the item at a given position.
 */
package app.message.ui.quickscroll;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.log2.Logger;
import app.log.Helpers;
import app.chat.adapter.MediaMessageAdapter;

import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.chat.model.ItemChangePayload;

import java.lang.ref.WeakReference;

/**
 * MessageChatHandler
 */
public class MessageChatHandler extends Handler {
    public static final String TAG = "p";

    public WeakReference<HwMessageBoardActivity> activityRef;

    /**
     * MessageChatHandler
     * @param activity activity
     */
    public MessageChatHandler(HwMessageBoardActivity activity) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Logger.logInfo(true, TAG,
                Helpers.newBuilderOf("MessageChatHandler handleMessage: ").append(message.what).toString());
        HwMessageBoardActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        int msgWhat = message.what;
        switch (msgWhat) {
            case 203:
                // Full refresh through ObservableRefresher; nothing happens when the activity has
                // no adapter.
                activity.getAdapterOptional().ifPresent(ObservableRefresher.INSTANCE);
                break;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                Logger.logInfo(true, TAG, "notifyItemToChange");
                // obj must be a boxed Long message id; anything else ends handling.
                if (!(message.obj instanceof Long)) {
                    return;
                }
                Long messageId = (Long) message.obj;
                if (messageId == null) {
                    return;
                }
                int updateType = message.what;
                activity.getAdapterOptional().ifPresent(families -> {
                    // Ids missing from the map yield -1, and no item is redrawn.
                    int position = families.msgIdIndexMap.get(messageId, Integer.valueOf(-1)).intValue();
                    Logger.logInfo(true, MediaMessageAdapter.TAG, "getAudioPositionByMessageId: messageId is "
                            + messageId + ", position is " + position);
                    Logger.logInfo(true, TAG, "notifyItemToChange: messageId is " + messageId +
                            ", updateType is " + updateType + ", position is " + position);
                    if (position < 0) {
                        return;
                    }
                    ItemChangePayload payload = new ItemChangePayload();
                    // The change type is the original code, 1001 to 1004.
                    payload.setChangeType(updateType);
                    families.notifyItemChanged(position, payload);
                });
                break;
            case 200:
            case 201:
                // arg1 is used directly as the item position and arg2 as the progress; change type
                // 1000 marks a progress update.
                ItemChangePayload payload = new ItemChangePayload();
                payload.setChangeType(1000);
                payload.setProgress(message.arg2);
                activity.getAdapterOptional().ifPresent(
                        mlAdapter -> mlAdapter.notifyItemChanged(message.arg1, payload));
                break;
            default:
                Logger.logDebug(true, TAG, "default message case.");
                break;
        }
    }
}

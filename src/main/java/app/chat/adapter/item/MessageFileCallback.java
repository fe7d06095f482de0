/*
 * Confirmation callback for the checkbox alert dialog. It stores the media row holder, that
 * holder's adapter and the file item it was created for. onStateChanged has an empty body, so a
 * state change does nothing here.
 */
package app.chat.adapter.item;

import app.chat.adapter.MediaMessageAdapter;
import app.message.alert.AlertCheckboxDialog;

import com.huawei.belnevex.message.himsg.model.MessageFileItem;

public class MessageFileCallback implements AlertCheckboxDialog.ConfirmCallback {
    public final MediaMessageViewHolder owner;
    public final MediaMessageAdapter adapter;
    public final MessageFileItem fileItem;

    public MessageFileCallback(
            MediaMessageViewHolder owner, MediaMessageAdapter adapter, MessageFileItem item) {
        this.owner = owner;
        this.adapter = adapter;
        this.fileItem = item;
    }

    public void onStateChanged() {}
}

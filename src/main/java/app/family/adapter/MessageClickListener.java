/*
 * Tap handler for a message card's jump area or button. It holds the message it was bound with and
 * passes it to MessageDetailAdapter.processMessage, which carries out that message's action.
 */
package app.family.adapter;

import android.view.View;

import com.huawei.smarthome.common.db.data.bean.MessageCenterDetailInfoBean;

public class MessageClickListener implements View.OnClickListener {
    public final MessageDetailAdapter adapter;
    public final MessageCenterDetailInfoBean detailInfo;

    public MessageClickListener(MessageDetailAdapter adapter, MessageCenterDetailInfoBean detailInfo) {
        this.adapter = adapter;
        this.detailInfo = detailInfo;
    }

    @Override
    public void onClick(View v) {
        MessageDetailAdapter.processMessage(adapter, detailInfo);
    }
}

/*
 * Long-press handler that onBindViewHolder puts on a whole message card. It passes the position
 * captured at bind time and the message to MessageDetailAdapter.selectItem.
 */
package app.family.adapter;

import android.view.View;

import com.huawei.smarthome.common.db.data.bean.MessageCenterDetailInfoBean;

public class MessageLongClickListener implements View.OnLongClickListener {
    public final MessageDetailAdapter adapter;
    public final int position;
    public final MessageCenterDetailInfoBean detailInfo;

    public MessageLongClickListener(MessageDetailAdapter adapter, int position, MessageCenterDetailInfoBean detailInfo) {
        this.adapter = adapter;
        this.position = position;
        this.detailInfo = detailInfo;
    }

    @Override
    public boolean onLongClick(View v) {
        MessageDetailAdapter.selectItem(adapter, position, detailInfo);
        // Returning false reports the long press as not consumed.
        return false;
    }
}

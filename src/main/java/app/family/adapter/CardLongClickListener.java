/*
 * Long-press handler that the message adapter puts on a card's jump area or button. It passes the
 * position and message it was given at bind time to MessageDetailAdapter.selectItem.
 */
package app.family.adapter;

import android.view.View;

import com.huawei.smarthome.common.db.data.bean.MessageCenterDetailInfoBean;

public class CardLongClickListener implements View.OnLongClickListener {
    public final MessageDetailAdapter adapter;
    public final int position;
    public final MessageCenterDetailInfoBean detailInfo;

    public CardLongClickListener(MessageDetailAdapter adapter, int position, MessageCenterDetailInfoBean detailInfo) {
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

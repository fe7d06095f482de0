/*
 * Binds each CallDevice in mData to a row of item_contact_detail_device and routes that row's
 * taps, long presses and touch-down points to listeners set on the public fields. onBindViewHolder
 * chooses the visible call buttons, the type icon and word, the label and the shared icon from the
 * device. It then stores the row position as the tag of the row and of each button. onClick and
 * onLongClick read that tag back to report which row was used, and onClick maps the tapped view's
 * id to a ViewNameEnum. The adapter itself is the click, long-click and touch listener for every
 * holder it creates.
 */
package app.contact.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belderel.R;
import com.huawei.homevision.videocall.main.CommonRecyclerViewAdapter;
import com.huawei.homevision.videocall.main.OnTouchEventListener;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocall.util.ActivityUtil;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.util.DeviceUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.List;

import androidx.core.content.ContextCompat;
import app.blur.ScreenUtils;

/**
 * CallDeviceAdapter
 *
 */
public class CallDeviceAdapter extends CommonRecyclerViewAdapter<CallDevice>
    implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
    /**
     * Tag passed to LogUtil for this adapter's warnings and errors.
     */
    public static final String LOG_TAG = CallDeviceAdapter.class.getSimpleName();
    /**
     * Stays null until a caller assigns it; until then onClick drops taps and onLongClick consumes
     * long presses without reporting them.
     */
    public RecycleViewItemClickListener itemClickListener = null;
    /**
     * Receives raw screen coordinates of each touch-down on a row; when it is null onTouch does
     * nothing.
     */
    public OnTouchEventListener touchListener;

    /**
     * constructor
     *
     * @param context context
     * @param days devices
     */
    public CallDeviceAdapter(Context context, List<CallDevice> days) {
        super(context, days);
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null ones, which onBindViewHolder leaves unbound.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders come only from onCreateViewHolder, so any other holder type is skipped rather
        // than cast.
        if (!(viewHolder instanceof DeviceViewHolder)) {
            return;
        }
        DeviceViewHolder holder = (DeviceViewHolder)viewHolder;
        // Positions outside mData, for example 5 in a list of 3, return before any view is
        // touched.
        if ((position < 0 || position >= mData.size())) {
            return;
        }
        CallDevice deviceItem = mData.get(position);
        if (deviceItem == null) {
            return;
        }
        // Holders are recycled, so every optional view is first reset to hidden with normal text
        // colour; otherwise buttons or the greyed colour from a previous device would carry over.
        holder.videoCallButton.setVisibility(View.GONE);
        holder.audioCallButton.setVisibility(View.GONE);
        // The message button stays hidden here, as no branch below makes it visible.
        holder.messageSendButton.setVisibility(View.GONE);
        holder.unavailableText.setVisibility(View.GONE);
        holder.deviceTypeText.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
        // show different button
        if (!DeviceUtil.isTvDeviceAvailable(deviceItem)) {
            // device not available
            holder.unavailableText.setVisibility(View.VISIBLE);
            // Unavailable devices show the unavailable text, grey the label and leave both call
            // buttons hidden.
            holder.deviceTypeText.setTextColor(ContextCompat.getColor(mContext, R.color.black_38alpha));
        } else {
            // device available
            int showCallType = DeviceUtil.getCallCapability(deviceItem);
            // Capability 1 shows video and audio buttons, 0 shows only audio, and any other value
            // shows none.
            switch (showCallType) {
                case 1: // can make video call
                    holder.videoCallButton.setVisibility(View.VISIBLE);
                    holder.audioCallButton.setVisibility(View.VISIBLE);
                    break;
                case 0: // only can make audio call
                    holder.audioCallButton.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
        int deviceType = deviceItem.getDeviceType();
        // A type that is neither private nor TV is only logged, and the image from the recycled
        // holder stays.
        // The image's word (item_contact_detail_device) names the type, and goes with it.
        TextView typeWord = holder.itemView.findViewById(R.id.deviceTypeWord);
        if (DeviceUtil.isPrivateDeviceType(deviceType)) {
            holder.deviceTypeImage.setImageResource(R.drawable.phone_detail);
            typeWord.setText(R.string.phone);
        } else if (DeviceUtil.isTvDeviceType(deviceType)) {
            holder.deviceTypeImage.setImageResource(R.drawable.tv_hd_detail);
            typeWord.setText(R.string.videocall_tv);
        } else {
            LogUtil.e(LOG_TAG, "onBindViewHolder error");
        }
        String nickName = deviceItem.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            // Without a nickname the device's com id is shown as the label.
            holder.deviceTypeText.setText(deviceItem.getDeviceComId());
        } else {
            holder.deviceTypeText.setText(nickName);
        }
        // set shared tv icon
        if (deviceItem.getIsShared()) {
            Drawable icon = ContextCompat.getDrawable(mContext, R.drawable.img_shared_tv);
            if (icon != null) {
                // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to
                // its minimum size first; with no bounds set it would take no space.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            }
            holder.deviceTypeText.setCompoundDrawables(null, null, icon, null);
            holder.deviceTypeText.setCompoundDrawablePadding(ActivityUtil.dpToPx(6));
        } else {
            // Clears an icon left on a recycled holder by a previously bound shared device.
            holder.deviceTypeText.setCompoundDrawables(null, null, null, null);
        }

        // The position tag lets the shared click handlers recover the row; onClick and onLongClick
        // ignore a view whose tag is not an Integer.
        holder.itemView.setTag(position);
        holder.videoCallButton.setTag(position);
        holder.audioCallButton.setTag(position);
        holder.messageSendButton.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_contact_detail_device, parent, false);
        return new DeviceViewHolder(item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false keeps the event flowing, so click and long-click detection still run.
        if (touchListener == null || event == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are in screen space and rounded, so a raw x of 120.6 is reported as
            // 121.
            int x = Math.round(event.getRawX());
            int y = Math.round(event.getRawY());
            touchListener.onTouchEvent(x, y);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag are logged and ignored.
        if (v == null || !(v.getTag() instanceof Integer)) {
            LogUtil.w(LOG_TAG, "onClick return DetailDevice");
            return;
        }
        int position = (Integer) v.getTag();
        if (itemClickListener == null) {
            return;
        }
        // The tapped view's id picks the ViewNameEnum: video, audio and message buttons, or the
        // whole row for callDevice; any other id is ignored.
        switch (v.getId()) {
            case R.id.video_call:
                itemClickListener.onClick(v, ViewNameEnum.VIDEO_CALL_TYPE, position);
                break;
            case R.id.audio_call:
                itemClickListener.onClick(v, ViewNameEnum.AUDIO_CALL_TYPE, position);
                break;
            case R.id.message_send:
                itemClickListener.onClick(v, ViewNameEnum.MESSAGE_SEND_TYPE, position);
                break;
            case R.id.callDevice:
                itemClickListener.onClick(v, ViewNameEnum.ITEM_TYPE, position);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false when there is no position tag lets the framework treat the press as not
        // handled.
        if (v == null || !(v.getTag() instanceof Integer)) {
            return false;
        }
        int position = (Integer) v.getTag();
        if (itemClickListener == null) {
            // With a valid tag the long press is consumed even when no listener is set, so no
            // click follows it.
            return true;
        }
        itemClickListener.onLongPress(v, ViewNameEnum.ITEM_TYPE, position);
        return true;
    }

    /**
     * DeviceViewHolder
     */
    private class DeviceViewHolder extends RecyclerView.ViewHolder {
        public ImageView deviceTypeImage;
        public TextView deviceTypeText;
        public ImageView videoCallButton;
        public ImageView audioCallButton;
        public ImageView messageSendButton;
        public TextView unavailableText;

        /**
         * constructor
         *
         * @param view view
         */
        public DeviceViewHolder(View view) {
            // All holders share this adapter as their listener, so one handler serves every row
            // and tells the views apart by id and tag.
            super(view);
            deviceTypeImage = view.findViewById(R.id.deviceTypeImg);
            deviceTypeText = view.findViewById(R.id.deviceTypeStr);
            videoCallButton = view.findViewById(R.id.video_call);
            audioCallButton = view.findViewById(R.id.audio_call);
            messageSendButton = view.findViewById(R.id.message_send);
            // Flips the message icon when the layout runs right-to-left, as decided by
            // ScreenUtils.
            ScreenUtils.mirrorViewIfRtl(messageSendButton, 180.0F);
            unavailableText = view.findViewById(R.id.device_not_available);
            view.setOnClickListener(CallDeviceAdapter.this);
            view.setOnLongClickListener(CallDeviceAdapter.this);
            view.setOnTouchListener(CallDeviceAdapter.this);
            // Buttons get their own click listener so a tap on a button reports that button's id
            // rather than the row's.
            videoCallButton.setOnClickListener(CallDeviceAdapter.this);
            audioCallButton.setOnClickListener(CallDeviceAdapter.this);
            messageSendButton.setOnClickListener(CallDeviceAdapter.this);
        }
    }
}

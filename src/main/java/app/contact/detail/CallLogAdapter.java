/*
 * Binds each CallLog in mData to a row of item_contact_detail_colllog and reports row taps, long
 * presses and touch-down points to listeners set on the public fields. onBindViewHolder picks the
 * icon and its word from the call direction, the call reason and the duration. It builds the row
 * title from the call type and a device name looked up in deviceNames, colours the start date and
 * writes the duration text. The row position is stored as the item view's tag so the click
 * handlers can report which log was used. deviceNames must be set for any row to bind.
 */
package app.contact.detail;

import android.content.Context;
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
import com.huawei.belnevex.videocallshare.common.BaseApplication;
import com.huawei.belnevex.videocallshare.constants.Constants;
import com.huawei.belnevex.videocallshare.contact.CallLogManager;
import com.huawei.belnevex.videocallshare.database.table.CallLog;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.TextUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;

/**
 * CallLogAdapter
 *
 */
public class CallLogAdapter extends CommonRecyclerViewAdapter<CallLog>
    implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
    /**
     * Tag passed to LogUtil for this adapter's messages.
     */
    public static final String LOG_TAG = CallLogAdapter.class.getSimpleName();

    static {
        // the date format string is looked up at class load; the result is not kept
        BaseApplication.sContext.getString(R.string.china_data_formate);
    }

    /**
     * Receives raw screen coordinates of each touch-down on a row; when it is null touches are
     * only passed on.
     */
    public OnTouchEventListener touchListener;
    /**
     * Maps a remote device com id to the name shown in the row title; a missing or empty entry
     * falls back to the down_device string.
     */
    public HashMap<String, String> deviceNames;
    /**
     * Stays null until assigned; until then taps are dropped and long presses are reported as not
     * handled.
     */
    public RecycleViewItemClickListener itemClickListener = null;

    /**
     * constructor
     *
     * @param context context
     * @param days call logs
     * @param deviceNames devicename
     */
    public CallLogAdapter(Context context, List<CallLog> days, HashMap<String, String> deviceNames) {
        super(context, days);
        this.deviceNames = deviceNames;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null ones, which onBindViewHolder leaves unbound.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // If the name map is missing, no row is bound at all, so rows keep whatever a recycled
        // holder showed.
        if (mData == null || deviceNames == null) {
            return;
        }
        if (position < 0 || position >= mData.size()) {
            LogUtil.e(LOG_TAG, "invalid position value " + position);
            return;
        }
        CallLog callLogItem = mData.get(position);
        if (callLogItem == null) {
            return;
        }
        if (!(viewHolder instanceof CallLogViewHolder)) {
            return;
        }
        CallLogViewHolder holder = (CallLogViewHolder)viewHolder;
        // Call type 1 is treated as video throughout this method, and any other type as audio.
        Constants.EnCallDirection callDir = Constants.EnCallDirection.valueOf(callLogItem.getCallDirection());
        int internationalTextColor = ContextCompat.getColor(mContext, R.color.black_100);
        int callType = callLogItem.getCallType();
        // The order of these branches matters. Outgoing wins even with reason "1.0". Reason "1.0"
        // is checked before incoming, so a declined incoming call shows the reject icon rather
        // than missed. An incoming call with duration 0 counts as missed.
        // The icon's word (item_contact_detail_colllog) names it, and goes with it.
        TextView typeWord = holder.itemView.findViewById(R.id.deviceTypeWord);
        if (callDir == Constants.EnCallDirection.OUTGOING) {
            holder.deviceTypeImage.setImageResource((callType == 1)
                ? R.drawable.ic_calllog_video_out : R.drawable.ic_calllog_audio_out);
            typeWord.setText(R.string.call_log_word_out);
        } else if ("1.0".equals(callLogItem.getCallReason())) {
            holder.deviceTypeImage.setImageResource((callType == 1)
                ? R.drawable.ic_calllog_video_reject : R.drawable.ic_calllog_audio_reject);
            typeWord.setText(R.string.decline_call);
        } else if (callDir == Constants.EnCallDirection.INCOMING) {
            if (callLogItem.getCallDuration() == 0) {
                holder.deviceTypeImage.setImageResource((callType == 1)
                    ? R.drawable.ic_calllog_video_miss : R.drawable.ic_calllog_audio_miss);
                typeWord.setText(R.string.call_log_word_missed);
            } else {
                holder.deviceTypeImage.setImageResource((callType == 1)
                    ? R.drawable.ic_calllog_video_in : R.drawable.ic_calllog_audio_in);
                typeWord.setText(R.string.call_log_word_in);
            }
        } else {
            // A direction that is neither outgoing nor incoming, without reason "1.0", clears the
            // icon and its word so a recycled row shows neither.
            holder.deviceTypeImage.setImageDrawable(null);
            typeWord.setText("");
        }
        // A log from a device absent from deviceNames, or mapped to an empty name, is titled with
        // down_device instead.
        String happenDevice = deviceNames.get(callLogItem.getRemoteDeviceComId());
        if (TextUtils.isEmpty(happenDevice)) {
            happenDevice = mContext.getString(R.string.down_device);
        }
        String callTypeText;
        if (callType == 1) {
            callTypeText = mContext.getString(R.string.call_log_video_type);
        } else {
            callTypeText = mContext.getString(R.string.audio_call_type);
        }
        // Locale.ROOT keeps the format independent of the device locale; the call type text and
        // device name are filled into call_log_full_type in that order.
        String callLogFullType = String.format(Locale.ROOT, mContext.getString(R.string.call_log_full_type),
            callTypeText, happenDevice);
        holder.deviceNameView.setText(callLogFullType);
        // Calls that CallLogManager reports as locally unanswered get a red date; all others use
        // black_100.
        int currentColor = CallLogManager.isLocalNoAnswerCallLog(callLogItem) ? ContextCompat.getColor(mContext, R.color.font_red)
            : internationalTextColor;
        holder.startDateView.setTextColor(currentColor);
        holder.startDateView.setText(TextUtil.timeStampToTime(callLogItem.getCallStartTime(), mContext));
        // When secondToTime gives text it is shown. An empty result on an incoming call with
        // reason "1.0" shows decline_call, and any other empty result shows no_answer.
        String callDuration = TextUtil.secondToTime(callLogItem.getCallDuration());
        if (!callDuration.isEmpty()) {
            holder.durationView.setText(callDuration);
        } else if ("1.0".equals(callLogItem.getCallReason())
            && Constants.EnCallDirection.valueOf(callLogItem.getCallDirection())
            == Constants.EnCallDirection.INCOMING) {
            holder.durationView.setText(R.string.decline_call);
        } else {
            holder.durationView.setText(R.string.no_answer);
        }
        // Only the row carries a position tag, as this layout has no buttons with their own
        // listeners.
        viewHolder.itemView.setTag(position);
        // The background is set on every bind so recycled rows keep the selectable background.
        viewHolder.itemView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.btn_full_select_color));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_contact_detail_colllog, parent, false);
        return new CallLogViewHolder(item);
    }

    @Override
    public void onClick(View v) {
        // Views without an Integer tag are logged and ignored.
        if (v == null || !(v.getTag() instanceof Integer)) {
            LogUtil.w(LOG_TAG, "onClick return DetailCallLog");
            return;
        }
        int position = (Integer) v.getTag();
        if (itemClickListener == null) {
            return;
        }
        // Every tap is reported as ITEM_TYPE, since rows are the only clickable views.
        itemClickListener.onClick(v, ViewNameEnum.ITEM_TYPE, position);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == null || !(v.getTag() instanceof Integer)) {
            return false;
        }
        int position = (Integer) v.getTag();
        if (itemClickListener == null) {
            // Unlike the device adapter, a long press with no listener returns false and is left
            // unhandled.
            return false;
        }
        itemClickListener.onLongPress(v, ViewNameEnum.ITEM_TYPE, position);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on a null view or with a null event are logged and left unhandled.
        if (v == null || event == null) {
            LogUtil.e(LOG_TAG, "onTouch Parameter is null");
            return false;
        }
        if (touchListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = Math.round(event.getRawX());
            int y = Math.round(event.getRawY());
            touchListener.onTouchEvent(x, y);
        }
        // Always returns false so click and long-click detection still see the event.
        return false;
    }

    /**
     * CallLog viewHolder
     */
    private class CallLogViewHolder extends RecyclerView.ViewHolder {
        public TextView startDateView;
        public TextView durationView;
        public ImageView deviceTypeImage;
        public TextView deviceNameView;

        /**
         * constructor
         *
         * @param view view
         */
        public CallLogViewHolder(View view) {
            // The adapter itself is the click, long-click and touch listener for every row.
            super(view);
            startDateView = (TextView)view.findViewById(R.id.startDate);
            durationView = (TextView)view.findViewById(R.id.callLongTime);
            deviceTypeImage = (ImageView)view.findViewById(R.id.deviceTypeImg);
            deviceNameView = (TextView)view.findViewById(R.id.deviceTypeName);
            view.setOnClickListener(CallLogAdapter.this);
            view.setOnLongClickListener(CallLogAdapter.this);
            view.setOnTouchListener(CallLogAdapter.this);
        }
    }
}

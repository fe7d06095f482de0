/*
 * Binds grouped call log rows to a RecyclerView. Each list item is a group of CallLogInfo entries,
 * shown through its first entry plus a count when the group holds more than one. Rows report
 * clicks and long presses to itemClickListener, and touch-down screen positions to touchCallback.
 * Both are public fields set by the owner. Touches travel from each row's CallLogTouchListener
 * into onTouch, while clicks on the row and on its details image reach the same listener, told
 * apart by ViewNameEnum.
 */
package app.calllog.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.util.AppEnvironment;

import com.huawei.belderel.R;
import com.huawei.homevision.videocall.main.CommonRecyclerViewAdapter;
import com.huawei.homevision.videocall.main.RecycleViewItemClickListener;
import com.huawei.homevision.videocall.main.ViewNameEnum;
import com.huawei.belnevex.videocallshare.constants.Constants;
import com.huawei.belnevex.videocallshare.contact.CallLogManager;
import com.huawei.belnevex.videocallshare.data.CallLogInfo;
import com.huawei.belnevex.videocallshare.util.DateUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.belnevex.videocallshare.util.PhoneFormatUtil;

import java.util.List;

public class CallLogAdapter extends CommonRecyclerViewAdapter<List<CallLogInfo>> {
    /**
     * Receives the rounded screen coordinates of each ACTION_DOWN on a row. While it is null,
     * touches are not reported.
     */
    public TouchCallback touchCallback;

    /**
     * Receives item clicks and long presses. While it is null, clicks do nothing, and long presses
     * are still consumed without effect.
     */
    public RecycleViewItemClickListener itemClickListener = null;

    public static final String TAG = "C";

    public CallLogAdapter(Context context, List<List<CallLogInfo>> list) {
        super(context, list);
    }

    /**
     * Reports only ACTION_DOWN, rounding the raw screen coordinates to ints; for example, a rawX
     * of 120.6 gives 121. It returns false in every case, so the touch still reaches the row's
     * click and long-click handling.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.touchCallback != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchCallback.onTouchEvent(Math.round(motionEvent.getRawX()), Math.round(motionEvent.getRawY()));
            return false;
        }
        return false;
    }

    /**
     * The details image (id callTetailsImg) reports DETAIL_IMG_TYPE, and any other view, such as
     * the row itself, reports ITEM_TYPE. A null view or an unset listener does nothing.
     */
    public void onItemClick(View view, int position) {
        if (view == null) {
            return;
        }
        if (this.itemClickListener != null) {
            if (view.getId() == R.id.callTetailsImg) {
                this.itemClickListener.onClick(view, ViewNameEnum.DETAIL_IMG_TYPE, position);
            } else {
                this.itemClickListener.onClick(view, ViewNameEnum.ITEM_TYPE, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (this.mData == null) {
            return 0;
        }
        return this.mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // An out-of-range position, a holder of another type, or an empty group is logged, and the
        // holder keeps whatever it showed from its last bind.
        if (this.mData == null || position < 0 || position >= this.mData.size()) {
            LogUtil.e(TAG, "invalid position value " + position);
        } else if (!(holder instanceof CallLogViewHolder)) {
            LogUtil.e(TAG, "holder type check failed");
        } else {
            CallLogViewHolder callLogViewHolder = (CallLogViewHolder) holder;
            if (this.mData.get(position).isEmpty()) {
                LogUtil.e(TAG, "position " + position + "is empty");
                return;
            }
            // The group's first entry supplies the name, direction, call type and time. The group
            // size drives only the count text.
            CallLogInfo callLogInfo = this.mData.get(position).get(0);
            int size = this.mData.get(position).size();
            String nickName = callLogInfo.getNickName();
            // Empty nickname: shows the formatted remote number. Nickname starting with "+" that
            // passes isValidMobileNumber: formatted as a number. Any other nickname: shown as is.
            if (TextUtils.isEmpty(nickName)) {
                CallLogViewHolder.getNameText(callLogViewHolder).setText(PhoneFormatUtil.formatPhoneNumber(callLogInfo.getRemotePhoneNumber()));
            } else if (nickName.startsWith("+") && PhoneFormatUtil.isValidMobileNumber(nickName)) {
                CallLogViewHolder.getNameText(callLogViewHolder).setText(PhoneFormatUtil.formatPhoneNumber(nickName));
            } else {
                CallLogViewHolder.getNameText(callLogViewHolder).setText(nickName);
            }
            // Groups of two or more get a count; for example, size 3 gives call_number formatted
            // with 3. A single call shows an empty count.
            CallLogViewHolder.getNumberText(callLogViewHolder).setText(size > 1 ? this.mContext.getString(R.string.call_number, size) : "");
            Constants.EnCallDirection direction = Constants.EnCallDirection.valueOf(callLogInfo.getCallDirection());
            // Black by default. It turns red below when CallLogManager.isLocalNoAnswerCallLog
            // accepts the entry, and the same colour goes to both the name and the count.
            int textColor = ContextCompat.getColor(this.mContext, R.color.black_100);
            int callType = callLogInfo.getCallLog().getCallType();
            // Outgoing calls get the out icon, and incoming calls with reason "1.0" get the reject
            // icon. All other calls get no icon. Call type 1 selects the video icon and text; any
            // other value selects the audio ones.
            // The icon's word (item_callhistory_recyc) names it, and goes with it.
            TextView typeWord = callLogViewHolder.itemView.findViewById(R.id.callTypeWord);
            if (direction == Constants.EnCallDirection.OUTGOING) {
                CallLogViewHolder.getTypeIcon(callLogViewHolder).setImageResource(callType == 1 ? R.drawable.ic_calllog_video_out : R.drawable.ic_calllog_audio_out);
                typeWord.setText(R.string.call_log_word_out);
            } else if ("1.0".equals(callLogInfo.getCallReason())) {
                CallLogViewHolder.getTypeIcon(callLogViewHolder).setImageResource(callType == 1 ? R.drawable.ic_calllog_video_reject : R.drawable.ic_calllog_audio_reject);
                typeWord.setText(R.string.decline_call);
            } else {
                CallLogViewHolder.getTypeIcon(callLogViewHolder).setImageDrawable(null);
                typeWord.setText("");
            }
            // This text depends on callType alone, whatever the direction or reason.
            CallLogViewHolder.getTypeText(callLogViewHolder).setText(AppEnvironment.getString(callType == 1 ? R.string.call_log_video_type : R.string.audio_call_type));
            if (CallLogManager.isLocalNoAnswerCallLog(callLogInfo.getCallLog())) {
                textColor = ContextCompat.getColor(this.mContext, R.color.font_red);
            }
            CallLogViewHolder.getNameText(callLogViewHolder).setTextColor(textColor);
            CallLogViewHolder.getNumberText(callLogViewHolder).setTextColor(textColor);
            CallLogViewHolder.getTimeText(callLogViewHolder).setText(DateUtil.showCallLogTime(callLogInfo.getCallStartTime()));
            // Listeners are set again on every bind and report the position passed to this bind.
            callLogViewHolder.itemView.setOnClickListener(v -> CallLogAdapter.this.onItemClick(v, position));
            // Returns true in both branches, so a long press is always consumed and does not also
            // fire the click.
            callLogViewHolder.itemView.setOnLongClickListener(view -> {
                if (view != null && CallLogAdapter.this.itemClickListener != null) {
                    CallLogAdapter.this.itemClickListener.onLongPress(view, ViewNameEnum.ITEM_TYPE, position);
                    return true;
                }
                return true;
            });
            callLogViewHolder.itemView.setOnTouchListener(new CallLogTouchListener(this));
            CallLogViewHolder.getDetailsImage(callLogViewHolder).setOnClickListener(v -> CallLogAdapter.this.onItemClick(v, position));
            callLogViewHolder.itemView.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.btn_full_select_color));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CallLogViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_callhistory_recyc, viewGroup, false));
    }

    /**
     * Implemented by whoever sets touchCallback, to learn where a row was first pressed on screen.
     */
    public interface TouchCallback {
        void onTouchEvent(int x, int y);
    }

    /**
     * Looks up the row's views once from item_callhistory_recyc, so binding does not search the
     * view tree again. The callTypeWord text is the exception: it is found on every bind.
     */
    private static class CallLogViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public TextView numberText;

        public ImageView typeIcon;

        public ImageView detailsImage;

        public TextView typeText;

        public TextView timeText;

        public CallLogViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.callName);
            this.numberText = (TextView) view.findViewById(R.id.callFoldNumber);
            this.typeIcon = (ImageView) view.findViewById(R.id.callType);
            this.timeText = (TextView) view.findViewById(R.id.callStartTime);
            this.detailsImage = (ImageView) view.findViewById(R.id.callTetailsImg);
            this.typeText = (TextView) view.findViewById(R.id.callTypeText);
        }

        public static TextView getNameText(CallLogViewHolder callLogViewHolder) {
            return callLogViewHolder.nameText;
        }

        public static TextView getNumberText(CallLogViewHolder callLogViewHolder) {
            return callLogViewHolder.numberText;
        }

        public static ImageView getTypeIcon(CallLogViewHolder callLogViewHolder) {
            return callLogViewHolder.typeIcon;
        }

        public static TextView getTypeText(CallLogViewHolder callLogViewHolder) {
            return callLogViewHolder.typeText;
        }

        public static TextView getTimeText(CallLogViewHolder callLogViewHolder) {
            return callLogViewHolder.timeText;
        }

        public static ImageView getDetailsImage(CallLogViewHolder callLogViewHolder) {
            return callLogViewHolder.detailsImage;
        }
    }
}

/*
 * Static helpers for the chat message screen that act on views and preferences and keep no state
 * of their own. They flash a message's background and cap the header title width to the room left
 * in its layout. They size the input panel from a stored keyboard height and push the list's
 * on-screen positions into AnimUtils.callback. Drafts are kept in shared preferences keyed by
 * conversation id, and small queries read the input bar and adapter state.
 */
package chat.media.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ActivityUtils;
import app.core.util.NumberConverter;
import app.core.util.PreferenceStore;
import app.log2.Logger;
import app.ui.anim.AnimUtils;
import app.chat.adapter.MessageListAdapter;
import app.chat.adapter.item.ChatMessageViewHolder;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;
import com.huawei.belnevex.message.himsg.model.MessageItem;

/**
 * Note: Chat message view helper.
 */
public class MessageViewUtils {
    public static final String logTag = "g";

    /**
     * Highlight message at position with animation.
     */
    public static void highlightMessageAt(int position, LinearLayoutManager layoutManager, RecyclerView messageList,
                                          Context context) {
        if (layoutManager == null || messageList == null || context == null) {
            return;
        }

        // Only a position that is currently laid out has a view; off-screen positions give null
        // and nothing animates.
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }

        RecyclerView.ViewHolder viewHolder = messageList.getChildViewHolder(view);
        if (!(viewHolder instanceof ChatMessageViewHolder)) {
            return;
        }

        ChatMessageViewHolder messageViewHolder = (ChatMessageViewHolder) viewHolder;
        int srcColor = context.getColor(R.color.im_chat_background);
        int dstColor = context.getColor(R.color.im_chat_message_item_view_target_bg);
        // Runs 1 s toward the target, then, once that ends, 2 s back to the source.
        animateBackgroundColor(messageViewHolder.messageView, srcColor, dstColor, 1000);
        // The return leg starts after a fixed 1000 ms delay, not from an end listener, so this
        // delay must change together with the first duration to keep the legs back to back.
        messageViewHolder.messageView.postDelayed(
            () -> animateBackgroundColor(messageViewHolder.messageView, dstColor, srcColor, 2000), 1000);
    }

    public static void animateBackgroundColor(View view, int srcColor, int dstColor, int duration) {
        String backgroundColor = "backgroundColor";
        // ObjectAnimator drives setBackgroundColor by reflection through the "backgroundColor"
        // property name.
        ObjectAnimator animator = ObjectAnimator.ofInt(view, backgroundColor, srcColor, dstColor);
        animator.setDuration(duration);
        // ArgbEvaluator blends each colour channel on its own; plain integer interpolation would
        // step through the packed value and show unrelated colours.
        animator.setEvaluator(new ArgbEvaluator());
        animator.start();
    }

    /**
     * Set Header title width.
     */
    public static void adjustHeaderWidth(boolean hasMember, View titleLayout, TextView title,
                                         HwMessageBoardActivity activity) {
        if (titleLayout == null || title == null || activity == null) {
            return;
        }

        if (hasMember) {
            // Posted so the sizes are read after layout, when getWidth returns real values; the
            // activity may have finished by the time it runs, hence the liveness check.
            titleLayout.post(() -> {
                if (!ActivityUtils.isActivityAlive(activity)) {
                    Logger.info(true, logTag, "activity is not active");
                    return;
                }

                // Room for the title is the layout width minus a safe-margin dimension.
                int maxWidth = titleLayout.getWidth() - activity.getResources()
                    .getDimensionPixelSize(com.huawei.belderel.R.dimen.im_chat_message_header_safe_margin);
                int originalWidth = title.getWidth();
                if (originalWidth <= maxWidth) {
                    return;
                }

                ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                    Paint paint = title.getPaint();
                    // Adds character widths one at a time and stops before the total would reach
                    // maxWidth: with maxWidth 300 and 40 px per character, seven characters give
                    // 280, the eighth would give 320, so the width becomes 280.
                    char[] chars = title.getText().toString().toCharArray();
                    int temp = 0;
                    for (char aChar : chars) {
                        float paintWidth = temp + paint.measureText(String.valueOf(aChar));
                        int tempInt = NumberConverter.floatToInt(paintWidth);
                        if (tempInt >= maxWidth) {
                            break;
                        }
                        // The running total is truncated to an int at each step, so small
                        // fractions are dropped along the way.
                        temp = (int) paintWidth;
                    }

                    linearLayoutParams.width = temp;
                    title.setLayoutParams(linearLayoutParams);
                }
            });
            return;
        }

        // Without members the title goes back to wrapping its content; in both branches only
        // LinearLayout params are changed.
        ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            title.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * Set panel height from keyboard.
     */
    public static void setPanelHeightFromKeyboard(Context context, View panelView) {
        if (context == null || panelView == null) {
            return;
        }

        // Zero serves both as the stored default and as the sign that no keyboard height was
        // recorded.
        int keyboardHeight = PreferenceStore.getIntPreference(context, "key_soft_keyboard_height", Integer.valueOf(0));
        if (keyboardHeight == 0) {
            int defaultPanelHeight = context.getResources().getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_message_panel_default_height);
            setViewHeight(defaultPanelHeight, panelView);
            return;
        }

        setViewHeight(keyboardHeight, panelView);
    }

    public static void setViewHeight(int height, View view) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view must already have layout params, as after inflation into a parent, or this line
        // throws.
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Update board position.
     */
    public static void updateBoardPosition(LinearLayoutManager layoutManager, MessageListAdapter messageListAdapter,
                                           RecyclerView messageList, InputBarWidget apiImpl) {
        if (layoutManager == null || messageListAdapter == null || messageList == null || apiImpl == null) {
            return;
        }

        // -1 means no item is laid out and leads to the empty-list branch.
        int viewPosition = layoutManager.findLastVisibleItemPosition();
        int[] location = new int[2];
        if (viewPosition >= 0) {
            RecyclerView.ViewHolder viewHolder = messageList.findViewHolderForLayoutPosition(viewPosition);
            // True only for the adapter's last index, for example position 19 in a 20-item list.
            final boolean isLast = viewPosition == messageListAdapter.messageItems.size() - 1;
            // With no holder bound at that position the item fields stay as they were, but the
            // list bottom below is still updated.
            if (viewHolder != null) {
                View lastItemView = viewHolder.itemView;
                lastItemView.getLocationOnScreen(location);
                // Screen y of the item's bottom edge, used as the anchor.
                final int lastItemTop = location[1] + lastItemView.getHeight();
                AnimUtils.callback.setLastItemVisible(isLast);
                AnimUtils.callback.setAnchorPosition(lastItemTop);
                AnimUtils.callback.setListEmpty(false);
            }
        } else {
            // With no visible item the list's own top edge on screen becomes the anchor and the
            // list is flagged empty.
            View messageListView = messageList;
            messageListView.getLocationOnScreen(location);
            final int topPos = location[1];
            AnimUtils.callback.setLastItemVisible(true);
            AnimUtils.callback.setAnchorPosition(topPos);
            AnimUtils.callback.setListEmpty(true);
        }

        messageList.getLocationOnScreen(location);
        // getBottom is relative to the parent; the panel height minus its offset and then the
        // list's screen y are added. Example: bottom 1500, panel 600 with offset 100, screen y 80
        // gives 2080.
        int messageListBottom = messageList.getBottom();
        InputBarWidget.InputBarContractImpl contract = (InputBarWidget.InputBarContractImpl) apiImpl.getContract();
        // -1 while the panel is hidden
        int pendingHeight = !contract.isPanelShown() ? -1
            : contract.getPanelView().getHeight() - contract.getPanelOffset();
        messageListBottom += pendingHeight;
        AnimUtils.callback.setListBottom(messageListBottom + location[1]);
    }

    /**
     * Save or clear draft message.
     */
    public static void saveOrClearDraft(String editText, Long conversationId, HwMessageBoardActivity activity) {
        // Unboxing throws NullPointerException for a null conversationId; an id of 0 is skipped.
        if (conversationId.longValue() == 0 || activity == null) {
            return;
        }

        if (!TextUtils.isEmpty(editText)) {
            // Saved under the decimal id string as key; empty or null text removes that key
            // instead, and only when it exists.
            PreferenceStore.putPreference(activity, String.valueOf(conversationId), editText);
        } else {
            // Mode 0 is Context.MODE_PRIVATE.
            boolean exists = PreferenceStore.getSharedPreferences2(activity, PreferenceStore.packageName, 0)
                .contains(String.valueOf(conversationId));
            if (exists) {
                SharedPreferences.Editor editor =
                    PreferenceStore.getSharedPreferences2(activity, PreferenceStore.packageName, 0).edit();
                editor.remove(String.valueOf(conversationId));
                PreferenceStore.EditorCommitter.commitEditor(editor);
            }
        }
    }

    /**
     * Restore draft message.
     */
    public static void restoreDraft(MessageItem lastMessage, HwMessageBoardActivity activity, String draftInfo,
                                    InputBarWidget inputBarApi) {
        if (activity == null || TextUtils.isEmpty(draftInfo) || inputBarApi == null) {
            return;
        }

        // The lastMessage check runs on the UI thread, so a conversation without a last message
        // leaves the input bar empty even when a draft string exists.
        activity.runOnUiThread(() -> {
            if (lastMessage == null) {
                Logger.info(true, logTag, "No draft message");
                return;
            }

            ((InputBarWidget.InputBarContractImpl) inputBarApi.getContract()).setEditContent(draftInfo);
        });
    }

    /**
     * Get voice state.
     */
    public static String getVoiceState(InputBarWidget inputBarWidgetApi) {
        if (inputBarWidgetApi == null) {
            return "";
        }

        // Returns "VOICE_STATE" only while the input bar shows voice input; every other case,
        // including a null widget, gives an empty string.
        if (((InputBarWidget.InputBarContractImpl) inputBarWidgetApi.getContract()).isVoiceShown()) {
            return "VOICE_STATE";
        }

        return "";
    }

    /**
     * Whether the adapter is in edit mode.
     */
    public static boolean isActive(MessageListAdapter adapter) {
        // A null adapter counts as not in edit mode.
        return adapter != null && adapter.editMode;
    }
}

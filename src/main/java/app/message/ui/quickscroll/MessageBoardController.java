/*
 * Drives the message board's floating message menu and its multi-select edit mode. actionListener
 * takes taps from MessageActionModeCallback and uses the activity's current adapter to copy,
 * delete, revoke or enter edit mode for the message at the given position. In edit mode the
 * select-all and delete buttons work on the adapter's selectedItems and checkStates. updateEditBar
 * and switchBottomBar keep the bottom bar in step with that selection. Every deletion goes through
 * a confirmation dialog, whose DeleteConfirmCallback calls back into the activity.
 */
package app.message.ui.quickscroll;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import app.common.CommonUtils;
import app.log2.Logger;
import app.core.util.ListUtils;
import app.core.util.NetworkMonitor;
import app.device.timepicker.DialogHelper;
import app.log.Helpers;
import app.chat.adapter.MessageListAdapter;
import app.message.ui.scrollobserver.ScrollObserver;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * MessageBoardController
 */
public class MessageBoardController {
    public static final String TAG = "o";

    public Context context;

    public HwMessageBoardActivity activity;

    public ConstraintLayout rootLayout;

    public FrameLayout contentArea;

    public View inputBar;

    public View editBottomBar;

    public View deleteButton;

    public ImageView deleteIcon;

    public TextView selectAllText;

    public ImageView selectAllIcon;

    /**
     * Refreshed from the activity on each menu tap; the select-all handler uses whatever adapter
     * was stored last and does nothing while it is null.
     */
    public MessageListAdapter chatModel;

    /**
     * Observer that keeps a reference back to this controller.
     */
    public ScrollObserver menuCallback = new MessageBoardRef(this);

    /**
     * Action ids match the item ids MessageActionModeCallback adds: 1 copy, 4 delete, 5 revoke, 6
     * multi select. Any other id only hides the float menu.
     */
    public MessageActionModeCallback.MenuActionListener actionListener = (actionId, position) -> {
        // The adapter is re-read on each tap; with no adapter the method returns before
        // hideFloatMenu runs.
        chatModel = (MessageListAdapter) activity.getAdapterOptional().orElse(null);
        if (chatModel == null) {
            return;
        }
        switch (actionId) {
            case 1:
                Optional<MessageItem> copyItem = ListUtils.getItemAt(chatModel.messageItems, position);
                // A position outside the list copies an empty string, and the copied toast still
                // shows.
                CommonUtils.copyToClipboard(context, copyItem.isPresent() ? copyItem.get().getBody() : "");
                ToastUtil.showShortToast(context, com.huawei.belderel.R.string.im_chat_messages_item_text_copied);
                break;
            case 4:
                Optional<MessageItem> delByPos = ListUtils.getItemAt(chatModel.messageItems, position);
                // Passes false, so confirming does not leave select mode.
                delByPos.ifPresent(item -> showDeleteConfirm(Arrays.asList(item), false));
                break;
            case 5:
                Optional<MessageItem> revokeItem = ListUtils.getItemAt(chatModel.messageItems, position);
                revokeItem.ifPresent(item -> {
                    long sysDate = CommonUtils.getServerCurrentTime();
                    Logger.logInfo(true, TAG, Helpers.concatNumber("messageRevoke. sysDate:", sysDate));
                    // A message dated after the server clock is ignored without any feedback.
                    if (sysDate < item.getDate()) {
                        return;
                    }
                    // Limit of 120000 ms, two minutes. Example: a message sent at server time T
                    // and tapped at T+150000 differs by 150000, which is over the limit, so a
                    // notice dialog replaces the revoke. The plural text uses quantity 2 with 2 as
                    // its argument.
                    if (sysDate - item.getDate() > 120000L) {
                        RevokeConfirmCallback callback = new RevokeConfirmCallback(this);
                        final String content = context.getResources().getQuantityString(
                                        R.plurals.im_message_revoke_timeout, 2, 2);
                        final String confirm = null;
                        final String cancel = context.getString(com.huawei.belderel.R.string.msg_dialog_button_known);
                        // Same order as showDeleteConfirm's array (title, content, confirm,
                        // cancel); here title and confirm are null.
                        final String[] texts = {null, content, confirm, cancel};
                        int textColor = ContextCompat.getColor(activity, R.color.clear_record_red);
                        DialogHelper.showConfirmDialogArray(activity, texts, textColor, callback);
                        return;
                    }
                    // check network status before revoking
                    NetworkMonitor networkMonitor = NetworkMonitor.getInstance();
                    // Without a network the revoke stops after a toast.
                    if (!networkMonitor.available) {
                        ToastUtil.showShortToast(context, com.huawei.belderel.R.string.im_message_revoke_no_network);
                        return;
                    }
                    activity.loadMessages(item.getId());
                    activity.setSending(false);
                });
                break;
            case 6:
                // Enters edit mode at the tapped position, redraws the list, animates the layout
                // and swaps the input bar for the edit bar. updateEditBar runs last so that it
                // reads the selection enterEditMode just made.
                chatModel.enterEditMode(position);
                chatModel.notifyDataSetChanged();
                this.activity.animateLayoutHeight();
                switchBottomBar(true);
                updateEditBar(chatModel.hasSelectedItems(), chatModel.isAllItemsSelected());
                break;
            default:
                break;
        }
        // Runs for every id once an adapter exists, including after the early returns in the
        // revoke lambda, since those return only from the lambda.
        chatModel.hideFloatMenu();
    };

    /**
     * MessageBoardController
     *
     * @param activity activity
     * @param contentView contentView
     */
    public MessageBoardController(HwMessageBoardActivity activity, View contentView) {
        this.activity = activity;
        context = activity.getBaseContext();
        rootLayout = contentView.findViewById(R.id.message_view);
        contentArea = contentView.findViewById(R.id.content_area);
        inputBar = contentView.findViewById(R.id.im_input_bar_container);
        editBottomBar = contentView.findViewById(R.id.chat_edit_mode_bottom);
        // The edit bar starts hidden; switchBottomBar(true) shows it.
        editBottomBar.setBackground(new ColorDrawable(context.getResources().getColor(R.color.toolbar_bg,null)));
        editBottomBar.setVisibility(View.GONE);

        deleteButton = contentView.findViewById(R.id.chat_edit_mode_bottom_delete);
        deleteIcon = contentView.findViewById(R.id.chat_edit_mode_bottom_delete_icon);
        // Passes the adapter's current selection with true, so confirming also leaves select mode.
        deleteButton.setOnClickListener((view) -> showDeleteConfirm(chatModel.selectedItems, true));

        View selectAllButton = contentView.findViewById(R.id.chat_edit_mode_bottom_select_all);
        selectAllButton.setOnClickListener(view -> {
            if (chatModel == null) {
                return;
            }
            // Toggle: when not everything is selected, select every message that isNotDeleted
            // accepts; otherwise clear the selection and all check states.
            if (!chatModel.allSelected) {
                chatModel.allSelected = true;
                chatModel.selectedItems.clear();
                // The cleared list is replaced by a new one, so selectedItems is a different
                // object afterwards, and anything holding the old list does not see the new
                // selection.
                chatModel.selectedItems = chatModel.messageItems.stream()
                        .filter(candidate -> chatModel.isNotDeleted(candidate))
                        .collect(Collectors.toList());
                chatModel.sortSelectedItems();
                for (MessageItem item : chatModel.selectedItems) {
                    // Check states are keyed by message id and set to true for each selected
                    // message.
                    chatModel.checkStates.put(item.getId(), Boolean.valueOf(true));
                }
            } else {
                chatModel.allSelected = false;
                chatModel.selectedItems.clear();
                chatModel.checkStates.clear();
            }
            chatModel.notifyDataSetChanged();
            updateEditBar(chatModel.hasSelectedItems(), chatModel.isAllItemsSelected());
            // The count comes from the same adapter field that was just updated.
            int selectedSize = getSelectedItems().size();
            activity.updateSelectedCount(selectedSize);
        });

        selectAllText = contentView.findViewById(R.id.chat_edit_mode_bottom_select_all_text);
        selectAllIcon = contentView.findViewById(R.id.chat_edit_mode_bottom_select_all_icon);
    }

    /**
     * getContext
     *
     * @param controller controller
     * @return Context
     */
    public static Context getContext(MessageBoardController controller) {
        return controller.context;
    }

    /**
     * getActivity
     *
     * @param controller controller
     * @return HwMessageBoardActivity
     */
    public static HwMessageBoardActivity getActivity(MessageBoardController controller) {
        return controller.activity;
    }

    /**
     * getMessageItemCapability
     *
     * @param messageItem messageItem
     * @return int
     */
    public static int getMessageCapability(MessageItem messageItem) {
        // Example: a type-2 message sent 60000 ms ago with content type 1 gives 48 | 1 = 49, which
        // is copy, revoke and multi select. The same message at 180000 ms old gives 40 | 1 = 41,
        // which is copy, delete and multi select.
        if (messageItem == null) {
            // -1 for null, which setCapabilities ignores.
            return -1;
        }
        int messageType = messageItem.getType();
        // Only type-2 messages no older than 120000 ms count as revocable; every other type gets
        // the delete mask.
        boolean withinRevokeTime = CommonUtils.getServerCurrentTime() - messageItem.getDate() <= 120000L
                && messageType == 2;
        // revocable messages get revoke, the others delete; both get multi select
        int cap = withinRevokeTime ? 48 : 40;
        int itemCap = cap;
        int contentType = messageItem.getContentType();
        if (contentType == 1) {
            itemCap |= 1;
        } else if (contentType == 6) {
            itemCap |= 64;
        }
        Logger.logInfo(true, TAG, Helpers.concatNumber("getMessageItemCapability cap: ", itemCap));
        return itemCap;
    }

    /**
     * showDeleteConfirm
     *
     * @param messages messages to delete
     * @param refreshAfter whether to leave select mode after deleting
     */
    public final void showDeleteConfirm(final List<MessageItem> messages, boolean refreshAfter) {
        // A null or empty list opens no dialog.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Dialog texts in order: no title, the delete prompt, then the platform OK and Cancel
        // labels.
        String[] texts = {
                null,
                context.getString(com.huawei.belderel.R.string.im_chat_message_delete_content),
                context.getString(android.R.string.ok),
                context.getString(android.R.string.cancel),
        };
        DialogHelper.showConfirmDialogArray(
                activity,
                texts,
                ContextCompat.getColor(activity,
                R.color.clear_record_red),
                new DeleteConfirmCallback(this, messages, refreshAfter));
    }

    /**
     * updateEditBar
     *
     * @param hasSelectedItems hasSelectedItems
     * @param isAllItemsSelected isAllItemsSelected
     */
    public void updateEditBar(boolean hasSelectedItems, boolean isAllItemsSelected) {
        // Delete button and icon are enabled only while something is selected.
        if (hasSelectedItems) {
            deleteButton.setEnabled(true);
            deleteIcon.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
            deleteIcon.setEnabled(false);
        }
        // With everything selected, the button offers to cancel select all in the highlight
        // colour; otherwise it offers select all in the secondary colour.
        if (isAllItemsSelected) {
            selectAllText.setText(context.getString(com.huawei.belderel.R.string.message_board_cancel_select_all));
            selectAllText.setTextColor(context.getColor(R.color.hi_widget_color));
            selectAllIcon.setImageResource(com.huawei.belderel.R.drawable.ic_im_chat_message_select_all_cancel);
        } else {
            selectAllText.setText(context.getString(com.huawei.belderel.R.string.message_board_select_all));
            selectAllText.setTextColor(context.getColor(R.color.color_text_secondary));
            selectAllIcon.setImageResource(com.huawei.belderel.R.drawable.ic_im_chat_message_select_all);
        }
    }

    /**
     * switchBottomBar
     *
     * @param showEditBar showEditBar
     */
    public void switchBottomBar(boolean showEditBar) {
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning starts from the layout's current constraints, so only the content area's bottom
        // link changes.
        constraintSet.clone(rootLayout);
        if (showEditBar) {
            constraintSet.connect(contentArea.getId(), ConstraintSet.BOTTOM,
                    editBottomBar.getId(), ConstraintSet.TOP);
        } else {
            constraintSet.connect(contentArea.getId(), ConstraintSet.BOTTOM,
                    inputBar.getId(), ConstraintSet.TOP);
        }
        constraintSet.applyTo(rootLayout);
        // Visibility flips after the constraints are applied, so the content area ends at
        // whichever bar is shown.
        if (showEditBar) {
            editBottomBar.setVisibility(View.VISIBLE);
            inputBar.setVisibility(View.GONE);
        } else {
            editBottomBar.setVisibility(View.GONE);
            inputBar.setVisibility(View.VISIBLE);
        }
    }

    public final List<MessageItem> getSelectedItems() {
        // Returns the adapter's own list, not a copy, and a select-all replaces that list with a
        // new one.
        return this.chatModel.selectedItems;
    }
}

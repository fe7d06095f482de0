/*
 * Binds a chat message list to RecyclerView rows on top of MediaMessageAdapter, whose
 * handleMessageList, fileMediaKeyIndexMap, messageList and isSameMediaKey it relies on.
 * updateMessages swaps in a new list and does several things: it sets the displayed or delivered
 * flag on the newest qualifying item, remaps the edit-mode selection by id, rebuilds the inherited
 * index data, applies file load progress, recomputes the failed-message index and returns where
 * new messages start. The full onBindViewHolder draws each row from messageItems: the date header,
 * padding, send status, the checkbox and click listeners for the current mode, the resend button,
 * the error tip and the avatar. The payload variant only asks the holder to apply the change. Edit
 * mode is held in editMode, allSelected, checkStates (keyed by message id) and selectedItems,
 * which is kept sorted by id; enterEditMode starts it, toggleCheckBox changes it and exitEditMode
 * clears it.
 */
package app.chat.adapter;

import androidx.collection.LongSparseArray;


import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log2.Logger;
import app.chat.adapter.item.ChatAudioViewHolder;
import app.chat.adapter.item.ChatLinkTextCallback;
import app.chat.adapter.item.ChatMessageViewHolder;
import app.chat.adapter.item.GroupNoticeViewHolder;
import app.chat.adapter.item.MediaMessageViewHolder;
import app.chat.adapter.item.RevokeMessageViewHolder;
import app.chat.adapter.item.TextMessageViewHolder;
import app.core.util.ListUtils;
import app.dralador.AvatarLoader;
import app.dralador.ChatErrorTips;
import app.message.ui.quickscroll.MessageActionModeCallback;
import app.message.ui.quickscroll.MessageBoardController;
import app.message.ui.scrollobserver.TextSelectionHelper;
import chat.media.util.MessageViewTypeResolver;
import chat.media.util.TimeFormatHelper;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.chat.adapter.viewholder.ViewTypeEnum;
import com.huawei.belnevex.message.chat.model.ItemChangePayload;
import com.huawei.belnevex.message.chat.tips.TipMessageFormatter;
import com.huawei.belnevex.message.himsg.model.FileMediaKey;
import com.huawei.belnevex.message.himsg.model.MessageFileItem;
import com.huawei.belnevex.message.himsg.model.MessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class MessageListAdapter extends MediaMessageAdapter {
    public static final String TAG = "t";
    public Context context;
    /**
     * While true, full binds show the checkbox and send row and body clicks to toggleCheckBox
     * instead of opening the long-click menu.
     */
    public boolean editMode = false;
    /**
     * Becomes true only when checking a box brings selectedItems up to countNotDeleted; any
     * uncheck, enterEditMode or exitEditMode clears it.
     */
    public boolean allSelected = false;
    /**
     * One set shared by every RevokeMessageViewHolder bound at view type 32; this class only hands
     * it over.
     */
    public Set<CountDownTimer> timers = new HashSet<>();
    public List<MessageItem> messageItems;
    /**
     * Index from ChatErrorTips.findFailedIndex over messageItems; stays -1 until the first
     * updateMessages call.
     */
    public int lastResultId = -1;
    /**
     * The list as it was before the last updateMessages call, kept only to find where new messages
     * begin.
     */
    public List<MessageItem> oldList;
    public HwMessageBoardActivity activity;
    /**
     * Last holder bound at each adapter position, so a revoke row taking over a position can stop
     * audio on the holder that held it before.
     */
    public Map<Integer, ChatMessageViewHolder> viewHolders = new LinkedHashMap<>();
    /**
     * Checkbox state by message id rather than by position, so it survives list replacement and
     * holder reuse; an id with no entry is drawn unchecked.
     */
    public LongSparseArray<Boolean> checkStates;
    public TextSelectionHelper textSelector;
    public MessageActionModeCallback floatMenu;
    public TipMessageFormatter tipFormatter;
    /**
     * Messages checked in edit mode, re-sorted by id after every toggle and every list update.
     */
    public List<MessageItem> selectedItems;
    /**
     * Compared with a message id in pauseIfPlaying; resetPlaybackState sets it back to 0.
     */
    public long playingMessageId;
    public long pausedMessageId;
    public long playingProgress;
    public boolean playingPaused;

    /**
     * The given list reference is stored as is, without a copy, and passed to handleMessageList so
     * the inherited index data exists before the first bind.
     */
    public MessageListAdapter(Context context, HwMessageBoardActivity chatActivity,
            List<MessageItem> messages) {
        super();
        this.context = context;
        this.activity = chatActivity;
        this.messageItems = messages;
        // Runs before checkStates and selectedItems are created, so nothing in this call may touch
        // the selection.
        handleMessageList(messageItems, false);
        this.tipFormatter = new TipMessageFormatter(context);
        this.tipFormatter.setActivity(activity);
        checkStates = new LongSparseArray<>();
        selectedItems = new ArrayList<>();
        Logger.info(true, TAG, "MessageListAdapter enter");
    }

    public HwMessageBoardActivity getActivity() {
        return activity;
    }

    /**
     * Returns the position of the first message newer than the old list's last one, or -1; e.g.
     * old ids [3, 5, 8] and new ids [3, 5, 8, 9, 10] return 3.
     */
    public int updateMessages(List<MessageItem> messages, Map<FileMediaKey, Integer> progressMap) {
        // The previous list is captured before messageItems is overwritten, because
        // getFirstNewMessagePos compares the two at the end.
        if (messageItems == null) {
            oldList = Collections.emptyList();
        } else {
            oldList = messageItems;
        }
        // A null argument becomes an empty list, so messageItems is never null from here on.
        messageItems = Optional.ofNullable(messages).orElse(Collections.emptyList());
        // Walks from the newest item backwards. It stops at the first item that is not type 1, not
        // revoked, and has display status 2, and marks it displayed. Failing that, it stops at the
        // first such item with status 0 and marks it delivered. Every item passed on the way has
        // both flags cleared, and items before the stop point are left untouched.
        if ((messageItems != null) && (messageItems.size() != 0)) {
            int i = messageItems.size() - 1;
            while (i > -1) {
                // A null element yields an empty Optional and is simply skipped; the walk
                // continues to the next older item.
                Optional<MessageItem> localOptional = ListUtils.getItemAt(messageItems, i);
                MessageItem localMessageItem = localOptional.orElse(null);
                if (localMessageItem != null) {
                    // E.g. the last three items are a revoked item, a type 1 item, and an own item
                    // with display status 2: the first two lose both flags and the third is marked
                    // displayed.
                    if ((localMessageItem.getDisplayStatus() == 2)
                            && (localMessageItem.getType() != 1)
                            && (!isRevoked(localMessageItem))) {
                        localMessageItem.setDisplayed(true);
                        break;
                    }
                    localMessageItem.setDisplayed(false);
                    if ((localMessageItem.getStatus() == 0)
                            && (localMessageItem.getType() != 1)
                            && (!isRevoked(localMessageItem))) {
                        localMessageItem.setDeliveryed(true);
                        break;
                    }
                    localMessageItem.setDeliveryed(false);
                }
                i -= 1;
            }
        }
        Logger.info(true, TAG, "changeList, oldList size: " + oldList.size() + ", newList size: " + messageItems.size());
        List<MessageItem> listSelectMessages = messageItems;
        // If the new list is empty this branch is skipped, so selectedItems keeps its old entries
        // unchanged.
        if ((listSelectMessages != null) && (!listSelectMessages.isEmpty())) {
            Logger
                    .info(true, TAG, "updateSelectList count: " + listSelectMessages.size());
            // Rebuilds the selection from the current list by id. Selected items that no longer
            // exist are dropped. The kept entries become the objects of messageItems, which
            // toggleCheckBox later passes to remove.
            List<MessageItem> newSelectedItems = new ArrayList<>();
            // Nested scan over both lists; an id that appears twice in messageItems adds both
            // matching items to the new selection.
            for (MessageItem item : selectedItems) {
                for (MessageItem listedItem : messageItems) {
                    if (item.getId() == listedItem.getId()) {
                        newSelectedItems.add(listedItem);
                    }
                }
            }
            selectedItems.clear();
            selectedItems.addAll(newSelectedItems);
            // Restores id order, since the rebuilt list follows the order of the old selection.
            sortSelectedItems();
        } else {
            Logger.info(true, TAG, "updateSelectList fail.");
        }

        // Called with the new list before the progress loop, which looks items up through
        // fileMediaKeyIndexMap and messageList.
        handleMessageList(messageItems, false);
        // Progress is applied only when the new list has items; with a null map nothing changes.
        if ((progressMap != null) && (messageItems.size() > 0)) {
            // Keys with no index, an index past messageList, or no file item with a matching
            // key are skipped without notice.
            progressMap.forEach((k, v) -> {
                // A key with no entry maps to -1, which the next check treats as absent.
                int index = fileMediaKeyIndexMap.getOrDefault(k, -1);
                Optional<MessageItem> fileItemOptional;
                if (index == -1 || index >= messageList.size()) {
                    fileItemOptional = Optional.empty();
                } else {
                    fileItemOptional = Optional.of(messageList.get(index));
                }
                Optional<MessageFileItem> mediaOptional;
                if (!fileItemOptional.isPresent()) {
                    mediaOptional = Optional.empty();

                } else {
                    List<MessageFileItem> fileItems = fileItemOptional.get().getMessageFileItems();
                    if (fileItems == null || fileItems.isEmpty()) {
                        mediaOptional = Optional.empty();

                    } else {
                        // If more than one file item matches the key, findAny picks one, and only
                        // that one gets the progress value.
                        mediaOptional = fileItems.stream()
                                .filter(mfi -> isSameMediaKey(k, mfi))
                                .findAny();
                    }
                }
                mediaOptional.ifPresent(mediaFile -> mediaFile.setLoadProgress(v));
            });
        }

        // Recomputed after messageItems is replaced, because onBindViewHolder passes it to showErrorTip
        // together with the current list.
        lastResultId = ChatErrorTips.getInstance().findFailedIndex(messageItems);
        // oldList was captured before messageItems was replaced. The result is the index of the first
        // newer item, or -1.
        int firstNewItmePos = getFirstNewMessagePos(messageItems, oldList);
        return firstNewItmePos;
    }

    // Index of the first item newer than the last item of the previous list, or -1.
    private int getFirstNewMessagePos(List<MessageItem> newList, List<MessageItem> previousList) {
        int firstNewPos = -1;
        if (newList.isEmpty() || newList.size() == previousList.size()) {
            return firstNewPos;
        }
        if (previousList.isEmpty()) {
            return 0;
        }
        MessageItem lastOldItem = ListUtils.getItemAt(previousList, previousList.size() - 1).orElse(null);
        if (lastOldItem == null) {
            return firstNewPos;
        }
        // Steps back from the end while ids exceed the old last id, keeping the lowest such index.
        // E.g. old [3, 5, 8] and new [3, 5] stops at id 5 and returns -1.
        for (int i = newList.size() - 1; i >= 0; i--) {
            if (newList.get(i).getId() > lastOldItem.getId()) {
                firstNewPos = i;
                continue;
            }
            // The first item that is not newer sits beyond the old list's length, so the new list
            // holds extra items that are not newer than the old last one.
            if (i >= previousList.size()) {
                Logger.error(true, TAG, "getFirstNewMessagePos new message List has some unexpected items");
            }
            return firstNewPos;
        }
        return firstNewPos;
    }

    /**
     * Only resets the fields; rows that are already bound keep their checkboxes until they are
     * bound again.
     */
    public void exitEditMode() {
        Logger.debug(true, TAG, "exitEditMode.");
        editMode = false;
        this.allSelected = false;
        checkStates.clear();
        selectedItems.clear();
    }

    /**
     * Counts items whose status is not 3; this is the total that select-all checks compare
     * against.
     */
    public final int countNotDeleted() {
        return messageItems.stream().filter(this::isNotDeleted).collect(Collectors.toList()).size();
    }

    /**
     * Finishes any open action mode and nulls it, then clears the text selection and its toolbar;
     * it returns false in every case.
     */
    public boolean hideFloatMenu() {
        Logger.info(true, TAG, "hideFloatMenu: mListItemFloatMenu:");

        MessageActionModeCallback menu = floatMenu;
        if (menu != null) {
            ActionMode actionMode = menu.actionMode;
            if (actionMode != null) {
                actionMode.finish();
                menu.actionMode = null;
            }
        }
        if (textSelector != null) {
            textSelector.resetSelection();
            textSelector.hideToolbar();
        }
        return false;
    }

    /**
     * Compares sizes only. An empty selection never counts as all, even when every item has status
     * 3 and the count is 0.
     */
    public boolean isAllItemsSelected() {
        return (selectedItems != null) && (!selectedItems.isEmpty()) && (selectedItems.size() == countNotDeleted());
    }

    @Override
    public int getItemCount() {
        // Has no null check, unlike getItemViewType, so messageItems must be set before the
        // RecyclerView asks for the count.
        return messageItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        int i = 0;
        if ((messageItems != null) && (position >= 0) && (position < messageItems.size())) {
            i = MessageViewTypeResolver.getViewType(messageItems.get(position));
        }
        return i;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean hasSelectedItems() {
        return (selectedItems != null) && (!selectedItems.isEmpty());
    }

    /**
     * pausedMessageId is left as it was.
     */
    public void resetPlaybackState() {
        playingMessageId = 0L;
        playingProgress = 0L;
        playingPaused = false;
    }

    public final void sortSelectedItems() {
        selectedItems.sort(Comparator.comparing(MessageItem::getId));
    }

    @Override
    public void onViewRecycled(ChatMessageViewHolder holder) {
    }

    @Override
    public void onBindViewHolder(ChatMessageViewHolder holder, int position, List<Object> payloads) {
        // An audio holder replaced at the same position by a revoke holder has its player stopped,
        // so playback does not continue for a message that is now shown as revoked.
        if ((viewHolders.size() > position) && (viewHolders.get(position) instanceof ChatAudioViewHolder)
                && (holder instanceof RevokeMessageViewHolder)) {
            ((ChatAudioViewHolder) viewHolders.get(position)).stopAudioPlayer();
        }
        viewHolders.put(position, holder);
        if (position <= -1) {
            onBindViewHolder(holder, position);
            return;
        }
        // With no payloads the whole row is rebuilt through the two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Logger.info(true, TAG, "onBindViewHolder: payloads is not empty.");
        // A position outside messageItems ends the partial bind without touching the holder.
        Optional<MessageItem> itemOptional = ListUtils.getItemAt(messageItems, position);
        if (!itemOptional.isPresent()) {
            return;
        }
        MessageItem messageItem = itemOptional.get();
        if (messageItem == null) {
            return;
        }
        Object payLoadObject = payloads.get(0);
        if (payLoadObject instanceof ItemChangePayload) {
            holder.updateViewHolder(messageItem, ((ItemChangePayload) payLoadObject).getChangeType());
        }
    }

    @Override
    public ChatMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.debug(true, TAG,
                "onCreateViewHolder : viewType is " + viewType);
        ChatMessageViewHolder holder = ViewTypeEnum.valueOf(viewType).createViewHolder(parent);
        holder.adapter = this;
        if (activity != null) {
            holder.fragmentManager = activity.getSupportFragmentManager();
        }
        return holder;
    }

    /**
     * A message counts as revoked when its msgOpt is 4, or when its msgOpt is 13 and its status is
     * 2.
     */
    public final boolean isRevoked(MessageItem item) {
        return (item.getMsgOpt() == 4)
                || ((item.getMsgOpt() == 13) && (item.getStatus() == 2));
    }

    public final boolean isNotDeleted(MessageItem item) {
        return item.getStatus() != 3;
    }

    // View types outside these groups are bound without date header, status or click handling
    // (except type 32, which gets the tip formatter and timers first).
    private boolean needBindMessageData(int position) {
        // Invalid positions report view type 0, which reaches the default branch and returns true.
        switch (getItemViewType(position)) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 13:
            case 14:
            case 17:
            case 18:
            case 21:
            case 22:
            case 23:
            case 25:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                return false;
            default:
                return true;
        }
    }

    // A date header is shown for the first item and when more than five minutes passed since the previous one.
    private boolean isNeedShowDate(List<MessageItem> list, int position) {
        if (list == null || list.isEmpty() || position < 0) {
            return false;
        }
        if (position > 0 && position < list.size()) {
            long previousSentDate = list.get(position - 1).getSentDate();
            return list.get(position).getSentDate() - previousSentDate > 300000L;
        }
        return position == 0;
    }

    @Override
    public void onBindViewHolder(ChatMessageViewHolder holder, int position) {
        holder.outgoing = editMode; // 根据编辑状态
        if (needBindMessageData(position)) {
            if (getItemViewType(position) != 32) {
                holder.bindViewHolder(holder, messageItems, position);
                return;
            }
            if (holder instanceof RevokeMessageViewHolder) {
                RevokeMessageViewHolder revokeHolder = (RevokeMessageViewHolder) holder;
                revokeHolder.tipFormatter = tipFormatter;
                revokeHolder.revokeTimers = timers;
            }
        }
        holder.bindViewHolder(holder, messageItems, position);

        // A holder that did not finish binding gets no header, padding, listeners or status.
        if (!holder.bound) {
            return;
        }
        boolean needShowDateHeader = isNeedShowDate(messageItems, position);
        if (needShowDateHeader) {
            long sentDate = messageItems.get(position).getSentDate();
            holder.dateVisible = true;
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateTimeView.setVisibility(View.VISIBLE);
            holder.dateText
                    .setText(
                            TimeFormatHelper.formatMessageTime(holder.context, sentDate, 1));
        } else {
            // Without a header the holder resets its views, so a recycled row does not keep a
            // stale date.
            holder.resetViews();
        }

        // Runs after dateVisible may have been set, because the date padding depends on it.
        bindItemView(holder, position);

        // Displayed takes priority over delivered; with neither flag the status view is hidden.
        ListUtils.getItemAt(messageItems, position).ifPresent(item -> {
            if (item.isDisplayed()) {
                if (holder.sendStatusView != null) {
                    TextView statusText = holder.sendStatusView.findViewById(R.id.chat_message_item_send_status_text);
                    statusText.setText(com.huawei.belderel.R.string.im_chat_message_read);
                    holder.sendStatusView.setVisibility(View.VISIBLE);
                }
            } else if (item.isDeliveryed()) {
                if (holder.sendStatusView != null) {
                    TextView statusText = holder.sendStatusView.findViewById(R.id.chat_message_item_send_status_text);
                    statusText.setText(com.huawei.belderel.R.string.im_chat_message_sent);
                    holder.sendStatusView.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.sendStatusView != null) {
                    holder.sendStatusView.setVisibility(View.GONE);
                }
            }
        });
        // Group notice and revoke rows stop here, without checkbox, click handling, resend, error
        // tip or avatar.
        if ((holder instanceof GroupNoticeViewHolder) || (holder instanceof RevokeMessageViewHolder)) {
            return;
        }
        Logger.info(true, TAG,
                "setItemClick position: " + position + ", IsCheckBoxEnable: " + editMode);
        if (editMode) {
            holder.getCheckboxView().setVisibility(View.VISIBLE);
            // Listeners capture the bound position and look the item up in messageItems when clicked.
            holder.itemView.setOnClickListener(item -> {
                toggleCheckBox(holder.checkBox, position);
            });
            // The checkbox is drawn from checkStates by message id, not from the recycled view's
            // previous state.
            ListUtils.getItemAt(messageItems, position).ifPresent(item -> {
                boolean checked = false;
                if (checkStates.get(item.getId()) != null) {
                    checked = checkStates.get(item.getId());
                }
                holder.checkBox.setChecked(checked);
            });
            // The long-click menu is switched off while selecting, so a long press cannot open the
            // action menu.
            holder.bodyView.setOnLongClickListener(null);
            holder.bodyView.setOnClickListener(item -> {
                toggleCheckBox(holder.checkBox, position);
            });
        } else {
            // Outside edit mode the row itself takes no clicks.
            holder.getCheckboxView().setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            // Text and media holders get no long-click listener from this method.
            if (!(holder instanceof TextMessageViewHolder) && !(holder instanceof MediaMessageViewHolder)) {
                // Pauses this message's audio if it is the one playing, then opens the action menu
                // without a text view, so no text selection starts.
                holder.bodyView.setOnLongClickListener(item -> {
                    ListUtils.getItemAt(messageItems, position).ifPresent(v -> {
                        pauseIfPlaying(v);
                    });
                    showTextSelection(item, null, position);
                    return true;
                });
            }
        }
        // Resend: type 1 items are ignored. Other items refresh the holder, are removed from the
        // activity by id, and mark the activity as sending.
        holder.sendFailImage.setOnClickListener(item -> {
            ListUtils.getItemAt(messageItems, position).ifPresent(v -> {
                if (v.getType() == 1) {
                    return;
                }
                holder.onMessageUpdated(v);
                activity.removeMessage(v.getId());
                activity.setSending(true);// 设置当前正在发送消息
            });
        });
        ListUtils.getItemAt(messageItems, position).ifPresent(holder::setMessageStatus);
        // The error tip uses lastResultId, which updateMessages computes for the same list.
        if ((position >= 0) && (position < messageItems.size())) {
            ChatErrorTips.getInstance().showErrorTip(messageItems, position, lastResultId,
                    new ChatLinkTextCallback(holder));
            MessageItem item = (MessageItem) messageItems.get(position);
            if (item == null) {
                Logger.info(true, ChatMessageViewHolder.TAG,
                        "bindPhotoAndName: item is null");
                return;
            }
            // The avatar loader is given only the view, not the item, so each row gets the same
            // load call.
            AvatarLoader.getInstance().loadAvatar(holder.avatarView);
        } else {
            Logger.warn(true, TAG, "invalid position to bind photo");
        }
    }

    /**
     * The date gets the larger top padding only on the first row when its header is visible. Only
     * the last row keeps a bottom padding; e.g. with 5 items only position 4 gets it and positions
     * 0 to 3 get 0.
     */
    private void bindItemView(ChatMessageViewHolder holder, int position) {
        int paddingTop;
        int paddingBottom;
        Logger.info(true, TAG,
                "bindItemView: position: " + position);
        int size = getItemCount() - 1;
        TextView dateText = holder.dateText;
        if (holder.dateVisible && (position == 0)) {
            paddingTop = holder.context.getResources()
                    .getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_chat_date_time_padding_top_max);
            paddingBottom = holder.context.getResources()
                    .getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_chat_date_time_padding_bottom_default);
            dateText.setPadding(dateText.getPaddingLeft(), paddingTop,
                    dateText.getPaddingRight(), paddingBottom);
        } else {
            paddingTop = holder.context.getResources()
                    .getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_chat_date_time_padding_top_default);
            paddingBottom = holder.context.getResources()
                    .getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_chat_date_time_padding_bottom_default);
            dateText.setPadding(dateText.getPaddingLeft(), paddingTop,
                    dateText.getPaddingRight(), paddingBottom);
        }
        View itemView = holder.itemView;
        if (position == size) {
            paddingBottom = holder.context.getResources()
                    .getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_chat_date_time_padding_bottom_default);
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getPaddingRight(), paddingBottom);
            return;
        }
        itemView
                .setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                        itemView.getPaddingRight(), 0);
    }

    /**
     * Applies the same bottom padding rule as bindItemView to any holder, padded or zero. A null
     * holder is ignored.
     */
    public void applyBottomPadding(RecyclerView.ViewHolder holder, boolean bottomPadded) {
        if (holder == null) {
            return;
        }
        View itemView = holder.itemView;
        int paddingBottom;
        if (bottomPadded) {
            paddingBottom = context.getResources()
                    .getDimensionPixelOffset(com.huawei.belderel.R.dimen.im_chat_date_time_padding_bottom_default);
        } else {
            paddingBottom = 0;
        }
        itemView.setPadding(itemView.getPaddingLeft(), itemView
                .getPaddingTop(), itemView.getPaddingRight(), paddingBottom);
    }

    /**
     * Needs the activity and its bottom panel helper. floatMenu and textSelector are created on
     * first use and reused afterwards. With an invalid index the menus may still be created, but
     * no action mode starts.
     */
    public void showTextSelection(View itemView, TextView textView, int index) {
        final TextView textViewLocal = textView;
        final int indexLocal = index;
        if (itemView == null || messageItems == null) {
            return;
        }
        if (activity == null || activity.getBottomPanelHelper() == null) {
            return;
        }

        if (floatMenu == null) {
            floatMenu = new MessageActionModeCallback(context, activity.getBottomPanelHelper().actionListener);
        }
        if (textSelector == null) {
            textSelector = new TextSelectionHelper(activity.getBottomPanelHelper().menuCallback);
        }

        ListUtils.getItemAt(messageItems, index).ifPresent(messageItem -> {

            // Menu entries depend on what MessageBoardController allows for this message, and are
            // set before the action mode starts.
            floatMenu.setCapabilities(MessageBoardController.getMessageCapability(messageItem));

            floatMenu.position = indexLocal;
            floatMenu.startActionMode(itemView);
            // Text selection happens only when a TextView is given; the long-click path passes
            // null and gets just the menu.
            if (textViewLocal != null) {
                TextSelectionHelper.TextSelectionParams params = new TextSelectionHelper.TextSelectionParams();
                final int cursorHandleColor;
                final int selectedTextColor;
                // Items of type 1 take the colors named for received messages; all other items
                // take the sent-message colors.
                if (messageItem.getType() == 1) {
                    cursorHandleColor = context.getColor(R.color.im_chat_recv_message_cursor_handle_color);
                    selectedTextColor = context.getColor(R.color.im_chat_recv_message_selected_text_color);
                } else {
                    cursorHandleColor = context.getColor(R.color.im_chat_send_message_cursor_handle_color);
                    selectedTextColor = context.getColor(R.color.im_chat_send_message_selected_text_color);
                }

                Logger.info(true, TAG,
                        "cursorHandleColor:" + cursorHandleColor + ", selectedTextColor:" + selectedTextColor);
                params.view = textViewLocal;
                params.position = indexLocal;
                params.cursorHandleColor = cursorHandleColor;
                params.selectedTextColor = selectedTextColor;
                params.handleHeight = 20.0F;
                params.floatMenu = floatMenu;
                textSelector.applyParams(params);

                // Select the whole text and show both cursor handles.
                TextSelectionHelper selector = textSelector;
                selector.resetSelection();
                selector.hideToolbar();
                TextSelectionHelper.CursorHandle startHandle = selector.startHandle;
                if (startHandle != null) {
                    startHandle.dismiss();
                }
                // Old handles are dismissed and new ones created on each call, so handles from an
                // earlier selection never stay on screen.
                selector.startHandle = selector.new CursorHandle(true);
                TextSelectionHelper.CursorHandle endHandle = selector.endHandle;
                if (endHandle != null) {
                    endHandle.dismiss();
                }
                selector.endHandle = selector.new CursorHandle(false);
                // Selection needs a Spannable. If the text is plain and no spannable is held,
                // nothing is selected and no handles are shown.
                if (selector.textView.getText() instanceof Spannable) {
                    selector.textView.setLongClickable(true);
                    selector.textView.setPressed(true);
                    selector.textView.setFocusable(true);
                    selector.spannable = (Spannable) selector.textView.getText();
                }
                if (selector.spannable != null) {
                    selector.selectText(0, selector.textView.getText().length());
                    selector.showCursorHandle(selector.startHandle);
                    selector.showCursorHandle(selector.endHandle);
                    // The selection menu is shown here only when no selection listener is set.
                    if (selector.selectionListener == null) {
                        TextSelectionHelper.SelectionMenu selectionMenu = selector.selectionMenu;
                        if (selectionMenu != null) {
                            selectionMenu.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Enters edit mode with the item at this position checked; an invalid position leaves edit
     * mode off and nothing selected.
     */
    public void enterEditMode(int position) {
        Logger.debug(true, TAG,
                "enterEditMode position: " + position);
        ListUtils.getItemAt(messageItems, position).ifPresent(message -> {
            editMode = true;
            allSelected = false;
            checkStates.put(message.getId(), Boolean.valueOf(true));
            selectedItems.add(message);
        });
    }

    /**
     * Requires edit mode and a CheckBox view. The direction comes from the checkbox's current
     * state, not from checkStates. E.g. with 3 items that are not deleted and 2 already selected,
     * checking the third makes the sizes equal and sets allSelected. The activity's count and edit
     * bar are updated even when the position is invalid.
     */
    public final void toggleCheckBox(final View view, final int position) {
        Logger.info(true, TAG,
                "editCheckBox: position: " + position);
        if (!editMode) {
            return;
        }
        if (!(view instanceof CheckBox)) {
            Logger.info(true, TAG,
                    "editCheckBox view is not checkbox");
            return;
        }
        ListUtils.getItemAt(messageItems, position).ifPresent(message -> {
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                checkBox.setChecked(false);
                checkStates.put(message.getId(), Boolean.valueOf(false));
                // Removal relies on this being the same object stored in selectedItems, which
                // updateMessages keeps true by rebuilding the selection from messageItems.
                selectedItems.remove(message);
                allSelected = false;
            } else {
                checkBox.setChecked(true);
                checkStates.put(message.getId(), Boolean.valueOf(true));
                selectedItems.add(message);
                if (selectedItems.size() == countNotDeleted()) {
                    allSelected = true;
                }
            }
        });
        sortSelectedItems();
        activity.updateSelectedCount(selectedItems.size());

        boolean selected = hasSelectedItems();
        activity.getBottomPanelHelper().updateEditBar(selected, allSelected);
    }

    /**
     * Null is ignored. Only when the given message is the one playing does it ask the activity to
     * refresh the thread for that id.
     */
    public final void pauseIfPlaying(MessageItem currentMessage) {
        if (currentMessage == null) {
            return;
        }
        Logger.info(true, TAG,
                "checkPlayingAudioToPause: current message id is " + currentMessage.getId()
                        + ", the playing message id is " + playingMessageId);
        if (playingMessageId == currentMessage.getId()) {
            activity.sendThreadRefresh(currentMessage.getId());
        }
    }
}

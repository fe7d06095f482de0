/*
 * Runs a chat-style message board for a single thread. onCreate wires the views, the input bar and
 * a MessageViewModel, then observes three LiveData streams. The loading stream swaps the login
 * spinner for the message view. The refresh stream loads the thread id and restores any draft. The
 * data stream rebuilds the list, animates inserts, and updates scrolling, the empty state and the
 * message count. Lifecycle methods stop audio and save the draft on pause, cancel timers on stop
 * and release everything on destroy, while the input bar reports back through InputCallback and
 * messageHandler runs deferred work keyed by message codes.
 */
package com.huawei.belnevex.message.activity;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.common.CommonUtils;
import app.core.util.AppContextHolder;
import app.core.util.PreferenceStore;
import app.core.util.SafeExtras;
import app.core.util.ThreadPoolManager;
import app.sticker.StickerManager;
import app.emoji.manager.EmojiManager;
import app.common.util.GeneralUtils;
import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.device.timepicker.DialogHelper;
import app.ui.anim.AnimUtils;
import app.message.board.HwAccountRemovedReceiver;
import app.message.board.NumberRemovedListener;
import app.chat.adapter.MessageListAdapter;
import app.message.ui.quickscroll.KeyboardPanelHolder;
import app.message.ui.quickscroll.MessageBoardController;
import app.message.ui.quickscroll.MessageChatHandler;
import app.message.ui.quickscroll.PanelUpdateListener;
import app.message.ui.inputbar.ChatInputCallback;
import chat.media.util.AudioPlayerManager;
import chat.media.util.MediaDataParser;
import chat.media.util.MessageViewUtils;
import app.message.guide.FirstInGuideDialog;
import app.dralador.ChatErrorTips;
import app.dralador.MessageViewModel;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.chat.ui.QuickScrollLayoutManager;
import com.huawei.belnevex.message.chat.ui.audio.ChatVoiceHintView;
import com.huawei.belnevex.message.chat.ui.inputbar.InputBarWidget;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.belnevex.videocall.common.ForceLogoutResultListener;
import com.huawei.belnevex.videocall.setting.ReLinkNumberActivity;
import com.huawei.belnevex.videocallshare.login.DeviceInfoManager;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.messageboard.audiorecorder.AudioEntity;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.mediaselector.bean.MediaEntity;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;
import com.huawei.smarthome.homecommon.ui.view.CommCustomDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * Implements the click listener for title_back, title_right and select_back. Its fields are public
 * and the activity itself is passed to the adapter, the input bar, the handler and the panel
 * helpers it builds.
 */
public class HwMessageBoardActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "HwMessageBoardActivity";
    /**
     * Set in onCreate to a QuickScrollLayoutManager. scrollToSpecificPosition uses it for
     * visible-range checks and highlighting.
     */
    public LinearLayoutManager manager = null;
    public InputBarWidget inputBar;
    public ConstraintLayout messageView = null;

    /**
     * Loading view shown while logging in.
     */
    public RelativeLayout loginView = null;

    /**
     * Login prompt box.
     */
    public TextView statusPromptText = null;

    /**
     * Progress bar.
     */
    public ProgressBar progressBar = null;
    /**
     * Set true only when the user confirms the no-phone-number dialog and ReLinkNumberActivity is
     * opened. The next onResume consumes it once through handleReLinkResult(-1).
     */
    public boolean isNeedRelink = false;

    /**
     * Root view for IM chat message.
     */
    public View messageRootLayout;

    public RecyclerView messageList;

    /**
     * Id of a message to scroll to and highlight. A value of 0 or below means none. While it is
     * positive, the data observer will not auto-scroll to the bottom, and scrollToSpecificPosition
     * resets it to -1 after one use.
     */
    public long messageId = -1;

    /**
     * Size of the newest list from the view model. It also serves as the item count for
     * scrollListTo.
     */
    public int messageCount = 0;

    /**
     * Size of the list before the latest update. When messageCount is greater, the list has grown,
     * which is one condition for auto-scrolling.
     */
    public int lastMessageCount = 0;

    /**
     * Raised when a text or file is sent. The next update that grows the list scrolls to the
     * bottom and lowers it again.
     */
    public boolean isSendMsg = false;

    /**
     * Whether audio playback is kept when the activity pauses.
     */
    public boolean skipPauseFlag = false;

    public RelativeLayout emptyBackground = null;
    public TextView messageNumbers = null;
    public LinearLayout titleBar = null;
    public LinearLayout selectTitleBar = null;
    public TextView selectNumbers = null;
    public ChatVoiceHintView voiceHintView;

    /**
     * Holds the value saved to preferences under the thread id. On pause it is taken from
     * MessageViewUtils.getVoiceState; on refresh it is read back, and "VOICE_STATE" switches the
     * input bar to voice input.
     */
    public String draft = "";

    /**
     * Text draft stored through the view model. A null item or an id of 0 means no stored row yet;
     * onPause inserts, updates or deletes it.
     */
    public MessageItem draftMessageItem;

    /**
     * sendMessage returns early when this is empty. This class never reassigns it.
     */
    public String mComId = "**";

    public MessageListAdapter adapter;

    /**
     * A value of 0 means the thread is unknown. It is set on a successful refresh, reset to 0 on
     * failure, and fetched again in onPause if still 0.
     */
    public long chatThreadId;

    /**
     * Animation messageRecord.
     */
    public TextView animationMessageRecord;
    public View animationBottomPanel;

    /**
     * Activated in onCreate and disabled in onDestroy. It is given this::finish as its action.
     */
    public final LoginCommIdManager.LoginResultListener mForceLogoutListener =
        new ForceLogoutResultListener(this, this::finish);

    /**
     * Working copy of the latest list, cleared and refilled on every data update and passed to the
     * adapter.
     */
    public List<MessageItem> messageItems = new ArrayList<>(10);

    /**
     * Animates the height of the chat root layout.
     */
    public KeyboardPanelHolder helper;

    /**
     * Listens for the account-removal action registered in onCreate. It is nulled after
     * unregistering so onDestroy unregisters it only once.
     */
    public BroadcastReceiver receiver = new HwAccountRemovedReceiver(this);

    public MessageViewModel mChatViewModel;

    /**
     * Built on the root view of the content frame. switchTitleBar toggles its bottom bar.
     */
    public MessageBoardController bottomPanelHelper;

    /**
     * Receives deferred work by message code: 203 from the data observer, and 1002 and 1003 from
     * sendThreadRefresh and sendThreadUpdate.
     */
    public MessageChatHandler messageHandler;

    /**
     * OnCreate.
     *
     * @param savedInstanceState parameter
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // Gives the shared sticker manager the app context and the emoji manager as its callback,
        // then initializes that callback before any views inflate.
        StickerManager stickerManager = StickerManager.instance;
        stickerManager.context = AppContextHolder.INSTANCE.appContext;
        stickerManager.callback = EmojiManager.getInstance();
        stickerManager.callback.init(stickerManager.context);

        setContentView(R.layout.activity_messageboard);
        setStatusBarColor(ContextCompat.getColor(AppEnvironment.appContext, R.color.im_chat_background));
        // Starts not sending, so the first list load does not count as a send when deciding
        // whether to scroll.
        setSending(false);
        titleBar = findViewById(R.id.title_bar);
        selectTitleBar = findViewById(R.id.title_selected_state);
        findViewById(R.id.select_back).setOnClickListener(this);
        selectNumbers = findViewById(R.id.select_count);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.title_right).setOnClickListener(this);
        messageRootLayout = findViewById(R.id.message_chat_root_layout);
        inputBar = findViewById(R.id.im_input_bar_container);
        // The holder keeps the chat root view and a remembered height that animateLayoutHeight
        // animates back to.
        helper = new KeyboardPanelHolder(this, messageRootLayout);
        inputBar.setActivity(this);

        messageHandler = new MessageChatHandler(this);
        voiceHintView = findViewById(R.id.chat_message_voice_hint);
        messageNumbers = findViewById(R.id.message_nums);
        emptyBackground = findViewById(R.id.empty_background);
        messageList = this.findViewById(R.id.chat_message_list);
        manager = new QuickScrollLayoutManager(this);
        // The adapter starts with an empty list. The data observer fills it through
        // updateMessages.
        adapter = new MessageListAdapter(this, this, new ArrayList<>());
        messageList.setLayoutManager(manager);
        messageList.setAdapter(adapter);
        // A touch-down on the list hides the input panel. Returning false leaves scrolling and
        // item clicks to the RecyclerView.
        messageList.setOnTouchListener((v, event) -> {
            if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                ((InputBarWidget.InputBarContractImpl) inputBar.getContract()).hidePanel();
            }
            return false;
        });
        // The content frame's first child is the root of activity_messageboard, which the
        // bottom-bar controller works on.
        bottomPanelHelper = new MessageBoardController(this, ((ViewGroup) this
            .findViewById(android.R.id.content)).getChildAt(0));
        messageView = findViewById(R.id.message_view);
        loginView = findViewById(R.id.loginView);
        statusPromptText = findViewById(R.id.statusPromptText);
        progressBar = findViewById(R.id.progress_bar);

        // Add all views to animation root layer.
        ViewGroup animRootLayer = findViewById(R.id.animation_layer);
        animationMessageRecord = findViewById(R.id.sent_item_animation_helper);
        // Limits the helper text used for the send animation to the same maximum width CommonUtils
        // computes for a message.
        animationMessageRecord.setMaxWidth(CommonUtils.calculateMessageWidth(this, false));
        animationBottomPanel = findViewById(R.id.animation_bottom_panel_layer);
        AnimUtils.prepareGroup(animRootLayer);
        AnimUtils.prepareText(animationMessageRecord);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        // Registration goes through CommonUtils, and the matching unregister is in onDestroy.
        CommonUtils.registerReceiverSafely(this, receiver, filter);
        mForceLogoutListener.activceListener();

        // The factory's create builds a new instance on every onCreate. onDestroy calls release on
        // it.
        mChatViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(MessageViewModel.class);
        // true shows the login view, the progress bar and the login prompt, and hides the
        // messages. false reverses this.
        mChatViewModel.getLoadingState().observe(this, isShowLoadingView -> {
            LogUtil.info(TAG, "observe isShowLoadingView: " + isShowLoadingView);
            if (isShowLoadingView) {
                LogUtil.warn(TAG, "startProgress");
                messageView.setVisibility(View.GONE);
                loginView.setVisibility(View.VISIBLE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                statusPromptText.setText(com.huawei.belderel.R.string.message_board_login);
            } else {
                LogUtil.warn(TAG, "stopProgress");
                messageView.setVisibility(View.VISIBLE);
                loginView.setVisibility(View.GONE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // true means the thread info loaded. It sets the thread id, shows the input bar (with or
        // without the Mts option) and attaches this activity to the bar's contract.
        mChatViewModel.getRefreshState().observe(this, threadStatus -> {
            LogUtil.info(TAG, "observe getThreadStatus: " + threadStatus);
            if (threadStatus) {
                chatThreadId = mChatViewModel.getThreadId();
                ((InputBarWidget.InputBarContractImpl) inputBar.getContract())
                    .showBar(mChatViewModel.isSupportMts());
                InputBarWidget.InputBarContractImpl contract = (InputBarWidget.InputBarContractImpl) inputBar
                    .getContract();
                contract.attachActivity(this);
                // The draft is restored only for a known thread. Preferences hold the voice-state
                // marker, and the database holds any text draft.
                if (chatThreadId != 0) {
                    String key = String.valueOf(chatThreadId);
                    SharedPreferences sharedPreferences = PreferenceStore.getSharedPreferences2(
                        this, PreferenceStore.packageName, MODE_PRIVATE);
                    draft = sharedPreferences.getString(key, "");
                    if ("VOICE_STATE".equals(draft)) {
                        // Posted to the input bar's queue, so the switch to voice runs after the
                        // current layout work.
                        inputBar.post(() -> {
                            InputBarWidget.InputBarContractImpl contractImpl =
                                (InputBarWidget.InputBarContractImpl) inputBar.getContract();
                            contractImpl.trySwitchToVoice();
                        });
                    }
                    // Query draft
                    MessageItem draftItem = new MessageItem();
                    draftItem.setThreadId(chatThreadId);
                    // The database query runs on a pool thread. A null item or an id of 0 means no
                    // draft, and an empty body leaves nothing to restore.
                    ThreadPoolManager.getInstance().execute(() -> {
                        draftMessageItem = mChatViewModel.queryDraftSendMessage();
                        if (draftMessageItem == null || draftMessageItem.getId() == 0) {
                            LogUtil.info(TAG, "No draft message");
                            return;
                        }
                        String body = draftMessageItem.getBody();
                        if (TextUtils.isEmpty(body)) {
                            return;
                        }
                        MessageViewUtils.restoreDraft(draftMessageItem, this, body, inputBar);
                    });
                }
            } else {
                LogUtil.error(TAG, "get thread info is failed");
                chatThreadId = 0;
            }
        });

        mChatViewModel.getDataList().observe(this, messageItemList -> {
            LogUtil.debug(TAG, "observe messageItemList");
            // Shifts the old count before taking the new size, so the two can be compared for
            // auto-scrolling.
            lastMessageCount = messageCount;
            messageCount = messageItemList.size();
            if (!messageItems.isEmpty()) {
                messageItems.clear();
            }
            if (messageItemList.size() > 0) {
                messageItems.addAll(messageItemList);
            }
            // The adapter returns the first newly added position, or -1, which is handled here as
            // "no inserted range".
            int firstNewMsgPos = adapter.updateMessages(messageItems, null);
            int messageSize = messageItems.size();
            LogUtil.info(TAG, "reloadMessageList. firstNewMsgPos: " + firstNewMsgPos + ", mMessageCount:" + messageSize);
            if (firstNewMsgPos == -1) {
                // With no inserted range, a pending 203 already covers the refresh. If the item
                // animator is still running, the refresh waits 850 ms as a 203; otherwise the
                // whole list is refreshed now.
                if (messageHandler.hasMessages(203)) {
                    LogUtil.info(TAG, "reloadMessageList. return.");
                } else if (messageList.getItemAnimator() != null && messageList.getItemAnimator().isRunning()) {
                    Message message = messageHandler.obtainMessage(203);
                    messageHandler.sendMessageDelayed(message, 850L);
                    LogUtil.info(TAG, "reloadMessageList. notify delayed.");
                } else {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // delete view add padding like other view.
                messageHandler.removeMessages(203);
                RecyclerView.ViewHolder holder =
                    messageList.findViewHolderForAdapterPosition(firstNewMsgPos - 1);
                adapter.applyBottomPadding(holder, false);

                adapter.notifyItemRangeInserted(firstNewMsgPos, messageSize - firstNewMsgPos);

                // Clear the padding for item view of above the first one when animation finished.
                Message message = messageHandler.obtainMessage(203);
                messageHandler.sendMessageDelayed(message, 850L);
            }
            // An empty list hides the RecyclerView and shows the empty background.
            if (messageItems.isEmpty()) {
                messageList.setVisibility(View.GONE);
                emptyBackground.setVisibility(View.VISIBLE);
            } else {
                emptyBackground.setVisibility(View.GONE);
                messageList.setVisibility(View.VISIBLE);
            }

            // A false result for direction 1 means the list is already at the bottom.
            boolean canScroll = messageList.canScrollVertically(1);
            LogUtil.info(TAG, "updateMessageList: msgCount: " + messageCount +
                ", lastCount: " + lastMessageCount + ", canScroll: " + canScroll + ", isSendMsg: " + isSending());
            // Auto-scrolls only if the list grew, and either a send is pending or the list was
            // already at the bottom, and no specific message is targeted. For example, a count
            // going from 5 to 6 while at the bottom calls scrollListTo(6), which lands on position
            // 5.
            if (messageCount > lastMessageCount && (isSending() || !canScroll) && messageId <= 0) {
                scrollListTo(messageCount);
                setSending(false);
            } else if (ChatErrorTips.getInstance().isNeedRefreshScrollPos(messageItemList)) {
                scrollListTo(messageItemList.size());
            }
            // Runs after the bottom scroll, so a targeted message from the settings screen wins.
            scrollToSpecificPosition();

            // The shown count leaves out items whose status is 3. For example, 8 items with two at
            // status 3 display 6.
            int size = messageItems.size();
            if (size > 0) {
                Iterator<MessageItem> iterator = messageItems.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getStatus() == 3) {
                        size--;
                    }
                }
            }
            LogUtil.warn(TAG, "refreshMessageUi size: " + size);
            String messageNum = getResources().getQuantityString(R.plurals.message_nums, size, size);
            messageNumbers.setText(messageNum);
        });

        mChatViewModel.setUiEvent(new NumberRemovedListener(this));
        Intent intent = getIntent();
        // The device id comes from the extra that launch sets, with an empty string when it is
        // missing. initData starts the loading that feeds the observers above.
        String deviceId = (String) SafeExtras.getOptionalStringExtra(intent, "intent_arg_device_id").orElse("");
        mChatViewModel.initData(deviceId);
        FirstInGuideDialog.showIfNeeded(this);
    }

    /**
     * The onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null keep the receiver from being unregistered twice.
        if (receiver != null) {
            CommonUtils.unregisterReceiverSafely(this, receiver);
            receiver = null;
        }
        mForceLogoutListener.disableListener();
        mChatViewModel.release();
        InputBarWidget.InputBarContractImpl contract = (InputBarWidget.InputBarContractImpl) inputBar.getContract();
        contract.release();
        // If do not remove click message, after activity destroyed, message will notified
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Unless the skip flag is set or the adapter marks playback as paused, the shared player
        // is stopped and released and the adapter's playing state is cleared.
        if (!skipPauseFlag && !adapter.playingPaused) {
            AudioPlayerManager playerManager = AudioPlayerManager.getInstance(this);
            if (playerManager != null && playerManager.mediaPlayer != null) {
                Logger.info(true, AudioPlayerManager.logTag, "releaseAudioPlayer");
                // stop can throw IllegalStateException depending on the player state. The finally
                // block still releases the player and clears the reference either way.
                try {
                    playerManager.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    Logger.error(true, AudioPlayerManager.logTag, "releaseAudioPlayer: mPlayer release occur exception");
                } finally {
                    playerManager.mediaPlayer.release();
                    playerManager.mediaPlayer = null;
                }
            }
            MessageListAdapter currentAdapter = adapter;
            currentAdapter.playingMessageId = 0;
            currentAdapter.playingProgress = 0;
            currentAdapter.playingPaused = false;
        }
        // Cleared in every case, so a later pause is judged on fresh state.
        adapter.playingPaused = false;
        // Captures whether the bar is in voice mode. saveOrClearDraft stores it at the end.
        draft = MessageViewUtils.getVoiceState(inputBar);
        ((InputBarWidget.InputBarContractImpl) inputBar.getContract()).clearEditTextFocus();

        // Saved draft message.
        String content = ((InputBarWidget.InputBarContractImpl) inputBar.getContract()).getContent();
        // A non-empty text is saved as a draft row. The thread id is fetched if still unknown, the
        // item is created when missing or threadless, and the id returned by an insert above 0 is
        // kept so later pauses reuse the same row.
        if (!TextUtils.isEmpty(content)) {
            if (chatThreadId == 0) {
                chatThreadId = mChatViewModel.getThreadId();
            }
            if (draftMessageItem == null || draftMessageItem.getThreadId() == 0) {
                draftMessageItem = new MessageItem();
                draftMessageItem.setThreadId(chatThreadId);
            }
            if (!content.equals(draftMessageItem.getBody())) {
                draftMessageItem.setBody(content);
            }
            long messageId = mChatViewModel.insertDraftSendMessage(draftMessageItem);
            if (messageId > 0) {
                draftMessageItem.setId(messageId);
            }
        } else if (draftMessageItem != null && draftMessageItem.getId() != 0) {
            // If content is empty, delete the draft message.
            int res = mChatViewModel.deleteDraftSendMessage(draftMessageItem);
            if (res != 0) {
                LogUtil.info(TAG, "clearDraftSendMessage is failed.");
            }
            draftMessageItem = null;
        }
        MessageViewUtils.saveOrClearDraft(draft, chatThreadId, this);
    }

    /**
     * The onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Hides the float menu, then checks whether the user is coming back from the relink
        // screen.
        refreshPlayState();
        handleReLinkResult(-1);
    }

    /**
     * The onStop.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Cancels every countdown timer the adapter holds and empties the list, so none fires
        // while the activity is stopped.
        if (adapter != null) {
            for (CountDownTimer item : adapter.timers) {
                if (item != null) {
                    item.cancel();
                }
            }
            adapter.timers.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAG, "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode);
        // Resets the skip flag, so a later pause stops audio again.
        skipPauseFlag = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 100 with data parses the picked media and
        // sends it as file messages, raising the sending flag so the list scrolls down.
        if (resultCode == RESULT_OK) {
            if (requestCode != 100) {
                // Request 103 is the code title_right passes to the settings screen. When
                // extra_is_from is 2, the returned message id is scrolled to and highlighted.
                if (requestCode == 103 && SafeExtras.getIntExtraSafe(data, "extra_is_from", 0) == 2) {
                    messageId = SafeExtras.getLongExtraSafe(data, "intent_arg_message_id", 0L);
                    scrollToSpecificPosition();
                }
            } else if (data != null) {
                setSending(true);
                List<MediaEntity> mediaList = MediaDataParser.getInstance().parseMediaData(data);
                int result = mChatViewModel.sendFileMessage(mediaList);
                LogUtil.debug(TAG, "send file message result: " + result);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        LogUtil.info(TAG, "dispatchTouchEvent. action: " + event.getAction());
        // Any touch-down in the window hides the adapter's float menu before normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            refreshPlayState();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The onBackPressed.
     */
    @Override
    public void onBackPressed() {
        // Back works in three steps: leave selection mode if it is active, otherwise collapse an
        // open input panel, and only then hand off to the default dispatcher.
        if (MessageViewUtils.isActive(adapter)) {
            switchTitleBar(true);
            MessageViewUtils.adjustHeaderWidth(false, titleBar, messageNumbers, this);
            adapter.exitEditMode();
            adapter.notifyDataSetChanged();
        } else {
            InputBarWidget.InputBarContractImpl contract = (InputBarWidget.InputBarContractImpl) inputBar.getContract();
            if (contract.isPanelShown()) {
                ((InputBarWidget.InputBarContractImpl) inputBar.getContract()).collapse();
            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            LogUtil.error(TAG, "the view is null,method return.");
            return;
        }

        if (view.getId() == R.id.title_back) {
            finish();
        } else if (view.getId() == R.id.title_right) {
            int itemCount = messageItems.size();
            // Opens settings with the thread id and the current item count. Request 103 returns
            // the result to onActivityResult.
            MessageBoardSettingActivity.launch(this, mChatViewModel.getThreadId(), itemCount, 103);
        } else if (view.getId() == R.id.select_back) {
            // Restores the normal title bar. If the adapter is in edit mode, it also resets
            // playback, leaves edit mode and redraws.
            switchTitleBar(true);
            if (adapter.isEditMode()) {
                adapter.resetPlaybackState();
                adapter.exitEditMode();
                adapter.notifyDataSetChanged();
            }
        } else {
            LogUtil.error(TAG, "unsupport click key");
        }
    }

    public final void scrollToSpecificPosition() {
        LogUtil.debug(TAG, "scrollToSpecificPosition:" + messageId);
        // Only a positive messageId triggers this. An empty adapter list gives target position 0.
        if (messageId > 0) {
            LogUtil.info(TAG, "scroll to specific message position:" + messageId);
            int targetPosition = 0;
            List<MessageItem> adapterMessages = adapter.messageItems;
            if (adapterMessages != null && !adapterMessages.isEmpty()) {
                // Position of the message with the wanted id; the last one if none matches.
                int count = 0;
                for (MessageItem item : adapter.messageItems) {
                    count++;
                    if (item.getId() == messageId) {
                        break;
                    }
                }
                if (count > 0) {
                    targetPosition = count - 1;
                }
            }
            messageList.smoothScrollToPosition(targetPosition);
            // Reset at once, so the scroll and highlight run a single time per request.
            messageId = -1;
            final int specificMsgPos = targetPosition;
            // After 100 ms of scrolling, the message is highlighted only if its row is fully
            // visible between the first and last completely visible positions.
            messageList.postDelayed(() -> {
                int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();
                LogUtil.debug(TAG,
                    String.format(Locale.ROOT, "scroll to specific message: firstItemPosition[%s] <= specificMsgPos[%s] <= lastItemPosition[%s]",
                        firstItemPosition, specificMsgPos, lastItemPosition));
                if (specificMsgPos <= lastItemPosition && specificMsgPos >= firstItemPosition) {
                    LogUtil.info(TAG, "set target background");
                    MessageViewUtils.highlightMessageAt(specificMsgPos, manager, messageList, this);
                }
            }, 100L);
        }
    }

    /**
     * The onRequestPermissionsResult.
     *
     * @param requestCode  parameter
     * @param permissions  parameter
     * @param grantResults parameter
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied first result for request 5 shows the missing-permission dialog for recording
        // and skips the super call. An empty grantResults falls through to super.
        if (requestCode == 5 && grantResults.length != 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                String recordTitle = this.getString(com.huawei.belderel.R.string.msg_permission_record);
                DialogHelper.showMissingPermissionDialog(this, recordTitle, false);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void handleReLinkResult(int result) {
        LogUtil.debug(TAG, "handleReLinkNumber result: " + result);
        // -1 acts only after a relink attempt: it clears the flag, and if there is still no local
        // phone number it shows the dialog again. 0 leaves through onBackPressed. Other values do
        // nothing.
        switch (result) {
            case -1:
                if (!isNeedRelink) {
                    break;
                }
                isNeedRelink = false;
                if (TextUtils.isEmpty(DeviceInfoManager.getPhoneNumberFromLocal())) {
                    showNoPhoneNumberDialog();
                    return;
                }
                break;
            case 0:
                onBackPressed();
                return;
            default:
                break;
        }
    }

    public final void scrollListTo(int position) {
        // position is an item count, so the last item is position - 1. For example, 6 scrolls to
        // position 5, and 0 or below does nothing.
        if (position > 0) {
            messageList.scrollToPosition(position - 1);
        }
    }

    /**
     * Process message audio.
     *
     * @param audioEntity message audio entity
     */
    public final void processAudioMessage(AudioEntity audioEntity) {
        if (audioEntity == null) {
            LogUtil.warn(TAG, "handle message audio param is invalid");
            return;
        }

        // Sends the recorded file path together with the entity and logs the view model's result
        // code.
        int result = mChatViewModel.sendVoiceMessage(audioEntity.getAudioPath(), audioEntity);
        LogUtil.info(TAG, "handle message audio result: " + result);
    }

    public final void showNoPhoneNumberDialog() {
        LogUtil.debug(TAG, "showNoPhoneNumberDialog");
        CommCustomDialog.Builder builder = new CommCustomDialog.Builder(this);
        // The dialog cannot be cancelled by touch or back. Cancel calls handleReLinkResult(0),
        // which goes back. Confirm sets isNeedRelink and opens ReLinkNumberActivity, so the next
        // onResume checks the number again.
        builder.setTitle(com.huawei.belderel.R.string.no_phone_number_dialog_title)
            .setMsg(com.huawei.belderel.R.string.no_phone_number_dialog_text)
            .setCancelable(false)
            .setCancelButtonClickListener(com.huawei.belderel.R.string.no_phone_number_dialog_cancel,
                (dialog, view, text) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    handleReLinkResult(0);
                })
            .setOkButtonClickListener(com.huawei.belderel.R.string.no_phone_number_dialog_confirm,
                (dialog, view, text) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    isNeedRelink = true;
                    Intent intent = new Intent(this, ReLinkNumberActivity.class);
                    startActivity(intent);
                }).create().show();
    }

    /**
     * The startActivity.
     *
     * @param context  parameter
     * @param configId parameter
     */
    public static void launch(Activity context, String configId) {
        // A null context or an empty id starts nothing. The id travels as intent_arg_device_id,
        // which onCreate reads.
        if (Objects.isNull(context) || TextUtils.isEmpty(configId)) {
            return;
        }
        Intent intent = new Intent(context, HwMessageBoardActivity.class);
        intent.putExtra("intent_arg_device_id", configId);
        GeneralUtils.startActivitySafe(TAG, context, intent);
    }

    public void sendThreadRefresh(long id) {
        // Queues code 1002 with the message id boxed as a Long. MessageChatHandler decides what it
        // does.
        Message msg = Message.obtain();
        msg.what = 1002;
        msg.obj = id;
        messageHandler.sendMessage(msg);
    }

    public void sendThreadUpdate(long id) {
        // Same as sendThreadRefresh but with code 1003.
        Message msg = Message.obtain();
        msg.what = 1003;
        msg.obj = id;
        messageHandler.sendMessage(msg);
    }

    public void deleteMessages(List<Long> ids) {
        // Delegates deletion of the given ids to the view model. The list refreshes through the
        // data observer.
        mChatViewModel.deleteMessageDataList(ids);
    }

    public void removeMessage(long messageId) {
        mChatViewModel.resendMessage(messageId);
    }

    public void loadMessages(long id) {
        mChatViewModel.revokeMessage(id);
    }

    public void updateSelectedCount(int count) {
        // Uses the plural resource with count both as the quantity and as the format argument.
        String textNums =
            getResources().getQuantityString(R.plurals.message_selected_nums, count, count);
        selectNumbers.setText(textNums);
    }

    public void exitSelectMode() {
        // Follows the same steps as the selection branch of onBackPressed.
        switchTitleBar(true);
        MessageViewUtils.adjustHeaderWidth(false, titleBar, messageNumbers, this);
        adapter.exitEditMode();
        adapter.notifyDataSetChanged();
    }

    /**
     * Input-bar callback that keeps the newest message in view, using messageCount as the item
     * count.
     */
    public class BottomScrollListener implements ChatInputCallback {
        @Override
        public void scrollToBottom() {
            scrollListTo(messageCount);
        }

        /**
         * Keyboard changes are ignored here.
         */
        @Override
        public void onKeyboardChanged(boolean keyShow) {
        }
    }

    /**
     * Set is sending.
     *
     * @param isSending setting value
     */
    public void setSending(boolean isSending) {
        // Read by the data observer. A true value lets the next growing update scroll to the
        // bottom, after which it is reset.
        this.isSendMsg = isSending;
    }

    public final boolean isSending() {
        return isSendMsg;
    }

    /**
     * Send message.
     *
     * @param message setting value
     */
    public void sendMessage(String message) {
        if (TextUtils.isEmpty(mComId)) {
            LogUtil.warn(TAG, "mComId is empty.");
            return;
        }

        // Fills the helper view used for the send animation and repositions the board before
        // sending. The edit box is cleared and the sending flag raised, so the reply list scrolls
        // down.
        animationMessageRecord.setText(message);
        MessageViewUtils.updateBoardPosition(
            manager, adapter, messageList, inputBar);
        LogUtil.info(TAG, "Sending message");
        mChatViewModel.sendTextMessage(message);
        ((InputBarWidget.InputBarContractImpl) inputBar.getContract()).setEditContent("");
        setSending(true);
    }

    /**
     * Input content.
     *
     * @param content parameter
     */
    public void setInputText(String content) {
        // Leaves selection mode first, so the input bar is visible before its text is set.
        exitSelectMode();
        ((InputBarWidget.InputBarContractImpl) inputBar.getContract()).setEditContent(content);
    }

    /**
     * get the animation window.
     */
    public KeyboardPanelHolder getLayoutAnimator() {
        return helper;
    }

    /**
     * Enters selection mode, restoring the chat layout height with an animation.
     */
    public void animateLayoutHeight() {

        // Hides the keyboard, then compares the root's current height with the height the holder
        // remembers.
        CommonUtils.hideKeyboard(this);
        KeyboardPanelHolder holder = helper;

        // re-calculate the height for layout listener.
        View root = holder.view;
        int curHeight = root.getHeight();
        boolean needAnim;
        // A remembered height of 0 means this is the first call. The current height is stored and
        // no animation runs.
        if (holder.height == 0) {
            holder.height = curHeight;
            needAnim = false;
        } else {
            needAnim = (holder.height != curHeight);
        }

        // If the heights differ, the layout animates from the current height back to the
        // remembered one over 350 ms. For example, 1100 with the keyboard up animates to 1800.
        if (needAnim) {
            // adding animation.
            ValueAnimator anim = ValueAnimator.ofInt(root.getHeight(), holder.height);
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            anim.addUpdateListener(new PanelUpdateListener(holder, lp));
            anim.addListener(holder.animatorListener);
            anim.setDuration(350L);
            anim.setInterpolator(AnimUtils.Interpolators.standardDecelerate);
            anim.start();
        }
        // Shows the selection title bar with one item selected.
        switchTitleBar(false);
        updateSelectedCount(1);
    }

    public final void switchTitleBar(boolean isMessageBoard) {
        // true restores the normal title and input bar and hides the selection bar and the bottom
        // bar. false does the reverse.
        if (isMessageBoard) {
            bottomPanelHelper.switchBottomBar(false);
            selectTitleBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            inputBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
            inputBar.setVisibility(View.GONE);
            bottomPanelHelper.switchBottomBar(true);
            selectTitleBar.setVisibility(View.VISIBLE);
        }
    }

    public ChatInputCallback createScrollCallback() {
        return new BottomScrollListener();
    }

    public MessageChatHandler getMessageHandler() {
        return messageHandler;
    }

    public MessageBoardController getBottomPanelHelper() {
        return bottomPanelHelper;
    }

    public Optional<MessageListAdapter> getAdapterOptional() {
        return Optional.ofNullable(adapter);
    }

    public boolean refreshPlayState() {
        // Only hides the adapter's float menu. The return value is always false.
        if (adapter != null) {
            adapter.hideFloatMenu();
        }
        return false;
    }

    public void pauseAudioPlay() {
        if (adapter == null) {
            return;
        }
        long currentId = adapter.playingMessageId;
        // A playingMessageId of 0 means nothing is playing. Otherwise the id is queued as code
        // 1002 through sendThreadRefresh.
        if (currentId == 0) {
            return;
        }
        LogUtil.info(TAG, "pauseAudioPlay: the message id needed to pause is " + currentId);
        sendThreadRefresh(currentId);
    }

    public void updateAudioWave(short analysisValue) {
        // The update is posted through messageHandler instead of touching the view from the
        // caller.
        messageHandler.post(() -> {
            LogUtil.info(TAG, "updateAudioWaveView: volume is " + analysisValue);
            voiceHintView.updateAudioWaveView(analysisValue);
        });
    }

    public final void updateCountDownTime(int countdown) {
        LogUtil.info(TAG, "updateCountDownTime: countdownTime is " + countdown);
        // Forwards the remaining countdown to the voice hint view.
        voiceHintView.updateCountDownTime(countdown);
    }

    public void hideVoiceInputHint() {
        voiceHintView.hideVoiceInputHint();
    }

    public void updateVoiceHint(int hintState) {
        // Shows the voice input hint in the given state. hideVoiceInputHint removes it.
        voiceHintView.showVoiceInputHint(hintState);
    }

    public InputCallback getInputCallback() {
        // Each call returns a new callback bound to this activity.
        return new InputCallback();
    }

    /**
     * What the input bar asks of this screen: sending, voice hints and keeping the list in view.
     */
    public class InputCallback {
        public void sendMessage(String message) {
            HwMessageBoardActivity.this.sendMessage(message);
        }

        public void setSending(boolean isSending) {
            HwMessageBoardActivity.this.setSending(isSending);
        }

        /**
         * The sending flag is what makes the next list update scroll to the bottom.
         */
        public void setAutoScroll(boolean autoScroll) {
            HwMessageBoardActivity.this.setSending(autoScroll);
        }

        public void setSkipFlag(boolean skip) {
            // While true, onPause keeps audio playing. onActivityResult clears it.
            skipPauseFlag = skip;
        }

        public void scrollToBottom() {
            // Scrolls to the last item using the latest message count.
            scrollListTo(messageCount);
        }

        public void adjustMessageListPadding() {
            MessageViewUtils.updateBoardPosition(manager, adapter, messageList, inputBar);
        }

        public void resetMessageListPadding() {
            MessageViewUtils.updateBoardPosition(manager, adapter, messageList, inputBar);
        }

        public void processAudioMessageFor(AudioEntity audioEntity) {
            // Unlike processAudioMessage, this sends straight through the view model without a
            // null check or logging.
            mChatViewModel.sendVoiceMessage(audioEntity.audioPath, audioEntity);
        }

        public void updateAudioWave(short analysisValue) {
            HwMessageBoardActivity.this.updateAudioWave(analysisValue);
        }

        public void updateCountDown(int countdown) {
            // Forwards the countdown to the activity, which passes it on to the voice hint view.
            updateCountDownTime(countdown);
        }

        public void hideVoiceHint() {
            hideVoiceInputHint();
        }

        public void updateVoiceHintFor(int hintState) {
            updateVoiceHint(hintState);
        }
    }
}

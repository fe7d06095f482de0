/*
 * Implements a chat input bar on top of FrameLayout. It inflates a layout with a text field, a
 * send button, a hold-to-talk voice area, a two-item toolbar and an extensions panel, and forwards
 * user actions to the host activity's input callback. Text, click and touch events go to helper
 * listener objects that are constructed with a reference to this widget, and the static helper
 * methods expose its fields and methods to code holding that reference. A press on the voice area
 * creates a recorder and a countdown, and the release decides between cancelling and keeping the
 * audio from the vertical positions passed in. Outside code drives the widget through getContract:
 * attachActivity must come before showBar, because showBar builds the views on its first call and
 * initView reads the activity reference, and most contract operations do nothing until that build
 * has finished.
 */
package com.huawei.belnevex.message.chat.ui.inputbar;

import app.common.CommonUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.DoubleClickListener;
import app.core.util.NumberConverter;
import app.media.picker.MediaSelectorBuilder;
import app.chat.adapter.ToolbarAdapter;
import app.message.ui.inputbar.ChatInputListener;
import app.message.ui.inputbar.InputBarClickListener;
import app.message.ui.inputbar.InputBarHandler;
import app.message.ui.inputbar.InputBarHeightTask;
import app.message.ui.inputbar.InputBarLengthFilter;
import app.message.ui.inputbar.InputBarRefreshTask;
import app.message.ui.inputbar.InputBarScrollCallback;
import app.message.ui.inputbar.InputBarTextWatcher;
import app.message.ui.inputbar.InputBarTouchListener;
import chat.media.util.AudioRecordUtils;
import chat.media.util.InputCutOffHelper;
import chat.media.util.RecordingController;
import chat.media.util.ToolbarIconIds;
import app.message.countdown.CountDownController;
import app.sticker.StickerPanel;
import app.log2.Logger;

import com.huawei.emoticons.EmoticonsView;
import com.huawei.emoticons.widget.EmoticonsEditText;
import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.activity.HwMessageBoardActivity;
import com.huawei.belnevex.message.chat.model.ChatToolbarItem;
import com.huawei.belnevex.message.himsg.inputbar.ToolbarListLayoutManager;
import com.huawei.belnevex.videocallshare.messageboard.audiorecorder.AudioEntity;
import com.huawei.mediaselector.bean.SelectionConfig;
import com.huawei.smarthome.common.lib.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 作用：[留言板聊天输入栏 View，依赖宿主 HwMessageBoardActivity，负责文本、表情、工具栏和录音输入]
 */
public class InputBarWidget extends FrameLayout {
    /**
     * 功能：[文本输入框，支持表情]
     */
    public EmoticonsEditText mEditText;
    /**
     * 功能：[文本输入栏的根 View，包含文本输入和发送按钮]
     */
    public View mInputBar;
    /**
     * 功能：[切换到文本输入 View]
     */
    public View mTextButton;
    /**
     * 功能：[发送 View]
     */
    public View mSendButton;
    /**
     * 功能：[发送 Icon]
     * 运行限制：[与 mSendButton 同步状态]
     */
    public ImageView mSendIcon;
    /**
     * 功能：[语音输入布局]
     */
    public View mVoiceLayout;
    /**
     * 功能：[按住说话区域]
     */
    public View mVoiceContainer;
    /**
     * 功能：[按住说话提示文本]
     */
    public TextView mVoiceHintText;
    /**
     * 功能：[切换到语音输入开关 View]
     */
    public View mVoiceButton;
    /**
     * 功能：[表情面板 View]
     */
    public EmoticonsView mExtensionView;
    /**
     * 功能：[宿主 Activity 的弱引用，供输入栏事件转发]
     */
    public WeakReference<HwMessageBoardActivity> mActivityRef;
    /**
     * 功能：[扩展面板容器]
     */
    public ExtensionsPanel mExtensionsPanel;
    /**
     * Listener bound to the extensions panel in initView; on open, close or change it asks the
     * host to scroll the message list to the bottom and reset or adjust its padding.
     */
    public ExtensionsPanelListener mPlusPanelListener;

    /**
     * Hint type that updateCountDownHint forwards to the host; it is reset to 0 when the voice
     * button is released and is otherwise changed through setPendingShowType.
     */
    public int mPendingShowType = 0;

    /**
     * 功能：[录音时长]
     */
    public int mRecordDuration = 0;

    /**
     * 功能：[是否正在倒计时]
     */
    public boolean mIsCountDown = false;
    /**
     * 功能：[是否处于录音结束后自动发送]
     */
    public boolean mIsAutoSend = false;
    /**
     * 功能：[是否正在录音]
     */
    public boolean mIsRecording = false;
    /**
     * Read and written only through the static getTouchY and setTouchY helpers.
     */
    public int mTouchY = 0;
    /**
     * 功能：[输入框是否已切换为多行高度]
     */
    public boolean mIsLargeTextInput = false;

    /**
     * 功能：[用于倒计时]
     */
    public CountDownController mCountDownController;

    /**
     * 功能：[是否已经初始化完成，便于外部 API 参数判断]
     */
    public boolean mIsInit = false;

    /**
     * 功能：[是否展示工具栏和语音按钮]
     */
    public boolean mShowToolBar = false;

    /**
     * 功能：[工具栏项目列表]
     */
    public ToolbarAdapter mToolbarAdapter;

    /**
     * Posted 500 ms after each type 1 hint message in sendHintMessageByType.
     */
    public Runnable hideTextRunnable = new InputBarRefreshTask(this);

    /**
     * Bound to the main looper, so hint messages are processed on the main thread whichever thread
     * sends them, including the recorder callbacks below.
     */
    public Handler mHandler = new InputBarHandler(this, Looper.getMainLooper());

    /**
     * 功能：[语音录制处理]
     */
    public RecordingController mAudioRecorder;
    /**
     * Created anew with mAudioRecorder on each press of the voice area and set back to null in
     * destroyRecordPresenter.
     */
    public RecordingController.RecordingListener mAudioRecordListener;

    /**
     * 功能：[触摸监控]
     */
    public View.OnTouchListener mOnTouchListener = new InputBarTouchListener(this);

    /**
     * 功能：[点击监控]
     */
    public DoubleClickListener mClickListener = new InputBarClickListener(this, 500);

    /**
     * 功能：[文本监控]
     */
    public TextWatcher mTextWatcher = new InputBarTextWatcher(this);

    /**
     * Installed by initView as the edit text's only input filter.
     */
    public InputFilter mInputFilter = new InputBarLengthFilter(this);

    /**
     * True while the voice layout replaces the text bar; switchToVoiceInput and switchToTextInput
     * keep it in step with visibility, and initView starts it at false.
     */
    public boolean mIsVoiceShown;

    /**
     * Written only through setPendingHeight.
     */
    public int mPendingHeight;

    /**
     * 功能:构造方法
     *
     * @param context 上下文
     */
    public InputBarWidget(Context context) {
        // Neither constructor builds child views; that waits for initView, which needs setActivity
        // to have been called first.
        this(context, null);
        Logger.logInfo(true,"InputBarWidget", "input bar widget single");
    }

    /**
     * 功能:构造方法
     *
     * @param context 上下文
     * @param attrs 布局中定义的属性
     */
    public InputBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.logInfo(true,"InputBarWidget", "input bar widget two");
    }

    /**
     * 功能：[获取输入栏命令式接口。]
     * 运行限制：[每次创建新的 ChatInputListener 委托实例。]
     *
     * @return InputBar 命令式接口。
     */
    public ChatInputListener getContract() {
        // Each call returns a new inner instance, but every instance reads and writes this same
        // widget, so holding several behaves like holding one.
        return new InputBarContractImpl();
    }

    /**
     * 功能:设置输入引导，超出输入框宽度时截断并以省略号结尾
     *
     * @param content 提示文本
     */
    public void setInputHintText(final String content) {
        // A null or empty hint leaves the current hint unchanged.
        if (!TextUtils.isEmpty(content)) {
            // Posted so the width is read after layout; before the first measure pass
            // getMeasuredWidth returns 0 and every hint would be cut.
            mEditText.post(() -> {
                int maxText = mEditText.getMeasuredWidth();
                Paint paint = mEditText.getPaint();
                float textWidth = paint.measureText(content);
                // For example, in a 300 px field a hint measuring 420 px is cut at the index the
                // helper computes and ends with "..."; a hint of exactly 300 px is cut too,
                // because the test is >=.
                if (NumberConverter.floatToInt(textWidth) >= maxText) {
                    int unitNum = InputCutOffHelper.calculateCutOffIndex(mEditText, content);
                    mEditText.setHint(content.substring(0, unitNum) + "...");
                } else {
                    mEditText.setHint(content);
                }
            });
        }
    }

    /**
     * 功能:根据输入内容控制输入栏的高度
     *
     * @param lineCount 当前输入内容的行数
     */
    public void updateInputBarHeight(int lineCount) {
        // Six or more lines switch the field to a fixed multi-line height, and fewer lines restore
        // wrap_content. The mIsLargeTextInput guard means layout params are only set when the side
        // of the threshold changes, not on every keystroke.
        if (lineCount >= 6) {
            if (mIsLargeTextInput) {
                return;
            }

            ViewGroup.LayoutParams oldLp = mEditText.getLayoutParams();
            if (oldLp instanceof ConstraintLayout.LayoutParams) {
                Paint.FontMetricsInt fontMetricsInt = mEditText.getPaint().getFontMetricsInt();
                // For example, ascent -30 and descent 8 give 38 px per line; 38 * 5.75 = 218.5,
                // plus 0.5 gives 219.0, so the field is 219 px and shows five and three-quarter
                // lines before it scrolls.
                int oneLineHeight = (fontMetricsInt.descent - fontMetricsInt.ascent);
                ConstraintLayout.LayoutParams newzLp = (ConstraintLayout.LayoutParams)oldLp;
                // 改为多行显示
                newzLp.height =
                    NumberConverter.floatToInt(oneLineHeight * 5.75F + 0.5F);
                mEditText.setLayoutParams(newzLp);
            }
            // The flag is set even when the params are not ConstraintLayout params, so later calls
            // do not try again until the count drops below six.
            mIsLargeTextInput = true;
        } else {
            // 改为单行显示
            if (!mIsLargeTextInput) {
                return;
            }

            ViewGroup.LayoutParams oldLp = mEditText.getLayoutParams();
            if (oldLp instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams newzLp = (ConstraintLayout.LayoutParams)oldLp;
                newzLp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                mEditText.setLayoutParams(newzLp);
            }
            mIsLargeTextInput = false;
        }
    }

    /**
     * 功能:初始化 UI 组件
     *
     * @param context 应用上下文
     */
    public void initView(Context context) {
        // mActivityRef is only assigned by setActivity, so that call must come before this one.
        HwMessageBoardActivity hostActivity = mActivityRef.get();
        //判断activity和context是否为null
        if (hostActivity == null || context == null) {
            Logger.logError(true,"InputBarWidget", "initView. Bound params is null.");
            return;
        }
        // With a root and attachToRoot true, inflate adds the layout to this FrameLayout and
        // returns this widget, so each findViewById call below searches the widget's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.im_chat_input_bar_widget, this, true);
        // 文本输入栏
        mInputBar = view.findViewById(R.id.chat_bottom_input_bar_with_reply);
        // The height task is posted so it runs after the input bar has been laid out.
        mInputBar.post(new InputBarHeightTask(this));
        // 切换到文字输入
        mTextButton = view.findViewById(R.id.chat_message_text_bt);
        mTextButton.setOnClickListener(mClickListener);
        // 发送
        mSendButton = view.findViewById(R.id.chat_message_send_bt);
        // Send starts disabled and the icon mirrors it; setSendEnabled changes both together.
        mSendButton.setEnabled(false);
        mSendButton.setOnClickListener(mClickListener);
        // 发送 Icon
        mSendIcon = view.findViewById(R.id.chat_message_send_icon);
        mSendIcon.setEnabled(false);
        // 文本输入框
        mEditText = view.findViewById(R.id.chat_message_edit_text);
        mEditText.addTextChangedListener(mTextWatcher);
        // Replaces any filters set in the layout XML with the single length filter.
        mEditText.setFilters(new InputFilter[] {mInputFilter});
        mEditText.setEmojiScaleSize(1.6F);

        // 语音控制布局
        mVoiceLayout = view.findViewById(R.id.chat_bottom_voice_view);
        // 按住说话区域
        mVoiceContainer = view.findViewById(R.id.chat_message_voice_container);
        mVoiceContainer.setOnTouchListener(mOnTouchListener);
        mVoiceContainer.setPressed(false);
        // 按住说话提示文本
        mVoiceHintText = view.findViewById(R.id.chat_message_voice_bt_hint_text);
        // 切换到语音输入
        mVoiceButton = view.findViewById(R.id.chat_message_voice_bt);
        mVoiceButton.setOnClickListener(mClickListener);
        // Voice button and toolbar visibility come from mShowToolBar, which showBar sets just
        // before its first initView call; later showBar calls do not reach initView, so they do
        // not change this visibility.
        mVoiceButton.setVisibility(mShowToolBar ? View.VISIBLE : View.GONE);
        mIsVoiceShown = false;

        // 工具栏
        if (mActivityRef.get() != null) {
            view.findViewById(R.id.chat_bottom_toolbar).setVisibility(mShowToolBar ? View.VISIBLE : View.GONE);
            mToolbarAdapter = new ToolbarAdapter(this);
            ToolbarListLayoutManager toolbarLayoutManager =
                    new ToolbarListLayoutManager(mActivityRef.get(), RecyclerView.HORIZONTAL, false);
            // Scrolling is turned off on both axes so the toolbar items stay in place.
            toolbarLayoutManager.setHorizontalScrollEnabled(false);
            toolbarLayoutManager.setVerticalScrollEnabled(false);
            RecyclerView toolbarList = view.findViewById(R.id.chat_bottom_toolbar_list);
            toolbarList.setLayoutManager(toolbarLayoutManager);
            toolbarList.setAdapter(mToolbarAdapter);
        }
        // 表情面板
        EmptyPanelListener emptyPanelListener = new EmptyPanelListener();
        mExtensionView = view.findViewById(R.id.im_stickerlib_view_layout);
        // The sticker panel is a local object wired to the edit text and to a listener whose
        // callbacks do nothing; nothing in this class keeps a reference to it.
        StickerPanel mStickerPanel = new StickerPanel(mEditText, null, emptyPanelListener, 100, null);
        StickerPanel.setActivity(mStickerPanel, hostActivity);
        StickerPanel.setFragment(mStickerPanel, null);
        mStickerPanel.emoticonShowType = 273;
        StickerPanel.initViews(mStickerPanel);
        mExtensionsPanel = view.findViewById(R.id.im_chat_bottom_extensions_container);
        mPlusPanelListener = new ExtensionsPanelListener();
        // Binding must come before refreshToolbarItems, which asks the panel for the type it is
        // showing.
        mExtensionsPanel.bindToActivity(mEditText, hostActivity, mPlusPanelListener);
        refreshToolbarItems();
        // Set last, so if initView returns early the contract methods that check mIsInit stay
        // no-ops.
        mIsInit = true;
    }

    /**
     * 功能:设置发送按钮是否可点击
     *
     * @param isEnable 是否可点击
     */
    private void setEnableSendBt(boolean isEnable) {
        // The button and its icon are toggled together so the icon's enabled look matches whether
        // a tap can send.
        mSendButton.setEnabled(isEnable);
        mSendIcon.setEnabled(isEnable);
    }

    /**
     * 功能:刷新工具栏条目，表情面板展示时第二项切换为键盘图标
     */
    public final void refreshToolbarItems() {
        // The list is rebuilt on each call with two items, ids 0 and 4; the second uses the "on"
        // emoji icon only while the sticker panel is the one showing. The adapter's whole list is
        // replaced and a full data change is reported.
        List<ChatToolbarItem> toolbarItems = new ArrayList<>();
        toolbarItems.add(new ChatToolbarItem(0, ToolbarIconIds.mediaIcon));
        if (mExtensionsPanel.getCurrentShowingPanelType() == ExtensionsPanelType.STICKER) {
            toolbarItems.add(new ChatToolbarItem(4, ToolbarIconIds.emojiOnIcon));
        } else {
            toolbarItems.add(new ChatToolbarItem(4, ToolbarIconIds.emojiIcon));
        }
        ToolbarAdapter toolbarAdapter = mToolbarAdapter;
        toolbarAdapter.items = toolbarItems;
        toolbarAdapter.notifyDataSetChanged();
    }

    /**
     * 功能:通过消息处理显示或隐藏录音引导信息
     *
     * @param hintMessageType 消息类型
     */
    public final void sendHintMessageByType(int hintMessageType) {
        Logger.logInfo(false,"InputBarWidget",
            "sendHintMessageByType: hintMessageType is " + hintMessageType);
        // The hint type becomes the message's what for the handler. Type 1 comes from a release
        // under 1000 ms and also schedules hideTextRunnable after 500 ms; the countdown finish
        // sends type 3, and the static helpers send types 2 and 4.
        Message msg = Message.obtain();
        msg.what = hintMessageType;
        mHandler.sendMessage(msg);
        if (hintMessageType == 1) {
            mHandler.postDelayed(hideTextRunnable, 500L);
        }
    }

    /**
     * Each press resets the duration and builds a new listener and recorder. Without record
     * permission it asks for it and returns without recording; otherwise it starts a fresh
     * countdown, then the recording, then marks the area pressed.
     */
    public final void handleAudioButtonDown() {
        Logger.logInfo(false,"InputBarWidget", "handleAudioButtonDown");
        mRecordDuration = 0;
        HwMessageBoardActivity hostActivity = mActivityRef.get();
        if (hostActivity == null) {
            Logger.logError(true,"InputBarWidget", "handleAudioButtonDown. activity is null.");
            return;
        }
        mAudioRecordListener = new AudioRecordListener();
        mAudioRecorder = new RecordingController(hostActivity, mAudioRecordListener);
        if (!mAudioRecorder.hasRecordPermission()) {
            Logger.logInfo(false,"InputBarWidget", "handleAudioButtonDown : there is no audio permission.");
            Context hostContext = mAudioRecorder.context;
            // Permissions are requested with code 5, and only when the recorder's context is an
            // Activity; in any case this press does not record.
            if (hostContext instanceof Activity) {
                ((Activity)hostContext).requestPermissions(RecordingController.requiredPermissions, 5);
            }
            return;
        }
        Logger.logInfo(false,"InputBarWidget", "handleCountDown");
        // initCountDown replaces any earlier controller with a new one that has no timer yet, so a
        // timer is created below on every press.
        initCountDown();
        CountDownController countDownController = mCountDownController;
        if (countDownController != null) {
            CountDownTimer existingTimer = countDownController.timer;
            if (existingTimer == null) {
                if (existingTimer != null) {
                    existingTimer.cancel();
                    countDownController.timer = null;
                }
                // A non-positive tick is replaced by the total plus 1000 ms, for example 60000
                // becomes 61000, which is longer than the whole countdown, so no tick fires before
                // the finish. With the 1000 ms set in initCountDown it stays unchanged.
                if (countDownController.tickInterval <= 0L) {
                    countDownController.tickInterval = countDownController.totalDuration + 1000L;
                }
                countDownController.timer =
                    new CountDownController.InputCountdownTimer(countDownController.totalDuration, countDownController.tickInterval);
                CountDownController.InputCountdownTimer newTimer = countDownController.timer;
                // The target, finish listener and remaining time (50000 ms from initCountDown) are
                // copied onto the new timer.
                newTimer.target = countDownController.target;
                newTimer.finishListener = countDownController.finishListener;
                newTimer.totalTime = countDownController.remainingTime;
                Logger.logInfo(true, CountDownController.tag,
                    "CountDownUtil: onTick, begin to count down is "
                        + (newTimer.millisInFuture - newTimer.totalTime));
            }
            countDownController.timer.start();
        }
        // The recording starts only after the timer, and mIsRecording is set after it, which
        // onRecordFinished checks before sending.
        mAudioRecorder.startRecording();
        mIsRecording = true;
        mVoiceContainer.setPressed(true);
    }

    public final void handleAudioButtonUp(int actionDownY, float startY) {
        Logger.logInfo(false,"InputBarWidget", "handleAudioButtonUp");
        // Clearing the flags and cancelling the countdown first keeps the finish listener from
        // switching to auto-send after the finger has lifted.
        mIsAutoSend = false;
        mIsCountDown = false;
        if (mCountDownController != null) {
            mCountDownController.cancelCountdown();
        }
        mPendingShowType = 0;
        // A release with startY larger than actionDownY cancels: mIsRecording is cleared before
        // stopping, so onRecordFinished deletes the file. Otherwise the flag stays true and the
        // finished audio may be sent; for example actionDownY 800 and startY 650 give -150, which
        // keeps it.
        if (startY - actionDownY > 0) {
            mIsRecording = false;
            if (mAudioRecorder != null) {
                mAudioRecorder.stopRecording();
            }
            hideVoiceHint();
        } else {
            if (mAudioRecorder != null) {
                mAudioRecorder.stopRecording();
            }
        }
        // mRecordDuration is set from outside through setRecordDuration. Under 1000 ms, a
        // too-short hint is sent only if a recorder exists and has permission, so a press that
        // only raised the permission request shows nothing. A duration of 1000 ms or more just
        // hides the hint.
        if (mRecordDuration < 1000) {
            if (mAudioRecorder == null) {
                return;
            }
            if (!mAudioRecorder.hasRecordPermission()) {
                return;
            }
            Logger.logInfo(false,"InputBarWidget", "handleAudioButtonUp: the time is too short.");
            sendHintMessageByType(1);
        } else {
            hideVoiceHint();
        }
    }

    public final void handleAudioButtonMove(int actionDownY, float startY) {
        Logger.logInfo(false,"InputBarWidget",
            "handleAudioButtonMove: mIsCountDown is " + mIsCountDown + ", mIsAutoSend is " + mIsAutoSend);
        if (mAudioRecorder == null) {
            return;
        }
        if (!mAudioRecorder.hasRecordPermission()) {
            return;
        }
        // After the countdown has finished and set auto-send, any further move resets the hint
        // text, hides the overlay and clears the pressed state.
        if (mIsAutoSend) {
            mVoiceHintText.setText(com.huawei.belderel.R.string.im_single_chat_voice_input_hint);
            changeVoiceInputHintVisibility(false, 0);
            mVoiceContainer.setPressed(false);
        } else {
            int step = 0;
            // Step 1 when startY is larger than actionDownY (release-to-cancel text), otherwise 4
            // while counting down or 2 (release-to-send text); for example actionDownY 800 and
            // startY 900 give 100, which is step 1.
            float voiceStartY = startY - actionDownY;
            if (voiceStartY > 0) {
                mVoiceHintText.setText(com.huawei.belderel.R.string.im_single_chat_audio_tips_release_cancel);
                step = 1;
            } else {
                mVoiceHintText.setText(com.huawei.belderel.R.string.im_single_chat_audio_tips_release_send);
                if (mIsCountDown) {
                    step = 4;
                } else {
                    step = 2;
                }
            }
            changeVoiceInputHintVisibility(true, step);
            mVoiceContainer.setPressed(true);
        }
    }

    /**
     * 功能:通知宿主 Activity 显示或隐藏录音提示
     *
     * @param isVisible 是否显示
     * @param showingType 提示展示类型
     */
    public final void changeVoiceInputHintVisibility(final boolean isVisible, final int showingType) {
        Logger.logInfo(false,"InputBarWidget",
            "changeVoiceInputHintVisibility: visibility is " + isVisible + ", showingType is " + showingType);
        // Does nothing once the host activity is no longer reachable through the weak reference.
        Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
            if (isVisible) {
                activity.getInputCallback().updateVoiceHintFor(showingType);
            } else {
                activity.getInputCallback().hideVoiceHint();
            }
        });
    }

    public void switchToTextInput() {
        mVoiceLayout.setVisibility(View.GONE);
        mInputBar.setVisibility(View.VISIBLE);
        mIsVoiceShown = false;
    }

    /**
     * Hiding the keyboard and dismissing the extensions panel keeps neither of them on screen over
     * the voice layout.
     */
    public void switchToVoiceInput() {
        mInputBar.setVisibility(View.GONE);
        mVoiceLayout.setVisibility(View.VISIBLE);
        Optional.ofNullable(mActivityRef.get()).ifPresent(CommonUtils::hideKeyboard);
        if (mExtensionsPanel.isPanelShowing()) {
            mExtensionsPanel.dismissPanel();
        }
        mIsVoiceShown = true;
    }

    public void onSendClicked() {
        Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
            // The text is trimmed before the check, so "  hi " is sent as "hi", while "   " shows
            // the empty-message toast and clears the field.
            String inputText = mEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(inputText)) {
                activity.getInputCallback().sendMessage(inputText);
            } else {
                ToastUtil.showShortToast(activity, com.huawei.belderel.R.string.message_cannot_empty);
                mEditText.setText("");
            }
        });
    }

    /**
     * 功能:打开图片、视频选择器
     */
    public void openMediaSelector() {
        Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
            MediaSelectorBuilder selectorBuilder = new MediaSelectorBuilder(activity);
            // Each of the config reads below gets the same builder config. The limit of 9 items is
            // applied through both clampLimitNumber and setMaxSelectable, capture is turned off,
            // and the picker starts with request code 100.
            SelectionConfig countConfig = selectorBuilder.config;
            // The limit of 9 is set through both clampLimitNumber and setMaxSelectable.
            countConfig.limitNumber = countConfig.clampLimitNumber(9);
            SelectionConfig typeConfig = selectorBuilder.config;
            // limitDuration is in milliseconds: videos up to 300 s.
            typeConfig.limitDuration = 300L * 1000L;
            typeConfig.limitType = SelectionConfig.LimitType.MIMV;
            typeConfig.setMaxSelectable(9);
            String sendText = getResources().getString(com.huawei.belderel.R.string.im_chat_msg_forward_send);
            SelectionConfig textConfig = selectorBuilder.config;
            textConfig.completionText = sendText;
            textConfig.unusedText = "0";
            textConfig.supportCapture = false;
            selectorBuilder.startPicker(100);
        });
    }

    /**
     * 功能:把 mPendingShowType 转发给宿主 Activity
     */
    public void updateCountDownHint() {
        Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
            activity.getInputCallback().updateCountDown(mPendingShowType);
        });
    }

    /**
     * 功能:恢复按住说话提示并释放录音
     */
    public void resetVoiceInput() {
        // Same steps as hideVoiceHint, plus stopping and releasing the recorder through
        // destroyRecordPresenter.
        mVoiceHintText.setText(com.huawei.belderel.R.string.im_single_chat_voice_input_hint);
        changeVoiceInputHintVisibility(false, 0);
        mVoiceContainer.setPressed(false);
        destroyRecordPresenter();
    }

    public final void hideVoiceHint() {
        Logger.logInfo(false,"InputBarWidget", "hideVoiceHint");
        mVoiceHintText.setText(com.huawei.belderel.R.string.im_single_chat_voice_input_hint);
        changeVoiceInputHintVisibility(false, 0);
        mVoiceContainer.setPressed(false);
    }

    // 倒计时
    private void initCountDown() {
        Logger.logInfo(false,"InputBarWidget", "initCountDown");
        mCountDownController = new CountDownController();
        // Math.max(60000, 0) is 60000, so the countdown runs for 60 s with 1 s ticks, and the
        // 50000 ms remaining time and the scroll target are copied onto the timer in
        // handleAudioButtonDown.
        mCountDownController.totalDuration = Math.max(60000L, 0L);
        mCountDownController.tickInterval = 1000L;
        mCountDownController.remainingTime = 50000L;
        mCountDownController.target = new InputBarScrollCallback(this);
        // When the countdown finishes it switches to auto-send and sends hint type 3; the next
        // move event then restores the default hint, and the following release resets both flags.
        mCountDownController.finishListener = () -> {
            Logger.logInfo(false,"InputBarWidget", "initCountDown: onFinish");
            mIsCountDown = false;
            mIsAutoSend = true;
            // 超过最大时长自动发送
            sendHintMessageByType(3);
        };
    }

    public void setActivity(HwMessageBoardActivity activity) {
        // A weak reference does not keep the activity reachable; code in this class reads it
        // through get() and checks for null before use.
        mActivityRef = new WeakReference<>(activity);
    }

    /**
     * The static helpers from here on read or change the given widget's fields, or call its
     * methods, for code that holds a widget reference.
     */
    public static void setRecordDuration(InputBarWidget widget, int recordDuration) {
        widget.mRecordDuration = recordDuration;
    }

    public static boolean isVoiceShownOf(InputBarWidget widget) {
        return widget.mIsVoiceShown;
    }

    public static void switchToTextInput(InputBarWidget widget) {
        widget.switchToTextInput();
    }

    public static void switchToVoiceInput(InputBarWidget widget) {
        widget.switchToVoiceInput();
    }

    public static void onSendClicked(InputBarWidget widget) {
        widget.onSendClicked();
    }

    public static void resetVoiceInput(InputBarWidget widget) {
        widget.resetVoiceInput();
    }

    public static EmoticonsView getEmoticonsView(InputBarWidget widget) {
        return widget.mExtensionView;
    }

    public static ExtensionsPanel getExtensionsPanel(InputBarWidget widget) {
        return widget.mExtensionsPanel;
    }

    public static WeakReference<HwMessageBoardActivity> getActivityRef(InputBarWidget widget) {
        return widget.mActivityRef;
    }

    public static View getInputBarView(InputBarWidget widget) {
        return widget.mInputBar;
    }

    public static void setPendingHeight(InputBarWidget widget, int height) {
        widget.mPendingHeight = height;
    }

    public static EmoticonsEditText getEditText(InputBarWidget widget) {
        return widget.mEditText;
    }

    public static int getTouchY(InputBarWidget widget) {
        return widget.mTouchY;
    }

    public static void setTouchY(InputBarWidget widget, int touchY) {
        widget.mTouchY = touchY;
    }

    public static void updateInputBarHeight(InputBarWidget widget, int lineCount) {
        widget.updateInputBarHeight(lineCount);
    }

    public static void setSendEnabled(InputBarWidget widget, boolean isEnable) {
        widget.setEnableSendBt(isEnable);
    }

    public static void onAudioButtonDown(InputBarWidget widget) {
        widget.handleAudioButtonDown();
    }

    public static void onAudioButtonMove(InputBarWidget widget, int actionDownY, float startY) {
        widget.handleAudioButtonMove(actionDownY, startY);
    }

    public static void onAudioButtonUp(InputBarWidget widget, int actionDownY, float startY) {
        widget.handleAudioButtonUp(actionDownY, startY);
    }

    public static void onAudioButtonCancel(InputBarWidget widget) {
        widget.resetVoiceInput();
    }

    public static void hideVoiceHintFor(InputBarWidget widget) {
        widget.hideVoiceHint();
    }

    public static void changeVoiceInputHintVisibilityOf(InputBarWidget widget, boolean isVisible, int showingType) {
        widget.changeVoiceInputHintVisibility(isVisible, showingType);
    }

    public static RecordingController getAudioRecorder(InputBarWidget widget) {
        return widget.mAudioRecorder;
    }

    public static void applyPendingShowType(InputBarWidget widget) {
        widget.updateCountDownHint();
    }

    public static int getPendingShowType(InputBarWidget widget) {
        return widget.mPendingShowType;
    }

    public static void setPendingShowType(InputBarWidget widget, int showType) {
        widget.mPendingShowType = showType;
    }

    public static void setCountingDown(InputBarWidget widget, boolean isCountDown) {
        widget.mIsCountDown = isCountDown;
    }

    public static void sendHintTypeTwo(InputBarWidget widget) {
        widget.sendHintMessageByType(2);
    }

    public static void sendHintTypeFour(InputBarWidget widget) {
        widget.sendHintMessageByType(4);
    }

    public static void refreshToolbar(InputBarWidget widget) {
        widget.refreshToolbarItems();
    }

    public static boolean isToolbarEnabled(InputBarWidget widget) {
        return widget.mShowToolBar;
    }

    /**
     * False before initView has run, because mEditText is still null then.
     */
    public static boolean isInputActive(InputBarWidget widget) {
        return widget.mEditText != null && widget.mEditText.hasFocus();
    }

    /**
     * Dereferences mEditText and mActivityRef directly, so both initView and setActivity must have
     * run.
     */
    public static void deactivateInput(InputBarWidget widget) {
        widget.mEditText.clearFocus();
        Optional.ofNullable(widget.mActivityRef.get()).ifPresent(CommonUtils::hideKeyboard);
    }

    public static void handlePhotoTool(InputBarWidget widget) {
        widget.openMediaSelector();
    }

    public static void showExtensionsPanel(InputBarWidget widget) {
        widget.mExtensionsPanel.showPanel();
    }

    /**
     * Order differs by event: an opened panel scrolls the list first and then resets padding, a
     * closed panel adjusts padding first and then scrolls, and a changed panel resets padding
     * first and then scrolls. The weak reference is read again before each step.
     */
    public class ExtensionsPanelListener implements ExtensionsPanel.PanelListener {
        public final InputBarWidget widget = InputBarWidget.this;

        @Override
        public void onPanelOpened() {
            Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
                activity.getInputCallback().scrollToBottom();
            });
            Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
                activity.getInputCallback().resetMessageListPadding();
            });
        }

        @Override
        public void onPanelClosed() {
            Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
                activity.getInputCallback().adjustMessageListPadding();
            });
            Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
                activity.getInputCallback().scrollToBottom();
            });
        }

        @Override
        public void onPanelChanged() {
            Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
                activity.getInputCallback().resetMessageListPadding();
            });
            Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
                activity.getInputCallback().scrollToBottom();
            });
        }
    }

    /**
     * Callbacks from the sticker panel are received here and ignored.
     */
    public class EmptyPanelListener implements StickerPanel.InputBarHost {
        public final InputBarWidget inputBarWidget = InputBarWidget.this;

        @Override
        public void onPanelOpened() {
        }

        @Override
        public void onPanelClosed() {
        }

        @Override
        public void onPanelChanged() {
        }
    }

    public class AudioRecordListener implements RecordingController.RecordingListener {
        public final InputBarWidget outer = InputBarWidget.this;

        @Override
        public void onRecordStateChanged(short deltaWaveValue) {
            // Forwards each wave value to the host while the recorder reports them.
            Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
                activity.getInputCallback().updateAudioWave(deltaWaveValue);
            });
        }

        @Override
        public void onRecordFinished(AudioEntity audioEntity) {
            Logger.logInfo(false,"InputBarWidget", "recordFinished. isRecording: " + mIsRecording);
            // A null entity returns early, so the countdown is not cancelled and no type 5 message
            // is sent.
            if (audioEntity == null) {
                Logger.logInfo(false,"InputBarWidget", "recordFinished. audioEntity is null. ");
                return;
            }
            if (mCountDownController != null) {
                mCountDownController.cancelCountdown();
            }
            // Audio is handed to the host only if the release kept mIsRecording true and the
            // duration reached 1000 ms; for example, kept after 2500 ms it is sent and the host is
            // marked as sending, kept after 700 ms or cancelled its file is deleted.
            if (mIsRecording) {
                if (mRecordDuration >= 1000) {
                    Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
                        activity.getInputCallback().processAudioMessageFor(audioEntity);
                        activity.getInputCallback().setSending(true);
                    });
                } else {
                    Logger.logInfo(false,"InputBarWidget", "recordFinished: the time is too short.");
                    AudioRecordUtils.deleteFile(audioEntity.getAudioPath());
                }
            } else {
                AudioRecordUtils.deleteFile(audioEntity.getAudioPath());
            }
            // Type 5 is sent whether the audio was kept or deleted.
            if (mHandler != null) {
                Message msg = Message.obtain();
                msg.what = 5;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Stops and releases the recorder and drops both references, so the next press builds new
     * ones; it does nothing when no recorder exists.
     */
    public final void destroyRecordPresenter() {
        Logger.logInfo(false,"InputBarWidget", "destroyRecordPresenter");
        if (mAudioRecorder != null) {
            mAudioRecorder.stopRecording();
            mAudioRecorder.releaseRecording();
            mIsRecording = false;
            mAudioRecorder = null;
            mAudioRecordListener = null;
        }
    }

    /**
     * Each method reads and changes the outer widget's state; most check mIsInit so they do
     * nothing before showBar has built the views.
     */
    public class InputBarContractImpl implements ChatInputListener {

        public final InputBarWidget inputBar = InputBarWidget.this;

        public boolean isVoiceShown() {
            return mIsVoiceShown;
        }

        public void hidePanel() {
            if (!mIsInit) {
                return;
            }
            if (mExtensionsPanel.isPanelShowing()) {
                mExtensionsPanel.dismissPanel();
            }
        }

        /**
         * The tool bar and voice button show only when media messages are supported; the widget
         * is built on the first call.
         */
        public void showBar(boolean isShow) {
            // The flag is stored before initView so the first build uses it for the voice button
            // and toolbar visibility.
            mShowToolBar = isShow;
            if (!mIsInit) {
                initView(getContext());
            }
        }

        public void attachActivity(HwMessageBoardActivity activity) {
            setActivity(activity);
        }

        public void trySwitchToVoice() {
            if (mIsInit) {
                switchToVoiceInput();
            }
        }

        public void clearEditTextFocus() {
            if (mIsInit) {
                mEditText.clearFocus();
            }
        }

        /**
         * Returns "" until the views exist.
         */
        public String getContent() {
            return mIsInit ? mEditText.getText().toString() : "";
        }

        public boolean isPanelShown() {
            return mIsInit && mExtensionsPanel.isPanelShowing();
        }

        public void collapse() {
            // Same as dismissPanel, including the mIsInit guard.
            dismissPanel();
        }

        /**
         * Cancels the countdown before releasing the recorder, so the finish listener cannot
         * switch to auto-send afterwards.
         */
        public void release() {
            if (mCountDownController != null) {
                mCountDownController.cancelCountdown();
            }
            destroyRecordPresenter();
        }

        public View getPanelView() {
            // No mIsInit check here, so initView must already have run because mExtensionsPanel is
            // read directly.
            return mExtensionsPanel.currentPanelView;
        }

        public int getPanelOffset() {
            return (int) mExtensionsPanel.dragOffset;
        }
        @Override
        public void setEditContent(String editTextContent) {
            if (!mIsInit) {
                return;
            }
            HwMessageBoardActivity hostActivity = mActivityRef.get();
            if (hostActivity == null) {
                Logger.logError(true,"InputBarWidget",
                    "setEditTextContent. Bound activity is null.");
                return;
            }

            // The content is rebuilt at the same 1.6 emoji scale that initView sets on the edit
            // text.
            SpannableString spannableString =
                StickerPanel.buildSpannableWithSize(hostActivity, mEditText,
                    editTextContent, 1.6F);
            mEditText.setText(spannableString);
            // Non-empty content puts the caret at the end and shows the extensions panel unless it
            // is already showing or the voice layout is up, in which case only the keyboard is
            // hidden.
            if (!TextUtils.isEmpty(spannableString)) {
                mEditText.setSelection(spannableString.length());
                if (!mExtensionsPanel.isPanelShowing() && !mIsVoiceShown) {
                    mExtensionsPanel.showPanel();
                } else {
                    CommonUtils.hideKeyboard(hostActivity);
                }
            }
            // Reached for empty content too, once the host activity is present, so host
            // auto-scroll is turned off after every such call.
            hostActivity.getInputCallback().setAutoScroll(false);
        }

        @Override
        public void resetSendState() {
            // Clears the host's skip flag; does nothing when the host is gone.
            Optional.ofNullable(mActivityRef.get()).ifPresent(activity -> {
                activity.getInputCallback().setSkipFlag(false);
            });
        }

        @Override
        public void dismissPanel() {
            if (!mIsInit) {
                return;
            }
            mExtensionsPanel.dismissPanel();
        }
    }
}

/*
 * Backs a message-board conversation with one peer device. initData resolves a device id to a
 * stored thread on a pool thread, and most send, draft and message methods then act on that
 * threadInfo. Results reach the UI through three LiveData fields: loading, refresh (content ready)
 * and the message list. Each field is created by its getter, which must run before anything posts
 * to it. EventBus events handled in handleMessageFromSocket re-read the thread, reload the list or
 * refresh user info. Phone-number events from PhoneNumberViewModel pass through a
 * UiEventForwarder, which updates peer account data and then calls the UiEventAdapter. release
 * undoes the registrations made in the constructor.
 */
package app.dralador;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;


import android.app.Application;
import android.text.TextUtils;

import app.common.util.AppUtils;
import app.log.Helpers;
import app.threadpool.ThreadPoolHelper;

import com.huawei.caas.voipmgr.common.ProfileEntity;
import com.huawei.belnevex.message.himsg.model.MessageItem;
import com.huawei.belnevex.message.model.MessageInfoWrapper;
import com.huawei.belnevex.message.model.MessageItemWrapper;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.data.MessageEvent;
import com.huawei.belnevex.videocallshare.data.MessageFileInfo;
import com.huawei.belnevex.videocallshare.data.MessageInfo;
import com.huawei.belnevex.videocallshare.data.ThreadInfo;
import com.huawei.belnevex.videocallshare.database.table.CallDevice;
import com.huawei.belnevex.videocallshare.messageboard.InstantMessageManager;
import com.huawei.belnevex.videocallshare.messageboard.audiorecorder.AudioEntity;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendAudioParam;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendFileParam;
import com.huawei.belnevex.videocallshare.messageboard.sender.SendMsgParam;
import com.huawei.belnevex.videocallshare.messageboard.service.MessageNotificationManager;
import com.huawei.belnevex.videocallshare.messageboard.service.UserInfoLoader;
import com.huawei.belnevex.videocallshare.util.EnContactInfoUtil;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.mediaselector.bean.MediaEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message view model
 *
 */
public class MessageViewModel extends AndroidViewModel {
    public static final String TAG = "n";

    /**
     * Becomes true only after initData has stored a thread; the thread-changed event is dropped
     * while it is false.
     */
    public AtomicBoolean threadInfoReady = new AtomicBoolean(false);
    public MutableLiveData<Boolean> refreshState;
    public MutableLiveData<Boolean> loadingState;
    public InstantMessageManager messageManager;
    /**
     * Null until initData succeeds; while it is null the methods below return an error value (1,
     * 0, -1 or null) or do nothing.
     */
    public ThreadInfo threadInfo = null;
    public MutableLiveData<List<MessageItem>> dataList;
    public PhoneNumberViewModel phoneNumberViewModel;
    /**
     * Written by initData from the peer's profile; stays false until then and whenever a lookup
     * step fails.
     */
    public boolean supportsMts = false;
    /**
     * Read through getUiEvent by UiEventForwarder on each callback; null until setUiEvent is
     * called.
     */
    public MessageViewModel.UiEventAdapter uiEvent = null;

    public MessageViewModel(Application application) {
        super(application);
        LogUtil.debug(TAG, "initPhoneNumberViewModel");
        // Built directly through the factory and held here; setUiEvent later attaches the
        // phone-number listener to it, and release unsubscribes it.
        this.phoneNumberViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(PhoneNumberViewModel.class);

        LogUtil.d(TAG, "initMessageService");
        this.messageManager = InstantMessageManager.getInstance();
        this.messageManager.registerSenderAndObserver();
        // This registration is what makes handleMessageFromSocket receive events; release
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Static bridge that lets UiEventForwarder start the async peer update.
     */
    public static void forwardPeerAccountUpdate(MessageViewModel viewModel, String number) {
        viewModel.updatePeerAccountInfoByAsync(number);
    }

    /**
     * Init data from viewModel
     *
     * @param deviceId remoteDeviceId
     */
    public void initData(String deviceId) {
        LogUtil.debug(TAG, "initData");
        // Loading is shown before the task is queued; both outcomes of the task end with
        // setLoading(false).
        setLoading(true);
        ThreadPoolHelper.getInstance().execute(() -> {
            LogUtil.d(TAG, "initThreadInfo");

            // Cleared first so thread-changed events that arrive during a re-init are ignored
            // until a new thread is stored.
            this.threadInfoReady.set(false);

            // success carries each step's result. A failing step skips the later steps and reaches
            // the shared tail with false.
            boolean success = !TextUtils.isEmpty(deviceId);
            if (!success) {
                LogUtil.e(TAG, "Get deviceId is failed");
            } else {
                final Optional<CallDevice> callDevice = CallDeviceLookup.getRemoteDevice(deviceId);
                success = callDevice.isPresent();
                if (!success) {
                    LogUtil.error(TAG, "Get callDevice is failed");
                } else {
                    final CallDevice calleeDevice = callDevice.get();
                    LogUtil.debug(CallDeviceLookup.TAG, "Start isSupportMtsMessage");
                    boolean isSupportMts;
                    if (Objects.isNull(calleeDevice)) {
                        LogUtil.error(CallDeviceLookup.TAG, "callDevice is null");
                        isSupportMts = false;
                    } else {
                        Optional<ProfileEntity> profileEntity = CallDeviceLookup.getUserProfile(calleeDevice);
                        if (!profileEntity.isPresent()) {
                            LogUtil.error(CallDeviceLookup.TAG, "profileEntity is null");
                            isSupportMts = false;
                        } else {
                            // The value may be null. Only the 0x10 bit is tested: 0x13 gives true,
                            // 0x03 gives false.
                            Long supportMessageService = profileEntity.get().getSupportMessageService();
                            if (supportMessageService != null) {
                                // bit 0x10 marks support for MTS messages
                                isSupportMts = (supportMessageService.longValue() & 0x10L) != 0L;
                                LogUtil.info(CallDeviceLookup.TAG, "isSupportMessage result: " + isSupportMts);
                            } else {
                                LogUtil.error(CallDeviceLookup.TAG, "supportMessageService is null");
                                isSupportMts = false;
                            }
                        }
                    }
                    this.supportsMts = isSupportMts;
                    LogUtil.info(TAG, Helpers.newBuilderOf("Is support mts message: ")
                        .append(this.supportsMts).toString());

                    LogUtil.d(TAG, "getCurrentThreadId");
                    // -1 means no thread. It stays -1 if no contact is found and is also what
                    // getOrCreateThreadId returns on failure.
                    long currentThreadId = -1L;
                    Optional<EnContactInfo> contactInfo =
                      EnContactInfoUtil.switchDeviceToContactOfMessageBoard(calleeDevice);
                    if (!contactInfo.isPresent()) {
                        LogUtil.e(TAG, "Get own contact failed");
                    } else {
                        EnContactInfo enContactInfo = contactInfo.get();

                        LogUtil.d(TAG, String.format(Locale.ROOT,
                          "initThreadInfo enContactInfo: callContactCommid[%s], " +
                            "callDeviceType[%s], isMyOwnDevices[%s]",
                          AppUtils.maskSensitive(enContactInfo.getCallContactCommid()),
                              enContactInfo.getCallDeviceType(),
                              enContactInfo.isMyOwnDevices()));

                        currentThreadId = this.messageManager.getOrCreateThreadId(
                          getApplication(),
                          enContactInfo.getCallContactCommid(),
                          enContactInfo.getPhoneNumber(),
                          enContactInfo.getAccountId(),
                          enContactInfo.getCallDeviceType());
                        if (currentThreadId != -1L) {
                            LogUtil.d(TAG,
                                String.format(Locale.ROOT,
                                "initThreadInfo getOrCreateThreadId: currentThreadId[%s]",
                                currentThreadId));
                        } else {
                            success = false;
                            LogUtil.e(TAG, "Get threadId failed");
                        }
                    }

                    // Reached both when no contact was found and when thread creation returned -1,
                    // so either case ends as a failure here.
                    if (currentThreadId == -1L) {
                        success = false;
                        LogUtil.e(TAG, "Get threadId is failed");
                    } else {
                        final Optional<ThreadInfo> curThreadInfo =
                            this.messageManager.queryThreadInfo(currentThreadId);

                        success = curThreadInfo.isPresent();
                        if (!success) {
                            LogUtil.e(TAG, "Get threadInfo is failed");
                        } else {
                            success = true;
                            LogUtil.i(TAG, "Get threadInfo is success");
                            this.threadInfo = curThreadInfo.get();
                            LogUtil.d(TAG, String.format(Locale.ROOT,
                                "initThreadInfo threadInfo: id[%s]", this.threadInfo.getId()));

                            // Set before the peer update and the list refresh, so thread-changed
                            // events are handled from this point on.
                            this.threadInfoReady.set(true);

                            // Uses the number PhoneNumberViewModel holds now; an empty number
                            // makes updatePeerAccountInfo return without doing anything.
                            this.updatePeerAccountInfo(
                                this.phoneNumberViewModel.getPhoneNumber());

                            LogUtil.debug(TAG, "initThreadInfo success");
                        }
                    }
                }
            }

            // On failure only content-ready false is posted. On success the list is reloaded
            // before loading is cleared, so the loading flag stays on while messages are queried.
            if (!success) {
                LogUtil.error(TAG, "initThreadInfo is failed");
                setContentReady(false);
                setLoading(false);
            } else {
                setContentReady(true);
                refreshMessageData();
                setLoading(false);
            }
        });

        // Runs on the caller's thread right after the task is queued, so it does not wait for the
        // thread lookup to finish.
        MessageNotificationManager.notifyRefreshUserInfo();
    }

    public MutableLiveData<List<MessageItem>> getDataList() {
        LogUtil.d(TAG, "getDataList");
        // Created lazily; refreshMessageData posts into this field, so this getter must have run
        // before any refresh.
        if (this.dataList == null) {
            this.dataList = new MutableLiveData<>();
        }
        return this.dataList;
    }

    public boolean isSupportMts() {
        return this.supportsMts;
    }

    /**
     * Get the current thread ID
     *
     * @return threadId
     */
    public long getThreadId() {
        LogUtil.d(TAG, "getThreadId");
        // A missing thread and a non-positive id both give -1: an id of 0 returns -1, an id of 7
        // returns 7.
        if (this.threadInfo == null) {
            LogUtil.e(TAG, "getThreadId result: The threadInfo is null");
            return -1L;
        }
        long id = this.threadInfo.getId();
        if (id <= 0) {
            LogUtil.e(TAG, "getThreadId result: The threadId is invalid");
            return -1L;
        }
        LogUtil.d(TAG,
            String.format(Locale.ROOT, "getThreadId result: id[%s]", id));
        return id;
    }

    /**
     * Refresh state data
     *
     * @return refresh state
     */
    public MutableLiveData<Boolean> getRefreshState() {
        // setContentReady posts into this field, so this getter must run before initData's task
        // completes.
        if (refreshState == null) {
            refreshState = new MutableLiveData<>();
        }
        return refreshState;
    }

    /**
     * Loading state data
     *
     * @return loading state
     */
    public MutableLiveData<Boolean> getLoadingState() {
        // initData calls setLoading at once, so this getter must run before initData.
        if (loadingState == null) {
            loadingState = new MutableLiveData<>();
        }
        return loadingState;
    }

    /**
     * Handle eventbus events
     *
     * @param event eventbus source event
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void handleMessageFromSocket(MessageEvent<?> event) {
        LogUtil.d(TAG, "handleMessageFromSocket");
        if (event != null && !TextUtils.isEmpty(event.getMessage())) {
            LogUtil.i(TAG, Helpers.newBuilderOf("eventBus action: ")
                .append(event.getMessage()).toString());
            switch (event.getMessage()) {
                case "EVENT_THREAD_INFO_CONTENT_CHANGED":
                    LogUtil.d(TAG, "noticeUpdateThreadInfo");
                    // Events that arrive before initData has stored a thread are dropped, not
                    // queued.
                    if (!this.threadInfoReady.get()) {
                        return;
                    }

                    long threadId = getThreadId();
                    if (threadId == -1L) {
                        LogUtil.e(TAG,
                        "noticeUpdateThreadInfo result:The current thread id is invalid");
                        setContentReady(false);
                        return;
                    }

                    // Re-reads the thread so later sends and peer updates use current recipient
                    // data; if the row is gone, content is flagged not ready but the old
                    // threadInfo is kept.
                    Optional<ThreadInfo> threadInfo = messageManager.queryThreadInfo(threadId);
                    if (!threadInfo.isPresent()) {
                        LogUtil.d(TAG, String.format(Locale.ROOT,
                                "noticeUpdateThreadInfo result: get threadInfo is null by threadId[%s]",
                                threadId));
                        setContentReady(false);
                    } else {
                        this.threadInfo = threadInfo.get();
                    }
                    break;
                case "EVENT_REFRESH_USER_INFO":
                    // 通知刷新用户信息
                    LogUtil.d(TAG, "noticeRefreshUserInfo");
                    Boolean notify = Boolean.TRUE;
                    // Passes true where AvatarLoader passes false; the returned user info is not
                    // used here.
                    UserInfoLoader.getInstance().getLocalUserInfo(notify);
                    break;
                case "EVENT_REFRESH_MESSAGE_DATA":
                    refreshMessageData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Custom partial refresh list
     */
    public final void refreshMessageData() {
        LogUtil.d(TAG, "noticeUpdateMessageData");
        LogUtil.d(TAG, "refreshMessageData");
        if (this.threadInfo == null) {
            LogUtil.e(TAG, "refreshMessageData result: The threadInfo is null");
            return;
        }
        long threadInfoId = this.threadInfo.getId();
        if (threadInfoId <= 0) {
            LogUtil.e(TAG, "refreshMessageData result: The threadId is invalid");
            return;
        }
        List<MessageInfo> resultData = this.messageManager.queryMessagesByThreadId(threadInfoId, 0);

        LogUtil.d(TAG, String.format(Locale.ROOT,
                "refreshMessageData resultData: size[%s]", resultData.size()));
        // Notification data list changed
        LogUtil.debug(TAG, "notifyDataSetChanged");
        // Each MessageInfo is wrapped as a MessageItem in query order; the capacity of 10 is only
        // an initial size.
        List<MessageItem> items = new ArrayList<>(10);
        for (final MessageInfo messageInfo : resultData) {
            items.add(new MessageInfoWrapper(messageInfo));
        }
        // postValue lets this run from the pool and EventBus threads that call it; getDataList
        // must have created the field first.
        this.dataList.postValue(items);
    }

    /**
     * Find draft messages in the corresponding thread id
     *
     * @return MessageEntity
     */
    public MessageItem queryDraftSendMessage() {
        LogUtil.debug(TAG, "queryDraftSendMsg");
        long threadId = getThreadId();
        // Catches the -1 that getThreadId returns for a missing or invalid thread.
        if (threadId <= 0L) {
            LogUtil.error(TAG, "queryDraftSendMsg result: The threadId is invalid");
            return null;
        }
        Optional<MessageInfo> draftMessageDataList =
            this.messageManager.queryDraftSendMessage(threadId);
        MessageItem messageEntity = null;
        if (draftMessageDataList.isPresent()) {
            messageEntity= new MessageInfoWrapper(draftMessageDataList.get());
            LogUtil.info(TAG, String.format(Locale.ROOT,
                "queryDraftSendMsg result: messageId[%s], type[%s]",
                messageEntity.getId(),
                    messageEntity.getType()));
        } else {
            LogUtil.info(TAG, "queryDraftSendMsg result: null");
        }
        return messageEntity;
    }

    /**
     * Releases the resources held by the view model
     */
    public void release() {
        LogUtil.debug(TAG, "release");

        // The isRegistered check lets release run more than once without a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (this.messageManager != null) {
            this.messageManager.release();
            // After this, methods that use messageManager cannot run, so release has to be the
            // last call on this view model.
            this.messageManager = null;
        }

        if (this.phoneNumberViewModel != null) {
            this.phoneNumberViewModel.unsubscribePhoneChange();
        }
    }

    public static MessageViewModel.UiEventAdapter getUiEvent(MessageViewModel viewModel) {
        return viewModel.uiEvent;
    }

    /**
     * Send a text message
     *
     * @param content text message content
     * @return int
     */
    public int sendTextMessage(String content) {
        LogUtil.d(TAG, "sendTextMessage");
        if (TextUtils.isEmpty(content)) {
            LogUtil.e(TAG, "sendTextMessage result: The parameter is null");
            // Return code 1 marks bad input or no thread; any other value is the manager's code
            // passed through.
            return 1;
        }

        if (this.threadInfo == null) {
            LogUtil.e(TAG, "sendTextMessage result: The threadInfo is null");
            return 1;
        }

        // The parameter is built from the current thread, so the message goes to the peer that
        // initData resolved.
        SendMsgParam sendMsgParam = new SendMsgParam(this.threadInfo);
        sendMsgParam.setContent(content);
        int retCode = this.messageManager.sendMessage(sendMsgParam);
        Helpers.logLogUtilD("sendTextMessage result:", retCode, TAG);
        return retCode;
    }

    public final void setLoading(boolean loading) {
        // postValue is used so pool threads can call this.
        this.loadingState.postValue(loading);
    }

    public final void updatePeerAccountInfoByAsync(String number) {
        LogUtil.debug(TAG, "updatePeerAccountInfoByAsync");
        setLoading(true);
        // Loading stays on until the peer update on the pool thread finishes.
        ThreadPoolHelper.getInstance().execute(() -> {
            this.updatePeerAccountInfo(number);

            setLoading(false);
        });
    }

    public final void setContentReady(boolean ready) {
        this.refreshState.postValue(ready);
    }

    /**
     * Delete a draft message by its message id
     *
     * @param draftMessage draft MessageEntity
     * @return int
     */
    public int deleteDraftSendMessage(MessageItem draftMessage) {
        LogUtil.debug(TAG, "deleteDraftSendMsg");
        // A null draft or an id of 0 or below returns 1 without touching the store.
        if (draftMessage == null || draftMessage.getId() <= 0) {
            LogUtil.error(TAG, "deleteDraftSendMsg result: The input param is null or empty");
            return 1;
        }
        long messageId = draftMessage.getId();
        int retDraft = messageManager.deleteDraftMessage(messageId);
        LogUtil.debug(TAG, "deleteDraftSendMsg result: " + retDraft);
        return retDraft;
    }

    /**
     * Insert a draft message
     *
     * @param draftMessage insert a draft message
     * @return saved draft id, 0 on invalid input
     */
    public long insertDraftSendMessage(MessageItem draftMessage) {
        LogUtil.debug(TAG, "insertDraftSendMsg");
        final MessageInfo msgItemWrapper;
        if (this.threadInfo == null || draftMessage == null) {
            LogUtil.error(TAG, "insertDraftSendMsg result: The input param is null or empty");
            return 0L;
        }

        msgItemWrapper = new MessageItemWrapper(draftMessage);
        // A new draft is stamped with the current time as both date and send time.
        msgItemWrapper.setDate(System.currentTimeMillis());
        msgItemWrapper.setSendTime(System.currentTimeMillis());
        final Optional<MessageInfo> existsDraftSendMessage =
            this.messageManager.queryExistsDraftSendMessage(this.threadInfo.getId());
        // If the thread already has a draft, that draft's date is kept and only the send time
        // moves to now.
        existsDraftSendMessage.ifPresent(info -> {
            msgItemWrapper.setDate(info.getDate());
            msgItemWrapper.setSendTime(System.currentTimeMillis());
        });
        // The id from saveDraftMessage is returned unchanged; 0 is returned above for a null
        // thread or draft.
        long rawId = messageManager.saveDraftMessage(msgItemWrapper);
        LogUtil.debug(TAG, "insertDraftSendMsg result:" + rawId);
        return rawId;
    }

    public final void updatePeerAccountInfo(String number) {
        LogUtil.debug(TAG, "updatePeerAccountInfo");
        if (TextUtils.isEmpty(number)) {
            LogUtil.error(TAG, "updatePeerAccountInfo result: phone number is empty");
            return;
        } else {
            if (this.threadInfo == null) {
                LogUtil.error(TAG, "updatePeerAccountInfo result: The threadInfo is null");
                return;
            }

            // Called after the null check, so this is the stored id unless it is 0 or below, in
            // which case -1 is passed on.
            long threadId = getThreadId();
            String recipientIds = this.threadInfo.getRecipientIds();
            String recipientAccountId = this.threadInfo.getRecipientAccountId();
            this.messageManager.updatePeerAccountInfo(
                threadId, recipientIds, number, recipientAccountId);
        }
    }

    /**
     * Send Speech Short Messages
     *
     * @param filePath   voice file path
     * @param audioEntity audio entity
     * @return int
     */
    public int sendVoiceMessage(String filePath, AudioEntity audioEntity) {
        LogUtil.d(TAG, "sendVoiceMessage");
        if (TextUtils.isEmpty(filePath) || audioEntity == null) {
            LogUtil.e(TAG, "sendVoiceMessage result: Send voice file is null");
            return 1;
        }

        if (this.threadInfo == null) {
            LogUtil.e(TAG, "sendVoiceMessage result: The threadInfo is null");
            return 1;
        }

        SendAudioParam sendAudioParam = new SendAudioParam(this.threadInfo);
        sendAudioParam.setFilePath(filePath);
        // Duration and wave come from the recorder's AudioEntity along with the file path.
        sendAudioParam.setDuration(audioEntity.getAudioDuration());
        sendAudioParam.setSoundWave(audioEntity.getAudioWave());
        int retCode = this.messageManager.sendVoiceMessage(sendAudioParam);
        Helpers.logLogUtilD("sendVoiceMessage result:", retCode, TAG);
        return retCode;
    }

    /**
     * Assemble data sources and send file messages
     *
     * @param mediaList selection result
     * @return int
     */
    public int sendFileMessage(List<MediaEntity> mediaList) {
        LogUtil.d(TAG, "sendFileMessage");

        if (mediaList == null || mediaList.isEmpty()) {
            LogUtil.e(TAG, "sendFileMessage result: Send fileList is null or empty");
            return 1;
        }

        LogUtil.d(TAG, Helpers.newBuilderOf("sendFileMessage file size: ")
            .append(mediaList.size()).toString());

        if (this.threadInfo == null) {
            LogUtil.e(TAG, "sendFileMessage result: The threadInfo is null");
            return 1;
        }

        List<MessageFileInfo> fileInfoList = new ArrayList<>(10);
        // Null entries are skipped; a list holding only nulls yields an empty file list that is
        // still handed to the manager.
        for (MediaEntity mediaEntity : mediaList) {
            if (mediaEntity == null) {
                continue;
            }

            // Each file carries only its media type and local path.
            MessageFileInfo fileInfo = new MessageFileInfo(null);
            fileInfo.setFileMediaType(mediaEntity.getMediaType());
            fileInfo.setFileLocalPath(mediaEntity.getPath());
            fileInfoList.add(fileInfo);
        }

        SendFileParam sendFileParam = new SendFileParam(this.threadInfo);
        sendFileParam.addFileInfoList(fileInfoList);
        int retCode = this.messageManager.sendFileMessage(sendFileParam);
        Helpers.logLogUtilD("sendFileMessage result:", retCode, TAG);
        return retCode;
    }

    /**
     * Resend message
     *
     * @param messageId The id of the message to be resent
     * @return int
     */
    public int resendMessage(long messageId) {
        LogUtil.d(TAG, "resendMessage");

        if (this.threadInfo == null) {
            LogUtil.e(TAG, "resendMessage result: The threadInfo is null");
            return 1;
        }

        // Resend and revoke both pass the peer device type from the current thread along with the
        // message id.
        int retCode = this.messageManager.resendMessage(messageId,
            this.threadInfo.getRecipientDeviceType());
        Helpers.logLogUtilD("resendMessage result:", retCode, TAG);
        return retCode;
    }

    /**
     * Delete messages - batch delete
     *
     * @param msgIdList ids of the messages to delete
     * @return result code
     */
    public int deleteMessageDataList(List<Long> msgIdList) {
        LogUtil.d(TAG, "deleteMessageDataList");

        // Only null is rejected; an empty list goes to deleteMessageArray unchanged.
        if (msgIdList == null) {
            LogUtil.e(TAG, "deleteMessageData result: The msgIdList is null");
            return 1;
        }

        LogUtil.d(TAG, String.format(Locale.ROOT,
            "deleteMessageData deleteData: size[%s], id[%s]",
            msgIdList.size(), Arrays.toString(msgIdList.toArray())));

        int ret = this.messageManager.deleteMessageArray(msgIdList);

        Helpers.logLogUtilD("deleteMessageData result: ", ret, TAG);
        return ret;
    }

    /**
     * Undo messages
     *
     * @param messageId Undo the id of the message
     * @return int
     */
    public int revokeMessage(long messageId) {
        LogUtil.d(TAG, "revokeMessage");

        if (this.threadInfo == null) {
            LogUtil.e(TAG, "revokeMessage result: The threadInfo is null");
            return 1;
        }

        int ret = this.messageManager.revokeMessage(messageId,
            this.threadInfo.getRecipientDeviceType());
        Helpers.logLogUtilD("revokeMessage result:", ret, TAG);
        return ret;
    }

    public void setUiEvent(MessageViewModel.UiEventAdapter viewModelUiEvent) {
        LogUtil.debug(TAG, "setUiEvent");
        this.uiEvent = viewModelUiEvent;

        // A new forwarder is attached on every call. It reads uiEvent on each callback, so the
        // latest adapter set here receives events.
        this.phoneNumberViewModel.setListener(new UiEventForwarder(this));
    }

    /**
     * Base for UI callbacks. Unless overridden, number added and number changed only log a masked
     * number, while number removed must be implemented. UiEventForwarder calls these after
     * starting the peer update.
     */
    public static abstract class UiEventAdapter
      implements PhoneNumberViewModel.PhoneNumberListener {

        @Override
        public void onPhoneNumberChanged(final String number) {
            LogUtil.debug(TAG, String.format(Locale.ROOT,
                    "UiEvent: onNumberChanged: number[%s]", AppUtils.maskSensitive(number)));
        }

        @Override
        public void onPhoneNumberAdded(final String number) {
            LogUtil.debug(TAG, String.format(Locale.ROOT,
                    "UiEvent onNumberAdded: number[%s]", AppUtils.maskSensitive(number)));
        }

        @Override
        public abstract void onPhoneNumberRemoved();
    }
}

/*
 * Shows the settings list for one message thread and dispatches taps on its rows: row 0 opens
 * search, row 1 asks to empty the board, and row 2 opens the operation guide. launch supplies the
 * thread id and the current message count as extras, and onCreate reads them into the
 * ThreadEventViewModel and messageNumber. An OK result from the search screen is passed on to this
 * screen's caller before this screen finishes. Account-removal and force-logout hooks are
 * registered in onCreate and released in onDestroy, where the ViewModel also leaves its event bus.
 */
package com.huawei.belnevex.message.activity;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import app.common.CommonUtils;


import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.core.util.SafeExtras;
import app.message.board.AccountRemovedReceiver;
import app.message.board.BoardSettingCallback;
import app.dralador.ThreadEventViewModel;
import app.common.ui.util.AppEnvironment;
import app.device.timepicker.DialogHelper;

import com.huawei.belnevex.message.R;
import com.huawei.belnevex.message.adapter.SettingAdapter;
import com.huawei.belnevex.videocall.common.ForceLogoutResultListener;
import com.huawei.belnevex.videocallshare.login.LoginCommIdManager;
import com.huawei.belnevex.videocallshare.messageboard.service.MessageNotificationManager;
import com.huawei.belnevex.videocallshare.util.LogUtil;
import com.huawei.smarthome.common.lib.utils.ToastUtil;
import com.huawei.smarthome.homecommon.ui.base.BaseActivity;

import java.util.Locale;
import java.util.Objects;

/**
 * message board setting page class
 *
 */
public class MessageBoardSettingActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = MessageBoardSettingActivity.class.getSimpleName();
    /**
     * Same value as Activity.RESULT_OK, which is -1.
     */
    private static final int REQUEST_OK = -1;
    /**
     * Minimum gap, in milliseconds, between two accepted list taps.
     */
    private static final long CLICK_INTERVAL = 1000;

    public final LoginCommIdManager.LoginResultListener mLoginListener = new ForceLogoutResultListener(this,
        this::finish);
    /**
     * Time of the last accepted list tap; it is 0 until the first tap.
     */
    public long lastClickTime;
    public SettingAdapter settingAdapter;
    public ThreadEventViewModel viewModel;
    /**
     * Message count for the thread, which decides whether emptying is offered; it can also change
     * through setMessageNumber.
     */
    public int messageNumber = 0;
    public BroadcastReceiver logoutReceiver = new AccountRemovedReceiver(this);

    /**
     * launch an activity with threadId and requestCode
     *
     */
    public static void launch(Activity activity, long threadId, int num, int requestCode) {
        if (Objects.isNull(activity)) {
            return;
        }
        Intent intent = new Intent(activity, MessageBoardSettingActivity.class);
        intent.putExtra("message_thread_id", threadId);
        intent.putExtra("message_number", num);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAG, String.format(Locale.ROOT, "onActivityResult: requestCode=[%s], resultCode=[%s]",
            requestCode, resultCode));
        super.onActivityResult(requestCode, resultCode, data);
        // 104 is the request code that handleOptionsItemSelected uses to open search. An OK result
        // from search is forwarded unchanged to this screen's caller, and then this screen
        // finishes too.
        if (requestCode == 104 && resultCode == REQUEST_OK) {
            setResult(REQUEST_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_setting);

        int windowBackground = ContextCompat.getColor(AppEnvironment.appContext,
            R.color.white);
        setWindowBackgroundColor(windowBackground);

        // bind back click event
        ImageView imageBack = findViewById(R.id.title_back);
        imageBack.setOnClickListener(this);

        // bind setting click event
        ListView listView = findViewById(R.id.list_view);
        settingAdapter = new SettingAdapter(this);
        listView.setAdapter(settingAdapter);
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            // Taps within 1000 ms of the last accepted tap are dropped, so a tap 400 ms later is
            // ignored. Math.abs compares only the size of the gap.
            if (Math.abs(System.currentTimeMillis() - lastClickTime) < CLICK_INTERVAL) {
                LogUtil.info(TAG, "time is too short");
                return;
            }
            // The time is recorded before dispatch, so the guard also covers taps that open
            // another screen.
            lastClickTime = System.currentTimeMillis();
            handleOptionsItemSelected(position);
        });

        // init ViewModel
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(ThreadEventViewModel.class);

        // read message number and thread id from Intent
        Intent intent = getIntent();
        // Missing extras default to 0 messages and thread id 0.
        messageNumber = SafeExtras.getIntExtraSafe(intent, "message_number", 0);
        long threadId = SafeExtras.getLongExtraSafe(intent, "message_thread_id", 0L);
        viewModel.setThreadId(threadId);

        // register device remove account receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        CommonUtils.registerReceiverSafely(this, logoutReceiver, intentFilter);

        // register force logout broadcast
        mLoginListener.activceListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        // unregister remove account receiver
        if (logoutReceiver != null) {
            CommonUtils.unregisterReceiverSafely(this, logoutReceiver);
            logoutReceiver = null;
        }

        mLoginListener.disableListener();
        // The ViewModel comes from the factory's create call and not from a ViewModelProvider
        // store, so this screen releases its event-bus registration itself.
        viewModel.unregisterEventBus();
    }

    @Override
    public void onClick(View view) {
        // Only the title back view finishes the screen; a null view or any other view is ignored.
        if (view == null) {
            return;
        }

        if (view.getId() == R.id.title_back) {
            finish();
        }
    }

    protected void handleOptionsItemSelected(int position) {
        // 0: search, 1: empty message board, 2: operation guide
        switch (position) {
            case 0:
                MessageBoardSearchActivity.launch(this, viewModel.getThreadId(),
                    104);
                break;
            case 1:
                // With no messages, a toast is shown instead of the confirmation dialog.
                // Otherwise, the dialog's answer is handled by a BoardSettingCallback that wraps
                // this activity.
                if (messageNumber == 0) {
                    ToastUtil.showShortToast(com.huawei.belderel.R.string.no_message_info);
                } else {
                    // The dialog takes its confirmation message and button label from string
                    // resources, along with a color from clear_record_red.
                    DialogHelper.showConfirmDialogArray(this,
                        new String[]{
                            "",
                            this.getString(com.huawei.belderel.R.string.confirm_empty_message),
                            this.getString(com.huawei.belderel.R.string.confirm_button_text)
                        },
                        ContextCompat.getColor(this, R.color.clear_record_red),
                        // bind dialog click event
                        new BoardSettingCallback(this));
                }
                break;
            case 2:
                MessageBoardOperationGuideActivity.launch(this);
                break;
            default:
                LogUtil.info(TAG, "unknown item");
                break;
        }
    }

    /**
     * Static setter through which other classes update the count that gates the empty-board
     * dialog.
     */
    public static void setMessageNumber(MessageBoardSettingActivity activity, int number) {
        activity.messageNumber = number;
    }

    /**
     * Static entry point that forwards to notifyClearMessages on the given activity.
     */
    public static void clearMessages(MessageBoardSettingActivity activity) {
        activity.notifyClearMessages();
    }

    /**
     * Only sends a thread-messages-cleared notification through MessageNotificationManager; no
     * local state changes here.
     */
    public final void notifyClearMessages() {
        // notify that the thread messages are cleared
        MessageNotificationManager.notifyClearThreadMessages();
    }
}

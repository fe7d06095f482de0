/*
 * Shows a message in a non-cancelable dialog near the bottom of the screen and closes it after a
 * delay run on a java.util.Timer. The constructor only stores the context, text and delay;
 * showDialog builds the dialog, timer and task, shows the dialog and then schedules the task. With
 * isExit set, the timer task and a back-key release can each close the dialog and call
 * AppUtil.exitApp, and a synchronized check on mTimer lets only the first of them do so.
 */
package com.huawei.belnevex.videocallshare.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.belderel.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ToastDialog for notice
 */
public class ToastDialog {
    /**
     * TAG
     */
    public static final String TAG = ToastDialog.class.getSimpleName();

    /**
     * Delays in milliseconds, the unit in which mTime is handed to Timer.schedule.
     */
    public static final int DELAY_DISMISS_TIME = 2000;

    public static final int LONG_DELAY_DISMISS_TIME = 5000;

    public String mToastString;

    /**
     * Milliseconds from showing to automatic dismissal; Timer.schedule throws
     * IllegalArgumentException for a negative value.
     */
    public int mTime;

    public Context mContext;

    /**
     * Null before showDialog and again after stopTimer, so a null mTimer marks the dialog as
     * already closing.
     */
    public Timer mTimer;

    public TimerTask mTimerTask;

    public Dialog mDialog;

    /**
     * ToastDialog Constructor
     * @param context Context
     * @param toastString toastString
     * @param time time
     */
    public ToastDialog(Context context, String toastString, int time) {
        this.mContext = context;
        this.mToastString = toastString;
        this.mTime = time;
    }

    private void stopTimer() {
        LogUtil.d(TAG, "stopTimer");
        if (mTimer == null || mTimerTask == null) {
            return;
        }
        mTimerTask.cancel();
        mTimer.cancel();
        mTimerTask = null;
        mTimer = null;
    }

    private static class CustomDialog extends Dialog {
        public TextView mTitleTextView;

        public String mTitleString;

        public CustomDialog(Context context, String titleString) {
            super(context, R.style.SelfDialog);
            this.mTitleString = titleString;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_toast_tv);
            // With both flags off, neither an outside touch nor the back key closes the dialog by
            // itself; only the timer task or the key listener dismisses it.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            mTitleTextView = findViewById(R.id.toastText);
            if (mTitleTextView != null) {
                mTitleTextView.setText(mTitleString);
            }
        }
    }

    /**
     * Display Toast Dialog
     * @param isExit Whether to exit
     */
    public void showDialog(final boolean isExit) {
        if (mContext == null) {
            LogUtil.w(TAG, "context is null");
            return;
        }
        mDialog = new CustomDialog(mContext, mToastString);
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's thread while key events arrive on the UI thread;
                // locking on the outer instance and checking mTimer lets only one of them dismiss.
                synchronized (ToastDialog.this) {
                    if (mTimer == null) {
                        return;
                    }
                    stopTimer();
                }
                mDialog.dismiss();
                if (isExit) {
                    AppUtil.exitApp(mContext);
                }
            }
        };
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event == null) {
                    return false;
                }

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // The back key acts only when isExit is set; the listener returns false either
                    // way, and the non-cancelable dialog stays open otherwise.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0 && isExit) {
                        synchronized (ToastDialog.this) {
                            if (mTimer == null) {
                                return false;
                            }
                            stopTimer();
                        }
                        mDialog.dismiss();
                        AppUtil.exitApp(mContext);
                    }
                }
                return false;
            }
        });
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                int bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                params.x = 0;
                // With BOTTOM gravity, y is an offset up from the bottom edge, so the dialog sits
                // dialog_margin above it.
                params.y = bottomMargin;
                window.setGravity(Gravity.BOTTOM);
            }
        }
        mDialog.show();
        mTimer.schedule(mTimerTask, mTime);
    }
}

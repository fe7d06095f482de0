/*
 * Bottom-anchored dialog with a message and cancel and confirm buttons, whose clicks go to an
 * OneTouchClickListener. The constructor stores the strings and the flag, then initView inflates
 * the layout, fills in the texts, picks the confirm colour, sets up the window and wires the
 * buttons. The listener field is read at click time, so setOneTouchClickListener may be called
 * after construction, and with no listener set the clicks do nothing. Neither button dismisses the
 * dialog itself; that is left to the listener.
 */
package com.huawei.belnevex.videocall.common;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.belnevex.videocallshare.common.BaseApplication;

public class VideoCallCommonDialog extends Dialog {
    public static final int MIN_WIDTH = 0;

    public static final int MASK_MARGIN_MULTIPLE = 2;

    public String mContentStr;

    public String mCancelStr;

    public String mConfirmStr;

    public Context mContext;

    public Button mCancelBtn;

    public Button mConfirmBtn;

    public OneTouchClickListener mOneTouchClickListener;

    /**
     * True gives the confirm button red text, for a call log delete, and false gives it blue text.
     */
    public boolean mIsCallLogDelete;

    /**
     * Constructor of VideoCall Common Dialog.
     *
     * @param context context of the dialog.
     * @param content content of DeleteCallLog Prompt
     * @param cancel  cancel button
     * @param confirm confirm button
     */
    public VideoCallCommonDialog(Context context, String content, String cancel, String confirm,
        boolean isCallLogDelete) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.mContentStr = content;
        this.mCancelStr = cancel;
        this.mConfirmStr = confirm;
        this.mIsCallLogDelete = isCallLogDelete;
        initView(context);
    }

    private void initDialogWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // A dim amount of 0.2 lightly darkens the background behind the dialog, on Android's scale
        // of 0 to 1.
        float dimMask = 0.2f;
        window.setDimAmount(dimMask);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        int dialogMarginBottom = BaseApplication.sContext.getResources().getDimensionPixelSize(R.dimen.videocall_dialog_margin_bottom);
        // Leave the bottom margin on the left and right side as well
        int dialogWidth = size.x - MASK_MARGIN_MULTIPLE * dialogMarginBottom;
        // For a screen 1080 pixels wide and a 24 pixel margin, the width is 1080 - 2 * 24 = 1032.
        // If the two margins reach or pass the screen width, the result is zero or negative and
        // the default width stays.
        if (dialogWidth > MIN_WIDTH) {
            layoutParams.width = dialogWidth;
        }
        // The y offset lifts the bottom-gravity dialog off the screen edge by the same margin that
        // is used at the sides.
        layoutParams.y = dialogMarginBottom;
    }

    private void initView(Context context) {
        // A null context leaves the dialog empty: no content view is set, and both button fields
        // stay null.
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_delete_calllog, null);
        TextView textPromptView = dialogView.findViewById(R.id.dialog_delete_calllog_prompt);
        textPromptView.setText(mContentStr);
        mCancelBtn = dialogView.findViewById(R.id.dialog_delete_calllog_cancel);
        mConfirmBtn = dialogView.findViewById(R.id.dialog_delete_calllog_confirm);
        mCancelBtn.setText(mCancelStr);
        mConfirmBtn.setText(mConfirmStr);
        if (mIsCallLogDelete) {
            mConfirmBtn.setTextColor(ContextCompat.getColor(mContext, R.color.font_red));
        } else {
            mConfirmBtn.setTextColor(ContextCompat.getColor(mContext, R.color.font_blue));
        }
        setContentView(dialogView);
        setCanceledOnTouchOutside(true);
        initDialogWindow();

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOneTouchClickListener != null) {
                    mOneTouchClickListener.onPositiveClicked();
                }
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOneTouchClickListener != null) {
                    mOneTouchClickListener.onCancelClicked();
                }
            }
        });

        // Back presses and outside touches cancel the dialog and end up here, so the listener gets
        // the same onCancelClicked as it does for the cancel button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mOneTouchClickListener != null) {
                    mOneTouchClickListener.onCancelClicked();
                }
            }
        });
    }

    /**
     * OneTouchClick Listener. Listen for cancel and confirm click events
     */
    public interface OneTouchClickListener {
        /**
         * When OK is clicked or a positive event occurs, onPositiveClicked is triggered.
         */
        void onPositiveClicked();

        /**
         * When cancel is clicked or a cancel event occurs, onCancelClicked is triggered.
         */
        void onCancelClicked();
    }

    public void setOneTouchClickListener(OneTouchClickListener oneTouchClickListener) {
        mOneTouchClickListener = oneTouchClickListener;
    }
}

/*
 * Holds the content and state of a custom alert dialog and turns button clicks into Handler
 * messages. AlertParams gathers settings, and its apply copies each value that was set into a
 * controller, turning button text and listener pairs into stored Messages through setButton. The
 * view fields stay null until the dialog's onCreate looks them up in the window, so apply,
 * setMessage and the dialog's setTitle change only stored values before then. On a click,
 * buttonClickListener first sends the clicked button's stored Message and then a dismiss message
 * to the same ButtonHandler, which calls the listener and then closes the dialog unless
 * dismissOnClick is false.
 */
package com.huawei.smarthome.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log2.Logger;

import com.huawei.smarthome.common.ui.view.BaseScrollView;

import java.lang.ref.WeakReference;

/**
 * CustomAlertController
 */
public class CustomAlertController {
    /**
     * LOG_TAG
     */
    public static final String LOG_TAG = "CustomAlertController";

    /**
     * dialogInterface
     */
    public final DialogInterface dialogInterface;

    /**
     * Used by the dialog to resolve colour resources and dp sizes.
     */
    public final Context context;

    /**
     * The dialog's window; onCreate requests its features, sets its content and size, and finds
     * every view through it.
     */
    public final Window window;

    public CharSequence title;

    public CharSequence message;

    /**
     * Button labels; onCreate hides a button whose label is null or empty, and a non-empty
     * positive label also keeps the title area visible.
     */
    public CharSequence positiveButtonText;

    public CharSequence negativeButtonText;

    /**
     * Assigned only in onCreate; handleButtonClick compares the clicked view with these fields to
     * pick the Message to send, so before then no listener can be reached.
     */
    public Button positiveButton;

    public Button negativeButton;

    /**
     * When equal to "ray", onCreate inflates the alternate layout and binds only the title and the
     * negative button.
     */
    public String style;

    /**
     * Templates built by setButton, with what set to the button id and obj set to its listener;
     * each click sends a copy, so the template can be sent again on the next click.
     */
    public Message positiveButtonMessage;

    public Message negativeButtonMessage;

    /**
     * Icon selector read in onCreate: above 0 it is a drawable resource, and 0 hides the icon
     * unless a drawable is set. It starts at 0 and AlertParams copies only values of 0 or more, so
     * by default no icon is shown.
     */
    public int iconId;

    public Drawable icon;

    public View customView;

    /**
     * When true, onCreate pads the custom view's container with the four spacing values below;
     * setCustomView clears it.
     */
    public boolean viewSpacingSpecified = false;

    public int viewSpacingLeft;

    public int viewSpacingTop;

    public int viewSpacingRight;

    public int viewSpacingBottom;

    public TextView titleView;

    public TextView messageView;

    public ImageView iconView;

    public LinearLayout topPanel;

    public LayoutInflater inflater;

    /**
     * -1 means the default colour resource is used; any other value is passed to
     * ContextCompat.getColor as a colour resource id.
     */
    public int buttonTextColor = -1;

    /**
     * Filled with the display size in onCreate to choose the window width.
     */
    public DisplayMetrics metrics = new DisplayMetrics();

    /**
     * Sent as arg1 of the dismiss message: true becomes 0, on which ButtonHandler dismisses, and
     * false becomes 1, which leaves the dialog open.
     */
    public boolean dismissOnClick = true;

    public Handler buttonHandler;

    /**
     * 排列方式，默认居中
     */
    public int messageGravity = Gravity.CENTER;

    /**
     * Found only in the default-layout branch of onCreate; until then, and in the "ray" style, key
     * events go straight to the dialog's default handling.
     */
    public BaseScrollView scrollView;

    /**
     * CustomAlertController
     *
     * @param context 上下文
     * @param dialogInterface 对话框接口
     * @param window 窗口
     */
    public CustomAlertController(Context context, DialogInterface dialogInterface, Window window) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.dialogInterface = dialogInterface;
        this.window = window;
        // Created with Handler's no-argument constructor, so it runs on the Looper of the thread
        // that builds the controller, and that thread must have a Looper.
        buttonHandler = new ButtonHandler(dialogInterface);
    }

    /**
     * 按钮点击
     *
     * @param view 被点击的视图
     */
    public final void handleButtonClick(View view) {
        // A null view is logged and nothing is sent; the dismiss message from buttonClickListener
        // still follows.
        if (null == view) {
            Logger.error(true, LOG_TAG, "OnClickListener View is null");
            return;
        }
        Message message = null;
        // Message.obtain copies the stored template, including its target handler, so sending the
        // copy leaves the template reusable. A button added with a null listener still sends a
        // message, which ButtonHandler ignores because obj is not a listener.
        if (view.equals(positiveButton) && positiveButtonMessage != null) {
            message = Message.obtain(positiveButtonMessage);
        }
        if (view.equals(negativeButton) && negativeButtonMessage != null) {
            message = Message.obtain(negativeButtonMessage);
        }
        if (message != null) {
            message.sendToTarget();
        }
    }

    /**
     * 按钮监听器
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleButtonClick(view);
            // Posted after handleButtonClick to the same handler, so the button listener runs
            // before the dialog is dismissed; obj carries the dialog for the dismiss call.
            buttonHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, dismissOnClick ? 0 : 1, -1, dialogInterface)
                .sendToTarget();
        }
    };

    /**
     * 设置自定义按钮视图
     *
     * @param view 自定义按钮视图
     */
    public void setCustomView(View view) {
        this.customView = view;
        // Clearing the flag means padding from an earlier spacing setup is not applied to this
        // view.
        this.viewSpacingSpecified = false;
    }

    /**
     * 弹窗中hasTextEditor
     *
     * @param view 所在视图
     * @return 是否有编辑框
     */
    public static boolean hasTextEditor(View view) {
        // Walks the view tree depth first: the result is true if the view or any descendant
        // reports itself as a text editor, and false for null or a non-editor leaf view.
        if (view != null && view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        // Children are visited from the last index down to 0, stopping at the first editor found.
        for (int i = group.getChildCount(); i > 0; ) {
            i--;
            View child = group.getChildAt(i);
            if (hasTextEditor(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置弹窗显示内容
     *
     * @param message      内容
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        // Before onCreate the view is null, so only the stored text changes and onCreate shows it
        // later.
        if (null != messageView) {
            messageView.setText(message);
        }
    }

    /**
     * 为已存在的按钮设置文字及动作
     *
     * @param whichButton 对应按钮
     * @param text        文字
     * @param listener    监听器
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        // The Message targets buttonHandler, with what set to whichButton and obj set to the
        // listener, which may be null.
        final Message message = buttonHandler.obtainMessage(whichButton, listener);
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveButtonMessage = message;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeButtonMessage = message;
                break;
            // Any other id, including BUTTON_NEUTRAL, is logged and the obtained message is not
            // kept.
            default:
                Logger.warn(true, LOG_TAG, "setButton Button does not exist");
                break;
        }
    }

    /**
     * AlertParams
     */
    public static class AlertParams {
        /**
         * Default for mIconId meaning no icon id was set; apply copies only ids of 0 or more.
         */
        public static final int RESOURCE_ID_ILLEGAL_VALUE = -1;

        public final Context mContext;

        public CharSequence mTitle;

        public CharSequence mShowMessage;

        public CharSequence mPositiveButtonText;

        public CharSequence mNegativeButtonText;

        public DialogInterface.OnClickListener mPositiveButtonListener;

        public DialogInterface.OnClickListener mNegativeButtonListener;

        public Drawable mIcon;

        public int mIconId = RESOURCE_ID_ILLEGAL_VALUE;

        public View mView;

        public boolean mIsViewSpacingSpecified = false;

        public int mViewSpacingLeft;

        public int mViewSpacingTop;

        public int mViewSpacingRight;

        public int mViewSpacingBottom;

        /**
         * Set to true by the constructor; Builder.create uses it for both back-key and
         * outside-touch cancelling.
         */
        public boolean mIsCancelable;

        public DialogInterface.OnKeyListener mOnKeyListener;

        /**
         * AlertParams
         *
         * @param context 上下文
         */
        public AlertParams(Context context) {
            mContext = context;
            mIsCancelable = true;
        }

        /**
         * 创建 给目标Controller 赋值
         *
         * @param dialog 目标
         */
        public void apply(CustomAlertController dialog) {
            // Only values that were set (non-null text, drawable and view, icon id of 0 or more)
            // overwrite the controller, so unset values leave its defaults in place; views that
            // already exist are updated at once.
            if (dialog == null) {
                return;
            }
            if (mTitle != null) {
                dialog.title = mTitle;
                if (dialog.titleView != null) {
                    dialog.titleView.setText(mTitle);
                }
            }
            if (mIcon != null) {
                dialog.icon = mIcon;
                if (dialog.iconView != null && dialog.icon != null) {
                    dialog.iconView.setImageDrawable(mIcon);
                }
            }
            if (mIconId >= 0) {
                dialog.iconId = mIconId;
                // When apply runs from Builder.create the icon view has not been looked up yet, so
                // this warning is logged, but iconId is already stored for onCreate to use.
                if (dialog.iconView == null) {
                    Logger.warn(true, LOG_TAG, "setIcon failed");
                } else {
                    if (mIconId > 0) {
                        dialog.iconView.setImageResource(dialog.iconId);
                    } else if (mIconId == 0) {
                        dialog.iconView.setVisibility(View.GONE);
                    } else {
                        Logger.warn(true, LOG_TAG, "resId illegal");
                    }
                }
            }
            if (mShowMessage != null) {
                dialog.message = mShowMessage;
                if (dialog.messageView != null) {
                    dialog.messageView.setText(mShowMessage);
                }
            }
            // Buttons are created only from non-null text; the listener may be null, giving a
            // button that only dismisses.
            if (mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, mPositiveButtonListener);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, mNegativeButtonListener);
            }

            if (mView != null) {
                // With spacing specified, the view and all four spacings are copied directly;
                // otherwise setCustomView stores the view and clears the spacing flag so no
                // padding is applied.
                if (mIsViewSpacingSpecified) {
                    dialog.customView = mView;
                    dialog.viewSpacingSpecified = true;
                    dialog.viewSpacingLeft = mViewSpacingLeft;
                    dialog.viewSpacingTop = mViewSpacingTop;
                    dialog.viewSpacingRight = mViewSpacingRight;
                    dialog.viewSpacingBottom = mViewSpacingBottom;
                } else {
                    dialog.setCustomView(mView);
                }
            }
        }

        public Context getContext() {
            return mContext;
        }

        public Drawable getIcon() {
            return mIcon;
        }

        public int getIconId() {
            return mIconId;
        }

        public DialogInterface.OnClickListener getNegativeButtonListener() {
            return mNegativeButtonListener;
        }

        public CharSequence getNegativeButtonText() {
            return mNegativeButtonText;
        }

        public DialogInterface.OnKeyListener getOnKeyListener() {
            return mOnKeyListener;
        }

        public DialogInterface.OnClickListener getPositiveButtonListener() {
            return mPositiveButtonListener;
        }

        public CharSequence getPositiveButtonText() {
            return mPositiveButtonText;
        }

        public CharSequence getShowMessage() {
            return mShowMessage;
        }

        public CharSequence getTitle() {
            return mTitle;
        }

        public View getView() {
            return mView;
        }

        public int getViewSpacingBottom() {
            return mViewSpacingBottom;
        }

        public int getViewSpacingLeft() {
            return mViewSpacingLeft;
        }

        public int getViewSpacingRight() {
            return mViewSpacingRight;
        }

        public int getViewSpacingTop() {
            return mViewSpacingTop;
        }

        public boolean isCancelable() {
            return mIsCancelable;
        }

        public boolean isViewSpacingSpecified() {
            return mIsViewSpacingSpecified;
        }

        public void setCancelable(boolean cancelable) {
            mIsCancelable = cancelable;
        }

        public void setIcon(Drawable icon) {
            mIcon = icon;
        }

        /**
         * 0 hides the icon and a positive value is a drawable resource; negative values, including
         * the default -1, are not copied by apply.
         */
        public void setIconId(int iconId) {
            mIconId = iconId;
        }

        public void setMessage(CharSequence message) {
            mShowMessage = message;
        }

        public void setNegativeButtonListener(DialogInterface.OnClickListener negativeButtonListener) {
            mNegativeButtonListener = negativeButtonListener;
        }

        public void setNegativeButtonText(CharSequence negativeButtonText) {
            mNegativeButtonText = negativeButtonText;
        }

        public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            mOnKeyListener = onKeyListener;
        }

        public void setPositiveButtonListener(DialogInterface.OnClickListener positiveButtonListener) {
            mPositiveButtonListener = positiveButtonListener;
        }

        public void setPositiveButtonText(CharSequence positiveButtonText) {
            mPositiveButtonText = positiveButtonText;
        }

        public void setTitle(CharSequence title) {
            mTitle = title;
        }

        public void setView(View view) {
            mView = view;
        }

        public void setViewSpacingBottom(int viewSpacingBottom) {
            mViewSpacingBottom = viewSpacingBottom;
        }

        public void setViewSpacingLeft(int viewSpacingLeft) {
            mViewSpacingLeft = viewSpacingLeft;
        }

        public void setViewSpacingRight(int viewSpacingRight) {
            mViewSpacingRight = viewSpacingRight;
        }

        public void setViewSpacingSpecified(boolean viewSpacingSpecified) {
            mIsViewSpacingSpecified = viewSpacingSpecified;
        }

        public void setViewSpacingTop(int viewSpacingTop) {
            mViewSpacingTop = viewSpacingTop;
        }
    }

    /**
     * ButtonHandler
     */
    private static final class ButtonHandler extends Handler {
        /**
         * The platform button ids are -1, -2 and -3, so this what value cannot collide with a
         * button click message.
         */
        public static final int MSG_DISMISS_DIALOG = 1;

        /**
         * Weak so queued messages do not keep the dialog alive; listeners receive whatever get
         * returns, which is null once the dialog has been collected.
         */
        public WeakReference<DialogInterface> mDialog;

        public ButtonHandler(DialogInterface dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == msg) {
                return;
            }
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    // A message whose obj is not a listener, such as one from a button given a
                    // null listener, is dropped.
                    if (msg.obj instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
                    }
                    break;
                case MSG_DISMISS_DIALOG:
                    // arg1 of 0 means dismissOnClick was true; the dialog is taken from obj, not
                    // from the weak reference.
                    if (msg.arg1 == 0) {
                        // Exceptions thrown while removing a window that is no longer attached are
                        // logged instead of propagated.
                        try {
                            if (msg.obj instanceof DialogInterface) {
                                ((DialogInterface) msg.obj)
                                    .dismiss();
                            }
                        } catch (IllegalArgumentException e) {
                            Logger.error(false, LOG_TAG, "got IllegalArgumentException");
                        } catch (WindowManager.BadTokenException e) {
                            Logger.error(false, LOG_TAG, "got BadTokenException");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Bottom-anchored alert dialog that draws itself from the values held in a CustomAlertController.
 * Builder fills AlertParams, and create builds the dialog, copies the params into its controller
 * and sets cancel and key behaviour. The controller must be filled before the dialog is first
 * shown, because onCreate reads it once: it inflates the default or "ray" layout, sizes the window
 * from the screen diagonal, looks up the views, stores them back in the controller and shows or
 * hides the title, message, buttons and custom view according to which values are set. Key events
 * go to the scroll view first, and show and dismiss log window errors instead of throwing.
 */
package com.huawei.smarthome.common.ui.dialog;

import app.common.CommonUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.log2.Logger;

import com.huawei.belderel.R;

/**
 * 自定义弹窗
 */
public class CustomAlertDialog extends Dialog implements DialogInterface {
    public static final String LOG_TAG = "CustomAlertDialog";

    /**
     * Shared with Builder.create through getAlertController; its view fields are filled in
     * onCreate.
     */
    public CustomAlertController alertController;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CustomAlertDialog(Context context) {
        // The controller gets the window the Dialog constructor has already created, so onCreate
        // can configure it.
        super(context, R.style.AlertDialogTheme);
        alertController = new CustomAlertController(context, this, getWindow());
    }

    @Override
    public void dismiss() {
        // Dismissing after the host window has gone can throw; the exception is logged rather than
        // propagated.
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            Logger.error(true, LOG_TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            Logger.error(true, LOG_TAG, "BadTokenException");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(false, LOG_TAG, new Object[]{"CustomAlertDialog-----", System.currentTimeMillis()});

        Window window = alertController.window;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The default layout is always inflated first and replaced when style is "ray", so
            // style must be set before the dialog is shown.
            View alertDialogView = alertController.inflater.inflate(R.layout.alert_dialog, null);
            if (TextUtils.equals(alertController.style, "ray")) {
                alertDialogView = alertController.inflater.inflate(R.layout.alert_dialog_ray, null);
            }

            // Window features must be requested before setContentView; requesting them afterwards
            // throws.
            alertController.window.requestFeature(Window.FEATURE_NO_TITLE);
            // When the custom view is null or holds no text editor, FLAG_ALT_FOCUSABLE_IM keeps
            // the window from interacting with the soft keyboard; a dialog with an editor leaves
            // the flag clear so typing works.
            if (!alertController.hasTextEditor(alertController.customView)) {
                alertController.window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            alertController.window.setContentView(alertDialogView);

            alertController.window.getWindowManager().getDefaultDisplay().getMetrics(alertController.metrics);
            // The diagonal in inches is the pixel diagonal over 160 times density. Example: 1080
            // by 2340 at density 3 gives about 2577 px over 480, roughly 5.4 inches; 1600 by 2560
            // at density 2 gives about 3019 px over 320, roughly 9.4 inches.
            double width = Math.pow(alertController.metrics.widthPixels, 2);
            double height = Math.pow(alertController.metrics.heightPixels, 2);
            // 屏幕对角线英寸数
            double inch = Math.sqrt(width + height) / (160.0f * alertController.metrics.density);
            int offsetWidth = CommonUtils.dpToPx(alertController.context, 0.0f);

            //生成View之后，处理其他低耦合部分
            //对话框宽度
            int windowWidth = alertController.metrics.widthPixels - offsetWidth;
            // Screens over 6 inches get half the screen width (1600 px wide gives 800); smaller
            // ones get the full width less offsetWidth. Height always wraps the content.
            if (inch > 6.0) {
                windowWidth = (int) (alertController.metrics.widthPixels * 0.5f);
            }
            //窗口的宽度
            alertController.window.setLayout(windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The "ray" layout binds only the title, when non-empty, and the negative button;
            // message, icon, positive button and custom view are not applied, and scrollView stays
            // null.
            if (TextUtils.equals(alertController.style, "ray")) {
                if (!TextUtils.isEmpty(alertController.title)) {
                    TextView textView = alertController.window.findViewById(R.id.alertTitle_ray);
                    textView.setText(alertController.title);
                }
                alertController.negativeButton = alertController.window.findViewById(R.id.button_cancle_ray);
                if (TextUtils.isEmpty(alertController.negativeButtonText)) {
                    alertController.negativeButton.setVisibility(View.GONE);
                } else {
                    alertController.negativeButton.setVisibility(View.VISIBLE);
                    alertController.negativeButton.setText(alertController.negativeButtonText);
                    alertController.negativeButton.setOnClickListener(alertController.buttonClickListener);
                }
            } else {
                Window window1 = alertController.window;
                if (window1 != null) {
                    LinearLayout contentPanel = window1.findViewById(R.id.contentPanel);
                    // Stored so onKeyDown and onKeyUp can pass key events to it.
                    alertController.scrollView = alertController.window.findViewById(R.id.scrollView);
                    alertController.scrollView.setFocusable(false);
                    alertController.messageView = alertController.window.findViewById(R.id.message);
                    // With a message, the text is shown using messageGravity; without one, the
                    // message view is removed from the scroll view and the whole content panel is
                    // hidden.
                    if (!TextUtils.isEmpty(alertController.message)) {
                        // show message
                        alertController.messageView.setVisibility(View.VISIBLE);
                        alertController.window.setGravity(Gravity.BOTTOM);
                        alertController.messageView.setGravity(alertController.messageGravity);
                        alertController.messageView.setText(alertController.message);
                    } else {
                        // hide message
                        alertController.messageView.setVisibility(View.GONE);
                        alertController.scrollView.removeView(alertController.messageView);
                        contentPanel.setVisibility(View.GONE);
                    }

                    alertController.topPanel = alertController.window.findViewById(R.id.topPanel);
                    LinearLayout tittlePenel = alertController.topPanel;
                    if (alertController.window == null) {
                        Logger.warn(true, CustomAlertController.LOG_TAG, "setUpTitle failed");
                    } else {
                        boolean show = false;
                        // The title block is shown when there is a title or a positive button
                        // label, so a positive label alone keeps an empty title area visible.
                        if (!TextUtils.isEmpty(alertController.title) || !TextUtils.isEmpty(alertController.positiveButtonText)) {
                            show = true;
                        }

                        alertController.iconView = alertController.window.findViewById(R.id.icon);
                        if (show) {
                            alertController.titleView = alertController.window.findViewById(R.id.alertTitle);
                            alertController.titleView.setText(alertController.title);
                            // Icon precedence: a positive iconId, then the icon drawable, then
                            // iconId 0, which hides the icon and moves its padding onto the title;
                            // any other value is only logged.
                            if (alertController.iconId > 0) {
                                alertController.iconView.setImageResource(alertController.iconId);
                            } else if (alertController.icon != null) {
                                alertController.iconView.setImageDrawable(alertController.icon);
                            } else if (alertController.iconId == 0) {
                                /* icon_id == 0 */
                                alertController.titleView.setPadding(alertController.iconView.getPaddingLeft(),
                                    alertController.iconView.getPaddingTop(),
                                    alertController.iconView.getPaddingRight(),
                                    alertController.iconView.getPaddingBottom());
                                alertController.iconView.setVisibility(View.GONE);
                            } else {
                                Logger.warn(true, CustomAlertController.LOG_TAG, "mIconId illegal");
                            }
                        } else {
                            // Hide the title template
                            alertController.window.findViewById(R.id.title_template).setVisibility(View.GONE);
                            alertController.iconView.setVisibility(View.GONE);
                            tittlePenel.setVisibility(View.GONE);
                        }
                    }

                    alertController.positiveButton = alertController.window.findViewById(R.id.button_ok);
                    // A buttonTextColor of -1 selects the default colour resource; any other value
                    // is read as a colour resource id.
                    if (alertController.buttonTextColor != -1) {
                        alertController.positiveButton.setTextColor(ContextCompat.getColor(alertController.context,
                            alertController.buttonTextColor));
                    } else {
                        alertController.positiveButton.setTextColor(ContextCompat.getColor(alertController.context,
                            R.color.custom_dialog_ok_text));
                    }
                    // Hidden first, then shown with its label and the shared click listener only
                    // when the label is non-empty; that listener tells the buttons apart by
                    // comparing against positiveButton and negativeButton, which are assigned
                    // here.
                    alertController.positiveButton.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(alertController.positiveButtonText)) {
                        alertController.positiveButton.setVisibility(View.VISIBLE);
                        alertController.positiveButton.setText(alertController.positiveButtonText);
                        alertController.positiveButton.setOnClickListener(alertController.buttonClickListener);
                    }
                    alertController.negativeButton = alertController.window.findViewById(R.id.button_cancle);
                    if (TextUtils.isEmpty(alertController.negativeButtonText)) {
                        alertController.negativeButton.setVisibility(View.GONE);
                    } else {
                        alertController.negativeButton.setVisibility(View.VISIBLE);
                        alertController.negativeButton.setText(alertController.negativeButtonText);
                        alertController.negativeButton.setOnClickListener(alertController.buttonClickListener);
                    }
                    // The spacer between the buttons is visible only when both labels are
                    // non-empty.
                    View buttonSpace = alertController.window.findViewById(R.id.button_space);
                    if (!TextUtils.isEmpty(alertController.negativeButtonText)
                        && !TextUtils.isEmpty(alertController.positiveButtonText)) {
                        buttonSpace.setVisibility(View.VISIBLE);
                    } else {
                        buttonSpace.setVisibility(View.GONE);
                    }

                    View bottom = alertController.window.findViewById(R.id.bottomPanel);
                    //两个按钮都没有时，隐藏bottom_panel
                    if (TextUtils.isEmpty(alertController.negativeButtonText)
                        && TextUtils.isEmpty(alertController.positiveButtonText)) {
                        bottom.setVisibility(View.GONE);
                    } else {
                        bottom.setVisibility(View.VISIBLE);
                    }

                    // The custom view fills its container, and padding is applied only when
                    // spacing was specified; without a custom view the whole custom panel is
                    // hidden.
                    if (alertController.customView != null) {
                        FrameLayout fl = alertController.window.findViewById(R.id.custom);
                        fl.addView(alertController.customView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        if (alertController.viewSpacingSpecified) {
                            fl.setPadding(alertController.viewSpacingLeft,
                                alertController.viewSpacingTop,
                                alertController.viewSpacingRight,
                                alertController.viewSpacingBottom);
                        }
                    } else {
                        alertController.window.findViewById(R.id.customPanel).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // The scroll view gets the key first; if executeKeyEvent returns true, default handling
        // such as back cancelling the dialog is skipped. In the "ray" style scrollView is null, so
        // every key takes the default path.
        if ((alertController.scrollView != null) && alertController.scrollView.executeKeyEvent(event)) {
            isHandled = true;
        }
        if (isHandled) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        // Same routing as onKeyDown, for key releases.
        if ((alertController.scrollView != null) && alertController.scrollView.executeKeyEvent(event)) {
            isHandled = true;
        }
        if (isHandled) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Updates the window title, stores the text in the controller and, once onCreate has found
        // the title view, updates that view too; before then onCreate picks up the stored title.
        super.setTitle(title);
        alertController.title = title;
        if (alertController.titleView != null) {
            alertController.titleView.setText(title);
        }
    }

    /**
     * 获取{@link CustomAlertController}
     *
     * @param dialog 目标
     * @return 自定义弹窗控件
     */
    public static CustomAlertController getAlertController(CustomAlertDialog dialog) {
        // dialog must be non-null; Builder.create uses this to reach the controller of the dialog
        // it has just built.
        return dialog.alertController;
    }

    @Override
    public void show() {
        // Showing with a context whose window token is no longer valid throws; the exception is
        // logged rather than propagated.
        try {
            super.show();
        } catch (IllegalArgumentException e) {
            Logger.error(true, LOG_TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            Logger.error(true, LOG_TAG, "BadTokenException");
        }
    }

    /**
     * Builder
     */
    public static class Builder {
        /**
         * Callers fill these params through their setters before calling create.
         */
        public final CustomAlertController.AlertParams mAlertParams;

        public Builder(Context context) {
            mAlertParams = new CustomAlertController.AlertParams(context);
        }

        /**
         * create
         *
         * @return CustomAlertDialog
         */
        public CustomAlertDialog create() {
            // Each call builds a new dialog from the same params.
            CustomAlertDialog dialog = new CustomAlertDialog(mAlertParams.getContext());

            // Runs before the dialog is shown, so the controller's views are still null and apply
            // only stores values for onCreate to read.
            mAlertParams.apply(getAlertController(dialog));

            // A cancelable dialog also cancels on an outside touch; a non-cancelable one is
            // cancelled by neither back nor an outside touch.
            dialog.setCancelable(mAlertParams.isCancelable());
            if (mAlertParams.isCancelable()) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // The key listener is set only when one was given.
            if (mAlertParams.getOnKeyListener() != null) {
                dialog.setOnKeyListener(mAlertParams.getOnKeyListener());
            }
            return dialog;
        }
    }
}

/*
 * Builds a bottom-anchored alert dialog with an optional title, a message and up to three text
 * buttons. The constructors copy the title, message and the first three button labels into fields.
 * onCreate inflates the layout, finds the views and hands the dialog to three click-listener
 * objects. refreshContent then pushes the field values into the views, hiding any button whose
 * label is empty. Because show repeats the window sizing and the refresh, text changed through
 * setMessage or the public fields after creation appears at the next show.
 */
package com.huawei.smarthome.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log2.Logger;
import app.common.util.LayoutUtil;
import app.ui.dialog.click.DialogButton1Listener;
import app.ui.dialog.click.DialogButton2Listener;
import app.ui.dialog.click.DialogButton3Listener;

import com.huawei.belderel.R;

import java.util.List;

public class HwCustomButtonAlertDialog extends Dialog {
    public static final String TAG = HwCustomButtonAlertDialog.class.getSimpleName();

    /**
     * Kept so that adjustWindow can convert the 16dp side and bottom insets to pixels for this
     * context.
     */
    public final Context context;

    public String title;

    public String message;

    public String firstButtonText;

    public String secondButtonText;

    public String thirdButtonText;

    public TextView titleView;

    public TextView messageView;

    public TextView firstButton;

    public TextView secondButton;

    public TextView thirdButton;

    public RelativeLayout buttonLayout;

    /**
     * Set through setListener and read through the static getListener; nothing in this class calls
     * its methods.
     */
    public DialogButtonListener listener;

    /**
     * Dialog Button Listener
     */
    public interface DialogButtonListener {

        /**
         * dialog 按钮点击事件接口-first
         */
        void onFirstButtonClick();

        /**
         * dialog 按钮点击事件-second 接口
         */
        void onSecondButtonClick();

        /**
         * dialog 按钮点击事件接口-third
         */
        void onThirdButtonClick();
    }

    /**
     * Leaves title, message and every button label null, so refreshContent keeps the title in its
     * layout state and hides all three buttons.
     */
    public HwCustomButtonAlertDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param message message
     * @param buttons buttons
     */
    public HwCustomButtonAlertDialog(Context context, String message, List<String> buttons) {
        this(context);
        this.message = message;
        if (buttons == null) {
            return;
        }
        // Only the first three entries are used, in order, and the rest are ignored; for example,
        // a two-element list fills the first and second labels and leaves the third button hidden.
        int size = buttons.size();
        if (size > 0) {
            this.firstButtonText = buttons.get(0);
        }
        if (size > 1) {
            this.secondButtonText = buttons.get(1);
        }
        if (size > 2) {
            this.thirdButtonText = buttons.get(2);
        }
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param title title
     * @param message message
     * @param buttons buttons
     */
    public HwCustomButtonAlertDialog(Context context, String title, String message,
                                     List<String> buttons) {
        this(context);
        this.title = title;
        this.message = message;
        if (buttons == null) {
            return;
        }
        int size = buttons.size();
        if (size > 0) {
            this.firstButtonText = buttons.get(0);
        }
        if (size > 1) {
            this.secondButtonText = buttons.get(1);
        }
        if (size > 2) {
            this.thirdButtonText = buttons.get(2);
        }
    }

    /**
     * 获取dialog监听事件
     *
     * @param dialog dialog
     * @return 监听事件
     */
    public static DialogButtonListener getListener(HwCustomButtonAlertDialog dialog) {
        // Dereferences the argument directly, so a null dialog throws NullPointerException.
        return dialog.listener;
    }

    /**
     * 设置dialog监听事件
     *
     * @param listener 事件
     * @return Dialog
     */
    public HwCustomButtonAlertDialog setListener(DialogButtonListener listener) {
        // Returns this so that the call can be chained after a constructor.
        this.listener = listener;
        return this;
    }

    /**
     * Pins the window to the bottom of the screen, sizes it to the display width less 16dp per
     * side, and lifts it 16dp off the bottom edge. If the window manager or display is missing, it
     * falls back to full width and logs an error.
     */
    public final void adjustWindow() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams params = window.getAttributes();
        if (params != null) {
            WindowManager windowManager = window.getWindowManager();
            if (windowManager == null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                Logger.error(true, TAG, "windowManager is null");
            } else {
                Display display = windowManager.getDefaultDisplay();
                if (display == null) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    Logger.error(true, TAG, "display is null");
                } else {
                    Point point = new Point();
                    display.getSize(point);
                    // Example: a display 1080px wide where 16dp converts to 48px gives a width of
                    // 1080 - 96 = 984px.
                    params.width = point.x - LayoutUtil.dpToPx(context, 16f) * 2;
                }
            }
            // With bottom gravity, y is measured up from the bottom edge. The offset is applied
            // even on the full-width fallback paths.
            params.y = LayoutUtil.dpToPx(context, 16f);

            window.setAttributes(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.custom_button_alert_dialog);
        // Runs after setContentView so the window attributes are set on a window that already has
        // its content. show runs it again because attributes can be reset between creation and
        // display.
        this.adjustWindow();
        this.setCanceledOnTouchOutside(false);
        // These lookups must happen before refreshContent, which dereferences every one of these
        // views without null checks.
        buttonLayout = findViewById(R.id.relative);
        titleView = findViewById(R.id.custom_button_alert_dialog_title);
        messageView = findViewById(R.id.custom_button_alert_dialog_message);
        firstButton = findViewById(R.id.custom_button_alert_dialog_first_button);
        secondButton = findViewById(R.id.custom_button_alert_dialog_second_button);
        thirdButton = findViewById(R.id.custom_button_alert_dialog_third_button);

        refreshContent();

        // Each button gets a listener object built from this dialog. The class numbers run in
        // reverse of the button order, so the first button gets DialogButton3Listener and the
        // third gets DialogButton1Listener.
        firstButton.setOnClickListener(new DialogButton3Listener(this));
        secondButton.setOnClickListener(new DialogButton2Listener(this));
        thirdButton.setOnClickListener(new DialogButton1Listener(this));
    }

    @Override
    public void show() {
        // On the first call, Dialog.show runs onCreate, so the views exist by the time
        // refreshContent runs. Later calls re-apply field changes made while the dialog was
        // hidden.
        super.show();
        this.adjustWindow();
        this.refreshContent();
    }

    /**
     * Applies the fields to the views and must only run after onCreate. An empty title or message
     * leaves the previous view text and visibility in place rather than clearing it.
     */
    public final void refreshContent() {
        if (!TextUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
            this.titleView.setVisibility(View.VISIBLE);
            // When a title is shown, the button area's top padding is set to 0 and its other
            // padding is kept. Nothing restores the original top padding if the title later
            // becomes empty.
            this.buttonLayout
                .setPadding(this.buttonLayout.getPaddingLeft(), 0,
                    this.buttonLayout.getPaddingRight(),
                    this.buttonLayout.getPaddingBottom());
        }

        if (!TextUtils.isEmpty(this.message)) {
            this.messageView.setText(this.message);
        }

        // Each button follows the same rule: a non-empty label shows it with that text, while a
        // null or empty label sets it to GONE.
        if (!TextUtils.isEmpty(this.firstButtonText)) {
            this.firstButton.setText(this.firstButtonText);
            this.firstButton.setVisibility(View.VISIBLE);
        } else {
            this.firstButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.secondButtonText)) {
            this.secondButton.setText(this.secondButtonText);
            this.secondButton.setVisibility(View.VISIBLE);
        } else {
            this.secondButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.thirdButtonText)) {
            this.thirdButton.setText(this.thirdButtonText);
            this.thirdButton.setVisibility(View.VISIBLE);
        } else {
            this.thirdButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the text; it reaches the message view on the next show or refreshContent.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * A bottom-anchored dialog and the builder that assembles it. The Builder collects texts, button
 * labels, listeners and a Style. Its create() makes a new dialog and DismissHandler, inflates the
 * layout for that style, fills it through bindViews, and sizes the window to the screen width
 * minus side margins. Button listeners are not called directly: bindViews stores handler Messages
 * whose what is -1 or -2 and whose obj is the listener, onButtonClick sends a copy, and
 * DismissHandler.handleMessage calls onClick with the dialog. Two auto-close paths exist:
 * timeoutMillis posts a what-1 message to the handler, and autoDismissDelay makes show() schedule
 * a DialogTimeoutTask on a Timer, which dismiss() cancels.
 */
package com.huawei.smarthome.homecommon.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.ui.util.AppEnvironment;
import app.log2.Logger;
import app.common.util.ActivityStackManager;
import app.common.util.ActivityUtil;
import app.common.util.LayoutUtil;
import app.res.HomeUtils;
import dialog.listeners.CheckedChangeForwarder;
import dialog.listeners.ContentClearClickListener;
import dialog.listeners.DialogTimeoutTask;
import dialog.listeners.ListItemClickListener;
import dialog.listeners.PositiveClickListener;
import app.image.picasso.PicassoHelper;
import app.image.picasso.UrlLoadRunnable;

import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.adapter.IotHostListAdapter;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * Dialog using the CustomDialog theme style. show() does nothing when
 * ActivityUtil.isActivityRunning reports false, and both show() and dismiss() log window errors
 * instead of rethrowing them.
 */
public class CustomDialog extends Dialog {
    public static final String TAG = "CustomDialog";
    /**
     * Delay in milliseconds, because Timer.schedule takes milliseconds; zero or below means no
     * timer is scheduled.
     */
    public int autoDismissDelay = -1;
    public Context context;
    /**
     * Created anew on each show() when the delay is positive, and cancelled by dismiss(); it stays
     * null until the first such show().
     */
    public Timer timer;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    /**
     * Returns null until show() has scheduled a timer on this dialog.
     */
    public static Timer getTimer(CustomDialog dialog) {
        return dialog.timer;
    }

    /**
     * Read only inside show(), so a new value takes effect on the next show() call.
     */
    public void setAutoDismissDelay(int delay) {
        this.autoDismissDelay = delay;
    }

    @Override
    public void show() {
        // IllegalArgumentException and BadTokenException from the window manager are caught here,
        // so a show on a window that is going away only produces a log line.
        try {
            if (!ActivityUtil.isActivityRunning(this.context)) {
                return;
            }
            super.show();
            // A cancelled Timer cannot take new tasks, so the old one is cancelled and replaced.
            // With a delay of 500, calling show twice leaves a single pending task, due 500 ms
            // after the second call.
            if (this.autoDismissDelay > 0) {
                if (this.timer != null) {
                    this.timer.cancel();
                }
                this.timer = new Timer();
                this.timer.schedule(new DialogTimeoutTask(this), (long) this.autoDismissDelay);
            }
        } catch (IllegalArgumentException e) {
            Logger.error(true, TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            Logger.error(true, TAG, "WindowManager.BadTokenException");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only logs the new focus state.
        Logger.info(true, TAG, "onWindowFocusChanged ", Boolean.valueOf(hasFocus));
    }

    @Override
    public void dismiss() {
        try {
            // Timer.cancel discards the pending timeout task, so it does not fire after a manual
            // dismiss; the field itself stays non-null.
            if (this.timer != null) {
                Logger.info(false, TAG, " Timer cancel !");
                this.timer.cancel();
            }
            super.dismiss();
        } catch (IllegalArgumentException e) {
            Logger.error(true, TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException e) {
            Logger.error(true, TAG, "WindowManager.BadTokenException");
        }
    }

    /**
     * Handler created in Builder.create on the calling thread's looper. It holds the dialog
     * through a weak reference, so a delayed message does not keep the dialog reachable.
     */
    private static final class DismissHandler extends Handler {
        public WeakReference<DialogInterface> dialogRef;

        public DismissHandler(DialogInterface aDialog) {
            this.dialogRef = new WeakReference<>(aDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the dialog has been collected, or null messages, are
            // ignored.
            if (this.dialogRef.get() != null && msg != null) {
                int what = msg.what;
                // -1, -2 and -3 equal DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL; 1 is the timeout message from create(). Every other value is
                // ignored.
                if (what != -3 && what != -2 && what != -1) {
                    if (what == 1) {
                        if (this.dialogRef.get() instanceof CustomDialog) {
                            CustomDialog dialog = (CustomDialog) this.dialogRef.get();
                            if (dialog != null && dialog.isShowing()) {
                                try {
                                    dialog.dismiss();
                                } catch (IllegalArgumentException e) {
                                    Logger.info(false, CustomDialog.TAG, "IllegalArgumentException");
                                } catch (WindowManager.BadTokenException e) {
                                    Logger.error(false, CustomDialog.TAG, "WindowManager.BadTokenException");
                                }
                            }
                        }
                        // Drops any further queued timeout messages once one has been handled.
                        if (hasMessages(1)) {
                            removeMessages(1);
                        }
                    }
                } else {
                    // obj is the listener that bindViews packed into the message; msg.what is
                    // passed on as the which argument, so the positive listener receives -1.
                    Object messageObj = msg.obj;
                    if (messageObj instanceof DialogInterface.OnClickListener) {
                        ((DialogInterface.OnClickListener) messageObj).onClick(this.dialogRef.get(), msg.what);
                    }
                }
            }
        }
    }

    /**
     * Chooses the layout inflated in create(). LOADING, PROGRESS and CIRCLE have no branch of
     * their own and all fall into the wait-dialog layout.
     */
    public enum Style {
        NORMAL,
        LOADING,
        PROGRESS,
        ITEMS,
        NORMAL_NEW,
        NORMAL_NEW_NO_TITLE,
        CIRCLE,
        BLE_DIALOG
    }

    /**
     * Fluent builder whose setters return this. Its public fields are read when create() runs, and
     * each create() call makes a new dialog and handler, overwriting dialog, handler and window.
     */
    public static class Builder {
        public boolean cancelable;
        public DialogInterface.OnCancelListener cancelListener;
        /**
         * Initial checkbox state; applied only in the bindViews branch for styles other than
         * NORMAL_NEW, NORMAL_NEW_NO_TITLE and BLE_DIALOG.
         */
        public boolean checked = true;
        public CompoundButton.OnCheckedChangeListener checkedChangeListener;
        public Context context;
        public CustomDialog dialog;
        /**
         * -1 leaves the message view's layout gravity unchanged.
         */
        public int gravity = -1;
        /**
         * Stays null until create(); bindViews obtains the button messages from it, so bindViews
         * must run after create() assigns it.
         */
        public Handler handler = null;
        public String imageUrl;
        public List<String> items;
        public float lineSpacingMultiplier = -1.0f;
        public String message;
        /**
         * 0 keeps the layout's text color; any other value is used as an ARGB color.
         */
        public int messageTextColor = 0;
        /**
         * Built in bindViews with what -2; obtained again and sent by onButtonClick.
         */
        public Message negativeMessage;
        public DialogInterface.OnClickListener negativeListener;
        public String negativeText;
        public String positiveText;
        public int selectedIndex = 0;
        public String keyGuardMessage;
        /**
         * Attached to a button only when that button has text and a listener.
         */
        public View.OnClickListener clickListener = new ContentClearClickListener(this);
        public View customView;
        /**
         * Copied to the dialog by create() only when positive.
         */
        public int autoDismissDelay = -1;
        /**
         * Built in bindViews with what -1 and the positive listener as obj.
         */
        public Message positiveMessage;
        public DialogInterface.OnClickListener positiveListener;
        /**
         * -1 keeps the layout color; otherwise treated as a color resource id and resolved through
         * getColor.
         */
        public int positiveButtonColor = -1;
        public int negativeButtonColor = -1;
        public String rootMessage;
        public Style style;
        /**
         * When positive, create() posts a dismiss message after this many milliseconds.
         */
        public long timeoutMillis;
        public String title;
        /**
         * Window of the most recently created dialog.
         */
        public Window window;

        public Builder(Context context) {
            this.context = context;
            this.style = Style.NORMAL;
            this.cancelable = true;
        }

        /**
         * Reads items, so setItems must come first; with items still null, size() throws.
         * Out-of-range input falls back to 0: with 3 items, 5 and -1 both give 0, while 2 is kept.
         */
        public Builder setSelectedIndex(int selectedIndex) {
            if (selectedIndex < 0 || selectedIndex >= this.items.size()) {
                this.selectedIndex = 0;
                return this;
            }
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        /**
         * Resource-id setters do nothing when context is null, leaving the earlier value in place.
         */
        public Builder setTitle(int titleId) {
            Context context = this.context;
            if (context != null) {
                this.title = context.getString(titleId);
            }
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setKeyGuardMessage(int messageId) {
            Context context = this.context;
            if (context != null) {
                this.keyGuardMessage = context.getString(messageId);
            }
            return this;
        }

        public Builder setMessage(int messageId) {
            Context context = this.context;
            if (context != null) {
                this.message = context.getString(messageId);
            }
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            this.positiveButtonColor = color;
            return this;
        }

        public Builder setNegativeButtonColor(int color) {
            this.negativeButtonColor = color;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            return this;
        }

        public Builder setRootMessage(int messageId) {
            Context context = this.context;
            if (context != null) {
                this.rootMessage = context.getString(messageId);
            }
            return this;
        }

        /**
         * Arrays.asList returns a fixed-size list backed by the resource array.
         */
        public Builder setItems(int itemsId) {
            Context context = this.context;
            if (context != null) {
                this.items = Arrays.asList(context.getResources().getStringArray(itemsId));
            }
            return this;
        }

        public Builder setPositiveButton(int positiveTextId, DialogInterface.OnClickListener listener) {
            Context context = this.context;
            if (context != null) {
                // toString drops any styling spans in the resource text.
                this.positiveText = context.getText(positiveTextId).toString();
            }
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeTextId, DialogInterface.OnClickListener listener) {
            Context context = this.context;
            if (context != null) {
                // getText returns a CharSequence. Styled resource text is stored as plain text,
                // and the listener is replaced.
                Object text = context.getText(negativeTextId);
                if (text instanceof CharSequence) {
                    this.negativeText = text.toString();
                }
            }
            this.negativeListener = listener;
            return this;
        }

        /**
         * Message.obtain(orig) makes a copy with the same what, obj and target, so the stored
         * message stays available for later clicks. Views with other ids send nothing.
         */
        public final void onButtonClick(View v) {
            Message msg = null;
            int viewId = v.getId();
            if (viewId == R.id.positive_btn) {
                msg = Message.obtain(this.positiveMessage);
            } else if (viewId == R.id.negative_btn) {
                msg = Message.obtain(this.negativeMessage);
            } else {
                Logger.info(true, CustomDialog.TAG, "OnClickListener -- do nothing");
            }
            if (msg != null) {
                msg.sendToTarget();
            }
        }

        /**
         * A null label leaves the previous negative text, but the listener is always replaced,
         * including by null.
         */
        public Builder setNegativeButton(CharSequence noText, DialogInterface.OnClickListener listener) {
            if (noText != null) {
                this.negativeText = noText.toString();
            }
            this.negativeListener = listener;
            return this;
        }

        public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
            this.checkedChangeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable2) {
            this.cancelable = cancelable2;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Fills a layout inflated for NORMAL, NORMAL_NEW, NORMAL_NEW_NO_TITLE or BLE_DIALOG from
         * the builder fields. It needs handler to be set and the title, divider, message and
         * button ids to be present in the layout.
         */
        public final void bindViews(View rootView) {
            TextView titleView = (TextView) rootView.findViewById(R.id.dialog_title);
            ImageView titleDivider = (ImageView) rootView.findViewById(R.id.title_divider);
            TextView messageTextView = (TextView) rootView.findViewById(R.id.dialog_message);
            ImageView deviceTitle = (ImageView) rootView.findViewById(R.id.dialog_device_title);
            // Without a title, the title and its divider are hidden. The message gets 8 dp bottom
            // padding when an image is shown, and 8 dp top and bottom padding otherwise.
            if (TextUtils.isEmpty(this.title)) {
                titleView.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.imageUrl)) {
                    messageTextView.setPadding(0, 0, 0, LayoutUtil.dpToPx(this.context, 8.0f));
                } else {
                    messageTextView.setPadding(0, LayoutUtil.dpToPx(this.context, 8.0f), 0, LayoutUtil.dpToPx(this.context, 8.0f));
                }
            } else {
                titleView.setVisibility(View.VISIBLE);
                // The new-style layouts hide the divider even when a title is shown.
                if (this.style == Style.NORMAL_NEW || this.style == Style.NORMAL_NEW_NO_TITLE) {
                    titleDivider.setVisibility(View.GONE);
                } else {
                    titleDivider.setVisibility(View.VISIBLE);
                }
                titleView.setText(this.title);
                messageTextView.setPadding(0, 0, 0, 0);
            }
            LinearLayout dialogContent = (LinearLayout) rootView.findViewById(R.id.dialog_content);
            // The content container and device image are optional here, but the custom-view and
            // no-message paths below dereference dialogContent without a check.
            if (!(dialogContent == null || deviceTitle == null)) {
                if (!TextUtils.isEmpty(this.imageUrl)) {
                    deviceTitle.setVisibility(View.VISIBLE);
                    dialogContent.setPadding(LayoutUtil.dpToPx(this.context, 16.0f), 0, LayoutUtil.dpToPx(this.context, 16.0f), 0);
                    String url = this.imageUrl;
                    int defaultImageRes = PicassoHelper.DEFAULT_IMAGE_RES;
                    // The image is loaded on the UI thread of the current activity once the loader is initialized
                    if (!PicassoHelper.initialized) {
                        Logger.warn(true, PicassoHelper.TAG, "setImageByUrl(3params) picasso is not init!");
                    } else {
                        // Loading runs only when ActivityStackManager reports a top activity;
                        // otherwise the image view stays visible without a loaded image.
                        Activity activity = ActivityStackManager.getInstance().getTopActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new UrlLoadRunnable(deviceTitle, url, defaultImageRes));
                        }
                    }
                } else {
                    deviceTitle.setVisibility(View.GONE);
                    // The no-title style without an image gets 24 dp padding on top and both sides
                    // and none at the bottom.
                    if (this.style == Style.NORMAL_NEW_NO_TITLE) {
                        dialogContent.setPadding(LayoutUtil.dpToPx(this.context, 24.0f), LayoutUtil.dpToPx(this.context, 24.0f), LayoutUtil.dpToPx(this.context, 24.0f), LayoutUtil.dpToPx(this.context, 0.0f));
                    }
                }
            }
            // These three styles use plain TextViews as buttons, and their checkbox is never given
            // the checked value.
            if (this.style == Style.NORMAL_NEW || this.style == Style.BLE_DIALOG || this.style == Style.NORMAL_NEW_NO_TITLE) {
                TextView positiveTextView = (TextView) rootView.findViewById(R.id.positive_btn);
                TextView negativeTextView = (TextView) rootView.findViewById(R.id.negative_btn);
                View buttonDivider = rootView.findViewById(R.id.divider);
                CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.dialog_checkbox);
                // A labelled button without a listener is shown, but no click listener is attached
                // to it here.
                if (!TextUtils.isEmpty(this.positiveText)) {
                    positiveTextView.setVisibility(View.VISIBLE);
                    positiveTextView.setText(this.positiveText);
                    Logger.info(false, CustomDialog.TAG, "-----------------", this.positiveText);
                    if (this.positiveButtonColor != -1) {
                        // getColor with a null theme resolves the resource id given through
                        // setPositiveButtonColor.
                        positiveTextView.setTextColor(this.context.getResources().getColor(this.positiveButtonColor, null));
                    }
                    if (this.positiveListener != null) {
                        this.positiveMessage = this.handler.obtainMessage(-1, this.positiveListener);
                        positiveTextView.setOnClickListener(this.clickListener);
                    }
                } else {
                    // Hiding either button also hides the divider between them.
                    positiveTextView.setVisibility(View.GONE);
                    buttonDivider.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(this.negativeText)) {
                    negativeTextView.setVisibility(View.VISIBLE);
                    negativeTextView.setText(this.negativeText);
                    if (this.negativeButtonColor != -1) {
                        negativeTextView.setTextColor(this.context.getResources().getColor(this.negativeButtonColor, null));
                    }
                    if (this.negativeListener != null) {
                        this.negativeMessage = this.handler.obtainMessage(-2, this.negativeListener);
                        negativeTextView.setOnClickListener(this.clickListener);
                    }
                } else {
                    negativeTextView.setVisibility(View.GONE);
                    buttonDivider.setVisibility(View.GONE);
                    // When only the positive button remains visible, its margins are zeroed so it
                    // stands alone in the row.
                    ViewGroup.LayoutParams layoutParams = positiveTextView.getLayoutParams();
                    if (positiveTextView.getVisibility() == View.VISIBLE && (layoutParams instanceof LinearLayout.LayoutParams)) {
                        LinearLayout.LayoutParams newLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                        newLayoutParams.setMargins(0, 0, 0, 0);
                        positiveTextView.setLayoutParams(newLayoutParams);
                    }
                }
                if (this.checkedChangeListener != null) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setOnCheckedChangeListener(this.checkedChangeListener);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            } else {
                // Here the positive button falls back to custom_dialog_ok_text when no color is
                // set; the negative button keeps its layout color, because negativeButtonColor is
                // not read in this branch.
                Button positiveButton = (Button) rootView.findViewById(R.id.positive_btn);
                Button negativeButton = (Button) rootView.findViewById(R.id.negative_btn);
                CheckBox checkBox = (CheckBox) rootView.findViewById(R.id.dialog_checkbox);
                checkBox.setChecked(this.checked);
                if (this.positiveButtonColor != -1) {
                    positiveButton.setTextColor(this.context.getResources().getColor(this.positiveButtonColor, null));
                } else {
                    positiveButton.setTextColor(this.context.getResources().getColor(R.color.custom_dialog_ok_text, null));
                }
                if (!TextUtils.isEmpty(this.positiveText)) {
                    positiveButton.setVisibility(View.VISIBLE);
                    positiveButton.setText(this.positiveText);
                    Logger.info(false, CustomDialog.TAG, "-----------------", this.positiveText);
                    if (this.positiveListener != null) {
                        this.positiveMessage = this.handler.obtainMessage(-1, this.positiveListener);
                        positiveButton.setOnClickListener(this.clickListener);
                    }
                } else {
                    positiveButton.setVisibility(View.GONE);
                    // When one button is hidden, the remaining one gets the selector_btn_big_bg
                    // drawable through HomeUtils.
                    HomeUtils.loadImageInto(negativeButton, R.drawable.selector_btn_big_bg);
                }
                if (!TextUtils.isEmpty(this.negativeText)) {
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setText(this.negativeText);
                    if (this.negativeListener != null) {
                        this.negativeMessage = this.handler.obtainMessage(-2, this.negativeListener);
                        negativeButton.setOnClickListener(this.clickListener);
                    }
                } else {
                    negativeButton.setVisibility(View.GONE);
                    HomeUtils.loadImageInto(positiveButton, R.drawable.selector_btn_big_bg);
                    ViewGroup.LayoutParams layoutParams = positiveButton.getLayoutParams();
                    if (positiveButton.getVisibility() == View.VISIBLE && (layoutParams instanceof LinearLayout.LayoutParams)) {
                        LinearLayout.LayoutParams newLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                        newLayoutParams.setMargins(0, 0, 0, 0);
                        positiveButton.setLayoutParams(newLayoutParams);
                    }
                }
                if (this.checkedChangeListener != null) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setOnCheckedChangeListener(this.checkedChangeListener);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
            // Messages longer than 12 lines scroll inside the view through
            // ScrollingMovementMethod.
            messageTextView.setMaxLines(12);
            if (this.gravity != -1) {
                messageTextView.setGravity(this.gravity);
            }
            messageTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Any positive value turns on a fixed 1.5 spacing multiplier; the field's own value is
            // not applied.
            if (this.lineSpacingMultiplier > 0.0f) {
                messageTextView.setLineSpacing(0.0f, 1.5f);
            }
            // The custom view replaces everything in the content container. It is first detached
            // from any old parent, because addView throws IllegalStateException for a child that
            // already has a parent. It is added with -1, -1, which is MATCH_PARENT in both
            // directions.
            if (this.customView != null) {
                dialogContent.removeAllViews();
                ViewParent customViewParent = this.customView.getParent();
                if (customViewParent instanceof ViewGroup) {
                    ((ViewGroup) customViewParent).removeAllViews();
                }
                dialogContent.addView(this.customView, new ViewGroup.LayoutParams(-1, -1));
            } else if (!TextUtils.isEmpty(this.message)) {
                messageTextView.setText(this.message);
                if (this.messageTextColor != 0) {
                    messageTextView.setTextColor(this.messageTextColor);
                }
                dialogContent.setMinimumWidth((int) this.context.getResources().getDimension(R.dimen.custom_dialog_min_width));
            } else {
                messageTextView.setVisibility(View.GONE);
                TextView keyguardText = (TextView) dialogContent.findViewById(R.id.dialog_message_key_guard);
                TextView agreeText = (TextView) dialogContent.findViewById(R.id.dialog_agreemessage);
                TextView rootAndSusText = (TextView) dialogContent.findViewById(R.id.dialog_message_root);
                dialogContent.setPadding(LayoutUtil.dpToPx(AppEnvironment.appContext, 16.0f), LayoutUtil.dpToPx(AppEnvironment.appContext, 16.0f), LayoutUtil.dpToPx(AppEnvironment.appContext, 16.0f), LayoutUtil.dpToPx(AppEnvironment.appContext, 0.0f));
                agreeText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.keyGuardMessage)) {
                    keyguardText.setVisibility(View.VISIBLE);
                    keyguardText.setText(this.keyGuardMessage);
                } else {
                    keyguardText.setVisibility(View.GONE);
                }
                ((TextView) dialogContent.findViewById(R.id.dialog_message_dual_auth)).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.rootMessage)) {
                    rootAndSusText.setVisibility(View.VISIBLE);
                    rootAndSusText.setText(this.rootMessage);
                } else {
                    rootAndSusText.setVisibility(View.GONE);
                }
            }
        }

        /**
         * If the layout inflater service is not a LayoutInflater, the dialog is returned with no
         * content view, and only autoDismissDelay is applied to it.
         */
        public CustomDialog create() {
            this.dialog = new CustomDialog(this.context);
            this.handler = new DismissHandler(this.dialog);
            if (this.context.getSystemService("layout_inflater") instanceof LayoutInflater) {
                LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
                View root;
                // The ITEMS style does not go through bindViews, so no button messages are built.
                // The selection is marked in both the list view and the adapter. The negative
                // button gets a PositiveClickListener and the positive one a
                // ListItemClickListener, both built with this builder.
                if (this.style == Style.ITEMS) {
                    View itemsRoot = inflater.inflate(this.context.getResources().getLayout(R.layout.custom_dialog_item), null);
                    TextView titleView = (TextView) itemsRoot.findViewById(R.id.dialog_title);
                    ListView listView = (ListView) itemsRoot.findViewById(R.id.dialog_list_view);
                    if (TextUtils.isEmpty(this.title)) {
                        titleView.setVisibility(View.GONE);
                    } else {
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(this.title);
                    }
                    IotHostListAdapter adapter = new IotHostListAdapter(this.context);
                    adapter.setItems(this.items);
                    listView.setAdapter(adapter);
                    listView.setItemChecked(this.selectedIndex, true);
                    adapter.setSelectedIndex(this.selectedIndex);
                    listView.setOnItemClickListener(new ItemClickListener(adapter, listView));
                    CheckBox checkBox = (CheckBox) itemsRoot.findViewById(R.id.dialog_checkbox);
                    Button okBtn = (Button) itemsRoot.findViewById(R.id.positive_btn);
                    Button noBtn = (Button) itemsRoot.findViewById(R.id.negative_btn);
                    okBtn.setText(this.positiveText);
                    noBtn.setText(this.negativeText);
                    noBtn.setOnClickListener(new PositiveClickListener(this));
                    okBtn.setOnClickListener(new ListItemClickListener(this, adapter));
                    checkBox.setOnCheckedChangeListener(new CheckedChangeForwarder(this));
                    root = itemsRoot;
                } else if (this.style == Style.NORMAL) {
                    root = inflater.inflate(this.context.getResources().getLayout(R.layout.custom_dialog), null);
                    bindViews(root);
                } else if (this.style == Style.NORMAL_NEW || this.style == Style.NORMAL_NEW_NO_TITLE) {
                    root = inflater.inflate(this.context.getResources().getLayout(R.layout.custom_dialog_new), null);
                    bindViews(root);
                } else if (this.style == Style.BLE_DIALOG) {
                    root = inflater.inflate(this.context.getResources().getLayout(R.layout.custom_whether_open_ble_dialog), null);
                    bindViews(root);
                } else {
                    root = inflater.inflate(this.context.getResources().getLayout(R.layout.wait_dialog), null);
                    TextView wating_dialog_msg = (TextView) root.findViewById(R.id.wating_dialog_msg);
                    if (!TextUtils.isEmpty(this.message)) {
                        wating_dialog_msg.setText(this.message);
                    }
                }
                // setContentView clears the content area before adding root again, so root ends up
                // as its only child.
                this.dialog.addContentView(root, new WindowManager.LayoutParams(-1, -2));
                this.dialog.setContentView(root);
                int bottom = LayoutUtil.dpToPx(this.context, 16.0f);
                this.dialog.setCancelable(this.cancelable);
                this.dialog.setOnCancelListener(this.cancelListener);
                // The delay counts from create(), not from show(). With 3000, the dialog is
                // dismissed 3 s after creation if it is showing then; if it is not showing, the
                // message is consumed and nothing happens.
                if (this.timeoutMillis > 0) {
                    Message msg = this.handler.obtainMessage(1);
                    this.handler.sendMessageDelayed(msg, this.timeoutMillis);
                }
                this.window = this.dialog.getWindow();
                Window window = this.window;
                if (window != null) {
                    // The dialog sits at the bottom edge, raised by wmlp.y.
                    window.setGravity(Gravity.BOTTOM);
                    WindowManager.LayoutParams wmlp = this.window.getAttributes();
                    if (wmlp != null) {
                        WindowManager windowManager = this.window.getWindowManager();
                        if (windowManager == null) {
                            // -1 is MATCH_PARENT, used when no window manager is available to
                            // measure the screen.
                            wmlp.width = -1;
                            Logger.error(true, CustomDialog.TAG, "windowManager is null");
                        } else {
                            android.view.Display d = windowManager.getDefaultDisplay();
                            if (d == null) {
                                wmlp.width = -1;
                                Logger.error(true, CustomDialog.TAG, "display is null");
                            } else {
                                Point displaySize = new Point();
                                d.getSize(displaySize);
                                // The width leaves a 16 dp margin on each side. For example, on a
                                // 1080 px wide screen where 16 dp is 48 px, the width is 1080 - 96
                                // = 984 px.
                                wmlp.width = displaySize.x - (LayoutUtil.dpToPx(this.context, 16.0f) * 2);
                            }
                        }
                        // With bottom gravity, y lifts the dialog 16 dp above the screen's bottom
                        // edge.
                        wmlp.y = bottom;
                        this.window.setAttributes(wmlp);
                    }
                }
            }
            // Only positive delays are copied, so the dialog otherwise keeps its default of -1 and
            // show() schedules no timer.
            if (this.autoDismissDelay > 0) {
                this.dialog.setAutoDismissDelay(this.autoDismissDelay);
            }
            return this.dialog;
        }

        /**
         * Row click handler for the ITEMS style. It marks the tapped row in both the list view and
         * the adapter so the two agree; it does not dismiss the dialog or notify any listener.
         */
        private static class ItemClickListener implements AdapterView.OnItemClickListener {
            public IotHostListAdapter adapter;
            public ListView listView;

            public ItemClickListener(IotHostListAdapter adapter, ListView listView) {
                this.adapter = adapter;
                this.listView = listView;
            }

            @Override // android.widget.AdapterView.OnItemClickListener
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                this.listView.setItemChecked(position, true);
                this.adapter.setSelectedIndex(position);
            }
        }
    }
}

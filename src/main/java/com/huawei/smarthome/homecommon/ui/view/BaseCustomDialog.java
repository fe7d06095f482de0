/*
 * Builds bottom-anchored Android dialogs from a shared layout, leaving the content view and the
 * dialog instance to subclasses of the abstract builder. Callers set the title, button labels,
 * colors, listeners and cancelability on the builder, then call create(), which inflates the
 * frame, fills the title, adds the subclass content, picks a side-by-side or stacked button row,
 * wires the buttons and sizes the window. The builder keeps all of this as public mutable fields,
 * so each create() reads whatever values have been set by then. The dialog's show and dismiss log
 * and swallow window errors instead of throwing.
 */
package com.huawei.smarthome.homecommon.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log2.Logger;
import app.common.util.LayoutUtil;
import app.common.util.UiUtils;

import com.huawei.belderel.R;

/**
 * BaseCustomDialog
 *
 */
public abstract class BaseCustomDialog extends Dialog {
    //默认大小
    public static final int DEFAULT_SIZE = 0;
    /**
     * Marks a color as unset: the title and button colors start at this value, and create()
     * applies a color only when it differs from it.
     */
    public static final int DEFAULT_VALUE = -1;
    public static final int DIVI_VALUE = 5;
    // 内容高度上限为屏幕高度的 MULTI_VALUE / DIVI_VALUE
    public static final int MULTI_VALUE = 4;
    /**
     * Log tag used by show, dismiss and the builder's error logs.
     */
    public static final String TAG = BaseCustomDialog.class.getSimpleName();

    /**
     * 默认高度
     */
    public static final int DEFAULT_HEIGHT = 0;
    public static final float BOTTOM_MARGIN = 16;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public BaseCustomDialog(Context context) {
        // Uses the platform's default dialog theme; the builders shown pass an explicit theme
        // through the other constructor.
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param theme   主题
     */
    public BaseCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Dismiss the dialog when the activity is not exist
     */
    @Override
    public void dismiss() {
        // Dismissing after the hosting window is gone throws; catching both exceptions means the
        // caller carries on with only a log line.
        try {
            super.dismiss();
        } catch (IllegalArgumentException illegalArgument) {
            Logger.error(true, TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException bade) {
            Logger.error(true, TAG, "WindowManager.BadTokenException");
        }
    }

    /**
     * Show the dialog when activity exists
     */
    @Override
    public void show() {
        // Showing over a window whose token is no longer valid throws BadTokenException; here it
        // is logged and show() returns normally with nothing displayed.
        try {
            super.show();
        } catch (IllegalArgumentException illegalArgument) {
            Logger.error(true, TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException bade) {
            Logger.error(true, TAG, "WindowManager.BadTokenException");
        }
    }

    /**
     * ButtonClickListener
     */
    public interface ButtonClickListener {
        /**
         * 按钮点击监听
         *
         * @param dialog 弹窗
         * @param view   按钮
         * @param sResult 弹窗操作后标识
         */
        public abstract void onClick(Dialog dialog, View view, String sResult);
    }

    /**
     * Abstract Builder
     */
    public static abstract class AbstractBuilder {
        /**
         * Divisor that splits the measured horizontal button row into two equal slots, one per
         * button.
         */
        public static final int HALF_LAYOUT_PARAMTER = 2;
        public static final int CHINESE_LIMIT_LENGTH = 5;
        public static final int BUTTON_LAYOUT_MARGIN = 20;
        public static final int RELATIVELAYOUT_HORIZONTAL = 0;
        public static final int RELATIVELAYOUT_VERTICAL = 1;

        /**
         * Set by create() and handed to both button listeners, so it is null until create() has
         * run.
         */
        public BaseCustomDialog mDialog;
        public String mTitle;
        public String mCancelText;
        public String mOkText;
        /**
         * Last value handed to a button listener; a cancel click writes the cancel button's tag
         * text here, or an empty string when the button has no tag.
         */
        public String mResult;

        public Context mContext;

        /**
         * Starts below DEFAULT_HEIGHT, so setDialogGravity clamps the content height only after a
         * positive value has been stored here.
         */
        public int mContentHeight = -1;
        public int mTitleColor = -1;
        public int mOkBtnColor = -1;
        public int mCancelBtnColor = -1;
        public boolean mIsCancelable = true;

        /**
         * Holds RELATIVELAYOUT_HORIZONTAL or RELATIVELAYOUT_VERTICAL; initLayoutOfBtn sets it
         * during create() and the button setup reads it afterwards.
         */
        public int mButtonRelativeLayout;
        /**
         * Starts as the horizontal-row button; initCancelButton swaps in the stacked button when
         * the vertical layout was chosen.
         */
        public Button mCancelBtn;
        public Button mOkBtn;

        public ButtonClickListener mOkListener;
        public ButtonClickListener mCancelListener;

        public LinearLayout mLinearLayoutHorizontal;
        public LinearLayout mLinearLayoutVertical;

        /**
         * The context is used for inflation, string lookup and dp conversion; setters that take a
         * resource id leave their field unchanged when it is null.
         */
        public AbstractBuilder(Context context) {
            mContext = context;
        }

        private void setAttributes(Window window, WindowManager.LayoutParams lp) {
            // Both dimensions fill the screen; the visible box comes from the bottom gravity set
            // in setDialogGravity.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // With bottom gravity, y is an offset from the bottom edge, so the dialog sits 16 dp
            // above it.
            lp.y = LayoutUtil.dpToPx(mContext, 16);
            window.setAttributes(lp);
        }

        /**
         * Measures the tight glyph bounds of the text in the button's own paint, so the button's
         * text size and typeface count; an empty string gives 0.
         */
        private int getButtonStringWidth(Button btn, String sString) {
            Rect rect = new Rect();
            TextPaint textPaint = btn.getPaint();
            textPaint.getTextBounds(sString, 0, sString.length(), rect);
            return rect.width();
        }

        /**
         * Must run before initOkButton and initCancelButton, since they read mButtonRelativeLayout
         * to decide which pair of buttons to use.
         */
        private void initLayoutOfBtn(View convertView) {
            mOkBtn = convertView.findViewById(R.id.base_custom_dialog_btn_ok);
            mCancelBtn = convertView.findViewById(R.id.base_custom_dialog_btn_cancel);
            // Only a dialog with both buttons can need stacking; with one or no listener the row
            // stays horizontal.
            if (mOkListener != null && mCancelListener != null) {
                // An empty label is replaced by the layout's default text so that the width check
                // below measures what will really be shown.
                if (TextUtils.isEmpty(mOkText)) {
                    mOkText = mOkBtn.getText().toString();
                }
                if (TextUtils.isEmpty(mCancelText)) {
                    mCancelText = mCancelBtn.getText().toString();
                }
                // Compares mOkText and mCancelText, the labels that will be shown;
                // labels of at most 5 characters in a Chinese locale stay side by side without
                // measuring.
                if (UiUtils.isChineseLocale()
                        && mOkText.length() <= CHINESE_LIMIT_LENGTH
                        && mCancelText.length() <= CHINESE_LIMIT_LENGTH) {
                    mButtonRelativeLayout = RELATIVELAYOUT_HORIZONTAL;
                } else {
                    // available width for each button
                    int iOkBtnStringWidth = mLinearLayoutHorizontal.getMeasuredWidth()
                            / HALF_LAYOUT_PARAMTER - LayoutUtil.dpToPx(mContext,
                            BUTTON_LAYOUT_MARGIN);
                    int iTwoBtnlength = getButtonStringWidth(mOkBtn, mOkText);
                    int iCancelBtnStringWidth = mLinearLayoutHorizontal.getMeasuredWidth()
                            / HALF_LAYOUT_PARAMTER - LayoutUtil.dpToPx(mContext,
                            BUTTON_LAYOUT_MARGIN);
                    int iThreeBtnlength = getButtonStringWidth(mCancelBtn, mCancelText);
                    // Strict comparison: with a 260 px slot, a 250 px label keeps the row
                    // horizontal, while a 260 px or wider label on either button stacks both
                    // buttons vertically.
                    if (iOkBtnStringWidth > iTwoBtnlength && iCancelBtnStringWidth > iThreeBtnlength) {
                        mButtonRelativeLayout = RELATIVELAYOUT_HORIZONTAL;
                    } else {
                        mButtonRelativeLayout = RELATIVELAYOUT_VERTICAL;
                    }
                }
            } else {
                mButtonRelativeLayout = RELATIVELAYOUT_HORIZONTAL;
            }
        }

        /**
         * Create dialog
         *
         * @return BaseCustomDialog type
         */
        public BaseCustomDialog create() {
            // create dialog
            mDialog = newDialog();

            // create view and init view
            View convertView = View.inflate(mContext, R.layout.base_custom_dialog, null);

            // Views are looked up from the inflated frame before the dialog is given its content,
            // so every view below belongs to this one inflation.
            TextView titleView = convertView.findViewById(R.id.base_custom_dialog_title);
            FrameLayout containerView = convertView.findViewById(R.id.base_custom_dialog_container);

            mLinearLayoutHorizontal = convertView.findViewById(R.id.btn_horizontal);
            // A measure spec of 0 is UNSPECIFIED with size 0, so this gives the row its natural
            // width, which initLayoutOfBtn splits between the buttons.
            mLinearLayoutHorizontal.measure(DEFAULT_SIZE, DEFAULT_SIZE);
            mLinearLayoutVertical = convertView.findViewById(R.id.btn_vertical);

            View buttonLineView = convertView.findViewById(R.id.base_custom_dialog_btn_slip_view);
            // title
            if (!TextUtils.isEmpty(mTitle)) {
                // A title color is applied only with a non-empty title; with no title the whole
                // title view is removed from the layout.
                titleView.setText(mTitle);
                if (mTitleColor != DEFAULT_VALUE) {
                    titleView.setTextColor(mTitleColor);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
            // add new view
            View contentView = initContentView();
            // A subclass may return null, leaving the container empty while the title and buttons
            // still show.
            if (contentView != null) {
                containerView.addView(contentView);
            }
            // layout of button
            initLayoutOfBtn(convertView);
            // set OK button
            boolean okBtnVisible = initOkButton(convertView);
            // set cancel button
            boolean cancelBtnVisible = initCancelButton(convertView);
            if (okBtnVisible || cancelBtnVisible) {
                buttonLineView.setVisibility(View.GONE);
            }
            // set the layout of button which is horizontal layout or vertical layout
            if (mButtonRelativeLayout == RELATIVELAYOUT_VERTICAL) {
                mLinearLayoutVertical.setVisibility(View.VISIBLE);
                mLinearLayoutHorizontal.setVisibility(View.GONE);
            } else {
                mLinearLayoutVertical.setVisibility(View.GONE);
                mLinearLayoutHorizontal.setVisibility(View.VISIBLE);
            }

            // set gravity, height and attributes of the dialog
            setDialogGravity(mDialog, convertView, contentView);

            // Runs after setDialogGravity, so this value replaces the false that setDialogGravity
            // sets for touch-outside cancelling.
            mDialog.setCancelable(mIsCancelable);
            mDialog.setCanceledOnTouchOutside(mIsCancelable);

            return mDialog;
        }

        /**
         * set the gravity of dialog
         *
         * @param dialog      BaseCustomDialog object
         * @param convertView the view of new dialog
         * @param contentView the view of content
         */
        public void setDialogGravity(final BaseCustomDialog dialog, View convertView, View contentView) {
            // A null dialog or convertView leaves the dialog without its layout or window settings.
            if (dialog == null || convertView == null) {
                // On this early return the dialog has no content view, so it shows nothing of the
                // built layout.
                return;
            }
            dialog.addContentView(convertView, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(convertView);
            dialog.setCanceledOnTouchOutside(false);
            // Without a window the content stays set but gravity, position and size are not
            // changed.
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            View decorView = window.getDecorView();

            // UNSPECIFIED in both directions yields the dialog's natural height, title, content
            // and buttons included, which the content clamp below subtracts.
            decorView.measure(View.MeasureSpec.makeMeasureSpec(DEFAULT_SIZE, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(DEFAULT_SIZE, View.MeasureSpec.UNSPECIFIED));
            int measuredHeight = decorView.getMeasuredHeight();

            // set the height of dialog
            WindowManager manager = window.getWindowManager();
            Display defaultDisplay = null;
            if (manager != null) {
                defaultDisplay = manager.getDefaultDisplay();
            }
            // With no display to measure, the window still gets its full-screen size and bottom
            // offset, but the content height is not clamped.
            if ((manager == null || defaultDisplay == null) && lp != null) {
                setAttributes(window, lp);
                return;
            }
            // Reached only when the display is missing and lp is also null, so no window
            // attributes are applied.
            if (defaultDisplay == null) {
                Logger.error(true, TAG, "defaultDisplay is null");
                return;
            }
            Point point = new Point();
            defaultDisplay.getSize(point);
            // Caps title, content and buttons together at four fifths of the screen height.
            // Example: a 2000 px screen gives 1600; with a 700 px measured height and
            // mContentHeight 1200, 1900 exceeds 1600, so mContentHeight becomes 900.
            if (contentView != null && mContentHeight > DEFAULT_HEIGHT
                    && mContentHeight + measuredHeight > point.y * MULTI_VALUE
                    / DIVI_VALUE) {
                mContentHeight = point.y * MULTI_VALUE / DIVI_VALUE - measuredHeight;
                ViewGroup.LayoutParams contentLp = contentView.getLayoutParams();
                // The content was added to a FrameLayout without explicit params, so it normally
                // carries FrameLayout params; any other kind is left unchanged.
                if (contentLp instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams realLp = (FrameLayout.LayoutParams) contentLp;
                    realLp.height = mContentHeight;
                    contentView.setLayoutParams(realLp);
                }
            }
            if (lp != null) {
                setAttributes(window, lp);
            }
        }

        /**
         * setTitle
         *
         * @param title titile
         * @return AbstractBuilder AbstractBuilder
         */
        public AbstractBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * setTitle
         *
         * @param resId resId
         * @return AbstractBuilder AbstractBuilder
         */
        public AbstractBuilder setTitle(int resId) {
            // The title is resolved to a string at once, so a later setTitle call of either kind
            // replaces it.
            if (mContext != null) {
                mTitle = mContext.getString(resId);
            }
            return this;
        }

        /**
         * setTitleColor
         *
         * @param color color
         * @return AbstractBuilder AbstractBuilder
         */
        public AbstractBuilder setTitleColor(int color) {
            mTitleColor = color;
            return this;
        }

        /**
         * setOkBtnColor
         *
         * @param color color
         * @return AbstractBuilder AbstractBuilder
         */
        public AbstractBuilder setOkButtonColor(int color) {
            mOkBtnColor = color;
            return this;
        }

        /**
         * setCancelBtnColor
         *
         * @param color color
         * @return AbstractBuilder AbstractBuilder
         */
        public AbstractBuilder setCancelButtonColor(int color) {
            mCancelBtnColor = color;
            return this;
        }

        /**
         * Set if is cancelable
         *
         * @param sCancelable if is cancelable
         * @return AbstractBuilder builder that extend AbstractBuilder
         */
        public abstract AbstractBuilder setCancelable(boolean sCancelable);

        /**
         * setOkButtonClickListener
         *
         * @param okBtnText    okBtnText
         * @param listener listener
         * @return AbstractBuilder AbstractBuilder
         */
        public AbstractBuilder setOkButtonClickListener(String okBtnText, ButtonClickListener listener) {
            mOkText = okBtnText;
            mOkListener = listener;
            return this;
        }

        /**
         * setOkBtnClickListener
         *
         * @param okBtnResId   okBtnResId
         * @param listener listener
         * @return AbstractBuilder AbstractBuilder
         */
        public AbstractBuilder setOkButtonClickListener(int okBtnResId, ButtonClickListener listener) {
            // With a null context the label keeps its previous value, but the listener is still
            // replaced.
            if (mContext != null) {
                mOkText = mContext.getString(okBtnResId);
            }
            mOkListener = listener;
            return this;
        }

        /**
         * setCancelBtnClickListener
         *
         * @param cancelBtnText cancelBtnText
         * @param listener  listener
         * @return AbstractBuilder AbstractBuilder
         */
        public AbstractBuilder setCancelButtonClickListener(String cancelBtnText,
                                                            ButtonClickListener listener) {
            mCancelText = cancelBtnText;
            mCancelListener = listener;
            return this;
        }

        /**
         * setCancelButtonClickListener
         *
         * @param cancelBtnResId cancelBtnResId
         * @param listener   listener
         * @return AbstractBuilder AbstractBuilder
         */
        public abstract AbstractBuilder setCancelButtonClickListener(int cancelBtnResId,
                                                                     ButtonClickListener listener);

        /**
         * getOkBtn
         *
         * @return Button type
         */
        public Button getOkBtn() {
            // Null before create(); afterwards it is whichever OK button create() used, the
            // stacked one when the vertical layout was chosen.
            return mOkBtn;
        }

        /**
         * initContentView
         *
         * @return View type
         */
        public abstract View initContentView();

        /**
         * newDialog
         *
         * @return BaseCustomDialog type
         */
        public abstract BaseCustomDialog newDialog();

        /**
         * initCancelButton
         *
         * @param convertView convertView
         * @return true if the cancel button is hidden
         */
        private boolean initCancelButton(View convertView) {
            // Returns true when the button is hidden, that is, when no cancel listener was set.
            boolean isContentEmpty = true;
            if (mCancelListener != null) {
                // use vertical button
                if (mButtonRelativeLayout == RELATIVELAYOUT_VERTICAL) {
                    // Replaces the field, so later code, and the click handler below, use the
                    // stacked button instead of the horizontal one.
                    mCancelBtn = convertView.findViewById(R.id.base_custom_dialog_btn_cancel_vertical);
                }

                // A caller that gives no text (null) keeps the layout's own word.
                if (mCancelText != null) {
                    mCancelBtn.setText(mCancelText);
                }
                if (mCancelBtnColor != DEFAULT_VALUE) {
                    mCancelBtn.setTextColor(mCancelBtnColor);
                }

                mCancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener field is read again at click time, so a listener set after
                        // create() is the one that runs, and clearing it makes the click do
                        // nothing.
                        if (mCancelListener != null) {
                            mResult = mCancelBtn.getTag() == null ? "" : mCancelBtn.getTag().toString();
                            mCancelListener.onClick(mDialog, view, mResult);
                        }
                    }
                });
                isContentEmpty = false;
            } else {
                // In this branch mCancelBtn is still the horizontal-row button found in
                // initLayoutOfBtn, so that is the one hidden.
                mCancelBtn.setVisibility(View.GONE);
            }
            return isContentEmpty;
        }

        /**
         * initOkButton
         *
         * @param convertView convertView
         * @return true if the OK button is hidden
         */
        private boolean initOkButton(View convertView) {
            // Same contract as initCancelButton: true means no OK listener, so the button is
            // hidden.
            boolean isContentEmpty = true;
            if (mOkListener != null) {
                // use vertical button
                if (mButtonRelativeLayout == RELATIVELAYOUT_VERTICAL) {
                    // Reassigning the field makes getOkBtn return the stacked button after
                    // create().
                    mOkBtn = convertView.findViewById(R.id.base_custom_dialog_btn_ok_vertical);
                }
                if (mOkText != null) {
                    mOkBtn.setText(mOkText);
                }
                if (mOkBtnColor != DEFAULT_VALUE) {
                    mOkBtn.setTextColor(mOkBtnColor);
                }
                // The listener gets mResult: the typed text an edit dialog's watcher keeps, null while untouched.
                mOkBtn.setOnClickListener(new dialog.listeners.OkButtonClickListener(this));
                isContentEmpty = false;
            } else {
                mOkBtn.setVisibility(View.GONE);
            }
            return isContentEmpty;
        }
    }
}

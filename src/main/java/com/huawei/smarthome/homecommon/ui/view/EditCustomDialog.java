/*
 * Builds a dialog holding one text field whose content is capped at a maximum length, 22
 * characters by default. Builder collects the text, the limit and a length listener, plus the
 * title, button and cancel settings inherited from BaseCustomDialog.AbstractBuilder.
 * initContentView inflates the field, pre-fills it with the text cut to the limit, forces the soft
 * keyboard visible and attaches a watcher and a clear-button listener, both given this builder and
 * the field. limitLength trims over-long input and puts the cursor back, and dismiss hides the
 * keyboard again before closing.
 */
package com.huawei.smarthome.homecommon.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.log2.Logger;
import app.common.util.ValueUtil;
import dialog.listeners.ClearTextClickListener;
import dialog.listeners.EditTextWatcher;

import com.huawei.belderel.R;

/**
 * 编辑框弹窗
 */
public class EditCustomDialog extends BaseCustomDialog {
    public static final String TAG = EditCustomDialog.class.getSimpleName();

    /**
     * constructor
     *
     * @param context context
     * @param themeResId       theme res id
     */
    public EditCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Asks the window to hide the soft keyboard, which initContentView set to always visible, then
     * closes. With no window, the keyboard step is skipped. IllegalArgumentException and
     * BadTokenException from closing are only logged, so dismissing a dialog whose window or token
     * is already gone does not crash the caller.
     */
    @Override
    public void dismiss() {
        try {
            Window dialogWindow = getWindow();
            if (dialogWindow == null) {
                super.dismiss();
                return;
            }
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            super.dismiss();
        } catch (IllegalArgumentException exception) {
            Logger.error(true, TAG, "IllegalArgumentException");
        } catch (WindowManager.BadTokenException exception) {
            Logger.error(true, TAG, "BadTokenException");
        }
    }

    /**
     * 长度限制
     */
    public interface OnLengthExceededListener {
        /**
         * 长度限制
         *
         * @param length 长度
         */
        void onLengthExceeded(int length);
    }

    /**
     * 静态内部类builder
     */
    public static class Builder extends BaseCustomDialog.AbstractBuilder {
        /**
         * Shadows the base builder's context field. Inflation and newDialog use this copy, while
         * setTitle and the button-text setters read super.mContext.
         */
        public Context mContext;
        public String text;
        public OnLengthExceededListener textChangeListener;
        public int maxLength = 22;

        /**
         * constructor
         *
         * @param context context
         */
        public Builder(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * 设置监听
         *
         * @param l 监听
         * @return builder
         */
        public Builder setTextChangeListener(OnLengthExceededListener l) {
            this.textChangeListener = l;
            return this;
        }

        /**
         * Relies on mDialog already being set by the base builder, because its window is used
         * here. The builder's text field is overwritten with its truncated form. With maxLength 22
         * and a 30-character text, the field shows the first 22 characters and the cursor sits
         * after the 22nd. Null or empty text leaves the field empty.
         */
        @Override
        public View initContentView() {
            View contentView = View.inflate(mContext, R.layout.edit_custom_dialog_content, null);
            EditText contentEt = contentView.findViewById(R.id.edit_custom_dialog_content_edit);
            if (!TextUtils.isEmpty(text)) {
                if (text.length() > maxLength) {
                    text = text.substring(0, maxLength);
                }
                contentEt.setText(text);
                contentEt.setSelection(text.length());
            }
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The keyboard opens with the dialog; dismiss reverses this setting.
                dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            contentEt.addTextChangedListener(new EditTextWatcher(this, contentEt));
            ImageView clearIv = contentView.findViewById(R.id.edit_custom_dialog_content_clearIv);

            View.OnClickListener clearOnClickListener = new ClearTextClickListener(this, contentEt);
            clearIv.setOnClickListener(clearOnClickListener);
            return contentView;
        }

        /**
         * 超出最大长度时截断文本并保持光标位置
         *
         * @param s        当前文本
         * @param editText 输入框
         */
        public final void limitLength(CharSequence s, EditText editText) {
            // Changes nothing when s is null or fits within maxLength.
            if (s == null || s.length() <= maxLength) {
                return;
            }

            // Reports the untrimmed length, for example 25 for a 25-character paste against a
            // limit of 22. The listener may stay null.
            if (textChangeListener != null) {
                textChangeListener.onLengthExceeded(s.length());
            }

            Editable editable = editText.getText();
            // The cursor end is read before setText, because setText replaces the content and
            // moves the cursor.
            int selEndIndex = Selection.getSelectionEnd(editable);

            String text = (editable == null) ? null : editable.toString();
            // setText fires the field's text-change listeners again. Once the new text fits within
            // maxLength, a re-entry into this method returns at its first check.
            editText.setText(ValueUtil.safeSubstring(text, 0, maxLength));
            editable = editText.getText();

            // 新字符串的长度
            int newLen = (editable == null) ? 0 : editable.length();

            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = newLen;
            }

            // Puts the cursor back where it was, clamped to the new length. If the new text is 22
            // long, a cursor at 25 becomes 22, while a cursor at 10 stays at 10.
            Selection.setSelection(editable, selEndIndex);
        }

        /**
         * 设置显示内容
         *
         * @param text 显示内容
         * @return builder
         */
        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public EditCustomDialog create() {
            // Returns null if the base builder yields a dialog of another type. newDialog here
            // supplies an EditCustomDialog with the CustomDialog style.
            EditCustomDialog dialog = null;
            BaseCustomDialog base = super.create();
            if (base instanceof EditCustomDialog) {
                dialog = (EditCustomDialog) base;
            }
            return dialog;
        }

        @Override
        public EditCustomDialog newDialog() {
            return new EditCustomDialog(mContext, R.style.CustomDialog);
        }

        /**
         * setCancelButtonColor
         *
         * @param color color
         * @return builder
         */
        @Override
        public Builder setCancelButtonColor(int color) {
            // These overrides return this Builder type, so chained calls can still reach setText,
            // setMaxLength and setTextChangeListener.
            this.mCancelBtnColor = color;
            return this;
        }

        /**
         * setCancelable
         *
         * @param flag flag
         * @return builder
         */
        @Override
        public Builder setCancelable(boolean flag) {
            this.mIsCancelable = flag;
            return this;
        }

        /**
         * setOkButtonColor
         *
         * @param color color
         * @return builder
         */
        @Override
        public Builder setOkButtonColor(int color) {
            this.mOkBtnColor = color;
            return this;
        }

        /**
         * setTitleColor
         *
         * @param color color
         * @return builder
         */
        @Override
        public Builder setTitleColor(int color) {
            this.mTitleColor = color;
            return this;
        }


        /**
         * 设置文本最大长度
         *
         * @param maxLength 文本最大长度
         * @return builder
         */
        public Builder setMaxLength(int maxLength) {
            // There is no range check. The value takes effect the next time initContentView or
            // limitLength reads it.
            this.maxLength = maxLength;
            return this;
        }

        @Override
        public Builder setCancelButtonClickListener(String text, BaseCustomDialog.ButtonClickListener listener) {
            this.mCancelText = text;
            this.mCancelListener = listener;
            return this;
        }

        @Override
        public Builder setOkButtonClickListener(String text, BaseCustomDialog.ButtonClickListener listener) {
            this.mOkText = text;
            this.mOkListener = listener;
            return this;
        }

        @Override
        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        @Override
        public Builder setTitle(int id) {
            // Reads the base builder's context, not this class's mContext. When that context is
            // null, the title is left unchanged.
            if (super.mContext != null) {
                this.mTitle = super.mContext.getString(id);
            }
            return this;
        }

        @Override
        public Builder setCancelButtonClickListener(int id, BaseCustomDialog.ButtonClickListener listener) {
            // Without a base context, the text stays unchanged, but the listener is still stored.
            if (super.mContext != null) {
                this.mCancelText = super.mContext.getString(id);
            }
            this.mCancelListener = listener;
            return this;
        }

        @Override
        public Builder setOkButtonClickListener(int id, BaseCustomDialog.ButtonClickListener listener) {
            if (super.mContext != null) {
                this.mOkText = super.mContext.getString(id);
            }
            this.mOkListener = listener;
            return this;
        }
    }
}

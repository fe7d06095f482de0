/*
 * Provides an input dialog and its builder. The builder collects the label, sub-label, content
 * text, preset input and hint. Its initContentView inflates the dialog body, fills only the
 * non-empty values, caps the preset input at 22 characters, requests the soft keyboard and focuses
 * the edit field. It also wires a text watcher and a clear button to that field. newDialog
 * supplies a TableEditCustomDialog with the CustomDialog style, and create narrows the base result
 * to that type. dismiss hides the keyboard first and logs, rather than rethrows, the window errors
 * that closing can raise.
 */
package com.huawei.smarthome.homecommon.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.log2.Logger;

import dialog.listeners.TableClearTextClickListener;
import lib.core.framework.ui.view.dialog.TableTextWatcher;

import com.huawei.belderel.R;

/**
 * 带输入框的编辑弹框类.
 */
public class TableEditCustomDialog extends BaseCustomDialog {
    public static final String TAG = "TableEditCustomDialog";

    public TableEditCustomDialog(Context context) {
        super(context);
    }

    public TableEditCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        try {
            // The keyboard is forced hidden before closing so it does not stay on screen after the
            // dialog goes away. IllegalArgumentException and BadTokenException raised while
            // closing are logged instead of propagating to the caller.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            super.dismiss();
        } catch (IllegalArgumentException ex) {
            Logger.error(true, TAG, "dismiss IllegalArgumentException");
        } catch (WindowManager.BadTokenException ex) {
            Logger.error(true, TAG, "dismiss WindowManager.BadTokenException");
        }
    }

    /**
     * Builder类
     */
    public static class Builder extends AbstractBuilder {
        /**
         * Holds the view from the latest initContentView call; each call inflates a new one and
         * replaces it.
         */
        public View contentView;
        public String label;
        public String subLabel;
        public String content;
        /**
         * There is no setter for this field; callers assign it directly. initContentView may
         * overwrite it with its first 22 characters.
         */
        public String inputText;
        public String hint;
        public Context mContext;

        /**
         * 构造方法
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            super(context);
            // The builder keeps its own mContext field, which setHint, initContentView and
            // newDialog use. The int-resource overrides further down read super.mContext instead.
            this.mContext = context;
        }

        /**
         * 设置label，默认显示的文本内容
         *
         * @param label 输入框目的
         * @return 返回Builder对象
         */
        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        /**
         * 设置subLabel，默认显示的文本内容
         *
         * @param subLabel 输入框目的
         * @return 返回Builder对象
         */
        public Builder setSubLabel(String subLabel) {
            this.subLabel = subLabel;
            return this;
        }

        /**
         * 设置content，默认显示的文本内容
         *
         * @param content 输入框内容
         * @return 返回Builder对象
         */
        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * 设置hint，输入框的提示信息
         *
         * @param hint 输入框提示信息的字符串资源ID
         * @return 返回Builder对象
         */
        public Builder setHint(int hint) {
            // The resource id is resolved to text immediately, so mContext must be non-null at
            // this point.
            this.hint = mContext.getString(hint);
            return this;
        }

        /**
         * 初始化弹框内容视图，并弹出输入法
         *
         * @return 内容视图
         */
        @Override
        public View initContentView() {
            contentView = View.inflate(mContext, R.layout.table_edit_custom_dialog_content, null);
            TextView lableTv = contentView.findViewById(R.id.table_edit_custom_dialog_content_lable);
            TextView lable2Tv = contentView.findViewById(R.id.table_edit_custom_dialog_content_lable2);
            TextView contentTv = contentView.findViewById(R.id.table_edit_custom_dialog_content_text);
            final EditText contentEt = contentView.findViewById(R.id.table_edit_custom_dialog_content_edit);
            // Null or empty values leave the text already defined in the layout unchanged.
            if (!TextUtils.isEmpty(label)) {
                lableTv.setText(label);
            }

            if (!TextUtils.isEmpty(subLabel)) {
                lable2Tv.setText(subLabel);
            }

            if (!TextUtils.isEmpty(content)) {
                contentTv.setText(content);
            }

            if (!TextUtils.isEmpty(inputText)) {
                // For example, a 30-character inputText keeps only characters 0 to 21. The field
                // itself is reassigned, so later calls see the shortened value.
                if (inputText.length() > 22) {
                    inputText = inputText.substring(0, 22);
                }
                contentEt.setText(inputText);
            }

            if (!TextUtils.isEmpty(hint)) {
                contentEt.setHint(hint);
            }

            // mDialog is dereferenced here, so it must already exist when initContentView runs, or
            // a NullPointerException follows.
            Window window = mDialog.getWindow();
            if (null != window) {
                // Asking for the keyboard to be always visible makes it open with the dialog.
                // dismiss later reverses this.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }


            // The watcher receives both the builder and the edit field, so it can act on the
            // builder's state as the text changes.
            contentEt.addTextChangedListener(new TableTextWatcher(this, contentEt));

            contentEt.setFocusable(true);
            contentEt.setFocusableInTouchMode(true);
            // Focus goes to the edit field so that the requested keyboard types into it.
            contentEt.requestFocus();

            ImageView clearTextIv = contentView.findViewById(R.id.table_edit_custom_dialog_content_clearIv);
            // The clear icon's listener is built with the same builder and edit field as the text
            // watcher.
            clearTextIv.setOnClickListener(new TableClearTextClickListener(this, contentEt));
            return contentView;
        }

        /**
         * create Dialog
         *
         * @return TableEditCustomDialog
         */
        @Override
        public TableEditCustomDialog create() {
            BaseCustomDialog dialog = super.create();
            // If the base create yields any other BaseCustomDialog subtype, the result is null, so
            // callers should check it.
            if (dialog instanceof TableEditCustomDialog) {
                return (TableEditCustomDialog) dialog;
            } else {
                return null;
            }
        }

        /**
         * newDialog
         *
         * @return TableEditCustomDialog
         */
        @Override
        public TableEditCustomDialog newDialog() {
            // Called by the base builder to obtain the dialog instance, here always using the
            // CustomDialog theme.
            return new TableEditCustomDialog(mContext, R.style.CustomDialog);
        }

        /**
         * 设置取消按钮字体颜色
         *
         * @param color 颜色值
         * @return Builder
         */
        @Override
        public Builder setCancelButtonColor(int color) {
            this.mCancelBtnColor = color;
            return this;
        }

        /**
         * @param cancelable true:可以； false:不可以
         * @return Builder
         */
        @Override
        public Builder setCancelable(boolean cancelable) {
            this.mIsCancelable = cancelable;
            return this;
        }

        /**
         * 设置确定按钮字体颜色
         *
         * @param color 颜色值
         * @return Builder
         */
        @Override
        public Builder setOkButtonColor(int color) {
            this.mOkBtnColor = color;
            return this;
        }

        /**
         * 设置title字体颜色
         *
         * @param color 颜色值
         * @return Builder
         */
        @Override
        public Builder setTitleColor(int color) {
            this.mTitleColor = color;
            return this;
        }

        @Override
        public Builder setCancelButtonClickListener(String cancelText, ButtonClickListener listener) {
            this.mCancelText = cancelText;
            this.mCancelListener = listener;
            return this;
        }

        @Override
        public Builder setOkButtonClickListener(String okText, ButtonClickListener listener) {
            this.mOkText = okText;
            this.mOkListener = listener;
            return this;
        }

        @Override
        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        @Override
        public Builder setTitle(int title) {
            // If the superclass context is null, the title stays unchanged and no exception is
            // raised.
            if (super.mContext != null) {
                this.mTitle = super.mContext.getString(title);
            }
            return this;
        }

        @Override
        public Builder setCancelButtonClickListener(int cancel, ButtonClickListener listener) {
            // The listener is stored even when the text could not be resolved because the context
            // is null.
            if (super.mContext != null) {
                this.mCancelText = super.mContext.getString(cancel);
            }
            this.mCancelListener = listener;
            return this;
        }

        @Override
        public Builder setOkButtonClickListener(int ok, ButtonClickListener listener) {
            // Same as the cancel variant: the OK text is skipped without a context, but the
            // listener is still saved.
            if (super.mContext != null) {
                this.mOkText = super.mContext.getString(ok);
            }
            this.mOkListener = listener;
            return this;
        }
    }

}

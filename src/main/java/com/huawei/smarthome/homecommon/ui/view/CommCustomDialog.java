package com.huawei.smarthome.homecommon.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.belderel.R;

/**
 * CommCustomDialog
 *
 */
public class CommCustomDialog extends BaseCustomDialog {
    /**
     * 构造函数
     *
     * @param context 上下文
     * @param theme   主题
     */
    public CommCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builder
     */
    public static class Builder extends AbstractBuilder {
        public String msg;

        /**
         * -1 means unset; a color whose int value is -1 is never applied.
         */
        public int textColor = -1;

        /**
         * Holds the same context as AbstractBuilder.mContext; setMsg(int) reads this field and the
         * resource-based setters of the parent read the inherited field.
         */
        public Context mContext;

        public View contentView;

        /**
         * 构造函数
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * initContentView
         *
         * @return View type
         */
        @Override
        public View initContentView() {
            // new view
            contentView = (View) View.inflate(mContext, R.layout.comm_custom_dialog_content, null);

            TextView textView = contentView.findViewById(R.id.comm_custom_dialog_content_text);
            // init view
            if (!TextUtils.isEmpty(msg)) {
                textView.setText(msg);
                if (textColor != -1) {
                    textView.setTextColor(textColor);
                }
            } else {
                // With no message the text is hidden, but the inflated view is still returned, so
                // the dialog still gets its layout.
                textView.setVisibility(View.GONE);
            }

            return contentView;
        }

        /**
         * newDialog
         *
         * @return CommCustomDialog type
         */
        @Override
        public CommCustomDialog newDialog() {
            // Every dialog built here uses R.style.CustomDialog; the base constructor that takes
            // only a context is not used.
            return new CommCustomDialog(mContext, R.style.CustomDialog);
        }

        /**
         * setMsgText
         *
         * @param val val
         * @return Builder Builder
         */
        public Builder setMsg(String val) {
            msg = val;
            return this;
        }

        /**
         * setMsgText
         *
         * @param resId resId
         * @return Builder Builder
         */
        public Builder setMsg(int resId) {
            if (mContext != null) {
                // Without a context the previous message is kept.
                msg = mContext.getString(resId);
            }
            return this;
        }

        /**
         * create
         *
         * @return BaseCustomDialog
         */
        @Override
        public CommCustomDialog create() {
            BaseCustomDialog dialog = super.create();
            // Returns null when a subclass overrides newDialog() to return some other
            // BaseCustomDialog type.
            if (dialog instanceof CommCustomDialog) {
                return (CommCustomDialog) dialog;
            } else {
                return null;
            }
        }

        /**
         * setTitle
         *
         * @param title title
         * @return AbstractBuilder
         */
        public Builder setTitle(String title) {
            // The casts hold only because this Builder and its subclasses are the ones calling;
            // each parent setter returns this.
            return (Builder) super.setTitle(title);
        }

        /**
         * setTitle
         *
         * @param resId    resId
         * @return AbstractBuilder
         */
        public Builder setTitle(int resId) {
            return (Builder) super.setTitle(resId);
        }

        /**
         * setOkBtnClickListener
         *
         * @param okBtnText    okBtnString
         * @param listener okBtnClickListener
         * @return AbstractBuilder
         */
        public Builder setOkButtonClickListener(String okBtnText, ButtonClickListener listener) {
            return (Builder) super.setOkButtonClickListener(okBtnText, listener);
        }

        /**
         * set Ok Button Click Listener
         *
         * @param okBtnResId okButtonResId
         * @param listener   okBtnClickListener
         * @return AbstractBuilder object
         */
        public Builder setOkButtonClickListener(int okBtnResId, ButtonClickListener listener) {
            return (Builder) super.setOkButtonClickListener(okBtnResId, listener);
        }

        /**
         * set Cancel Button Click Listener
         *
         * @param cancelBtnText     cancel Button Text
         * @param cancelBtnListener cancel Button ClickListener
         * @return AbstractBuilder object
         */
        public Builder setCancelButtonClickListener(String cancelBtnText, ButtonClickListener cancelBtnListener) {
            return (Builder) super.setCancelButtonClickListener(cancelBtnText, cancelBtnListener);
        }

        /**
         * set Cancel Button Click Listener
         *
         * @param cancelBtnResId    cancel Button ResId
         * @param cancelBtnListener cancel Button ClickListener
         * @return AbstractBuilder object
         */
        @Override
        public Builder setCancelButtonClickListener(int cancelBtnResId, ButtonClickListener cancelBtnListener) {
            // Uses the inherited context, the same object as this class's mContext; without a
            // context only the listener changes.
            if (super.mContext != null) {
                mCancelText = super.mContext.getString(cancelBtnResId);
            }
            mCancelListener = cancelBtnListener;
            return this;
        }

        /**
         * set title text color
         *
         * @param color text color
         * @return AbstractBuilder object
         */
        public Builder setTitleColor(int color) {
            return (Builder) super.setTitleColor(color);
        }

        /**
         * set ok button text color
         *
         * @param color text color
         * @return AbstractBuilder object
         */
        public Builder setOkButtonColor(int color) {
            return (Builder) super.setOkButtonColor(color);
        }

        /**
         * set cancel button text color
         *
         * @param color text color
         * @return AbstractBuilder object
         */
        public Builder setCancelButtonColor(int color) {
            return (Builder) super.setCancelButtonColor(color);
        }

        /**
         * Set if is cancelable
         *
         * @param sCancelable if is cancelable
         * @return Builder
         */
        @Override
        public Builder setCancelable(boolean sCancelable) {
            // create() applies this to both back-key cancel and cancel on touch outside.
            mIsCancelable = sCancelable;
            return this;
        }
    }
}

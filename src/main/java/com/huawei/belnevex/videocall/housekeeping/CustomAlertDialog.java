/*
 * Builds an alert dialog with a fixed housekeeping title and an optional message on top of the
 * shared base dialog builder. Callers chain the setters for message, cancelability, placement and
 * cancel button, then call build, which returns the created dialog in an Optional. The content
 * view reads mMsgStr when it is inflated, so the message must be set before that happens.
 */
package com.huawei.belnevex.videocall.housekeeping;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.belderel.R;
import com.huawei.smarthome.homecommon.ui.view.BaseCustomDialog;

import java.util.Optional;

public class CustomAlertDialog extends BaseCustomDialog {
    public CustomAlertDialog(Context context, int style) {
        super(context, style);
    }

    /**
     * 构造器
     * 定制自带属性的弹框一般采用这种方法
     */
    public static class Builder extends BaseCustomDialog.AbstractBuilder {
        /**
         * Hides the base builder's own mContext field; setMsg and initContentView read this copy,
         * while setCancelButtonClickListener reads the inherited one.
         */
        public Context mContext;

        public String mMsgStr;

        /**
         * True keeps the base class placement; false makes the dialog full width and stops a tap
         * outside from dismissing it.
         */
        public boolean mIsGravity;

        public View mView;

        public Builder(Context context) {
            super(context);
            mContext = context;
            // The default placement is the base class's, so a caller that never calls
            // setDialogGravity gets the parent behaviour.
            mIsGravity = true;
        }

        @Override
        public CustomAlertDialog newDialog() {
            return new CustomAlertDialog(mContext, R.style.CustomDialog);
        }

        /**
         * 设置dialog位置，默认使用父类的位置
         *
         * @param isGravity true-使用父类的位置；false-宽度铺满且点击外部不取消
         * @return Builder
         */
        public Builder setDialogGravity(boolean isGravity) {
            mIsGravity = isGravity;
            return this;
        }

        @Override
        public Builder setCancelable(boolean isCancelable) {
            this.mIsCancelable = isCancelable;
            return this;
        }

        /**
         * 设置展示的文本
         *
         * @param msgStr 文本
         * @return 当前构造器，支持链式调用
         */
        public Builder setMsg(int msgStr) {
            // With a null context the resource is not resolved and mMsgStr keeps its earlier
            // value.
            if (null != mContext) {
                this.mMsgStr = mContext.getString(msgStr);
            }
            return this;
        }

        /**
         * 设置展示的文本
         *
         * @param msgStr 文本
         * @return 当前构造器，支持链式调用
         */
        public Builder setMsg(String msgStr) {
            this.mMsgStr = msgStr;
            return this;
        }

        @Override
        public Builder setCancelButtonClickListener(int buttonText, ButtonClickListener listener) {
            // Resolves the button label through the inherited context; with a null context only
            // the listener is stored and mCancelText keeps its earlier value.
            if (null != super.mContext) {
                this.mCancelText = super.mContext.getString(buttonText);
            }
            this.mCancelListener = listener;
            return this;
        }

        /**
         * 生成alert dialog
         *
         * @return Optional<CustomAlertDialog>
         */
        public Optional<CustomAlertDialog> build() {
            BaseCustomDialog dialog = super.create();
            // An empty Optional is returned when the base create yields null or another dialog
            // type, so callers must check isPresent before show.
            if (dialog instanceof CustomAlertDialog) {
                return Optional.of((CustomAlertDialog) dialog);
            } else {
                return Optional.empty();
            }
        }

        @Override
        public View initContentView() {
            mView = View.inflate(mContext, R.layout.dialog_housekeeping_alert, null);
            initView(mView);
            return mView;
        }

        @Override
        public void setDialogGravity(BaseCustomDialog dialog, View contentLayout, View headerView) {
            // If any of the three views is missing, no placement is applied at all, not even the
            // base class one.
            if (dialog == null || contentLayout == null || headerView == null) {
                return;
            }

            if (mIsGravity) {
                super.setDialogGravity(dialog, contentLayout, headerView);
            } else {
                // MATCH_PARENT width with WRAP_CONTENT height stretches the content across the
                // window while keeping its natural height.
                dialog.addContentView(contentLayout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
                dialog.setContentView(contentLayout);
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        private void initView(View alertView) {
            TextView msgView = alertView.findViewById(R.id.dialog_housekeeping_alert_text);
            TextView titleView = alertView.findViewById(R.id.dialog_housekeeping_title);
            // A null or empty message hides the text view entirely, so only the title is left
            // instead of a blank line.
            if (!TextUtils.isEmpty(mMsgStr)) {
                msgView.setText(mMsgStr);
            } else {
                msgView.setVisibility(View.GONE);
            }
            titleView.setText(R.string.dialog_housekeeping_title_text);
        }
    }
}

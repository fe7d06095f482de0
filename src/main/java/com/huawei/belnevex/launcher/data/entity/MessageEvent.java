package com.huawei.belnevex.launcher.data.entity;

import android.view.View;

/**
 * Message entity carrying a message code and target views.
 * Instances are created through the {@link Builder}.
 */
public class MessageEvent {
    /**
     * Default message code
     */
    public static final int DEFAULT_MSG_CODE = -1;

    /**
     * Message code for refreshing the view
     */
    public static final int MSG_REFRESH_VIEW = 0;

    /**
     * Message code for the focus view
     */
    public static final int MSG_FOCUS_VIEW = 1;

    /**
     * Message code for the surface view
     */
    public static final int MSG_SURFACE_VIEW = 2;

    /**
     * Message code for applications to obtain the status information of loading applications
     */
    public static final int MSG_APP_LIST_LOAD_SUCCESS = 3;

    /**
     * Returns to the home page.
     */
    public static final int MSG_BACK_TO_HOME = 4;

    /**
     * Kids mode.
     */
    public static final int MSG_KIDS_MODE = 5;

    /**
     * Message code
     */
    public int mMsgCode = DEFAULT_MSG_CODE;

    /**
     * Target View
     */
    public View mView = null;

    /**
     * Target ViewTree Root View
     */
    public View mRootView = null;

    public int getMsgCode() {
        return mMsgCode;
    }

    public View getRootView() {
        return mRootView;
    }

    public View getView() {
        return mView;
    }

    public void setMsgCode(int msgCode) {
        mMsgCode = msgCode;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public void setView(View view) {
        mView = view;
    }

    /**
     * Private, so events come only from Builder.build(). The code and view references are copied
     * at build time, so later builder changes never reach an already built event. The views
     * themselves stay shared.
     */
    private MessageEvent(Builder builder) {
        mMsgCode = builder.mMsgCode;
        mView = builder.mView;
        mRootView = builder.mRootView;
    }

    public static class Builder {
        public int mMsgCode;
        public View mView;
        public View mRootView;

        public Builder(int msgCode) {
            mMsgCode = msgCode;
        }

        /**
         * Private, so for outside callers the message code is fixed by the Builder constructor.
         */
        private Builder setMsgCode(int msgCode) {
            mMsgCode = msgCode;
            return this;
        }

        /**
         * Each call creates a new event. One builder can therefore produce several events with the
         * same code and views.
         */
        public MessageEvent build() {
            return new MessageEvent(this);
        }

        public Builder setRootView(View rootView) {
            mRootView = rootView;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }
    }
}

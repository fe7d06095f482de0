package com.huawei.hwidauth.ui;

public interface UiContract {

    public abstract class ContractBase extends UiBase {
    }

    /**
     * View operations a contract drives: progress, enabled state, texts, visibility.
     */
    public interface UiView {
        int getProgress();

        void setEnabled(boolean z);

        void setHint(String str);

        void setMessage(String str);

        void setProgress(int i);

        void show();
        void dismiss();
    }
}

/*
 * Groups an abstract base extending UiBase with a view interface that is shown, dismissed,
 * enabled, and given hint, message and progress values.
 */
package com.huawei.hwidauth.ui;

public interface UiContract {

    public abstract class ContractBase extends UiBase {
    }

    public interface UiView {
        int getProgress();

        void setEnabled(boolean enabled);

        void setHint(String hint);

        void setMessage(String message);

        void setProgress(int progress);

        void show();
        void dismiss();
    }
}

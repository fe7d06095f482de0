/*
 * Popup callback for BelneVexPopupWindow that adds no methods and only keeps the fragment it was
 * built with in a public final field.
 */
package alltools;

import belnevex.popup.BelneVexPopupWindow;

/**
 * 持有当前fragment的弹窗回调类
 */
public class PresenterCallback implements BelneVexPopupWindow.PopupCallback {
    public final BelneVexFragment presenter;

    /**
     * 构造函数
     *
     * @param presenter fragment代理者
     */
    public PresenterCallback(BelneVexFragment presenter) {
        this.presenter = presenter;
    }
}

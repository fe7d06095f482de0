/*
 * Receives the result of a phone contact load, stores the list on the owning ContactCallManager,
 * then signals the optional handler with message 4102. A failed load is only logged.
 */
package app.contact.detail;

import android.os.Handler;

import com.huawei.belnevex.videocall.util.PhoneContactDataSource;
import com.huawei.belnevex.videocallshare.data.EnContactInfo;
import com.huawei.belnevex.videocallshare.util.LogUtil;

import java.util.List;

/**
 * 联系人加载回调
 */
public class ContactLoadCallback implements PhoneContactDataSource.GetPhoneContactCallback {
    public final Handler handler;

    public final ContactCallManager owner;

    /**
     * 构造方法
     *
     * @param owner   外部类实例
     * @param handler 加载完成后接收消息的 handler
     */
    public ContactLoadCallback(ContactCallManager owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onLoaded(Object list) {
        // The loader passes an untyped Object; anything that is not a List fails here with
        // ClassCastException.
        List<EnContactInfo> contactInfoList = (List<EnContactInfo>) list;
        owner.setContactList(contactInfoList);
        LogUtil.d(ContactCallManager.TAG, "getPhoneContactsList success");
        // The list is stored before the message is sent, so the handler reads the new data.
        // Without a handler the list is still stored.
        if (handler != null) {
            handler.sendEmptyMessage(4102);
        }
    }

    @Override
    public void onDataNotAvailable() {
        LogUtil.d(ContactCallManager.TAG, "getPhoneContactsList error");
    }
}

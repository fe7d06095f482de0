/*
 * Base URL provider: subclasses post themselves to observers after loading addresses, and
 * refreshing does nothing by default.
 */
package app.config;

import androidx.lifecycle.MutableLiveData;

public abstract class AbstractUrlProvider implements UrlProvider {
    // 地址加载完成后通知观察者
    public MutableLiveData<AbstractUrlProvider> observers = new MutableLiveData<>();

    public abstract String getName();

    public void onRefresh() {
    }
}

package app.config;

import a.r.q;

public abstract class AbstractUrlProvider implements UrlProvider {
    // 地址加载完成后通知观察者
    public q<AbstractUrlProvider> observers = new q<>();

    public abstract String getName();

    /**
     * The default does nothing. Subclasses override it when a refresh needs work.
     */
    public void onRefresh() {
    }
}

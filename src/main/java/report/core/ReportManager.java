/*
 * Lazily created singleton whose submitBatch passes two URL providers, the domain config manager
 * and the URL center, to the domain manager in one addDomains call.
 */
package report.core;

import app.config.AbstractUrlProvider;
import app.config.UrlCenter;
import app.domain.grs.DomainManager;
import app.domainconfig.DomainConfigManager;

import java.util.ArrayList;

/**
 * 上报管理器
 */
public class ReportManager {
    private static final String TAG = ReportManager.class.getSimpleName();

    /**
     * The holder class loads only on the first getInstance call, so the JVM creates INSTANCE once,
     * on first use, without explicit locking.
     */
    private static class InstanceHolder {
        public static final ReportManager INSTANCE = new ReportManager();
    }

    public static ReportManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ReportManager() {

    }

    /**
     * 注册URL提供者
     */
    public void submitBatch() {
        // addDomains receives the providers in this order: DomainConfigManager first, then
        // UrlCenter.
        ArrayList<AbstractUrlProvider> providers = new ArrayList<>();
        providers.add(DomainConfigManager.getInstance());
        providers.add(UrlCenter.getInstance());
        DomainManager.getInstance().addDomains(providers);
    }
}

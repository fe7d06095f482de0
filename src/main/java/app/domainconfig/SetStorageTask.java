package app.domainconfig;

/**
 * Carries a putDomain database write onto a pool thread when putDomain is called from the main
 * looper.
 */
public class SetStorageTask implements Runnable {


    public final DomainConfigManager owner;

    public final String key;
    public final String value;


    public SetStorageTask(DomainConfigManager domainConfigManager, String str, String str2) {
        this.owner = domainConfigManager;
        this.key = str;
        this.value = str2;
    }


    @Override
    public void run() {
        DomainConfigManager.forwardSaveDomain(owner, key, value);
    }
}

/*
 * Carries one key and value from putDomain to a pool thread and writes them to the domain table
 * there, keeping the database write off the main thread.
 */
package app.domainconfig;

public class SetStorageTask implements Runnable {


    public final DomainConfigManager owner;

    public final String key;
    public final String value;


    public SetStorageTask(DomainConfigManager domainConfigManager, String key, String value) {
        this.owner = domainConfigManager;
        this.key = key;
        this.value = value;
    }


    @Override
    public void run() {
        DomainConfigManager.forwardSaveDomain(owner, key, value);
    }
}

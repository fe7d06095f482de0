package app.grs.market;

import java.util.List;

/**
 * The app store's package and the signing-certificate digests it must carry to be trusted.
 */
public class MarketPackageInfo {
    private final String packageName;

    private final List<String> signatures;

    public MarketPackageInfo(String packageName, List<String> signatures) {
        this.packageName = packageName;
        this.signatures = signatures;
    }

    public String getPackageName() {
        return packageName;
    }

    public List<String> getSignatures() {
        return signatures;
    }
}

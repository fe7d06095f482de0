package app.grs.market;

import android.content.Context;

import java.util.Collections;

/**
 * The app store whose country data the app trusts. No trusted signing digest is known on this
 * host, so no installed store passes the verification and the country query fails.
 */
public class MarketInfoResolver {
    public static final String MARKET_PACKAGE = "com.huawei.appmarket";

    public static MarketPackageInfo resolve(Context context) {
        return new MarketPackageInfo(MARKET_PACKAGE, Collections.emptyList());
    }
}

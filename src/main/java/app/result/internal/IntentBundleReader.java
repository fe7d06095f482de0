package app.result.internal;

import android.content.Intent;
import android.os.Bundle;

/**
 * A bundle deserializer to access an {@code Intent} instance.
 */
public final class IntentBundleReader {

    /**
     * Creates a {@code IntentBundleReader} instance which extracts data from
     * a given {@code intent}.
     *
     * @param intent the intent from which the data would be extracted.
     */
    public IntentBundleReader(Intent intent) {
        this.intent = intent;
    }

    /**
     * Never throws: a missing key returns null, and any exception while reading the extra is
     * swallowed and also returns null.
     */
    public Bundle readBundle(String key) {
        try {
            return intent.getBundleExtra(key);
        } catch (Exception exc) {
        }
        return null;
    }

    public final Intent intent;
}

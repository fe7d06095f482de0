/*
 * Shared stateless Function returning the retry text of the DeviceCard passed in; other types
 * throw ClassCastException.
 */
package app.card;

import java.util.function.Function;

public final class RetryTextGetter implements Function {
    public static final RetryTextGetter $instance = new RetryTextGetter();

    private RetryTextGetter() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object card) {
        return ((DeviceCard) card).retryText;
    }
}

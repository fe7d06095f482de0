/*
 * Shared stateless Function that returns the hint of the DeviceCard passed in; other types throw
 * ClassCastException.
 */
package app.card;

import java.util.function.Function;

public final class HintGetter implements Function {
    public static final HintGetter $instance = new HintGetter();

    private HintGetter() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object card) {
        return ((DeviceCard) card).hint;
    }
}

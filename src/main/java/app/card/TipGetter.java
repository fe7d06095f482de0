/*
 * Shared stateless Function returning the tip of the DeviceCard passed in; other types fail the
 * cast.
 */
package app.card;

import java.util.function.Function;

public final class TipGetter implements Function {
    public static final TipGetter $instance = new TipGetter();

    private TipGetter() {
    }

    @Override // java.util.function.Function
    public final Object apply(Object card) {
        return ((DeviceCard) card).tip;
    }
}
